/*
 * About screen that shows a toolbar with a back arrow and, when the version name is available, the
 * app version prefixed with "V".
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.util.AppInfoUtils;

/*
*关于页面
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initViews() {
        // Binding must run first, because the toolbar and version fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        toolbar.setTitle("关于小意思");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String version = AppInfoUtils.getVersionName(this);
        // With an empty or null version name the text view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(version)){
            tvVersionName.setText("V" + version);
        }
    }

    /**
     * This screen issues no requests of its own, so there is nothing to handle here.
     */
    @Override
    public void onResult(RequestTask task) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        // The home case finishes the activity but still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
