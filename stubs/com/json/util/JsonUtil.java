// Stand-in for the app's JSON helper under the name com.json.util.JsonUtil: hands on to fastjson.
package com.json.util;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
