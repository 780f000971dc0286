/*
 * Handles XG push callbacks for registration, unregistration, tag set and delete results, text
 * messages, notification clicks and shown notifications. Most callbacks build a status string from
 * the error code or message and pass it to showMessage. A successful registration stores the push
 * token through PrefsUtils. A shown notification is copied into a SpendingRecord and triggers the
 * updateIntent broadcast.
 */
package com.prinerel.spending.receiver;

import android.content.Context;
import android.content.Intent;

import com.prinerel.spending.model.SpendingRecord;
import com.prinerel.spending.util.PrefsUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Tencent XG push callbacks.
 */
public class MessageReceiver extends XGPushBaseReceiver {

    // Message hook; currently does nothing.
    private void showMessage(Context context, String message) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        // A null context or result returns before either the token save or the message.
        if (context == null || result == null) {
            return;
        }
        String text = "";
        // Error code 0 means success, and only then is the token saved; a failed registration does
        // not touch the stored token.
        if (errorCode == 0) {
            text = result + "注册成功";
            PrefsUtils.savePushToken(context, result.getToken());
        } else {
            text = result + "注册失败，错误码：" + errorCode;
        }
        showMessage(context, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // A nonzero code appends that code to the failure text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        showMessage(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is quoted in the text, and a failure also appends the error code.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        showMessage(context, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        showMessage(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The custom content is parsed as a JSON object only when it is non-empty. The "key" entry
        // is read only when it is present and not JSON null.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                // A malformed payload is printed and swallowed, so the callback still reaches
                // showMessage.
                e.printStackTrace();
            }
        }
        showMessage(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Only action types 0 and 2 set the text; any other type leaves it empty.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Same custom-content parsing as in onTextMessage, with the same handling of empty input
        // and JSON errors.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showMessage(context, text);

    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        if (context == null || result == null) {
            return;
        }
        SpendingRecord spendingRecord = new SpendingRecord();
        spendingRecord.setMsgId(result.getMsgId());
        spendingRecord.setTitle(result.getTitle());
        spendingRecord.setContent(result.getContent());
        spendingRecord.setNotificationActionType(result.getNotificationActionType());
        spendingRecord.setActivity(result.getActivity());
        // The update time is the device's local time when the notification is shown, formatted as
        // year-month-day hour:minute:second.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        spendingRecord.setUpdateTime(df.format(Calendar.getInstance().getTime()));
        // 发送广播通知界面更新
        context.sendBroadcast(updateIntent);
        String text = "您有1条新消息, 通知被展示 ， " + result.toString();
        showMessage(context, text);
    }

    /**
     * The broadcast carries only this action string and no extras.
     */
    private Intent updateIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

}
