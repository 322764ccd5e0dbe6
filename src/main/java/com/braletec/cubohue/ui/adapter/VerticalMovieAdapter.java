package com.braletec.cubohue.ui.adapter;

import android.app.Activity;

import com.braletec.cubohue.R;
import com.braletec.cubohue.data.bean.MovieListResponse.DataBeanX.DataBean.Movies20Bean;

import java.util.List;

/**
 * A chart or sub-category list: one movie a row, cover beside the title.
 */
public class VerticalMovieAdapter extends MovieAdapter {

    public VerticalMovieAdapter(Activity activity, int fromType, String chartName, String areaId) {
        super(activity);
    }

    public void setDatas(List<Movies20Bean> list) {
        datas.clear();
        datas.addAll(list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_vertical_movie;
    }
}
