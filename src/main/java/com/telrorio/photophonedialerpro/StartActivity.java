/*
 * Builds the launcher screen, asks once for the call and storage permissions, and wires each
 * button to start its screen. The gallery button starts a system image pick. Its result comes back
 * through onActivityResult, which turns the picked content URI into a file path with imagePath,
 * stores it and opens the dialer. The key sound switch writes its state into the "SharedPref" file
 * on every change. The background choice goes to "sharedPrefs", a different file whose name
 * differs only by case.
 */
package com.telrorio.photophonedialerpro;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The launcher. Opens the dialer, the keypad styles and the backgrounds, picks a gallery photo as
 * the dialer background and switches the key sound. Every screen's back returns here.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks, so results of other requests are ignored.
     */
    static final int PICK_IMAGE_REQUEST = 1;
    static final int PERMISSIONS_REQUEST = 2;
    static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // DialActivity's call key starts ACTION_CALL, which needs CALL_PHONE, and it decodes the
        // gallery photo from its file path.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // One missing permission requests the whole array in a single dialog, and break
                // stops the loop so only one request is made; with all granted, nothing is asked.
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSIONS_REQUEST);
                break;
            }
        }

        findViewById(R.id.btnDialer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, DialActivity.class));
            }
        });

        findViewById(R.id.btnKeypad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, ButtonActivity.class));
            }
        });

        findViewById(R.id.btnBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, DefaultBGActivity.class));
            }
        });

        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, PICK_IMAGE_REQUEST);
            }
        });

        // The key sound lives in the "SharedPref" file, where DialActivity.loadSoundSwitch reads it.
        final SharedPreferences soundPreferences = getSharedPreferences("SharedPref", MODE_PRIVATE);
        Switch soundSwitch = findViewById(R.id.soundSwitch);
        // An unset key reads as off, so the key sound starts disabled on a fresh install.
        soundSwitch.setChecked(soundPreferences.getBoolean("value_switch", false));
        soundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // apply writes to disk in the background but updates the in-memory value at once,
                // so a dialer opened next sees the new state.
                soundPreferences.edit().putBoolean("value_switch", isChecked).apply();
            }
        });
    }

    /**
     * Stores the picked photo's file path for DialActivity.loadBackgroundFromGallery and opens the
     * dialer. A cancelled pick, or one whose path can't be found, stores nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a URI all return here,
        // leaving the stored background as it was.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = imagePath(data.getData());
        if (path == null) {
            return;
        }
        // Setting type to gallery makes the dialer use the path; value_bg is left in place in the
        // same file.
        getSharedPreferences("sharedPrefs", MODE_PRIVATE).edit()
                .putString("type", "gallery")
                .putString("path", path)
                .apply();
        startActivity(new Intent(this, DialActivity.class));
    }

    /**
     * Asks the content resolver for the picked image's DATA column. A null cursor or an empty
     * result gives null, and a cursor without that column makes getColumnIndexOrThrow throw.
     */
    private String imagePath(Uri imageUri) {
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(imageUri, columns, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(columns[0])) : null;
        } finally {
            // Closing in finally releases the cursor on every path, including that throw.
            cursor.close();
        }
    }
}
