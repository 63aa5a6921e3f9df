package com.meltavex.mobile.android.videochat;

/**
 * Receives the tapped index. The dialog reports its entries as first, second and third action;
 * a listener may instead take them as delete, select more and share, in that order.
 */
public interface FlashChatSessionDeleteDialog$DeleteItem {
    default void onFirstAction(int i) {
        deleteItem(i);
    }

    default void onSecondAction(int i) {
        selectMore(i);
    }

    default void onThirdAction(int i) {
        shareItem(i);
    }

    default void deleteItem(int position) {
    }

    default void selectMore(int position) {
    }

    default void shareItem(int position) {
    }
}
