/*
 * Screen for editing a group's name, intro, head image and cover photos. Arguments from
 * ParamsBuilder seed the fields in onCreate. onCreateView binds the mapped views, wires the focus,
 * touch and text listeners, and fills the cover grid, adding an add slot at the end while maxNum
 * is above 0. Cover uploads go through QueueManager, whose status listener keeps placeholders in
 * the grid. Deletes, profile fetches and saves go through ServiceProvider with the numbered
 * callback classes. Leaving runs through back() or the title bar save button, which compare the
 * fields with the initial name and intro. The activity gets RESULT_OK after a save or a cover
 * change.
 */
package com.meltavex.mobile.android.lbsgroupplugin.groupinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.view.GroupMembersGridView;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.lbsgroup.album.LbsGroupAlbumUtil;
import com.meltavex.mobile.android.lbsgroup.model.GroupCovPhotoModel;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.queue.BaseRequestModel;
import com.meltavex.mobile.android.queue.GroupCoverSinglePhotoRequestModel;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog.Builder;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.OnClick;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@ViewMapping(2131427736)
public class LbsGroupInfoEditFragment extends BaseFragment implements View.OnFocusChangeListener, PhotoManager.CropListener, PhotoManager.PickListener
{
    //================================================================    
    //-----------------------------Fields---------------------------
    private static int MAX_NAME_LENGTH = 20;
    /**
     * validateInput and checkInput use this limit; the counter in $11 writes 300 directly.
     */
    private static int MAX_INTRO_LENGTH = 300;
    private static int MIN_NAME_LENGTH = 2;
    /**
     * Applies to the intro only when type is not 3.
     */
    private static int MIN_INTRO_LENGTH = 10;
    private static int CROP_REQUEST_CODE = 301;
    String tag = "LbsGroupInfoEditFragment";
    BaseActivity activity;
    /**
     * Built once in onCreate and reused for every photo options dialog.
     */
    RenrenConceptDialog.Builder dialogBuilder;
    
    /**** view and adapters ****/
    @ViewMapping(2131302491)
    TextView mGroupIntroExtraTip;
    
    @ViewMapping(2131298463)
    EditText mGroupName;

    @ViewMapping(2131298443)
    private View mGroupIntroLayout;

    @ViewMapping(2131298453)
    EditText mGroupIntro;

    @ViewMapping(2131299321)
    private GroupMembersGridView mGridView;    
    /**
     * Created in setData; the upload, delete and status callbacks replace its data through setData
     * on the UI thread.
     */
    GroupInfoCoverPhotoAdapter coverPhotoAdapter; 
    
    @ViewMapping(2131298432)
    RoundedImageView mGroupHeadImg;
    
    /** 表示最近聚焦的控件, 初始值为0表示无焦点, 与输入检测相关 */
    int focusedViewId = 0;
    
    /**** data ****/
    long id;
    /**
     * Initial name from the arguments, which hasChanged compares with the field; null means the
     * name never counts as changed.
     */
    String name;
    private String address;
    /**
     * Initial intro, compared in the same way.
     */
    String intro;
    /**
     * Type 3 drops the intro minimum in validation and in the touch check on the name field, and
     * selects a different intro hint.
     */
    int type;
    private ArrayList<GroupCovPhotoModel> coverPhotos;
    /**
     * How many more covers may be picked: passed to the picker, lowered after each upload and
     * raised after each delete. Above 0, setData appends an add slot.
     */
    int maxNum;
    /**
     * Largest list size $5 keeps when adding placeholders or restoring the add slot.
     */
    int maxPhotoCount;
    public ForegroundColorSpan errorColorSpan = new ForegroundColorSpan(
            Color.RED);
    public ForegroundColorSpan normalColorSpan = new ForegroundColorSpan(
            2131100335);
    
    /**
     * Holds the last hasChanged result; every call resets it first.
     */
    boolean modified = false;
    /**
     * Set by uploads, deletes and the refresh broadcast; leaving without text changes then still
     * reports RESULT_OK.
     */
    boolean coverChanged = false;
    
    private String url;
    private MultiImageManager imageManager = new MultiImageManager();
    /**
     * Placeholders for each queued upload, keyed by the request object. $5 writes and clears the
     * entries, and removePendingPhotos reads them; insertion order is kept.
     */
    protected LinkedHashMap<Object, List<GroupCovPhotoModel>> pendingPhotosByRequest = new LinkedHashMap<Object, List<GroupCovPhotoModel>>();

    /**
     * Registered in onCreate for the refresh action and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new LbsGroupInfoEditFragment$1(this);
    
    /**
     * Filled from the profile reply in $3 and read by $4 for the head URL.
     */
    protected GroupInfo groupInfo = new GroupInfo();

    /**
     * 加载传递过来的参数
     */
    private void loadArguments() {
        // Without arguments every field keeps its default: id 0, null texts and zero limits.
        if (args != null) {
            this.id = args.getLong("id");
            this.url = args.getString("url");
            this.name = args.getString("name");
            args.getString("address");
            this.intro = args.getString("intro");
            this.type = args.getInt("type");
            // A missing key gives null, which setData replaces with an empty list.
            this.coverPhotos = (ArrayList<GroupCovPhotoModel>) args.getSerializable("cover_photo_urls");
            this.maxNum = args.getInt("max_num");
            this.maxPhotoCount = args.getInt("max_photo_count");
        }
    }

    /**
     * 上传选中的图片
     */
    private void uploadPhotos(final ArrayList<PhotoInfoModel> selectImages) {
        ArrayList<Long> timeStampList = new ArrayList<Long>();
        ArrayList<String> selectedImgPath = new ArrayList<String>();

        if (selectImages != null && selectImages.size() > 0) {
            for (PhotoInfoModel item : selectImages) {
                timeStampList.add(item.timestamp);
                selectedImgPath.add(item.filePath);
            }
        }

        try {
            // A null list gets past the guard above but throws here; the catch below only prints
            // it.
            if (selectImages.size() > 0) {
                int imageSize;
                // 上传图片配置
                if (Methods.getNetworkType(RenrenApplication.getContext()) == ConnectivityManager.TYPE_WIFI
                        || SettingManager.getInstance().getUploadImageQuality() == 2131298819) {
                    // Wi-Fi, or the matching quality setting, selects size 1; anything else
                    // selects size 2.
                    imageSize = 1;
                } else {
                    imageSize = 2;
                }
                // One path becomes a single cover request answered by $2; several paths become one
                // batch request that $5 tracks.
                if (1 == selectedImgPath.size()) {
                    final String path = selectedImgPath.get(0);
                    if (isInitProgressBar()) {
                        showProgressBar();
                    }
                    LbsGroupInfoEditFragment$2 response = new LbsGroupInfoEditFragment$2(this);
                    GroupCoverSinglePhotoRequestModel requestModel = new GroupCoverSinglePhotoRequestModel(System.currentTimeMillis(), id, path);
                    requestModel.addRequest();
                    requestModel.setStartTime(System.currentTimeMillis());
                    //上传到小组
                    requestModel.setType(31);
                    requestModel.setResponseListener(response);
                    QueueManager.getInstance().addRequest(requestModel, false);
                }else {
                    GroupRequestModel requestModel = new GroupRequestModel(selectedImgPath.size(), imageSize, "", NewsfeedUtils.getVipStampIdsOfPhotos(selectImages),
                            LbsGroupAlbumUtil.getStarlightFilterIds(selectImages));
                    requestModel.setGroupId(id);

                    requestModel.setPrivacy(0);
                    requestModel.setDescription("");

                    //上传到小组
                    requestModel.setType(34);
                    requestModel.setCoverPhoto(true);

                    Long timestamp;
                    for (int i = 0; i < selectedImgPath.size(); i++) {
                        String path = selectedImgPath.get(i);
                        timestamp = System.currentTimeMillis();

                        File file = new File(path);
                        if (file.exists()) {
                            String newPath;
                            if (imageSize == 1) {
                                newPath = imageManager.processImage(timestamp, path, true, true);
                            } else {
                                newPath = imageManager.processImage(timestamp, path, false, true);
                            }
                            timestamp = System.currentTimeMillis();

                            byte[] bytes = compressImageFile(newPath);

                            requestModel.addPhoto(timestamp, newPath, i + 1);
                        }
                    }
                    // 添加到上传队列
                    QueueManager.getInstance().addRequest(requestModel, false);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除焦点事件
    static void clearEditFocus(EditText edit){
        // Both focusable flags are turned off before clearFocus, so a touch cannot focus the field
        // again until requestEditFocus restores them.
        edit.setFocusable(false);
        edit.setFocusableInTouchMode(false);
        edit.clearFocus();
    }
    
    /**
     * Removes in place from successPhotos each item whose mainUrl is among the request's recorded
     * placeholder URLs; a request with nothing recorded changes nothing.
     */
    void removePendingPhotos(List<GroupCovPhotoModel> successPhotos, BaseRequestModel request) {
        final List<GroupCovPhotoModel> list = pendingPhotosByRequest.get(request);
        if (list == null) { return; }
        Set<String> urlSet = new HashSet<String>();
        for (GroupCovPhotoModel p : list) {
            urlSet.add(p.mainUrl);
        }
        // i counts removals, up to the number of distinct URLs. j moves only past non-matches,
        // because a removal shifts the next item into position j. Example: URLs {a, b} and [b, a,
        // x] remove b, then a, leaving [x].
        for(int i = 0, j = 0; i < urlSet.size() && j < successPhotos.size();) {
            if (urlSet.contains(successPhotos.get(j).mainUrl)) {
                successPhotos.remove(j);
                i++;
            } else {
                j++;
            }
        }
    }
    
    /**
     * Returns a new list holding the adapter's items, so callers can edit it and hand it back
     * through setData without touching the adapter's own list.
     */
    List<GroupCovPhotoModel> getCoverPhotoList() {
        ArrayList<GroupCovPhotoModel> data = new ArrayList<GroupCovPhotoModel>();
        data.addAll(coverPhotoAdapter.getData());
        return data;
    }

    private static byte[] compressImageFile(String path){
        return  ImageUtil.bitmap2Bytes(ImageUtil.processExifTransform(path, ImageUtil.decodeFile(path)));
    }
    
    /**
     * 上传单张封面
     */
    private void uploadSingleCoverPhoto(String path) {
        // Same single-cover request as in onPhotosPicked: type 31, with $2 as the response
        // handler.
        if (isInitProgressBar()) {
            showProgressBar();
        }
        LbsGroupInfoEditFragment$2 response = new LbsGroupInfoEditFragment$2(this);
        GroupCoverSinglePhotoRequestModel requestModel = new GroupCoverSinglePhotoRequestModel(System.currentTimeMillis(), id, path);
        requestModel.addRequest();
        requestModel.setStartTime(System.currentTimeMillis());
        requestModel.setType(31);
        requestModel.setResponseListener(response);
        QueueManager.getInstance().addRequest(requestModel, false);
    }
    
    /*
     * request methods
     */
    
    /**
     * 加载群资料
     */
    void fetchGroupProfile() {
        getActivity();
        // Without a network only a toast shows, and no request is sent.
        if (!Methods.isNetworkAvailable()) {
            Methods.showToast(getResources().getString(2131756360),false);
            return;
        }
        // The reply goes to $3, which refills groupInfo and reloads the head image.
        ServiceProvider.getGroupProfile(new LbsGroupInfoEditFragment$3(this), id, 255000000L, 255000000L, 0, false);
    }
    
    void loadHeadImage(){
        runOnUiThread(new LbsGroupInfoEditFragment$4(this));
    }
    
    /**
     * 注册控件的监听器
     */
    private void registerListeners() {
        // 群名称输入控件
        mGroupName.setOnFocusChangeListener(this);

        // 群介绍输入控件
        mGroupIntro.setOnFocusChangeListener(this);
        
        /**
         * 点击输入控件时,判断是否满足切换焦点的条件
         */
        // 群名称控件
        mGroupName.setOnTouchListener(new LbsGroupInfoEditFragment$9(this));
        
        // 群简介控件
        mGroupIntro.setOnTouchListener(new LbsGroupInfoEditFragment$10(this));
        // 群简介字数检测
        mGroupIntro.addTextChangedListener(new LbsGroupInfoEditFragment$11(this));
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // $13 chooses between the save dialog and closing, on the UI thread.
        runOnUiThread(new LbsGroupInfoEditFragment$13(this));
    }
    
    /**
     * 输入检测
     * @return 合法返回true
     */
    @OnClick(2131298444)
    private boolean checkInput() {
        // Both flags start true, so the result is true when no field has ever had focus.
        boolean nameValid = true;
        boolean introValid = true;
        if (focusedViewId != 0) {
            nameValid = (mGroupName.getText().toString().trim().length() != 0) &&
                    (mGroupName.length() >= MIN_NAME_LENGTH);
            introValid = true;
            // Example: type 1 with a 5-character intro fails the minimum of 10, while type 3 with
            // the same intro passes; either type fails above 300.
            if (type != 3 &&
                    ((mGroupIntro.getText().toString().trim().length() == 0) || mGroupIntro.length() < MIN_INTRO_LENGTH || mGroupIntro.length() > MAX_INTRO_LENGTH)
                    || type == 3 && mGroupIntro.length() > MAX_INTRO_LENGTH) {
                introValid = false;
            }
        }
        boolean valid = nameValid && introValid;
        return valid;
    }

    boolean validateInput() {
        int nameLength = mGroupName.getText().length();
        int introLength = mGroupIntro.getText().length();
        // Checks stop at the first problem, name before intro, with one toast each.
        if (nameLength <= 0 ||
                mGroupName.getText().toString().trim().length() == 0) {
           Methods.showToast(activity.getResources().getString(2131756075), true, true);
           // A whitespace-only name is cleared so the field shows as empty.
           mGroupName.getText().clear();
           return false;
        } else if(nameLength < MIN_NAME_LENGTH || nameLength > MAX_NAME_LENGTH){
           Methods.showToast(activity.getResources().getString(2131757305), true, true);
           return false;
        }

        if (type != 3) {
            if (introLength <= 0 ||
                    mGroupIntro.getText().toString().trim().length() == 0) {
                Methods.showToast(activity.getResources().getString(2131756070), true, true);
                mGroupIntro.getText().clear();
                return false;
            } else if(introLength < MIN_INTRO_LENGTH || introLength > MAX_INTRO_LENGTH){
                Methods.showToast(activity.getResources().getString(2131757302), true, true);
                return false;
            }
        } else {
            // For type 3, a whitespace-only intro is cleared and accepted as empty.
            if (mGroupIntro.getText().toString().trim().length() == 0) {
                mGroupIntro.getText().clear();
            } else if (introLength > MAX_INTRO_LENGTH) {
                Methods.showToast(activity.getResources().getString(2131756067), true, true);
                return false;
            }
        }

        return true;
    }
    
    /**
     * 保存群资料
     */
    void saveGroupProfile() {
        getActivity();
        // Without a network only a toast shows; otherwise the raw field texts are sent and $15
        // handles the reply.
        if(!Methods.isNetworkAvailable()){
            Methods.showToast(getResources().getString(2131756360),false);
            return;
        }
        // 保存数据
        ServiceProvider.updateGroupProfile(new LbsGroupInfoEditFragment$15(this), id,
                mGroupName.getText().toString(),
                mGroupIntro.getText().toString(),
                false);

    }

    /**
     * Restores both focusable flags that clearEditFocus turned off, then asks for focus.
     */
    static void requestEditFocus(EditText edit){
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
    }
    
    /*
     * data callback
     */
    
    /**
     * 返回按钮点击处理
     */
    final void back() {
        // Input that passes checkInput goes through confirmExit, which may offer to save; failing
        // input closes at once without the dialog.
        if (checkInput()) {
            confirmExit();
        } else {
            close();
        }
    }
    
    /**
     * 修改群头像点击
     */
    @OnClick(2131298432)
    private void uploadHeadImg() {
        // 修改群头像
        getActivity().changeAvatar(this);
    }
    
    /**
     * 修改群头像回调
     */
    @Override
    public final void onHeadImageCropped( Uri imgUri) {
        // The cropped file is read whole into memory and sent as the new head photo; $7 handles
        // the reply.
        LbsGroupInfoEditFragment$7 response = new LbsGroupInfoEditFragment$7(this);
        byte[] img = Methods.toByteArray(imgUri.getPath());
        ServiceProvider.updateGroupHeadPhoto(response, id,
                img, false);
    }

    @Override
    public final void onCropCancel() {
    }

    @Override
    public boolean controlSelfBackKey() {
        // The back key takes the same path as the title bar back button.
        back();
        return true;
    }
    
    @Override
    public final void onPhotosPicked(ArrayList<PhotoInfoModel> selectedImgPath) {
        ArrayList<Long> timeStampList = new ArrayList<Long>();
        ArrayList<String> selectedImgPathStrList = new ArrayList<String>();

        if (selectedImgPath != null && selectedImgPath.size() > 0) {
            for (PhotoInfoModel item : selectedImgPath) {
                timeStampList.add(item.timestamp);
                selectedImgPathStrList.add(item.filePath);
            }
        }

        try{
            // A null list gets past the guard above but throws here, so nothing is queued.
            if(selectedImgPath.size() > 0){
                int imageSize;
                // 上传图片配置
                if (Methods.getNetworkType(RenrenApplication.getContext()) == ConnectivityManager.TYPE_WIFI
                        || SettingManager.getInstance().getUploadImageQuality() == 2131298819) {
                    imageSize = 1;
                } else {
                    imageSize = 2;
                }

                // One photo becomes a single cover request of type 31, answered by $2; the
                // progress bar shows first when it has been set up.
                if (1 == selectedImgPathStrList.size()) {
                    final String path = selectedImgPathStrList.get(0);
                    // 发起编辑封面请求
                    if (isInitProgressBar()) {
                        showProgressBar();
                    }
                    LbsGroupInfoEditFragment$2 response = new LbsGroupInfoEditFragment$2(this);
                    GroupCoverSinglePhotoRequestModel requestModel = new GroupCoverSinglePhotoRequestModel(System.currentTimeMillis(), id, path);
                    requestModel.addRequest();
                    requestModel.setStartTime(System.currentTimeMillis());
                    //上传到小组
                    requestModel.setType(31);
                    requestModel.setResponseListener(response);
                    QueueManager.getInstance().addRequest(requestModel, false);

                }else {
                    // Two or more photos become one batch request of type 34 flagged as a cover
                    // upload, so $5 shows placeholders for it.
                    GroupRequestModel requestModel = new GroupRequestModel(selectedImgPathStrList.size(), imageSize, "", NewsfeedUtils.getVipStampIdsOfPhotos(selectedImgPath),
                            LbsGroupAlbumUtil.getStarlightFilterIds(selectedImgPath));
                    requestModel.setGroupId(id);

                    requestModel.setPrivacy(0);
                    requestModel.setDescription("");

                    //上传到小组
                    requestModel.setType(34);
                    requestModel.setCoverPhoto(true);

                    Long timestamp;
                    for (int i = 0; i < selectedImgPathStrList.size(); i++) {
                        String path = selectedImgPathStrList.get(i);
                        timestamp = System.currentTimeMillis();

                        File file = new File(path);
                        // A missing file is skipped but its index still counts: if the second of
                        // three is gone, photos are added as 1 and 3.
                        if (file.exists()) {
                            String newPath;
                            if (imageSize == 1) {
                                newPath = imageManager.processImage(timestamp, path, true, true);
                            } else {
                                newPath = imageManager.processImage(timestamp, path, false, true);
                            }
                            // The photo is added with a fresh timestamp, not the one given to
                            // processImage.
                            timestamp = System.currentTimeMillis();

                            byte[] bytes = compressImageFile(newPath);

                            requestModel.addPhoto(timestamp, newPath, i + 1);
                        }
                    }
                    // 添加到上传队列
                    QueueManager.getInstance().addRequest(requestModel, false);
                }
            }
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * callbacks
     */
    
    /**
     * 删除指定的封面
     */
    void deleteCoverPhoto(final int index) {
        getActivity();
        // Without a network only a toast shows, and the progress bar is not started.
        if(!Methods.isNetworkAvailable()){
            Methods.showToast(getResources().getString(2131756360),false);
            return;
        }
        
        if (isInitProgressBar()) {
            showProgressBar();
        }
        
        LbsGroupInfoEditFragment$8 response = new LbsGroupInfoEditFragment$8(this, index);
        // The server id is this position's item id; $8 later removes the same position from the
        // list.
        long pid = coverPhotoAdapter.getItemId(index);
        ServiceProvider.deleteGroupCovPhoto(response, id, pid, false);
    }
    
    /**
     * 初始化监听器
     */
    private void initListeners() {
        // 封面变化动作监听
        QueueManager.getInstance().setNewFeedStatusListener(new LbsGroupInfoEditFragment$5(this));
    }
    
    /**
     * 加载控件数据
     */
    private void setData() {
        // The name gets its text with the cursor at the end and takes focus; null or empty values
        // leave the fields blank.
        if (!TextUtils.isEmpty(name)) {
            mGroupName.setText(name);
            mGroupName.setSelection(mGroupName.getText().length());
            mGroupName.requestFocus();
        }
        
        if (!TextUtils.isEmpty(intro)) {
            mGroupIntro.setText(intro);
        }

        // The intro hint depends on type, matching the type 3 rule in validation.
        if (type != 3) {
            mGroupIntro.setHint(getResources().getString(2131757321));
        } else {
            mGroupIntro.setHint(getResources().getString(2131756119));
        }
        
        //设置群头像
        if(!TextUtils.isEmpty(url) && url != null){
            if (mGroupHeadImg != null) {
                LoadOptions options = new LoadOptions();
                options.imageOnFail = 2131231858;
                options.stubImage = 2131231858;
                mGroupHeadImg.loadImage(url, options, null);
            }
        }
        // coverPhotoAdapter stays null until this runs in onCreateView.
        coverPhotoAdapter = new GroupInfoCoverPhotoAdapter(this);
        mGridView.setAdapter(coverPhotoAdapter);
        mGridView.setOnItemClickListener(new LbsGroupInfoEditFragment$6(this));
        if(coverPhotos == null){
            coverPhotos = new ArrayList<GroupCovPhotoModel>();
        }
        //如果允许添加图片则在最后一个位置添加一张空白图片
        if(maxNum > 0){
            // The appended empty model is the add slot at the end of the grid.
            coverPhotos.add(new GroupCovPhotoModel());
        }
        coverPhotoAdapter.setData(coverPhotos);
    }
    
    /**
     * With maxNum above 0, tapping the last item when its id is 0 opens the picker for up to
     * maxNum photos. A positive id opens the options dialog, and any other id does nothing.
     */
    void onCoverPhotoClick(int index) {
        //点击最后一个按钮表示用户想要添加图片
        if(maxNum > 0 
                && index == (coverPhotoAdapter.getCount() -1) 
                && coverPhotoAdapter.getItemId(index) == 0){
            getActivity().pickPhoto(this, maxNum, 12);
        }else if(coverPhotoAdapter.getItemId(index)>0){//已上传的图片
            dialogBuilder.setItems(getResources().getStringArray(2130903114),
                    new LbsGroupInfoEditFragment$DeletePicListener(this, index));
            dialogBuilder.create(2131820766).show();
        }
    }

    void setResult(int resultCode) {
        // An empty intent goes with the code; the callers here pass RESULT_OK.
        Intent intent = new Intent();
        activity.setResult(resultCode, intent);
    }
    
    //================================================================    
    //-----------------------------Methods--------------------------

    @Override
    public View getLeftView(Context content, ViewGroup viewGroup) {
        final View view = TitleBarUtils.getLeftBackView(content);
        // $12 routes the click to back().
        view.setOnClickListener(new LbsGroupInfoEditFragment$12(this));
        return view;
    }

    @Override
    public View getRightView(Context content, ViewGroup viewGroup) {
        final TextView textView = TitleBarUtils.getRightTextView(getActivity(), getResources().getString(2131756425));
        // $14 saves valid changes or closes the page.
        textView.setOnClickListener(new LbsGroupInfoEditFragment$14(this));
        return textView;
    }

    boolean hasChanged() {
        // Only name and intro count; covers are tracked by coverChanged. A null initial value
        // skips its field, so with a null name any typed name is ignored.
        modified = false;
        if (name != null && !mGroupName.getText().toString().equals(name)) {
            modified = true;
        } else if (intro != null && !mGroupIntro.getText().toString().equals(intro)) {
            modified = true;
        }
        return modified;
    }
    
    /**
     * 关闭当前页面
     */
    final void close() {
        // Hides the keyboard from the root view, then pops this page.
        Methods.hideSoftInput(view);
        activity.popFragment();
    }
    
    /*
     * life circle and fragment methods
     */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Cached for the toasts, dialogs and setResult calls made later.
        activity = getActivity();
        
        dialogBuilder = new RenrenConceptDialog.Builder(activity);
        
        // Arguments must be loaded before onCreateView's setData reads them.
        loadArguments();
        
        // onDestroy clears this queue listener by setting it to null.
        initListeners();
        
        IntentFilter refreshFilter = new IntentFilter("LbsGroupProfileFragment_refresh_action_tag");
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it, such as the one $7$1 sends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(refreshReceiver, refreshFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(refreshReceiver, refreshFilter);
        }
    }
    
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mapped view fields are used right below, so inflation must come first.
        view = ViewMapUtil.inflateView(this, inflater, null);
        
        //设置头像的圆形
        mGroupHeadImg.setBorderColor(getResources().getColor(2131099972));
        mGroupHeadImg.setBorderWidth(Methods.dpToPx(3));
        mGroupHeadImg.setCornerRadius(Methods.dpToPx(80));
        
      //注册监听器
        registerListeners();
        
        // setData runs after registerListeners, so setting a non-empty initial intro already fires
        // the counter in $11.
        setData();
        
        // Callbacks check isInitProgressBar before showing or hiding the bar, so they do nothing
        // before this call.
        initProgressBar((ViewGroup) view.getRootView());
        return view;
    }
    
    @Override
    public String onSetTitleString() {
        return getResources().getString(2131755822);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        // 解除监听器
        QueueManager.getInstance().setNewFeedStatusListener(null);
        
        // Pairs with the registration in onCreate.
        activity.unregisterReceiver(refreshReceiver);

        Methods.hideSoftInput(mGroupName);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 更新最后一个Focus的view
        if(hasFocus){//获取到最新的焦点
            // Only gains are recorded, so losing focus keeps the last id; the touch listeners and
            // checkInput read it.
            focusedViewId = v.getId();
        }
    }
}
