/*
 * Feeds a list of cover photo models into square image tiles. setData replaces the list and
 * notifies observers, and getView then uses photoId to show an add icon, a more icon, or the photo
 * at its URL. Views are reused through a ViewHolder kept in the view's tag, and each tile's size
 * is set once when it is inflated.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.res.Resources;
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

	private BaseFragment fragment;
	private List<GroupCovPhotoModel> photoModels = new ArrayList<GroupCovPhotoModel>();
	/**
	 * Shared by every load, so a failed or pending load shows the default head drawable.
	 */
	private final LoadOptions options = new LoadOptions();
	
	private int itemSize;

	public GroupInfoCoverPhotoAdapter(BaseFragment fragment) {
		this.fragment = fragment;
		// Screen width less 35 dp, split into four: for example, 720 px at density 2 gives (720 -
		// 70) / 4 = 162 px per side.
		itemSize = (int) (Variables.screenWidthForPortrait - Variables.density * 35.0F) / 4;
		options.imageOnFail = R.drawable.common_default_head;
		options.stubImage = R.drawable.common_default_head;
	}

	private GroupCovPhotoModel getPhotoModel(int position) {
		return photoModels.get(position);
	}

	@Override
	public int getCount() {
		return photoModels.size();
	}

	/**
	 * Returns the adapter's own list, not a copy, so edits through it change what getView reads.
	 */
	public final List<GroupCovPhotoModel> getData() {
		return this.photoModels;
	}

	@Override
	public Object getItem(int position) {
		return getPhotoModel(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is photoId, so every add or more entry shares the id 0 or -2.
		return photoModels.get(position).photoId;
	}

	@Override
	public int getItemViewType(int position) {
		// photoId 0 marks the add tile and -2 the more tile. Any other value is a real photo.
		if (photoModels.get(position).photoId == 0) {
			return 0;
		} else if (photoModels.get(position).photoId == -2) {
			return -2;
		} else {
			return 1;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.group_cover_photo_item, null);
			holder = new ViewHolder();
			holder.image = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.cover_photo_image);

			// Recycled views keep this size, which stays correct because itemSize is fixed at
			// construction.
			android.view.ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
			layoutParams.width = itemSize;
			layoutParams.height = itemSize;
			holder.image.setLayoutParams(layoutParams);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (getItemViewType(position) == 0) {
			holder.image.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.group_upload_cover_photo_add_icon_selector));
		} else if (getItemViewType(position) == -2) {
			holder.image.setImageDrawable(fragment.getActivity().getResources().getDrawable(R.drawable.group_upload_cover_photo_more_icon));
		} else {
			String url = getPhotoModel(position).mainUrl;
			// Anything not starting with http, which also covers https, is treated as a local path
			// and wrapped with the FILE scheme.
			if (!url.startsWith("http")) {
				url = RecyclingUtils.Scheme.FILE.wrap(url);
			}
			holder.image.loadImage(url, options, null);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	private static class ViewHolder {
		AutoAttachRecyclingImageView image;
	}

	/**
	 * Copies the entries into the held list instead of keeping the caller's list, then notifies
	 * observers so the views redraw.
	 */
	public final void setData(List<GroupCovPhotoModel> cov) {
		this.photoModels.clear();
		this.photoModels.addAll(cov);
		this.notifyDataSetChanged();
	}
}
