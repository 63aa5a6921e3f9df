/*
 * List adapter for the public-account rows. setItems copies a new list into the adapter's own
 * mItems and notifies the view. getView inflates a row once, caches its child views in a
 * CommonPublicAccountItemViewHolder stored as the view tag, and passes recycled rows straight to
 * bindItemView. bindItemView then fills that holder for each position.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

class PublicAccountFragment$PageDiscoveryListAdapter extends BaseCommonFriendsListAdapter {
    final PublicAccountFragment mFragment;
    /**
     * The adapter owns this copy of the items. Only setItems replaces it, and it is never the
     * fragment's mFriendItems itself.
     */
    private ArrayList<FriendItem> mItems = new ArrayList<>();


    public PublicAccountFragment$PageDiscoveryListAdapter(PublicAccountFragment fragment, Context context) {
        super(context);
        this.mFragment = fragment;
    }


    public int getCount() {
        return this.mItems.size();
    }

    public Object getItem(int i) {
        return getFriendItem(i);
    }

    public long getItemId(int i) {
        // Positions double as ids, so an id names a different account once setItems reorders or
        // replaces the list.
        return (long) i;
    }

    private FriendItem getFriendItem(int i) {
        return this.mItems.get(i);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only a new row is inflated and given a holder. A recycled view already carries its
        // holder as the tag.
        if (view == null) {
            CommonPublicAccountItemViewHolder holder = new CommonPublicAccountItemViewHolder();
            view = inflater.inflate(R.layout.common_public_account_item, null);
            holder.headImage = (RoundedImageView) view.findViewById(R.id.public_account_icon);
            // The rounded icon uses a corner radius of 35 dp, converted to pixels.
            holder.headImage.setCornerRadius(Methods.dpToPx(35));
            holder.nameText = (TextView) view.findViewById(R.id.public_account_name);
            holder.mIcon = (ImageView) view.findViewById(R.id.yellow_V);
            holder.descText = (TextView) view.findViewById(R.id.public_account_description);
            view.findViewById(R.id.public_account_introduction);
            holder.bottomShadow = (ImageView) view.findViewById(R.id.bottom_shadow);
            view.setTag(holder);
        }
        bindItemView(view, i);
        return view;
    }

    private void bindItemView(View view, final int i) {
        final CommonPublicAccountItemViewHolder holder = (CommonPublicAccountItemViewHolder) view.getTag();
        final FriendItem friendRequestItem = getFriendItem(i);
        // A view with no holder tag, or a null item at the position, is left unbound.
        if (holder != null && friendRequestItem != null) {

            // The bottom shadow is hidden only on the last row. With 3 items, position 2 hides it
            // while positions 0 and 1 show it.
            if (i == getCount() - 1) {
                holder.bottomShadow.setVisibility(View.GONE);
            } else {
                holder.bottomShadow.setVisibility(View.VISIBLE);
            }
            String name = friendRequestItem.name;
            String headUrl = friendRequestItem.headUrl;
            String desc = friendRequestItem.description;
            // An empty name leaves whatever text the recycled row showed before.
            if (!TextUtils.isEmpty(name)) {
                holder.nameText.setText(name);
            }
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.descText.setText(desc);
            // A new listener is made on each bind, so a reused row sends its current item rather
            // than the one it showed earlier.
            view.setOnClickListener(new PublicAccountFragment$PageDiscoveryListAdapter$1(this, friendRequestItem));
            if (holder.headImage != null) {
                // The image is cleared first so a recycled row does not keep the previous
                // account's picture before loadHeadImage is asked for headUrl.
                holder.headImage.setImageDrawable(null);
            }
            loadHeadImage(holder.headImage, headUrl);
        }
    }


    /**
     * This takes a snapshot of the passed list; later changes to it are not seen until setItems is
     * called again.
     */
    public final void setItems(ArrayList<FriendItem> arrayList) {
        this.mItems.clear();
        this.mItems.addAll(arrayList);
        notifyDataSetChanged();
    }
}
