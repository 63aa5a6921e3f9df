/*
 * Acts as the single entry point to the online data managers. Building the one shared instance
 * sends the first-launch and start statistics, then starts the advertisement requests. After that,
 * each getter forwards the given Context to that manager's own static accessor and returns the
 * result. The engine stores nothing besides its own instance.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.log.OnlineDataLog;
import com.baidu.music.manager.FirmPaymentManager;
import com.baidu.util.advertisement.AdvertiseMent;

public class OnlineManagerEngine {
	/**
	 * Created on the first getInstance call, which is also when the start-up requests in init run.
	 */
	private static OnlineManagerEngine instance = null;

	private OnlineManagerEngine(Context context) {
		init(context);
	}
	
	/**
	 * Only the first call's Context reaches init, so the launch logs and ad requests go out once
	 * for this instance; later Contexts are ignored here.
	 */
	public static OnlineManagerEngine getInstance(Context context) {
		if (instance != null) {
			return instance;
		}

		synchronized (OnlineManagerEngine.class) {
			if (instance == null) {
				instance = new OnlineManagerEngine(context);
			}
		}
		return instance;
	}
	
	/**
	 * Order is first-launch log, start log, ad start message, then the advertisement fetch.
	 */
	private void init(Context context) {
		OnlineDataLog.createInstance(context).sendFirstLaunch();
		// 发启动统计数据
		OnlineDataLog.createInstance(context).sendStartLog();
		// 向服务器发送启动消息
		getAdManager(context).sendAdStartAsync();
		// The completion callback leaves the fetched advertisement unused.
		AdvertiseMentManager.getInstance(context).getAdvertiseMentAsync(
				context, new AsyncListener<AdvertiseMent>() {
					@Override
					public void onQueryComplete(AdvertiseMent result) {
					}
				});
	}

	public CloundManager getCloundManager(Context context) {
		return CloundManager.getCloundInstance(context);
	}

	public RadioManager getRadioManager(Context context) {
		return RadioManager.getRadioInstance(context);
	}

	public SearchManager getSearchManager(Context context) {
		return SearchManager.getSearchManagerInstance(context);
	}

	public TopicManager getTopicManager(Context context) {
		return TopicManager.getTopicManagerInstance(context);
	}

	public ArtistManager getArtistManager(Context context) {
		return ArtistManager.getArtistManagerInstance(context);
	}
	
	public FirmPaymentManager getFirmPaymentManager(Context context) {
		return FirmPaymentManager.getInstance(context);
	}
	
	public FocusManager getFocusManager(Context context) {
		return FocusManager.getInstance(context);
	}

	public FreshMusicManager getFreshMusicManager(Context context) {
		// Uses FreshMusicManager's getInstance_2 accessor, unlike most managers here.
		return FreshMusicManager.getInstance_2(context);
	}
	
	/**
	 * Returns the same AdvertiseMentManager accessor that init uses for the start-up ad calls.
	 */
	public AdvertiseMentManager getAdManager(Context context) {
		return AdvertiseMentManager.getInstance(context);
	}
	
	public VoiceManager getVoiceManager(Context context) {
		return VoiceManager.getVoiceManagerInstance(context);
	}

	public LosslessManager getLosslessManager(Context context) {
		return LosslessManager.getInstance(context);
	}

	public HDMusicManager getHDMusicManager(Context context) {
		return HDMusicManager.getHDMusicManagerInstance(context);
	}
	
	public TopListManager getTopListManager(Context context) {
		return TopListManager.getTopListInstance(context);
	}
	
	public LyricManager getLyricManager(Context context) {
		return LyricManager.getInstance(context);
	}
	
	public MusicManager getMusicManager(Context context) {
		return MusicManager.getInstance(context);
	}
	
	public AlbumManager getAlbumManager(Context context){
		return AlbumManager.getAlbumManagerInstance(context);
	}
	
	public PlaylistManager getPlayListManager(Context context) {
		return PlaylistManager.getPlaylistInstance(context);
	}
	
	public SceneManager getSceneManager(Context context){
		return SceneManager.getSceneManagerInstance(context);
	}
	
	public TagManager getTagManager(Context context){
		return TagManager.getTagManagerInstance(context);
	}
	
	public void releaseEngine() {
	}
}
