/*
 * Subclass of ChatSessionContentFragment whose own body holds only five private static int codes
 * with fixed values.
 */
package com.meltavex.mobile.android.videochat;

import com.meltavex.mobile.android.chat.ChatSessionContentFragment;

public class FlashChatMainFragment extends ChatSessionContentFragment {

    private static int msgCodeFirst = 1;
    private static int msgCodeSecond = 2;
    private static int msgCodeThird = 110;
    private static int msgCodeFourth = 111;
    private static int msgCodeFifth = 112;
}
