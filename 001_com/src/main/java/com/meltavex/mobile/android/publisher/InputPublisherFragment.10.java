package com.meltavex.mobile.android.publisher;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.at.AtFreqFriendsTools;
import com.meltavex.mobile.android.friends.at.AtLogic;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.network.talk.utils.L;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.Identity.MassOrgnizationInfo;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.soundUGCPublisher.Sound_Pic_Data;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.emotion.common.EmotionComponent;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.utils.PinyinUtils;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;
import java.util.ArrayList;

public class InputPublisherFragment extends BaseFragment implements SelectAlbumPopupWindow.OnAlbumSelectListener {
   static final private String TAG = "InputPublisherFragment";
   public static final int MODE_EDIT = 1;
   public static boolean checkBlank = true;
   public static final String REGISTER_FROM_NOLOGIN_PUBLISHER = "register_from_nologin_publisher";
   public static final String REGISTER_FROM_WB_PUBLISHER = "register_from_wb_publihser";
   public static final String REGISTER_FROM_THIRD_PUBLISHER = "register_from_third_publisher";
   public static boolean finishRequested;

   public static final int TYPE_PHOTO = 1;

   public static final int CONST_TYPE_TWO = 2;

   public static final int CONST_TYPE_FOUR = 4;

   public static final int FLAG_ALL = 1023;

   public static final int BUFFER_SIZE_1024 = 1024;

   public static final int CONST_MODE_TWO = 2;

   public static final String AUTH_RESULT_KEY = "auth_result";

   private static final int REQUEST_AUTH = 202;
   
   private int countB = 1;

   public static final int CONST_TYPE_TWO_ALT = 2;

   public static final int MAX_SELECT_COUNT = 5;
   private BDMapLocationImpl locationImpl;
   public static final String ACTION_PUBLISH_FEED_FINISHED = "com.meltavex.mobile.android.publisher.publish_feed_finished";
   private InputPublisherActivity activity;
   private String poiListJson = "";
   String text;
   private String mBusinessData = "";
   private Resources resources;
   public InputPublisherViews views;
   public JsonObject placeInfo = new JsonObject();
   /** 当前是否有选择了地点 */
   private boolean hasPoi = false;
   private RenrenConceptDialog exitDialog;
   private RenrenConceptDialog mConfirmDialog;
   private JsonObject lastLocateObj = null;
   private String customPlaceName = null;
   private String customPlaceId = null;
   private ArrayList<PhotoInfoModel> photoList = new ArrayList<PhotoInfoModel>();
   private Sound_Pic_Data soundPicData;
   private String pendingText;
   private String imageUrl;
   private boolean initialized;
   private int guideStep;
   private MultiImageManager imageManager;
   boolean isPidSelectable;
   private AtLogic atLogic;
   /** 酷表情是否被选中 */
   private boolean coolEmotionPicked = false;
   private boolean emotionListShown;
   private FullScreenGuideView guideView;
   BroadcastReceiver mLoginReceiver;
   private BroadcastReceiver receiver;
   public String publishMode;
   private SharedPreferences campusPrefs;
   private SharedPreferences sharedPreferences;
   private PublishPhotoShowAdapter photoAdapter;
   private PublisherTheme theme;
   private EmotionComponent emotionComponent;
   private boolean forceStatusTheme;
   private boolean ignoreResponses;
   /**
    * 身份权限设置
    */
   private long groupId;
   private String groupName;
   private String groupTitle;
   private long currentUserId;
   private int groupType;
   private int mPhotoLimit = 99;// 照片可见性
   private AlbumInfo albumInfo = new AlbumInfo();
   private SelectAlbumPopupWindow albumPopup;
   private boolean gifAllowed = true;
   private boolean mIsSyncing;
   private SDBroadcastReceiver mSdReceiver;
   private ArrayList<MassOrgnizationInfo> mOrgList;
   private boolean isRecording = false;
   private boolean isGuideShown = false;

   /**
    * Shows a toast when storage is being ejected and is no longer mounted; other broadcasts are
    * ignored.
    */
   private class SDBroadcastReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
               Methods.showToast(R.string.gallery_sd_moved, true);
            }
         }
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      String orgName = "", orgTitle = "";
      int orgType = 0;
      Methods.debugLog("requestCode=" + requestCode + " resultCode=" + resultCode);
      switch (requestCode) {
      // Place picker result. The previous place is cleared before parsing, so a reply whose data
      // is not a JSON object leaves no location selected.
      case 128:
         if (resultCode == Activity.RESULT_OK && data != null) {
            lastLocateObj = null;
            customPlaceName = null;
            customPlaceId = null;
            hasPoi = false;

            String poiJsonData = data.getStringExtra("poiData");
            mBusinessData = data.getStringExtra("statistic");

            Methods.debugLog("poi json data:" + poiJsonData);
            boolean isNewPoi = data.getBooleanExtra("created", false);
            if (!TextUtils.isEmpty(poiJsonData)) {
               JsonValue jv = JsonParser.parse(poiJsonData);
               if (jv instanceof JsonObject) {
                  JsonObject jsonObj = (JsonObject) jv;
                  // A newly created place is put at index 0 of the cached "poi_list", so it comes
                  // first the next time the list is shown.
                  if (isNewPoi) {
                     if (poiListJson != null) {
                        jv = JsonParser.parse(poiListJson);
                        if (jv instanceof JsonObject) {
                           JsonObject jsonObject = (JsonObject) jv;
                           JsonArray jsonArray = jsonObject.getJsonArray("poi_list");
                           if (jsonArray != null && jsonObj != null) {
                              jsonArray.add(jsonObj, 0);
                           }
                           // The cached list is written back even when it has no "poi_list" array,
                           // which leaves its content as it was.
                           poiListJson = jsonObject.toJsonString();
                        }
                     }
                  }
                  isPidSelectable = true;
                  parsePoiData(jsonObj);
                  dispatchLocateState(4);
               }
               views.locateTipView.setVisibility(View.GONE);
            } else {
               placeInfo = null;
               customPlaceName = null;
               customPlaceId = null;
               hasPoi = false;
               views.locationText.setText("添加位置");
               isPidSelectable = false;
               views.locateTipView.setVisibility(View.GONE);
            }
         }
         break;
      // Check-in place result. It does not clear the previous place first or update mBusinessData;
      // name, pid, lat and lon are passed to setCheckinPlace instead of the whole object.
      case 129:
         if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
               String poiJsonData = data.getStringExtra("poiData");
               Methods.debugLog("poi json data:" + poiJsonData);
               boolean isNewPoi = data.getBooleanExtra("created", false);
               if (!TextUtils.isEmpty(poiJsonData)) {
                  JsonValue jv = JsonParser.parse(poiJsonData);
                  if (jv instanceof JsonObject) {
                     JsonObject jsonObj = (JsonObject) jv;
                     if (isNewPoi) {
                        if (poiListJson != null) {
                           jv = JsonParser.parse(poiListJson);
                           if (jv instanceof JsonObject) {
                              JsonObject jsonObject = (JsonObject) jv;
                              JsonArray jsonArray = jsonObject.getJsonArray("poi_list");
                              if (jsonArray != null && jsonObj != null) {
                                 jsonArray.add(jsonObj, 0);

                              }
                              poiListJson = jsonObject.toJsonString();
                           }
                        }
                     }

                     isPidSelectable = true;
                     String poiName = jsonObj.getString("poi_name");
                     String pid = jsonObj.getString("pid");
                     Long latitude = jsonObj.getNum("lat");
                     Long longitude = jsonObj.getNum("lon");
                     setCheckinPlace(false, poiName, pid, latitude, longitude);
                  }
               }
               views.locateTipView.setVisibility(View.GONE);
            } else {
               placeInfo = null;
               customPlaceName = null;
               customPlaceId = null;
               hasPoi = false;
               views.locationText.setText("添加位置");
               isPidSelectable = false;
               views.locateTipView.setVisibility(View.GONE);
            }
         }
         break;
      case 100:
      case 101:
         // -1 is Activity.RESULT_OK; 33 is accepted as a second success code.
         if (resultCode == -1 || resultCode == 33) {
            Log.v("PublisherDebug", "OK");
            if (null != data) {
               ArrayList<PhotoInfoModel> temp = data.getParcelableArrayListExtra("photo_info_list");
               // Request 100 adds the returned photos to the current list; request 101 replaces
               // the list.
               if (requestCode == 100) {
                  addPhotos(temp);
               } else {
                  photoList = temp;
               }
               // The mode is set before the tab, user mode, photo views and send button are
               // refreshed, so those refreshes see photo mode and the new list.
               publishMode = InputPublisherActivity.PHOTO_TAG;
               ((InputPublisherActivity) getActivity()).updateSendTabState();

               applyOtherUserMode();
               refreshPhotoViews();
               updateSendButtonState();
               this.text = data.getStringExtra("text");
               Methods.debugLog("mText:" + text);
               // Returned text replaces the input only when it is non-empty, so existing input is
               // kept otherwise; the cursor goes to the end of the parsed text.
               if (!TextUtils.isEmpty(this.text)) {
                  SpannableString s = AtFreqFriendsTools.parseAtFriends(activity, this.text);
                  views.inputEditText.setText(s);
                  views.inputEditText.setSelection(s.length());
               }
               views.albumSelectLayout.setVisibility(View.VISIBLE);
               views.photoOptionLayout.setVisibility(View.VISIBLE);
               views.titleText.setText("发布照片");
               views.sendButton.setBackgroundResource(R.drawable.shape_rect_4c_4);
               views.sendButton.setTextColor(getResources().getColor(R.color.white));
            }
         }
         break;
      case 1351:
         if (resultCode == Activity.RESULT_OK && data != null) {
            Methods.debugLog("album_type:" + data.getIntExtra("type", -1));
            int type = data.getIntExtra("type", -1);
            // Albums of type 3 are refused with a toast and the selection is not applied.
            if (3 == type) {
               Methods.showToast(RenrenApplication.getContext().getResources()
                     .getString(R.string.UploadPhotoEdit_java_7), false);
            } else {
               // Without extras the defaults are privacy 99 and id -1.
               int privacy = data.getIntExtra("visible", 99);
               long albumId = data.getLongExtra("id", -1);
               String aTitle = data.getStringExtra("title");
               Log.i("PublisherAlbum", "albumInfo.albumId=" + albumInfo.albumId + ", albumInfo.albumTitle=" + albumInfo.albumName + ", albumInfo.albumVisible" + albumInfo.albumPrivacy);
               // The popup is updated first so its shown selection matches the album passed to
               // onAlbumSelected.
               if(albumPopup != null){
                  albumPopup.setSelectedAlbum(aTitle, albumId, privacy, type);
               }
               onAlbumSelected(false, aTitle, albumId, privacy, type);
            }
         }
         break;
      case 1023:
         if (resultCode == Activity.RESULT_OK) {
            /* 返回的数据会在这个intent里面 */
            mOrgList = data.getParcelableArrayListExtra("admin_mass_id");
            if (mOrgList == null) {
               mOrgList = new ArrayList<MassOrgnizationInfo>();
            }
            int selectedIndex = data.getIntExtra("selected_index", -1);
            if (selectedIndex < 0 || selectedIndex >= mOrgList.size()) {
               // This writes the field itself, so a missing or out-of-range index leaves groupId
               // at -1 while the name, title and type keep their earlier values.
               groupId = -1;
            } else {
               groupId = mOrgList.get(selectedIndex).id;
               orgName = mOrgList.get(selectedIndex).name;
               orgTitle = mOrgList.get(selectedIndex).headUrl;
               orgType = mOrgList.get(selectedIndex).type;
            }

            if (groupId > 0) {
               // Choosing the current user's own identity stores 0 rather than the id, so 0 means
               // posting as oneself; with user_id 123 and a picked id of 123, groupId becomes 0.
               this.groupId = groupId == Variables.user_id ? 0 : groupId;
               this.groupName = orgName;
               this.groupTitle = orgTitle;
               this.groupType = orgType;
               showUserHeader(orgName, orgTitle);
            }
            // These run even when no identity was chosen, so the view reflects whatever groupId
            // now holds.
            applyOtherUserMode();
            updateSoundPicView();
         }
         break;
      case 1024:
         if (resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra keeps the current value; any value other than 99 turns off the
            // WeChat share, share option and sync buttons.
            mPhotoLimit = data.getIntExtra("privacy_value", mPhotoLimit);
            if (mPhotoLimit != 99) {
               views.shareToWxButton.setSelected(false);
               views.shareOptionButton.setSelected(false);
               views.syncOptionButton.setSelected(false);
            }
            updatePrivacyState();
         }
         break;
      default:
         break;
      }
   }

   /**
    * Both orientations use the same 207dp panel height; at density 2.0 that is 414px, at 1.5 it is
    * 310 after the int cast. Any other orientation value gives 0 and collapses both panels.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      int height = 0;
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources()
               .getDisplayMetrics());
      } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
         height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 207, activity.getResources()
               .getDisplayMetrics());
      }

      views.emotionLayout.getLayoutParams().height = height;
      views.emotionLayout.requestLayout();
      views.syncLayout.getLayoutParams().height = height;
      views.syncLayout.requestLayout();
      views.rootView.requestLayout();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      Methods.logInfo("xxsfb", "InputPublisherFragment");
      super.onCreate(savedInstanceState);
      // Runs before the activity and receivers are set up.
      deleteOriginalImages();
      activity = (InputPublisherActivity) getActivity();
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_MEDIA_EJECT);
      // Media broadcasts carry a file: URI, so without this scheme the filter would never match
      // ACTION_MEDIA_EJECT.
      filter.addDataScheme("file");
      mSdReceiver = new SDBroadcastReceiver();
      // Registered on the activity, so it has to be unregistered in onDestroy.
      activity.registerReceiver(mSdReceiver, filter);
      resources = this.getResources();
      initialized = true;
      imageManager = new MultiImageManager();
      campusPrefs = activity.getSharedPreferences("campus", Context.MODE_PRIVATE);
      currentUserId = Variables.user_id;
      albumPopup = new SelectAlbumPopupWindow(activity);
      registerReceivers();
      // A fresh location fix with address is requested at creation, with the cache turned off.
      locationImpl = new BDMapLocationImpl(activity.getApplicationContext());
      locationImpl.init();
      locationImpl.setNeedAddress(true);
      locationImpl.setUseCache(false);
      locationImpl.requestLocation(true,false);
   }

   /**
    * Without arguments the activity is finished but the inflated root is still returned. Saved
    * state takes priority over the arguments and forces the status theme.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Log.i(TAG, "onCreateView begin");
      views = new InputPublisherViews(inflater, container);
      Bundle args = this.args;
      if (args == null) {
         L.e("%s, %s, %s", activity.getIntent().getExtras(), activity.getCallingActivity(), activity.getIntent()
               .getComponent());
         if (theme != null) {
            theme.onExit();
         }
         getActivity().finish();
      } else {
         if (savedInstanceState != null) {
            readArguments(savedInstanceState);
            forceStatusTheme = true;
         } else {
            readArguments(args);
         }
         initViews();
         Log.i(TAG, "onCreateView end");
      }
      return views.rootView;
   }

    @Override
    public void onDestroy() {
        Log.d(TAG,"on destory...");
        // Hiding the keyboard is posted 100ms later through the root view rather than run here.
        views.rootView.postDelayed(new Runnable() {

            @Override
            public void run() {
                hideSoftInput();
            }
        }, 100);

        this.placeInfo = null;
        Log.v("PublisherDebug", "ondestroy");
        // Exceptions from unregistering are printed and swallowed so the remaining teardown still
        // runs.
        try {
            activity.unregisterReceiver(mLoginReceiver);
            if (mSdReceiver != null) {
                activity.unregisterReceiver(mSdReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emotionComponent != null) {
            emotionComponent.release();
            emotionComponent.clear();
            emotionComponent = null;
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
            mConfirmDialog.dismiss();
        }
        if (views.gifView != null) {
            views.gifView.recycle();
        }
        if (views.recorderView != null) {
            views.recorderView.release();
        }

        // Saved before the adapter and image caches are released.
        saveLastPhotoTime();

        if (this.photoAdapter != null) {
            this.photoAdapter = null;
        }
        PinyinUtils.clearCache();
        RecyclingImageLoader.clearMemoryCache();
        System.gc();
        Log.d(TAG,"ondestroy ... end");
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        unregisterReceivers();
        super.onDestroy();
    }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      Log.d(TAG, "on onDestroyView...");
      // The theme text is saved each time the view is torn down, not only when the fragment is
      // destroyed.
      saveThemeText();
   }

   @Override
   public void onEnterAnimationEnd(Animation animation) {
      refreshPhotoViews();
      if (InputPublisherActivity.STATUS_TAG.equals(publishMode) || InputPublisherActivity.CHECKIN_TAG.equals(publishMode)
            || isInMassMode()) {
         // The 80ms delay lets the title bar and input finish layout before their position is read
         // or focus is requested.
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (activity.isTitleBarHidden()) {
                  int[] loc = activity.getWriteBlogTitleLocation();
                  Log.d("PublisherGuide", "mFullScreenGuideView left = " + loc[0] + " top = " + loc[1]);
                  guideView = new FullScreenGuideView(activity);
                  guideView.addGuide(R.drawable.input_publisher_blog_guide,
                        Gravity.LEFT | Gravity.TOP, loc[0], loc[1], 0, 0, null);
                  guideView.show();
                  SettingManager.getInstance().setShowBlogGuide(false);
               } else {
                  views.inputEditText.requestFocus();
                  showKeyboard();
               }
            }
         }, 80);

      } else if (guideStep == 2) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               guideView = new FullScreenGuideView(activity);
               guideView.addGuide(R.drawable.input_publisher_publish_btn_guide,
                     Gravity.TOP | Gravity.RIGHT, 0, Methods.dip2px(13) + Variables.statusBarHeight, Methods.dip2px(10), 0, null);
               guideView.addGuide(R.drawable.new_user_task_upload_publisher_guide,
                     Gravity.TOP | Gravity.RIGHT, 0, Methods.dip2px(22) + Variables.statusBarHeight, Methods.dip2px(52), 0, null);
               guideView.show();
            }
         }, 80);
      } else {
         isRestrictedMode();
      }
      
      if(isRestrictedMode()){
         loadMassOrganizations();
      }

      if (InputPublisherActivity.SHARE_TAG.equals(publishMode)) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               Methods.showSoftInput(views.inputEditText);
            }
         }, 80);

      }
      if (publishMode.equals(InputPublisherActivity.NO_LOGIN_TAG)) {
         views.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
               if (SettingManager.getInstance().shouldShowWxGuide()) {
                  int[] loc = new int[2];
                  views.shareToWxButton.getLocationInWindow(loc);
                  Log.d("PublisherShare", "mShareToWXBtnLocation left = " + loc[0] + " top = " + loc[1]);
                  guideView = new FullScreenGuideView(activity);
                  Bitmap wxBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.nologin_publisher_wx_nomal);
                  Bitmap guideBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.nologin_publisher_wx_guide);
                  Log.d("PublisherWx","weixin width = " + wxBitMap.getWidth());
                  Log.d("PublisherWx","weixin height = " + wxBitMap.getHeight());
                  Log.d("PublisherWx","guide width = " + guideBitmap.getWidth());
                  Log.d("PublisherWx","guide height = " + guideBitmap.getHeight());
                  Log.d("PublisherWx","location[0] = " + loc[0]);
                  Log.d("PublisherWx","location[1] = " + loc[1]);
                  // 引导图居中覆盖在微信按钮上
                  int PICTURE_WIDTH = (loc[0] + (wxBitMap.getWidth()/2)) - (guideBitmap.getWidth()/2);
                  int PICTURE_HEIGHT = (loc[1] + (wxBitMap.getHeight()/2)) - (guideBitmap.getHeight()/2);
                  guideView.addGuide(R.drawable.nologin_publisher_wx_guide,
                        Gravity.LEFT | Gravity.TOP, PICTURE_WIDTH, PICTURE_HEIGHT, 0, 0,
                        null);
                  guideView.show();
                  // The WeChat guide is shown once; the setting is cleared after it is displayed.
                  SettingManager.getInstance().setShowWxGuide(false);
                  // Both bitmaps are decoded only to read their sizes, so they are recycled right
                  // after use.
                  wxBitMap.recycle();
                  guideBitmap.recycle();
               }
            }
         }, 80);

      }

      isGuideShown = SettingManager.getInstance().isGuideEnabled();
      super.onEnterAnimationEnd(animation);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      try {
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes a visible guide, and is swallowed while recording; otherwise the
            // cancel flow runs before the default handling.
            if (guideView != null) {
               if (guideView.isShowing()) {
                  guideView.dismiss();
                  return true;
               }
            }
            if (isRecording) {
               return true;
            }
            handleCancel();
         }
         return super.onKeyDown(keyCode, event);
      } catch (IndexOutOfBoundsException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      // Any exception during key handling reports the key as not handled.
      return false;
   }

   @Override
   public void onPause() {
      super.onPause();
      if(views.playerView != null){
         views.playerView.pause();
      }

      views.rootView.postDelayed(new Runnable() {
         @Override
         public void run() {
            hideSoftInput();
         }
      }, 100);

      // Clearing this flag makes onResume reopen the panel with a click instead of hiding it.
      if (coolEmotionPicked) {
         emotionListShown = false;
      }

      // A draft is kept only for the status theme and only when the trimmed input is non-empty.
      if (theme instanceof StatusPublisherTheme) {
         if (!"".equals(views.inputEditText.getText().toString().trim())) {
            saveStatusDraft();
         }
      }
   }

   @Override
   public void onResume() {
      showTitleBar(false);
      refreshOnResume();
      // After picking a cool emotion the panel is reopened by clicking its button; otherwise an
      // open emotion list or sync panel is closed and the keyboard comes back.
      if (coolEmotionPicked) {
         coolEmotionPicked = false;
         views.emotionButton.performClick();
      } else {
         if (emotionListShown) {
            views.emotionListLayout.setVisibility(View.INVISIBLE);
            views.scrollView.setScrollable(true);
            hideLocateLayer(false);
            views.emotionButton.setSelected(false);
            emotionListShown = false;
            views.inputEditText.requestFocus();
            showKeyboard();
         }
         if (mIsSyncing) {
            views.syncLayout.setVisibility(View.GONE);
            mIsSyncing = false;
            views.inputEditText.requestFocus();
            showKeyboard();

         }
      }
      super.onResume();
      // Responses are handled again once the fragment is visible.
      ignoreResponses = false;
      // With GIFs allowed the pending text is played as a GIF; otherwise a 104x104 image is shown,
      // loaded only when imageUrl is set.
      if (gifAllowed) {
         if (!TextUtils.isEmpty(this.pendingText)) {
            views.gifLayout.setVisibility(View.VISIBLE);
            Gif gif = new Gif(this.pendingText);
            views.gifView.setGif(gif);
         }
      } else {
         if (!TextUtils.isEmpty(this.pendingText)) {
            views.imageLayout.setVisibility(View.VISIBLE);
            LoadOptions options = new LoadOptions();
            options.setSize(104, 104);
            if (imageUrl != null) {
               views.imageView.loadImage(imageUrl, options, null);
            }
         }

      }
      updateSendButtonState();
   }

}
