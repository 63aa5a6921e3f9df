/*
 * Shows a feed's flipper ads as a horizontal strip of equal-width cards that the user drags and
 * flings one card at a time. setAds picks a layout by feed type, creates or reuses one child per
 * item and binds each through the bind method for that type; onMeasure and onLayout then size
 * every card to itemWidth by itemHeight and place them one stride (itemWidth plus itemMargin)
 * apart. Touches pass through onInterceptTouchEvent, which claims horizontal drags, to a
 * GestureDetector whose listener scrolls the view. On release, snapToNearest and then onFling
 * settle on a card index through the Flinger animation. currentIndex, scrolling and flipPending
 * are shared across these steps, and index changes are reported to the OnAdFlipListener.
 */
package com.meltavex.mobile.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.DefaultIconUtils;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.insert.item.FlipperAds;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.PersonData;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.WrapFragmentLayout;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scrolling changes this view's own scrollX while children keep the positions onLayout gives them,
 * so card i is aligned when scrollX equals i times the stride.
 */
@SuppressLint("NewApi")
public class FlipAdLayout extends ViewGroup {

    /**
     * The direction constants double as other codes: computeDelta treats 1 as the X axis and
     * anything else as Y, and computeFlipDirection treats an argument of DIRECTION_BACKWARD as a
     * request to flip without the distance check.
     */
    private static final int DIRECTION_NONE = 0;

    /**
     * Set by computeDirection when the finger ended to the right of where it started.
     */
    private static final int DIRECTION_FORWARD = 1;

    /**
     * Set when the finger ended left of its start or at the same X; a leftward swipe moves to the
     * next card.
     */
    private static final int DIRECTION_BACKWARD = 2;

    /**
     * Read once when the class loads; the online and offline colours tint the person card's
     * status, colorDesc tints the stage card's info line.
     */
    private static final int colorOnline = RenrenApplication.getContext()
            .getResources().getColor(R.color.insert_text4);

    private static final int colorOffline = RenrenApplication.getContext()
            .getResources().getColor(R.color.insert_text2);

    private static final int colorDesc = RenrenApplication.getContext()
            .getResources().getColor(R.color.insert_text3);

    /**
     * Static, and setAds rewrites it, so the last setAds call on any instance sets the gap for
     * every instance.
     */
    private static int itemMargin = RenrenApplication.getContext()
            .getResources()
            .getDimensionPixelSize(R.dimen.newsfeed_insert_item_margin);

    /**
     * Used only as the left edge of the lone card when there is a single item.
     */
    private static final int centerOffset = (Variables.screenWidthForPortrait - Variables.screenWidthForPortrait) / 2;

    /**
     * Sum of horizontal finger movement in the current touch, added to only while it is below
     * touchSlop; the first onScroll of a drag adds it to its distance and clears it.
     */
    private float slopAccumulator;

    private boolean horizontalDrag;

    /**
     * Cards per millisecond for settle animations: duration is the distance in cards divided by
     * 0.0013, so a full card takes about 769 ms and half a card about 384 ms.
     */
    private float durationFactor = 0.0013f;

    private int itemWidth = Variables.screenWidthForPortrait;

    /**
     * Set by createItemView from the natural height of the most recently inflated card; onMeasure
     * forces the view's height to it only once it is positive.
     */
    public int itemHeight;

    private Flinger flinger;

    private Context context;

    /**
     * Highest index that may be scrolled to, computed in onMeasure; it bounds both index clamping
     * and scrollByClamped.
     */
    private int maxScrollIndex;

    /**
     * True from the first onScroll of a drag until flipByDirection or scrollToIndex settles;
     * onTouchEvent snaps on release only while it is true.
     */
    private boolean scrolling = false;

    private int measuredWidth;

    /**
     * Copied in onMeasure and used as every child's bottom edge in onLayout.
     */
    private int measuredHeight;

    private int currentIndex = 0;

    /**
     * Width of all children laid end to end; the gesture listener ignores drags and flings unless
     * it exceeds measuredWidth.
     */
    private int totalWidth;

    private int itemCount;

    /**
     * scrollX at the start of the current drag, used by the distance check in
     * computeFlipDirection.
     */
    private int scrollStartX;

    private int flingDirection;

    /**
     * -1 marks that no previous point is stored; reset to -1 on every UP or CANCEL.
     */
    private float lastTouchX;

    private float lastTouchY;

    private FlipperAds adData;

    private LayoutInflater inflater;

    /**
     * Set when snapToNearest has already moved to another card on this release, so the fling
     * delivered after it does not advance a second card; cleared when the next drag starts.
     */
    private boolean flipPending;

    private static Handler mainHandler;

    private OnAdFlipListener flipListener;

    private GestureDetector gestureDetector;

    /**
     * Types in one group inflate the same layout in createItemView (8030, 8031 and 34000000 the
     * content card, 3902 and 3906 the stage card), so switching within a group can keep the
     * existing children.
     */
    private final Integer[][] interchangeableTypes = { { 8030, 8031, 34000000 },
            { 3902, 3906 } }; // 相同的feedtype数据不需要刷新

    private int touchSlop;

    /**
     * Long press is disabled because GestureDetector stops delivering scroll and fling callbacks
     * after a long press, which would block a slow press-then-drag.
     */
    public FlipAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
        gestureDetector = new GestureDetector(context, new GestureListener(
                this));
        gestureDetector.setIsLongpressEnabled(false);
        flinger = new Flinger(context, this);
        this.context = context;
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        inflater = (LayoutInflater) (this.context)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Shared by the stage, activities, content and big-app layouts; findViewById gives null for
     * ids a layout lacks, so each bind method must touch only the fields its own layout defines.
     * Cached in the child's tag.
     */
    private static class ViewHolder {
        public AutoAttachRecyclingImageView icon;

        public TextView title;

        public TextView info;

        public TextView desc;

        public Button actionButton;

        public TextView address;

        public TextView time;

        public AudioComponentView audioView;

        public LinearLayout infoLayout;

        public ViewHolder(View v) {
            icon = (AutoAttachRecyclingImageView) v
                    .findViewById(R.id.insert_icon);
            title = (TextView) v.findViewById(R.id.insert_title);
            info = (TextView) v.findViewById(R.id.insert_info);
            desc = (TextView) v.findViewById(R.id.insert_desc);
            actionButton = (Button) v.findViewById(R.id.insert_button);
            address = (TextView) v.findViewById(R.id.activity_address);
            time = (TextView) v.findViewById(R.id.activity_time);
            audioView = (AudioComponentView) v
                    .findViewById(R.id.voice_pic_status_controller_above);
            infoLayout = (LinearLayout) v.findViewById(R.id.info_layout);

        }
    }
    
    
    /**
     * Binds a stage card (types 3902 and 3906); the child fetched is the wrapper from
     * createItemView, and the holder searches its subtree.
     */
    private void bindStageView(int index) {
        View v = getChildAt(index);
        v.setOnClickListener(adData.getItemClickListener(index));

        ViewHolder holder;
        if (v.getTag() == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The default head icon shows while loading and common_default_head on failure; the icon
        // source is getItemSubtitle(index).
        LoadOptions option = new LoadOptions();
        option.defaultBitmap = DefaultIconUtils.getDefaultHeadIcon();
        option.imageOnFail = R.drawable.common_default_head;
        
        // 插入页面头像
        holder.icon.loadImage(adData.getItemSubtitle(index), option, null);
        holder.icon.setOnClickListener(adData.getItemClickListener(index));

        // 插入的音频的时候先处理音频相关的
        if (null != adData.getAudioModel(index)) {
            holder.audioView.setVisibility(View.VISIBLE);
            AudioModel audioModel = adData.getAudioModel(index);
            holder.audioView.setAudioData(audioModel);
            holder.audioView
                    .setOnClickListener(adData.getVoiceClickListener(index));
        } else {
            holder.audioView.setVisibility(View.GONE);

        }

        // 插入标题
        String text = adData.getItemHeadline(index);
        if (!TextUtils.isEmpty(text)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(text);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        
        
        holder.title.setOnClickListener(adData.getItemClickListener(index));
        
        
        // 插入身份
        String key = adData.getItemDescription(index);
        if (!TextUtils.isEmpty(key)) {
            holder.infoLayout.setVisibility(View.VISIBLE);
            holder.info.setTextColor(colorDesc);
            holder.info.setText(key);
        } else {
            holder.infoLayout.setVisibility(View.GONE);
        }
        
        holder.infoLayout.setOnClickListener(adData.getItemClickListener(index));
        // 设置内容
        String value = adData.getItemTitle(index);
        holder.desc.setVisibility(View.VISIBLE);
        holder.desc.setText(value);
        holder.desc.setOnClickListener(adData.getItemClickListener(index));
        // A final copy is needed because holder is assigned in two branches and the anonymous
        // Runnable can only capture a final or effectively final local.
        final ViewHolder hCopy = holder;
        // getLineCount is 0 until the TextView has been laid out, so the line budget is computed
        // in a message run after the current layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                // 设置内容的最大行数
                int titlelines = 0;
                // 先找标题行数
                if (hCopy.title.getVisibility() == View.VISIBLE) {
                    // Two title lines count as 3 and one as 1; a visible info row adds 1. A
                    // two-line title with info gives 6 - 4 = 2 description lines; a one-line title
                    // without info gives 5.
                    if (hCopy.title.getLineCount() == 2) {
                        titlelines = 3;
                    } else if (hCopy.title.getLineCount() == 1) {
                        titlelines = 1;
                    }
                }
                // 然后加上身份所占的行数
                if (hCopy.infoLayout.getVisibility() == View.VISIBLE) {
                    titlelines += 1;
                }
                // 设置内容的最大行数
                hCopy.desc.setMaxLines(6 - titlelines);

            }
        });
    }

    /**
     * Drops the whole delta when the destination leaves 0..maxScrollIndex times the stride rather
     * than scrolling partway. With a stride of 1100 and maxScrollIndex 2 the limit is 2200; at
     * scrollX 2190 a delta of 20 aims at 2210 and is ignored.
     */
    private void scrollByClamped(int delta) {
        int destX = getScrollX() + delta;
        if (destX >= 0 && destX <= ((maxScrollIndex) * (itemMargin + itemWidth))) {
            scrollBy(delta, 0);
        }
    }

    /**
     * action is -1, 0 or +1 from computeFlipDirection. Example: scrollX at 1.4 cards, currentIndex
     * 1, action +1 gives index 2 and a duration of 0.6 / 0.0013, about 461 ms.
     */
    private void flipByDirection(int action) {
        currentIndex += action;

        // 保证索引位于合法区间内
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        // Clamping to maxScrollIndex comes last, so a negative maxScrollIndex leaves a negative
        // index; startFling then clamps the target to 0.
        if (currentIndex > maxScrollIndex) {
            currentIndex = maxScrollIndex;
        }

        startFling(currentIndex * (itemMargin + itemWidth),
                (int) (Math.abs(getAcurateIndex() - currentIndex) / durationFactor));

        scrolling = false;

    }

    /**
     * Clamps i to 0..maxScrollIndex and stores it as currentIndex before checking whether any
     * movement is needed, so currentIndex changes even when the view is already in place.
     */
    private void scrollToIndex(int i, int duration, boolean loadImage) {

        if (i > maxScrollIndex) {
            i = maxScrollIndex;
        }

        if (i < 0) {
            i = 0;
        }

        currentIndex = i;

        int destX = i * (itemMargin + itemWidth);

        if (destX == getScrollX()) {
            return;
        }

        startFling(destX, duration);

        scrolling = false;
    }

    /**
     * Keeps any fling target at or right of the first card.
     */
    private void startFling(int destX, int duration) {
        if (destX < 0)
            flinger.startFling(0, duration);
        else
            flinger.startFling(destX, duration);
    }

    /**
     * 获取实际索引，不保证定位项的合法性
     */
    private float getAcurateIndex() {
        int from = 0;
        float result = ((float) (getScrollX() - from))
                / (itemMargin + itemWidth);

        if (result < 0) {
            result = 0;

        }
        if (result > itemCount) {
            result = itemCount;
        }

        return result;
    }

    /**
     * Returns +1, -1 or 0 as an index step. finishGestureFlip passes DIRECTION_BACKWARD, which
     * takes the step straight from flingDirection: a leftward swipe gives +1, any other gives -1.
     */
    private int computeFlipDirection(int totalLeftScrollPercentage) {
        int from = 0;

        int direction = 0;

        int tail;

        // 如果是反向拖拽，说明是向右拍的
        if (flingDirection == DIRECTION_BACKWARD) {

            // 如果强制滑动，直接计算方向
            if (totalLeftScrollPercentage == DIRECTION_BACKWARD) {
                direction = 1;
            }
            // 否则检查本次操作是否大于滑动的阈值
            else {
                // tail is how far the view's right edge has entered a stride. With width 1000,
                // margin 100 and measuredWidth 1000, dragging from 0 to 400 gives 1400 % 1100 =
                // 300, which meets 0.3 * 1000 and steps +1.
                tail = (getScrollX() + measuredWidth - from) % (itemMargin + itemWidth);
                int sacrifice = getScrollX() - scrollStartX;
                if (sacrifice >= itemWidth || (tail >= 0.3f * itemWidth)) {
                    direction = 1;
                }
            }

        } else {
            if (totalLeftScrollPercentage == DIRECTION_BACKWARD) {
                direction = -1;
            } else {
                // Steps back when the drag covered at least a card, or when the left edge lies
                // within the first 70% of a stride.
                tail = (getScrollX() - from) % (itemMargin + itemWidth);
                int sacrifice = scrollStartX - getScrollX();
                if (sacrifice >= itemWidth || (tail <= 0.7f * itemWidth)) {
                    direction = -1;
                }
            }

        }

        return direction;
    }

    /**
     * Rounds the scroll position to a card, biased by direction: with a stride of 1100, width 1000
     * and scrollX 1500, the base is 1 and the remainder 400; a leftward swipe needs more than 300
     * and lands on 2, otherwise more than 700 is needed and it stays at 1.
     */
    private int computeNearestIndex() {
        int from = 0;

        int result = (getScrollX() - from) / (itemMargin + itemWidth);
        int remainder = (getScrollX() - from) % (itemMargin + itemWidth);
        // 如果是倒滚
        if (flingDirection == DIRECTION_BACKWARD) {
            if (remainder > 0.3f * itemWidth) {
                result++;
            }
        } else {
            if (remainder > 0.7f * itemWidth) {
                result++;
            }
        }

        if (result > maxScrollIndex) {
            result = maxScrollIndex;
        }

        if (result < 0) {
            result = 0;
        }

        return result;
    }

    /**
     * action 1 reads the X axis and anything else the Y axis. The first call after a reset stores
     * both coordinates and returns 0; the MOVE handler reads Y first, so on that move the X call
     * also finds a stored point and returns 0.
     */
    private float computeDelta(MotionEvent e2, int action) {
        float delta = -1;

        // 首次动作
        if (lastTouchX == -1 || lastTouchY == -1) {
            lastTouchX = e2.getRawX();
            lastTouchY = e2.getRawY();
            delta = 0;
        } else {
            if (action == 1) {
                delta = e2.getRawX() - lastTouchX;
                lastTouchX = e2.getRawX();
            } else {
                delta = e2.getRawY() - lastTouchY;
                lastTouchY = e2.getRawY();
            }
        }
        return delta;
    }

    /**
     * False when either event is null, so the first setAds always clears children. 8030 and
     * 34000000 match; 3904 is in no group, so it never matches, even itself.
     */
    private boolean isSameAdType(NewsfeedEvent oldItem, NewsfeedEvent newItem) {
        if (oldItem != null && newItem != null) {
            int type1 = oldItem.getFeedItem().getType();
            int type2 = newItem.getFeedItem().getType();
            for (Integer[] tmp : interchangeableTypes) {
                List<Integer> types = Arrays.asList(tmp);
                if (types.contains(type1) && types.contains(type2)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs from onFling after onTouchEvent has already called snapToNearest for the same release.
     * If the snap moved to another card, flipPending skips this; otherwise it steps one card from
     * currentIndex and reports, even when clamping leaves the index unchanged.
     */
    private void finishGestureFlip() {
        if (!flipPending) {
            flipByDirection(computeFlipDirection(DIRECTION_BACKWARD));
            Methods.logInfo("mCurrentIndex:" + currentIndex);
            if (flipListener != null) {
                flipListener.onIndexChanged(currentIndex);
            }
        }
    }

    /**
     * Width comes from the default ViewGroup measure; the height is forced only once itemHeight is
     * known, and until then measuredHeight and maxScrollIndex keep their previous values.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("newsfeedinsert", "onMeasure");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        if (itemHeight > 0 && itemWidth > 0) {
            setMeasuredDimension(getMeasuredWidth(), itemHeight);
            measuredHeight = getMeasuredHeight();
            measuredWidth = getMeasuredWidth();
            // Item count minus cards that fit in the view: width 1080, itemWidth 1080 and margin
            // 20 give (1080 + 20) / 1100 = 1, so three items give 2. With no items the result is
            // -1.
            maxScrollIndex = itemCount
                    - (measuredWidth - 0 + itemMargin)
                    / (itemWidth + itemMargin);
            int childCount = getChildCount();

            for (int index = 0; index < childCount; index++) {

                View child = getChildAt(index);
                child.measure(itemWidth, itemHeight);
            }

        }
    }

    /**
     * Runs on release after a drag. Settles on the nearest card with a duration proportional to
     * the distance, and marks flipPending when the card changed so the fling that follows does not
     * advance again.
     */
    private void snapToNearest() {
        int lastCurrentIndex = currentIndex;
        int nearestX = computeNearestIndex();

        scrollToIndex(nearestX,
                (int) (Math.abs(getAcurateIndex() - nearestX) / durationFactor),
                true);

        if (lastCurrentIndex != currentIndex) {
            flipPending = true;
            Methods.logInfo("mCurrentIndex:" + currentIndex);
            if (flipListener != null) {
                flipListener.onIndexChanged(currentIndex);
            }
        }
    }

    /**
     * Measuring with UNSPECIFIED on both axes returns the layout's natural height regardless of
     * this view's size.
     */
    private int measureHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int height = view.getMeasuredHeight();
        Methods.logInfo("height" + height);
        return height;
    }
    
    /**
     * Inflates the card layout for the feed type, and each call overwrites itemHeight with that
     * layout's height. The card is wrapped in a clickable LinearLayout of itemWidth by itemHeight;
     * that wrapper is the child the bind methods fetch and tag.
     */
    private View createItemView() {

        View insertView = null;
        switch (adData.getFeedItem().getType()) {
        case 3902: 
        case 3906:{
            insertView = inflater.inflate(
                    R.layout.newsfeed_item_insert_stage_ii, null);
            break;
        }
        case 8030: {
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_content,
                    null);
            break;
        }
        case 3904: {
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_person,
                    null);
            break;
        }
        case 3901:
        case 32100000: {
            insertView = inflater.inflate(
                    R.layout.newsfeed_item_insert_activities, null);
            break;
        }
        case 8031: {
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_content,
                    null);
            break;
        }
        case 34200000:{
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_big_appt,
                    null);
            break;
        }
        case 8120:{
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_big_appt,
                    null);
            break;
        }
        case 34000000: {
            insertView = inflater.inflate(R.layout.newsfeed_item_insert_content,
                    null);
            break;
        }
        
        default:
            break;
        }
        

        // 对得到的view进行measure
        itemHeight = measureHeight(insertView);

        LinearLayout layout = new LinearLayout(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                itemWidth, itemHeight);

        layout.addView(insertView, params);
        layout.setClickable(true);
        return layout;
    }

    /**
     * Binds an activity card (types 3901 and 32100000). lines counts the rows shown among title,
     * info, address and time, and the description gets 6 - lines: all four shown leaves 2, title
     * alone leaves 5.
     */
    private void bindActivitiesView(int index) {
        View v = getChildAt(index);
        v.setOnClickListener(adData.getItemClickListener(index));

        ViewHolder holder;
        if (v.getTag() == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        LoadOptions option = new LoadOptions();
        option.defaultBitmap = DefaultIconUtils.getDefaultHeadIcon();
        option.imageOnFail = R.drawable.common_default_head;
        holder.icon.loadImage(adData.getItemSubtitle(index), option, null);

        // 设置标题
        int lines = 0;
        String text = adData.getItemHeadline(index);
        if (!TextUtils.isEmpty(text)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(text);
            lines++;
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // 设置Info部分
        String key = adData.getItemDescription(index);
        if (!TextUtils.isEmpty(key)) {
            holder.info.setVisibility(View.VISIBLE);
            lines++;
            // A timestamp of exactly 1 right-aligns the info line; any other value left-aligns it.
            if (adData.getItemTimestamp(index) == 1L) {
                holder.info.setGravity(Gravity.RIGHT);
            } else {
                holder.info.setGravity(Gravity.LEFT);
            }
            holder.info.setText(NewsfeedUtils.highlightDigits(key));
        } else {
            holder.info.setVisibility(View.GONE);
        }

        // 地点
        String address = adData.getItemTag(index);
        // Address and time are both shown only when getItemTimestamp is 2.
        if (!TextUtils.isEmpty(address)
                && adData.getItemTimestamp(index) == 2L) {
            holder.address.setVisibility(View.VISIBLE);
            lines++;
            holder.address.setText(address);
            holder.address.setOnClickListener(adData
                    .getItemClickListener(index));
        } else {
            holder.address.setVisibility(View.GONE);
        }

        // 时间
        String time = adData.getItemImageUrl(index);
        if (!TextUtils.isEmpty(time)
                && adData.getItemTimestamp(index) == 2L) {
            holder.time.setVisibility(View.VISIBLE);
            lines++;
            holder.time.setText(time);
        } else {
            holder.time.setVisibility(View.GONE);
        }

        // 设置内容
        String value = adData.getItemTitle(index);
        if (!TextUtils.isEmpty(value)) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(value);
            holder.desc.setMaxLines(6 - lines);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

    }

    /**
     * Binds a content card (types 8030, 8031 and 34000000). The description gets 3 lines without
     * the info row and 2 with it.
     */
    private void bindContentView(int index) {
        View v = getChildAt(index);
        v.setOnClickListener(adData.getItemClickListener(index));

        ViewHolder holder;
        if (v.getTag() == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        LoadOptions option = new LoadOptions();
        option.defaultBitmap = DefaultIconUtils.getDefaultHeadIcon();
        option.imageOnFail = R.drawable.common_default_head;
        holder.icon.loadImage(adData.getItemSubtitle(index), option, null);
        holder.icon.setOnClickListener(adData.getItemClickListener(index));
        // 设置标题
        String text = adData.getItemHeadline(index);
        if (!TextUtils.isEmpty(text)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(text);
            holder.title.setOnClickListener(adData.getItemClickListener(index));
        } else {
            holder.title.setVisibility(View.GONE);
        }

        // 设置Info部分
        String key = adData.getItemDescription(index);
        if (!TextUtils.isEmpty(key)) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(NewsfeedUtils.highlightDigits(key));
        } else {
            holder.info.setVisibility(View.GONE);
        }

        // 设置内容
        String value = adData.getItemTitle(index);
        if (!TextUtils.isEmpty(value)) {
            if (holder.info.getVisibility() != View.VISIBLE) {
                holder.desc.setMaxLines(3);
            } else {
                holder.desc.setMaxLines(2);
            }

            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(value);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // 按钮
        if (adData.getFeedItem().getType() == 34000000) {
            holder.actionButton.setText(adData.getActionLabel(index));
        } else {
            holder.actionButton.setText(adData.getActionText());
        }
        
        holder.actionButton.setOnClickListener(adData
                .getFollowClickListener(index));

    }

    
    /**
     * Binds a big-app card (types 34200000 and 8120). The icon is loaded only when the feed item
     * has a non-empty app list, from getPackageName(index) with the big-app placeholder; otherwise
     * it keeps what it showed.
     */
    private void bindBigAppView(int index) {
        View v = getChildAt(index);
        v.setOnClickListener(adData.getItemClickListener(index));
        ViewHolder holder;
        if (v.getTag() == null) {
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        ArrayList<AppData> appList = adData.getFeedItem().getAppDataList();
        if (appList != null && appList.size() > 0) {
            LoadOptions option = new LoadOptions();
            option.stubImage = R.drawable.newsfeed_big_app_img_b;
            option.imageOnFail = R.drawable.newsfeed_big_app_img_b;
            // 插入页面头像
            holder.icon.loadImage(adData.getPackageName(index), option, null);
            holder.icon.setOnClickListener(adData.getItemClickListener(index));
        }
        // 设置标题
        String text = adData.getItemHeadline(index);
        if (!TextUtils.isEmpty(text)) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(text);
            holder.title.setOnClickListener(adData.getItemClickListener(index));
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // 设置Info部分
        String key = adData.getItemDescription(index);
        if (!TextUtils.isEmpty(key)) {
            holder.info.setVisibility(View.VISIBLE);
            holder.info.setText(NewsfeedUtils.highlightDigits(key));
        } else {
            holder.info.setVisibility(View.GONE);
        }
        // 设置内容
        String value = adData.getItemTitle(index);
        if (!TextUtils.isEmpty(value)) {
            if (holder.info.getVisibility() != View.VISIBLE) {
                holder.desc.setMaxLines(3);
            } else {
                holder.desc.setMaxLines(2);
            }
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(value);
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        // 按钮
        if (adData.getFeedItem().getType() == 34200000) {
            holder.actionButton.setText(adData.getActionLabel(index));
        } else {
            holder.actionButton.setText(adData.getActionText());
        }
        holder.actionButton.setOnClickListener(adData
                .getFollowClickListener(index));
    }
    
    
    /**
     * The case groups match createItemView, so each child is bound by the method for the layout it
     * was inflated with; unlisted types are left unbound.
     */
    private void bindItem(int index) {
        switch (adData.getFeedItem().getType()) {
        case 3902: 
        case 3906:{
            bindStageView(index);
            break;
        }
        case 8030: {
            bindContentView(index);
            break;
        }
        case 8031:
        case 34000000:{
            bindContentView(index);
            break;
        }
        // 人物卡
        case 3904: {
            bindPersonView(index);
            break;
        }
        // 活动卡
        case 3901:
        case 32100000:{
            bindActivitiesView(index);
            break;
        }
        // 大应用展示
        case 34200000:
        case 8120:{
            bindBigAppView(index);
            break;
        }
        
        default:
            break;
        }
    }
    
   
    /**
     * Holder for the person layout (type 3904), cached in the child's tag like ViewHolder.
     */
    private static class PersonViewHolder {
        public AutoAttachRecyclingImageView icon;

        public TextView name;

        public TextView gender;

        public TextView status;

        public TextView distance;

        public TextView tag;

        public Button actionButton;

        public PersonViewHolder(View v) {
            icon = (AutoAttachRecyclingImageView) v
                    .findViewById(R.id.insert_icon);
            name = (TextView) v.findViewById(R.id.person_name);
            gender = (TextView) v.findViewById(R.id.person_gender);
            status = (TextView) v.findViewById(R.id.person_status);
            distance = (TextView) v.findViewById(R.id.person_distance);
            tag = (TextView) v.findViewById(R.id.person_tag);
            actionButton = (Button) v.findViewById(R.id.insert_button);
        }
    }

    /**
     * Returns before touching the child when the item has no PersonData, so a reused card keeps
     * its previous content.
     */
    private void bindPersonView(int index) {
        PersonData data = adData.getPersonData(index);
        if (data == null) {
            return;
        }
        View v = getChildAt(index);
        v.setOnClickListener(adData.getItemClickListener(index));

        PersonViewHolder holder;
        if (v.getTag() == null) {
            holder = new PersonViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (PersonViewHolder) v.getTag();
        }

        LoadOptions option = new LoadOptions();
        option.defaultBitmap = DefaultIconUtils.getDefaultHeadIcon();
        option.imageOnFail = R.drawable.common_default_head;
        holder.icon.loadImage(data.headUrl, option, null);
        holder.icon.setOnClickListener(adData.getItemClickListener(index));
        // 设置标题
        holder.name.setText(data.name);
        holder.name.setOnClickListener(adData.getItemClickListener(index));

        // The gender label is picked by whether data.visitTime is 1.
        holder.gender.setText(((data.visitTime == 1L) ? "男" : "女"));

        // Colour and label of the status both depend on data.fansCount being 1.
        holder.status
                .setTextColor((data.fansCount == 1L) ? colorOnline : colorOffline);
        holder.status.setText(data.fansCount == 1L ? "在线" : "离线");

        holder.distance.setText(data.school);

        holder.tag.setText(adData.getPersonSummary(index));

        // 设置按钮
        holder.actionButton.setOnClickListener(adData
                .getFollowClickListener(index));

    }

    /**
     * Reflects the target card, updated before the settle animation finishes.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Rebinds the strip to a new event: resets scroll, keeps or clears children by type group,
     * grows or hides children to match the item count, then binds every item. A null event is
     * ignored.
     */
    public void setAds(NewsfeedEvent newsfeedEvent) {
        if (newsfeedEvent == null) {
            return;
        }
        
        // Big-app types use a 10 dp gap, others the resource gap; the field is static, so the
        // change applies to every instance.
        if (newsfeedEvent.getFeedType() == 8120 || newsfeedEvent.getFeedType() == 34200000) {
            itemMargin = Methods.dpToPx(10);
        } else {
            itemMargin = RenrenApplication.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.newsfeed_insert_item_margin);
        }

        // By the Object.equals contract a non-null event is never equal to null, so the first call
        // also resets; duration 0 jumps straight to card 0.
        if(!newsfeedEvent.equals(adData)){
            currentIndex = 0;
            scrollToIndex(0, 0, false);
        }
        
        // Children are cleared when the type group differs, so new ones are inflated with the
        // right layout.
        if (!isSameAdType(adData, newsfeedEvent)) {
            removeAllViews();
        }
        adData = (FlipperAds) newsfeedEvent;
        itemCount = adData.getItemCount();

        // 重新set数据不需要新建或移除view
        int childCount = getChildCount();
        // Surplus children are hidden, not removed; onLayout still places them and counts them in
        // totalWidth.
        if (itemCount <= childCount) {
            for (int i = 0; i < childCount; i++) {
                if (i < itemCount) {
                    getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < itemCount - childCount; i++) {
                addView(createItemView());
            }
        }
        for (int i = 0; i < itemCount; i++) {
            bindItem(i);
        }
    }

    /**
     * Lets child cards take taps and takes over only once a move is mostly horizontal and has
     * passed the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // 处理水平滚动
        switch (MotionEventCompat.getActionMasked(event)) {
        case MotionEvent.ACTION_DOWN:

            // DOWN is fed to onTouchEvent so the GestureDetector sees the start of the gesture;
            // returning false leaves the DOWN to the child cards.
            lastTouchX = (int) event.getRawX();
            lastTouchY = (int) event.getRawY();
            onTouchEvent(event);
            return false;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:

            slopAccumulator = 0;

            // Parent interception is re-allowed under the same more-than-one-item rule under which
            // it was blocked.
            if (itemCount > 1) {
                getParent().requestDisallowInterceptTouchEvent(false);
                WrapFragmentLayout.setDisallowInterceptTouch(getParent(), false);
            }

            horizontalDrag = false;

            lastTouchX = -1;
            lastTouchY = -1;

            return false;
        case MotionEvent.ACTION_MOVE: {
            // Once a horizontal drag is claimed, every later MOVE is intercepted.
            if (horizontalDrag) {
                return true;
            }
            float deltaY = computeDelta(event, DIRECTION_BACKWARD);
            float deltaX = computeDelta(event, DIRECTION_FORWARD);

            if (slopAccumulator < touchSlop) {
                slopAccumulator += deltaX;
            }

            // With touchSlop 16, X steps of 6, 6 and 6 reach 18 on the third move, which is
            // claimed if that move's Y step is smaller than 6.
            if (Math.abs(deltaY) < Math.abs(deltaX)
                    && Math.abs(slopAccumulator) >= touchSlop) {
                horizontalDrag = true;
                if (itemCount > 1) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    WrapFragmentLayout.setDisallowInterceptTouch(getParent(), true);
                }
                return true;
            }

            return false;
        }
        default:
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // A single item starts at centerOffset; otherwise the first card starts at 0.
        int offsetX = (itemCount == 1) ? centerOffset : 0;

        // Three children of width 1000 with margin 20: 3 * 1020 - 20 = 3040.
        totalWidth = (itemWidth + itemMargin) * childCount - itemMargin;

        for (int index = 0; index < childCount; index++) {

            View child = getChildAt(index);
            child.layout(offsetX, 0, offsetX + itemWidth, measuredHeight);
            offsetX += itemWidth + itemMargin;
        }
    }

    /**
     * The snap runs before the event reaches the GestureDetector, so the onFling fired by the same
     * release sees the flipPending value snapToNearest just set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {

            if (scrolling) {
                snapToNearest();
            }

            horizontalDrag = false;

            lastTouchX = -1;
            lastTouchY = -1;

        }

        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Animates scrollX with a Scroller by posting itself each frame until the Scroller finishes.
     */
    private class Flinger implements Runnable {
        private int lastScrollX;

        private Scroller scroller;

        private View host;

        Flinger(Context context, View host) {
            scroller = new Scroller(context);
            this.host = host;
        }

        /**
         * lastScrollX is reset so only movement from the current position onward is applied.
         */
        void startFling(int destX, int duration) {
            lastScrollX = host.getScrollX();

            scroller.startScroll(host.getScrollX(), 0, destX
                    - host.getScrollX(), 0, duration);

            host.post(this);
        }

        /**
         * Applies only the change since the last frame through scrollBy, so other scrollBy calls
         * during the animation add to the position rather than being overwritten.
         */
        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            boolean more = scroller.computeScrollOffset();
            int newX = scroller.getCurrX();
            int delta = newX - lastScrollX;

            if (delta != 0) {
                host.scrollBy(delta, 0);
                lastScrollX = newX;
            }

            if (more) {
                host.post(this);
            }
        }
    }

    private class GestureListener implements GestureDetector.OnGestureListener {

        private FlipAdLayout flipView;

        public GestureListener(FlipAdLayout mFlipView) {
            flipView = mFlipView;
        }

        /**
         * A positive X change gives FORWARD; zero or negative gives BACKWARD.
         */
        private int computeDirection(MotionEvent e1, MotionEvent e2) {
            int dir = 0;
            if (e2.getRawX() - e1.getRawX() > 0) {
                dir = DIRECTION_FORWARD;
            } else {
                dir = DIRECTION_BACKWARD;
            }
            return dir;
        }

        /**
         * Returning false leaves the DOWN unclaimed here; the detector still gets it through
         * onInterceptTouchEvent.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                float velocityX, float velocityY) {
            // Flings are ignored unless the cards are wider than the view and there is more than
            // one item.
            if (!(totalWidth > measuredWidth && itemCount > 1)) {
                return false;
            }
            flingDirection = computeDirection(e1, e2);
            finishGestureFlip();

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                float distanceX, float distanceY) {

            // Returns true even when nothing can scroll, so the move is still consumed.
            if (!(totalWidth > measuredWidth && itemCount > 1))
                return true;

            // The first scroll of a drag records where it started and clears flipPending for the
            // coming release.
            if (scrolling == false) {
                scrollStartX = getScrollX();
                flipPending = false;
            }

            flingDirection = computeDirection(e1, e2);

            float re = 0f;
            if (scrolling == false) {
                re = slopAccumulator;
                distanceX += re;
                slopAccumulator = 0f;
            }

            scrolling = true;
            // GestureDetector reports distanceX as the previous X minus the current X, so a
            // leftward finger movement increases scrollX and brings later cards in.
            flipView.scrollByClamped((int) distanceX);

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            return;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    /**
     * Holds a single listener; a later call replaces it and null stops notifications.
     */
    public void setOnFlipListener(OnAdFlipListener l) {
        flipListener = l;
    }

    /**
     * Receives the new index when snapToNearest changes the card or a fling steps one card.
     */
    public interface OnAdFlipListener {
        void onIndexChanged(int position);
    }

}
