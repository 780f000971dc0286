/*
 * Shows a page in a WebView. initViews reads the "title" and "url" extras, sets the toolbar title
 * with an up arrow, enables JavaScript, installs a WebViewLoadingClient built with this activity,
 * and loads the url. The LoadingDialog created in initViews is dismissed in onDestroy if it is
 * still showing.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.view.LoadingDialog;

public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.main_content)
    CoordinatorLayout mainContent;
    private final String TAG = "BaseWebViewActivity";
    private String title;
    private String url;
    /**
     * Protected so subclasses can reach it. It is created in initViews and is null before that
     * runs.
     */
    protected LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_web_view;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");

        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // 联网加载部分start
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewLoadingClient(this));
        webView.loadUrl(url);
        // 联网加载部分end

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so a showing dialog does not outlive its
        // window; the null check covers teardown before initViews created it.
        if (null != loadingDialog && loadingDialog.isShowing())
            loadingDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public void onResult(RequestTask task) {
        String taskUrl = task.url;
        switch (taskUrl) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
