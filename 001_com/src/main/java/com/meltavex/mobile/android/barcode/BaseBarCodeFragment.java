/*
 * Abstract fragment that shows a still or animated-GIF barcode together with an avatar, text
 * fields and share and save buttons. Views come from onCreateView's fixed layout or from
 * bindCommonViews for a subclass layout. After the enter animation, loadBarCode runs the subclass
 * hooks, which lead to requestDynamicBarCode or downloadBarCode. Still images go through the
 * recycling loader. GIFs go through a static soft-reference memory cache, then a file cache, then
 * a network download. The helper listeners and runnables set loadFinished and hide the progress
 * bar.
 */
package com.meltavex.mobile.android.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.gif.Gif;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class BaseBarCodeFragment extends BaseFragment {

	private static final String TAG = "BaseBarCodeFragment";
	/**
	 * Shared by all instances and keyed by GIF URL. Soft references let decoded GIFs be reclaimed
	 * under memory pressure, after which loadGifUrl falls back to the file cache.
	 */
	private static HashMap<String, SoftReference<Gif>> gifCache = new HashMap<String, SoftReference<Gif>>();
	// 展示二维码（包括头像）的布局
	protected ViewGroup rootView;
	/**
	 * Its drawing cache is enabled at view binding so saveQrImage can take the rendered bitmap.
	 */
	private LinearLayout qrCodeContainer;
	// 装二维码的imageView
	protected AutoAttachRecyclingImageView barCodeImageView;
	// 头像图片
	private RoundedImageView avatarView;
	// gif二维码
	protected GifView gifView;

	protected TextView nameView;
	protected TextView descriptionView;
	protected TextView tipView;

	// 底部按钮
	private TextView shareButton;
	private TextView saveButton;

	/**
	 * Holds the bitmap from the last saveQrImage call so onDestroy can recycle it.
	 */
	private Bitmap cacheBitmap;

	// gif二维码的url，同时作为文件缓存的key
	protected String gifUrl;
	// 非gif二维码图片的url
	private String imageUrl;

	/**
	 * saveQrImage toasts this when nothing is displayed. A failed still-image load replaces it
	 * with the failure reason.
	 */
	protected String loadFailMessage = "二维码图片未加载成功";
	protected Gif gif;

	// 二维码url
	public String barCodeUrl;

	/**
	 * This handler is bound to the looper of the thread that constructs the fragment. Download
	 * progress updates are posted here.
	 */
	protected Handler mHandler = new Handler();
	/**
	 * False while a barcode load is under way. Each completion path sets it true, including
	 * server-error replies.
	 */
	protected boolean loadFinished;

	protected ImageView placeholderImage;
	private ImageView mLogoView;
	/**
	 * Lets onResume skip its first call and reapply the GIF only on later resumes.
	 */
	private boolean firstResume = true;

	public boolean hasDynamicUrl = false;

	/** 二维码换过(如DIY之后)，返回时要把新地址带给上一页 */
	public boolean barcodeChanged = false;

	/** 二维码加载中的动画(子类自己的布局里有时才有)，showBarcodeIfReady 时收起 */
	protected GifView loadingView;

	// 根据url下载并显示二维码
	protected final void downloadBarCode(String url) {
		new StringBuilder().append("downLoadBarCode url = ").append(url);
		// barCodeUrl holds the new URL before the UI-thread post runs, while the old image is
		// still on screen.
		barCodeUrl = url;
		runOnUiThread(new BaseBarCodeFragment$1(this, url));
	}

	// 下载图片，只用于非gif的
	protected final void loadImageUrl(String url) {
		imageUrl = url;
		// Listener $2 reports the outcome; GIFs never reach this method.
		barCodeImageView.loadImage(url, null, new BaseBarCodeFragment$2(this));
	}

	protected final void loadGifUrl(String url) {
		gifUrl = url;
		// 检查缓存
		if (gifCache.containsKey(gifUrl) && gifCache.get(gifUrl).get() != null) {
			// On a memory-cache hit, the post only clears the loading state, and the GIF is set
			// immediately on the current thread. That thread is the UI thread when the call comes
			// through downloadBarCode.
			runOnUiThread(new BaseBarCodeFragment$3(this));
			gif = gifCache.get(gifUrl).get();
			gifView.setGif(gif);

		} else {
			RecyclingImageLoader.clearMemoryCache();
			final String path = RecyclingUtils.getFileCachePath(gifUrl);
			// 查看文件缓存中有没有，有就按照图片处理，返回
			File file = new File(path);
			// A missing or empty file goes to the network. A file that throws while being read is
			// deleted, so the next attempt downloads it again.
			if (file.exists() && file.length() > 0) {
				FileInputStream fs = null;
				try {
					fs = new FileInputStream(file);
					byte[] byteArry = new byte[fs.available()];
					fs.read(byteArry);
					// applyGifData decodes the bytes and fills the memory cache; returning here
					// skips the download.
					applyGifData(byteArry);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					file.delete();
				} finally {
					if (fs != null) {
						try {
							fs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// 没有文件缓存，发起异步获取图片数据的请求
			BaseBarCodeFragment$4 callback = new BaseBarCodeFragment$4(this);

			// The callback writes the file cache and calls applyGifData only if the full expected
			// length arrives.
			ServiceProvider.downloadImg(gifUrl, callback, 1);
		}
	}

	final void applyGifData(byte[] gifbuf) {
		// Decoding happens on the caller's thread and only the view update is posted. The cache
		// key is the current gifUrl, which both callers have set for these same bytes.
		gif = new Gif(gifbuf, 0, gifbuf.length);
		gifCache.put(gifUrl, new SoftReference<Gif>(gif));
		runOnUiThread(new BaseBarCodeFragment$7(this));
	}

	/**
	 * Replaces any existing file at url's cache path. Write errors are printed and otherwise
	 * ignored.
	 */
	static void writeCacheFile(byte[] cache, String url) {
		String cachePath = RecyclingUtils.getFileCachePath(url);
		File file = new File(cachePath);
		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream fs = new FileOutputStream(file);
			fs.write(cache);
			fs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void saveQrImage(String id) {
		//判断显示的图片是不是默认的图片
		if(barCodeImageView.getDrawable() == null && gifView.getDrawable() == null){
			// Neither view shows anything, so there is nothing to save and the stored fail message
			// is shown instead.
			Methods.showToast(loadFailMessage, false);
			return;
		}
		// The bitmap is the rendered container layout from the drawing cache enabled at view
		// binding.
		cacheBitmap = qrCodeContainer.getDrawingCache();
		if (cacheBitmap == null) {
			return;
		}
		final Bitmap bitmap = cacheBitmap;
		// Saving needs mounted external storage; otherwise a string-resource toast is shown.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Methods.showToastWithResStr(getActivity(), 2131755795);
			return;
		}
		try {
			String filePath = Methods.getSavePictureDir(null);
			new StringBuilder().append("sdFilePath = ").append(filePath);
			File destDir = new File(filePath);
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			// The name is the prefix, then the id, then the thread time in milliseconds. For
			// example, id 42 at 1234 ms gives the prefix followed by "421234.jpg".
			File destFile = new File(destDir, "renren_QrImage_" + id + SystemClock.currentThreadTimeMillis() + ".jpg");
			FileOutputStream outputStream = new FileOutputStream(destFile);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.close();
			ImageUtil.scanMedia(getActivity().getApplicationContext(), destFile.getAbsolutePath());
			// The success toast ends with the directory path.
			Methods.showToast(getActivity().getString(2131755248) + filePath, true);
		} catch (Exception e) {
			e.printStackTrace();
			Methods.showToast(getActivity().getString(2131755249), false);
		}
	}

	protected final void loadAvatar(String headUrl, int brandId) {
		LoadOptions options = new LoadOptions();
		// The stub and failure images use the same drawable. Unlike loadHeadImage, this method
		// assumes avatarView is bound.
		options.stubImage = 2131231292;
		options.imageOnFail = 2131231292;
		if (!TextUtils.isEmpty(headUrl)) {
			avatarView.loadImage(headUrl, options, null);
		} else {
			avatarView.loadImage("", options, null);
		}
	}

	protected final void bindButtons(final Long wishId) {
		// Setting new listeners replaces earlier ones, so calling again with a new id retargets
		// the save button.
		shareButton.setOnClickListener(new BaseBarCodeFragment$5(this));
		saveButton.setOnClickListener(new BaseBarCodeFragment$6(this, wishId));
	}

	/**
	 * 动态生成二维码
	 * 
	 * @param id
	 * @param productType
	 * @param requestType 生成类型
	 * @param saveOrNot 是否以人人二维码形式保存到server
	 */
	public final void requestDynamicBarCode(final long id, final int productType, final int requestType , final boolean saveOrNot) {
		if (isInitProgressBar()) {
			// The progress bar stays visible until BaseBarCodeFragment$8 starts a download or
			// reports an error.
			showProgressBar();
		}
		ServiceProvider.getDynamicBarCodeUrl(new BaseBarCodeFragment$8(this, saveOrNot, id, requestType), id, productType, requestType, false);
	}

	/**
	 * 生成的二维码以人人二维码形式保存到server
	 * @param id
	 * @param url
	 * @param requestType
	 * @param showErrorToast 未使用，保存结果不提示错误
	 */
	protected final void saveDynamicBarCode(final long id, final String url, final int requestType, final boolean showErrorToast) {
		new StringBuilder().append("saveDynamicBarCode id = ").append(id).append(" url = ").append(url).append(" type = ").append(requestType);
		// A null or empty URL skips the request.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// The handler's save flag is false here, so its reply is never examined.
		ServiceProvider.saveDynamicBarCode(new BaseBarCodeFragment$9(this, false), id, url, requestType, false);
	}

	// 获取二维码：默认交给 loadData
	protected void loadBarCode() {
		// The default chain is loadBarCode, then loadData, then loadBarcode (lowercase c). A
		// subclass can override at any of these three levels.
		loadData();
	}

	// 重新获取二维码：默认重新加载一遍
	protected void refreshBarCode() {
		// No cache is cleared, so a GIF URL seen before is served from memory or the file cache.
		loadBarCode();
	}

	/** 子类在此加载页面数据和二维码，默认交给 loadBarcode */
	protected void loadData() {
		loadBarcode();
	}

	/** 子类在此加载二维码 */
	protected void loadBarcode() {
	}

	/** 旧版页面留给子类的空钩子 */
	protected void onEmptyHook() {
	}

	/** 子类在此弹出自己的选项菜单(见 showMenu) */
	protected void showOptionsMenu() {
	}

	/** 标题栏右边的按钮，子类覆盖；默认没有 */
	public View createRightButton(Context context, ViewGroup container) {
		// getRightView forwards here, and null means there is no right-side button.
		return null;
	}

	/** 同 requestDynamicBarCode：按模板 animId 生成二维码，save 为 true 时存到 server */
	public final void requestBarcode(long id, int animId, int type, boolean save) {
		requestDynamicBarCode(id, animId, type, save);
	}

	/** 同 saveDynamicBarCode：把生成的二维码存到 server */
	protected final void saveBarcode(long id, String url, int type, boolean showErrorToast) {
		saveDynamicBarCode(id, url, type, showErrorToast);
	}

	/** 同 downloadBarCode：下载并显示该地址的二维码 */
	public final void showBarcode(String url) {
		downloadBarCode(url);
	}

	public final void showBarcodeFromUrl(String url) {
		// Same as showBarcode; both simply forward to downloadBarCode.
		downloadBarCode(url);
	}

	/** 二维码加载完时调用；子类有别的内容要等时覆盖，到齐后再调 super */
	public void showBarcodeIfReady() {
		// Null when the layout has no loading view, which makes this method do nothing.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/** 加载头像，加载中和失败时显示 defaultResId */
	protected final void loadHeadImage(String headUrl, int defaultResId) {
		// Returns quietly when the bound layout has no avatar, since bindCommonViews then leaves
		// avatarView null.
		if (avatarView == null) {
			return;
		}
		LoadOptions options = new LoadOptions();
		options.stubImage = defaultResId;
		options.imageOnFail = defaultResId;
		avatarView.loadImage(TextUtils.isEmpty(headUrl) ? "" : headUrl, options, null);
	}

	/** 同 showOptionsDialog */
	protected final void showMenu(String[] items, AdapterView.OnItemClickListener listener) {
		showOptionsDialog(items, listener);
	}

	/** 分享、保存按钮作用的对象(保存的图片以它命名) */
	protected final void setTargetId(long id) {
		// Both buttons must be bound; otherwise the id is dropped without any message.
		if (shareButton != null && saveButton != null) {
			bindButtons(id);
		}
	}

	/**
	 * 子类用自己的布局时，在 onCreateView 里把根视图交给这里：布局里有的公共视图(头像、名字、说明、
	 * 提示、gif、分享和保存按钮)都找出来，再建好进度条
	 */
	protected final void bindCommonViews(ViewGroup root) {
		rootView = root;
		View container = root.findViewById(R.id.qr_code_container);
		// Each view is taken only if it is present with the expected type; otherwise it stays
		// null. barCodeImageView is not looked up here, so a subclass layout must assign it before
		// shareBarCode, saveQrImage or loadImageUrl use it.
		if (container instanceof LinearLayout) {
			qrCodeContainer = (LinearLayout) container;
			qrCodeContainer.setDrawingCacheEnabled(true);
		}
		View avatar = root.findViewById(R.id.avatar);
		if (avatar instanceof RoundedImageView) {
			avatarView = (RoundedImageView) avatar;
			avatarView.setCornerRadius(Methods.dpToPx(30));
		}
		View gif = root.findViewById(R.id.gif);
		if (gif instanceof GifView) {
			gifView = (GifView) gif;
		}
		View name = root.findViewById(R.id.name);
		if (name instanceof TextView) {
			nameView = (TextView) name;
		}
		View description = root.findViewById(R.id.description);
		if (description instanceof TextView) {
			descriptionView = (TextView) description;
		}
		View tip = root.findViewById(R.id.tip);
		if (tip instanceof TextView) {
			tipView = (TextView) tip;
		}
		View share = root.findViewById(R.id.share_button);
		if (share instanceof TextView) {
			shareButton = (TextView) share;
		}
		View save = root.findViewById(R.id.save_button);
		if (save instanceof TextView) {
			saveButton = (TextView) save;
		}
		initProgressBar(root);
	}

	protected final void showOptionsDialog(String items[], AdapterView.OnItemClickListener listener) {
		new RenrenConceptDialog.Builder(getActivity()).setItems(items, listener).create(2131820766).show();
	}

	@Override
	public View getRightView(Context context, ViewGroup mSecondaryRight) {
		return createRightButton(context, mSecondaryRight);
	}

	/**
	 * 分享二维码
	 */
	protected final void shareBarCode() {
		//判断显示的图片是不是默认的图片
		if(barCodeImageView.getDrawable() == null && gifView.getDrawable() == null){
			Methods.showToast("二维码还未加载，无法分享", false);
			return;
		}
		// The GIF takes priority because gifUrl is never cleared. Once a GIF has loaded, sharing
		// sends it even after a later still image.
		if (gifUrl != null) {
			// gif二维码
			final String path = RecyclingUtils.getFileCachePath(gifUrl);
			InputPublisherActivity.shareGif(getActivity(), path);
		} else if (imageUrl != null) {
			// 图片二维码
			final String path = RecyclingUtils.getFileCachePath(imageUrl);
			// The still image is shared from the loader's file-cache path for imageUrl.
			InputPublisherActivity.shareImage(getActivity(), path, false, imageUrl);
		}
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views in this fixed layout are used without null checks, so the layout must contain
		// every one of them.
		rootView = (ViewGroup) inflater.inflate(2131427422, container, false);
		qrCodeContainer = (LinearLayout) rootView.findViewById(R.id.qr_code_container);
		barCodeImageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.wish_image);
		avatarView = (RoundedImageView) rootView.findViewById(R.id.avatar);
		avatarView.setCornerRadius(Methods.dpToPx(30));
		gifView = (GifView) rootView.findViewById(R.id.gif);
		nameView = (TextView) rootView.findViewById(R.id.name);
		descriptionView = (TextView) rootView.findViewById(R.id.description);
		tipView = (TextView) rootView.findViewById(R.id.tip);
		// saveQrImage reads this container's drawing cache.
		qrCodeContainer.setDrawingCacheEnabled(true);
		initProgressBar(rootView);
		shareButton = (TextView) rootView.findViewById(R.id.share_button);
		saveButton = (TextView) rootView.findViewById(R.id.save_button);
		return rootView;
	}

	@Override
	public void onDestroy() {
		if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
			cacheBitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		// Loading starts only after the enter animation ends, with the progress bar shown first.
		if (isInitProgressBar()) {
			showProgressBar();
		}
		loadBarCode();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
		} else {
			// 重新恢复的时候再设置一遍gif显示
			if (gifView != null && gif != null) {
				gifView.resetGif();
				gifView.setGif(gif);
			}
		}
	}
}
