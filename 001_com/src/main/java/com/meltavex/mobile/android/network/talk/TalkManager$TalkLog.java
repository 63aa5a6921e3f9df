package com.meltavex.mobile.android.network.talk;

/**
 * Where the talk layer reports its notable events (connection lost, ...): tag and text.
 */
public interface TalkManager$TalkLog {

    public void log(String tag, String info);
}
