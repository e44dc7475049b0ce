package com.dorvevo.lxgd.mode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * What a finger does on the light pages, for the tests of this area.
 */
public class LightPages {

    /**
     * The first fragment of that class anywhere under the activity.
     */
    public static <T extends Fragment> T find(AppHarness app, Class<T> type) {
        T found = find(app.activity().getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is shown", found);
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment))
                return type.cast(fragment);
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null)
                return child;
        }
        return null;
    }

    /**
     * Runs the action on a clean slate and returns the frames the light received for it.
     */
    public static List<String> frames(AppHarness app, String light, int count, Runnable action) {
        app.lights().clearFrames();
        action.run();
        app.idle();
        return app.awaitFrames(light, count);
    }

    /**
     * Taps the visible view showing that text.
     */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("\"" + text + "\" is shown", view);
        assertTrue(view.performClick());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown())
            return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * A finger put down on the bar and lifted at its left end (0) or right end (max).
     */
    public static void slide(SeekBar bar, boolean toRightEnd) {
        assertTrue("the bar is laid out", bar.getWidth() > 0);
        float x = toRightEnd ? bar.getWidth() - 1 : 0;
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    /**
     * A finger put down at the point, then lifted there.
     */
    public static void press(View view, float x, float y) {
        assertTrue("the view is laid out", view.getWidth() > 0);
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * The swatch (or, past the colours, the "+" cell) at that position of a colour row.
     */
    public static View swatch(RecyclerView row, int position) {
        RecyclerView.ViewHolder holder = row.findViewHolderForAdapterPosition(position);
        assertNotNull("cell " + position + " is bound", holder);
        View add = holder.itemView.findViewById(R.id.add_btn);
        return add.getVisibility() == View.VISIBLE ? add : holder.itemView.findViewById(R.id.content_layout);
    }

    /**
     * Taps a row of a list.
     */
    public static void tapRow(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        assertTrue(list.performItemClick(row, position, position));
    }

    /**
     * Opens the mode tab of the light page and returns its mode page.
     */
    public static <T extends Fragment> T modeTab(AppHarness app, Class<? extends Fragment> host, Class<T> page) {
        tapText(find(app, host).getView(), "Mode");
        app.idle();
        return find(app, page);
    }

    /**
     * The page of a tabbed pager.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T pageOf(ViewPager pager, int position) {
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Presses the confirm button of the dialog on top.
     */
    public static void confirmDialog(AppHarness app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog is shown", dialog != null && dialog.isShowing());
        dialog.findViewById(R.id.confirm_btn).performClick();
        app.idle();
    }
}
