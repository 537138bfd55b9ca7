package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to bean, through fastjson.
 */
public class FastJsonTools {

    /**
     * Parses the JSON into a new instance of clazz through fastjson.
     */
    public static <T> T createJsonBean(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
