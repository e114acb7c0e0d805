/*
 * Keeps a coordinate-conversion service URL in an instance field.
 */
package com.ralnerix.office.health580.util;

/**
 * 坐标转化类
 */
public class MyLocationUtils {

    String bmapBase64Encode = "http://api.map.baidu.com/ag/coord/convert?from=0&to=4";

 private void tran(double baiduLat, double baiduLon) {
    }
}
