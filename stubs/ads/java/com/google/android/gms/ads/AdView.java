/*
 * Stand-in for the ad service's banner view, which is not served here. It is an empty frame
 * that layouts can hold and that takes no room, as a banner without an ad; loadAd asks for
 * nothing and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
