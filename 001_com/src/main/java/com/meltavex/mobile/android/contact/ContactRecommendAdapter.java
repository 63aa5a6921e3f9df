/*
 * Feeds the contact recommendation list. One AdapterItem per Contact is built at construction.
 * getView renders each item's name, head image and an add button whose look depends on the item's
 * state. Items change their own state and call notifyDataSetChanged, which makes the list call
 * getView again. clear drops the adapter's references when the fragment is torn down.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;

public class ContactRecommendAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Matches contacts index by index; stays null when contacts is null or empty, and getCount
     * then reports 0.
     */
    private AdapterItem[] items;
    private Contact[] contacts;
    /**
     * Package-visible so AdapterItem and the click listener can read strings and colors through
     * the adapter.
     */
    Resources resources;
    /**
     * Package-visible; AdapterItem uses it for runOnUiThread and to reach the activity.
     */
    ContactRecommendFragment fragment;
    private AbsListView listView;
    private ListViewScrollListener scrollListener;

    private void bindView(int position, View view) {

        ContactRecommendHolder holder = (ContactRecommendHolder) view.getTag();

        if (holder.image != null) {
            holder.image.setImageBitmap(null);
        }

        final AdapterItem item = this.items[position];
        Contact contact = item.contact;
        final long uid = contact.uid;
        final String username = contact.displayName;
        final String headUrl = contact.headUrl;

        holder.name.setText(username);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        if (headUrl != null) {
            holder.image.loadImage(headUrl, options, null);
        } else {
            holder.image.loadImage("", options, null);
        }

        switch (item.state) {
            // no request sent yet
            case 0:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(resources.getColor(
                        R.color.xf_green));
                holder.actionButton.setText(resources.getText(R.string.ContactsAndInviteAndPublicAccountPublicAdapter_java_1));

                holder.actionButton.setOnClickListener(new AddFriendClickListener(this, item));
                break;

            // request in progress
            case 1:
                holder.actionButton.setTextColor(resources.getColor(R.color.action_gray));
                holder.actionButton.setEnabled(false);
                break;

            // request sent
            case 3:
                holder.actionButton.setTextColor(resources.getColor(R.color.action_gray));
                holder.actionButton.setText(resources.getText
                        (R.string.ContactsAndInviteAndPublicAccountPublicAdapter_java_2));
                holder.actionButton.setEnabled(false);
                break;

            default:
                break;
        }
    }

    ContactRecommendAdapter(Context context, MiniPublishFragment fragment,
                            AbsListView listView, Contact[] contacts) {
       super();
       this.context = context;
       resources = this.context.getResources();
       this.contacts = contacts;
       this.fragment = (ContactRecommendFragment) fragment;
       inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       this.listView = listView;
       scrollListener = new ListViewScrollListener(this);
       this.listView.setOnScrollListener(scrollListener);
       initItems();

    }

    /**
     * For three contacts, items gets length 3 and items[i] wraps contacts[i], each item starting
     * in state 0.
     */
    private void initItems() {
        if (contacts != null && contacts.length > 0) {
            items = new AdapterItem[contacts.length];
            int count = 0;
            for (Contact contact : contacts) {
                AdapterItem item = new AdapterItem(this, contact);
                items[count++] = item;
            }
        }
    }

    /**
     * Releases references; items is set to null before notifyDataSetChanged, so the list then sees
     * a count of 0 and shows no rows.
     */
    protected final void clear() {
        if (items != null) {
            items = null;

        }
        if (contacts != null) {
            contacts = null;
            // Notifies only when contacts was still set, so a second clear does not notify again.
            notifyDataSetChanged();
        }
        if (listView != null) {
            listView = null;
        }
        if (scrollListener != null) {
            scrollListener = null;
        }
        if (fragment != null) {
            fragment = null;
        }

    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return (items == null) ? 0 : items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On first use the row is inflated and its three views are cached in a holder; recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {

            ContactRecommendHolder holder = new ContactRecommendHolder(this);
            // Inflated without a parent, so the layout parameters of the item layout's root are
            // not resolved against the list.
            convertView = inflater.inflate(R.layout.contact_recommend_item, null);

            holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id
                    .recommend_item_image);
            holder.name = (TextView) convertView.findViewById(R.id.recommend_item_name);
            holder.actionButton = (Button) convertView.findViewById(R.id.recommend_item_button);

            convertView.setTag(holder);
        }

        ContactRecommendHolder holder = (ContactRecommendHolder) convertView.getTag();

        // Clears the recycled image first so a row does not briefly show another contact's head
        // while the new one loads.
        if (holder.image != null) {
            holder.image.setImageBitmap(null);
        }

        final AdapterItem item = this.items[position];
        Contact contact = item.contact;
        final long uid = contact.uid;
        final String username = contact.displayName;
        final String headUrl = contact.headUrl;

        holder.name.setText(username);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        // A null head URL is passed as an empty string; in both cases the stub and failure image
        // set above is the default head.
        if (headUrl != null) {
            holder.image.loadImage(headUrl, options, null);
        } else {
            holder.image.loadImage("", options, null);
        }

        // Example: after a tap the item posts state 1 and the button turns gray and disabled. A
        // reply with result 1 gives state 3 and the sent text; an error gives state 0 and an
        // enabled green button again.
        switch (item.state) {
            // no request sent yet
            case 0:
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(resources.getColor(
                        R.color.xf_green));
                holder.actionButton.setText(resources.getText(R.string.ContactsAndInviteAndPublicAccountPublicAdapter_java_1));

                // A new listener is attached on every bind, so a recycled button always refers to
                // the item now at this position.
                holder.actionButton.setOnClickListener(new AddFriendClickListener(this, item));
                break;

            // request in progress
            case 1:
                // The text is not changed here, so the button keeps the text from its last
                // binding; the listener set in state 0 stays attached, but a disabled button
                // receives no clicks.
                holder.actionButton.setTextColor(resources.getColor(R.color.action_gray));
                holder.actionButton.setEnabled(false);
                break;

            // request sent
            case 3:
                holder.actionButton.setTextColor(resources.getColor(R.color.action_gray));
                holder.actionButton.setText(resources.getText
                        (R.string.ContactsAndInviteAndPublicAccountPublicAdapter_java_2));
                holder.actionButton.setEnabled(false);
                break;

            default:
                // Any other state leaves the button exactly as the recycled row had it.
                break;
        }
        return convertView;
    }
}
