/*
 * Shows the details of one reward transaction, filled from the fragment's args Bundle.
 * onCreateContentView creates a full-size FrameLayout and inflates the detail layout. initViews
 * then looks up the child views and mounts the layout, and bindData fills those views, so bindData
 * must run after initViews. bindData picks the type 1 branch or the type 2 or 3 branch, and it
 * records rewardType and paySucceeded for onClick. onClick closes the page and, for a successful
 * payment, shows a toast.
 */
package com.meltavex.mobile.android.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;

public class RewardDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private root built in onCreateContentView; initViews adds detailView to it, so it
     * must exist before initViews runs.
     */
    FrameLayout rootContainer;

    private View detailView;
    private LinearLayout zfbLayout;
    private TextView zfbAccountText;
    private TextView rewardCountText;
    private TextView tradeTimeText;
    private TextView tradeTypeText;
    private TextView tradeTypeLabel;
    private TextView detailButton;
    private TextView resultText;
    private ImageView payIcon;
    private View tradeWayLayout;
    private TextView tradeWayText;
    private View msgLayout;
    private TextView msgContentText;
    private TextView tradeOrderText;

    /**
     * Read from the args key type in bindData, defaulting to -1 when absent; onClick checks it for
     * 2 or 3.
     */
    private int rewardType;

    /**
     * Formats epoch-millisecond values from args; Format.format accepts the long as a boxed Number
     * and renders it in the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Set only by the type 2 or 3 branch, true only when status is 2; it gates the success toast
     * in onClick.
     */
    private boolean paySucceeded = false;


    /**
     * Needs detailView already inflated and rootContainer already created; an id missing from the
     * layout would leave its field null and a later call on it would throw.
     */
    private void initViews() {
        tradeWayLayout = detailView.findViewById(com.meltavex.mobile.android.R.id.trade_way_layout);
        tradeWayText = detailView.findViewById(com.meltavex.mobile.android.R.id.tv_trade_way);
        payIcon = detailView.findViewById(com.meltavex.mobile.android.R.id.reward_pay_icon);
        resultText = detailView.findViewById(com.meltavex.mobile.android.R.id.reward_result);
        rewardCountText = detailView.findViewById(com.meltavex.mobile.android.R.id.reward_count);
        tradeTimeText = detailView.findViewById(com.meltavex.mobile.android.R.id.trade_time);
        tradeTypeLabel = detailView.findViewById(com.meltavex.mobile.android.R.id.trade_type);
        zfbLayout = detailView.findViewById(com.meltavex.mobile.android.R.id.zfb_layout);
        zfbAccountText = detailView.findViewById(com.meltavex.mobile.android.R.id.tv_zfb_account);
        tradeTypeText = detailView.findViewById(com.meltavex.mobile.android.R.id.tv_trade_type);
        detailButton = detailView.findViewById(com.meltavex.mobile.android.R.id.reward_detail_btn);
        msgLayout = detailView.findViewById(com.meltavex.mobile.android.R.id.msg_layout);
        msgContentText = detailView.findViewById(com.meltavex.mobile.android.R.id.msg_content);
        tradeOrderText = detailView.findViewById(com.meltavex.mobile.android.R.id.trade_order);

        // In this class only this button registers the fragment as listener, so onClick sees only
        // its clicks.
        detailButton.setOnClickListener(this);
        rootContainer.addView(detailView);
        attachRootView(rootContainer);
    }

    /**
     * Does nothing when args is null, and for any type other than 1, 2 or 3 it leaves every view
     * as inflated.
     */
    private void bindData() {
        if (this.args != null) {
            rewardType = this.args.getInt("type", -1);
            if (rewardType == 1) {
                String account= this.args.getString("alipayAccount");
                String name = this.args.getString("alipayName");
                String count = this.args.getString("count");
                // getLong returns 0 when time is missing, which formats as the epoch instant.
                long time = this.args.getLong("time");
                String tradeOrder = args.getString("tradeOrder", "");
                // Type 1 shows the zfb account row and the amount and hides the message and
                // trade-way rows; it keeps the layout's text for the trade-type label.
                zfbLayout.setVisibility(View.VISIBLE);
                rewardCountText.setVisibility(View.VISIBLE);
                msgLayout.setVisibility(View.GONE);
                tradeWayLayout.setVisibility(View.GONE);
                //设置trade order号
                tradeOrderText.setText(tradeOrder);
                //设置count
                rewardCountText.setText("¥ " + count);
                //设置结果
                resultText.setText("提现申请已提交,7-14个工作日到账");
                //设置账号
                zfbAccountText.setText(account + "(" + name + ")");
                String tradeTime = dateFormat.format(time);
                tradeTypeText.setText("提现");
                tradeTimeText.setText(tradeTime);
            } else if (rewardType == 2 || rewardType == 3) {
                // Type 2 and type 3 share one display; status and payWay default to 0 and msg to
                // empty when absent.
                long createTime = this.args.getLong("createTime");
                String rewardMoney = this.args.getString("rewardMoney");
                int status = this.args.getInt("status");
                int payWay = this.args.getInt("payWay");
                String msg = this.args.getString("msg", "");
                String tradeOrder = args.getString("tradeOrder","");
                msgContentText.setText(msg);
                tradeTimeText.setText(dateFormat.format(createTime));
                //设置trade order号
                tradeOrderText.setText(tradeOrder);
                tradeTypeText.setText("示例打赏");
                // Only this branch relabels the trade_type view; type 1 leaves the layout's text
                // in place.
                tradeTypeLabel.setText("交易时间");
                rewardCountText.setVisibility(View.VISIBLE);
                // msgLayout and zfbLayout visibility are not changed here, so they stay as the
                // layout defines them.
                tradeWayLayout.setVisibility(View.VISIBLE);
                // payWay 1 and 2 each select a label; any other value, including the default 0,
                // leaves tradeWayText as inflated.
                if (payWay == 1) {
                    tradeWayText.setText("支付宝");
                } else if (payWay == 2) {
                    tradeWayText.setText("微信");
                }
                //设置count
                rewardCountText.setText("¥ " + rewardMoney);
                //设置结果
                if (status != 2) {
                    // Any status other than 2 counts as failure; for example, status 0 or 1 shows
                    // the fail icon and labels the button to go back.
                    paySucceeded = false;
                    payIcon.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.reward_pay_fail);
                    resultText.setText("付款失败");
                    detailButton.setText("返回");

                } else {
                    // Status 2 is the only success case, and it arms the toast in onClick.
                    paySucceeded = true;
                    payIcon.setBackgroundResource(com.obvadex.renren.android.lib.base.R.drawable.reward_pay_success);
                    resultText.setText("付款成功");
                    detailButton.setText("完成");
                }
            }
        }
    }

    @Override
    public void onCreateFragment(Bundle bundle) {
        super.onCreateFragment(bundle);
    }

    @Override
    protected View onCreateContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is built in code rather than inflated so that initViews can add detailView into
        // it.
        rootContainer = new FrameLayout(getBaseActivity());
        rootContainer.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Inflated with no parent, so the layout root's own params are not applied; initViews adds
        // it to rootContainer.
        detailView = layoutInflater.inflate(com.meltavex.mobile.android.R.layout.reward_detail_info, null);
        // initViews must run before bindData, which writes to the views initViews looks up.
        initViews();
        bindData();
        return rootContainer;
    }

    @Override
    public void onClick(View v) {
        // The button closes the page by popping this fragment from the base activity.
        if (v.getId() == com.meltavex.mobile.android.R.id.reward_detail_btn) {
            getBaseActivity().popFragment();
        }
        // Runs after the pop for the same click; for type 2 or 3 it shows the toast only when
        // bindData saw status 2.
        if (rewardType == 2 || rewardType == 3) {
            if (paySucceeded) {
                Methods.showToast("打赏成功", true);
            }
        }
    }

    @Override
    public String getTitle() {
        return "交易详情";
    }
}
