/*
 * Pins down the StringUtils encodings and the encrypted preference store: Base64 of UTF-8 text on
 * one line, lowercase hex MD5, parsing a List's toString form back into a list, and an AES key
 * that SharePerfenceUtils stores in a form other than its plain text yet returns unchanged.
 */
package com.ralnerix.office.health580.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The encodings the stored and sent data rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringUtilsTest {

    @Test
    public void base64TextRoundTripsChineseWithoutLineBreaks() {
        String text = "健康档案：张三的血压记录，今天 120/80 mmHg，状态良好。这一行足够长，编码后超过七十六个字符。";
        String encoded = StringUtils.encode64String(text);
        // The text is long enough that an encoder wrapping lines after 76 characters would insert
        // a break, so the next check has something to catch.
        assertTrue(encoded.length() > 76);
        assertTrue(!encoded.contains("\n"));
        // Pins the charset: 健康 is six UTF-8 bytes, which give exactly eight Base64 characters with
        // no padding.
        assertEquals("5YGl5bq3", StringUtils.encode64String("健康"));
        assertEquals(text, StringUtils.decode64String(encoded));
    }

    @Test
    public void md5IsLowercaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", StringUtils.getMD5("123456"));
    }

    @Test
    public void keyStr2ArrayReadsListToStringForm() {
        List<String> keys = new ArrayList<String>(Arrays.asList("a", "b"));
        assertEquals(keys, StringUtils.keyStr2Array(keys.toString()));
        // An empty list prints as "[]" and must parse to no elements, not to one empty string.
        assertEquals(0, StringUtils.keyStr2Array(new ArrayList<String>().toString()).size());
    }

    @Test
    public void encryptedPreferenceReadsBackAndIsNotStoredPlain() {
        Context context = RuntimeEnvironment.getApplication();
        SharePerfenceUtils prefs = SharePerfenceUtils.getInstance(context);
        prefs.setAes_key("0123456789abcdef");
        String stored = prefs.getValue("aes_key");
        assertNotEquals("", stored);
        assertNotEquals("0123456789abcdef", stored);
        assertEquals("0123456789abcdef", prefs.getAes_key());
    }
}
