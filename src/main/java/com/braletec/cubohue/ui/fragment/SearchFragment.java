package com.braletec.cubohue.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;
import com.braletec.cubohue.ui.widget.SearchEditText;

/**
 * The search page of SearchActivity: the search box over the trending words. Searching a word (typed, tapped
 * among the trending words, or brought in by the intent in {@link #SEARCHWORD}) shows its results in place of the
 * words; Back returns to them. A blank box searches nothing.
 */
public class SearchFragment extends BaseFragment {
    public static final String SEARCHWORD = "search_word";
    /** The path of the code's one keyword search (ForumApi.searchByKeyword). */
    static final String SEARCH_URL = "/231/";

    private SearchEditText box;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        box = getView().findViewById(R.id.dITI);
        SearchHistoryFragment words = (SearchHistoryFragment) getChildFragmentManager().findFragmentByTag("words");
        if (words == null) {
            words = SearchHistoryFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.screen_search_words, words, "words").commitAllowingStateLoss();
        }
        words.setOnTagClickListener(text -> {
            box.setText(text);
            box.setSelection(box.length());
            search();
        });
        box.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search();
            return true;
        });
        if (savedInstanceState == null) {
            box.setText(getActivity().getIntent().getStringExtra(SEARCHWORD));
            search();
        }
    }

    private void search() {
        String word = box.getText().toString().trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(R.id.screen_search_words, SearchResultFragment.newInstance(SEARCH_URL, true, word, null), "results")
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
