/*
 * Feeds a ViewPager with up to nine image pages built from parallel per-photo arrays, reusing page
 * views through the base recycling adapter and a ViewHolder kept in each page's view tag. For each
 * page, getView sizes and binds the image through NewsfeedImageHelper, then loadTags puts @-tag
 * labels and comment labels over it. Page 0 uses firstTagItem when one is set; other pages ask
 * GetTagListHelper and apply the answer on the UI thread only if the holder still shows that
 * photo. The tag and comment containers keep the PhotoTagItem they display in their own view tag,
 * so binding the same item again re-lays out the existing labels instead of rebuilding them.
 * setPrimaryItem tracks the page currently in front.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.PhotoTagView;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.photo.tag.GetTagListHelper;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.RecycleBin;
import com.meltavex.mobile.android.view.RecyclingPagerAdapter;
import com.meltavex.mobile.android.view.RoteProgressBar;

import java.util.ArrayList;

/**
 * 使用ViewPager 显示多图时使用的Adapter 
 */
public class MultImageViewPagerAdapter extends RecyclingPagerAdapter {

	private final LayoutInflater inflater;
	private NewsfeedImageHelper imageHelper;

	/**
	 * When true, loadImage sizes pages with the helper's comment image setting instead of its
	 * default image setting.
	 */
	private boolean useBatchSettings;
	private long ownerId;
	/**
	 * Parallel arrays indexed by page position; only imageUrls decides the page count, so photoIds
	 * and any non-empty size or flag array must be at least that long.
	 */
	private String[] imageUrls;
	private int[] imageFlags;
	private int[] imageWidths;
	private int[] imageHeights;
	private long[] photoIds;
	/**
	 * Pre-loaded tags for page 0; when null, page 0 loads its tags asynchronously like every other
	 * page.
	 */
	private PhotoTagItem firstTagItem;
	
	private View.OnLongClickListener pressListener;

	private final static String TAG = "MultImagePagerAdapter";

	private static final boolean DEBUG = false;

	/**
	 * Stays -1 until the ViewPager reports its first primary page.
	 */
	private int currentPosition = -1; // 当前位置

	/**
	 * Shares the given RecycleBin with the base adapter; passing null keeps the base adapter's own
	 * bin.
	 */
	private MultImageViewPagerAdapter(Context context, RecycleBin recycleBin) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = NewsfeedImageHelper.getInstance();
		if (recycleBin != null) {
			super.setRecycleBin(recycleBin);
		}
	}

	/**
	 * The arrays are stored by reference, so later changes by the caller show up on the next bind;
	 * firstTagItem starts null, so every page's tags go through GetTagListHelper.
	 */
	public MultImageViewPagerAdapter(Context context, long ownerId, String[] imageUrls,
			int[] imageFlags, int[] imageWidths, int[] imageHeights,
			long[] photoIds, View.OnLongClickListener pressListener, View.OnTouchListener touchListener,boolean isBatchViewMode) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.imageHelper = NewsfeedImageHelper.getInstance();
		this.ownerId = ownerId;
		this.imageUrls = imageUrls;
		this.imageFlags = imageFlags;
		this.imageWidths = imageWidths;
		this.imageHeights = imageHeights;
		this.photoIds = photoIds;
		this.touchListener = touchListener;
		this.pressListener = pressListener;
		firstTagItem = null;
		this.useBatchSettings = isBatchViewMode;
	}

	/**
	 * Replaces the data and listeners but leaves useBatchSettings as it was; nothing here
	 * refreshes pages that are already bound.
	 */
	private void setData(long ownerId, String[] imageUrls, int[] imageFlags,
			int[] imageWidths, int[] imageHeights, long[] photoIds,
			View.OnLongClickListener pressListener, View.OnTouchListener touchListener,
			PhotoTagItem firstTagItem) {
		this.ownerId = ownerId;
		this.imageUrls = imageUrls;
		this.imageFlags = imageFlags;
		this.imageWidths = imageWidths;
		this.imageHeights = imageHeights;
		this.photoIds = photoIds;

		this.pressListener = pressListener;
		this.touchListener = touchListener;

		this.firstTagItem = firstTagItem;
	}
	
	private void setCurrentViewChangeListener(CurrentViewChangeListener listener) {
		this.currentViewChangeListener = listener;
	}

	private View currentView; // 当前view

	private View getCurrentView() {
		return currentView;
	}

	public interface CurrentViewChangeListener {
		public void onViewChanged();
	}

	private CurrentViewChangeListener currentViewChangeListener;

	/**
	 * Caches the sub-views of one page layout; boundPhotoId records which photo the page's tags
	 * were last requested for, so late async results for an earlier photo can be dropped.
	 */
	static class ViewHolder {
		final FrameLayout container;
		final IconImageView imageView;
		final FrameLayout tagContainer;
		final FrameLayout commentContainer;
		ImageView icon;
		RoteProgressBar progressBar;
		long boundPhotoId;

		public ViewHolder(View container) {
			this.container = (FrameLayout) container
					.findViewById(R.id.image_frame);
			this.imageView = (IconImageView) container
					.findViewById(R.id.item_image);
			this.tagContainer = (FrameLayout) container
					.findViewById(R.id.wg_tag);
			this.commentContainer = (FrameLayout) container
					.findViewById(R.id.wg_tag_);
			this.icon = (ImageView) container
					.findViewById(R.id.iconImageView);
			this.progressBar = (RoteProgressBar) container
					.findViewById(R.id.progressbar);
		}
	}

	private View.OnTouchListener touchListener;

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		// Caps the pager at nine pages: 12 URLs give 9 pages, 4 URLs give 4, and a null array
		// gives 0.
		if (imageUrls != null) {
			if (imageUrls.length > 9) {
				return 9;
			} else {
				return imageUrls.length;
			}

		}
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled page already carries its ViewHolder in its tag; a new page is inflated
		// without attaching and gets a fresh holder.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(
					R.layout.newsfeed_view_pager_image_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		loadImage(holder, imageUrls, position);
		// photoIds is indexed without a bounds check, so it must cover every position up to
		// getCount.
		loadTags(holder, ownerId, photoIds[position], position);
		// The photo id is exposed through the view tags of the image and icon views, replacing
		// whatever a recycled page held.
		holder.imageView.setTag(photoIds[position]);
		holder.icon.setTag(photoIds[position]);
		return convertView;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The object the ViewPager passes for the page is cast to the page's root View and kept as
		// currentView.
		currentView = (View) object;
		new StringBuilder("setPrimaryItem  position = ").append(position);
		if(currentPosition != position) {
			currentPosition = position; 
		}
	}

	private void loadImage(ViewHolder holder, String[] imageUrls, int position) {

		if (imageUrls == null || imageUrls.length == 0) {
			return;
		}
		
		int imageWidth = getWidthAt(position);
		int imageHeight = getHeightAt(position);
		int imageFlag = getFlagAt(position);
		// Batch mode asks for the comment image setting with a true flag; otherwise a plain
		// setting is created from the same width and height.
		ImageViewSetting imageSetting = this.useBatchSettings ? imageHelper.getCommentImageSetting(imageWidth, imageHeight, true) : imageHelper.createImageSetting(
				imageWidth, imageHeight);

		// Layout params are only rewritten when the setting differs from the one already on the
		// image view, so a recycled page that shows the same size skips a relayout.
		if (imageSetting != null
				&& !imageSetting.equals(holder.imageView.getImageViewSetting())) {
			// update layout params
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.imageView
					.getLayoutParams();
			params.width = imageSetting.width;
			params.height = imageSetting.height;

			ViewPager.LayoutParams containerParams = (ViewPager.LayoutParams) holder.container
					.getLayoutParams();
			containerParams.width = imageSetting.width;
			containerParams.height = imageSetting.height;

			holder.imageView.requestLayout();
			holder.container.requestLayout();

			// The overlay containers get the image view's own params object, so tags and comments
			// cover exactly the image's width and height.
			holder.tagContainer.setLayoutParams(params);
			holder.commentContainer.setLayoutParams(params);

			holder.imageView.setImageSetting(imageSetting);

			if (imageSetting.scaleType != null) {
				holder.imageView.setScaleType(imageSetting.scaleType);
			}
		}

		// The image is bound on every call, even when the layout step above was skipped or the
		// setting is null.
		imageHelper.bindImageWithGif(holder.imageView, imageSetting,
				imageUrls[position], imageWidth, imageHeight,
				imageFlag, holder.icon, holder.progressBar, 2);

		// Listeners are set again on each bind because a recycled page may have come from another
		// adapter state.
		holder.imageView.setOnTouchListener(touchListener);
		holder.imageView.setOnLongClickListener(pressListener);
	}

	/**
	 * Missing or empty arrays fall back to 0; a non-empty array is indexed directly and must be
	 * long enough for the index.
	 */
	private int getFlagAt(int index) {
		if (imageFlags != null && imageFlags.length > 0) {
			return imageFlags[index];
		} else {
			return 0;
		}
	}

	private int getWidthAt(int index) {
		if (imageWidths != null && imageWidths.length > 0) {
			return imageWidths[index];
		} else {
			return 0;
		}
	}

	private int getHeightAt(int index) {
		if (imageHeights != null && imageHeights.length > 0) {
			return imageHeights[index];
		} else {
			return 0;
		}
	}

	/**
	 * Clearing the cached items makes the next updatePhotoTags or bindComments rebuild the labels
	 * instead of reusing them.
	 */
	private static void hideTags(final ViewHolder holder) {
		holder.tagContainer.setVisibility(View.GONE);
		holder.commentContainer.setVisibility(View.GONE);
		holder.tagContainer.setTag(null);
		holder.commentContainer.setTag(null);
	}

	private void loadTags(ViewHolder holder, long ownerId, long photoId, int position) {
		// Recorded before the request, so a recycled holder always names the photo it was most
		// recently asked to show.
		holder.boundPhotoId = photoId;
		final long requestedPhotoId = photoId;
		if (position == 0 && firstTagItem != null) {
			updatePhotoTags(holder, firstTagItem);
			bindComments(holder, firstTagItem);
		} else {
			final ViewHolder viewHolder = holder;
			GetTagListHelper.getInstance().loadTags(ownerId, photoId,
					new GetTagListHelper.TagLoadListener() {

						@Override
						public void onTagsLoaded(long ownerId, long photoId,
								final ArrayList<AtTag> tags,
								final ArrayList<CommentTag> comments) {
							// Empty lists become null and a tagCount of 0, so bindComments hides
							// the comment layer and updatePhotoTags builds no labels for them.
							final PhotoTagItem item = new PhotoTagItem();
							if (tags != null && !tags.isEmpty()) {
								item.atTags = tags;
							} else {
								item.atTags = null;
							}
							if (comments != null && !comments.isEmpty()) {
								item.tagCount = comments.size();
								item.commentTags = comments;
							} else {
								item.tagCount = 0;
								item.commentTags = null;
							}

							// Views may only be touched on the UI thread, so the result is applied
							// there through the root activity.
							VarComponent.getRootActivity().runOnUiThread(
									new Runnable() {

										@Override
										public void run() {
											// Drops stale results: if the page was recycled from
											// photo 101 to photo 205 before the answer for 101
											// arrived, boundPhotoId is 205 and nothing is applied.
											if (viewHolder.boundPhotoId != requestedPhotoId) {
												return;
											}
											if (item != null) {
												updatePhotoTags(
														viewHolder, item);
												bindComments(viewHolder, item);
											} else {
												hideTags(viewHolder);
											}
										}
									});
						}
					});
		}
	}

	/**
	 * Performs the same sizing step as loadImage: it rewrites the image, frame and overlay sizes
	 * only when the setting differs from the one the image view already holds.
	 */
	private static void applySetting(ViewHolder holder, ImageViewSetting imageSetting) {
		if (imageSetting != null
				&& !imageSetting.equals(holder.imageView.getImageViewSetting())) {
			// update layout params
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.imageView
					.getLayoutParams();
			params.width = imageSetting.width;
			params.height = imageSetting.height;

			ViewPager.LayoutParams containerParams = (ViewPager.LayoutParams) holder.container
					.getLayoutParams();
			containerParams.width = imageSetting.width;
			containerParams.height = imageSetting.height;

			holder.imageView.requestLayout();
			holder.container.requestLayout();
			holder.tagContainer.setLayoutParams(params);
			holder.commentContainer.setLayoutParams(params);

			holder.imageView.setImageSetting(imageSetting);

			if (imageSetting.scaleType != null) {
				holder.imageView.setScaleType(imageSetting.scaleType);
			}
		}
	}

	private void updatePhotoTags(ViewHolder holder, PhotoTagItem item) {
		// The cached item is compared by identity, so a freshly loaded PhotoTagItem always
		// rebuilds even when its tags are equal.
		if (item != holder.tagContainer.getTag()) {
			// The container is hidden and uncached first, so when the new item has no @-tags it
			// stays hidden rather than showing the old labels.
			holder.tagContainer.setVisibility(View.GONE);
			holder.tagContainer.setTag(null);

			if (item != null && item.atTags != null) {
				if (item.atTags.size() <= 0)
					return;

				int tagSize = item.atTags.size();
				holder.tagContainer.removeAllViews();
				for (int i = 0; i < tagSize; ++i) {
					PhotoTagView photoTagLabel = PhotoTagView.create(
							holder.tagContainer, holder.imageView,
							R.layout.photo_tag_view);
					AtTag tag = item.atTags.get(i);
					photoTagLabel.setCanMove(false);
					photoTagLabel.setVisibility(View.VISIBLE);
					photoTagLabel.setTagText(tag.targetName);
					photoTagLabel.setTagDirection(tag.tagDirection);
					// Only tags with a non-zero target id get a user click listener; others have
					// any listener from a reused view removed.
					if(tag.targetId!=0){
						photoTagLabel.setOnClickListener(NewsfeedUtils.createUserClickListener(tag.targetId, tag.targetName));
					} else {
						photoTagLabel.setOnClickListener(null);
					}
					
					// Each label is placed at the tag's left and top offsets relative to the
					// photo.
					final PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(
							tag.leftToPhoto, tag.topToPhoto);
					photoTagLabel.setTagLocation(loc);
				}
				holder.tagContainer.setVisibility(View.VISIBLE);
				holder.tagContainer.requestLayout();
				holder.tagContainer.setTag(item);
			}
		} else {
			// Same item as last time: the existing labels are kept and only those still visible
			// are re-positioned against the current image layout.
			holder.tagContainer.requestLayout();
			holder.tagContainer.setVisibility(View.VISIBLE);
			int tagSize = holder.tagContainer.getChildCount();
			for(int i = 0 ; i < tagSize ; i++){
				View view = holder.tagContainer.getChildAt(i);
				if(view instanceof PhotoTagView && view.getVisibility() == View.VISIBLE){
					((PhotoTagView)view).updateLocation();
				}
			}
		}
	}

	/**
	 * Applies text, direction and click behaviour to one tag view; unlike the build loops it sets
	 * neither location nor the move flag.
	 */
	private static void bindTag(PhotoTagView tagVew, AtTag tag) {
		tagVew.setVisibility(View.VISIBLE);
		tagVew.setTagText(tag.targetName);
		tagVew.setTagDirection(tag.tagDirection);
		if (tag.targetId != 0)
			tagVew.setOnClickListener(NewsfeedUtils.createUserClickListener(
					tag.targetId, tag.targetName));
		else
			tagVew.setOnClickListener(null);
	}

	private void autoHideComments(View view) {
		if(view == null)
			return;
		// The page's root tag must be a ViewHolder, as set in getView.
		final ViewHolder tag = (ViewHolder)view.getTag();
		int count = 0;
		if (tag.commentContainer.getTag() != null) {
			// The count comes from the item cached on the comment container, so an unbound
			// container counts as zero.
			count = ((PhotoTagItem) tag.commentContainer.getTag()).tagCount;
		}
		if (count > 0) {
			tag.commentContainer.setVisibility(View.VISIBLE);
			// Children are looked up by index up to tagCount, which matches the number built by
			// bindComments for that item.
			for (int i = 0; i < count; ++i) {
				View v = tag.commentContainer.getChildAt(i);
				if (v instanceof PhotoTagView
						&& v.getVisibility() == View.VISIBLE) {
					((PhotoTagView) v).updateLocation();
				}
			}
			// After showing, the comment layer is hidden again 5000 ms later on the UI handler.
			VarComponent
					.getRootActivity()
					.getUIHandler()
					.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									tag.commentContainer
											.setVisibility(View.GONE);
								}
							}, 5000);
		} else {
			// With no comments the container is not shown, but the same 5000 ms hide is still
			// posted.
			VarComponent
					.getRootActivity()
					.getUIHandler()
					.postDelayed(
							new Runnable() {
								@Override
								public void run() {
									tag.commentContainer
											.setVisibility(View.GONE);
								}
							}, 5000);
		}
	}

	/**
	 * Builds the @-tag labels unconditionally, with no identity check; null or empty atTags leave
	 * the container exactly as it was.
	 */
	private void showPhotoTags(ViewHolder holder, PhotoTagItem item) {
		if (item != null && item.atTags != null) {
			if (item.atTags.size() <= 0)
				return;

			int tagSize = item.atTags.size();
			holder.tagContainer.removeAllViews();

			for (int i = 0; i < tagSize; ++i) {
				PhotoTagView photoTagLabel = PhotoTagView.create(
						holder.tagContainer, holder.imageView,
						R.layout.photo_tag_view);
				AtTag tag = item.atTags.get(i);
				photoTagLabel.setCanMove(false);
				photoTagLabel.setVisibility(View.VISIBLE);
				photoTagLabel.setTagText(tag.targetName);
				photoTagLabel.setTagDirection(tag.tagDirection);
				if (tag.targetId != 0)
					photoTagLabel.setOnClickListener(NewsfeedUtils
							.createUserClickListener(tag.targetId, tag.targetName));
				else
					photoTagLabel.setOnClickListener(null);

				final PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(
						tag.leftToPhoto, tag.topToPhoto);
				photoTagLabel.setTagLocation(loc);
			}
			holder.tagContainer.setVisibility(View.VISIBLE);
			holder.tagContainer.requestLayout();
			// Caching the item lets a following updatePhotoTags with the same item reuse these
			// labels.
			holder.tagContainer.setTag(item);
		}
	}

	final void bindComments(ViewHolder viewHolder, PhotoTagItem item) {
		if (item.tagCount > 0) {
			// The comment views are rebuilt when tagEnabled is set or when the container holds another
			// item. Clearing tagEnabled afterwards lets the next bind of the same item reuse them.
			if (item.tagEnabled
					|| viewHolder.commentContainer.getTag() != item) {
				
				viewHolder.commentContainer.removeAllViews();
				// A positive tagCount requires commentTags to be non-null, since it is iterated here.
				for (CommentTag tag : item.commentTags) {
					PhotoTagView photoTagLabel = PhotoTagView.create(
							viewHolder.commentContainer, viewHolder.imageView,
							R.layout.photo_comment_view);
					photoTagLabel.setCanMove(false);
					photoTagLabel.setVisibility(View.VISIBLE);
					TextView comment = (TextView) photoTagLabel
							.findViewById(R.id.comment);
					comment.setText(tag.content);
					final PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(
							tag.leftToPhoto, tag.topToPhoto);
					photoTagLabel.setTagLocation(loc);
				}
				viewHolder.commentContainer.setVisibility(View.VISIBLE);
				viewHolder.commentContainer.requestLayout();
				viewHolder.commentContainer.setTag(item);
				item.tagEnabled = false;
			} else {
				viewHolder.commentContainer.requestLayout();
				viewHolder.commentContainer.setVisibility(View.VISIBLE);
			}
		} else {
			// No comments: hide the layer and drop the cached item so a later item with comments
			// rebuilds.
			viewHolder.commentContainer.setVisibility(View.GONE);
			viewHolder.commentContainer.setTag(null);
		}
	}

	/**
	 * This does not tag the container, so a later bindComments with the same item still rebuilds.
	 * commentTags must be non-null.
	 */
	private static void showComments(ViewHolder holder, PhotoTagItem item) {
	
			// Old labels are removed first so repeated calls do not stack duplicate comments.
			holder.commentContainer.removeAllViews();
			for (CommentTag tag : item.commentTags) {
				PhotoTagView photoTagLabel = PhotoTagView.create(
						holder.commentContainer, holder.imageView,
						R.layout.photo_comment_view);
				photoTagLabel.setCanMove(false);
				photoTagLabel.setVisibility(View.VISIBLE);
				TextView comment = (TextView) photoTagLabel
						.findViewById(R.id.comment);
				comment.setText(tag.content);
				final PhotoTagView.TagLocation loc = new PhotoTagView.TagLocation(
						tag.leftToPhoto, tag.topToPhoto);
				photoTagLabel.setTagLocation(loc);
			}
			holder.commentContainer.setVisibility(View.VISIBLE);
			holder.commentContainer.requestLayout();
			
	
	}
}
