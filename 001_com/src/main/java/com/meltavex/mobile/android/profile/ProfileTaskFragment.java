/*
 * Builds the "my tasks" screen with four task rows: daily sign-in, watching live video for ten
 * minutes, binding a phone and a first recharge. refreshTaskState shows a progress overlay,
 * redraws the watch-time title from a per-user preference, then sends three requests in one batch:
 * task status, sign-in info and the token product list. Each response callback writes fields
 * shared by the others. taskStatusResponse then sets up every row's button and click handler on
 * the UI thread, reading sign-in fields that signInfoResponse fills. Claiming a reward calls the
 * matching ServiceProvider endpoint, shows a gift dialog and broadcasts an entrance-count
 * decrement, while paying and some returning activities call refreshTaskState again.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.DateUtils;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.login.activitys.BindMobileActivity;
import com.meltavex.mobile.android.profile.dialog.FirstPayDialog;
import com.meltavex.mobile.android.profile.dialog.ProfileTaskFinishedDialog;
import com.meltavex.mobile.android.profile.dialog.SignTaskDialog;
import com.meltavex.mobile.android.profile.dialog.SignTaskGiftDialog;
import com.meltavex.mobile.android.profile.widget.ProfileTaskItemView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.AppUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Its fields persist across refreshes, so a dialog or array built on one pass is reused by the
 * click handlers of later passes.
 */
public class ProfileTaskFragment extends BaseFragment {
    /**
     * Ten minutes in milliseconds, 600000, compared against the watched time stored in
     * preferences. Being public, code outside this class can use the same threshold.
     */
    public static final int WATCH_LIVE_DURATION_MS = 10*60*1000;//满足领取条件的时长
    /**
     * Amount divided by a token unit price to get how many tokens the first recharge buys. It is
     * truncated toward zero in tokensProductResponse.
     */
    private static final double TOKEN_BASE_VALUE = 6.00;

    private static final int TASK_TYPE_BIND = 0;
    private static final int TASK_TYPE_SIGN = 1;

    private View rootView;

    private SignTaskDialog signTaskDialog;
    /**
     * Row for the daily sign-in. Its button opens signTaskDialog, whose result callback relabels
     * this row.
     */
    private ProfileTaskItemView signItem;//签到
    private ProfileTaskItemView watchTimeItem;
    private ProfileTaskItemView bindPhoneItem;
    private ProfileTaskItemView firstPayItem;

    /**
     * Overlay shown while task status is loading. It is hidden on both the success and the error
     * path of taskStatusResponse.
     */
    private View progressLayout;

    /**
     * Rebuilt on each click of the first-pay row. startPayment reads its payment-method choice
     * again when the order comes back, so it must still be set at that point.
     */
    private FirstPayDialog firstPayDialog;
    /**
     * Product id and token count for the recharge order. Both stay at their default 0 until
     * tokensProductResponse finds a one-token product.
     */
    private int tokensProductId;
    private int tokensProductCount;
    /**
     * Payment method sent with the recharge order: 1 for the default method, 2 for WeChat. It is
     * set in the first-pay confirm handler just before startPayment runs.
     */
    private int payType;
    /**
     * One flag per day of a seven-day sign-in cycle, where 1 means signed. It is filled from the
     * server's sequence count and advanced locally after a successful sign-in.
     */
    private int signStatus[];
    private int isSigned;
    private int signDay;
    /**
     * signDay and signClaimed are written by signInfoResponse and read by the sign row and dialog
     * set up in taskStatusResponse.
     */
    private int signClaimed; //是否已领取签到奖励，0 未领取，1 已领取

    private final int firstPayTaskState = 1;
    private final int claimedTaskState = 2;
    private TextView rightTitleView;
    private List<String> iconUrls;
    /**
     * Picks the recharge product from the token product list. Only entries whose tokensCount is
     * exactly 1 are used. If several match, the last one wins because each match overwrites the
     * fields.
     */
    private INetResponseWrapper tokensProductResponse = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            // A missing or empty list leaves tokensProductId and tokensProductCount unchanged.
            JsonArray tokenProductInfoList = jsonObject.getJsonArray("tokensProductInfoList");
            if (tokenProductInfoList != null && tokenProductInfoList.size() > 0) {
                int size = tokenProductInfoList.size();
                for (int i = 0; i < size; i++) {
                    JsonObject product = (JsonObject) tokenProductInfoList.get(i);
                    int tokensCount = (int) product.getNum("tokensCount");
                    if (tokensCount == 1) {
                        tokensProductId = (int) product.getNum("id");
                        // The unit price arrives as a string. A value that does not parse throws
                        // NumberFormatException inside this callback.
                        double unitPrice = Double.parseDouble(product.getString("unitPrice"));
                        // Integer cast truncates toward zero. For example, 6.00 / 1.00 gives 6,
                        // and 6.00 / 0.8 = 7.5 gives 7.
                        tokensProductCount = (int) (TOKEN_BASE_VALUE / unitPrice);   //向下取整
                    }
                }
            }
        }
    };

    /**
     * Main status callback. It parses the per-task flags on the network thread, then configures
     * all four rows on the UI thread, because views may only be touched there.
     */
    private INetResponse taskStatusResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
            // The cast assumes the response value is a JSON object.
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                // Values seen in the branches below: 0 means not bound, 1 means bound but not yet
                // claimed, and anything else hides the row.
                final int isBindMobile = (int) jsonObject.getNum("isBindMobile");//0 未绑定，1 绑定未领取
                // isSigned is stored but not read again in this class; the sign row's label
                // depends on signClaimed instead.
                isSigned = (int) jsonObject.getNum("isSign");
                final int livevideo = (int) jsonObject.getNum("livevideo");
                jsonObject.getNum("shortvideo");//短视频
                final int firstRecharge = (int) jsonObject.getNum("firstRecharge");
                // Number of consecutive sign-in days. It marks that many leading entries of
                // signStatus and is also passed to SignTaskDialog and SignTaskGiftDialog.
                final int sequence = (int) jsonObject.getNum("sequence"); //连续签到了多少天
                // Flags are only ever set to 1 here, never cleared, so a repeat refresh keeps
                // earlier marks. For example, sequence 3 gives [1,1,1,0,0,0,0].
                for (int i = 0; i < sequence; i++) {
                    signStatus[i] = 1;
                }
                // Days listed in doubleList are handed to the sign dialog through markVipDays.
                JsonArray doubleList = jsonObject.getJsonArray("doubleList");
                final List<Integer> doubleDays = new ArrayList<>();
                if (doubleList != null && doubleList.size() > 0) {
                    for (int i = 0; i < doubleList.size(); i++) {
                        // Each element is turned to text and parsed as an int. A non-numeric
                        // element throws NumberFormatException.
                        int day = Integer.parseInt(doubleList.get(i).toString());
                        doubleDays.add(day);
                    }
                }
                // isBindMobile, sequence, doubleDays and the other locals are final so the UI
                // runnable and the click listeners inside it can capture them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unbound phone: the row invites the user to bind through
                        // BindMobileActivity, and the visit is logged first.
                        if (isBindMobile == 0) {
                            OpLog.of("Ze").page("Fb").action("Aa").submit();
                            bindPhoneItem.setVisibility(View.VISIBLE);
                            bindPhoneItem.setBtnState(0)
                                    .setBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            BindMobileActivity.Companion.start(getActivity(), new Bundle());
                                        }
                                    })
                                    .setBtnText("去完成");
                        } else if (isBindMobile == 1) {
                            // Bound but unclaimed: state 1 with a claim button that calls
                            // receiveBindMobileReward.
                            bindPhoneItem.setVisibility(View.VISIBLE);
                            bindPhoneItem.setBtnState(1)
                                    .setBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The trailing false is the same flag passed to each
                                            // reward and sign-in call in this class.
                                            ServiceProvider.receiveBindMobileReward(new INetResponse() {
                                                @Override
                                                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                                    JsonObject obj = (JsonObject) jsonValue;
                                                    if (Methods.noError(iNetRequest, obj)) {
                                                        boolean result = obj.getBool("result");
                                                        String giftName = obj.getString("giftName");
                                                        long giftCount = obj.getNum("giftCount");
                                                        String giftUrl = obj.getString("giftUrl");
                                                        // The gift dialog and row removal happen only when
                                                        // the server reports result true. A false result or
                                                        // an error gives no feedback.
                                                        if (result) {
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Broadcasts before hiding the row, so anything
                                                                    // listening for the task entrance count can lower it
                                                                    // by one claim.
                                                                    sendEntranceMinusCount();
                                                                    bindPhoneItem.setVisibility(View.GONE);
                                                                    new ProfileTaskFinishedDialog(getActivity())
                                                                            .setMsg("恭喜你，获得<font color='#ffa500'>" + giftName + "</font>X" + giftCount)
                                                                            .setLogoUrl(giftUrl)
                                                                            .show();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }, false);
                                        }
                                    }).setBtnText("领取");
                        } else {
                            // Any value other than 0 or 1 hides the bind row.
                            bindPhoneItem.setVisibility(View.GONE);
                        }

                        // This listener is replaced on every refresh. The dialog it opens is
                        // created once and then reused, so later refreshes do not pass their new
                        // sequence or signStatus to an existing dialog.
                        signItem.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a bound phone, sign-in is refused locally and no request
                                // is sent.
                                if (isBindMobile == 0) {
                                    T.show("您尚未绑定手机，绑定后即可领取奖励~");
                                    return;
                                }
                                // Debounces double taps so two dialogs or requests are not
                                // started.
                                if (TokenMoneyUtil.isFastClick()) {
                                    return;
                                }
                                if (signTaskDialog != null) {
                                    signTaskDialog.show();
                                } else {
                                    // The first icon, or empty text when iconUrls is null or
                                    // empty, is passed to the constructor. The full list is
                                    // applied later by the delayed runnable.
                                    String iconUrl = "";
                                    if (!ListUtils.isEmpty(iconUrls)) {
                                        iconUrl = iconUrls.get(0);
                                    }

                                    signTaskDialog = new SignTaskDialog(getActivity(), iconUrl, sequence);
                                    // The Handler is created on the UI thread running this click
                                    // handler. Its runnable therefore executes after show() below
                                    // has returned, so the icons and vip days are applied to a
                                    // dialog that is already shown.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            signTaskDialog.setIconUrls(iconUrls);
                                            signTaskDialog.markVipDays(doubleDays);
                                        }
                                    }, 100);

                                    // The reward button is enabled only while signClaimed is 0.
                                    // This is decided once, when the dialog is first built.
                                    if (signClaimed == 0) {
                                        signTaskDialog.setRewardEnabled(true);
                                    } else {
                                        signTaskDialog.setRewardEnabled(false);
                                    }

                                    signTaskDialog.setSignDay(signDay)
                                            .setDayStatuses(signStatus)
                                            .setButtonListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Sign-in request. Its result code decides the
                                                    // toast, the dialog state and the row label.
                                                    ServiceProvider.signIn(new INetResponse() {
                                                        @Override
                                                        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                                            // signClaimed becomes 1 on any response, error
                                                            // included, before the error check.
                                                            signClaimed = 1;
                                                            final JsonObject object = (JsonObject) jsonValue;
                                                            if (Methods.noError(iNetRequest, object)) {
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Result codes handled: -1 means a repeat claim, 1
                                                                        // means already claimed today, 2 means success, 3
                                                                        // means no bound phone. Any other value shows a
                                                                        // server-busy toast.
                                                                        int result = (int) object.getNum("result");
                                                                        if (result == -1) {
                                                                            //重复领取
                                                                            T.show("一天只能领取一次~别太贪心哦~");
                                                                        } else if (result == 1) {
                                                                            //当天已领取过
                                                                            T.show("今天已领取过");
                                                                            // Already claimed: the dialog's button is disabled
                                                                            // and the row switches to state 3, 已签到.
                                                                            signTaskDialog.setRewardEnabled(false);
                                                                            signItem.setBtnText("已签到")
                                                                                    .setBtnState(3);
                                                                        } else if (result == 2) {
                                                                            //领取成功
                                                                            for (int i = 0; i < signStatus.length; i++) {
                                                                                // Marks the first unsigned day as signed. For
                                                                                // example, [1,1,1,0,0,0,0] becomes [1,1,1,1,0,0,0].
                                                                                // If every day is already 1, nothing changes.
                                                                                if (signStatus[i] == 0) {
                                                                                    signStatus[i] = 1;
                                                                                    break;
                                                                                }
                                                                            }
                                                                            // Success path: broadcast the count decrement, show
                                                                            // the gift dialog for day sequence + 1, then advance
                                                                            // signDay and redraw the dialog.
                                                                            sendEntranceMinusCount();
                                                                            // sequence is the value captured at status time. For
                                                                            // example, a sequence of 3 shows day 4.
                                                                            new SignTaskGiftDialog(getActivity())
                                                                                    .setSignDay(sequence + 1)
                                                                                    .show();
                                                                            // Pre-increment, so the dialog receives the new day
                                                                            // number and the field keeps it for later
                                                                            // reopenings.
                                                                            signTaskDialog.setSignDay(++signDay)
                                                                                    .setRewardEnabled(false)
                                                                                    .refreshAllDays();
                                                                            signItem.setBtnText("已签到")
                                                                                    .setBtnState(3);
                                                                        } else if (result == 3) {
                                                                            // Code 3 disables the reward and shows the row as
                                                                            // signed, even though the toast says the phone is
                                                                            // unbound.
                                                                            T.show("您尚未绑定手机，绑定后即可领取奖励~");
                                                                            signTaskDialog.setRewardEnabled(false);
                                                                            signItem.setBtnText("已签到")
                                                                                    .setBtnState(3);
                                                                        } else {
                                                                            T.show("服务器忙，请重试");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }, false);
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                        // Initial label depends on signClaimed, as filled by signInfoResponse in
                        // the same batch. Before that response arrives, the field holds its
                        // previous value, or 0 on the first pass.
                        if (signClaimed == 0) {
                            signItem.setBtnText("领取").setBtnState(1);
                        } else {
                            signItem.setBtnText("已签到").setBtnState(3);
                        }

                        // livevideo 0 means the watch-time reward is not yet taken. Any other
                        // value shows the row as claimed with a full 10:00 title.
                        if (livevideo == 0) {
                            // Stored as "<today's date>_<watched milliseconds>", keyed by the user
                            // id so each user has a separate record.
                            String watchTimeChecked = SharedPrefHelper.getString(Variables.user_id + "profile_task_watch_live_time");
                            // No record at all: the button opens the desktop tab to go watch.
                            if (TextUtils.isEmpty(watchTimeChecked)) {
                                //去完成
                                watchTimeItem.setBtnState(0)
                                        .setBtnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                openDesktopTab();
                                            }
                                        })
                                        .setBtnText("去完成");
                            } else {
                                // Index 0 is the recorded date and index 1 is the milliseconds. A
                                // value without "_" would make watchTime[1] out of bounds.
                                String[] watchTime = watchTimeChecked.split("_");
                                String record_date = watchTime[0];
                                String date = DateUtils.getTodayDate();
                                // A record from another day does not count, so the row goes back
                                // to 去完成.
                                if (date.equals(record_date)) {
                                    //同一天
                                    long time = Long.parseLong(watchTime[1]);
                                    // Claimable only once today's watched time reaches 600000 ms.
                                    // For example, 599999 still shows 去完成.
                                    if (time >= WATCH_LIVE_DURATION_MS) {
                                        //满足领取条件,领取
                                        watchTimeItem.setBtnState(1)
                                                .setBtnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // On success, the row switches to state 2 and is
                                                        // disabled so the reward cannot be claimed twice.
                                                        ServiceProvider.receiveWatchLiveReward(new INetResponse() {
                                                            @Override
                                                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                                                JsonObject obj = (JsonObject) jsonValue;
                                                                if (Methods.noError(iNetRequest, obj)) {
                                                                    boolean result = obj.getBool("result");
                                                                    String giftName = obj.getString("giftName");
                                                                    long giftCount = obj.getNum("giftCount");
                                                                    String giftUrl = obj.getString("giftUrl");
                                                                    // As with the bind reward, a false result gives no
                                                                    // visible feedback.
                                                                    if (result) {
                                                                        // Sent from the network callback thread, before the
                                                                        // UI update is posted.
                                                                        sendEntranceMinusCount();
                                                                        runOnUiThread(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // setEnabled(false) is used only on this row; the
                                                                                // bind and first-pay rows are hidden instead.
                                                                                watchTimeItem.setBtnState(2)
                                                                                        .setBtnText("已领取")
                                                                                        .setEnabled(false);
                                                                                new ProfileTaskFinishedDialog(getActivity())
                                                                                        .setMsg("恭喜你，获得<font color='#ffa500'>" + giftName + "</font>X" + giftCount)
                                                                                        .setLogoUrl(giftUrl)
                                                                                        .show();
                                                                            }
                                                                        });
                                                                    }
                                                                }
                                                            }
                                                        }, false);
                                                    }
                                                })
                                                .setBtnText("领取");
                                    } else {
                                        //去完成
                                        watchTimeItem.setBtnState(0)
                                                .setBtnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        openDesktopTab();
                                                    }
                                                })
                                                .setBtnText("去完成");
                                    }
                                } else {
                                    //去完成
                                    watchTimeItem.setBtnState(0)
                                            .setBtnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    openDesktopTab();
                                                }
                                            })
                                            .setBtnText("去完成");
                                }
                            }
                        } else {
                            // Server says the reward was already taken, so the title is forced to
                            // full time whatever the local record says.
                            watchTimeItem.setBtnState(2)
                                    .setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>10:00</font>/10:00)"))
                                    .setBtnText("已领取");
                        }

                        // firstRecharge 0 means no recharge yet: the button opens FirstPayDialog.
                        // 1 means recharged but unclaimed. Anything else hides the row.
                        if (firstRecharge == 0) {
                            //去完成
                            firstPayItem.setBtnState(0)
                                    .setBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Logs the click before the dialog opens. startPayment
                                            // logs a separate action when payment begins.
                                            OpLog.of("Ze")
                                                    .page("Fb")
                                                    .action("Ca")
                                                    .submit();
                                            //首充
                                            firstPayDialog = new FirstPayDialog(getActivity());
                                            // The confirm listener picks the payment type from the
                                            // dialog, then starts payment. startPayment reads the
                                            // same checkbox again to pick the descriptor.
                                            firstPayDialog
                                                    .setConfirmListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Debounces the confirm button so one tap does not
                                                            // create two orders.
                                                            if (TokenMoneyUtil.isFastClick()) {
                                                                return;
                                                            }
                                                            // WeChat needs its client installed. Without it, a
                                                            // toast is shown and no order is created.
                                                            if (firstPayDialog.isWeiPayChecked()) {
                                                                //微信支付
                                                                payType = 2;
                                                                if (TokenMoneyUtil.isWeChatInstalled(getActivity())) {
                                                                    startPayment();
                                                                } else {
                                                                    Methods.showToast("暂未安装微信客户端，请先安装微信", true);
                                                                }
                                                            } else {
                                                                //默认支付方式
                                                                payType = 1;
                                                                // Default method: payType 1, with no install check.
                                                                startPayment();
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        }
                                    })
                                    .setBtnText("去完成");
                        } else if (firstRecharge == 1) {
                            //去领取
                            firstPayItem.setBtnState(1)
                                    .setBtnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Claim path for the recharge reward. On success, the
                                            // row is hidden and a gift dialog is shown.
                                            ServiceProvider.receiveFirstRechargeReward(new INetResponse() {
                                                @Override
                                                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                                    JsonObject obj = (JsonObject) jsonValue;
                                                    if (Methods.noError(iNetRequest, obj)) {
                                                        boolean result = obj.getBool("result");
                                                        String giftName = obj.getString("giftName");
                                                        long giftCount = obj.getNum("giftCount");
                                                        String giftUrl = obj.getString("giftUrl");
                                                        if (result) {
                                                            sendEntranceMinusCount();
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Hiding the row means this reward cannot be claimed
                                                                    // again until a refresh shows it.
                                                                    firstPayItem.setVisibility(View.GONE);
                                                                    new ProfileTaskFinishedDialog(getActivity())
                                                                            .setMsg("恭喜你，获得<font color='#ffa500'>" + giftName + "</font>X" + giftCount)
                                                                            .setLogoUrl(giftUrl)
                                                                            .show();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }
                                            }, false);
                                        }
                                    })
                                    .setBtnText("领取");
                        } else {
                            // Any value other than 0 or 1 hides the first-pay row.
                            firstPayItem.setVisibility(View.GONE);
                        }

                        // The progress overlay, shown at the start of refreshTaskState, is hidden
                        // once the status request returns.
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                // On an error, only the overlay is removed, and every row keeps whatever state it
                // had before.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }

        }
    };
    /**
     * Fills signDay, signClaimed and iconUrls for the sign row and dialog. It changes no views
     * itself.
     */
    private INetResponse signInfoResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
            // The cast assumes a JSON object. On an error, none of the fields are changed.
            final JsonObject object = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, object)) {
                signDay = (int) object.getNum("signDay");
                // The server's result field is stored as the claimed flag, where 0 means unclaimed
                // and 1 means claimed.
                signClaimed = (int) object.getNum("result");
                // A fresh list on each success. An absent iconList leaves it empty rather than
                // null, so the sign-row click gets an empty icon.
                iconUrls = new ArrayList<>();
                JsonArray jsonArray = object.getJsonArray("iconList");
                if (jsonArray != null && jsonArray.size() > 0) {

                    for (int i = 0; i < jsonArray.size(); i++) {
                        iconUrls.add(jsonArray.get(i).toString());
                    }
                }
                if (signDay % 7 == 0) {
                    if (signClaimed == 0) {
                    }
                }
            }
        }
    };

    /**
     * Creates a recharge order and hands it to PayService with the descriptor matching the
     * dialog's choice. Either way, the dialog is closed and task status is reloaded when payment
     * ends.
     */
    private void startPayment() {
        logTaskClick();

        // Order parameters come from fields: tokensProductId and tokensProductCount from
        // tokensProductResponse, and payType from the confirm handler.
        ServiceProvider.createRechargeOrder(false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject newOrderObj = (JsonObject) jsonValue;
                if (Methods.noError(iNetRequest, newOrderObj)) {
                    // Order id and description for PayService are taken from the extra and ticket
                    // fields of rechargeOrderInfo.
                    JsonObject orderObj = newOrderObj.getJsonObject("rechargeOrderInfo");
                    long productId = orderObj.getNum("rrPayProductId");
                    int payCount = (int) orderObj.getNum("productCount");
                    String orderId = orderObj.getString("extra");
                    String desc = orderObj.getString("ticket");

                    // Checked again here rather than using payType, so both depend on
                    // firstPayDialog still being the dialog that was confirmed.
                    if (firstPayDialog.isWeiPayChecked()) {
                        //微信支付
                        PayService.pay(getActivity(), String.valueOf(productId), payCount, orderId, new IPayListener() {
                            @Override
                            public void onPayResult(boolean success, String msg, int errorCode) {
                                // Payment results may arrive off the UI thread, so dismissing and
                                // refreshing are posted. They run whether payment succeeded or
                                // not, so the row reflects the server's state afterwards.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        firstPayDialog.dismiss();
                                        refreshTaskState();
                                    }
                                });
                                // WeChat failures show no toast; only success is logged.
                                if (success) {
                                    OpLog.of("Ze").page("Fb").action("Cc").submit();
                                }
                            }
                        }, PayService.getPayDescriptors().get(1), desc, 1);
                    } else {
                        //默认支付方式
                        PayService.pay(getActivity(), String.valueOf(productId), payCount, orderId, new IPayListener() {
                            // Default-method result. Failure messages are toasted, except those
                            // containing resultStatus={6001}.
                            @Override
                            public void onPayResult(boolean success, String msg, int errorCode) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        firstPayDialog.dismiss();
                                        refreshTaskState();
                                    }
                                });
                                // A null failure message is skipped, as is any message containing
                                // that status string.
                                if (!success) {
                                    if (msg != null && !msg.contains("resultStatus={6001}")) {
                                        Methods.showToast(msg, false);
                                    }
                                } else {
                                    OpLog.of("Ze").page("Fb").action("Cc").submit();
                                }
                            }
                        }, PayService.getPayDescriptors().get(0), desc, 1);
                    }
                } else if (Methods.isNetworkError(newOrderObj)) {
                    // A network failure while creating the order gets the shared network toast.
                    // Other server errors are silent.
                    Methods.showToastByNetworkError();
                }
            }
        }, tokensProductId, tokensProductCount, payType, "");
    }

    /**
     * Logged as soon as payment starts, before the order request is sent.
     */
    private void logTaskClick() {
        OpLog.of("Ze")
                .page("Fb")
                .action("Cb")
                .submit();
    }

    /**
     * Opens the desktop activity with extra_show_tab_type 1. Every 去完成 button of the watch-time
     * row uses this.
     */
    private void openDesktopTab() {
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);
        intent.putExtra("extra_show_tab_type", 1);
        startActivity(intent);
    }

    /**
     * Full reload. It first redraws the watch-time title from local data, then fetches all server
     * state in one batch. Each callback writes its own fields, and taskStatusResponse rebuilds the
     * rows.
     */
    private void refreshTaskState() {
        // Shown before the requests go out. Only taskStatusResponse hides it again.
        progressLayout.setVisibility(View.VISIBLE);

        // Same per-user "<date>_<milliseconds>" record that taskStatusResponse reads for the
        // button.
        String watchTime = SharedPrefHelper.getString(Variables.user_id + "profile_task_watch_live_time");
        // No record shows 00:00.
        if (TextUtils.isEmpty(watchTime)) {
            watchTimeItem.setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>00:00</font>/10:00)"));
        } else {
            // A value without "_" would fail on index 1 below.
            String[] watchTimeChecked = watchTime.split("_");
            String record_date = watchTimeChecked[0];
            String date = DateUtils.getTodayDate();
            // Progress recorded on another day is reset to 00:00 in the title.
            if (date.equals(record_date)) {
                //同一天
                long time = Long.parseLong(watchTimeChecked[1]);
                // At or past 600000 ms the title is capped at 10:00 rather than showing the real
                // time.
                if (time >= WATCH_LIVE_DURATION_MS) {
                    //满足领取条件,领取
                    watchTimeItem.setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>10:00</font>/10:00)"));
                } else {
                    // Splits milliseconds into minutes and seconds. For example, 125000 ms gives
                    // 125 s, then min 2 and second 5.
                    long seconds = time / 1000;
                    long min = seconds / 60;
                    long second = seconds % 60;
                    // Seconds under 10 get a leading zero, so 125000 ms shows 02:05. Minutes
                    // always get a leading "0", which fits because this branch only runs below 10
                    // minutes.
                    if (second < 10) {
                        watchTimeItem.setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>" + "0" + min + ":0" + second + "</font>/10:00)"));
                    } else {
                        watchTimeItem.setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>" + "0" + min + ":" + second + "</font>/10:00)"));
                    }
                }

            } else {
                //去完成
                watchTimeItem.setTitle(Html.fromHtml("观看10分钟直播 (<font color='#ff2f60'>00:00</font>/10:00)"));
            }
        }

        // All three requests are issued together; nothing in this class fixes the order in which
        // their callbacks run.
        ServiceProvider.batchRun(new INetRequest[]{
                ServiceProvider.getTaskStatus(taskStatusResponse, true),
                ServiceProvider.getSignInfo(signInfoResponse, true),
                ServiceProvider.getTokensProductList(true, tokensProductResponse, 1)
        });
    }

    /**
     * Looks up the progress overlay and the four task rows in rootView. It must run after rootView
     * is inflated and before refreshTaskState touches these views.
     */
    private void bindViews() {
        progressLayout = rootView.findViewById(R.id.profile_task_layout_progress);
        signItem = (ProfileTaskItemView) rootView.findViewById(R.id.profile_task_sign);
        watchTimeItem = (ProfileTaskItemView) rootView.findViewById(R.id.profile_task_watch_time);
        bindPhoneItem = (ProfileTaskItemView) rootView.findViewById(R.id.profile_task_bind_phone);
        firstPayItem = (ProfileTaskItemView) rootView.findViewById(R.id.profile_task_first_pay);
    }

    /**
     * Title-bar text, 我的任务 (my tasks).
     */
    @Override
    public String onSetTitleString() {
        return "我的任务";
    }

    /**
     * Opens a fixed static task page in the common web view. The view argument is not used.
     */
    private void openTaskWebPage(View view) {
        CommonWebViewActivity.Companion.start(getActivity(), "http://huodong.example/common/staticfile/task.html");
    }

    /**
     * Builds the title bar's right-side button: an info icon with empty text, 7 dp from the right
     * edge, which opens the task web page.
     */
    @Override
    public View getRightView(Context context, ViewGroup container) {
        rightTitleView = TitleBarUtils.createRightTextView(context, "");
        Drawable drawable = getResources().getDrawable(R.drawable.task_info);
        // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
        // minimum size here; without bounds, the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightTitleView.setCompoundDrawables(drawable, null, null, null);
        ((LinearLayout.LayoutParams)rightTitleView.getLayoutParams()).rightMargin = ObvaDexDimensionUtilsKt.dp2px(7);
        // The layout params are cast to LinearLayout.LayoutParams, so the title bar must place
        // this view in a LinearLayout.
        rightTitleView.setOnClickListener(view -> {
            //open h5 task.
            openTaskWebPage(view);
        });
        return rightTitleView ;
    }

    /**
     * Each successful reward claim sends this broadcast once. Its receivers are registered outside
     * this class.
     */
    private void sendEntranceMinusCount() {
        // The action string must match what receivers register for; changing it silently stops the
        // decrement.
        Intent intent = new Intent("com.meltavex.mobile.android.action_task_entrance_minus_count");
        getActivity().sendBroadcast(intent);
    }


    /**
     * Request codes 0 and 1 trigger a full reload. Other codes and all result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 || requestCode ==1) {
            refreshTaskState();
        }
    }

    /**
     * Sets up state in order: inflate the layout, set the default payType and a seven-day
     * signStatus, bind the views, then load. Reordering would let refreshTaskState touch null
     * views.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not passed in; AppUtils inflates the layout on its own.
        rootView = AppUtils.inflateView(R.layout.profile_task_layout);
        payType = 1;
        // Seven entries, one per day of the sign-in cycle. Each new view creation resets them all
        // to unsigned.
        signStatus = new int[]{0, 0, 0, 0, 0, 0, 0};
        bindViews();
        // Loads immediately, so the rows show their server state as soon as the requests return.
        refreshTaskState();
        return rootView;
    }

}
