/*
 * Volley success callback for one task. A parsed BaseResponse is stored on the task and posted
 * with what 200. A null result, such as from an empty body, gets the same fixed 9999 reply as
 * RequestErrorListener and is posted with what 404.
 */
package com.prinerel.spending.http;

import android.os.Message;

import com.android.volley.Response;
import com.prinerel.spending.entity.response.BaseResponse;

class SuccessListener implements Response.Listener<BaseResponse> {

    final HttpRequestManager manager;
    final RequestTask task;

    SuccessListener(HttpRequestManager httpRequestManager, RequestTask task) {

        this.manager = httpRequestManager;
        this.task = task;
    }

    @Override
    public void onResponse(BaseResponse response) {
        // obtainMessage takes a pooled Message already aimed at the manager's handler.
        Message msg = manager.handler.obtainMessage();
        if (response == null) {
            msg.what = 404;
            task.response = manager.gson.fromJson("{\"status\": 9999, \"message\": \"\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\"}",
                    BaseResponse.class);
        }
        else {
            msg.what = 200;
            task.response = response;
        }

        msg.obj = task;
        manager.handler.sendMessage(msg);
    }
}
