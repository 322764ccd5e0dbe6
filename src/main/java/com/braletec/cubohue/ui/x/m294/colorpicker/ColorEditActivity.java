/*
 * Edits one color text for the color list. The starting value comes from the "CL_VALUE" extra, and
 * every text change repaints the preview through showColor. The OK button returns the trimmed text
 * in the "result" extra with RESULT_OK, but only when Color.parseColor accepts it. Back and
 * leaving without OK set no result.
 */
package com.braletec.cubohue.ui.x.m294.colorpicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletec.cubohue.R;
import com.braletec.cubohue.base.BaseActivity;
import com.braletec.cubohue.core.util.ToastUtil;

/**
 * Edits one color of the color list: it comes in "CL_VALUE", the preview follows the text, and OK returns the new
 * color in "result". Leaving without OK returns nothing.
 */
public class ColorEditActivity extends BaseActivity {
    private EditText input;
    private View preview;

    @Override
    protected int getLayoutId() {
        return R.layout.screen_color_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.screen_back).setOnClickListener(v -> finish());
        preview = findViewById(R.id.screen_color_preview);
        input = findViewById(R.id.screen_color_input);
        // Added before the setText call below, so the incoming value is previewed as soon as the
        // screen opens.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showColor(s.toString());
            }
        });
        // Setting the text fires the watcher. A value that does not parse, or a missing extra,
        // leaves the preview in its layout state.
        input.setText(getIntent().getStringExtra("CL_VALUE"));
        findViewById(R.id.screen_color_ok).setOnClickListener(v -> {
            String color = input.getText().toString().trim();
            // The text is parsed again here, because the watcher's result is not stored. An
            // invalid entry shows a toast and keeps the screen open.
            if (!showColor(color)) {
                ToastUtil.show(getString(R.string.screen_color_invalid));
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("result", color));
            finish();
        });
    }

    /** Shows {@code color} in the preview; false when it is not a color. */
    private boolean showColor(String color) {
        // Color.parseColor throws for unknown names or bad hex such as "#12345" (five digits). A
        // failed parse leaves the preview at its previous color and returns false.
        try {
            preview.setBackgroundColor(Color.parseColor(color.trim()));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    protected void setViewText() {
        ((TextView) findViewById(R.id.screen_title)).setText(R.string.app_name);
    }
}
