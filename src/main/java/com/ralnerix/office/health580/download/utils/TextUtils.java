/*
 * isEmpty is true only for null and ""; a string such as " " counts as not empty.
 */
package com.ralnerix.office.health580.download.utils;

public class TextUtils {

    public static boolean isEmpty(String str) {
        if (null == str || str.equals("")) {
            return true;
        } else {
            return false;
        }
    }
}
