package com.meltavex.mobile.android.game.base.manager;

public enum GameStatus {
    /** unknown */
    unKnown,
    /** need to download */
    needToDown,
    /** is downloading */
    isDownloading,
    /** has download but not complete */
    hasDownloadPart,
    /** has download but not install */
    hasDownloaded,
    /** game is installed */
    installed,
    /* 游戏中心列表的状态(列表自己维护, 随下载/安装广播改变) */
    /** 还没取到状态 */
    DEFAULT,
    /** 未下载 */
    NOT_DOWNLOADED,
    /** 下载中 */
    DOWNLOADING,
    /** 下载暂停 */
    PAUSED,
    /** 已下载未安装 */
    DOWNLOADED,
    /** 已安装 */
    INSTALLED,
    /** 未安装 */
    NOT_INSTALLED,
    /** 下载失败 */
    DOWNLOAD_FAILED,
    /** 等待安装结果 */
    PENDING,
    /** 排队等待下载 */
    QUEUED;

    /** 把 GameManager 算出的状态换成游戏中心列表用的状态; 列表状态原样返回 */
    public GameStatus toListStatus() {
        switch (this) {
            case unKnown:
                return DEFAULT;
            case needToDown:
                return NOT_DOWNLOADED;
            case isDownloading:
                return DOWNLOADING;
            case hasDownloadPart:
                return PAUSED;
            case hasDownloaded:
                return DOWNLOADED;
            case installed:
                return INSTALLED;
            default:
                return this;
        }
    }
}
