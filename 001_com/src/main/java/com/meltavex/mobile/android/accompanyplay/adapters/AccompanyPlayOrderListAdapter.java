/*
 * Binds a list of order records to the rows of a list view, and turns each row's single action
 * button into the next step for that order. The step depends on whether the viewer is the partner
 * who takes orders or the user who placed them (mIsPartner). getView reuses rows through MyHolder.
 * The holder's setData picks the status label and button text from the numeric status, and its
 * click handler picks the matching action: pay, accept, contact, confirm completion, agree to a
 * refund or open the evaluation screen. Each network action notifies OnStatusChangeListener, shows
 * a toast and, on success, sends the other party a chat message of a matching MessageType through
 * sendMessageToPartener, while the adapter's setData and addData work out which rows carry a year
 * header.
 */
package com.meltavex.mobile.android.accompanyplay.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.PartnerOrderInfo;
import com.meltavex.mobile.android.accompanyplay.activitys.AccompanyPlayOrderDetailsEvaluateActivity;
import com.meltavex.mobile.android.accompanyplay.utils.AccompanyPlayNetUtils;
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
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeFragment;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds one role flag for the whole list, so every row is labelled and dispatched either as the
 * ordering user or as the partner, never a mix of the two.
 */
public class AccompanyPlayOrderListAdapter extends BaseAdapter {
    /**
     * Request code for the evaluation screen. The result comes back to mActivity's
     * onActivityResult under this code, not to the adapter.
     */
    public static final int START_ORDER_EVALUATE = 202;
    Activity mActivity;
    private List<PartnerOrderInfo> mInfoList = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Read by MyHolder.setData for labels and by the click handler for actions. Set it through
     * setIsPartner before rows are bound, because rows bound earlier keep the other role's labels
     * until they are bound again.
     */
    boolean mIsPartner = false;
    /**
     * Scratch value for the year-header pass in setData and addData. Each pass resets it to the
     * current year and then moves it along, so afterwards it holds the year of the last header
     * shown.
     */
    private String nowYear = getYearByTimeStamp(System.currentTimeMillis());
    OnStatusChangeListener onStatusChangeListener;

    /**
     * One holder per inflated row, stored as the view's tag. mInfo is replaced on every bind, so
     * click handlers and most callbacks act on whichever order the row shows at that moment.
     */
    public static class MyHolder {
        final AccompanyPlayOrderListAdapter adapter;
        PartnerOrderInfo mInfo;
        public ImageView mHeadView;
        public TextView mNickName;
        public TextView mOrderPrice;
        public TextView mOrderStartTime;
        public TextView mOrderState;
        public TextView mOrderTODo;
        public TextView mOrderTitle;
        public TextView mServiceTime;
        public TextView mYearTitle;
        public View mYearTitleLayout;

        public MyHolder(AccompanyPlayOrderListAdapter adapter, View convertView) {
            this.adapter = adapter;
            this.mOrderTitle = (TextView) convertView.findViewById(R.id.item_title);
            this.mOrderState = (TextView) convertView.findViewById(R.id.item_state);
            this.mHeadView = (ImageView) convertView.findViewById(R.id.item_headview);
            this.mNickName = (TextView) convertView.findViewById(R.id.item_nickname);
            this.mServiceTime = (TextView) convertView.findViewById(R.id.item_service_time);
            this.mOrderPrice = (TextView) convertView.findViewById(R.id.item_price);
            this.mOrderStartTime = (TextView) convertView.findViewById(R.id.item_order_time);
            this.mOrderTODo = (TextView) convertView.findViewById(R.id.order_to_do);
            this.mYearTitle = (TextView) convertView.findViewById(R.id.year);
            this.mYearTitleLayout = convertView.findViewById(R.id.year_layout_view);
            // Installed once when the row is created. Because it reads mInfo at click time, it
            // follows the row's current order after the row is reused for another position.
            this.mOrderTODo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Partner branch: status 1 accepts (answerOrder(0)), 2 and 3 open the chat,
                    // and 5 asks to agree to the refund. Every case returns, so a partner never
                    // reaches the user switch below, and statuses 4, 6 and any others do nothing.
                    if (MyHolder.this.adapter.mIsPartner) {
                        switch (MyHolder.this.mInfo.status) {
                            case 1:
                                ObvaDexBiUtils.getInstance();
                                ObvaDexBiUtils.onEvent("zb_app_acceptorderlist_accept");
                                MyHolder.this.answerOrder(0);
                                return;
                            case 2:
                            case 3:
                                ObvaDexBiUtils.getInstance();
                                ObvaDexBiUtils.onEvent("zb_app_acceptorderlist_contact");
                                MyHolder.this.contactHer();
                                return;
                            case 4:
                            default:
                                return;
                            case 5:
                                ObvaDexBiUtils.getInstance();
                                ObvaDexBiUtils.onEvent("zb_app_acceptorderlist_acceptrefund");
                                MyHolder.this.isconfirmRefund();
                                return;
                        }
                    }
                    // User branch: 0 pays, 1, 2, 5 and 6 open the chat, 3 asks to confirm
                    // completion, and 4 opens the evaluation screen. All of these except payment
                    // log the same evaluate event name.
                    switch (MyHolder.this.mInfo.status) {
                        case 0:
                            ObvaDexBiUtils.getInstance();
                            ObvaDexBiUtils.onEvent("zb_app_askorderlist_pay");
                            MyHolder.this.adapter.payOrder(MyHolder.this.mInfo);
                            return;
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            ObvaDexBiUtils.getInstance();
                            ObvaDexBiUtils.onEvent("zb_app_askorderlist_evaluate");
                            MyHolder.this.contactHer();
                            return;
                        case 3:
                            ObvaDexBiUtils.getInstance();
                            ObvaDexBiUtils.onEvent("zb_app_askorderlist_evaluate");
                            MyHolder.this.isConfirmComplection(MyHolder.this.mInfo);
                            return;
                        case 4:
                            ObvaDexBiUtils.getInstance();
                            ObvaDexBiUtils.onEvent("zb_app_askorderlist_evaluate");
                            // The order travels to the evaluation screen as the "data" extra. The
                            // screen is started from mActivity, so its result is delivered there
                            // with START_ORDER_EVALUATE.
                            Intent intent = new Intent(MyHolder.this.adapter.mActivity, AccompanyPlayOrderDetailsEvaluateActivity.class);
                            intent.putExtra("data", MyHolder.this.mInfo);
                            MyHolder.this.adapter.mActivity.startActivityForResult(intent, START_ORDER_EVALUATE);
                            return;
                        default:
                            return;
                    }
                }
            });
        }

        /**
         * Opens a single chat with the other side of the order: a user chats with partnerId, a
         * partner with userId. Both show mInfo.name as the title.
         */
        public void contactHer() {
            if (!this.adapter.mIsPartner) {
                ChatContentFragment.show(this.adapter.mActivity, this.mInfo.partnerId, this.mInfo.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
            } else {
                ChatContentFragment.show(this.adapter.mActivity, this.mInfo.userId, this.mInfo.name, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
            }
        }

        /**
         * Takes times in seconds and turns them into milliseconds by multiplying by 1000, e.g.
         * 1700 s becomes 1,700,000 ms. Per-round pricing ("局") or an end time of zero or less
         * gives only the start plus "开始". Otherwise only the day-of-month fields are compared:
         * when they match, the end shows just HH:mm; when they differ, the end gets the full date.
         */
        private String makeGameTime(long startTime, long endTime) {
            long startTime2 = 1000 * startTime;
            long endTime2 = 1000 * endTime;
            if (this.mInfo.priceTypeName.equals("局")) {
                return "" + timeStamp2Date2(startTime2, "yyyy.MM.dd HH:mm") + "开始";
            }
            if (endTime2 <= 0) {
                return "" + timeStamp2Date2(startTime2, "yyyy.MM.dd HH:mm") + "开始";
            }
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(startTime2);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(endTime2);
            return startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH) ? timeStamp2Date2(startTime2, "yyyy.MM.dd HH:mm") + " - " + timeStamp2Date2(endTime2, "HH:mm") : timeStamp2Date2(startTime2, "yyyy.MM.dd HH:mm") + " - " + timeStamp2Date2(endTime2, "yyyy.MM.dd HH:mm");
        }

        /**
         * A null format falls back to "yyyy.MM.dd HH:mm". The timestamp is in milliseconds, and a
         * new formatter is built on each call with the default locale and time zone.
         */
        public String timeStamp2Date2(long timestamp, String format) {
            if (format == null) {
                format = "yyyy.MM.dd HH:mm";
            }
            return new SimpleDateFormat(format).format(new Date(timestamp));
        }

        /**
         * Binds one order into a reused row. Each call must set every view that any status can
         * change, or the row would keep values from the order it showed before.
         */
        public void setData(PartnerOrderInfo info) {
            this.mInfo = info;
            // showyear was worked out beforehand by the adapter's setData or addData, and this
            // only shows or hides the header for it.
            if (this.mInfo.showyear) {
                this.mYearTitleLayout.setVisibility(View.VISIBLE);
                this.mYearTitle.setText(this.mInfo.creatBillYear + "年订单");
            } else {
                this.mYearTitleLayout.setVisibility(View.GONE);
            }
            this.mOrderTitle.setText(this.mInfo.partnerSkillName + "订单");
            String status = "";
            // Resets the button to visible before the switch, so a button hidden for the row's
            // previous order does not stay hidden. A status outside 0 to 6 leaves an empty label
            // and keeps the previous text and background.
            this.mOrderTODo.setVisibility(View.VISIBLE);
            switch (this.mInfo.status) {
                case 0:
                    status = "待支付";
                    this.mOrderTODo.setVisibility(View.GONE);
                    if (!this.adapter.mIsPartner) {
                        this.mOrderTODo.setVisibility(View.VISIBLE);
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_green);
                        this.mOrderTODo.setText("去支付");
                        break;
                    }
                    break;
                case 1:
                    status = "待接单";
                    if (!this.adapter.mIsPartner) {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                        this.mOrderTODo.setText("联系ta");
                        break;
                    } else {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_green);
                        this.mOrderTODo.setText("接单");
                        break;
                    }
                case 2:
                    status = "待服务";
                    this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                    this.mOrderTODo.setText("联系ta");
                    break;
                case 3:
                    status = "服务中";
                    if (!this.adapter.mIsPartner) {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_green);
                        this.mOrderTODo.setText("确认完成");
                        break;
                    } else {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                        this.mOrderTODo.setText("联系ta");
                        break;
                    }
                case 4:
                    status = "已完成";
                    if (!this.adapter.mIsPartner) {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_green);
                        this.mOrderTODo.setText("去评价");
                        // A user's completed order hides "去评价" once hasCommented is 1, so an order
                        // is evaluated from this list only once.
                        if (this.mInfo.hasCommented == 1) {
                            this.mOrderTODo.setVisibility(View.GONE);
                            break;
                        }
                    } else {
                        this.mOrderTODo.setVisibility(View.GONE);
                        break;
                    }
                    break;
                case 5:
                    status = "待退款";
                    if (this.adapter.mIsPartner) {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_green);
                        this.mOrderTODo.setText("同意退款");
                        // The refund field is reduced modulo 4, and the states 2 and 3 hide
                        // "同意退款". For example, refund 6 gives 2 and hides the button, while refund
                        // 5 gives 1 and shows it.
                        int refundState = this.mInfo.refund % 4;
                        this.mOrderTODo.setVisibility(View.VISIBLE);
                        if (refundState == 3 || refundState == 2) {
                            this.mOrderTODo.setVisibility(View.GONE);
                        }
                        break;
                    } else {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                        this.mOrderTODo.setText("联系ta");
                        break;
                    }
                case 6:
                    status = "已取消";
                    if (!this.adapter.mIsPartner) {
                        this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                        this.mOrderTODo.setText("联系ta");
                        break;
                    } else {
                        this.mOrderTODo.setVisibility(View.GONE);
                        break;
                    }
            }
            this.mOrderState.setText(status);
            // Glide loads the avatar URL with a circle crop. The request is bound to mActivity's
            // lifecycle, and loading into the same ImageView replaces the row's previous request.
            Glide.with(this.adapter.mActivity).load(this.mInfo.headUrl).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.mHeadView);
            this.mNickName.setText(this.mInfo.name);
            // Quantity is shown as count "x" unit, e.g. payCount 2 with "局" gives "2x局". The price
            // text is the unit price times payCount, so 30 × 2 shows "60".
            this.mServiceTime.setText(String.valueOf(this.mInfo.payCount) + "x" + this.mInfo.priceTypeName);
            this.mOrderPrice.setText(String.valueOf(this.mInfo.price * this.mInfo.payCount));
            // preServiceStartTime and preServiceEndTime are passed in seconds, and makeGameTime
            // scales them to milliseconds.
            this.mOrderStartTime.setText("服务时间：" + makeGameTime(this.mInfo.preServiceStartTime, this.mInfo.preServiceEndTime));
        }

        /**
         * Same output as timeStamp2Date2 with a null format; the timestamp is in milliseconds.
         */
        public String timeStamp2Date(long timestamp) {
            return new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(timestamp));
        }

        /**
         * Sends the partner's answer for this order. info is captured when the call is made, so
         * the response updates that order even if the row has been rebound in the meantime. The
         * click handler only ever passes 0.
         */
        final void answerOrder(int answer) {
            final PartnerOrderInfo info = this.mInfo;
            AccompanyPlayNetUtils.answerOrder(false, info.orderId, answer, new INetResponseWrapper() {
                @Override
                public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
                    super.onFailed(iNetRequest, jsonValue, e);
                    // The failure toast shows the exception's text as it is.
                    Toast.makeText(MyHolder.this.adapter.mActivity, e.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                    // The status is copied from orderInfo only when result is 0. The UI work that
                    // follows is posted through runOnUiThread.
                    final int result = jsonObject.getInt("result");
                    if (result == 0) {
                        JsonObject data = jsonObject.getJsonObject("orderInfo");
                        info.status = data.getInt("status");
                    }
                    MyHolder.this.adapter.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is told first, whatever the result, so the host can
                            // reload before any toast appears.
                            if (MyHolder.this.adapter.onStatusChangeListener != null) {
                                MyHolder.this.adapter.onStatusChangeListener.onStatusChange();
                            }
                            if (result == 0) {
                                // Status 6 sends the refusal message and status 2 sends the
                                // acceptance message, both to the ordering user (userId) and
                                // carrying orderId. Any other status sends nothing.
                                if (info.status == 6) {
                                    MyHolder.this.adapter.sendMessageToPartener(info.userId, "[订单]拒绝了您的" + info.partnerSkillName + "订单,戳>>", MessageType.REFUSE_ORDER, info.orderId);
                                    Toast.makeText(MyHolder.this.adapter.mActivity, "已拒绝接单", Toast.LENGTH_SHORT).show();
                                } else if (info.status == 2) {
                                    MyHolder.this.adapter.sendMessageToPartener(info.userId, "[订单]已经接了您的" + info.partnerSkillName + "订单,戳>>", MessageType.RECEIPT_ORDER, info.orderId);
                                    Toast.makeText(MyHolder.this.adapter.mActivity, "已接单", Toast.LENGTH_SHORT).show();
                                }
                                // On success the row is updated in place rather than through
                                // setData, if it still shows this order. These labels are set
                                // whatever status came back.
                                if (MyHolder.this.mInfo == info) {
                                    MyHolder.this.mOrderState.setText("待服务");
                                    MyHolder.this.mOrderTODo.setBackgroundResource(R.drawable.bg_orange);
                                    MyHolder.this.mOrderTODo.setText("联系ta");
                                }
                                return;
                            }
                            // Result 1 and result 3 each get a toast. Any other non-zero result
                            // shows nothing.
                            if (1 == result) {
                                Toast.makeText(MyHolder.this.adapter.mActivity, "操作未生效", Toast.LENGTH_SHORT).show();
                            } else if (3 == result) {
                                Toast.makeText(MyHolder.this.adapter.mActivity, "已过期，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Sends the partner's answer to a refund request. Unlike answerOrder, the response is
         * applied to the holder's mInfo as it is when the response arrives.
         */
        final void partnerAnswerRefund(int answer) {
            AccompanyPlayNetUtils.partnerAnswerRefund(false, this.mInfo.orderId, answer, new INetResponseWrapper() {
                @Override
                public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
                    super.onFailed(iNetRequest, jsonValue, e);
                    Toast.makeText(MyHolder.this.adapter.mActivity, e.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                    String orderId = "";
                    final int result = jsonObject.getInt("result");
                    if (result == 0) {
                        JsonObject data = jsonObject.getJsonObject("orderInfo");
                        // The order id used in the chat message is taken from the response, not
                        // from the local record.
                        orderId = data.getString("orderId");
                        MyHolder.this.mInfo.status = data.getInt("status");
                    }
                    final String finalOrderId = orderId;
                    MyHolder.this.adapter.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (MyHolder.this.adapter.onStatusChangeListener != null) {
                                MyHolder.this.adapter.onStatusChangeListener.onStatusChange();
                            }
                            if (result == 0) {
                                // Status 6 sends REFUND_AGREE_ORDER and status 5 sends
                                // REFUND_REFUSE_ORDER to userId, both with empty content.
                                if (MyHolder.this.mInfo.status == 6) {
                                    MyHolder.this.adapter.sendMessageToPartener(MyHolder.this.mInfo.userId, "", MessageType.REFUND_AGREE_ORDER, finalOrderId);
                                    Toast.makeText(MyHolder.this.adapter.mActivity, "已同意退款", Toast.LENGTH_SHORT).show();
                                } else if (MyHolder.this.mInfo.status == 5) {
                                    MyHolder.this.adapter.sendMessageToPartener(MyHolder.this.mInfo.userId, "", MessageType.REFUND_REFUSE_ORDER, finalOrderId);
                                    Toast.makeText(MyHolder.this.adapter.mActivity, "已拒绝退款", Toast.LENGTH_SHORT).show();
                                }
                                // On any result of 0 the button is hidden and the label set to
                                // "已取消", whichever status came back.
                                MyHolder.this.mOrderTODo.setVisibility(View.GONE);
                                MyHolder.this.mOrderState.setText("已取消");
                                return;
                            }
                            if (1 == result) {
                                Toast.makeText(MyHolder.this.adapter.mActivity, "操作未生效", Toast.LENGTH_SHORT).show();
                            } else if (3 == result) {
                                Toast.makeText(MyHolder.this.adapter.mActivity, "已过期，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });
        }

        /**
         * The user confirms the service is finished. There is no onFailed override here, and the
         * listener is called straight from onSuccess without runOnUiThread. The parameter shadows
         * the holder's mInfo, so the status update lands on the argument, while the rebind uses
         * the holder's own field.
         */
        final void ConfirmCompletion(final PartnerOrderInfo mInfo) {
            AccompanyPlayNetUtils.finishOrder(false, mInfo.orderId, new INetResponseWrapper() {
                @Override
                public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                    int result = jsonObject.getInt("result");
                    if (MyHolder.this.adapter.onStatusChangeListener != null) {
                        MyHolder.this.adapter.onStatusChangeListener.onStatusChange();
                    }
                    if (result == 0) {
                        JsonObject data = jsonObject.getJsonObject("orderInfo");
                        mInfo.status = data.getInt("status");
                        // On success ORDER_SUCCESS goes to partnerId with empty content. The
                        // rebind is posted through mHeadView so setData runs on the view's UI
                        // thread.
                        MyHolder.this.adapter.sendMessageToPartener(mInfo.partnerId, "", MessageType.ORDER_SUCCESS, mInfo.orderId);
                        MyHolder.this.mHeadView.post(new Runnable() {
                            @Override
                            public void run() {
                                MyHolder.this.setData(MyHolder.this.mInfo);
                            }
                        });
                    } else if (3 == result) {
                        Toast.makeText(MyHolder.this.adapter.mActivity, "已过期，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Confirmation step before ConfirmCompletion. Only the positive button starts the request,
         * the negative callback is empty, and touching outside does not cancel the dialog.
         */
        final void isConfirmComplection(final PartnerOrderInfo mInfo) {
            new RenrenConceptDialog.Builder(this.adapter.mActivity).setMessage("确认完成?").setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyHolder.this.ConfirmCompletion(mInfo);
                }
            }).setNegativeBinderButton("取消", new RenrenConceptDialog.BinderOnClickListener() {
                @Override
                public void OnClick(View targetView, RenrenConceptDialog.Binder binder) {
                }
            }).setCanceledOnTouchOutside(false).create().show();
        }

        /**
         * Confirmation step before agreeing to a refund. The positive button calls
         * partnerAnswerRefund(0), and the negative callback does nothing.
         */
        final void isconfirmRefund() {
            new RenrenConceptDialog.Builder(this.adapter.mActivity).setMessage("确认同意退款?").setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyHolder.this.partnerAnswerRefund(0);
                }
            }).setNegativeBinderButton("取消", new RenrenConceptDialog.BinderOnClickListener() {
                @Override
                public void OnClick(View targetView, RenrenConceptDialog.Binder binder) {
                }
            }).setCanceledOnTouchOutside(false).create().show();
        }
    }

    /**
     * The inflater comes from the activity, so rows are inflated with its theme.
     */
    public AccompanyPlayOrderListAdapter(Activity activity) {
        this.mActivity = activity;
        this.mInflater = LayoutInflater.from(this.mActivity);
    }

    public void setIsPartner(boolean isPartner) {
        this.mIsPartner = isPartner;
    }

    @Override
    public int getCount() {
        return this.mInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mInfoList.get(position);
    }

    /**
     * The id is the position, so ids do not stay with an order when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it need
     * notifyDataSetChanged to reach the view.
     */
    public List getDataList() {
        return this.mInfoList;
    }

    /**
     * Standard row recycling: the holder is made and tagged only when a row is first inflated, and
     * every call then binds the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.item_order_record, parent, false);
            holder = new MyHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        holder.setData(this.mInfoList.get(position));
        return convertView;
    }

    /**
     * Formats the full timestamp and keeps the first four characters, which the pattern makes the
     * year. A timestamp in year Y gives "Y" as a string.
     */
    public String getYearByTimeStamp(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = sdf.format(date);
        return timeStr.substring(0, 4);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the contents are replaced and
     * the year headers are recomputed.
     */
    public void setData(List<PartnerOrderInfo> list) {
        if (list == null) {
            return;
        }
        this.mInfoList.clear();
        this.mInfoList.addAll(list);
        this.nowYear = getYearByTimeStamp(System.currentTimeMillis());
        // Show a year header on the first order of each year other than the current one.
        for (PartnerOrderInfo info : this.mInfoList) {
            // Works as long as the list is grouped by year. With current year Y and orders in Y,
            // Y, Y-1, Y-1, Y-2, only the third and fifth rows show a header. If years alternate, a
            // header appears again at each change.
            if (!info.creatBillYear.equals(this.nowYear)) {
                info.showyear = true;
                this.nowYear = info.creatBillYear;
            } else {
                info.showyear = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page, then reruns the header pass over the whole list. If the previous page ended
     * in Y-1 and the new one starts in Y-1, the new first row gets no header.
     */
    public void addData(List<PartnerOrderInfo> list) {
        if (list == null) {
            return;
        }
        this.mInfoList.addAll(list);
        this.nowYear = getYearByTimeStamp(System.currentTimeMillis());
        for (PartnerOrderInfo info : this.mInfoList) {
            if (!info.creatBillYear.equals(this.nowYear)) {
                info.showyear = true;
                this.nowYear = info.creatBillYear;
            } else {
                info.showyear = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes. The role flag and listener are kept.
     */
    public void clearData() {
        this.mInfoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Pays for an order the user placed. Each result from 0 to 4 is handled separately on the UI
     * thread after the listener is told, and result 3 opens the top-up dialog instead of a toast.
     */
    final void payOrder(final PartnerOrderInfo mInfo) {
        AccompanyPlayNetUtils.payPartnerOrder(false, mInfo.orderId, new INetResponseWrapper() {
            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable e) {
                super.onFailed(iNetRequest, jsonValue, e);
                Toast.makeText(AccompanyPlayOrderListAdapter.this.mActivity, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                final int result = jsonObject.getInt("result");
                AccompanyPlayOrderListAdapter.this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AccompanyPlayOrderListAdapter.this.onStatusChangeListener != null) {
                            AccompanyPlayOrderListAdapter.this.onStatusChangeListener.onStatusChange();
                        }
                        if (result == 0) {
                            // After payment the PLACE_ORDER message goes to partnerId with empty
                            // content.
                            AccompanyPlayOrderListAdapter.this.sendMessageToPartener(mInfo.partnerId, "", MessageType.PLACE_ORDER, mInfo.orderId);
                            Toast.makeText(AccompanyPlayOrderListAdapter.this.mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        } else if (result == 1) {
                            Toast.makeText(AccompanyPlayOrderListAdapter.this.mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        } else if (result == 2) {
                            Toast.makeText(AccompanyPlayOrderListAdapter.this.mActivity, "操作未生效，请重试", Toast.LENGTH_SHORT).show();
                        } else if (result == 3) {
                            AccompanyPlayOrderListAdapter.this.showMoneyNotEnough(mInfo.orderId);
                        } else if (result == 4) {
                            Toast.makeText(AccompanyPlayOrderListAdapter.this.mActivity, "页面过期，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * The positive button opens the recharge screen on whatever activity Variables reports as
     * topmost, with a null argument. The negative callback is empty.
     */
    final void showMoneyNotEnough(String orderId) {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(this.mActivity);
        builder.setMessage("主人,你的人人果貌似不够支付这个订单哦~").setPositiveButton("跑去充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TokenMoneyRechargeFragment.launch(Variables.getTopActivity(), null);
            }
        }).setNegativeBinderButton("狠心离开", new RenrenConceptDialog.BinderOnClickListener() {
            @Override
            public void OnClick(View targetView, RenrenConceptDialog.Binder binder) {
            }
        }).setCanceledOnTouchOutside(false).create().show();
    }

    /**
     * Builds, stores and sends an order-related chat message inside a database request. The record
     * is saved before it is sent, and the send callback is attached before sendNodeMessage so that
     * the send result reaches TextSendImpl. The UI-side completion posts an empty runnable.
     */
    final void sendMessageToPartener(final long toUserId, final String content, final MessageType type, final String tradeID) {
        DBEvent.sendDbRequest(new DBInUiRequest<ChatMessageModel, Object>(null) {
            @Override
            public ChatMessageModel dbOperation(Object param) {
                MessageHistory data = AccompanyPlayOrderListAdapter.this.buildMessageHistory(toUserId, content, type, tradeID);
                ChatMessageModel messageModel = new ChatMessageModel(data);
                data.save();
                messageModel.setMessagSendCallBack(new TextSendImpl(messageModel));
                messageModel.sendNodeMessage();
                return messageModel;
            }

            @Override
            public void onDbOperationFinishInUI(Object param, ChatMessageModel result) {
                AccompanyPlayOrderListAdapter.this.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }

    /**
     * Builds an outgoing single-chat record in the sending state. The recipient id becomes the
     * session id (e.g. 42 becomes "42"), content goes to data0 and the order id to data1. The
     * speaker is the signed-in user taken from Variables.
     */
    public MessageHistory buildMessageHistory(long toUserId, String content, MessageType type, String tradeID) {
        MessageHistory data = new MessageHistory();
        data.type = type;
        data.source = MessageSource.SINGLE;
        data.status = MessageStatus.SEND_ING;
        data.direction = MessageDirection.SEND_TO_SERVER;
        data.sessionId = String.valueOf(toUserId);
        data.data0 = content;
        data.data1 = tradeID;
        data.fname = Variables.user_name;
        data.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        return data;
    }

    /**
     * Only one listener is kept, and setting a new one replaces the old. It may be null, since
     * every call site checks for it.
     */
    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    /**
     * Called after the pay, accept, refund-answer and confirm-completion requests get a response,
     * before any toast or message. It is not called when a request fails.
     */
    public interface OnStatusChangeListener {
        void onStatusChange();
    }
}
