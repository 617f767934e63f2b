/*
 * Combines a bid token callback that forwards to MolocoSamplesKt.f with an insets listener that
 * pads a view from the window insets.
 */
package com.moloco.sdk.publisher;

import android.view.View;

import unnamed.InsetsListener;
import unnamed.InsetsValues;
import unnamed.WindowInsetsWrapper;

public final class f implements InsetsListener, MolocoBidTokenListener {

    @Override
    public void onBidTokenResult(String bidToken, MolocoAdError.ErrorType errorType) {
        MolocoSamplesKt.f(bidToken, errorType);
    }

    // Pads the view by the insets of type mask 128.
    @Override
    public WindowInsetsWrapper applyWindowInsets(View v, WindowInsetsWrapper insets) {
        InsetsValues padding = insets.impl.getInsets(128);
        // Overwrites all four paddings, replacing any earlier values, and returns the same insets
        // object so they are passed on unchanged.
        v.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        return insets;
    }
}
