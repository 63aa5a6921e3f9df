/*
 * Runs a screen for composing a status of at most 140 characters, with emoticons, @mentions,
 * speech input, an optional place and, when forwarding, optional comments back to the sharer and
 * the original author. The static start methods pack intent extras, and onCreate reads them to
 * build the title bar, prefill the text and show the forward options. onActivityResult takes the
 * results of the camera, gallery, place-picker, friend-picker and speech activities. Camera and
 * gallery results go to a photo preview, and this screen finishes. Location runs from
 * startLocating through inherited locate state and callbacks to loadNearbyPois and applyPoiInfo,
 * which fills mPlaceInfo. Helper listener classes share package-private fields and static bridge
 * methods, and a background thread redraws the emoticon grid until onDestroy stops it.
 */
package com.meltavex.mobile.android.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.ui.OrientationAware;
import com.meltavex.mobile.android.ui.UploadPhotoPreview;
import com.meltavex.mobile.android.ui.richtext.RichTextUtils;
import com.meltavex.mobile.android.ui.friends.AtFriendsActivity;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Runnable so the activity itself is the body of the thread started in onCreate, which
 * redraws the emoticon grid.
 */
public class RapidPubActivity extends BaseActivity implements Runnable {
    public static String RAPID_PUB_ACTION = "com.meltavex.mobile.android.rapidpubactivity";
    /**
     * The broadcast action that mAddPoiReceiver is registered for in onCreate and unregistered
     * from in onDestroy.
     */
    public static String ADD_POI_ACTION = "com.meltavex.android.mobile.rapidpubactivity.addnewpoi";
    /**
     * Read into a local in loadNearbyPois and replaced by lastLocateFlag when handleNearbyPoiError
     * retries a place lookup.
     */
    protected boolean simpleMode = false;
    public OrientationAware mPageLayoutHelper;
    public LinearLayout mContentView;
    /**
     * True when the launch intent has the action "pub_from_widget" or the extra isSimple. It
     * decides whether the location row is shown, whether locating starts at once and how tall the
     * emoticon panel is in portrait.
     */
    public boolean mIsSimple;
    EditText mEditText;
    private Button mPublishButton;
    TextView mEditorCounter;
    ProgressDialog mProgressDialog;
    private Uri mImageUri;
    GridView mEmotionGrid;
    LinearLayout mEmotionLayout;
    ImageButton mEmotionButton;
    private ImageButton mAtFriendsButton;
    InputMethodManager mInputMethodManager;

    TextView mPositionText;
    ImageView mLocateStatusIcon;
    LinearLayout mLocateProgressLayout;
    private LinearLayout mLocateSwitchLayout;

    public StringBuffer mAtMentionBuffer;
    /**
     * One entry per comment_num extra, read from comment_visible0, comment_visible1 and so on. In
     * onCreate a value of 0 shows the matching checkbox unchecked, and 2 shows it checked.
     */
    private int[] mCommentVisibility;

    LinearLayout mVoiceResultLayout;
    ImageButton mVoiceButton;
    boolean mIsVoiceResultShown;
    private ListView mVoiceResultList;

    boolean mIsEmotionShown = false;
    boolean mIsPublishing = false;

    /**
     * Filled from the speech recognizer's results and handed to VoiceResultAdapter, and emptied by
     * hideVoiceResult.
     */
    ArrayList mVoiceResults;
    int mSelectedIndex;
    CheckBox mLocateCheckBox;
    ImageView mArrowIcon;
    /**
     * Sent with each nearby-place request and stored under key "d" in mPlaceInfo. A retry takes
     * its value from lastLocateType.
     */
    int mLocateType;

    CheckBox mCommentToFriendCheckBox;
    CheckBox mCommentToOriginCheckBox;
    private TextView mOriginText;
    LinearLayout mOriginLayout;
    private LinearLayout mCommentOptionsLayout;

    CompoundButton.OnCheckedChangeListener mLocateCheckedListener;

    static void bindLocationService() {
    }

    AtomicBoolean mIsEnabled = new AtomicBoolean(true);
    private boolean mIsCheckinEnabled = true;

    private File mCameraFile = null;
    String mPoiName;
    /**
     * JSON text whose "poi_list" array gets a newly created place appended when the place picker
     * reports created=true.
     */
    String mPoiListJson;
    String mPendingText;
    /**
     * Place coordinates as read from the picked place's "lat" and "lon" fields. They are kept
     * apart from the GPS fix in mLatitudeGps and mLongitudeGps.
     */
    private long mPlaceLatitude;
    private long mPlaceLongitude;
    RelativeLayout mPositionLayout;

    /**
     * Posts a ShowStateRunnable to the UI thread, so location callbacks on other threads can call
     * this safely. The states passed in this activity are 1 (switch on at start), 3 (switch off),
     * 2 (locating finished or failed) and 4 (a place was picked).
     */
    private void updateLocateUi(int actionId) {
        runOnUiThread(new ShowStateRunnable(this, actionId));

    }

    /**
     * Forwarding data read from the launch extras in onCreate. The forward UI appears only when
     * both ids are non-zero.
     */
    long mForwardId;
    long mForwardOwnerId;
    int mCommentNum;
    String mOwnerName;
    String mOriginName;
    String mOriginContent;
    String mDefaultStatus;

    /**
     * Request codes matched in onActivityResult. The friend picker uses 0 and speech input uses
     * 1234.
     */
    private static final int CAMERA_INTENT = 0x03;
    private static final int GALLERY_INTENT = 0x01;
    private static final int CHECKIN_INTENT = 0x80;

    /**
     * Converts half-width characters to their full-width forms; a space becomes an ideographic space.
     */
    public static String toFullWidth(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] < '\u007f') {
                // Adding 65248 moves an ASCII character into the full-width block, for example 'A'
                // (65) becomes 65313, the full-width A.
                chars[i] += 65248;
            }
        }
        return new String(chars);
    }

    /**
     * Opens the screen in simple mode with request code 1. Simple mode shows the location row and
     * starts locating when the saved switch is on.
     */
    public static void startSimplePublish(BaseActivity act) {
        Intent intent = new Intent(act, RapidPubActivity.class);
        intent.putExtra("isSimple", true);
        act.startActivityForResult(intent, 1);
    }

    /**
     * Opens a forward with one comment option. owner_name fills both ownername and originname, the
     * origin_name argument is stored as origin_content, and the prefill is 转自 followed by the
     * owner's name.
     */
    public static void startForward(BaseActivity act, long source_id, long owner_id, String owner_name, String origin_name, int visible) {
        Intent intent = new Intent(act, RapidPubActivity.class);
        intent.putExtra("isSimple", false);
        intent.putExtra("forward_id", source_id);
        intent.putExtra("forward_owner", owner_id);
        intent.putExtra("default_status", "转自" + owner_name);
        intent.putExtra("comment_num", 1);
        intent.putExtra("comment_visible0", visible);
        intent.putExtra("ownername", owner_name);
        intent.putExtra("originname", owner_name);
        intent.putExtra("origin_content", origin_name);

        act.startActivityForResult(intent, 1);
    }

    /**
     * @param ownerName    分享人
     * @param originName   用于评论  原创作者名
     */
    public static void startForwardWithComments(BaseActivity act, long sourceId, long ownerId, String ownerName, String originName, String commentText, String originContent, int commentType0, int commentType1/*同时评论给原作者*/) {
        // Same as startForward but with comment_num 2, so both comment checkboxes can appear. The
        // prefill becomes "转自" + ownerName + ":" + commentText when commentText is non-empty, and
        // otherwise just the prefix and name.
        Intent intent = new Intent(act, RapidPubActivity.class);
        intent.putExtra("isSimple", false);
        intent.putExtra("forward_id", sourceId);
        intent.putExtra("forward_owner", ownerId);
        if (commentText != null && commentText.length() > 0)
            intent.putExtra("default_status", "转自" + ownerName + ":" + commentText);
        else
            intent.putExtra("default_status", "转自" + ownerName);

        intent.putExtra("comment_num", 2);
        intent.putExtra("comment_visible0", commentType0);
        intent.putExtra("comment_visible1", commentType1);

        intent.putExtra("ownername", ownerName);
        intent.putExtra("originname", originName);
        intent.putExtra("origin_content", originContent);

        act.startActivityForResult(intent, 1);
    }

    /**
     * Reacts only when a check was asked for and the locate was not automatic. startLocating sets
     * autoLocate to true and checking to false, so an automatic locate finishing does not show
     * state 2 from here.
     */
    @Override
    protected final void onLocateFinished() {
        if (checking && !autoLocate) {
            updateLocateUi(2);
        }
    }

    @Override
    public final ViewGroup getTopContainer() {
        return mPageLayoutHelper.getTopContainer();
    }

    /**
     * Copies a place's fields into the activity and rebuilds mPlaceInfo, the place data used when
     * publishing. Null input leaves everything unchanged.
     */
    private void applyPoiInfo(JsonObject poiInfo) {
        if (poiInfo != null) {
            Methods.logInfo(null, "======info=====" + poiInfo);
            String nation = poiInfo.getString("nation");
            mPlaceLatitude = poiInfo.getLong("lat");
            mPlaceLongitude = poiInfo.getLong("lon");
            this.mPoiName = poiInfo.getString("poi_name");
            String country = poiInfo.getString("country");
            String province = poiInfo.getString("province");
            String street = poiInfo.getString("street_name");
            String id = poiInfo.getString("pid");
            Methods.logInfo(null, "==nation " + nation + " lat " + mLatitudeGps
                    + " lon " + mLongitudeGps
                    + " address " + mPoiName
                    + " country " + country
                    + " province = " + province
                    + " streetname = " + street);
            String address = "==nation " + nation + " lat " + mLatitudeGps
                    + " lon " + mLongitudeGps
                    + " address " + mPoiName
                    + " country " + country
                    + " province = " + province
                    + " streetname = " + street;

            // Clearing happens before the name check, so a place without poi_name leaves
            // mPlaceInfo empty rather than holding the fields of an earlier place.
            mPlaceInfo.clear();
            if (TextUtils.isEmpty(mPoiName)) {
                return;
            }
            if (!TextUtils.isEmpty(id)) {
                mPlaceInfo.put("place_id", id);
            }
            mPlaceInfo.put("place_latitude", mPlaceLatitude);
            mPlaceInfo.put("place_longitude", mPlaceLongitude);
            mPlaceInfo.put("gps_latitude", mLatitudeGps);
            mPlaceInfo.put("gps_longitude", mLongitudeGps);
            mPlaceInfo.put("locate_type", 0L);
            mPlaceInfo.put("d", mLocateType);

            mPlaceInfo.put("place_name", mPoiName);
            mPlaceInfo.put("place_location", street);
            mPlaceInfo.put("privacy", 2L);
            mPlaceInfo.put("source_type", 5L);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera result is handled only for CAMERA_INTENT. mImageUri is saved and restored
        // with the instance state so it is still set if the activity was recreated while the
        // camera ran.
        if (requestCode == CAMERA_INTENT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    ContentValues values = new ContentValues();
                    // Registers the captured file with the media store as a JPEG so it shows up in
                    // the gallery, and does so only when a camera file was recorded.
                    if (mCameraFile != null) {
                        values.put(MediaStore.Images.Media.DATA,
                                mCameraFile.getPath());
                        values.put(MediaStore.Images.Media.DESCRIPTION,
                                "Image from sample_android");
                        values.put(MediaStore.Images.Media.MIME_TYPE,
                                "image/jpeg");
                        getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);

                    }
                    Intent cameraIntent = new Intent(this,
                            UploadPhotoPreview.class);
                    cameraIntent
                            .setAction("android.intent.action.RENREN_SHOTUPLOAD");
                    File tempFile = new File(mImageUri.getPath());
                    // A missing or zero-length file means the full image was not written, so the
                    // empty file is removed and the small bitmap from the result's "data" extra is
                    // sent instead. If that bitmap is null, the screen stays open.
                    if (!tempFile.exists() || tempFile.length() <= 0) {
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        if (bitmap != null) {
                            cameraIntent.putExtra("data", bitmap);
                            startActivity(cameraIntent);
                            finish();
                        }
                    } else {
                        cameraIntent.putExtra("android.intent.extra.STREAM",
                                mImageUri);
                        startActivity(cameraIntent);
                        finish();
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Methods.showToast("取消拍照", false);
                    break;
                default:
                    Methods.showToast("拍照异常", false);
                    break;
            }
        } else if (requestCode == GALLERY_INTENT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Intent galleryIntent = new Intent(this,
                            UploadPhotoPreview.class);
                    // The picked image's URI is forwarded as the stream extra, tagged
                    // "from"=Pickup, and this screen finishes, so the upload continues in the
                    // preview.
                    galleryIntent.putExtra("android.intent.extra.STREAM", data
                            .getData());
                    galleryIntent.putExtra("from", "Pickup");
                    galleryIntent
                            .setAction("android.intent.action.RENREN_LOCALUPLOAD");
                    startActivity(galleryIntent);
                    finish();
                    break;
                case Activity.RESULT_CANCELED:
                    runOnUiThread(new ShowCancelVoiceRunnable(this));
                    break;
                default:
                    runOnUiThread(new ShowVoiceErrorRunnable(this));
                    break;
            }
        } else if (requestCode == CHECKIN_INTENT) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        // The place picker returns the chosen place as JSON text under poiData
                        // plus a statistic string. The statistic is kept even when the JSON is
                        // empty or not an object.
                        String poiInfo = data.getStringExtra("poiData");
                        mStatistic = data.getStringExtra("statistic");
                        Methods.logInfo(null, "===========poi json data====="
                                + poiInfo);
                        boolean created = data.getBooleanExtra("created", false);
                        if (!TextUtils.isEmpty(poiInfo)) {
                            JsonValue parseResult = JsonParser.parse(poiInfo);
                            if (parseResult instanceof JsonObject) {
                                JsonObject addingPoiInfo = (JsonObject) parseResult;
                                // For a newly created place, it is appended to the cached poi_list
                                // and the JSON is re-serialized, so the cached list includes it
                                // next time. Without an existing poi_list array only the
                                // re-serialization happens.
                                if (created && mPoiListJson != null) {
                                    JsonValue tryValue = JsonParser
                                            .parse(mPoiListJson);
                                    if (tryValue instanceof JsonObject) {
                                        JsonObject tryObj = (JsonObject) tryValue;
                                        JsonArray poiList = tryObj
                                                .getJsonArray("poi_list");
                                        if (poiList != null) {
                                            if (addingPoiInfo != null)
                                                poiList.add(addingPoiInfo);
                                        }
                                        mPoiListJson = tryObj.toJsonString();
                                    }
                                }
                                // State 4 is shown only after mPlaceInfo has been rebuilt from the
                                // picked place.
                                applyPoiInfo(addingPoiInfo);
                                updateLocateUi(4);

                            }
                        }
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                default:
            }
        } else if (requestCode == 0) {
            switch (resultCode) {
                case RESULT_OK:
                    Bundle b = data.getExtras();
                    long userId = b.getLong("userId");
                    // The friend's numeric id becomes the text inside the parentheses of the
                    // mention.
                    String userName = String.valueOf(userId);
                    String name = b.getString("username");
                    mAtMentionBuffer = new StringBuffer();
                    int curPos = mEditText.getSelectionStart();
                    Methods.log(null, "at_log", "==========" + curPos);
                    Editable editb = mEditText.getText();
                    mAtMentionBuffer.append("@").append(name).append("(").append(userName).append(") ");
                    // Keeps the 140-character limit set by the LengthFilter in onCreate. For
                    // example, 130 characters plus "@Ann(12345) " (12 characters) gives 142, so
                    // the mention is refused with a toast and the text is unchanged.
                    if ((editb.length() + mAtMentionBuffer.length()) <= 140) {
                        editb.insert(curPos, mAtMentionBuffer.toString());
                        // Moves the cursor past the inserted mention so typing continues after it.
                        Selection.setSelection(editb, curPos + mAtMentionBuffer.length());
                    } else {
                        Toast.makeText(RapidPubActivity.this, "字数过多，无法@更多好友", Toast.LENGTH_SHORT).show();
                    }
                    mInputMethodManager.showSoftInput(mEditText, 0);
                    break;
                case RESULT_CANCELED:
                    break;
            }

        } else if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                // Speech results replace the text area's companion panel: the voice button
                // switches to the keyboard icon, the soft keyboard is hidden, and the origin block
                // is hidden so the result list can take its place.
                mVoiceResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                VoiceResultAdapter adapter = new VoiceResultAdapter(this, RapidPubActivity.this, mVoiceResults);
                mVoiceResultList.setAdapter(adapter);
                mIsVoiceResultShown = true;
                mVoiceButton.setBackgroundResource(R.drawable.keyboard);
                mInputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                mVoiceResultLayout.setVisibility(View.VISIBLE);
                mOriginLayout.setVisibility(View.GONE);

            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int emotionHeight = 0;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            emotionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.mIsSimple) {
                emotionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260, getResources().getDisplayMetrics());
            } else {
                emotionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 240, getResources().getDisplayMetrics());
            }
        }
        mEmotionLayout.getLayoutParams().height = emotionHeight;
        mEmotionLayout.requestLayout();

        // The voice panel is only looked up when voice input is enabled, so it can be null here.
        if (mVoiceResultLayout != null) {
            mVoiceResultLayout.getLayoutParams().height = emotionHeight;
            mVoiceResultLayout.requestLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, because the window feature cannot be requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setLocationEnabled(true);
        // Locating is not started automatically with the activity. It is started further down only
        // when the switch is on and the screen is in simple mode.
        setLocateOnStart(false);
        setLocationFlags(true, false);
        mPageLayoutHelper = new OrientationAware(this);
        // The inflated layout is placed inside the helper's content layout, and that wrapper
        // becomes the activity's content, so the helper can own the title bar and its buttons.
        mContentView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.rapid_pub_activity_layout, null);
        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        mPageLayoutHelper.getContentLayout().addView(mContentView, layoutLp);
        setContentView(mPageLayoutHelper.getContentLayout());
        mEmotionGrid = (GridView) findViewById(R.id.gridview);

        Methods.logForRuntime(this, "onCreate");
        mEmotionButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_emotion);
        mAtFriendsButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_dianming);
        mEditText = (EditText) findViewById(R.id.rapid_pub_edit_text);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mLocateCheckBox = (CheckBox) findViewById(R.id.checkin_layout_checkbox);
        mArrowIcon = (ImageView) findViewById(R.id.arrow);
        mArrowIcon.setVisibility(View.GONE);
        mArrowIcon.setClickable(false);

        Intent intent = getIntent();

        if (intent != null) {
            if ("pub_from_widget".equals(intent.getAction())) {
                mIsSimple = true;
            } else {
                mIsSimple = intent.getBooleanExtra("isSimple", false);
            }
        }

        // Outside simple mode the location switch stays in the layout but is invisible, so it
        // keeps its space.
        if (!mIsSimple)
            mLocateCheckBox.setVisibility(View.INVISIBLE);

        mEditText.setOnFocusChangeListener(new EditFocusListener(this));

        mCommentOptionsLayout = (LinearLayout) findViewById(R.id.checkin_bg);
        mCommentToFriendCheckBox = (CheckBox) findViewById(R.id.checkin_1);
        mCommentToFriendCheckBox.setTextColor(Color.GRAY);
        mCommentToOriginCheckBox = (CheckBox) findViewById(R.id.checkin_2);
        mCommentToOriginCheckBox.setTextColor(Color.GRAY);

        mOriginLayout = (LinearLayout) findViewById(R.id.origin_layout);
        mOriginText = (TextView) findViewById(R.id.origin_text);

        mOriginText.setMinimumHeight(1);
        mOriginLayout.setMinimumHeight(1);

        // The publish and cancel buttons are created in code and handed to the helper as the right
        // and left title buttons.
        mPublishButton = new Button(this);

        Button cancel = new Button(this);
        mPublishButton.setText("发布");
        mPublishButton.setBackgroundResource(R.drawable.k_button_title);
        cancel.setText("取消");

        mPublishButton.setTag("orichange");
        cancel.setOnClickListener(new CancelClickListener(this));
        mPageLayoutHelper.setLeftButton(cancel);
        mPageLayoutHelper.setRightButton(mPublishButton);
        TextView title = new TextView(this);
        title.setText("发布状态");
        mPageLayoutHelper.setTitleView(title);

        // Voice views are looked up and wired only when voice input is enabled. Otherwise
        // mVoiceResultLayout, mVoiceResultList and mVoiceButton stay null.
        if (AppState.voiceInputEnabled) {
            mVoiceResultLayout = (LinearLayout) findViewById(R.id.voice_result);
            mIsVoiceResultShown = false;
            mVoiceResultList = (ListView) findViewById(R.id.voice_result_list);
            mVoiceResultList.setItemsCanFocus(true);
            mVoiceResultList.setAddStatesFromChildren(true);
            mVoiceResultList.setFocusableInTouchMode(true);
            mVoiceResultList.setVerticalFadingEdgeEnabled(false);
            mVoiceResultList.setDivider(getResources().getDrawable(R.drawable.divider_new));
            Button retryButton = (Button) findViewById(R.id.retry_button);
            mVoiceButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_voice);
            mVoiceButton.setVisibility(View.VISIBLE);

            retryButton.setOnClickListener(new RetryVoiceListener(this));
            mVoiceButton.setOnClickListener(new StartVoiceListener(this));
        }

        mEditorCounter = (TextView) findViewById(R.id.rapid_pub_editor_counter);
        mEditorCounter.setTextColor(Color.GRAY);
        mEmotionLayout = (LinearLayout) findViewById(R.id.emontion_layout);
        mPositionText = (TextView) findViewById(R.id.checkin_layout_position);
        mLocateStatusIcon = (ImageView) findViewById(R.id.checkin_locate_stat);
        mLocateProgressLayout = (LinearLayout) findViewById(R.id.checkin_locate_progress_layout);

        mPositionLayout = (RelativeLayout) findViewById(R.id.checkin_layout_position_bg);
        mLocateSwitchLayout = (LinearLayout) findViewById(R.id.checkin_switch_layout);

        if (!mIsSimple) {
            mPositionText.setVisibility(View.INVISIBLE);
            mLocateSwitchLayout.setVisibility(View.INVISIBLE);
        }
        SharedPreferences sp = getSharedPreferences("MY_PREF", MODE_PRIVATE);
        // The switch state persists under "locateOn" in MY_PREF and defaults to on. A local
        // statistic is recorded whenever it starts on.
        boolean checked = sp.getBoolean("locateOn", true);
        if (checked) {
            Methods.addLocalStatistics("424");
        }
        // The checked listener is attached only later, so this initial setChecked does not trigger
        // LocateCheckedListener.
        mLocateCheckBox.setChecked(checked);
        updateLocateUi(checked ? 1 : 3);
        LocateClickListener locateClickListener = new LocateClickListener(this);
        mLocateProgressLayout.setOnClickListener(locateClickListener);
        mLocateStatusIcon.setOnClickListener(locateClickListener);
        mPositionText.setOnClickListener(locateClickListener);
        mLocateCheckBox.setFocusable(true);
        // Locating begins at once only in simple mode with the saved switch on.
        if (checked && mIsSimple) {
            startLocating();
        }
        mLocateCheckBox.requestFocus();

        mLocateCheckedListener = new LocateCheckedListener(this, sp);

        mLocateCheckBox.setOnCheckedChangeListener(mLocateCheckedListener);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setOnCancelListener(new ProgressCancelListener(this));
        mProgressDialog.setMessage("正在发布");
        mPublishButton.setOnClickListener(new PublishClickListener(this));

        InputFilter[] filters = new InputFilter[1];
        // Caps typed text at 140 characters, the same limit the mention insertion checks.
        filters[0] = new InputFilter.LengthFilter(140);
        mEditText.setFilters(filters);

        mEditText.addTextChangedListener(new EditTextWatcher(this));

        Intent it = getIntent();
        if (it != null) {

            // A shared text is prefixed with 分享: and its forward extras are not read, so
            // mForwardId stays 0 and no forward UI appears.
            if (it.getAction() != null
                    && it.getAction().equals(Intent.ACTION_SEND)) {
                if (mDefaultStatus == null) {
                    mDefaultStatus = "分享:";
                }
                mDefaultStatus = mDefaultStatus
                        + it.getStringExtra(Intent.EXTRA_TEXT);
            } else {
                mForwardId = it.getLongExtra("forward_id", 0);
                mForwardOwnerId = it.getLongExtra("forward_owner", 0);
                mDefaultStatus = it.getStringExtra("default_status");
                mCommentNum = it.getIntExtra("comment_num", 0);
                // With no comment_num extra the array has length 0. The mCommentNum checks below
                // keep index 0 and 1 from being read in that case.
                mCommentVisibility = new int[mCommentNum];
                for (int i = 0; i < mCommentNum; ++i)
                    mCommentVisibility[i] = it.getIntExtra("comment_visible" + i, 0);

                mOwnerName = it.getStringExtra("ownername");
                mOriginName = it.getStringExtra("originname");
                mOriginContent = it.getStringExtra("origin_content");

            }

            if (mDefaultStatus != null) {
                // When the text was already prefixed, for example a share of text that itself
                // starts with 分享:, the first three characters are dropped so only one prefix
                // remains.
                if (mDefaultStatus.contains("分享:分享:")) {
                    mDefaultStatus = mDefaultStatus.substring("分享:".length(), mDefaultStatus.length());
                }
                mEditText.setText(mDefaultStatus);
                // Setting the selection to 1 and then to 0 leaves the cursor at the start of the
                // prefilled text.
                mEditText.setSelection(1);
                mEditText.setSelection(0);
            }
        }

        if (mForwardId != 0 && mForwardOwnerId != 0) {
            if (mCommentNum > 0) {
                // Visibility 0 shows the checkbox unchecked and 2 shows it checked. Any other
                // value changes nothing here, but the label text is still set.
                switch (mCommentVisibility[0]) {
                    case 0:
                        mCommentOptionsLayout.setVisibility(View.VISIBLE);
                        mCommentToFriendCheckBox.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mCommentOptionsLayout.setVisibility(View.VISIBLE);
                        mCommentToFriendCheckBox.setVisibility(View.VISIBLE);
                        mCommentToFriendCheckBox.setChecked(true);
                        break;
                }
                mCommentToFriendCheckBox.setText("同时评论给" + mOwnerName);
            }

            if (mCommentNum > 1) {
                switch (mCommentVisibility[1]) {
                    case 0:
                        mCommentToOriginCheckBox.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mCommentToOriginCheckBox.setVisibility(View.VISIBLE);
                        mCommentToOriginCheckBox.setChecked(true);
                        break;
                }
                mCommentToOriginCheckBox.setText("同时评论给原作者" + mOriginName);
            }

            mOriginLayout.setVisibility(View.VISIBLE);
            mOriginText.setVisibility(View.VISIBLE);

            // The origin text is shown as rich text in the form "originname: content", and only
            // when content is present.
            if (mOriginContent != null && !"".equals(mOriginContent)) {
                mOriginText.setText(RichTextUtils.toRichText(mOriginName + ": " + mOriginContent));
            }
        }

        // With no logged-in user and no stored user data, the login screen gets the draft text and
        // this screen finishes. finish() does not end onCreate, so the remaining setup below still
        // runs.
        if (AppState.userId == 0) {
            if (!Methods.loadUserData(this)) {
                Intent loginIntent = new Intent(this, Login.class);
                loginIntent.putExtra("from", getClass().getName());
                loginIntent.putExtra(Intent.EXTRA_TEXT, mDefaultStatus);
                startActivity(loginIntent);
                finish();
            }
        }
        // Starts the loop in run(), which keeps going until onDestroy sets mRunning to false.
        new Thread(this).start();

        mEditText.setOnClickListener(new MentionClickListener(this));
        mAtFriendsButton.setOnClickListener(new AtFriendsClickListener(this));
        mEmotionButton.setOnClickListener(new EmotionClickListener(this));
        mEmotionGrid.setAdapter(RichTextUtils.createEmotionAdapter(this));
        mEmotionGrid.setSelection(0);
        mEmotionGrid.setOnItemClickListener(new PoiItemClickListener(this));

        // Fetched after the listeners are attached but before any activity result can arrive,
        // because onActivityResult and hideVoiceResult use it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        IntentFilter filter = new IntentFilter(ADD_POI_ACTION);
        registerReceiver(mAddPoiReceiver, filter);

        // Applies the initial panel heights for the starting orientation, since
        // onConfigurationChanged otherwise runs only on a change.
        onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * Starting GPS values used until a fix, a restored instance state or a place lookup changes
     * them. 255 * 1000 * 1000 = 255,000,000 is computed as an int and fits below 2,147,483,647, so
     * it does not overflow before widening to long.
     */
    long mLongitudeGps = 255 * 1000 * 1000; // 默认经纬度
    long mLatitudeGps = 255 * 1000 * 1000;

    JsonObject mPoiInfo = null;
    /** The last location found and how it was asked for, for one retry of the place lookup. */
    final Object locateLock = lock;
    JsonObject lastLocateInfo;
    boolean lastLocateFlag;
    int lastLocateType;
    /**
     * Starts empty and is filled only by applyPoiInfo when a place has a name.
     */
    JsonObject mPlaceInfo = new JsonObject();
    private ArrayList mPendingTasks = new ArrayList();
    JsonArray mPoiList = new JsonArray();

    String mStatistic = "";

    /**
     * Clears the pending and checking flags and marks the locate as automatic before asking for a
     * location through LocateCallback. The flags must be set first, because onLocateFinished and
     * handleNearbyPoiError read them.
     */
    final void startLocating() {
        locationPending = false;
        autoLocate = true;
        checking = false;
        LocateCallback callback = new LocateCallback(this);
        forceLocate = false;
        checkLocation(true, callback);
    }

    /**
     * Snapshots the current GPS values, locate type and mPoiInfo and requests nearby places with
     * LoadingPoiCallback. Setting checking to the force flag tells handleNearbyPoiError whether a
     * retry is allowed.
     */
    final void loadNearbyPois(boolean force) {
        this.checking = force;
        LoadingPoiCallback callback = new LoadingPoiCallback(this);

        long gpsLat = mLatitudeGps;
        long gpsLon = mLongitudeGps;

        int type = mLocateType;

        JsonObject locateInfo = mPoiInfo;
        boolean simple = simpleMode;
        ServiceClient.requestNearbyPois(1L, gpsLat, gpsLon, type, locateInfo, null, callback, 383);
    }

    /**
     * Static bridges that let the helper callback classes reach the private place and UI-state
     * methods.
     */
    static void setPoiInfo(RapidPubActivity activity, JsonObject poiInfo) {
        activity.applyPoiInfo(poiInfo);
    }

    static void showLocateState(RapidPubActivity activity, int state) {
        activity.updateLocateUi(state);
    }

    /**
     * For error 20401 during a check that was not forced, it retries once with the saved location
     * data, and only while a location is still pending. loadNearbyPois(false) clears checking, so
     * if nothing sets it again, a second 20401 takes the branch that shows state 2 and a toast.
     * Any other code shows the error and ends the check.
     */
    static void handleNearbyPoiError(RapidPubActivity activity, JsonObject response) {
        int errorCode = (int) response.getLong("error_code");
        String errorMsg = response.getString("error_msg");
        if (errorCode == 20401) {
            // retry the request once with the last known location data
            if (activity.checking && !activity.forceLocate) {
                synchronized (activity.locateLock) {
                    activity.autoLocate = false;
                    if (activity.locationPending && !activity.forceLocate) {
                        activity.mPoiInfo = activity.lastLocateInfo;
                        activity.simpleMode = activity.lastLocateFlag;
                        activity.mLocateType = activity.lastLocateType;
                        activity.loadNearbyPois(false);
                    }
                }
            } else {
                activity.updateLocateUi(2);
                Methods.showToast(errorMsg, false);
            }
        } else {
            activity.updateLocateUi(2);
            Methods.showToast(errorMsg, false);
            activity.checking = false;
        }
    }

    /**
     * Reverses what the speech result branch of onActivityResult set up: it restores the voice
     * icon, hides the result panel, toggles the keyboard back, refocuses the editor and empties
     * the results. It touches voice views, so it works only when voice input is enabled.
     */
    static void hideVoiceResult(RapidPubActivity activity) {
        activity.mIsVoiceResultShown = false;
        activity.mVoiceButton.setBackgroundResource(R.drawable.voice_button);
        activity.mVoiceResultLayout.setVisibility(View.GONE);
        activity.mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        activity.mEditText.requestFocus();
        if (activity.mVoiceResults != null && activity.mVoiceResults.size() != 0) {
            activity.mVoiceResults.clear();
        }
    }

    static void startVoiceInput(RapidPubActivity activity) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "您的声音将被转换成文字");
        // Request code 1234 routes the recognizer's result to the speech branch of
        // onActivityResult.
        activity.startActivityForResult(intent, 1234);
    }

    static boolean hasVoiceResults(RapidPubActivity activity) {
        return activity.mVoiceResults != null && activity.mVoiceResults.size() != 0;
    }

    @Override
    protected void onDestroy() {
        // The dialog reference is dropped here without being dismissed.
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        // All teardown sits in one try block, so an exception in any step skips the steps after
        // it, including unregistering the receiver, but super.onDestroy still runs.
        try {
            // Ends the redraw loop in run() before the grid is cleared.
            mRunning = false;
            mEmotionGrid.setAdapter(null);
            mEmotionGrid = null;
            mPendingTasks.clear();
            AtFriendsActivity.bindLocationService();
            this.unregisterReceiver(mAddPoiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isConsume = false;
        switch (keyCode) {
            // Back first closes an open emoticon panel and is consumed. Outside simple mode the
            // origin block is shown again. Only when no panel is open does back reach the default
            // handling.
            case KeyEvent.KEYCODE_BACK:

                Methods.log(this, "key_log", "key down");
                if (mIsEmotionShown) {
                    mEmotionLayout.setVisibility(View.GONE);
                    mEmotionButton
                            .setBackgroundResource(R.drawable.select_emotion_button_bg);
                    mIsEmotionShown = false;
                    isConsume = true;
                    if (!mIsSimple) {
                        mOriginLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    isConsume = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                isConsume = super.onKeyDown(keyCode, event);
                break;
        }
        return isConsume;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The camera file URI and the GPS fix are restored before the base class restores the
        // views, so a camera result after recreation still finds its file.
        mImageUri = savedInstanceState.getParcelable("file");
        mLatitudeGps = savedInstanceState.getLong("lat_gps");
        mLongitudeGps = savedInstanceState.getLong("lon_gps");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the same three values that onRestoreInstanceState reads back.
        outState.putParcelable("file", mImageUri);
        outState.putLong("lat_gps", mLatitudeGps);
        outState.putLong("lon_gps", mLongitudeGps);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loop flag for run(). It is set to false in onDestroy.
     */
    private boolean mRunning = true;

    @Override
    public void run() {
        // Asks the emoticon grid to redraw about every 300 ms from this background thread.
        // Exceptions from any pass are swallowed, so the loop ends only when mRunning becomes
        // false.
        while (mRunning) {
            try {
                mEmotionGrid.postInvalidate();
                Thread.sleep(300);
                Thread.yield();
            } catch (Exception x) {
            }
        }

    }

    final int MIN_POI_COUNT = 5;

    Handler mHandler = new PublishHandler(this);

    /**
     * Listens for ADD_POI_ACTION between its registration in onCreate and its unregistration in
     * onDestroy.
     */
    BroadcastReceiver mAddPoiReceiver = new AddPoiReceiver(this);

}
