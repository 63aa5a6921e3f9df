// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.audiocore): the
// player's running state of the advertisement policy - counters and sizes of the songs and ads
// played, and which limits are in force.
package com.baidu.util.audiocore;

public class AdvertiseMentPolicyInline {
    public boolean bNeedCalcAdProgress;
    public boolean pAdPlayingValid;
    public boolean pFirstInsertSongFinished;
    public int pFirstInsertSongNum;
    public int pMaxTotalTime;
    public long pMultiAdSumSize;
    public long pSingalAdSumSize;
    public boolean pSingalSongCalcValid;
    public int pSingalSongMaxCount;
    public boolean pSingalSongMaxCountCalcValid;
    public long pSingalSongSumLastSize;
    public long pSingalSongSumSize;
    public int pSingalSongValidCount;
    public long pSingalSongValidSize;
    public int pSingalSongValidTime;
}
