/*
 * Checks the feedback screen opened from the settings menu: each of the seven questions opens its
 * own answer screen, and the feedback action either shows a dialog when no app handles mailto or
 * starts a SENDTO mail intent with the recipients and a subject made of app name, last connected
 * light, Android release, app version, brand and model. Screens are started through captured
 * intents and then built with Robolectric, as the shadow only records the start.
 */
package com.dorvevo.lxgd.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevo.lxgd.AppHarness;
import com.dorvevo.lxgd.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private AppHarness mHarness;

    @After
    public void tearDown() {
        mHarness.close();
    }

    @Test
    public void eachQuestionOpensItsScreen() {
        mHarness = AppHarness.start();
        FeedBackActivity feedBack = openFeedBack();
        ListView list = feedBack.findViewById(R.id.lv);
        // screens and questions are parallel arrays: list row i must open the screen at i showing
        // the question at i.
        Class<?>[] screens = {QuestionOneActivity.class, QuestionTwoActivity.class, QuestionThreeActivity.class,
                QuestiionFourActivity.class, QuestionFiveActivity.class, QuestionSixActivity.class, QuestionSevenActivity.class};
        int[] questions = {R.string.question_one, R.string.question_two, R.string.question_three, R.string.question_four,
                R.string.question_five, R.string.question_six, R.string.question_seven};
        // One row per question screen, no more.
        assertEquals(screens.length, list.getCount());
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(null, i, i);
            Intent intent = shadowOf(feedBack).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            assertEquals(feedBack.getString(questions[i]), text(screen, R.id.question_tv));
            // A length over 20 checks that an answer is shown without fixing its wording.
            assertTrue(text(screen, R.id.answer_tv).length() > 20);
            screen.findViewById(R.id.back_btn).performClick();
            // The back button finishes the screen.
            assertTrue(screen.isFinishing());
            // Idling before the next row click lets the finished screen's work run.
            mHarness.idle();
        }
    }

    @Test
    public void feedbackEmailNamesRecipientsAndSubjectOrTellsThatNoMailAppIsThere() {
        // Connecting a light first makes its name appear in the mail subject.
        mHarness = AppHarness.start("JMC-B-02");
        mHarness.connect("JMC-B-02");
        FeedBackActivity feedBack = openFeedBack();

        feedBack.findViewById(R.id.feed_back_tv).performClick();
        // With no mailto handler installed, nothing is started and a dialog says so instead.
        assertNull(shadowOf(feedBack).getNextStartedActivity());
        assertEquals(feedBack.getString(R.string.can_not_use_email), text(ShadowDialog.getLatestDialog(), R.id.content_tv));

        // A component with a SENDTO filter for the mailto scheme gives intent resolution a handler
        // to find.
        ComponentName mailApp = new ComponentName("mail.example", "mail.example.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        ShadowPackageManager packages = shadowOf(feedBack.getPackageManager());
        packages.addActivityIfNotPresent(mailApp);
        packages.addIntentFilterForActivity(mailApp, mailto);
        mHarness.idle();
        feedBack.findViewById(R.id.feed_back_tv).performClick();
        Intent mail = shadowOf(feedBack).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The data holds only the mailto scheme; the recipients travel in EXTRA_EMAIL.
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"feedback.one@mail.example", "feedback.two@mail.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // App name, the last connected light, then the phone.
        assertEquals(feedBack.getString(R.string.app_name) + "_JMC-B-02_Android_" + Build.VERSION.RELEASE + "_1.0.0_"
                + Build.BRAND + "_" + Build.MODEL, mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private FeedBackActivity openFeedBack() {
        SettingsMenu.choose(mHarness.activity(), 2);
        Intent intent = shadowOf(mHarness.activity()).getNextStartedActivity();
        return Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
    }

    /**
     * Two overloads, since Activity and Dialog share no type that declares findViewById.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
