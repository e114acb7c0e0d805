/*
 * Holds four text fields about an app version, each stored and returned unchanged by its getter
 * and setter.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * The newest app version and how to update to it.
 */
public class ResultVersionEntity {
    /**
     * Version is text, so ordering two versions needs a parse by the caller, because plain string
     * comparison puts "10" before "9".
     */
    private String version;
    private String update_status;
    private String update_url;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(String update_status) {
        this.update_status = update_status;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
