/*
 * Supplies square cover-photo cells to an adapter view from a list of GroupCovPhotoModel entries.
 * setData replaces the list and triggers a redraw. getView inflates a cell only when no recycled
 * view is given, sizes it once and keeps its image view in a ViewHolder stored as the view's tag.
 * On every call it picks the content by photoId. It shows an add icon for id 0, a disabled add
 * icon for id -2, and for any other id loads the photo through the recycling image view. That load
 * uses the shared fail and stub drawables.
 */
package com.meltavex.mobile.android.lbsgroup.groupinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoCoverPhotoAdapter extends BaseAdapter {

	private List<GroupCovPhotoModel> photos = new ArrayList<GroupCovPhotoModel>();

	private final LoadOptions options = new LoadOptions();

	private BaseFragment fragment;

	private int itemSize;

	public GroupInfoCoverPhotoAdapter(BaseFragment fragment) {
		this.fragment = fragment;

		options.imageOnFail = R.drawable.common_loadfail;
		options.stubImage = R.drawable.common_loadfail;
		// The cast applies before the integer division by 4, so a 720-pixel width at density 2
		// gives (720 - 70) / 4 = 162 pixels per side.
		itemSize = (int) (Variables.screenWidthForPortrait - 35.0F
				* Variables.density)
				/ 4;
	}

	private GroupCovPhotoModel getPhotoAt(int position) {

		return photos.get(position);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	/**
	 * This returns the adapter's own list, not a copy, so changes made through it bypass
	 * notifyDataSetChanged.
	 */
	public final List<GroupCovPhotoModel> getData() {
		return photos;
	}

	@Override
	public Object getItem(int position) {
		return getPhotoAt(position);
	}

	@Override
	public long getItemId(int position) {
		return photos.get(position).photoId;
	}

	// An id of 0 marks the add entry, -2 the disabled add entry, anything else a photo.
	@Override
	public int getItemViewType(int position) {
		return photos.get(position).photoId == 0 ? 0 : photos.get(position).photoId == -2 ? -2
				: 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new views get the square size, and recycled views keep the size set at inflation.
		if (convertView == null) {
			convertView = View.inflate(fragment.getParentActivity(),
					R.layout.group_info_cover_photo_item, null);
			holder = new ViewHolder();
			holder.image = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.stub_image);
			ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
			lp.width = itemSize;
			lp.height = itemSize;

			holder.image.setLayoutParams(lp);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (getItemViewType(position) == 0) {
			holder.image.setImageDrawable(fragment.getParentActivity().getResources()
					.getDrawable(R.drawable.cover_add_photo));
		} else if (getItemViewType(position) == -2) {
			holder.image.setImageDrawable(fragment.getParentActivity().getResources()
					.getDrawable(R.drawable.cover_add_photo_disabled));
		} else {
			String imageUrl = getPhotoAt(position).mainUrl;
			// Any URL not starting with "http" is treated as a local path and wrapped with the
			// file scheme before loading.
			if (!imageUrl.startsWith("http")) {
				imageUrl = RecyclingUtils.Scheme.FILE.wrap(imageUrl);
			}
			holder.image.loadImage(imageUrl, options, null);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 * Clearing and refilling keeps the same list object, so lists already returned by getData see
	 * the new contents.
	 */
	public final void setData(List<GroupCovPhotoModel> list) {
		photos.clear();
		photos.addAll(list);
		notifyDataSetChanged();
	}

	private static class ViewHolder {

		AutoAttachRecyclingImageView image;

	}

}
