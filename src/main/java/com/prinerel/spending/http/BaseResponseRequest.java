/*
 * GsonRequest for BaseResponse that keeps the manager and task it was built for. It builds its
 * HTTP headers through RequestHeadMap from the task's withHeaders flag.
 */
package com.prinerel.spending.http;

import com.android.volley.Response;
import com.prinerel.spending.entity.request.RequestHeadMap;
import com.prinerel.spending.entity.response.BaseResponse;

import java.util.Map;

class BaseResponseRequest extends GsonRequest<BaseResponse> {
    final HttpRequestManager manager;
    final RequestTask task;

    BaseResponseRequest(HttpRequestManager httpRequestManager, String url, String body,
                        Class responseClass, Response.Listener listener, Response.ErrorListener errorListener, boolean json, RequestTask task) {
        super(url, body, responseClass, listener, errorListener, json);
        this.manager = httpRequestManager;
        this.task = task;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Volley calls this on each send, so the task's withHeaders flag decides which header map
        // goes out.
        return RequestHeadMap.getRequestMap(task.withHeaders);
    }
}
