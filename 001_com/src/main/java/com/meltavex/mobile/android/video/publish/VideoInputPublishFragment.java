/*
 * Lets the user give an already edited short video a title, tags and an optional place, shows a
 * sized cover preview, and submits the video for publishing. onCreate must run first, because it
 * stores the activity, the location helper and the keyboard layout listener that onCreateView and
 * initListener then use. onCreateView sizes the preview, reads the duration and paths from the
 * ShortVideoEditSaveInfo singleton, asks the server for tags, and wires up the title, location and
 * touch handlers. The tag adapter callback fills tagIds and the POI search fills placeJson.
 * submitPublish writes the title, tagIds and placeJson back into the singleton and sends the
 * request; on success it copies the cover into the cache, starts the upload chain and returns to
 * the desktop.
 */
package com.meltavex.mobile.android.video.publish;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.live.switchOrientation.OnInputLayoutChangeListener;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.gif.Gif;
import com.meltavex.mobile.android.video.VideoTagInfoAdapter;
import com.meltavex.mobile.android.video.VideoTagInfoAdapter$AddTagListener;
import com.meltavex.mobile.android.video.edit.NoHardwareAcceleratedActivity;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.entity.TagSplitModel;
import com.meltavex.mobile.android.video.uploader.ShortVideoNewUploaderChain;
import com.meltavex.mobile.android.video.uploader.UploadServiceProvider;
import com.meltavex.mobile.android.video.utils.FileUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network and location results arrive in callbacks, and every change they make to views is posted
 * back through runOnUiThread; fields such as tagIds and placeJson are updated from those callbacks
 * and read when publishing.
 */
public  class VideoInputPublishFragment  extends BaseFragment {
    /**
     * Set in onCreate, so it is null before that; the helpers, adapters and guide views below all
     * use it as their context.
     */
    BaseActivity mActivity;

    /**
     * Copied from the save info's filterName; its extension (.jpg or .gif) decides how
     * showCoverPreview draws the cover, and finishAndOpenDesktop may later point filterName at a
     * cached copy.
     */
    private String videoPath;
    /**
     * Used only as the source of a video thumbnail when videoPath is neither a .jpg nor a .gif.
     */
    private String tempVideoPath;
    /**
     * Clip length in milliseconds, computed as end minus start from the save info;
     * showCoverPreview divides it by 1000 for the seconds label.
     */
    private long videoDuration;

    private ImageView leftTitleView; // 标题栏左侧图标区域
    private ImageView rightTitleView; // 标题栏右侧图标区域

    RenrenConceptDialog conceptDialog;

    public VideoInputPublisherViews views;

    /**
     * 预览区域的视觉配置项，页面初始化时据此计算最终的像素尺寸。
     */

    private int topMarginPx; // 预览区距离标题栏下方的最小像素值

    private int bottomReservedPx; // 预览区距离软键盘上方的最小像素值

    /**
     * Guards against double submission; it is volatile because the publish response callback
     * clears it before it hands work to the UI thread.
     */
    public volatile boolean isPublishing = false;


    /**
     * Must run before fileExists(videoPath) and showCoverPreview in onCreateView, because both
     * read the fields it sets.
     */
    private void loadSaveInfo() {
        ShortVideoEditSaveInfo saveInfo = ShortVideoEditSaveInfo.getInstance();
        videoDuration = saveInfo.endTime - saveInfo.startTime;
        tempVideoPath = FileUtils.getTempVideoPath();
        videoPath = ShortVideoEditSaveInfo.getInstance().filterName;
    }

    /**
     * Page indicator dots, one per adapter page, created by createIndicators and restyled by
     * setCurrentIndex.
     */
    ArrayList<ImageView> pints = new ArrayList<ImageView>();

    public List<TagInfoItem> tagInfoList = new ArrayList<TagInfoItem>();

    /**
     * Requests up to tagPageSize tags; parsing happens in the response callback, and only the view
     * work is posted to the UI thread.
     */
    private void loadVideoTags() {
        ServiceProvider.getVideoTags(new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue res) {
                // A non-object response, or one without a "result" key, is ignored, so the tag
                // pager stays hidden.
                if (res instanceof JsonObject) {
                    JsonObject root = (JsonObject) res;
                    if (root != null && root.containsKey("result")) {
                        // The presence check is on "result", but the tags are read from "tagList";
                        // when that array is missing the method returns without touching the UI.
                        JsonArray tagsArray = root.getJsonArray("tagList");
                        if (tagsArray == null) {
                            return;
                        }

                        // Each array element is cast to JsonObject, so every entry in tagList must
                        // be an object.
                        final List<TagInfoItem> tagList = new ArrayList<TagInfoItem>();
                        for (int i = 0; i < tagsArray.size(); i++) {
                            JsonObject jsonPart = (JsonObject) tagsArray.get(i);
                            TagInfoItem temp = TagInfoItem.fromJson(jsonPart);
                            tagList.add(temp);
                        }

                        // loadTagItems creates the adapter and the guide views, so it has to run
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadTagItems(tagList);
                            }
                        });

                    }
                }
            }
        }, false, tagPageSize);
    }


    /**
     * Passed as the last argument of getVideoTags to cap how many tags the server returns.
     */
    private int tagPageSize = 100;
    /**
     * Fills tagItems and the title lookup, builds the page splits, binds the pager adapter and,
     * the first time only, shows the tag guide overlay.
     */
    private void loadTagItems(List<TagInfoItem> tagList) {
        // 下面处理标签显示

        for (int i = 0; i < tagList.size(); i++) {
            tagItems.add(tagList.get(i));
            String title = tagList.get(i).title;
            // Keyed by title, so when two tags share a title the later one wins when selections
            // are mapped back to ids.
            tagsByTitle.put(title, tagList.get(i));
        }

        // The helper groups tagItems into the page splits the adapter shows; buildSplits must run
        // before getSplitModels.
        tagSplitHelper = new TagSplitHelper(mActivity);
        tagSplitHelper.setTagItems(tagItems);
        tagSplitHelper.buildSplits();

        splitModels = tagSplitHelper.getSplitModels();


        // The first saved entry is parsed as an integer id, so that tag can be marked for the
        // adapter; a non-numeric entry throws NumberFormatException, and with no saved list
        // firstTagId stays 0.
        if (ShortVideoEditSaveInfo.getInstance().fileList != null
                && ShortVideoEditSaveInfo.getInstance().fileList.length > 0) {
            firstTagId = Integer.parseInt(ShortVideoEditSaveInfo.getInstance().fileList[0]);
        }

        // The adapter reports the full list of selected titles on each change, and
        // restoreSelectedTags turns them into tagIds.
        VideoTagInfoAdapter adapter = new VideoTagInfoAdapter(mActivity, tagItems, splitModels, firstTagId,
                new VideoTagInfoAdapter$AddTagListener() {

                    // 标签选中状态变化时，重设所有选中标签的ID列表
                    @Override
                    public void onTagsChanged(ArrayList<String> selectedTitles) {
                        restoreSelectedTags(selectedTitles);
                    }
                });
        views.mViewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are pages means every tag page stays built
        // while the user swipes.
        views.mViewPager.setOffscreenPageLimit(VideoTagInfoAdapter.pageCount);
        views.mViewPager.setVisibility(View.VISIBLE);
        views.pagerContainer.setVisibility(View.VISIBLE);
        views.mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Moves the highlighted dot to the page now shown.
                setCurrentIndex(arg0);
            }
        });

        // The setting is cleared before the overlay is built, so it appears at most once even if
        // the screen is left before it is dismissed.
        if (views.mViewPager != null && SettingManager.getInstance().isShowVideoTagGuide()) {
            if (guideView == null) {
                SettingManager.getInstance().setShowVideoTagGuide(false);

                guideView = new FullScreenGuideView(mActivity);
                View layout = LayoutInflater.from(mActivity).inflate(R.layout.video_tag_guide_view, null);
                final TextView knowBtn = (TextView) layout.findViewById(R.id.guide_know_view);
                knowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the button and a touch on the overlay remove and recycle it, then
                        // null the field, so the null check in showGuideView lets a new one be
                        // built later.
                        if (guideView != null) {
                            guideView.remove();
                            guideView.recycle();
                        }
                        guideView = null;
                    }
                });

                guideView.setGuideListener(new FullScreenGuideView.FullScreenGuideViewListener() {
                    @Override
                    public void onGuideShow() {
                    }

                    @Override
                    public void onGuideDismiss() {
                    }

                    @Override
                    public void onGuideTouch(MotionEvent event) {
                        if (guideView != null) {
                            guideView.remove();
                            guideView.recycle();
                        }
                        guideView = null;
                    }
                });
                // The overlay sits from the bottom right; for example, with a 1080 px wide, 1920
                // px high screen and dpToPx(5) = 15, dpToPx(10) = 30, the offsets are 180 - 15 =
                // 165 and 480 - 30 = 450.
                int offsetX = Variables.screenWidthForPortrait / 6 - Methods.dpToPx(5);
                int offsetY = Variables.screenHeight / 4 - Methods.dpToPx(10);
                guideView.addGuideView(layout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, offsetX, offsetY, null);
                guideView.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.half_translucent_ten_percent));
                guideView.setDismissOnTouch(true);
                guideView.show();
            }
        }
    }


    /**
     * 短视频已选择标签的Id列表
     */
    private String[] tagIds;

    /**
     * 标签选择区创建页码指示器
     */
    private void createIndicators() {
        // One dot per adapter page; it runs from a post in initListener and does not depend on the
        // tags having loaded.
        for (int i = 0; i < VideoTagInfoAdapter.pageCount; i++) {
            ImageView pint = new ImageView(mActivity);
            // Only left padding is set, which spaces the dots 6 dp apart in the row.
            pint.setPadding(Methods.dpToPx(6), 0, 0, 0);
            pints.add(pint);
            views.pagerContainer.addView(pint);
        }

        // Highlights the first dot, matching the pager's starting page.
        setCurrentIndex(0);
    }

    /**
     * Draws the pressed cursor on the dot at select and the normal cursor on all others; for
     * example, select 2 with three dots gives normal, normal, pressed. An index outside the list
     * leaves every dot normal.
     */
    final void setCurrentIndex(int select) {
        // The pager can report a page before createIndicators has run, so an empty list is
        // skipped.
        if (pints == null) {
            return;
        }
        if (pints.size() == 0) {
            return;
        }

        for (int i = 0; i < pints.size(); ++i) {
            if (i == select) {
                pints.get(i).setImageResource(R.drawable.skin_guidebar_cursor_pressed);
            } else {
                pints.get(i).setImageResource(R.drawable.skin_guidebar_cursor_normal);
            }
        }
    }


    /**
     * Adds the screen title to the bundle and opens this fragment in the activity type used for
     * the video edit screens.
     */
    private static void show(Activity context,Bundle bundle) {
        bundle.putString("title", "短视频");
        NoHardwareAcceleratedActivity.startActivity(context,VideoInputPublishFragment.class, bundle);
    }

    /**
     * Page splits produced by tagSplitHelper and handed to the adapter along with tagItems.
     */
    ArrayList<TagSplitModel> splitModels;

    /**
     * 已保存的标签列表中第一个标签的id
     */
    int firstTagId;

    /** 从文件解码图片 */
    private static Bitmap decodeImageFile(String fname) {
        // Returns null when the file is missing; the stream is closed in finally whether or not
        // decoding worked.
        Bitmap b = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(fname);
            b = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return b;
    }

    /**
     * Any exception counts as missing; for example, a null path makes new File throw
     * NullPointerException, and the method returns false.
     */
    private static boolean fileExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 显示上传失败的提示
     */
    public static void showUploadError(JsonObject error) {
        // Network failures get the generic network toast; anything else shows the server's
        // error_msg text.
        final String errorString = error.getString("error_msg");

        if (Methods.isNetworkError(error)) {
            Methods.showToastByNetworkError();
        } else {
            Methods.showToast(errorString, false);
        }
    }



    //地点响应
    boolean locationEnabled;
    /**
     * Created and started in onCreate; requestLocation and searchPois use it.
     */
    BDMapLocationImpl locationHelper;
    /**
     * Set by searchPois from the first POI just before applyPlaceInfo, which reads it.
     */
    String placeName = "";
    long poiRadiusMax = 255000000;
    long poiRadiusMin = 255000000;
    /**
     * Starts as an empty object, becomes null when location is turned off, and is replaced by each
     * POI result; submitPublish stores whatever it holds at that moment.
     */
    private JsonObject placeJson = new JsonObject();
    boolean locationResolved = false;

    /**
     * Starts a location fix without forcing one; each fix triggers a POI search centred on the
     * current location.
     */
    private void requestLocation() {
        locationHelper.setForceLocate(false);
        locationHelper.startLocate(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                searchPois(true);
            }

            @Override
            public void onReceivePoi(BDLocation bdLocation) {
            }
        });
    }

    /**
     * 如果定位处于启用状态，那么获取定位，搜索周围的地点。
     * 如果定位处于被禁用的状态，那么清空地点信息
     */
    final void resetLocation(){
        // Turning location on starts a new fix and search; turning it off drops any place already
        // chosen, so publishing sends null place data.
        if (locationEnabled) {
            requestLocation();
        } else {
            placeJson = null;
        }
    }

    /**
     * Converts one POI entry into the place object stored with the video; placeName must already
     * be set, because it is read from the field rather than from poiObject.
     */
    public final void applyPlaceInfo(JsonObject poiObject) {
        JsonObject json = new JsonObject();
        String id = poiObject.getString("pid");
        long latitude = poiObject.getNum("lat");
        long longitude = poiObject.getNum("lon");
        int d = (int) poiObject.getNum("need2deflect");
        int locate_type = (int) poiObject.getNum("locateType");
        String city = poiObject.getString("city");
        String address = poiObject.getString("address");


        // Latitude and longitude are written under both the gps_ and place_ keys, so both hold the
        // POI's coordinates.
        json.put("place_id", id);
        json.put("gps_latitude", latitude);
        json.put("place_latitude", latitude);
        json.put("locate_type", locate_type);
        json.put("gps_longitude", longitude);
        json.put("place_longitude", longitude);
        json.put("d", d);

        // Comes from the field that searchPois set, not from poiObject.
        json.put("place_name", placeName);
        json.put("place_location", address);

        json.put("source_type", 5L);
        json.put("uploadType", 0L);
        json.put("place_city", city);
        placeJson = json;
    }

    private static void recordCurrentDataState() {
    }

    //标签响应
    int maxTags = 15;

    /**
     * 标签条目
     */
    ArrayList<TagInfoItem> tagItems = new ArrayList<TagInfoItem>();

    String lastTagQuery = "";

    /**
     * 标签拆分生成器
     */
    TagSplitHelper tagSplitHelper;

    /**
     * Converts the selected tags to string ids in list order; an empty list gives an empty array,
     * not null, while tagIds stays null until the adapter first reports a change.
     */
    final void setSelectedTags(ArrayList<TagInfoItem> tags) {
        if(tags.size()>0){
            tagIds = new String[tags.size()];
            for (int i = 0, c = tags.size(); i < c; ++i) {
                TagInfoItem tag = tags.get(i);
                tagIds[i] = String.valueOf(tag.id);
            }
        }
        else{
            tagIds = new String[0];
        }
    }

    /**
     * Lookup from tag title to tag, used to turn the adapter's selected titles back into ids.
     */
    HashMap<String, TagInfoItem> tagsByTitle = new HashMap<String, TagInfoItem>();

    /**
     * Titles with no entry in tagsByTitle are skipped; a null list leaves tagIds unchanged.
     */
    private void restoreSelectedTags(ArrayList<String> selections) {
        if (selections != null) {
            int len = selections.size();
            ArrayList<TagInfoItem> selected = new ArrayList<TagInfoItem>();
            for (int i = 0; i < len; ++i) {
                if (tagsByTitle.containsKey(selections.get(i))) {
                    selected.add(tagsByTitle.get(selections.get(i)));
                }
            }
            setSelectedTags(selected);
        }
    }


    /**
     * Non-null only while the tag guide overlay is showing; the dismissal handlers reset it.
     */
    FullScreenGuideView guideView;

    /**
     * Created in onCreate from the decor view and given its callback in initListener, so onCreate
     * has to run first.
     */
    private OnInputLayoutChangeListener inputLayoutListener;


    /**
     * Sizes the preview box to the clip's width-to-height ratio inside the space left after the
     * status bar and the margins reserved above and below; it repeats the calculation in initViews
     * when the keyboard layout changes.
     */
    private void layoutPreview() {
        topMarginPx = Methods.dpToPx(1);
        bottomReservedPx = Methods.dpToPx(280);

        /**
         * 预览区域，首次显示的时候也需要刷新计算
         */
        {

            // 预览区的可用高度：屏幕高度去除 标题栏、状态栏、视觉上下预留值
            int frameContainerFactorHeight = 0;

            // For example, a 1920 px screen with a 60 px status bar, topMarginPx 3 and
            // bottomReservedPx 840 gives 1920 - 60 - 3 - 840 = 1017.
            frameContainerFactorHeight = Variables.screenHeightForPortrait -
                    Methods.getStatusBarHeight() - topMarginPx - bottomReservedPx;

            // 预览区宽度最大值为屏幕宽度
            int frameContainerFactorWidth = Variables.screenWidthForPortrait;

            // The code treats frameRate as width divided by height: it multiplies a height by it
            // to get a width, and divides a width by it to get a height.
            double frameScale = ShortVideoEditSaveInfo.getInstance().frameRate;

            // 按高度推算的预览区宽度，若预览区宽度小于可用空间则按推算的宽度放置
            // 否则按可用宽度和宽度反推高度的方式放置
            int widthByHeight = (int) (frameContainerFactorHeight * frameScale);

            int autoWidth, autoHeight;
            // With 1017 px of height and a ratio of 0.5625, the width is 572, which fits 1080, so
            // the box is 572 by 1017. With a ratio of 1.7778 the width would be 1808, so the box
            // becomes 1080 by (int)(1080 / 1.7778) = 607.
            if (widthByHeight > frameContainerFactorWidth) {
                autoWidth = frameContainerFactorWidth;
                autoHeight = (int) (frameContainerFactorWidth / frameScale);
            } else {

                autoWidth = widthByHeight;
                autoHeight = frameContainerFactorHeight;
            }

            int leftMargin, rightMargin;
            // The leftover width is split evenly; for 572 inside 1080, each side gets (1080 - 572)
            // >> 1 = 254.
            leftMargin = rightMargin = (frameContainerFactorWidth - autoWidth) >> 1;
            // The leftover height is centred, and the top also gets topMarginPx; for 607 inside
            // 1017, the top is 205 + 3 = 208 and the bottom is 205.
            int topMargin = ((frameContainerFactorHeight - autoHeight) >> 1) + topMarginPx;
            int bottomMargin = (frameContainerFactorHeight - autoHeight) / 2;

            LinearLayout.LayoutParams videoFrameParams = (LinearLayout.LayoutParams) views.tipLayout.getLayoutParams();
            videoFrameParams.height = autoHeight;
            videoFrameParams.width = autoWidth;
            videoFrameParams.leftMargin = leftMargin;
            videoFrameParams.rightMargin = rightMargin;
            videoFrameParams.topMargin = topMargin;
            videoFrameParams.bottomMargin = bottomMargin;
            views.tipLayout.setLayoutParams(videoFrameParams);

        }
    }

    /**
     * Posted because the keyboard layout callback may arrive outside a safe point for changing
     * layout params.
     */
    private void postLayoutUpdate(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutPreview();
            }
        });
    }

    /**
     * The cover is copied first, so filterName already points at the cached copy when the upload
     * chain starts; then the desktop opens on tab 0 with a refresh flag.
     */
    private void finishAndOpenDesktop(){

        //复制封面到缓存
        copyCoverToCache();

        ShortVideoNewUploaderChain.getInstance().startUpload();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", true);
        bundle.putInt("extra_show_tab_type_top", 0);
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);
        // CLEAR_TOP brings back an existing desktop and finishes the screens above it, this one
        // included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("autoLogin", false);
        intent.putExtra("extra_show_tab_type", 0);
        intent.putExtra("extra_sub_fragment_data", bundle);
        VideoInputPublishFragment.this.getActivity().startActivity(intent);
    }

    /**
     * Copies the cover to the covers directory under the same file name and repoints filterName at
     * the copy; if filterName is empty or the file is missing, nothing changes.
     */
    private static void copyCoverToCache(){
        if (!TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().filterName)) {
            File file = new File(ShortVideoEditSaveInfo.getInstance().filterName);
            if (file.exists()) {

                String incPath = ShortVideoEditSaveInfo.getInstance().filterName;

                //目标拷贝路径
                String dstPath = FileUtils.getCoversDir() + "/" + file.getName();

                File fdst = new File(dstPath);
                // An older cover with the same name is deleted before the copy is written.
                if (fdst.exists()) {
                    fdst.delete();
                }

                //拷贝文件，并记录新的路径
                FileUtils.copyFile(incPath, dstPath);
                // Later readers of the save info, such as the upload chain, see the cached path
                // instead of the original.
                ShortVideoEditSaveInfo.getInstance().filterName = dstPath;
            }
        }
    }

    /**
     * Scales the view from 0.9 to 1.1 over one second with deceleration, then back to 1.0 over
     * another second, to draw the eye to the close icon.
     */
    private void pulseView(final View view) {
        ObjectAnimator oa1 = ObjectAnimator.ofObject(view, "scaleX",
                new FloatEvaluator(), 0.9f, 1.1f);
        ObjectAnimator oa2 = ObjectAnimator.ofObject(view, "scaleY",
                new FloatEvaluator(), 0.9f, 1.1f);
        oa1.setDuration(1000);
        oa2.setDuration(1000);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new DecelerateInterpolator());

        oa1.start();
        oa2.start();

        ObjectAnimator oa3 = ObjectAnimator.ofObject(view, "scaleX",
                new FloatEvaluator(), 1.1f, 1f);
        ObjectAnimator oa4 = ObjectAnimator.ofObject(view, "scaleY",
                new FloatEvaluator(), 1.1f, 1f);
        oa3.setDuration(1000);
        oa4.setDuration(1000);

        // Chains the shrink-back to run after each grow animation ends, one per axis.
        AnimatorSet as1 = new AnimatorSet();
        as1.play(oa3).after(oa1);
        as1.play(oa4).after(oa2);
        as1.start();
        as1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Builds the same desktop intent as finishAndOpenDesktop, without copying the cover or
     * starting an upload.
     */
    private void openDesktop(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", true);
        bundle.putInt("extra_show_tab_type_top", 0);
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("autoLogin", false);
        intent.putExtra("extra_show_tab_type", 0);
        intent.putExtra("extra_sub_fragment_data", bundle);
        VideoInputPublishFragment.this.getActivity().startActivity(intent);
    }


    /**
     * 定位选项设置
     */
    private void initLocationToggle() {
        // The starting state comes from settings, and the label shows it; resetLocation then
        // either starts locating or clears the place.
        locationEnabled = SettingManager.getInstance().isVideoLocationEnabled();
        if (locationEnabled) {
            views.hintText.setText("定位开");
        } else {
            views.hintText.setText("定位关");
        }

        resetLocation();
        views.dividerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips only this screen's flag and does not write the setting back.
                locationEnabled = !locationEnabled;
                if (locationEnabled) {
                    views.hintText.setText("定位开");
                } else {
                    views.hintText.setText("定位关");
                }
                resetLocation();
            }
        });
    }

    /**
     * 定位并搜索周边地点
     */
   public final void searchPois(boolean useCurrentLocationAsCenter) {
       // Asks for POIs around the located position and keeps only the first one returned.
       locationHelper.setForceLocate(useCurrentLocationAsCenter);
       INetResponse callback = new INetResponse() {

           @Override
           public void response(INetRequest netRequest, JsonValue response) {
               // locationEnabled is read again when the response arrives, so results that come in
               // after location was turned off are dropped.
               if (locationEnabled && response instanceof JsonObject) {
                   JsonObject json = (JsonObject) response;
                   JsonArray poiList = json.getJsonArray("poi_list");

                   if (poiList != null && poiList.size() > 0) {
                       // Sets placeName first, because applyPlaceInfo reads it from the field.
                       JsonObject object = (JsonObject) poiList.get(0);
                       placeName = object.getString("name");
                       applyPlaceInfo(object);
                   }
               }
           }
       };
       ServiceProvider.m_getPoiList(1L, poiRadiusMin, poiRadiusMax, 0, null, null, callback, mActivity, false, false, 383);
   }



    /**
     * 监听标题输入，限制在140个字内。
     */
    private void watchTitleInput () {
        // Enforces the 140-character title limit after each edit.
        views.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && !TextUtils.isEmpty(s)) {
                    // For example, pasting text that makes the title 150 characters long deletes
                    // characters 140 to 149 and shows a toast.
                    if (s.length() > 140) {
                        Methods.showToast("文字不能超过140个", true);
                        s.delete(140, s.length());
                        // setText fires this watcher again, but at exactly 140 characters the
                        // check fails, so it does not loop; the cursor is then moved to the end.
                        views.inputEdit.setText(s.toString());
                        views.inputEdit.setSelection(s.toString().length() );
                    }
                }
            }
        });
    }

    /**
     * 发布短视频
     */
    public final void submitPublish() {
        // Only one publish may be in flight; the flag is cleared on an empty title or when the
        // response arrives.
        if (isPublishing) {
            return;
        }
        isPublishing = true;

        //设置内容
        ShortVideoEditSaveInfo.getInstance().title = views.inputEdit.getText() == null ? "" : views.inputEdit.getText().toString();

        //设置标签
        ShortVideoEditSaveInfo.getInstance().fileList = tagIds;
        //设置地点信息
        ShortVideoEditSaveInfo.getInstance().extraData = placeJson;

        // The title, tags and place have already been written into the save info at this point,
        // even when an empty title stops the publish here.
        if (TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().title)) {
            isPublishing = false;
            Methods.showToast("填上标题的短视频会更受欢迎哦~", true);
            return;
        }

        // The operation log entry is recorded only when at least one tag is selected.
        if (tagIds != null && tagIds.length > 0) {
            OpLog.create("Ca").setPage("Jf").setAction("Bb").commit();
        }



        // Clears isPublishing for every response, then handles success or error on the UI thread;
        // a non-object response only re-enables publishing.
        INetResponse publishDiaryResponse = new INetResponse() {

            @Override
            public void response(INetRequest netRequest, JsonValue response) {
                // Cleared before the type check, so even an unusable response lets the user retry.
                isPublishing = false;
                if (!(response instanceof JsonObject)) {
                    return;
                }
                final JsonObject json = (JsonObject) response;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json.containsKey("error_code")) {
                            showUploadError(json);
                        } else {
                            finishAndOpenDesktop();
                        }
                    }
                });
            }
        };


        // The request body holds only the user id and, when present, the title; a JSONException is
        // printed and the request is still sent.
        JSONObject rootJson = new JSONObject();
        try {
            rootJson.put("userId", Variables.user_id);
            if (!TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().title)) {
                rootJson.put("content", ShortVideoEditSaveInfo.getInstance().title);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UploadServiceProvider.publishVideo(rootJson, publishDiaryResponse);
    }


    /**
     * Builds and shows the same one-time tag guide overlay as loadTagItems, and does nothing if
     * one is already showing.
     */
    private void showGuideView() {
        if (guideView != null) {
            return;
        }
        SettingManager.getInstance().setShowVideoTagGuide(false);

        guideView = new FullScreenGuideView(mActivity);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.video_tag_guide_view, null);
        final TextView knowBtn = (TextView) layout.findViewById(R.id.guide_know_view);
        knowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideView != null) {
                    guideView.remove();
                    guideView.recycle();
                }
                guideView = null;
            }
        });

        guideView.setGuideListener(new FullScreenGuideView.FullScreenGuideViewListener() {
            @Override
            public void onGuideShow() {
            }

            @Override
            public void onGuideDismiss() {
            }

            @Override
            public void onGuideTouch(MotionEvent event) {
                if (guideView != null) {
                    guideView.remove();
                    guideView.recycle();
                }
                guideView = null;
            }
        });
        int offsetX = Variables.screenWidthForPortrait / 6 - Methods.dpToPx(5);
        int offsetY = Variables.screenHeight / 4 - Methods.dpToPx(10);
        guideView.addGuideView(layout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, offsetX, offsetY, null);
        guideView.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.half_translucent_ten_percent));
        guideView.setDismissOnTouch(true);
        guideView.show();
    }

    /**
     * Does the first sizing of the preview box, using the same calculation as layoutPreview; it
     * needs views to exist, so it runs right after they are inflated.
     */
    private void initViews() {
        //先计算预览区域的适配数据
        topMarginPx = Methods.dpToPx(1);
        bottomReservedPx = Methods.dpToPx(280);

        /**
         * 预览区域，首次显示的时候也需要刷新计算
         */
        {

            // 预览区的可用高度：屏幕高度去除 标题栏、状态栏、视觉上下预留值
            int frameContainerFactorHeight = 0;

            frameContainerFactorHeight = Variables.screenHeightForPortrait -
                    Methods.getStatusBarHeight() - topMarginPx - bottomReservedPx;

            // 预览区宽度最大值为屏幕宽度
            int frameContainerFactorWidth = Variables.screenWidthForPortrait;

            double frameScale = ShortVideoEditSaveInfo.getInstance().frameRate;

            // 按高度推算的预览区宽度，若预览区宽度小于可用空间则按推算的宽度放置
            // 否则按可用宽度和宽度反推高度的方式放置
            int widthByHeight = (int) (frameContainerFactorHeight * frameScale);

            int autoWidth, autoHeight;
            if (widthByHeight > frameContainerFactorWidth) {
                autoWidth = frameContainerFactorWidth;
                autoHeight = (int) (frameContainerFactorWidth / frameScale);
            } else {

                autoWidth = widthByHeight;
                autoHeight = frameContainerFactorHeight;
            }

            int leftMargin, rightMargin;
            leftMargin = rightMargin = (frameContainerFactorWidth - autoWidth) >> 1;
            int topMargin = ((frameContainerFactorHeight - autoHeight) >> 1) + topMarginPx;
            int bottomMargin = (frameContainerFactorHeight - autoHeight) / 2;

            LinearLayout.LayoutParams videoFrameParams = (LinearLayout.LayoutParams) views.tipLayout.getLayoutParams();
            videoFrameParams.height = autoHeight;
            videoFrameParams.width = autoWidth;
            videoFrameParams.leftMargin = leftMargin;
            videoFrameParams.rightMargin = rightMargin;
            videoFrameParams.topMargin = topMargin;
            videoFrameParams.bottomMargin = bottomMargin;
            views.tipLayout.setLayoutParams(videoFrameParams);

        }
    }

    /**
     * Sets up keyboard dismissal on taps and scrolls, relayout on keyboard changes, and the
     * delayed creation of the page dots.
     */
    private void initListener() {


        views.tipSubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        views.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });

        views.tipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
            }
        });

        // 触摸滚动区域时去除文本框焦点并收起软键盘
        views.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any press, drag, hover or extra finger on the scroll area removes focus from the
                // title box and hides the keyboard, but only while the box has focus.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_HOVER_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (views.inputEdit.isFocused()) {
                            views.inputEdit.clearFocus();
                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            assert imm != null;
                            imm.hideSoftInputFromWindow(views.inputEdit.getWindowToken(), 0);
                        }
                }

                // Returning false lets the scroll view still handle the touch, so scrolling works
                // as usual.
                return false;
            }
        });


        // Each keyboard layout change re-runs the preview sizing, which always uses the fixed 280
        // dp bottom reserve.
        inputLayoutListener.setOnLayoutChangeListener(new OnInputLayoutChangeListener.OnLayoutChangeListener() {
            @Override
            public void onChanged(int motionId, int keyboardHeight) {
                postLayoutUpdate();
            }
        });


        // Posted so the dots are created on a later pass of the UI thread, after the view
        // hierarchy is set up.
        views.scrollView.post(new Runnable() {
            @Override
            public void run() {
                createIndicators();
            }
        });

    }

    /**
     * Shows the duration label, then draws the cover from videoPath by its extension, falling back
     * to a thumbnail of the temp video.
     */
    private void showCoverPreview() {
        views.tipLayout.setVisibility(View.VISIBLE);
        views.tipButtonContainer.setVisibility(View.VISIBLE);

        // DecimalFormat "#.#" keeps at most one decimal and drops a trailing zero; for example,
        // 15300 ms shows "15.3s", 15000 ms shows "15s" and 12345 ms shows "12.3s".
        float videoDurationSec = videoDuration / 1000f;
        DecimalFormat df = new DecimalFormat("#.#");
        views.tipTitleText.setText(df.format(videoDurationSec) + "s");

        // The extension check is case-sensitive, so a ".JPG" path goes to the video thumbnail
        // branch.
        if (!TextUtils.isEmpty(videoPath) && videoPath.endsWith(".jpg")) {

            views.tipGifView.setVisibility(View.GONE);
            Bitmap topImage = decodeImageFile(videoPath);
            views.tipIcon.setImageBitmap(topImage);

        } else if (!TextUtils.isEmpty(videoPath) && videoPath.endsWith(".gif")) {
            Gif gifObject = new Gif(videoPath);
            views.tipIcon.setVisibility(View.GONE);
            views.tipGifView.setVisibility(View.VISIBLE);
            views.tipGifView.setGif(gifObject);
        } else {
            // Used when the cover path is neither .jpg nor .gif; the thumbnail is taken from
            // tempVideoPath, not videoPath.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(tempVideoPath, 3);
            views.tipIcon.setImageBitmap(bitmap);
        }

        // The close icon pulses once each time the preview is shown.
        pulseView(views.tipCloseIcon);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must exist before sizing, the save info must be loaded before
        // the cover check, and the listeners need inputLayoutListener from onCreate.
        views = new VideoInputPublisherViews(inflater, container);

        initViews();
        loadSaveInfo();
        loadVideoTags();

        // A missing cover only shows a toast; the rest of the form is still set up.
        if (fileExists(videoPath)) {
            showCoverPreview();
        } else {
            Methods.showToast("封面加载失败", true);
        }

        watchTitleInput();

        initLocationToggle();

        initListener();

        return views.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up the activity, the location helper and the keyboard handling that onCreateView
        // depends on.
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        locationHelper = new BDMapLocationImpl(mActivity.getApplicationContext());
        locationHelper.onCreate();

        //实时控制软键盘遮挡适配问题
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The listener watches the decor view, whose size changes with the keyboard under
        // ADJUST_RESIZE; initListener later registers its callback.
        inputLayoutListener = new OnInputLayoutChangeListener(mActivity.getWindow().getDecorView());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // titleBar is supplied by the base fragment; it is recoloured once the view exists.
        titleBar.setBackgroundColor(RenrenApplication.getContext().getResources().getColor(R.color.new_black));
    }

    /* 标题栏 */
    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // The view is created once and reused; it is registered with the title bar on every call.
        if (leftTitleView == null) {
            leftTitleView = TitleBarUtils.createImageView(context);
            leftTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    getActivity().finish();
                }
            });
        }
        registerTitleBarView(leftTitleView, R.drawable.title_bar_right_button, 2131231170);

        return leftTitleView;
    }

    /**
     * Hides the keyboard tied to the title box.
     */
    public final void hideSoftInput() {
        Methods.hideSoftInput(views.inputEdit);
    }


    @Override
    public View getRightView(Context context, ViewGroup container) {
        // Created once and reused; each tap calls submitPublish, whose isPublishing check ignores
        // repeated taps.
        if (rightTitleView == null) {
            rightTitleView = TitleBarUtils.createImageView(context);
            rightTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // All validation and the in-flight guard live in submitPublish.
                    submitPublish();
                }
            });
        }
        registerTitleBarView(rightTitleView, R.drawable.common_top_bar_share_icon, 2131231170);

        return rightTitleView;
    }


    private VideoInputPublisherViews getViews(){
        return views;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled, and only with RESULT_OK; any other result leaves the
        // current cover unchanged.
        if (requestCode == 6481) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            String coverPath = data.getStringExtra("short_video_cover_path");

            // A new .jpg cover also makes the static icon visible again, since an earlier .gif
            // cover will have hidden it.
            if (!TextUtils.isEmpty(coverPath) && coverPath.endsWith(".jpg")) {

                views.tipIcon.setVisibility(View.VISIBLE);
                views.tipGifView.setVisibility(View.GONE);
                Bitmap topImage = decodeImageFile(coverPath);
                views.tipIcon.setImageBitmap(topImage);

            } else if (!TextUtils.isEmpty(coverPath) && coverPath.endsWith(".gif")) {
                Gif gifObject = new Gif(coverPath);
                views.tipIcon.setVisibility(View.GONE);
                views.tipGifView.setVisibility(View.VISIBLE);
                views.tipGifView.setGif(gifObject);
            }
        }

    }
}
