/*
 * Sends each RequestTask: execute checks connectivity, may show a shared loading dialog, and adds
 * a BaseResponseRequest to the application's Volley queue. The success and error listeners wrap
 * the outcome in a Message for ResponseHandler. That handler closes the dialog and calls the
 * RequestCallback on the thread that created this manager.
 */
package com.prinerel.spending.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.android.volley.DefaultRetryPolicy;
import com.google.gson.Gson;
import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.BaseResponse;
import com.prinerel.spending.util.ClickUtil;
import com.prinerel.spending.view.LoadingDialog;

public class HttpRequestManager {

    Context         context;
    public Handler  handler;
    Gson            gson;

    RequestCallback callback;

    LoadingDialog   loadingDialog;

    /**
     * 120000 ms, two minutes, is the single timeout for each request.
     */
    public final int timeoutMs = 120000;

    public HttpRequestManager(Context context, RequestCallback callback) {

        // The no-argument Handler binds to the constructing thread's Looper, so create the manager
        // on a thread that has one, such as the UI thread.
        this.handler = new ResponseHandler(this);
        this.context = context;
        this.callback = callback;
        gson = new Gson();
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public synchronized void execute(RequestTask task) {
        if (task == null)
            return;

        // 判断网络连接
        if (!ClickUtil.isNetworkAvailable(context)) {
            // With no network nothing is sent; what -1 goes straight to the handler, which shows
            // the network error toast and marks the task failed.
            Message msg = new Message();
            msg.what = -1;
            msg.obj = task;
            handler.sendMessage(msg);
        }
        else {
            // The dialog needs a live Activity; with any other context, or a finishing Activity,
            // the request is still sent but without a dialog.
            if (task.showDialog && context != null
                    && context instanceof Activity && !((Activity) context).isFinishing()) {
                // One dialog is created lazily and reused for later calls on this manager.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog((Activity) context);
                }
                loadingDialog.show();
            }
            sendRequest(task);
        }
    }

    private void sendRequest(RequestTask task) {

        // The task's parameter map becomes the JSON body, e.g. {a=1} is sent as {"a":1}; every
        // task goes to the one address built from base_url and base_api.
        String body = gson.toJson(task.getParams());
        // The queue is reached through the context's application, and task.withHeaders also sets
        // the JSON content-type flag.
        GsonRequest<BaseResponse> request = new BaseResponseRequest(this,
                context.getResources().getString(R.string.base_url)
                        + context.getResources().getString(R.string.base_api),
                body, BaseResponse.class,
                new SuccessListener(this, task), new RequestErrorListener(this, task), task.withHeaders,
                task);
        // Zero retries with the 120000 ms timeout means one attempt; a timeout goes to
        // RequestErrorListener.
        request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ((AppContext) context.getApplicationContext()).getRequestQueue().add(request);
    }

}
