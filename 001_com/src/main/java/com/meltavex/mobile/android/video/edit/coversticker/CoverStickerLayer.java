/*
 * View that shows at most one cover sticker over the frame and can draw it onto another canvas.
 * setSticker creates the wrapper on first use, hands it the sticker's cached view or clears it,
 * and tells the event listener when the sticker is removed. getValue reads values from the current
 * sticker, and drawScaled renders the whole layer scaled to a target canvas's width.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class CoverStickerLayer extends FrameLayout implements CoverStickerMixer {

    /**
     * Created by the first setSticker call; hideEditing and drawScaled do nothing until then.
     */
    private CoverStickerLayer$Wrapper wrapper;
    private CoverStickerLayer$StickerEventListener eventListener;
    private CoverSticker sticker;

    public CoverStickerLayer(Context context) {
        super(context);
    }

    public CoverStickerLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CoverStickerLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void hideEditing() {
        if (this.wrapper != null) {
            this.wrapper.hideControls();
        }
    }

    public void setEventListener(CoverStickerLayer$StickerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSticker(CoverSticker sticker) {
        if (this.wrapper == null) {
            this.wrapper = new CoverStickerLayer$Wrapper(this);
        }
        this.sticker = sticker;
        if (sticker != null) {
            this.wrapper.setContent(sticker.getOrCreateView(LayoutInflater.from(this.getContext())));
        } else {
            // Only removal notifies the listener; the list adapter uses this to unselect the row
            // whose sticker was shown.
            this.wrapper.setContent(null);
            if (this.eventListener != null) {
                this.eventListener.onStickerRemoved();
                return;
            }
        }
    }

    /**
     * With no sticker the result is an empty string; otherwise the sticker's own getValue decides,
     * e.g. key 1 gives the typed text for edit-text stickers.
     */
    public final String getValue(int key) {
        String value = "";
        if (this.sticker != null) {
            value = this.sticker.getValue(key);
        }
        return value;
    }

    @Override
    public final void drawScaled(Canvas canvas) {
        // Nothing is drawn while the layer has no content or no size, which also keeps the scale
        // division below from dividing by zero.
        if (this.wrapper != null && this.wrapper.contentFrame.getChildCount() > 0 && this.getWidth() > 0 && this.getHeight() > 0) {
            canvas.save();
            try {
                // One factor for both axes maps the layer's width onto the canvas: a 360-wide
                // layer drawn into a 1080-wide canvas uses scale 3.
                float scale = (float)canvas.getWidth() / (float)this.getWidth();
                canvas.scale(scale, scale);
                this.draw(canvas);
                return;
            }
            finally {
                // restore runs even if draw throws, so the caller's canvas ends with its own
                // transform.
                canvas.restore();
            }
        }
    }

}
