/*
 * Builds the Halloween overlay for a live screen: a background inflated from a view stub, with a
 * header image above a frame of eight gift icons in two columns. inflate runs once, when the
 * setting is on. It places the gift panel below the host info layout once that layout is measured,
 * or at a fixed offset. requestGiftInfo fetches gift image URLs, and the response is handled on
 * the UI thread and passed to updateGifts. URLs that arrive before the panel exists are kept in
 * giftUrls and applied when addGiftLayout builds the icons; each icon then loads its URL or shows
 * a shared rounded placeholder.
 */
package com.meltavex.mobile.android.live.blackActivity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.List;

public class HalloweenActivityManger {
    private static final String TAG = HalloweenActivityManger.class.getSimpleName();
    private View backViewRoot;
    LinearLayout container;
    ImageView header;
    FrameLayout giftGrid;
    private FrameLayout backView;
    private ImageView backgroundImage;
    GradientDrawable placeholderDrawable;
    private ViewStub stub;
    private Activity activity;
    private FrameLayout rootLayout;
    public static final int GIFT_COUNT = 8;
    /**
     * Expected to hold GIFT_COUNT entries; null entries show the placeholder.
     */
    public String[] giftUrls;
    /**
     * Set before the stub lookup, so a missing stub is not retried on later calls.
     */
    boolean inflated = false;

    // 收集礼物容器和背景view
    public void collectViews(List<View> containers, List<View> backViews) {
        containers.add(container);
        backViews.add(backView);
    }

    private INetResponseWrapper giftInfoResponse = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest req, final JsonObject obj) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Entries beyond GIFT_COUNT are ignored, and missing or empty URLs stay null;
                    // if the list itself is absent, nothing is updated.
                    JsonArray array = obj.getJsonArray("halloweenGiftInfoList");
                    String[] giftInfo = new String[GIFT_COUNT];
                    if (array != null) {
                        int length = Math.min(array.size(), GIFT_COUNT);
                        for (int i = 0; i < length; i++) {
                            // Each list entry is cast to an object.
                            JsonObject objectGift = (JsonObject) array.get(i);
                            if (objectGift != null) {
                                String giftUrl = objectGift.getString("giftUrl");
                                if (!TextUtils.isEmpty(giftUrl)) {
                                    giftInfo[i] = giftUrl;
                                }
                            }
                        }
                        updateGifts(giftInfo);
                    }
                }
            });

        }

        @Override
        public void onFailed(INetRequest req, JsonValue jsonValue, Throwable error) {
            super.onFailed(req, jsonValue, error);
        }
    };

    public HalloweenActivityManger(FrameLayout parent, Activity context) {
        rootLayout = parent;
        activity = context;
    }

    /**
     * Needs backView, so it is called only from inflate; top is the pixel offset from the top of
     * backView.
     */
    public void addGiftLayout(int top) {
        container = new LinearLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Methods.dpToPx(5);
        params.topMargin = top +
                Methods.dpToPx(10);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(params);
        backView.addView(container);

        //标题
        header = new ImageView(activity);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.halloween_header));
        header.setLayoutParams(params3);
        container.addView(header);

        //礼物
        giftGrid = new FrameLayout(activity);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.leftMargin = Methods.dpToPx(5);
        // The negative top margin pulls the gift frame up to overlap the header by 39 dp. Its 85
        // dp width fits two 35 dp icons at a 40 dp pitch plus the 5 dp inset.
        params4.topMargin = Methods.dpToPx(-39);
        params4.width = Methods.dpToPx(80 + 5);
        giftGrid.setLayoutParams(params4);
        giftGrid.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.halloween_background_png));
        container.addView(giftGrid);

        //内部礼物位置(8个)
        int TopMarginGift = Methods.dpToPx(25);
        int leftMarginGift = Methods.dpToPx(5);
        for (int i = 0; i < GIFT_COUNT; i++) {
            RoundedImageView giftIcon = new RoundedImageView(activity);
            FrameLayout.LayoutParams paramIcon = new FrameLayout.LayoutParams(Methods.dpToPx(35), Methods.dpToPx(35));
            //预定预览图为圆角
            giftIcon.setCornerRadius(Methods.dpToPx(4));
            paramIcon.height = Methods.dpToPx(35);
            paramIcon.width = Methods.dpToPx(35);
            //8个gift上下左右的margin
            paramIcon.topMargin = (i >> 1) * Methods.dpToPx(40) + TopMarginGift;
            //每行两个
            paramIcon.leftMargin = (i % 2) * Methods.dpToPx(40) + leftMarginGift;
            giftIcon.setLayoutParams(paramIcon);
            //有地址则加载，否则显示占位图
            String[] urls = giftUrls;
            // URLs set earlier through setGiftUrls or updateGifts are used only when the array has
            // exactly GIFT_COUNT entries; a null entry gets the placeholder.
            if (urls == null || urls.length != GIFT_COUNT
                    || urls[i] == null) {
                giftIcon.setImageDrawable(getPlaceholder(4, Color.parseColor("#3301041c")));
            } else {
                giftIcon.loadImage(urls[i]);
            }
            giftGrid.addView(giftIcon);
        }

    }

    public void requestGiftInfo(int roomId) {
        if (SettingManager.getInstance().isHalloweenActivityEnabled()) {
            ServiceProvider.getHalloweenGiftInfo(false, giftInfoResponse, roomId);
        }
    }

    public GradientDrawable getPlaceholder(int radius, int color) {
        // Built once and shared by every placeholder icon, so the radius and colour from the first
        // call apply to all later calls.
        if (placeholderDrawable == null) {
            placeholderDrawable = new GradientDrawable();
            int rad = Methods.dpToPx(radius);
            placeholderDrawable.setColor(color);
            placeholderDrawable.setCornerRadius(rad);
        }
        return placeholderDrawable;
    }

    public void inflate() {
        if (!SettingManager.getInstance().isHalloweenActivityEnabled()) {
            return;
        }

        if (!inflated) {

            inflated = true;
            stub = (ViewStub) rootLayout.findViewById(R.id.halloween_activity);
            if (stub == null) {
                return;
            }
            stub.inflate();

            backViewRoot = rootLayout.findViewById(R.id.halloween_activity_back_view);
            backView = (FrameLayout) backViewRoot;//万圣节背景
            backgroundImage = (ImageView) backViewRoot.findViewById(R.id.halloween_background);
            backgroundImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.
                    halloween_back));
            // In LiveVideoActivity the panel sits 58 dp below the bottom of the host info layout.
            // That position is read in a posted runnable, after layout has completed; other
            // activities use a fixed 183 dp offset.
            if (activity instanceof LiveVideoActivity) {
                rootLayout.findViewById(R.id.live_zhubo_info_layout).post(new Runnable() {
                    @Override
                    public void run() {
                        int top = rootLayout.findViewById(R.id.live_zhubo_info_layout).getBottom();
                        Log.d(TAG, top + "");
                        top += Methods.dpToPx(58);
                        addGiftLayout(top);
                    }
                });
            } else {
                int top = Methods.dpToPx(183);
                addGiftLayout(top);
            }

        }
    }

    public void setVisible(boolean show) {
        // giftGrid is set only by addGiftLayout, which runs after backView exists. INVISIBLE keeps
        // the background's layout space.
        if (giftGrid == null) {
            return;
        }
        backView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setGiftUrls(String[] urls) {
        giftUrls = urls;
    }

    public void updateGifts(String[] urls) {
        giftUrls = urls;
        // Before the layout is built, the URLs are only stored, for addGiftLayout to use.
        if (giftGrid == null) {
            return;
        }
        // Expects urls to have at least GIFT_COUNT entries and the frame's children to be the
        // icons in creation order, so child i shows URL i.
        for (int i = 0; i < GIFT_COUNT; i++) {
            if (!TextUtils.isEmpty(giftUrls[i])) {
                ((RoundedImageView) giftGrid.getChildAt(i)).loadImage(giftUrls[i]);
            } else {
                ((RoundedImageView) giftGrid.getChildAt(i)).setImageDrawable(getPlaceholder(4, Color.parseColor("#3301041c")));
            }
        }
    }

}
