/*
 * Pager adapter for a chat banner that shows either the partner's orders or, when there are none,
 * their bookable skills, one page per entry. The constructor fixes that mode once from
 * banner.orderList, and getCount, instantiateItem and the click listeners all branch on it. Order
 * pages show a formatted service time and a button or status text that depends on the order status
 * and on whether the current user is the partner. Skill pages show a price and a booking button.
 * Booking and recharge run through ServiceProvider requests whose callbacks are the numbered
 * ChatContentFragment$SkillListPagerAdapter$N classes; they reach private steps through the static
 * call methods and share state such as the recharge dialog, payment method and recharge data on
 * the owning ChatContentFragment.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.activitys.ConfirmAccompanyPlayOrderActivity;
import com.meltavex.mobile.android.accompanyplay.beans.ChatBanner;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.RechargeDetailFragment;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyRechargeData;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;
import com.meltavex.mobile.android.utils.ObvaDexBiUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SwipeMenuLayout;
import com.meltavex.mobile.net.INetResponseWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatContentFragment$SkillListPagerAdapter extends PagerAdapter {
    /**
     * Source of both page lists and of the partner name and head URL passed on when an order
     * screen opens.
     */
    ChatBanner banner;
    final ChatContentFragment chatFragment;
    private Context mContext;
    /**
     * Set only in the constructor, so the adapter keeps its mode even if banner.orderList changes
     * later.
     */
    private boolean hasOrders = false;
    /**
     * One callback object shared by the low-balance path of startConfirmOrder and by sendPlay.
     */
    private INetResponseWrapper tokensProductResponse = new ChatContentFragment$SkillListPagerAdapter$7(this);

    public ChatContentFragment$SkillListPagerAdapter(ChatContentFragment chatFragment, Context context, ChatBanner banner) {
        this.chatFragment = chatFragment;
        this.mContext = context;
        this.banner = banner;
        // banner must not be null here because orderList is read directly; a null or empty order
        // list selects skill mode.
        if (this.banner.orderList == null || this.banner.orderList.isEmpty()) {
            this.hasOrders = false;
            return;
        }
        this.hasOrders = true;
    }

    @Override
    public int getCount() {
        // Page count is the size of the list for the current mode, and 0 when that list is null;
        // with three orders it returns 3 and skillList is ignored.
        if (this.banner == null) {
            return 0;
        }
        List<?> currentItems;
        if (this.hasOrders) {
            if (this.banner.orderList == null) {
                return 0;
            }
            currentItems = this.banner.orderList;
        } else if (this.banner.skillList == null) {
            return 0;
        } else {
            currentItems = this.banner.skillList;
        }
        return currentItems.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View rootView = null;
        // Default layout for every page, replaced below only for the last order page.
        View view = View.inflate(this.mContext, R.layout.game_chat_banner_item_layout, null);
        // Only the last page in order mode uses the swipeable layout; with three orders that is
        // position 2. In skill mode rootView stays null, so no swipe listener is attached.
        if (position == getCount() - 1 && this.hasOrders) {
            view = View.inflate(this.mContext, R.layout.want_do_banner_item_layout, null);
            rootView = view.findViewById(R.id.swipe_layout);
            view.findViewById(R.id.tv_edit_order).setVisibility(View.VISIBLE);
        }
        // The page is attached to the pager here; destroyItem later removes this same view.
        container.addView(view);
        ImageView ivPic = view.findViewById(R.id.game_play_item_pic);
        TextView tvTitle = view.findViewById(R.id.game_play_item_title);
        view.findViewById(R.id.game_play_item_desc);
        TextView tvPrice = view.findViewById(R.id.game_play_item_price);
        TextView tvUnit = view.findViewById(R.id.game_play_item_unit);
        TextView orderBtn = view.findViewById(R.id.game_play_item_to_order);
        TextView tvTime = view.findViewById(R.id.game_order_item_time);
        TextView statusTv = view.findViewById(R.id.game_order_item_status);
        RelativeLayout itemLayout = view.findViewById(R.id.main_layout);
        if (this.hasOrders) {
            if (rootView != null) {
                ((SwipeMenuLayout) rootView).setOnScrollLeftOrRightChangedListener(new ChatContentFragment$SkillListPagerAdapter$1(this));
            }
            // position indexes orderList directly, which is in range because getCount returned
            // that list's size in this mode.
            ChatBanner.OrderPlainInfo orderPlainInfo = this.banner.orderList.get(position);
            Glide.with(this.chatFragment.activity).load(orderPlainInfo.smallPictureUrl).into(ivPic);
            tvTitle.setText(orderPlainInfo.partnerSkillName);
            tvPrice.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            view.findViewById(R.id.game_play_item_price_unit).setVisibility(View.GONE);
            StringBuilder stringBuilder = new StringBuilder();
            // preServiceStartTime holds seconds and Date wants milliseconds; the 1000L literal
            // keeps the product in long arithmetic.
            long time = orderPlainInfo.preServiceStartTime * 1000L;
            Date date = new Date(time);
            int year = Integer.valueOf(new SimpleDateFormat("yyyy").format(date)).intValue();
            int day = Integer.valueOf(new SimpleDateFormat("D").format(date)).intValue();
            String wxTime = "";
            Date now = new Date(System.currentTimeMillis());
            int nowYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(now)).intValue();
            int nowDay = Integer.valueOf(new SimpleDateFormat("D").format(now)).intValue();
            // Day-of-year numbers are compared only when both dates fall in the same year; for
            // example nowDay 120 and day 119 give gap 1 and the yesterday label, gap 0 gives
            // today, and any other gap falls back to month and day.
            int gap = nowDay - day;
            if (nowYear - year == 1) {
                // last day of the previous year counts as yesterday on January 1st
                if (nowDay == 1) {
                    // A year has 366 days when divisible by 400, or by 4 but not by 100; otherwise
                    // its last day is number 365.
                    if (day == ((year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) ? 366 : 365)) {
                        wxTime = "昨天";
                    }
                }
            } else if (nowYear == year) {
                if (gap == 1) {
                    wxTime = "昨天";
                } else if (gap == 0) {
                    wxTime = "今天";
                }
            }
            // Yields either "label HH:mm" or "MM/dd HH:mm" when no label applies.
            wxTime = TextUtils.isEmpty(wxTime) ? new SimpleDateFormat("MM/dd HH:mm").format(date) : wxTime + " " + new SimpleDateFormat("HH:mm").format(date);
            // Line reads time, " | ", priceType, "X", count; an order with count 2 ends in "X2".
            tvTime.setText(stringBuilder.append(wxTime).append(" | ").append(orderPlainInfo.priceType).append("X").append(orderPlainInfo.count).toString());
            itemLayout.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$2(this, orderPlainInfo));
            // Each status decides which of tvTime, orderBtn and statusTv is visible. For statuses
            // 1, 2 and 5 the partner (Variables.user_id) gets the button in place of the status
            // text; for status 0 only the other party gets it. Statuses other than 0, 1, 2, 3 and
            // 5 keep the layout's default visibility.
            if (orderPlainInfo.status == 1) {
                tvTime.setVisibility(View.VISIBLE);
                orderBtn.setVisibility(View.GONE);
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("待接单");
                if (orderPlainInfo.partnerId == Variables.user_id) {
                    orderBtn.setVisibility(View.VISIBLE);
                    orderBtn.setText("接单");
                    statusTv.setVisibility(View.GONE);
                }
            } else if (orderPlainInfo.status == 2) {
                tvTime.setVisibility(View.VISIBLE);
                orderBtn.setVisibility(View.GONE);
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("待服务");
                if (orderPlainInfo.partnerId == Variables.user_id) {
                    orderBtn.setVisibility(View.VISIBLE);
                    orderBtn.setText("立即服务");
                    statusTv.setVisibility(View.GONE);
                }
                // Checked after the partner test, so an immediate-service request hides the button
                // again and restores the status text.
                if (orderPlainInfo.applyImmediateService == 1) {
                    orderBtn.setVisibility(View.GONE);
                    statusTv.setVisibility(View.VISIBLE);
                }
            } else if (orderPlainInfo.status == 3) {
                // In status 3 the partner sees only the status text and the other party gets the
                // button.
                if (orderPlainInfo.partnerId == Variables.user_id) {
                    orderBtn.setVisibility(View.GONE);
                    statusTv.setVisibility(View.VISIBLE);
                    statusTv.setText("服务中");
                } else {
                    orderBtn.setVisibility(View.VISIBLE);
                    orderBtn.setText("确认完成");
                    statusTv.setVisibility(View.GONE);
                }
                tvTime.setVisibility(View.VISIBLE);
            } else if (orderPlainInfo.status == 5) {
                tvTime.setVisibility(View.VISIBLE);
                orderBtn.setVisibility(View.GONE);
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("待退款");
                if (orderPlainInfo.partnerId == Variables.user_id) {
                    // refund % 4 is 0 to 3, and values 2 and 3 hide the button; refund 6 gives 2
                    // and hides it, refund 5 gives 1 and keeps it.
                    int refundAction = orderPlainInfo.refund % 4;
                    orderBtn.setVisibility(View.VISIBLE);
                    orderBtn.setText("同意退款");
                    statusTv.setVisibility(View.GONE);
                    if (refundAction == 3 || refundAction == 2) {
                        orderBtn.setVisibility(View.GONE);
                        statusTv.setVisibility(View.VISIBLE);
                    }
                }
            } else if (orderPlainInfo.status == 0) {
                tvTime.setVisibility(View.VISIBLE);
                orderBtn.setVisibility(View.GONE);
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText("待支付");
                if (orderPlainInfo.partnerId != Variables.user_id) {
                    orderBtn.setVisibility(View.VISIBLE);
                    orderBtn.setText("立即支付");
                    statusTv.setVisibility(View.GONE);
                }
            }
            // Registered for every status, even when the button is hidden, and given the order it
            // belongs to.
            orderBtn.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$3(this, orderPlainInfo));
        } else {
            // Skill mode indexes skillList by position; getCount used that list's size.
            ChatBanner.SkillPlainInfo skillPlainInfo = this.banner.skillList.get(position);
            Glide.with(this.chatFragment.activity).load(skillPlainInfo.smallPictureUrl).into(ivPic);
            tvTitle.setText(skillPlainInfo.skillName);
            orderBtn.setVisibility(View.VISIBLE);
            orderBtn.setText("下单约ta");
            tvTime.setVisibility(View.GONE);
            tvPrice.setText(String.valueOf(skillPlainInfo.price));
            tvUnit.setVisibility(View.VISIBLE);
            tvUnit.setText("果/" + skillPlainInfo.priceType);
            tvPrice.setVisibility(View.VISIBLE);
            statusTv.setVisibility(View.GONE);
            view.findViewById(R.id.game_play_item_price_unit).setVisibility(View.VISIBLE);
            // The button listener gets position and skill, and the row listener gets only
            // position.
            orderBtn.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$4(this, position, skillPlainInfo));
            itemLayout.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$5(this, position));
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page object is the view added in instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View) object);
    }

    /**
     * Clears the selected state of each layout in the fragment's relativeLayoutList; listeners
     * reach it through callUpdateBtnStaus.
     */
    private void updateBtnStaus() {
        for (int i = 0; i < this.chatFragment.relativeLayoutList.size(); i++) {
            this.chatFragment.relativeLayoutList.get(i).setSelected(false);
        }
    }

    public final void startConfirmOrder(String gameId, String skillId, int appliedBalance, int price) {
        // A balance below price fetches token products for recharging instead of opening the order
        // screen; balance 50 with price 80 fetches, while 80 with 80 proceeds.
        if (appliedBalance < price) {
            ServiceProvider.getTokensProduct(false, this.tokensProductResponse, 1);
            return;
        }
        ObvaDexBiUtils.getInstance().onEvent("zb_app_chatzb_app_toporder");
        Intent intent = new Intent();
        // gameId is stored under "partnerId" and skillId under "partnerSkillId".
        intent.putExtra("partnerId", String.valueOf(gameId));
        intent.putExtra("partnerSkillId", String.valueOf(skillId));
        intent.putExtra("userName", this.banner.partnerName);
        intent.putExtra("headUrl", this.banner.partnerHeadUrl);
        intent.setClass(this.chatFragment.getActivity(), ConfirmAccompanyPlayOrderActivity.class);
        this.chatFragment.startActivity(intent);
    }

    public final void paymentCompleted(TokenMoneyRechargeData rechargeData) {
        // The dialog is dismissed only if the fragment holds one, before the recharge data is
        // passed on as a Serializable in the Bundle.
        if (this.chatFragment.rechargeDialog != null) {
            this.chatFragment.rechargeDialog.dismiss();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("tokenMoneyRechargeData", rechargeData);
        RechargeDetailFragment.launch(this.chatFragment.activity, bundle);
    }

    private void sendPlay() {
        // Same request and callback as the low-balance path of startConfirmOrder.
        ServiceProvider.getTokensProduct(false, this.tokensProductResponse, 1);
    }

    private void rechargeMoney(Activity activity, int packageId, int price, int payType) {
        // Listener $9 keeps payType and activity for use when the created order comes back.
        ServiceProvider.createRechargeOrder(false, new ChatContentFragment$SkillListPagerAdapter$9(this, payType, activity), packageId, price, payType, "");
    }

    public final void initRechargeInformation(List<TokensMoney> rechargeItems) {
        // Work is posted to the UI thread through the fragment, with listener $8 holding the
        // items.
        this.chatFragment.runOnUiThread(new ChatContentFragment$SkillListPagerAdapter$8(this, rechargeItems));
    }

    private void confirmPay(TokensMoney tokensMoney) {
        // unitPrice is narrowed to int by the cast before it is sent as the price; the payment
        // method comes from the fragment.
        rechargeMoney(this.chatFragment.activity, tokensMoney.id, (int) tokensMoney.unitPrice, this.chatFragment.paymentMethod);
    }

    private void makePayCheck(long preOrderId, String serialnumber) {
        // The fragment's recharge data is replaced with a new object before the check request
        // starts.
        this.chatFragment.tokenMoneyRechargeData = new TokenMoneyRechargeData();
        ServiceProvider.rechargeOrderCheck(false, new ChatContentFragment$SkillListPagerAdapter$10(this), preOrderId, serialnumber);
    }

    // Formats a millisecond timestamp, labelling today and yesterday
    private static String formatChatTime(long currentTimeSec) {
        // The value goes straight into Date, so callers pass milliseconds, unlike the seconds
        // field converted in instantiateItem.
        long cmiDd = currentTimeSec;
        Date date = new Date(cmiDd);
        String dayDifName = "";
        int year = Integer.valueOf(new SimpleDateFormat("yyyy").format(date)).intValue();
        int day = Integer.valueOf(new SimpleDateFormat("D").format(date)).intValue();
        Date now = new Date(System.currentTimeMillis());
        int nowYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(now)).intValue();
        int nowDay = Integer.valueOf(new SimpleDateFormat("D").format(now)).intValue();
        int gap = nowDay - day;
        // Same today/yesterday rule as the order pages; on nowDay 1, day 366 of a leap previous
        // year also counts as yesterday.
        if (nowYear - year == 1) {
            if (nowDay == 1) {
                if (day == ((year % 400 == 0 || (year % 4 == 0 && year % 100 != 0)) ? 366 : 365)) {
                    dayDifName = "昨天";
                }
            }
        } else if (nowYear == year) {
            if (gap == 1) {
                dayDifName = "昨天";
            } else if (gap == 0) {
                dayDifName = "今天";
            }
        }
        if (TextUtils.isEmpty(dayDifName)) {
            return new SimpleDateFormat("MM/dd HH:mm").format(date);
        }
        return dayDifName + " " + new SimpleDateFormat("HH:mm").format(date);
    }

    private void requestTokensAccount(String gameId, String skillId, int price) {
        // Listener $6 receives the ids and price needed once the account response arrives.
        ServiceProvider.getTokensAccount(false, new ChatContentFragment$SkillListPagerAdapter$6(this, gameId, skillId, price));
    }

    private static void payServerOplog(int paymentMethod) {
        // Each of the five listed codes submits one OpLog event under "Hm" with its own action and
        // value; any other code logs nothing.
        switch (paymentMethod) {
            case 1001:
                OpLog.create("Hm").setAction("Ea").setValue("zfb").submit();
                return;
            case 1002:
                OpLog.create("Hm").setAction("Ea").setValue("wx").submit();
                return;
            case 1005:
                OpLog.create("Hm").setAction("Ec").setValue("3").submit();
                return;
            case 1006:
                OpLog.create("Hm").setAction("Ec").setValue("4").submit();
                return;
            case 1007:
                OpLog.create("Hm").setAction("Ec").setValue("5").submit();
                return;
            default:
                return;
        }
    }


    /**
     * The static call methods let the numbered listener classes run this adapter's private steps.
     */
    static void callConfirmPay(ChatContentFragment$SkillListPagerAdapter adapter, TokensMoney tokensMoney) {
        adapter.confirmPay(tokensMoney);
    }

    static void callUpdateBtnStaus(ChatContentFragment$SkillListPagerAdapter adapter) {
        adapter.updateBtnStaus();
    }

    static void callRequestTokensAccount(ChatContentFragment$SkillListPagerAdapter adapter, String gameId, String skillId, int price) {
        adapter.requestTokensAccount(gameId, skillId, price);
    }

    static void callMakePayCheck(ChatContentFragment$SkillListPagerAdapter adapter, long preOrderId, String serialnumber) {
        adapter.makePayCheck(preOrderId, serialnumber);
    }

    static void callPayServerOplog(ChatContentFragment$SkillListPagerAdapter adapter, int paymentMethod) {
        // Static method, so the adapter argument is not used.
        payServerOplog(paymentMethod);
    }
}
