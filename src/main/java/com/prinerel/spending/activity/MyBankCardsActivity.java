/*
 * Shows the user's bound cards as one-line text rows and refreshes them after a card is added. The
 * list is fetched when the screen opens and again when AddBankCardActivity returns RESULT_OK. Each
 * getBankCards reply replaces the contents of cards, the same list the ArrayAdapter was built on,
 * and then notifies the adapter.
 */
package com.prinerel.spending.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.response.BankCardBean;
import com.prinerel.spending.entity.response.BankInfo;
import com.prinerel.spending.http.RequestApi;
import com.prinerel.spending.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列出已绑定的银行卡，可添加新卡。
 */
public class MyBankCardsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the add-card launch so onActivityResult can recognise its reply.
     */
    private final int addCardRequestCode = 1;
    List<String> cards = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_cards;
    }

    @Override
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("我的银行卡");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter keeps this same list, so later edits to cards appear once
        // notifyDataSetChanged runs.
        adapter = new ArrayAdapter<>(this, R.layout.item_str, R.id.txt_name, cards);
        ((ListView) findViewById(R.id.lv_cards)).setAdapter(adapter);
        findViewById(R.id.btn_add).setOnClickListener(this);
        sendRequest(RequestApi.getBankCards(this));
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(this, AddBankCardActivity.class), addCardRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addCardRequestCode && resultCode == RESULT_OK) {
            sendRequest(RequestApi.getBankCards(this));
        }
    }

    @Override
    public void onResult(RequestTask task) {
        if ("getBankCards".equals(task.url) && !task.hasError && task.result != null) {
            // Cleared before refilling so a refresh does not append duplicates; a null card list
            // leaves the list empty.
            cards.clear();
            List<BankInfo> list = ((BankCardBean) task.result).getCardList();
            if (list != null) {
                for (BankInfo card : list) {
                    String number = card.getCardNo();
                    // Shows the bank name and at most the last four digits: a 16-digit number
                    // ending in 7890 gives the name followed by 尾号7890, and a number shorter than
                    // four characters is shown whole.
                    cards.add(card.getBankName() + "  尾号" + number.substring(Math.max(0, number.length() - 4)));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
