/*
 * Binds the check-in spread card. A tap on the check-in info opens the place page in a web view.
 * The place name is shown or hidden, and the distance is filled in. The more-menu icon opens a
 * dialog listing this item's actions, with the delete entry's index passed when it exists.
 * NewsfeedCheckinService then binds the rest of the card, using a check-in code computed once per
 * object. The item has no title, and it ignores network responses.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.newsfeed.NewsFeedSkinManager;
import com.meltavex.mobile.android.newsfeed.NewsfeedCheckinService;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolderCheckinSpread;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

import java.util.LinkedHashMap;
import java.util.Random;

public class NewsfeedCheckinSpread extends NewsfeedEvent {

    private int checkinCode = 0;

    public NewsfeedCheckinSpread(NewsfeedItem item, MiniPublishFragment frag) {
        super(item, frag);
    }

    /**
     * Lazily fixes the code. A missing, non-numeric or below-100 extra becomes a random 100–999
     * value, and a code of 100 or more is returned unchanged on every later bind.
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
        holder.checkinInfoLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = newsfeedItem.getPlaceId();
                        // Without a place id the tap does nothing.
                        if (!TextUtils.isEmpty(id)) {
                            String url = NewsfeedCheckinService.buildPlaceUrl(newsfeedItem.getLbsInfo(), 1, 11, id);
                            BaseWebViewFragment.openUrl(fragment.getActivity(), "", url);
                        }
                    }
                }
        );

        if (!TextUtils.isEmpty(newsfeedItem.getPlaceName())) {
            holder.placeText.setText(newsfeedItem.getPlaceName());
            holder.placeText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty place name takes no space in the layout.
            holder.placeText.setVisibility(View.GONE);
        }

        holder.distanceText.setText(newsfeedItem.getDistance());

        holder.placeIcon.setImageDrawable(NewsFeedSkinManager.getInstance().getDrawable("key_drawable_more_menu"));
        NewsFeedSkinManager.getInstance().bindSkin(holder.placeIcon);
        // The action menu is read once during binding, and the icon's listener below works from
        // that map.
        final LinkedHashMap<String, View.OnClickListener> map = getActionMenu();
        holder.placeIcon.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A LinkedHashMap keeps insertion order, so the dialog rows follow the
                        // order in which actions were added, and a row position maps back to its
                        // key.
                        final String[] items = new String[map.size()];
                        map.keySet().toArray(items);
                        AdapterView.OnItemClickListener l = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions outside the item array are ignored, so no lookup runs
                                // on an index the map cannot back.
                                if (position < items.length) {
                                    View.OnClickListener listener = map.get(items[position]);
                                    listener.onClick(view);
                                }
                            }
                        };
                        // try to get index of Delete Action
                        int idx = -1;
                        boolean founded = false;
                        // Linear scan for the delete action; it stops at the first match.
                        for (int index = 0; index < items.length; index++) {
                            String actionName = items[index];
                            if (actionName.equals(ACTION_DELETE)) {
                                idx = index;
                                founded = true;
                                break;
                            }
                        }
                        if (!founded) {
                            idx = -1;
                        }
                        // With items [ban, delete] this yields {1}; with no delete entry it passes
                        // null to setItems.
                        int[] defaultIdxs = idx >= 0 ? new int[]{idx} : null;
                        new RenrenConceptDialog.Builder(fragment.getActivity())
                                .setItems(items, l, defaultIdxs)
                                .create()
                                .show();
                    }
                }
        );
        // Runs after this method's own listeners are set, with the same cached code on every
        // rebind.
        NewsfeedCheckinService.bindSpreadView(holder, newsfeedItem, fragment.getActivity(), getCheckinCode());
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.CHECKIN_SPREAD;
    }

    @Override
    protected final void addActions() {
        if (newsfeedItem.isOwnFeed() && newsfeedItem.isDeletable()) {
            actionListeners.put(ACTION_DELETE, createDeleteListener(newsfeedItem));
        }
    }

    @Override
    public final void onResponse(Message msg, INetResponse response, long actionID) {

    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        // The card shows no title text.
        return null;
    }
}
