/*
 * A check-in feed item that reuses the single-photo layout of its parent. bindSpread passes a
 * cached check-in code to NewsfeedCheckinService to fill the spread view. The delete action is
 * offered only on the user's own deletable feeds. Tapping share starts a photo share of the item's
 * first photo.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedCheckinService;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolderCheckinSpread;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;

import java.util.Random;

public class NewsfeedCheckinSS extends NewsfeedUserPhotoPublicOne {

    private int checkinCode = 0;

    public NewsfeedCheckinSS(NewsfeedItem item, MiniPublishFragment frag) {
        super(item, frag);
    }

    /**
     * Parses the item's check-in extra once. A value that cannot be parsed, or is below 100, is
     * replaced by a random number from 100 to 999. For example, "42" yields a random code and
     * "1500" yields 1500. The result is always at least 100, so later calls hit the cache.
     */
    private int getCheckinCode() {
        if (checkinCode > 0) {
            return checkinCode;
        }
        int extra = 0;
        try {
            extra = Integer.valueOf(newsfeedItem.getCheckinExtra());
        } catch (Exception e) {
        }
        if (extra < 100) {
            extra = new Random().nextInt(900) + 100;
        }
        checkinCode = extra;
        return extra;
    }

    /**
     * 签到分享分享控件
     */
    public final void bindSpread(NewsfeedHolderCheckinSpread holder) {
        NewsfeedCheckinService.bindSpreadView(holder, newsfeedItem, fragment.getActivity(), getCheckinCode());
    }

    @Override
    protected final  void addActions() {
        if (newsfeedItem.isOwnFeed() && newsfeedItem.isDeletable()) {
            actionListeners.put(ACTION_DELETE, createDeleteListener(newsfeedItem));
        }
    }

    @Override
    public final View.OnClickListener createShareClickListener(boolean isSharable) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String requestUrl = newsfeedItem.getType() + "&" + newsfeedItem.getId() + "&" + newsfeedItem.getShareParam();
                // The request string joins type, id and share parameter with '&'. The item must
                // carry at least one photo id.
                startShare(VarComponent.getCurrentActivity(), 151, newsfeedItem.getPhotoIds()[0], newsfeedItem.getActorId(),
                        requestUrl, "分享照片", "分享");
            }
        };
    }
}
