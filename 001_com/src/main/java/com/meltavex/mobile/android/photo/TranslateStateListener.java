/*
 * Keeps two flags for a translation: whether one is running, and whether one has ended and not yet
 * been cleared. Scrolling is allowed while translating or when nothing is pending; ending a
 * translation sets pending, and reset clears both flags.
 */
package com.meltavex.mobile.android.photo;

public class TranslateStateListener {
    private boolean translating = false;
    private boolean pending = false;

    public final boolean isTranslating() {
        return this.translating;
    }

    /** Marks a fling-driven translation as running or stopped. */
    public final void setTranslating(boolean translating) {
        this.translating = translating;
    }

    public final void onTranslateEnd(boolean z) {
        this.translating = false;
        this.pending = true;
    }

    private boolean canScroll() {
        return this.translating || !this.pending;
    }

    private void clearPending() {
        this.pending = false;
    }

    private void reset() {
        this.translating = false;
        this.pending = false;
    }
}
