/*
 * Builds HTTP headers whose Content-Type is JSON when json is true and form-urlencoded otherwise,
 * both in UTF-8; Accept always asks for JSON.
 */
package com.prinerel.spending.entity.request;

import java.util.HashMap;
import java.util.Map;

public class RequestHeadMap {

    public static Map<String,String> getRequestMap(boolean json) {
        Map<String,String> map=new HashMap<>();
        if(json){
            map.put("Content-Type","application/json;charset=UTF-8");
        }else {
            map.put("Content-Type","application/x-www-form-urlencoded;charset=UTF-8");
        }
        map.put("Accept", "application/json");
        return map;
    }

}
