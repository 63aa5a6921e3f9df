package com.meltavex.mobile.android.privatechat.v1;

import android.content.Context;

import com.faceunity.wrapper.faceunity;
import com.meltavex.mobile.android.live.authpack;

import java.io.IOException;
import java.io.InputStream;

/**
 * Beauty renderer of the private live chat: runs each camera frame through the FaceUnity beauty
 * item. prepare sets the SDK up and creates the item on the thread that delivers frames; until
 * then frames pass through unchanged.
 */
public class FaceunityRenderer {

    private static final String V3_ASSET = "Faceunity/v3.bundle";
    private static final String BEAUTY_ASSET = "Faceunity/face_beautification.bundle";

    private final Context context;
    /** true: prepare is left to the camera's start; false: the first frame prepares. */
    private final boolean delayInit;
    private boolean prepared;
    private final int[] itemHandles = new int[1];
    private int frameId;

    private FaceunityRenderer(Builder builder) {
        this.context = builder.context;
        this.delayInit = builder.delayInit;
    }

    public static class Builder {
        private final Context context;
        private boolean delayInit;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setDelayInit(boolean delayInit) {
            this.delayInit = delayInit;
            return this;
        }

        public FaceunityRenderer build() {
            return new FaceunityRenderer(this);
        }
    }

    public boolean isDelayInit() {
        return delayInit;
    }

    /** Sets the SDK up and creates the beauty item; later calls do nothing. */
    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        byte[] v3 = readAsset(V3_ASSET);
        if (v3 == null) {
            return;
        }
        faceunity.fuSetup(v3, null, authpack.getAuthData());
        byte[] beauty = readAsset(BEAUTY_ASSET);
        if (beauty != null) {
            itemHandles[0] = faceunity.fuCreateItemFromPackage(beauty);
        }
        frameId = 0;
        prepared = true;
    }

    /** Renders a frame given as bytes; returns the texture drawn, 0 before prepare. */
    public synchronized int renderBytes(byte[] data, int width, int height, int flags) {
        if (!prepared || data == null) {
            return 0;
        }
        return faceunity.fuDualInputToTexture(data, 0, flags, width, height, frameId++, itemHandles);
    }

    /** Renders a texture frame together with its bytes; returns the texture drawn. */
    public synchronized int renderTexture(int texId, int width, int height, int flags, byte[] data) {
        if (!prepared) {
            return texId;
        }
        return faceunity.fuDualInputToTexture(data, texId, flags, width, height, frameId++, itemHandles);
    }

    /** Destroys the item; the next prepare starts over. */
    public synchronized void release() {
        if (!prepared) {
            return;
        }
        if (itemHandles[0] != 0) {
            faceunity.fuDestroyItem(itemHandles[0]);
            itemHandles[0] = 0;
        }
        faceunity.fuOnDeviceLost();
        prepared = false;
    }

    private byte[] readAsset(String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            byte[] bytes = new byte[is.available()];
            int read = 0;
            while (read < bytes.length) {
                int n = is.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
