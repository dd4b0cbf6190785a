package com.velnelin.dcp.utils;

import com.alibaba.fastjson.JSON;

public class JSONUtil {

    /**
     * True for a JSON object whose "code" is 1.
     */
    public static boolean isSuccessful(String json) {
        if (!JSON.isValidObject(json)) return false;
        Integer code = JSON.parseObject(json).getInteger("code");
        return code != null && code == 1;
    }
}
