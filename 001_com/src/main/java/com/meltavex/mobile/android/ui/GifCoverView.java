/*
 * Animates a GIF by pulling frames from a shared GifEmotionPool node and posting timed messages to
 * itself. setGif looks up the node, shows the current frame at once and sends a message; the
 * handler then calls getNext, which shows the next frame and sends itself again after the node's
 * delay. The enabled flag and the static playing switch halt the loop. reset, called on detach, on
 * GONE and on finalization, also drops the node, so nothing restarts until setGif runs again.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.profile.CoverViewV2;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.utils.gif.Gif;

public class GifCoverView extends CoverViewV2 {

  private static final String TAG = "GifView";

  private GifEmotionPool.GifNode gifNode;

  /**
   * setGif sets firstFrame only when playback starts at index 0, and getFirstB returns it or null.
   */
  private Bitmap currentFrame, firstFrame;

  private int frameIndex = 0;

  private int frameCount = 0;

  private boolean enabled = true;

  private long createdTime;

  /**
   * Shared by every instance: when false, the next pending tick of any view resets that view
   * instead of advancing it.
   */
  public static boolean playing = true;

  public static final int NO_RESULT = -1;
  public GifCoverView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GifCoverView(Context context) {
    this(context, null, 0);
  }

  public GifCoverView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.createdTime = SystemClock.uptimeMillis();
  }

  /**
   * Every message uses what 0, so removeMessages(0) cancels this view's pending tick.
   */
  private Handler frameHandler = new Handler() {
    @Override
    public void dispatchMessage(final Message msg) {
        if (!playing) {
          reset();
        } else {
          currentFrame = null;
          getNext();
        }
    }
  };

  private void getNext() {

    if (!enabled) {
      return;
    }
    if (gifNode == null) {
        return;
    }
    currentFrame = gifNode.getFrame(true, frameIndex++);
    // Wraps the index: with 3 frames, frame 2 is fetched, the index becomes 3 and is set back to
    // 0.
    if (frameIndex >= frameCount) {
      frameIndex = 0;
    }
    int delay = gifNode.getDelay();
    setImageBitmap(currentFrame);
    frameHandler.sendEmptyMessageDelayed(0, delay);
  }

  @Override
  protected void finalize() throws Throwable {
    reset();
    super.finalize();
  }

  public Bitmap getFirstB() {
	  return firstFrame;
  }
  
  public void reset() {
    if (frameHandler != null) {
    frameHandler.removeMessages(0);
    }
    enabled = false;
    gifNode = null;
    currentFrame = null;
    firstFrame = null;
    frameIndex = 0;
    frameCount = 0;
  }

  /**
   * 更新这个view的gif
   *
   * @param gif
   */
  public void setGif(final Gif gif) {
    gifNode = GifEmotionPool.getInstance().getGifNode(gif);
    if (gifNode == null) {
      return;
    }
    frameCount = gifNode.getFrameCount();
    frameIndex = gifNode.getFrameIndex();
    currentFrame = null;
    enabled = true;
    if (frameHandler != null) {
    	frameHandler.removeMessages(0);
    }
    // 暂停后，再开启时。需要把第一桢的图片显示出来。
    if (null != gifNode) {
    	// Shown at once, before any tick; the undelayed message at the end then moves to the
    	// following frame through getNext.
    	currentFrame = gifNode.getFrame(false, frameIndex);
        if(frameIndex == 0)
        	firstFrame = currentFrame;
        if (++frameIndex >= frameCount) {
          frameIndex = 0;
        }
        setImageBitmap(currentFrame);

      }
    frameHandler.sendEmptyMessage(0);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    reset();
  }

  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (changedView == this || changedView == this.getParent()) {
      if (visibility == View.GONE) {
        reset();
      }
    }
    // Runs for any visibility change in the hierarchy. Hidden pauses the ticks. Visible cancels
    // and resends a tick, which returns early after a reset because gifNode is null.
    if (visibility == View.GONE || visibility == View.INVISIBLE) {
      enabled = false;
    } else {
      enabled = true;
      if (frameHandler != null) {
        frameHandler.removeMessages(0);
        frameHandler.sendEmptyMessage(0);
      }
    }
  }
}
