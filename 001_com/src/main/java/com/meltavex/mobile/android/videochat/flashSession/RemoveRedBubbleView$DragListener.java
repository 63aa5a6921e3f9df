package com.meltavex.mobile.android.videochat.flashSession;

/**
 * Drag of an unread bubble: it starts, is let go near its place (cancel) or dragged away (delete).
 */
public interface RemoveRedBubbleView$DragListener {
    void onStart();

    void onCancel();

    void onDelete();
}
