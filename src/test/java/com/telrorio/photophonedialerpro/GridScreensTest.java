/*
 * Taps a cell in the keypad style grid and in the background grid, then opens the dialer from the
 * Intent the tap started. This checks that the choice the adapter wrote reaches the dialer's
 * views. tapCell also checks that, with ads filling, the banner holds an AdView, the native
 * container has one child, and the loading bar and text are hidden.
 */
package com.telrorio.photophonedialerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the screen from an Intent, checks its grid and ads, taps one cell and opens the dialer it asks for. */
    private DialActivity tapCell(Class<? extends Activity> screen, int gridId, int cellCount, int position) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
        RecyclerView grid = activity.findViewById(gridId);
        assertEquals(cellCount, grid.getAdapter().getItemCount());
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.native_banner_ad_container_sipguide1)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progreesBar2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.text_ads2).getVisibility());

        // A RecyclerView creates holders only during layout; without the scroll, measure and
        // layout to 480 by 800, findViewHolderForAdapterPosition would return null for the cell.
        grid.scrollToPosition(position);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialActivity.class.getName(), next.getComponent().getClassName());
        // Building the dialer from the started Intent means it reads the preferences the tap just
        // wrote.
        return Robolectric.buildActivity(DialActivity.class, next).setup().get();
    }

    @Test
    public void keypadStyleTapGivesTheDialerItsSelectors() {
        // Cell 6 of 10 maps to style 7 on every key, the call key included.
        DialActivity dialer = tapCell(ButtonActivity.class, R.id.btn, 10, 6);
        assertEquals(R.drawable.key_7_selector, DialActivityTest.backgroundId(dialer.digit9Button));
        assertEquals(R.drawable.key_7_selector, DialActivityTest.backgroundId(dialer.hashButton));
        assertEquals(R.drawable.call_7_selector, DialActivityTest.backgroundId(dialer.callButton));
    }

    @Test
    public void backgroundTapGivesTheDialerThatBackground() {
        // Cell 13 of 20 shows t7, so grid order and drawable names differ.
        DialActivity dialer = tapCell(DefaultBGActivity.class, R.id.recycler, 20, 13);
        assertEquals(R.drawable.t7, DialActivityTest.backgroundId(dialer.backgroundLayout));
    }
}
