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
        onDeleteItem(position);
    }

    default void selectMore(int position) {
        onSecondOption(position);
    }

    default void shareItem(int position) {
        onThirdOption(position);
    }

    /** The same three entries under the names a session list uses. */
    default void onDeleteItem(int position) {
    }

    default void onSecondOption(int position) {
    }

    default void onThirdOption(int position) {
    }
}
