package com.meltavex.mobile.android.shortvideo.pics;

/**
 * Callbacks of the cut-video strip: the range handles and the thumbnail list.
 */
public interface CutVideoUpdateUiInterface {
    /** A range handle was released. */
    void onDragFinished();

    /** The thumbnail list scrolled; fPos is its first visible position. */
    void onListScrolled(int fPos);

    /** A range handle moved; the range text follows it. */
    default void onCutRangeChanged() {
        onDragFinished();
    }
}
