package com.master.vhunter.util.network;

import com.base.library.net.RequestParams;

/**
 * RequestParams with addParam, the name the presenters use for putParam.
 */
public class ApiRequest extends RequestParams {
    /** 请求是否带参数 */
    public boolean hasParams;

    public void addParam(String key, Object value) {
        putParam(key, value);
    }
}
