/*
 * Pairs a display name with a link address as two strings, each stored as given and null until its
 * setter runs.
 */
package com.ralnerix.office.health580.entity.result;

/**
 * A partner link of the "mine" page.
 */
public class ResultCooperateEntity {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
