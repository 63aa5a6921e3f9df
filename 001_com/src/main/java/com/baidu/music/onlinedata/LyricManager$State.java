// Stand-in for a missing part of the Baidu music SDK (com.baidu.music.onlinedata): LyricManager.State, written from its callers in the
// SDK files that the app holds.
package com.baidu.music.onlinedata;

/**
 * 一次歌词下载的结果状态: 1 查找中(成功时保持), 2 没有找到歌词地址, 3 下载失败
 */
public class LyricManager$State {
    private final LyricManager manager;
    private int state;

    public LyricManager$State(LyricManager manager) {
        this.manager = manager;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized int getState() {
        return state;
    }
}
