/*
 * Draws one game participant entirely on a canvas. The parts are a name strip with a frame and
 * small icon, a status pill with a short sub text, a circular avatar, an optional rank-one or
 * rank-two ribbon, and an optional badge icon with text. Decoded bitmaps are static and shared by
 * every instance. setData stores the values, precomputes every drawing rectangle and starts the
 * avatar download through setHeadUrl, and onDraw only paints from that cached state. The avatar
 * shows the default image until the GameItemView$1 listener installs the loaded bitmap as a shader
 * on the view's paint.
 */
package com.meltavex.mobile.android.live.game;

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
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Future;

public class GameItemView extends View {
    /**
     * These bitmaps are decoded by the first view constructed and then reused by all later
     * instances, whatever their context.
     */
    private static Bitmap defaultAvatar;
    private static Bitmap frameBitmap;
    private static Bitmap rankOneBadge;
    private static Bitmap rankTwoBadge;
    private static Bitmap smallIcon;
    private static Bitmap statusIcon;
    /**
     * Holds the last loaded avatar; the GameItemView$1 listener writes it and cancelPendingLoads
     * clears it.
     */
    Bitmap avatarBitmap;
    private Paint paint;
    private Rect statusIconRect = new Rect();
    /**
     * Holds the url of the avatar currently wanted; the load listener compares each result against
     * this field.
     */
    String headUrl = null;
    /**
     * Fixed, horizontally centered avatar square. With itemWidth 42dp and avatarSize 30dp, its
     * left is (42 - 30) / 2 = 6dp, and its top sits 5dp below the frame bitmap's height.
     */
    private RectF avatarRect = new RectF();
    private Rect badgeRect = new Rect();
    private Rect nameTextRect = new Rect();
    private Rect subTextRect = new Rect();
    private Rect smallIconRect = new Rect();
    private Rect subIconRect = new Rect();
    private TextPaint namePaint;
    private TextPaint subPaint;
    private GameItemView$TextSize nameSize = new GameItemView$TextSize((byte) 0);
    private GameItemView$TextSize subSize = new GameItemView$TextSize((byte) 0);
    private String nameText = null;
    private String subText = null;
    private String badgeText = null;
    private boolean showBadge = false;
    private int rank = 0;
    /**
     * Converted from dp once, when the class loads.
     */
    private static int itemWidth = Methods.dpToPx(42);
    private static int avatarSize = Methods.dpToPx(30);
    private static int avatarMargin = Methods.dpToPx(5);
    /**
     * Taken from the rank-one ribbon and used for the rank-two ribbon as well.
     */
    private static int badgeWidth;
    private static int badgeHeight;
    /**
     * Shared by all views, so its bounds are shared too.
     */
    private static Drawable badgeDrawable;
    private Rect badgeIconRect = new Rect();
    private Rect badgeTextRect = new Rect();
    private GameItemView$TextSize badgeSize = new GameItemView$TextSize((byte) 0);
    /**
     * Holds the futures returned by the image loader for avatar requests started through
     * setHeadUrl.
     */
    private ArrayList<Future<?>> pendingLoads = new ArrayList<>();

    public GameItemView(Context context) {
        this(context, null, 0);
    }

    public GameItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public GameItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Each static resource is decoded only while it is still null.
        if (defaultAvatar == null) {
            defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_friend_tab_default_set_head);
        }
        if (rankOneBadge == null) {
            rankOneBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_achievement_1);
            // The ribbon size is stored here because badgeRect needs it during layout.
            badgeHeight = rankOneBadge.getHeight();
            badgeWidth = rankOneBadge.getWidth();
        }
        if (rankTwoBadge == null) {
            rankTwoBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_achievement_2);
        }
        if (frameBitmap == null) {
            frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_item_bg);
        }
        if (smallIcon == null) {
            smallIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_status_bg);
        }
        if (statusIcon == null) {
            statusIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_join_btn);
        }
        if (badgeDrawable == null) {
            badgeDrawable = context.getResources().getDrawable(R.drawable.live_achievement_unknown_personal);
        }
        // Draws the bitmaps and the avatar circle. Its shader is replaced per avatar, so each view
        // keeps its own Paint.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.namePaint = new TextPaint();
        this.namePaint.setAntiAlias(true);
        this.namePaint.setTextSize(getContext().getResources().getDimension(R.dimen.xmedia_modifyCover_section_title_text_size));
        this.namePaint.setColor(getContext().getResources().getColor(R.color.common_title_textview_color));
        this.subPaint = new TextPaint();
        this.subPaint.setAntiAlias(true);
        this.subPaint.setTextSize(getContext().getResources().getDimension(R.dimen.xmedia_modifyCover_lable_text));
        this.subPaint.setColor(getContext().getResources().getColor(R.color.friend_black_color_1A1A1A));
        // Must run after frameBitmap is decoded, because the avatar top depends on the frame's
        // height.
        this.avatarRect.set((itemWidth - avatarSize) / 2, frameBitmap.getHeight() + avatarMargin, ((itemWidth - avatarSize) / 2) + avatarSize, frameBitmap.getHeight() + avatarMargin + avatarSize);
    }

    /**
     * Drops the avatar and its shader, then cancels every pending load, interrupting a running
     * one, and empties the list.
     */
    private void cancelPendingLoads() {
        this.avatarBitmap = null;
        this.paint.setShader(null);
        Iterator<Future<?>> it = this.pendingLoads.iterator();
        while (it.hasNext()) {
            Future<?> next = it.next();
            if (next != null) {
                next.cancel(true);
            }
        }
        this.pendingLoads.clear();
    }

    /**
     * Truncates with a trailing ellipsis to fit three times the paint's text size; at a 12px text
     * size the limit is 36px. A null text or paint returns the text unchanged.
     */
    private static String ellipsizeText(String text, TextPaint textPaint, int i) {
        return (text == null || textPaint == null) ? text : TextUtils.ellipsize(text, textPaint, textPaint.getTextSize() * 3.0f, TextUtils.TruncateAt.END).toString();
    }

    /**
     * Recomputes every drawing rectangle from the current texts and badge flags, the same
     * computation setData performs inline. An empty text or a cleared flag empties its rectangles.
     */
    private void layoutContent() {
        if (!TextUtils.isEmpty(this.nameText)) {
            // Sized from statusIcon, but onDraw paints frameBitmap into it, so the frame is scaled
            // to the status icon's size and centered at the top.
            this.statusIconRect.set((itemWidth - statusIcon.getWidth()) / 2, 0, ((itemWidth - statusIcon.getWidth()) / 2) + statusIcon.getWidth(), statusIcon.getHeight());
            // Places the small icon 1dp inside the left and top edges of where frameBitmap would
            // sit if centered in itemWidth.
            this.smallIconRect.set(((itemWidth - frameBitmap.getWidth()) / 2) + Methods.dpToPx(1), Methods.dpToPx(1), ((itemWidth - frameBitmap.getWidth()) / 2) + Methods.dpToPx(1) + smallIcon.getWidth(), Methods.dpToPx(1) + smallIcon.getHeight());
            this.nameSize.width = (int) this.namePaint.measureText(this.nameText, 0, this.nameText.length());
            // ascent() is negative, so its negation is the height above the baseline; the text is
            // drawn with its baseline on the rect's bottom.
            this.nameSize.height = (int) (-this.namePaint.ascent());
            // Centers the name in the frame width left after the 1dp inset and the small icon. For
            // example, frame 40px, inset 2px, icon 12px and text 20px give (40 - 2 - 12 - 20) / 2
            // = 3px to the right of the icon. A text wider than that space gives a negative
            // offset.
            int nameOffset = (((frameBitmap.getWidth() - Methods.dpToPx(1)) - smallIcon.getWidth()) - this.nameSize.width) / 2;
            this.nameTextRect.set(this.smallIconRect.right + nameOffset, Methods.dpToPx(1), this.smallIconRect.right + nameOffset + this.nameSize.width, this.nameSize.height + Methods.dpToPx(1));
        } else {
            this.statusIconRect.setEmpty();
            this.smallIconRect.setEmpty();
            this.nameTextRect.setEmpty();
        }
        if (!TextUtils.isEmpty(this.subText)) {
            // Uses the same rectangle as statusIconRect, so when both texts are set the status
            // pill is painted over the frame.
            this.subIconRect.set((itemWidth - statusIcon.getWidth()) / 2, 0, ((itemWidth - statusIcon.getWidth()) / 2) + statusIcon.getWidth(), statusIcon.getHeight());
            this.subSize.width = (int) this.subPaint.measureText(this.subText, 0, this.subText.length());
            this.subSize.height = (int) (-this.subPaint.ascent());
            // Centers the sub text across statusIcon's width; its baseline lies the ascent height
            // plus 3dp below the top.
            int subOffset = (statusIcon.getWidth() - this.subSize.width) / 2;
            this.subTextRect.set(this.subIconRect.left + subOffset, Methods.dpToPx(3), this.subIconRect.left + subOffset + this.subSize.width, this.subSize.height + Methods.dpToPx(3));
        } else {
            this.subIconRect.setEmpty();
            this.subTextRect.setEmpty();
        }
        if (this.showBadge) {
            // The ribbon starts at the view's left edge, 13dp above the avatar top, so it overlaps
            // the avatar whenever badgeHeight exceeds 13dp.
            this.badgeRect.set(0, ((int) this.avatarRect.top) - Methods.dpToPx(13), badgeWidth, (((int) this.avatarRect.top) - Methods.dpToPx(13)) + badgeHeight);
        } else {
            this.badgeRect.setEmpty();
        }
        if (!TextUtils.isEmpty(this.badgeText)) {
            // The icon is 20dp wide and 12dp tall, offset 12dp right and 20dp down from the
            // avatar's corner. With the avatar's left at 6dp, it spans 18dp to 38dp horizontally,
            // inside the 42dp item. Vertically it runs from 20dp to 32dp below the avatar top,
            // which is 2dp past the avatar's 30dp height.
            this.badgeIconRect.set(((int) this.avatarRect.left) + Methods.dpToPx(12), ((int) this.avatarRect.top) + Methods.dpToPx(20), ((int) this.avatarRect.left) + Methods.dpToPx(12) + Methods.dpToPx(20), ((int) this.avatarRect.top) + Methods.dpToPx(20) + Methods.dpToPx(12));
            // These bounds land on the shared static drawable, but they come out the same for
            // every view because avatarRect depends only on static sizes.
            badgeDrawable.setBounds(this.badgeIconRect);
            // The badge text is measured with the name paint, which also draws it.
            this.badgeSize.width = (int) this.namePaint.measureText(this.badgeText, 0, this.badgeText.length());
            this.badgeSize.height = (int) (-this.namePaint.ascent());
            // Centers the text within the icon's 20dp width and places its baseline one ascent
            // below the icon top.
            this.badgeTextRect.set(this.badgeIconRect.left + ((Methods.dpToPx(20) - this.badgeSize.width) / 2), this.badgeIconRect.top, this.badgeIconRect.left + ((Methods.dpToPx(20) - this.badgeSize.width) / 2) + this.badgeSize.width, this.badgeIconRect.top + this.badgeSize.height);
            return;
        }
        this.badgeIconRect.setEmpty();
        this.badgeTextRect.setEmpty();
    }

    /**
     * Repeats the constructor's resource decoding and paint setup, ending with the avatar
     * rectangle that depends on frameBitmap.
     */
    private void initView(Context context) {
        if (defaultAvatar == null) {
            defaultAvatar = BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_friend_tab_default_set_head);
        }
        if (rankOneBadge == null) {
            rankOneBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_achievement_1);
            badgeHeight = rankOneBadge.getHeight();
            badgeWidth = rankOneBadge.getWidth();
        }
        if (rankTwoBadge == null) {
            rankTwoBadge = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_achievement_2);
        }
        if (frameBitmap == null) {
            frameBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_item_bg);
        }
        if (smallIcon == null) {
            smallIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_status_bg);
        }
        if (statusIcon == null) {
            statusIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_game_join_btn);
        }
        if (badgeDrawable == null) {
            badgeDrawable = context.getResources().getDrawable(R.drawable.live_achievement_unknown_personal);
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.namePaint = new TextPaint();
        this.namePaint.setAntiAlias(true);
        this.namePaint.setTextSize(getContext().getResources().getDimension(R.dimen.xmedia_modifyCover_section_title_text_size));
        this.namePaint.setColor(getContext().getResources().getColor(R.color.common_title_textview_color));
        this.subPaint = new TextPaint();
        this.subPaint.setAntiAlias(true);
        this.subPaint.setTextSize(getContext().getResources().getDimension(R.dimen.xmedia_modifyCover_lable_text));
        this.subPaint.setColor(getContext().getResources().getColor(R.color.friend_black_color_1A1A1A));
        this.avatarRect.set((itemWidth - avatarSize) / 2, frameBitmap.getHeight() + avatarMargin, ((itemWidth - avatarSize) / 2) + avatarSize, frameBitmap.getHeight() + avatarMargin + avatarSize);
    }

    /**
     * Installs a shader that maps the bitmap's top-left square onto avatarRect, so the circle
     * drawn in onDraw shows the image cropped to a disc. A null or recycled bitmap leaves the
     * current shader in place.
     */
    final void applyAvatarShader(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The shorter side defines the square. For a 120x90 bitmap, min is 90, so the region
            // from 0 to 90 on both axes fills the 30dp avatar and the rightmost 30 pixels are
            // dropped.
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = (avatarSize * 1.0f) / min;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // FILL maps the square onto avatarRect's position and size, so the image is moved from
            // the origin onto the avatar.
            matrix.setRectToRect(new RectF(0.0f, 0.0f, min, min), this.avatarRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(matrix);
            this.paint.setShader(bitmapShader);
        }
    }

    /**
     * Paints in layers, each over the earlier ones: name strip, status pill, avatar, rank ribbon,
     * then badge. Texts are drawn with their baseline on their rectangle's bottom.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.nameText)) {
            canvas.drawBitmap(frameBitmap, null, this.statusIconRect, this.paint);
            canvas.drawBitmap(smallIcon, null, this.smallIconRect, this.paint);
            canvas.drawText(this.nameText, 0, this.nameText.length(), this.nameTextRect.left, this.nameTextRect.bottom, this.namePaint);
        }
        if (!TextUtils.isEmpty(this.subText)) {
            canvas.drawBitmap(statusIcon, null, this.subIconRect, this.paint);
            canvas.drawText(this.subText, 0, this.subText.length(), this.subTextRect.left, this.subTextRect.bottom, this.subPaint);
        }
        // Drawn on every pass; its content comes from the paint's shader, which holds the default
        // avatar until a load succeeds.
        canvas.drawCircle(this.avatarRect.left + (this.avatarRect.width() / 2.0f), this.avatarRect.top + (this.avatarRect.height() / 2.0f), this.avatarRect.width() / 2.0f, this.paint);
        // A rank other than 1 or 2 draws no ribbon, even when showBadge is set.
        if (this.showBadge) {
            if (this.rank == 1) {
                canvas.drawBitmap(rankOneBadge, null, this.badgeRect, this.paint);
            } else if (this.rank == 2) {
                canvas.drawBitmap(rankTwoBadge, null, this.badgeRect, this.paint);
            }
        }
        // The drawable paints at the bounds set during layout, and the text is drawn on top of it.
        if (!TextUtils.isEmpty(this.badgeText)) {
            badgeDrawable.draw(canvas);
            canvas.drawText(this.badgeText, 0, this.badgeText.length(), this.badgeTextRect.left, this.badgeTextRect.bottom, this.namePaint);
        }
    }

    /**
     * Null or empty texts replace the previous values, so a reused view drops its old texts. A sub
     * text longer than 4 characters is ellipsized.
     */
    public void setData(String nameText, String subText, String headUrl, boolean showBadge, int rank, String badgeText) {
        this.nameText = nameText;
        // A text of five or more characters goes to ellipsizeText, which fits it to three times
        // the sub paint's text size.
        if (!TextUtils.isEmpty(subText) && subText.length() > 4) {
            this.subText = ellipsizeText(subText, this.subPaint, 16);
        } else {
            this.subText = subText;
        }
        this.badgeText = badgeText;
        this.showBadge = showBadge;
        this.rank = rank;
        // Drops earlier load futures without cancelling them. A late result is ignored unless
        // headUrl still holds the same url object.
        this.pendingLoads.clear();
        if (!TextUtils.isEmpty(this.nameText)) {
            // The blocks from here compute the same rectangles as layoutContent, for the new
            // values.
            this.statusIconRect.set((itemWidth - statusIcon.getWidth()) / 2, 0, ((itemWidth - statusIcon.getWidth()) / 2) + statusIcon.getWidth(), statusIcon.getHeight());
            this.smallIconRect.set(((itemWidth - frameBitmap.getWidth()) / 2) + Methods.dpToPx(1), Methods.dpToPx(1), ((itemWidth - frameBitmap.getWidth()) / 2) + Methods.dpToPx(1) + smallIcon.getWidth(), Methods.dpToPx(1) + smallIcon.getHeight());
            this.nameSize.width = (int) this.namePaint.measureText(this.nameText, 0, this.nameText.length());
            this.nameSize.height = (int) (-this.namePaint.ascent());
            int nameOffset = (((frameBitmap.getWidth() - Methods.dpToPx(1)) - smallIcon.getWidth()) - this.nameSize.width) / 2;
            this.nameTextRect.set(this.smallIconRect.right + nameOffset, Methods.dpToPx(1), this.smallIconRect.right + nameOffset + this.nameSize.width, this.nameSize.height + Methods.dpToPx(1));
        } else {
            this.statusIconRect.setEmpty();
            this.smallIconRect.setEmpty();
            this.nameTextRect.setEmpty();
        }
        if (!TextUtils.isEmpty(this.subText)) {
            this.subIconRect.set((itemWidth - statusIcon.getWidth()) / 2, 0, ((itemWidth - statusIcon.getWidth()) / 2) + statusIcon.getWidth(), statusIcon.getHeight());
            this.subSize.width = (int) this.subPaint.measureText(this.subText, 0, this.subText.length());
            this.subSize.height = (int) (-this.subPaint.ascent());
            int subOffset = (statusIcon.getWidth() - this.subSize.width) / 2;
            this.subTextRect.set(this.subIconRect.left + subOffset, Methods.dpToPx(3), this.subIconRect.left + subOffset + this.subSize.width, this.subSize.height + Methods.dpToPx(3));
        } else {
            this.subIconRect.setEmpty();
            this.subTextRect.setEmpty();
        }
        if (this.showBadge) {
            this.badgeRect.set(0, ((int) this.avatarRect.top) - Methods.dpToPx(13), badgeWidth, (((int) this.avatarRect.top) - Methods.dpToPx(13)) + badgeHeight);
        } else {
            this.badgeRect.setEmpty();
        }
        if (!TextUtils.isEmpty(this.badgeText)) {
            this.badgeIconRect.set(((int) this.avatarRect.left) + Methods.dpToPx(12), ((int) this.avatarRect.top) + Methods.dpToPx(20), ((int) this.avatarRect.left) + Methods.dpToPx(12) + Methods.dpToPx(20), ((int) this.avatarRect.top) + Methods.dpToPx(20) + Methods.dpToPx(12));
            badgeDrawable.setBounds(this.badgeIconRect);
            this.badgeSize.width = (int) this.namePaint.measureText(this.badgeText, 0, this.badgeText.length());
            this.badgeSize.height = (int) (-this.namePaint.ascent());
            this.badgeTextRect.set(this.badgeIconRect.left + ((Methods.dpToPx(20) - this.badgeSize.width) / 2), this.badgeIconRect.top, this.badgeIconRect.left + ((Methods.dpToPx(20) - this.badgeSize.width) / 2) + this.badgeSize.width, this.badgeIconRect.top + this.badgeSize.height);
        } else {
            this.badgeIconRect.setEmpty();
            this.badgeTextRect.setEmpty();
        }
        // Resets the avatar to the default image and requests the new one.
        setHeadUrl(headUrl);
        requestLayout();
        invalidate();
    }

    /**
     * Records the url first, so the listener created here compares against it. It then shows the
     * default avatar at once and keeps the returned future so cancelPendingLoads can cancel it.
     */
    public void setHeadUrl(String url) {
        this.headUrl = url;
        applyAvatarShader(defaultAvatar);
        this.pendingLoads.add(RecyclingImageLoader.loadImage(null, url, null, new GameItemView$1(this)));
    }
}
