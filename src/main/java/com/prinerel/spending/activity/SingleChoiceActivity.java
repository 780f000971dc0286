/*
 * Shows a titled list of strings supplied by the caller and returns the tapped index. The caller
 * passes a "value" string array and a "title" string. ChoiceAdapter draws the rows, and a tap
 * finishes the activity with RESULT_OK through ChoiceItemClickListener. Up finishes without
 * setting a result, so the caller receives RESULT_CANCELED.
 */
package com.prinerel.spending.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prinerel.spending.R;
import com.prinerel.spending.http.RequestTask;

/**
 * 单选列表
 */
public class SingleChoiceActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Assigned from the launching intent in initViews. ChoiceAdapter reads this array directly for
     * both the row count and the row text.
     */
    String[] choices;
    @Bind(R.id.rv_choice)
    RecyclerView rvChoice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_choice;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this);

        choices = getIntent().getStringArrayExtra("value");
        String title = getIntent().getStringExtra("title");
        toolbar.setTitle(title);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvChoice.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached only after choices is assigned, because the adapter reads that
        // array.
        rvChoice.setAdapter(new ChoiceAdapter(this));
    }

    @Override
    public void onResult(RequestTask response) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Up is handled by finishing, and the event is then still passed to super.
        return super.onOptionsItemSelected(item);
    }

}
