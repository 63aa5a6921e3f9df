/*
 * Shows the author header of a feed item (avatar with an optional frame, at most one of the
 * official, anchor or star badges, the name, nobility and VIP icons, the time and the place) from
 * values passed to setData, which stores them all and redraws every child at once through
 * updateViews. Taps are sorted by hand in onTouchEvent: the screen point of ACTION_DOWN is tested
 * on ACTION_UP first against the avatar or name, then against the VIP icon, each hit going to the
 * OnHeaderClickListener, and any other quick tap is passed to the parent view as a click. The
 * long-click handler installed with that listener reuses the same stored down point.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsfeedHeadView extends RelativeLayout {
    private View rootView;
    private CommonHeadImageView headImage;
    private AutoAttachRecyclingImageView officialIcon;
    private ImageView vjIcon;
    private ImageView starIcon;
    private TextView nameView;
    private AutoAttachRecyclingImageView vipIcon;
    private AutoAttachRecyclingImageView nobilityIcon;
    private TextView timeView;
    private TextView placeView;
    /**
     * Reused by isTouchInView so hit tests don't allocate a Rect each time; it is created on first
     * use.
     */
    private Rect hitRect = null;
    /**
     * Time and raw screen coordinates of the last ACTION_DOWN; both the ACTION_UP check and the
     * long-click check test this down point, not the point where the finger lifted.
     */
    private long lastTouchTime;
    private int touchX;
    private int touchY;
    private OnHeaderClickListener listener;
    private String headUrl;
    /**
     * Set only by the 11-argument setData; the 10-argument overload leaves the last frame URL in
     * place, and updateViews passes it on to the avatar.
     */
    private String headFrameUrl;
    private boolean showAnchorIcon;
    private boolean showStarIcon;
    private String userName;
    private boolean showNobilityIcon;
    private String nobilityUrl;
    private String vipUrl;
    private String time;
    private String place;
    private String officialUrl;

    public NewsfeedHeadView(Context context) {
        this(context, null);
    }

    public NewsfeedHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public NewsfeedHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added, so the layout sits as the single child of this
        // RelativeLayout.
        rootView = View.inflate(getContext(), R.layout.newsfeed_item_head_view, null);
        bindViews();
        addView(rootView);
    }

    private void bindViews() {
        headImage = (CommonHeadImageView) rootView.findViewById(R.id.head_img);
        officialIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.head_official);
        vjIcon = (ImageView) rootView.findViewById(R.id.head_vj);
        starIcon = (ImageView) rootView.findViewById(R.id.head_s);
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        nobilityIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.show_nobility_icon);
        vipIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.show_vip_icon);
        timeView = (TextView) rootView.findViewById(R.id.time);
        placeView = (TextView) rootView.findViewById(R.id.place);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the long-click listener still gets its timing; its return value is
        // ignored, and true is always returned so ACTION_UP keeps arriving.
        super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - lastTouchTime;
                // A press counts as a tap only if it lasted under 128 ms; longer presses do
                // nothing here.
                if (duration < 2 * 64) {
                    // The avatar test runs first and short-circuits, so a point on the avatar
                    // never reaches the VIP test; a hit while no listener is set returns false and
                    // falls through to the parent click.
                    if (!isTouchOnHead(touchX, touchY) && !isTouchOnVip(touchX, touchY)) {
                        ViewParent parent = getParent();
                        if (parent instanceof View) {
                            ((View) parent).performClick();
                        }
                    }
                }
                break;
        }
        return true;
    }

    /***
     * 判断手指落点是否在view的范围内
     */
    private boolean isTouchInView(View view, int x, int y) {
        if (hitRect == null) {
            hitRect = new Rect();
        }
        // getDrawingRect supplies width and height, offset by any scroll; left and top are then
        // replaced by the screen position and right and bottom shifted by it, so with no scroll a
        // 48 px wide view at screen x 100 spans 100 to 148, matching the raw touch coordinates.
        view.getDrawingRect(hitRect);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        hitRect.left = location[0];
        hitRect.top = location[1];
        hitRect.right += location[0];
        hitRect.bottom += location[1];
        return hitRect.contains(x, y);
    }

    /**
     * Both tests and dispatches: returns true only when the point is on the avatar or the name and
     * a listener was told.
     */
    private boolean isTouchOnHead(int x, int y) {
        if (isTouchInView(headImage, x, y) || isTouchInView(nameView, x, y)) {
            if (listener != null) {
                listener.onHeadClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Same as isTouchOnHead for the VIP icon, calling onVipClick.
     */
    private boolean isTouchOnVip(int x, int y) {
        if (isTouchInView(vipIcon, x, y)) {
            if (listener != null) {
                listener.onVipClick();
                return true;
            }
        }
        return false;
    }

    public void setData(String mHeadUrl, String headFrameUrl, boolean showAnchorIcon, boolean showStarIcon,
            String userName, boolean showNobilityIcon, String nobilityUrl, String vipUrl,
            String time, String place, String officialUrl) {
        this.headFrameUrl = headFrameUrl;
        setData(mHeadUrl, showAnchorIcon, showStarIcon, userName, showNobilityIcon, nobilityUrl, vipUrl, time, place, officialUrl);
    }

    /**
     * Every field is overwritten and all views are redrawn, so each call must pass the full set of
     * values.
     */
    public void setData(String mHeadUrl, boolean showAnchorIcon, boolean showStarIcon,
            String userName, boolean showNobilityIcon, String nobilityUrl, String vipUrl,
            String time, String place, String officialUrl) {
        this.headUrl = mHeadUrl;
        this.showAnchorIcon = showAnchorIcon;
        this.showStarIcon = showStarIcon;
        this.userName = userName;
        this.showNobilityIcon = showNobilityIcon;
        this.nobilityUrl = nobilityUrl;
        this.vipUrl = vipUrl;
        this.time = time;
        this.place = place;
        this.officialUrl = officialUrl;
        updateViews();
    }


    private void updateViews() {
        setHeadUrl(headUrl, headFrameUrl);
        // The badges exclude each other: a non-empty official URL wins, then the anchor flag, then
        // the star flag.
        if (!TextUtils.isEmpty(officialUrl)) {
            officialIcon.setVisibility(View.VISIBLE);
            officialIcon.loadImage(officialUrl);
            starIcon.setVisibility(View.GONE);
            vjIcon.setVisibility(View.GONE);
        } else {
            if (showAnchorIcon) {
                officialIcon.setVisibility(View.GONE);
                vjIcon.setVisibility(View.VISIBLE);
                starIcon.setVisibility(View.GONE);
            } else if (showStarIcon) {
                officialIcon.setVisibility(View.GONE);
                vjIcon.setVisibility(View.GONE);
                starIcon.setVisibility(View.VISIBLE);
            } else {
                officialIcon.setVisibility(View.GONE);
                vjIcon.setVisibility(View.GONE);
                starIcon.setVisibility(View.GONE);
            }
        }

        // An empty name leaves the text view holding its previous text.
        if (!TextUtils.isEmpty(userName)) {
            nameView.setText(userName);
        }

        // Visibility follows the flag, not the URL, so a true flag with an empty URL still shows
        // the icon view.
        if (showNobilityIcon) {
            nobilityIcon.setVisibility(View.VISIBLE);
            Methods.loadIconImage(nobilityIcon, nobilityUrl, -1);
        } else {
            nobilityIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(vipUrl)) {
            vipIcon.setVisibility(View.VISIBLE);
            vipIcon.loadImage(vipUrl);
        } else {
            vipIcon.setVisibility(View.GONE);
        }

        // As with the name, an empty time leaves the previous text shown.
        if (!TextUtils.isEmpty(time)) {
            // The pattern matches a single CJK ideograph, and only the first one found is checked.
            Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]");
            Matcher matcher = pattern.matcher(time);
            // When that character is 今 or 昨 a space is inserted after the first two characters,
            // e.g. "今天12:30" becomes "今天 12:30"; the split is always at index 2, wherever the
            // character was found.
            if (matcher.find() && (matcher.group().contains("今") || matcher.group().contains("昨"))) {
                String time1 = time.substring(0, 2);
                String time2 = time.substring(2);
                timeView.setText(time1 + " " + time2);
            } else {
                timeView.setText(time);
            }
        }

        if (!TextUtils.isEmpty(place)) {
            placeView.setVisibility(View.VISIBLE);
            placeView.setText(place);
        } else {
            placeView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads with no frame and no fixed size; updateViews uses the framed overload instead.
     */
    public void setHeadUrl(String headUrl) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        headImage.loadImage(headUrl, loadOptions, null);
    }

    /**
     * Same default and failure image as the plain overload, plus the frame URL and a 100 by 100
     * size passed to the loader.
     */
    public void setHeadUrl(String headUrl, String headFrameUrl) {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        loadOptions.setSize(100, 100);
        headImage.loadImageWithFrame(headUrl, headFrameUrl, loadOptions, null);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;

        // Installing the listener also sets a long-click handler, which fires onHeadLongClick only
        // when the last down point lies on the name, not on the avatar; returning false leaves the
        // long press unconsumed.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null && isTouchInView(nameView, touchX, touchY)) {
                    listener.onHeadLongClick();
                }
                return false;
            }
        });
    }

    /**
     * Callbacks for a tap on the avatar or name, a long press on the name, and a tap on the VIP
     * icon.
     */
    public interface OnHeaderClickListener {
        void onHeadClick();

        void onHeadLongClick();

        void onVipClick();
    }


}
