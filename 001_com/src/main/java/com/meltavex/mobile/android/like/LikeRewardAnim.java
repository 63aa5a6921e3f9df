/*
 * Draws one frame of a red-packet opening animation and, on the final frame, the reward text.
 * Construction resets the shared frame index, measures the screen and decodes the first frame.
 * frameBitmap and frameIndex are public, so whoever drives the animation swaps the bitmap, sets
 * the index and invalidates the view. When the last frame shows a non-negative amount, the
 * listener is told once that the reward is on screen.
 */
package com.meltavex.mobile.android.like;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;

public class LikeRewardAnim extends View {


    private int screenWidth;
    private int screenHeight;

    /**
     * Drawn on every onDraw, so it must be non-null before the first draw.
     */
    public Bitmap frameBitmap;

    /**
     * Static, so all instances share one index and each new instance resets it to 0; 27 is the
     * last index of FRAME_RES_IDS, which holds 28 frames.
     */
    public static int frameIndex = 0;

    /**
     * A negative value selects the single message line; 0 or more selects the amount layout.
     */
    private int rewardAmount = 0;

    long start;

    long end;

    /**
     * Milliseconds spent decoding the first frame in init.
     */
    long loadDuration = 0;

    public static final int[] FRAME_RES_IDS = new int[]{R.drawable.red_papackage_frame00, R.drawable.red_papackage_frame01,
            R.drawable.red_papackage_frame02, R.drawable.red_papackage_frame03, R.drawable.red_papackage_frame04,
            R.drawable.red_papackage_frame05, R.drawable.red_papackage_frame06, R.drawable.red_papackage_frame07,
            R.drawable.red_papackage_frame08, R.drawable.red_papackage_frame09, R.drawable.red_papackage_frame10,
            R.drawable.red_papackage_frame11, R.drawable.red_papackage_frame12, R.drawable.red_papackage_frame13,
            R.drawable.red_papackage_frame14, R.drawable.red_papackage_frame15, R.drawable.red_papackage_frame16,
            R.drawable.red_papackage_frame17, R.drawable.red_papackage_frame18, R.drawable.red_papackage_frame19,
            R.drawable.red_papackage_frame20, R.drawable.red_papackage_frame21, R.drawable.red_papackage_frame22,
            R.drawable.red_papackage_frame23, R.drawable.red_papackage_frame24, R.drawable.red_papackage_frame25,
            R.drawable.red_papackage_frame26, R.drawable.red_papackage_frame27};

    private AnimListener animListener;

    /**
     * Keeps onRewardDisplayed to one call per instance across repeated redraws of the last frame.
     */
    private boolean rewardNotified = false;

    public LikeRewardAnim(Context context) {
        super(context);
        init(context);
    }

    public LikeRewardAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeRewardAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        frameIndex = 0;
        Display display = ((WindowManager) context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
        screenWidth = display.getWidth();
        // The usable height excludes Methods.getStatusBarHeight().
        screenHeight = display.getHeight() - Methods.getStatusBarHeight();
        start = System.currentTimeMillis();
        // Decodes frame 0 synchronously on the constructing thread, then clears the image loader's
        // memory cache.
        frameBitmap = ImageUtil.decodeResource(FRAME_RES_IDS[frameIndex]);
        end = System.currentTimeMillis();
        loadDuration = end - start;
        RecyclingImageLoader.clearMemoryCache();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect monitor = new Rect();
        this.getGlobalVisibleRect(monitor);

        // The frame is scaled into a fixed 375 x 425 dp box centered in the screen area rather
        // than this view's bounds; e.g. with a 1080 px wide screen and a 900 px box, the left edge
        // is 90 and the right 990.
        int frameWidth = DisplayUtil.dpToPxInt(375);
        int frameHeight = DisplayUtil.dpToPxInt(425);
        Rect dst = new Rect((screenWidth - frameWidth) / 2, (screenHeight - frameHeight) / 2,
                (screenWidth + frameWidth) / 2, (screenHeight + frameHeight) / 2);
        canvas.drawBitmap(frameBitmap, null, dst, null);
        // Text is drawn only when the shared index is 27.
        if (frameIndex == 27) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(getResources().getColor(R.color.like_reward_title_text_color));
            paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
            paint.setTextSize(DisplayUtil.dpToPxInt(15));
            paint.setTextAlign(Paint.Align.CENTER);
            //显示红包收益
            if (rewardAmount < 0) {
                canvas.drawText("红包在路上被抢走了", screenWidth / 2, screenHeight / 2 + DisplayUtil.dpToPxInt(125), paint);
            } else {
                paint.setTextSize(DisplayUtil.dpToPxInt(25));
                canvas.drawText("哇塞!", screenWidth / 2, screenHeight / 2 + DisplayUtil.dpToPxInt(90), paint);
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
                paint.setTextSize(DisplayUtil.dpToPxInt(30));
                // The amount is drawn bold and centered; its width W, padding spaces included,
                // decides where the two side phrases go.
                float textWidthBold = paint.measureText(" " + rewardAmount + " ");
                canvas.drawText(" " + rewardAmount + " ", screenWidth / 2, screenHeight / 2 + DisplayUtil.dpToPxInt(125), paint);
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                paint.setTextSize(DisplayUtil.dpToPxInt(15));
                float textWidthLeft = paint.measureText("恭喜你获得");
                // With center alignment the left phrase sits at cx - W/2 - L/2, so its right edge
                // meets the amount; the right phrase is centered at cx + W/2 + L/2, using the same
                // left width L.
                canvas.drawText("恭喜你获得", screenWidth / 2 - textWidthBold / 2.0f - textWidthLeft / 2.0f, screenHeight / 2 + DisplayUtil.dpToPxInt(125), paint);
                canvas.drawText("个赞的收益", screenWidth / 2 + textWidthBold / 2.0f + textWidthLeft / 2.0f, screenHeight / 2 + DisplayUtil.dpToPxInt(125), paint);
                paint.setTextSize(DisplayUtil.dpToPxInt(10));
                canvas.drawText("此收益明天可在用户钱包查看", screenWidth / 2, screenHeight / 2 + DisplayUtil.dpToPxInt(155), paint);
                // Runs on the first redraw of the last frame when the amount is not negative.
                // setAnimListener must be called before that point, and the callback fires only
                // once.
                if (!rewardNotified) {
                    rewardNotified = true;
                    animListener.onRewardDisplayed();
                }
            }
        }
    }

    public void setAnimListener(AnimListener animListener) {
        this.animListener = animListener;
    }

    /**
     * Set before the last frame is drawn; the default 0 shows the amount layout with 0.
     */
    public void setReward(int amount) {
        rewardAmount = amount;
    }

    /**
     * Called from onDraw, so it runs on the UI thread.
     */
    public interface AnimListener {

        void onRewardDisplayed();

    }
}
