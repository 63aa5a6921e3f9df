/*
 * Holds one feed video's id, cover url and last known PlayingState, and receives the controller's
 * MediaplayerCallback events. Only events for its own videoId are turned into onCommand codes for
 * its single observer, normally a SquareRectView. Because the state is kept even when no observer
 * is registered, the bind methods can make a reused list view match the current state.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.util.Log;

import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController.MediaplayerCallback;
import com.meltavex.mobile.android.newsfeed.video.VideoPlayerController.PlayingState;

/**
 * 此类保存视频的播放状态,并将播放器的状态通知给观察者
 * */
public class VideoModel implements MediaplayerCallback, VideoSubject {
    // 视频的状态,用于保存视频控制器的状态
    public PlayingState playingState = PlayingState.IDLE;
    // 视频Id
    public long videoId;
    // 视频封面地址
    public String coverUrl;
    // 视频状态观察者
    private VideoObserver observer;

    @Override
    public void notifyObserver(int state, Object params) {
    }

    /**
     * Only one observer is kept; registering another replaces it.
     */
    @Override
    public void registerObserver(VideoObserver observer) {
        this.observer = observer;
    }

    /**
     * Clears only when the same object is passed, so an old view cannot unregister the view that
     * replaced it.
     */
    @Override
    public void unregisterObserver(VideoObserver observer) {
        if (this.observer == observer) {
            this.observer = null;
        }
    }

    @Override
    public void onLoading(long id) {
        // Events for other ids are ignored. playingState is kept even without an observer, so
        // bindView later restores the current state. The same holds for every callback.
        if (videoId == id) {
            playingState = PlayingState.LOADING;
            if (observer != null) {
                observer.onCommand(4, null);
            }
        }
    }

    @Override
    public void onPlaying(long id) {
        Log.d("dev", "onplaying start " + id);
        if (videoId == id) {
            playingState = PlayingState.PLAYING;
            if (observer != null) {
                observer.onCommand(3, null);
            }
        }
    }

    @Override
    public void onPaused(long id) {
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(2, null);
            }
            playingState = PlayingState.PAUSING;
        }
    }

    @Override
    public void onReset(long id) {
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(-2, null);
            }
            playingState = PlayingState.IDLE;
        }
    }

    /**
     * Code 1 makes the view go idle and also stop its progress timer.
     */
    @Override
    public void onCompletion2(long id) {
        Log.d("dev", "onplaying complete " + id);
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(1, null);
            }
            playingState = PlayingState.IDLE;
        }
    }

    @Override
    public void onError3(long id) {
        Log.d("dev", "onplaying stop " + id);
        if (videoId == id) {
            playingState = PlayingState.IDLE;
            if (observer != null) {
                observer.onCommand(5, null);
            }
        }
    }

    /**
     * The percent is boxed as an Integer, and the view casts it back; playingState is not changed.
     */
    @Override
    public void onBuffering(long id, int percent) {
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(6, percent);
            }
        }
    }

    @Override
    public void onVideoSizeChanged2(long id) {

    }

    /**
     * Code 7 starts the view's progress timer; like onStopped, this leaves playingState unchanged.
     */
    @Override
    public void onPrepared2(long id) {
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(7, null);
            }
        }
    }

    @Override
    public void onStopped(long id) {
        if (videoId == id) {
            if (observer != null) {
                observer.onCommand(8, null);
            }
        }
    }

    /** 显示封面 */
    public void bindCover(SquareRectView rectView) {
        if (rectView != null) {
            rectView.setImage(coverUrl);
        }
    }

    /** 按保存的播放状态恢复控制按钮 */
    public void bindControls(SquareRectView rectView) {
        // The state setters run with false, applying changes directly, so call this on the UI
        // thread.
        if (rectView == null) {
            return;
        }
        if (playingState == PlayingState.IDLE) {
            rectView.setStateIdle(false);
        } else if (playingState == PlayingState.LOADING) {
            rectView.setStateLoading(false);
        } else if (playingState == PlayingState.PAUSING) {
            rectView.setStatePaused(false);
        } else if (playingState == PlayingState.PLAYING) {
            rectView.setStatePlaying(false);
        }
    }

    /** 播放进度等状态变化通知到这个视图 */
    public void bindProgress(SquareRectView rectView) {
        // Registering replaces any earlier observer, so only the last view bound here gets events.
        if (rectView != null) {
            registerObserver(rectView);
        }
    }

    public void setVideoView(SquareRectView rectView) {
        bindProgress(rectView);
    }

    public void addStateView(SquareRectView rectView) {
        bindControls(rectView);
    }

    public void updateView(SquareRectView rectView) {
        bindView(rectView);
    }

    /**
     * Does the same as bindCover followed by bindControls. It does not register the view as
     * observer, so live updates still need bindProgress.
     */
    public void bindView(SquareRectView rectView) {
        if (rectView != null) {
            rectView.setImage(coverUrl);
            if (playingState == PlayingState.IDLE) {
                rectView.setStateIdle(false);
            } else if (playingState == PlayingState.LOADING) {
                rectView.setStateLoading(false);
            } else if (playingState == PlayingState.PAUSING) {
                rectView.setStatePaused(false);
            } else if (playingState == PlayingState.PLAYING) {
                rectView.setStatePlaying(false);
            }
        }
    }

}
