/*
 * Surface view that plays a red packet animation. show resolves a cache directory and unzips the
 * bundled asset there if the show file is missing. It then queues a show item followed by a loop
 * item repeated Integer.MAX_VALUE times and makes the view visible. onTouchEvent records whether
 * the latest touch fell inside a central hit box, which callers read through isPressedInside.
 */
package com.meltavex.mobile.android.videochat;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.videochat.dysticker.DyStickerUtil;
import com.meltavex.mobile.android.view.apng.imageaware.ApngSurfaceView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class RedPacketView extends ApngSurfaceView {

    private static final String TAG = "RedPacketView";
    private static final String ZIP_FILE_NAME = "fc_red_packet.zip";
    private static final String FILE_NAME = "fc_red_packet";
    private String showPath;
    private String loopPath;
    private String packetDir;

    /**
     * Reset on every touch event, so it reflects only the most recent one.
     */
    private boolean pressedInside=false;

    public boolean isPressedInside() {
        return pressedInside;
    }

    public void dismiss(){
        setVisibility(GONE);
        stopPlaying();
        stopPlaying();
    }

    public RedPacketView(Context context) {
        super(context);
        init();
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPacketView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Places this surface above regular surface views in the same window while it stays behind
        // the window itself.
        setZOrderMediaOverlay(true);
    }

    private void prepareResources(){
        // The paths are built lazily; if any of the three is empty, all are rebuilt from the cache
        // directory.
        if(TextUtils.isEmpty(packetDir)||TextUtils.isEmpty(showPath)||TextUtils.isEmpty(loopPath)){
            packetDir = DyStickerUtil.resolveCachePath(FILE_NAME);
            showPath = packetDir+File.separator+"show.ang";
            loopPath = packetDir+File.separator+"loop.ang";
        }

        File sf = new File(showPath);
        // An existing show file is taken to mean the archive is already unpacked, so extraction is
        // skipped.
        if(sf.exists()){
            return;
        }

        try {
            InputStream inputStream = RenrenApplication.getContext().getAssets().open(ZIP_FILE_NAME);
            DyStickerUtil.unzipStream(inputStream,packetDir);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private Rect hitRect;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pressedInside = false;
        if(hitRect==null){
            // The hit box is built once from the size at the first touch: 20% to 80% across and
            // 40% to 92% down. A 500x1000 view gives Rect(100, 400, 400, 920), and a later resize
            // keeps that box.
            hitRect = new Rect((int) (getWidth()*0.2f),(int) (getHeight()*0.4f),(int) (getWidth()*0.8f),(int) (getHeight()*0.92f));
        }
        if (hitRect.contains((int)event.getX(),(int)event.getY())){
            pressedInside = true;
        }

        // The check only sets the flag; the event still goes to the superclass, whose result is
        // returned.
        return super.onTouchEvent(event);
    }

    public void show(){
        if(TextUtils.isEmpty(packetDir)||TextUtils.isEmpty(showPath)||TextUtils.isEmpty(loopPath)){
            packetDir = DyStickerUtil.resolveCachePath(FILE_NAME);
            showPath = packetDir+File.separator+"show.ang";
            loopPath = packetDir+File.separator+"loop.ang";
        }

        File sf = new File(showPath);
        // An IOException while opening or unzipping is only printed, and show goes on to queue the
        // animations.
        if(!sf.exists()){
            try {
                InputStream inputStream = RenrenApplication.getContext().getAssets().open(ZIP_FILE_NAME);
                DyStickerUtil.unzipStream(inputStream,packetDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        GiftAnimItem animItem1 = new GiftAnimItem();
        animItem1.tag = showPath;
        GiftAnimItem animItem2 = new GiftAnimItem();
        animItem2.tag = loopPath;
        // Repeating Integer.MAX_VALUE times keeps the loop running until playback is stopped, for
        // example by dismiss.
        animItem2.repeatCount = Integer.MAX_VALUE;
        enqueue(animItem1);
        enqueue(animItem2);
        setVisibility(VISIBLE);
    }
}
