/*
 * Turns each message from execute or the listeners into the task's final state, then calls
 * RequestCallback.onResult. The what code picks the branch: 200 inspects the server status, 404
 * and -1 show a message, and any other code shows a generic data error. Every message that carries
 * a task ends in the callback, with the loading dialog closed first.
 */
package com.prinerel.spending.http;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prinerel.spending.R;
import com.prinerel.spending.activity.LoadingActivity;
import com.prinerel.spending.entity.response.BaseResponse;
import com.prinerel.spending.util.ToastUtils;

class ResponseHandler extends Handler {
    final HttpRequestManager manager;

    ResponseHandler(HttpRequestManager httpRequestManager) {
        super();
        this.manager = httpRequestManager;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message without a task is dropped, and the callback is not called for it.
        RequestTask task = (RequestTask) msg.obj;

        if (task != null) {

            // The dialog is closed before any branch runs, so it closes on success and failure
            // alike.
            if (task.showDialog && manager.loadingDialog != null
                    && manager.loadingDialog.isShowing()) {
                manager.loadingDialog.dismiss();
            }

            // 成功回调
            if (msg.what == 200) {
                BaseResponse baseResponse = (BaseResponse) task.response;
                task.hasError = false;

                // Status "000" means success; a null or empty status falls through to the last
                // branch and fails.
                if (!TextUtils.isEmpty(baseResponse.getStatus())
						&& baseResponse.getStatus().equals("000")) {

                    // With no data or no responseType the task still succeeds, and result stays
                    // null.
                    if (baseResponse.getData() != null && task.responseType != null) {
                        Object dataObject = baseResponse.getData();
                        try {
                            // A String data value is parsed as JSON text; any other value is
                            // written back to JSON and read again, e.g. a map holding name=x
                            // becomes {"name":"x"} and then a responseType object.
                            if (dataObject instanceof String) {
                                task.result = manager.gson.fromJson(
                                        (String) dataObject, task.responseType);
                            }
                            else {
                                task.result = manager.gson.fromJson(
                                        manager.gson.toJson(dataObject), task.responseType);
                            }
                            task.hasError = false;
                        }
                        catch (Exception e) {
                            // A parse failure turns a "000" reply into a failure and shows a
                            // toast.
                            task.hasError = true;
                            ToastUtils.showShortToast(manager.context, "数据异常");
                        }
                    }
                }

                else if (!TextUtils.isEmpty(baseResponse.getStatus()) && baseResponse.getStatus().equals("040")) {
                    // Status "040" shows the server message and, with a live Activity, opens
                    // LoadingActivity with CLEAR_TOP and finishes the current screen; the task
                    // still fails.
                    String message = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showLongToast(manager.context, message);
                    }

                    // With a non-Activity context or a finishing Activity, only the toast and the
                    // failure flag remain.
                    if (manager.context instanceof Activity && !((Activity) manager.context).isFinishing()) {
                        Intent intent = new Intent();
                        intent.setClass(manager.context, LoadingActivity.class);
                        // 清空栈顶以上
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        manager.context.startActivity(intent);
                        ((Activity) manager.context).finish();
                    }
                    task.hasError = true;

                }
                else {
                    // Any other status fails and shows the server's message when one is present.
                    String message = baseResponse.getMessage();
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showShortToast(manager.context, message);
                    }
                    task.hasError = true;

                }
            }
            else if (msg.what == 404) {
                // Both senders of 404 store the fixed 9999 reply first, so the cast and message
                // read always find a BaseResponse.
                String message = ((BaseResponse) task.response).getMessage();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShortToast(manager.context, message);
                }
                task.hasError = true;

            }
            else if (msg.what == -1) {
                // Code -1 is sent only by execute when no network is available.
                ToastUtils.showShortToast(manager.context, manager.context
                        .getResources().getString(R.string.neterror));
                task.hasError = true;
            }
            else {
                ToastUtils.showShortToast(manager.context,
                        manager.context.getResources().getString(R.string.dataerror));
                task.hasError = true;
            }
            // The callback runs after hasError is final, so callers read result and hasError
            // there.
            manager.callback.onResult(task);
        }

    }

}
