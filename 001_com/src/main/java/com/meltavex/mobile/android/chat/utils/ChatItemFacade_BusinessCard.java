/*
 * Fills a business-card chat row from messageHistory.businessCard: name, description and head
 * image. It then uses the card's type string to choose the button icon and label. The click
 * handler branches on the same type strings: "0" and "10" open a user profile, "100" opens an lbs
 * group feed, and "1000" loads a public service account. A long press shows the adapter's voice
 * menu for the model. The icon and label set at bind time and the click target therefore both
 * depend on one type value, and adding a type means extending both chains.
 */
package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment;
import com.meltavex.mobile.android.chat.PublicServiceSettingFragment$IProgressHandler;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment.ParamsBuilder;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_BusinessCard extends ChatItemFacade {
    @Override
    protected final void bindContent(View view, final ChatMessageModel model, final ChatListAdapter adapter) {
        final MessageHistory messageHistory = model.getMessageHistory();
        AutoAttachRecyclingImageView businessCardPic = (AutoAttachRecyclingImageView) view.findViewById(R.id.chat_businesscard_pic);
        final View linearLayout = view.findViewById(R.id.chat_businesscard_linear);
        linearLayout.setVisibility(View.VISIBLE);
        if (model.isReceived()) {
            ThemeManager.getInstance().applyBackground(linearLayout, "setBackgroundDrawable",
                    R.drawable.xhdpi_businesscard_bottom_left, Drawable.class);
        } else {
            ThemeManager.getInstance().applyBackground(linearLayout, "setBackgroundDrawable",
                    R.drawable.xhdpi_businesscard_bottom_right, Drawable.class);
        }
        TextView businessCardTitle = (TextView) view.findViewById(R.id.chat_businesscard_title);
        TextView businessCardContent = (TextView) view.findViewById(R.id.chat_businesscard_conent);
        ImageView businessCardBtnContent = (ImageView) view.findViewById(R.id.chat_businesscard_button_pic);
        TextView businessCardBtnText = (TextView) view.findViewById(R.id.chat_businesscard_button_text);
        final String type = messageHistory.businessCard.type;
        businessCardTitle.setText(messageHistory.businessCard.username);
        businessCardContent.setText(messageHistory.businessCard.description);
        String url = messageHistory.businessCard.headurl;
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.default_head;
        loadOptions.imageOnFail = R.drawable.default_head;
        // A null headurl becomes an empty string. Both the placeholder and the failure image are
        // default_head, so a card without a head URL shows the default head.
        businessCardPic.loadImage(url == null ? "" : url, loadOptions, null);

        // Only these four type strings set the icon and label. Any other type leaves both as they
        // were, which on a recycled row can be the previous card's values.
        if ("0".equals(type)) {
            businessCardBtnContent.setImageResource(R.drawable.chat_businesscard_button_hand);
            // Within type "0", subtype "111" gets its own label; every other subtype uses btn_14.
            if ("111".equals(messageHistory.businessCard.subtype)) {
                businessCardBtnText.setText(RenrenApplication.getContext().getString(R.string
                        .chat_businesscard_btn_78));
            } else {
                businessCardBtnText.setText(RenrenApplication.getContext().getString(R.string
                        .chat_businesscard_btn_14));
            }
        } else if ("10".equals(type)) {
            businessCardBtnContent.setImageResource(R.drawable.chat_businesscard_button_person);
            businessCardBtnText.setText(RenrenApplication.getContext().getString(R.string
                    .chat_businesscard_btn_15));
        } else if ("100".equals(type)) { // lbsgroup
            businessCardBtnContent.setImageResource(R.drawable.chat_businesscard_button_group_buy);
            businessCardBtnText.setText(RenrenApplication.getContext().getString(R.string
                    .chat_businesscard_btn_80));
        } else if ("1000".equals(type)) {
            businessCardBtnContent.setImageResource(R.drawable.chat_businesscard_button_person);
            businessCardBtnText.setText(RenrenApplication.getContext().getString(R.string
                    .chat_businesscard_btn_81));
        }

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types "0" and "10" both open a profile. userid goes through Long.parseLong, so a
                // null or non-numeric userid throws NumberFormatException on tap.
                if ("0".equals(type) || "10".equals(type)) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("uid", Long.parseLong(messageHistory.businessCard.userid));
                    bundle.putString("name", messageHistory.businessCard.username);
                    bundle.putString("head_url", messageHistory.businessCard.headurl);
                    UserFragment2.openProfileWithHead(adapter.activity,
                            Long.parseLong(messageHistory.businessCard.userid), messageHistory.businessCard.username,
                            messageHistory.businessCard.headurl);
                } else if ("100".equals(type)) { // lbsgroup
                    // For group cards the userid field is parsed as the id handed to the feed
                    // builder. showAll is set before launch.
                    final LbsGroupFeedFragment.ParamsBuilder params = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(Long.parseLong(messageHistory.businessCard.userid)));
                    params.showAll = true;
                    LbsGroupFeedFragment.launch(adapter.activity, params);
                } else if ("1000".equals(type)) {
                    // The card is disabled before the async account load, so repeated taps are
                    // ignored. In the handler, only onFailed enables it again; the progress
                    // callbacks do nothing.
                    linearLayout.setEnabled(false);
                    final String id = messageHistory.businessCard.userid;
                    PublicServiceSettingFragment$IProgressHandler handler = new PublicServiceSettingFragment$IProgressHandler() {
                        @Override
                        public void showProgressBar() {

                        }

                        @Override
                        public void dismissProgressBar() {

                        }

                        @Override
                        public void onFailed() {
                            linearLayout.setEnabled(true);
                        }
                    };
                    PublicServiceSettingFragment.loadAccount(id, adapter.activity, handler);
                }
            }
        });

        // The long-press listener is set on the same layout as the click listener, so a long press
        // opens the voice menu instead of following the card's click route.
        linearLayout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the card's click listener does not
                // also fire on release.
                adapter.showVoiceMenu(model);
                return true;
            }
        });

    }
}
