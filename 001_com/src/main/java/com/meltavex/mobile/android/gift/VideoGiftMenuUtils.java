/*
 * Shows a bottom popup grid of live gifts fetched from the gift-list service, sends the tapped
 * gift to the user and live id given to show2, and plays a short floating-icon animation over the
 * top activity. One shared instance keeps the popup, gift list, send target and animation queue
 * between calls, and show2 must run first because it sets the context, send button and target and
 * builds the views, popup and listeners. A tap goes through onGiftItemClicked either to a cost
 * dialog, posted through messageHandler, or straight to sendGift. The response is handled on the
 * UI thread: result 1 reaches the success listener, -1 opens the recharge dialog, and any other
 * result calls onSendFailed. Animations queue in pendingGifts and play one at a time, each end
 * starting the next.
 */
package com.meltavex.mobile.android.gift;

import com.meltavex.mobile.net.INetResponse;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gift.adapter.VideoGiftListAdapter;
import com.meltavex.mobile.android.gift.listener.OnSendGiftSuccessListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.model.LiveGift;
import com.meltavex.mobile.android.live.view.LiveCostInfoDialog;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.utils.ossupload.Glog;

import java.util.ArrayList;
import java.util.List;

public class VideoGiftMenuUtils {

    /**
     * Stays null until the first show2; show2 checks it to decide whether views, popup and
     * listeners still need building.
     */
    private PopupWindow popupWindow;

    /**
     * What codes handled by messageHandler, which shows the matching dialog from its own queue.
     */
    private static final int MSG_SHOW_COST_DIALOG = 1;
    private static final int MSG_SHOW_NOT_ENOUGH_DIALOG = 2;
    /**
     * Marks the single image view added to the decor view for gift animations, so later plays find
     * and reuse it instead of adding another.
     */
    private static final String animationViewTag = "ANIMATION_VIEW_TAG";

    private View contentView;
    private GridView giftGridView;
    //加载礼物列表的时候的progressbar
    private View loadProgressBar;

    private VideoGiftListAdapter giftAdapter;
    //礼物列表
    private List<LiveGift> giftList;

    /**
     * Animation queue whose head is the gift currently animating; it is created in
     * initPopupWindow, so it exists only after the first show2.
     */
    private List<LiveGift> pendingGifts;

    /**
     * Width for portrait screens; iconSize is a quarter of it, e.g. 1080 px gives 270 px icons and
     * 351 px animation icons.
     */
    private int screenWidth;
    private int popupHeight;
    //礼物图标大小
    private int iconSize;

    private Context context;

    private static VideoGiftMenuUtils instance;

    private OnSendGiftSuccessListener sendGiftSuccessListener;
    private LiveGiftMallFragment.ILiveGiftCliked giftClickedListener;

    private LiveCostInfoDialog costInfoDialog;
    private RenrenConceptDialog notEnoughDialog;


    /**
     * Send target, overwritten by every show2 and read by sendGift when the request is built.
     */
    private long userId;
    private String liveId;

    //发送礼物的按钮
    private View sendButton;

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that first calls
     * getInstance; dialogs are shown from handleMessage.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_COST_DIALOG: {
                    Bundle data = msg.getData();
                    showCostInfoDialog(data);
                    break;
                }
                case MSG_SHOW_NOT_ENOUGH_DIALOG: {
                    showNotEnoughDialog();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    private VideoGiftMenuUtils() {
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized VideoGiftMenuUtils getInstance() {
        if (instance == null) {
            instance = new VideoGiftMenuUtils();
        }
        return instance;
    }

    /**
     * Must run after initViews, because it sizes and fills the popup from contentView and toggles
     * giftGridView and loadProgressBar. Focusable plus outside-touchable with a background lets a
     * tap outside dismiss the popup.
     */
    private void initPopupWindow() {
        screenWidth = Variables.screenWidthForPortrait;
        iconSize = screenWidth / 4;

        popupHeight = Methods.dpToPx(105);
        popupWindow = new PopupWindow(contentView, screenWidth, popupHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.common_bg_black_60_persent));
        popupWindow.setAnimationStyle(R.style.Animations_PopUpMenu_Left);

        // With no gifts yet, the grid is hidden behind the progress bar until loadGiftList fills
        // the adapter.
        if (giftList == null || giftList.size() == 0) {
            giftList = new ArrayList<LiveGift>();
            giftGridView.setVisibility(View.INVISIBLE);
            loadProgressBar.setVisibility(View.VISIBLE);
            loadGiftList();
        } else {
            giftGridView.setVisibility(View.VISIBLE);
            loadProgressBar.setVisibility(View.GONE);
        }

        // A fresh queue here means no animation can be pending before the first popup is built.
        pendingGifts = new ArrayList<>();

    }

    /**
     * Fetches the gift list asynchronously. A missing or empty array leaves the progress bar
     * showing and giftList untouched. The grid is refreshed only when context is an Activity,
     * through runOnUiThread, because the callback may arrive off the UI thread.
     */
    private void loadGiftList() {
        ServiceProvider.getLiveGiftList(4, false, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest req, JsonObject jsonO) {
                JsonArray jsonArray = jsonO.getJsonArray("giftList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    // giftList is replaced, and item clicks index this same list, so it must match
                    // what the adapter was given.
                    giftList = LiveGift.parseListData(jsonArray);
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            giftAdapter.setGifts(giftList);
                            giftGridView.setVisibility(View.VISIBLE);
                            loadProgressBar.setVisibility(View.GONE);
                        });
                    }
                }
            }
        });
    }

    private void initViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.video_gift_menu_popupwindow_layout, null);
        giftGridView = (GridView) contentView.findViewById(R.id.gift_grid_view);
        giftAdapter = new VideoGiftListAdapter(context);
        giftGridView.setAdapter(giftAdapter);
        loadProgressBar = contentView.findViewById(R.id.load_progressbar);
    }

    private void initListeners() {
        giftGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes giftList directly, which holds only while the adapter shows
                // exactly that list.
                LiveGift item = giftList.get(position);

                // Window coordinates of the cell's top-right corner, e.g. a cell at x 270 that is
                // 270 wide gives x 540.
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                location[0] += view.getWidth();

                if (giftClickedListener != null) {
                    giftClickedListener.onGiftClicked(item, location);
                }

            }
        });

        // A default listener is built only when the first show2 passed none: it toasts the gift
        // name and animates from sendButton.
        if (sendGiftSuccessListener == null) {
            sendGiftSuccessListener = new OnSendGiftSuccessListener() {

                @Override
                public void onGiftSentWithResponse(LiveGift liveGift, JsonObject jsonObject) {
                    Methods.showToast(liveGift.giftName, false);
                    enqueueGiftAnimation(liveGift, sendButton);
                }

                @Override
                public void onGiftSent(LiveGift liveGift) {
                    // Sends without a response object, so the toast and animation run the same way
                    // as after a full response.
                    onGiftSentWithResponse(liveGift, null);
                }

                @Override
                public void onSendFailed(LiveGift liveGift) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.live_giftmanager_occur_someerror), false);
                }
            };
        }

        // Every grid tap goes on to onGiftItemClicked; the location is passed along but not used
        // there.
        giftClickedListener = (liveGift, location) -> onGiftItemClicked(liveGift, location);
    }

    /**
     * Unless the cost tip has been turned off, the gift travels in a Bundle to messageHandler,
     * which opens the cost dialog later; otherwise it is sent at once.
     */
    private void onGiftItemClicked(final LiveGift liveGift, int[] location) {
        if (!SettingManager.getInstance().isLiveCostTipDisabled()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("live_gift_item", liveGift);

            Message msg = new Message();
            msg.what = MSG_SHOW_COST_DIALOG;
            msg.setData(bundle);
            messageHandler.sendMessage(msg);
        } else {
            sendGift(liveGift);
        }
    }

    /**
     * The dialog is built on the top activity with the gift's price, and its buttons are wired
     * only after show().
     */
    private void showCostInfoDialog(Bundle data) {
        final LiveGift liveGift = (LiveGift) data.getSerializable("live_gift_item");
        if (liveGift != null) {
            costInfoDialog = new LiveCostInfoDialog(Variables.getTopActivity(), liveGift.price);
            View.OnClickListener costInfoBtnListener = v -> onConfirmSend(liveGift, v);
            costInfoDialog.show();
            costInfoDialog.initListeners(costInfoBtnListener, null);
        }
    }

    /**
     * If the dialog's box is checked, later taps skip the dialog entirely, because
     * onGiftItemClicked reads the same setting.
     */
    private void onConfirmSend(final LiveGift liveGift, View v) {
        if (costInfoDialog.getIsCHecked()) {
            SettingManager.getInstance().setLiveCostTipDisabled(true);
        }

        sendGift(liveGift);
    }

    /**
     * The positive button opens token recharge on the top activity; the negative button only
     * closes the dialog.
     */
    private void showNotEnoughDialog() {
        notEnoughDialog = new RenrenConceptDialog.Builder(Variables.getTopActivity())
                .setTitle(R.string.live_giftmanager_sendgift)
                .setMessage(R.string.live_giftmanager_noenough)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton(R.string.live_giftmanager_tocharge, v -> TokenMoneyRechargeActivity.Companion.start(Variables.getTopActivity()))
                .setNegativeButton(R.string.live_giftmanager_leavetopay, null)
                .setCanceledOnTouchOutside(true)
                .create();
        notEnoughDialog.show();
    }


    /**
     * Sends exactly one of the gift to the userId and liveId saved by the last show2; the reply
     * goes to onGiftSendResponse.
     */
    private void sendGift(final LiveGift liveGift) {
        ServiceProvider.sendLiveGift(false, new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) { onGiftSendResponse(liveGift, iNetRequest, jsonValue, e); } }, liveGift.giftId, 1, userId, liveId, 0, 0, liveGift.isVipGift, liveGift.isGuardGiftInt(), liveGift.isNobleGiftInt());
    }

    /**
     * The reply is logged and cast to JsonObject before any check, so a non-object reply cannot
     * reach the branches below.
     */
    private void onGiftSendResponse(final LiveGift liveGift, INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
        Glog.appendLine("userId = " + Variables.user_id + " giftSendResponse JsonValue = " + jsonValue.toJsonString());
        final JsonObject jsonObject = (JsonObject) jsonValue;
        if (Methods.noError(iNetRequest, jsonObject)) {
            // Result 1 means sent, -1 means the balance is too low, and any other value is
            // reported as a failure.
            final int result = (int) jsonObject.getNum("result");
            Variables.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result == 1) {
                        if (sendGiftSuccessListener != null) {
                            sendGiftSuccessListener.onGiftSentWithResponse(liveGift, jsonObject);
                        }

                    } else {
                        if (result == -1) {
                            // The low-balance dialog is posted through messageHandler, not built
                            // here.
                            messageHandler.sendEmptyMessage(MSG_SHOW_NOT_ENOUGH_DIALOG);
                        } else if (sendGiftSuccessListener != null) {
                            sendGiftSuccessListener.onSendFailed(liveGift);
                        }

                    }
                }
            });
        } else {
            // On a request error, only a network error produces a toast; other errors end
            // silently.
            Variables.getTopActivity().runOnUiThread(() -> {
                if (Methods.isNetworkError(jsonObject)) {
                    Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.network_exception), false);
                }
            });
        }
    }


    /**
     * Returns at once when v is null. v becomes both the popup anchor and the source for
     * animations started by the default listener.
     */
    public void show2(final View v, long userId, String liveId, OnSendGiftSuccessListener listener) {
        if (v == null) {
            return;
        }

        sendButton = v;
        context = v.getContext();
        this.userId = userId;
        this.liveId = liveId;
        this.sendGiftSuccessListener = listener;

        // Views, popup and click handling are built only once. Later calls reuse the popup,
        // refresh the fields above and fetch the gift list again while it is still empty.
        if (popupWindow == null) {
            initViews();
            initPopupWindow();
            initListeners();
        } else if (giftList == null || giftList.size() == 0) {
            loadGiftList();
        }

        int[] location = {0, 0};
        v.getLocationInWindow(location);
        // Shown at the bottom of the window holding v, with no offset.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Queue of one player: when the queue is empty the gift is added and played at once, and
     * otherwise it only waits. For three quick sends, the first plays, and each end removes the
     * head and plays the next.
     */
    public void enqueueGiftAnimation(final LiveGift liveGift, View sendGiftButton) {
        if (pendingGifts.size() >= 1) {
            pendingGifts.add(liveGift);
        } else {
            pendingGifts.add(liveGift);
            playGiftAnimation(liveGift, sendGiftButton);
        }
    }


    /**
     * Emptying the queue stops the chain, because onAnimationEnd then finds nothing to play next.
     */
    public void clearPendingGifts() {
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
    }

    /** A new video is shown: drops the gift animations still queued for the last one. */
    public void reset() {
        clearPendingGifts();
    }

    /** Same as show2: the gift menu for userId, sending with giftParam. */
    public void showGiftMenu(View v, long userId, String giftParam, OnSendGiftSuccessListener listener) {
        show2(v, userId, giftParam, listener);
    }

    /** Same as enqueueGiftAnimation: plays the sent gift's animation from view. */
    public void showGiftEffect(LiveGift liveGift, View view) {
        enqueueGiftAnimation(liveGift, view);
    }

    /**
     * Only hides the popup; views, list and listeners stay for the next show2.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 播放礼物特效动画
     */
    private void playGiftAnimation(final LiveGift liveGift, final View sendGiftButton) {
        int[] location = {0, 0};
        sendGiftButton.getLocationInWindow(location);

        // The decor view's root is cast to FrameLayout so the icon can be laid over all content
        // with FrameLayout margins.
        FrameLayout contentView = (FrameLayout) Variables.getTopActivity().getWindow().getDecorView().getRootView();
        AutoAttachRecyclingImageView imageView = null;
        int count = contentView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (contentView.getChildAt(i) != null) {
                if (animationViewTag.equals(contentView.getChildAt(i).getTag())) {
                    imageView = (AutoAttachRecyclingImageView) contentView.getChildAt(i);
                }
            }
        }
        if (imageView == null) {
            imageView = new AutoAttachRecyclingImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setTag(animationViewTag);
            contentView.addView(imageView);
        }
        LoadOptions loadOptions = new LoadOptions();

        // The animated icon is 1.3 times the grid icon size and is square.
        int animationIconSize = (int) (iconSize * 1.3);
        loadOptions.setSize(animationIconSize, animationIconSize);
        loadOptions.stubImage = R.drawable.common_default_head;
        loadOptions.imageOnFail = R.drawable.common_default_head;
        imageView.loadImage(liveGift.tinyUrl, loadOptions, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(animationIconSize, animationIconSize);
        // Margins centre the icon on the screen: for 1080 by 1920 and a 351 icon, left 540 - 175 =
        // 365 and top 960 - 175 = 785.
        layoutParams.setMargins(Variables.screenWidthForPortrait / 2 - animationIconSize / 2, Variables.screenHeightForPortrait / 2 - animationIconSize / 2, 0, 0);
        imageView.setLayoutParams(layoutParams);
        //0-0.5s 从下往上上升0.5s
        TranslateAnimation translateAnimationUp = new TranslateAnimation(0, 0, 0, -60);
        translateAnimationUp.setDuration(500);
        //0-0.7s 渐显
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(700);

        //0.5-0.7s 回落 0.2s
        TranslateAnimation translateAnimationUpFloat = new TranslateAnimation(0, 0, -60, -45);
        translateAnimationUpFloat.setDuration(200);
        translateAnimationUpFloat.setStartOffset(500);

        //1.4s-1.9s  向上移动0.5s
        TranslateAnimation translateAnimationDown = new TranslateAnimation(0, 0, -80 , -130);
        translateAnimationDown.setDuration(500);
        translateAnimationDown.setStartOffset(1400);

        //1.4s-1.9 渐隐0.5s
        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1, 0);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setStartOffset(1400);

        // All start offsets count from the start of the set, and true makes the children share the
        // set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimationUp);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(translateAnimationUpFloat);
        animationSet.addAnimation(alphaAnimation2);
        animationSet.addAnimation(translateAnimationDown);
        animationSet.setFillEnabled(true);
        // Fill-after keeps the last frame, alpha 0, so the icon stays hidden after the animation
        // instead of reappearing.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The head is the gift just played; removing it and starting the new head keeps
                // exactly one animation running, with the same source view.
                if (pendingGifts.size() > 0) {
                    pendingGifts.remove(0);

                    if (pendingGifts.size() > 0 && pendingGifts.get(0) != null) {
                        playGiftAnimation(pendingGifts.get(0), sendGiftButton);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imageView.startAnimation(animationSet);
    }

}
