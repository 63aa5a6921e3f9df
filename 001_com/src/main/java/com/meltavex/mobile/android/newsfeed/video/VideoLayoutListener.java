package com.meltavex.mobile.android.newsfeed.video;

/**
 * Implemented by the player side; SquareRectView calls it from its progress timer and its seek
 * bar.
 */
public interface VideoLayoutListener {
    /**
     * 定时响应播放进度的更新
     * @param progress 进度条的最大值
     * */
    public void onProgressUpdate(int progress);
    
    /**
     * 提供一个接口,用于获取最新的缓冲进度
     * @return 缓冲的进度,无法获取时返回-1
     * */
    public int getBufferedPosition();
    
    
    /**
     * 响应loading 状态转换
     * */
    public void onLoadingChanged(boolean isLoading);
    
    /**
     * 跳转到某播放位置
     * @param positionInProgress 表示在进度条的进度
     * */
    public void onSeekTo(int positionInProgress);
    
}
