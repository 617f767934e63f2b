/*
 * Shows one full-size ImageView whose icon follows the stored state, and reports that state to a
 * PlaybackControl on click. setState stores any value but swaps the bitmap from PlayerIconProvider
 * only for 1, 2 and 3, leaving the previous icon for other values. A click never changes the state
 * itself; only setState does.
 */
package com.tellalin.sdk.userinterface.view.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalin.sdk.userinterface.view.icons.PlayerIconProvider;

public class TellalinCustomPlayButton extends RelativeLayout{



    private ImageView imageView;
    /**
     * Starts at 1 so the constructor's setState call shows the start icon.
     */
    private int state=1;
    private PlaybackControl playbackControl;

    public TellalinCustomPlayButton(Context context) {
        super(context);
        imageView = new ImageView(context);
        addView(imageView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setPlaybackControl is called are ignored.
                if(playbackControl!=null){
                    playbackControl.onStateSelected(state);
                }
            }
        });
        setState(state);
    }

    public void setState(int state){
        this.state=state;
        switch(state){
            case 1:
                imageView.setImageBitmap(PlayerIconProvider.getPlayButtonStartIcon());
                break;
            case 2:
                imageView.setImageBitmap(PlayerIconProvider.getPlayButtonPauseIcon());
                break;
            case 3:
                imageView.setImageBitmap(PlayerIconProvider.getPlayButtonResumeIcon());
                break;

        }
    }

    public int getState(){
        return this.state;
    }

    public void setPlaybackControl(PlaybackControl playbackControl) {
        this.playbackControl = playbackControl;
    }

    public static interface PlaybackControl{
        void onStateSelected(int state);
    }
}
