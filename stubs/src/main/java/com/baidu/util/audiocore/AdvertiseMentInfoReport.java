// Stand-in for a missing part of the Baidu music SDK's audio core (com.baidu.util.audiocore): what
// the player reports about the advertisement being played - the signal (state), the ad's index and
// the time played so far.
package com.baidu.util.audiocore;

public class AdvertiseMentInfoReport {
    public int singal;
    public int curIndex;
    public long timerAbsoluteSumMs;
    public long timerRelativeSumMs;
}
