/*
 * A profile screen that shows a user's honor medals as list rows of three images, with paging
 * loaded from ServiceProvider.getHonorMedalList. After the enter animation it resolves the user
 * id, computes item sizes and requests a page at the current offset. The response is parsed on the
 * callback and then posted to the application handler, which merges it into honors and notifies
 * the adapter. Each image loads a static picture and, one second later, an animated APNG cached
 * under a derived name. Tapping an image opens a dialog, only one at a time. onMore appends from
 * offset honors.size(), while onRefresh starts again from 0 and replaces the list.
 */
package com.meltavex.mobile.android.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.apng.ApngDrawable;
import com.meltavex.mobile.android.view.apng.ApngDrawable$AnimationListener;
import com.meltavex.mobile.android.view.apng.assist.ApngDownloadUtil;
import com.meltavex.mobile.android.view.apng.assist.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;

import java.io.File;
import java.util.ArrayList;

public class HonorWallFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener {
	private ScrollOverListView honorList;
	private HonorListAdapter adapter;
	private ArrayList<ProfileHonorModel> honors = new ArrayList<ProfileHonorModel>();
	/**
	 * Holds dp until initItemLayoutParams converts it to pixels in place, so that method must run
	 * only once per instance.
	 */
	private int pageSize = 30;
	private int itemWidth = 0;
	private boolean refreshing = false;
	private int offset = 0;
	/**
	 * Page size sent with each request; offset is the start index that onMore and onRefresh set.
	 */
	private int requestCount = 24;
	private LayoutInflater inflater;
	private LoadOptions imageOptions;
	/**
	 * Blocks a second dialog from opening until the dismiss listener of the current one clears it.
	 */
	private boolean dialogShowing = false;
	private RelativeLayout rootView;
	private int itemMargin = 0;
	private long userId;

	private LinearLayout.LayoutParams topItemParams;
	private LinearLayout.LayoutParams bottomItemParams;
	private LinearLayout.LayoutParams itemParams;

	private LinearLayout emptyLayout;
	private LinearLayout contentLayout;

	private static final int[] HONOR_PIC_IDS = { R.id.honor_pic_one,
			R.id.honor_pic_two, R.id.honor_pic_three };
	private boolean hasNext = false;

	private int minItems = 10;// 当图片小于10的时候，补足10个。

	private static final String HONOR_WALL_SUFFIX = "_HONOR_WALL";

	// 截取originUrl中.png之前的部分，生成用于本地存储的名称(比如xxx_HONOR_WALL.png)
	private String toHonorWallName(String originUrl) {
		String result = "";
		// Only the part before the first ".png" is kept; for example "x/medal.png?v=2" becomes
		// "x/medal_HONOR_WALL.png". A url without ".png" gives "", which makes loadApngAnim return
		// at once.
		int index = originUrl.indexOf(".png");
		if (index != -1) {
			try {
				result = originUrl.substring(0, index);
			} catch (IndexOutOfBoundsException e) {
				Methods.logInfo("荣誉墙", "荣誉墙Dilaog截取png动画url出现越界");
			}
			result += HONOR_WALL_SUFFIX + ".png";
		}
		return result;
	}

	private void initItemLayoutParams() {
		// The in-place conversion means itemWidth is half of the screen width minus 30 dp.
		pageSize = Methods.dpToPx(pageSize);
		itemWidth = (Variables.screenWidthForPortrait - pageSize) / 2;

		topItemParams = new LinearLayout.LayoutParams(itemWidth,
				Methods.dpToPx(110), 49f);
		bottomItemParams = new LinearLayout.LayoutParams(itemWidth,
				Methods.dpToPx(65), 49f);
		bottomItemParams.setMargins(Methods.dpToPx(10), 0, 0, 0);
		topItemParams.setMargins(Methods.dpToPx(10), Methods.dpToPx(10), 0, 0);

	}

	public class HonorListHolder {
		public AutoAttachRecyclingImageView[] itemImages = new AutoAttachRecyclingImageView[3];
		public AutoAttachRecyclingImageView shadowView;
	}

	public class HonorListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row holds three honors, rounded up; for example 10 honors give 4 rows, and the
			// last row has one image.
			return honors == null ? 0 : (int) Math.ceil(honors.size() / 3.0);

		}

		@Override
		public ProfileHonorModel getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HonorListHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.profile_honor_wall_list_item,
						null);
				holder = new HonorListHolder();
				holder.shadowView = (AutoAttachRecyclingImageView) convertView
						.findViewById(R.id.honor_item_shadow);
				for (int i = 0; i < 3; i++) {
					holder.itemImages[i] = (AutoAttachRecyclingImageView) convertView
							.findViewById(HONOR_PIC_IDS[i]);
				}

				convertView.setTag(holder);
			} else {
				holder = (HonorListHolder) convertView.getTag();
			}

			int size = honors.size();
			// Positions stay below getCount, so at least one image is filled. For example, with 10
			// honors row 3 gets picCount 10 - 9 = 1, shows slot 0 and hides slots 1 and 2.
			int picCount = size - position * 3;
			final int loadPicCount = picCount >= 3 ? 3 : picCount;

			for (int i = 0; i < loadPicCount; i++) {
				// Slot 0 keeps its layout margin, and slots 1 and 2 get the left gap that
				// onCreateView computed as itemMargin.
				if (i != 0) {
					itemParams = (LinearLayout.LayoutParams) holder.itemImages[i]
							.getLayoutParams();
					itemParams.setMargins(itemMargin, 0, 0, 0);
					holder.itemImages[i].setLayoutParams(itemParams);
				}
				ProfileHonorModel honor = honors.get(i + position * 3);
				holder.itemImages[i].setVisibility(View.VISIBLE);
				bindHonorItem(honor, holder.itemImages[i]);
			}

			// Clearing the bitmap and the click listener stops a recycled row from showing or
			// opening an honor from its previous position.
			for (int i = loadPicCount; i < 3; i++) {
				holder.itemImages[i].setImageBitmap(null);
				holder.itemImages[i].setOnClickListener(null);
				holder.itemImages[i].setVisibility(View.INVISIBLE);
			}
			// Only the top row gets the lighting image; every other row gets the rack shadow.
			if (position == 0) {
				holder.shadowView.setImageResource(R.drawable.cabinet_lighting);
			} else {
				holder.shadowView.setImageResource(R.drawable.cabinet_rack_shadow);
			}
			convertView.requestLayout();

			return convertView;
		}
	}

	public static void show(Context context, Bundle args) {
		TerminalIAcitvity.show(context, HonorWallFragment.class, args);
	}

	public void loadUserId() {
		userId = Variables.user_id;
		if (args != null) {
			// Bundle.getLong returns 0 when args exist but lack "user_id", which replaces the
			// default current-user id.
			userId = args.getLong("user_id");
		}
	}

	public void requestHonorList() {
		emptyLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		final INetResponse response = new INetResponse() {
			@Override
			public void response(INetRequest req, JsonValue jsonValue,
					Throwable ex) {
				final JsonObject result = (JsonObject) jsonValue;

				if (Methods.noError(req, result)) {
					JsonArray jsonArray = result.getJsonArray("honor_medal_list");
					// has_next is true only when the number is exactly 1.
					hasNext = (result.getNum("has_next") == 1) ? true : false;
					// A missing or empty list leaves honors untouched, and shows the empty state
					// unless earlier pages are already shown.
					if (jsonArray == null || jsonArray.size() == 0) {
						RenrenApplication.getApplicationHandler().post(new Runnable() {
							@Override
							public void run() {
								dismissProgressBar();
								honorList.loadMoreComplete();
								if (!refreshing && !honors.isEmpty()) {
									return;
								}
								emptyLayout.setVisibility(View.VISIBLE);
								contentLayout.setVisibility(View.GONE);
								ImageView photoListEmptyIcon = (ImageView) rootView.findViewById(R.id.iv_common_base_empty_icon);
								TextView photoListEmptyName = (TextView) rootView.findViewById(R.id.tv_common_base_empty_tip);
								photoListEmptyIcon.setImageResource(R.drawable.icon_chat_star_comment_list_empty);
								photoListEmptyName.setText("暂无数据");
							}
						});
						return;
					}
					// Captured while the response is handled, because refreshing may change before
					// the posted runnable runs.
					final boolean clearFirst = refreshing;
					final ArrayList<ProfileHonorModel> parsed = new ArrayList<ProfileHonorModel>();

					// Null entries, and models that ProfileHonorModel.fromJson returns as null,
					// are skipped, so parsed may be shorter than the array.
					JsonObject[] donwloadObjects = new JsonObject[jsonArray
							.size()];
					jsonArray.copyInto(donwloadObjects);
					for (JsonObject obj : donwloadObjects) {
						if (obj != null) {
							ProfileHonorModel honorModel = ProfileHonorModel
									.fromJson(obj);
							if (honorModel != null) {
								parsed.add(honorModel);
							}
						}
					}

					// View updates and changes to the honors list go through the application
					// handler.
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {
								@Override
								public void run() {
									if (clearFirst && honors != null) {
										honors.clear();
									}
									honors.addAll(parsed);
									// Pads honors with blank models up to minItems, and
									// bindHonorItem hides any model whose url is empty. onMore
									// later uses honors.size() as its offset, and that size
									// includes these padding entries.
									if (honors != null && honors.size() < minItems) {
										for (int i = honors.size(); i < minItems; i++) {
											final ProfileHonorModel empty = new ProfileHonorModel();
											honors.add(empty);
										}
									}
									HonorWallFragment.this.dismissProgressBar();
									HonorWallFragment.this.honorList
											.refreshComplete();
									HonorWallFragment.this.honorList
											.loadMoreComplete();
									adapter.notifyDataSetChanged();
								}
							});
				}
			}
		};
		ServiceProvider.getHonorMedalList(userId,
				response, false, offset, requestCount);
	}

	public void bindHonorItem(final ProfileHonorModel honor,
			final AutoAttachRecyclingImageView itemView) {
		// Records which honor this view now shows, keyed by the honor_pic_one id. loadApngAnim
		// compares this tag so that a delayed animation is not applied to a view that has since
		// been rebound.
		itemView.setTag(R.id.honor_pic_one, honor);
		if (TextUtils.isEmpty(honor.url)) {
			itemView.setOnClickListener(null);
			itemView.setVisibility(View.INVISIBLE);
			return;
		}
		itemView.setVisibility(View.VISIBLE);
		// The placeholder is shown while loading starts and again if loading fails; on success the
		// listener only calls super.
		itemView.loadImage(honor.url, imageOptions,
				new BaseImageLoadingListener() {

					@Override
					public void onLoadingComplete(String imageUri,
							RecyclingImageView view, LoadOptions options,
							Drawable drawable, boolean fromMemory) {
						super.onLoadingComplete(imageUri, view, options,
								drawable, fromMemory);
					}

					@Override
					public void onLoadingFailed(String imageUri,
							RecyclingImageView view, LoadOptions options,
							FailReason failReason) {

						view.setImageResource(R.drawable.discover_pic_bg);
					}

					@Override
					public void onLoadingStarted(String imageUri,
							RecyclingImageView view, LoadOptions options) {
						view.setImageResource(R.drawable.discover_pic_bg);
					}

				});
		if (!TextUtils.isEmpty(honor.apngUrl)) {
			// Starts the animation one second later, and by then the row may have been recycled
			// for another honor; the tag check in loadApngAnim handles that case.
			RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							loadApngAnim(itemView, honor.apngUrl, honor);
						}
					}, 1000);
		}

		itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!dialogShowing) {
					// The dialog is built on the current activity from VarComponent, not on this
					// fragment's activity.
					Dialog dialog = new ProfileHonorWallDialog<>(
							VarComponent.getCurrentActivity(), honor);
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialogShowing = false;
						}
					});
					dialog.show();
					dialogShowing = true;
				}
			}
		});
	}

	/**
	 * 提前异步下载荣誉的APNG动画
	 */
	public static void downloadApngAsync(final ProfileHonorModel honor) {
		// Prefetches on its own thread. It commits the file under honor.apngUrl itself, while
		// loadApngAnim looks up the derived _HONOR_WALL name.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (honor == null) {
					return;
				}
				if (!TextUtils.isEmpty(honor.apngUrl)
						&& !ApngDownloadUtil.isCached(honor.apngUrl)) {
					Log.debug("ApngLog", "downLoadApngFiles: " + honor.apngUrl);
					final String tempPath = ApngDownloadUtil
							.getTempPath(honor.apngUrl);
					ApngDownloadUtil.download(honor.apngUrl, tempPath,
							new FileHttpResponseHandler() {

								@Override
								public void onSuccess(File file) {
									ApngDownloadUtil.commitTempFile(new File(
											tempPath), honor.apngUrl);
									Log.debug("ApngLog", "downLoadApngFiles: onSuccess");
								}
							}, new IRequestHost() {
								@Override
								public boolean isActive() {
									return true;
								}
							});
				}
			}
		});

		thread.start();
	}

	final void loadApngAnim(final AutoAttachRecyclingImageView pngView,
			final String url, final ProfileHonorModel item) {
		Log.debug("ApngLog", "loadAPngAnim：" + url);
		final String honorWallName = toHonorWallName(url);
		// Returns when there is no view, or when the url has no ".png", so that no name can be
		// derived.
		if (pngView == null || TextUtils.isEmpty(honorWallName)) {
			return;
		}
		if (ApngDownloadUtil.isCached(honorWallName)) {
			Object bound = pngView.getTag(R.id.honor_pic_one);
			// A null tag is accepted, while a tag for a different honor means the view was
			// rebound, so the cached animation is not applied.
			if (bound != null && bound != item) {
				return;
			}
			// 走荣誉墙缓存
			String cachePath = ApngDownloadUtil.getCachePath(honorWallName);
			if (TextUtils.isEmpty(cachePath)) {
				return;
			}
			File file = new File(cachePath);
			// A cached file that fails FileUtils.isApng leaves the static image in place.
			if (FileUtils.isApng(file)) {
				int[] imageSize = FileUtils.readImageSize(cachePath);
				final ApngDrawable drawable = new ApngDrawable(
						Uri.fromFile(file), cachePath, imageSize);
				drawable.setPlayCount(-1);
				drawable.setAnimationListener(new ApngDrawable$AnimationListener() {

					@Override
					public void onAnimationCompleted() {
					}
				});

				pngView.setImageDrawable(drawable);
				drawable.start();
			}
			return;
		}

		// On a cache miss the file is downloaded to a temp path and committed under the derived
		// name. The method then posts itself again, and that call takes the cached branch. If the
		// commit returns null, nothing is retried; a download failure shows a toast.
		final String tempPath = ApngDownloadUtil.getTempPath(honorWallName);
		Log.debug("ApngLog", "loadAPngAnim downLoadApngFiles: " + honorWallName);

		ApngDownloadUtil.download(url, tempPath, new FileHttpResponseHandler() {

			@Override
			public void onProgress(int rate, int total) {
				super.onProgress(rate, total);
			}

			@Override
			public void onFailure(Throwable error, File file) {
				super.onFailure(error, file);
				Methods.showToast("加载预览动画失败", false);
			}

			@Override
			public void onSuccess(File file) {
				File commit = ApngDownloadUtil
						.commitTempFile(new File(tempPath), honorWallName);

				if (commit != null) {
					RenrenApplication.getApplicationHandler().post(new Runnable() {
						@Override
						public void run() {
							loadApngAnim(pngView, url, item);
						}
					});
				} else {
					Log.debug("ApngLog", "saveDownloadFile not success... ");
				}
			}
		}, new IRequestHost() {
			@Override
			public boolean isActive() {
				return true;
			}
		});

	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = (RelativeLayout) inflater.inflate(R.layout.profile_honor_wall_fragment_layout,
				null);
		honorList = (ScrollOverListView) rootView
				.findViewById(R.id.honor_list);
		honorList.setOnPullDownListener(this);
		// The list and its rows take no focus, and the transparent selector hides the press
		// highlight.
		honorList.setFocusable(false);
		honorList.setAddStatesFromChildren(true);
		honorList.setFocusableInTouchMode(false);
		honorList.setVerticalFadingEdgeEnabled(false);
		honorList.setFooterDividersEnabled(false);
		honorList.setItemsCanFocus(false);
		honorList.setDivider(null);
		honorList.setSelector(R.drawable.transparent_list_item_selector);
		this.inflater = inflater;
		honorList.setRefreshable(false);
		adapter = new HonorListAdapter();
		honorList.setAdapter(adapter);
		initProgressBar(rootView);
		imageOptions = LoadOptions.defaultOption();
		// Images are loaded at 75 dp square. itemMargin splits the width left after 28 dp on each
		// side and three images into two gaps; for example, at 1080 px and 3 px per dp: (1080 -
		// 168 - 675) / 2 = 118 px.
		int s = Methods.dpToPx(75);
		imageOptions.setSize(s, s);
		itemMargin = (Variables.screenWidthForPortrait - Methods.dpToPx(28) * 2 - 3 * s) / 2;
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_honor_wall_empty);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_honor_wall_content);
		return rootView;
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// userId and the item sizes must be set before requestHonorList, which sends userId.
		showProgressBar();
		loadUserId();
		initItemLayoutParams();
		requestHonorList();
	}

	@Override
	public String onSetTitleString() {
		return "荣誉墙";
	}

	@Override
	public void onMore() {
		refreshing = false;
		// Continues after every entry already held, padding included.
		offset = honors.size();
		requestHonorList();
	}

	@Override
	public void onRefresh() {
		// Makes the next response clear honors before it adds the new page.
		refreshing = true;
		offset = 0;
		requestHonorList();

	}
}
