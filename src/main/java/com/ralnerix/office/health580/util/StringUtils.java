package com.ralnerix.office.health580.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具类: Base64 text fields, MD5 keys, the "[a, b]" list form and half-width text.
 */
public class StringUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Base64 (no line breaks) to UTF-8 text; null reads as "".
     */
    public static String decode64String(String str) {
        if (str == null) {
            return "";
        }
        return new String(Base64.decode(str, Base64.NO_WRAP), UTF_8);
    }

    /**
     * UTF-8 text to Base64 with no line breaks; null reads as "".
     */
    public static String encode64String(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes (password hash, upload key names).
     */
    public static String getMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Parses the ArrayList.toString() form "[a, b]" back into its items; "[]" and null give an
     * empty list.
     */
    public static List<String> keyStr2Array(String str) {
        List<String> list = new ArrayList<String>();
        if (str == null) {
            return list;
        }
        String s = str.trim();
        if (s.startsWith("[")) {
            s = s.substring(1);
        }
        if (s.endsWith("]")) {
            s = s.substring(0, s.length() - 1);
        }
        if (s.length() == 0) {
            return list;
        }
        for (String item : s.split(", ")) {
            list.add(item);
        }
        return list;
    }

    /**
     * Full-width (SBC) characters to half-width (DBC), so that a TextView wraps the text evenly.
     */
    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
