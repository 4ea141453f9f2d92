/*
 * Shows a two-column grid of twenty background images, with ads from the com.facebook.ads SDK
 * around it. onCreate looks up the views, starts a native banner ad and a standard banner ad, then
 * fills items and passes them to BackgroundAdapter. Pressing back raises a progress dialog, stores
 * a StartActivity intent in nextIntent and requests an interstitial. Whether that ad is dismissed
 * or fails to load, the stored intent is started and this activity finishes. onDestroy destroys
 * the ad objects before the superclass teardown.
 */
package com.telrorio.photophonedialerpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.telrorio.photophonedialerpro.adapter.BackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

public class DefaultBGActivity extends AppCompatActivity {
    /**
     * Log tag, derived from the simple class name.
     */
    private final String tag = DefaultBGActivity.class.getSimpleName();
    /**
     * Lists the same twenty background drawables, in the same order, that populateItems wraps in
     * BackgroundItem objects; it is static, so it is shared by every instance of the class.
     */
    static Integer[] backgroundIcons  = {R.drawable.tt1, R.drawable.tt2, R.drawable.tt4,
            R.drawable.tt5,R.drawable.tt6,R.drawable.tt7,R.drawable.tt8,R.drawable.tt9,R.drawable.t1,R.drawable.t2,R.drawable.t4,R.drawable.t5, R.drawable.t6,
            R.drawable.t7,R.drawable.t8,R.drawable.t9,R.drawable.t10,R.drawable.t11,R.drawable.t12,R.drawable.t13};

    /**
     * Stays null until the first back press; each back press destroys the previous instance and
     * stores a new one.
     */
    private InterstitialAd interstitialAd;
    List<BackgroundItem> items;
    BackgroundAdapter backgroundAdapter;
    RecyclerView recyclerView;
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdContainer;
    ProgressBar progressBar;
    TextView adsLoadingText;
    private AdView adView;
    private ProgressDialog progressDialog;
    /**
     * Read by the interstitial callbacks to decide where to go next; onBackPressed must set it
     * before loadInterstitialAd runs.
     */
    private Intent nextIntent;

    /**
     * Requests a native banner ad; only a successful load renders it into the container and hides
     * the loading spinner and text. The error callback is empty, so a failed load leaves the
     * spinner and text visible.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this,getString(R.string.native_banner_id));
        nativeAdContainer = findViewById(R.id.native_banner_ad_container_sipguide1);
        // Set a listener to get notified on changes or when the native ad is loaded.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                NativeAdViewAttributes viewAttributes =
                        new NativeAdViewAttributes()
                                .setBackgroundColor(Color.GRAY)
                                .setTitleTextColor(Color.WHITE)
                                .setDescriptionTextColor(Color.LTGRAY)
                                .setButtonColor(Color.WHITE)
                                .setButtonTextColor(Color.BLACK);

                // The local adView hides the AdView field of the same name; the field keeps the
                // standard banner, and this view holds the rendered native ad.
                View adView =
                        NativeBannerAdView.render(
                                DefaultBGActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100, viewAttributes);
                nativeAdContainer.addView(adView);
                // Relies on onCreate having assigned progressBar and adsLoadingText before calling
                // loadNativeBannerAd.
                progressBar.setVisibility(View.GONE);
                adsLoadingText.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Adds twenty BackgroundItem entries, one per drawable, in grid order; items must be created
     * first, as onCreate does just before calling this.
     */
    private void populateItems() {

        items.add(new BackgroundItem(R.drawable.tt1));
        items.add(new BackgroundItem(R.drawable.tt2));
        items.add(new BackgroundItem(R.drawable.tt4));
        items.add(new BackgroundItem(R.drawable.tt5));
        items.add(new BackgroundItem(R.drawable.tt6));
        items.add(new BackgroundItem(R.drawable.tt7));
        items.add(new BackgroundItem(R.drawable.tt8));
        items.add(new BackgroundItem(R.drawable.tt9));
        items.add(new BackgroundItem(R.drawable.t1));
        items.add(new BackgroundItem(R.drawable.t2));
        items.add(new BackgroundItem(R.drawable.t4));
        items.add(new BackgroundItem(R.drawable.t5));
        items.add(new BackgroundItem(R.drawable.t6));
        items.add(new BackgroundItem(R.drawable.t7));
        items.add(new BackgroundItem(R.drawable.t8));
        items.add(new BackgroundItem(R.drawable.t9));
        items.add(new BackgroundItem(R.drawable.t10));
        items.add(new BackgroundItem(R.drawable.t11));
        items.add(new BackgroundItem(R.drawable.t12));
        items.add(new BackgroundItem(R.drawable.t13));

    }

    /**
     * Builds a 50-high banner and places it in banner_container before loading, so the view is
     * already in the layout when the ad arrives.
     */
    private void loadBannerAd() {
        adView = new AdView(this,getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Create an ad listener to get notified when the ad is loaded.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A banner failure is reported to the user as a long toast carrying the SDK's
                // error message; a success needs no action here.
                Toast.makeText(getApplicationContext(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.setAdListener(adListener);
        adView.loadAd();
    }

    /**
     * Each call destroys the previous InterstitialAd, builds a new one and replaces the field. Both
     * the dismiss and error paths leave through nextIntent, so it must be set before this runs.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this,getString(R.string.interstitial_id_2));
// Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The isShowing check keeps an already-closed dialog from being dismissed again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Leaves for StartActivity and finishes, so pressing back there does not return to
                // this screen.
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
                // A failed load exits the same way as a dismissed ad, so back still works when no
                // ad can be shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                startActivity(nextIntent);
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
                // Shows the interstitial as soon as it has loaded, on top of the progress dialog
                // raised by onBackPressed.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
                Log.d(tag, "Interstitial ad impression logged!");
            }

        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }
    /**
     * Goes straight to the superclass back handling, bypassing the interstitial flow in
     * onBackPressed. The View parameter matches the signature Android requires for an
     * android:onClick handler.
     */
    public void defBack(View view) {
        super.onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // The dialog must be up and nextIntent set before the request, because either ad callback
        // dismisses the dialog and starts nextIntent.
        progressDialog.show();
        nextIntent = new Intent(getApplicationContext(), StartActivity.class);
        loadInterstitialAd();
    }
    @Override
    protected void onDestroy() {
        // The null check is needed because the interstitial exists only after a back press; the
        // banner and native ad were created in onCreate, so they are destroyed unconditionally.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        adView.destroy();
        nativeBannerAd.destroy();
        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_bg);

        // Built once here; onBackPressed shows it and the interstitial callbacks close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads Loading Please Wait....");

        progressBar = findViewById(R.id.progreesBar2);
        adsLoadingText = findViewById(R.id.text_ads2);
        loadNativeBannerAd();
        loadBannerAd();

        items = new ArrayList<>();
        populateItems();
        recyclerView = findViewById(R.id.recycler);
        // Two columns, so the twenty items fill ten rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        backgroundAdapter = new BackgroundAdapter(this,items);
        recyclerView.setAdapter(backgroundAdapter);
    }
}
