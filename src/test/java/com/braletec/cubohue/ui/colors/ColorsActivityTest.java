/*
 * Tests of the colors screen: a pager holding a color list page and a palette page, switched by
 * two bottom buttons. Its rows copy a color on tap, remove colors down to a minimum of two, and
 * open ColorEditActivity for a result. start stores SHOW_NOTICE as true and builds the activity
 * before each test. list, row and texts then reach a page's RecyclerView, lay it out at a fixed
 * size and read each row's text. edit keeps the editor's launch in the started field, so tests can
 * feed the editor's result back with receiveResult.
 */
package com.braletec.cubohue.ui.colors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletec.cubohue.AppTestCase;
import com.braletec.cubohue.R;
import com.braletec.cubohue.ui.activity.MovieDetailActivity;
import com.braletec.cubohue.ui.x.m294.colorpicker.ColorEditActivity;
import com.braletec.cubohue.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class ColorsActivityTest extends AppTestCase {
    /**
     * Rebuilt by start before each test, so changes to the list do not carry over between tests.
     */
    private ColorsActivity activity;

    @Before
    public void start() {
        PrefUtils.putBoolean2(null, "SHOW_NOTICE", true);
        activity = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        // Lets work posted during setup finish before a test reads the pages.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(int page) {
        // The page's fragment is taken from the pager's adapter, and its view is searched for the
        // list.
        View pageView = ((androidx.fragment.app.FragmentPagerAdapter) activity.mViewPager.getAdapter())
                .getItem(page).getView();
        return pageView.findViewById(R.id.dazI);
    }

    private View row(RecyclerView list, int position) {
        // Measuring and laying out at 320 by 2000 px makes the list bind its rows before
        // findViewHolderForAdapterPosition is called; without a layout the holder may be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Walks every adapter item, laying out through row for each position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(R.id.dNHh)).getText().toString());
        }
        return texts;
    }

    private String clip() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, which is where a copy puts the
        // color.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static int color(View view) {
        // Works only while the view's background is a ColorDrawable; any other drawable throws
        // ClassCastException on the cast.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theTabsSwitchBetweenTheColorListAndThePalettes() {
        assertEquals(2, activity.mViewPager.getAdapter().getCount());
        // The four seeded colors, in order. The first row's swatch is the same color with full
        // alpha, so 0xFF goes before FF5722.
        assertEquals(List.of("#FF5722", "#FFC107", "#4CAF50", "#2196F3"), texts(list(0)));
        assertEquals(0xFFFF5722, color(row(list(0), 0).findViewById(R.id.dCDh)));
        // ColorDividerDecoration: an 8 dp gap under each row (1 px per dp here).
        assertEquals(row(list(0), 0).getBottom() + 8, row(list(0), 1).getTop());
        // ly_botton4_all moves the pager to page 1, the palettes, and ly_botton1_all moves it back
        // to page 0.
        activity.ly_botton4_all.performClick();
        idle();
        assertEquals(1, activity.mViewPager.getCurrentItem());
        activity.ly_botton1_all.performClick();
        idle();
        assertEquals(0, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void aPaletteListsItsColorsAndASwatchTapCopiesIt() {
        activity.ly_botton4_all.performClick();
        idle();
        View palettePage = list(1).getRootView();
        palettePage.findViewById(R.id.dCEb).performClick();
        idle();
        // After the tap, the palette list must hold exactly the strings of
        // R.array.screen_palette_3, in order.
        List<String> third = List.of(activity.getResources().getStringArray(R.array.screen_palette_3));
        assertEquals(third, texts(list(1)));
        // Tapping row 2's swatch copies third.get(2), the color at that same index, and shows the
        // copied toast.
        row(list(1), 2).findViewById(R.id.dCDh).performClick();
        assertEquals(third.get(2), clip());
        assertEquals(activity.getString(R.string.m294_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAColorTextCopiesIt() {
        // On the color list the tap goes to the color text. The swatch there opens the editor
        // instead, as theSwatchAlsoOpensTheEditor shows.
        row(list(0), 1).findViewById(R.id.deBR).performClick();
        assertEquals("#FFC107", clip());
        assertEquals(activity.getString(R.string.m294_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeDropsTheColorAndStopsAtTwo() {
        // Removing row 0 shifts the others up. With three colors left, the remove button still
        // shows.
        row(list(0), 0).findViewById(R.id.dbms).performClick();
        idle();
        assertEquals(List.of("#FFC107", "#4CAF50", "#2196F3"), texts(list(0)));
        View remove = row(list(0), 2).findViewById(R.id.dbms);
        assertEquals(View.VISIBLE, remove.getVisibility());
        remove.performClick();
        idle();
        assertEquals(List.of("#FFC107", "#4CAF50"), texts(list(0)));
        // At two colors both remove buttons are GONE, so the list cannot drop below two.
        assertEquals(View.GONE, row(list(0), 0).findViewById(R.id.dbms).getVisibility());
        assertEquals(View.GONE, row(list(0), 1).findViewById(R.id.dbms).getVisibility());
    }

    /**
     * Set by edit and read by the tests to return the editor's result under the same intent.
     */
    private ShadowActivity.IntentForResult started;

    /** Opens the editor on row 2 (from its icon), types {@code color} and presses OK. */
    private ColorEditActivity edit(String color) {
        row(list(0), 2).findViewById(R.id.dbLD).performClick();
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ColorEditActivity.class.getName(), started.intent.getComponent().getClassName());
        // The launch must use request code 1 and carry row 2's current color, #4CAF50, in
        // CL_VALUE.
        assertEquals(1, started.requestCode);
        assertEquals("#4CAF50", started.intent.getStringExtra("CL_VALUE"));
        ColorEditActivity editor = Robolectric.buildActivity(ColorEditActivity.class, started.intent).setup().get();
        EditText input = editor.findViewById(R.id.screen_color_input);
        assertEquals("#4CAF50", input.getText().toString());
        input.setText(color);
        // With a valid color, OK finishes the editor with RESULT_OK. With an invalid one it shows
        // screen_color_invalid, as leavingTheEditorWithoutOkOrWithABadColorKeepsTheList checks.
        editor.findViewById(R.id.screen_color_ok).performClick();
        return editor;
    }

    @Test
    public void anEditedColorComesBackIntoItsRow() {
        ColorEditActivity editor = edit("#123456");
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        // receiveResult hands the editor's result intent to the list activity. Row 2 then reads
        // #123456 and its swatch is 0xFF123456.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        assertEquals(List.of("#FF5722", "#FFC107", "#123456", "#2196F3"), texts(list(0)));
        assertEquals(0xFF123456, color(row(list(0), 2).findViewById(R.id.dCDh)));
    }

    @Test
    public void theSwatchAlsoOpensTheEditor() {
        row(list(0), 3).findViewById(R.id.dCDh).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ColorEditActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("#2196F3", next.intent.getStringExtra("CL_VALUE"));
        // The new color is passed under the "result" extra, and the list puts it into row 3.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra("result", "#000000"));
        idle();
        assertEquals("#000000", texts(list(0)).get(3));
    }

    @Test
    public void leavingTheEditorWithoutOkOrWithABadColorKeepsTheList() {
        ColorEditActivity editor = edit("not a color");
        assertEquals(activity.getString(R.string.screen_color_invalid), ShadowToast.getTextOfLatestToast());
        // The editor's back button finishes with RESULT_CANCELED and no data. Feeding that back
        // leaves the four colors unchanged.
        editor.findViewById(R.id.screen_back).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertNull(shadowOf(editor).getResultIntent());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(List.of("#FF5722", "#FFC107", "#4CAF50", "#2196F3"), texts(list(0)));
    }

    @Test
    public void removeAdsOpensTheSubscriptionPage() {
        // Only the class of the started activity is checked.
        activity.iv_remove_ad.performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
