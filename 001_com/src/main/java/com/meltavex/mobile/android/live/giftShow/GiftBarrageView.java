/*
 * Builds horizontally scrolling barrage entries inside a RelativeLayout. addGiftBarrage turns a
 * LiveGiftShowData into styled text (colour spans, inline image spans, or an inflated custom
 * container), and addNoticeBarrage turns a LiveNoticeData into a row of icon and text views. Both
 * paths take a BarrageItem from itemPool, measure its width into item.offset, pick a duration into
 * item.speed and a top margin into item.delay, then hand it to animateGift or animateNotice, which
 * slide it left, add and remove it here and on the matching listener, and recycle it when done.
 * The row count is derived lazily from the measured height and refreshed on window focus changes,
 * so calls made before the first layout fall back to unbounded rows. Notice animations also drive
 * the queues, counters and flags of a LiveNoticeShowManager and expand or collapse the ancestors
 * above this view.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.library.apng.AngDrawable;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftanim.GiftAnimItem;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Future;

/**
 * Children are placed only by topMargin, with default top-left alignment, and are then moved by
 * their translationX, so the animator alone decides where an entry appears horizontally.
 */
public class GiftBarrageView extends RelativeLayout {

    /**
     * Callbacks for gift entries. addView and removeView receive exactly the view, or scroll view,
     * that animateGift adds to and later removes from this layout, so a receiver can mirror those
     * children; onGiftClick is the target of handleGiftClick.
     */
    public interface LiveYinheClickListener {
        void onGiftClick(String userName, long roomId, String giftName, long giftId, GiftAnimItem info);

        void onTextClick(String userName, long userId, String userHead);

        void onNameClick(String userHead, long userId, String userName);

        void removeView(View view);

        void addView(View view);

    }

    /**
     * Optional; every use checks for null, so gift entries still animate and clean up without a
     * listener and simply report nothing.
     */
    private LiveYinheClickListener liveYinheListener;

    public void setLiveYinheClickListener(LiveYinheClickListener liv) {
        liveYinheListener = liv;
    }

    /**
     * Optional; without it notices still animate, but handleNoticeClick does nothing and no
     * addView or removeView mirror calls are made.
     */
    private NoticeClickListener noticeListener;

    public void setNoticeClickListener(NoticeClickListener noticeListener) {
        this.noticeListener = noticeListener;
    }

    /**
     * Read back with get() to decode level icons, inflate custom containers and create the icon
     * and text views of notices.
     */
    private WeakReference<Context> contextRef;
    /**
     * Picks a row at random for entries whose position is at or past rowCount.
     */
    private final Random random = new Random(System.currentTimeMillis());
    /**
     * Height that rowCount is computed from; for example, if rowHeight is 90 px, a height of 600
     * px gives 600 / 90 = 6 rows, the leftover 60 px being dropped by integer division.
     */
    private int measuredHeight = 0;
    //每行的高度
    private final int rowHeight = Methods.dpToPx(30);
    //行数
    private int rowCount = 0;

    private final int defaultSize = 10;
    private final int startX = 10;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels.
     */
    private final int textSizeSp = 13; // 字体大小
    /**
     * Colour for names in types 0, 1, 2 and 4; defaultColor is used only for the count of a combo
     * entry that has no count bitmap.
     */
    private final String highlightColor = "#ffd600";
    private final String defaultColor = "#35a2e7";//蓝色
    /**
     * Records whether the most recent gift entry went into the scroll view; animateGift copies it
     * into a final local because the next call overwrites the field before earlier animations end.
     */
    private boolean wideLayout = false;


    //弹幕的复用池
    BarrageItemPool itemPool = new BarrageItemPool();

    //定时器任务的 Future
    private ArrayList<Future<?>> pendingTasks = new ArrayList<Future<?>>();

    /**
     * Every constructor ends in init, so the pool and context are ready however the view is
     * created.
     */
    public GiftBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftBarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GiftBarrageView(Context context) {
        super(context);
        init(context);
    }

    /**
     * PERSISTENT_ANIMATION_CACHE asks the ViewGroup to keep animation drawing caches in memory;
     * the pool is initialised with the same context that contextRef holds.
     */
    private void init(Context context) {
        setPersistentDrawingCache(PERSISTENT_ANIMATION_CACHE);
        contextRef = new WeakReference<Context>(context);
        itemPool.init(context);
    }

    /**
     * 释放弹幕复用池
     */
    public void releasePool() {
        if (itemPool != null)
            itemPool.release();
    }

    /**
     * 取消并清空所有挂起的任务
     */
    public void cancelTasks() {
        // cancel(true) also interrupts a task that is already running; null entries are skipped,
        // and the list is emptied afterwards so later calls start from nothing.
        for (Future<?> task : pendingTasks) {
            if (task != null)
                task.cancel(true);
        }

        pendingTasks.clear();
    }

    /**
     * 添加一条弹幕消息
     *
     * @param giftData 礼物对象
     */
    public void addGiftBarrage(LiveGiftShowData giftData, final int position) {
        // running is raised only by an entry at position 0, and animateGift's end listener lowers
        // it for type 0 entries or entries whose extraTextK is "1", whatever their position.
        if (position == 0) {
            running = true;
        }
        // false asks the pool for a gift item (text view, optional container, scroll view);
        // addNoticeBarrage asks with true for notice views.
        final BarrageItem item = itemPool.obtainItem(false);
        // Mirrors the plain text appended to ssb in types 3 and 5, so its length gives the start
        // offset of each next span.
        StringBuilder stringBuilder = new StringBuilder();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        Drawable giftIcon = null;
        // Vertical padding in dp: 5 by default, 0 for type 5 and for values without a case, and 0
        // for type 4 unless it falls back to a numeric count.
        int paddingTop = 5;
        int paddingBottom = 5;
        // extraCountB selects the layout: 0 gift to a person, 1 upgrade, 2 level with optional
        // icon, 3 segments coloured by extraTextB and extraTextC with an optional custom
        // background, 4 combo count, 5 coloured title list. Any other value leaves ssb empty and
        // still animates the empty entry.
        switch (giftData.extraCountB) {
            default:
                //其他类型，什么都不显示
                paddingTop = 0;
                paddingBottom = 0;
                break;
            case 0: {
                // 第一种 ，CellType 为 0 张三 送给 李四 xx个 xx

                if (TextUtils.isEmpty(giftData.fromUserName) || TextUtils.isEmpty(giftData.extraTextD)
                        || TextUtils.isEmpty(giftData.giftName) || giftData.giftCount <= 0) {
                    return;
                }

                // Only types 0 and 3 get a click listener; it routes to handleGiftClick.
                bindClick(item, giftData);

                // Offsets are taken while the string is built. Example: fromUserName "Ann" gives
                // start1 = 3, "送给" moves start2 to 5, extraTextD "Bo" gives end2 = 7, so [0,3) and
                // [5,7) are highlighted and the count, gift name and suffix stay white.
                StringBuilder nameColor1 = new StringBuilder(giftData.fromUserName);
                int start1 = nameColor1.length();
                nameColor1.append("送给");
                int start2 = nameColor1.length();
                nameColor1.append(giftData.extraTextD);
                int end2 = nameColor1.length();
                nameColor1.append(giftData.giftCount).append("个").append(giftData.giftName)
                        .append("!土豪，我们做朋友吧");
                ssb.append(nameColor1.toString());
                // SpannableStringBuilder.setSpan throws IndexOutOfBoundsException for offsets
                // outside the text; the catch keeps the text without the failed spans and only
                // logs.
                try {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    Methods.logInfo("GiftBarrageView", "弹幕截取出现数组越界 ");
                }
            }
            break;
            case 1: {
                // 第二种，CellType 为 1 升级通知
                //恭喜 张三 成功升级啦~

                if (TextUtils.isEmpty(giftData.fromUserName)) {
                    return;
                }
                // Example: "恭喜" is 2 chars, so start1 = 2; fromUserName "Ann" gives end1 = 5, and
                // only the name is highlighted.
                StringBuilder nameColor2 = new StringBuilder();
                nameColor2.append("恭喜");
                int start1 = nameColor2.length();//用户名起点
                nameColor2.append(giftData.fromUserName);
                int end1 = nameColor2.length();//用户名终点
                nameColor2.append("，成功升级啦~");
                ssb.append(nameColor2.toString());
                try {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    Methods.logInfo("GiftBarrageView", "弹幕截取出现数组越界 ");
                }

            }
            break;
            case 2: {
                // 第三种，CellType 为 2，等级提升，配太阳、皇冠图标
                //恭喜 张三 在 xxx的直播间内，成功升级为%xx级，等级大于50时%换成太阳或皇冠图标

                if (TextUtils.isEmpty(giftData.fromUserName) || TextUtils.isEmpty(giftData.extraTextD)
                        || giftData.consumeLevelModel.level <= 0) {
                    return;
                }

                Bitmap offer = null;

                // Levels 1 to 50 get no icon and show the number plainly; 51 to 75 get the sun
                // bitmap and anything above 75 the crown.
                if (giftData.consumeLevelModel.level > 50 && giftData.consumeLevelModel.level <= 75) {
                    offer = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.level_sun);
                } else if (giftData.consumeLevelModel.level > 75) {
                    //配皇冠
                    offer = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.level_crown);
                }

                StringBuilder nameColor3 = new StringBuilder("恭喜");
                int start2 = nameColor3.length();
                nameColor3.append(giftData.fromUserName);
                int end2 = nameColor3.length();
                nameColor3.append("在");
                int start3 = nameColor3.length();
                nameColor3.append(giftData.extraTextD); //主播名称
                int end3 = nameColor3.length();
                nameColor3.append("的直播间内，成功升级为");
                int start4 = nameColor3.length();
                // With an icon, a "%" is written before the number so the image span has a
                // character to cover; level 60 yields "升级为%60级" with the image drawn over the "%".
                if (offer != null) {
                    nameColor3.append("%").append(giftData.consumeLevelModel.level).append("级");
                } else {
                    nameColor3.append(giftData.consumeLevelModel.level).append("级");
                }
                ssb.append(nameColor3.toString());
                try {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (offer != null) {
                        VerticalImageSpan imageSpan = new VerticalImageSpan(contextRef.get(), offer, 1);
                        ssb.setSpan(imageSpan, start4, start4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Kept so measureItemWidth can add the icon width to the measured text
                        // width.
                        giftIcon = imageSpan.getDrawable();
                    }

                } catch (IndexOutOfBoundsException e) {
                    Methods.logInfo("GiftBarrageView", "弹幕截取出现数组越界 ");
                }
            }
            break;
            case 4: {
                //送礼 张三 送了 #个 礼物，#为连击的次数
                if (TextUtils.isEmpty(giftData.fromUserName) || TextUtils.isEmpty(giftData.giftName)
                        || giftData.giftCount <= 0) {
                    return;
                }
                StringBuilder nameColor1 = new StringBuilder(giftData.fromUserName);
                int start1 = nameColor1.length();
                nameColor1.append("送了");
                // A non-null bitmap for this count replaces the count with an image span on a "%"
                // placeholder; otherwise the count is written as digits in defaultColor and the
                // top padding goes back to 5.
                Bitmap combo_hits = itemPool.getGiftBitmap(giftData.giftCount);
                paddingTop = 0;
                try {
                    if (combo_hits != null) {
                        VerticalImageSpan imageSpan = new VerticalImageSpan(contextRef.get(), combo_hits, 1);
                        int start2 = nameColor1.length();//%起点
                        nameColor1.append("%");
                        nameColor1.append("个").append(giftData.giftName);
                        ssb.append(nameColor1.toString());
                        ssb.setSpan(imageSpan, start2, start2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        giftIcon = imageSpan.getDrawable();
                    } else {
                        int start2 = nameColor1.length();//Count起点
                        nameColor1.append(giftData.giftCount);
                        int end2 = nameColor1.length();
                        nameColor1.append("个").append(giftData.giftName);
                        ssb.append(nameColor1.toString());
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(defaultColor)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        paddingTop = 5;
                    }
                    // Highlights the sender name, which runs from 0 to the end of fromUserName in
                    // both branches.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(highlightColor)), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IndexOutOfBoundsException e) {
                    Methods.logInfo("GiftBarrageView", "弹幕截取出现数组越界 ");
                }
            }
            break;
            case 5: {
                // Type 5 has no required fields; it optionally starts with the socks icon on a "%"
                // and then appends each non-empty title, coloured by its subtitle parsed as a
                // colour string. Example: with the icon, colorIndex starts at 1, a title of 5
                // chars gets [1,6), and the next title starts at 6.
                paddingTop = 0;
                paddingBottom = 0;
                Bitmap offer = itemPool.getSocksIcon();
                try {
                    if (offer != null) {
                        VerticalImageSpan imageSpan = new VerticalImageSpan(contextRef.get(), offer, 1);
                        int start1 = stringBuilder.length();
                        stringBuilder.append("%");
                        ssb.append(stringBuilder.toString());
                        //从前往后数，让第一个%换成图片
                        ssb.setSpan(imageSpan, start1, start1 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        giftIcon = imageSpan.getDrawable();
                    }
                    // colorIndex is 0 when there is no icon, since stringBuilder is still empty at
                    // that point.
                    int colorIndex = stringBuilder.length();
                    if (giftData.christmasItems != null) {
                        for (ChristmasItem item1 : giftData.christmasItems) {
                            if (!TextUtils.isEmpty(item1.title)) {
                                stringBuilder.append(item1.title);
                                int nowIndex = stringBuilder.length();
                                ssb.append(item1.title);
                                if (!TextUtils.isEmpty(item1.subtitle)) {
                                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(item1.subtitle)), colorIndex, nowIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                colorIndex = nowIndex;
                            }
                        }

                    }

                } catch (IndexOutOfBoundsException e) {
                    Methods.logInfo("GiftBarrageView", "弹幕截取出现数组越界 ");
                }
            }
            break;
            // Segments are appended in a fixed order, extraTextG, fromUserName, extraUrlA,
            // extraTextD, extraTextA, each skipped when empty; the two name segments take
            // extraTextB or "#ffd600", the others extraTextC when it is given.
            case 3:
                int startPos = 0;
                if (!TextUtils.isEmpty(giftData.extraTextG)) {
                    // The notice label gets two leading spaces and one trailing space. Example: "
                    // 主播公告: " is 8 chars, so startIndex is 8 and the colour span runs [2,8).
                    if (giftData.extraTextG.equals("主播公告:")) {
                        stringBuilder.append("  ").append(giftData.extraTextG).append(" ");
                        startPos = 2;//跳过前2个空格的长度，在ssb.setSpan的时候作为起点即可
                    } else {
                        stringBuilder.append(giftData.extraTextG);
                    }
                    int startIndex = stringBuilder.length();
                    ssb.append(stringBuilder.toString());
                    if (!TextUtils.isEmpty(giftData.extraTextC)) {
                        // SPAN_INCLUSIVE_EXCLUSIVE lets the span grow if text is inserted at its
                        // start; without extraTextC this label keeps the white text colour set
                        // later.
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(giftData.extraTextC)), startPos, startIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    if (giftData.extraTextG.equals("主播公告:")) {
                        // ALIGN_BASELINE puts the icon's bottom on the text baseline; the span
                        // covers [0,1), the first of the two leading spaces.
                        ImageSpan imageSpan2 = new ImageSpan(RenrenApplication.getContext(), R.drawable.live_gonggao, ImageSpan.ALIGN_BASELINE);
                        ssb.setSpan(imageSpan2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
                if (!TextUtils.isEmpty(giftData.fromUserName)) {
                    // Offsets come from stringBuilder because at this point it holds the same text
                    // as ssb.
                    int start = stringBuilder.length();
                    stringBuilder.append(giftData.fromUserName);
                    int end = stringBuilder.length();
                    ssb.append(giftData.fromUserName);
                    String color = "#ffd600";
                    if (!TextUtils.isEmpty(giftData.extraTextB)) {
                        color = giftData.extraTextB;
                    }
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(giftData.extraUrlA)) {

                    int start = stringBuilder.length();
                    stringBuilder.append(giftData.extraUrlA);
                    int end = stringBuilder.length();
                    ssb.append(giftData.extraUrlA);
                    if (!TextUtils.isEmpty(giftData.extraTextC)) {
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(giftData.extraTextC)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                if (!TextUtils.isEmpty(giftData.extraTextD)) {
                    int start = stringBuilder.length();
                    stringBuilder.append(giftData.extraTextD);
                    int end = stringBuilder.length();
                    ssb.append(giftData.extraTextD);
                    String color = "#ffd600";
                    if (!TextUtils.isEmpty(giftData.extraTextB)) {
                        color = giftData.extraTextB;
                    }
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (!TextUtils.isEmpty(giftData.extraTextA)) {

                    int start = stringBuilder.length();
                    stringBuilder.append(giftData.extraTextA);
                    int end = stringBuilder.length();
                    ssb.append(giftData.extraTextA);
                    if (!TextUtils.isEmpty(giftData.extraTextC)) {
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(giftData.extraTextC)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }


                // A non-null extraTextF turns the entry into a custom container: extraTextH equal
                // to "1" picks the layout with two rounded images loaded from extraTextI and
                // extraTextJ, otherwise the plain background layout is used.
                if (giftData.extraTextF != null) {
                    ViewGroup barrageGroup;

                    if (giftData.extraTextH != null && giftData.extraTextH.equals("1")) {
                        barrageGroup = (ViewGroup) RelativeLayout.inflate(contextRef.get(), R.layout.live_barrage_common_new_type_bg, null);
                        RoundedImageView image1 = (RoundedImageView) barrageGroup.findViewById(R.id.image1);
                        RoundedImageView image2 = (RoundedImageView) barrageGroup.findViewById(R.id.image2);
                        image1.loadImage(giftData.extraTextI);
                        image2.loadImage(giftData.extraTextJ);
                    } else {
                        barrageGroup = (ViewGroup) RelativeLayout.inflate(contextRef.get(), R.layout.live_barrage_common_bg, null);
                    }
                    TextView temp_text = (TextView) barrageGroup.findViewById(R.id.live_barrage_txt);
                    ImageView temp = (ImageView) barrageGroup.findViewById(R.id.live_barrage_bg);
                    temp_text.setText(ssb);
                    // The suffix check runs on a lower-cased copy, so ".APNG" also selects
                    // AngDrawable; either way the image is read from the local path that
                    // LiveGiftShowManager.BgDownloader.getSavePath returns for extraTextF.
                    String url = giftData.extraTextF.toLowerCase();
                    if (url.endsWith(".ang") || url.endsWith(".apng")) {
                        AngDrawable mAngDrawable = new AngDrawable();
                        temp.setImageDrawable(mAngDrawable);
                        final String saveFilePath = LiveGiftShowManager.BgDownloader.getSavePath(giftData.extraTextF);
                        mAngDrawable.load(saveFilePath, Integer.MAX_VALUE);
                    } else {
                        final String savePath = LiveGiftShowManager.BgDownloader.getSavePath(giftData.extraTextF);
                        temp.setImageURI(Uri.fromFile(new File(savePath)));
                    }
                    // Once container is set, animateGift moves the container instead of textView,
                    // and measureItemWidth returns the fixed container width.
                    item.views.container = barrageGroup;
                }

                // Bound after container is set so that both the container and textView receive the
                // listener.
                bindClick(item, giftData);

                break;
        }
        // Every type sets ssb on textView, including type 3 when a container is shown instead;
        // only type 5 gets the Christmas background, all others live_gift_show_bg.
        switch (giftData.extraCountB) {
            case 1:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_gift_show_bg);
                break;
            case 2:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_gift_show_bg);
                break;
            case 4:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_gift_show_bg);
                break;
            case 5:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_barrage_christmas_bg);
                break;
            case 0:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_gift_show_bg);
                break;
            default:
                item.views.textView.setText(ssb);
                item.views.textView.setBackgroundResource(R.drawable.live_gift_show_bg);
                break;
        }

        // The horizontal padding of dpToPx(10) on each side is the dpToPx(20) that measureItemWidth
        // adds.
        item.views.textView.setPadding(Methods.dpToPx(10), Methods.dpToPx(paddingTop), Methods.dpToPx(10), Methods.dpToPx(paddingBottom));
        item.views.textView.setGravity(Gravity.CENTER_VERTICAL);
        item.views.textView.setTextSize(textSizeSp);
        item.views.textView.setTextColor(Color.WHITE);
        // 计算宽度
        item.offset = measureItemWidth(item, giftIcon);
        // speed is the animation duration in ms: mulShowSeconds * 1000 when non-zero, else 7000
        // for combo entries and 8000 for the others. Example: mulShowSeconds 5 gives 5000 ms
        // whatever the type.
        if (giftData.extraCountB == 4) {
            //连击
            if (giftData.mulShowSeconds != 0) {
                item.speed = giftData.mulShowSeconds * 1000;
            } else {
                item.speed = 7000;
            }
        } else {
            if (giftData.mulShowSeconds != 0) {
                item.speed = giftData.mulShowSeconds * 1000;
            } else {
                item.speed = 8000;
            }
        }


        //防止rowCount为0，避免弹幕也可随机在屏幕内随机播放
        if (rowCount == 0) {
            // Before the first layout getMeasuredHeight returns 0, so rowCount stays 0, the
            // fallback branch below is taken, and the next call tries again.
            measuredHeight = getMeasuredHeight();
            if (rowHeight != 0)
                rowCount = measuredHeight / rowHeight;
        }

        if (rowCount != 0) { //动画过程中，弹幕数量多于rowCount的，重复利用弹幕行
            // Positions 0 to rowCount - 1 use their own row. Larger positions reuse a random row in
            // [0, rowCount). Example: with rowCount 5, position 3 gets topMargin 3 * rowHeight,
            // and position 9 gets 0 to 4 rows.
            int itemCount = position >= rowCount ? random.nextInt(rowCount) : position;
            // delay is used as the entry's topMargin in px.
            item.delay = rowHeight * itemCount;
        } else {
            // Without a row count, position maps straight to a margin, so position 8 sits 8 rows
            // down even if the view is shorter than that.
            item.delay = rowHeight * position;
        }
        animateGift(item, giftData);
    }

    /**
     * One listener, capturing giftData, is shared by textView and, when present, the container.
     */
    private void bindClick(final BarrageItem item, final LiveGiftShowData giftData) {
        View.OnClickListener listener = v -> handleGiftClick(giftData, v);

        item.views.textView.setOnClickListener(listener);

        if (item.views.container != null) {
            item.views.container.setOnClickListener(listener);
        }
    }

    /**
     * cancelTasks runs first, so every pending Future is cancelled each time a notice is added.
     * Example of the duration rule below: offset 540 with dpToPx(12) * 3 = 108 px per second gives
     * 540 * 1000 / 108 = 5000 ms. With no items, offset and duration are both 0.
     */
    public void addNoticeBarrage(final LiveNoticeData noticeData, final int position, final LiveNoticeShowManager manager) {
        cancelTasks();
        final BarrageItem item = itemPool.obtainItem(true);
        // The whole notice layout is the click target, routed to handleNoticeClick with this
        // notice and its manager.
        item.noticeViews.layout.setOnClickListener(v -> {
            handleNoticeClick(manager, noticeData, v);
        });
        int offsetWidth = 0;
        int liveIconCount = 0;
        if (noticeData.noticeItems != null && noticeData.noticeItems.size() > 0) {
            for (int i = 0; i < noticeData.noticeItems.size(); i++) {
                LiveNoticeData.LiveNoticeDataListItem item1 = noticeData.noticeItems.get(i);

                // Type 1 with a url is an icon of dpToPx(14) drawn in a dpToPx(30)-high slot. Any
                // other item with pureContent becomes a single-line text view of size 12 unless a
                // size is given, white unless a colour is given.
                if (item1.itemType == 1 && !TextUtils.isEmpty(item1.url)) {
                    //图片
                    liveIconCount++;
                    // Pending and failed loads show news_list_thumb_failed, and the decode size
                    // matches the 14 dp icon width.
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.news_list_thumb_failed;
                    options.imageOnFail = R.drawable.news_list_thumb_failed;
                    options.setSize(Methods.dpToPx(14), Methods.dpToPx(14));
                    AutoAttachRecyclingImageView icon = new AutoAttachRecyclingImageView(contextRef.get());
                    LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(Methods.dpToPx(14), Methods.dpToPx(30));
                    para.gravity = Gravity.CENTER_VERTICAL;
                    para.setMargins(0, 0, Methods.dpToPx(2), 0);
                    icon.loadImage(item1.url, options, null);
                    // A view that still has a parent cannot be added again, as addView throws
                    // IllegalStateException, hence the detach before adding.
                    if (icon.getParent() != null) {
                        ((ViewGroup) icon.getParent()).removeView(icon);
                    }
                    item.noticeViews.layout.addView(icon, para);
                } else {
                    if (!TextUtils.isEmpty(item1.pureContent)) {
                        TextView textView = new TextView(contextRef.get());
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, Methods.dpToPx(30));
                        para.gravity = Gravity.CENTER_VERTICAL;
                        textView.setSingleLine();
                        textView.setIncludeFontPadding(false);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText(item1.pureContent);
                        // A size of 0 counts as unset and falls back to 12 sp.
                        if (item1.size != 0) {
                            textView.setTextSize(item1.size);
                        } else {
                            textView.setTextSize(12);
                        }


                        if (!TextUtils.isEmpty(item1.color)) {
                            setTextColorSafe(textView, item1.color);
                        } else {
                            setTextColorSafe(textView, "#FFFFFF");
                        }


                        // Bounds are measured after setTextSize, so the paint already uses the
                        // chosen size; each text adds its width to offsetWidth.
                        Rect rect = new Rect();
                        TextPaint paint = textView.getPaint();
                        String text1 = item1.pureContent;
                        paint.getTextBounds(text1, 0, text1.length(), rect);
                        offsetWidth += rect.width();
                        if (textView.getParent() != null) {
                            ((ViewGroup) textView.getParent()).removeView(textView);
                        }
                        item.noticeViews.layout.addView(textView, para);
                    }
                }
            }
        }
        // Each icon adds its dpToPx(14) width plus its dpToPx(2) right margin. Text widths come
        // from text bounds only, with no padding added.
        offsetWidth += liveIconCount * (Methods.dpToPx(14) + Methods.dpToPx(2));

        // offset is both the distance the layout slides left and the input to its duration.
        item.offset = offsetWidth;


        //计算动画的时长，按照每秒Methods.dpToPx(12) * 3个像素来移动
        item.speed = item.offset * 1000 / (Methods.dpToPx(12) * 3);
        //防止rowCount为0，避免弹幕也可随机在屏幕内随机播放
        if (rowCount == 0) {
            // Same lazy row count as in addGiftBarrage; a view not yet measured leaves rowCount at
            // 0.
            measuredHeight = getMeasuredHeight();
            if (rowHeight != 0)
                rowCount = measuredHeight / rowHeight;
        }

        // Same row choice as gift entries: its own row below rowCount, a random row at or above
        // it.
        if (rowCount != 0) { //动画过程中，弹幕数量多于rowCount的，重复利用弹幕行
            int itemCount = position >= rowCount ? random.nextInt(rowCount) : position;
            item.delay = rowHeight * itemCount;
        } else {
            item.delay = rowHeight * position;
        }
        animateNotice(item, noticeData, manager);
    }

    private void handleNoticeClick(final LiveNoticeShowManager manager, final LiveNoticeData noticeData, View view) {
        // Nothing happens without a listener or a manager, or on the anchor's own side. The
        // OpLog entry is submitted for every click that passes this check, even when no target
        // follows.
        if (noticeListener != null && manager != null && !manager.isAnchor) {
            OpLog.create("Bl").setAction("Qa").submit();
            // Only redirectType 1 and 2 lead anywhere; any other value ends after the log entry.
            int clickType = noticeData.redirectType;
            // redirectType 1 needs a non-zero roomId. noticeType 3 opens the room with playerId,
            // other notice types go to the user. redirectType 2 needs a non-empty h5Url.
            if (clickType == 1) {
                long roomId = noticeData.roomId;
                if (roomId != 0L) {
                    if (noticeData.noticeType == 3) {
                        noticeListener.onRoomClick(roomId, noticeData.playerId, noticeData.extendString);
                    } else {
                        // The user target gets null for head, name and liveId and false for the
                        // last flag, with fromId and roomId from the notice.
                        noticeListener.onUserClick(null, noticeData.fromId, null, roomId, null, false);
                    }
                }
            } else if (clickType == 2 && !TextUtils.isEmpty(noticeData.h5Url)) {
                noticeListener.onLinkClick(noticeData.h5Url);
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown string; the catch prints it
     * and leaves the text colour as it was.
     */
    private void setTextColorSafe(TextView textView, String color) {

        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Kept as a field because animateNotice may start it later from the end listener of the
     * ancestor expand animation, which reads this field at that moment.
     */
    private ValueAnimator noticeAnimator;

    /**
     * 开启View 的位移动画
     *
     * @param item
     */
    private void animateGift(final BarrageItem item, final LiveGiftShowData giftData) {

        int windowWidth = getRight() - getLeft() - getPaddingLeft();     // 出发点：右边
        // topMargin is the row offset chosen in addGiftBarrage.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = item.delay;
        final View itemView;
        boolean isCustom = false;
        if (item.views.container != null) {
            itemView = item.views.container;
            isCustom = true;
        } else {
            itemView = item.views.textView;
        }

        // An entry wider than the portrait screen width is put in the item's scroll view with its
        // width fixed at offset, and the scroll view is what gets added here and later removed.
        if (item.offset > Variables.screenWidthForPortrait) {
            //超过屏幕的 View 需要单独添加到滚动容器中

            wideLayout = true;
            item.views.scrollView.setHorizontalScrollBarEnabled(false);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(item.offset, ViewGroup.LayoutParams.WRAP_CONTENT));
            // addView throws IllegalStateException if the view still has a parent, so any previous
            // parent is detached first.
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            item.views.scrollView.addView(itemView);
            if (item.views.scrollView.getParent() != null) {
                ((ViewGroup) item.views.scrollView.getParent()).removeView(item.views.scrollView);
            }
            this.addView(item.views.scrollView, params);
            if (liveYinheListener != null) {
                liveYinheListener.addView(item.views.scrollView);
            }

        } else {
            //未超过的直接加载

            wideLayout = false;
            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            this.addView(itemView, params);
            if (liveYinheListener != null) {
                liveYinheListener.addView(itemView);
            }

        }
        // Copies taken so this animation's end listener removes exactly what this call added, even
        // after later calls change wideLayout.
        final boolean finalIsCustom = isCustom;
        final boolean finalWide = wideLayout;
        // Starts at the right edge of the content area and ends when the entry's right edge
        // reaches this view's left edge.
        ValueAnimator translationX = ObjectAnimator.ofFloat(itemView, "translationX", windowWidth, -item.offset);
        translationX.setDuration(item.speed);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.addListener(new Animator.AnimatorListener() {


            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // Removes the view from the listener and this layout, clears container for custom
            // entries so the recycled item goes back to a plain text view, then returns the item
            // to the pool.
            @Override
            public void onAnimationEnd(Animator animation) {

                if (liveYinheListener != null) {
                    if (finalWide) {
                        liveYinheListener.removeView(item.views.scrollView);
                    } else {
                        liveYinheListener.removeView(itemView);
                        if (finalIsCustom) {
                            item.views.container = null;
                        }
                    }
                }
                //动画结束后，删除当前View
                if (finalWide) {
                    removeView(item.views.scrollView);
                } else {
                    removeView(itemView);
                    if (finalIsCustom) {
                        item.views.container = null;
                    }
                }
                itemPool.recycleItem(item, false);
                // This is where running is lowered, regardless of the entry's position.
                if (giftData.extraCountB == 0 || giftData.extraTextK.equals("1")) {
                    running = false;
                }
            }
        });
        translationX.start();
    }

    /**
     * 开启公告弹幕的位移动画
     */
    private void animateNotice(final BarrageItem item, final LiveNoticeData data, final LiveNoticeShowManager manager) {


        int windowWidth = getRight() - getLeft() - getPaddingLeft();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = item.delay;
        // Here the listener hears addView before the layout is detached from any old parent, the
        // reverse of the gift path.
        if (noticeListener != null) {
            noticeListener.addView(item.noticeViews.layout);
        }
        if (item.noticeViews.layout.getParent() != null) {
            ((ViewGroup) item.noticeViews.layout.getParent()).removeView(item.noticeViews.layout);
        }
        this.addView(item.noticeViews.layout, params);
        // Captured now so the end listener collapses the ancestors this notice was shown under.
        final ViewGroup parent = (ViewGroup) getParent();
        noticeAnimator = ObjectAnimator.ofFloat(item.noticeViews.layout, "translationX", 0, -item.offset);
        noticeAnimator.setDuration(item.speed);
        noticeAnimator.setInterpolator(new LinearInterpolator());
        // While a bottom-lane notice runs, any frame that finds bottomQueue non-empty empties the
        // layout, tells the listener to remove it and asks the manager for the next bottom task
        // with a delay of 0, so a waiting bottom notice cuts the current one short.
        noticeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {


                if ("first".equals(data.extendString)) {
                    if (manager.bottomQueue.size() > 0) {
                        item.noticeViews.layout.clearAnimation();
                        if (noticeListener != null) {
                            noticeListener.removeView(item.noticeViews.layout);
                        }
                        item.noticeViews.layout.removeAllViews();
                        manager.scheduleBottomTask(0);
                    }

                }
            }
        });
        noticeAnimator.addListener(new Animator.AnimatorListener() {


            // A notice whose extendString is not "first" runs in the top lane, and one marked
            // "first" runs in the bottom lane. When a lane's queue is non-empty, the next notice
            // is scheduled after this one has scrolled its full width. Example: with dpToPx(12)*3 = 36
            // px/s and offset 720, that is 20000 ms. On top of that comes circleTime seconds when
            // circleCount > 1, otherwise 300 ms.
            @Override
            public void onAnimationStart(Animator animation) {
                // isPaused for the top lane and isRunning for the bottom lane stay set until that
                // lane's shown counter reaches zero in onAnimationEnd.
                if (manager != null) {
                    if (!"first".equals(data.extendString)) {
                        manager.isPaused = true;
                        if (manager.topQueue.size() > 0) {
                            //用于计算需要从第二条换到第一条的时间,根据第一条需要的距离，除以每秒移动的像素就是需要的时间
                            if (data.circleTime != 0 && data.circleCount > 1) {
                                manager.scheduleTopTask(item.offset * 1000 / (Methods.dpToPx(12) * 3) + (data.circleTime * 1000));
                            } else {
                                manager.scheduleTopTask(item.offset * 1000 / (Methods.dpToPx(12) * 3) + 300);
                            }


                        } else {
                            // With an empty queue the lane records this notice's width instead of
                            // scheduling a task.
                            manager.topTotalCount = item.offset;
                        }
                    } else {
                        manager.isRunning = true;
                        if (manager.bottomQueue.size() > 0) {
                            //用于计算需要从第二条换到第一条的时间,根据第一条需要的距离，除以每秒移动的像素就是需要的时间
                            if (data.circleTime != 0 && data.circleCount > 1) {
                                manager.scheduleBottomTask(item.offset * 1000 / (Methods.dpToPx(12) * 3) + (data.circleTime * 1000));
                            } else {
                                manager.scheduleBottomTask(item.offset * 1000 / (Methods.dpToPx(12) * 3) + 300);
                            }
                        } else {
                            manager.bottomTotalCount = item.offset;
                        }
                    }
                }

                // Makes this view visible again, since the last notice of a lane sets it GONE.
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // Empties the layout so the pooled layout starts without the previous notice's icons
            // and text, then removes it here and recycles it.
            @Override
            public void onAnimationEnd(Animator animation) {
                item.noticeViews.layout.clearAnimation();
                if (noticeListener != null) {
                    noticeListener.removeView(item.noticeViews.layout);
                }
                item.noticeViews.layout.removeAllViews();
                //动画结束后，删除当前View
                removeView(item.noticeViews.layout);
                itemPool.recycleItem(item, true);


                if (manager != null) {
                    // Each finished notice decrements its lane's shown counter; at zero,
                    // topTotalCount and isPaused are reset, this view is hidden, and the
                    // grandparent scales from 1 to 0 over 300 ms before the parent and grandparent
                    // are set GONE.
                    if (!"first".equals(data.extendString)) {
                        manager.topShownCount--;
                        if (manager.topShownCount == 0) {
                            //显示结束后，设置展示的计数为0.
                            manager.topTotalCount = 0;
                            manager.isPaused = false;
                            setVisibility(View.GONE);

                            if (parent != null && parent.getParent() != null) {

                                Animator animator = ObjectAnimator.ofFloat(parent.getParent(), "scaleX", 1f, 0f).setDuration(300);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        parent.setVisibility(GONE);
                                        ((ViewGroup) parent.getParent()).setVisibility(GONE);
                                    }
                                });
                                animator.start();
                            }
                        }

                    } else {
                        // The bottom lane mirrors the top one with bottomShownCount,
                        // bottomTotalCount and isRunning, and its collapse also restores the
                        // great-grandparent's margin.
                        manager.bottomShownCount--;
                        if (manager.bottomShownCount == 0) {
                            //显示结束后，设置展示的计数为0.
                            manager.bottomTotalCount = 0;
                            manager.isRunning = false;
                            setVisibility(View.GONE);

                            if (parent != null && parent.getParent() != null) {
                                Animator animator = ObjectAnimator.ofFloat(parent.getParent(), "scaleX", 1f, 0f).setDuration(300);
                                animator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        parent.setVisibility(GONE);
                                        ((ViewGroup) parent.getParent()).setVisibility(GONE);
                                        // This undoes the -dpToPx(30) shift applied to the
                                        // great-grandparent when a bottom-lane notice first
                                        // opened.
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ViewGroup) parent.getParent().getParent()).getLayoutParams();
                                        params.topMargin = Methods.dpToPx(0);
                                        ((ViewGroup) parent.getParent().getParent()).setLayoutParams(params);
                                    }
                                });
                                animator.start();
                            }
                        }
                    }
                }
            }
        });
        final ViewGroup parent2 = parent;
        // A GONE grandparent marks the first notice: it is made visible with its pivot at the
        // portrait screen width so the scale grows from that x, while the parent stays hidden
        // until the expand ends. Otherwise the slide starts straight away.
        if (parent2 != null && parent2.getParent() != null && ((ViewGroup) parent2.getParent()).getVisibility() == GONE) { //如果是第一次，需要先放大父类，在放大子类

            ((ViewGroup) parent2.getParent()).setPivotX(Variables.screenWidthForPortrait);
            ((ViewGroup) parent2.getParent()).setVisibility(VISIBLE);
            parent2.setVisibility(GONE);

            Animator animator1 = ObjectAnimator.ofFloat(parent2.getParent(), "scaleX", 0f, 1f).setDuration(300);
            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if ("first".equals(data.extendString)) {
                        //需要把上层布局向上移动30
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(Methods.dpToPx(0), -Methods.dpToPx(30));
                        valueAnimator.setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((ViewGroup) parent2.getParent().getParent()).getLayoutParams();
                                params.topMargin = (Integer) animation.getAnimatedValue();
                                parent2.getParent().getParent().requestLayout();
                            }
                        });
                        valueAnimator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                GiftBarrageView.super.onAnimationEnd();
                                parent2.setVisibility(VISIBLE);
                                ((ViewGroup) parent2.getParent()).setVisibility(VISIBLE);
                                // The slide starts only once both ancestors are visible again.
                                noticeAnimator.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        valueAnimator.start();
                    } else {
                        super.onAnimationEnd(animation);
                        parent2.setVisibility(VISIBLE);
                        ((ViewGroup) parent2.getParent()).setVisibility(VISIBLE);
                        // Top-lane notices skip the margin shift and start right after the 300 ms
                        // expand.
                        noticeAnimator.start();
                    }
                }
            });
            animator1.start();

        } else {
            noticeAnimator.start();

        }


    }


    /**
     * 计算中间TextView的宽度
     *
     * @param imageSpan
     * @return
     */
    public int measureItemWidth(BarrageItem item, Drawable imageSpan) {
        // 计算宽度

        int textViewWidth = 0;
        // 开始文本的宽度
        Rect rect = new Rect();

        // A custom container always counts as dpToPx(304) wide, whatever it contains.
        if (item.views.container != null) {
            return Methods.dpToPx(304);
        }
        // Text is read back from textView, so it is exactly the ssb set by addGiftBarrage.
        TextPaint paint = item.views.textView.getPaint();
        String text = item.views.textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {

            // The width is the text bounds, including any "%" placeholder, plus the icon width and
            // dpToPx(20) of padding. Example: 200 px of text and a 30 px icon give 230 + dpToPx(20).
            paint.getTextBounds(text, 0, text.length(), rect);
            textViewWidth += rect.width();
        }

        // Only types 2, 4 and 5 pass an icon, and only when their bitmap was available.
        if (imageSpan != null) {
            //存在图片的span时，加上图片的宽度
            textViewWidth += imageSpan.getBounds().width();
        }
        // 内容加上左右的内边距
        textViewWidth += Methods.dpToPx(20);

        // An empty text with no icon still measures dpToPx(20), the horizontal padding alone.
        return textViewWidth;

    }

    /**
     * Raised in addGiftBarrage for position 0 and lowered in animateGift's end listener; notices
     * never touch it.
     */
    private boolean running;

    public boolean isRunning() {
        return running;
    }

    /**
     * Does nothing without liveYinheListener; otherwise copies five fields of giftData into a new
     * GiftAnimItem and passes it along with extraTextE, extraTimeA, extraTextD and extraTimeB.
     */
    private void handleGiftClick(LiveGiftShowData giftData, View view) {
        if (liveYinheListener != null) {
            GiftAnimItem item = new GiftAnimItem();
            item.url = giftData.giftActUrl;
            item.dimBackground = giftData.hasBackground;
            item.scale = giftData.align;
            item.progress = giftData.alignRatio;
            item.note = giftData.bgUrl;
            liveYinheListener.onGiftClick(giftData.extraTextE, giftData.extraTimeA, giftData.extraTextD, giftData.extraTimeB, item);
        }
    }

    /**
     * Recomputes rowCount on every focus change, replacing the lazily computed value with one from
     * the current height.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        measuredHeight = getMeasuredHeight();
        rowCount = measuredHeight / rowHeight;
    }

    /**
     * Callbacks for notice entries; handleNoticeClick calls onUserClick, onRoomClick with playerId
     * and extendString, or onLinkClick with h5Url, and addView and removeView mirror the notice
     * layout being attached and detached.
     */
    public interface NoticeClickListener {
        void onUserClick(String userHead, long userId, String userName, long roomId, String liveId, boolean offsiteSource);

        void onLinkClick(String url);

        void onRoomClick(long roomId, long UserId, String liveId);

        void removeView(View view);

        void addView(View view);
    }

}
