/*
 * Wraps the current sticker view inside the layer with a delete button and a drag handle. The
 * constructor inflates the wrapper layout into the layer and wires the two click handlers and the
 * handle's touch listener. Dragging the handle moves the whole sticker container; when the gesture
 * ends, updateOutOfBounds records whether the handle left the layer, and the next showControls
 * puts the container back at its layout position. setContent swaps the content frame's single
 * child and shows or hides the controls to match.
 */
package com.meltavex.mobile.android.video.edit.coversticker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

class CoverStickerLayer$Wrapper implements View.OnTouchListener {
    /**
     * Package-visible because the content click handler reads its visibility.
     */
    ImageView deleteButton;
    private FrameLayout stickerContainer;
    /**
     * Package-visible because the layer's drawScaled checks whether it holds a sticker view.
     */
    FrameLayout contentFrame;
    /**
     * Set when a drag ends; read and cleared by showControls.
     */
    private boolean outOfBounds;
    private ImageView dragHandle;
    /**
     * Container position and raw pointer position captured on ACTION_DOWN; each move offsets the
     * container by the pointer's travel from these.
     */
    private float downTranslationX;
    private float downRawX;
    private float downTranslationY;
    private float downRawY;
    final CoverStickerLayer layer;

    public CoverStickerLayer$Wrapper(CoverStickerLayer coverStickerLayer) {
        this.layer = coverStickerLayer;
        // Inflating with the layer as parent attaches the layout to it and returns the layer
        // itself, so child 0 is the inflated container as long as the layer had no children
        // before.
        FrameLayout root = (FrameLayout)LayoutInflater.from(coverStickerLayer.getContext()).inflate(R.layout.cover_sticker_wrapper_view, coverStickerLayer);
        this.stickerContainer = (FrameLayout)root.getChildAt(0);
        this.contentFrame = (FrameLayout)this.stickerContainer.findViewById(R.id.cover_sticker_wrapper_content_frame);
        this.deleteButton = (ImageView)this.stickerContainer.findViewById(R.id.cover_sticker_wrapper_delete_button);
        this.dragHandle = (ImageView)this.stickerContainer.findViewById(R.id.cover_sticker_wrapper_resize_view);
        this.deleteButton.setOnClickListener(new CoverStickerLayer$Wrapper$1(this, coverStickerLayer));
        this.contentFrame.setOnClickListener(new CoverStickerLayer$Wrapper$2(this, coverStickerLayer));
        this.dragHandle.setOnTouchListener(this);
    }

    /**
     * The handle's box is its position inside the container plus the container's position in the
     * layer; e.g. in a 400-wide layer, container x 350 and handle x 40 with width 30 give a right
     * edge of 420 > 400, so it counts as out of bounds. Touching an edge exactly still counts as
     * inside.
     */
    private void updateOutOfBounds() {
        float layerWidth = this.layer.getWidth();
        float layerHeight = this.layer.getHeight();
        float handleLeft = this.dragHandle.getX() + this.stickerContainer.getX();
        float handleTop = this.dragHandle.getY() + this.stickerContainer.getY();
        float handleRight = handleLeft + (float)this.dragHandle.getWidth();
        float handleBottom = handleTop + (float)this.dragHandle.getHeight();
        boolean outOfBounds = handleLeft < 0.0f || handleRight > layerWidth || handleTop < 0.0f || handleBottom > layerHeight;
        this.outOfBounds = outOfBounds;
    }

    public final void showControls() {
        // With no sticker there is nothing to decorate, so the controls stay as they are.
        if (this.contentFrame.getChildCount() == 0) {
            return;
        }
        // A sticker whose handle was dragged outside the layer is moved back to zero translation
        // before the controls reappear.
        if (this.outOfBounds) {
            this.outOfBounds = false;
            this.stickerContainer.setTranslationX(0.0f);
            this.stickerContainer.setTranslationY(0.0f);
        }
        this.deleteButton.setVisibility(View.VISIBLE);
        this.dragHandle.setVisibility(View.VISIBLE);
        this.contentFrame.setBackgroundResource(R.drawable.cover_sticker_wrapper_bg);
    }

    public final void hideControls() {
        this.deleteButton.setVisibility(View.GONE);
        this.dragHandle.setVisibility(View.GONE);
        this.contentFrame.setBackgroundColor(Color.TRANSPARENT);
        // If an EditText inside the sticker has focus, it loses focus and the soft keyboard is
        // closed, so editing ends together with the controls.
        View focused = this.stickerContainer.getFocusedChild();
        if (focused != null) {
            // walk down to the innermost focused view
            View current = focused;
            // Each pass descends one level; the loop stops at a non-group view or at a group with
            // no focused child.
            while (current instanceof ViewGroup) {
                focused = ((ViewGroup)current).getFocusedChild();
                if (focused == null) break;
                current = focused;
            }
            if (current instanceof EditText) {
                current.clearFocus();
                ((InputMethodManager)this.layer.getContext().getSystemService("input_method")).hideSoftInputFromWindow(current.getWindowToken(), 0);
            }
        }
    }

    public final void setContent(View view) {
        // The frame holds at most one sticker view, so old content is removed first. Null leaves
        // it empty, which makes later showControls calls return early and the layer's drawScaled
        // skip drawing.
        this.contentFrame.removeAllViews();
        if (view != null) {
            this.contentFrame.addView(view);
            this.showControls();
        } else {
            this.hideControls();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true on DOWN makes the handle the gesture's target, so MOVE and UP also reach
        // this listener.
        switch (event.getAction()) {
            default: {
                return false;
            }
            case MotionEvent.ACTION_DOWN: {
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                this.downTranslationX = this.stickerContainer.getX();
                this.downTranslationY = this.stickerContainer.getY();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                // setX and setY take positions in the parent; e.g. a container at x 100 with the
                // down at raw x 500 moves to x 160 when the pointer reaches raw x 560.
                this.stickerContainer.setX(this.downTranslationX + event.getRawX() - this.downRawX);
                this.stickerContainer.setY(this.downTranslationY + event.getRawY() - this.downRawY);
                return false;
            }
            // UP falls through to the bounds check below; CANCEL and other actions return false
            // from the default branch without it.
            case MotionEvent.ACTION_UP:
        }
        this.updateOutOfBounds();
        return false;
    }
}
