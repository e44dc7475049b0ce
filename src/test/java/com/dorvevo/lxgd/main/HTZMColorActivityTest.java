package com.dorvevo.lxgd.main;

import static com.dorvevo.lxgd.mode.LightPages.confirmDialog;
import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.swatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static java.util.Arrays.asList;

import android.widget.FrameLayout;

import com.dorvevo.infrastructure.commom.cache.CacheManager;
import com.dorvevo.infrastructure.commom.recyclerview.IViewHolder;
import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HTZMColorActivityTest {
    private static final String LIGHT = "HTZM-01";
    private AppHarness app;
    private ActivityController<HTZMColorActivity> screen;

    @After
    public void tearDown() {
        if (screen != null)
            screen.pause().stop().destroy();
        if (app != null)
            app.close();
    }

    /** Connects the light and opens the colour screen from the main screen. */
    private HTZMColorActivity open() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        HTZMColorActivity.startActivity(app.activity());
        screen = Robolectric.buildActivity(HTZMColorActivity.class, shadowOf(app.activity()).getNextStartedActivity()).setup();
        app.idle();
        return screen.get();
    }

    /**
     * The grid starts with 8 built-in colours that cannot be deleted; added colours can, and the
     * deletion is saved.
     */
    @Test
    public void gridOfColoursWithAddAndDelete() {
        HTZMColorActivity activity = open();

        // Swatch 0 is red and goes out as one frame: 03 and then 255, 0, 0.
        assertEquals(asList("03 FF 00 00"), frames(app, LIGHT, 1, () -> swatch(activity.mRv, 0).performClick()));
        swatch(activity.mRv, 8).performClick();
        confirmDialog(app);
        assertEquals(9, activity.mAdapter.getCount());
        // A long press on built-in swatch 0 leaves the count at 9.
        swatch(activity.mRv, 0).performLongClick();
        app.idle();
        assertEquals(9, activity.mAdapter.getCount());
        swatch(activity.mRv, 8).performLongClick();
        app.idle();
        assertEquals(8, activity.mAdapter.getCount());
        // The cached list under the HTZM key matches the adapter after the deletion.
        assertEquals(8, ((ColorAdapter.ColorItems) CacheManager.readObject("HTZM_CUSTOM_COLOR")).colorItems.size());
    }

    /**
     * A row holder that the grid recycles for another position keeps no listener of the item it
     * showed before.
     */
    @Test
    public void recycledSwatchForgetsItsOldColour() {
        HTZMColorActivity activity = open();
        swatch(activity.mRv, 8).performClick();
        confirmDialog(app);
        ColorAdapter adapter = activity.mAdapter;
        // A holder created directly from the adapter, not by the grid, is attached to a throwaway
        // parent so its views can take clicks.
        IViewHolder holder = adapter.onCreateViewHolder(activity.mRv, 0);
        new FrameLayout(activity).addView(holder.itemView);

        adapter.onBindViewHolder(holder, 8);
        // Bound to the added colour at 8 and then to built-in 3, so the long press below must act
        // on 3 and delete nothing.
        adapter.onBindViewHolder(holder, 3);
        holder.itemView.findViewById(R.id.content_layout).performLongClick();
        app.idle();
        assertEquals("a built-in colour is not deleted", 9, adapter.getCount());

        adapter.onBindViewHolder(holder, 2);
        // Position getCount() is one past the last colour, which is the add slot; the bind to 2
        // just before gives a colour listener that the rebind must replace.
        adapter.onBindViewHolder(holder, adapter.getCount());
        // Old frames are cleared so that only frames caused by this tap are counted.
        app.lights().clearFrames();
        holder.itemView.findViewById(R.id.content_layout).performClick();
        app.idle();
        assertTrue("the add slot sends no colour", app.lights().frames(LIGHT).isEmpty());
    }
}
