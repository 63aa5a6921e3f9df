/*
 * Builds the recharge dialog once, caches it on the chat fragment and shows it with default
 * choices on every run. The first run inflates the layout and fills up to four price rows from
 * mItems. It also stores the rows and payment icons on the fragment and wires the row, payment,
 * close and pay listeners, which share the fragment's priceIndex and paymentMethod fields. Each
 * run then resets to row one and paymentMethod 1 before showing the dialog.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.tokenmoney.beans.TokensMoney;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

class ChatContentFragment$SkillListPagerAdapter$8 implements Runnable {
    /**
     * List of TokensMoney price items. Index n fills row n+1 and is the value priceIndex uses to
     * select it.
     */
    final List mItems;
    final ChatContentFragment$SkillListPagerAdapter adapter;

    ChatContentFragment$SkillListPagerAdapter$8(ChatContentFragment$SkillListPagerAdapter adapter, List items) {
        this.adapter = adapter;
        this.mItems = items;
    }

    @Override
    public final void run() {
        // The dialog is built only while the fragment has none, so the listeners keep this first
        // instance and its mItems. Later runs with a different list reuse the first list's rows
        // and items.
        if (this.adapter.chatFragment.rechargeDialog == null) {
            // The pattern 0.# prints at most one decimal and drops a trailing zero: 6.0 shows as 6
            // and 12.5 as 12.5.
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            this.adapter.chatFragment.priceIndex = 0;
            // Both values are overwritten after this block, where paymentMethod becomes 1.
            this.adapter.chatFragment.paymentMethod = 0;
            this.adapter.chatFragment.rechargeDialog = new Dialog(this.adapter.chatFragment.activity, R.style.transparentFrameWindowStyle);
            View dialogView = View.inflate(this.adapter.chatFragment.activity, R.layout.tokens_money_choose_popupwindow, null);
            // Row one is kept on the fragment because every run re-selects it after the block.
            this.adapter.chatFragment.rl_tokens_one = (RelativeLayout) dialogView.findViewById(R.id.rl_tokens_one);
            RelativeLayout tokensTwoRow = (RelativeLayout) dialogView.findViewById(R.id.rl_tokens_two);
            RelativeLayout tokensThreeRow = (RelativeLayout) dialogView.findViewById(R.id.rl_tokens_three);
            RelativeLayout tokensFourRow = (RelativeLayout) dialogView.findViewById(R.id.rl_tokens_four);
            LinearLayout tokensTwoLine = (LinearLayout) dialogView.findViewById(R.id.ll_tokens_two);
            TextView tokensNumOne = (TextView) dialogView.findViewById(R.id.tokens_num_one);
            TextView tokensNumTwo = (TextView) dialogView.findViewById(R.id.tokens_num_two);
            TextView tokensNumThree = (TextView) dialogView.findViewById(R.id.tokens_num_three);
            TextView tokensNumFour = (TextView) dialogView.findViewById(R.id.tokens_num_four);
            TextView moneyNumOne = (TextView) dialogView.findViewById(R.id.money_num_one);
            TextView moneyNumTwo = (TextView) dialogView.findViewById(R.id.money_num_two);
            TextView moneyNumThree = (TextView) dialogView.findViewById(R.id.money_num_three);
            TextView moneyNumFour = (TextView) dialogView.findViewById(R.id.money_num_four);
            TextView payMoneyText = (TextView) dialogView.findViewById(R.id.chat_pay_money_tv);
            TextView tokenSendOne = (TextView) dialogView.findViewById(R.id.token_send_one);
            TextView tokenSendTwo = (TextView) dialogView.findViewById(R.id.token_send_two);
            TextView tokenSendThree = (TextView) dialogView.findViewById(R.id.token_send_three);
            TextView tokenSendFour = (TextView) dialogView.findViewById(R.id.token_send_four);
            this.adapter.chatFragment.closeIcon = (ImageView) dialogView.findViewById(R.id.chat_buy_mm_close_icon);
            // Both payment icons are kept on the fragment so the payment listeners and each run
            // can toggle them.
            this.adapter.chatFragment.zfb_statusIcon = (ImageView) dialogView.findViewById(R.id.chat_buy_zfb_icon);
            this.adapter.chatFragment.wx_statusIcon = (ImageView) dialogView.findViewById(R.id.chat_buy_wx_icon);
            this.adapter.chatFragment.zfb_statusIcon.setSelected(true);
            // Rows are filled only up to the list size. An empty list leaves every row's text as
            // the layout gives it, and rows past the size are not made VISIBLE here.
            if (this.mItems.size() > 0) {
                // tokensCount is shown as a plain integer and unitPrice after a yen sign, for
                // example 60 and ¥6.
                tokensNumOne.setText(Integer.toString(((TokensMoney) this.mItems.get(0)).tokensCount));
                moneyNumOne.setText("¥" + decimalFormat.format(((TokensMoney) this.mItems.get(0)).unitPrice));
                // A gift label shows only when giftCount is non-empty and parses above 0. A
                // non-numeric giftCount makes parseInt throw. Hidden labels use INVISIBLE, so
                // the row keeps its space.
                if (TextUtils.isEmpty(((TokensMoney) this.mItems.get(0)).giftCount) || Integer.parseInt(((TokensMoney) this.mItems.get(0)).giftCount) <= 0) {
                    tokenSendOne.setVisibility(View.INVISIBLE);
                } else {
                    tokenSendOne.setVisibility(View.VISIBLE);
                    // A giftCount of "05" passes the check and shows as 赠送05果, because the string
                    // is appended, not the parsed number.
                    tokenSendOne.setText("赠送" + ((TokensMoney) this.mItems.get(0)).giftCount + "果");
                }
            }
            if (this.mItems.size() >= 2) {
                // tokensTwoLine is made visible here only, together with row two.
                tokensTwoLine.setVisibility(View.VISIBLE);
                tokensTwoRow.setVisibility(View.VISIBLE);
                tokensNumTwo.setText(Integer.toString(((TokensMoney) this.mItems.get(1)).tokensCount));
                moneyNumTwo.setText("¥" + decimalFormat.format(((TokensMoney) this.mItems.get(1)).unitPrice));
                if (TextUtils.isEmpty(((TokensMoney) this.mItems.get(1)).giftCount) || Integer.parseInt(((TokensMoney) this.mItems.get(1)).giftCount) <= 0) {
                    tokenSendTwo.setVisibility(View.INVISIBLE);
                } else {
                    tokenSendTwo.setVisibility(View.VISIBLE);
                    tokenSendTwo.setText("赠送" + ((TokensMoney) this.mItems.get(1)).giftCount + "果");
                }
            }
            if (this.mItems.size() >= 3) {
                tokensThreeRow.setVisibility(View.VISIBLE);
                tokensNumThree.setText(Integer.toString(((TokensMoney) this.mItems.get(2)).tokensCount));
                moneyNumThree.setText("¥" + decimalFormat.format(((TokensMoney) this.mItems.get(2)).unitPrice));
                if (TextUtils.isEmpty(((TokensMoney) this.mItems.get(2)).giftCount) || Integer.parseInt(((TokensMoney) this.mItems.get(2)).giftCount) <= 0) {
                    tokenSendThree.setVisibility(View.INVISIBLE);
                } else {
                    tokenSendThree.setVisibility(View.VISIBLE);
                    tokenSendThree.setText("赠送" + ((TokensMoney) this.mItems.get(2)).giftCount + "果");
                }
            }
            // Items after index 3 are ignored, since only four rows are looked up.
            if (this.mItems.size() >= 4) {
                tokensFourRow.setVisibility(View.VISIBLE);
                tokensNumFour.setText(Integer.toString(((TokensMoney) this.mItems.get(3)).tokensCount));
                moneyNumFour.setText("¥" + decimalFormat.format(((TokensMoney) this.mItems.get(3)).unitPrice));
                if (TextUtils.isEmpty(((TokensMoney) this.mItems.get(3)).giftCount) || Integer.parseInt(((TokensMoney) this.mItems.get(3)).giftCount) <= 0) {
                    tokenSendFour.setVisibility(View.INVISIBLE);
                } else {
                    tokenSendFour.setVisibility(View.VISIBLE);
                    tokenSendFour.setText("赠送" + ((TokensMoney) this.mItems.get(3)).giftCount + "果");
                }
            }
            // The list holds the rows in index order 0 to 3, so position 3 is row four, whose
            // listener sets priceIndex 3.
            this.adapter.chatFragment.relativeLayoutList = new ArrayList();
            this.adapter.chatFragment.relativeLayoutList.add(this.adapter.chatFragment.rl_tokens_one);
            this.adapter.chatFragment.relativeLayoutList.add(tokensTwoRow);
            this.adapter.chatFragment.relativeLayoutList.add(tokensThreeRow);
            this.adapter.chatFragment.relativeLayoutList.add(tokensFourRow);
            this.adapter.chatFragment.rl_tokens_one.setSelected(true);
            // Each row listener gets this instance to reach the adapter and fragment; rows two to
            // four also get their own view to select.
            this.adapter.chatFragment.rl_tokens_one.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$1(this));
            tokensTwoRow.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$2(this, tokensTwoRow));
            tokensThreeRow.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$3(this, tokensThreeRow));
            tokensFourRow.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$4(this, tokensFourRow));
            this.adapter.chatFragment.zfb_statusIcon.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$5(this));
            this.adapter.chatFragment.wx_statusIcon.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$6(this));
            this.adapter.chatFragment.closeIcon.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$7(this));
            // The pay text starts payment with whatever priceIndex and paymentMethod the other
            // listeners set last.
            payMoneyText.setOnClickListener(new ChatContentFragment$SkillListPagerAdapter$8$8(this));
            this.adapter.chatFragment.rechargeDialog.setContentView(dialogView);
        }
        // This reset runs on every call, so reopening the dialog discards the last choices:
        // priceIndex returns to 0 with row one selected, and paymentMethod returns to 1 with
        // zfb_statusIcon selected.
        ChatContentFragment$SkillListPagerAdapter.callUpdateBtnStaus(this.adapter);
        this.adapter.chatFragment.priceIndex = 0;
        this.adapter.chatFragment.rl_tokens_one.setSelected(true);
        this.adapter.chatFragment.paymentMethod = 1;
        this.adapter.chatFragment.wx_statusIcon.setSelected(false);
        this.adapter.chatFragment.zfb_statusIcon.setSelected(true);
        // show comes last, so the dialog opens with the reset choices already applied.
        this.adapter.chatFragment.rechargeDialog.show();
    }
}
