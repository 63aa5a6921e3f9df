/*
 * Drives the short-video publish screen: it plays the clip through ShortVideoPlayManager, takes a
 * title, offers server-loaded tags in a paged carousel, attaches a located place, then queues the
 * merge and navigates away. onCreate builds the locator and keyboard listener that onCreateView
 * and initListener use later, so that order matters. onCreateView sizes the preview, starts the
 * player, restores the saved title and starts the tag request. TagsLoadedRunnable, built from the
 * $1 tag callback, loads the pager and then adds its dots. The shared ShortVideoEditSaveInfo
 * singleton carries state both ways: layout and tag preselection are read from it, and publish
 * writes the title, tag ids, place and source into it before ShortVideoMergeService.startMerge.
 */
package com.meltavex.mobile.android.video.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.lbs.baidu.location.BDMapLocationImpl;
import com.meltavex.mobile.android.live.switchOrientation.OnInputLayoutChangeListener;
import com.meltavex.mobile.android.privatechat.PrivateChatShortVideoSettingActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoTagInfoAdapter;
import com.meltavex.mobile.android.video.edit.NoHardwareAcceleratedActivity;
import com.meltavex.mobile.android.video.edit.ShortVideoMergeService;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;
import com.meltavex.mobile.android.video.entity.TagSplitModel;
import com.meltavex.mobile.android.video.utils.FilterDataHelper;
import com.meltavex.mobile.utils.PermissionUtil;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.videoaudio.sdk.FFMpegManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 短视频上传界面
 */

public class
VideoInputPublisherNewFragment extends BaseFragment {

    /**
     * Default request code for this screen; startForResult passes the caller's own code.
     */
    private static int requestCode = 333;

    /**
     * Host activity, taken in onCreate; onCreateView, loadTags, initIndicators and publish all
     * depend on it being set first.
     */
    BaseActivity activity;

    /**
     * Location client created and initialised in onCreate; requestLocation and loadPoiList each
     * set its force-locate flag before using it.
     */
    BDMapLocationImpl mapLocation;

    private FilterType filterType;
    // 状态
    private boolean locationEnabled;
    /**
     * Tag ids as strings, filled by setSelectedTags; stays null until a selection arrives, and
     * publish copies it as is into fileList.
     */
    private String[] selectedTagIds;
    // 弹窗管理
    RenrenConceptDialog conceptDialog;

    // 标签
    TagSplitHelper tagSplitHelper;
    ArrayList<TagSplitModel> splitModels;// 轮播的list
    /**
     * Tag preselected in the carousel; 0 unless the saved fileList holds an id, as it does after
     * an earlier publish stored selectedTagIds there.
     */
    int selectedTagId;

    //播放控制
    ShortVideoPlayManager playManager;
    // 视图
    public VideoInputPublisherNewViews views;
    /**
     * Page dots, one per carousel page, created by initIndicators; setCurrentIndex does nothing
     * while this is empty.
     */
    ArrayList<ImageView> indicatorViews = new ArrayList<>();

    String mErrorMessage;

    // 数据
    String placeName = "";
    String locationText = "";
    long searchLatitude = 255000000;
    long searchLongitude = 255000000;
    /**
     * Place sent with the video: starts as an empty object, is replaced whole by onPoiLocated, and
     * becomes null when location is turned off.
     */
    private JsonObject placeInfo = new JsonObject();
    /**
     * Set by the first accepted publish and cleared only when the title is empty, so repeated taps
     * after a successful publish do nothing.
     */
    private volatile boolean publishing = false;

    // 是否来自私聊
    private Boolean fromPrivateChat = false;


    /**
     * Opens this fragment inside NoHardwareAcceleratedActivity, passing the caller's own request
     * code so the result returns to it.
     */
    public static void startForResult(Activity activity ,Bundle bundle,int code){
        NoHardwareAcceleratedActivity.startActivityForResult(activity,VideoInputPublisherNewFragment.class,bundle,code);
    }
    public static void show(Activity activity ,Bundle bundle){
        NoHardwareAcceleratedActivity.startActivity(activity,VideoInputPublisherNewFragment.class,bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads activity, mapLocation and inputLayoutListener;
        // the Fragment lifecycle calls onCreate first.
        activity = getActivity();
        mapLocation = new BDMapLocationImpl(activity.getApplicationContext());
        mapLocation.init();
        // Keeps the keyboard hidden on entry and resizes the window when it does show, so the
        // title input is pushed up rather than covered.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Created here on the decor view; initListener later attaches its callback, so it must
        // exist before onCreateView runs.
        inputLayoutListener = new OnInputLayoutChangeListener(activity.getWindow().getDecorView());
    }

    @Override
    protected View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        views = new VideoInputPublisherNewViews(inflater,container);

        // 布局
        int previewHeight = Variables.screenHeightForPortrait;
        int previewWidth = Variables.screenWidthForPortrait;
        // frameRate is used as a width-to-height ratio: if full screen height at this ratio is
        // wider than the screen, the height is cut to width / rate. For example, a 1080 x 1920
        // screen with rate 0.75 gives 1440 > 1080, so the height becomes 1440.
        double rate = ShortVideoEditSaveInfo.getInstance().frameRate;
        double proto = previewHeight * rate;
        if ((int) proto > previewWidth) {
            previewHeight = (int) (previewWidth / rate);
        }

        int gpuTopMargin = 0;// surfaceView topmargin
        int gpuBottomMargin = 0;

        topPadding = (int) (activity.getResources().getDimension(R.dimen.camera_title_bar_height));
        bottomPadding = (int) (activity.getResources().getDimension(R.dimen.camera_tool_bar_height));
        // The height left after the preview and both bars is halved and each bar's height added
        // back, centring the preview between them. With a 1920 screen, a 1440 preview and bars of
        // 144 and 192 px, (1920 - 336 - 1440) >> 1 = 72, so top is 216 and bottom 264. When the
        // preview fills the screen both margins stay 0.
        if (Variables.screenHeightForPortrait - previewHeight > 0) {
            gpuTopMargin = (Variables.screenHeightForPortrait - topPadding - bottomPadding
                    - previewHeight) >> 1;
            gpuBottomMargin = gpuTopMargin;
            gpuTopMargin += topPadding;
            gpuBottomMargin += bottomPadding;
        }

        FrameLayout.LayoutParams surfaceViewLayoutParams = (FrameLayout.LayoutParams) views.gpuImageView
                .getLayoutParams();
        surfaceViewLayoutParams.height = previewHeight;
        surfaceViewLayoutParams.width = previewWidth;
        surfaceViewLayoutParams.topMargin = gpuTopMargin;
        surfaceViewLayoutParams.bottomMargin = gpuBottomMargin;
        views.gpuImageView.setLayoutParams(surfaceViewLayoutParams);

        // previews
        applyViewLayout(views.firstIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);
        // Like the first icon, the second and third take exactly the surface's size and margins,
        // so all three sit over it.
        applyViewLayout(views.secondIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);
        applyViewLayout(views.thirdIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);

        // 输入区域上边距
        LinearLayout.LayoutParams inputContainerParams = (LinearLayout.LayoutParams) views.inputContainer.getLayoutParams();
        // The input area's offset depends only on screen height and three fixed dp heights, not on
        // the computed preview size.
        inputContainerParams.topMargin = Variables.screenHeightForPortrait - Methods.dpToPx(65) - Methods.dpToPx(185) - Methods.dpToPx(227);
        views.inputContainer.setLayoutParams(inputContainerParams);

        // title textView 的maxwidth
        int titleTextMaxWidth = Variables.screenWidthForPortrait - Methods.dpToPx(200);
        views.titleText.setMaxWidth(titleTextMaxWidth);

        // 播放参数
        filterType = FilterDataHelper.getInstance().parseFilterType(args.getString("mType"));
        // The parsed filter is written back into args before the play manager is built from args,
        // so the manager receives the normalised form.
        args.putString("mType", filterType.toString());
        // Private-chat origin flag; publish uses it for sourceType and finishToDesktop for where
        // to go next.
        fromPrivateChat = args.getBoolean("from", false);


        playManager = new ShortVideoPlayManager(activity,views.gpuImageView,args,FFMpegManager.videoPlayMode);
        playManager.setPreviewViews(views.firstIcon,views.secondIcon,views.thirdIcon);
        playManager.init();

        int rotation = ShortVideoEditSaveInfo.getInstance().rotation;

        // 初始化 tag
        fetchVideoTags();

        // 显示之前保存的标题
        if (ShortVideoEditSaveInfo.getInstance().title != null) {
            // The saved title is set before the watcher is added below, so restoring it does not
            // fire the watcher.
            views.inputEdit.setText(ShortVideoEditSaveInfo.getInstance().title);
        }
        // 标题输入监听
        views.inputEdit.addTextChangedListener(new VideoInputPublisherNewFragment$4(this));

        // 是否显示位置
        if(PermissionUtil.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)){
            // With coarse location already granted, location settings are applied now; otherwise
            // permission is requested with code 701 and no location setup happens in this call.
            updateLocationSetting();
        }else{
            PermissionUtil.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},701);
        }

        // 点击事件
        initListener();
        return views.rootView;
    }

    /**
     * 预览区域布局
     */
    private void initViews() {
        // Repeats the onCreateView sizing on current screen values: same ratio cut, with the half
        // margin computed once and each bar's height added to it.
        int previewHeight = Variables.screenHeightForPortrait;
        int previewWidth = Variables.screenWidthForPortrait;
        double rate = ShortVideoEditSaveInfo.getInstance().frameRate;
        if ((int) (previewHeight * rate) > previewWidth) {
            previewHeight = (int) (previewWidth / rate);
        }

        topPadding = (int) (activity.getResources().getDimension(R.dimen.camera_title_bar_height));
        bottomPadding = (int) (activity.getResources().getDimension(R.dimen.camera_tool_bar_height));
        int gpuTopMargin = 0;
        int gpuBottomMargin = 0;
        if (Variables.screenHeightForPortrait - previewHeight > 0) {
            int margin = (Variables.screenHeightForPortrait - topPadding - bottomPadding
                    - previewHeight) >> 1;
            gpuTopMargin = margin + topPadding;
            gpuBottomMargin = margin + bottomPadding;
        }

        FrameLayout.LayoutParams surfaceViewLayoutParams = (FrameLayout.LayoutParams) views.gpuImageView
                .getLayoutParams();
        surfaceViewLayoutParams.height = previewHeight;
        surfaceViewLayoutParams.width = previewWidth;
        surfaceViewLayoutParams.topMargin = gpuTopMargin;
        surfaceViewLayoutParams.bottomMargin = gpuBottomMargin;
        views.gpuImageView.setLayoutParams(surfaceViewLayoutParams);

        applyViewLayout(views.firstIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);
        applyViewLayout(views.secondIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);
        applyViewLayout(views.thirdIcon,previewHeight,previewWidth,gpuTopMargin,gpuBottomMargin);

        LinearLayout.LayoutParams inputContainerParams = (LinearLayout.LayoutParams) views.inputContainer.getLayoutParams();
        inputContainerParams.topMargin = Variables.screenHeightForPortrait - Methods.dpToPx(65) - Methods.dpToPx(185) - Methods.dpToPx(227);
        views.inputContainer.setLayoutParams(inputContainerParams);

        int titleTextMaxWidth = Variables.screenWidthForPortrait - Methods.dpToPx(200);
        views.titleText.setMaxWidth(titleTextMaxWidth);
    }

    /**
     * Re-runs preview and input layout from current screen sizes without touching playback or
     * tags.
     */
    void updatePreviewLayout() {
        initViews();
    }

    /**
     * Static bridge for TagsLoadedRunnable; it runs before addIndicators so the pager is set up
     * before its dots are added.
     */
    static void applyLoadedTags(VideoInputPublisherNewFragment fragment, List<TagInfoItem> tags) {
        fragment.loadTags(tags);
    }

    /**
     * Static bridge; each call appends another full set of dots.
     */
    static void addIndicators(VideoInputPublisherNewFragment fragment) {
        fragment.initIndicators();
    }

    /**
     * Appends to tagItems without clearing it and indexes each tag by title for selectTagsByTitle;
     * for a repeated title the later tag wins.
     */
    private void loadTags(List<TagInfoItem> videoTags) {
        for (int i = 0; i < videoTags.size(); i++) {
            tagItems.add(videoTags.get(i));
            String title = videoTags.get(i).title;
            tagsByTitle.put(title, videoTags.get(i));
        }

        // Splits are built from the full tag list and handed, with the preselected id, to the
        // carousel adapter.
        tagSplitHelper = new TagSplitHelper(activity);
        tagSplitHelper.setTagItems(tagItems);
        tagSplitHelper.buildSplits();
        splitModels = tagSplitHelper.getSplitModels();
        // An empty fileList is skipped; otherwise only the first entry is used, and
        // it must parse as an integer.
        if(ShortVideoEditSaveInfo.getInstance().fileList!=null&&ShortVideoEditSaveInfo.getInstance().fileList.length>0){
            // Ids stored by publish come from String.valueOf of tag ids, so they parse back as
            // long as the id fits in an int.
            selectedTagId = Integer.parseInt(ShortVideoEditSaveInfo.getInstance().fileList[0]);
        }
        VideoTagInfoAdapter videoTagInfoAdapter = new VideoTagInfoAdapter(activity, tagItems, splitModels, selectedTagId,
                new VideoInputPublisherNewFragment$2(this));
        views.mViewPager.setAdapter(videoTagInfoAdapter);
        // Offscreen limit equals the page count, so every page is kept alive.
        views.mViewPager.setOffscreenPageLimit(VideoTagInfoAdapter.pageCount);
        views.mViewPager.setVisibility(View.VISIBLE);
        views.pagerContainer.setVisibility(View.VISIBLE);

        views.mViewPager.setOnPageChangeListener(new VideoInputPublisherNewFragment$3(this));
    }
    /**
     * 添加底部页码指示点
     */
    private void initIndicators() {
        // Adds pageCount dots with 6 dp left padding and marks the first selected; pages and dots
        // both come from VideoTagInfoAdapter.pageCount.
        int indicatorSize = VideoTagInfoAdapter.pageCount;
        for (int i = 0; i < indicatorSize; i++) {
            ImageView imageView = new ImageView(activity);
            imageView.setPadding(Methods.dpToPx(6), 0, 0, 0);
            indicatorViews.add(imageView);
            views.pagerContainer.addView(imageView);
        }
        setCurrentIndex(0);
    }
    /**
     * 显示请求错误提示
     * @param response
     */
    public static void showError(JsonObject response) {
        // error_msg is read first but shown only when the response is not a network error; network
        // errors get a generic toast instead.
        String errorMsg = response.getString("error_msg");
        if (Methods.isNetworkError(response)) {
            Methods.showToastByNetworkError();
        } else {
            Methods.showToast(errorMsg,false);
        }
    }
    private void initListener(){
        views.coverContainer.setOnClickListener(new VideoInputPublisherNewFragment$9(this));
        // 关闭
        views.closeIcon.setOnClickListener(new VideoInputPublisherNewFragment$10(this));
        // 更换封面
        views.coverIcon.setOnClickListener(new VideoInputPublisherNewFragment$11(this));
        // 发布
        views.submitButton.setOnClickListener(new VideoInputPublisherNewFragment$12(this));

        views.rootView.setOnTouchListener(new VideoInputPublisherNewFragment$13(this));
        // 软键盘监听
        inputLayoutListener.setCallback(new VideoInputPublisherNewFragment$14(this));
        views.scrollView.setOnTouchListener(new VideoInputPublisherNewFragment$15(this));
        // The posted task runs once the scroll view is attached to a window.
        views.scrollView.post(new VideoInputPublisherNewFragment$16(this));

    }

    // 标题栏和底部工具栏的高度
    private int topPadding = 0;
    private int bottomPadding = 0;

    // 软键盘

    private OnInputLayoutChangeListener inputLayoutListener;

    public final void hideSoftInput(){
        Methods.hideSoftInput(views.inputEdit);
    }

    /**
     *位置由Json 获取到相应信息
     * @param jsonPlaceInfo
     */
    public final void onPoiLocated(JsonObject jsonPlaceInfo) {
        // Builds a fresh object and replaces placeInfo wholesale, so no field survives from an
        // earlier place.
        JsonObject placeObj = new JsonObject();
        String pid = jsonPlaceInfo.getString("pid");
        long latitude = jsonPlaceInfo.getNum("lat");
        long deflect = jsonPlaceInfo.getNum("lon");
        int need2deflect = (int) jsonPlaceInfo.getNum("need2deflect");
        int locateType = (int) jsonPlaceInfo.getNum("locateType");
        String city = jsonPlaceInfo.getString("city");
        String address = jsonPlaceInfo.getString("address");

        // The same lat and lon values fill both the gps_ and place_ keys; place_name comes from
        // the placeName field, not from the response.
        placeObj.put("place_id", pid);
        placeObj.put("gps_latitude", latitude);
        placeObj.put("place_latitude", latitude);
        placeObj.put("locate_type", locateType);
        placeObj.put("gps_longitude", deflect);
        placeObj.put("place_longitude", deflect);
        // need2deflect is passed through under the key d.
        placeObj.put("d", need2deflect);
        placeObj.put("place_name", placeName);
        placeObj.put("place_location", address);
        placeObj.put("source_type", 5L);
        placeObj.put("uploadType", 0L);
        placeObj.put("place_city", city);

        placeInfo = placeObj;
    }


    ArrayList<TagInfoItem> tagItems = new ArrayList<TagInfoItem>();
    String searchText = "";
    public List<TagInfoItem> videoTags = new ArrayList<TagInfoItem>();
    // 请求标签数量
    private int tagLimit = 100;
    HashMap<String, TagInfoItem> tagsByTitle = new HashMap<String, TagInfoItem>();

    /**
     * Titles without a tag in tagsByTitle are skipped. A null or empty list leaves the current
     * selection unchanged, but a list where no title matches clears it to an empty array.
     */
    void selectTagsByTitle(ArrayList<String> tagTitles) {
        if (tagTitles != null && tagTitles.size() > 0) {
            int count = tagTitles.size();
            ArrayList<TagInfoItem> selection = new ArrayList<TagInfoItem>();
            for (int i = 0; i < count; i++) {
                if (tagsByTitle.containsKey(tagTitles.get(i))) {
                    selection.add(tagsByTitle.get(tagTitles.get(i)));
                }
            }
            setSelectedTags(selection);
        }
    }

    int maxTagCount = 15;
    /**记录选中 tag 的 id
     * @param selectedTags
     */
    final void setSelectedTags(ArrayList<TagInfoItem> selectedTags) {
        // Converts each tag's id to a string; an empty list gives a zero-length array rather than
        // null, so fileList becomes empty on publish.
        int count = selectedTags.size();
        if (count > 0) {
            count = selectedTags.size();
            selectedTagIds = new String[count];
            for (int i = 0; i < count; i++) {
                selectedTagIds[i] = String.valueOf(selectedTags.get(i).id);
            }
        } else {
            selectedTagIds = new String[0];
        }
    }


    /**
     * 更新 底部三个点 白实心
     * @param pos
     */
    final void setCurrentIndex(int pos) {
        // Marks the dot at pos selected and all others normal; a pos outside the range leaves
        // every dot normal.
        if (indicatorViews == null || indicatorViews.size() == 0) {
            return;
        }
        for (int i = 0; i < indicatorViews.size(); i++) {
            if (i == pos) {
                indicatorViews.get(i).setImageResource(R.drawable.video_title_dot_selected);
            } else {
                indicatorViews.get(i).setImageResource(R.drawable.video_title_dot_normal);
            }
        }
    }

    /**
     * 获取tag
     */
    private void fetchVideoTags() {
        // Requests up to tagLimit (100) tags; the result comes back through the $1 callback, which
        // TagsLoadedRunnable takes as its source.
        ServiceProvider.getVideoTags(new VideoInputPublisherNewFragment$1(this),false,tagLimit);
    }


    void refreshViews() {
        // Runs $5 through runOnUiThread, so callers on any thread can ask for the views to update.
        runOnUiThread(new VideoInputPublisherNewFragment$5(this));
    }

    boolean locationFetched = false;
    private void updateLocationSetting() {
        // Both branches end in refreshPlace; when location is off the hint is set to 位置 first and
        // refreshPlace clears placeInfo.
        locationEnabled = SettingManager.getInstance().isLocationEnabled();
        if (locationEnabled) {
            refreshPlace();
        }else{
            views.hintText.setText("位置");
            refreshPlace();
        }
    }

    private void refreshPlace() {
        if (locationEnabled) {
            requestLocation();
        } else {
            // With location off, publish stores this null as extraData.
            placeInfo = null;
        }
    }

    private void requestLocation() {
        // Clears force-locate first, so a true left by loadPoiList does not carry over into this
        // locate.
        mapLocation.setForceLocate(false);
        mapLocation.locate(new VideoInputPublisherNewFragment$6(this));
    }


    public final void loadPoiList(boolean boo) {
        // 获取位置列表
        mapLocation.setForceLocate(boo);
        VideoInputPublisherNewFragment$7 handler = new VideoInputPublisherNewFragment$7(this);
        ServiceProvider.m_getPoiList(1L, searchLongitude, searchLatitude, 0, null, null, handler, activity, false, false, 383);
    }

    /**
     * 标题输入监听
     */
    private void addTitleWatcher() {
        views.inputEdit.addTextChangedListener(new VideoInputPublisherNewFragment$4(this));
    }

    /**
     * 显示之前保存的标题
     */
    private void showSavedTitle() {
        if (ShortVideoEditSaveInfo.getInstance().title != null) {
            views.inputEdit.setText(ShortVideoEditSaveInfo.getInstance().title);
        }
    }

    void postMessage(String text) {
        // Posts $8 with the text onto hintText's queue, so it runs on the UI thread once the view
        // is attached.
        views.hintText.post(new VideoInputPublisherNewFragment$8(this, text));
    }

    // 发布操作
    public final void publish() {
        // Stops a second publish; the flag stays set after success, as the screen navigates away.
        if(publishing){
            return;
        }
        publishing = true;
        // Title, tag ids and place are written into the shared save info before the title check,
        // so even a rejected attempt leaves them stored.
        ShortVideoEditSaveInfo.getInstance().title = views.inputEdit.getText() == null ? "" : views.inputEdit.getText().toString();
        ShortVideoEditSaveInfo.getInstance().fileList = selectedTagIds;
        ShortVideoEditSaveInfo.getInstance().extraData = placeInfo;
        // An empty title aborts and clears publishing so the user can retry.
        if (TextUtils.isEmpty(ShortVideoEditSaveInfo.getInstance().title)) {
            publishing = false;
            Methods.showToast("填上标题的短视频会更受欢迎哦~", true);
            return;
        }
        // 统计
        if(selectedTagIds!=null&&selectedTagIds.length>0){
            // Logged only when at least one tag is selected.
            OpLog.create("Ca").setAction("Jf").setSubAction("Bb").submit();
        }

        // 记录来源
        if (fromPrivateChat) {
            ShortVideoEditSaveInfo.getInstance().sourceType = 1;
        } else {
            ShortVideoEditSaveInfo.getInstance().sourceType = 0;
        }

        // All save info fields are set before this, since finishToDesktop starts the merge right
        // away.
        finishToDesktop();
    }


    /**
     * The merge is queued before navigation in both cases; fromPrivateChat is reset after
     * returning, so a second call would go to the desktop.
     */
    private void finishToDesktop(){
        // 提交到merge队列
        ShortVideoMergeService.startMerge(activity);
        // 跳转代码块
        if (fromPrivateChat) {
            returnToPrivateChat();
            fromPrivateChat = false;
        } else {
            goToDesktop();
        }
    }
    /**
     * 完成回到私聊
     */
    private void returnToPrivateChat() {
        // The result is set before the chat setting screen starts with CLEAR_TOP, so the caller of
        // startForResult gets RESULT_OK.
        getActivity().setResult(BaseActivity.RESULT_OK);
        Intent intent = new Intent(getActivity(), PrivateChatShortVideoSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }
    /**
     * 回到首页
     */
    private void goToDesktop() {
        // The desktop opens on tab 0 with refresh requested; the nested bundle travels as
        // extra_sub_fragment_data.
        Bundle args = new Bundle();
        args.putBoolean("isRefresh", true);
        args.putInt("extra_show_tab_type_top",0);
        Intent intent = new Intent(getActivity(), NewDesktopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("autoLogin", false);
        intent.putExtra("extra_show_tab_type", 0);
        intent.putExtra("extra_sub_fragment_data", args);
        getActivity().startActivity(intent);
    }

    /**
     * Gives an icon the preview's size and margins; the cast requires the icon's parent to be a
     * FrameLayout.
     */
    private static void applyViewLayout(ImageView iv,int height,int width,int gpuTopMargin,int gpuBottomMargin){
        FrameLayout.LayoutParams layoutParam =(FrameLayout.LayoutParams) iv.getLayoutParams();
        layoutParam.height = height;
        layoutParam.width = width;
        layoutParam.topMargin = gpuTopMargin;
        layoutParam.bottomMargin = gpuBottomMargin;
        iv.setLayoutParams(layoutParam);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before onCreateView built the manager.
        if(playManager!=null){
            playManager.releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(playManager!=null){
            playManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        // Hides the title bar and restarts the playback that onPause paused.
        showTitleBar(false);
        if(playManager!=null){
            playManager.playVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
