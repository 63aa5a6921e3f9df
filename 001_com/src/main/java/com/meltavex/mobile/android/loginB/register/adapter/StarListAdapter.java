/*
 * Backs a list of person rows for selection. Each row shows a round head image, a name with a type
 * icon, an online badge, a reason, a category tip, a check toggle and up to four square
 * thumbnails. The constructor loads image options, labels and icons once. setItems copies the
 * references into the adapter's own list. getView builds or reuses a StarHolder, then bindItem and
 * bindClickListener refresh every widget. Tapping the check flips isLive on the StarItem itself,
 * so the selection lives in the shared data objects rather than in the views.
 */
package com.meltavex.mobile.android.loginB.register.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.loginB.register.data.StarItem;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The adapter's own list; it holds the same StarItem objects as the caller's list, so isLive
	 * changes made here are visible through those objects.
	 */
	private List<StarItem> items = new ArrayList<StarItem>();
	private BaseActivity activity;
	private LayoutInflater mInflater = null;

	/**
	 * Side length in pixels of each of the four square thumbnails, computed once for all rows.
	 */
	private int imageSize = 0;
	private LoadOptions roundedOptions;
	private LoadOptions imageOptions;

	private String unusedTitle;
	private String typeOneLabel;
	private String typeZeroLabel;

	private Drawable typeOneIcon;
	private Drawable typeZeroIcon;

	public StarListAdapter(final Context context) {
		super();

		// The cast means the context passed in must be a BaseActivity, or construction throws
		// ClassCastException.
		this.activity = (BaseActivity) context;
		mInflater = LayoutInflater.from(context);

		/* compute and fetch a bunch options. */
		imageSize = computeImageSize();
		roundedOptions = optionRounded();
		imageOptions = optionGeneral();

		unusedTitle = activity.getResources().getString(R.string.star_title);
		typeOneLabel = activity.getResources().getString(
				R.string.star_type_local);
		typeZeroLabel = activity.getResources().getString(
				R.string.star_type_hot);

		typeOneIcon = activity.getResources().getDrawable(
				R.drawable.register_star_person_type_local);
		typeZeroIcon = activity.getResources().getDrawable(
				R.drawable.register_star_person_type_hot);
	}

	/**
	 * Splits the portrait screen width, less 3dp, into four and rounds up; the 4. makes the
	 * division floating point before ceil. If the width were 720 and dpToPx(3) returned 6, then
	 * (720 - 6) / 4 = 178.5, which gives 179.
	 */
	private static int computeImageSize() {
		return (int) Math
				.ceil((Variables.screenWidthForPortrait - Methods.dpToPx(3)) / 4.);
	}

	/**
	 * The head image shows the default user icon while loading and when loading fails.
	 */
	private static LoadOptions optionRounded() {
		// option for user icon
		LoadOptions roundedOptions = new LoadOptions();
		roundedOptions.stubImage = R.drawable.common_default_user_head_icon;
		roundedOptions.imageOnFail = R.drawable.common_default_user_head_icon;
		return roundedOptions;
	}

	/**
	 * Thumbnails show the default photo while loading and when loading fails.
	 */
	private static LoadOptions optionGeneral() {
		LoadOptions imageOptions = new LoadOptions();
		imageOptions.stubImage = R.drawable.common_default_photo;
		imageOptions.imageOnFail = R.drawable.common_default_photo;
		return imageOptions;
	}

	/**
	 * A null or empty URL returns at once and leaves the target untouched. Otherwise the options
	 * are picked by the view's runtime type: a RoundedImageView gets the head-icon options, and
	 * any other view gets the photo options.
	 */
	private void loadImage(final AutoAttachRecyclingImageView target, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		final LoadOptions options;

		if (target instanceof RoundedImageView) {
			options = roundedOptions;
		} else {
			options = imageOptions;
		}

		target.loadImage(url, options, null);
	}

	/**
	 * Replaces the contents rather than the reference, then notifies so the list redraws; a null
	 * argument makes addAll throw.
	 */
	public final void setItems(List<StarItem> newItems) {
		this.items.clear();
		this.items.addAll(newItems);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position serves as the id, so ids are not stable across setItems calls.
		return arg0;
	}

	/**
	 * Every branch below writes a value, including blanks and cleared icons, because holders are
	 * reused across rows and any field left unset would show the previous row's content.
	 */
	private void bindItem(final StarHolder holder, final StarItem item) {
		loadImage(holder.headImage, item.headUrl);
		holder.nameView.setText(item.name);

		/* BIND. star type icon on the right of the name */
		if (typeOneLabel.equals(item.description)
				|| "1".equals(item.description)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					typeOneIcon, null);
		} else if (typeZeroLabel.equals(item.description)
				|| "0".equals(item.description)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					typeZeroIcon, null);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}

		/* BIND. online status */
		if (item.onlineStatus == 1) {
			holder.badgeView.setVisibility(View.VISIBLE);
		} else {
			holder.badgeView.setVisibility(View.INVISIBLE);
		}

		/* BIND. reason */
		if (item.reason != null && !"".equals(item.reason)) {
			holder.reasonView.setText(item.reason);
		} else {
			holder.reasonView.setText("");
		}

		/* BIND. category, tip */
		if (item.category != null && !"".equals(item.category)) {
			holder.tipView.setText(item.category);
		} else {
			holder.tipView.setText("");
		}

		/* BIND. check state */
		if (item.isLive) {
			holder.checkView.setImageResource(R.drawable.common_check_title);
		} else {
			holder.checkView.setImageResource(R.drawable.common_check_no);
		}

		bindImages(holder, item);
	}

	/**
	 * Installs a new listener on each getView call, replacing the previous one, so the closure
	 * always refers to the item now bound to this holder. It updates the image directly instead of
	 * calling notifyDataSetChanged.
	 */
	private void bindClickListener(final StarHolder holder, final StarItem item) {
		holder.checkView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				item.isLive = !item.isLive;
				if (item.isLive) {
					holder.checkView
							.setImageResource(R.drawable.common_check_title);
				} else {
					holder.checkView
							.setImageResource(R.drawable.common_check_no);
				}
			}
		});
	}

	/**
	 * Applies the same description-to-icon rule as the name block in bindItem.
	 */
	private void bindTagIcon(final StarHolder holder, final StarItem item) {
		if (typeOneLabel.equals(item.description)
				|| "1".equals(item.description)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					typeOneIcon, null);
		} else if (typeZeroLabel.equals(item.description)
				|| "0".equals(item.description)) {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					typeZeroIcon, null);
		} else {
			holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
		}
	}

	/**
	 * Needs at least four tags to show the strip, and only the first four are loaded. With three
	 * tags, or null, the strip is set to GONE so it takes no space; with six, tags 4 and 5 are
	 * ignored.
	 */
	private void bindImages(final StarHolder holder, final StarItem item) {
		if (item.tags != null && item.tags.size() >= 4) {
			holder.imagesLayout.setVisibility(View.VISIBLE);
			loadImage(holder.firstImage, item.tags.get(0));
			loadImage(holder.secondImage, item.tags.get(1));
			loadImage(holder.thirdImage, item.tags.get(2));
			loadImage(holder.fourthImage, item.tags.get(3));
		} else {
			holder.imagesLayout.setVisibility(View.GONE);
		}
	}

	public View getView(int arg, View convertView, ViewGroup parent) {
		final StarItem item = (StarItem) getItem(arg);
		final StarHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new StarHolder();
			// Inflating with a null parent means layout params from the XML root are not applied
			// against the list.
			view = mInflater.inflate(R.layout.register_star_person_item, null);

			holder.headImage = (RoundedImageView) view
					.findViewById(R.id.head_image);
			holder.badgeView = (ImageView) view.findViewById(R.id.online_icon);
			holder.nameView = (TextView) view.findViewById(R.id.star_name);
			holder.tipView = (TextView) view.findViewById(R.id.star_tip);
			holder.reasonView = (TextView) view
					.findViewById(R.id.star_reason_view);
			holder.checkView = (ImageView) view.findViewById(R.id.check);
			holder.imagesLayout = (LinearLayout) view
					.findViewById(R.id.images_layout);

			// Each thumbnail's params are cast to LinearLayout.LayoutParams, which assumes its
			// parent is a LinearLayout, and are set to an imageSize square before first layout.
			holder.firstImage = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.first_image);
			((LayoutParams) holder.firstImage.getLayoutParams()).width = imageSize;
			((LayoutParams) holder.firstImage.getLayoutParams()).height = imageSize;

			holder.secondImage = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.second_image);
			((LayoutParams) holder.secondImage.getLayoutParams()).width = imageSize;
			((LayoutParams) holder.secondImage.getLayoutParams()).height = imageSize;

			holder.thirdImage = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.third_image);
			((LayoutParams) holder.thirdImage.getLayoutParams()).width = imageSize;
			((LayoutParams) holder.thirdImage.getLayoutParams()).height = imageSize;

			holder.fourthImage = (AutoAttachRecyclingImageView) view
					.findViewById(R.id.fourth_image);
			((LayoutParams) holder.fourthImage.getLayoutParams()).width = imageSize;
			((LayoutParams) holder.fourthImage.getLayoutParams()).height = imageSize;

			// The holder is stored as the tag so later getView calls with this convertView skip
			// the findViewById lookups.
			view.setTag(holder);
		} else {
			holder = (StarHolder) view.getTag();
		}

		bindItem(holder, item);
		bindClickListener(holder, item);

		return view;
	}

	public class StarHolder {
		public View itemView;
		public RoundedImageView headImage;
		public ImageView badgeView;

		public ImageView checkView;
		public TextView nameView;
		public TextView tipView;
		public TextView reasonView;

		public LinearLayout imagesLayout;
		public AutoAttachRecyclingImageView firstImage;
		public AutoAttachRecyclingImageView secondImage;
		public AutoAttachRecyclingImageView thirdImage;
		public AutoAttachRecyclingImageView fourthImage;
	}
}
