/*
 * Screen for picking and decorating a cover frame of the merged short video. onViewCreated builds
 * the sticker list and layer, sizes the preview, starts a ShortVideoPlayManagerForMerge on the
 * merged video and audio, and hands it to a VideoCoverSelectManager that fills the frame strip
 * using this fragment's thread pool. The right title button runs a text check, then finishCover
 * passes the sticker layer to the player, registering this fragment as its CoverGenerateListener.
 * Those listener methods post runnables that drive the wait dialog and finally return the cover
 * path as the activity result. Resume, stop and destroy play, pause and release the player, and
 * destroy also shuts the pool down.
 */
package com.meltavex.mobile.android.video.edit;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.shortvideo.ui.components.HorizontalListView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerLayer;
import com.meltavex.mobile.android.video.edit.coversticker.CoverStickerListAdapter;
import com.meltavex.mobile.android.video.edit.view.CoverSelectView;
import com.meltavex.mobile.android.video.edit.view.MergeVideoWaitDialog;
import com.meltavex.mobile.android.video.editvideoplayer.CoverGenerateListener;
import com.meltavex.mobile.android.video.editvideoplayer.GPUImageView;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManagerForMerge;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCoverEditFragment extends BaseFragment implements
		CoverGenerateListener {

	/**
	 * Request code for launch; VideoCoverEditFragment$7 pops with the same literal 6481 so the
	 * caller can match the result.
	 */
	private static int requestCode = 6481;

	/**
	 * Set in onCreateView and passed on to the player, the select manager and
	 * VideoCoverEditFragment$7.
	 */
	Activity mActivity;

	private View rootView;
	private ImageView backButton;

	private CoverSelectView coverSelectView;

	private VideoCoverSelectManager coverSelectManager;

	private ShortVideoPlayManagerForMerge playManager;
	private GPUImageView gpuImageView;

	private HorizontalListView stickerListView;

	private CoverStickerListAdapter stickerAdapter;

	/**
	 * Package-visible so the click handlers and VideoCoverEditFragment$7 can read sticker values
	 * and end editing.
	 */
	CoverStickerLayer stickerLayer;

	private LayoutInflater mInflater;

	/**
	 * Created in onCreateView; the progress runnables check it for null before use.
	 */
	MergeVideoWaitDialog mergeWaitDialog;

	/**
	 * Fits the preview into the screen height minus 50 dp above and 170 dp below, using the save
	 * info's frameRate as the width-to-height ratio and centring horizontally.
	 */
	private void layoutVideoAndStickers() {
		int topSkip = Methods.dpToPx(50);
		int bottomSkip = Methods.dpToPx(170);

		int fullHeight = Variables.screenHeightForPortrait - topSkip
				- bottomSkip;

		int videoDisplayHeight = 0;
		int videoDisplayWidth = 0;

		int fullWidth = Variables.screenWidthForPortrait;
		double videoFrameRatio = ShortVideoEditSaveInfo.getInstance().frameRate;

		// E.g. fullHeight 1260 and ratio 0.5625 give width 708, which fits a 1080 width, leaving
		// left and right margins of 186.
		videoDisplayWidth = (int) (fullHeight * videoFrameRatio);
		videoDisplayHeight = fullHeight;

		// Too wide for the screen: clamp to full width and derive the height; fullHeight 1260,
		// fullWidth 1080 and ratio 1.0 give 1080 by 1080, top 90, bottom 90 plus bottomSkip.
		if (videoDisplayWidth > fullWidth) {
			videoDisplayWidth = fullWidth;
			videoDisplayHeight = (int) (fullWidth / videoFrameRatio);
		}

		int space = fullHeight - videoDisplayHeight;

		int topSpace = 0;
		int bottomSpace = 0;

		// When the video fills the whole height, space is 0 and both vertical margins stay 0.
		if (space > 0) {
			topSpace = space >> 1;
			bottomSpace = topSpace + bottomSkip;
		}

		int leftSpace = (fullWidth - videoDisplayWidth) >> 1;
		// The cast requires gpuImageView to sit inside a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) gpuImageView
				.getLayoutParams();
		layoutParams.height = videoDisplayHeight;
		layoutParams.width = videoDisplayWidth;
		layoutParams.topMargin = topSpace;
		layoutParams.bottomMargin = bottomSpace;
		layoutParams.leftMargin = leftSpace;
		layoutParams.rightMargin = leftSpace;
		gpuImageView.setLayoutParams(layoutParams);

		// The sticker layer receives the same params object, so stickers overlay exactly the video
		// area.
		stickerLayer.setLayoutParams(layoutParams);
	}

	/**
	 * Starts the fragment in NoHardwareAcceleratedActivity for a result using the static
	 * requestCode.
	 */
	public static void launch(Context mContext, Bundle bundle, int requestCode) {
		NoHardwareAcceleratedActivity.startActivityForResult(mContext,
				VideoCoverEditFragment.class, null, VideoCoverEditFragment.requestCode);
	}

	@Override
	public View getLeftView(Context mContext, ViewGroup container) {
		// The back view is created once and reused; registerTitleBarView still runs on every call.
		if (backButton == null) {
			backButton = TitleBarUtils.createBackView(mContext);
			backButton.setOnClickListener(new VideoCoverEditFragment$1(this));
		}
		registerTitleBarView(backButton,
				2131231146, 2131231170);
		return backButton;
	}

	@Override
	public View getMiddleView(Context mContext, ViewGroup container) {
		TextView middleView = TitleBarUtils.createTitleView(mContext);
		middleView.setText(getResources().getString(
				R.string.VideoCoverEdit_topBarTitle));
		middleView.setTextColor(getResources().getColor(R.color.main_color));
		middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		return middleView;
	}

	@Override
	public View getRightView(Context mContext, ViewGroup container) {
		TextView topBarRightText = TitleBarUtils.createRightTextView(mContext,
				getResources().getString(R.string.share_top_right_text));
		topBarRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		topBarRightText.setOnClickListener(rightClickListener);
		return topBarRightText;
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		// mActivity must be set here, before onViewCreated passes it to the player and the select
		// manager.
		mActivity = getActivity();
		rootView = inflater.inflate(R.layout.video_cover_edit, container,
				false);
		mActivity.getWindow().setBackgroundDrawable(null);
		mergeWaitDialog = MergeVideoWaitDialog
				.create(getActivity());

		// The ScrollView with fillViewport lets the layout scroll when it is taller than the
		// screen while still stretching to fill when it is shorter.
		ScrollView scrollView = new ScrollView(getActivity());
		scrollView.addView(rootView);
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		titleBar.setBackgroundColor(RenrenApplication.getContext()
				.getResources().getColor(R.color.photo_edit_top_bar_bg));

		rootView.findViewById(R.id.coverSelectView);
		gpuImageView = (GPUImageView) rootView.findViewById(R.id.gpuImageView);

		stickerListView = new HorizontalListView(getActivity(), null, 0);

		LinearLayout root = rootView
				.findViewById(R.id.editLayout);

		// The list is added in code; addView assigns default layout params, which are then widened
		// to match the parent.
		root.addView(stickerListView);

		ViewGroup.LayoutParams layoutParams = stickerListView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		stickerListView.setLayoutParams(layoutParams);

		stickerAdapter = new CoverStickerListAdapter();
		stickerListView.setAdapter(stickerAdapter);
		// The adapter also serves as the item click listener, and attachLayer links it to the
		// sticker layer.
		stickerListView.setOnItemClickListener(stickerAdapter);

		stickerLayer = rootView
				.findViewById(R.id.layer);

		stickerAdapter.attachLayer(stickerLayer);

		rootView.setOnClickListener(new VideoCoverEditFragment$2(this));

		// Must follow the lookups of gpuImageView and stickerLayer, since it resizes both.
		layoutVideoAndStickers();

		Bundle bundle = new Bundle();
		bundle.putString("videoPath", FileUtils.getMergedVideoPath());
		bundle.putString("audioPath", FileUtils.getMergedAudioPath());
		bundle.putBoolean("fromMerge", true);
		// The player reads the merged video and audio paths from this bundle.
		playManager = new ShortVideoPlayManagerForMerge(mActivity, gpuImageView,
				bundle);
		playManager.init();

		// Created last: its constructor finds coverSelectView in rootView, uses playManager and
		// submits thumbnail tasks to this fragment's pool.
		coverSelectManager = new VideoCoverSelectManager(mActivity,
				(ViewGroup) rootView, playManager, this);

	}

	/**
	 * Initialised at construction, so the right title button always has its listener when
	 * getRightView runs.
	 */
	private View.OnClickListener rightClickListener = new VideoCoverEditFragment$3(this);

	/**
	 * Ends sticker editing before handing the layer to the player as the mixer, with this fragment
	 * as the cover generation listener.
	 */
	final void finishCover() {
		stickerLayer.hideEditing();
		coverSelectManager.setStickerMixer(stickerLayer);
	}

	@Override
	public void onResume() {
		super.onResume();
		// playManager stays null until onViewCreated, so the lifecycle calls guard against it.
		if (playManager != null) {
			playManager.playVideo();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (playManager != null) {
			playManager.pauseVideo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (playManager != null) {
			playManager.releasePlayer();
		}
		// shutdownNow interrupts the thumbnail tasks, whose loops check the interrupt flag and
		// stop.
		if (pool != null && !pool.isShutdown()) {
			pool.shutdownNow();
		}
	}

	/**
	 * Three worker threads; the select manager submits two tasks, one for thumbnail generation and
	 * one for polling.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(3);

	public final ExecutorService getExecutorService() {
		// Returns null once shut down, so late callers skip submitting instead of getting a
		// RejectedExecutionException.
		if (pool == null || pool.isShutdown())
			return null;
		return pool;
	}

	@Override
	public final void start() {
		// Generation callbacks only post runnables, so the dialog is touched on the UI thread
		// whichever thread calls them.
		runOnUiThread(new VideoCoverEditFragment$5(this));
	}

	@Override
	public final void onProgress(final int percent) {
		runOnUiThread(new VideoCoverEditFragment$6(this, percent));
	}

	@Override
	public final void onComplete() {
		runOnUiThread(new VideoCoverEditFragment$7(this));
	}
}
