package com.meltavex.mobile.android.newsfeed.video;

/**
 * 视频播放状态的被观察者：登记观察者，并把播放器状态通知给它
 */
public interface VideoSubject {
    public void notifyObserver(int state, Object params);

    public void registerObserver(VideoObserver observer);

    public void unregisterObserver(VideoObserver observer);
}
