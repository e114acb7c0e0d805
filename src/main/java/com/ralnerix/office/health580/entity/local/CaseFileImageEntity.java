/*
 * Holds the fields of one image record as plain strings behind getters and setters, with no checks
 * or conversions. Height and width are strings too, so a caller that needs numbers must parse them
 * and handle values that do not parse.
 */
package com.ralnerix.office.health580.entity.local;

/*
* @Description: 档案图片 Entity
*/
public class CaseFileImageEntity {
    /**
     * Every field stays null until its setter runs.
     */
    private String height;
    private String width;
    private String file_url;
    /**
     * small_picture and ep_small_picture are independent fields; setting one leaves the other as
     * it was.
     */
    private String small_picture;
    private String ep_small_picture;
    private String file_key;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getSmall_picture() {
        return small_picture;
    }

    public void setSmall_picture(String small_picture) {
        this.small_picture = small_picture;
    }

    public String getEp_small_picture() {
        return ep_small_picture;
    }

    public void setEp_small_picture(String ep_small_picture) {
        this.ep_small_picture = ep_small_picture;
    }

    public String getFile_key() {
        return file_key;
    }

    public void setFile_key(String file_key) {
        this.file_key = file_key;
    }
}
