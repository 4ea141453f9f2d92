// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Renders a native banner as a plain row in the attributes' colours. */
public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100(100);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    public static View render(Context context, NativeBannerAd ad, Type type, NativeAdViewAttributes attributes) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(attributes.backgroundColor);
        row.setMinimumHeight(Math.round(type.height * context.getResources().getDisplayMetrics().density));
        // Shows fixed texts and the placement id where the SDK draws the loaded ad's own title,
        // body and button text.
        row.addView(text(context, "Ad", attributes.titleTextColor, 0));
        row.addView(text(context, ad.placementId, attributes.descriptionTextColor, 0));
        row.addView(text(context, "Open", attributes.buttonTextColor, attributes.buttonColor));
        return row;
    }

    private static TextView text(Context context, String text, int textColor, int backgroundColor) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        view.setPadding(16, 16, 16, 16);
        return view;
    }
}
