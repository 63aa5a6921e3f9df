/*
 * Runnable that fills in the tip banner at the top of the feed and slides it down. The text comes
 * from the unread count, capped at 99, or, when nothing is unread, from stored push-tip JSON. The
 * background and icon depend on whether the banner is for unread items or for a notice. After the
 * banner is shown, the run attaches the NewsfeedContentFragment$33$1 click handler and uses the
 * fragment's main handler to schedule NewsfeedContentFragment$33$2, which hides the banner 5
 * seconds later.
 */
package com.meltavex.mobile.android.newsfeed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

class NewsfeedContentFragment$33 implements Runnable {
    final NewsfeedContentFragment fragment;
    final boolean hasNotifyContent;
    /**
     * Together with hasNotifyContent, this count picks the banner's text, its styling and what a
     * click does.
     */
    final int unreadCount;

    NewsfeedContentFragment$33(NewsfeedContentFragment newsfeedContentFragment, int unreadCount, boolean hasNotifyContent) {
        this.fragment = newsfeedContentFragment;
        this.unreadCount = unreadCount;
        this.hasNotifyContent = hasNotifyContent;
    }

    @Override
    public void run() {
        String tipText = "";
        // Counts from 1 to 99 are shown as they are, so 5 formats the first string with 5. Counts
        // above 99 use a second string formatted with 99, so 250 shows as 99.
        if (this.unreadCount > 0 && this.unreadCount <= 99) {
            tipText = String.format(RenrenApplication.getContext().getResources().getString(2131756312), new Object[]{Integer.valueOf(this.unreadCount)});
        } else if (this.unreadCount > 99) {
            tipText = String.format(RenrenApplication.getContext().getResources().getString(2131756313), new Object[]{Integer.valueOf(99)});
        } else if (this.hasNotifyContent) {
            String pushTipsJson = SettingManager.getInstance().getPushTipsJson();
            if (!TextUtils.isEmpty(pushTipsJson)) {
                JsonObject jsonObject = (JsonObject) JsonParser.parse(pushTipsJson);
                // If the stored string parses to null, the run ends here: the banner is not
                // changed and no hide task is scheduled.
                if (jsonObject == null) {
                    return;
                }
                tipText = jsonObject.getString("notify_content");
            }
            // If the stored JSON is empty or has no notify_content, the text falls back to the
            // unread text for a count of 1.
            if (TextUtils.isEmpty(tipText)) {
                tipText = String.format(RenrenApplication.getContext().getResources().getString(2131756312), new Object[]{Integer.valueOf(1)});
            }
        }
        this.fragment.tipsText.setText(tipText);
        // Notice styling is used when the unread count is not positive or a notice is present.
        // Only unread items without a notice get the other background and icon.
        if (this.unreadCount <= 0 || this.hasNotifyContent) {
            this.fragment.tipsContainer.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(2131100126));
            Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(2131233159);
            // setCompoundDrawables draws at the drawable's own bounds, unlike the
            // WithIntrinsicBounds variant, so the icon has to be sized here to an 18 dp square.
            drawable.setBounds(0, 0, Methods.dipToPx(18), Methods.dipToPx(18));
            this.fragment.tipsText.setCompoundDrawables(drawable, null, null, null);
            this.fragment.tipsText.setCompoundDrawablePadding(Methods.dipToPx(9));
        } else {
            this.fragment.tipsContainer.setBackgroundDrawable(RenrenApplication.getContext().getResources().getDrawable(2131100125));
            Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(2131233074);
            drawable.setBounds(0, 0, Methods.dipToPx(18), Methods.dipToPx(18));
            this.fragment.tipsText.setCompoundDrawables(drawable, null, null, null);
            this.fragment.tipsText.setCompoundDrawablePadding(Methods.dipToPx(9));
        }
        this.fragment.tipsView.setVisibility(View.VISIBLE);
        // The banner slides from one of its own heights above (Y -1.0 relative to itself) down to
        // its resting place over 350 ms, and fillAfter keeps the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);
        translateAnimation.setFillEnabled(true);
        this.fragment.tipsView.startAnimation(translateAnimation);
        this.fragment.tipsView.setOnClickListener(new NewsfeedContentFragment$33$1(this));
        // Each run posts a new hide task, and that task only acts if the banner is still visible
        // when it fires.
        this.fragment.mainHandler.postDelayed(new NewsfeedContentFragment$33$2(this), 5000);
    }
}
