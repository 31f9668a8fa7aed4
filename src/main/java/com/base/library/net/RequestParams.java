/*
 * Holds everything for one request: URL parts, charset, keyed parameters, uploaded file bytes,
 * expected result type, callback, and flags for dialog, cache, retry and the no-network toast.
 * RequestTask reads showDialog, loadingMessageRes, cancelable, callback and showNoNetToast, and
 * sets running and context on execute.
 */
package com.base.library.net;

import android.content.Context;

import com.base.library.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RequestParams
{

    /**
     * Static, so one value is shared by every instance.
     */
    public static String tag;

    public String subUrl;

    public String baseUrl;

    public String charset = "utf-8";

    public Map<String, Object> params;

    private Map<String, byte[]> files;// 上传文件

    public int requestCode;

    public Class<?> resultType;

    /**
     * Set true by RequestTask.execute, which ignores a request while it is true, so one params
     * object cannot start two tasks at once.
     */
    public boolean running = false;

    public boolean useCache = false;

    public int requestType = 0;

    public boolean showDialog = true;

    public boolean cancelable = true;
    
    public boolean autoRetry = true;

    public int loadingMessageRes = R.string.pro_base_loading;

    public Object requestData;

    public Object extraData;

    public RequestTask.RequestCallback callback;

    public boolean showNoNetToast = true;

    public byte[] bytes;

    public File file;

    public List<NameValuePair> nameValuePairs;

    public Context context;

    public String action;

    public RequestParams()
    {
        baseUrl = "http://app2.service.example/v2/API/";
    }

    public Object getParam(String key)
    {
        return (params == null) ? null : params.get(key);
    }

    public Map<String, byte[]> getFiles()
    {
        return files;
    }

    public void putParam(String key, Object value)
    {
        // Null values are dropped, and the map is created on the first non-null value, so getParam
        // returns null both for an absent key and before any put.
        if (value != null)
        {
            if (params == null)
            {
                params = new HashMap<String, Object>();
            }
            params.put(key, value);
        }
    }

    public void setFiles(Map<String, byte[]> files)
    {
        this.files = files;
    }
}
