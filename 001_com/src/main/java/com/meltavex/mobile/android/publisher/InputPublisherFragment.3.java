package com.meltavex.mobile.android.publisher;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;
import android.widget.Toast;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.FilterLogUtil;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.RandomStampUtil;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.thirdapp.share.ThirdAppShare;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class InputPublisherFragment extends BaseFragment implements
		SelectAlbumPopupWindow.OnAlbumSelectListener {

	private static final String TAG = "InputPublisherFragment";

	public static final String LOCATE_ON_KEY = "locateOn";

	public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";

	public static final int TYPE_PHOTO = 1;
	public static final int CONST_TYPE_TWO = 2;
	public static final int CONST_TYPE_FOUR = 4;
	public static final int CONST_TYPE_FIVE = 5;
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;

	public static final String ACTION_PUBLISH_FEED_FINISHED = "com.meltavex.mobile.android.publisher.publish_feed_finished";

	/**
	 * The low ten bits set, 1023.
	 */
	public static final int FLAG_ALL = 0x3FF;
	public static final int BUFFER_SIZE_1024 = 1024;

	public static final int LEVEL_ONE = 1;
	public static final int LEVEL_TWO = 2;
	public static final int LEVEL_THREE = 3;

	public static final int STATE_ZERO = 0;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;

	private PublisherTheme theme;
	private InputPublisherActivity activity;
	public InputPublisherViews inputViews;
	private EmotionComponent emotionComponent;
	private SharedPreferences defaultPreferences;
	private SharedPreferences preferences;
	private SharedPreferences statusEditPrefs;

	private PublishPhotoShowAdapter photoAdapter;

	private TextView albumNameView;

	private boolean emotionListShown;
	private int countB = 1;
	private int guideStep;
	private boolean isLocating = false;
	private boolean canLocate = true;
	String title;
	private String loadingText;
	/**
	 * Shown as the album name in mass mode.
	 */
	private String defaultAlbumName = "群默认相册";

	int extraType;

	  /*audioPic Data*/
	 private Sound_Pic_Data soundPicData;

	public JsonObject placeInfo = new JsonObject();

	private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();

	/**
	 * Stays empty unless an album with an id other than -1 was chosen.
	 */
	private String albumId = "";
	private String extraJson = "";
    public int uploadFrom;

    public String publishMode;

	/** 标记是否正在发送 */
	public AtomicBoolean isSending = new AtomicBoolean(false);

	/**
	 * Static, so shared by all instances within the process.
	 */
	public static boolean backPressed = false; // 是否按了返回建

	/**
	 * Static, shared by all instances.
	 */
	public static int pendingCount = 0;

	public boolean fromShareLink = false;

	/**
	 * Static. markFinished sets it without an instance.
	 */
	public static boolean finishRequested = false;

	/**
	 * Passed only on the non-group upload path.
	 */
	private int mPhotoLimit = 99;

	/** 用户最终选择的相册 */
	private AlbumInfo albumInfo = new AlbumInfo();

	private int entryType = 0;

	private boolean fromH5 = false;

	private long groupId;
	private String groupName;
	private String groupTitle;
	private int groupType;

	private Handler handler;

	private long contentId;

    private int columnWidth = 0;

	private void uploadPhotos(final int nf_id, final String publishTag,
			final boolean sharedToWeixin, final boolean sharedToWeibo, final boolean sharedToQq) {

		Log.e("kestrel", "进入发送函数");
		Methods.logInfo("InputPublisherFragment::uploadPhoto()");
		Toast.makeText(activity, "拼命加载中...", 0).show();

		// isSending is set only after the worker thread starts, at the end of this method, and
		// nothing here resets it. The toast above shows even when this guard returns.
		if (isSending.get()) {
			return;
		}
		if(guideStep == 1){
			Variables.uploadInGuideStepOne = true;
		}
		if (albumInfo.albumId != -1) {
			albumId = String.valueOf(albumInfo.albumId);
		}
		// While a location lookup is running, the draft is saved and placeInfo is sent as it is.
		// Otherwise it is sent only with a name and both coordinates non-zero.
		if (canLocate && isLocating) {
			if (countB == 0) {
				saveDraft(defaultPreferences);
			} else {
				saveDraft(preferences);
			}
			extraJson = placeInfo.toJsonString();
		} else {
			if (placeInfo != null && !TextUtils.isEmpty(placeInfo.getString("place_name"))
					&& placeInfo.getNum("place_latitude") != 0L
					&& placeInfo.getNum("place_longitude") != 0L) {
				extraJson = placeInfo.toJsonString();
			}
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// With an empty list nothing is queued and the publisher is not finished.
					if (photoList.size() > 0) {
						// Defaults to 2. Any full, original or large upload permission, or the
						// high-definition setting, lowers it to 1.
						int quality = 2;
						if (Methods.allowsFullQuality(activity)
								|| Methods.allowsOriginalUpload(activity)
								|| Methods.allowsLargeUpload(activity)
								|| SettingManager.getInstance().getUploadPhotoQualityId() == R.id.id_upload_photo_high_definition) {
							quality = 1;
						}
						Methods.logInfo("InputPublisherFragment::------ quality is "
								+ quality);

						GroupRequestModel grm;
						String destinations = NewsfeedUtils.getDestinations(photoList);
						String starlightTags = collectStarlightTags(photoList);
						// Goes to another group's album only when groupId is positive and is not
						// the current user's id. Otherwise it goes to the chosen album, capped by
						// mPhotoLimit.
						if (groupId > 0 && groupId != Variables.user_id) {
							Log.d("plover", "uploadPhotos 1");
							grm = new GroupRequestModel(photoList.size(),
									quality, "手机相册", 0, 0, groupId,
									groupName, groupTitle, destinations, starlightTags);
						} else {
							grm = new GroupRequestModel(photoList.size(),
									quality, albumInfo.albumName, destinations, starlightTags, mPhotoLimit);
						}

						grm.setPublishTag(publishTag);
						grm.setExtraJson(JsonObject.parseObject(extraJson));

						// Joins paths of at most the first ten photos (indices 0 to 9), while
						// setPhotoCount below gets the full size; with 12 photos the count is 12
						// but only 10 paths are listed.
						StringBuilder sb = new StringBuilder(photoList.get(0).originalPath);
						for (int i = 1; i < photoList.size(); i++) {
							if (i > 9) {
								break;
							}
							sb.append(",");
							sb.append(photoList.get(i).originalPath);
						}

						// For a single photo the share path is the edited file if one exists, else
						// the original.
						if (photoList.size() == 1) {
							String path = photoList.get(0).editedPath;
							if (path == null || path.equals("")) {
								grm.setSharePhotoPath(photoList.get(0).originalPath);
							} else {
								grm.setSharePhotoPath(path);
							}
							Log.d("ibis", "添加微信分享的单图路径" + grm.getSharePhotoPath());
						}

						grm.setPhotoCount(photoList.size());
						grm.setPhotoPaths(sb.toString());
						grm.setShareable(true);

						// Not shareable when posting into another user's group whose type is not
						// 3, or when album privacy is 4 or -1.
						if ((groupId > 0 && groupId != Variables.user_id && groupType != 3)
								|| albumInfo.albumPrivacy == 4
								|| albumInfo.albumPrivacy == -1) {
							grm.setShareable(false);
						}

						int i = 0;
						if (photoList != null) {
							i = photoList.size();
						}
						for (int index = 0; index < photoList.size(); ++index) {
							String originalPath = photoList.get(index).originalPath;
							ArrayList<Stamp> stampList = photoList.get(index).stamps;
							// A random stamp yields a new file path. The existence check and the
							// request below use that path, not the original.
							if (RandomStampUtil.hasRandomStamp(stampList)) {
								originalPath = RandomStampUtil.applyRandomStamps(originalPath, stampList);
								saveEditedPhoto(originalPath, photoList.get(index));
							}

							// A missing file is skipped without failing the whole batch.
							File f = new File(originalPath);
							if (!f.exists()) {
								Methods
										.logInfo("InputPublisherFragment::------ file is not exist, originalPath is "
												+ originalPath);
								continue;
							}

							String fileName;

							String filterAndSourceImagepath = photoList.get(index).sourceImagePath;

							// Without a '/' lastIndexOf gives -1, so the whole path becomes the
							// file name.
							fileName = filterAndSourceImagepath
									.substring(filterAndSourceImagepath
											.lastIndexOf("/") + 1);
							Log.d("libHelloWorld", "before compressAndSaveImage NO. "
									+ index);

							Log.d("libHelloWorld", "after compressAndSaveImage NO. " + index);

							Methods.logInfo("InputPublisherFragment::------ compressedImagePath is ");
							Log.v("heron", "compressedImagePath");

							// Only the first photo carries the publish tag and the place JSON.
							// This local shadows the field, so the field is read through
							// InputPublisherFragment.this.
							String source = null;
							String extraJson = null;
							if (index == 0) {
								source = publishTag;
								extraJson = InputPublisherFragment.this.extraJson;
							}

							// Sequence numbers are 1-based and follow list positions, so a skipped
							// missing file leaves a gap. Every request gets extraInfo from photo
							// 0.
							grm.addPhotoRequest(System.currentTimeMillis(), fileName, "",
									0, uploadFrom, albumId, source, extraJson,
									photoList.get(0).extraInfo, index + 1, 0, photoList
											.get(index).editInfo, (photoList.get(index).stamps == null ? ""
											: NewsfeedUtils.stampsToString(photoList
													.get(index).stamps)),
									UploadImageUtil.formatFilterData(photoList.get(index).filterData));

							if (photoList.get(index).stamps != null
									&& !photoList.get(index).stamps.isEmpty()) {
								// Each stamped photo overwrites the flag, so the last stamped
								// photo in the list decides it.
								if(guideStep == 2){
									Variables.stampUploadInGuideStepTwo = true;
								} else {
									Variables.stampUploadInGuideStepTwo = false;
								}
								for (Stamp stamp : photoList.get(index).stamps) {
									StatisticsLog.PUBLISHER_BUTTON_CLICK.log().appendValue(stamp.stampId).submit();
								}
							}
							FilterLogUtil.logFilter(UploadImageUtil.formatFilterType(photoList.get(index).filterType));
						}

						// Sharing to both targets logs both Fa and Fb. Sharing to neither logs Fc.
						if (entryType != 0) {
							if (sharedToWeixin && !sharedToWeibo) {
								OpLog.of("Zj").setAction("Fa").submit();
							} else if (sharedToWeibo && !sharedToWeixin) {
								OpLog.of("Zj").setAction("Fb").submit();
							} else if (sharedToWeibo && sharedToWeixin) {
								OpLog.of("Zj").setAction("Fa").submit();
								OpLog.of("Zj").setAction("Fb").submit();
							} else {
								OpLog.of("Zj").setAction("Fc").submit();
							}
						}
						if (SettingManager.getInstance().getPublisherMode() == 2) {
							if (entryType != 0) {
								OpLog.of("Zh").setAction("Db").submit();
								if (sharedToWeixin || sharedToWeibo) {
									OpLog.of("Zh").setAction("Da").submit();
								}
							}
						}
						if (sharedToWeixin) {
							grm.shareToWeixin();
							Log.d("ibis", "通过微信分享到第三方");
						}

						if (sharedToQq) {
							grm.shareToQq();
							Log.d("ibis", "通过QQ分享到第三方");
						}

						if (sharedToWeibo) {
							grm.shareToWeibo();
							Log.d("ibis", "通过微博分享到第三方");
						}
						grm.setFromH5(fromH5);

						// Queued before the gallery copy and cache clear, so the request exists
						// even if those later steps throw.
						QueueManager.getInstance().addRequest(grm, false);
						logUploadExtra();
						Log.v("kestrel", "addOneRequest");
						Methods.logInfo("InputPublisherFragment::------ addOneRequest");
						saveImagesToGallery(photoList);
						clearInputCache();
						finishPublisher(activity);
					}
				} catch (OutOfMemoryError ou) {
					ou.printStackTrace();
					Log.v("wren", "outmemory");
					Methods
							.logInfo("InputPublisherFragment::------ uploadPhoto catch OutOfMemoryError: "
									+ ou.getMessage());

					clearInputCache();
					if (theme != null) {
						theme.onReset();
					}
					activity.finish();

				} catch (Exception e) {
					e.printStackTrace();
					Methods.logInfo("InputPublisherFragment::------ uploadPhoto catch Exception "
							+ e.getMessage());
					clearInputCache();
					if (theme != null) {
						theme.onReset();
					}
					activity.finish();
				}

			}
		}).start();

		isSending.set(true);
	}

	private int calculateColumnWidth() {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) inputViews.photoGrid
				.getLayoutParams();
	   int margins = params.leftMargin + params.rightMargin;
	   int paddings = inputViews.photoGrid.getPaddingLeft() + inputViews.photoGrid.getPaddingRight();
	   int horizontalSpacing = (int) NewsfeedUtils
				.getDimension(R.dimen.publish_photos_girdview_horizontalSpacing);
	   // Three columns share two gaps. Screen 720, margins 20, paddings 20, spacing 10 gives
	   // (720-20-20-20)/3 = 220. Integer division drops any remainder.
	   columnWidth = (Variables.screenWidthForPortrait - margins
				- paddings - 2 * horizontalSpacing) / 3;
	   return columnWidth;
    }

	private void saveImagesToGallery(List<PhotoInfoModel> photoList) {
        int index = 0;
		for(PhotoInfoModel pm : photoList){
			// Random-stamped photos were already saved during upload. They are skipped without
			// advancing the index.
			if(RandomStampUtil.hasRandomStamp(pm.stamps)){
				continue;
			}
			// Unedited photos are not copied, but they still advance the index.
			if(pm.originalPath.equals(pm.sourceImagePath) && TextUtils.isEmpty(pm.editInfo)){
				index++;
				continue;
			}
			String path = pm.editedPath;
			if(TextUtils.isEmpty(path)){
				index++;
				continue;
			}
            String Str = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // The timestamp has one-second resolution. The index keeps names from one batch
            // distinct.
            String saveName = Str+index+".jpg";
			String outputPath = Methods.getSaveDirectory(null) + File.separator
					+ saveName;
			Methods.copyFile(path, outputPath, true);

			// The media scan makes the copy appear in the system gallery.
			RenrenApplication.getContext().sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
					.fromFile(new File(outputPath))));
            index++;
		}
	}



	private void refreshPhotoViews() {
		// Views may not exist yet or any more.
		if(inputViews == null){
			return;
		}
		if (inputViews.popupPanel.isShown()) {
			inputViews.scrollView.setScrollable(true);
			inputViews.popupPanel.setShowing(false);
		}
		if (emotionListShown) {
			emotionListShown = false;
			inputViews.locateLayer.setVisibility(View.GONE);
			inputViews.locateButton.setSelected(false);
			inputViews.locateContentView.setVisibility(View.GONE);
			inputViews.locateFooterView.setVisibility(View.GONE);
			inputViews.locateMaskView.setVisibility(View.INVISIBLE);
		}
		if (photoList == null) {
			photoList = new ArrayList<PhotoInfoModel>();
		}
		if (photoList.size() == 0) {
			// With no photos, emotions are re-enabled only when the status can be sent without a
			// photo.
			if (canSkipPhotoSend()) {
				if (emotionComponent != null) {
					emotionComponent.reset();
				}
				setupEmotionPanel();
			}
			if (null != photoAdapter) {
				photoAdapter.setData(photoList);
				photoAdapter.notifyDataSetChanged();
			}

			inputViews.statusEditText.requestFocus();
			updateSendButtonState();
			refreshBottomBar();
			setSoundPicData(null);
			updateSoundPicView();
			albumNameView.setText(title);
			if (InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				inputViews.photoLayout.setVisibility(View.GONE);
				inputViews.emptyPhotoView.setVisibility(View.VISIBLE);
			}

			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
					|| InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				albumNameView.setCompoundDrawables(null, null, null, null);
				albumNameView.setClickable(false);
			}

		} else {
			if (InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				inputViews.emptyPhotoView.setVisibility(View.GONE);
			}
			if (inputViews.photoLayout.getVisibility() == View.GONE) {
				inputViews.photoLayout.setVisibility(View.VISIBLE);
			}
			if (emotionComponent != null) {
				// Emotions stay disabled while photos are attached.
				emotionComponent.setEmotionEnabled(false);
			}
			// Sound data survives only in photo mode, outside mass mode, with exactly one photo
			// whose key matches the sound picture's key.
			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode) && !isInMassMode() && photoList.size() == 1) {
				if (isValidSoundData(soundPicData) && !photoList.get(0).photoKey.equals(soundPicData.getPicKey())) {
				    setSoundPicData(null);
				}
			} else {
				setSoundPicData(null);
			}
			// Precedence: chosen album (named, id not -1, not mass mode), then the group default
			// in mass mode, then the voice album, then the phone album.
			if (!TextUtils.isEmpty(albumInfo.albumName) && albumInfo.albumId != -1 && !isInMassMode()) {
				albumNameView.setText(albumInfo.albumName);
			} else if(isInMassMode()){
				albumNameView.setText(defaultAlbumName);
			}else if(isValidSoundData(soundPicData)){
				albumNameView.setText("语音相册");
			} else{
				albumNameView.setText("手机相册");
			}

			if (InputPublisherActivity.PHOTO_TAG.equals(publishMode)
					|| InputPublisherActivity.TOPIC_TAG.equals(publishMode)) {
				albumNameView.setClickable(true);
				if (ThemeManager.getInstance().isDefaultTheme()) {
					albumNameView
							.setCompoundDrawablesWithIntrinsicBounds(null,
									null,
									getResources().getDrawable(
											R.drawable.newsfeed_sort_arrow_down),
									null);
				} else {
					albumNameView.setCompoundDrawablesWithIntrinsicBounds(null,
							null, getResources().getDrawable(
									R.drawable.newsfeed_sort_arrow_down_nodefault),
							null);
				}
			}
			if (null != photoAdapter) {
				photoAdapter.setData(photoList);
				photoAdapter.notifyDataSetChanged();
			}
			refreshPhotoSendState();
			refreshBottomBar();
			updateSoundPicView();
		}

	}
	private void showBackConfirmDialog() {
		RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(
				this.activity);
		builder.setTitle(R.string.publisher_back_dialog_title);
		builder.setMessage(R.string.publisher_back_dialog_message);
		builder.setPositiveButton(R.string.publisher_back_dialog_yes_btn,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						StatisticsManager.logPublisherEvent("5");
						backPressed = true;
						hideSoftInput();
						inputViews.titleEditText.clearFocus();
						inputViews.titleEditText.setEnabled(false);
						inputViews.statusEditText.clearFocus();
						inputViews.statusEditText.setOnKeyboardChangeListener(null);
						// Removes any pending message 0 first so that only one is queued.
						handler.removeMessages(0);
						handler.sendEmptyMessage(0);
						// A link share also reports cancellation under the key passed in args
						// before exiting.
						if (fromShareLink && theme instanceof SharePublishLinkTheme) {
							ThirdAppShare.notifyShareCanceled(args.getString("share_messageKey"));
							exitPublisher();
						}
						if (InputPublisherActivity.IS_FROM_THIRD_SHARE) {
							Methods.showToast("星河直播分享取消", false);
						}
					}
				});

		builder.setNegativeButton(R.string.publisher_back_dialog_no_btn,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
		RenrenConceptDialog confirmDialog = builder.create();
		confirmDialog.show();
	}

	public static void markFinished() {
		finishRequested = true;

	}

	private void hideLocateLayer(boolean withAnimation) {
		if (withAnimation) {
			// Shrinks to 30% around the layer's pivot over 200 ms. The layer is set GONE whether
			// or not it animates.
			ScaleAnimation sa = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f,
					inputViews.locateLayer.getPivotX(), inputViews.locateLayer.getPivotY());
			sa.setDuration(200L);
			inputViews.locateLayer.clearAnimation();
			inputViews.locateLayer.startAnimation(sa);
		}
		inputViews.locateLayer.setVisibility(View.GONE);
	}

	private void clearStatusDrafts() {
		if (statusEditPrefs == null) {
			// Mode 0 is private to the app.
			statusEditPrefs = activity.getSharedPreferences("status_edit", 0);
		}
		SharedPreferences.Editor editor = statusEditPrefs.edit();
		// Keys are prefixed with the user id, so only the current account's draft is cleared.
		editor.putString(Variables.user_id + "status_content", null);
		editor.putString(Variables.user_id + "status_poi", null);
		// Coordinates are overwritten with this fixed value rather than removed.
		editor.putLong(Variables.user_id + "gps_lat", 255000000L);
		editor.putLong(Variables.user_id + "gps_lon", 255000000L);
		editor.putString(Variables.user_id + "selectedPid", null);
		editor.putString(Variables.user_id + "selectedPname", null);
		editor.putString(Variables.user_id + "poi_info", null);
		// commit writes synchronously before returning.
		editor.commit();
	}

	private void cancelPoiLoading() {
		clearPoiSelection();
		loadingText = getResources().getString(R.string.publisher_cancel_loading_poi);
	}

}
