/*
 * Shows the logged-in user's loans to repay in a vertical list, or an empty-state layout when
 * there are none. initViews binds the views, sets up the toolbar and list, then requests the loan
 * list with the application's token. The reply arrives in onResult, which refills the shared loans
 * list and chooses which of the two views is visible. onActivityResult sends the same request
 * again so the list can refresh when a started screen returns.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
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
import com.prinerel.spending.entity.response.LoanInfoBean;
import com.prinerel.spending.entity.response.ResponseLoanListBean;

import java.util.ArrayList;
import java.util.List;

public class RepaymentActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_repayment)
    RecyclerView rvRepayment;
    @Bind(R.id.layout_nodata)
    LinearLayout layoutNodata;
    /**
     * Backing data for the list; it is replaced on each successful response and decides between
     * showing the list and the empty layout.
     */
    List<LoanInfoBean> loans = new ArrayList<>();
    RepaymentAdapter adapter;
    private final int requestCode = 192;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repayment_list;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("还款");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvRepayment.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RepaymentAdapter(this);
        rvRepayment.setAdapter(adapter);

        // The request goes out last, after the adapter exists, because onResult calls
        // adapter.notifyDataSetChanged.
        sendRequest(RequestApi.getLoanList(this, ((AppContext) getApplication()).getToken()));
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
            case "getLoanList":
                // On error or a null result, loans keeps its previous contents, so the visibility
                // check below reflects the last successful load.
                if (!task.hasError) {
                    ResponseLoanListBean result = (ResponseLoanListBean) task.result;
                    if (result != null) {
                        loans.clear();
                        List<LoanInfoBean> infos = result.getLoanList();
                        if (infos != null && infos.size() > 0) {
                            loans.addAll(infos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Example: a reply with two loans shows the list and hides the empty layout; a
                // reply with an empty list clears loans to size 0 and shows the empty layout.
                if (loans.size() > 0) {
                    rvRepayment.setVisibility(View.VISIBLE);
                    layoutNodata.setVisibility(View.GONE);
                } else {
                    rvRepayment.setVisibility(View.GONE);
                    layoutNodata.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null returned Intent with request code 192 triggers the refetch;
        // RepaymentDetailActivity returns an empty Intent with RESULT_OK after a successful
        // repayment.
        if (data != null) {
            switch (requestCode) {
                case 192:
                    sendRequest(RequestApi.getLoanList(this, ((AppContext) getApplication()).getToken()));
                    break;
            }
        }
    }
}
