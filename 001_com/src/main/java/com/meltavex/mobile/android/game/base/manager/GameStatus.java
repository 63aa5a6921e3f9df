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
    installed
}
