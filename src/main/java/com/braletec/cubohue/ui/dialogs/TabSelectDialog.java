/*
 * Lists the titles of the given tabs in a ListView and reports the tapped row's position to the
 * listener. Each position equals that tab's index in tabs, because the titles are added in list
 * order. The close button dismisses the dialog, but tapping a row does not, so the caller must
 * close it if needed.
 */
package com.braletec.cubohue.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.HomePageResponse;

import java.util.ArrayList;
import java.util.List;

/** Lists all home tabs by title; tapping one hands its position to the caller. */
public class TabSelectDialog extends BaseDialog {
    private final List<HomePageResponse.DataBean.FlexBean> tabs;
    private final OnTabSelectListener listener;

    public TabSelectDialog(Context context, List<HomePageResponse.DataBean.FlexBean> tabs,
                           OnTabSelectListener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.tabs = tabs;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tab_select;
    }

    @Override
    public void setupText() {
        List<String> titles = new ArrayList<>();
        // A null tabs list gives an empty list view instead of an exception.
        if (tabs != null) {
            for (HomePageResponse.DataBean.FlexBean tab : tabs) {
                titles.add(tab.getTitle());
            }
        }
        ListView list = findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.item_tab_select, titles));
        // For example, tapping the third row calls onTabSelected(2), the index of that tab in
        // tabs.
        list.setOnItemClickListener((parent, view, position, id) -> listener.onTabSelected(position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.dialog_close).setOnClickListener(v -> dismiss());
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
