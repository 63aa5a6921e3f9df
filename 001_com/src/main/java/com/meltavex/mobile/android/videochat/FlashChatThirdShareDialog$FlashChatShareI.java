/*
 * Receives the four share-option taps from the share dialog, one method per option.
 */
package com.meltavex.mobile.android.videochat;

public interface FlashChatThirdShareDialog$FlashChatShareI {
    public void onShareOptionFourClick();

    public void onShareOptionThreeClick();

    public void onShareOptionOneClick();

    public void onShareOptionTwoClick();
}
