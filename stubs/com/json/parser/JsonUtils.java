// Stand-in for the app's JSON helper under the name com.json.parser.JsonUtils: hands on to fastjson.
package com.json.parser;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
