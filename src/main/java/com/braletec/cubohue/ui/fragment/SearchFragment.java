package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.ui.widget.SearchEditText;

/**
 * The search page of SearchActivity: the search box, filled with the word the intent brings in {@link #SEARCHWORD},
 * over the trending words; tapping a word puts it in the box.
 */
public class SearchFragment extends BaseFragment {
    public static final String SEARCHWORD = "search_word";

    @Override
    protected int getLayoutId() {
        return R.layout.screen_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final SearchEditText box = getView().findViewById(R.id.dITI);
        box.setText(getActivity().getIntent().getStringExtra(SEARCHWORD));
        SearchHistoryFragment words = (SearchHistoryFragment) getChildFragmentManager().findFragmentById(R.id.screen_search_words);
        if (words == null) {
            words = SearchHistoryFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.screen_search_words, words).commitAllowingStateLoss();
        }
        words.setOnTagClickListener(text -> {
            box.setText(text);
            box.setSelection(box.length());
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
