package com.prinerel.spending.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.spending.R;
import com.prinerel.spending.entity.response.QABean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the questions and answers of one help page as a list.
 */
public class PagerFragment extends Fragment {
    /**
     * The fragment argument holding the page number.
     */
    private static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Page number from the arguments; pages 1 to 3 each select a pair of string arrays.
     */
    private int page = 0;
    /**
     * QAAdapter reads this list directly and keeps no copy of its own.
     */
    List<QABean> questions = new ArrayList<>();
    private QAAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Returns a new instance of this fragment for the given page number.
     */
    public static PagerFragment newInstance(int page) {
        // The page is kept in the arguments, not only in a field, so onCreate can read it back after the
        // fragment is recreated.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        PagerFragment fragment = new PagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Reads the page number from the fragment arguments.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = getArguments().getInt(ARG_PAGE);
    }

    // Builds the list of questions for the current page.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // The list is filled before the adapter exists, so its first count already includes every
        // question.
        loadQuestions();

        View rootView = inflater.inflate(R.layout.fragment_qa_page, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        adapter = new QAAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    private void loadQuestions() {
        String[] questionList = new String[0];
        String[] answerList = new String[0];
        // Each page pairs a questions array with an answers array, matched by index.
        switch (page) {
            case 0:
                break;
            case 1:

                questionList = getResources().getStringArray(R.array.aboutus_pager_title1_questions);
                answerList = getResources().getStringArray(R.array.aboutus_pager_title1_answers);
                break;
            case 2:
                questionList = getResources().getStringArray(R.array.aboutus_pager_title2_questions);
                answerList = getResources().getStringArray(R.array.aboutus_pager_title2_answers);
                break;
            case 3:

                questionList = getResources().getStringArray(R.array.aboutus_pager_title3_questions);
                answerList = getResources().getStringArray(R.array.aboutus_pager_title3_answers);
                break;
        }
        // Cleared first so a second view creation does not append the same questions again.
        questions.clear();
        // Runs over the questions; the answers array needs at least as many entries.
        for (int i = 0; i < questionList.length; i++) {
            QABean qa = new QABean();
            qa.setQuestion(questionList[i]);
            qa.setAnswer(answerList[i]);
            questions.add(qa);
        }
    }
}
