/*
 * Shows chat pictures full screen, either a single image or a list of images the user can swipe
 * through. onCreate reads the intent extras through readArguments. With more than one Bundle in
 * image_url_list it builds a ViewPager, and the adapter inflates a page for each position and sets
 * it up through setupPageView. Otherwise it inflates the mapped layout, loads the small URL as a
 * preview, and then initView loads the local file or the large network image. Long presses and the
 * title bar's more button open dialogs that scan a code in the shown bitmap on a worker thread,
 * forward the picture as an image message, or save it as a JPEG registered in MediaStore. The
 * shared field currentPosition decides which page the pager actions use.
 */
package com.meltavex.mobile.android.chat;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.Result;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.barcode.DecodeLocalImageThread;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.photo.PhotoViewAttacher;
import com.meltavex.mobile.android.photo.RenrenPhotoBasePagerAdapter;
import com.meltavex.mobile.android.photo.RenrenPhotoBaseView;
import com.meltavex.mobile.android.photo.RenrenPhotoView;
import com.meltavex.mobile.android.photo.RenrenPhotoViewPager;
import com.meltavex.mobile.android.qrCode.QrCodeUtil;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBar;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图,可以单张查看,也可以传入图片列表滑动查看
 */

@ViewMapping(R.layout.v5_8_1_chat_photo_layout)
public class ChatImageViewActivity extends BaseActivity implements ITitleBar {

	/**
	 * Single-image mode uses these annotated views. In pager mode, setupPageView looks up views
	 * with the same ids inside each page instead.
	 */
	@ViewMapping(R.id.chat_photo_imageview)
	RenrenPhotoView mChatPhotoView;

	/**
	 * Shows the small picture while the full one loads. loadLocalImage and loadNetImage hide it
	 * once the full image arrives.
	 */
	@ViewMapping(R.id.chat_photo_small_imageview)
	AutoAttachRecyclingImageView preloadImageView;

	/**
	 * The activity is this bar's listener, so getLeftView, getMiddleView and getRightView supply
	 * the bar's contents.
	 */
	@ViewMapping(R.id.titlebar)
	TitleBar titleBar;
	/**
	 * Only showLoading and hideLoading touch this, and both check it for null first.
	 */
	@ViewMapping(R.id.chat_photo_loading_progressbar)
	ProgressBar loadingProgressBar;

	/**
	 * Created in getRightView, which also decides whether it is visible.
	 */
	View rightButton;
	private final String logTag = "ChatImageViewActivity";
	/**
	 * A file path. Loaders wrap it with the file scheme before loading it, and loadLocalImage
	 * falls back to largeUrl if the file fails to load.
	 */
	private String localUrl;
	private String smallUrl;
	private String largeUrl;
	/**
	 * Set only through launchViewerWithDecoration.
	 */
	private String decorationUrl;
	private boolean isPage = false;
	private boolean isFromProfile = false;
	/**
	 * True for every static launcher except start and show-by-model, which derive it from whether
	 * the chat message was received. In single mode it limits long press to the save-only menu,
	 * and in pager mode it suppresses the menu.
	 */
	private boolean isFromOthers = false;
	/**
	 * When set, long press is not consumed and the right title button is hidden.
	 */
	private boolean isFromGroupInfo;
	/**
	 * Read from the extra key "isFromEventDeatail", the same spelling launchViewer writes. When
	 * set, the right button is always visible and opens only the save menu.
	 */
	private boolean isFromEventDetail = false;	
	/**
	 * Keeps the title bar GONE when the screen opens. Taps can still show it afterwards.
	 */
	private boolean hideTitle = false;
	/**
	 * The decoded full image in single mode. Saving and scanning read it when there is no pager
	 * adapter, and it stays null until a full image loads.
	 */
	private Bitmap currentBitmap;
	/**
	 * Set only after a successful MediaStore insert. Once it is set, saveCurrentImage shows a
	 * toast and does not save again, but a failed save leaves it false so the user can retry.
	 */
	private boolean saved = false;
	private boolean loadingFlag = true;

	/**额外传递过来的可滑动的集合*/
	private ArrayList<Bundle> imageList = null;
	/**监听Pager改变的事件*/
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**ViewPager需要用到的adapter*/
	private ViewPagerAdapter pagerAdapter;
	/**ViewPager的view*/
	private RenrenPhotoViewPager viewPager;
	/**当前位置*/
	private int currentPosition;
	/**初始位置*/
	private int initialLocation;
	/**最近创建的页面位置*/
	private int pageIndex = 1;
	/**图片总数*/
	private int totalCount = -1;
	/**
	 * 弹出的dialog如果不手动去掉的话会一直不消失，所以需要在onDestroy中dismiss掉
	 * */
	RenrenConceptDialog moreDialog;

	/**
	 * 隐藏加载进度
	 */
	private void hideLoading() {
		// Null check covers the case where the mapped progress bar is not present.
		if (loadingProgressBar != null) {
			loadingProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 将图片保存起来
	 */
	private void saveCurrentImage() {
		// The save runs synchronously on the calling thread, so the progress bar stays visible for
		// about one second after the write finishes, regardless of how long the write took.
		if (!saved) {
			showLoading();
			saveBitmapToAlbum(currentBitmap);
			RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
				public void run() {
					hideLoading();
				}
			}, 1 * 1000l);
		} else {
			// Already saved in this activity instance, so the user is only told so.
			Methods.showToast(R.string.groupchat_show_big_image_download_toast1, true);
		}
	}

	/**
	 * Save path for the pager menu. It builds a photo view that is not added to any layout, loads
	 * the image from the Bundle at currentPosition into it, and saves the bitmap once decoding
	 * completes. The shown caller passes currentPosition as position, so both refer to the same
	 * page.
	 */
	private void loadImageAt(final int position) {
		showLoading();
		String localUrl = imageList.get(currentPosition).getString("local_url");
		String largeUrl = imageList.get(currentPosition).getString("large_url");

		final RenrenPhotoView photoView = new RenrenPhotoView(ChatImageViewActivity.this);

		// Tries the local file first. Only if that load fails does it fall back to the large URL,
		// and a second failure shows the fail reason as a toast.
		if (!TextUtils.isEmpty(localUrl)) {
			photoView.loadImage(localUrl, null, new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
						Drawable drawable, boolean isLoadedFromMem) {
					super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
					if (drawable instanceof BitmapDrawable) {
						saveBitmapToAlbum(((BitmapDrawable) drawable).getBitmap());
					}
				};

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, imageView, options, failReason);
					photoView.loadImage(largeUrl, null, new BaseImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
								Drawable drawable, boolean isLoadedFromMem) {
							super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
							if (drawable instanceof BitmapDrawable) {
								saveBitmapToAlbum(((BitmapDrawable) drawable).getBitmap());
							}
						};

						@Override
						public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, imageView, options, failReason);
							Methods.showToast(FailReason.getDescription(RenrenApplication.getContext(), failReason), false);
						}
					});
				}
			});
		} else {
			// With no local path the large URL is the only source, and a failure toasts its
			// reason.
			photoView.loadImage(largeUrl, null, new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
						Drawable drawable, boolean isLoadedFromMem) {
					super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
					if (drawable instanceof BitmapDrawable) {
						saveBitmapToAlbum(((BitmapDrawable) drawable).getBitmap());
					}
				};

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, imageView, options, failReason);
					Methods.showToast(FailReason.getDescription(RenrenApplication.getContext(), failReason), false);
				}
			});
		}

		// Hides the progress bar after a fixed one second, independent of when the load callbacks
		// fire.
		RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
			public void run() {
				hideLoading();
			}
		}, 1 * 1000l);
	}

	/**
	 * Opens the pictures of a shared feed at index. Each Bundle holds small_url, large_url and
	 * local_url; the menu of a picture that someone else sent has no owner actions.
	 */
	public static void start(BaseActivity activity, FeedDataModel feedData, ArrayList<Bundle> images, int index,
			ArrayList<ChatMessageModel> messages) {
		Intent intent = new Intent(activity, ChatImageViewActivity.class);
		intent.putParcelableArrayListExtra("image_url_list", images);
		intent.putExtra("location", index);
		// Copies the tapped picture's URLs to top-level extras only for a valid index. For
		// example, index 3 with three images copies nothing, so readArguments gets null URLs,
		// while the list still drives pager mode.
		if (images != null && index >= 0 && index < images.size()) {
			Bundle selected = images.get(index);
			intent.putExtra("small_url", selected.getString("small_url"));
			intent.putExtra("large_url", selected.getString("large_url"));
			intent.putExtra("local_url", selected.getString("local_url"));
		}
		// A null feed or message counts as not from others, so the picture opens with the full
		// owner menu.
		boolean fromOthers = feedData != null && feedData.chatMessage != null && feedData.chatMessage.isReceived();
		intent.putExtra("isFromOthers", fromOthers);
		activity.startActivity(intent);
	}

	/**
	 * Opens a group's cover pictures at index. Each Bundle holds small_url, large_url and
	 * local_url.
	 */
	public static void show(BaseActivity activity, ArrayList<Bundle> images, int index) {
		// Setting both flags hides the right title button, and the group flag also makes long
		// press go unconsumed.
		Intent intent = new Intent(activity, ChatImageViewActivity.class);
		intent.putParcelableArrayListExtra("image_url_list", images);
		intent.putExtra("location", index);
		if (images != null && index >= 0 && index < images.size()) {
			Bundle selected = images.get(index);
			intent.putExtra("small_url", selected.getString("small_url"));
			intent.putExtra("large_url", selected.getString("large_url"));
			intent.putExtra("local_url", selected.getString("local_url"));
		}
		intent.putExtra("isFromGroupInfo", true);
		intent.putExtra("isFromOthers", true);
		activity.startActivity(intent);
	}

	/** Same as launchViewer, not from an event page. */
	public static void show(BaseActivity activity, String smallPath, String largePath, boolean hideTitle) {
		// Passes false for the event-detail flag, so the right button keeps its default visibility
		// unless isFromOthers hides it.
		launchViewer(activity, smallPath, largePath, hideTitle, false);
	}

	/** Opens the pictures of a chat, starting at index; model is the picture that was tapped. */
	public static void show(BaseActivity activity, ChatMessageModel model, ArrayList<Bundle> images, int index,
			ArrayList<ChatMessageModel> messages) {
		// A null model passes null feed data, which start treats as a picture the user sent.
		start(activity, model == null ? null : model.getFeedDataModel(), images, index, messages);
	}

	/**
	 * Missing booleans default to false and missing strings to null. The "location" index is not
	 * read here; onCreate reads it only in pager mode.
	 */
	private void readArguments(Bundle arg) {
		smallUrl = arg.getString("small_url");
		largeUrl = arg.getString("large_url");
		localUrl = arg.getString("local_url");
		isFromOthers = arg.getBoolean("isFromOthers");
		hideTitle = arg.getBoolean("hideTitle");
		imageList = arg.getParcelableArrayList("image_url_list");
		isFromGroupInfo = arg.getBoolean("isFromGroupInfo", false);
		isFromEventDetail = arg.getBoolean("isFromEventDeatail", false);
		isFromProfile = arg.getBoolean("isFromProfile", false);
		isPage = arg.getBoolean("isPage", false);
		decorationUrl = arg.getString("decorationUrl");
	}

	/**
	 * Called from the adapter when a page's thumbnail starts loading. It reads that page's Bundle
	 * by position and wires the title bar, image loading and gestures of that page's own views.
	 */
	private void setupPageView(View v, final int position) {
		Methods.logInfo("ChatImageViewActivity", "initView()");
		String smallUrl = imageList.get(position).getString("small_url");
		String largeUrl = imageList.get(position).getString("large_url");
		String localUrl = imageList.get(position).getString("local_url");

		final RenrenPhotoView photoView = (RenrenPhotoView) v.findViewById(R.id.chat_photo_imageview);
		final TitleBar titleBar = (TitleBar) v.findViewById(R.id.titlebar);
		final AutoAttachRecyclingImageView preloadImageView = (AutoAttachRecyclingImageView) v.findViewById(R.id.chat_photo_small_imageview);
		final ProgressBar loadingprogressBar = (ProgressBar) v.findViewById(R.id.chat_photo_loading_progressbar);
		titleBar.setTitleBarListener(this);
		// The page's title bar appears 300 ms after setup, which is sooner than the one-second
		// delay in initView.
		if (hideTitle) {
			titleBar.setVisibility(View.GONE);
		} else {

			RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
				public void run() {
					titleBar.setVisibility(View.VISIBLE);
				}
			}, 300l);
		}

		// The network load needs both the large and the small URL. A page with only a large URL
		// and no local path loads nothing here.
		if (!TextUtils.isEmpty(localUrl)) {
			loadLocalPage(photoView, preloadImageView, loadingprogressBar, localUrl, largeUrl, position);
		} else {
			if (!TextUtils.isEmpty(largeUrl) && !TextUtils.isEmpty(smallUrl)) {
				loadNetPage(photoView, preloadImageView, loadingprogressBar, largeUrl, position);
			}
		}

		photoView.setIShowOrHideInfoListener(new RenrenPhotoView.IShowOrHideInfoListener() {
			@Override
			public void showInfo() {
				titleBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void hideInfo() {
				titleBar.setVisibility(View.GONE);
			}
		});

		/**
		 * 长按事件
		 */
		photoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed for group pictures.
				if (isFromGroupInfo)
					return false;
				// Pictures from others get no menu in pager mode, but the press is still consumed
				// by returning true.
				if (!isFromOthers) {
					showMenu(position);
				}
				return true;
			}

		});
		photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				// Toggles only between VISIBLE and GONE, so an INVISIBLE bar is left as it is.
				if (titleBar.getVisibility() == View.VISIBLE)
					titleBar.setVisibility(View.GONE);
				else
					if (View.GONE == titleBar.getVisibility())
						titleBar.setVisibility(View.VISIBLE);
			}
		});
		photoView.setOnDoubleTapListener(new PhotoViewAttacher.OnDoubleTapListener() {
			@Override
			public void onDoubleTap(float x, float y, boolean zoomIn) {
				// Zooming in hides the bar to give the picture the screen, and zooming out brings
				// it back.
				if (zoomIn) {
					titleBar.setVisibility(View.GONE);
				} else {
					titleBar.setVisibility(View.VISIBLE);
				}
			}

		});

	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 into the save directory, then inserts a
	 * MediaStore row whose DATA column is the file path. Any exception shows the failure toast and
	 * leaves saved false.
	 */
	private void saveBitmapToAlbum(Bitmap bitmap) {
		try {
			Bitmap displayPhoto = bitmap;
			// A null bitmap, for example when nothing has loaded yet, gets its own toast and
			// returns early, leaving saved unchanged.
			if (displayPhoto == null) {
				Methods.showToast(RenrenApplication.getContext().getResources()
						.getString(R.string.PhotoNew_java_5), false);
				return;
			}

			ContentValues values = new ContentValues();
			String url = Methods.getSaveDirectory(null) + "/";
			File dirPath = new File(url);
			
			// Creates the whole directory chain if it is missing, before the file is opened.
			if (!dirPath.exists()) {
				dirPath.mkdirs();
			}
			// The file name carries the current time in milliseconds, so repeated saves produce
			// different files.
			File file = new File(dirPath, "photoapp_" + "" + System.currentTimeMillis()
					+ ".jpg");
			FileOutputStream fos = new FileOutputStream(file);
			displayPhoto.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
			values.put(MediaStore.Images.Media.DATA, file.getPath());

			values.put(MediaStore.Images.Media.DESCRIPTION, "Image from photoapp_android");

			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

			this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

			// Set only after the write and the insert have both succeeded.
			saved = true;
			if (isFromOthers) {
				// The success toast appends the directory path to the message so the user can find
				// the file.
				Methods.showToast(RenrenApplication.getContext().getResources()
						.getString(R.string.PhotoNew_java_6) + url, true);
			} else {
				Methods.showToast(RenrenApplication.getContext().getResources()
						.getString(R.string.PhotoNew_java_6) + url, true);
			}
		} catch (Exception e) {
			Methods.showToast(RenrenApplication.getContext().getResources()
					.getString(R.string.PhotoNew_java_7), false);
			e.printStackTrace();
		}
	}

	/**
	 * 事件入口，启动查看大图
	 */
	public static void launchViewer(Activity activity, String smallPath,
			String largePath, boolean hideTitle, boolean isFromEventDetail) {
		// The Bundle holds no image list, so onCreate takes the single-image branch. The picture
		// is always treated as someone else's, which limits long press to saving.
		Bundle bundle = new Bundle();
		bundle.putString("small_url", smallPath);
		bundle.putString("large_url", largePath);
		bundle.putBoolean("isFromEventDeatail", isFromEventDetail);
		bundle.putBoolean("isFromOthers", true);// 为了显示保存到手机
		bundle.putBoolean("hideTitle", hideTitle);

		Intent intent = new Intent(activity, ChatImageViewActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// The transition must be applied right after startActivity to replace the default
		// animation.
		activity.overridePendingTransition(R.anim.center_scale_in, R.anim.still_when_up);
	}

	/**
	 * Like launchViewer but also passes decoration, profile and page flags. The event-detail key
	 * is not set, so it reads back as false.
	 */
	public static void launchViewerWithDecoration(String decorationUrl,
			boolean isFromProfile, boolean isPage, Activity activity, String smallPath,
			String largePath, boolean hideTitle) {
		Bundle bundle = new Bundle();
		bundle.putString("decorationUrl", decorationUrl);
		bundle.putString("small_url", smallPath);
		bundle.putString("large_url", largePath);
		bundle.putBoolean("isFromProfile", isFromProfile);
		bundle.putBoolean("isPage", isPage);
		bundle.putBoolean("isFromOthers", true);// 为了显示保存到手机
		bundle.putBoolean("hideTitle", hideTitle);

		Intent intent = new Intent(activity, ChatImageViewActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.center_scale_in, R.anim.still_when_up);
	}

	/**
	 * 显示等待
	 * 
	 */
	private void showLoading() {
		// Null check matches hideLoading, so both can be called in either mode.
		if (loadingProgressBar != null) {
			loadingProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 小图加载结束之后初始化大图的显示
	 */
	private void initView() {
		// Runs once the preview image has finished or failed loading. It starts the full image
		// load and wires the title bar and gestures on the mapped views.
		titleBar.setTitleBarListener(this);
		if (hideTitle) {
			titleBar.setVisibility(View.GONE);
		} else {
			// The title bar shows after one second instead of immediately.
			RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
				public void run() {
					titleBar.setVisibility(View.VISIBLE);
				}
			}, 1 * 1000l);
		}

		// 先从sdcard中读取
		if (!TextUtils.isEmpty(localUrl)) {
			// Local first. If the local file fails, loadLocalImage goes on to the network image
			// itself.
			Methods.logInfo("ChatImageViewActivity", "set bitmap for local");
			loadLocalImage(mChatPhotoView, localUrl, largeUrl);
		} else {
			// With no local path and either URL empty, nothing loads, and the progress bar shown
			// in onCreate stays visible.
			if (!TextUtils.isEmpty(largeUrl) && !TextUtils.isEmpty(smallUrl)) {
				Methods.logInfo("ChatImageViewActivity", "set bitmap for net");
				loadNetImage(mChatPhotoView, largeUrl);
			}
		}

		mChatPhotoView.setIShowOrHideInfoListener(new RenrenPhotoView.IShowOrHideInfoListener() {

			@Override
			public void showInfo() {
				titleBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void hideInfo() {
				titleBar.setVisibility(View.GONE);
			}
		});

		/**
		 * 长按事件
		 */
		mChatPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Group pictures leave the long press unconsumed.
				if (isFromGroupInfo)
					return false;
				// Others' pictures get only the save item, while the user's own pictures get scan,
				// forward and save.
				if (isFromOthers) {
					showSaveOnlyMenu();
				} else {
					onMore();
				}
				return true;
			}

		});
		// Single taps go through handleViewTap, which toggles the bar the same way the pager pages
		// do.
		mChatPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				handleViewTap(false);
			}
		});
		mChatPhotoView.setOnDoubleTapListener(new PhotoViewAttacher.OnDoubleTapListener() {

			@Override
			public void onDoubleTap(float x, float y, boolean zoomIn) {
				// Zooming in hides the bar, and zooming out shows it again.
				if (zoomIn) {
					titleBar.setVisibility(View.GONE);
				} else {
					titleBar.setVisibility(View.VISIBLE);
				}

			}

		});

	}

	/**
	 * 控件菜单显示，增加保存到手机
	 * 
	 */
	public void showSaveMenu() {

		// A one-item menu, used by the right title button on event-detail pictures.
		String[] items;
		items = new String[] { this.getString(R.string.chat_image_page_menu_save) };

		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				ChatImageViewActivity.this);
		builder.setTitle(getResources().getString(R.string.newsfeed_action_more));
		builder.setItems(items, new AdapterView.OnItemClickListener() {

			// 选择保存到手机
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					saveCurrentImage();
					break;
				}
			}

		});

		// Kept in moreDialog so that onDestroy can dismiss whichever menu was shown last.
		moreDialog = builder.create();
		moreDialog.show();

	}

	/**
	 * Pager-mode menu, opened by long press on the user's own page or by the right title button.
	 */
	public void showMenu(final int position) {
		String[] items;
		items = new String[] { this.getString(R.string.identify_barcode),
				this.getString(R.string.chat_image_page_menu_forward),
				this.getString(R.string.chat_image_page_menu_save) };

		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				ChatImageViewActivity.this);
		builder.setTitle(getResources().getString(R.string.newsfeed_action_more));
		builder.setItems(items, new AdapterView.OnItemClickListener() {

			// 选择识别二维码、转发或保存到手机
			public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
				// Item order matches the array above: 0 scan, 1 forward, 2 save; each acts on the
				// page shown.
				final int position = currentPosition;
				switch (item) {
				case 0:
					// Decoding runs on a new thread to keep it off the UI thread. Results come
					// back through scanHandler.
					new Thread() {
						public void run() {
							scanBarcode(position);
						};
					}.start();

					break;
				case 2: {
					// Saving reloads the page's image from its URL rather than reading the view
					// that is shown.
					loadImageAt(position);
				}
					break;
				case 1: {
					forwardImageAt(position);
				}
					break;
				}
			}
		});

		moreDialog = builder.create();
		moreDialog.show();
	}
	/** 识别显示中的图片里的码，结果交给 scanHandler */
	private boolean scanBarcode(int position){
		// In pager mode the bitmap comes from the adapter's primary page, and in single mode from
		// currentBitmap. Either can be null before an image has loaded.
		Bitmap bitmap = pagerAdapter != null ? pagerAdapter.getCurrentBitmap() : currentBitmap;
		return DecodeLocalImageThread.decodeBitmap(bitmap, scanHandler) != null;
	}

	private void forwardImageAt(int position) {
		// Takes the three URLs from the Bundle at the given page.
		Bundle image = imageList.get(position);
		forwardImage(image.getString("small_url"), image.getString("large_url"), image.getString("local_url"));
	}
	
	private void forwardImage() {
		// Single-image mode forwards the URLs read from the extras.
		forwardImage(smallUrl, largeUrl, localUrl);
	}

	/** 图片做成一条图片消息，选联系人转发(同聊天里的转发) */
	private void forwardImage(String small, String large, String local) {
		// Packs the URLs into an image message in the order small, large, local, then hands it to
		// the chat forwarding flow.
		MessageHistory history = new MessageHistory();
		history.type = MessageType.IMAGE;
		history.data0 = small;
		history.data1 = large;
		history.data2 = local;
		ChatListAdapter.forwardMessage(this, 0, history);
	}
	
	/**
	 * 从sdcard上加载图片
	 * @param img 控件
	 * @param localURL 
	 * @param bigURL
	 */
	public void loadLocalImage(final RenrenPhotoView img, final String localURL, final String bigURL) {
		// An empty path returns without touching the progress bar.
		if (TextUtils.isEmpty(localURL)) {
			return;
		}
		// The raw path becomes a file-scheme URI so that the image loader reads it from disk.
		String url = RecyclingUtils.Scheme.FILE.wrap(localURL);

		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.drawable.group_bg_album_image;
		options.highQuality();
		// Returns before loading if the mapped photo view is absent.
		if (mChatPhotoView == null) {
			return;
		}
		mChatPhotoView.loadImage(url,null,new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
					Drawable drawable, boolean isLoadedFromMem) {
				// On success the spinner and the preview are hidden, and the bitmap is kept so
				// that save and scan can use it.
				super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				Methods.logDebug(null, "photoviewer", "set bitmap for REAL DOWNLOAD");
				hideLoading();
				preloadImageView.setVisibility(View.GONE);

				if (drawable instanceof BitmapDrawable) {
					currentBitmap = ((BitmapDrawable) drawable).getBitmap();
				}
			};

			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, imageView, options, failReason);
				// A failed local read falls back to the network copy.
				loadNetImage(mChatPhotoView, bigURL);
			}
		});
	}
	
	/**
	 * 从网络加载图片
	 */
	public void loadNetImage(final RenrenPhotoView img, final String bigURL) {
		// An empty URL returns with the spinner unchanged.
		if(TextUtils.isEmpty(bigURL)){
			return;
		}

		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.drawable.group_album_ic_image_defaul;
		options.highQuality();
		mChatPhotoView.loadImage(bigURL,null,new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
					Drawable drawable, boolean isLoadedFromMem) {
				super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				Methods.logDebug(null, "photoviewer", "set bitmap for REAL DOWNLOAD");
				hideLoading();
				preloadImageView.setVisibility(View.GONE);

				if (drawable instanceof BitmapDrawable) {
					currentBitmap = ((BitmapDrawable) drawable).getBitmap();
				}
			};

			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, imageView, options, failReason);
				// On failure the spinner is hidden but the preview image stays visible.
				Methods.showToast(FailReason.getDescription(RenrenApplication.getContext(), failReason), false);
				hideLoading();
			}
		});
	}

	/**
	 * 从sdcard上加载图片
	 * @param img 控件
	 * @param localURL 
	 * @param bigURL
	 */
	public void loadLocalPage(final RenrenPhotoView img, final AutoAttachRecyclingImageView smallImageView, final ProgressBar photoProgressbar, final String localURL, final String bigURL, final int position) {
		// Per-page counterpart of loadLocalImage. It works on the views of the given page and
		// falls back to loadNetPage for that same page.
		if (TextUtils.isEmpty(localURL)) {
			return;
		}
		String url = RecyclingUtils.Scheme.FILE.wrap(localURL);
		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.drawable.group_bg_album_image;
		options.highQuality();
		img.loadImage(url,null,new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
					Drawable drawable, boolean isLoadedFromMem) {
				super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				Methods.logDebug(null, "photoviewer", "set bitmap for REAL DOWNLOAD");
				// Only this page's thumbnail and spinner are hidden, so neighbouring pages are
				// left alone.
				smallImageView.setVisibility(View.GONE);
				photoProgressbar.setVisibility(View.GONE);
			};

			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, imageView, options, failReason);
				loadNetPage(img, smallImageView, photoProgressbar, bigURL, position);
			}
		});
	}
	
	/**
	 * 加载net图片
	 * @param img
	 * @param bigURL
	 * @param pos
	 */
	public void loadNetPage(final RenrenPhotoView img,final AutoAttachRecyclingImageView smallImageView, final ProgressBar photoProgressbar, final String bigURL, final int pos) {
		// 从网络上获取
		if(TextUtils.isEmpty(bigURL)){
			return;
		}

		LoadOptions options = new LoadOptions();
		options.imageOnFail = R.drawable.group_album_ic_image_defaul;
		options.highQuality();
		// Unlike the single-image loaders, this one passes the options, so the loader can use the
		// failure drawable set above.
		img.loadImage(bigURL,options,new BaseImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
					Drawable drawable, boolean isLoadedFromMem) {
				super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				smallImageView.setVisibility(View.GONE);
				photoProgressbar.setVisibility(View.GONE);
			};

			@Override
			public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
					FailReason failReason) {
				super.onLoadingFailed(imageUri, imageView, options, failReason);
				// The spinner goes away and the thumbnail switches to the broken-photo drawable.
				photoProgressbar.setVisibility(View.GONE);
				smallImageView.setImageResource(R.drawable.feed_icon_photo_wrong);
				// Only the page being shown toasts its failure. Neighbouring pages that the pager
				// loads in advance fail silently.
				if (currentPosition == pos) {
					Methods.showToast(FailReason.getDescription(RenrenApplication.getContext(), failReason), false);
				}
			}
		});
	}

	/**
	 * Built during activity construction on the main thread, so with the default looper its
	 * messages are handled on the UI thread, where toasts and result handling can run.
	 */
	private Handler scanHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// The message code is compared against the decode result ids.
			int id = msg.what;
			// A failure is a toast; a result is handled as the scanner handles it.
			if(id == R.id.decode_fail){
				Log.d("barcodescan", "mDecodeLocalReslutHandler decode_failed");
				Methods.showToast(VarComponent.getContext(),R.string.result_failed_why, false);
			}else if(id == R.id.decode_succeeded){
				Log.d("barcodescan","mDecodeLocalReslutHandler return_scan_result");
				QrCodeUtil.handleScanResult((Result) msg.obj);
			}
		}
	};

    /**
     * Single-image long-press menu for pictures from others. Its only item is saving
     * currentBitmap.
     */
    public void showSaveOnlyMenu(){
        String[] items;
        items = new String[] { "保存到手机" };

        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
                ChatImageViewActivity.this);
        builder.setTitle(getResources().getString(R.string.newsfeed_action_more));
        builder.setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                switch (position) {
                case 0:
                    saveCurrentImage();
                    break;
                }
            }

        });

        moreDialog = builder.create();
        moreDialog.show();

    }

	@Override
	public View getLeftView(Context context, ViewGroup parentView) {
		// The back button closes the viewer.
		ImageView left = TitleBarUtils.createBackButton(context);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		return left;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parentView) {
		TextView middle = TitleBarUtils.createTitleView(context);
		// In pager mode the text comes from pageIndex, the position most recently created by the
		// adapter, over totalCount. For example, if page 2 was created last among 5, it shows
		// "3/5".
		if (imageList != null && imageList.size() > 1) {
			middle.setText(String.valueOf(pageIndex + 1) + "/" + String.valueOf(totalCount));
		} else {
			middle.setText("1/1");
		}
		return middle;
	}

	@Override
	public View getRightView(Context context, ViewGroup parentView) {
		// Pick the menu for the context: event detail gets save only, pager mode gets the paged
		// menu, and single mode gets the full menu.
		rightButton = TitleBarUtils.createImageButton(context, R.drawable.common_btn_more);
		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFromEventDetail) {
					showSaveMenu();
				} else if(imageList!= null && imageList.size() > 1) {
					showMenu(pageIndex);
				}
				else {
					onMore();
				}

			}
		});
		// Event detail forces the button visible. Otherwise pictures from others or group info
		// hide it, and in all remaining cases it keeps the default visibility.
		if (isFromEventDetail) {
			rightButton.setVisibility(View.VISIBLE);
		} else if (isFromOthers || isFromGroupInfo) {
			rightButton.setVisibility(View.GONE);
		}

		 return rightButton;
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		// Only defers to the superclass.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Methods.logInfo(logTag, "onCreate()");
		super.onCreate(savedInstanceState);
		// 从intent中获取相应的数据
		final Bundle bData = getIntent().getExtras();
		// 获取传入参数
		readArguments(bData);
		// A list with exactly one Bundle still takes the single-image branch, which uses the
		// top-level URL extras.
		if (imageList != null && imageList.size() > 1) {
			setContentView(R.layout.v5_8_1_chat_photo_viewpager);
			viewPager = (RenrenPhotoViewPager) findViewById(R.id.view_pager);
			// A missing "location" reads as 0, so the pager opens on the first picture.
			currentPosition = initialLocation = getIntent().getExtras().getInt("location");
			totalCount = imageList.size();
			pagerAdapter = new ViewPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			//设置page总个数，方便手指控制滑动方向
			viewPager.setpagerCount(totalCount);
			// currentPosition was seeded directly because the page-change listener is not attached
			// yet when the first item is set.
			viewPager.setCurrentItem(initialLocation);
			viewPager.setCurrentIndex(initialLocation);
			//初始化完了之后设置 PageChangeListener
			pageChangeListener = new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// Keeps currentPosition in step with the shown page. The menus and the
					// failure-toast check in loadNetPage read it.
					currentPosition = position;
					viewPager.setCurrentIndex(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
			};
			viewPager.setOnPageChangeListener(pageChangeListener);
		} else {
			// 顶层的layout是动态生成的
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates the layout declared on the class, then binds click handlers to it.
			View view = ViewMapUtil.inflateView(this, inflater, null);
			setContentView(view);
			ClickMapping.bindClicks(view, this);
			// The spinner stays up until the full image loads or fails.
			showLoading();
			// initView runs whether the preview succeeds or fails, so the full-size load always
			// starts once the preview has finished.
			this.preloadImageView.loadImage(smallUrl,null,new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
						Drawable drawable, boolean isLoadedFromMem) {
					initView();
					super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				};

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
						FailReason failReason) {
					initView();
					super.onLoadingFailed(imageUri, imageView, options, failReason);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the reference to the decoded bitmap.
		if (currentBitmap != null) {
			currentBitmap = null;
		}

		// Dismisses any menu still on screen as the activity goes away.
		if (moreDialog != null && moreDialog.isShowing()) {
			moreDialog.dismiss();
		}
	}

	/**
	 * 点击更多，弹出 选择菜单
	 */
	public void onMore() {
		// Single-image menu with scan, forward and save, all of which act on the single-image
		// fields and currentBitmap.
		String[] items;
		items = new String[] { this.getString(R.string.identify_barcode),
				this.getString(R.string.chat_image_page_menu_forward),
				this.getString(R.string.chat_image_page_menu_save) };

		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				ChatImageViewActivity.this);
		builder.setTitle(getResources().getString(R.string.newsfeed_action_more));
		builder.setItems(items, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case 0:
					// The scan runs on a worker thread, and its result reaches the UI through
					// scanHandler.
					new Thread() {
						public void run() {
							scanBarcode(0);
						};
					}.start();
					break;
				case 1:

					// Forwards the URLs read from the extras, not a pager page.
					forwardImage();
					break;
				case 2:

					// Saves the bitmap kept by loadLocalImage or loadNetImage.
					saveCurrentImage();
					break;
				}

			}

		});

		moreDialog = builder.create();
		moreDialog.show();
	}

	@Override
	public void overridePendingTransition(boolean forward) {
		if (!forward) {// 返回时使用看图的动画
			AnimationManager.overrideTransition(this, forward,
					AnimationManager.ActivityAnimationType.PICTURE_SHOW);
		}else{
			super.overridePendingTransition(forward);
		}
	}


	/**
	 * Tap on the picture: a single tap shows or hides the title bar (an INVISIBLE bar is left as
	 * it is), a double tap hides it.
	 */
	private void handleViewTap(boolean doubleTap) {
		if (doubleTap || titleBar.getVisibility() == View.VISIBLE) {
			titleBar.setVisibility(View.GONE);
		} else if (titleBar.getVisibility() == View.GONE) {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void preTitleBar(ViewGroup titleBar) {
	}

	@Override
	public void postTitleBar(ViewGroup titleBar) {
		// Gives the title bar the photo screen's background.
		titleBar.setBackgroundResource(R.drawable.v5_9_6_photo_new_progress);
	}

	/**
	 * 
	 * 改造成可滑动的adapter
	 *
	 */
	public class ViewPagerAdapter extends RenrenPhotoBasePagerAdapter {
		/** 上下文背景 */
		private Context context;
		/**显示的数组*/
		private ArrayList<Bundle> items;
		/**子view.<br>
		 * 这里只可能是一个,因为最多要看一个.<br>
		 * 只有在左右滑动的过程中才会有改变*/
		private View primaryView;
		
		
		/**构造函数*/
		public ViewPagerAdapter(Context context) {
			// Copies imageList once, so the page count is fixed when the adapter is built.
			// onCreate creates the adapter only when the list has more than one entry.
			this.context = context;
			items = new ArrayList<Bundle>();
			addData(imageList);
		}
		/**获取当前的bitmap*/
		public Bitmap getCurrentBitmap(){
			// Returns null when no page is primary yet or the page's drawable is not a
			// BitmapDrawable.
			if (primaryView != null) {
			View view = primaryView;
				if (view instanceof ViewGroup) {
					//第一个childview是显示图片的ImageView
					View childView = ((ViewGroup)view).getChildAt(0);
					if (childView instanceof ImageView) {
						Drawable drawable = ((ImageView)childView).getDrawable();
						if (drawable != null && drawable instanceof BitmapDrawable) {
							Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
							return bitmap;
						}
					}
				}
			}
			return null;
		}
		/**获取当前的view*/
		public View getPrimaryView() {
			return primaryView;
		}
		
		/**添加一组数据*/
		public void addData(List<Bundle> dataList) {
			// Appends the entries and tells the pager that the count changed.
			items.addAll(dataList);
			notifyDataSetChanged();
		}
		/**删除子View*/
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			super.finishUpdate(container);
		}

		@Override
		public int getCount() {
			// The page count matches the number of Bundles copied in.
			return items.size();
		}
		
		/**设置子View*/
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// The pager also creates pages next to the shown one, so pageIndex may belong to a
			// neighbour rather than the page being shown.
			pageIndex = position;
			String imageUrl = imageList.get(position).getString("small_url");
			// Each position gets a fresh copy of the single-image layout, with its own title bar,
			// thumbnail and spinner.
			final View itemView = View.inflate(context, R.layout.v5_8_1_chat_photo_layout, null);
			final AutoAttachRecyclingImageView smallImageView = (AutoAttachRecyclingImageView) itemView.findViewById(R.id.chat_photo_small_imageview);
			smallImageView.setVisibility(View.VISIBLE);
			
			final ProgressBar loadingprogressBar = (ProgressBar) itemView.findViewById(R.id.chat_photo_loading_progressbar);
			loadingprogressBar.setVisibility(View.VISIBLE);

			// The thumbnail loads from small_url. When loading starts, setupPageView wires the
			// page and begins its full-size load.
			smallImageView.loadImage(imageUrl,null,new BaseImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, RecyclingImageView imageView, LoadOptions options,
						Drawable drawable, boolean isLoadedFromMem) {
					super.onLoadingComplete(imageUri, imageView, options, drawable, isLoadedFromMem);
				};

				@Override
				public void onLoadingFailed(String imageUri, RecyclingImageView imageView, LoadOptions options,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, imageView, options, failReason);
				}

				@Override
				public void onLoadingStarted(String imageUri, RecyclingImageView imageView, LoadOptions options) {
					super.onLoadingStarted(imageUri, imageView, options);
					setupPageView(itemView, position);
				}
			});
			
			((ViewPager) container).addView(itemView);
			// The view itself is the page key, which isViewFromObject matches by identity.
			return itemView;
		}
		
		/**变更被选中的View*/
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			// Records the page that is showing so getCurrentBitmap can read its image.
			primaryView = (View) object;
		}

		@Override
		public RenrenPhotoBaseView getPhotoView() {
			// Returns null instead of a photo view.
			return null;
		}
		
		@Override
		public void startUpdate(ViewGroup container) {
			super.startUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			// A page's view and its key are the same object.
			return v == (View) obj;
		}
	}
}
