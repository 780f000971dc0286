/*
 * Volley error callback for one task. It replaces the task's response with a fixed BaseResponse
 * whose status is 9999 and whose message is a preset text, then posts it with what 404.
 * ResponseHandler then shows that message and marks the task failed.
 */
package com.prinerel.spending.http;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.prinerel.spending.entity.response.BaseResponse;

class RequestErrorListener implements Response.ErrorListener {

    final HttpRequestManager manager;
    final RequestTask task;

    RequestErrorListener(HttpRequestManager httpRequestManager, RequestTask task) {
        this.manager = httpRequestManager;
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Message msg = manager.handler.obtainMessage();
        msg.what = 404;
        task.response = manager.gson.fromJson("{\"status\": 9999, \"message\": \"\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\"}", BaseResponse.class);
        msg.obj = task;
        manager.handler.sendMessage(msg);
    }
}
