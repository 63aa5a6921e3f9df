/*
 * Fetches artist data from a remote music REST service and feeds one artist's songs, page by page,
 * into the inherited playing list. Each public query has a synchronous form that builds a
 * parameter map and calls DataAcquirer, and an asynchronous form that runs the synchronous one as
 * a Job on DataRequestThreadPool and passes the result to an ArtistListener. For playback,
 * loadSingerSongs stores the artist id and resets the page to 1, then fetches the first page. Each
 * completion from the stream player advances to the next page. hasMore compares the last page's
 * total count with the size of the current list.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.helper.MusicHelper;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.AlbumList;
import com.baidu.music.model.Artist;
import com.baidu.music.model.ArtistList;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.player.StreamPlayer;
import com.baidu.music.player.StreamPlayer.OnCompletionListener;
import com.baidu.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

public class ArtistManager extends PlayinglistManager {

	/**
	 * Registered by loadSingerSongs; when playback completes it calls loadMore, which requests the
	 * next page of the current artist's songs.
	 */
	OnCompletionListener mCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(StreamPlayer mp) {
			loadMore();

		}
	};

	/**
	 * Callbacks for the asynchronous queries; the lossless artist list also arrives through
	 * onGetHotArtistList, and the lossless song list through onGetArtistMusicList.
	 */
	public interface ArtistListener {
		public void onGetArtist(Artist artist);

		public void onGetHotArtistList(ArtistList mArtistList);

		public void onGetArtistMusicList(MusicList mMusicList);

		public void onGetArtistAlbumList(AlbumList mAlbumList);

		public void onGetArtistInArea(ArtistList artArea);
	}

	/**
	 * Values sent as the "sex" request parameter by getArtistListSync.
	 */
	public static final String SEX_TYPE_MAN = "1";
	public static final String SEX_TYPE_WOMAN = "2";
	public static final String SEX_TYPE_COMBINATION = "3";
	public static final String SEX_TYPE_OTHER = "4";

	/**
	 * Values sent as the "area" request parameter by getArtistListSync.
	 */
	public static final String AREA_TYPE_CHINA = "1";
	public static final String AREA_TYPE_HONGKONGANDTAIWAN = "2";
	public static final String AREA_TYPE_EUROPE = "3";
	public static final String AREA_TYPE_JAPANANDKOREA = "4";
	public static final String AREA_TYPE_OTHER = "5";

	/**
	 * Last page accepted by getMusicList; hasMore reads its mCount, and it stays null until a
	 * first page succeeds.
	 */
	MusicList mMusicList;

	/**
	 * Created by the first call to getArtistManagerInstance and then kept, along with the context
	 * passed on that call.
	 */
	private static ArtistManager instance;

	private int mArtistId;
	/**
	 * Page to request next, reset to 1 by loadSingerSongs and raised by loadMore; the page size
	 * stays fixed at 50.
	 */
	int mPageNo = 1;
	private int mPageSize = 50;

	/**
	 * Keeps the context in mContext, which getArtistMusicListSync uses in place of a context
	 * parameter.
	 */
	private ArtistManager(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Double-checked creation under the class lock; a context given after the first call is
	 * ignored.
	 */
	protected static ArtistManager getArtistManagerInstance(Context context) {
		if (instance != null) {
			return instance;
		}

		synchronized (ArtistManager.class) {
			if (instance == null) {
				instance = new ArtistManager(context);
			}
		}
		return instance;
	}

	/**
	 * Appends each non-null page to the playing list through addTmpList, so pages build up in the
	 * order they arrive.
	 */
	private PlayinglistManager.OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {

		@Override
		public void onGetMusicList(List<Music> pageList) {
			if (pageList != null) {
				addTmpList(pageList);
			}
		}
	};

	@Override
	public void loadMore() {
		mPageNo++;
		loadData();
	}

	private void loadData() {
		getMusicList(mGetMusicListListener);
	}

	/**
	 * Requests the current artist's songs using mArtistId, mPageNo and mPageSize as they are at
	 * call time. Only the music-list callback is used; the others are left empty.
	 */
	private void getMusicList(
			final PlayinglistManager.OnGetMusicListListener listener) {
		ArtistManager.this.getArtistMusicListAsync(mArtistId, mPageNo,
				mPageSize, new ArtistListener() {

					@Override
					public void onGetHotArtistList(ArtistList mArtistList) {

					}

					@Override
					public void onGetArtistMusicList(MusicList musicList) {
						// Only a list whose error code is 50000 is passed on and saved. Any other
						// code goes to notifyError, and a null list is dropped with no report.
						if (musicList != null
								&& musicList.getErrorCode() == 50000) {
							List<Music> pageList = musicList.getItems();
							if (listener != null) {
								listener.onGetMusicList(pageList);
							}

							mMusicList = musicList;
						} else {
							if (musicList != null) {
								ArtistManager.this.notifyError(musicList
										.getErrorCode());
							}
						}
					}

					@Override
					public void onGetArtistAlbumList(AlbumList mAlbumList) {

					}

					@Override
					public void onGetArtistInArea(ArtistList artArea) {

					}

					@Override
					public void onGetArtist(Artist artist) {

					}
				});
	}

	/**
	 * 歌手详细信息
	 * 
	 * @param context
	 * @param artist_id
	 */
	public Job getArtistAsync(final Context context, final int artist_id,
			final ArtistListener listener) {
		// The Job is returned as well as submitted, so the caller keeps a handle to it; run stores
		// the artist and onPostRun passes it to the listener.
		Job job = new Job() {
			Artist mArtist;

			@Override
			protected void run() {
				mArtist = getArtistSync(context, artist_id);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetArtist(mArtist);
				}
			}
		};
		DataRequestThreadPool.submit(job);
		return job;
	}

	public Artist getArtistSync(final Context context, int artist_id) {
		Artist artist = new Artist();
		// A negative id returns error -904 without a request, while 0 is still sent.
		if (artist_id < 0) {
			artist.setErrorCode(-904);
			return artist;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("artistid", String.valueOf(artist_id));
		return new DataAcquirer<Artist>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/artist/info?", map,
				artist);
	}

	/**
	 * 最热歌手
	 * 
	 * @param context
	 * @param page_no
	 * @param page_size
	 */
	public void getHotArtistListAsync(final Context context,
			final int page_no, final int page_size,
			final ArtistListener listener) {
		DataRequestThreadPool.submit(new Job() {
			ArtistList mArtistList;

			@Override
			protected void run() {
				mArtistList = getHotArtistList(context, page_no, page_size);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetHotArtistList(mArtistList);
				}
			}
		});
	}

	public ArtistList getHotArtistList(Context context, int pageNo, int pageSize) {
		return getHotArtistListImp(context, pageNo, pageSize, false);
	}

	/**
	 * Shared by the hot and lossless artist lists. The lossless flag adds lossless=1, and both
	 * always send order=1.
	 */
	private ArtistList getHotArtistListImp(Context context, int page_no,
			int page_size, boolean lossless) {
		ArtistList artistList = new ArtistList();
		// Page 0 is accepted, but a negative page or a page size of 0 or less returns error -904
		// with no request.
		if (page_no < 0 || page_size <= 0) {
			artistList.setErrorCode(-904);
			return artistList;
		}

		// The requested size passes through MusicHelper.getPageSize before it is sent, so the
		// server may see a different value.
		page_size = MusicHelper.getPageSize(page_size);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("order", "1");
		map.put("page_no", String.valueOf(page_no));
		map.put("page_size", String.valueOf(page_size));

		if (lossless) {
			map.put("lossless", "1");
		}

		return new DataAcquirer<ArtistList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/artist/artistlist?",
				map, artistList);
	}

	/**
	 * 按地区获取歌手列表
	 * 
	 * @param context
	 * @param page_no
	 * @param page_size
	 * @param sex_type
	 * @param area_type
	 * @param abc
	 */
	public void getArtistListInArea(final Context context, final int page_no,
			final int page_size, final String sex_type,
			final String area_type, final String abc, final ArtistListener listener) {

		DataRequestThreadPool.submit(new Job() {
			ArtistList artArea;

			@Override
			protected void run() {
				artArea = getArtistListSync(context, page_no, page_size,
						sex_type, area_type, abc);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetArtistInArea(artArea);
				}
			}
		});
	}

	/**
	 * Here only the filters are checked, not page_no or page_size.
	 */
	final ArtistList getArtistListSync(Context context, int page_no,
			int page_size, String sex_type, String area_type, String abc) {

		ArtistList artArea = new ArtistList();
		// The request is refused only when both filters are empty. If one is given, the other is
		// still put in the map as it was passed, even empty or null.
		if (TextUtil.isEmpty(sex_type) && TextUtil.isEmpty(area_type)) {
			artArea.setErrorCode(-904);
			return artArea;
		}

		page_size = MusicHelper.getPageSize(page_size);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page_no", String.valueOf(page_no));
		map.put("page_size", String.valueOf(page_size));
		map.put("area", area_type);
		map.put("sex", sex_type);
		map.put("order", "1");
		// The letter filter is sent only when it is non-empty.
		if (!TextUtil.isEmpty(abc)) {
			map.put("abc", abc);
		}

		artArea = new DataAcquirer<ArtistList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/artist/artistlist?",
				map, artArea);

		return artArea;
	}

	/**
	 * 获取歌手的歌曲列表
	 * 
	 * @param artistId
	 *            歌手id
	 * @param pageNo
	 *            页数
	 * @param pageSize
	 *            每页的歌曲数
	 */
	private void getArtistMusicListAsync(final int artistId, final int pageNo,
			final int pageSize, final ArtistListener listener) {

		// Private and reached only through getMusicList; the Job keeps its result in its own
		// field, not in the manager's mMusicList.
		DataRequestThreadPool.submit(new Job() {
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getArtistMusicListSync(artistId, pageNo, pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetArtistMusicList(mMusicList);
				}
			}
		});
	}

	/**
	 * Takes no context and uses the one stored at construction, so this works only on the manager
	 * instance.
	 */
	final MusicList getArtistMusicListSync(int artistId, int pageNo,
			int pageSize) {
		return getArtistMusicListImp(mContext, artistId, pageNo, pageSize,
				false);
	}

	private MusicList getArtistMusicListImp(Context context, int artistId,
			int pageNo, int pageSize, boolean lossless) {
		MusicList musicList = new MusicList();

		// Same rule as the artist list: page 0 is allowed, and a negative page or a non-positive
		// size gives error -904.
		if (pageNo < 0 || pageSize <= 0) {
			musicList.setErrorCode(-904);
			return musicList;
		}

		String artistIdStr = String.valueOf(artistId);
		pageSize = MusicHelper.getPageSize(pageSize);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("artistid", artistIdStr);
		map.put("page_no", String.valueOf(pageNo));
		map.put("page_size", String.valueOf(pageSize));

		// Set only by getArtistLosslessMusicList; the regular song list never sends lossless.
		if (lossless) {
			map.put("lossless", "1");
		}

		return new DataAcquirer<MusicList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/artist/songlist?",
				map, musicList);
	}

	/**
	 * 获取歌手的无损歌曲列表
	 * 
	 * @param context
	 * @param artistId
	 * @param pageNo
	 * @param pageSize
	 * @param listener
	 * @return
	 */
	public Job getArtistLosslessMusicListAsync(final Context context,
			final int artistId, final int pageNo, final int pageSize,
			final ArtistListener listener) {
		// Returns the submitted Job like getArtistAsync, and reports through onGetArtistMusicList,
		// the same callback as the regular song list.
		Job job = new Job() {
			MusicList mMusicList;

			@Override
			protected void run() {
				mMusicList = getArtistLosslessMusicList(context, artistId,
						pageNo, pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetArtistMusicList(mMusicList);
				}
			}
		};
		DataRequestThreadPool.submit(job);
		return job;
	}

	public MusicList getArtistLosslessMusicList(Context context, int artistId,
			int pageNo, int pageSize) {
		return getArtistMusicListImp(context, artistId, pageNo, pageSize, true);
	}

	/**
	 * 获取歌手的专辑列表
	 * 
	 * @param context
	 * @param artistId
	 *            :歌手id
	 * @param pageNo
	 *            :页数
	 * @param pageSize
	 *            :每页的专辑数
	 */
	public void getArtistAlbumListAsync(final Context context,
			final int artistId, final int pageNo, final int pageSize,
			final ArtistListener listener) {
		DataRequestThreadPool.submit(new Job() {
			AlbumList mAlbumList;

			@Override
			protected void run() {
				mAlbumList = getArtistAlbumListSync(context, artistId, pageNo,
						pageSize);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetArtistAlbumList(mAlbumList);
				}
			}
		});
	}

	public AlbumList getArtistAlbumListSync(Context context, int artistId,
			int pageNo, int pageSize) {
		AlbumList albumList = new AlbumList();

		// Rejects bad paging the same way as the song list; albums have no lossless variant.
		if (pageNo < 0 || pageSize <= 0) {
			albumList.setErrorCode(-904);
			return albumList;
		}

		pageSize = MusicHelper.getPageSize(pageSize);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("artistid", String.valueOf(artistId));
		map.put("page_no", String.valueOf(pageNo));
		map.put("page_size", String.valueOf(pageSize));
		return new DataAcquirer<AlbumList>().acquire(context,
				"http://openapi.baidu.com/rest/2.0/music/artist/albumlist?",
				map, albumList);
	}

	/**
	 * 无损艺人列表
	 * 
	 * @param context
	 * @param page_no
	 * @param page_size
	 * @param listener
	 */
	public void getLosslessArtistListAsync(final Context context,
			final int page_no, final int page_size,
			final ArtistListener listener) {

		// Uses getHotArtistListImp with lossless=1, so results reach the listener through
		// onGetHotArtistList.
		DataRequestThreadPool.submit(new Job() {
			ArtistList mArtistList;

			@Override
			protected void run() {
				mArtistList = getLosslessArtistList(context, page_no, page_size);
			}

			@Override
			protected void onPostRun() {
				if (listener != null) {
					listener.onGetHotArtistList(mArtistList);
				}
			}
		});
	}

	public ArtistList getLosslessArtistList(Context context, int page_no,
			int page_size) {
		return getHotArtistListImp(context, page_no, page_size, true);
	}

	@Override
	protected boolean hasMore() {
		// True only when the server's total exceeds the songs already loaded. For example, mCount
		// 120 with 100 loaded gives true; with 120 loaded it gives false. It is false before any
		// page succeeds.
		if (mMusicList != null && getCurrentList() != null
				&& mMusicList.mCount > getCurrentList().size()) {
			return true;
		}
		return false;
	}

	public void loadSingerSongs(int artistId) {
		loadSingerSongs(artistId, MusicListType.load);
	}

	public void playSingerSongs(int artistId) {
		loadSingerSongs(artistId, MusicListType.play);
	}

	/**
	 * Shared by load and play; the MusicListType passed in sets mMusicType.
	 */
	private void loadSingerSongs(int artistId, MusicListType type) {
		// Artist id and page must be set before loadData, because getMusicList reads them when it
		// submits the request.
		mArtistId = artistId;
		mPageNo = 1;
		mMusicType = type;
		setmCompletionListener(mCompletionListener);
		loadData();
		// Reports ad listen type "1" with the artist id as text, after the first page request has
		// been submitted.
		setAdListenTypeAndId("1", String.valueOf(artistId));
	}

	@Override
	public void setAdListenTypeAndId(String type, String id) {
		super.setAdListenTypeAndId(type, id);
	}
}
