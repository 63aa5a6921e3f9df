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
	/*
	 * 图标/横幅地址
	 */
	public String bannerUrl;
	/*
	 * H5页面地址
	 */
	public String h5Url;
	/*
	 * 消息ID
	 */
	public long messageId;
	/*
	 * 游戏类型
	 */
	public int gameType;
	/*
	 * 安装/下载状态(解析时算出)
	 */
	public GameStatus gameStatus;
	/*
	 * 玩过的好友说明
	 */
	public String friendContent;
	/*
	 * 应用字段
	 */
	public String appField;
	/*
	 * 活动标题及左右标签
	 */
	public String activityTitle;

	public String leftLabel;

	public String rightLabel;

	public int leftState;

	public int rightState;
	/*
	 * 首页横幅
	 */
	public String indexBanner;
	/*
	 * 消息时间
	 */
	public long messageTime;
	/*
	 * 列表类型
	 */
	public int listType;
	/*
	 * 发送时间
	 */
	public long sendTime;
	/*
	 * 是否提醒
	 */
	public boolean needNotify;
	/*
	 * 屏蔽状态
	 */
	public int blockState;
	/*
	 * 消息提醒: 0 打开, 1 屏蔽
	 */
	public int notifyStatus;
	/*
	 * 新游戏标记(1 为新, 点过之后清零)
	 */
	public int newFlag;
	/*
	 * 是资讯条目而不是游戏
	 */
	public boolean isNews;
	/*
	 * 资讯的跳转地址(空时打开资讯详情)
	 */
	public String actionUrl;
	/*
	 * 资讯ID
	 */
	public long newsId;
	/*
	 * 资讯发布时间
	 */
	public long publishTime;
	/*
	 * 资讯摘要
	 */
	public String summary;
	/*
	 * 更新说明(有更新时显示)
	 */
	public String updateInfo;
	/*
	 * 状态说明
	 */
	public String statusInfo;
	/*
	 * 展示方式: 1 为横幅
	 */
	public int showType;
	/*
	 * 标签文字和颜色
	 */
	public String tagName;

	public int tagColor;
	/*
	 * 角标(NEW/HOT)和颜色
	 */
	public String label;

	public int labelColor;
	/*
	 * 时间
	 */
	public long time;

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
