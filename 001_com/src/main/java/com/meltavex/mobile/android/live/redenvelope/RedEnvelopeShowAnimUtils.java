/*
 * Shows a live-room red-envelope card as a centred popup that plays a GIF from the app assets,
 * then calls either the reward endpoint (action 0) or the grab endpoint (action 1) and shows a
 * result popup with a ranking list. Control runs from showEnvelopePopup to loadGifWithAnimation. A
 * viewer's tap, or for a host a timer after the GIF completes, leads to sendRequest, whose
 * callback parses the JSON into a RedEnvelopeResultInfo, sends an account-update broadcast on
 * success and then calls showResultPopup on the UI thread. The two PopupWindow fields are shared
 * state: each show method returns early while its field is non-null, and every dismiss path sets
 * the field back to null. The static loadGifEntry is a separate entry point that shows a small
 * animated icon which opens the treasure-box dialog.
 */
package com.meltavex.mobile.android.live.redenvelope;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.live.LiveMallGiftAdapter;
import com.meltavex.mobile.android.live.manager.LiveRoomTreasureBoxDialog;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * One instance is bound to a single packet in a single room. It holds the popups it creates, so
 * calls on one instance reuse and guard the same two windows.
 */
public class RedEnvelopeShowAnimUtils {
    /**
     * Replaced on every sendRequest call and kept as a field while the service call is pending.
     */
    INetResponse responseCallback;

    /**
     * Used for the asset manager, the broadcasts and runOnUiThread, so it must be the activity
     * that hosts the popups.
     */
    Activity mActivity;
    /**
     * Sent unchanged to both the reward and grab service calls.
     */
    int packetId;
    long roomId;
    /**
     * Decides whether the card is tappable. A host never gets a click handler and instead has the
     * request sent on a timer after the GIF completes.
     */
    boolean isHost;
    /**
     * Non-null from creation until dismissal. showEnvelopePopup returns early while it is set, so
     * at most one card is open per instance.
     */
    PopupWindow redEnvelopePopup;
    /**
     * Non-null while the result window is up. showResultPopup returns early while it is set, so a
     * second response cannot stack a second result window.
     */
    PopupWindow resultPopup;
    /**
     * Used only to inflate the envelope card. showResultPopup inflates through the activity's own
     * getLayoutInflater instead.
     */
    private LayoutInflater mInflater;

    private AutoAttachRecyclingImageView animImageView;
    /**
     * Assigned only in showEnvelopePopup and read by loadGifWithAnimation, so the card must be
     * inflated before the GIF is loaded or the delayed reveal would hit a null field.
     */
    ImageView closeButton;

    /**
     * Only stores its arguments and looks up the inflater. No view or popup exists until
     * showEnvelopePopup is called.
     */
    public RedEnvelopeShowAnimUtils(Activity activity, int packetId, long roomId, boolean isHost) {
        mActivity = activity;
        this.packetId = packetId;
        this.roomId = roomId;
        this.isHost = isHost;

        mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Decodes the asset GIF into a GifDrawable, puts it on imageView and registers a completion
     * listener whose behaviour depends on action and isHost. For action 0, a host waits 7000 ms,
     * closes the card and sends the reward request. A viewer waits 5000 ms and then starts the
     * fade animator, which closes the card when it ends. For action 1, any user gets the 5000 ms
     * fade. The close button is revealed 3000 ms after the GIF is set.
     */
    private void loadGifWithAnimation(final AutoAttachRecyclingImageView imageView, String fileName, final ObjectAnimator animator, final int action) {
        try {
            final AssetManager assetManager = mActivity.getResources().getAssets();
            final GifDrawable gifFromAssets = new GifDrawable(assetManager, fileName);
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public final void onAnimationCompleted(int loopNumber) {
                    if (action == 0) {
                        // Hosts cannot tap the card, so the request is sent automatically
                        if (isHost) {
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The card is dismissed before the request goes out, so the
                                    // result popup does not appear on top of the envelope card.
                                    if (redEnvelopePopup != null) {
                                        redEnvelopePopup.dismiss();
                                        redEnvelopePopup = null;
                                    }
                                    sendRequest(action);
                                }
                            }, 7000);
                        } else {
                            imageView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Only fades the card. The 200 ms animator's end listener in
                                    // showEnvelopePopup dismisses the popup and clears the field;
                                    // no request is sent on this path.
                                    animator.start();
                                }
                            }, 5000);

                        }
                    } else if (action == 1) {
                        imageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animator.start();

                            }
                        }, 5000);
                    }
                }
            });
            LoadOptions options = new LoadOptions();
            options.setRequestWebp(false);
            options.imageOnFail = R.drawable.common_default_image;
            options.resContext = RenrenApplication.getContext();
            options.isGif = true;
            imageView.setImageDrawable(gifFromAssets);
            // setVisible with restart true shows the drawable and rewinds it to the first frame.
            // If it is already visible, it is only started when it has stopped, which avoids
            // restarting a GIF that is already playing.
            if (!gifFromAssets.isVisible()) {
                gifFromAssets.setVisible(true, true);
            } else if (!gifFromAssets.isRunning()) {
                gifFromAssets.start();
            }
            // Posted on closeButton, so the button is never revealed earlier than 3000 ms after
            // the GIF is set, which keeps the first part of the animation free of the close
            // control.
            closeButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }, 3000);
            imageView.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Static, so it needs no instance state. It hides the icon, attaches a click handler that
     * opens the treasure-box dialog for roomId, and only makes the icon visible again once the GIF
     * has been set. The context is cast to Activity at click time, so it must be an activity.
     */
    public static void loadGifEntry(final Context context, final AutoAttachRecyclingImageView imageView, String fileName, final long roomId) {
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomTreasureBoxDialog dialog = new LiveRoomTreasureBoxDialog((Activity)context, "http://livevip.example/redpacket/list", roomId, 0, false);
                dialog.show();
            }
        });
        try {
            final AssetManager assetManager = context.getResources().getAssets();
            final GifDrawable gifFromAssets = new GifDrawable(assetManager, fileName);
            // The completion listener here is empty, so the entry icon takes no action when a loop
            // ends.
            gifFromAssets.addAnimationListener(new AnimationListener() {
                @Override
                public final void onAnimationCompleted(int loopNumber) {

                }
            });
            LoadOptions options = new LoadOptions();
            options.setRequestWebp(false);
            options.imageOnFail = R.drawable.common_default_image;
            options.resContext = RenrenApplication.getContext();
            // Sets the intended size to 60 dp square, converted to pixels for the current screen
            // density.
            options.setSize(Methods.dpToPx(60), Methods.dpToPx(60));
            options.isGif = true;
            imageView.setImageDrawable(gifFromAssets);
            if (!gifFromAssets.isVisible()) {
                gifFromAssets.setVisible(true, true);
            } else if (!gifFromAssets.isRunning()) {
                gifFromAssets.start();
            }
            // Visibility is restored only on success. If decoding throws, the catch leaves the
            // icon GONE from the first line.
            imageView.setVisibility(View.VISIBLE);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds a callback that maps the response into a RedEnvelopeResultInfo, then calls
     * ServiceProvider.sendReward for action 0 or grabredpacket for action 1. Any other action
     * value builds the callback but sends nothing.
     */
    private void sendRequest(final int action) {
        responseCallback = new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // Created before any checks, so a non-object reply or a server error still reaches
                // showResultPopup, with result 0, null texts and an empty rank list.
                final RedEnvelopeResultInfo info = new RedEnvelopeResultInfo();
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    // Fields are copied only when LiveMethods.noError accepts the request/response
                    // pair. Otherwise info keeps its defaults.
                    if (LiveMethods.noError(iNetRequest, jsonObject)) {
                        if (action == 0) {
                            // Action 0 reads the amount from "star" and also reads "grabContent",
                            // which the action 1 branch does not set.
                            info.result = (int)jsonObject.getNum("result");
                            info.starCount = (int)jsonObject.getNum("star");
                            info.grabContent = jsonObject.getString("grabContent");
                            info.packetContent = jsonObject.getString("packetContent");
                            if (jsonObject.containsKey("grabRankList")) {
                                JsonArray array = jsonObject.getJsonArray("grabRankList");
                                // A missing, null or empty array leaves rankList empty, and the
                                // result popup then shows its default icon instead of rows.
                                if (array != null && array.size() != 0) {
                                    for (int i=0; i<array.size(); i++) {
                                        RedEnvelopeRankingPersonInfo p = new RedEnvelopeRankingPersonInfo();
                                        // Each element is cast straight to JsonObject, so the
                                        // array is expected to hold only objects.
                                        JsonObject object = (JsonObject) array.get(i);
                                        object.getNum("userId");
                                        p.userName = object.getString("userName");
                                        p.headUrl = object.getString("headUrl");
                                        p.starCount = (int)object.getNum("star");
                                        // Level fields come from the same row object. The model is
                                        // pre-created in the holder class, so this call always has
                                        // a target.
                                        p.consumeLevelModel.updateFrom(object);
                                        if (object.containsKey("userRedAndVipInfoResponse")) {
                                            // The star icon is set when star_icon_flag equals 1,
                                            // and the red-host badge when red_host_flag equals 6.
                                            // Both flags stay false when the nested object is
                                            // absent.
                                            p.isStarIcon = object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1;
                                            p.isRedHost = object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6;
                                        }
                                        info.rankList.add(p);
                                    }
                                }
                            }
                        } else if (action == 1) {
                            info.result = (int)jsonObject.getNum("result");
                            // Action 1 reads the amount from "number", and each row from "guo"
                            // rather than "star", but both land in the same starCount fields.
                            info.starCount = (int)jsonObject.getNum("number");
                            info.packetContent = jsonObject.getString("packetContent");
                            // The action 1 ranking comes from "guoGrabRankInfoList" and is parsed
                            // into the same holder type as the action 0 list.
                            if (jsonObject.containsKey("guoGrabRankInfoList")) {
                                JsonArray array = jsonObject.getJsonArray("guoGrabRankInfoList");
                                if (array != null && array.size() != 0) {
                                    for (int i=0; i<array.size(); i++) {
                                        RedEnvelopeRankingPersonInfo p = new RedEnvelopeRankingPersonInfo();
                                        JsonObject object = (JsonObject) array.get(i);
                                        object.getNum("userId");
                                        p.userName = object.getString("userName");
                                        p.headUrl = object.getString("headUrl");
                                        p.starCount = (int)object.getNum("guo");
                                        p.consumeLevelModel.updateFrom(object);
                                        if (object.containsKey("userRedAndVipInfoResponse")) {
                                            p.isStarIcon = object.getJsonObject("userRedAndVipInfoResponse").getNum("star_icon_flag") == 1;
                                            p.isRedHost = object.getJsonObject("userRedAndVipInfoResponse").getNum("red_host_flag") == 6;
                                        }
                                        info.rankList.add(p);
                                    }
                                }
                            }
                        }
                    }
                }
                // 拿成功更新金额
                if (info.result == 1 && action == 0) {
                    Intent intent = new Intent(LiveMallGiftAdapter.FREE_GIFT_COUNT_ACTION);
                    intent.putExtra("updateData", 4);
                    intent.putExtra("getStarCount", info.starCount);
                    mActivity.sendBroadcast(intent);
                } else if (info.result == 1 && action == 1) {
                    Intent intent = new Intent(LiveGiftMallFragment.ACTION_UPDATE_ACCOUNT);
                    intent.putExtra("type", 1);
                    intent.putExtra("isUpdateTokensAccount", true);
                    mActivity.sendBroadcast(intent);
                }

                // Popup creation touches views, so it is posted to the UI thread whichever thread
                // delivers the response.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResultPopup(info, action);
                    }
                });
            }
        };
        // Both calls pass false as their last argument and share the same callback, so the action
        // captured in it selects the parsing branch.
        if (action == 0) {
            ServiceProvider.sendReward(packetId, roomId, responseCallback, false);
        } else if (action == 1) {
            ServiceProvider.grabredpacket(packetId, roomId, responseCallback, false);
        }
    }

    /**
     * Shared by the close button, the OK button and the fade end. The null check makes repeat
     * calls harmless, and any exception from dismiss is only printed.
     */
    private void dismissResultPopup() {
        try {
            if (resultPopup != null) {
                resultPopup.dismiss();
                resultPopup = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of three layouts. Action 0 with result 3 and no rows gets a simple OK layout.
     * Other action 0 cases get the full frame with the action 0 unit label. Any non-zero action
     * uses a second frame with the action 1 label. The popup fades out 5000 ms after it is shown,
     * unless the user closes it first.
     */
    public final void showResultPopup(final RedEnvelopeResultInfo info, int action) {
        if (resultPopup != null) {
            return;
        }
        View view = null;
        LayoutInflater layoutInflater = mActivity.getLayoutInflater();
        if (action == 0) {
            // Example: action 0, result 3, empty rankList gives the no-list layout. Action 0,
            // result 3 with two rows gives the full frame in the green style with two rank lines.
            if (info.result == 3 && (info.rankList == null || info.rankList.size() == 0)) {
                view = layoutInflater.inflate(R.layout.live_room_red_envelope_pkg_end_out_no_list, null);
                ImageView okButton = (ImageView) view.findViewById(R.id.popup_ok_button);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissResultPopup();
                    }
                });
            } else {
                view = layoutInflater.inflate(R.layout.live_room_red_envelope_pkg_frame, null);
                ImageView backgroundIcon = (ImageView)view.findViewById(R.id.content_frame_background);
                TextView counter = (TextView)view.findViewById(R.id.pkg_number);
                TextView status = (TextView)view.findViewById(R.id.pkg_title);
                ImageView cryIcon = (ImageView)view.findViewById(R.id.pkg_cry_icon);
                TextView grabContent = (TextView)view.findViewById(R.id.best_catch_said);
                LinearLayout rankingListView = (LinearLayout)view.findViewById(R.id.ranking_list_layout);
                ImageView defaultIcon = (ImageView)view.findViewById(R.id.no_ranking_default_icon);
                TextView packetContent = (TextView)view.findViewById(R.id.im_title);
                ImageView closeButton = (ImageView)view.findViewById(R.id.close_button);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissResultPopup();
                    }
                });


                // Result 1 is the only branch that shows a number in the counter and hides the cry
                // icon. Results 2 and 3 each have their own logo, and every other value, including
                // the default 0 from a failed request, falls to the final branch.
                if (info.result == 3) {
                    counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_green);
                    counter.setText("");
                    backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_green_background);
                    status.setText("");
                    cryIcon.setImageResource(R.drawable.live_red_envelope_end_out_logo);
                    cryIcon.setVisibility(View.VISIBLE);
                } else if (info.result == 2) {
                    counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_red);
                    counter.setText("");
                    backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_red_background);
                    status.setText("");
                    cryIcon.setImageResource(R.drawable.live_red_envelope_already_logo);
                    cryIcon.setVisibility(View.VISIBLE);
                } else if (info.result == 1) {
                    counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_success);
                    counter.setText(String.valueOf(info.starCount));
                    backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_success_background);
                    status.setText("星尘");
                    cryIcon.setVisibility(View.GONE);
                } else {
                    counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_red);
                    counter.setText("");
                    backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_red_background);
                    status.setText("");
                    cryIcon.setImageResource(R.drawable.live_red_envelope_grab_over_logo);
                    cryIcon.setVisibility(View.VISIBLE);
                }
                // Null or empty texts become empty strings, so text left over from the layout file
                // is always replaced.
                grabContent.setText(!TextUtils.isEmpty(info.grabContent) ? info.grabContent : "");
                packetContent.setText(!TextUtils.isEmpty(info.packetContent) ? info.packetContent : "");
                if (info.rankList == null || info.rankList.size() == 0) {
                    rankingListView.setVisibility(View.GONE);
                    defaultIcon.setVisibility(View.VISIBLE);
                } else {
                    rankingListView.setVisibility(View.VISIBLE);
                    defaultIcon.setVisibility(View.GONE);
                    // Each row is inflated with no parent and added with match-parent width and
                    // wrap-content height, so rows stack vertically in the order the server sent
                    // them.
                    for (int i=0; i<info.rankList.size(); i++) {
                        RedEnvelopeRankingPersonInfo p = info.rankList.get(i);
                        LinearLayout line = (LinearLayout)layoutInflater.inflate(R.layout.live_room_red_envelope_item_head, null);
                        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        RoundedImageView headImage = (RoundedImageView)line.findViewById(R.id.item_head_image);
                        ImageView controlIcon = (ImageView)line.findViewById(R.id.user_control_icon);
                        ImageView redHostIcon = (ImageView)line.findViewById(R.id.star_reward);
                        TextView personNameView = (TextView)line.findViewById(R.id.person_name);
                        TextView levelView = (TextView)line.findViewById(R.id.receive_level);
                        TextView moneyValue = (TextView)line.findViewById(R.id.item_money_value);
                        TextView moneyType = (TextView)line.findViewById(R.id.item_money_type);
                        moneyType.setText("星尘");
                        String headImageUrl = p.headUrl;
                        if (!TextUtils.isEmpty(headImageUrl)) {
                            LoadOptions options = new LoadOptions();
                            options.stubImage = R.drawable.common_common_head_bg;
                            options.imageOnFail = R.drawable.common_common_head_bg;
                            headImage.loadImage(headImageUrl, options, null);
                        }
                        // The red-host badge takes priority over the star icon, and at most one of
                        // the two is shown for a row.
                        if (p.isRedHost && redHostIcon != null) {
                            redHostIcon.setVisibility(View.VISIBLE);
                            controlIcon.setVisibility(View.GONE);
                        } else if (p.isStarIcon && controlIcon != null) {
                            redHostIcon.setVisibility(View.GONE);
                            controlIcon.setVisibility(View.VISIBLE);
                        } else {
                            redHostIcon.setVisibility(View.GONE);
                            controlIcon.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(p.userName)) {
                            personNameView.setText(p.userName);
                        }
                        // A count of zero leaves whatever text the row layout already has, instead
                        // of writing "0".
                        if (p.starCount != 0) {
                            moneyValue.setText(String.valueOf(p.starCount));
                        }
                        if (levelView != null) {
                            // The level badge is shown only when both level and subLevel are
                            // non-zero. Otherwise the view is hidden.
                            if (p.consumeLevelModel.level != 0 && p.consumeLevelModel.subLevel != 0) {
                                ProfileIconUtils.getInstance().setConsumeLevel(p.consumeLevelModel, levelView);
                                levelView.setVisibility(View.VISIBLE);
                            } else {
                                levelView.setVisibility(View.GONE);
                            }
                        }
                        rankingListView.addView(line, lineParams);
                    }
                }
            }

        } else {
            // This branch is used for every action other than 0, not only for 1. Unlike the action
            // 0 branch, it has no separate no-list layout, so result 3 with no rows still shows
            // the full frame with the default icon.
            view = layoutInflater.inflate(R.layout.live_room_envelope_pkg_frame, null);
            ImageView backgroundIcon = (ImageView)view.findViewById(R.id.content_frame_background);
            TextView counter = (TextView)view.findViewById(R.id.pkg_number);
            TextView status = (TextView)view.findViewById(R.id.pkg_title);
            ImageView cryIcon = (ImageView)view.findViewById(R.id.pkg_cry_icon);
            TextView grabContent = (TextView)view.findViewById(R.id.best_catch_said);
            LinearLayout rankingListView = (LinearLayout)view.findViewById(R.id.ranking_list_layout);
            ImageView defaultIcon = (ImageView)view.findViewById(R.id.no_ranking_default_icon);
            TextView packetContent = (TextView)view.findViewById(R.id.im_title);
            ImageView closeButton = (ImageView)view.findViewById(R.id.close_button);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissResultPopup();
                }
            });

            if (info.result == 3) {
                counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_green);
                counter.setText("");
                backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_green_background);
                status.setText("");
                cryIcon.setImageResource(R.drawable.live_red_envelope_end_out_logo);
                cryIcon.setVisibility(View.VISIBLE);
            } else if (info.result == 2) {
                counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_red);
                counter.setText("");
                backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_red_background);
                status.setText("");
                cryIcon.setImageResource(R.drawable.live_red_envelope_already_logo);
                cryIcon.setVisibility(View.VISIBLE);
            } else if (info.result == 1) {
                counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_success);
                counter.setText(String.valueOf(info.starCount));
                backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_success_background);
                // Same result-to-style mapping as the action 0 branch, with only the unit label
                // differing.
                status.setText("金果");
                cryIcon.setVisibility(View.GONE);
            } else {
                counter.setBackgroundResource(R.drawable.live_red_envelope_highlight_red);
                counter.setText("");
                backgroundIcon.setBackgroundResource(R.drawable.live_red_envelope_red_background);
                status.setText("");
                cryIcon.setImageResource(R.drawable.live_red_envelope_grab_over_logo);
                cryIcon.setVisibility(View.VISIBLE);
            }
            grabContent.setText(!TextUtils.isEmpty(info.grabContent) ? info.grabContent : "");
            packetContent.setText(!TextUtils.isEmpty(info.packetContent) ? info.packetContent : "");
            if (info.rankList == null || info.rankList.size() == 0) {
                rankingListView.setVisibility(View.GONE);
                defaultIcon.setVisibility(View.VISIBLE);
            } else {
                rankingListView.setVisibility(View.VISIBLE);
                defaultIcon.setVisibility(View.GONE);
                for (int i=0; i<info.rankList.size(); i++) {
                    RedEnvelopeRankingPersonInfo p = info.rankList.get(i);
                    LinearLayout line = (LinearLayout)layoutInflater.inflate(R.layout.live_room_red_envelope_item_head, null);
                    LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    RoundedImageView headImage = (RoundedImageView)line.findViewById(R.id.item_head_image);
                    ImageView controlIcon = (ImageView)line.findViewById(R.id.user_control_icon);
                    ImageView redHostIcon = (ImageView)line.findViewById(R.id.star_reward);
                    TextView personNameView = (TextView)line.findViewById(R.id.person_name);
                    TextView levelView = (TextView)line.findViewById(R.id.receive_level);
                    TextView moneyValue = (TextView)line.findViewById(R.id.item_money_value);
                    TextView moneyType = (TextView)line.findViewById(R.id.item_money_type);
                    moneyType.setText("金果");
                    String headImageUrl = p.headUrl;
                    if (!TextUtils.isEmpty(headImageUrl)) {
                        LoadOptions options = new LoadOptions();
                        options.stubImage = R.drawable.common_common_head_bg;
                        options.imageOnFail = R.drawable.common_common_head_bg;
                        headImage.loadImage(headImageUrl, options, null);
                    }
                    if (p.isRedHost && redHostIcon != null) {
                        redHostIcon.setVisibility(View.VISIBLE);
                        controlIcon.setVisibility(View.GONE);
                    } else if (p.isStarIcon && controlIcon != null) {
                        redHostIcon.setVisibility(View.GONE);
                        controlIcon.setVisibility(View.VISIBLE);
                    } else {
                        redHostIcon.setVisibility(View.GONE);
                        controlIcon.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(p.userName)) {
                        personNameView.setText(p.userName);
                    }
                    if (p.starCount != 0) {
                        moneyValue.setText(String.valueOf(p.starCount));
                    }
                    if (levelView != null) {
                        if (p.consumeLevelModel.level != 0 && p.consumeLevelModel.subLevel != 0) {
                            ProfileIconUtils.getInstance().setConsumeLevel(p.consumeLevelModel, levelView);
                            levelView.setVisibility(View.VISIBLE);
                        } else {
                            levelView.setVisibility(View.GONE);
                        }
                    }
                    rankingListView.addView(line, lineParams);
                }
            }
        }

        // A 200 ms fade from opaque to transparent. Its end listener dismisses the popup, so the
        // window closes only after the content has faded.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissResultPopup();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        try {
            // WRAP_CONTENT for both width and height, so the popup takes the size of the
            // inflated layout.
            resultPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable with outside touches off, so the popup takes input focus and taps outside
            // it do not close it.
            resultPopup.setFocusable(true);
            resultPopup.setOutsideTouchable(false);
            // Clearing the field on any dismissal lets the next showResultPopup call create a new
            // window.
            resultPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    resultPopup = null;
                }
            });
            // Posted on the content view, so the fade runs 5000 ms after this point. If the user
            // has already closed the popup, the end listener finds a null field and does nothing.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animator.start();
                }
            }, 5000);
            // Centred with zero offsets. Any exception while building or showing the window is
            // printed and the method returns without a popup.
            resultPopup.showAtLocation(resultPopup.getContentView(), Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The envelope card is checked first. While that field is non-null, its state is returned even
     * if a result popup also exists.
     */
    public final boolean isShowing() {
        if (redEnvelopePopup != null) {
            return redEnvelopePopup.isShowing();
        }
        if (resultPopup != null) {
            return resultPopup.isShowing();
        }
        return false;
    }

    /**
     * Returns at once while a card is already open. Otherwise it inflates the card, wires the tap
     * (viewers only) and close handlers, and builds a fade animator. It then shows the popup and
     * only afterwards loads the GIF, which also sets the close-button timing. The action argument
     * is not read here; the card always passes 0 to the GIF loader and the tap always sends
     * request 0.
     */
    public final void showEnvelopePopup(final int action) {
        if (redEnvelopePopup != null) {
            return;
        }
        View envelopeCard = mInflater.inflate(R.layout.live_room_envelope_pkg_card, null);
        // Only non-hosts get a tap handler that logs, dismisses the card and sends the reward
        // request. A host's card ignores taps, and its request is sent by the GIF timer instead.
        if (!isHost) {
            envelopeCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Bl").setAction("Pa").submit();

                    if (redEnvelopePopup != null) {
                        redEnvelopePopup.dismiss();
                        redEnvelopePopup = null;
                    }
                    sendRequest(0);
                }
            });
        } else {
            envelopeCard.setOnClickListener(null);
        }
        animImageView = (AutoAttachRecyclingImageView)envelopeCard.findViewById(R.id.live_red_envelope_popup_gif_image);
        // The GIF view and close button start hidden. loadGifWithAnimation shows the GIF view once
        // the drawable is set, and shows the button 3000 ms later.
        animImageView.setVisibility(View.GONE);
        closeButton = (ImageView)envelopeCard.findViewById(R.id.live_red_envelope_popup_close_button);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button only logs and dismisses the card, so no request is sent when a
                // user closes it this way.
                OpLog.create("Bl").setAction("Pb").submit();

                if (redEnvelopePopup != null) {
                    redEnvelopePopup.dismiss();
                    redEnvelopePopup = null;
                }
            }
        });
        // This animator is handed to loadGifWithAnimation, which starts it after the GIF
        // completes. When it ends, the card popup is dismissed.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(envelopeCard, "alpha", 1.0f, 0.0f);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (redEnvelopePopup != null) {
                    redEnvelopePopup.dismiss();
                    redEnvelopePopup = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        try {
            redEnvelopePopup = new PopupWindow(envelopeCard, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            redEnvelopePopup.setFocusable(true);
            redEnvelopePopup.setOutsideTouchable(false);
            redEnvelopePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    redEnvelopePopup = null;
                }
            });

            // The popup is shown before the GIF is loaded, so a GIF decoding failure still leaves
            // an empty card on screen.
            redEnvelopePopup.showAtLocation(redEnvelopePopup.getContentView(), Gravity.CENTER, 0, 0);
            loadGifWithAnimation(animImageView, "red_envelope.gif", animator, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A click handler that carries an action value: it dismisses the card and then sends the
     * request for that action, the same sequence as the viewer tap handler.
     */
    private class GrabClickListener implements View.OnClickListener {
        private int action;

        GrabClickListener(int action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            if (redEnvelopePopup != null) {
                redEnvelopePopup.dismiss();
                redEnvelopePopup = null;
            }
            sendRequest(action);
        }
    }

    /**
     * Defaults are result 0, count 0, null texts and an empty, non-null rankList, which is what
     * showResultPopup receives when a response is not accepted.
     */
    private class RedEnvelopeResultInfo {
        public int result;
        public int starCount;
        public String grabContent;
        public String packetContent;
        public ArrayList<RedEnvelopeRankingPersonInfo> rankList = new ArrayList<>();
    }

    /**
     * consumeLevelModel starts as a fresh instance, so updateFrom always has a target
     * object.
     */
    private class RedEnvelopeRankingPersonInfo {
        public long userId;
        public String headUrl;
        public String userName;
        /**
         * Holds the "star" value for action 0 rows and the "guo" value for action 1 rows.
         */
        public int starCount;
        public boolean isStarIcon;
        public boolean isRedHost;
        public ConsumeLevelModel consumeLevelModel = new ConsumeLevelModel();
        private int rank;
    }
}
