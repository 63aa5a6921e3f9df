/*
 * onPrint passes the tapped index to printInfo, which is empty by default.
 */
package com.meltavex.mobile.android.videochat;

public interface FlashChatSessionDeleteDialog$PrintInfo {
    default void onPrint(int i) {
        printInfo(i);
    }

    default void printInfo(int position) {
    }
}
