/*
 * Robolectric tests that start GameActivity and then reach the FeaturePack singleton it sets up.
 * They check lifecycle forwarding through the "bfgLib" log, the splash dialog, the mail chooser
 * and the message-box buttons. Log checks read ShadowLog through logs(). Tests that show or click
 * a dialog idle the main looper before they read the dialog or the log.
 */
package com.dravaren.featurepack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dravaren.engine.GameActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeaturePackTest
{
    /**
     * Keeps only the message texts, in the order they were logged, so a test can compare a whole
     * sequence with List.of.
     */
    private List<String> logs(String tag)
    {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
        {
            messages.add(item.msg);
        }
        return messages;
    }

    private GameActivity startGame()
    {
        // setup() runs create, start, postCreate, resume and visible, so the feature pack and its
        // splash dialog already exist when this returns.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @Test
    public void gameActivityMakesFeaturePackAndHandsOnLifecycle()
    {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        FeaturePack pack = FeaturePack.getInstance();
        assertNotNull(pack);
        assertNotNull(pack.getUtilities());
        assertNotNull(pack.getObserver());
        assertNotNull(pack.getInternalBrowser());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        // Four entries are expected, the first carrying the activity's class name, and none for
        // destroy; destroy instead leaves getInstance() returning null, which the next line
        // checks.
        assertEquals(List.of("start " + GameActivity.class.getName(), "resume", "pause", "stop"), logs("bfgLib"));
        assertNull(FeaturePack.getInstance());
    }

    @Test
    public void splashScreenIsRemovedAndShownAgain()
    {
        startGame();
        SplashScreen splash = FeaturePack.getInstance().getSplashScreen();
        Dialog first = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(first).isCancelable());
        splash.showSplashScreen();
        // Showing the splash while it is already up keeps the same dialog; only after
        // removeSplashScreen does showSplashScreen build a new one.
        assertSame(first, ShadowDialog.getLatestDialog());
        splash.removeSplashScreen();
        assertFalse(first.isShowing());
        splash.showSplashScreen();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sendEmailStartsChooserOverMailto()
    {
        GameActivity game = startGame();
        Utilities utilities = FeaturePack.getInstance().getUtilities();
        // The subject and body must be percent-encoded into the mailto query: "Hi there" becomes
        // Hi%20there and "a&b?" becomes a%26b%3F, so the & and ? cannot split or end the query
        // early.
        assertTrue(utilities.sendEmail("help@example.com", "Hi there", "a&b?", "Send mail"));
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com?subject=Hi%20there&body=a%26b%3F", mail.getDataString());

        // With checkActivities(true), Robolectric throws when no activity resolves the started
        // intent, and sendEmail is then expected to return false instead of passing the error on.
        shadowOf(game.getApplication()).checkActivities(true);
        assertFalse(utilities.sendEmail("help@example.com", "Hi", "Body", "Send mail"));
    }

    @Test
    public void messageBoxButtonsReportTheirIndex()
    {
        startGame();
        Utilities utilities = FeaturePack.getInstance().getUtilities();
        // Each row gives the buttons that carry the names, by index, for a box of one, two or
        // three names: two names use positive then negative, and three put the middle name on
        // neutral.
        int[][] buttonsByCount = {
            { AlertDialog.BUTTON_POSITIVE },
            { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE },
            { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE },
        };
        String[] labels = { "Yes", "Later", "No" };
        for (int[] buttons : buttonsByCount)
        {
            // Truncating labels gives {"Yes"}, {"Yes","Later"} and {"Yes","Later","No"}, so with
            // two names "Later" is expected on BUTTON_NEGATIVE and with three on BUTTON_NEUTRAL.
            String[] names = java.util.Arrays.copyOf(labels, buttons.length);
            Object box = utilities.createMessageBox("Title", "Message", names);
            for (int index = 0; index < buttons.length; index++)
            {
                // The same box is shown once for each index, so showMessageBox must work on a box
                // that has already been shown and answered.
                utilities.showMessageBox(box);
                shadowOf(Looper.getMainLooper()).idle();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                assertEquals(names[index], dialog.getButton(buttons[index]).getText().toString());
                if (buttons.length < 3)
                {
                    // With fewer than three names the neutral button exists but must not be
                    // visible.
                    assertFalse(dialog.getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
                }
                // Clearing here leaves only the click's own entry in the log.
                ShadowLog.clear();
                dialog.getButton(buttons[index]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // A click logs the box's string form and the button's 0-based index under
                // "Engine": "No" in the three-button box logs index 2.
                assertEquals(List.of("message box " + box + " button " + index), logs("Engine"));
            }
        }
    }
}
