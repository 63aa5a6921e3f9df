/*
 * Wraps song lookups against the music open API. Each sync method builds a parameter map keyed by
 * songid, and DataAcquirer fills a Music from the response. Each async variant runs its sync call
 * inside a DataRequestThreadPool Job, then passes the result to a listener from onPostRun. One
 * shared instance keeps the Context given on the first getInstance call.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicFile;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.LogUtil;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class MusicManager {
	/**
	 * Set only by the constructor, so it holds the first caller's Context; it is passed to every
	 * DataAcquirer and OAuthHelper call.
	 */
	private Context mContext;

	/**
	 * These are the urlType values for getMusicSync, which resolves them to a request URL through
	 * MusicHelper.getMusicUrl.
	 */
	public static final int TYPE_LISTEN = 1;// 试听
	public static final int TYPE_DOWNLOAD = 2;// 下载
	public static final int TYPE_GET_BITRATE = 3;// 获取码率

	/** 用于和服务器交互 */
	private static MusicManager instance = null;

	private MusicManager(Context context) {
		this.mContext = context;
	}

	private MusicManager() {
	}

	/**
	 * Once the instance exists it is returned without locking, and the Context passed on later
	 * calls is ignored.
	 */
	public static MusicManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}

		synchronized (MusicManager.class) {
			if (instance == null) {
				instance = new MusicManager(context);
			}
		}
		LogUtil.d("MusicManager", "getInstance");
		return instance;
	}
	
	/**
	 * 获取歌曲的所有码率信息
	 * @param music
	 * @return
	 */
	public Music getMusicAllBitrate(Music music) {
		// With no id no request is made; the caller's own Music comes back with error code -904.
		if(TextUtil.isEmpty(music.mId)){
			music.setErrorCode(-904);
			return music;
		}
		
		// Acts as the fill target for the response instead of the caller's object.
		Music musicRet = new Music();
		
		Map<String, String> parameters = new HashMap<String, String>();
		DataAcquirer<Music> dataAcquirer = new DataAcquirer<Music>();
		parameters.put("songid", music.mId);
		musicRet = dataAcquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/song/songBitrate?", parameters,
				musicRet, 0L);
		// Only the bitrate items are copied onto the caller's Music, which is what gets returned;
		// an error code set on musicRet is not carried over.
		music.setItems(musicRet.getItems());
		return music;
	}
	
	/**
	 * 获取歌曲的所有码率信息(异步)
	 * @param music
	 * @param listener
	 */
	public void getMusicAllBitrateAsync(final Music music, final MusicListener listener){
		// The pool calls run() off the caller's thread, then onPostRun delivers mMusic to the
		// listener.
		DataRequestThreadPool.submit(new Job(){
			Music mMusic;
			@Override
			protected void run() {
				mMusic = getMusicAllBitrate(music);
			}
			
			@Override
			protected void onPostRun() {
				if(listener != null){
					listener.onGetMusicBitrate(mMusic);
				}
			}
		});
	}

	/**
	 * 获取声音试听地址或下载地址
	 * id
	 * urlType
	 *            类型 ： 1试听路径，2下载路径，3下载实时码率路径
	 * bitrate   码率,大于等于192为高码率,否则为普通码率
	 */
	public Music getMusicSync(long id, int urlType, String bitrate) {
		// Parsed before the id check, so a non-numeric bitrate throws NumberFormatException even
		// when the id is invalid. For example, "192" or "320" selects the high-bitrate URL, while
		// "128" or null selects the normal one.
		boolean isHighBitrate = !TextUtil.isEmpty(bitrate) && Integer.parseInt(bitrate)>=192; 
		String urlMethod = MusicHelper.getMusicUrl(urlType, isHighBitrate);
		Music music = new Music();
		if (id <= 0) {
			music.setErrorCode(-904);
			return music;
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("songid", String.valueOf(id));
		// The bit parameter and music.bitrate are set only when a bitrate is given; otherwise the
		// request carries songid alone.
		if (!TextUtil.isEmpty(bitrate)) {
			parameters.put("bit", bitrate);
			music.bitrate = bitrate;
		}

		DataAcquirer<Music> dataAcquirer = new DataAcquirer<Music>();
		// High-bitrate requests use the acquire overload with the extra trailing argument 3;
		// normal requests use the shorter one.
		if (isHighBitrate) {
			music = dataAcquirer.acquire(mContext, urlMethod, parameters, music,
				0L, 3);
		} else {
			music = dataAcquirer.acquire(mContext, urlMethod, parameters, music,
					0L);
		}
		return music;
	}

	/**
	 * 获取声音试听地址或下载地址（异步）
	 * id
	 * urlType
	 *            类型 ： 1试听路径，2下载路径，3下载实时码率路径
	 * bitrate   码率,大于等于192为高码率,否则为普通码率
	 */
	public void getMusicAsync(final long musicId, final int urlType, final String bitrate, final MusicListener listener) {
		DataRequestThreadPool.submit(new Job() {
			Music music;

			@Override
			protected void run() {
				music = getMusicSync(musicId, urlType, bitrate);
			}

			@Override
			protected void onPostRun() {
				if (null != listener) {
					listener.onGetMusic(music);
				}
			}

		});
	}

	public interface MusicListener {
		public void onGetMusic(Music music);
		public void onGetMusicBitrate(Music music);
	}

	/** 获取声音真实下载地址 */
	public void getMusicInfo(long id, MusicListener listener) {
		// A null bitrate means the normal-bitrate URL and no bit parameter.
		getMusicAsync(id, MusicManager.TYPE_GET_BITRATE, null, listener);
	}
	
	/** 获取是否显示真实地址及要显示的地址 */
	public void getShowLinkSync(final long musicId, final String bitrate, final MusicShowLinkListener listener){
		// Returns at once, although named Sync. The lookup runs on the pool, and the listener is
		// called from onPostRun without a null check.
		DataRequestThreadPool.submit(new Job() {
			Music music;

			@Override
			protected void run() {
				music = getMusicSync(musicId, MusicManager.TYPE_LISTEN, bitrate);
			}

			@Override
			protected void onPostRun() {
				// When the lookup is unavailable the listener receives no call at all.
				if(music.isAvailable()){
					// Resource type "2" or "3" turns link display on. Any other type reports false
					// and returns before the link is read.
					if(music.mResouceType.equals("2") || music.mResouceType.equals("3")){
						listener.isShowLink(true);
					} else {
						listener.isShowLink(false);
						return;
					}
					if (music.getItems() != null) {
						// Only the first file's show link is reported.
						MusicFile songInfo = music.getItems().get(0);
						if (songInfo != null) {
							listener.onGetShowLink(songInfo.mShowLink);
						}
					}
				}
			}

		});
		
	}

	/**
	 * 获取无损高品试听地址
	 * id
	 */
	public Music getLosslessExpMusic (long id) {
		
		Music music = new Music();
		if (id <= 0) {
			music.setErrorCode(-904);
			return music;
		}
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("songid", String.valueOf(id));
		// app_key is the client id of the stored public client-credentials token.
		parameters.put("app_key", OAuthHelper.getToken(mContext, "public_client_credentials_token").getClientId());
		parameters.put("type", "1");

		DataAcquirer<Music> dataAcquirer = new DataAcquirer<Music>();
		music = dataAcquirer.acquire(mContext, "http://openapi.baidu.com/rest/2.0/music/song/higherInfo?", parameters, music, 0L);
		return music;
	}
	
	/**
	 * 获取无损高品试听地址（异步）
	 * musicId
	 */
	public void getLosslessExpMusicAsync(final long musicId, final MusicListener listener) {
		DataRequestThreadPool.submit(new Job() {
			Music music;

			@Override
			protected void run() {
				music = getLosslessExpMusic(musicId);
			}

			@Override
			protected void onPostRun() {
				if (null != listener) {
					listener.onGetMusic(music);
				}
			}

		});
	}
	/**
	 * isShowLink is always called first when the lookup succeeds; onGetShowLink follows only if
	 * display is on and a first item exists.
	 */
	public interface MusicShowLinkListener {
		/**
		 * @param streamPath   要显示的真实地址
		 */
		public void onGetShowLink(String streamPath);
		/**
		 * @param isShowLink  是否需要显示真实地址,true为需要显示否则不显示
		 */
		public void isShowLink(boolean isShowLink);
	}
}
