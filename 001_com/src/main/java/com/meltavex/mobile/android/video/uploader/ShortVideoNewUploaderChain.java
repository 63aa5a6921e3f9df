/*
 * Drives one queued short video through a fixed upload chain: get an object key and bucket from
 * the server, move the file under that key, upload the video, upload the cover, then submit the
 * video's details. Each step stores a status code on the VideoUploadItem and persists it through
 * saveItemState before and after its network call, so dispatchUpload can resume a stopped item at
 * the step it reached. Each success handler sets the step's done status and calls dispatchUpload
 * again. Each failure sets an error code, shows the failure and releases the queue with
 * resetQueueState so the next item can start. One shared instance holds the progress throttle
 * state and the upload helpers.
 */
package com.meltavex.mobile.android.video.uploader;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.queue.QueueDataHelper;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.android.video.edit.view.LiveSVPublishDialog;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.ConstantUrls;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoNewUploaderChain {
	private static final String LOG_TAG = "alex-upload";
	
	/**
	 * From these two statuses dispatchUpload starts the chain with a key request, and only when
	 * another upload is allowed to start.
	 */
	public static final int STATUS_INIT = 0;
	public static final int STATUS_PENDING  = 6;
	

	/**
	 * Codes 1 to 5 mark finished steps in chain order (key, video ready, video, cover, submitted).
	 * Most two-digit codes pair an in-flight state ending in 0 with a failed state ending in 1,
	 * such as 40 cover uploading and 41 cover failed.
	 */
	public static final int STATUS_KEY_READY = 1;
	public static final int STATUS_REQUESTING_KEY = 10;
	public static final int STATUS_KEY_FAILED = 11;
	
	public static final int STATUS_VIDEO_PREPARED = 20;
	public static final int STATUS_VIDEO_PREPARE_FAILED = 21;
	public static final int STATUS_VIDEO_READY = 2;
	public static final int STATUS_VIDEO_UPLOADING = 30;
	public static final int STATUS_VIDEO_UPLOAD_FAILED = 31;
	public static final int STATUS_VIDEO_UPLOADED  = 3;
	
	public static final int STATUS_COVER_UPLOADING = 40;
	public static final int STATUS_COVER_UPLOAD_FAILED = 41;
	public static final int STATUS_COVER_UPLOADED = 4;
	
	public static final int STATUS_SUBMITTING = 50;
	public static final int STATUS_SUBMIT_FAILED = 51;
	public static final int STATUS_SUBMITTED = 5;
	
	/**
	 * The UI listens for these actions: the preview one carries an int "progress" extra, which is
	 * -1 on failure, and the success one carries a boolean "isUploadSuccess" extra.
	 */
	public static final String ACTION_SEND_TO_PREVIEW = "ShortVideoNewUploaderChain_send_to_preview";
	public static final String ACTION_SEND_TO_SUCCESS = "ShortVideoNewUploaderChain_send_to_success";
	
	/**
	 * Created on the first cover upload and then reused; its listener is replaced on every call.
	 */
	private CoverUploadHelper coverUploadHelper;
	/**
	 * Replaced by a new helper for each video upload.
	 */
	private KSUploaderHelper ksUploaderHelper;
	
	/**
	 * Holds the last raw progress value seen by either updateProgress; a repeat of that value is
	 * dropped.
	 */
	int lastProgress = -1;
	/**
	 * Counts the updates the per-item updateProgress lets through, so that only every other one is
	 * broadcast.
	 */
	int throttleCounter = 0;
	/**
	 * Progress of the compose step, before any item is uploading; sent as it is.
	 */
	public void updateProgress(int progress) {
		if (progress == lastProgress) {
			return;
		}
		lastProgress = progress;
		sendProgressBroadcast(progress);
	}

	/**
	 * Queues a video recorded in a live room for upload: the file at info.path with its cover,
	 * title, size and duration, tied to the room and the player it was recorded from.
	 */
	public void upload(LiveSVPublishDialog.VideoInfo info) {
		VideoUploadItem item = VideoQueueHelper.getInstance().createItem(info.createTime, "live", null,
				info.title, "", "", 0, info.path, null, info.coverPath, true, null, null, info.duration,
				info.videoWidth, info.videoHeight, info.playerId, info.roomId, 0);
		VideoQueueHelper.getInstance().addTask2(item, false);
	}

	/**
	 * The composed video is ready: queues it with what the publisher saved (title, tags, place,
	 * source), the cover the compose wrote and the size and length read back from it, and starts
	 * uploading the queue.
	 */
	public void startUpload() {
		ShortVideoEditSaveInfo info = ShortVideoEditSaveInfo.getInstance();
		VideoUploadItem item = VideoQueueHelper.getInstance().createItem(System.currentTimeMillis(), "publisher",
				info.fileList, info.title, info.desc, "", 0, info.resultPath, info.extraData, info.filterName, true,
				info.shareUrl, info.callback, info.during, info.decodedFrames, info.encodedFrames, 0, 0, info.sourceType);
		// INIT makes dispatchUpload begin this item with requestObjectKey.
		item.status = STATUS_INIT;
		VideoQueueHelper.getInstance().addTask2(item, true);
	}

	/**
	 * Maps a video-upload percentage onto the item's overall progress and thins out the
	 * broadcasts. With a positive progressOffset the upload fills only the upper half: an offset
	 * of 50 and a raw value of 40 give 50 + 20 = 70. The duplicate check compares raw values,
	 * before this mapping.
	 */
	private void updateProgress(int progress, VideoUploadItem videoItem) {
		if (progress == lastProgress)
		{
			return;
		}
		lastProgress = progress;
		if (videoItem.progressOffset > 0) {
			progress = videoItem.progressOffset + progress/2;
		}
		// A value of 100 is always sent so the UI sees completion. Other values go out on
		// alternate calls only: with the counter at zero, 70, 71 and 72 broadcast 70 and 72.
		if (progress == 100)
		{
			sendProgressBroadcast(progress);
		}
		else if (throttleCounter++ % 2 == 0)
		{
			sendProgressBroadcast(progress);
		}
		
	}

	private String buildUgcUrl(VideoUploadItem videoItem) {
		StringBuilder sb = new StringBuilder(ConstantUrls.ugcUploadUrl);
		sb.append("ugcId=").append(videoItem.objectKey).append("&");		
		sb.append("userId=").append(Variables.user_id);
		return sb.toString();
	}
	
	/**
	 * Holder class: the instance is created when getInstance first loads it, and class
	 * initialization makes sure this happens only once.
	 */
	private static class InstanceGen {
		static ShortVideoNewUploaderChain INSTANCE = new ShortVideoNewUploaderChain();
	}
	public static ShortVideoNewUploaderChain getInstance() {
		return InstanceGen.INSTANCE;
	}
	private ShortVideoNewUploaderChain() {
		
	}

	
	/**
	 * First step: asks the server for an object key and bucket name for this item. The status is
	 * saved as REQUESTING_KEY before the request goes out, so dispatchUpload does not send it
	 * again while it is in flight.
	 */
	private void requestObjectKey(final VideoUploadItem videoItem) {
		logItem(videoItem, LOG_TAG, "getObjectKeyAndBucketName V");
		INetResponseWrapper responseWrapper = new INetResponseWrapper() {
			@Override
			public void onFailed(INetRequest arg0, JsonValue arg1, Throwable arg2) {
				super.onFailed(arg0, arg1, arg2);
				logItem(videoItem, LOG_TAG, "getObjectKeyAndBucketName V onFailed");
				// 104 is the default key-request error; a JSON error body whose error_code is 3001
				// turns it into 107.
				videoItem.errorCode = 104;				
				if(arg1 instanceof JsonObject){
					JsonObject j = (JsonObject)arg1;
					int error_code = (int)j.getNum("error_code", 0L);
					if(error_code == 3001){
						videoItem.errorCode = 107;
					}
				}
				videoItem.status = STATUS_KEY_FAILED;
				saveItemState(videoItem);
				showPublishFailure(videoItem);
				resetQueueState();				
			}
			
			@Override
			public void onSuccess(INetRequest arg0, JsonObject arg1) {
				logItem(videoItem, LOG_TAG, "getObjectKeyAndBucketName V onSuccess");
				if	(arg1 != null) {
					// The key arrives as a number and is stored as its decimal text;
					// submitVideoParams parses it back with Long.valueOf.
					String objectKey = String.valueOf(arg1.getNum("objectKey", 0L));
					String bucketName = arg1.getString("bucketName");
					if(!TextUtils.isEmpty(bucketName) && !TextUtils.isEmpty(objectKey)) {						
						videoItem.objectKey = objectKey;
						videoItem.bucketName = bucketName;
						// The file is moved under the new key before the status is saved, so the
						// persisted item already holds the new path.
						renameVideoFile(videoItem);
						videoItem.status = STATUS_KEY_READY;
						saveItemState(videoItem);
						VideoQueueHelper.getInstance().onStepFinished(videoItem);
						// Continues at once with the video upload, because KEY_READY maps to
						// uploadVideoToKs3.
						dispatchUpload(videoItem, true);
							
						return;
					}
					// A reply without a bucket name counts as a failure with code 104.
					videoItem.errorCode = 104;
					saveItemState(videoItem);
					showPublishFailure(videoItem);
				}
				videoItem.status = STATUS_KEY_FAILED;
				saveItemState(videoItem);
				resetQueueState();
			}
		};
		// The request body always holds userId, and holds the title as content only when the title
		// is not empty. The JSONException catch only prints the trace, so the request is sent with
		// whatever was put in.
		JSONObject jo = new JSONObject();
		try {
			jo.put("userId", Variables.user_id);
			if(!TextUtils.isEmpty(videoItem.title)){
				 jo.put("content", videoItem.title);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		videoItem.status = STATUS_REQUESTING_KEY;
		saveItemState(videoItem);
		UploadServiceProvider.requestUploadParams(jo, responseWrapper);
	}
	
	/**
	 * Returns 1 when the cover URL ends with ".gif" and 0 otherwise, including for null or empty;
	 * the result is sent as isDynamic.
	 */
	private int isGifUrl(String coverUrl) {
		return !TextUtils.isEmpty(coverUrl) && coverUrl.endsWith(".gif") ? 1 : 0;
	}
	
	/**
	 * Returns 1 only for exactly "y", case-sensitive, and 0 otherwise; the result is sent as
	 * isUpload.
	 */
	private int parseYesFlag(String isPresentation) {
		return !TextUtils.isEmpty(isPresentation ) && isPresentation .equals("y") ? 1 : 0;
	}
	/** 处理取消 */
	public void cancelUpload(VideoUploadItem videoItem) {
		// Cancels the queued task, frees the queue so the next item starts, then deletes the
		// stored record.
		VideoQueueHelper.getInstance().cancelTask(videoItem.id);
		resetQueueState();
		VideoQueueHelper.getInstance().removeRecord(videoItem.id);
	}	
	/**
	 * Resumes an item at the step its status points to. New, pending and key-failed items get a
	 * key request. Key-ready, video-ready and video-failed items get the video upload. An uploaded
	 * video or a failed cover gets the cover upload. An uploaded cover or a failed submit gets the
	 * submission. allowNextUpload matters only for the key-request cases: when it is false, the
	 * uploading flag is cleared and nothing starts. In-flight statuses and SUBMITTED leave both
	 * the item and the flag untouched.
	 */
	public void dispatchUpload(VideoUploadItem videoItem, boolean allowNextUpload) {
		switch (videoItem.status) {
		case STATUS_INIT:
			if (allowNextUpload) {
				VideoQueueHelper.uploading = true;
				requestObjectKey(videoItem);
			} else {
				VideoQueueHelper.uploading = false;
			}
			break;
		case STATUS_PENDING:
			if (allowNextUpload) {
				VideoQueueHelper.uploading = true;
				requestObjectKey(videoItem);
			} else {
				VideoQueueHelper.uploading = false;
			}
			break;			
		case STATUS_VIDEO_UPLOAD_FAILED:
		case STATUS_VIDEO_PREPARE_FAILED:
		case STATUS_KEY_READY:
		case STATUS_VIDEO_READY:
			VideoQueueHelper.uploading = true;
			uploadVideoToKs3(videoItem);
			break;
		case STATUS_VIDEO_UPLOADED:
			VideoQueueHelper.uploading = true;
			uploadCoverToKs3(videoItem);
			break;
		case STATUS_COVER_UPLOADED:
			VideoQueueHelper.uploading = true;
			submitVideoParams(videoItem);
			break;
		case STATUS_SUBMIT_FAILED:
			VideoQueueHelper.uploading = true;
			submitVideoParams(videoItem);
			break;
		case STATUS_KEY_FAILED:
			if (allowNextUpload) {
				VideoQueueHelper.uploading = true;
				requestObjectKey(videoItem);
			} else {
				VideoQueueHelper.uploading = false;
			}
			break;
		case STATUS_COVER_UPLOAD_FAILED:
			VideoQueueHelper.uploading = true;
			uploadCoverToKs3(videoItem);
			break;
		case STATUS_REQUESTING_KEY:
		case STATUS_VIDEO_UPLOADING:		
		case STATUS_COVER_UPLOADING:
		case STATUS_SUBMITTING:
		case STATUS_SUBMITTED:			
		default:			
			break;
		}
	}
	
	/**
	 * Moves the video into the video directory under its object key and has the media scanner look
	 * at both the new and the old path. It then stores the new path in the queue.
	 */
	public void renameVideoFile(VideoUploadItem videoItem) {
		String ori = videoItem.videoPath;
		videoItem.videoPath = FileUtils.moveToVideoDir(ori, videoItem.objectKey);
		scanMediaFile(videoItem.videoPath);
		scanMediaFile(ori);
		VideoQueueHelper.getInstance().updateVideoPath(videoItem);
	}
	
	/**
	 * Sends progress -1 so that listeners show the failure, then shows a toast.
	 */
	public void showPublishFailure(VideoUploadItem videoItem) {
        sendProgressBroadcast(-1);
		Methods.showToast("发布失败", true);
	}
	
	/**
	 * 输出日志
	 * @param vd
	 * @param tag
	 * @param str
	 */
	public void logItem(VideoUploadItem vd, String tag, String str) {
		Log.v(tag, vd.id + "  " + str);
	}
	
	// Tell the media scanner about the new file so that it is
	// immediately available to the user.
	public void scanMediaFile(String path) {
		MediaScannerConnection.scanFile(RenrenApplication.getContext(),
				new String[] { path }, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {
						Log.i("ExternalStorage", "Scanned " + path + ":");
						Log.i("ExternalStorage", "-> uri=" + uri);
					}
				});
	}
	
	// 用于通知客户端刷新UI
	public void sendProgressBroadcast(int progress) {
		
		Log.v(LOG_TAG, "progress : " + progress);				
		Intent i = new Intent(ACTION_SEND_TO_PREVIEW);
		i.putExtra("progress", progress);	
		// Any progress at or below 1 blocks the calling thread for one second before the broadcast
		// is sent. This covers the failure value -1 and the start values 0 and 1.
		if(progress <= 1) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		RenrenApplication.getContext().sendBroadcast(i);
	}
	
	// 用于通知客户端刷新UI
	public void sendSuccessBroadcast(boolean isSuccess) {
		
		Log.v(LOG_TAG, "isUploadSuccess : " + isSuccess);			
		Intent i = new Intent(ACTION_SEND_TO_SUCCESS);
		i.putExtra("isUploadSuccess", isSuccess);		
		RenrenApplication.getContext().sendBroadcast(i);
	}
	
	/**
	 * 开始上传封面
	 * @param videoItem
	 */
	public void uploadCoverToKs3(final VideoUploadItem videoItem) {
		logItem(videoItem, LOG_TAG, "uploadToKs3  to  ks3 ");
		
		// 判断图片是否存在，不存在需要取消上传
		if(videoItem != null && !TextUtils.isEmpty(videoItem.thumbPath)){
			File f = new File(videoItem.thumbPath);
			//如果不存在，则取消上传任务
			if(!f.exists()){
				cancelUpload(videoItem);
				saveItemState(videoItem);
				return;
			}
		}
		CoverUploaderListener mCoverUploaderListener = new CoverUploaderListener() {

			@Override
			public void onProgress(int progress) {
			}

			@Override
			public void onFailed(int arg0, String arg1) {
				logItem(videoItem, LOG_TAG, "uploadCoverForKs  onFailed");
				// 105 marks a cover failure; from COVER_UPLOAD_FAILED, dispatchUpload retries only
				// the cover.
				videoItem.errorCode = 105;
				videoItem.status = 	STATUS_COVER_UPLOAD_FAILED;
				saveItemState(videoItem);
				showPublishFailure(videoItem);
				resetQueueState();				
			}

			@Override
			public void onSuccess(final String arg0) {
				logItem(videoItem, LOG_TAG, "uploadCoverForKs  onSuccess");
				videoItem.thumbUrl = arg0;
				logItem(videoItem, LOG_TAG, "封面地址" +  videoItem.thumbUrl);
				// thumbPath is also overwritten with the returned URL, so both fields hold the
				// uploaded cover's address.
				videoItem.thumbPath = arg0;
				videoItem.status = STATUS_COVER_UPLOADED;
				saveItemState(videoItem);
				VideoQueueHelper.getInstance().onStepFinished(videoItem);
				dispatchUpload(videoItem, true);
			}
		};
		// The uploading status is saved before the helper starts, so dispatchUpload leaves the
		// item alone while the cover upload runs.
		videoItem.status = STATUS_COVER_UPLOADING;
		saveItemState(videoItem);
		if (coverUploadHelper == null) {
			coverUploadHelper = new CoverUploadHelper();
		}
		coverUploadHelper.setListener(mCoverUploaderListener);
		coverUploadHelper.uploadCover(videoItem);
	}
	
	/**
	 * Clears the shared uploading flag before startNext, so the queue sees it free and can pick
	 * the next item.
	 */
	public void resetQueueState() {		
        VideoQueueHelper.uploading = false;
        VideoQueueHelper.getInstance().startNext();
	}
	
	/**
	 * Updates the in-memory queue entry first, then persists it, then refreshes the queue data for
	 * its listeners.
	 */
	public void saveItemState(VideoUploadItem videoItem) {
		VideoQueueHelper.getInstance().updateItem(videoItem);
		VideoQueueHelper.getInstance().saveItem(videoItem);
		QueueDataHelper.getInstance().refreshData();
	}
	
	
	/**
	 * 开始上传视频
	 * @param videoItem
	 */
	public void uploadVideoToKs3(final VideoUploadItem videoItem) {

		logItem(videoItem, LOG_TAG, "uploadToKs3  to  ks3 ");
		// Progress goes to the per-item updateProgress, which maps it and thins it out.
		Ks3UploaderListener listener = new Ks3UploaderListener() {

			private long lastSize;
			@Override
			public void onProgress(final int progress) {
				updateProgress(progress,videoItem);
			}

			@Override
			public void onFailed(int arg0, String arg1) {
				logItem(videoItem, LOG_TAG, "uploadVideoToKS3  fail message " + arg1);			
				// 5 marks a video failure; from VIDEO_UPLOAD_FAILED, dispatchUpload redoes the
				// whole video upload.
				videoItem.errorCode = 5;
				videoItem.status = STATUS_VIDEO_UPLOAD_FAILED;
				logItem(videoItem, LOG_TAG, "status  change 31");
				saveItemState(videoItem);
				showPublishFailure(videoItem);
				resetQueueState();
			}

			@Override
			public void onSuccess(String arg0) {
				// The returned id is stored as videoId; only a non-empty id moves the item on to
				// the cover step.
				if (!TextUtils.isEmpty(arg0)) {
					videoItem.videoId = arg0;
					logItem(videoItem, LOG_TAG, "uploadVideoToKS3  onSuccess");					
					videoItem.status = STATUS_VIDEO_UPLOADED;
					saveItemState(videoItem);
					VideoQueueHelper.getInstance().onStepFinished(videoItem);					
					dispatchUpload(videoItem, true);					
					// 100 is sent after the cover step has been started, so the UI shows the video
					// part as complete.
					updateProgress(100,videoItem);
				}
			}
		};
		videoItem.status = STATUS_VIDEO_UPLOADING;
		saveItemState(videoItem);
		// The helper is built and started at the front of the application handler's queue, so it
		// runs on that handler's thread ahead of any pending messages.
		RenrenApplication.getApplicationHandler().postAtFrontOfQueue(
				new Runnable() {					
					public void run() {
						ksUploaderHelper = new KSUploaderHelper(); 
						ksUploaderHelper.setListener(listener);
						ksUploaderHelper.upload(videoItem);
					}
				});

	}
	
	/**
	 * 提交视频，将视频信息提交服务器。
	 * @param videoItem
	 */
	public void submitVideoParams(final VideoUploadItem videoItem) {
		
		// Success needs a JSON object that passes Methods.noError and has "result" equal to 1.
		// Every other reply, including a null one, ends as SUBMIT_FAILED with code 106 and the
		// queue released.
		INetResponse responseListener = new INetResponse() {

			public void response(INetRequest request, JsonValue response,
					Throwable error) {
				
				if (response != null && response instanceof JsonObject) {
					JsonObject result = (JsonObject) response;
					if (Methods.noError(request, result)) {
						if (result.containsKey("result") && result.getNum("result") == 1) {
							if(TextUtils.isEmpty(videoItem.extraInfo)) {
							} else {
							}
							videoItem.status = STATUS_SUBMITTED;
							saveItemState(videoItem);
							VideoQueueHelper.getInstance().onStepFinished(videoItem);
							
							// SUBMITTED has no case with work in dispatchUpload, so the chain ends
							// here.
							dispatchUpload(videoItem, true);
							VideoQueueHelper.getInstance().onItemSaved(videoItem.id);
							return;
						}
					} else {
						if (result.containsKey("error_code")) {
							long errorCode = result.getNum("error_code");
							if (result.containsKey("error_msg")) {
								String errorMsg = result.getString("error_msg");
							}
						}
					}
				}
				videoItem.errorCode = 106;
				showPublishFailure(videoItem);
				videoItem.status = STATUS_SUBMIT_FAILED;
				saveItemState(videoItem);
				resetQueueState();
			}
		};
		videoItem.status = STATUS_SUBMITTING;
		saveItemState(videoItem);		
		
			// objectKey must be the numeric text stored by requestObjectKey, and it is sent as the
			// video's id. coverUrl is the address returned by the cover step.
			long objectKey = Long.valueOf(videoItem.objectKey);
			long userId = Variables.user_id;
			int type = videoItem.type;
			String coverUrl = videoItem.thumbUrl;
			int isDynamic = isGifUrl(coverUrl);
			String tagIdList[] = videoItem.tags;
			String title = videoItem.title;
			int isUpload = parseYesFlag(videoItem.isOriginal);
			JsonObject place_data = videoItem.placeData;
			int width = videoItem.width;
			int height = videoItem.height;
			long totalTime = videoItem.during;
			long playerId = videoItem.playerId;
			long roomId = videoItem.roomId;
			int sourceType = videoItem.sourceType;
			UploadServiceProvider.createShortVideo(objectKey, userId, type, coverUrl, isDynamic, tagIdList, title, isUpload, place_data, width, height, totalTime, playerId, roomId, sourceType, responseListener);
	}
}
