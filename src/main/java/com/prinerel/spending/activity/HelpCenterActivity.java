/*
 * Help-center screen that lists questions and answers in a RecyclerView under a toolbar with an up
 * arrow. initViews attaches a HelpCenterAdapter with a linear layout. It then fills qaList by
 * pairing two string arrays by index and tells the adapter the data changed.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.response.QABean;
import com.prinerel.spending.http.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心： Q&amp;A
 *
 */

public class HelpCenterActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.rv_qa)
    RecyclerView rvQa;

    List<QABean> qaList = new ArrayList<>();
    private HelpCenterAdapter qaAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public void onResult(RequestTask task) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);
        toolbar.setTitle("帮助中心");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The adapter and layout manager are attached before loadQaData runs, so the notify at its
        // end reaches a live adapter.
        qaAdapter = new HelpCenterAdapter(this);
        rvQa.setLayoutManager(new LinearLayoutManager(this));
        rvQa.setAdapter(qaAdapter);

        loadQaData();

    }

    private void loadQaData() {
        String[] questions = getResources().getStringArray(R.array.question_array);
        String[] answers = getResources().getStringArray(R.array.answer_array);
        // Pairs entries by position: question i gets answer i. The answer array must be at least
        // as long as the question array, or this throws ArrayIndexOutOfBoundsException; extra
        // answers are ignored.
        for (int i = 0; i < questions.length; i++) {
            QABean qaBean = new QABean();
            qaBean.setQuestion(questions[i]);
            qaBean.setAnswer(answers[i]);
            qaList.add(qaBean);
        }

        // Each call appends to qaList without clearing it, so calling it twice would duplicate
        // every entry.
        qaAdapter.notifyDataSetChanged();
    }
}
