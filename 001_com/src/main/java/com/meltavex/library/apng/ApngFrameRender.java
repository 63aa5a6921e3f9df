/*
 * Builds each shown APNG frame on a full-size ARGB bitmap, applying fcTL dispose and blend ops.
 * ensureSize must run before renderFrame, since it creates the bitmaps and canvases. renderFrame
 * then undoes the previous frame by its dispose op, readies state for this frame's op, and draws
 * this frame's region. The returned composedBitmap is owned and reused by the renderer.
 */
package com.meltavex.library.apng;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;

public class ApngFrameRender {
    private Rect canvasRect = new Rect();
    private Rect frameRect = new Rect();
    /**
     * Snapshot restored for DISPOSE_OP_PREVIOUS; it swaps roles with composedBitmap instead of
     * being copied back.
     */
    private Bitmap backupBitmap;
    private Canvas backupCanvas;
    private Bitmap composedBitmap;
    private Canvas composedCanvas;
    private byte lastDisposeOp = ApngFCTLChunk.DISPOSE_OP_NONE;

    private void applyDisposeOp(ApngFrame frame) {
        // A dispose op acts after its frame is shown, so this switch handles the previous frame's
        // op, and frameRect was set from that frame.
        switch (lastDisposeOp) {
            case ApngFCTLChunk.DISPOSE_OP_BACKGROUND:
                composedCanvas.save();
                composedCanvas.clipRect(frameRect);
                composedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                composedCanvas.restore();
                composedCanvas.save();
                composedCanvas.clipRect(canvasRect);
                composedCanvas.restore();
                break;
            case ApngFCTLChunk.DISPOSE_OP_PREVIOUS:
                // Swapping puts the pre-frame snapshot back on screen and frees the old bitmap to
                // take the next snapshot.
                Bitmap tmp = composedBitmap;
                composedBitmap = backupBitmap;
                backupBitmap = tmp;
                composedCanvas.setBitmap(composedBitmap);
                backupCanvas.setBitmap(backupBitmap);
                break;
            case ApngFCTLChunk.DISPOSE_OP_NONE:
            default: break;
        }
        switch (frame.getDisposeOp()) {
            // For a PREVIOUS frame, the composition is copied into backup before this frame draws
            // over it.
            case ApngFCTLChunk.DISPOSE_OP_PREVIOUS:
                composedCanvas.save();
                backupCanvas.clipRect(canvasRect);
                backupCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                backupCanvas.drawBitmap(composedBitmap, 0, 0, null);
                composedCanvas.restore();
                break;
            case ApngFCTLChunk.DISPOSE_OP_BACKGROUND:
                int frameX = frame.getXOffset();
                int frameY = frame.getYOffset();
                frameRect.set(frameX, frameY, frameX + frame.getWidth(), frameY + frame.getHeight());
                break;
            default:
                break;
        }
        lastDisposeOp = frame.getDisposeOp();
    }

    private void drawFrameBitmap(ApngFrame frame, Bitmap frameBitmap) {
        int x = frame.getXOffset();
        int y = frame.getYOffset();
        composedCanvas.save();
        composedCanvas.clipRect(x, y, x + frame.getWidth(), y + frame.getHeight());
        switch (frame.getBlendOp()) {
            // SOURCE clears the frame region first, so the frame's pixels, alpha included, replace
            // what was there; OVER draws on top.
            case ApngFCTLChunk.BLEND_OP_SOURCE:
                composedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                break;
            case ApngFCTLChunk.BLEND_OP_OVER:
            default:
                break;
        }
        composedCanvas.drawBitmap(frameBitmap, x, y, null);
        composedCanvas.restore();
        composedCanvas.save();
        composedCanvas.clipRect(canvasRect);
        composedCanvas.restore();
    }

    public void ensureSize(int width, int height) {
        // Bitmaps are reallocated only when absent or when the size changes, while canvases are
        // created once and then retargeted.
        if (composedBitmap == null || canvasRect.width() != width || canvasRect.height() != height) {
            recycleBitmaps();
            composedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            backupBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvasRect.set(0, 0, width, height);
            if (this.composedCanvas == null) {
                composedCanvas = new Canvas(composedBitmap);
                backupCanvas = new Canvas(backupBitmap);
            } else {
                composedCanvas.setBitmap(composedBitmap);
                backupCanvas.setBitmap(backupBitmap);
            }
        }
        // A full-size frameRect with BACKGROUND as the last op makes the next renderFrame clear
        // the whole canvas; after ensureSize(200, 100) all 200x100 pixels are cleared.
        frameRect.set(0, 0, width, height);
        lastDisposeOp = ApngFCTLChunk.DISPOSE_OP_BACKGROUND;
    }

    public void recycleBitmaps() {
        if (composedBitmap != null) {
            composedBitmap.recycle();
        }
        if (backupBitmap != null) {
            backupBitmap.recycle();
        }
    }

    public Bitmap renderFrame(ApngFrame frame, Bitmap frameBitmap) {
        applyDisposeOp(frame);
        drawFrameBitmap(frame, frameBitmap);
        return composedBitmap;
    }
}
