/*
 * Holds one registry that maps DAOTYPE constants to DAO instances, built once when the class is
 * initialized and handed out through getInstance. The private constructor fills the map by calling
 * registorDAO, so every registered DAO is created up front and all callers receive the same
 * objects. getDAO is a plain map lookup, so callers get null for any type that was never put and
 * must cast the result to the concrete class they expect. Several types share one instance: the
 * feed tabs and the minifeed share a NewsfeedDAO, the profile pages share a ProfilePageDAO, and
 * the two profile heads share a ProfileHeadDAO.
 */
package com.meltavex.mobile.android.dao;

import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.statisticsLog.StatisticsDAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建DAO工厂,来生产各个模块的DAO
 * 
 * 
 */
public final class DAOFactory {

	/**
	 * Created eagerly with the class, so registorDAO runs exactly once before any getInstance call
	 * returns.
	 */
	private static DAOFactory sInstance = new DAOFactory();

	/** 需要注册的DAO的HashMap */
	public Map<DAOTYPE, DAO> mDaoMap = new HashMap<DAOTYPE, DAO>();

	/** 定义DAO的类型 */
	public static enum DAOTYPE {

		/** 帐号相关的DAO */
		ACCOUNT,
		PIC,
		/** 主页面的dao */
		HOME,
		EMONTICONS,
		/**
		 * Besides FAVORITE and POST, these constants have no entry in registorDAO, so getDAO
		 * returns null for them: FAVORITEFRIENDS, MESSAGES, UNREAD_NEWS_FRIEND, SIMI_LEARN,
		 * VIDEO_PATH, CAMPUS_NEWS, QUEUE_CAMPUS_GROUP, QUEUE_CAMPUS_TEXT_POST, SUBSCRIBE_ACCOUNTS
		 * and TEMPORARY_REWARD_NEWS.
		 */
		FAVORITE,
		FAVORITEFRIENDS,
		MESSAGES,
		CHAT,
		/** 好友的 DAO */
		FRIENDS,
		/** 查看主页的dao */
		PAGE,
		/** 根据新鲜事的type返回 */
		NEWSFEED,
		/** 新鲜事列表 */
		NEWS,
		NEWS_FRIEND,
		/** 错误信息 */
		ERROR_MESSAGE,
		/** 更新时间 */
		PULL_UPDATE_TIME,
		/** 常@好友 */
		AT_FREQ_FRIENDS,
		/** 语音播放 */
		READVOICE,
		/** 小编辑器草稿箱 */
		MINIPUBLISHERDRAFT,
		/**日志*/
		STATISTICS,
		/**更新状态队列*/
		QUEUE_STATUS_SET,
		/**转发状态队列*/
		QUEUE_STATUS_FORWARD,
		/**分享好友队列*/
		QUEUE_SHARE,
		/**分享外链队列*/
		QUEUE_SHARE_LINK,
		/**团组状态队列*/
		QUEUE_GROUP,
		/**声音+图片队列*/
		QUEUE_SOUND_PHOTO,
		/**上传图片队列*/
		QUEUE_IMAGE_DATA,
		/** 未读新鲜事 */
		UNREAD_NEWS_FRIEND,
		/** 群组状态 */
		QUEUE_GROUP_STATUS,
		/** 群组同步新鲜事 */
		QUEUE_ADD_BLOG,
		/** simi拷贝模型用的 */
		SIMI_LEARN,
		/** 新鲜事生日列表 */
		NEWS_BIRTHDAY,
		/** 群组带文字单张图片 */
		QUEUE_GROUP_SINGLE_PHOTO,
		/** 群组带封面单张图片*/
		QUEUE_GROUP_COVER_SINGLE_PHOTO,
		/** 视频 */
		QUEUE_VIDEO,
		/** 视频路径 */
		VIDEO_PATH,
		POST,
		/** 校内新鲜事 */
		CAMPUS_NEWS,
		/** 群组带校内队列 */
		QUEUE_CAMPUS_GROUP,
		/**新鲜事推送*/
		NEW_PUSH,
		/**校内会话的发送队列*/
		QUEUE_CAMPUS_TEXT_POST,
		/**活动**/
		QUEUE_GROUP_ACTIVITY,
		/**协会**/
		SUBSCRIBE_ACCOUNTS,
		QUEUE_GROUP_VOTE,
		NOTIFY_NEWS,
		STAMP,
		GREET,
		STAMP_JSON,
		REWARD_NEWS,
		TEMPORARY_REWARD_NEWS,
		LIKE,
		LIKE_PKG,
		LIKE_TYPE,
		FLASH_CHAT,
		//已经观看过的视频dao
		VIEWED_SHORT_VIDEO,
		/** 新鲜事各分类的缓存 */
		NEWSFEED_ALL,
		NEWSFEED_FRIENDCONTENT,
		NEWSFEED_SPECIALCONCERN,
		NEWSFEED_STATUS,
		NEWSFEED_PHOTO,
		NEWSFEED_PLACE,
		NEWSFEED_SHARE,
		NEWSFEED_BLOG,
		/** 个人主页各页的缓存 */
		PROFILE_MINIFEED,
		PROFILE_ALBUM,
		PROFILE_BLOG,
		PROFILE_COLLECTION,
		PROFILE_GOSSIP,
		PROFILE_SHARE,
		PROFILE_STATUS,
		PROFILE_VISITOR,
		/** 主页头部 */
		PROFILE_PAGEHEAD,
		/**
		 * A new constant also needs a put in registorDAO; otherwise getDAO returns null for it.
		 */
		PROFILE_USERHEAD
	}

	public static DAOFactory getInstance() {
		return sInstance;
	}

	/**
	 * 根据传入的类型常量获取相应的DAO对象，未注册的类型返回null
	 */
	public DAO getDAO(DAOTYPE type) throws NotFoundDAOException {
		// Types never registered in registorDAO, such as FAVORITE or POST,
		// return null here, so callers must check for null. The HashMap lookup itself does not
		// throw.
		return mDaoMap.get(type);
	}

	private DAOFactory() {
		// The map is complete as soon as the constructor returns; no other code in this class adds
		// entries.
		registorDAO();
	}

	/** 将各种类型的DAO对象放入HashMap中 */
	void registorDAO() {
		// Each put keys the HashMap by an enum constant, so a second put for the same type
		// replaces the first, and calling registorDAO again would swap in fresh instances for
		// every type.
		mDaoMap.put(DAOTYPE.ACCOUNT, new AccountDAO());
		mDaoMap.put(DAOTYPE.PIC, new PicDAO());
		mDaoMap.put(DAOTYPE.HOME, new HomeDAO());
		mDaoMap.put(DAOTYPE.EMONTICONS, new EmonticonsDAO());
		mDaoMap.put(DAOTYPE.FRIENDS, new FriendsDAO());
		mDaoMap.put(DAOTYPE.PAGE, new PageDAO());
		// One AtFreqFriendsDAO serves every caller; its methods take the Context on each call and
		// keep no per-call state in the object.
		mDaoMap.put(DAOTYPE.AT_FREQ_FRIENDS, new AtFreqFriendsDAO());
		// 获取更新状态队列的DAO
		mDaoMap.put(DAOTYPE.QUEUE_STATUS_SET, new QueueStatusSetDAO());
		// 获取转发状态队列的DAO
		mDaoMap.put(DAOTYPE.QUEUE_STATUS_FORWARD, new QueueStatusForwardDAO());
		// 分享好友的队列dao
		mDaoMap.put(DAOTYPE.QUEUE_SHARE, new QueueShareDAO());
		// 分享外链的队列dao
		mDaoMap.put(DAOTYPE.QUEUE_SHARE_LINK, new QueueShareLinkDAO());
		// 群组状态的队列dao
		mDaoMap.put(DAOTYPE.QUEUE_GROUP, new QueueGroupDAO());
		// 声音+图片的队列dao
		mDaoMap.put(DAOTYPE.QUEUE_SOUND_PHOTO, new QueueSoundPhotoDAO());
		// 图片的队列dao
		mDaoMap.put(DAOTYPE.QUEUE_IMAGE_DATA, new QueueUploadImageDAO());
		// 群组状态
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_STATUS, new QueueGroupStatusDAO());
		// 群组同步新鲜事
		mDaoMap.put(DAOTYPE.QUEUE_ADD_BLOG, new QueueAddBlogDAO());

		//群组带封面的单张图片
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_COVER_SINGLE_PHOTO,new QueueGroupCoverSinglePhotoDAO());
		// 视频上传队列
		mDaoMap.put(DAOTYPE.QUEUE_VIDEO, new QueueVideoDAO());

		// 注册群组活动发布队列
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_ACTIVITY, new QueueGroupActivityDAO());
		// 投票发布

		mDaoMap.put(DAOTYPE.QUEUE_GROUP_VOTE, new QueueGroupVoteDAO());

		// 注册新鲜事
		mDaoMap.put(DAOTYPE.NEWS, new NewsDAO());

		mDaoMap.put(DAOTYPE.NEWS_BIRTHDAY, new NewsBirthdayDAO());

		mDaoMap.put(DAOTYPE.NOTIFY_NEWS, new NotifyDAO());

		mDaoMap.put(DAOTYPE.REWARD_NEWS, new RewardDAO());

		// 注册错误信息
		mDaoMap.put(DAOTYPE.ERROR_MESSAGE, new ErrorMessageDAO());

		mDaoMap.put(DAOTYPE.PULL_UPDATE_TIME, new PullUpdateTimeDAO());

		mDaoMap.put(DAOTYPE.READVOICE, new ReadVoiceDAO());
		mDaoMap.put(DAOTYPE.MINIPUBLISHERDRAFT, new MiniPublisherDraftDAO());
		mDaoMap.put(DAOTYPE.STATISTICS, new StatisticsDAO());
		mDaoMap.put(DAOTYPE.STAMP, new StampDAO());
		mDaoMap.put(DAOTYPE.GREET, new GreetDAO());
		mDaoMap.put(DAOTYPE.STAMP_JSON, new StampJsonDAO());
		mDaoMap.put(DAOTYPE.LIKE, new LikeDao());
		mDaoMap.put(DAOTYPE.LIKE_PKG, new LikePkgDao());
		// LIKE_TYPE is the key for CommonLikeDao, not LIKE or LIKE_PKG.
		mDaoMap.put(DAOTYPE.LIKE_TYPE, new CommonLikeDao());
		mDaoMap.put(DAOTYPE.VIEWED_SHORT_VIDEO, new ViewedShortVideoDAO());
		// The types whose callers cast them to one DAO class
		mDaoMap.put(DAOTYPE.CHAT, new ChatDAO());
		mDaoMap.put(DAOTYPE.FLASH_CHAT, new FlashChatDAO());
		mDaoMap.put(DAOTYPE.NEWS_FRIEND, new NewsFriendDAO());
		// NEWSFEED maps to NewsfeedNewDao, an object separate from the NewsfeedDAO shared by the
		// NEWSFEED_ keys below.
		mDaoMap.put(DAOTYPE.NEWSFEED, new NewsfeedNewDao());
		mDaoMap.put(DAOTYPE.NEW_PUSH, new NewPushDAO());
		mDaoMap.put(DAOTYPE.QUEUE_GROUP_SINGLE_PHOTO, new QueueGroupSinglePhotoDAO());
		// 新鲜事各分类共用一个 NewsfeedDAO, 分类由调用时的 tab 区分; 个人主页的新鲜事也存在这里
		NewsfeedDAO newsfeedDAO = new NewsfeedDAO();
		// Putting the same newsfeedDAO under all nine feed keys means any state held in that
		// object is shared across the tabs and the minifeed, so getDAO(NEWSFEED_PHOTO) and
		// getDAO(NEWSFEED_ALL) return the same instance.
		DAOTYPE[] feedTypes = {DAOTYPE.NEWSFEED_ALL, DAOTYPE.NEWSFEED_FRIENDCONTENT, DAOTYPE.NEWSFEED_SPECIALCONCERN,
				DAOTYPE.NEWSFEED_STATUS, DAOTYPE.NEWSFEED_PHOTO, DAOTYPE.NEWSFEED_PLACE, DAOTYPE.NEWSFEED_SHARE,
				DAOTYPE.NEWSFEED_BLOG, DAOTYPE.PROFILE_MINIFEED};
		for (DAOTYPE t : feedTypes) {
			mDaoMap.put(t, newsfeedDAO);
		}
		// 个人主页各页共用一个 ProfilePageDAO, 页由调用时的 profilePageType 区分
		ProfilePageDAO profilePageDAO = new ProfilePageDAO();
		// All seven profile page keys map to one object, so getDAO(PROFILE_BLOG) and
		// getDAO(PROFILE_GOSSIP) return the same instance.
		DAOTYPE[] pageTypes = {DAOTYPE.PROFILE_ALBUM, DAOTYPE.PROFILE_BLOG, DAOTYPE.PROFILE_COLLECTION,
				DAOTYPE.PROFILE_GOSSIP, DAOTYPE.PROFILE_SHARE, DAOTYPE.PROFILE_STATUS, DAOTYPE.PROFILE_VISITOR};
		for (DAOTYPE t : pageTypes) {
			mDaoMap.put(t, profilePageDAO);
		}
		// PROFILE_PAGEHEAD and PROFILE_USERHEAD share this single ProfileHeadDAO instance.
		ProfileHeadDAO profileHeadDAO = new ProfileHeadDAO();
		mDaoMap.put(DAOTYPE.PROFILE_PAGEHEAD, profileHeadDAO);
		mDaoMap.put(DAOTYPE.PROFILE_USERHEAD, profileHeadDAO);
	}
}
