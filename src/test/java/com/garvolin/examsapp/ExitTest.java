/*
 * Checks the exit screen's interstitial gate. Each test stores an interstitial id, or none, in the
 * secure preferences and then creates the activity. Until the ad step has run, back and the back
 * button keep the user on the screen. After that step, the screen asks for confirmation, back
 * finishes it, the back button opens home, and destroying the screen destroys the banner.
 */
package com.garvolin.examsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private static final String ASK = "Are you sure you want to exit? Press back again to exit";

    /** ExitActivity created as the drawer's Exit item starts it, with this exit interstitial id stored. */
    private ActivityController<ExitActivity> exit(String interstitialId) {
        Application app = RuntimeEnvironment.getApplication();
        // The id has to be stored before create(), since the activity reads it when it is created.
        new SecurePreferences(app, "my-preferences", "YOUR_SECURE_PREFERENCES_KEY", true).putString("interstitialadid", interstitialId);
        // Only create() runs here, so the first test can act before start and resume have
        // happened.
        return Robolectric.buildActivity(ExitActivity.class, new Intent(app, ExitActivity.class)).create();
    }

    private String text(ExitActivity activity) {
        return ((TextView) activity.findViewById(R.id.text1)).getText().toString();
    }

    @Test
    public void leavingIsHeldUntilTheAdThenBackButtonOpensHome() {
        ActivityController<ExitActivity> controller = exit("exit-interstitial");
        ExitActivity activity = controller.get();
        // Before resume, back only shows a wait toast, and the back button neither starts anything
        // nor finishes the screen.
        activity.onBackPressed();
        assertEquals("Please wait..", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.back).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        controller.start().resume().visible();
        // Idling the looper lets the ad callback run, after which the confirmation text is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ASK, text(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
        // Going through pause, stop and destroy sets the banner's destroyed flag.
        assertTrue(activity.bannerView.destroyed);
    }

    @Test
    public void withoutAnAdIdTheFailedLoadLetsTheUserLeave() {
        // With no stored id the ad load fails, and that failure alone unlocks leaving.
        ExitActivity activity = exit(null).start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ASK, text(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
