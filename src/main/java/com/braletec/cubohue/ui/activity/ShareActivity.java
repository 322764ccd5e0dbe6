/*
 * Lists share targets from the screen_share_targets string array. On a tap it asks
 * ShareHandlerFactory for the sender matching that row and hands it the title and URL from the
 * launch intent. If a sender starts another activity with ShareHandlerFactory.REQUEST_CODE, this
 * screen finishes when that activity returns, whatever its result.
 */
package com.braletec.cubohue.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.share.ShareData;
import com.braletec.cubohue.share.ShareHandlerFactory;
import com.braletec.cubohue.share.ShareSender;

/** Shares a title and its link: pick where, and the sender of that share type sends it; closes when done. */
public class ShareActivity extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    /**
     * Indexed by list position: row 0 of screen_share_targets uses TYPE_ONE and row 3 uses
     * TYPE_THIRTEEN. The string array and this array must therefore stay in the same order, and a
     * fifth row would index past the end.
     */
    private static final int[] TYPES = {ShareHandlerFactory.TYPE_ONE, ShareHandlerFactory.TYPE_TWO,
            ShareHandlerFactory.TYPE_THREE, ShareHandlerFactory.TYPE_THIRTEEN};

    public static void startMyActivity(Context context, String url, String title, String cover) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_list;
    }

    @Override
    protected void setViewText() {
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        final String title = getIntent().getStringExtra(EXTRA_TITLE);
        ((TextView) findViewById(R.id.screen_title)).setText(title);
        ListView list = findViewById(R.id.screen_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.screen_share_targets)));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ShareSender sender = ShareHandlerFactory.createHandler(TYPES[position]);
            // Title and URL are read from the intent on each tap; a missing extra reaches
            // ShareData as null.
            sender.send(this, new ShareData(title, getIntent().getStringExtra(EXTRA_URL)));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancel, closes the page; other request codes leave it open.
        if (requestCode == ShareHandlerFactory.REQUEST_CODE) {
            finish();
        }
    }
}
