// Stand-in for Tencent LiteAV player SDK (com.tencent.rtmp): its players are native code that does not load under Robolectric.
// The view a player or RTC engine renders into: a plain layout that draws nothing of its own.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    private boolean destroyed;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addVideoView(android.view.View view) {
        removeAllViews();
        if (view != null)
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        removeAllViews();
    }

    public void onDestroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
