/*
 * Shows a purchase dialog for a gift pack described by a GiftPackProductInfo. The constructor
 * inflates the layout and fills it once from the product data, and onCreate installs that view.
 * refreshContent chooses the title style and which coupon slots, counts and separators show, based
 * on the coupon count and whether guoCount is zero. Clicks close the dialog, toggle between pay
 * types 2 and 1, or start a purchase through LiveCouponService. A successful purchase calls the
 * listener from setBuySuccessListener and dismisses the dialog, so that listener needs to be set
 * before a purchase.
 */
package com.meltavex.mobile.android.live.giftPack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveGiftMallFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;

public class GiftPackDialog extends Dialog implements View.OnClickListener {
    private LayoutInflater inflater;
    private LinearLayout wxRechargeLayout;
    private LinearLayout zfbRechargeLayout;
    private LinearLayout rechargeLayout;
    private TextView countDownText;

    private TextView coupon1Text;
    private TextView coupon2Text;
    private TextView coupon3Text;

    private LinearLayout coupon1Layout;
    private LinearLayout coupon2Layout;
    private LinearLayout coupon3Layout;

    private TextView middleIcon1;
    private TextView middleIcon2;

    private RoundedImageView coupon2Image;
    private RoundedImageView coupon3Image;

    private TextView coupon1Count;
    private TextView coupon2Count;

    private TextView coupon1OldNum;
    private TextView coupon2OldNum;
    private TextView coupon1NewNum;
    private TextView coupon2NewNum;
    private ImageView titleBg;
    private ImageView titleMsg;
    private View rootView;

    public interface GiftPackBuySuccessListener {
        void onBuySuccess();
    }

    private Context context;
    private Activity activity;
    // 2: 微信支付, 1: 支付宝
    private int payType=2;
    private GiftPackBuySuccessListener buySuccessListener;
    /**
     * The constructor replaces this default. refreshContent reads it, and the pay-type toggles
     * write payType into it.
     */
    private GiftPackProductInfo productInfo = new GiftPackProductInfo();

    /**
     * context must be an Activity, because it is cast and later used for runOnUiThread and
     * sendBroadcast. All views are built and filled here, before the dialog is shown.
     */
    public GiftPackDialog(Context context, int theme,GiftPackProductInfo giftPackProductInfo) {
        super(context, theme);
        this.context = context;
        activity = (Activity) context;
        productInfo = giftPackProductInfo;
        inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews(inflater);
    }

    private void bindClickListeners() {
        wxRechargeLayout.setOnClickListener(this);
        zfbRechargeLayout.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
    }

    private void initViews(LayoutInflater inflater) {
        // Inflated without a parent; onCreate later makes it the content view.
        rootView = inflater.inflate(R.layout.renren_gift_pack_dialog, null);
        titleBg=(ImageView) rootView.findViewById(R.id.title_bg);
        titleMsg=(ImageView) rootView.findViewById(R.id.title_msg);
        coupon1Layout = (LinearLayout) rootView.findViewById(R.id.gift_pack_coupon_1);
        coupon2Layout = (LinearLayout) rootView.findViewById(R.id.gift_pack_coupon_2);
        coupon3Layout = (LinearLayout) rootView.findViewById(R.id.gift_pack_coupon_3);
        coupon1Text = (TextView) rootView.findViewById(R.id.gift_pack_coupon_1_txt);
        coupon2Text = (TextView) rootView.findViewById(R.id.gift_pack_coupon_2_txt);
        coupon3Text = (TextView) rootView.findViewById(R.id.gift_pack_coupon_3_txt);
        middleIcon1 = (TextView) rootView.findViewById(R.id.middle_icon_1);
        middleIcon2 = (TextView) rootView.findViewById(R.id.middle_icon_2);
        wxRechargeLayout = (LinearLayout) rootView.findViewById(R.id.pack_recharge_wx);
        zfbRechargeLayout = (LinearLayout) rootView.findViewById(R.id.pack_recharge_zfb);
        rechargeLayout = (LinearLayout) rootView.findViewById(R.id.recharge_layout);
        countDownText = (TextView) rootView.findViewById(R.id.count_down_layout);
        coupon2Image = (RoundedImageView) rootView.findViewById(R.id.gift_pack_coupon_2_img);
        coupon3Image = (RoundedImageView) rootView.findViewById(R.id.gift_pack_coupon_3_img);
        coupon1Count = (TextView) rootView.findViewById(R.id.coupon_count1);
        coupon2Count = (TextView) rootView.findViewById(R.id.coupon_count2);
        coupon1OldNum = (TextView) rootView.findViewById(R.id.coupon_old_num1);
        coupon2OldNum = (TextView) rootView.findViewById(R.id.coupon_old_num2);
        coupon1NewNum=(TextView) rootView.findViewById(R.id.coupon_new_num1);
        coupon2NewNum=(TextView) rootView.findViewById(R.id.coupon_new_num2);
        ImageView closeButton = (ImageView) rootView.findViewById(R.id.pack_dialog_colse);
        closeButton.setOnClickListener(this);
        // Listeners are bound before refreshContent fills the views from productInfo.
        bindClickListeners();
        refreshContent();
    }

    private void refreshContent() {
        // 刷新界面显示
        Drawable drawable = context.getResources().getDrawable(R.drawable.gift_pack_guo);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first.
        if (drawable != null) {
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // No guoCount hides the first slot entirely.
        if (productInfo.guoCount == 0) {
            coupon1Layout.setVisibility(View.GONE);
        } else {
            coupon1Layout.setVisibility(View.VISIBLE);
            coupon1Text.setText(productInfo.guoCount + "");
            coupon1Text.setCompoundDrawables(null, null, drawable, null);
        }
        int couponSize = productInfo.coupons.size();
        // With no coupons, the three text slots show guoCount, guoCountExtra and their sum. For
        // example, 100 and 20 show 100, 20 and 120.
        if (couponSize == 0) {
            setTitleBackground(R.drawable.gift_pack_c_bg);
            setTitleMessageBackground(R.drawable.gift_pack_c);
            middleIcon1.setVisibility(View.VISIBLE);
            middleIcon2.setVisibility(View.VISIBLE);
            coupon2Image.setVisibility(View.GONE);
            coupon3Image.setVisibility(View.GONE);
            coupon2Text.setVisibility(View.VISIBLE);
            coupon3Text.setVisibility(View.VISIBLE);

            coupon1Text.setText(productInfo.guoCount + "");
            coupon2Text.setText(productInfo.guoCountExtra + "");
            coupon3Text.setText((productInfo.guoCount + productInfo.guoCountExtra) + "");

            coupon2Text.setCompoundDrawables(null, null, drawable, null);
            coupon3Text.setCompoundDrawables(null, null, drawable, null);
        } else if (couponSize >= 2) {
            coupon2Layout.setVisibility(View.VISIBLE);
            coupon3Layout.setVisibility(View.VISIBLE);
            coupon2Image.setVisibility(View.VISIBLE);
            coupon3Image.setVisibility(View.VISIBLE);

            CouponInfo coupon1=productInfo.coupons.get(0);
            CouponInfo coupon2=productInfo.coupons.get(1);
            if (productInfo !=null) {
                coupon2Image.loadImage(coupon1.picUrl);
                coupon3Image.loadImage(coupon2.picUrl);
            }
            // Only a guoCount of zero or above changes the title and counts; a negative value
            // leaves them as the layout defines.
            if (productInfo.guoCount == 0) {
                // 2张不同券,没有国富值
                setTitleBackground(R.drawable.gift_pack_a_bg);
                setTitleMessageBackground(R.drawable.gift_pack_a);
                middleIcon1.setVisibility(View.GONE);
                middleIcon2.setVisibility(View.INVISIBLE);
                // The old number uses integer division, so count 5 shows x2 as old and x5 as new.
                // A count of 0 or less leaves both hidden.
                if (coupon1.count>0) {
                    coupon1OldNum.setVisibility(View.VISIBLE);
                    coupon1OldNum.setText("x"+coupon1.count/2);
                    coupon1NewNum.setVisibility(View.VISIBLE);
                    coupon1NewNum.setText("x"+coupon1.count);
                }
                if (coupon2.count>0) {
                    coupon2OldNum.setVisibility(View.VISIBLE);
                    coupon2OldNum.setText("x"+coupon2.count/2);
                    coupon2NewNum.setVisibility(View.VISIBLE);
                    coupon2NewNum.setText("x"+coupon2.count);
                }
            } else if (productInfo.guoCount > 0) {
                // 2张不同券,有国富值
                setTitleBackground(R.drawable.gift_pack_b_bg);
                setTitleMessageBackground(R.drawable.gift_pack_b);
                middleIcon1.setVisibility(View.VISIBLE);
                middleIcon2.setVisibility(View.VISIBLE);
                // The second separator shows "+" between the two coupons.
                middleIcon2.setText("+");
                if (coupon1.count > 0) {
                    coupon1Count.setVisibility(View.VISIBLE);
                    coupon1Count.setText("x" + coupon1.count);
                }
                if (coupon2.count > 0) {
                    coupon2Count.setVisibility(View.VISIBLE);
                    coupon2Count.setText("x" + coupon2.count);
                }
            }
        } else if (couponSize == 1) {
            // A single coupon fills slot two and hides slot three along with the second separator.
            coupon2Layout.setVisibility(View.VISIBLE);
            coupon3Layout.setVisibility(View.GONE);
            middleIcon2.setVisibility(View.GONE);
            coupon2Image.setVisibility(View.VISIBLE);
            CouponInfo coupon1=productInfo.coupons.get(0);
            if (productInfo !=null) {
                coupon2Image.loadImage(coupon1.picUrl);
            }
            if (productInfo.guoCount == 0) {
                // 1张券，没有国富值
                setTitleBackground(R.drawable.gift_pack_a_bg);
                setTitleMessageBackground(R.drawable.gift_pack_a);
                middleIcon1.setVisibility(View.GONE);
                middleIcon2.setVisibility(View.INVISIBLE);
                if (coupon1.count>0) {
                    coupon1OldNum.setVisibility(View.VISIBLE);
                    coupon1OldNum.setText("x"+coupon1.count/2);
                    coupon1NewNum.setVisibility(View.VISIBLE);
                    coupon1NewNum.setText("x"+coupon1.count);
                }
            } else if (productInfo.guoCount > 0) {
                // 1张券，有国富值
                setTitleBackground(R.drawable.gift_pack_b_bg);
                setTitleMessageBackground(R.drawable.gift_pack_b);
                middleIcon1.setVisibility(View.VISIBLE);
                if (coupon1.count > 0) {
                    coupon1Count.setVisibility(View.VISIBLE);
                    coupon1Count.setText("x" + coupon1.count);
                }
            }
        }

    }

    public void setBuySuccessListener(GiftPackBuySuccessListener listener) {
        buySuccessListener = listener;
    }

    /**
     * Writes only to productInfo; the dialog's own payType field, which onClick tests, is not
     * changed here.
     */
    public void setPayType(int payType) {
        if(productInfo != null){
            productInfo.payType = payType;
        }
    }

    public void setTitleBackground(int resId) {
        this.titleBg.setBackgroundResource(resId);
    }

    public void setTitleMessageBackground(int resId) {
        this.titleMsg.setBackgroundResource(resId);
    }


    public void setCountDown(String countDown) {
        // Empty or null text keeps the current countdown.
        if (TextUtils.isEmpty(countDown)) {
            return;
        }
        countDownText.setText(countDown + "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view was already built and filled in the constructor.
        setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pack_dialog_colse:
                OpLog.create("Bl").setAction("Pd").submit();
                dismiss();
                break;
            case R.id.pack_recharge_wx:
                // The pay-type buttons act only when switching. Pressing the selected one does
                // nothing; otherwise both the field and productInfo.payType change and the
                // backgrounds swap.
                if(payType == 1) {
                    payType = 2;
                    setPayType(2);
                    wxRechargeLayout.setBackgroundResource(R.drawable.recharge_token_money_selected_bg);
                    zfbRechargeLayout.setBackgroundResource(R.drawable.recharge_token_money_unselect_bg);
                }
                break;
            case R.id.pack_recharge_zfb:
                if(payType == 2) {
                    payType = 1;
                    setPayType(1);
                    zfbRechargeLayout.setBackgroundResource(R.drawable.recharge_token_money_selected_bg);
                    wxRechargeLayout.setBackgroundResource(R.drawable.recharge_token_money_unselect_bg);
                }
                break;
            case R.id.recharge_layout:
                // Proceeds only when isFastClick returns false. It first broadcasts
                // giftTicketAction with isChargeTiket true, then buys with productInfo carrying
                // the selected payType.
                if (!TokenMoneyUtil.isFastClick()) {
                        OpLog.create("Bl").setAction("Pe").submit();
                        Intent intent = new Intent();
                        intent.putExtra("isChargeTiket", true);
                        intent.setAction(LiveGiftMallFragment.giftTicketAction);
                        activity.sendBroadcast(intent);
                        LiveCouponService.buy(activity, productInfo, new LiveCouponService.ILiveCouponCallBack() {

                            @Override
                            public void onSuccess(String alipayUrl) {
                                // The listener runs on the callback's own thread, and dismiss is
                                // posted to the UI thread.
                                buySuccessListener.onBuySuccess();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismiss();
                                    }
                                });
                            }
                        });
                }
                break;
            default:
                break;
        }

    }
}
