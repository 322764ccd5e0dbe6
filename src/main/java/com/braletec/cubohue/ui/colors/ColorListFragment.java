/*
 * Keeps the screen's color strings in a list, fills it with the default colors the first time, and
 * shows it through a ColorAdapter that reports edits and removals back here. An edit only records
 * which index is being edited; the new value arrives later through notifyCl. Every change pushes
 * the whole list to the adapter again.
 */
package com.braletec.cubohue.ui.colors;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page 0 of the colors screen: the editable color list. An edit opens ColorEditActivity from the host activity,
 * which hands the new color back through {@link #notifyCl(String)}.
 */
public class ColorListFragment extends BaseFragment implements ColorAdapter.ColorActionListener {
    private final ArrayList<String> colors = new ArrayList<>();
    private ColorAdapter adapter;
    /**
     * -1 means no edit is pending, so notifyCl ignores colors until onItemEdit sets an index.
     */
    private int editIndex = -1;

    public static ColorListFragment newInstance() {
        return new ColorListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_recycler;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list lives in the fragment, so when the view is rebuilt the edited colors are kept
        // and the defaults aren't loaded again.
        if (colors.isEmpty()) {
            colors.addAll(Arrays.asList(getResources().getStringArray(R.array.screen_default_colors)));
        }
        RecyclerView list = getView().findViewById(R.id.dazI);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.addItemDecoration(new ColorDividerDecoration(getActivity(), 8));
        adapter = new ColorAdapter(getActivity(), this);
        list.setAdapter(adapter);
        refresh();
    }

    /** Puts the color returned by the editor in place of the one being edited. */
    public void notifyCl(String color) {
        // Out-of-range indexes are ignored, for example an index of 5 after the list has shrunk to
        // 4 colors.
        if (editIndex >= 0 && editIndex < colors.size()) {
            colors.set(editIndex, color);
            refresh();
        }
    }

    @Override
    public void onItemEdit(String cl, int index) {
        editIndex = index;
    }

    @Override
    public void onItemRemove(String cl) {
        // Removes by value, so with duplicate colors only the first matching entry goes.
        colors.remove(cl);
        refresh();
    }

    private void refresh() {
        // Edits or removals can arrive before the adapter exists; the list still changes and is
        // shown once onActivityCreated runs.
        if (adapter != null) {
            adapter.setDatas(colors);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
