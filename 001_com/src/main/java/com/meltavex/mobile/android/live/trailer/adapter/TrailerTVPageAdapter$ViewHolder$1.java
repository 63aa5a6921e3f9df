/*
 * Handles player events for one page's view holder by putting the page back to idle. Events 4 and
 * 1 both set playState to 0 and restore the idle button icon, so the next tap on the button goes
 * through requestPlay and fetches a fresh URL.
 */
package com.meltavex.mobile.android.live.trailer.adapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.trailer.utils.OnTrailerTVPlayerCallback;
import com.meltavex.mobile.android.utils.Methods;

class TrailerTVPageAdapter$ViewHolder$1 implements OnTrailerTVPlayerCallback {
    private  TrailerTVPageAdapter$ViewHolder holder;

    TrailerTVPageAdapter$ViewHolder$1(TrailerTVPageAdapter$ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onEvent(final int event, Object... par) {
        switch (event) {
            // 4 reports a playback error
            case 4:
                Methods.showToast("视频播放出错", false);
                holder.playState = 0;
                holder.playButton.setImageResource(R.drawable.trailer_tv_pause_icon);
                break;
            // Event 1 gets the same reset as an error, only without the toast.
            case 1:
                holder.playState = 0;
                holder.playButton.setImageResource(R.drawable.trailer_tv_pause_icon);
                break;
            default:
                break;
        }
    }
}
