/*
 * Starts StartActivity under Robolectric as a fresh install would and follows each launcher action
 * to its result. It covers the screens the launcher opens, the permission request, a gallery pick
 * flowing through onActivityResult into "sharedPrefs" and the dialer background, a cancelled pick,
 * and the key sound switch reaching DialActivity's MediaPlayer. startTheApp runs before each test:
 * it records the permission request made during setup and then empties the started-activity queue,
 * so nextStarted returns only what a test's own clicks start. The gallery test routes media
 * queries to GalleryProvider.
 */
package com.telrorio.photophonedialerpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Runs the launcher as the app starts it; `mvn test -Dtest=StartActivityTest` starts the app. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * The file that StartActivity and the grid adapters write the background choice to; the sound
     * switch uses the separate "SharedPref" file.
     */
    private final SharedPreferences sharedPrefs = application.getSharedPreferences("sharedPrefs", Activity.MODE_PRIVATE);
    private StartActivity start;
    private ShadowActivity.PermissionsRequest permissionsRequest;

    @Before
    public void startTheApp() {
        // The host's part: media info for the click sound, so MediaPlayer.create finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + application.getPackageName()
                + "/" + R.raw.buttonclick), new ShadowMediaPlayer.MediaInfo(100, 0));
        // Media info gives the buttonclick resource a 100 ms duration and no preparation delay, so
        // the dialer's MediaPlayer can prepare it; setup then runs onCreate through onResume, so
        // the permission request is already recorded on the next line.
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        permissionsRequest = shadowOf(start).getLastRequestedPermission();
        // Leaves only activities started after setup in the queue that nextStarted reads.
        shadowOf(start).clearNextStartedActivities();
    }

    /** The host's gallery: every picked image lies at one file path. */
    private static class GalleryProvider extends ContentProvider {
        /**
         * Every query answers one row with this path in the DATA column, whatever the URI,
         * projection or selection.
         */
        private final String path;

        GalleryProvider(String path) {
            this.path = path;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The single column is the one StartActivity.imagePath asks for and reads with
            // getColumnIndexOrThrow.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as ready; the remaining methods answer with
            // fixed values and change nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Intent nextStarted() {
        return shadowOf(start).getNextStartedActivity();
    }

    private DialActivity openDialer(Intent intent) {
        assertEquals(DialActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DialActivity.class, intent).setup().get();
    }

    @Test
    public void opensEachScreenAndAsksForTheCallPermission() {
        start.findViewById(R.id.btnDialer).performClick();
        openDialer(nextStarted());
        start.findViewById(R.id.btnKeypad).performClick();
        assertEquals(ButtonActivity.class.getName(), nextStarted().getComponent().getClassName());
        start.findViewById(R.id.btnBackground).performClick();
        assertEquals(DefaultBGActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertTrue(Arrays.asList(permissionsRequest.requestedPermissions).contains(Manifest.permission.CALL_PHONE));

        // With both permissions granted before launch, onCreate finds nothing missing and requests
        // nothing.
        shadowOf(application).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivity granted = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void galleryPickBecomesTheDialerBackground() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 6 by 9 PNG, small enough that the dialer's decoding keeps it at full size, as the
            // last checks show.
            Bitmap.createBitmap(6, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the media authority, so the content resolver routes the picked URI to
        // GalleryProvider; the id in the URI is never read.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new GalleryProvider(photo.getAbsolutePath()));
        Uri picked = Uri.parse("content://media/external/images/media/7");

        start.findViewById(R.id.btnGallery).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult hands the pick's result to onActivityResult as if the gallery had
        // answered.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals("gallery", sharedPrefs.getString("type", ""));
        assertEquals(photo.getAbsolutePath(), sharedPrefs.getString("path", ""));
        Bitmap shown = ((BitmapDrawable) openDialer(nextStarted()).backgroundLayout.getBackground()).getBitmap();
        assertEquals(6, shown.getWidth());
        assertEquals(9, shown.getHeight());
    }

    @Test
    public void cancelledPickKeepsTheStoredBackground() {
        // Seeds a bundled background so the test can show that the cancel kept it.
        sharedPrefs.edit().putString("type", "background").putInt("value_bg", 2).commit();
        start.findViewById(R.id.btnGallery).performClick();
        // A cancelled result with no data returns before anything is stored or started.
        shadowOf(start).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        assertEquals("background", sharedPrefs.getString("type", ""));
        assertFalse(sharedPrefs.contains("path"));
        assertNull(nextStarted());
    }

    @Test
    public void soundSwitchTurnsTheKeyClickOnAndOff() {
        Switch soundSwitch = start.findViewById(R.id.soundSwitch);
        // A fresh preferences file starts the switch off, so this click turns the sound on.
        soundSwitch.performClick();
        // The dialer reads the switch when it is created, so a new dialer is opened after each
        // change.
        DialActivity dialer = openDialer(new Intent(start, DialActivity.class));
        dialer.digit5Button.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(dialer.clickSound).getState());

        soundSwitch.performClick();
        dialer = openDialer(new Intent(start, DialActivity.class));
        dialer.digit5Button.performClick();
        dialer.clearButton.performClick();
        // Once the sound is off, neither a digit nor the clear key starts the click sound.
        assertFalse(ShadowMediaPlayer.State.STARTED == shadowOf(dialer.clickSound).getState());
        // Reading with a default of true proves that false was actually stored, not merely absent.
        assertFalse(application.getSharedPreferences("SharedPref", Activity.MODE_PRIVATE).getBoolean("value_switch", true));
    }
}
