/*
 * A square FrameLayout for one feed video: it shows a cover image, a play arrow, a loading
 * animation and a seek bar with elapsed and total time, and switches among idle, loading, paused
 * and playing looks when a VideoModel sends it onCommand codes. Each state has a setter that posts
 * its work to the UI thread and an overload that, when passed false, applies the same steps
 * directly. startProgressTimer runs a Timer task every 500 ms that reports to the
 * VideoLayoutListener and posts a buffering check, which shows or hides the loading overlay.
 * setMode and getNowSize size the view and its cover from the portrait screen width or a 150 dp
 * thumbnail. Child views are looked up in onFinishInflate, so every state, progress and timer
 * method needs the view to come from an inflated layout.
 */
package com.meltavex.mobile.android.newsfeed.video;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.TimeUtils;

import java.util.Timer;
import java.util.TimerTask;

public class SquareRectView extends FrameLayout implements VideoObserver {

    /**
     * Every state change casts this view's drawable to AnimationDrawable, so the layout must give
     * loadingImageView an animation drawable or those calls throw ClassCastException.
     */
    public ImageView loadingImage;
    public LinearLayout loadingLayout;
    public AutoAttachRecyclingImageView coverImage;
    public ImageView arrowImage;
    /** The play arrow (arrowImage), under the name the list scroll listeners read. */
    public ImageView playIcon;
    public LinearLayout seekBarLayout;
    public SeekBar seekBar;
    private TextView progressBeginText;
    private TextView progressEndText;
    /**
     * startProgressTimer creates both and stopProgressTimer sets both to null; a cancelled Timer
     * cannot be scheduled again, so each start builds a new one.
     */
    private Timer progressTimer;
    private TimerTask progressTask;
    private VideoLayoutListener layoutListener;
    private String imageUrl;
    /**
     * Recomputed by updateWidth before each use; it is in pixels.
     */
    private int squareWidth;
    /**
     * The thumbnail edge in pixels, converted from 150 dp once in initLoadOptions.
     */
    private int thumbSize;
    private final int maxSize = 250;
    private final int minSize = 150;
    /**
     * Video length in seek bar units: setTotalTime makes it the seek bar's max, and buffer
     * percents are scaled by it.
     */
    private int totalTime;
    private LoadOptions loadOptions;
    private NewsfeedEvent newsfeedEvent;
    /**
     * Buffered position in seek bar units, worked out from a percent: 40 percent of a totalTime of
     * 30000 gives 12000. The math is int, so it is exact only while percent times totalTime fits
     * in an int.
     */
    int bufferedProgress = 0;
    /**
     * Lets updateLoadingAnimation act only when the overlay changes, not on every tick; resetState
     * and stopProgressTimer clear it.
     */
    public boolean loadingShown = false;
    /** True from the player's prepare until it stops (see onPrepared/onStopped). */
    public boolean playing;

    /**
     * Chosen by setIsFromComment; updateWidth and setMode read it, so set it before sizing the
     * view.
     */
    private boolean isFromComment;

    /**
     * None of the constructors touches child views, because those exist only once onFinishInflate
     * has run.
     */
    public SquareRectView(Context context) {
        super(context);
        initLoadOptions();
    }

    public SquareRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadOptions();
    }

    public SquareRectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadOptions();
    }

    /**
     * Runs on the main thread, posted by ProgressTimerTask. It shows the overlay while the
     * player's buffered position is ahead of the seek bar's secondary progress and hides it
     * otherwise. Example: buffered 5000 against a secondary of 4000 shows it, and 3000 against
     * 4000 hides it.
     */
    private void updateLoadingAnimation() {
        int bufferedPos = layoutListener.getBufferedPosition();

        // -1 is the listener's value for no reading, so the overlay keeps its current state.
        if (bufferedPos == -1) {
            return;
        }
        if (bufferedPos > seekBar.getSecondaryProgress()) {
            if (!loadingShown) {
                loadingShown = true;
                loadingLayout.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).start();
                // The hide branch below leaves the arrow invisible; the state setters make it
                // visible again.
                arrowImage.setVisibility(View.INVISIBLE);
                if (layoutListener != null) {
                    layoutListener.onLoadingChanged(true);
                }
            }
        } else {
            if (loadingShown) {
                loadingShown = false;
                loadingLayout.setVisibility(View.INVISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
            }
        }
    }

    /**
     * All three constructors share this: a grey placeholder for both the stub and failure images,
     * async fade-in, and the thumbnail edge.
     */
    private void initLoadOptions() {
        loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.color.grey_f2;
        loadOptions.stubImage = R.color.grey_f2;
        thumbSize = Methods.dipToPx(150);
        loadOptions.animationForAsync = true;
    }

    /**
     * Runs from onFinishInflate, once seekBar has been found.
     */
    private void bindSeekBarListener() {
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
    }

    /**
     * 更新宽度
     */
    private void updateWidth() {
        // For a comment the item's left padding is taken off both sides, and it is cut to an int
        // before doubling. Example: 1080 px wide with 30 px padding gives 1020. Otherwise 20 dp is
        // taken off, which is 1020 px at density 3.
        if (isFromComment) {
            squareWidth = Variables.screenWidthForPortrait
                    - (int) RenrenApplication
                            .getContext()
                            .getResources()
                            .getDimension(
                                    R.dimen.newsfeed_item_padding_left) * 2;
        } else {
            squareWidth = Variables.screenWidthForPortrait - Methods.dipToPx(20);
        }
    }

    public void setIsFromComment(boolean isFromComment) {
        this.isFromComment = isFromComment;
    }

    /**
     * Posting lets the resize run after the view has been added and has layout params. Mode 0
     * makes a squareWidth square, with a left margin equal to the item padding only for comments.
     * Any other mode makes a thumbSize square with a 10 dp margin. squareWidth is computed now,
     * while isFromComment is read when the post runs.
     */
    public void setMode(final int mode) {
        updateWidth();
        post(new Runnable() {
            @Override
            public void run() {
                int width = squareWidth;
                int margin = 0;
                if (mode == 0) {
                    width = squareWidth;
                    if (isFromComment) {
                        margin = (int) RenrenApplication
                                .getContext()
                                .getResources()
                                .getDimension(
                                        R.dimen.newsfeed_item_padding_left);
                    } else {
                        margin = 0;
                    }
                    // The parent's params must be MarginLayoutParams; getLayoutParams is null
                    // before the view has a parent.
                    MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                    lp.width = width;
                    lp.height = width;
                    lp.leftMargin = margin;
                    requestLayout();
                } else {
                    width = thumbSize;
                    margin = Methods.dipToPx(10);
                    MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();
                    lp.width = width;
                    lp.height = width;
                    lp.leftMargin = margin;
                    requestLayout();
                }
            }
        });
    }

    /**
     * With postUI false the sizing runs at once and casts to LinearLayout.LayoutParams, so the
     * parent must be a LinearLayout. With true it defers to the posted setMode.
     */
    public void setMode(int mode, boolean postUI) {
        updateWidth();
        if (postUI) {
            setMode(mode);
        } else {
            int width = squareWidth;
            int margin = 0;
            if (mode == 0) {
                width = squareWidth;
                if (isFromComment) {
                    margin = (int) RenrenApplication
                            .getContext()
                            .getResources()
                            .getDimension(
                                    R.dimen.newsfeed_item_padding_left);
                } else {
                    margin = 0;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                lp.width = width;
                lp.height = width;
                lp.leftMargin = margin;
                requestLayout();
            } else {
                width = thumbSize;
                margin = Methods.dipToPx(10);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
                lp.width = width;
                lp.height = width;
                lp.leftMargin = margin;
                requestLayout();
            }
        }
    }

    /**
     * Maps the global image load mode to a cover edge. 3, or any mode not listed, gives the full
     * width; 2 gives the thumbnail; 1 gives -1, and setImage then skips loading.
     */
    public int getNowSize() {
        updateWidth();
        final int imageState = ImageController.getInstance().getLoadMode();
        if (imageState == 3) {
            return squareWidth;
        } else if (imageState == 2) {
            return thumbSize;
        } else if (imageState == 1) {
            return -1;
        } else {
            return squareWidth;
        }
    }

    public void setLayoutListener(VideoLayoutListener listener) {
        this.layoutListener = listener;
    }

    /**
     * 设置封面图片
     * 
     * @param imageUrl 封面图片地址
     */
    public void setImage(String imageUrl) {
        // The url is stored before the size check, so a later setStateLoading can retry it even
        // when this load was skipped.
        this.imageUrl = imageUrl;
        int size = getNowSize();
        if (size < 0) {
            return;
        }
        // Asks for a square image at the edge the view is shown at.
        loadOptions.setSize(size, size);
        coverImage.loadImage(this.imageUrl, loadOptions,
                new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri,
                            final RecyclingImageView view,
                            final LoadOptions options,
                            final Drawable drawable, boolean isSync) {
                        super.onLoadingComplete(imageUri, view, options,
                                drawable, isSync);
                        // Clears the background once a cover is drawn; the failure callback puts
                        // the grey back.
                        view.setBackgroundDrawable(null);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri,
                            RecyclingImageView view,
                            final LoadOptions options, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, options,
                                failReason);
                        view.setBackgroundResource(R.color.grey_f2);
                    }
                });
    }

    /**
     * Idle look: times and seek bar at zero, arrow and cover shown, loading and seek bar hidden.
     * With false it runs on the calling thread, which must be the UI thread; VideoModel's bind
     * methods pass false.
     */
    public void setStateIdle(boolean postUi) {
        if (postUi) {
            setStateIdle();
        } else {
            progressBeginText.setText("00:00");
            progressEndText.setText("00:00");
            seekBar.setProgress(0);
            // A max of 0 pins progress at 0 until setTotalTime sets the max again.
            seekBar.setMax(0);
            seekBar.setSecondaryProgress(0);
            arrowImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
            loadingLayout.setVisibility(INVISIBLE);
            // The event's videoPlaying flag is cleared and the root view is invalidated, so the
            // whole hierarchy redraws after the change.
            if (newsfeedEvent != null) {
                newsfeedEvent.videoPlaying = false;
                getRootView().invalidate();
            }
            seekBarLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does the same steps as setStateIdle(false), posted so it can be called from any thread.
     */
    public void setStateIdle() {
        post(new Runnable() {
            @Override
            public void run() {
                progressBeginText.setText("00:00");
                progressEndText.setText("00:00");
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                seekBar.setMax(0);
                arrowImage.setVisibility(View.VISIBLE);
                coverImage.setVisibility(View.VISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
                loadingLayout.setVisibility(INVISIBLE);
                if (newsfeedEvent != null) {
                    newsfeedEvent.videoPlaying = false;
                    getRootView().invalidate();
                }
                seekBarLayout.setVisibility(INVISIBLE);
            }
        });
    }

    /**
     * Starts the spinner over a visible cover, hides the arrow and the seek bar, and loads the
     * cover again from the stored url.
     */
    public void setStateLoading(boolean postUi) {
        if (postUi) {
            setStateLoading();
        } else {
            ((AnimationDrawable) loadingImage.getDrawable()).start();
            loadingLayout.setVisibility(VISIBLE);
            arrowImage.setVisibility(INVISIBLE);
            coverImage.setVisibility(VISIBLE);
            seekBarLayout.setVisibility(INVISIBLE);
            // setImage checks the size again, so with load mode 1 the cover is not reloaded.
            setImage(imageUrl);
        }
    }

    public void setStateLoading() {
        post(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) loadingImage.getDrawable()).start();
                loadingLayout.setVisibility(VISIBLE);
                arrowImage.setVisibility(INVISIBLE);
                coverImage.setVisibility(VISIBLE);
                seekBarLayout.setVisibility(INVISIBLE);
                setImage(imageUrl);
            }
        });
    }

    /**
     * Paused hides the cover (INVISIBLE keeps its space), shows the arrow and the seek bar, and
     * refreshes the total time shown.
     */
    public void setStatePaused(boolean postUi) {
        if (postUi) {
            setStatePaused();
        } else {
            arrowImage.setVisibility(View.VISIBLE);
            coverImage.setVisibility(INVISIBLE);
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
            loadingLayout.setVisibility(View.INVISIBLE);
            seekBarLayout.setVisibility(VISIBLE);
            progressEndText.setText(TimeUtils.formatTime(totalTime));
        }
    }

    public void setStatePaused() {
        post(new Runnable() {
            @Override
            public void run() {
                arrowImage.setVisibility(View.VISIBLE);
                coverImage.setVisibility(INVISIBLE);
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
                loadingLayout.setVisibility(View.INVISIBLE);
                seekBarLayout.setVisibility(VISIBLE);
                progressEndText.setText(TimeUtils.formatTime(totalTime));
            }
        });
    }

    /**
     * Playing uses GONE for the arrow, cover and loading, so they take no layout space. It also
     * sets the event's videoPlaying flag.
     */
    public void setStatePlaying(boolean postUi) {
        if (postUi) {
            setStatePlaying();
        } else {
            arrowImage.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);
            ((AnimationDrawable) loadingImage.getDrawable()).stop();
            loadingLayout.setVisibility(View.GONE);
            if (newsfeedEvent != null) {
                newsfeedEvent.videoPlaying = true;
                getRootView().invalidate();
            }
            progressEndText.setText(TimeUtils.formatTime(totalTime));
            seekBarLayout.setVisibility(VISIBLE);
        }
    }

    public void setStatePlaying() {
        post(new Runnable() {
            @Override
            public void run() {
                arrowImage.setVisibility(View.GONE);
                coverImage.setVisibility(View.GONE);
                ((AnimationDrawable) loadingImage.getDrawable()).stop();
                loadingLayout.setVisibility(View.GONE);
                if (newsfeedEvent != null) {
                    newsfeedEvent.videoPlaying = true;
                    getRootView().invalidate();
                }
                seekBarLayout.setVisibility(VISIBLE);
                progressEndText.setText(TimeUtils.formatTime(totalTime));
            }
        });
    }

    /**
     * All child lookups happen here, so a SquareRectView built in code rather than inflated has
     * null children.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingImage = (ImageView) findViewById(R.id.loadingImageView);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        coverImage = (AutoAttachRecyclingImageView) findViewById(R.id.videocover);
        arrowImage = (ImageView) findViewById(R.id.videoarrow);
        // Both fields point to the same ImageView.
        playIcon = arrowImage;
        seekBarLayout = (LinearLayout) findViewById(R.id.skbLayout);
        seekBar = (SeekBar) findViewById(R.id.skbProgress);
        progressBeginText = (TextView) findViewById(R.id.progress_begin);
        progressEndText = (TextView) findViewById(R.id.progress_end);
        bindSeekBarListener();
    }

    /**
     * Touches views directly, so call it on the UI thread. The max it sets is what the timer
     * reports to the listener on each tick.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        progressEndText.setText(TimeUtils.formatTime(totalTime));
        seekBar.setMax(totalTime);
    }

    /**
     * Posted, so it can be called off the UI thread. The long is cut to int for the seek bar but
     * formatted in full for the text.
     */
    public void setPlayingProgress(final long progress) {
        post(new Runnable() {
            @Override
            public void run() {
                Methods.logInfo("setPlayingProgress ", " " + progress + "   "
                        + totalTime);
                seekBar.setProgress((int) progress);
                progressBeginText.setText(TimeUtils.formatTime(progress));
            }
        });
    }

    /**
     * Turns a buffer percent into seek bar units: 25 percent of a totalTime of 60000 gives 15000
     * as the secondary progress. Integer division truncates, and a totalTime of 0 gives 0.
     */
    public void setProgress(boolean needPostUi, int progress) {
        if (needPostUi) {
            setProgress(progress);
        } else {
            bufferedProgress = progress * totalTime / 100;
            seekBar.setSecondaryProgress(bufferedProgress);
        }
    }

    public boolean getSeekBarIsPressed() {
        return seekBar.isPressed();
    }

    public void resetView() {
        resetState();
    }

    /**
     * Like idle, but it runs directly, so call it on the UI thread. It also leaves the seek bar
     * values and the event flag alone. Clearing loadingShown lets the next timer session show the
     * overlay again.
     */
    public void resetState() {
        loadingLayout.setVisibility(INVISIBLE);
        ((AnimationDrawable) loadingImage.getDrawable()).stop();
        arrowImage.setVisibility(VISIBLE);
        coverImage.setVisibility(VISIBLE);
        seekBarLayout.setVisibility(INVISIBLE);
        progressBeginText.setText("00:00");
        progressEndText.setText("00:00");
        loadingShown = false;
    }

    /**
     * The task runs at once and then every 500 ms on the Timer's own background thread.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new ProgressTimerTask();
        progressTimer.schedule(progressTask, 0, 500);
    }

    /**
     * Does nothing to the timer when none exists. cancel stops later ticks, but a tick already
     * running may finish.
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTask = null;
            progressTimer = null;
        }
        loadingShown = false;
    }

    /** The player attached to this view is prepared: track its progress. */
    public void onPrepared() {
        playing = true;
        startProgressTimer();
    }

    /** The player attached to this view stopped or completed. */
    public void onStopped() {
        playing = false;
        stopProgressTimer();
    }

    /**
     * May be null; the state setters then skip the videoPlaying flag.
     */
    public void setNewsfeedEvent(NewsfeedEvent event) {
        this.newsfeedEvent = event;
    }

    public void setProgress(final int progress) {
        post(new Runnable() {
            public void run() {
                bufferedProgress = progress * totalTime / 100;
                seekBar.setSecondaryProgress(bufferedProgress);
            }
        });
    }

    /**
     * Runs on the Timer thread. It posts the overlay check to the main thread through the
     * application handler, but calls onProgressUpdate directly on this thread, passing the seek
     * bar's max.
     */
    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            if (layoutListener != null) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateLoadingAnimation();
                    }
                });
                layoutListener.onProgressUpdate(seekBar.getMax());
            }
        }
    }

    /**
     * Only the end of a drag seeks. The listener gets the seek bar position, in the same units as
     * totalTime.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (layoutListener != null) {
                layoutListener.onSeekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Maps VideoModel's codes. -2 (reset), 1 (completion) and 5 (error) go idle; 3 is playing, 4
     * is loading and 2 is paused. 6 carries a buffer percent whose param must be an Integer. 7
     * starts and 8 stops the progress timer. Other codes are ignored.
     */
    @Override
    public void onCommand(int state, Object param) {
        if (state == -2
                || state == 1
                || state == 5) {
            setStateIdle();
        } else if (state == 3) {
            setStatePlaying();
        } else if (state == 4) {
            setStateLoading();
        } else if (state == 2) {
            setStatePaused();
        } else if (state == 6) {
            setProgress(true, (Integer) param);
        } else if (state == 7) {
            startProgressTimer();
        } else if (state == 8) {
            stopProgressTimer();
        }
        // A completion also stops the timer at once, while the idle look is still waiting in the
        // post queue.
        if (state == 1) {
            stopProgressTimer();
        }
    }

}
