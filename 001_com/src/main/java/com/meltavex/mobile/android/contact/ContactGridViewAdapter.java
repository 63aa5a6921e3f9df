/*
 * Grid or list adapter that shows each Contact as a row with a head image and a full name. The
 * constructor registers a ListViewScrollListener on the given AbsListView. getView inflates a row
 * once, caches its child views in a Holder stored as the view's tag, and reuses that holder when a
 * row is recycled. clear() undoes this setup: it detaches the scroll listener, drops the contacts
 * and refreshes the list.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.ListViewScrollListener;

public class ContactGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Contact[] contacts;
    private ListViewScrollListener scrollListener;
    private AbsListView listView;

    /**
     * absListView must be non-null, because the scroll listener is set on it right away.
     */
    public ContactGridViewAdapter(Context context, AbsListView absListView,
            Contact[] contacts) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.scrollListener = new ListViewScrollListener(this);
        this.listView = absListView;
        this.contacts = contacts;
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Clearing the contacts and calling notifyDataSetChanged makes getCount return 0, so the list
     * shows no rows.
     */
    protected final void clear() {
        if (this.listView != null) {
            this.listView.setOnScrollListener(null);
            this.listView = null;
        }

        if (this.scrollListener != null) {
            this.scrollListener = null;
        }

        if (this.contacts != null) {
            this.contacts = null;
            notifyDataSetChanged();
        }

        if (this.inflater != null) {
            this.inflater = null;
        }

    }

    public int getCount() {
        return this.contacts == null ? 0 : this.contacts.length;
    }

    public Object getItem(int position) {
        // position must lie in 0..length-1, or the array access throws.
        return this.contacts == null ? null : this.contacts[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder = null;
        // Only new rows are inflated and tagged. A recycled convertView already carries its
        // Holder, which bindView reads back from the tag.
        if (view == null) {
            holder = new Holder(this);
            view = inflater.inflate(R.layout.contact_add_item, null);
            holder.imageView = (AutoAttachRecyclingImageView) view
                    .findViewById(R.id.head);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        }
        bindView(view, position);
        return view;
    }

    private void bindView(View view, int position) {
        Holder holder = (Holder) view.getTag();
        // For example, position 2 binds contacts[2], using its tinyUrl for the image and its
        // fullName for the text.
        Contact contact = this.contacts[position];
        String icon = contact.tinyUrl;
        String name = contact.fullName;
        holder.name.setText(name);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_head_icon;
        options.imageOnFail = R.drawable.default_head_icon;
        // A null tinyUrl becomes an empty string, so every bound row still gets a loadImage call
        // with the default head icon as stub and failure image.
        if (icon != null)
            holder.imageView.loadImage(icon, options, null);
        else
            holder.imageView.loadImage("", options, null);
    }
}
