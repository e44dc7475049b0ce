/*
 * Checks a JMC-B light's mode page by tapping rows on two pager pages and comparing the frames. It
 * then checks offline that every row LightBUtils lists for types 1 to 7 has a non-trivial frame
 * from the same encoder.
 */
package com.dorvevo.lxgd.mode;

import static com.dorvevo.lxgd.mode.LightPages.frames;
import static com.dorvevo.lxgd.mode.LightPages.modeTab;
import static com.dorvevo.lxgd.mode.LightPages.pageOf;
import static com.dorvevo.lxgd.mode.LightPages.tapRow;
import static com.dorvevo.lxgd.mode.LightPages.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.utils.LightBUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JmcbModeFragmentTest {
    private static final String LIGHT = "JMC-B-02";
    private AppHarness app;

    @After
    public void tearDown() {
        if (app != null)
            app.close();
    }

    /**
     * A row is sent as its type and its 1-based position; the rolling codes skip 05 to 07.
     */
    @Test
    public void jmcbModes() {
        app = AppHarness.start(LIGHT);
        app.connect(LIGHT);
        JmcbModeFragment page = modeTab(app, ModeFragment.class, JmcbModeFragment.class);
        // The pager's first page, shown when the mode tab opens.
        SubJmcbModeFragment running = pageOf(page.mViewPager, 0);
        assertEquals(asList("07 01 21"), frames(app, LIGHT, 1, () -> tapRow(running.mLv, 2)));
        tapText(page.getView(), "Rolling");
        app.idle();
        // Read from the pager's current item after the tab tap, not from a fixed index.
        SubJmcbModeFragment rolling = pageOf(page.mViewPager, page.mViewPager.getCurrentItem());
        assertEquals(asList("07 0D 08"), frames(app, LIGHT, 1, () -> tapRow(rolling.mLv, 5)));
    }

    /**
     * Each type's name array has no more rows than the encoder has parameters (1-based).
     */
    @Test
    public void everyRowOfEveryTypeHasAFrame() {
        // Types 1 through 7, checked without any view.
        for (int type = 1; type <= 7; type++) {
            for (SubJmcbModeFragment.ModeData row : LightBUtils.getSubModeList(RuntimeEnvironment.getApplication(), type)) {
                // row.index is 0-based and the encoder takes 1-based parameters, hence the +1; a
                // result of one element or fewer fails for that type and row.
                assertTrue(type + "/" + row.index, LightBUtils.getDataWithTypeAndParam(type, row.index + 1).size() > 1);
            }
        }
    }
}
