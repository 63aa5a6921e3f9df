/*
 * Holds the four edges of the cover image in view pixels, as getImageState computes them from
 * baseMatrix or from the cover area. It only stores and returns values.
 */
package com.meltavex.mobile.android.profile;

class CoverViewV3$ImageState {
    private float bottom;
    float left;
    private float right;
    private float top;

    /**
     * The view argument is not stored.
     */
    CoverViewV3$ImageState(CoverViewV3 view) {}

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

    public final void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public final void setLeft(float left) {
        this.left = left;
    }

    public final void setRight(float right) {
        this.right = right;
    }

    public final void setTop(float top) {
        this.top = top;
    }
}
