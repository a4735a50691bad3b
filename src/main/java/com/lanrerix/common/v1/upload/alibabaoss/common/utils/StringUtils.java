/*
 * Treats null, empty and whitespace-only strings as empty, because the string is trimmed first.
 */
package com.lanrerix.common.v1.upload.alibabaoss.common.utils;

/**
 * 字符串工具类
 */

public class StringUtils {

    public static boolean isEmpty(String s){
        if(s == null){
            return true;
        }
        if(s.trim().length() == 0){
            return true;
        }
        return false;
    }
}
