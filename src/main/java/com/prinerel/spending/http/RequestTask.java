/*
 * Mutable record of one request that the caller passes through HttpRequestManager, the listeners
 * and ResponseHandler and gets back in the callback. The listeners store the raw BaseResponse in
 * response. ResponseHandler fills result from it using responseType and sets hasError.
 */
package com.prinerel.spending.http;

import java.lang.reflect.Type;
import java.util.Map;

public class RequestTask {

    public String url;

    /**
     * 解析后的数据对象
     */
    public Object               result;
    /**
     * 原始对象
     */
    public Object               response;
    
    private Map<String, Object> params;

    /**
     * When null, ResponseHandler skips parsing the data field and result stays unset.
     */
    public Type responseType;
    public String tag;

    public boolean              showDialog   = true; // 是否显示进度，默认为true
    /**
     * 是否请求失败
     */
    public boolean              hasError     = false;
    public boolean              cacheEnabled = false;

    // 是否需要请求头
    public boolean              withHeaders  = true;

    public RequestTask(String url) {
        this.url = url;
    }

    public RequestTask(String url, Type responseType) {
        this.url = url;
        this.responseType = responseType;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

}
