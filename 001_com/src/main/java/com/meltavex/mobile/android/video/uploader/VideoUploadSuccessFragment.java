/*
 * Shows the result screen after a short video is submitted. It sizes the preview box to the ratio
 * held in ShortVideoEditSaveInfo, shows a jpg or gif cover from the saved filter path, and starts
 * the upload on ShortVideoNewUploaderChain 20 ms later. The progress, success and error handlers
 * each post their work to the UI thread. The success handler fills ugcId, title, coverUrl and
 * shareUrl. The share buttons later copy whatever those fields hold into a Bundle for
 * WXEntryActivity, and the home button returns to NewDesktopActivity.
 */
package com.meltavex.mobile.android.video.uploader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.ui.GifView;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.android.video.edit.NoHardwareAcceleratedActivity;
import com.meltavex.mobile.android.video.edit.view.MergeVideoWaitDialog;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;
import com.meltavex.mobile.utils.ConstantUrls;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoUploadSuccessFragment extends BaseFragment implements
		View.OnClickListener {

	static final String TAG = "VideoUploadSuccessFragment";

	private ViewGroup rootView;
	public LinearLayout successLayout;
	/**
	 * Set only by the success handler, together with title and coverUrl; until then all three stay
	 * null.
	 */
	String ugcId;
	String shareUrl = null;
	String title =null;
	String coverUrl =null;

	private FrameLayout videoContainer;
	private Button actionButton;
	private ImageView coverImage;
	/**
	 * The top and bottom space, in pixels, that the video box must leave free; the bottom one
	 * keeps room for the success panel and the share buttons.
	 */
	private int topPadding;
	private int bottomPadding;
	/**
	 * Built in onCreateView before initData starts the upload, because the progress, success and
	 * error handlers use it without a null check, except showProgress.
	 */
	MergeVideoWaitDialog waitDialog;

	private GifView coverGifView;

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		titleBarEnable = false;
		rootView = (ViewGroup) inflater.inflate(R.layout.video_upload_success,
				container, false);

		waitDialog = MergeVideoWaitDialog.newInstance(getActivity());
		// The order matters: initViews wires the home button, then initData looks up the other
		// views and schedules the upload. The upload must come last, so that every view a handler
		// touches already exists.
		initViews();
		initData();
		return this.rootView;
	}

	private void initData() {
		videoContainer = (FrameLayout) rootView
				.findViewById(R.id.sevc_video_container);
		coverImage = (ImageView) rootView
				.findViewById(R.id.video_preview_cover_image);

		coverGifView = (GifView) rootView
				.findViewById(R.id.video_preview_cover_gif);
		successLayout = (LinearLayout) rootView
				.findViewById(R.id.activity_upload_success_layout);
		rootView.findViewById(R.id.svc_to_home_btn);

		rootView.findViewById(R.id.sevc_wx_px_btn)
				.setOnClickListener(this);
		rootView.findViewById(R.id.sevc_wx_btn)
				.setOnClickListener(this);
		rootView.findViewById(R.id.sevc_qq_btn)
				.setOnClickListener(this);
		rootView.findViewById(R.id.sevc_wb_btn)
				.setOnClickListener(this);
		rootView.findViewById(R.id.sevc_qzone_btn)
				.setOnClickListener(this);
		// layout video
		topPadding = Methods.dpToPx(50);
		bottomPadding = Methods.dpToPx(280);

		// Example: a 1080x1920 screen at density 3 gives paddings of 150 and 840, so maxHeight is
		// 1920 - 150 - 840 = 930 and maxWidth is 1080.
		int maxHeight = Variables.screenHeightForPortrait - topPadding - bottomPadding;
		int maxWidth = Variables.screenWidthForPortrait;

		// frameRate is used here as width divided by height. The box first takes the full height;
		// if that makes it too wide, it takes the full width instead. With 0.5625, width = 523
		// fits, so height stays 930. With 1.7778, width 1653 is more than 1080, so height = 1080 /
		// 1.7778 = 607 and width = 1080.
		double videoScale = ShortVideoEditSaveInfo.getInstance().frameRate;
		int width = (int) (maxHeight * videoScale);
		int height = maxHeight;
		if (width > maxWidth) {
			height = (int) (maxWidth / videoScale);
			width = maxWidth;
		}
		// Leftover space is split evenly by halving with a shift. For 607 of 930, vPadding = 161
		// above and below; for width 523, hPadding = (1080 - 523) >> 1 = 278 on each side.
		int vPadding = (maxHeight - height) >> 1;
		int tp = topPadding + vPadding;
		int bp = bottomPadding + vPadding;
		int hPadding = (maxWidth - width) >> 1;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoContainer
				.getLayoutParams();
		lp.height = height;
		lp.width = width;
		lp.topMargin = tp;
		lp.bottomMargin = bp;
		lp.leftMargin = hPadding;
		lp.rightMargin = hPadding;
		videoContainer.setLayoutParams(lp);
		String filterPath = ShortVideoEditSaveInfo.getInstance().filterName;
		// The cover type is chosen only by the file extension. A path that ends in neither .jpg
		// nor .gif, or an empty one, leaves both views at their layout defaults.
		if(!TextUtils.isEmpty(filterPath)&&filterPath.endsWith(".jpg")){
			coverGifView.setVisibility(View.GONE);
			// loadBitmap may return null, and then the image view shows nothing.
			Bitmap bitmap = loadBitmap(filterPath);
			coverImage.setImageBitmap(bitmap);
		} else if (!TextUtils.isEmpty(filterPath) && filterPath.endsWith(".gif")) {
			Gif gif = new Gif(filterPath);
			coverImage.setVisibility(View.GONE);
			coverGifView.setVisibility(View.VISIBLE);
			coverGifView.setGif(gif);
		}


		// Posting to the root view's queue lets the upload start only after this method returns,
		// so the fragment's view is returned and queued for layout before any handler runs.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				ShortVideoNewUploaderChain.getInstance().startUpload();
			}
		}, 20);
	}

	/**
	 * Does the same sizing as initData; it reads the same singleton values, so it gives the same
	 * result when called later.
	 */
	private void layoutVideoContainer() {
		topPadding = Methods.dpToPx(50);
		bottomPadding = Methods.dpToPx(280);

		int maxHeight = Variables.screenHeightForPortrait - topPadding - bottomPadding;
		int maxWidth = Variables.screenWidthForPortrait;

		double videoScale = ShortVideoEditSaveInfo.getInstance().frameRate;
		int width = (int) (maxHeight * videoScale);
		int height = maxHeight;
		if (width > maxWidth) {
			height = (int) (maxWidth / videoScale);
			width = maxWidth;
		}
		int vPadding = (maxHeight - height) >> 1;
		int tp = topPadding + vPadding;
		int bp = bottomPadding + vPadding;
		int hPadding = (maxWidth - width) >> 1;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoContainer
				.getLayoutParams();
		lp.height = height;
		lp.width = width;
		lp.topMargin = tp;
		lp.bottomMargin = bp;
		lp.leftMargin = hPadding;
		lp.rightMargin = hPadding;
		videoContainer.setLayoutParams(lp);
	}

	/**
	 * Uses the same extension rule as initData to pick the jpg image or the gif view.
	 */
	private void showCover() {
		String filterPath = ShortVideoEditSaveInfo.getInstance().filterName;
		if(!TextUtils.isEmpty(filterPath)&&filterPath.endsWith(".jpg")){
			coverGifView.setVisibility(View.GONE);
			Bitmap bitmap = loadBitmap(filterPath);
			coverImage.setImageBitmap(bitmap);
		} else if (!TextUtils.isEmpty(filterPath) && filterPath.endsWith(".gif")) {
			Gif gif = new Gif(filterPath);
			coverImage.setVisibility(View.GONE);
			coverGifView.setVisibility(View.VISIBLE);
			coverGifView.setGif(gif);
		}
	}

	private void buildShareUrl() {
		// The query parameters are added straight after the base constant, with no separator
		// before ugcId, so the constant must already end where a parameter can begin.
		shareUrl = new  StringBuilder(ConstantUrls.shortVideoShareUrl)
                .append("ugcId=").append(ugcId).append("&")
                .append("userId=").append(Variables.user_id).toString();
	}

	/**
	 * Maps the tapped button's id to a share_to code. Any other id returns before WXEntryActivity
	 * starts. title is joined into the text as it stands, so before success it appears as "null".
	 */
	private void shareTo(int wx_px_btn) {
		Bundle bundle = new Bundle();
		bundle.putString("title", Variables.user_name + "分享了短视频" + title+ ",要你好看哦~");
		bundle.putLong("onwerid", Variables.user_id);
		bundle.putString("type", "short_video_share");
		bundle.putString("img_url", coverUrl);
		bundle.putInt("share_type", 8);
		bundle.putString("share_url",shareUrl);
		bundle.putString("description", "最IN最炫酷的短视频惊喜来袭！");
		String shareTo;
		switch (wx_px_btn){
			case R.id.sevc_wx_px_btn:
				shareTo = "pyq";
				break;
			case R.id.sevc_wx_btn:
				shareTo = "wx";
				break;
			case R.id.sevc_qq_btn:
				shareTo = "qq";
				break;
			case R.id.sevc_qzone_btn:
				shareTo = "qz";
				break;
			case R.id.sevc_wb_btn:
				shareTo = "wb_web";
				break;
			default:
				return;
		}
		bundle.putString("share_to", shareTo);
		WXEntryActivity.show(getActivity(), bundle);
	}

	private void initViews() {
		rootView.findViewById(R.id.svc_to_home_btn)
				.setOnClickListener(this);
	}

	/**
	 * Opens this fragment through NoHardwareAcceleratedActivity, passing the bundle on unchanged.
	 */
	private static void launch(Context context, Bundle bundle) {
		NoHardwareAcceleratedActivity.startActivity(context,VideoUploadSuccessFragment.class, bundle);
	}

	/**
	 * Returns null if the file cannot be opened, or if BitmapFactory cannot decode its contents.
	 * The stream is closed in finally on both paths.
	 */
	private static Bitmap loadBitmap(String filePath) {
		Bitmap bitmap = null;
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(filePath);
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	@Override
	public boolean controlSelfBackKey() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the title bar again on every resume, in addition to the titleBarEnable flag set
		// before inflation.
		this.showTitleBar(false);
	}

	@Override
	public void onClick(View v) {

        switch (v.getId()) {
            case R.id.svc_to_home_btn:
                goToHome();
                break;
            default:
                // Every id other than the home button goes to shareTo, which ignores ids it does
                // not know.
                shareTo(v.getId());
                break;
        }
	}

	public final void goToHome() {
		Bundle bundle = new Bundle();
		bundle.putInt("show_index", 0);
		bundle
				.putString(
						"newsfeed_type",
						"102,103,104,107,110,502,601,1011,2003,2004,2009,8201,8030,8024,8025,"
								+ "8026,3905,8120,6002,2055,2056,2057,2058,2060,2061,3912,150,117,501,701,709,"
								+ "2063,2062,3912,708,1113,1411");
		bundle.putBoolean("isRefresh", true);

		bundle.putInt("extra_show_tab_type_top", 1);
		Intent intent = new Intent(getActivity(), NewDesktopActivity.class);
		// With CLEAR_TOP, if a NewDesktopActivity is already in the task, the activities above it,
		// including this screen, are finished instead of a second desktop being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("autoLogin", false);
		intent.putExtra("extra_show_tab_type", 0);
		// The feed options travel as one nested Bundle under extra_sub_fragment_data, not as
		// separate extras.
		intent.putExtra("extra_sub_fragment_data", bundle);
		getActivity().startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}


	private void showUploadSuccess(final VideoUploadItem item) {

		// Runs on the UI thread, so the caller may report from a worker thread. The fields are set
		// before the success panel appears, so a share tap afterwards sends the new ugcId and
		// shareUrl.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ugcId = item.objectKey;
                title = item.title;
                coverUrl = item.thumbUrl;
				// Builds the same URL as buildShareUrl, using the ugcId just stored.
				shareUrl = new  StringBuilder(ConstantUrls.shortVideoShareUrl)
                        .append("ugcId=").append(ugcId).append("&")
                        .append("userId=").append(Variables.user_id).toString();
                waitDialog.dismiss();
				successLayout.setVisibility(View.VISIBLE);
				Methods.showToast("上传成功！", true);
				// Only asks the VM for a collection; it does not wait for one.
				System.gc();
			}
		});

	}

	private void showProgress(final int progress) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (waitDialog != null) {
					// Shows the dialog only on the first update, so later calls just change its
					// text and progress.
					if (!waitDialog.isShowing()) {
						waitDialog.show();
					}
					waitDialog.setTipText("发布中");
					waitDialog.setProgress(progress);
				}
			}
		});
	}

	private void showUploadError(final VideoUploadItem item) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Methods.logInfo(TAG, getErrorMessage(item));
				// Error code 107 skips the dialog and pops this fragment. Any other code offers a
				// retry, which restarts the same uploader chain, or an exit to the home screen.
				if (item.errorCode != 107) {
					waitDialog.dismiss();
					final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
							getActivity()).setMessage("上传出错，请重试~")
							.setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ShortVideoNewUploaderChain.getInstance().startUpload();
								}
							})
							.setNegativeButton("退出", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									goToHome();
								}
							})
							.setButtonNumber(257)
							.setCanceledOnTouchOutside(false) .create();
					dialog.setOnKeyListener(LiveRoomDialogHelper.keylistener);
					dialog.show();
				} else {
					getActivity().popFragment();
				}
			}
		});
	}

	/**
	 * Gives a text for five known codes. Any other code, 107 included, gives an empty string,
	 * which is logged as it is.
	 */
	public static String getErrorMessage(VideoUploadItem item) {
		switch (item.errorCode) {
		case 100:
			return "获取token出错";
			// 上传文件
		case 5:
			return "上传文件出错";
			// objectId参数
		case 104:
			return "获取objectId出错";
		case 105:
			return "上传封面出错";
			// 上传参数
		case 106:
			return "上传参数出错";
		default:
			return "";
		}
	}
}
