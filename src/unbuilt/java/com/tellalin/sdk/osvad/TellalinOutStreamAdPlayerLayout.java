/*
 * Hosts an AdPlayerFragment in this layout and drives its playback from the layout's visibility on
 * screen. On the first attach the fragment is added through the activity's fragment manager with
 * this view's id as its container, so the context must be an Activity. Once setScrollListener
 * registers the listener, each scroll starts playback the first time the player is visible, pauses
 * it when it leaves the screen in state 1, and resumes it in state 2 only if a scroll made the
 * pause. Detaching from a parent that is not an AdapterView removes the fragment, releases the
 * player and hides the layout.
 */
package com.tellalin.sdk.osvad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.userinterface.view.player.AdPlayerFragment;

@Keep
public class TellalinOutStreamAdPlayerLayout extends RelativeLayout {

    private Context context;
    private AdPlayerFragment player;
    /**
     * Set only when a scroll pauses playback, and cleared on start or on a scroll-driven resume,
     * so pausePlayer never marks a pause as one that scrolling may resume.
     */
    public boolean isPausedDuetoScroll = false;
    /**
     * Kept in a field so destroyPlayer removes the same listener instance that setScrollListener
     * added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

        @Override
        public void onScrollChanged() {
            changePlayerState();
        }
    };

    /**
     * Stops a second fragment add when the view is attached to a window again.
     */
    private boolean isAttached = false;

    public TellalinOutStreamAdPlayerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public TellalinOutStreamAdPlayerLayout(@NonNull Context context, AdPlayerFragment player) {
        super(context);
        this.context = context;
        this.player = player;
    }

    // Starts, resumes or pauses playback depending on whether the player is visible after a scroll.
    private void changePlayerState() {
        if (player != null && player.getPlayerView() != null) {
            boolean val = player.isVisibleOnScreen();
            if (val) {
                // hasStarted is set before startPlayback, so later scrolls take the resume and
                // pause branches instead of starting again.
                if (!player.hasStarted) {
                    player.hasStarted = true;
                    isPausedDuetoScroll = false;
                    player.startPlayback();
                } else {
                    if (player.getPlaybackState() == 2 && isPausedDuetoScroll) {
                        player.resumePlayback();
                        isPausedDuetoScroll = false;
                    }
                }
            } else {
                if (player.getPlaybackState() == 1) {
                    player.pausePlayback();
                    isPausedDuetoScroll = true;
                }
            }
        }
    }

    /**
     * If the fragment removal throws IllegalStateException it is only logged, and the player is
     * still released and the scroll listener removed.
     */
    public void destroyPlayer() {
        if (player != null) {
            try {
                ((Activity) context).getFragmentManager().beginTransaction().remove(player).commit();
            } catch (IllegalStateException e) {
                Logger.printStackTrace("User exit app : Activity has been destroyed", e);
            }
            player.release(true);
        }
        this.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        this.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a player (the single-argument constructor) there is no fragment to add.
        if (!isAttached && player != null) {
            isAttached = true;
            ((Activity) context).getFragmentManager().beginTransaction().add(getId(), player).commit();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Views inside an AdapterView are detached while recycling, so the player is kept there.
        if (getParent() != null && !(getParent() instanceof AdapterView)) {
            destroyPlayer();
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pausePlayback();
        }
    }

    public void resumePlayer() {
        if (player != null) {
            player.resumePlayback();
        }
    }

    public void setScrollListener() {
        this.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

}
