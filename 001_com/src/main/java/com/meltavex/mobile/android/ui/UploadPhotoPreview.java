/*
 * Shows a photo passed in by an Intent before upload. The user can add a description of up to 140
 * characters, pick an album, attach a place found by a location lookup, or dictate text by voice.
 * The bytes are then sent through ServiceClient.uploadPhoto. onCreate reads the launch extras,
 * resolves the image path, reads EXIF coordinates and derives statCode and requestType from
 * upload_from and upload_type. It then either starts a POI lookup from those coordinates, starts a
 * live location check, or turns location off. POI answers go through applyPoiData, which rebuilds
 * poiParams, and static helpers that take the activity as an argument work on its package-visible
 * fields, with UI state changes posted to the UI thread through updateLocateState.
 */
package com.meltavex.mobile.android.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.ExifData;
import com.meltavex.mobile.android.utils.ExifUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class UploadPhotoPreview extends BaseActivity {
	/**
	 * Public and static, so other classes can refer to these action strings without an instance.
	 */
	public static String uploadSucceedAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_SUCCEED";
	public static String uploadFailAction = "com.meltavex.mobile.android.UPLOAD_PHOTO_NOTIFICATION_FAIL";
	
	public static int pendingUploads = 0;
	
    /**
     * Action that cancelReceiver listens for; onCreate registers the receiver for it and onDestroy
     * unregisters it.
     */
    private String uploadCancelAction = "android.intent.action.UPLOAD_PHOTO_CANCEL";
    EditText descEdit;
    Button uploadButton;
    private Button cancelButton;
    ImageView rotateView;
    Intent launchIntent;
    ImageView photoView;
    NotificationManager notificationManager;
    Notification uploadNotification;
    Notification progressNotification;
    
    Notification successNotification;
    Notification failNotification;
    
    TextView counterText;    
    
    // 255000000 表示没有位置信息
    long photoWidth = 255000000;
	/**
	 * Despite its name, onCreate fills this and photoWidth with the EXIF latitude and longitude.
	 * Only when both differ from 255000000 does sizeState become 0, and then the photo's own
	 * coordinates seed the POI lookup.
	 */
	long photoHeight = 255000000;
	
	private int sizeState = 1; // 0: 照片带有位置信息, 1: 照片没有位置信息

	byte photoBytes[];
	
	TextView positionText;
	ImageView locateStatusView;
	LinearLayout locateProgressLayout;
	CheckBox locateCheckBox;
	CompoundButton.OnCheckedChangeListener locateCheckListener;
	private LinearLayout positionLayout;
	RelativeLayout positionBackground;
	private ImageView albumImageView;
	private String shareText;
	
	/**
	 * Coordinates sent to the POI lookup and copied into poiParams by applyPoiData, so they must
	 * be set before that method runs.
	 */
	long gpsLatitude = 255000000;
	long gpsLongitude = 255000000;
	String poiName = "";
	JsonObject poiData = null;
	private String poiDataString = "";
	String poiListJson;
	/**
	 * Place parameters sent with the upload as a JSON string; applyPoiData clears and refills it,
	 * and it stays empty when the place has no name.
	 */
	JsonObject poiParams = new JsonObject();
	private long placeLatitude;
	private long placeLongitude;
	/**
	 * Set in onCreate from uploadFrom and uploadType and sent with every upload; stays 0 when
	 * uploadFrom is anything other than 1, 2 or 3.
	 */
	int statCode = 0;
	int locateMode;
	String pendingText;
	
	private int uploadType = 0;
	int uploadFrom = 0;
	/**
	 * Must be true, together with a checked locateCheckBox, for uploadPhoto to send poiParams,
	 * unless uploadFrom is 1.
	 */
	boolean hasLocation = false;

	int requestType;
	AtomicBoolean uploading = new AtomicBoolean(true);
	ImageView arrowView;
	SharedPreferences preferences;
	
	private LinearLayout albumLayout;
	private TextView albumTitleText;
	
	/**
	 * Built with this activity when the instance is created, and registered in onCreate for
	 * uploadCancelAction.
	 */
	BroadcastReceiver cancelReceiver = new UploadCancelReceiver(this);

	boolean locateEnabled = false;
	
	LinearLayout voiceResultLayout;
	
	ImageButton voiceButton;
	
	boolean voiceMode;
	
	private InputMethodManager inputMethodManager2;
	/**
	 * Raw list of recognized phrases from the speech result; replaced on every voice result and
	 * cleared by hideVoiceResults.
	 */
	ArrayList voiceResults;

	private ListView voiceResultList;
	
	FrameLayout bottomBar;
	
	String sourceId = "";
	
	/**
	 * EXIF data read from the source file in onCreate; when set, uploadPhoto writes it back into
	 * the bytes before sending.
	 */
	ExifData mediaSource;
	
	protected boolean needsRelocate;

	/** 最近一次定位的数据, 取地点出错(20401)时回退用; 读写时持 locationLock */
	final Object locationLock = new Object();
	JsonObject lastPoiData;
	boolean lastRelocate;
	int lastLocateMode;
	
	/** 上传开始时间 */
	long uploadStartTime;
	long uploadEndTime;
	
	int sourceStat = 0;

	// 宽度超过720时按比例缩小
	static Bitmap scaleToMaxWidth(Bitmap bitmap) {
		// Only wider bitmaps are scaled, and the height keeps the ratio with integer math:
		// 1440x1080 gives 720x540. The input is recycled, so callers must use only the returned
		// bitmap.
		if (bitmap.getWidth() > 720) {
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 720,
					bitmap.getHeight() * 720 / bitmap.getWidth(), true);
			Methods.recycleBitmap(bitmap);
			bitmap = scaled;
		}
		return bitmap;
	}

	/**
	 * Lightweight sampled bitmap decoding.
	 */
	public static Bitmap decodeSampledBitmap(byte array[]) {
		int length = array.length;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, without allocating pixels, to choose the sample factor.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(array, 0, length, options);
		// The division is integer, so a 1500x1000 image gives 2 and 1, and inSampleSize becomes
		// the larger, 2. An image of 1439 pixels or less on both sides keeps the default and
		// decodes at full size.
		int sampleW = (int) Math.ceil(options.outWidth / 720);
		int sampleH = (int) Math.ceil(options.outHeight / 720);
		if ( sampleW > 1 || sampleH > 1) {
			if (sampleW > sampleH) {
				options.inSampleSize = sampleW;
			} else {
				options.inSampleSize = sampleH;
			}
		}
		String sampleLog = "-------options.inSampleSize: " + options.inSampleSize;
		// Second pass decodes the pixels with the chosen factor.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(array, 0, length, options);
	}

	final void bindLocationService() {
		// Resets the location flags so the new check starts as an automatic, unforced one before
		// checkLocation reports to PhotoLocationListener.
		locationPending = false;
		autoLocate = true;
		checking = false;
		forceLocate = false;
		checkLocation(true, new PhotoLocationListener(this));
    }
	
	private void updateLocateState(final int newState) {
		// Posts the change as a Runnable so callers on any thread can use it.
		runOnUiThread(new LocateStateRunnable(this, newState));
	}

	/**
	 * Static entry point that lets other classes reach the private updateLocateState.
	 */
	static void postLocateState(UploadPhotoPreview preview, int newState) {
		preview.updateLocateState(newState);
	}

	private void applyPoiData(final JsonObject poiJson) {
		// Clearing first means a place without a name leaves poiParams empty, so no earlier place
		// is sent.
		poiParams.clear();//清除POI信息
		poiName = poiJson.getString("poi_name");
		final String poiAddr = poiJson.getString("street_name");
		String pid = poiJson.getString("pid");
		placeLatitude = poiJson.getLong("lat");
		placeLongitude = poiJson.getLong("lon");
		poiJson.getLong("locate_type");
		if (!TextUtils.isEmpty(poiName)) {
			if (!TextUtils.isEmpty(pid))
				poiParams.putString("place_id", pid);
			// Both the place coordinates and the current gpsLatitude and gpsLongitude go in;
			// locate_type, privacy and source_type are fixed values, not taken from poiJson.
			poiParams.putLong("place_latitude", placeLatitude);
			poiParams.putLong("place_longitude", placeLongitude);
			poiParams.putLong("gps_latitude", gpsLatitude);
			poiParams.putLong("gps_longitude", gpsLongitude);
			poiParams.putLong("locate_type", 0L);
			poiParams.putString("place_name", poiName);
			poiParams.putString("place_location", poiAddr);
			poiParams.putLong("privacy", 2L);
			poiParams.putLong("source_type", 5L);
		}
	}

	static void uploadPhoto(UploadPhotoPreview preview, int taskId) {
		// With EXIF data, the bytes are round-tripped through a temporary file so the uploaded
		// copy carries the metadata. If writing yields no path or reading fails, the bytes without
		// it are sent.
		if (preview.mediaSource != null) {
			// 把图片连同EXIF信息写入临时文件后再读回
			String path = ExifData.writeWithExif(preview.photoBytes,
					preview.getContentResolver(), preview.mediaSource);
			if (!TextUtils.isEmpty(path)) {
				try {
					preview.photoBytes = Methods.toByteArray(new FileInputStream(path));
					new File(path).delete();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		UploadResultCallback callback = new UploadResultCallback(preview, taskId);
		String des = preview.descEdit.getText().toString().trim();
		String albumId = "";
		// A value of -1 marks that no album was chosen, and then an empty albumId is sent.
		if (AppState.albumId != -1L) {
			albumId = String.valueOf(AppState.albumId);
		}
		preview.uploadStartTime = System.currentTimeMillis();
		// The && binds tighter than ||, so poiParams is sent whenever uploadFrom is 1, or when the
		// box is checked and a location was found.
		if (preview.locateCheckBox.isChecked() && preview.hasLocation || preview.uploadFrom == 1) {
			ServiceClient.uploadPhoto(preview.photoBytes, preview.requestType, preview.statCode,
					preview.sourceStat, preview.sourceId, albumId, des,
					preview.poiParams.toJsonString(), callback);
		} else {
			ServiceClient.uploadPhoto(preview.photoBytes, preview.requestType, preview.statCode,
					preview.sourceStat, preview.sourceId, albumId, des, "", callback);
		}
		// Drops this activity's reference to the photo bytes once the request is handed off;
		// photoBytes is null afterwards.
		preview.photoBytes = null;
	}

	static void updatePoi(UploadPhotoPreview preview, JsonObject poiJson) {
		preview.applyPoiData(poiJson);
	}

	static void handlePoiError(UploadPhotoPreview preview, JsonObject response) {
		// For error 20401 during an automatic, unforced check, the error stays hidden and the last
		// stored lookup is replayed. Otherwise the message is shown and the state is set to 2.
		int errorCode = (int) response.getLong("error_code");
		String errorMsg = response.getString("error_msg");
		if (errorCode == 20401) {
			if (preview.checking && !preview.forceLocate) {
				// The lock keeps lastPoiData, lastRelocate and lastLocateMode consistent while
				// they are copied back. loadPois(false) then clears checking, so a second 20401
				// shows the error instead of replaying again.
				synchronized (preview.locationLock) {
					preview.autoLocate = false;
					if (preview.locationPending && !preview.forceLocate) {
						preview.poiData = preview.lastPoiData;
						preview.needsRelocate = preview.lastRelocate;
						preview.locateMode = preview.lastLocateMode;
						preview.loadPois(false);
					}
				}
			} else {
				preview.updateLocateState(2);
				Methods.showToast(errorMsg, false);
			}
		} else {
			preview.updateLocateState(2);
			Methods.showToast(errorMsg, false);
			// Other errors also end the check, so onLocateFinished will not change the state
			// afterwards.
			preview.checking = false;
		}
	}

	static void hideVoiceResults(UploadPhotoPreview preview) {
		// Undoes the voice-result view set up in onActivityResult: the icon goes back to voice,
		// the list is hidden and the bottom bar is shown.
		preview.voiceMode = false;
		preview.voiceButton.setBackgroundResource(R.drawable.voice_button);
		preview.voiceResultLayout.setVisibility(View.GONE);
		preview.descEdit.requestFocus();
		preview.bottomBar.setVisibility(View.VISIBLE);
		if (preview.voiceResults != null && preview.voiceResults.size() != 0) {
			preview.voiceResults.clear();
		}
	}

	static void startVoiceRecognition(UploadPhotoPreview preview) {
		// Free-form recognition; the result comes back to onActivityResult under request code
		// 1234.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "您的声音将被转换成文字");
		preview.startActivityForResult(intent, 1234);
	}

	static boolean hasVoiceResults(UploadPhotoPreview preview) {
		return preview.voiceResults != null && preview.voiceResults.size() != 0;
	}

    public final void setGpsLocation(long latitude, long longitude) {
		// Stores the coordinates and clears poiData, so the lookup starts fresh from these
		// coordinates in locateMode 1 rather than from an earlier place.
		gpsLatitude = latitude;
		gpsLongitude = longitude;
		poiData = null;
		locateMode = 1;
		needsRelocate = true;
		loadPois(false);
	}

	public final void loadPois(boolean auto) {
		// checking records whether this lookup is automatic; handlePoiError and onLocateFinished
		// read it to decide whether to show errors.
		checking = auto;

		PoiResponseCallback callback = new PoiResponseCallback(this);

		// Asks for POIs near gpsLatitude and gpsLongitude; answers and errors come back through
		// PoiResponseCallback.
		ServiceClient.getPoiList(1L,
				gpsLatitude, gpsLongitude, locateMode, poiData, null,
				callback, 383);

	}

    
	@Override
	protected final void onLocateFinished() {
		// Sets state 2 only when a lookup is marked as checking and autoLocate has been cleared,
		// as handlePoiError does.
		if (checking && !autoLocate)
			updateLocateState(2);
	}

	@Override
	public final ViewGroup getTopContainer() {
		// titleBarLayout is assigned in onCreate only after the login check passes, so this
		// returns null before that or when login is not confirmed.
		return titleBarLayout;
	}
	
	private ViewGroup titleBarLayout;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Three request codes are handled: 128 returns place data, 1 an album and 1234 speech
		// results; any other code is ignored.
		switch (requestCode) {
		case 128:
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					final String dataStr = data.getStringExtra("poiData");
					// sourceId is replaced even when the place data is empty, and it is later sent
					// with the upload.
					sourceId = data.getStringExtra("statistic");
					boolean created  = data.getBooleanExtra("created", false);
					if(!TextUtils.isEmpty(dataStr) ){
						JsonValue jsonVal = JsonParser.parse(dataStr);
						if(jsonVal instanceof JsonObject){
							final JsonObject jsonObj = (JsonObject)jsonVal;
							// A newly created place is appended to the cached poi_list, so
							// poiListJson includes it.
							if(created && poiListJson != null){
								JsonValue listVal = JsonParser.parse(poiListJson);
								if(listVal instanceof JsonObject){
									JsonObject poiListObj = (JsonObject) listVal;
									JsonArray poiList = poiListObj.getJsonArray("poi_list");
									if(poiList != null && jsonObj != null){
										poiList.add(jsonObj);
									}
									poiListJson = poiListObj.toJsonString();
								}
							}
							// The chosen place replaces the current poiParams, and the location
							// state moves to 4.
							applyPoiData(jsonObj);//解析原来data poi数据
							updateLocateState(4);
						}
					}
				}
				break;
			default:
				break;
			}
			break;

		case 1:
			switch (resultCode) {
			case RESULT_OK:
				if (data != null) {
					// Stored in AppState rather than on this activity, so uploadPhoto and later
					// instances read the same choice; the id is -1 when the extra is missing.
					AppState.albumId = data.getLongExtra("id", -1L);
					AppState.albumTitle = data.getStringExtra("title");
					albumTitleText.setText(AppState.albumTitle);
				}
				break;
			default:
				break;
			}
			break;
		case 1234:
			if (resultCode == RESULT_OK) {
				// Shows the phrases in a list, hides the soft keyboard and the bottom bar, and
				// switches the button to the keyboard icon until hideVoiceResults reverses it.
				voiceResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				VoiceResultAdapter adapter = new VoiceResultAdapter(this, UploadPhotoPreview.this,
						voiceResults);
				voiceResultList.setAdapter(adapter);
				voiceMode = true;
				voiceButton
						.setBackgroundResource(R.drawable.keyboard);
				inputMethodManager2.hideSoftInputFromWindow(descEdit
						.getWindowToken(), 0);
				voiceResultLayout.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
			}
			break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_LEFT_ICON);
        setContentView(R.layout.upload_photo_preview);
        setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.title_album);
        setLocationEnabled(true);
        setLocateOnStart(false);
        setLocationFlags(true, false);
        setTitle("上传照片");
        descEdit = (EditText) findViewById(R.id.upload_photo_des_edit);
        uploadButton = (Button) findViewById(R.id.upload_photo_upload_button);
        cancelButton = (Button)findViewById(R.id.upload_photo_cancel_button);
        rotateView = (ImageView)findViewById(R.id.photo_preview_rigth_rotate);
        positionText = (TextView)findViewById(R.id.upload_position_layout_position);
        locateStatusView = (ImageView)findViewById(R.id.upload_position_locate_stat);
        locateProgressLayout = (LinearLayout)findViewById(R.id.upload_position_locate_progress_layout);
        locateCheckBox = (CheckBox)findViewById(R.id.upload_position_layout_checkbox);
        positionLayout = (LinearLayout)findViewById(R.id.upload_position_layout);
        positionBackground = (RelativeLayout)findViewById(R.id.upload_position_layout_bg);
        
        albumLayout = (LinearLayout) findViewById(R.id.photo_preview_select_album_layout);
        albumImageView = (ImageView)findViewById(R.id.photo_preview_select_album_imgview);
        albumTitleText = (TextView)findViewById(R.id.photo_preview_select_album_title);
        arrowView = (ImageView) findViewById(R.id.arrow);
        arrowView.setVisibility(View.GONE);
        bottomBar = (FrameLayout) findViewById(R.id.bottom);
        
        preferences = this.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // Location starts on when no value is stored under uploadPhotoLocateOn.
        locateEnabled = preferences.getBoolean("uploadPhotoLocateOn", true);
        
        launchIntent = getIntent();
		if (launchIntent != null) {
			uploadFrom = launchIntent.getIntExtra("upload_from", 0);
			uploadType = launchIntent.getIntExtra("upload_type", 0);
			poiDataString = launchIntent.getStringExtra("poi_data");

			// Shared text is prefixed once, and shareText later replaces any desc extra in the
			// field.
			if (launchIntent.getStringExtra(Intent.EXTRA_TEXT) != null) {
				if (shareText == null) {
					shareText = "分享: ";
				}
				shareText += launchIntent.getStringExtra(Intent.EXTRA_TEXT);

			}
			Uri uri = launchIntent.getParcelableExtra(Intent.EXTRA_STREAM);
			sourceStat = launchIntent.getIntExtra("source", 0);
			
			String desc = launchIntent.getStringExtra("desc");
			if (!TextUtils.isEmpty(desc)) {
				descEdit.setText(desc);
			}
			String sourcePath = null;
			try {
				// File Uris give the path directly; other Uris are looked up through the content
				// resolver's DATA column. A missing row or any exception shows a toast and calls
				// finish, but onCreate still runs to the end.
				if (uri == null || uri.getPath().length() == 0) {
					sourcePath = null;
				} else {
					if (uri.toString().startsWith("file")) {
						sourcePath = uri.getPath();
					} else {

						Cursor cursor = getContentResolver().query(uri, null,
								null, null, null);
						if (cursor != null) {
							if (cursor.moveToFirst()) {
								sourcePath = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Images.Media.DATA));
							} else {
								Methods.showToast("照片不存在", false);
								finish();
								sourcePath = null;
							}
							cursor.close();
						} else {
							sourcePath = null;
						}
					}
				}
			} catch (Exception e) {
				Methods.showToast("照片不存在", false);
				finish();
			}
			// Build.VERSION.SDK is a string, so it is parsed; EXIF is read only from API level 5
			// up and only when a path was found.
			if (Integer.parseInt(Build.VERSION.SDK) >= 5) {
				if (!TextUtils.isEmpty(sourcePath)) {
					ExifUtil exif = new ExifUtil(sourcePath);
					// Coordinates come from EXIF only when neither uploadFrom nor uploadType is 1,
					// while the EXIF data used for re-embedding is kept in every case.
					if (uploadFrom != 1 && uploadType != 1) {
						photoWidth = exif.getLatitude();
						photoHeight = exif.getLongitude();
					}
					mediaSource = exif.getExifData();
				}
			}

			// Place data from the launcher sets gpsLatitude and gpsLongitude from local_lat and
			// local_lon first, because applyPoiData copies them into poiParams.
			if (!TextUtils.isEmpty(poiDataString)) {
				JsonObject poiData = (JsonObject) JsonParser
						.parse(poiDataString);
				gpsLatitude = poiData.getLong("local_lat");
				gpsLongitude = poiData.getLong("local_lon");
				applyPoiData(poiData);
			}

			if (photoWidth != 255000000 && photoHeight != 255000000) {
				sizeState = 0;
			}
		}
        
        // Maps the source to statCode and requestType. For example, uploadFrom 3 with uploadType 2
        // gives 364 and 2, and uploadFrom 1 with uploadType 1 gives 365 and 3.
        if(uploadFrom != 1){
	        if(uploadFrom == 2){
	        	if(uploadType == 1){
	        		statCode = 361;
	        	}else{
					statCode = 362;
				} 
	        }else if(uploadFrom == 3){
	        	if(uploadType == 1){
	        		statCode = 363;
	        	}else{
					statCode = 364;
				} 
	        }
	        
	        if (uploadType == 1) {
	        	requestType = 1;
	        }else{
				requestType = 2;
			}
        }else if(uploadFrom == 1){
        	if(uploadType == 1){
        		statCode = 365;
        		requestType = 3;
        	}else{
				statCode = 366;
				requestType = 4;
			} 
        }
		// Photo coordinates go straight to a POI lookup, and uploadType 1 uses the live location
		// check. uploadType 2 without coordinates, or any other type with neither coordinate
		// found, turns location off. uploadFrom 1 skips all of this and relies on the place data
		// from the launch extras.
		if (locateEnabled && uploadFrom != 1) {
			if (uploadType != 1 && sizeState == 0) {
				setGpsLocation(photoWidth, photoHeight);
			} else if (uploadType == 1) {
				bindLocationService();
			} else if (uploadType == 2) {
				updateLocateState(3);
				locateEnabled = false;
			} else if (photoWidth == 255000000 && photoHeight == 255000000) {
				updateLocateState(3);
				locateEnabled = false;
			}
		}
		
		photoView = (ImageView) findViewById(R.id.photo_preview);
		counterText = (TextView) findViewById(R.id.edit_counter);
		// Matches the 140-character LengthFilter set on descEdit below.
		counterText.setText("0 / 140");
		if(shareText != null){
			descEdit.setText(shareText);
		}
		if (!TextUtils.isEmpty(AppState.albumTitle) && AppState.albumId != -1L) {
			albumTitleText.setText(AppState.albumTitle);
		}
		
		albumLayout.setOnClickListener(new AlbumClickListener(this));
		LocateClickListener locateClickListener = new LocateClickListener(this);
		 
		locateCheckListener = new LocateCheckListener(this);
		// Uploads with uploadFrom 1 hide the location controls. Otherwise the checkbox shows
		// locateEnabled, and each part of the location row uses the same click handler.
		if (uploadFrom == 1) {
			locateProgressLayout.setVisibility(View.GONE);
			locateStatusView.setVisibility(View.GONE);
			locateCheckBox.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(poiName)) {
				positionText.setText(poiName);
			}
			positionLayout.setVisibility(View.GONE);
		} else {
			// setChecked runs before the listener is attached, so restoring the saved choice does
			// not fire LocateCheckListener.
			locateCheckBox.setChecked(locateEnabled);
			updateLocateState(locateEnabled ? 1 : 3);
			locateProgressLayout.setOnClickListener(locateClickListener);
			locateStatusView.setOnClickListener(locateClickListener);
			positionText.setOnClickListener(locateClickListener);
			positionBackground.setOnClickListener(locateClickListener);
			locateCheckBox.setFocusable(true);
			locateCheckBox.requestFocus();
			locateCheckBox.setOnCheckedChangeListener(locateCheckListener);
		}

		
		
		descEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		//add TextWatcher
		descEdit.addTextChangedListener(new DescTextWatcher(this));
		uploadButton.setOnClickListener(new UploadClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		
		descEdit.setOnClickListener(new DescClickListener(this));
		
		descEdit.setOnFocusChangeListener(new DescFocusListener(this));
		
		descEdit.setOnEditorActionListener(new DescEditorActionListener(this));
		
		// Voice views are looked up only when voice input is enabled. Otherwise voiceButton,
		// voiceResultLayout and voiceResultList stay null, so the voice helpers must not run then.
		if (AppState.voiceEnabled) {

			voiceResultLayout = (LinearLayout) findViewById(R.id.voice_result);
			voiceMode = false;

			voiceResultList = (ListView) findViewById(R.id.voice_result_list);
			voiceResultList.setItemsCanFocus(true);
			voiceResultList.setAddStatesFromChildren(true);
			voiceResultList.setFocusableInTouchMode(true);
			voiceResultList.setVerticalFadingEdgeEnabled(false);
			voiceResultList.setDivider(getResources().getDrawable(
					R.drawable.divider_new));

			Button retryButton = (Button) findViewById(R.id.retry_button);
			voiceButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_voice);
			voiceButton.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(new VoiceRetryClickListener(this));

			voiceButton.setOnClickListener(new VoiceButtonClickListener(this));
		}
		IntentFilter filter = new IntentFilter(uploadCancelAction);
		this.registerReceiver(cancelReceiver, filter);
		// The photo loads on a background thread only once a user id exists or ensureLoggedIn
		// returns true; inputMethodManager2 and titleBarLayout are set only on that path.
		if (AppState.userId != 0L || ensureLoggedIn()) {						
			new PhotoLoadThread(this).start();
			titleBarLayout = (ViewGroup) findViewById(R.id.title_bar_layout);
			// Runs the configuration handler once with the current configuration, after
			// titleBarLayout has been set.
			onConfigurationChanged(getResources().getConfiguration());
			inputMethodManager2 = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
    }

    @Override
    protected void onDestroy() {
    	// Releases the preview bitmap from the view before the activity goes away.
    	photoView.setImageBitmap(null);
    	try{
			// Errors from unregistering are ignored, so destroy still completes if the receiver is
			// not registered.
			unregisterReceiver(cancelReceiver);
		} catch (Exception e) {}
        super.onDestroy();
    }
    
	@Override
	protected void onPause() {
		// Requests a garbage collection each time the screen leaves the foreground.
		System.gc();
		super.onPause();
	}
}
