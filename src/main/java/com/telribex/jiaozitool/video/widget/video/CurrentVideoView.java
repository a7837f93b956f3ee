/*
 * Fixes the player type of BaseVideoView to AbstractPlayer; its three constructors only forward to
 * BaseVideoView and add no behaviour.
 */
package com.telribex.jiaozitool.video.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.BaseVideoView;

public class CurrentVideoView extends BaseVideoView<AbstractPlayer> {
    public CurrentVideoView(Context context) {
        super(context);
    }

    public CurrentVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
