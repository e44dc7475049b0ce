/*
 * Tests that choosing a language in the settings dialog saves its index, switches the open main
 * screen's resources to that language and relabels its existing views in place. It also checks
 * that a screen opened later, while the resources have been set back to English, shows the saved
 * language once it resumes. Expected labels come from the `in` helper, which looks each string up
 * in an explicit locale. The assertions therefore compare against real translations rather than
 * fixed text, whatever the default locale of the machine running the test.
 */
package com.dorvevo.lxgd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.MyApplication;
import com.dorvevo.lxgd.R;
import com.dorvevo.lxgd.main.MainActivity;
import com.dorvevo.lxgd.set.FeedBackActivity;
import com.dorvevo.lxgd.set.SettingsMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageDialogTest {
    /**
     * Assigned inside the test rather than in a setup method, so tearDown relies on the test
     * having called AppHarness.start before it can fail.
     */
    private AppHarness mHarness;

    @After
    public void tearDown() {
        mHarness.close();
    }

    @Test
    public void chosenLanguageIsSavedRelabelsTheOpenScreenAndIsAppliedOnResume() {
        mHarness = AppHarness.start();
        MainActivity activity = mHarness.activity();
        TextView lightTab = activity.findViewById(R.id.light_tab);
        TextView night = activity.findViewById(R.id.night_tv);
        // The French label is computed before switching, and the following assertNotEquals proves
        // the tab starts in another language, so the later equality shows a real change.
        String french = in(activity, Locale.FRENCH, R.string.tab_light);
        assertNotEquals(french, lightTab.getText().toString());

        // The first settings entry opens the language list, which is then read back as the most
        // recent dialog.
        SettingsMenu.choose(activity, 0);
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView rows = languages.findViewById(R.id.lv);
        // The list offers 11 languages, so BaseActivity.FRANCE must be a row index inside that
        // range.
        assertEquals(11, rows.getCount());
        // No row view is passed; FRANCE serves as both the position and the id of the clicked row.
        rows.performItemClick(null, BaseActivity.FRANCE, BaseActivity.FRANCE);

        assertFalse(languages.isShowing());
        // A default of -1 makes the assertion fail if nothing was saved under LANGUAGE_INDEX.
        assertEquals(BaseActivity.FRANCE, MyApplication.getInstance().readInt(BaseActivity.LANGUAGE_INDEX, -1));
        assertEquals("fr", activity.getResources().getConfiguration().locale.getLanguage());
        // The same activity and view, relabelled in place.
        assertSame(activity, mHarness.activity());
        // The same view object is looked up again, proving the activity was not recreated and the
        // text was reset on the existing view.
        assertSame(lightTab, activity.findViewById(R.id.light_tab));
        assertEquals(french, lightTab.getText().toString());
        // A fixed label on the light page too.
        assertEquals(in(activity, Locale.FRENCH, R.string.night_light), night.getText().toString());

        // A screen opened while the resources are in English again takes the saved language on resume.
        Configuration english = new Configuration(activity.getResources().getConfiguration());
        // The copied configuration is set to English and pushed back into the activity's
        // resources, so a new screen would show English unless the saved index is applied again on
        // resume.
        english.setLocale(Locale.ENGLISH);
        activity.getResources().updateConfiguration(english, null);
        // The third settings entry starts FeedBackActivity; its intent is taken from the shadow
        // and launched by hand.
        SettingsMenu.choose(activity, 2);
        Intent feedBack = shadowOf(activity).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, which is where the saved
        // language is expected to be applied.
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, feedBack).setup().get();
        assertEquals(in(activity, Locale.FRENCH, R.string.feed_back_email),
                ((TextView) screen.findViewById(R.id.feed_back_tv)).getText().toString());
    }

    /**
     * Copies the context's configuration, sets the locale on the copy and reads the string through
     * a configuration context, so the context's own resources keep their locale.
     */
    private static String in(Context context, Locale locale, int id) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getString(id);
    }
}
