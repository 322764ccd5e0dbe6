/*
 * Builds five tappable palette rows from string-array resources, with a list below them that shows
 * one palette's colors through a ColorCopyAdapter. Each row is filled with equal-width swatch
 * views, one per color. A click on a row swaps the list's data to that palette, and the first
 * palette is shown at start.
 */
package com.braletec.cubohue.ui.colors;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Page 1 of the colors screen: five palettes shown as rows of swatches; tapping one lists its colors below, and
 * tapping a color there copies it.
 */
public class PaletteFragment extends BaseFragment {
    /**
     * Paired by index with r_1 to r_5, so the order here decides which row shows which palette.
     */
    private static final int[] PALETTES = {R.array.screen_palette_1, R.array.screen_palette_2,
            R.array.screen_palette_3, R.array.screen_palette_4, R.array.screen_palette_5};

    @BindView(R.id.dmVT)
    RelativeLayout r_1;
    @BindView(R.id.dmww)
    RelativeLayout r_2;
    @BindView(R.id.dCEb)
    RelativeLayout r_3;
    @BindView(R.id.dmWf)
    RelativeLayout r_4;
    @BindView(R.id.dmWH)
    RelativeLayout r_5;

    private ColorCopyAdapter adapter;

    public static PaletteFragment newInstance() {
        return new PaletteFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_palette;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView list = getView().findViewById(R.id.dazI);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ColorCopyAdapter(getActivity());
        list.setAdapter(adapter);
        // Must have the same length as PALETTES, since the loop indexes both with i.
        RelativeLayout[] rows = {r_1, r_2, r_3, r_4, r_5};
        for (int i = 0; i < rows.length; i++) {
            // Each row gets its own list, captured by its click listener, so taps never share or
            // alter another palette's data.
            final ArrayList<String> colors = new ArrayList<>(Arrays.asList(getResources().getStringArray(PALETTES[i])));
            LinearLayout swatches = new LinearLayout(getActivity());
            for (String color : colors) {
                View swatch = new View(getActivity());
                // Color.parseColor throws IllegalArgumentException on an entry it can't parse,
                // which would stop setup here.
                swatch.setBackgroundColor(Color.parseColor(color));
                // Width 0 with weight 1 splits the row evenly; a palette of four colors gives four
                // swatches, each a quarter of the width.
                swatches.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            rows[i].addView(swatches, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            rows[i].setOnClickListener(v -> show(colors));
        }
        // The first palette is loaded again as a separate list, so the list below isn't empty
        // before any tap.
        show(new ArrayList<>(Arrays.asList(getResources().getStringArray(PALETTES[0]))));
    }

    private void show(ArrayList<String> colors) {
        adapter.setDatas(colors);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void setViewText() {
    }
}
