package com.meltavex.mobile.android.live.game;

/**
 * Events of the guess-word game shown to the anchor's screen.
 */
public interface LiveGuessGameListener {
    /** The confetti of a round's end appears. */
    void onConfettiShown();

    /** The confetti has gone. */
    void onConfettiEnded();

    /** A game has started. */
    void onStarted();
}
