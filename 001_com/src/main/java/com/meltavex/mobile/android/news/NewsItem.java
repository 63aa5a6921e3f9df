/*
 * Mutable holder for one news entry, filled field by field by NewsFactory.parseNews and read back
 * by NewsFactory.createFrom. Several getters are aliases over the same field, and the comma-joined
 * getters turn null into "". The static flags are shared by all instances and are set by screens
 * rather than by the item itself.
 */
package com.meltavex.mobile.android.news;

public class NewsItem {

	public final String TAG = "NewsItem";
	/**
	 * Static and shared; RewardNewsFragment sets it back to true on every resume.
	 */
	public static boolean clickLock = true;
	/** 消息列表需要刷新(回到消息页时置为 true) */
	public static boolean needRefresh = false;
	/** 当前在即时消息页 */
	public static boolean isInstantNewsPage = false;

	public long id;// 普通新鲜事id
	public long sourceId;
	public long time;// 普通新鲜事时间
	public int type;// 普通新鲜事类型
	public String userId;
	public String userName;
	public String headUrl;
	public String starStatus = "0";
	public int officialType = 0;//认证类型
	public String officialLogo = "";//认证logo地址
	public int ownerId;
	public String ownerName;
	public String prefix;
	public String title;
	public String sufix;
	public String brief;
	private int alreadyRead = 0;
	public int likeCount;
	public String toName;
	public String sourceType;
	public String sourceContent;
	public long toId;
	public long groupId;
	public long albumId;
	public long floor;
	public int userCount;

	public long share_id = 0;
	public long source_owner_id = 0;
	public long share_time = 0;

	public String share_name = "";
	public String share_img = "";
	/*
	 * 逗号分隔的全部id
	 */
	public String ids;

	/**
	 * 打赏信息
	 */
	public String rewardAmount;
	/**
	 * 新鲜事 latest 标记，updateReadStatus() 时置为 0
	 */
	public int latest;

	public NewsSource newsSource;

	public String gift_name = "";

	public String gift_count = "";

	public void updateReadStatus() {
		latest = alreadyRead;
	}

	public long getId() {
		return id;
	}

	/** 服务器端的新鲜事id(撤销/删除请求用) */
	public long getFeedId() {
		// Returns the same value as getId.
		return id;
	}

	public int getNewsType() {
		return type;
	}

	public int getType() {
		return type;
	}

	/** 有标题为1, 无标题为0 */
	public int getTitleFlag() {
		return title == null || title.length() == 0 ? 0 : 1;
	}

	/** 逗号分隔的用户名 */
	public String getUserNames() {
		// Returning "" for null lets createFrom call split without a null check.
		return userName == null ? "" : userName;
	}

	/** 逗号分隔的用户id */
	public String getUserIds() {
		return userId == null ? "" : userId;
	}

	/** 逗号分隔的头像地址 */
	public String getHeadUrls() {
		return headUrl == null ? "" : headUrl;
	}

	public long getEntryId() {
		// getEntryId and getSid both expose sourceId; getSid gives it as a decimal string.
		return sourceId;
	}

	public String getSid() {
		return String.valueOf(sourceId);
	}

	public long getTime() {
		return time;
	}

	public long getCreateTime() {
		return time;
	}

	public String getContent() {
		return sourceContent;
	}

	public int getFriendCount() {
		return userCount;
	}

}
