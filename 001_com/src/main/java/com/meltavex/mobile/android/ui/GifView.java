/*
 * Plays a GIF in an ImageView by stepping through frames held in a GifEmotionPool node. setGif,
 * setGifFrames and loadAsset each fetch a node, read its frame count and start index, show one
 * frame at once and send an immediate message. The handler then runs getNext, which shows the next
 * frame and posts itself again after the node's delay. Playback stops when enabled is off, when
 * the static playing switch is false, or after reset, which clears the node and indexes; resetGif
 * and stopAnimation only call reset.
 */
package com.meltavex.mobile.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.ui.emotion.gifemotion.GifEmotionPool;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gif.Gif;

/**
 * 用于显示GIF图片
 *
 */
public class GifView extends ImageView {

  private static final String TAG = "GifView";

  private GifEmotionPool.GifNode gifNode;

  private Bitmap currentFrame;

  private int frameIndex = 0;

  private int frameCount = 0;

  private boolean enabled = true;

  private long createdTime;

  /**
   * Checked by each view on its next tick; setting it false makes every animating view reset
   * itself.
   */
  public static boolean playing = true;
  /** 为true时离开窗口即释放帧 */
  public static boolean autoRecycle = true;

  public static final int NO_RESULT = -1;
  public GifView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GifView(Context context) {
    this(context, null, 0);
  }

  public GifView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.createdTime = SystemClock.uptimeMillis();
  }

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
    // The index is incremented after the fetch and then wraps at frameCount; with frameCount 0 the
    // check sets it back to 0 every time.
    currentFrame = gifNode.getFrame(true, frameIndex++);
    if (frameIndex >= frameCount) {
      frameIndex = 0;
    }
    int delay = gifNode.getDelay();
    setImageBitmap(currentFrame);
    // Sends the tick again with the node's delay, so the loop continues until a tick finds enabled
    // false, playing false or no node.
    frameHandler.sendEmptyMessageDelayed(0, delay);
  }

  @Override
  protected void finalize() throws Throwable {
    reset();
    super.finalize();
  }

  public void reset() {
    if (frameHandler != null) {
    frameHandler.removeMessages(0);
    }
    enabled = false;
    gifNode = null;
    currentFrame = null;
    frameIndex = 0;
    frameCount = 0;
  }

  /** 同 reset */
  public void resetGif() {
    reset();
  }

  /** 停止播放并释放帧 */
  public void stopAnimation() {
    reset();
  }

  /**
   * 设置gif,不只是加载Gif第一帧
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
        currentFrame = gifNode.getFrame(false, frameIndex++);
        if (frameIndex >= frameCount) {
          frameIndex = 0;
        }
        setImageBitmap(currentFrame);

      }
    // Sent with no delay, so getNext replaces the frame just shown on the next pass of the message
    // loop.
    frameHandler.sendEmptyMessage(0);
  }

  /**
   * Loads an asset emotion; returns -1 when no gif node is available.
   * @param url
   */
  public int loadAsset(final String url, EmotionDownListener listener){
    // The url and listener go to the pool. If no node comes back, gifNode stays null, so any
    // pending tick returns early, and -1 is returned.
    gifNode = GifEmotionPool.getInstance().getAssetGifNode(url,listener);
    if (gifNode == null) {
      Methods.logInfo("emotionqbb", "Decode_Asset_FAILED");
      return -1;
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
        currentFrame = gifNode.getFrame(false, frameIndex++);
        if (frameIndex >= frameCount) {
          frameIndex = 0;
        }
        setImageBitmap(currentFrame);

      }
    frameHandler.sendEmptyMessage(0);
    // Returns 0 once the node is set and playback is queued; failure returns -1, the same value as
    // NO_RESULT.
    return 0;
  }

  /**
   * Runs the same steps as setGif: fetch the node, show one frame at once, then start ticking.
   */
  public void setGifFrames(final Gif gif) {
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
        currentFrame = gifNode.getFrame(false, frameIndex++);
        if (frameIndex >= frameCount) {
          frameIndex = 0;
        }
        setImageBitmap(currentFrame);

      }
    frameHandler.sendEmptyMessage(0);
  }
  
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // With autoRecycle false, detaching leaves the node, the frame and any pending tick in place,
    // so ticks keep running after detach.
    if (autoRecycle) {
      reset();
    }
  }

  public interface EmotionDownListener{
	  public void onDownloaded(final Gif gif,final String key,final String status);
  }
  
  @Override
  protected void onVisibilityChanged(View changedView, int visibility) {

    super.onVisibilityChanged(changedView, visibility);
    // Only a GONE on this view or its direct parent resets. A GONE further up, or INVISIBLE, only
    // pauses through enabled.
    if (changedView == this || changedView == this.getParent()) {
      if (visibility == View.GONE) {
        reset();
      }
    }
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
