/*
 * Draws one guess-game tile by hand: an answer bubble on top, a round head image below, and an
 * optional away overlay, rank medal and score badge. Decorative bitmaps, drawables and the tile
 * and head sizes are static, loaded once and shared by every instance, while paints and rects
 * belong to each view. setData stores texts and flags, runs layoutViews to work out every rect,
 * then setHeadUrl paints the default head and starts an async image load that later swaps the head
 * shader. onDraw only paints the rects prepared in advance, so layoutViews has to run again after
 * any change to the data.
 */
package com.meltavex.mobile.android.live.guessgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class LiveGuessGameItemView extends View {
    /**
     * Tile width in pixels, fixed once in the static block for all instances; bubbles and the head
     * are centred horizontally inside it.
     */
    private static int itemSize;
    private static int headSize;
    private static int topMargin;

    //用户头像相关
    private Bitmap headBitmap;

    //用户小红点文本相关
    private static Bitmap yesAnswerBgBitmap;
    private static Bitmap yesAnswerIconBitmap;
    private static Bitmap noAnswerBgBitmap;
    private static Bitmap defaultHeadBitmap;

    //第一名小图标
    private static Bitmap firstIconBitmap;
    private static int firstIconHeight;
    private static int firstIconWidth;

    //第二名小图标
    private static Bitmap secondIconBitmap;

    private static Drawable offlineBgDrawable;
    private static Drawable totalScoreBgDrawable;
    private Paint paint;
    private TextPaint answerTextPaint;
    private TextPaint noAnswerTextPaint;
    private TextPaint offlineTextPaint;

    /**
     * Bounds of the head circle, set once in loadResources; the medal, offline and score rects are
     * all placed relative to it.
     */
    private RectF headRect = new RectF();
    //离线布局相关
    private Rect offlineBgRect = new Rect();
    private Rect offlineTextRect = new Rect();
    //第一名，第二名icon相关
    private Rect rankIconRect = new Rect();

    //答对问题相关
    private Rect yesAnswerBgRect = new Rect();
    private Rect answerTextRect = new Rect();
    private Rect noAnswerBgRect = new Rect();
    private Rect noAnswerTextRect = new Rect();
    private Rect yesAnswerIconRect = new Rect();

    //总得分相关
    private Rect scoreTextRect = new Rect();
    private Rect scoreBgRect = new Rect();

    /**
     * Measured width and ascent height of each text, filled in layoutViews and used to centre the
     * text in its background.
     */
    private TextSize answerTextSize = new TextSize();
    private TextSize noAnswerTextSize = new TextSize();
    private TextSize scoreTextSize = new TextSize();
    private TextSize offlineTextSize = new TextSize();

    private String headUrl = null;
    private String answerRightText = null;
    private String noAnswerText = null;
    private String scoreText = null;
    /**
     * Label drawn centred over the head while showOffline is set.
     */
    private static String offlineLabel = "离开";
    private boolean showMedal = false;
    private boolean showOffline = false;
    private int rank = 0;

    /**
     * Pending head image loads, kept so reset can cancel them.
     */
    private ArrayList<Future<?>> loadingFutures = new ArrayList<Future<?>>();

    /**
     * Holds one text's measured width and its height taken from the paint's ascent.
     */
    private static class TextSize {
        public int width;
        public int height;
    }

    static {
        // Tile width is one sixth of the portrait screen width minus dpToPx(82), but never less
        // than dpToPx(47); e.g. with 720 px, dpToPx(82)=164 and dpToPx(47)=94, (720-164)/6 is 92,
        // so itemSize becomes 94.
        itemSize = (Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6 > Methods.dpToPx(47) ? (Variables.screenWidthForPortrait - Methods.dpToPx(82)) / 6 : Methods.dpToPx(47);
        headSize = Methods.dpToPx(35);
        topMargin = Methods.dpToPx(5);
    }

    public LiveGuessGameItemView(Context context) {
        this(context, null);
    }

    public LiveGuessGameItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGuessGameItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadResources(context);
    }

    /**
     * Cuts text to the width of maxTextNum characters at the paint's text size (textSize times
     * maxTextNum pixels), ending in an ellipsis; a null text or paint, or a count of zero or less,
     * returns text unchanged.
     */
    private String ellipsizeText(String text, TextPaint textPaint, int maxTextNum) {
        if (text == null || textPaint == null || maxTextNum <= 0) return text;
        CharSequence ellpText = TextUtils.ellipsize(text, textPaint, textPaint.getTextSize() * maxTextNum, TextUtils.TruncateAt.END);
        return ellpText.toString();
    }

    /**
     * Recomputes every rect from the current texts and flags, emptying the rects of any part that
     * is hidden. Text rects take the ascent as height, so drawing at rect.bottom puts the baseline
     * at the rect's bottom edge.
     */
    private void layoutViews() {
        if (!TextUtils.isEmpty(answerRightText)) {
            yesAnswerBgRect.set((itemSize - noAnswerBgBitmap.getWidth()) / 2, 0, (itemSize - noAnswerBgBitmap.getWidth()) / 2 + noAnswerBgBitmap.getWidth(), noAnswerBgBitmap.getHeight());
            yesAnswerIconRect.set((itemSize - yesAnswerBgBitmap.getWidth()) / 2 + Methods.dpToPx(1), Methods.dpToPx(1), (itemSize - yesAnswerBgBitmap.getWidth()) / 2 + Methods.dpToPx(1) + yesAnswerIconBitmap.getWidth(), Methods.dpToPx(1) + yesAnswerIconBitmap.getHeight());
            answerTextSize.width = (int) answerTextPaint.measureText(answerRightText, 0, answerRightText.length());
            answerTextSize.height = (int) (-answerTextPaint.ascent());
            // Centres the answer text in the bubble space to the right of the icon: bubble width
            // minus 1dp and the icon width, minus the text width, halved, then offset from the
            // icon's right edge.
            int answerTextLeft = ((yesAnswerBgBitmap.getWidth() - Methods.dpToPx(1) - yesAnswerIconBitmap.getWidth()) - answerTextSize.width) / 2 + yesAnswerIconRect.right;
            answerTextRect.set(answerTextLeft, Methods.dpToPx(1), answerTextLeft + answerTextSize.width, Methods.dpToPx(1) + answerTextSize.height);
        } else {
            yesAnswerBgRect.setEmpty();
            yesAnswerIconRect.setEmpty();
            answerTextRect.setEmpty();
        }

        if (!TextUtils.isEmpty(noAnswerText)) {
            noAnswerBgRect.set((itemSize - noAnswerBgBitmap.getWidth()) / 2, 0, (itemSize - noAnswerBgBitmap.getWidth()) / 2 + noAnswerBgBitmap.getWidth(), noAnswerBgBitmap.getHeight());
            noAnswerTextSize.width = (int) noAnswerTextPaint.measureText(noAnswerText, 0, noAnswerText.length());
            noAnswerTextSize.height = (int) (-noAnswerTextPaint.ascent());
            // Centres the text horizontally in the bubble, with its top 3dp below the bubble's
            // top.
            int noAnswerTextLeft = (noAnswerBgBitmap.getWidth() - noAnswerTextSize.width) / 2 + noAnswerBgRect.left;
            noAnswerTextRect.set(noAnswerTextLeft, Methods.dpToPx(3), noAnswerTextLeft + noAnswerTextSize.width, Methods.dpToPx(3) + noAnswerTextSize.height);
        } else {
            noAnswerBgRect.setEmpty();
            noAnswerTextRect.setEmpty();
        }

        if (showMedal) {
            // The medal sits 5dp left of and 9dp above the head's top-left corner and takes the
            // first-place icon's size for either rank.
            rankIconRect.set((int) headRect.left - Methods.dpToPx(5), (int) headRect.top - Methods.dpToPx(9), (int) headRect.left - Methods.dpToPx(5) + firstIconWidth, (int) headRect.top - Methods.dpToPx(9) + firstIconHeight);
        } else {
            rankIconRect.setEmpty();
        }

        if (showOffline) {
            offlineBgRect.set((int) headRect.left, (int) headRect.top, (int) headRect.right, (int) headRect.bottom);
            offlineBgDrawable.setBounds(offlineBgRect);
            offlineTextSize.width = (int) offlineTextPaint.measureText(offlineLabel, 0, offlineLabel.length());
            offlineTextSize.height = (int) (-offlineTextPaint.ascent());
            // Centres the offline label inside a headSize square that starts at the head's
            // top-left corner.
            offlineTextRect.set(offlineBgRect.left + (headSize - offlineTextSize.width) / 2, offlineBgRect.top + (headSize - offlineTextSize.height) / 2, offlineBgRect.left + (headSize + offlineTextSize.width) / 2, offlineBgRect.top + (headSize + offlineTextSize.height) / 2);
        } else {
            offlineBgRect.setEmpty();
            offlineTextRect.setEmpty();
        }

        if (!TextUtils.isEmpty(scoreText)) {
            // The score badge is 20dp wide and 13dp tall; its left edge is 16dp inside the head's
            // right edge, so it sticks out 4dp, and its bottom lines up with the head's bottom.
            scoreBgRect.set((int) headRect.right - Methods.dpToPx(16), (int) headRect.bottom - Methods.dpToPx(13), (int) headRect.right - Methods.dpToPx(16) + Methods.dpToPx(20), (int) headRect.bottom);
            totalScoreBgDrawable.setBounds(scoreBgRect);
            scoreTextSize.width = (int) answerTextPaint.measureText(scoreText, 0, scoreText.length());
            scoreTextSize.height = (int) (-answerTextPaint.ascent());
            int scoreLeft = scoreBgRect.left + (Methods.dpToPx(20) - scoreTextSize.width) / 2;
            scoreTextRect.set(scoreLeft, scoreBgRect.top, scoreBgRect.left + (Methods.dpToPx(20) - scoreTextSize.width) / 2 + scoreTextSize.width, scoreBgRect.top + scoreTextSize.height);
        } else {
            scoreBgRect.setEmpty();
            scoreTextRect.setEmpty();
        }
    }

    /**
     * Each shared bitmap or drawable is decoded only while still null, so the first view pays the
     * cost and later views reuse it; paints are new for every instance. headRect is set last
     * because it sits topMargin below the answer bubble's height and is centred in itemSize.
     */
    private void loadResources(Context context) {
        if (defaultHeadBitmap == null) {
            defaultHeadBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_joiner_default);
        }
        if (offlineBgDrawable == null) {
            offlineBgDrawable = context.getResources().getDrawable(R.drawable.game_off_line_bg);
        }

        if (firstIconBitmap == null) {
            firstIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.game_first_icon);
            // Cached so layoutViews can size the medal rect without touching the bitmap again.
            firstIconHeight = firstIconBitmap.getHeight();
            firstIconWidth = firstIconBitmap.getWidth();
        }

        if (secondIconBitmap == null) {
            secondIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.game_second_icon);
        }
        if (yesAnswerBgBitmap == null) {
            yesAnswerBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yes_answer_pop_bg);
        }
        if (yesAnswerIconBitmap == null) {
            yesAnswerIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yes_answer_icon);
        }
        if (noAnswerBgBitmap == null) {
            noAnswerBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_answer_pop_bg);
        }
        if (totalScoreBgDrawable == null) {
            totalScoreBgDrawable = context.getResources().getDrawable(R.drawable.game_total_score_bg);
        }
        paint = new Paint();
        paint.setAntiAlias(true);

        answerTextPaint = new TextPaint();
        answerTextPaint.setAntiAlias(true);
        answerTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.fontsize_11));
        answerTextPaint.setColor(getContext().getResources().getColor(R.color.font_black_28));

        noAnswerTextPaint = new TextPaint();
        noAnswerTextPaint.setAntiAlias(true);
        noAnswerTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.fontsize_8));
        noAnswerTextPaint.setColor(getContext().getResources().getColor(R.color.white));

        offlineTextPaint = new TextPaint();
        offlineTextPaint.setAntiAlias(true);
        offlineTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.fontsize_11));
        offlineTextPaint.setColor(getContext().getResources().getColor(R.color.white));

        headRect.set((itemSize - headSize) / 2, topMargin + yesAnswerBgBitmap.getHeight(), (itemSize - headSize) / 2 + headSize, topMargin + yesAnswerBgBitmap.getHeight() + headSize);
    }

    /**
     * Maps the top-left min(width, height) square of the bitmap onto headRect through the shader's
     * local matrix, so a 100x80 bitmap has its left 80x80 square stretched to the head; a null or
     * recycled bitmap leaves the current shader in place.
     */
    private void setShader(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapShader bs = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scale = (float) (headSize * 1.0) / (float) (Math.min(width, height));
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            RectF src = new RectF(0, 0, Math.min(width, height), Math.min(width, height));
            matrix.setRectToRect(src, headRect, Matrix.ScaleToFit.FILL);
            bs.setLocalMatrix(matrix);
            paint.setShader(bs);
        }
    }

    /**
     * Drops the head bitmap and clears the shader, so the head circle draws without an image, then
     * cancels every pending load with interruption and forgets them; texts and flags stay set.
     */
    public void reset() {
        headBitmap = null;
        paint.setShader(null);
        for (Future<?> future : loadingFutures) {
            if (future != null) {
                future.cancel(true);
            }
        }
        loadingFutures.clear();
    }

    /**
     * Paint order matters: bubbles first, then the head circle, then the offline overlay, medal
     * and score badge, so the later parts cover the head.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(answerRightText)) {
            canvas.drawBitmap(yesAnswerBgBitmap, null, yesAnswerBgRect, paint);
            canvas.drawBitmap(yesAnswerIconBitmap, null, yesAnswerIconRect, paint);
            canvas.drawText(answerRightText, 0, answerRightText.length(), answerTextRect.left, answerTextRect.bottom, answerTextPaint);
        }

        if (!TextUtils.isEmpty(noAnswerText)) {
            canvas.drawBitmap(noAnswerBgBitmap, null, noAnswerBgRect, paint);
            canvas.drawText(noAnswerText, 0, noAnswerText.length(), noAnswerTextRect.left, noAnswerTextRect.bottom, noAnswerTextPaint);
        }
        // The head is a circle filled with paint, whose shader carries the head image; without a
        // shader it fills with the paint's plain colour.
        canvas.drawCircle(headRect.left + headRect.width() / 2, headRect.top + headRect.height() / 2, headRect.width() / 2, paint);

        if (showOffline) {
            offlineBgDrawable.draw(canvas);
            canvas.drawText(offlineLabel, 0, offlineLabel.length(), offlineTextRect.left, offlineTextRect.bottom, offlineTextPaint);
        }

        if (showMedal) {
            // Only ranks 1 and 2 have medal icons; any other rank draws no medal even when
            // showMedal is true.
            if (rank == 1) {
                canvas.drawBitmap(firstIconBitmap, null, rankIconRect, paint);
            } else if (rank == 2) {
                canvas.drawBitmap(secondIconBitmap, null, rankIconRect, paint);
            }
        }

        if (!TextUtils.isEmpty(scoreText)) {
            totalScoreBgDrawable.draw(canvas);
            canvas.drawText(scoreText, 0, scoreText.length(), scoreTextRect.left, scoreTextRect.bottom, answerTextPaint);
        }
    }

    /**
     * Null or empty texts leave the previous value in place instead of clearing it. A noAnswerStr
     * longer than 4 characters is cut to the width of 3 characters, so a 6-character string ends
     * in an ellipsis. After the fields are stored, the rects are laid out, the head load starts,
     * and the view asks for layout and redraw.
     */
    public void setData(String answerRightTimeStr, String noAnswerStr, String headUrl, boolean isShowMedal, int rank, String scoreStr, boolean isShowOffLine) {
        if (!TextUtils.isEmpty(answerRightTimeStr)) {
            answerRightText = answerRightTimeStr;
        }
        if (!TextUtils.isEmpty(noAnswerStr)) {
            if (noAnswerStr.length() > 4) {
                noAnswerText = ellipsizeText(noAnswerStr, noAnswerTextPaint, 3);
            } else {
                noAnswerText = noAnswerStr;
            }
        }
        if (!TextUtils.isEmpty(scoreStr)) {
            scoreText = scoreStr;
        }

        showMedal = isShowMedal;
        showOffline = isShowOffLine;

        this.rank = rank;
        // Forgets earlier futures without cancelling them; only reset cancels.
        loadingFutures.clear();
        layoutViews();
        setHeadUrl(headUrl);
        requestLayout();
        invalidate();
    }

    /**
     * Paints the default head at once, so the tile never shows an empty circle, then loads the URL
     * asynchronously.
     */
    public void setHeadUrl(String url) {
        this.headUrl = url;
        setShader(defaultHeadBitmap);
        Future<?> future = RecyclingImageLoader.loadImage(null, url, null, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                // only apply the result if it still belongs to the current head url
                if (imageUri == headUrl) {
                    // The loaded drawable is read as a BitmapDrawable, so the loader must deliver
                    // that type.
                    headBitmap = ((BitmapDrawable) drawable).getBitmap();
                    setShader(headBitmap);
                    invalidate();
                }
            }
        });
        // Kept so reset can cancel the load if the tile is reused.
        loadingFutures.add(future);
    }
}
