/*
 * Packs four captured objects and a kind tag into one two-argument function, so a single class can
 * serve as several different callbacks. invoke casts the stored fields to the types its kind
 * expects: kinds 0 and 1 pass them with both call arguments to static methods of
 * MolocoMediationAdapter and return that result, while kind 2, kind 3 and every other value pass
 * them with the first argument, read as a ComposerHandle, to render calls and return Unit. The
 * constructor used decides the kind and which field holds which object.
 */
package unnamed;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxNativeAdAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.moloco.sdk.publisher.Banner;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.NativeAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MolocoAdapterCallback implements Function2 {
    /**
     * kind picks the invoke branch; any value other than 0 to 3 takes the default branch.
     */
    public final byte kind;
    public final Object owner;
    /**
     * owner, detail, listener and parameters are untyped slots whose meaning depends on kind; a
     * mismatch between kind and stored types shows up as a ClassCastException inside invoke.
     */
    public final Object detail;
    public final Object listener;
    public final Object parameters;

    public MolocoAdapterCallback(MolocoMediationAdapter adapter, MaxAdFormat adFormat,
            MaxAdViewAdapterListener adViewListener, MaxAdapterResponseParameters responseParameters) {
        kind = 0;
        this.owner = adapter;
        this.detail = adFormat;
        this.listener = adViewListener;
        this.parameters = responseParameters;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        Object parameters = this.parameters;
        Object listener = this.listener;
        Object detail = this.detail;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                // The first argument must be a Banner and the second an AdCreateError, or the
                // casts throw ClassCastException.
                return MolocoMediationAdapter.j((MolocoMediationAdapter) owner, (MaxAdFormat) detail,
                        (MaxAdViewAdapterListener) listener, (MaxAdapterResponseParameters) parameters,
                        (Banner) first, (MolocoAdError.AdCreateError) second);
            case 1:
                return MolocoMediationAdapter.b((MolocoMediationAdapter) owner, (MaxNativeAdAdapterListener) detail,
                        (MaxAdapterResponseParameters) parameters, (Activity) listener, (NativeAd) first,
                        (MolocoAdError.AdCreateError) second);
            case 2:
                {
                    ViewModifier modifier = (ViewModifier) owner;
                    String text = (String) detail;
                    Function0 onClick = (Function0) listener;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0 style = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0) parameters;
                    // This branch and the two after it read only the first argument; the second is
                    // ignored.
                    ComposerHandle composer = (ComposerHandle) first;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.a0.a(modifier, text, onClick, style,
                            composer, 385);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Activity activity = (Activity) owner;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n ad = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.n) detail;
                    Function2 content = (Function2) listener;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u options = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.u) parameters;
                    ComposerHandle composer = (ComposerHandle) first;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.y.i(activity, ad, content, options,
                            composer, 1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s state = (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.s) owner;
                    Function0 firstAction = (Function0) detail;
                    Function0 secondAction = (Function0) listener;
                    ViewModifier modifier = (ViewModifier) parameters;
                    ComposerHandle composer = (ComposerHandle) first;
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.r1.r(state,
                            firstAction, secondAction, modifier, composer, 1);
                    return Unit.INSTANCE;
                }
        }
    }

    public MolocoAdapterCallback(MolocoMediationAdapter adapter, MaxNativeAdAdapterListener nativeAdListener,
            MaxAdapterResponseParameters responseParameters, Activity activity) {
        // Kind 1 stores the Activity in listener and the native ad listener in detail, the reverse
        // of what the field names suggest, which is what the casts in invoke expect.
        kind = 1;
        this.owner = adapter;
        this.detail = nativeAdListener;
        this.parameters = responseParameters;
        this.listener = activity;
    }

    /**
     * Used for the render kinds: kind is taken as given and changed is not stored; for kind 2
     * listener must be a Function0 and for kind 3 a Function2, or invoke fails on the cast.
     */
    public MolocoAdapterCallback(Object owner, Object detail, CallbackFunction listener, Object parameters,
            int changed, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.detail = detail;
        this.listener = listener;
        this.parameters = parameters;
    }
}
