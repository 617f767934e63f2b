/*
 * Forwards a banner and its creation error, together with the FrameLayout fixed at construction,
 * to one of six MolocoSamplesKt functions chosen by the byte id. Ids 0 to 4 each reach a distinct
 * function, and any other id reaches j. Both arguments are cast without checks, so a wrong type
 * throws ClassCastException, while null passes through.
 */
package com.moloco.sdk.publisher;

import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

public final class e implements Function2 {
    public final byte a;
    public final FrameLayout b;

    public e(FrameLayout frameLayout, byte id) {
        this.a = id;
        this.b = frameLayout;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object bannerArg, Object errorArg) {
        byte id = this.a;
        Banner banner = (Banner) bannerArg;
        MolocoAdError.AdCreateError adCreateError = (MolocoAdError.AdCreateError) errorArg;
        FrameLayout frameLayout = this.b;
        switch (id) {
            case 0:
                return MolocoSamplesKt.e(frameLayout, banner, adCreateError);
            case 1:
                return MolocoSamplesKt.b(frameLayout, banner, adCreateError);
            case 2:
                return MolocoSamplesKt.a(frameLayout, banner, adCreateError);
            case 3:
                return MolocoSamplesKt.d(frameLayout, banner, adCreateError);
            case 4:
                return MolocoSamplesKt.g(frameLayout, banner, adCreateError);
            default:
                return MolocoSamplesKt.j(frameLayout, banner, adCreateError);
        }
    }
}
