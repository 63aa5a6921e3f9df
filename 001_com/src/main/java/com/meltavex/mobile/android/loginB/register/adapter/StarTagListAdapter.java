/*
 * Shows a row of tag labels with one position highlighted. The width comes from a dimension
 * resource. When computeItemWidth finds that all tags fit across the portrait screen, it spreads
 * them evenly with shared layout params. getView applies those params, then marks the tag at
 * selectedPosition with a visible indicator and black text. selectedPosition is a public field, so
 * changing it takes effect only on the next getView pass.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class StarTagListAdapter extends BaseAdapter {
	private Context context;
	private List<String> tags = new ArrayList<String>();

	/**
	 * As an int field it starts at 0, so the first tag is highlighted until the caller sets
	 * another value.
	 */
	public int selectedPosition;
	private int itemWidth;
	private LayoutParams itemLayoutParams;

	private boolean fixedWidth = false;
	private int size = 0;

	public StarTagListAdapter(Context context) {
		this.context = context;
		itemWidth = (int) context
				.getResources().getDimension(R.dimen.register_type_width);
	}

	/**
	 * If the tags at their current width would overflow the screen, they keep their own widths.
	 * Otherwise itemWidth is overwritten with an even share, e.g. 4 tags at 150 on a 720 screen
	 * fit (600), giving 180 each. The tag list must not be empty, since size 0 passes the check
	 * and then divides by zero.
	 */
	private void computeItemWidth() {
		size = tags.size();

		if (size * itemWidth > Variables.screenWidthForPortrait) {
			fixedWidth = false;
			return;
		}

		itemWidth = Variables.screenWidthForPortrait / size;
		fixedWidth = true;
		// One params object is shared by every tag view; its height fills the parent.
		itemLayoutParams = new LayoutParams(itemWidth, LayoutParams.FILL_PARENT);
	}

	public final void setTags(List<String> newTags) {
		// A null list is treated as empty, which clears the row.
		if (newTags == null) {
			newTags = new ArrayList<String>();
		}

		tags.clear();
		tags.addAll(newTags);
		notifyDataSetChanged();
	}

	public int getCount() {
		return tags.size();
	}

	public Object getItem(int arg0) {
		return tags.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int arg, View convertView, ViewGroup parent) {
		final TagHolder holder;
		View view = convertView;

		final String item = (String) getItem(arg);
		if (view == null) {
			holder = new TagHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.register_star_person_type_item, null);

			holder.tagView = (TextView) view.findViewById(R.id.person_tag);
			holder.indicator = view.findViewById(R.id.indicator);
			view.setTag(holder);
		} else {
			holder = (TagHolder) view.getTag();
		}

		/* spread the tags evenly when they all fit on the screen */
		if (fixedWidth) {
			holder.tagView.setLayoutParams(itemLayoutParams);
		}

		// The selected tag gets black text and a visible indicator. Others use the unavailable
		// color, and their indicator is GONE so it takes no space.
		if (arg == selectedPosition) {
			holder.indicator.setVisibility(View.VISIBLE);
			holder.tagView.setTextColor(context.getResources().getColor(
					R.color.black));
		} else {
			holder.indicator.setVisibility(View.GONE);
			holder.tagView.setTextColor(context.getResources().getColor(
					R.color.register_tag_indicator_text_unavailable_color));
		}

		holder.tagView.setText(item);

		return view;
	}

	private class TagHolder {
		TextView tagView;
		View indicator;
	}

}
