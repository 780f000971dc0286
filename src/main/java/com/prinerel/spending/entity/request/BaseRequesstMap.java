/*
 * Builds a fresh, mutable parameter map for each request, stamped with the session token, the user
 * ID and the current time; callers can then add their own fields.
 */
package com.prinerel.spending.entity.request;

import android.app.Activity;

import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.util.DateFormats;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BaseRequesstMap {
    public static Map<String,Object> getBaseRequestMap(Activity context){
        Date date=new Date();
        //业务请求时间
        String req_time=DateFormats.fullTimestampFormat.format(date);
        //创建request参数
        Map<String,Object> map=new HashMap<>();
        // The activity's application must be an AppContext, otherwise the cast throws
        // ClassCastException.
        map.put("req_token",((AppContext)context.getApplication()).getToken());
        map.put("req_mobile",((AppContext)context.getApplication()).getUserID());
        map.put("req_time",req_time);
        //业务请求MAC值
        map.put("req_mac","");
        return map;
    }
}
