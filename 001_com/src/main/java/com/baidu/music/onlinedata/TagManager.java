/*
 * Fetches songs for a tag from the music open API one page at a time, and either queues them or
 * plays them through the inherited playlist methods. loadTag and playTag record the tag and mode,
 * reset to page 1, install the completion listener and request the page, and loadMore advances
 * mPageNo and requests again. A Job fetches the page, and getMusicList's callback stores a
 * successful response in mMusicList before passing its items to mGetMusicListListener. That
 * listener either stores the page and notifies HasLoaded, or replaces the play list, starts
 * playback and reports the tag to FragmentCallback. hasMore compares the stored total with the
 * current list size.
 */
package com.baidu.music.onlinedata;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.manager.DataRequestThreadPool;
import com.baidu.music.manager.Job;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.TagList;
import com.baidu.music.player.StreamPlayer;
import com.baidu.utils.TextUtil;
import com.meltavex.mobile.android.R;

import java.util.HashMap;
import java.util.List;

public class TagManager extends PlayinglistManager {

    /**
     * Single shared instance; once created, every later call returns it whatever context is
     * passed.
     */
    private static TagManager instance;

    /**
     * Last successful tag response; the listeners read its error code and mCount, and hasMore
     * reads mCount. Null until the first success.
     */
    MusicList mMusicList;
    private String mTag;

    /**
     * Page requested next by loadData; reset to 1 by loadTag and incremented by loadMore, while
     * the page size stays at 10.
     */
    int mPageNo = 1;
    private int mPageSize = 10;

    private TagManager(Context context) {
        super(context);
        mContext = context;
    }

    /** 加载模式下一页歌曲存好后的通知 */
    public interface HasLoaded {
        void loaded();
    }

    /** 播放模式下告诉界面“播放全部”条目：标签名、歌曲总数、图标 */
    public interface FragmentCallback {
        void submitSong(String name, int count, int iconResId);
    }

    HasLoaded mHasLoaded;

    FragmentCallback mFragmentCallback;

    public void setHasLoaded(HasLoaded hasLoaded) {
        mHasLoaded = hasLoaded;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        mFragmentCallback = callback;
    }

    /** 最近一次 loadTag 的标签名 */
    public String getLastTag() {
        return mTag;
    }

    /**
     * 加载模式：记下标签的分页结果，歌曲放入播放队列但不开始播放。
     */
    private void setTagSongList(MusicList musicList, List<Music> list) {
        // In load mode the fetched page replaces the play list, and playback is not started here.
        mMusicList = musicList;
        setPlayList(list);
    }

    private void getMusicList(final OnGetMusicListListener listener) {
        getMusicListAsync(mContext, mTag, mPageNo, mPageSize,
                new TagListener() {
                    @Override
                    public void onGetTagList(TagList tagList) {
                    }

                    @Override
                    public void onGetTagMusicList(MusicList musicList) {
                        // A null response reports nothing; a non-null response with any code other
                        // than 50000 goes to notifyError and leaves mMusicList as it was.
                        boolean isSuccess = false;
                        if (musicList != null
                                && musicList.getErrorCode() == 50000) {
                            List<Music> list = musicList.getItems();
                            // Replaced before the listener runs, which reads this response's
                            // error code and count through mMusicList.
                            mMusicList = musicList;
                            if (listener != null) {
                                listener.onGetMusicList(list);
                            }
                            isSuccess = true;
                        }
                        if (!isSuccess && musicList != null) {
                            notifyError(musicList.getErrorCode());
                        }
                    }
                });
    }

    private OnGetMusicListListener mGetMusicListListener = new OnGetMusicListListener() {
        @Override
        public void onGetMusicList(List<Music> list) {
            // The branch follows mMusicType as set by the last loadTag; loadMore keeps that mode.
            if (mMusicType == MusicListType.load) {
                // A successful response with a null item list is reported with its own error code,
                // since getMusicList has already stored it in mMusicList.
                if (list == null) {
                    notifyError(mMusicList.getErrorCode());
                } else {
                    setTagSongList(mMusicList, list);
                    if (mHasLoaded != null) {
                        mHasLoaded.loaded();
                    }
                }
            } else {
                if (list != null) {
                    setPlayList(list);
                    playCurrent();
                    // The play-all entry is reported only when a response is stored and the tag
                    // name is non-empty; its count is mCount, the tag's total, not the size of
                    // this page.
                    if (mFragmentCallback != null && mMusicList != null) {
                        String name = getLastTag();
                        if (!TextUtil.isEmpty(name)) {
                            mFragmentCallback.submitSong(name,
                                    mMusicList.mCount, R.drawable.ic_playall);
                        }
                    }
                } else {
                    notifyError(mMusicList.getErrorCode());
                }
            }
        }
    };

    /**
     * 获取歌曲列表 此接口根据传入的tag以及分页信息获取相关歌曲列表
     *
     * @param context
     * @param tagName 返回的标签名，例如“怀恋”、“流行”等,
     * @param pageNo  页码。
     * @param pageSize
     */
    private void getMusicListAsync(final Context context, final String tagName,
                                   final int pageNo, final int pageSize, final TagListener listener) {
        DataRequestThreadPool.submit(new Job() {
            // This job field shadows TagManager.mMusicList, so run never changes the manager's
            // stored response; only getMusicList's callback replaces it.
            MusicList mMusicList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetTagMusicList(mMusicList);
                }
            }

            @Override
            protected void run() {
                mMusicList = getMusicListSync(context, tagName, pageNo,
                        pageSize);
            }
        });
    }

    /**
     * 获取歌曲列表 此接口根据传入的tag以及分页信息获取相关歌曲列表(同步阻塞)
     *
     * @param context
     * @param tagName
     * @param pageNo
     * @param pageSize
     * @return
     */
    final MusicList getMusicListSync(final Context context, final String tagName,
                               final int pageNo, final int pageSize) {
        DataAcquirer<MusicList> dataAcquirer = new DataAcquirer<MusicList>();
        MusicList musicList = new MusicList();
        // An empty tag, a negative page or a non-positive size returns a fresh MusicList with
        // error code -904 and makes no request.
        if (TextUtil.isEmpty(tagName) || pageNo < 0 || pageSize <= 0) {
            musicList.setErrorCode(-904);
            return musicList;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("tagname", String.valueOf(tagName));
        params.put("page_no", String.valueOf(pageNo));
        params.put("page_size", String.valueOf(pageSize));
        musicList = dataAcquirer.acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/tag/songlist?", params, musicList);
        return musicList;
    }

    protected static TagManager getTagManagerInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (TagManager.class) {
            if (instance == null) {
                instance = new TagManager(context);
            }
        }
        return instance;
    }

    private void loadData() {
        getMusicList(mGetMusicListListener);
    }

    @Override
    protected boolean hasMore() {
        // True only when a response is stored, a current list exists and mCount exceeds its size:
        // mCount 25 with 10 songs queued gives true, and 25 with 25 gives false.
        if (mMusicList != null) {
            if (getCurrentList() == null) {
                return false;
            }
            return mMusicList.mCount > getCurrentList().size();
        }
        return false;
    }

    @Override
    public void loadMore() {
        // Requests the next page of the same tag in the same mode; without a prior loadTag or
        // playTag, mTag is empty, so getMusicListSync returns -904 and notifyError reports it.
        mPageNo++;
        loadData();
    }

    /**
     * 加载某一标签歌曲播放
     *
     * @param tag:标签名称
     */
    public void playTag(String tag) {
        loadTag(tag, MusicListType.play);
    }

    /**
     * 加载某一标签歌曲
     *
     * @param tag:标签名称
     */
    public void loadTag(String tag) {
        loadTag(tag, MusicListType.load);
    }

    private void loadTag(String tag, MusicListType musicListType) {
        // Resetting the page here means each new tag or mode starts from page 1.
        mTag = tag;
        mPageNo = 1;
        mMusicType = musicListType;
        setmCompletionListener(mCompletionListener);
        loadData();
    }

    StreamPlayer.OnCompletionListener mCompletionListener = new StreamPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(StreamPlayer p, boolean success,
                                 boolean cancelled, boolean nextMode) {
            // Only a successful end with nextMode set plays the next song; failed or cancelled
            // ends do nothing here.
            if (success) {
                if (nextMode) {
                    playNext();
                }
            }
        }
    };

    /**
     * 获取标签列表 此接口获取所有的标签分类信息
     *
     * @param listener
     */
    public void getTagListAsync(final Context context,
                                final TagListener listener) {
        DataRequestThreadPool.submit(new Job() {
            TagList mTagList;

            @Override
            protected void onPostRun() {
                if (listener != null) {
                    listener.onGetTagList(mTagList);
                }
            }

            @Override
            protected void run() {
                mTagList = getTagListSync(context);
            }
        });
    }

    /**
     * 获取标签列表(同步阻塞) 同 getTagListAsync
     *
     * @param context
     * @return
     */
    public TagList getTagListSync(final Context context) {
        TagList tagList = new TagList();
        DataAcquirer<TagList> dataAcquirer = new DataAcquirer<TagList>();
        // The catalog request sends no parameters, passing a null map.
        tagList = dataAcquirer.acquire(context,
                "http://openapi.baidu.com/rest/2.0/music/tag/catalog?", null, tagList);
        return tagList;
    }

    /**
     * getMusicList gives onGetTagList an empty body because it requests song lists only.
     */
    public static interface TagListener {

        /**
         * 获取标签列表（异步回调接口）
         *
         * @param tagList
         */
        public void onGetTagList(TagList tagList);

        /**
         * 获取歌曲列表（异步回调接口）
         *
         * @param musicList
         */
        public void onGetTagMusicList(MusicList musicList);
    }
}
