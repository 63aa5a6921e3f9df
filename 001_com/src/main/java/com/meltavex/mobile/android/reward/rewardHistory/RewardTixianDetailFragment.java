/*
 * Shows the detail page for one reward-history entry, using the record and an int category passed
 * in the fragment arguments. onCreate reads both, createView inflates the layout, initViews binds
 * the views, and bindData fills them for the category. For category 0 with record type 1, 2 or 5,
 * bindData hands off to a loader that fetches the detail from the server and fills the same views
 * on the UI thread, falling back to the local record when the request reports an error. Tapping
 * the user name opens a profile only for category 2, using the peer id that bindData chose.
 */
package com.meltavex.mobile.android.reward.rewardHistory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The TextView and LinearLayout fields are bound by initViews, so they are null until createView
 * has run; bindData and the network callbacks rely on that order.
 */
public class RewardTixianDetailFragment extends BaseFragment {
    private TextView title;
    private TextView count;
    private TextView tradeType;
    private TextView status;
    private TextView time;
    private TextView userType;
    private TextView username;
    private TextView orderNo;
    private LinearLayout contentLayout;
    private TextView content;
    /**
     * Read from the "data" argument; every branch of bindData and both branches of every loader
     * callback dereference it.
     */
    private RewardHistoryData rewardData;
    /**
     * Set only in the type 2 branch of bindData and read at click time by the user name listener;
     * in other types it stays 0, but the listener never uses it there.
     */
    private long peerUid;
    /**
     * Shown only in types 2 and 4; it stays at its layout default in every other type.
     */
    private LinearLayout payModeLayout;
    private TextView payModeText;
    /**
     * Hidden in types 0, 1 and 4, where no counterparty is shown.
     */
    private LinearLayout userLayout;

    /*
    0:收益 1:人气收益 2:打赏 3:提现 4:抽奖消费
     */
    private int type;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (this.args != null) {
            // A missing "type" key gives -1, which matches no branch in bindData, so the inflated
            // views keep their layout text.
            type = args.getInt("type", -1);
            rewardData = (RewardHistoryData) args.getSerializable("data");
        }
    }

    /**
     * Built once with the default locale and time zone and used only inside Runnables posted by
     * runOnUiThread, so all three loaders share it on the same thread.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before bindData, because bindData writes to the view fields it
        // assigns.
        View v = inflater.inflate(R.layout.reward_tixian_detail, container);
        initViews(v);
        bindData();
        return v;
    }

    private void bindData() {
        // A tip record: the direction depends on whether the current user sent it or received it.
        if (type == 2) {
            payModeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rewardData.payMode)) {
                payModeText.setText(rewardData.payMode);
            }
            title.setText("交易金额");
            count.setText("¥ " + rewardData.amount);
            orderNo.setText("" + rewardData.orderNo);
            // If fromUserId equals Variables.user_id, the current user sent the tip, so the
            // recipient becomes the peer; otherwise the sender does. For example, with user_id 10,
            // from 10 and to 42, peerUid is 42 and toUserName is shown.
            if (rewardData.fromUserId == Variables.user_id) {
                tradeType.setText("打赏");
                userType.setText("被打赏人");
                peerUid = rewardData.toUserId;
                username.setText(rewardData.toUserName + "");
            } else {
                peerUid = rewardData.fromUserId;
                tradeType.setText("收到打赏");
                userType.setText("打  赏  人");
                username.setText(rewardData.fromUserName + "");
            }
            // The bold, colored name marks this row as tappable, since only this type has a
            // working click.
            username.getPaint().setFakeBoldText(true);
            username.setTextColor(getResources().getColor(com.obvadex.renren.android.lib.base.R.color.reward_detail_name));
            status.setText(rewardData.rewardStatusText + "");
            time.setText(rewardData.fullDate + "");
            // The message row stays at its layout default unless the record carries non-empty
            // content.
            if (!TextUtils.isEmpty(rewardData.content)) {
                contentLayout.setVisibility(View.VISIBLE);
                content.setText(rewardData.content);
            }
        } else if (type == 3) {
            // A withdrawal shows the payout account as "name(account)" and uses withdrawCount and
            // statusText, not count.
            userType.setText("提现账户");
            username.setText(rewardData.alipayName + "(" + rewardData.alipayAccount + ")");
            orderNo.setText("" + rewardData.orderNo);
            title.setText("提现金额");
            count.setText("¥ " + rewardData.withdrawCount);
            tradeType.setText("提现");
            status.setText(rewardData.statusText + "");
            time.setText(rewardData.fullDate + "");
        } else if (type == 1) {
            // Popularity earnings show no counterparty and a fixed status, with the amount taken
            // from count.
            userLayout.setVisibility(View.GONE);
            tradeType.setText("人气收益");
            orderNo.setText(rewardData.orderNo + "");
            title.setText("交易金额");
            count.setText("¥ " + rewardData.count);
            status.setText("已存入余额");
            time.setText(rewardData.dateText + "");
        } else if (type == 0) {
            userLayout.setVisibility(View.GONE);
            // Record types 1, 2 and 5 fill nothing here; their loader fills every field once the
            // response arrives, so the page stays at its layout defaults until then.
            if (rewardData.type == 1) {
                loadRecallDetail();
            } else if (rewardData.type == 2) {
                loadHongBaoDetail();
            }else if (rewardData.type == 5) {
                loadTokensStarDetail();
            } else {
                // Other earnings use the record's own typeText as the label and fall back to a
                // fixed label when it is empty; loaders repeat this same choice.
                if (!TextUtils.isEmpty(rewardData.typeText)) {
                    tradeType.setText(rewardData.typeText);
                } else {
                    tradeType.setText("活动奖励");
                }
                orderNo.setText(rewardData.orderNo);
                title.setText("交易金额");
                count.setText("¥ " + rewardData.count);
                status.setText("已存入余额");
                time.setText(rewardData.dateText + "");
            }
        } else if (type == 4) {
            // A lottery spend shows the pay mode like a tip does, but hides the counterparty and
            // shows statusText unchanged.
            payModeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(rewardData.payMode)) {
                payModeText.setText(rewardData.payMode);
            }
            userLayout.setVisibility(View.GONE);
            tradeType.setText("抽奖消费");
            orderNo.setText("" + rewardData.orderNo);
            title.setText("交易金额");
            count.setText("¥ " + rewardData.count);
            status.setText(rewardData.statusText);
            time.setText(rewardData.dateText + "");
        }
    }

    /*
    查询撤回奖励
     */
    private void loadRecallDetail() {
        // Requests the recall-reward detail by rewardData.identifier for the current user; the
        // callback may arrive on another thread, so every view update is posted to the UI thread.
        ServiceProvider.getRecallRewardDetail(false, new INetResponse() {

            @Override
            public void onResponse(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {

                // The cast assumes the response is a JsonObject or null; a null result is dealt
                // with after the error check.
                final JsonObject result = (JsonObject) jsonValue;

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // When Methods.noError accepts the request and result, server values are
                        // shown; otherwise the page falls back to the locally held record.
                        if (Methods.noError(iNetRequest, result)) {
                            if (result == null) {
                                return;
                            }
                            JsonObject recallRewardDetail = result.getJsonObject("recallRewardDetail");
                            // If the detail object is absent, the method returns without writing
                            // anything, so the views keep their layout text rather than falling
                            // back to local data.
                            if (recallRewardDetail == null) return;
                            String reward_count = recallRewardDetail.getString("rewardCount");
                            String order = recallRewardDetail.getString("orderNo");
                            long fromUserId = recallRewardDetail.getNum("fromUserId");
                            long toUserId = recallRewardDetail.getNum("toUserId");
                            // createTime is used as epoch milliseconds and formatted as yyyy-MM-dd
                            // HH:mm:ss in the device time zone.
                            long create_time = recallRewardDetail.getNum("createTime");
                            Date d = new Date(create_time);
                            String sd = dateFormat.format(d);

                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(order + "");
                            title.setText("交易金额");
                            count.setText("¥ " + reward_count);
                            status.setText("已存入余额");
                            time.setText(sd + "");
                        } else {
                            // The error fallback takes the amount from rewardData.amount, while
                            // the local type 0 path in bindData uses rewardData.count.
                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(rewardData.orderNo + "");
                            title.setText("交易金额");
                            count.setText("¥ " + rewardData.amount);
                            status.setText("已存入余额");
                            time.setText(rewardData.dateText + "");
                        }
                    }

                });
            }

        }, rewardData.identifier, Variables.user_id);
    }

    /*
    查询红包奖励
     */
    private void loadHongBaoDetail() {
        // Same flow as loadRecallDetail, but it calls the red-packet endpoint and reads the detail
        // under "hongBaoRewardDetail".
        ServiceProvider.getHongBaoRewardDetail(false, new INetResponse() {

            @Override
            public void onResponse(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                final JsonObject result = (JsonObject) jsonValue;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (Methods.noError(iNetRequest, result)) {
                            if (result == null) {
                                return;
                            }
                            JsonObject hongBaoRewardDetail = result.getJsonObject("hongBaoRewardDetail");
                            if (hongBaoRewardDetail == null) return;
                            // This endpoint's keys differ from the recall one: "reward_count",
                            // "order" and "create_time", instead of "rewardCount", "orderNo" and
                            // "createTime".
                            String reward_count = hongBaoRewardDetail.getString("reward_count");
                            hongBaoRewardDetail.getNum("status");
                            String order = hongBaoRewardDetail.getString("order");
                            long fromUserId = hongBaoRewardDetail.getNum("fromUserId");
                            long toUserId = hongBaoRewardDetail.getNum("toUserId");
                            // The time is read as epoch milliseconds, as in the recall loader, and
                            // formatted with the shared dateFormat.
                            long create_time = hongBaoRewardDetail.getNum("create_time");
                            Date d = new Date(create_time);
                            String sd = dateFormat.format(d);

                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(order + "");
                            title.setText("交易金额");
                            count.setText("¥ " + reward_count);
                            status.setText("已存入余额");
                            time.setText(sd + "");
                        } else {
                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(rewardData.orderNo + "");
                            title.setText("交易金额");
                            count.setText("¥ " + rewardData.amount);
                            status.setText("已存入余额");
                            time.setText(rewardData.dateText + "");
                        }
                    }

                });
            }

        }, rewardData.identifier, Variables.user_id);
    }

    /*
    查询 tokens star 奖励详情
     */
    private void loadTokensStarDetail() {
        // Same flow again for record type 5, with the detail under "tokensStarRewardDetail".
        ServiceProvider.getTokensStarRewardDetail(false, new INetResponse() {

            @Override
            public void onResponse(INetRequest iNetRequest, final JsonValue jsonValue, Throwable throwable) {
                final JsonObject result = (JsonObject) jsonValue;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (Methods.noError(iNetRequest, result)) {
                            if (result == null) {
                                return;
                            }
                            JsonObject tokenStarRewardDetail = result.getJsonObject("tokensStarRewardDetail");

                            if(tokenStarRewardDetail==null)return;

                            // The amount comes from "earnings_count" here; the order and time keys
                            // match the red-packet response.
                            String reward_count = tokenStarRewardDetail.getString("earnings_count");
                            tokenStarRewardDetail.getNum("status");
                            String order = tokenStarRewardDetail.getString("order");
                            long fromUserId = tokenStarRewardDetail.getNum("fromUserId");
                            long toUserId = tokenStarRewardDetail.getNum("toUserId");
                            long create_time = tokenStarRewardDetail.getNum("create_time");
                            Date d = new Date(create_time);
                            String sd = dateFormat.format(d);

                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(order + "");
                            title.setText("交易金额");
                            count.setText("¥ " + reward_count);
                            status.setText("已存入余额");
                            time.setText(sd + "");
                        } else {
                            // On error, local data fills the page exactly as in the other two
                            // loaders.
                            if (!TextUtils.isEmpty(rewardData.typeText)) {
                                tradeType.setText(rewardData.typeText);
                            } else {
                                tradeType.setText("活动奖励");
                            }
                            orderNo.setText(rewardData.orderNo + "");
                            title.setText("交易金额");
                            count.setText("¥ " + rewardData.amount);
                            status.setText("已存入余额");
                            time.setText(rewardData.dateText + "");
                        }
                    }

                });
            }

        }, rewardData.identifier, Variables.user_id);
    }

    /**
     * The IDs must exist in reward_tixian_detail; findViewById returns null for a missing one, and
     * bindData would then fail on that view.
     */
    private void initViews(View v) {
        title = v.findViewById(R.id.tv_title);
        count = v.findViewById(R.id.tv_count);
        tradeType = v.findViewById(R.id.tv_trade_type);
        status = v.findViewById(R.id.tv_status);
        time = v.findViewById(R.id.tv_time);
        userType = v.findViewById(R.id.tv_user_type);
        username = v.findViewById(R.id.tv_username);
        orderNo = v.findViewById(R.id.tv_danhao);
        content = v.findViewById(R.id.tv_content);
        contentLayout = v.findViewById(R.id.ll_content);
        payModeLayout = v.findViewById(R.id.pay_mode_layout);
        userLayout = v.findViewById(R.id.user_layout);
        payModeText = v.findViewById(R.id.tv_pay_mode);
        // The listener reads type and peerUid when it is clicked, not when it is set, so it sees
        // the values bindData assigned afterwards.
        username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 opens a profile when the name is tapped; a tap in any other
                // type does nothing.
                if (type == 2) {
                    // The peer id is passed as a decimal string under "uid"; for example, peerUid
                    // 42 becomes "42".
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", String.valueOf(peerUid));
                    PersonalIndexActivity.Companion.start(getActivity(), bundle);
                }
            }
        });
    }

    @Override
    public String getTitle() {
        return "交易详情";
    }

}
