/*
 * Drives DialActivity through Robolectric, reading its package-visible views directly. It covers
 * typing and deleting digits, the call key, and how the keypad style and background stored in
 * "sharedPrefs" are applied when the dialer opens. Each test writes its preferences with commit
 * before openDialer, since the dialer reads them while it is set up. backgroundId turns a view's
 * background back into the drawable id it was made from, so style checks compare resource ids, not
 * pixels.
 */
package com.telrorio.photophonedialerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.telrorio.photophonedialerpro.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class DialActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    static DialActivity openDialer() {
        return Robolectric.buildActivity(DialActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DialActivity.class)).setup().get();
    }

    static int backgroundId(View view) {
        // Only meaningful for backgrounds loaded from a resource id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void keysTypeTheNumberAndClearRemovesTheLastCharacter() {
        DialActivity dialer = openDialer();
        // Input type 0 equals InputType.TYPE_NULL; in this test, digits reach the field only
        // through the key buttons.
        assertEquals(0, dialer.digitsInput.getInputType());
        for (Button key : new Button[] {dialer.digit1Button, dialer.digit2Button, dialer.digit3Button,
                dialer.digit4Button, dialer.digit5Button, dialer.digit6Button, dialer.digit7Button,
                dialer.digit8Button, dialer.digit9Button, dialer.digit0Button, dialer.starButton,
                dialer.hashButton}) {
            key.performClick();
        }
        assertEquals("1234567890*#", dialer.digitsInput.getText().toString());

        dialer.clearButton.performClick();
        assertEquals("1234567890*", dialer.digitsInput.getText().toString());
        // A one-character text cleared twice checks that clear on an already empty field leaves it
        // empty rather than failing.
        dialer.digitsInput.setText("7");
        dialer.clearButton.performClick();
        dialer.clearButton.performClick();
        assertEquals("", dialer.digitsInput.getText().toString());
    }

    @Test
    public void callKeySavesTheTrimmedNumberAndCallsIt() {
        DialActivity dialer = openDialer();
        // The spaces around the number show that both the call URI and the saved number are
        // trimmed.
        dialer.digitsInput.setText(" 5551234 ");
        dialer.callButton.performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:5551234", call.getDataString());
        assertEquals("5551234", new PreferenceHelper(context).getString("number"));

        // An empty field still starts ACTION_CALL, with the bare URI "tel:".
        dialer.digitsInput.setText("");
        dialer.callButton.performClick();
        assertEquals("tel:", shadowOf(dialer).getNextStartedActivity().getDataString());
    }

    @Test
    public void appliesTheStoredKeypadStyle() {
        // value_btn 3 selects style 4: index n gives key_(n+1)_selector on the digit, star and
        // hash keys and call_(n+1)_selector on the call key.
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("value_btn", 3).commit();
        DialActivity dialer = openDialer();
        for (Button key : new Button[] {dialer.digit0Button, dialer.digit5Button, dialer.starButton, dialer.hashButton}) {
            assertEquals(R.drawable.key_4_selector, backgroundId(key));
        }
        assertEquals(R.drawable.call_4_selector, backgroundId(dialer.callButton));

        // Index 10 is past the last style; the dialer uses neither a style 10 nor a style 1
        // selector, so an out-of-range index is not wrapped around.
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit().putInt("value_btn", 10).commit();
        dialer = openDialer();
        assertNotEquals(R.drawable.key_10_selector, backgroundId(dialer.digit1Button));
        assertNotEquals(R.drawable.key_1_selector, backgroundId(dialer.digit1Button));
        assertNotEquals(R.drawable.call_10_selector, backgroundId(dialer.callButton));
    }

    @Test
    public void appliesTheStoredBundledBackground() {
        // value_bg 19, the last of the 20 bundled backgrounds, shows t13, so indexes do not follow
        // drawable names.
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("type", "background").putInt("value_bg", 19).commit();
        assertEquals(R.drawable.t13, backgroundId(openDialer().backgroundLayout));
    }

    @Test
    public void decodesALargeGalleryPhotoNoBiggerThanTheScreenNeeds() throws IOException {
        File photo = new File(context.getFilesDir(), "photo.png");
        // A blank 2000 by 1500 PNG, written with java.awt's ImageIO on the JVM.
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "png", photo);
        context.getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE).edit()
                .putString("type", "gallery").putString("path", photo.getPath()).commit();
        Bitmap background = ((BitmapDrawable) openDialer().backgroundLayout.getBackground()).getBitmap();
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        // The decoded bitmap must still cover the screen in both directions.
        assertTrue(background.getWidth() >= screen.widthPixels && background.getHeight() >= screen.heightPixels);
        // It must also be under twice the screen in at least one direction, so it was shrunk as
        // far as covering allows. With a 320 by 470 screen, 1000 by 750 passes, while 500 by 375
        // fails the first check and 2000 by 1500 fails this one.
        assertTrue(background.getWidth() < 2 * screen.widthPixels || background.getHeight() < 2 * screen.heightPixels);
    }
}
