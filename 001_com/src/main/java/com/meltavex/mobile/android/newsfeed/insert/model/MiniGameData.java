/*
 * Plain data holder describing one mini game: id, name, description, cover and game links,
 * playable and new flags, package name, category and icon. It has no methods.
 */
package com.meltavex.mobile.android.newsfeed.insert.model;

/**
 * 迷你游戏
 */
public class MiniGameData {
    private static int TYPE_ONE = 1;
    private static int TYPE_TWO = 2;
    private static int TYPE_THREE = 3;
    /** 游戏id */
    public String gameId;
    /** 游戏名称 */
    public String gameName;
    /** 游戏描述 */
    public String gameDescription;
    /** 网络图片链接 */
    public String coverUrl;
    /** 游戏链接 */
    public String gameUrl;
    /** 是否可直接游玩 */
    public boolean isPlayable;
    /** 是否为最新上传 */
    public boolean isNew;
    /** 包名 */
    private String packageName;
    /** 类型描述 */
    public String category;
    /** 游戏icon图片 */
    public String gameIcon;

}
