// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.advertisement),
// whose player the app holds: how often advertisements may play - after how many songs first,
// per how many seconds and songs, and the longest total time.
package com.baidu.util.advertisement;

public class AdvertiseMentPolicy {
    public int adpFirstInsertSongNum;
    public int adpSingalSongValidTime;
    public int adpSingalSongMaxCount;
    public int pMaxTotalTime;
    public boolean bNeedCalcAdProgress;
}
