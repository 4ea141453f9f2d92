/*
 * Checks the dialer, keypad and background screens. On each, the system back goes through a dialog
 * and a posted step before starting StartActivity and finishing, while the layout's own back
 * button just finishes. assertBackEndsAtTheStartScreen carries the shared sequence, and the main
 * looper must be idled for the posted step to run. Setting StandInAds.loadError to a message makes
 * ad loads fail with it, as failedAdsStillLeaveThroughTheStartScreen expects, and fillAds clears
 * it.
 */
package com.telrorio.photophonedialerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.StandInAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
    private static final Class<?>[] SCREENS = {DialActivity.class, ButtonActivity.class, DefaultBGActivity.class};

    @After
    public void fillAds() {
        // Reset after every test, because the static field outlives a test and a "No fill" would
        // otherwise leak into whichever test runs next.
        StandInAds.loadError = null;
    }

    private static Activity open(Class<?> screen) {
        // SCREENS is typed Class<?>, so the cast is needed for buildActivity; every entry is an
        // Activity subclass.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) screen;
        return Robolectric.buildActivity(activityClass, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Back shows the dialog; once the interstitial has answered, the start screen opens and this one finishes. */
    private static void assertBackEndsAtTheStartScreen(Activity activity) {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Runs everything posted to the main thread; until then the dialog stays up and nothing
        // has started.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialThenOpensTheStartScreen() {
        for (Class<?> screen : SCREENS) {
            assertBackEndsAtTheStartScreen(open(screen));
        }
    }

    @Test
    public void backPressedTwiceOpensTheStartScreenOnce() {
        for (Class<?> screen : new Class<?>[] {ButtonActivity.class, DefaultBGActivity.class}) {
            Activity activity = open(screen);
            activity.onBackPressed();
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes what it returns, so a null second call proves the two
            // presses started only one activity.
            assertNotNull(shadowOf(activity).getNextStartedActivity());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void failedAdsStillLeaveThroughTheStartScreen() {
        StandInAds.loadError = "No fill";
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            assertEquals(0, ((LinearLayout) activity.findViewById(R.id.native_banner_ad_container_sipguide1)).getChildCount());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.progreesBar2).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.text_ads2).getVisibility());
            if (screen != DialActivity.class) {
                assertEquals("Error: No fill", ShadowToast.getTextOfLatestToast());
                // Clears the toast record so the next screen's check cannot pass on this screen's
                // toast.
                ShadowToast.reset();
            }
            assertBackEndsAtTheStartScreen(activity);
        }
    }

    @Test
    public void plainBackButtonsLeaveWithoutTheInterstitial() {
        for (Class<?> screen : SCREENS) {
            Activity activity = open(screen);
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
            assertNull(ShadowDialog.getLatestDialog());
            // Finishing alone returns to whatever activity lies beneath in the task, without
            // starting StartActivity again.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
