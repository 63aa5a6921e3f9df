/*
 * Shows one companion-play order and lets either side act on it: the buyer can pay, cancel,
 * confirm completion, apply for a refund or open the evaluate screen, and the partner can accept
 * or refuse the order, answer a refund or request immediate service. onCreate takes an optional
 * PartnerOrderInfo from the Intent and fixes the role, then onResume fetches the order by id and
 * role through AccompanyPlayNetUtils. Each fetch fills mInfo and redraws the views through
 * initData on the UI thread. Each action posts a request, merges any returned orderInfo into
 * mInfo, refetches and sends a chat notice of a fixed MessageType to the other party; most actions
 * then finish with RESULT_OK and the order in the "data" extra. A Handler ticks once a second to
 * count mRemainTime down, and onPause stops it.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.PartnerOrderInfo;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.utils.TextSendImpl;
import com.meltavex.mobile.android.network.talk.db.MessageDirection;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageStatus;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Binder;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.BinderOnClickListener;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AccompanyPlayOrderDetailsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Request code shared by the refund-application screen and the evaluate screen opened from
     * go_comment; onActivityResult treats a RESULT_OK from either the same way and closes this
     * screen.
     */
    private final static int START_ACCOMPANY_PLAY_APPLICATION_FOR_REFUND_ACTIVITY = 202;
    /**
     * True when the current user is the order's partner; initViewData sets it in both of its
     * branches, so the "ispartner" extra read in onCreate is overwritten before any view is drawn.
     */
    boolean mIsPartner   = false;
    /**
     * Current order. It comes from the "data" extra, is replaced by a new object on each
     * successful fetch in loadOrderData, and is updated in place by paserOrderInfo after action
     * responses; initData and every action read it.
     */
    PartnerOrderInfo mInfo;
    String           mOrderId    = "";
    /**
     * Role sent with getOrderByOrderId; per initViewData, 2 pairs with mIsPartner false and 1 with
     * mIsPartner true.
     */
    int              mRoleType   = 2;
    TextView  mCountdown;
    TextView  mState;
    /**
     * Time left on the active deadline, handled as milliseconds: refundRemainTime for the partner
     * and payRemainTime otherwise. loadOrderData sets it before each initData, and each handler
     * tick lowers it by 1000.
     */
    long      mRemainTime = 0;
    private TextView    tvRefundDescription;
    private TextView    mClosingTime;
    private View        mClosingTimeLayout;
    private TextView    mGameName;
    private TextView    mGameTime;
    private TextView    mComment;
    private TextView    mTotalPrice;
    private TextView    mRemarks;
    private TextView    mOrderNumber;
    private TextView    mOrderTime;
    private LinearLayout    llPayment_layout;
    private TextView    mPayTime;
    private TextView    mPlayCount;
    private TextView    mPriceTypeName;
    private TextView    mPriceText;
    private TextView    mCancleOrder;
    private TextView    mToPay;
    private TextView    mNameText;
    private TextView    mTips;
    private ImageView   mHeadView;
    private TextView    mtvOrderStatus;

    /**
     * Built lazily on the first tap of tvRefundDescription and reused for later taps.
     */
    Dialog       refundDescriptionDialog;

    /**
     * Starts AccompanyPlayApplicationForRefundActivity for a result with the partner id, skill
     * name and order id; a RESULT_OK coming back finishes this screen through onActivityResult.
     */
    private void ApplyForRefundDialog() {
        Intent intent = new Intent(this, AccompanyPlayApplicationForRefundActivity.class);
        intent.putExtra("partnerId", mInfo.partnerId);
        intent.putExtra("partnerSkillName", mInfo.partnerSkillName);
        intent.putExtra("OrderId", mInfo.orderId);
        startActivityForResult(intent, START_ACCOMPANY_PLAY_APPLICATION_FOR_REFUND_ACTIVITY);
    }

    /**
     * Sends the partner's answer to a status-1 order; onClick passes 0 from tv_to_pay_order and 1
     * from tv_cancel_order. mInfo must be non-null, because its orderId is read before the request
     * is made.
     */
    private void answerOrder(final int agree)
    {
        AccompanyPlayNetUtils.answerOrder(false, mInfo.orderId, agree, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                // Only result 0 carries an orderInfo to merge; paserOrderInfo writes its fields
                // into the existing mInfo and returns without change when the object is missing.
                final int result = response.getInt("result");
                if (result == 0)
                {
                    final JsonObject orderInfo = response.getJsonObject("orderInfo");
                    paserOrderInfo(orderInfo);
                }

                // View updates and toasts from this callback are posted to the UI thread.
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // A fresh fetch starts for every result code, so the screen shows the
                        // server state even when the action did not take effect.
                        loadOrderData();
                        if (result == 0)
                        {
                            // The status checked here is the one paserOrderInfo merged from this
                            // response; the fetch started above swaps in a new mInfo only in its
                            // own onSuccess.
                            if (mInfo != null)
                            {
                                // Status 6 sends a REFUSE_ORDER notice and status 2 a
                                // RECEIPT_ORDER notice to mInfo.userId, the buyer's side. Any
                                // other status sends no notice but still returns the order and
                                // finishes.
                                if (mInfo.status == 6)
                                {
                                    sendMessageToPartener(mInfo.userId, "[订单]拒绝了您的" + mInfo.partnerSkillName + "订单," + "戳>>",
                                            MessageType.REFUSE_ORDER);

                                    Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已拒绝接单", Toast.LENGTH_SHORT).show();

                                }
                                else if (mInfo.status == 2)
                                {
                                    sendMessageToPartener(mInfo.userId, "[订单]已经接了您的" + mInfo.partnerSkillName + "订单," + "戳>>",
                                            MessageType.RECEIPT_ORDER);

                                    Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已接单", Toast.LENGTH_SHORT).show();

                                }

                                // Returns the merged order under "data" with RESULT_OK.
                                Intent intent = new Intent();
                                intent.putExtra("data", mInfo);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }

                        }
                        else if (result == 1)
                        {
                            // Codes 1, 2 and 3 each show their own toast and keep the screen open;
                            // any other code does nothing beyond the refetch.
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 2)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 3)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                // The toast text is the throwable's toString, and the screen stays open.
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Partner's request to start a status-2 order at once, triggered from go_comment. Result
     * handling matches answerOrder; on result 0 an APPLICATION_SERVICES notice whose text includes
     * the order id goes to mInfo.userId before the order is returned with RESULT_OK.
     */
    private void applyImmediateService()
    {
        AccompanyPlayNetUtils.applyImmediateService(false, mInfo.orderId, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                final int result = response.getInt("result");
                if (result == 0)
                {
                    final JsonObject orderInfo = response.getJsonObject("orderInfo");
                    paserOrderInfo(orderInfo);
                }

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        loadOrderData();
                        if (result == 0)
                        {
                            sendMessageToPartener(mInfo.userId, "[订单]发起了陪玩立即服务申请，订单号：" + mInfo.orderId, MessageType.APPLICATION_SERVICES);
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已申请立即服务，等待对方确认", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.putExtra("data", mInfo);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                        else if (result == 1)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 2)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 3)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                // As in the other actions, a failed request only shows the throwable as a toast.
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Buyer's cancel, reached after the confirmation dialog in onClick. On result 0 it sends a
     * CANCLE_ORDER notice to mInfo.partnerId, returns the order with RESULT_OK and finishes; codes
     * 1 to 3 toast and keep the screen open.
     */
    final void cancleOrder()
    {
        AccompanyPlayNetUtils.cancleOrder(false, mInfo.orderId, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                final int result = response.getInt("result");
                if (result == 0)
                {
                    final JsonObject orderInfo = response.getJsonObject("orderInfo");
                    paserOrderInfo(orderInfo);
                }

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        loadOrderData();
                        if (result == 0)
                        {
                            // With no order there is nothing to notify or return, so the screen
                            // stays open and no result is set.
                            if (mInfo == null)
                                return;
                            sendMessageToPartener(mInfo.partnerId, "[订单]已取消了" + mInfo.partnerSkillName + "订单," + "戳>>", MessageType.CANCLE_ORDER);
                            Intent intent = new Intent();
                            intent.putExtra("data", mInfo);
                            setResult(Activity.RESULT_OK, intent);

                            finish();
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 1)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 2)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 3)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Buyer's confirmation for a status-3 order, reached only through the dialog in
     * isConfirmComplection. On result 0 it sends an ORDER_SUCCESS notice with empty text to
     * mInfo.partnerId. For no result does it finish or show a toast, so the redraw comes from the
     * refetch.
     */
    final void confirmCompletion()
    {
        AccompanyPlayNetUtils.finishOrder(false, mInfo.orderId, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                final int result = response.getInt("result");
                if (result == 0)
                {
                    final JsonObject orderInfo = response.getJsonObject("orderInfo");
                    paserOrderInfo(orderInfo);
                }

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        loadOrderData();
                        if (result == 0)
                        {
                            if (result == 0)
                            {
                                sendMessageToPartener(mInfo.partnerId, "", MessageType.ORDER_SUCCESS);
                            }
                            else if (result == 1)
                            {
                                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效", Toast.LENGTH_SHORT).show();
                            }
                            else if (result == 2)
                            {
                                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                            }
                            else if (result == 3)
                            {
                                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已过期，请重试", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Renders mInfo into the views and does nothing when mInfo is null. Each call for status 0,
     * or status 5 on the partner side, restarts the countdown tick.
     */
    final void initData()
    {
        if (mInfo == null)
        {
            return;
        }
        if (this != null)
        {
            // Loads headUrl through Glide as a circle crop into mHeadView.
            Glide.with(this).load(mInfo.headUrl).apply(RequestOptions.circleCropTransform()).into(mHeadView);
        }
        mNameText.setText(mInfo.name);
        mPriceText.setText(String.valueOf(mInfo.price));
        // The unit label is a fixed prefix followed by priceTypeName, so priceTypeName "小时" gives
        // "果/小时".
        mPriceTypeName.setText("果/" + mInfo.priceTypeName);
        mPlayCount.setText("X" + String.valueOf(mInfo.payCount));
        mGameName.setText(mInfo.partnerSkillName);
        mGameTime.setText(makeGameTime(mInfo.preServiceStartTime, mInfo.preServiceEndTime));
        // The total is price times payCount, for example 30 × 2 gives 60; both fields are ints, so
        // the text has no decimals.
        mTotalPrice.setText(String.valueOf(mInfo.price * mInfo.payCount));
        mRemarks.setText(mInfo.orderDescription);
        mOrderNumber.setText(String.valueOf(mInfo.orderId));
        // Server times are seconds and are scaled by 1000 to milliseconds before formatting, for
        // example 1,600,000,000 becomes 1,600,000,000,000.
        mOrderTime.setText(timeStamp2Date(mInfo.orderCreateTime*1000,"yyyy.MM.dd HH:mm:ss"));
        // A payTime of 0 hides the payment-time row; any other value is formatted like the
        // creation time.
        if (mInfo.payTime == 0) {
            llPayment_layout.setVisibility(View.GONE);
        } else {
            llPayment_layout.setVisibility(View.VISIBLE);
            mPayTime.setText(timeStamp2Date(mInfo.payTime*1000,"yyyy.MM.dd HH:mm:ss"));
        }
        mTips.setText("订单相关问题，请联系客服QQ：" + mInfo.customServiceQQ);
        // customer_only_view is hidden for the partner on every call and is never set visible
        // again in this class.
        if (mIsPartner) {
            findViewById(R.id.customer_only_view).setVisibility(View.GONE);
        }

        if (mInfo != null)
        {
            // Each case sets the state label and its colours, then the action buttons. mToPay and
            // mCancleOrder are reused with different texts for each status and role, and onClick
            // chooses the action from the same mInfo.status and mIsPartner values, so the texts
            // here and the branches there must change together.
            switch (mInfo.status)
            {
            case 0:
                mState.setText("待支付");
                mState.setBackgroundColor(0xFFFF2E60);
                mState.setTextColor(0xFFFFFFFF);
                mCancleOrder.setVisibility(View.VISIBLE);
                mToPay.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                mToPay.setText("去付款");
                mCancleOrder.setText("取消订单");
                // Removing pending what-0 messages before posting leaves at most one tick queued,
                // so refetches that call initData again do not make the countdown run faster.
                mHandler.removeMessages(0);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                // For the partner the countdown row and tip are hidden, but the tick still runs
                // and writes into mCountdown.
                if (mIsPartner)
                {
                    findViewById(R.id.rl_count_down).setVisibility(View.GONE);
                    findViewById(R.id.ll_tip).setVisibility(View.GONE);
                }
                break;
            case 1:
                mState.setText("待接单");
                mState.setBackgroundColor(0xFFFF2E60);
                mState.setTextColor(0xFFFFFFFF);
                mCancleOrder.setVisibility(View.VISIBLE);
                mToPay.setVisibility(View.VISIBLE);
                mComment.setVisibility(View.GONE);
                // On a status-1 order the partner's buttons call answerOrder(0) and
                // answerOrder(1); the buyer's buttons open chat and the cancel dialog.
                if (mIsPartner)
                {
                    mToPay.setText("接单");
                    mCancleOrder.setText("拒绝");
                } else
                {
                    mToPay.setText("联系ta");
                    mCancleOrder.setText("取消订单");
                }
                break;
            case 2:
                mState.setText("待服务");
                mState.setBackgroundColor(0xFFFF2E60);
                mState.setTextColor(0xFFFFFFFF);
                if (mIsPartner)
                {
                    // When applyImmediateService is 1, all three buttons hide and right_text shows
                    // a waiting text. Otherwise go_comment becomes the immediate-service button,
                    // handled in onClick's partner branch, and the tip grows to the tip2 height
                    // dimension.
                    if (mInfo.applyImmediateService == 1) {
                        mCancleOrder.setVisibility(View.GONE);
                        mToPay.setVisibility(View.GONE);
                        mComment.setVisibility(View.GONE);
                        TextView tv = (TextView) findViewById(R.id.right_text);
                        tv.setText("已申请立即服务，待对方确认...");
                        tv.setVisibility(View.VISIBLE);

                    } else {
                        mCancleOrder.setVisibility(View.GONE);
                        mToPay.setVisibility(View.GONE);
                        mComment.setVisibility(View.VISIBLE);
                        mComment.setText("立即服务");
                        findViewById(R.id.iv_tip).setVisibility(View.VISIBLE);
                        View v = findViewById(R.id.ll_tip);
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        lp.height = (int)RenrenApplication.getContext().getResources()
                                .getDimension(R.dimen.accompany_play_order_details_tip2_height);
                        v.setLayoutParams(lp);
                    }
                } else
                {
                    // For the buyer the cancel button opens the refund application, because
                    // onClick sends statuses 2 and 3 there, and the other button opens chat.
                    mCancleOrder.setVisibility(View.VISIBLE);
                    mToPay.setVisibility(View.VISIBLE);
                    mComment.setVisibility(View.GONE);
                    mToPay.setText("联系ta");
                    mCancleOrder.setText("申请退款");
                }
                break;
            case 3:
                mState.setText("服务中");
                mState.setBackgroundColor(0xFFFFFAD4);
                mState.setTextColor(0xFFFFA400);
                // The partner has no buttons while the order is in service; the buyer gets
                // confirm-completion through isConfirmComplection and the refund application.
                if (mIsPartner)
                {
                    mCancleOrder.setVisibility(View.GONE);
                    mToPay.setVisibility(View.GONE);
                    mComment.setVisibility(View.GONE);
                    findViewById(R.id.ll_tip).setVisibility(View.GONE);
                } else
                {
                    mCancleOrder.setVisibility(View.VISIBLE);
                    mToPay.setVisibility(View.VISIBLE);
                    mComment.setVisibility(View.GONE);
                    mToPay.setText("确认完成");
                    mCancleOrder.setText("申请退款");
                }
                break;
            case 4:
                mState.setText("已完成");
                mState.setBackgroundColor(0xFFEBEBEB);
                mState.setTextColor(0xFF333333);
                if (mIsPartner) {
                    mCancleOrder.setVisibility(View.GONE);
                    mToPay.setVisibility(View.GONE);
                    mComment.setVisibility(View.GONE);
                    findViewById(R.id.ll_tip).setVisibility(View.GONE);
                } else {

                    mCancleOrder.setVisibility(View.GONE);
                    mToPay.setVisibility(View.GONE);
                    // On a finished order only the buyer gets go_comment, which onClick routes to
                    // the evaluate screen.
                    mComment.setVisibility(View.VISIBLE);
                }
                // Finished and cancelled orders both show realServiceEndTime, given in seconds, in
                // the closing-time row; status 6 also relabels that row.
                mClosingTimeLayout.setVisibility(View.VISIBLE);
                mClosingTime.setText(timeStamp2Date(mInfo.realServiceEndTime*1000,"yyyy.MM.dd HH:mm:ss"));
                break;
            case 6:
                mState.setText("已取消");
                mState.setBackgroundColor(0xFFEBEBEB);
                mState.setTextColor(0xFF333333);
                findViewById(R.id.ll_tip).setVisibility(View.GONE);
                mClosingTimeLayout.setVisibility(View.VISIBLE);
                mClosingTime.setText(timeStamp2Date(mInfo.realServiceEndTime*1000,"yyyy.MM.dd HH:mm:ss"));
                mtvOrderStatus.setText("取消时间");

                break;
            case 5:
                mState.setText("待退款");
                mState.setBackgroundColor(0xFFFF2E60);
                mState.setTextColor(0xFFFFFFFF);

                // v is the tip container that the branches below resize or hide.
                View v = findViewById(R.id.ll_tip);

                // 点击查看退款说明文案
                tvRefundDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built once per activity, and its text is copied from
                        // mInfo.refundDescription at that moment; later taps only show it again.
                        if (refundDescriptionDialog == null) {
                            refundDescriptionDialog = new Dialog(AccompanyPlayOrderDetailsActivity.this, R.style.ArticleContentDialog);
                            View dv = View.inflate(AccompanyPlayOrderDetailsActivity.this, R.layout.accompany_play_refunddetail_dialog, null);
                            //取消按钮
                            View refunddetail_Cancel = dv.findViewById(R.id.refunddetail_Cancel);
                            TextView refundDescription = (TextView) dv.findViewById(R.id.refundDescription);
                            refunddetail_Cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    refundDescriptionDialog.dismiss();
                                }

                            });
                            refundDescriptionDialog.setContentView(dv);

                            refundDescription.setText(mInfo.refundDescription);
                            // Not cancelable, so only refunddetail_Cancel dismisses it.
                            refundDescriptionDialog.setCancelable(false);

                        }
                        refundDescriptionDialog.show();
                    }
                });
                // setFlags replaces the paint flags with the underline flag alone, so the link
                // text is underlined.
                tvRefundDescription.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                if (mIsPartner)
                {
                    // refund mod 4 equal to 2 or 3 (refund 2, 3, 6 or 7, for example) selects the
                    // waiting layout with right_text. Values such as 0, 1, 4 or 5 leave the
                    // partner the two buttons, which onClick wires to partnerAnswerRefund(0) and
                    // partnerAnswerRefund(1).
                    if ((mInfo.refund % 4) == 3 || (mInfo.refund % 4) == 2 )
                    {
                        mCancleOrder.setVisibility(View.GONE);
                        mToPay.setVisibility(View.GONE);
                        mComment.setVisibility(View.GONE);
                        findViewById(R.id.right_text).setVisibility(View.VISIBLE);
                        TextView tv = (TextView) findViewById(R.id.right_text);
                        tv.setText("已拒绝退款，等待客服沟通…");
                    } else {
                        mCancleOrder.setVisibility(View.VISIBLE);
                        mToPay.setVisibility(View.VISIBLE);
                        mComment.setVisibility(View.GONE);
                        mCancleOrder.setText("拒绝退款");
                        mToPay.setText("同意退款");
                        // The tip grows to the tip1 height and the countdown row appears. The tick
                        // restarts against refundRemainTime, which loadOrderData placed in
                        // mRemainTime for the partner.
                        ViewGroup.LayoutParams lp = v.getLayoutParams();
                        lp.height = (int)RenrenApplication.getContext().getResources()
                                .getDimension(R.dimen.accompany_play_order_details_tip1_height);
                        v.setLayoutParams(lp);
                        findViewById(R.id.rl_count_down).setVisibility(View.VISIBLE);
                        mHandler.removeMessages(0);
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                } else {
                    // The buyer sees the waiting text for the same refund values; otherwise only
                    // the tip container is hidden.
                    if ((mInfo.refund % 4) == 3 || (mInfo.refund % 4) == 2 )
                    {
                        mCancleOrder.setVisibility(View.GONE);
                        mToPay.setVisibility(View.GONE);
                        mComment.setVisibility(View.GONE);
                        TextView tv = (TextView) findViewById(R.id.right_text);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("对方拒绝退款，等待客服沟通…");
                    } else {
                        v.setVisibility(View.GONE);

                    }
                }
                break;
            default:
                break;
            }
        }

        // Runs after the switch, so a commented order hides every action button and the tip
        // whatever its status.
        if (mInfo.hasCommented == 1)
        {
            mCancleOrder.setVisibility(View.GONE);
            mToPay.setVisibility(View.GONE);
            mComment.setVisibility(View.GONE);
            findViewById(R.id.ll_tip).setVisibility(View.GONE);
        }
    }

    /**
     * Binds every view field and registers this activity as the click listener for back_btn,
     * contact, tv_order_coping, head_image and the three action buttons. It must run before
     * initData, which writes into these fields.
     */
    private void initView()
    {
        findViewById(R.id.back_btn).setOnClickListener(this);
        mHeadView = (ImageView)findViewById(R.id.head_image);
        mNameText = (TextView)findViewById(R.id.name_text);
        mPriceText = (TextView)findViewById(R.id.price_text);
        findViewById(R.id.contact).setOnClickListener(this);
        mGameName = (TextView) findViewById(R.id.game_name);
        mGameTime = (TextView) findViewById(R.id.game_time);
        tvRefundDescription = (TextView) findViewById(R.id.tv_refund_description);
        mTotalPrice = (TextView) findViewById(R.id.total_price);
        llPayment_layout = (LinearLayout) findViewById(R.id.ll_payment_time);
        mRemarks = (TextView) findViewById(R.id.remarks);
        mCancleOrder = (TextView) findViewById(R.id.tv_cancel_order);
        mToPay = (TextView) findViewById(R.id.tv_to_pay_order);
        mComment = (TextView) findViewById(R.id.go_comment);
        mComment.setOnClickListener(this);
        mCancleOrder.setOnClickListener(this);
        mToPay.setOnClickListener(this);
        mOrderNumber = (TextView) findViewById(R.id.order_numb);
        mOrderTime = (TextView) findViewById(R.id.order_time);
        mPayTime = (TextView) findViewById(R.id.tv_order_payment_time);
        mClosingTime = (TextView) findViewById(R.id.tv_order_closing_time);
        findViewById(R.id.tv_order_coping).setOnClickListener(this);
        mPlayCount = (TextView) findViewById(R.id.play_count);
        mPriceTypeName = (TextView) findViewById(R.id.textView10);
        mState = (TextView) findViewById(R.id.order_state);
        mClosingTimeLayout = findViewById(R.id.rl_closing_time);
        mTips = (TextView) findViewById(R.id.tv_tips);
        mCountdown = (TextView)findViewById(R.id.count_dw);
        mtvOrderStatus = (TextView)findViewById(R.id.tv_order_status);
        mHeadView.setOnClickListener(this);
    }

    /**
     * Fixes the role and order id. Without an order in the Intent both come from the "orderId" and
     * "roleType" extras, with roleType defaulting to 2; with an order they come from the order,
     * and mRemainTime is seeded from it as well.
     */
    private void initViewData()
    {
        if (mInfo == null)
        {
            mOrderId = getIntent().getStringExtra("orderId");
            mRoleType = getIntent().getIntExtra("roleType", 2);
            if (mRoleType == 2)
            {
                mIsPartner = false;
            } else
            {
                mIsPartner = true;
            }
        } else
        {
            // This runs before the role is recomputed below, so it uses the mIsPartner value from
            // the "ispartner" extra; loadOrderData resets mRemainTime when the fetch returns.
            mRemainTime = mIsPartner ? mInfo.refundRemainTime : mInfo.payRemainTime;
            mOrderId = mInfo.orderId;
            // If the current user id equals the order's partnerId, the screen uses role type 1
            // with mIsPartner true. Any other user gets role type 2 with mIsPartner false. Role
            // type and mIsPartner are always set together, and 2 always means mIsPartner is false.
            if (mInfo.partnerId == Variables.user_id)
            {
                mRoleType = 1;
                mIsPartner = true;
            } else
            {
                mRoleType = 2;
                mIsPartner = false;
            }
        }
    }

    /**
     * Asks for confirmation in a RenrenConceptDialog; only the positive button calls
     * confirmCompletion, the negative binder listener is empty, and touching outside does not
     * dismiss it.
     */
    private void isConfirmComplection()
    {
        Builder builder = new Builder(this);
        builder.setMessage("确认完成?");
        builder.setPositiveButton("确认", new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                confirmCompletion();
            }
        });
        builder.setNegativeBinderButton("取消", new BinderOnClickListener()
        {

            @Override
            public void OnClick(View arg0, Binder arg1)
            {
            }
        });
        Dialog dialog = builder.setCanceledOnTouchOutside(false).create();
        dialog.show();
    }

    /**
     * Fetches the order by mOrderId and mRoleType. On success mInfo is replaced by a new
     * PartnerOrderInfo filled from "orderInfo", then on the UI thread mRemainTime is reset for the
     * current role and initData redraws. Any failure shows a toast and closes the screen,
     * including a failure of the fetch started by onResume.
     */
    final void loadOrderData()
    {
        AccompanyPlayNetUtils.getOrderByOrderId(false, mOrderId, mRoleType, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(INetRequest arg0, JsonObject arg1)
            {
                // If the response has no orderInfo, paserOrderInfo returns at once and mInfo stays
                // a new, unfilled PartnerOrderInfo.
                mInfo = new PartnerOrderInfo();
                final JsonObject orderInfo = arg1.getJsonObject("orderInfo");
                paserOrderInfo(orderInfo);

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // The deadline is chosen by role again here, so a partner counts
                        // refundRemainTime and a buyer counts payRemainTime.
                        mRemainTime = mIsPartner ? mInfo.refundRemainTime
                                : mInfo.payRemainTime;
                        initData();
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                finish();
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Formats the planned service window from timestamps in seconds and reads mInfo.priceTypeName,
     * so mInfo must be loaded. For "局", and for an end of 0, only the start is shown with a
     * suffix.
     */
    private String makeGameTime(long beginTime, long endTime) {
        beginTime = beginTime * 1000;
        endTime = endTime * 1000;
        String result = "";

        if (mInfo.priceTypeName.equals("局")) {
            result += timeStamp2Date(beginTime, "yyyy.MM.dd HH:mm") + "开始";
        } else {
            if (endTime > 0) {
                Calendar cal1 = Calendar.getInstance();
                cal1.setTimeInMillis(beginTime);

                Calendar cal2 = Calendar.getInstance();
                cal2.setTimeInMillis(endTime);

                // Only DAY_OF_MONTH is compared. A start of 09:00 and an end of 11:30 on the same
                // day give "yyyy.MM.dd 09:00 - 11:30", while an end on the next day repeats the
                // full date.
                if (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)) {
                    result += timeStamp2Date(beginTime, "yyyy.MM.dd HH:mm") + " - " + timeStamp2Date(endTime, "HH:mm");
                } else {
                    result += timeStamp2Date(beginTime, "yyyy.MM.dd HH:mm") + " - " + timeStamp2Date(endTime, "yyyy.MM.dd HH:mm");
                }
            } else {
                result += timeStamp2Date(beginTime, "yyyy.MM.dd HH:mm") + "开始";
            }
        }

        return result;
    }

    /**
     * Partner's answer to a status-5 refund request; onClick passes 0 from tv_to_pay_order and 1
     * from tv_cancel_order. After result 0 the merged status selects the notice to mInfo.userId: 6
     * sends REFUND_AGREE_ORDER and 5 sends REFUND_REFUSE_ORDER, both with empty text. The order
     * then goes back with RESULT_OK.
     */
    private void partnerAnswerRefund(final int agree)
    {
        AccompanyPlayNetUtils.partnerAnswerRefund(false, mInfo.orderId, agree, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                final int result = response.getInt("result");
                if (result == 0)
                {
                    final JsonObject orderInfo = response.getJsonObject("orderInfo");
                    paserOrderInfo(orderInfo);
                }

                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        loadOrderData();
                        if (result == 0)
                        {
                            if (mInfo != null)
                            {
                                if (mInfo.status == 6)
                                {
                                    sendMessageToPartener(mInfo.userId, "", MessageType.REFUND_AGREE_ORDER);
                                    Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已同意退款", Toast.LENGTH_SHORT).show();

                                }
                                else if (mInfo.status == 5)
                                {
                                    sendMessageToPartener(mInfo.userId, "", MessageType.REFUND_REFUSE_ORDER);
                                    Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已拒绝退款", Toast.LENGTH_SHORT).show();

                                }

                                Intent intent = new Intent();
                                intent.putExtra("data", mInfo);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }

                        }
                        else if (result == 1)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 2)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 3)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "已过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies each listed orderInfo field into the existing mInfo, so mInfo must be non-null; a
     * null orderInfo leaves mInfo unchanged. Time fields arrive in seconds, as shown by the
     * scaling by 1000 wherever they are formatted.
     */
    final void paserOrderInfo(JsonObject orderInfo)
    {
        if (orderInfo == null)
            return;
        mInfo.acceptTime = orderInfo.getNum("acceptTime");
        mInfo.price = orderInfo.getInt("price");
        mInfo.payCount = orderInfo.getInt("payCount");
        mInfo.orderCreateTime = orderInfo.getNum("orderCreateTime");
        mInfo.payTime = orderInfo.getNum("payTime");
        mInfo.realServiceStartTime = orderInfo.getNum("realServiceStartTime");
        mInfo.realServiceEndTime = orderInfo.getNum("realServiceEndTime");
        mInfo.status = orderInfo.getInt("status");
        mInfo.userId = orderInfo.getInt("userId");
        mInfo.refund = orderInfo.getInt("refund");
        mInfo.refundRemainTime = orderInfo.getNum("refundRemainTime");
        mInfo.partnerId = orderInfo.getInt("partnerId");
        mInfo.headUrl = orderInfo.getString("headUrl");
        mInfo.partnerSkillName = orderInfo.getString("partnerSkillName");
        mInfo.orderDescription = orderInfo.getString("orderDescription");
        mInfo.name = orderInfo.getString("name");
        mInfo.priceTypeName = orderInfo.getString("priceTypeName");
        mInfo.orderId = orderInfo.getString("orderId");
        mInfo.payRemainTime = orderInfo.getNum("payRemainTime");
        mInfo.partnerSkillId = orderInfo.getInt("partnerSkillId");
        mInfo.applyImmediateService = orderInfo.getInt("applyImmediateService");
        // Derived, not read from the response: orderCreateTime in milliseconds goes through
        // getYearByTimeStamp. It must stay after orderCreateTime is assigned.
        mInfo.creatBillYear = getYearByTimeStamp(mInfo.orderCreateTime*1000);
        mInfo.hasCommented = orderInfo.getInt("hasCommented");
        mInfo.preServiceStartTime = orderInfo.getNum("preServiceStartTime");
        mInfo.preServiceEndTime = orderInfo.getNum("preServiceEndTime");

        mInfo.customServiceQQ = orderInfo.getNum("customServiceQQ");
        mInfo.refundDescription = orderInfo.getString("refundDescription");
    }

    /**
     * Buyer pays a status-0 order. Result 0 refetches and sends a PLACE_ORDER notice to
     * mInfo.partnerId without finishing; 3 opens the recharge prompt; 4 refetches and shows a
     * retry toast; 1 and 2 only toast. The response's orderInfo is not merged, so mInfo changes
     * only through the refetch.
     */
    private void payOrder()
    {
        AccompanyPlayNetUtils.payPartnerOrder(false, mInfo.orderId, new INetResponseWrapper()
        {

            @Override
            public void onSuccess(final INetRequest req, final JsonObject response)
            {
                final int result = response.getInt("result");
                runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        if (result == 0)
                        {
                            loadOrderData();
                            // The notice is built from the current mInfo, whose orderId
                            // buildMessageHistory puts in data1.
                            sendMessageToPartener(mInfo.partnerId, "", MessageType.PLACE_ORDER);
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        }
                        else if (result == 1)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 2)
                        {
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        }
                        else if (result == 3)
                        {
                            showMoneyNotEnough();
                        }
                        else if (result == 4)
                        {
                            loadOrderData();
                            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "页面过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2)
            {
                super.onFailed(arg0, arg1, arg2);
                Toast.makeText(AccompanyPlayOrderDetailsActivity.this, arg2.toString(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Sends a chat notice of msgType to uid through DBEvent.sendDbRequest. dbOperation builds the
     * MessageHistory, saves it, sets a TextSendImpl send callback on the model and calls
     * sendNodeMessage. The UI-side completion hook is empty, so callers get no result back.
     */
    final void sendMessageToPartener(final long uid, final String msg,
            final MessageType msgType)
    {
        DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(null)
        {

            @Override
            public ChatMessageModel dbOperation(Object obj)
            {
                MessageHistory xmppMessage = null;
                xmppMessage = AccompanyPlayOrderDetailsActivity.this.buildMessageHistory(uid, msg, msgType);
                ChatMessageModel messageModel = new ChatMessageModel(xmppMessage);

                xmppMessage.save();
                messageModel.setMessagSendCallBack(new TextSendImpl(messageModel));
                messageModel.sendNodeMessage();
                return messageModel;
            }

            @Override
            public void onDbOperationFinishInUI(Object req, ChatMessageModel result)
            {

            }

        });
    }

    /**
     * Shown when payOrder gets result 3. The positive button opens TokenMoneyRechargeFragment on
     * Variables.getTopActivity(), the negative listener is empty, and outside touches do not
     * dismiss it.
     */
    final void showMoneyNotEnough()
    {
        Builder builder = new Builder(this);
        builder.setMessage("主人,你的人人果貌似不够支付这个订单哦~");
        builder.setPositiveButton("跑去充值", new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                TokenMoneyRechargeFragment.launch(Variables.getTopActivity(), null);
            }
        });
        builder.setNegativeBinderButton("狠心离开", new BinderOnClickListener()
        {

            @Override
            public void OnClick(View arg0, Binder arg1)
            {
            }
        });
        Dialog dialog = builder.setCanceledOnTouchOutside(false).create();
        dialog.show();
    }

    /**
     * Fills an outgoing single-chat MessageHistory with status SEND_ING. sessionId is the
     * recipient uid as text, data0 is the message text (empty for several notice types), data1 is
     * the current order id, and speaker is the current user's Contact from Variables. It reads
     * mInfo, so the order must be loaded.
     */
    public MessageHistory buildMessageHistory(long uid, String message, MessageType msgType)
    {
        MessageHistory xmppMessage = new MessageHistory();
        xmppMessage.type = msgType;

        xmppMessage.source = MessageSource.SINGLE;
        xmppMessage.status = MessageStatus.SEND_ING;
        xmppMessage.direction = MessageDirection.SEND_TO_SERVER;
        xmppMessage.sessionId = String.valueOf(uid);
        xmppMessage.data0 = message;
        xmppMessage.data1 = mInfo.orderId;
        xmppMessage.fname = Variables.user_name;
        String myUid = String.valueOf(Variables.user_id);
        Contact contact = Contact.getContact(myUid, Variables.user_name, Variables.head_url);
        xmppMessage.speaker = contact;
        return xmppMessage;
    }

    /**
     * Opens a normal single chat with the other side: mInfo.userId when the current user is the
     * partner, otherwise mInfo.partnerId. mInfo.name is passed in both cases.
     */
    public void contactHer()
    {
        ChatContentFragment.show(this, mIsPartner ? mInfo.userId : mInfo.partnerId, mInfo.name, MessageSource.SINGLE,
                ChatAction.NORMAL_MESSAGE);
    }

    /**
     * Formats in the default time zone and returns the first four characters, which are the yyyy
     * part of the pattern.
     */
    public String getYearByTimeStamp(long timeStamp) {
        Date date = new Date(timeStamp);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(date);
        return time.substring(0,4);
    }

    /**
     * A null pattern falls back to "yyyy.MM.dd HH:mm". A new SimpleDateFormat is made on each call
     * with the default locale and time zone. The input must already be milliseconds, which callers
     * produce by multiplying server seconds by 1000.
     */
    public String timeStamp2Date(long timestampMilliseconds, String pattern) {
        if (pattern == null) {
            pattern = "yyyy.MM.dd HH:mm";
        }

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
        String date = sdf.format(new java.util.Date(timestampMilliseconds));
        return date;
    }

    /**
     * Opens UserFragment2 for uid and name; the head_image tap passes userId on the partner side
     * and partnerId on the buyer side.
     */
    protected void goToProfile(long uid, String name)
    {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
        bundle.putString("name", name);
        UserFragment2.show(this, uid, name);
    }

    /**
     * Countdown driven by what-0 messages. Each message first lowers mRemainTime by 1000, formats
     * it, writes it to mCountdown for the partner or mState for the buyer, and posts the next tick
     * only while time remains. initData starts it and onPause removes pending ticks.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            mRemainTime -= 1000;
            String statusText = "";
            // min holds the seconds within the minute and sec holds the minutes within the hour,
            // and the texts below use them that way. For example, 3,725,000 ms left gives hours 1,
            // sec 2 and min 5, shown as 1:2:5 in the partner refund text.
            int hours = (int) (mRemainTime / 1000 / 60 / 60);
            int min = (int) (mRemainTime / 1000 % 60);
            int sec = (int) (mRemainTime / (1000 * 60) % 60);

            if (hours > 0) {
                // The refund text is used only for a partner viewing a status-5 order; every other
                // case gets the payment text.
                if (mInfo != null && mInfo.status == 5 && mIsPartner) {
                    statusText += "退款申请确认倒计时 " + hours + ":" + sec + ":" + min;
                } else {
                    statusText += "待支付 (剩" + hours + "小时" + sec + "分钟" + min + "秒）";
                }
            } else if (sec > 0) {
                if (mInfo != null && mInfo.status == 5  && mIsPartner) {
                    statusText += "退款申请确认倒计时 " + sec + "分钟" + min + "秒";
                } else {
                    statusText += "待支付 (剩" + sec + "分钟" + min + "秒）";
                }
            } else {
                if (mInfo != null && mInfo.status == 5  && mIsPartner) {
                    statusText += "退款申请确认倒计时 " + min + "秒";
                    // At zero or below, the count is replaced by a fixed status text.
                    if (min <= 0) {
                        statusText = "退款申请中";
                    }
                } else {
                    statusText += "待支付 (剩" + min + "秒）";
                    if (min <= 0) {
                        statusText = "待支付 ";
                    }
                }
            }

            if (mIsPartner) {
                mCountdown.setText(statusText);
            } else {
                mState.setText(statusText);
            }

            // Once mRemainTime reaches 0 no further tick is posted, and the last text stays on
            // screen.
            if (mRemainTime > 0)
            {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    };

    /**
     * A RESULT_OK for request code 202, from either the refund screen or the evaluate screen,
     * closes this screen with RESULT_OK and no data extra; every other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == START_ACCOMPANY_PLAY_APPLICATION_FOR_REFUND_ACTIVITY) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Routes taps by view id. The two bottom buttons stand for different actions depending on
     * mIsPartner and mInfo.status, matching the texts initData set; analytics events are sent
     * through ObvaDexBiUtils.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.back_btn:
            onBackPressed();
            break;
        case R.id.contact:
            // The analytics event is sent only for the buyer; the chat opens for both roles.
            if (!mIsPartner) {
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.onEvent("zb_app_orderdetail_topcontact");
            }
            contactHer();
            break;
        case R.id.head_image:
            if (mInfo != null)
            {
                if (mIsPartner) {
                    goToProfile(mInfo.userId, mInfo.name);
                } else {
                    goToProfile(mInfo.partnerId, mInfo.name);
                }
            }
            break;
        case R.id.tv_order_coping:
            if (!mIsPartner) {
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.onEvent("zb_app_orderdetail_copy");
            }

            // Copies the order number exactly as shown on screen, trimmed, to the clipboard.
            ClipboardManager copy = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            ClipData clip  = ClipData.newPlainText("text",mOrderNumber.getText().toString().trim());
            copy.setPrimaryClip(clip);
            Toast.makeText(AccompanyPlayOrderDetailsActivity.this, "订单编号已复制", Toast.LENGTH_SHORT).show();
            break;
        case R.id.tv_cancel_order:
            if (mInfo != null)
            {
                if (mIsPartner)
                {
                    // Partner: status 1 refuses the order and status 5 refuses the refund; any
                    // other status does nothing.
                    if (mInfo.status == 1) {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_refuse");
                        answerOrder(1);
                        return;
                    }

                    if (mInfo.status == 5) {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_refusefund");
                        partnerAnswerRefund(1);
                    }
                }
                else
                {
                    // Buyer: statuses 2 and 3 go to the refund application, and every other status
                    // asks for confirmation before cancleOrder.
                    if (mInfo.status == 2 || mInfo.status == 3) {
                        ApplyForRefundDialog();
                    } else {
                        if (!mIsPartner) {
                            ObvaDexBiUtils.getInstance();
                            ObvaDexBiUtils.onEvent("zb_app_orderdetail_cancel");
                        }

                        Builder builder = new Builder(this);
                        builder.setMessage("确定取消订单?");
                        builder.setPositiveButton("确定",
                                new View.OnClickListener()
                                {

                                    @Override
                                    public void onClick(View arg0)
                                    {
                                        cancleOrder();
                                    }
                                });
                        builder.setNegativeBinderButton("取消",
                                new BinderOnClickListener()
                                {

                                    @Override
                                    public void OnClick(View arg0, Binder arg1)
                                    {
                                    }
                                });
                        Dialog dialog = builder.setCanceledOnTouchOutside(false)
                                .create();
                        dialog.show();
                    }
                }
            }
            break;
        case R.id.tv_to_pay_order:
            // Buyer: statuses 1 and 2 open chat, 3 asks to confirm completion and 0 pays. Partner:
            // 1 accepts the order and 5 agrees to the refund.
            if (!mIsPartner)
            {
                if (mInfo != null)
                {
                    if (mInfo.status == 1 || mInfo.status == 2)
                    {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_bottomcontact");
                        contactHer();
                    }
                    else if (mInfo.status == 3)
                    {
                        isConfirmComplection();
                    }
                    else if (mInfo.status == 0)
                    {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_pay");
                        payOrder();
                    }
                }
            } else
            {
                if (mInfo != null)
                {
                    if (mInfo.status == 1)
                    {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_accept");
                        answerOrder(0);
                        return;
                    }
                    if (mInfo.status == 5) {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_acceptfund");
                        partnerAnswerRefund(0);
                        return;
                    }
                }
            }
            break;
        case R.id.go_comment:

            // The evaluate screen receives the whole order and shares request code 202, so
            // RESULT_OK from it also closes this screen.
            if (!mIsPartner) {
                ObvaDexBiUtils.getInstance();
                ObvaDexBiUtils.onEvent("zb_app_orderdetail_evaluate");
                Intent intent = new Intent(this, AccompanyPlayOrderDetailsEvaluateActivity.class);
                intent.putExtra("data", mInfo);
                startActivityForResult(intent, START_ACCOMPANY_PLAY_APPLICATION_FOR_REFUND_ACTIVITY);
            } else {
//                立即服务
                if (mInfo != null) {
                    // The partner can request immediate service only from status 2.
                    if (mInfo.status == 2) {
                        ObvaDexBiUtils.getInstance();
                        ObvaDexBiUtils.onEvent("zb_app_orderdetail_servicenow");
                        applyImmediateService();
                    }
                }
                break;
            }

            break;
        case R.id.rl_detail_head:

            break;
        default:
            break;
        }
    }

    /**
     * Inflates the layout, takes the optional order from "data" and binds the views before
     * initViewData fixes the role. Nothing is drawn here; the first initData runs after the fetch
     * started in onResume returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accompany_play_order_details);
        mInfo = (PartnerOrderInfo)getIntent().getSerializableExtra("data");
        // This value only feeds the mRemainTime seed in initViewData, which then overwrites
        // mIsPartner in both branches.
        mIsPartner = getIntent().getBooleanExtra("ispartner", false);
        initView();
        initViewData();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pending ticks are removed so the countdown stops while the screen is hidden; the fetch
        // in onResume can restart it through initData.
        mHandler.removeMessages(0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The order is refetched on every resume, including the first, so returning from chat,
        // payment or other screens redraws from a fresh fetch.
        loadOrderData();
    }
}
