/*
 * Shows a centered popup with the grab-gift box animation for a live room, sends the grab request
 * when a viewer taps the box, and then shows a result popup with the outcome and a rank list. The
 * constructor checks its inputs, picks displayMode from the gif and guide URLs, and opens the
 * animation popup. A tap on the box dismisses that popup and calls ServiceProvider.grabCommonGift,
 * whose response onGrabResponse turns into a ResultInfo and hands to showResultPopup on the UI
 * thread. The animPopup and resultPopup fields are non-null only while a popup is held, so each
 * show method returns early while one exists. The background image loaded during showAnimPopup is
 * reused by the result popup if it has finished loading by then, and it is dropped when that popup
 * closes.
 */
package com.meltavex.mobile.android.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * 抢礼物弹窗
 */
public class CommonGrabGiftUtils {
    /**
     * Used to inflate layouts, post UI work with runOnUiThread and send the broadcast after a
     * successful grab.
     */
    private Activity activity;
    private CommonGrabGiftData giftData;
    /**
     * When true, the box gets no click listener, so this instance never sends a grab request.
     */
    private boolean isAnchor;
    private long liveRoomId;

    private LayoutInflater inflater;

    /**
     * Each popup field is reset to null on dismiss so that the matching show method can build a
     * new popup.
     */
    private PopupWindow animPopup;
    private PopupWindow resultPopup;

    /**
     * Set by loadBackgroundImage once the load completes with the requested URL. showResultPopup
     * reads it, and the close paths set it back to null.
     */
    private Drawable backgroundDrawable;

    /**
     * Replaced with a new callback on each requestGrab call.
     */
    private INetResponse responseCallback;

    private AutoAttachRecyclingImageView guideGifView;

    private AutoAttachRecyclingImageView grabBoxGifView;

    private Drawable cachedDrawable;
    /**
     * Set by the constructor to 1 (.gif with guide), 2 (other image with guide), 3 (.gif without
     * guide) or 4 (other image without guide), and left at 0 if the constructor returns early.
     * showAnimPopup handles 1 and 2 alike and 3 and 4 alike, so the .gif check changes only the
     * number.
     */
    private int displayMode = 0;

    /**
     * Input for one grab round. packetId is sent in the request, and the three URLs feed the
     * animation popup and the result background.
     */
    public static class CommonGrabGiftData {
        public long packetId;
        /// 红包gif
        public String gifUrl;
        /// 引导gif
        public String guideUrl;
        /// 抽奖背景图
        public String backgroundUrl;
    }

    /**
     * Built from the grab response in onGrabResponse. In showResultPopup, result 3 with an empty
     * rank list switches to the abnormal layout, 1 shows the count and name, and 2, 3 or any other
     * value shows a text image instead.
     */
    private class ResultInfo {
        // 1-领取成功；2-已领完；3-已参与
        public int result;
        // 礼物数量
        public int num;
        // 礼物名称
        public String giftName;
        // 上部提示语
        public String grabText;
        // 下部提示语
        public String packetText;
        // 排行人员信息
        public ArrayList<PersonInfo> rankList = new ArrayList<>();
    }

    /**
     * One row of the rank list in the result popup.
     */
    private class PersonInfo {
        public long userId;
        public String userName;
        public String headUrl;

        /**
         * Both flags come from userRedAndVipInfoResponse: isStar when star_icon_flag equals 1, and
         * isRedHost when red_host_flag equals 6. If both are set, the row shows the anchor icon
         * and not the star icon.
         */
        public boolean isStar;
        public boolean isRedHost;

        // 排行信息
        public int rank;
        public int num;
        public String giftTicketName;

        // 用户等级信息
        public ConsumeLevelModel levelModel = new ConsumeLevelModel();
    }

    /**
     * Returns before storing anything if the activity is null, the room id is 0 or the data is
     * null. An empty gifUrl also returns with no popup. For example, gifUrl "a.gif" with a
     * guideUrl gives mode 1, and "a.webp" with no guideUrl gives mode 4.
     */
    public CommonGrabGiftUtils(Activity activity, long liveRoomId, boolean isAnchor,
                               CommonGrabGiftData giftData) {
        if (activity == null ||
            liveRoomId == 0 ||
            giftData == null) {
            return;
        }

        this.activity = activity;
        this.liveRoomId = liveRoomId;
        this.isAnchor = isAnchor;
        this.giftData = giftData;

        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a non-empty URL ending in ".gif" counts as a gif. An empty URL takes the first
        // branch and returns at once.
        if (TextUtils.isEmpty(giftData.gifUrl) || !giftData.gifUrl.endsWith(".gif")) {
            if (TextUtils.isEmpty(giftData.gifUrl)) {
                return;
            }
            if (!TextUtils.isEmpty(giftData.guideUrl)) {
                displayMode = 2;
            } else {
                displayMode = 4;
            }
        } else {
            if (!TextUtils.isEmpty(giftData.guideUrl)) {
                displayMode = 1;
            } else {
                displayMode = 3;
            }
        }
        // The animation popup appears as soon as the object is built, so callers do not call
        // showAnimPopup themselves for the first round.
        showAnimPopup();
    }

    /**
     * Builds a fixed sample outcome (result 1, count 18) with three rank rows numbered 1 to 3,
     * without any network call.
     */
    private ResultInfo buildPreviewResult() {
        ResultInfo result = new ResultInfo();
        result.result = 1;
        result.num = 18;
        result.giftName = "宝箱";
        result.grabText = "快来抢吧，全是圣诞礼物";
        result.packetText = "有更多圣诞礼物，不要错失良机啊";

        ArrayList<PersonInfo> rankList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PersonInfo info = new PersonInfo();
            info.userId = 880606295;
            info.userName = "王小明";
            info.headUrl = "http://img.example/photos/head.jpg";

            info.isStar = true;
            info.isRedHost = true;

            info.rank = i + 1;
            info.num = 4;
            info.giftTicketName = "宝箱";
            info.levelModel = new ConsumeLevelModel();
            rankList.add(info);
        }
        result.rankList = rankList;
        return result;
    }

    /**
     * Wraps onGrabResponse in a callback. onGrabResponse moves its UI work onto the UI thread, so
     * it does not depend on which thread the callback arrives on.
     */
    private void requestGrab(int packetId, long roomId) {
        this.responseCallback = new INetResponse() { @Override public void response(INetRequest request, JsonValue jsonValue, Throwable throwable) {
            onGrabResponse(request, jsonValue, throwable);
        } };
        ServiceProvider.grabCommonGift(packetId, roomId, responseCallback, false);
    }

    /**
     * Dismissing also fires the popup's dismiss listener, which nulls animPopup as well.
     */
    private void dismissAnimPopup() {
        if (this.animPopup != null) {
            this.animPopup.dismiss();
            this.animPopup = null;
        }
        if (this.cachedDrawable != null) {
            this.cachedDrawable = null;
        }
    }

    /**
     * Does nothing unless the response is a JsonObject, so a null value or a transport error shows
     * no result popup. A successful response is parsed into ResultInfo. A response that is a
     * JsonObject but not a success passes null to showResultPopup, which then uses the abnormal
     * layout.
     */
    private void onGrabResponse(INetRequest request, JsonValue jsonValue, Throwable throwable) {
        final ResultInfo resultInfo = new ResultInfo();
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonResponse = (JsonObject) jsonValue;
            if (LiveMethods.isResponseSuccess(request, jsonResponse)) {
                resultInfo.result = (int) jsonResponse.getNum("result");
                resultInfo.num = (int) jsonResponse.getNum("num");
                resultInfo.giftName = jsonResponse.getString("giftTicketName");
                resultInfo.grabText = jsonResponse.getString("grabContent");
                resultInfo.packetText = jsonResponse.getString("packetContent");
                // Rank rows are added in array order, and that order is the display order. A
                // missing or empty array leaves rankList empty, which later selects the no-data
                // view or the abnormal layout.
                if (jsonResponse.containsKey("giftGrabRankInfo")) {
                    JsonArray rankArray = jsonResponse.getJsonArray("giftGrabRankInfo");
                    if (rankArray != null && rankArray.size() != 0) {
                        for (int i = 0; i < rankArray.size(); i++) {
                            PersonInfo info = new PersonInfo();
                            JsonObject personObj = (JsonObject) rankArray.get(i);
                            info.userId = personObj.getNum("userId");
                            info.userName = personObj.getString("userName");
                            info.headUrl = personObj.getString("headUrl");
                            info.num = (int) personObj.getNum("num");
                            info.giftTicketName = personObj.getString("giftTicketName");
                            // Fills the consume-level fields from the same person object. The row
                            // shows a level only when both imageLevel and level come out non-zero.
                            info.levelModel.updateFrom(personObj);
                            if (personObj.containsKey("userRedAndVipInfoResponse")) {
                                info.isStar = personObj.getJsonObject("userRedAndVipInfoResponse")
                                        .getNum("star_icon_flag") == 1;
                                info.isRedHost = personObj.getJsonObject("userRedAndVipInfoResponse")
                                        .getNum("red_host_flag") == 6;
                            }
                            resultInfo.rankList.add(info);
                        }
                    }
                }
                // Only a successful grab (result 1) sends the broadcast with type 1 and
                // isUpdateTokensAccount true.
                if (resultInfo.result == 1) {
                    Intent intent = new Intent(LiveGiftMallFragment.newTaskStep4Action);
                    intent.putExtra("type", 1);
                    intent.putExtra("isUpdateTokensAccount", true);
                    activity.sendBroadcast(intent);
                }

                // The popup work has to run on the UI thread because the network callback thread
                // is not assumed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultPopup(resultInfo);
                    }
                });
            } else {
                jsonResponse.getNum("error_code");
                jsonResponse.getString("error_msg");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultPopup(null);
                    }
                });
            }
        }
    }

    /**
     * Attached only for non-anchors in showAnimPopup.
     */
    private void onGrabBoxClick(View v) {
        retryGrab();
    }

    /**
     * Runs when the animation popup closes by any path, so a later showAnimPopup is not blocked by
     * a stale reference.
     */
    private void onAnimPopupDismissed() {
        this.animPopup = null;
    }

    /**
     * isGuideUrl picks the target view: guideView when true, gifView when false. Both views start
     * GONE in showAnimPopup and become visible only when their own load completes. A failed load
     * sets GONE on the view passed to the callback. Loads are gif, non-webp and uncached.
     */
    private void loadImageToView(final AutoAttachRecyclingImageView guideView,
                                 final AutoAttachRecyclingImageView gifView,
                                 final String gifUrl, boolean isGuideUrl) {
        if (guideView == null || gifView == null) {
            return;
        }
        if (TextUtils.isEmpty(gifUrl)) {
            return;
        }

        LoadOptions options = new LoadOptions();
        options.setRequestWebp(false);
        options.isGif = true;
        options.imageOnFail = R.drawable.vc_0_0_1_newsfeed_image_default;
        options.resContext = RenrenApplication.getContext();
        options.noCache = true;
        final AutoAttachRecyclingImageView imageView = !isGuideUrl ? gifView : guideView;
        imageView.loadImage(gifUrl, options, new BaseImageLoadingListener(){

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOption, Drawable drawable, boolean loadFromCache) {
                activity.runOnUiThread(() -> {
                    imageView.setVisibility(View.VISIBLE);
                });
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
                super.onLoadingFailed(imageUri, imageView, options, failReason);
                activity.runOnUiThread(() -> {
                    imageView.setVisibility(View.GONE);
                });
            }

            @Override
            public void onLoadingProgress(int current, int total) {
                super.onLoadingProgress(current, total);
            }

            @Override
            public boolean onNeedProgress() {
                return super.onNeedProgress();
            }
        });
    }


    /**
     * Loads into memory with no target view, sized 245x357 dp with the default grab-gift drawable
     * as stub and failure image. A result popup built before this finishes uses the default
     * resource instead.
     */
    private void loadBackgroundImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        LoadOptions options = LoadOptions.defaultOption();
        options.stubImage = R.drawable.common_grab_gift_default;
        options.imageOnFail = R.drawable.common_grab_gift_default;
        options.setSize(Methods.dpToPx(245), Methods.dpToPx(357));
        RecyclingImageLoader.loadImage(null, url, options, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions loadOption, Drawable drawable, boolean loadFromCache) {
                // Stores the drawable only when the completed URI matches the requested URL, so a
                // callback for another load does not replace it.
                if (imageUri != null && imageUri.equals(url)) {
                    backgroundDrawable = drawable;
                }
            }
        });
    }

    /**
     * The animation popup is dismissed before the request goes out. packetId is narrowed to int,
     * so values outside the int range wrap.
     */
    private void retryGrab() {
        dismissAnimPopup();
        requestGrab((int) giftData.packetId, liveRoomId);
    }

    /**
     * If animPopup is non-null, its state alone decides the result and resultPopup is not checked.
     */
    public boolean isAnyPopupShowing() {
        if (animPopup != null) {
            return animPopup.isShowing();
        }
        if (resultPopup != null) {
            return resultPopup.isShowing();
        }
        return false;
    }

    /**
     * Returns if an animation popup is already held. The popup is focusable and not
     * outside-touchable, so a tap outside does not close it.
     */
    public void showAnimPopup() {
        if (this.animPopup != null) {
            return;
        }

        View contentView = inflater.inflate(R.layout.common_grab_gift_anim_layout, null);
        this.guideGifView = contentView.findViewById(R.id.guide_gif);
        this.guideGifView.setVisibility(View.GONE);
        this.grabBoxGifView = contentView.findViewById(R.id.grab_box_gif);
        // Anchors see the animation but cannot tap the box to grab.
        if (!isAnchor) {
            this.grabBoxGifView.setOnClickListener((v) -> {
                onGrabBoxClick(v);
            });
        } else {
            this.grabBoxGifView.setOnClickListener(null);
        }
        this.grabBoxGifView.setVisibility(View.GONE);

        this.animPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.animPopup.setFocusable(true);
        this.animPopup.setOutsideTouchable(false);
        this.animPopup.setOnDismissListener(() -> {
            onAnimPopupDismissed();
        });
        this.animPopup.showAtLocation(this.animPopup.getContentView(), Gravity.CENTER, 0, 0);

        // Modes 1 and 2 load the guide into guideGifView and the box image into grabBoxGifView.
        // Modes 3 and 4 load only the box image, so the guide view stays GONE.
        if (displayMode == 2 || displayMode == 1) {
            this.loadImageToView(this.guideGifView, this.grabBoxGifView, giftData.guideUrl, true);
            this.loadImageToView(this.guideGifView, this.grabBoxGifView, giftData.gifUrl, false);
        } else if (displayMode == 3 || displayMode == 4){
            this.loadImageToView(this.guideGifView, this.grabBoxGifView, giftData.gifUrl, false);
        }
        // Starting the background load here gives it time to finish before the result popup needs
        // it.
        this.loadBackgroundImage(giftData.backgroundUrl);
    }

    /**
     * Returns if a result popup is already held. A null result or an abnormal result builds the
     * simple layout, and anything else builds the full result layout with a rank list.
     */
    public void showResultPopup(ResultInfo result) {
        if (this.resultPopup != null) {
            return;
        }

        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        View contentView = null;
        // The abnormal layout covers a failed request (null) and result 3 with no rank rows.
        if (result == null || (result.result == 3 && (result.rankList == null || result.rankList.size() == 0))) {
            contentView = layoutInflater.inflate(R.layout.red_envelope_abnormal_ranking_layout, null);
            ((ImageView)contentView.findViewById(R.id.abnormal_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultPopup.dismiss();
                    resultPopup = null;
                    if (backgroundDrawable != null) {
                        backgroundDrawable = null;
                    }
                }
            });
        } else {
            contentView = layoutInflater.inflate(R.layout.common_grab_gift_result_layout, null);
            FrameLayout resultLayout = contentView.findViewById(R.id.common_grab_gift_result_layout);
            // Uses the preloaded background if it is ready, otherwise the bundled default.
            if (backgroundDrawable != null) {
                resultLayout.setBackground(backgroundDrawable);
            } else {
                resultLayout.setBackgroundResource(R.drawable.common_grab_gift_default);
            }
            TextView giftNumView = contentView.findViewById(R.id.gift_num);
            TextView giftNameView = contentView.findViewById(R.id.gift_name);
            ImageView giftTextView = contentView.findViewById(R.id.gift_text);
            TextView headerTipView = contentView.findViewById(R.id.header_tip);
            LinearLayout rankingContentLayout = contentView.findViewById(R.id.ranking_content_layout);
            ImageView noData = contentView.findViewById(R.id.ranking_no_data);
            TextView footerTipView = contentView.findViewById(R.id.footer_tip);
            ImageView closeView = contentView.findViewById(R.id.close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resultPopup.dismiss();
                    resultPopup = null;
                    if (backgroundDrawable != null) {
                        backgroundDrawable = null;
                    }
                }
            });

            // Only result 1 shows the count and gift name. Results 2 and 3 and any unknown value
            // show a text image instead, and unknown values use the unlucky image.
            if (result.result == 3) {
                giftNumView.setVisibility(View.GONE);
                giftNameView.setVisibility(View.GONE);
                giftTextView.setImageResource(R.drawable.red_envelope_recorder_text_icon);
                giftTextView.setVisibility(View.VISIBLE);
            } else if (result.result == 2) {
                giftNumView.setVisibility(View.GONE);
                giftNameView.setVisibility(View.GONE);
                giftTextView.setImageResource(R.drawable.red_envelope_robbed_light_text_icon);
                giftTextView.setVisibility(View.VISIBLE);
            } else if (result.result == 1) {
                giftNumView.setText(String.valueOf(result.num));
                giftNumView.setVisibility(View.VISIBLE);
                giftNameView.setText(result.giftName);
                giftNameView.setVisibility(View.VISIBLE);
                giftTextView.setVisibility(View.GONE);
            } else {
                giftNumView.setVisibility(View.GONE);
                giftNameView.setVisibility(View.GONE);
                giftTextView.setImageResource(R.drawable.red_envelope_unlucky_text_icon);
                giftTextView.setVisibility(View.VISIBLE);
            }

            // Empty texts are set to "" so that no layout placeholder text remains.
            if (!TextUtils.isEmpty(result.grabText)) {
                headerTipView.setText(result.grabText);
            } else {
                headerTipView.setText("");
            }

            if (!TextUtils.isEmpty(result.packetText)) {
                footerTipView.setText(result.packetText);
            } else {
                footerTipView.setText("");
            }

            // An empty rank list shows the no-data image in place of the rows.
            if (result.rankList == null || result.rankList.size() == 0) {
                rankingContentLayout.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            } else {
                rankingContentLayout.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                // Each row is inflated separately and added at full width in list order.
                for (int i = 0; i < result.rankList.size(); ++i) {
                    PersonInfo info = result.rankList.get(i);
                    LinearLayout item = (LinearLayout) layoutInflater.inflate(R.layout.red_envelope_ranking_item_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RoundedImageView headImageView = (RoundedImageView) item.findViewById(R.id.person_round_head);
                    ImageView personStarIcon = (ImageView) item.findViewById(R.id.person_star_icon);
                    ImageView personAnchorIcon = (ImageView) item.findViewById(R.id.person_anchor_icon);
                    TextView nameView = (TextView) item.findViewById(R.id.person_name);
                    TextView personLevel = (TextView) item.findViewById(R.id.star_light_level);
                    TextView valueView = (TextView) item.findViewById(R.id.person_red_envelope_value);
                    TextView valueTextView = (TextView) item.findViewById(R.id.person_red_envelope_value_text);
                    String headUrl = info.headUrl;
                    if (!TextUtils.isEmpty(headUrl)) {
                        LoadOptions options = new LoadOptions();
                        options.stubImage = R.drawable.live_game_joiner_default;
                        options.imageOnFail = R.drawable.live_game_joiner_default;
                        headImageView.loadImage(headUrl, options, null);
                    }

                    // The red-host icon takes precedence over the star icon. With neither flag
                    // set, both icons are hidden.
                    if (info.isRedHost && personAnchorIcon != null) {
                        personAnchorIcon.setVisibility(View.VISIBLE);
                        personStarIcon.setVisibility(View.GONE);
                    } else if (info.isStar && personStarIcon != null) {
                        personAnchorIcon.setVisibility(View.GONE);
                        personStarIcon.setVisibility(View.VISIBLE);
                    } else {
                        personAnchorIcon.setVisibility(View.GONE);
                        personStarIcon.setVisibility(View.GONE);
                    }

                    // An empty name, a count of 0 or an empty ticket name leaves the layout's own
                    // text in that view.
                    if (!TextUtils.isEmpty(info.userName)) {
                        nameView.setText(info.userName);
                    }
                    if (info.num != 0) {
                        valueView.setText(String.valueOf(info.num));
                    }
                    if (!TextUtils.isEmpty(info.giftTicketName)) {
                        valueTextView.setText(info.giftTicketName);
                    }
                    if (personLevel != null) {
                        if (info.levelModel.imageLevel != 0 && info.levelModel.level != 0) {
                            ProfileIconUtils.getInstance().setConsumeLevel(
                                    info.levelModel, personLevel);
                            personLevel.setVisibility(View.VISIBLE);
                        } else {
                            personLevel.setVisibility(View.GONE);
                        }
                    }

                    rankingContentLayout.addView(item, params);
                }
            }
        }

        // Like the animation popup, it is focusable and ignores taps outside.
        this.resultPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.resultPopup.setFocusable(true);
        this.resultPopup.setOutsideTouchable(false);
        // Clears only the popup reference. backgroundDrawable is cleared by the close buttons and
        // the fade-out end.
        this.resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resultPopup = null;
            }
        });
        // A 200 ms fade from opaque to transparent. When it ends, the popup is closed and the
        // background is dropped.
        final ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(contentView, "alpha", 1.f, 0.f);
        alphaAnim.setDuration(200);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // If the user already closed the popup, resultPopup is null and the fade end does
                // nothing.
                if (resultPopup != null) {
                    resultPopup.dismiss();
                    resultPopup = null;
                    if (backgroundDrawable != null) {
                        backgroundDrawable = null;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // 5秒后淡出关闭结果弹窗
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fade starts 5000 ms after posting even if the popup was closed earlier. The
                // null check in onAnimationEnd covers that case.
                alphaAnim.start();
            }
        }, 5000);

        this.resultPopup.showAtLocation(this.resultPopup.getContentView(), Gravity.CENTER, 0, 0);
    }

}
