/*
 * Shows the user's bank information in a list. initViews sets the title from the "title" extra,
 * attaches a BankInfoAdapter to rvChoice, and sends one queryBankInfo request with the user id
 * from AppContext. onResult appends the returned BankInfo entries to bankList and tells the
 * adapter its data changed. An error, a null bean or an empty list leaves the list as it was.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.entity.response.BankInfo;
import com.prinerel.spending.entity.response.ResponseBankInfoListBean;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class BankInfoListActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_choice)
    RecyclerView rvChoice;
    BankInfoAdapter adapter;
    /**
     * Results are appended, not replaced, so a second response would add its entries after the
     * first.
     */
    List<BankInfo> bankList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_info_list;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvChoice.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankInfoAdapter(this);
        rvChoice.setAdapter(adapter);

        sendRequest(RequestApi.queryBankInfo(this, ((AppContext) getApplication()).getUserID()));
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
    public void onResult(RequestTask task) {
        switch (task.url) {
            case "queryBankInfo":
                if (!task.hasError) {
                    // The bean is read from task.result and cast, so any other type stored there
                    // would throw here.
                    ResponseBankInfoListBean listBean = ((ResponseBankInfoListBean) (task.result));
                    if (listBean != null) {
                        List<BankInfo> list = listBean.getList();
                        if (null != list && list.size() > 0) {
                            bankList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }
}
