/*
 * Binds invited-user beans to rows of a selectable list built on BaseQuickAdapter. For each row it
 * sets the radio button from the bean's selected flag and attaches a click handler that toggles
 * that flag and calls the registered listener. It also fills in the name, head image, gender icon,
 * consume-level badge and VIP logo. Each optional view is set visible or gone on every bind,
 * because row views are recycled and would otherwise keep the previous user's state. Until
 * setOnSelectedOneUserListener is called, a click changes only the bean.
 */
package com.meltavex.mobile.android.privatechat;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gsonbean.PrivateChatInvitedUserBean;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.userinfomodel.ConsumeLevelModel;

import java.util.List;

public class PrivateChatOneBtnInviteAdapter extends BaseQuickAdapter {
    /**
     * Package-private so the row click handler can reach it. While it is null, toggles are not
     * reported.
     */
    PrivateChatOneBtnInviteAdapter$OnSelectedOneUserListener listener;
    private Drawable femaleIconDrawable;
    private Drawable maleIconDrawable;
    private LoadOptions loadOptions = new LoadOptions();

    public PrivateChatOneBtnInviteAdapter(@Nullable List list) {
        // The row layout and the backing list go to BaseQuickAdapter, which calls convert for each
        // item it binds.
        super(2131427807, list);
        RenrenApplication.getContext().getResources().getDrawable(R.drawable.icon_male);
        RenrenApplication.getContext().getResources().getDrawable(R.drawable.icon_female);
        // The default head icon is used both while a head image loads and after a failed load.
        // Every head image request gets these options, including the 100 by 100 size.
        this.loadOptions.stubImage = R.drawable.common_default_head_icon;
        this.loadOptions.imageOnFail = R.drawable.common_default_head_icon;
        this.loadOptions.setSize(100, 100);
    }

    /**
     * Replaces any earlier listener. Passing null stops further notifications.
     */
    public final void setOnSelectedOneUserListener(PrivateChatOneBtnInviteAdapter$OnSelectedOneUserListener privateChatOneBtnInviteAdapter$OnSelectedOneUserListener) {
        this.listener = privateChatOneBtnInviteAdapter$OnSelectedOneUserListener;
    }

    /**
     * Carries out the same binding steps as convert, but takes the bean already typed.
     */
    private void bindItem(BaseViewHolder baseViewHolder, PrivateChatInvitedUserBean privateChatInvitedUserBean) {
        RadioButton radioButton = (RadioButton) baseViewHolder.getView(R.id.item_private_chat_invite_user);
        radioButton.setChecked(privateChatInvitedUserBean.isSeleted());
        // A new handler on each bind ties the click to the current bean, not to the user this
        // recycled row showed before.
        baseViewHolder.getView(R.id.item_private_chat_invite_user_layout).setOnClickListener(new PrivateChatOneBtnInviteAdapter$1(this, privateChatInvitedUserBean, radioButton));
        baseViewHolder.setText(R.id.item_private_chat_invite_username, privateChatInvitedUserBean.getNikename());
        ((CommonHeadImageView) baseViewHolder.getView(R.id.item_private_chat_invite_user_headimg)).loadImage(privateChatInvitedUserBean.getHeadImgUrl(), this.loadOptions, null);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_private_chat_invite_sex_imageview);
        // Made visible first so that a row hidden for an unknown gender shows the icon again when
        // it is reused.
        imageView.setVisibility(View.VISIBLE);
        if (privateChatInvitedUserBean.getGender() == 1) {
            imageView.setImageResource(R.drawable.icon_male);
        } else if (privateChatInvitedUserBean.getGender() == 0) {
            imageView.setImageResource(R.drawable.icon_female);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_private_chat_invite_consume_level);
        ConsumeLevelModel userStarLevelInfoMessage = privateChatInvitedUserBean.getUserStarLevelInfoMessage();
        // Shown again first, because a recycled row may have been hidden for a user without level
        // info.
        textView.setVisibility(View.VISIBLE);
        if (userStarLevelInfoMessage != null) {
            ProfileIconUtils.getInstance().setConsumeLevelView(userStarLevelInfoMessage, textView);
        } else {
            textView.setVisibility(View.GONE);
        }
        String vipLogoUrl = privateChatInvitedUserBean.getVipLogoUrl();
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) baseViewHolder.getView(R.id.item_private_chat_invite_vip_icon);
        // Hidden by default, then shown and loaded only for a non-empty VIP logo URL.
        // TextUtils.isEmpty treats null as empty, so a null URL keeps the icon hidden.
        autoAttachRecyclingImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipLogoUrl)) {
            autoAttachRecyclingImageView.setVisibility(View.VISIBLE);
            autoAttachRecyclingImageView.loadImage(vipLogoUrl);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // BaseQuickAdapter passes the item as Object. The cast assumes the list holds only
        // PrivateChatInvitedUserBean, and any other type throws ClassCastException.
        PrivateChatInvitedUserBean privateChatInvitedUserBean = (PrivateChatInvitedUserBean) item;
        RadioButton radioButton = (RadioButton) baseViewHolder.getView(R.id.item_private_chat_invite_user);
        // The checked state is read from the bean on every bind, so selections survive scrolling.
        radioButton.setChecked(privateChatInvitedUserBean.isSeleted());
        baseViewHolder.getView(R.id.item_private_chat_invite_user_layout).setOnClickListener(new PrivateChatOneBtnInviteAdapter$1(this, privateChatInvitedUserBean, radioButton));
        baseViewHolder.setText(R.id.item_private_chat_invite_username, privateChatInvitedUserBean.getNikename());
        ((CommonHeadImageView) baseViewHolder.getView(R.id.item_private_chat_invite_user_headimg)).loadImage(privateChatInvitedUserBean.getHeadImgUrl(), this.loadOptions, null);
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_private_chat_invite_sex_imageview);
        imageView.setVisibility(View.VISIBLE);
        // Gender 1 shows the male icon and 0 the female icon. Any other value, for example 2,
        // falls to the last branch and hides the icon.
        if (privateChatInvitedUserBean.getGender() == 1) {
            imageView.setImageResource(R.drawable.icon_male);
        } else if (privateChatInvitedUserBean.getGender() == 0) {
            imageView.setImageResource(R.drawable.icon_female);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_private_chat_invite_consume_level);
        ConsumeLevelModel userStarLevelInfoMessage = privateChatInvitedUserBean.getUserStarLevelInfoMessage();
        textView.setVisibility(View.VISIBLE);
        if (userStarLevelInfoMessage != null) {
            ProfileIconUtils.getInstance().setConsumeLevelView(userStarLevelInfoMessage, textView);
        } else {
            textView.setVisibility(View.GONE);
        }
        String vipLogoUrl = privateChatInvitedUserBean.getVipLogoUrl();
        // The logo view is reset below for every row, since the recycled view may still show
        // another user's logo.
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = (AutoAttachRecyclingImageView) baseViewHolder.getView(R.id.item_private_chat_invite_vip_icon);
        autoAttachRecyclingImageView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipLogoUrl)) {
            autoAttachRecyclingImageView.setVisibility(View.VISIBLE);
            autoAttachRecyclingImageView.loadImage(vipLogoUrl);
        }
    }
}
