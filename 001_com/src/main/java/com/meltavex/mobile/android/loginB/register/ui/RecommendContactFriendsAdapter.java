/*
 * Fills the cells of the recommendation grid on the add-friend screen. bindItem and bindEmptyItem
 * work on cell n of a row holder's parallel arrays (head images, layouts, names, reasons, check
 * boxes), and RegisterAddFriend sets four cells per row. A filled cell shows the avatar, name and
 * a reason line and mirrors the item's checked flag. Taps on the cell, avatar, name and reason
 * each go to an ItemCheckClickListener, so the whole tile toggles the selection. Cell sizing comes
 * from RegisterAddFriend.itemLayoutParams, which is built right after this adapter is created.
 */
package com.meltavex.mobile.android.loginB.register.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.loginB.model.RecomendAndFriendsInfo;
import com.meltavex.mobile.android.loginB.register.adapter.CommendRecommendFriendAdapter;
import com.meltavex.mobile.android.utils.Methods;

public class RecommendContactFriendsAdapter extends CommendRecommendFriendAdapter {
    private RegisterAddFriend friend;

    public RecommendContactFriendsAdapter(RegisterAddFriend friend, Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.friend = friend;
    }

    @Override
    public final void bindEmptyItem(final RecommendHolder recommendHolder, final int n) {
        // An empty cell clears its avatar and listener and becomes INVISIBLE rather than GONE.
        // Because it keeps the same layout params, it still takes its share of the row width and
        // keeps a short last row aligned.
        recommendHolder.headImages[n].setImageBitmap(null);
        recommendHolder.itemLayouts[n].setLayoutParams(friend.itemLayoutParams);
        recommendHolder.itemLayouts[n].setVisibility(View.INVISIBLE);
        recommendHolder.itemLayouts[n].setOnClickListener((View.OnClickListener) null);
    }

    @Override
    public final void bindItem(final RecommendHolder recommendHolder, final int n, final Object o, final View view) {
        final RecomendAndFriendsInfo recomendAndFriendsInfo = (RecomendAndFriendsInfo) o;
        // A recycled holder may have been hidden as an empty cell earlier, so each bind resets the
        // visibility and layout params.
        recommendHolder.itemLayouts[n].setVisibility(View.VISIBLE);
        recommendHolder.itemLayouts[n].setLayoutParams(friend.itemLayoutParams);
        recommendHolder.headImages[n].loadImage(recomendAndFriendsInfo.head_url, imageLoadOptions, null);
        recommendHolder.headImages[n].setCornerRadius(Methods.dpToPx(44));
        recommendHolder.nameTexts[n].setText(recomendAndFriendsInfo.user_name);
        // A contact-book match shows its reason text as is, while any other reason is replaced by
        // the item's personalInfo. equals is called on reason, so reason must be non-null.
        if (recomendAndFriendsInfo.reason.equals("通讯录好友")) {
            recommendHolder.reasonTexts[n].setText(recomendAndFriendsInfo.reason);
        } else {
            recommendHolder.reasonTexts[n].setText(recomendAndFriendsInfo.personalInfo);
        }
        // The check box only mirrors isChecked. ItemCheckClickListener is what changes the flag
        // and the box together.
        recommendHolder.checkBoxes[n].setChecked(recomendAndFriendsInfo.isChecked);
        // Four separate listener instances are created, one per view, and all of them toggle the
        // same info and check box.
        recommendHolder.itemLayouts[n].setOnClickListener(friend.createCheckListener(recomendAndFriendsInfo, recommendHolder.checkBoxes[n]));
        recommendHolder.headImages[n].setOnClickListener(friend.createCheckListener(recomendAndFriendsInfo, recommendHolder.checkBoxes[n]));
        recommendHolder.nameTexts[n].setOnClickListener(friend.createCheckListener(recomendAndFriendsInfo, recommendHolder.checkBoxes[n]));
        recommendHolder.reasonTexts[n].setOnClickListener(friend.createCheckListener(recomendAndFriendsInfo, recommendHolder.checkBoxes[n]));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A NullPointerException is printed and then rethrown unchanged, so it still propagates to
        // the caller.
        try {
            return super.getView(i, view, viewGroup);
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw e;
        }
    }
}
