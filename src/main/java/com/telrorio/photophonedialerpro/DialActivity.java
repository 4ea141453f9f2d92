/*
 * Turns a grid of on-screen keys into a phone number and places a call with it, styled by saved
 * preferences. onCreate finds the views, reads the background choice, the keypad skin index and
 * the sound flag from shared preferences, and then gives each key a listener. Each listener adds
 * its character to a non-editable field and, when the shared sound flag is set, plays a click. The
 * call key saves the trimmed number through PreferenceHelper and reads it back to build a tel:
 * URI. A native banner ad loads at start, and a back press waits on an interstitial ad whose
 * dismissal or failure opens StartActivity and finishes this screen.
 */
package com.telrorio.photophonedialerpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.telrorio.photophonedialerpro.utils.PreferenceHelper;

/**
 * The preference-backed fields (backgroundIndex, buttonStyle, soundEnabled, backgroundPath) are
 * filled only from onCreate, so settings saved elsewhere take effect here only when the activity
 * is created again.
 */
public class DialActivity extends AppCompatActivity {

    /**
     * Tag for the interstitial log lines, taken from the class's simple name, so it reads
     * "DialActivity".
     */
    private final String logTag = DialActivity.class.getSimpleName();
    /**
     * Null until the first back press. Each later call to loadInterstitialAd destroys the held
     * instance before replacing it, and onDestroy destroys whichever one is left.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created and loaded in loadNativeBannerAd, called from onCreate, and destroyed in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Receives the rendered banner view in onAdLoaded.
     */
    private LinearLayout nativeAdContainer;

    Button callButton;
    Button digit0Button;
    Button digit1Button;
    Button digit2Button;
    Button digit3Button;
    Button digit4Button;
    Button digit5Button;
    Button digit6Button;
    Button digit7Button;
    Button digit8Button;
    Button digit9Button;
    Button hashButton;
    /**
     * Gets text only from the key listeners and the clear button, and its text is the number the
     * call button dials.
     */
    EditText digitsInput;
    Button clearButton;
    Button starButton;
    /**
     * Used only by the call button, which saves the number under "number" and reads it back.
     */
    public PreferenceHelper preferenceHelper;
    LinearLayout backgroundLayout;
    MediaPlayer clickSound;
    /**
     * Index into DefaultBGActivity.backgroundIcons, read from "value_bg" with 0 as the default.
     */
    int backgroundIndex;
    /**
     * Skin index read from "value_btn". The values 0 through 9 pick the drawables numbered 1
     * through 10, and any other value leaves the buttons with the backgrounds from the layout.
     */
    int buttonStyle;
    /**
     * Static, so one value is shared by every instance of this activity and outlives it. The key
     * listeners test it on each click, not when they are set up.
     */
    static boolean soundEnabled;
    /**
     * File path of the gallery image, read from "path" and empty when unset.
     */
    String backgroundPath;

    /**
     * Placeholder views shown until the native banner loads, at which point onAdLoaded hides both.
     */
    TextView adLoadingText;
    ProgressBar adProgressBar;

    /**
     * Screen opened once the interstitial flow ends, whether the ad was dismissed or failed.
     */
    private Intent nextIntent;
    /**
     * Built once in onCreate and reused by every back press, and dismissed only from the
     * interstitial callbacks.
     */
    private ProgressDialog loadingDialog;

    // Shows an interstitial before returning to the start screen
    @Override
    public void onBackPressed() {
        // The dialog stays up until the interstitial callbacks dismiss it. Leaving this screen
        // happens only in onInterstitialDismissed or onError, not here. Each back press destroys the
        // previous InterstitialAd, then builds and loads a new one.
        loadingDialog.show();
        // Assigned before the ad load starts, so onInterstitialDismissed and onError, which both
        // start this intent, never see it unset.
        nextIntent = new Intent(getApplicationContext(), StartActivity.class);
        loadInterstitialAd();
    }

    /**
     * Runs the superclass back handling directly and skips the override above, so no dialog,
     * interstitial or StartActivity intent is involved.
     */
    public void backbtn(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Still null if back was never pressed during this activity's life.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        nativeBannerAd.destroy();
        // MediaPlayer.create returns null when it cannot build a player, so the release is
        // guarded.
        if (clickSound != null) {
            clickSound.release();
        }
        // The superclass teardown runs last, after this activity has released its ads and player.
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dial);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Ads Loading Please Wait....");

        // Found before loadNativeBannerAd runs, because its onAdLoaded callback hides these two
        // views.
        adProgressBar = findViewById(R.id.progreesBar2);
        adLoadingText = findViewById(R.id.text_ads2);

        loadNativeBannerAd();

        preferenceHelper = new PreferenceHelper(this);
        digitsInput = findViewById(R.id.textDigit);
        // TYPE_NULL keeps the soft keyboard from opening, so text comes only from the
        // on-screen keys and the clear button.
        digitsInput.setInputType(InputType.TYPE_NULL);

        digit0Button = findViewById(R.id.btn0);
        digit1Button = findViewById(R.id.btn1);
        digit2Button = findViewById(R.id.btn2);
        digit3Button = findViewById(R.id.btn3);
        digit4Button = findViewById(R.id.btn4);
        digit5Button = findViewById(R.id.btn5);
        digit6Button = findViewById(R.id.btn6);
        digit7Button = findViewById(R.id.btn7);
        digit8Button = findViewById(R.id.btn8);
        digit9Button = findViewById(R.id.btn9);
        starButton = findViewById(R.id.btnStar);
        hashButton = findViewById(R.id.btnHash);
        clearButton = findViewById(R.id.btnClear);
        callButton = findViewById(R.id.btnCall);

        // Must be found before loadSavedBackground, which sets this layout's background.
        backgroundLayout = findViewById(R.id.lin2);

        // One player serves all twelve character keys, and each click calls start() on this same
        // clip.
        clickSound = MediaPlayer.create(DialActivity.this, R.raw.buttonclick);

        // Order matters: loadButtonStyle must run before the skin chain below reads buttonStyle,
        // and loadSoundSwitch only needs to run before the first click.
        loadSavedBackground();
        loadButtonStyle();
        loadSoundSwitch();

        // Removes only the last character, and does nothing on an empty field. For example, "123"
        // has length 3, so the range 2 to 3 is deleted and "12" remains. Unlike the character
        // keys, it plays no click.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int digitLength = digitsInput.getText().length();
                if (digitLength > 0) {
                    digitsInput.getText().delete(digitLength - 1, digitLength);
                }
            }
        });

        // Every character key follows these same two steps: append one character to the end of the
        // field, then play the click if soundEnabled holds at that moment.
        digit0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("0");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("1");

                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("2");

                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("3");

                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("4");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("5");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("6");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("7");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("8");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        digit9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("9");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        hashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The # and * keys are appended like digits and go into the dialed number as they
                // are.
                digitsInput.append("#");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        starButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                digitsInput.append("*");
                if (soundEnabled) {
                    clickSound.start();
                }
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_CALL asks the system to place the call directly instead of opening a
                // dialer for the user to confirm.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number passes through preferences: the trimmed text is stored under "number"
                // and then read back on the next line to build the URI, which also keeps the last
                // dialed number saved.
                preferenceHelper.putString("number", digitsInput.getText().toString().trim());
                callIntent.setData(Uri.parse("tel:" + preferenceHelper.getString("number")));
                startActivity(callIntent);

            }
        });

        // Apply the selected keypad skin
        if (buttonStyle == 0) {
            // Each branch gives the twelve character keys one shared key selector and the call
            // button the matching call selector. Style n uses the drawables numbered n + 1, so
            // buttonStyle 4 picks key_5_selector and call_5_selector. The clear button is never
            // restyled.
            digit1Button.setBackgroundResource(R.drawable.key_1_selector);
            digit2Button.setBackgroundResource(R.drawable.key_1_selector);
            digit3Button.setBackgroundResource(R.drawable.key_1_selector);
            digit4Button.setBackgroundResource(R.drawable.key_1_selector);
            digit5Button.setBackgroundResource(R.drawable.key_1_selector);
            digit6Button.setBackgroundResource(R.drawable.key_1_selector);
            digit7Button.setBackgroundResource(R.drawable.key_1_selector);
            digit8Button.setBackgroundResource(R.drawable.key_1_selector);
            digit9Button.setBackgroundResource(R.drawable.key_1_selector);
            digit0Button.setBackgroundResource(R.drawable.key_1_selector);
            hashButton.setBackgroundResource(R.drawable.key_1_selector);
            starButton.setBackgroundResource(R.drawable.key_1_selector);
            callButton.setBackgroundResource(R.drawable.call_1_selector);
        } else if (buttonStyle == 1) {
            digit1Button.setBackgroundResource(R.drawable.key_2_selector);
            digit2Button.setBackgroundResource(R.drawable.key_2_selector);
            digit3Button.setBackgroundResource(R.drawable.key_2_selector);
            digit4Button.setBackgroundResource(R.drawable.key_2_selector);
            digit5Button.setBackgroundResource(R.drawable.key_2_selector);
            digit6Button.setBackgroundResource(R.drawable.key_2_selector);
            digit7Button.setBackgroundResource(R.drawable.key_2_selector);
            digit8Button.setBackgroundResource(R.drawable.key_2_selector);
            digit9Button.setBackgroundResource(R.drawable.key_2_selector);
            digit0Button.setBackgroundResource(R.drawable.key_2_selector);
            hashButton.setBackgroundResource(R.drawable.key_2_selector);
            starButton.setBackgroundResource(R.drawable.key_2_selector);
            callButton.setBackgroundResource(R.drawable.call_2_selector);
        } else if (buttonStyle == 2) {
            digit1Button.setBackgroundResource(R.drawable.key_3_selector);
            digit2Button.setBackgroundResource(R.drawable.key_3_selector);
            digit3Button.setBackgroundResource(R.drawable.key_3_selector);
            digit4Button.setBackgroundResource(R.drawable.key_3_selector);
            digit5Button.setBackgroundResource(R.drawable.key_3_selector);
            digit6Button.setBackgroundResource(R.drawable.key_3_selector);
            digit7Button.setBackgroundResource(R.drawable.key_3_selector);
            digit8Button.setBackgroundResource(R.drawable.key_3_selector);
            digit9Button.setBackgroundResource(R.drawable.key_3_selector);
            digit0Button.setBackgroundResource(R.drawable.key_3_selector);
            hashButton.setBackgroundResource(R.drawable.key_3_selector);
            starButton.setBackgroundResource(R.drawable.key_3_selector);
            callButton.setBackgroundResource(R.drawable.call_3_selector);
        } else if (buttonStyle == 3) {
            digit1Button.setBackgroundResource(R.drawable.key_4_selector);
            digit2Button.setBackgroundResource(R.drawable.key_4_selector);
            digit3Button.setBackgroundResource(R.drawable.key_4_selector);
            digit4Button.setBackgroundResource(R.drawable.key_4_selector);
            digit5Button.setBackgroundResource(R.drawable.key_4_selector);
            digit6Button.setBackgroundResource(R.drawable.key_4_selector);
            digit7Button.setBackgroundResource(R.drawable.key_4_selector);
            digit8Button.setBackgroundResource(R.drawable.key_4_selector);
            digit9Button.setBackgroundResource(R.drawable.key_4_selector);
            digit0Button.setBackgroundResource(R.drawable.key_4_selector);
            hashButton.setBackgroundResource(R.drawable.key_4_selector);
            starButton.setBackgroundResource(R.drawable.key_4_selector);
            callButton.setBackgroundResource(R.drawable.call_4_selector);
        } else if (buttonStyle == 4) {
            digit1Button.setBackgroundResource(R.drawable.key_5_selector);
            digit2Button.setBackgroundResource(R.drawable.key_5_selector);
            digit3Button.setBackgroundResource(R.drawable.key_5_selector);
            digit4Button.setBackgroundResource(R.drawable.key_5_selector);
            digit5Button.setBackgroundResource(R.drawable.key_5_selector);
            digit6Button.setBackgroundResource(R.drawable.key_5_selector);
            digit7Button.setBackgroundResource(R.drawable.key_5_selector);
            digit8Button.setBackgroundResource(R.drawable.key_5_selector);
            digit9Button.setBackgroundResource(R.drawable.key_5_selector);
            digit0Button.setBackgroundResource(R.drawable.key_5_selector);
            hashButton.setBackgroundResource(R.drawable.key_5_selector);
            starButton.setBackgroundResource(R.drawable.key_5_selector);
            callButton.setBackgroundResource(R.drawable.call_5_selector);
        } else if (buttonStyle == 5) {
            digit1Button.setBackgroundResource(R.drawable.key_6_selector);
            digit2Button.setBackgroundResource(R.drawable.key_6_selector);
            digit3Button.setBackgroundResource(R.drawable.key_6_selector);
            digit4Button.setBackgroundResource(R.drawable.key_6_selector);
            digit5Button.setBackgroundResource(R.drawable.key_6_selector);
            digit6Button.setBackgroundResource(R.drawable.key_6_selector);
            digit7Button.setBackgroundResource(R.drawable.key_6_selector);
            digit8Button.setBackgroundResource(R.drawable.key_6_selector);
            digit9Button.setBackgroundResource(R.drawable.key_6_selector);
            digit0Button.setBackgroundResource(R.drawable.key_6_selector);
            hashButton.setBackgroundResource(R.drawable.key_6_selector);
            starButton.setBackgroundResource(R.drawable.key_6_selector);
            callButton.setBackgroundResource(R.drawable.call_6_selector);
        } else if (buttonStyle == 6) {
            digit1Button.setBackgroundResource(R.drawable.key_7_selector);
            digit2Button.setBackgroundResource(R.drawable.key_7_selector);
            digit3Button.setBackgroundResource(R.drawable.key_7_selector);
            digit4Button.setBackgroundResource(R.drawable.key_7_selector);
            digit5Button.setBackgroundResource(R.drawable.key_7_selector);
            digit6Button.setBackgroundResource(R.drawable.key_7_selector);
            digit7Button.setBackgroundResource(R.drawable.key_7_selector);
            digit8Button.setBackgroundResource(R.drawable.key_7_selector);
            digit9Button.setBackgroundResource(R.drawable.key_7_selector);
            digit0Button.setBackgroundResource(R.drawable.key_7_selector);
            hashButton.setBackgroundResource(R.drawable.key_7_selector);
            starButton.setBackgroundResource(R.drawable.key_7_selector);
            callButton.setBackgroundResource(R.drawable.call_7_selector);
        } else if (buttonStyle == 7) {
            digit1Button.setBackgroundResource(R.drawable.key_8_selector);
            digit2Button.setBackgroundResource(R.drawable.key_8_selector);
            digit3Button.setBackgroundResource(R.drawable.key_8_selector);
            digit4Button.setBackgroundResource(R.drawable.key_8_selector);
            digit5Button.setBackgroundResource(R.drawable.key_8_selector);
            digit6Button.setBackgroundResource(R.drawable.key_8_selector);
            digit7Button.setBackgroundResource(R.drawable.key_8_selector);
            digit8Button.setBackgroundResource(R.drawable.key_8_selector);
            digit9Button.setBackgroundResource(R.drawable.key_8_selector);
            digit0Button.setBackgroundResource(R.drawable.key_8_selector);
            hashButton.setBackgroundResource(R.drawable.key_8_selector);
            starButton.setBackgroundResource(R.drawable.key_8_selector);
            callButton.setBackgroundResource(R.drawable.call_8_selector);
        } else if (buttonStyle == 8) {
            digit1Button.setBackgroundResource(R.drawable.key_9_selector);
            digit2Button.setBackgroundResource(R.drawable.key_9_selector);
            digit3Button.setBackgroundResource(R.drawable.key_9_selector);
            digit4Button.setBackgroundResource(R.drawable.key_9_selector);
            digit5Button.setBackgroundResource(R.drawable.key_9_selector);
            digit6Button.setBackgroundResource(R.drawable.key_9_selector);
            digit7Button.setBackgroundResource(R.drawable.key_9_selector);
            digit8Button.setBackgroundResource(R.drawable.key_9_selector);
            digit9Button.setBackgroundResource(R.drawable.key_9_selector);
            digit0Button.setBackgroundResource(R.drawable.key_9_selector);
            hashButton.setBackgroundResource(R.drawable.key_9_selector);
            starButton.setBackgroundResource(R.drawable.key_9_selector);
            callButton.setBackgroundResource(R.drawable.call_9_selector);
        } else if (buttonStyle == 9) {
            digit1Button.setBackgroundResource(R.drawable.key_10_selector);
            digit2Button.setBackgroundResource(R.drawable.key_10_selector);
            digit3Button.setBackgroundResource(R.drawable.key_10_selector);
            digit4Button.setBackgroundResource(R.drawable.key_10_selector);
            digit5Button.setBackgroundResource(R.drawable.key_10_selector);
            digit6Button.setBackgroundResource(R.drawable.key_10_selector);
            digit7Button.setBackgroundResource(R.drawable.key_10_selector);
            digit8Button.setBackgroundResource(R.drawable.key_10_selector);
            digit9Button.setBackgroundResource(R.drawable.key_10_selector);
            digit0Button.setBackgroundResource(R.drawable.key_10_selector);
            hashButton.setBackgroundResource(R.drawable.key_10_selector);
            starButton.setBackgroundResource(R.drawable.key_10_selector);
            callButton.setBackgroundResource(R.drawable.call_10_selector);
        }

    }

    /**
     * Creates the banner from R.string.native_banner_id, finds its container, attaches the
     * listener and starts the load. Rendering happens later, in onAdLoaded.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.native_banner_id));
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_sipguide1);

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Errors are not handled, so on a failed load the progress bar and loading text stay
            // visible.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Styles the rendered banner with a gray background, white title and button, light
                // gray description and black button text.
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.GRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.LTGRAY)
                        .setButtonColor(Color.WHITE)
                        .setButtonTextColor(Color.BLACK);

                // Renders the banner in the HEIGHT_100 template using these attributes, then adds
                // it to the container and hides the placeholder views.
                View adView = NativeBannerAdView.render(DialActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                nativeAdContainer.addView(adView);
                adProgressBar.setVisibility(View.GONE);
                adLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // The outcome of the load arrives through the listener set above.
        nativeBannerAd.loadAd();
    }

    /**
     * Used when "type" is "background". It applies a bundled drawable chosen by the stored index,
     * which must lie within the bounds of backgroundIcons.
     */
    private void loadBackgroundResource() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        backgroundIndex = sharedPreferences.getInt("value_bg", 0);
        // For example, a stored value_bg of 2 sets backgroundIcons[2] as this layout's background.
        backgroundLayout.setBackgroundResource(DefaultBGActivity.backgroundIcons[backgroundIndex]);
    }

    /**
     * Decodes the image at the stored gallery path, halved in size as long as it still covers the
     * screen. An unset path falls back to "".
     */
    private void loadBackgroundFromGallery() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        backgroundPath = sharedPreferences.getString("path", "");
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into outWidth and outHeight, without loading
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(backgroundPath, options);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        options.inSampleSize = 1;
        // Doubles the sample size only while both halved sides still cover the screen. For a
        // 4320x7680 image on a 1080x1920 screen: at 1, the halves 2160 and 3840 fit, so it becomes
        // 2. At 2, 1080 and 1920 fit, so it becomes 4. At 4, 540 is below 1080, so it stops at 4,
        // and the image decodes at 1080x1920.
        while (options.outWidth / (options.inSampleSize * 2) >= screen.widthPixels
                && options.outHeight / (options.inSampleSize * 2) >= screen.heightPixels) {
            options.inSampleSize *= 2;
        }
        // The second pass decodes the pixels, with each side divided by the chosen inSampleSize.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(backgroundPath, options);
        backgroundLayout.setBackground(new BitmapDrawable(bitmap));
    }

    /**
     * Only stores the index; the skin itself is applied by the if chain at the end of onCreate.
     */
    private void loadButtonStyle() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        buttonStyle = sharedPreferences.getInt("value_btn", 0);
    }

    /**
     * Reads from the "SharedPref" file, not the "sharedPrefs" file the other loaders use. The
     * sound is off when "value_switch" is unset.
     */
    private void loadSoundSwitch() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("SharedPref", MODE_PRIVATE);
        soundEnabled = sharedPreferences.getBoolean("value_switch", false);
    }

    /**
     * Each call destroys any earlier interstitial, then builds a new one from
     * R.string.interstitial_id_2, sets the listener and loads it.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_id_2));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The guard keeps dismiss from acting on a dialog that is no longer showing.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Opens StartActivity and finishes this screen, so this dialer is not left on the
                // back stack.
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load ends the same way as a dismissal, so the loading dialog is closed
                // and the user still moves on to StartActivity.
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // The ad is shown as soon as it loads, with no user action needed, and the loading
                // dialog stays behind it until the ad is dismissed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }
        };

        // The listener is attached before loadAd, so every callback from this load reaches it.
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Chooses the background source from the "type" key in "sharedPrefs".
     */
    private void loadSavedBackground() {
        SharedPreferences sharedPreferences = getSharedPreferences("sharedPrefs", MODE_PRIVATE);
        String type = sharedPreferences.getString("type", "");

        // Only "background" and "gallery" are acted on. Any other value, including the unset
        // default "", leaves the layout's own background.
        if (type.equals("background")) {
            loadBackgroundResource();
            // Each branch logs the type string under its own tag.
            Log.e("Trace Default", type);
        } else if (type.equals("gallery")) {
            loadBackgroundFromGallery();
            Log.e("Trace Gallery", type);
        }
    }
}
