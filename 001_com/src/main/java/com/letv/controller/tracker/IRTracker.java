/*
 * Sends video playback events through the tracking library. The constructor obtains a uaid and
 * passes it to a new IRVideo. newVideoPlayInfo creates the shared VideoPlayInfo, and
 * sendVideoTracker updates that object and sends it. Call setVideoUnique first, then
 * newVideoPlayInfo, before any send.
 */
package com.letv.controller.tracker;

import android.content.Context;
import android.util.Log;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;
import cn.com.iresearch.mvideotracker.VideoPlayInfo;

public class IRTracker {
    private static final String TAG = "IRTracker";
    public static final  String INIT = "init";
    public static final  String PLAY = "play";
    public static final  String END = "end";
    public static final  String PAUSE = "pause";
    final Context mContext;
    private IRVideo irVideo;
    private String mVideoUnique;
    private final String mUaid;
    private VideoPlayInfo mVideoPlayInfo;

    public IRTracker(Context mContext) {
        this.mContext = mContext;
        mUaid = IRVideo.jm();
        irVideo = new IRVideo(mContext);
        irVideo.S(mUaid);
    }

    /**
     * Replaces any earlier info object and starts it in the INIT action. mVideoUnique is read only
     * here, so a later setVideoUnique takes effect only after this method runs again.
     */
    public VideoPlayInfo newVideoPlayInfo() {
        mVideoPlayInfo = new VideoPlayInfo();
        //视频唯一标志
        mVideoPlayInfo.V(mVideoUnique);
        //客户ID
        mVideoPlayInfo.U(irVideo.getUid());
        //视频所属频道
        mVideoPlayInfo.W("letv");
        //视频Action
        mVideoPlayInfo.setAction(INIT);
        return mVideoPlayInfo;
    }

    /**
     * Does nothing until newVideoPlayInfo has run. A null action throws at equals, and the
     * exception is only logged.
     */
    public void sendVideoTracker(String action, long startTime, long duration) {
        if (mVideoPlayInfo != null) {
            try {
            mVideoPlayInfo.setAction(action);
            mVideoPlayInfo.o(startTime);
            mVideoPlayInfo.p(duration);
                // END maps to "B-0-0". PLAY, PAUSE and any other action keep "A-0-0", so
                // sendVideoTracker(END, t, d) uses "B-0-0".
                String pageId = "A-0-0";
                if (action.equals(IRTracker.PLAY)) {
                    pageId = "A-0-0";
                } else if (action.equals(IRTracker.END)) {
                    pageId = "B-0-0";
                }
                final String url = VVUtil.a(mContext,mVideoPlayInfo,pageId);
                // Each send starts its own thread, so the caller does not wait on the irVideo
                // call.
                Thread mThread = new Thread() {
                    @Override
                    public void run() {
                        Log.d(TAG,url+"");
                        irVideo.S(mUaid, mContext, url, 1);
                    }
                };
                mThread.start();
        }catch (Exception e){
                Log.e(TAG,"sendVideoTracker Exception",e);
            }
        }
    }

    public void setVideoUnique(String videoUnique) {
        mVideoUnique = videoUnique;
    }
}
