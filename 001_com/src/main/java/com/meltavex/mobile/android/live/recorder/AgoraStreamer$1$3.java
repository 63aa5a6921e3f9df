/*
 * This UI-thread task runs after a successful channel join. It clears the engine's compositing
 * layout, logs each region of the streamer's stored layout, then applies that layout and logs the
 * engine's return code.
 */
package com.meltavex.mobile.android.live.recorder;

import io.agora.rtc.video.VideoCompositingLayout;
import io.agora.rtc.video.VideoCompositingLayout.Region;

class AgoraStreamer$1$3 implements Runnable {
    private AgoraStreamer$1 handler;

    AgoraStreamer$1$3(AgoraStreamer$1 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The engine can be destroyed before this posted task runs, so a missing engine makes the
        // task end quietly.
        if (handler.streamer.mRtcEngine == null)
            return;
        handler.streamer.log("updateServerLayout");
        handler.streamer.mRtcEngine.clearVideoCompositingLayout();
        VideoCompositingLayout layout = handler.streamer.layout;
        StringBuilder builder = new StringBuilder();
        // Each region becomes one log line, e.g. uid 7 at 0.5,0 sized 0.5,1 gives "uid 7, xy
        // 0.500000:0.000000, wh 0.500000:1.000000".
        for (Region region : layout.regions) {
            builder.append("\n");
            builder.append(String.format("uid %d, xy %f:%f, wh %f:%f ",
                    region.uid, region.x, region.y, region.width, region.height
            ));
        } // for each region
        handler.streamer.log("setVideoCompositingLayout settings: %s", builder.toString());
        handler.streamer.log("setVideoCompositingLayout result: %d", handler.streamer.mRtcEngine.setVideoCompositingLayout(handler.streamer.layout));
    }
}
