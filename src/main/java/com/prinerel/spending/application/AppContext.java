/*
 * Holds the session state (token, user ID, login flag, account info) for the whole process as
 * public fields with accessors. On process start it installs the crash handler, activates
 * STService in the background and creates the one Volley request queue. HttpRequestManager casts
 * the application context to this class to reach that queue, so this must be the app's Application
 * class.
 */
package com.prinerel.spending.application;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.prinerel.spending.entity.response.AccountInfoBean;
import com.prinerel.spending.util.CrashHandler;
import com.sensetime.service.STService;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 * 
 */
public class AppContext extends Application {
      
    public String token;
    public String userId;

    public boolean loggedIn;
    public AccountInfoBean accountInfo;//账号信息
    
    public RequestQueue requestQueue;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public AccountInfoBean getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfoBean accountInfo) {
        this.accountInfo = accountInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Token and user ID start as empty strings rather than null, and the flag starts logged out,
     * so string calls work before any login.
     */
    public AppContext(){
        this.token = "";
        this.userId = "";

        loggedIn = false;
    }

    /** Not getUserId: the android-all jar the app compiles against has a hidden int ContextWrapper.getUserId(). */
    public String getUserID() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    public RequestQueue getRequestQueue() {
		return requestQueue;
	}

    /**
     * 程序入口
     */
    @Override
    public void onCreate() {
        super.onCreate();
        STService.getInstance(this).activateInBackground("YOUR_SENSETIME_APP_ID", "YOUR_SENSETIME_APP_SECRET");
        CrashHandler.getInstance().initialize(this.getApplicationContext());
        // The queue is created only here, so getRequestQueue returns null until onCreate has run.
        requestQueue=Volley.newRequestQueue(getApplicationContext());
    }
}
