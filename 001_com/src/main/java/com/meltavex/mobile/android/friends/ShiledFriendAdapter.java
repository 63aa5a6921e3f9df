/*
 * Lists shielded friends with a name, an avatar and an action that cancels the shield. setItems
 * supplies the list, which the adapter keeps by reference and edits in place. getView binds each
 * row through a holder stored in the view's tag and attaches the click handlers. A cancel click
 * calls cancelShield, which sends one of two requests. The response runs on the fragment's UI
 * thread, removes the item and notifies emptyListener.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.profile.UserFragment2;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class ShiledFriendAdapter extends BaseAdapter {

    /**
     * Null until setItems is called; until then getCount returns 0, getItem returns null and
     * getView returns null.
     */
    ArrayList<ShiledFriendMode> items;

    Context context;
    BaseFragment fragment;
    ShiledFriendAdapter$CheckEmptyListener emptyListener;
    public boolean isNarrow = true;

    public ShiledFriendAdapter(Context context, BaseFragment fragment,
            ShiledFriendAdapter$CheckEmptyListener emptyListener) {
        this.context = context;
        this.fragment = fragment;
        this.emptyListener = emptyListener;
    }

    public final void openProfile(ShiledFriendMode item) {
        UserFragment2.show(context, item.getUid(),
                item.getName(), item.getHeadUrl());
    }

    /**
     * Does nothing while items is null; otherwise it empties the shared list itself, so the
     * caller's reference also sees it empty.
     */
    protected final void clear() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (this.items == null) {
            return null;
        }
        ShiledFriendAdapter$FriendHolder holder;
        // A new row gets a fresh holder stored as its tag; a recycled row reuses the holder
        // already in its tag, which bindItemView reads back.
        if (convertView == null) {
            holder = new ShiledFriendAdapter$FriendHolder(this);
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (ShiledFriendAdapter$FriendHolder) convertView.getTag();
        }

        final ShiledFriendMode item = items.get(position);
        bindItemView(convertView, item, position);
        return convertView;
    }

    private void bindItemView(View convertView, final ShiledFriendMode item,
            final int position) {
        ShiledFriendAdapter$FriendHolder holder = (ShiledFriendAdapter$FriendHolder) convertView.getTag();
        holder.name.setSingleLine();
        holder.name.setEllipsize(TextUtils.TruncateAt.END);
        // Maximum name width in dp, converted to pixels and rounded: with density 2.0, 145 gives
        // 145 × 2 + 0.5 = 290.5, cast to 290.
        float s = isNarrow ? 145 : 275;
        holder.name.setMaxWidth((int) (s * Variables.density + 0.5f));
        holder.name.setText(item.getName());

        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = R.drawable.common_head;
        loadOptions.imageOnFail = R.drawable.common_head;
        // A null URL is replaced with an empty string so loadImage is never handed null; the stub
        // image and the failure image are both common_head.
        if (item.getHeadUrl() != null) {

            holder.avatar.loadImage(item.getHeadUrl(), loadOptions, null);
        } else {
            holder.avatar.loadImage("", loadOptions, null);
        }
        // Listeners are set on every bind because a recycled row must act on its new item, not on
        // the one it showed before.
        bindClickListeners(holder, item, convertView);
        // Only the last row uses the last-to-top background; the other rows use the plain
        // list-item drawable.
        if (position != getCount() - 1) {
            holder.itemBackground
                    .setBackgroundResource(R.drawable.news_list_item);
        } else {
            holder.itemBackground
                    .setBackgroundResource(R.drawable.news_list_item_last_to_top);
        }
    }

    private void bindClickListeners(ShiledFriendAdapter$FriendHolder holder,
            final ShiledFriendMode item, View convertView) {
        holder.avatar.setOnClickListener(new ShiledFriendAdapter$1(this, item));
        holder.actionButton.setOnClickListener(new ShiledFriendAdapter$2(this, item));
        holder.actionIcon.setOnClickListener(new ShiledFriendAdapter$3(this, item));
        convertView.setOnClickListener(new ShiledFriendAdapter$4(this, item));
    }

    /**
     * Static bridge so the click classes can reach the private cancelShield.
     */
    static void callCancelShield(ShiledFriendAdapter adapter, ShiledFriendMode item) {
        adapter.cancelShield(item);
    }

    private void cancelShield(final ShiledFriendMode item) {
        ShiledFriendAdapter$5 checkResponse = new ShiledFriendAdapter$5(this, item);
        // 1703、1704、1705 是校园内容的屏蔽项，走单独的接口
        if (item.getUid() == 1703 || item.getUid() == 1704
                || item.getUid() == 1705) {
            // The campus request takes the uid as an int and the friend request takes it as a
            // decimal string; both report to the same response handler.
            ServiceProvider.canselShiledCampusFeedRequest((int) item.getUid(),
                    false, checkResponse);
        } else {
            ServiceProvider.canselShiledFriendRequest(
                    String.valueOf(item.getUid()), false, checkResponse);
        }
    }

    /**
     * Keeps the given list rather than a copy, so later removals also change the caller's list.
     */
    public final void setItems(ArrayList<ShiledFriendMode> objs) {
        items = objs;
        notifyDataSetChanged();

    }
}
