// Stand-in for the app's JSON helper under the name com.common.json.JsonUtils: hands on to fastjson.
package com.common.json;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }
}
