/*
 * Plays radio channels through the playing-list base class: a channel id and type decide which
 * remote endpoint supplies songs, and pages of those songs become the play list. playChannel
 * resets to page one and calls loadData, which routes through getMusicList to one of four async
 * fetchers. Each fetcher submits a Job to DataRequestThreadPool; the Job's run makes the blocking
 * request and its onPostRun hands the result to a listener. On success the songs reach
 * mGetMusicListListener, which replaces the play list on page one and appends on later pages.
 * loadMore moves to the next page, and hasMore decides paging from the channel's song count.
 */
package com.baidu.music.onlinedata;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.music.SDKEngine;
import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Channel;
import com.baidu.music.model.Music;
import com.baidu.music.model.RadioList;
import com.baidu.music.model.ServRadio;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.util.LogUtil;

import java.util.HashMap;
import java.util.List;

public class RadioManager extends PlayinglistManager {
	private static final String TAG = "RadioManager";

	/**
	 * Action codes are sent unchanged as action_no by radioAction and radioPlayAction.
	 */
	public static final String RADIO_PLAYACTION_PLAY_NEXT = "2";
	public static final String RADIO_PLAYACTION_ADDFAVORIVATE = "4";
	public static final String RADIO_PLAYACTION_CANCELFAVORIVATE = "5";

	/**
	 * getMusicList and hasMore branch on these type values; any other value makes getMusicList
	 * start no request at all.
	 */
	public static final int CHANNEL_TYPE_PUBLIC = 1; // public_channel
	public static final int CHANNEL_TYPE_ARTIST = 2; // artist_channel
	public static final int CHANNEL_TYPE_PRIVATE = 3; // private_channel
	public static final int CHANNEL_TYPE_FAVORIVATE = 4; // favorite_channel

	/**
	 * Shared instance, created lazily by getRadioInstance and then kept for the life of the
	 * process.
	 */
	private static RadioManager instance;

	/**
	 * CACHE_TIME_ONE_SECOND (1000 ms) is the cache-time argument that the channel, favorite, serv
	 * and action requests pass to DataAcquirer.acquire; getRadioListSync uses the overload without
	 * it.
	 */
	private static final long CACHE_VAILD_TIME = 30 * 60 * 1000, // cache
																	// vaild time
			CACHE_TIME_ONE_SECOND = 1000;

	/**
	 * Sent as ch_name on every radioAction request.
	 */
	private final String servName = "private";

	/**
	 * Channel对象
	 */
	Channel mChannel;

	/**
	 * Page index, starting at 1. Page 1 replaces the play list and any later page is appended to
	 * it, so playChannel must reset it before loading.
	 */
	int mPageNo = 1;

	/**
	 * Before it is sent, the value passes through MusicHelper.getPageSize, and the result replaces
	 * it.
	 */
	private int mPageSize = 50;

	/**
	 * 频道标识
	 */
	private String mChannelId;

	/**
	 * Defaults to the public type, so playChannel without setChannelType fetches a public channel.
	 */
	private int mChannelType = CHANNEL_TYPE_PUBLIC;

	/**
	 * Context from the first getRadioInstance call. All DataAcquirer requests use it, while
	 * isValid uses the context each caller passes in.
	 */
	private Context mContext;

	private RadioManager(Context context) {
		super(context);
		this.mContext = context;
		LogUtil.i("PlayinglistManager", "getRadioInstance..isPlaying = " + isPlaying());
	}

	/**
	 * Returns the existing instance at once; otherwise the null check is repeated under the class
	 * lock so only one instance is built. Contexts passed on later calls are ignored.
	 */
	protected static RadioManager getRadioInstance(Context context) {

		if (instance != null) {
			return instance;
		}

		synchronized (RadioManager.class) {
			if (instance == null) {
				instance = new RadioManager(context);
			}
		}

		return instance;
	}

	/**
	 * 异步获取艺术家channel，ID为艺术家ID
	 */
	private void getArtistChannelAsync(final String channelId, final int pageSize, final int pageNo,
			final RadioManager$RadioListener listener) {
		// The result field is written in run and read in onPostRun, so the listener gets whatever
		// the sync call returned, including error-coded objects.
		Job job = new Job() {
			Channel mChannel;

			@Override
			protected void run() {
				mChannel = getArtistChannelSync(channelId, pageSize, pageNo);
			}

			@Override
			protected void onPostRun() {
				if (listener != null)
					listener.onGetArtistChannel(mChannel);
			}
		};

		DataRequestThreadPool.submit(job);
	}

	/**
	 * 异步获取收藏电台
	 */
	private void getFavorivateRadioAsync(final Context context, final RadioManager$ServRadioListener listener) {
		Job job = new Job() {
			ServRadio mSongInfo;

			@Override
			protected void run() {
				mSongInfo = getFavorivateRadio(context);
			}

			@Override
			protected void onPostRun() {
				if (listener != null)
					listener.onGetFavorivateRadio(mSongInfo);
			}
		};

		DataRequestThreadPool.submit(job);
	}

	public void getRadioListAsync(final RadioManager$RadioListener listener) {
		Job job = new Job() {
			RadioList mRadioList;

			@Override
			protected void run() {
				mRadioList = getRadioListSync();
			}

			@Override
			protected void onPostRun() {
				if (listener != null)
					listener.onGetRadioList(mRadioList);
			}
		};

		DataRequestThreadPool.submit(job);
	}

	/**
	 * 异步获取随心听radio频道歌曲
	 */
	private void getServRadioAsync(final Context context, final RadioManager$ServRadioListener listener) {
		Job job = new Job() {
			ServRadio mSongInfo;

			@Override
			protected void run() {
				mSongInfo = getServRadio(context);

			}

			@Override
			protected void onPostRun() {
				if (listener != null)
					listener.onGetServRadio(mSongInfo);
			}
		};

		DataRequestThreadPool.submit(job);
	}

	/**
	 * 异步获取公开radio频道歌曲，ID为频道ID
	 */
	private void getPublicChannelAsync(final String channelId, final int pageNo, final int pageSize,
			final RadioManager$RadioListener listener) {
		Job job = new Job() {
			Channel mChannel;

			@Override
			protected void run() {
				mChannel = getPublicChannelSync(channelId, pageNo, pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null)
					listener.onGetPublicChannel(mChannel);
			}
		};

		DataRequestThreadPool.submit(job);
	}

	/**
	 * Parameter order here is (pageSize, pageNo), the reverse of getPublicChannelSync. A negative
	 * pageNo or a pageSize of 0 or less returns an empty Channel with error -904 and makes no
	 * request; pageNo 0 passes the check.
	 */
	final Channel getArtistChannelSync(String artistId, int pageSize, int pageNo) {
		Channel channel = new Channel();
		if (pageNo < 0 || pageSize <= 0) {
			channel.setErrorCode(-904);
			return channel;
		}

		pageSize = MusicHelper.getPageSize(pageSize);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("artist_id", String.valueOf(artistId));
		paramsMap.put("page_no", String.valueOf(pageNo));
		paramsMap.put("page_size", String.valueOf(pageSize));

		String service = "http://openapi.baidu.com/rest/2.0/music/radio/artistsonglist?";
		return new DataAcquirer<Channel>().acquire(mContext, service, paramsMap, channel, CACHE_TIME_ONE_SECOND);
	}

	/**
	 * 获取收藏电台
	 */
	final ServRadio getFavorivateRadio(Context context) {
		// No request is made without a valid user token: isValid fails and the radio comes back
		// with error -1000.
		ServRadio radio = new ServRadio();
		if (!isValid(context)) {
			radio.setErrorCode(-1000);
			return radio;
		}
		String url = "https://openapi.baidu.com/rest/2.0/music/radio/getFavoriteSong?";
		return new DataAcquirer<ServRadio>().acquire(mContext, url, null, radio, CACHE_TIME_ONE_SECOND, 3);
	}

	public RadioList getRadioListSync() {
		RadioList radioList = new RadioList();
		String service = "http://openapi.baidu.com/rest/2.0/music/radio/catalog?";
		// The catalog needs no parameters, so a null map is passed.
		radioList = new DataAcquirer<RadioList>().acquire(mContext, service, null, radioList);

		return radioList;
	}

	/**
	 * 获取随心听频道歌曲
	 */
	final ServRadio getServRadio(Context context) {
		ServRadio radio = new ServRadio();
		if (!isValid(context)) {
			radio.setErrorCode(-1000);
			return radio;
		}
		String url = "https://openapi.baidu.com/rest/2.0/music/radio/serv?";
		return new DataAcquirer<ServRadio>().acquire(mContext, url, null, radio, CACHE_TIME_ONE_SECOND, 3);
	}

	/**
	 * OAuthHelper.validate returns a long, and any value of 0 or less counts as failure. Before
	 * returning false, this notifies the SDK interface through onAccountTokenInvalid, so each
	 * failed token check also raises that callback.
	 */
	private boolean isValid(Context context) {
		long tokenvalide = OAuthHelper.validate(context, "user_implicit_grant_token");
		if (tokenvalide <= 0) {
			SDKEngine.getInstance().getInterface().onAccountTokenInvalid();
			// 验证失败
			return false;
		}
		// 验证成功
		return true;
	}

	/**
	 * 获取公开频道信息
	 */
	final Channel getPublicChannelSync(String channelId, int pageNo, int pageSize) {
		// Same checks as the artist fetch: pageNo -1 or pageSize 0 yields error -904 with no
		// request.
		Channel channel = new Channel();
		if (pageNo < 0 || pageSize <= 0) {
			channel.setErrorCode(-904);
			return channel;
		}

		pageSize = MusicHelper.getPageSize(pageSize);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("channelid", String.valueOf(channelId));
		paramsMap.put("page_no", String.valueOf(pageNo));
		paramsMap.put("page_size", String.valueOf(pageSize));
		String service = "http://openapi.baidu.com/rest/2.0/music/radio/songlist?";
		channel = new DataAcquirer<Channel>()
				.acquire(mContext, service, paramsMap, channel, CACHE_TIME_ONE_SECOND);
		return channel;
	}

	/**
	 * 加载播放列表
	 */
	private void getMusicList(final PlayinglistManager.OnGetMusicListListener listener) {
		// Only the branch matching mChannelType runs. Public and artist replies are paged by
		// mPageNo and mPageSize; private and favorite replies take no paging parameters.
		if (mChannelType == CHANNEL_TYPE_PUBLIC) {
			getPublicChannelAsync(mChannelId, mPageNo, mPageSize, new RadioManager$RadioListener() {
				@Override
				public void onGetRadioList(RadioList radioList) {
					System.out.println();
				}

				@Override
				public void onGetPublicChannel(Channel channel) {
					// Only error code 50000 counts as success. Storing the channel in mChannel is
					// what lets hasMore read its song count; failures go to notifyError, while a
					// null channel is dropped silently.
					if (channel != null && channel.getErrorCode() == 50000) {
						List<Music> musicList = channel.getItems();
						if (listener != null)
							listener.onGetMusicList(musicList);

						mChannel = channel;
					} else {
						if (channel != null) {
							notifyError(channel.getErrorCode());
						}
					}
				}

				@Override
				public void onGetArtistChannel(Channel channel) {
					// 不处理
				}
			});
		} else if (mChannelType == CHANNEL_TYPE_ARTIST) {
			getArtistChannelAsync(mChannelId, mPageSize, mPageNo, new RadioManager$RadioListener() {
				@Override
				public void onGetRadioList(RadioList radioList) {
				}

				@Override
				public void onGetPublicChannel(Channel channel) {
					// 不处理
				}

				@Override
				public void onGetArtistChannel(Channel channel) {
					if (channel != null && channel.getErrorCode() == 50000) {
						List<Music> musicList = channel.getItems();
						if (listener != null)
							listener.onGetMusicList(musicList);

						mChannel = channel;
					} else {
						if (channel != null) {
							notifyError(channel.getErrorCode());
						}
					}
				}
			});
		} else if (mChannelType == CHANNEL_TYPE_PRIVATE) {
			getServRadioAsync(mContext, new RadioManager$ServRadioListener() {

				@Override
				public void onRadioAction(ServRadio servRadio) {
				}

				@Override
				public void onGetServRadio(ServRadio servRadio) {
					// Unlike the public and artist branches, this one leaves mChannel unchanged,
					// so paging for private radio never depends on its reply.
					if (servRadio != null && servRadio.getErrorCode() == 50000) {
						List<Music> musicList = servRadio.getItems();
						if (listener != null) {
							listener.onGetMusicList(musicList);
						}

					} else if (servRadio != null) {
						notifyError(servRadio.getErrorCode());
					}

				}

				@Override
				public void onGetFavorivateRadio(ServRadio servRadio) {
				}
			});
		} else if (mChannelType == CHANNEL_TYPE_FAVORIVATE) {
			getFavorivateRadioAsync(mContext, new RadioManager$ServRadioListener() {

				@Override
				public void onRadioAction(ServRadio servRadio) {
				}

				@Override
				public void onGetServRadio(ServRadio servRadio) {
				}

				@Override
				public void onGetFavorivateRadio(ServRadio servRadio) {
					if (servRadio != null && servRadio.getErrorCode() == 50000) {
						List<Music> musicList = servRadio.getItems();
						if (listener != null)
							listener.onGetMusicList(musicList);
					} else if (servRadio != null) {
						notifyError(servRadio.getErrorCode());
					}
				}
			});
		}
	}

	@Override
	public void loadMore() {
		LogUtil.i("PlayinglistManager", "radio ...loadMore.....");
		// The page is bumped before loading. For example, page 1 becomes 2, and
		// mGetMusicListListener then appends instead of replacing.
		mPageNo++;
		loadData();
	}

	@Override
	protected boolean hasMore() {
		// Paging needs a stored channel, a channel id and a current list; private and favorite
		// types never page. Otherwise the channel's mMusicCount is parsed: a count of "120"
		// against 100 loaded songs gives true.
		if (mChannel == null || TextUtils.isEmpty(mChannelId)) {
			return false;
		} else {
			if (getCurrentList() == null) {
				return false;
			} else if (mChannelType == RadioManager.CHANNEL_TYPE_FAVORIVATE) {
				return false;
			} else if (mChannelType == RadioManager.CHANNEL_TYPE_PRIVATE) {
				return false;
			} else if (Integer.parseInt(mChannel.mMusicCount) > getCurrentList().size()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The id and page are set before loadData because getMusicList reads these fields. The channel
	 * type is not changed here, so setChannelType must be called first.
	 */
	public void playChannel(String channelId) {
		this.mChannelId = channelId;
		mPageNo = 1;
		mMusicType = PlayinglistManager.MusicListType.play;
		setmCompletionListener(mCompletionListener);
		loadData();
		setAdListenTypeAndId("7", channelId);
	}

	private void loadData() {
		LogUtil.i(RadioManager.TAG, "PageNum = " + mPageNo + "...");
		getMusicList(mGetMusicListListener);
	}

	/**
	 * Installed by playChannel so each finished track advances with playNext.
	 */
	StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
		@Override
		public void onCompletion() {
			LogUtil.i("PlayinglistManager", "onCompletion...");
			playNext();
		}
	};

	private PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new PlayinglistManager.OnGetMusicListListener() {
		@Override
		public void onGetMusicList(List<Music> list) {
			// A null or empty page ends the list; this is also what happens when loadMore runs
			// past the last page.
			if (list == null || list.isEmpty()) {
				notifyPlayListEnd();
			} else {
				// Reads mPageNo when the reply arrives, so the page number must not change between
				// the request and its callback.
				if (mPageNo == 1) {
					setPlayList(list);
				} else {
					addPlayList(list);
				}
				notifyLoadEnd();
			}
		}
	};

	/**
	 * 随心听电台的播放操作，actionNo取RADIO_PLAYACTION_*
	 */
	public ServRadio radioAction(Context context, String itemId, String actionNo) {

		// Checks the token, then sends the action and item id; the call blocks on the caller's
		// thread. With an invalid token it returns error -1000 without a request.
		ServRadio radio = new ServRadio();
		if (!isValid(context)) {
			radio.setErrorCode(-1000);
			return radio;
		}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("ch_name", servName);
		paramsMap.put("item_id", itemId);
		paramsMap.put("action_no", actionNo);
		String url = "https://openapi.baidu.com/rest/2.0/music/radio/playAction?";
		return new DataAcquirer<ServRadio>().acquire(mContext, url, paramsMap, radio, CACHE_TIME_ONE_SECOND, 3);
	}

	/**
	 * 异步执行随心听电台的播放操作
	 */
	public void radioPlayAction(final Context context, final String itemId, final String actionNo,
			final RadioManager$ServRadioListener listener) {
		// Runs radioAction inside a pool Job and hands its ServRadio to onRadioAction in
		// onPostRun.
		Job job = new Job() {
			ServRadio mSongInfo;

			@Override
			protected void run() {

				mSongInfo = radioAction(context, itemId, actionNo);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onRadioAction(mSongInfo);
				}
			}
		};

		DataRequestThreadPool.submit(job);
	}

	/**
	 * 设置频道类型
	 */
	public void setChannelType(int type) {
		// Takes effect on the next loadData; the value is not range-checked.
		mChannelType = type;
	}

	@Override
	public void setAdListenTypeAndId(String type, String id) {
		// Only delegates to the base class.
		super.setAdListenTypeAndId(type, id);
	}
}
