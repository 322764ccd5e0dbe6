package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.data.bean.DownloadEpisode;
import com.braletec.cubohue.data.bean.DownloadItem;
import com.braletec.cubohue.data.bean.DownloadRow;
import com.braletec.cubohue.data.db.LiteOrmHelper;

import java.util.ArrayList;
import java.util.List;

/** The downloads not finished yet (movies and episodes), each with its progress. */
public class DownloadingActivity extends BaseActivity {

    public static void startMyActivity(Context context, int tab) {
        context.startActivity(new Intent(context, DownloadingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<DownloadRow> rows = new ArrayList<>();
        rows.addAll(LiteOrmHelper.getInstance().query(DownloadItem.class));
        rows.addAll(LiteOrmHelper.getInstance().query(DownloadEpisode.class));
        List<String> lines = new ArrayList<>();
        for (DownloadRow row : rows) {
            if (row.type != 6) {
                lines.add(getString(R.string.screen_download_progress, row.getTitle(), row.getProgress()));
            }
        }
        ListView list = findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        findViewById(R.id.screen_empty).setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
    }
}
