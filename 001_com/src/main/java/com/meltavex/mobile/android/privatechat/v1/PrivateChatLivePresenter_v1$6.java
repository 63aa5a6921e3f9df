/*
 * Camera2 capture source used on API 21 and above. It puts the presenter's frame consumer in front
 * of the engine's consumer. It also ties the renderer to capture: the renderer is prepared before
 * capture starts and released after it stops.
 */
package com.meltavex.mobile.android.privatechat.v1;

import android.content.Context;

import io.agora.rtc.mediaio.AgoraBufferedCamera2;
import io.agora.rtc.mediaio.CaptureParameters;
import io.agora.rtc.mediaio.IVideoFrameConsumer;

class PrivateChatLivePresenter_v1$6 extends AgoraBufferedCamera2 {

    private PrivateChatLivePresenter_v1 presenter;

    PrivateChatLivePresenter_v1$6(PrivateChatLivePresenter_v1 presenter, Context context, CaptureParameters parameters) {
        super(context, parameters);
        this.presenter = presenter;
    }

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        return super.onInitialize(new PrivateChatLivePresenter_v1$VideoFrameConsumer(presenter, consumer));
    }

    @Override
    public boolean onStart() {
        // The renderer is prepared before super.onStart so it is set up before capture begins
        // delivering frames to renderBytes.
        presenter.renderer.prepare();
        return super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.renderer.release();
    }
}
