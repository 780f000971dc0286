/*
 * Loads the user's transaction records once when the screen is built and lists them, or shows a
 * no-data panel when there are none. initViews sets up the toolbar and list, then sends the
 * getdealrecord request with the app's token. onResult appends the returned records to the list
 * the adapter reads, notifies the adapter, and picks which container to show.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.application.AppContext;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;
import com.prinerel.spending.entity.response.CustTransInfo;
import com.prinerel.spending.entity.response.ResponseDealBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionRecordActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.layout_record)
    LinearLayout layoutRecord;
    @Bind(R.id.layout_nodata)
    LinearLayout layoutNodata;
    /**
     * Kept as a field so that onResult can notify it after records changes.
     */
    TransactionRecordAdapter adapter;

    /**
     * Shared with TransactionRecordAdapter, which reads its size and items directly from this
     * list.
     */
    List<CustTransInfo> records = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("交易记录");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list and its adapter are set up before the request goes out, so a response always
        // finds an adapter to notify.
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransactionRecordAdapter(this);
        rvRecord.setAdapter(adapter);

        //获取交易记录
        sendRequest(RequestApi.getDealRecord(this, ((AppContext) getApplication()).getToken()));
    }

    @Override
    public void onResult(RequestTask response) {
        // Responses are told apart by their url string. Only "getdealrecord" is handled, and any
        // other response is ignored.
        switch (response.url) {
            case "getdealrecord"://交易记录
                if (!response.hasError){
                    ResponseDealBean result = (ResponseDealBean) response.result;
                    if (result != null){
                        List<CustTransInfo> data = result.getDealrecordList();
                        // Records are appended rather than replaced, so a second successful
                        // response adds to the rows already shown.
                        if(data != null && data.size() > 0){
                            records.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // This runs even after an error or a null result. An error on the first load
                // leaves records empty, so the no-data container is shown.
                if (records.size() > 0){
                    layoutRecord.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                }else{
                    layoutRecord.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Up finishes the activity, and the event is then still passed to super.
        return super.onOptionsItemSelected(item);
    }

}
