/*
 * Configures the input publisher for a short video. setup reads the clip's paths, tags, text,
 * editing flags and task id from the fragment's argument bundle, shows the video and thumbnail
 * views, and wires the cover picker. The package's listeners hold this theme and read or write its
 * package-private fields, so those fields are state shared among them. Publishing runs from
 * PublishClickListener to showPublishDialog, then to PublishNowListener or LaterPublishListener,
 * which queue the item and call publish to start the product task. onCoverSelected and
 * onReEditDone refresh state from activity results and rely on setup having set publisherViews and
 * args.
 */
package com.meltavex.mobile.android.publisher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.publisher.photo.FilterLogUtil;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shortvideo.ModInterface;
import com.meltavex.mobile.android.shortvideo.PreviewActivity;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoUploadUtil;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;

public class VideoPublisherTheme extends PublisherTheme {
	
	/**
	 * Set in setup; every later view update depends on it.
	 */
	private InputPublisherViews publisherViews;
	
	/**
	 * The host fragment, set in setup. The listeners use it for the activity, the isSending flag
	 * and the publish option.
	 */
	InputPublisherFragment inputFragment;
	
	/**
	 * The fragment's argument bundle. onReEditDone still reads innerFrom from it rather than from
	 * the result.
	 */
	private Bundle args;
	
	/**
	 * When non-empty, the preview intent switches to the cut video and its audio path.
	 */
	String cutVideoPath;
	// 标签
	String[] tags;
	// 标题
	String title;
	// 描述
	String desc;
	// 是否原创
	String isOrigin;
	// 是否公开
	String isPublic;
	
	// 视频文件的路径
	String videoPath;
	// 帧数据
	String frameDatas;
	// 缩略图的地址
	String thumbPath;
	
	// 过滤器类型
	int filterType;
	// 用户选择的封面的位置
	int coverPosition;
	// 帧数量
	int frameCount;
	// 任务ID
	long taskId;
	// 是不是静音视频
	boolean isMute = false;
	// 是不是配乐
	boolean isMusic = true;
	// 是不是倒序
	boolean isBackward = false;
	// 短视频存放的文件地址
	String inputDirectory;
	/**
	 * Non-empty when the publisher was reached from a recording step. It gates re-editing and the
	 * finish-recorder broadcast.
	 */
	String fromVideoStep;
	/**
	 * publish appends this value to callback, and it also appends the status tag to the field
	 * itself.
	 */
	String wangYingFullUrl;
	/**
	 * When empty, publish opens no web view.
	 */
	String callback;
	String backMusicPath;
	String audioPath;
	/**
	 * Defaults to 1 when the bundle or the result lacks "current_mode".
	 */
	int mode;
	String innerFrom;

	/**
	 * The file URI of the thumbnail, or null when the file does not exist. When null, the views
	 * fall back to a frame extracted from videoPath.
	 */
	private String thumbUri;
	/**
	 * Only assigned when the confirmation dialog is built, so the direct-publish path leaves it
	 * unchanged.
	 */
	Dialog dialog;
	
	@Override
	public final void setup(InputPublisherFragment inputFragment) {
		this.publisherViews = inputFragment.getPublisherViews();
		this.inputFragment = inputFragment;
		publisherViews.videoInfoLayout.setVisibility(View.VISIBLE);
		inputFragment.setupThemeViews();
		publisherViews.inputLayout.setVisibility(View.VISIBLE);
		publisherViews.toolbarLayout.removeView(publisherViews.toolbarExtraView);
		publisherViews.toolbarLayout.removeView(publisherViews.toolbarOptionView);
		publisherViews.mCheckBox.setVisibility(View.GONE);
		this.args = inputFragment.args;
		// With no arguments the layout is shown but no video state is loaded. Fields keep their
		// defaults, and neither the thumbnail nor the cover listener is set.
		if (null == args)
			return;

		tags = args.getStringArray("short_vedio_tags");
		// Placeholder tags are used when the bundle has none.
		if(tags == null){
			tags = new String[] {"标签1", "标签2", "标签3", "标签4", "标签5"};
		}
		
		this.title = args.getString("short_vedio_title");
		this.desc = args.getString("short_vedio_desc");
		// Flags are stored as "y" or "n" strings, and a missing key counts as "n".
		this.isOrigin = args.getBoolean("short_vedio_is_origin", false) ? "y"
				: "n";
		this.isPublic = args.getBoolean("short_vedio_is_public", false) ? "y"
				: "n";

		this.videoPath = args.getString("short_vedio_path");
		this.thumbPath = args.getString("short_vedio_thumb_path");
		this.taskId = args.getLong("taskID");
		inputDirectory = args.getString("inputDirectory");
		// A missing thumbnail path falls back to a file inside inputDirectory. For example,
		// inputDirectory "/v/" gives "/v/0.jps".
		if (TextUtils.isEmpty(thumbPath)) {
			thumbPath = inputDirectory + "0.jps";
		}
		File thumbFile = new File(thumbPath);
		// Existence is checked once here. A missing file leaves thumbUri null, so the thumbnail is
		// extracted from the video instead.
		if (!thumbFile.exists()) {
			thumbUri = null;
		} else {
			thumbUri = Uri.fromFile(thumbFile).toString();
		}

		//帧数据的保存位置
		this.frameDatas = args.getString("short_vedio_frame_datas");
		// Missing int keys read as 0, so filterType and frameCount are 0 when absent.
		this.filterType = args.getInt("short_vedio_filter_type");
		this.frameCount = args.getInt("frame_count");

		this.fromVideoStep = args.getString("fromVideoStep");
		this.wangYingFullUrl = args.getString("wangYingFullUrl");
		this.callback = args.getString("wangYingCallback");

		this.isMute = args.getBoolean("short_vedio_is_mute", false);
		this.isMusic = args.getBoolean("short_vedio_is_music", true);
		this.isBackward = args.getBoolean("short_vedio_is_backward", false);
		// These keys default to empty strings when absent, so the isEmpty checks and the intent
		// extras built from them get "" rather than null.
		this.backMusicPath = args.getString("short_vedio_back_music_path", "");
		this.audioPath = args.getString("short_vedio_audio_path", "");
		this.cutVideoPath = args.getString("short_vedio_cut_video_path", "");
		this.innerFrom = args.getString("short_vedio_inner_from", "");
		this.mode = args.getInt("current_mode", 1);
		inputDirectory = args.getString("inputDirectory");
		
		// The cover starts at the first frame, or at the last frame when the clip plays backward.
		// For example, frameCount 30 with isBackward gives 29, and frameCount 0 would give -1.
		if (!isBackward){
			coverPosition = 0;
		} else{
			coverPosition = frameCount - 1 ;
		}
		publisherViews.videoThumbLayout.setVisibility(View.VISIBLE);
		// One resource id serves as both the placeholder and the failure image, and loading is
		// sized to 256 by 256.
		LoadOptions options = new LoadOptions();
		options.imageOnFail = 2131231852;
		options.stubImage = 2131231852;
		options.setSize(256, 256);
		if (thumbUri != null){
			publisherViews.videoThumbView.loadImage(thumbUri, options, null);
		} else {
			// createVideoThumbnail returns null when the video cannot be read, which leaves the
			// view without a bitmap.
			publisherViews.videoThumbView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, Images.Thumbnails.MICRO_KIND));
		}
		publisherViews.coverLayout.setOnClickListener(new CoverClickListener(this));
	}

	@Override
	public final View.OnClickListener createClickListener() {
		return new PublishClickListener(this);
	}

	@Override
	public final void finishRecorder() {
		// Sent only when fromVideoStep is set, the same condition that allows re-editing.
		if (!TextUtils.isEmpty(fromVideoStep)) {
			inputFragment.getActivity().sendBroadcast(
					new Intent("FINISH_RECORDER_ACTION"));
		}
	}

	public final void showActionDialog() {
		// The item order matters: ActionItemListener maps position 0 to re-edit and 1 to discard,
		// and ignores 2.
		String[] items = new String[] { "重新编辑", "放弃发布", "取消" };
		new RenrenConceptDialog.Builder(inputFragment.getActivity())
				.setItems(items, new ActionItemListener(this), new int[] { 2 }).create().show();
	}

	
	/**
	 * Each listener keeps its own copy of these arguments, so reassigning the theme's fields
	 * afterwards does not change what a shown dialog queues.
	 */
	void showPublishDialog(final String fromVideoStep,
			final String[] tags, final String title, final String desc,
			final String isOrigin, final int option, final String videoPath,
			final JsonObject jsonObject, final String thumbPath) {
		// When direct publish is enabled and available, the dialog is skipped and the video is
		// published immediately, as "确认" does.
		if (Methods.isDirectPublishEnabled() && Methods.isDirectPublishAvailable(RenrenApplication
				.getContext())) {
			new PublishNowListener(this, fromVideoStep, tags, title, desc, isOrigin, option, videoPath,
					jsonObject, thumbPath).onClick(null);
			return;
		}
		// The dialog is built on VarComponent's current activity rather than the fragment's. Both
		// "取消" and cancelling the dialog clear isSending.
		dialog = new RenrenConceptDialog.Builder(
				VarComponent.getCurrentActivity())
				.setMessage("是否立即发布?")
				.setPositiveButton("确认", new PublishNowListener(this, fromVideoStep,
						tags, title, desc, isOrigin, option, videoPath,
						jsonObject, thumbPath))
				.setNegativeButton("取消", new CancelListener(this))
				.setNeutralButton("稍后发布", new LaterPublishListener(this, fromVideoStep,
						tags, title, desc, isOrigin, option, videoPath,
						jsonObject, thumbPath))
				.setOnCancelListener(new DialogCancelListener(this)).create();
		dialog.show();
	}

	/**
	 * bool 为 true 时立即发布，否则稍后发布
	 */
	final void publish(boolean bool) {
		// For a web callback, the flag picks the status tag: true gives "&status=0" and false
		// gives "&status=2". For example, callback "c" with url "u" opens "cu&status=0".
		if(!TextUtils.isEmpty(callback)){
			String tag = "";
			if(bool){
				tag = "&status=0";
			}else{
				tag = "&status=2";
			}
			String strFullUrl = callback + wangYingFullUrl + tag;
			// The field keeps the tag, so later readers, such as the re-edit intent's "key" extra,
			// see the tagged URL.
			wangYingFullUrl += tag;
			BaseWebViewFragment.show(RenrenApplication.getContext(), "", strFullUrl);
		}
		FilterLogUtil.logFilter(FilterLogUtil.getFilterName(filterType));
		inputFragment.finishPublisher(inputFragment.getActivity());
		// Only the later-publish path shows a toast.
		if (!bool) {
			Methods.showToast(
					RenrenApplication.getContext().getResources()
							.getString(2131756811), false);
		}
		// setupProductListener runs before doProductTask, so the listener exists when the task
		// runs. By then the caller has already queued the item under the same taskId.
		VideoUploadUtil.getInstance().setupProductListener();
		ModInterface.Loader.getInstance().doProductTask(taskId);
	}

	/**
	 * Builds the same preview intent from the theme's fields as ActionItemListener's re-edit item
	 * does.
	 */
	private void openPreview() {
		if (!TextUtils.isEmpty(fromVideoStep)) {
			Activity activity = inputFragment.getActivity();
			Intent intent = new Intent(activity,
					PreviewActivity.class);

			intent.putExtra("frames_data", frameDatas)
					.putExtra("filter_type", filterType)
					.putExtra("from", "from_input_publisher")
					.putExtra("key", wangYingFullUrl)
					.putExtra("callback", callback)
					.putExtra("savedpath", videoPath)
					.putExtra("inner_from", innerFrom)
					.putExtra("current_mode", mode)
					.putExtra("inputDirectory", inputDirectory);
			Bundle middleState = new Bundle();
			middleState.putBoolean("mute", isMute);
			middleState.putBoolean("music", isMusic);
			middleState.putBoolean("backward", isBackward);
			middleState.putInt("filter_type", filterType);
			middleState.putString("backmusicpath", backMusicPath);
			middleState.putString("audioPath", audioPath);
			intent.putExtra("middle_state", middleState);
			if(!TextUtils.isEmpty(cutVideoPath)){
				intent.putExtra("inner_from", "cutvideo");
				intent.putExtra("audio_path", audioPath);
				intent.putExtra("video_path", cutVideoPath);
			}			
			activity.startActivityForResult(intent, 3242);
			AnimationManager.overrideActivityAnimation(activity, true,
					AnimationManager.ActivityAnimationType.RENREN_DEFAULT);
		}
		PublisherOpLog.log("Jd");
	}
	
	/**
	 * data must be non-null, and a missing "cover_pos" resets the cover to 0. The memory cache is
	 * cleared first, so loadImage decodes the file at thumbUri again instead of reusing a cached
	 * bitmap for the same URI.
	 */
	public final void onCoverSelected(Intent data) {
		coverPosition = data.getIntExtra("cover_pos", 0);
		RecyclingImageLoader.clearMemoryCache();
		if (thumbUri != null){
			publisherViews.videoThumbView.setImageDrawable(null);
			publisherViews.videoThumbView.loadImage(thumbUri);
		} else {
			// Without a thumbnail file, this path uses MINI_KIND, which is larger than the
			// MICRO_KIND used in setup and onReEditDone.
			publisherViews.videoThumbView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, Images.Thumbnails.MINI_KIND));
		}
	}

	public final void onReEditDone(Intent data) {
		// A null result leaves all state unchanged.
		if (null != data) {
			//处理是否静音、配乐 、正反序、滤镜 、视频路径
			videoPath = data.getStringExtra("short_vedio_path");
			thumbPath = data.getStringExtra("short_vedio_thumb_path");
			if (TextUtils.isEmpty(thumbPath)) {
				// This uses inputDirectory before the result updates it below, so the fallback
				// path is built from the previous directory.
				thumbPath = inputDirectory + "0.jps";
			}
			File thumbFile = new File(thumbPath);
			if (!thumbFile.exists()) {
				thumbUri = null;
			} else {
				thumbUri = Uri.fromFile(thumbFile).toString();
			}
			filterType = data.getIntExtra("short_vedio_filter_type", 0);
			// The current taskId is the default, so a result without "taskID" keeps the old task.
			taskId = data.getLongExtra("taskID", taskId);
			isMute = data.getBooleanExtra("short_vedio_is_mute", false);
			isMusic = data.getBooleanExtra("short_vedio_is_music", true);
			isBackward = data.getBooleanExtra("short_vedio_is_backward", false);
			backMusicPath = data.getStringExtra("short_vedio_back_music_path");
			audioPath = data.getStringExtra("short_vedio_audio_path");
			cutVideoPath = data.getStringExtra("short_vedio_cut_video_path");
			innerFrom = args.getString("short_vedio_inner_from", "");
			mode = data.getIntExtra("current_mode", 1);
			inputDirectory = data.getStringExtra("inputDirectory");
			// frameCount is not read from the result, so the reset uses the value from setup, and
			// any earlier manual cover choice is replaced.
			if (!isBackward){
				coverPosition = 0;
			} else{
				coverPosition = frameCount - 1 ;
			}
			LoadOptions options = new LoadOptions();
			options.imageOnFail = 2131231852;
			options.stubImage = 2131231852;
			options.setSize(256, 256);
			if (thumbUri != null){
				publisherViews.videoThumbView.loadImage(thumbUri, options, null);
			} else {
				publisherViews.videoThumbView.setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, Images.Thumbnails.MICRO_KIND));
			}
		}
	}
}
