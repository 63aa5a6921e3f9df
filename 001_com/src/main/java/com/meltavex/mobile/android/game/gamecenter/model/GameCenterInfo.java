package com.meltavex.mobile.android.game.gamecenter.model;

import com.meltavex.mobile.android.game.base.manager.GameStatus;

/**
 * Full game record on top of GameBaseInfo's download fields; keep serialVersionUID in step with
 * incompatible changes to the serialized fields.
 */
public class GameCenterInfo extends GameBaseInfo {

	private static final long serialVersionUID = 1L;

	public String title;

	public String subtitle;
	/*
	 * 应用隶属类型
	 */
	public String category;
	/*
	 * 应用下载量
	 */
	public int downloadCount;
	/*
	 * 应用评分
	 */
	public int score;
	/*
	 * 应用说明
	 */
	public String content;

	private long id;
	/*
	 * 应用总大小
	 */
	public long totalSize;
	/*
	 * 发布者
	 */
	public String developer;
	/*
	 * 版本名
	 */
	public String versionName;
	/*
	 * 使用语言
	 */
	public String language;
	/*
	 * 最低版本
	 */
	public int minAndroidVersion;
	/*
	 * 更新时间
	 */
	public long updateTime;
	/*
	 * 创建日期
	 */
	public long createTime;
	/*
	 * 最后启动日期
	 */
	public long lastPlayTime;
	/*
	 * 安装日期
	 */
	public long installTime;
	/*
	 * 播放计数
	 */
	public long playCount;
	/*
	 * 目标SDK
	 */
	public int targetSdk;
	/*
	 * 应用标志
	 */
	private int flags;
	/*
	 * 描述
	 */
	public String description;
	/*
	 * 图片地址
	 */
	public String screenshots;
	/*
	 * 链接地址
	 */
	public String linkUrl;

	public String imageUrl;
	/*
	 * 状态
	 */
	public GameStatus status;
	/*
	 * 顺序
	 */
	public int sortIndex;
	/*
	 * 类型
	 */
	public int type;
	/*
	 * 标签
	 */
	public String tag;
	/*
	 * 推荐
	 */
	public boolean recommended;

	/*
	 * 评分人数
	 */
	public int reviewCount;
	/*
	 * 页面大小
	 */
	public int pageSize;
	/*
	 * 页面下标
	 */
	public int pageIndex;
	/*
	 * 排名
	 */
	public int rank;
	
	public int isNew;
	
	public String newUrl;
	
	public boolean isPk = false;

	/**
	 * Constant holder whose private constructor blocks instances from outside GameCenterInfo, and
	 * whose constants are private as well.
	 */
	public class InstallGameType {
		
		private static final int TYPE_INSTALL = 1;
		
		private static final int TYPE_UPDATE = 2;

		private InstallGameType() {
		}
		
	}
	
}
