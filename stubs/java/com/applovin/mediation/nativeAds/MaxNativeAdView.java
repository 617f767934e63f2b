// Stand-in for AppLovin MAX's MaxNativeAdView: the (empty) template view of one native ad, built by
// MaxNativeAdLoader for each fill; the app places it.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {
    MaxNativeAdView(Context context) {
        super(context);
    }
}
