/*
 * Shows the fragment's contacts as checkable rows by reading fragment.contacts and
 * fragment.checked directly, with no copy of its own. getView inflates a row once and keeps a
 * Holder in its tag. On every call it rebinds the name, the first email, the photo and the check
 * state for that position. Toggling a box writes into fragment.checked, refreshes the list and
 * calls updateCheckState, which recounts the checks and relabels the buttons. The constructor
 * installs a scroll listener that is built around this adapter.
 */
package com.meltavex.mobile.android.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.ListViewScrollListener;

public class ContactImportContentFragment$SyncInfoImportAdapter extends BaseAdapter {

  final ContactImportContentFragment fragment;
  
	private Context mContext;
	private LayoutInflater inflater;

	private AbsListView listView;
	private ListViewScrollListener scrollListener;

	ContactImportContentFragment$SyncInfoImportAdapter(ContactImportContentFragment $fragment, Context context, AbsListView listView) {
	  super();
	  this.fragment = $fragment;
		mContext = context;
		inflater = (LayoutInflater) (mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.listView = listView;
		// The listener gets this adapter and is set on the list view given here; the field keeps a
		// reference until clear().
		scrollListener = new ListViewScrollListener(this);
		this.listView.setOnScrollListener(scrollListener);
	}

	/**
	 * Repeats the binding part of getView. convertView must already carry a Holder in its tag.
	 */
	private View bindView(final int position, View convertView) {
		ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = (ContactImportContentFragment$SyncInfoImportAdapter$Holder) convertView.getTag();
		if (holder.photo != null) {
			holder.photo.setImageBitmap(null);
		}

		Contact contact = fragment.contacts[position];

		String name = contact.displayName;
		String email = contact.getEmails().get(0).address;
		String url = contact.tinyUrl;

		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(fragment.checked[position]);
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				fragment.checked[position] = isChecked;
				notifyDataSetChanged();
				fragment.updateCheckState();
			}
		});

		holder.name.setText(name);

		holder.subtitle.setText(email);

		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		if (url != null) {
			holder.photo.loadImage(url, options, null);
		} else {
			holder.photo.loadImage("", options, null);
		}

		return convertView;
	}

	/**
	 * Drops only this adapter's references; the scroll listener stays set on the list view.
	 */
	protected final void clear() {
		if (listView != null) {
			listView = null;
		}
		if (scrollListener != null) {
			scrollListener = null;
		}
	}

	@Override
	public int getCount() {
		// contacts becomes null when the fragment clears itself, and the list then shows no rows.
		if (fragment.contacts == null) {
			return 0;
		} else {
			return fragment.contacts.length;
		}

	}

	@Override
	public Object getItem(int position) {
		if (fragment.contacts == null) {
			return null;
		} else {
			return fragment.contacts[position];
		}
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they change when removeContacts shortens the array.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {

		View v = convertView;

		// A null convertView means there is no row to recycle: inflate one, look up its views once
		// and keep them in a Holder.
		if (v == null) {
			ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = new ContactImportContentFragment$SyncInfoImportAdapter$Holder(this);

			v = inflater.inflate(R.layout.contacts_select_listnode, parent,
					false);
			holder.photo = (AutoAttachRecyclingImageView) v
					.findViewById(R.id.contacts_select_photo_item);
			holder.name = (TextView) v
					.findViewById(R.id.friends_select_text_usname_item);
			holder.subtitle = (TextView) v
					.findViewById(R.id.contacts_select_email);
			holder.checkBox = (CheckBox) v
					.findViewById(R.id.contacts_select_check_box);
			v.setTag(holder);
		}

		ContactImportContentFragment$SyncInfoImportAdapter$Holder holder = (ContactImportContentFragment$SyncInfoImportAdapter$Holder) v.getTag();
		// Clearing the old bitmap first keeps a recycled row from showing the previous contact's
		// photo while the new one loads.
		if (holder.photo != null) {
			holder.photo.setImageBitmap(null);
		}

		Contact contact = fragment.contacts[position];

		String name = contact.displayName;
		// Each contact needs at least one email, because the first one is the subtitle.
		String email = contact.getEmails().get(0).address;
		String url = contact.tinyUrl;

		// The listener is removed before setChecked so that restoring a recycled box does not fire
		// the listener of the row's previous position and overwrite that entry in checked.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(fragment.checked[position]);
		// The listener captures this position. It stores the new state, redraws the rows and lets
		// the fragment recount and relabel its buttons.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					fragment.checked[position] = isChecked;
					notifyDataSetChanged();
					fragment.updateCheckState();
				}
			});

		holder.name.setText(name);

		holder.subtitle.setText(email);

		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		// A missing url is passed as an empty string with the same options, and both the stub and
		// failure images are the default head drawable.
		if (url != null) {
			holder.photo.loadImage(url, options, null);
		} else {
			holder.photo.loadImage("", options, null);
		}

		return v;
	}
}
