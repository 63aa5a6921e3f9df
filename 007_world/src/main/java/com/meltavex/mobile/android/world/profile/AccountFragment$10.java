/*
 * Redraws the profile header from fragment.account on the UI thread. The follow bar shows only for
 * an account that is not followed, and the name fills both the header and the title views. It then
 * sets the description, avatar and cover. The caller must ensure that account is non-null, as
 * updateProfileUiOf does.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ReducableImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

class AccountFragment$10 implements Runnable {
    private AccountFragment fragment;

    AccountFragment$10(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.account.isFriend) {
            AccountFragment.hideFollowLayoutOf(fragment);
        } else {
            AccountFragment.showFollowLayoutOf(fragment);
        }
        // 设定姓名
        fragment.nameView.setText(fragment.account.accountName);
        fragment.titleView.setText(fragment.account.accountName);
        // Title colour depends on the theme: one colour for the default theme and another for any
        // other theme.
        if (ThemeManager.getInstance().isDefaultTheme()) {
            fragment.titleView.setTextColor(fragment.getResources().getColor(R.color.profile_dialog_share_caption_view));
        } else {
            fragment.titleView.setTextColor(fragment.getResources().getColor(R.color.chat_header_user_name_night_color));
        }

        // 用户的Header设定
        fragment.descriptionView.setText(fragment.account.desc);
        // The avatar loads only when there is both a URL and a view; otherwise the current image
        // stays.
        if (fragment.account.headUrl != null && fragment.avatarView != null) {
            LoadOptions options = new LoadOptions();
            // Requests a square image sized to the list-item avatar width, using the default
            // avatar both as placeholder and as failure image.
            int size = fragment.getResources().getDimensionPixelSize(R.dimen.contacter_list_item_avatar_width);
            options.setSize(size, size);
            options.imageOnFail = R.drawable.profile_public_account_evatar_default;
            options.stubImage = R.drawable.profile_public_account_evatar_default;
            RenrenLog.v(AccountFragment.TAG, "订阅号主页头像:headUrl=" + fragment.account.headUrl);
            fragment.avatarView.loadImage(fragment.account.headUrl, options, null);
        }
        // Without a cover URL, the default cover drawable set in setupViews stays in place.
        if (fragment.account.coverUrl != null) {
            LoadOptions options = new LoadOptions();
            options.imageOnFail = R.drawable.profile_public_account_cover;
            options.stubImage = R.drawable.profile_public_account_cover;
            RenrenLog.v(AccountFragment.TAG, "订阅号主页封面:CoverUrl:" + fragment.account.coverUrl);
            ReducableImageUtil.loadImage(fragment.account.coverUrl, fragment.coverImageView, options, "订阅号主页:封面");
        }
    }
}
