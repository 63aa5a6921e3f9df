package com.meltavex.mobile.android.lbsgroup.create;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.HashMap;

/**
 * 创建群组：选择群类型(私密群/公开群)、群头像、群名称、群简介，公开群还带上当前位置。
 * 头像上传结果经广播("com.meltavex.mobile.android.lbsgroup.chooseHead")交给 $4，再由 $5 更新界面；
 * 创建请求的结果由 $3 处理。
 */
public class LbsGroupCreateFragment extends BaseFragment {

    static final String ACTION_CHOOSE_HEAD = "com.meltavex.mobile.android.lbsgroup.chooseHead";
    private static final int GROUP_NAME_MAX_LENGTH = 20;
    private static final int GROUP_INTRO_MAX_LENGTH = 140;

    BaseActivity mActivity;

    AutoAttachRecyclingImageView mGroupHeadImg;
    EditText mGroupName;
    EditText mGroupIntro;
    TextView mPrivateGroup;
    TextView mPublicGroup;
    View mPrivateGroupLine;
    View mPublicGroupLine;
    TextView mGroupChooseShowText;
    View mShowCreatePublicGroup;
    TextView mShowHasNoPermissionCreategroup;
    View mChoosePositionDividerLine;
    View mChoosePositionLayout;
    private TextView mPositionText;
    Button mCreateButton;

    boolean mIsPrivateGroup = true;
    boolean mIsFromNearGroup = false;
    /** 非 0 表示当前用户不能创建公开群 */
    long mPublicGroupDeniedCode = 0;

    String mPrivateGroupName = "";
    String mPublicGroupName = "";
    String mPrivateGroupIntro = "";
    String mPublicGroupIntro = "";

    /** 最近一次上传成功的头像地址 */
    HashMap mUploadedHeadImages = new HashMap();
    HashMap mPrivateGroupHeadImages = new HashMap();
    HashMap mPublicGroupHeadImages = new HashMap();

    Handler mHandler;
    private BroadcastReceiver mHeadReceiver;

    private BaseLocationImpl mLocationHelper;
    private long mLatitude = BaseLocationImpl.INVALID;
    private long mLongitude = BaseLocationImpl.INVALID;

    public static void show(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, LbsGroupCreateFragment.class, bundle);
    }

    public static void launch(Context context, Bundle bundle) {
        show(context, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (args != null) {
            mIsFromNearGroup = args.getBoolean("is_from_neargroup", false);
        }
        mHandler = new LbsGroupCreateFragment$5(this);
        mHeadReceiver = new LbsGroupCreateFragment$4(this);
        mActivity.registerReceiver(mHeadReceiver, new IntentFilter(ACTION_CHOOSE_HEAD));
        readQualifyInfo();
        checkQualification();
        mLocationHelper = new BaseLocationImpl(mActivity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(mActivity);
        ScrollView scrollView = new ScrollView(mActivity);
        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DisplayUtil.dip2px(15);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 群类型选择
        LinearLayout typeLayout = new LinearLayout(mActivity);
        typeLayout.setOrientation(LinearLayout.HORIZONTAL);
        mPrivateGroup = new TextView(mActivity);
        mPrivateGroup.setText("私密群");
        mPrivateGroupLine = new View(mActivity);
        typeLayout.addView(createTypeTab(mPrivateGroup, mPrivateGroupLine));
        mPublicGroup = new TextView(mActivity);
        mPublicGroup.setText("公开群");
        mPublicGroupLine = new View(mActivity);
        typeLayout.addView(createTypeTab(mPublicGroup, mPublicGroupLine));
        content.addView(typeLayout);

        mGroupChooseShowText = new TextView(mActivity);
        mGroupChooseShowText.setPadding(0, padding, 0, padding);
        content.addView(mGroupChooseShowText);

        // 可以创建时显示的表单
        LinearLayout form = new LinearLayout(mActivity);
        form.setOrientation(LinearLayout.VERTICAL);
        mShowCreatePublicGroup = form;
        mGroupHeadImg = new AutoAttachRecyclingImageView(mActivity);
        int headSize = DisplayUtil.dip2px(80);
        form.addView(mGroupHeadImg, new LinearLayout.LayoutParams(headSize, headSize));
        mGroupName = new EditText(mActivity);
        mGroupName.setSingleLine(true);
        mGroupName.setHint(R.string.lbs_group_info_edit_hint_input_name);
        mGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_NAME_MAX_LENGTH)});
        form.addView(mGroupName);
        mGroupIntro = new EditText(mActivity);
        mGroupIntro.setMinLines(3);
        mGroupIntro.setGravity(Gravity.TOP);
        mGroupIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_INTRO_MAX_LENGTH)});
        form.addView(mGroupIntro);
        content.addView(form);

        // 没有创建公开群权限时显示的提示，点击进入创建资格页
        mShowHasNoPermissionCreategroup = new TextView(mActivity);
        mShowHasNoPermissionCreategroup.setText(R.string.lbs_group_create_qualify_disable_tip_complete_profile);
        mShowHasNoPermissionCreategroup.setPadding(0, padding, 0, padding);
        content.addView(mShowHasNoPermissionCreategroup);

        // 公开群的位置
        mChoosePositionDividerLine = new View(mActivity);
        mChoosePositionDividerLine.setBackgroundColor(Color.LTGRAY);
        content.addView(mChoosePositionDividerLine, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout positionLayout = new LinearLayout(mActivity);
        positionLayout.setPadding(0, padding, 0, padding);
        mPositionText = new TextView(mActivity);
        positionLayout.addView(mPositionText);
        mChoosePositionLayout = positionLayout;
        content.addView(positionLayout);

        mCreateButton = new Button(mActivity);
        mCreateButton.setText(R.string.lbs_group_create);
        content.addView(mCreateButton);

        view = root;
        initProgressBar(root);
        bindListeners();
        showPrivateGroupState();
        locate();
        return root;
    }

    private View createTypeTab(TextView tab, View line) {
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(10);
        tab.setPadding(0, padding, 0, padding);
        layout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        line.setBackgroundColor(Color.rgb(0x00, 0x5b, 0xbb));
        layout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(2)));
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return layout;
    }

    private void bindListeners() {
        view.setOnClickListener(new LbsGroupCreateFragment$7(this));
        mPrivateGroup.setOnClickListener(new LbsGroupCreateFragment$8(this));
        mPublicGroup.setOnClickListener(new LbsGroupCreateFragment$9(this));
        mCreateButton.setOnClickListener(new LbsGroupCreateFragment$2(this));
        mGroupHeadImg.setOnClickListener(new LbsGroupCreateFragment$1(this));
        mShowHasNoPermissionCreategroup.setOnClickListener(new LbsGroupCreateFragment$10(this));
        mChoosePositionLayout.setOnClickListener(new LbsGroupCreateFragment$11(this));
    }

    /** 进入页面时默认是私密群 */
    private void showPrivateGroupState() {
        mPrivateGroup.setSelected(true);
        mPrivateGroupLine.setVisibility(View.VISIBLE);
        mPublicGroup.setSelected(false);
        mPublicGroupLine.setVisibility(View.INVISIBLE);
        mGroupChooseShowText.setText(2131756049);
        mShowCreatePublicGroup.setVisibility(View.VISIBLE);
        mShowHasNoPermissionCreategroup.setVisibility(View.GONE);
        mChoosePositionDividerLine.setVisibility(View.GONE);
        mChoosePositionLayout.setVisibility(View.GONE);
        mGroupHeadImg.setImageResource(2131231413);
        mGroupIntro.setHint(getResources().getString(2131756145));
        mCreateButton.setEnabled(true);
        mPositionText.setText(R.string.lbs_group_activity_create_fail_Location);
    }

    /**
     * 读取本地保存的创建资格(LbsGroupCreateUtil.saveQualifyInfo 写入)。
     * can_create 为 1 时可以创建公开群，否则记下不能创建的原因码。
     */
    final void readQualifyInfo() {
        SharedPreferences preferences = RenrenApplication.getContext()
                .getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        long canCreate = preferences.getLong("can_create", 0);
        if (canCreate == 1) {
            mPublicGroupDeniedCode = 0;
        } else if (preferences.getLong("has_profile_completed", 0) == 0) {
            mPublicGroupDeniedCode = 1;
        } else {
            mPublicGroupDeniedCode = 2;
        }
    }

    /** 向服务器刷新创建资格，结果保存到本地后更新 mPublicGroupDeniedCode */
    private void checkQualification() {
        ServiceProvider.isQualifiedToCreateGroup(new LbsGroupCreateFragment$12(this), Variables.user_id, false);
    }

    /** 当前选中公开群时，按最新的资格显示表单或无权限提示 */
    final void refreshPublicGroupPermission() {
        if (mIsPrivateGroup || mCreateButton == null) {
            return;
        }
        if (mPublicGroupDeniedCode == 0L) {
            mShowCreatePublicGroup.setVisibility(View.VISIBLE);
            mShowHasNoPermissionCreategroup.setVisibility(View.GONE);
            mCreateButton.setEnabled(true);
        } else {
            mShowCreatePublicGroup.setVisibility(View.GONE);
            mShowHasNoPermissionCreategroup.setVisibility(View.VISIBLE);
            mCreateButton.setEnabled(false);
        }
    }

    /** 定位，公开群创建时带上位置 */
    final void locate() {
        mPositionText.setText(R.string.lbs_group_activity_create_fail_Location);
        mLocationHelper.startLocate(true, new LbsGroupCreateFragment$13(this));
    }

    /** 定位成功：记下坐标(纬度、经度乘以 1E6)并显示 */
    final void setLocation(long latitude, long longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        mPositionText.setText(String.valueOf(latitude / 1E6) + ", " + String.valueOf(longitude / 1E6));
    }

    /** 选一张照片裁剪成头像，裁剪结果在 onCropped 里上传 */
    final void pickHeadPhoto() {
        mActivity.startHeadImageCrop(new LbsGroupCreateFragment$14(this));
    }

    /**
     * 上传裁剪好的头像文件，上传结果由 $15 处理，之后这个临时文件被删除。
     */
    final void uploadHeadPhoto(String tempFilePath) {
        byte[] bytes = Methods.toByteArray(tempFilePath);
        if (bytes == null || bytes.length == 0) {
            Intent failed = new Intent(ACTION_CHOOSE_HEAD);
            failed.putExtra("upload_state", "failed");
            mActivity.sendBroadcast(failed);
            return;
        }
        Intent uploading = new Intent(ACTION_CHOOSE_HEAD);
        uploading.putExtra("upload_state", "uploading");
        mActivity.sendBroadcast(uploading);
        ServiceProvider.uploadGroupHeadImage(new LbsGroupCreateFragment$15(this, tempFilePath), 0L, bytes);
    }

    /** 显示头像 */
    static void showHeadImage(LbsGroupCreateFragment fragment, AutoAttachRecyclingImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.lbs_group_head_default;
        options.imageOnFail = R.drawable.lbs_group_head_default;
        imageView.loadImage(url, options, new LbsGroupCreateFragment$6(fragment));
    }

    /** 检查输入，不通过时提示原因并返回 false */
    static boolean checkInput(LbsGroupCreateFragment fragment) {
        String name = fragment.mGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Methods.showToast(R.string.lbs_group_info_edit_hint_input_name, false);
            return false;
        }
        if (name.length() < 2) {
            Methods.showToast(R.string.lbs_group_info_edit_group_name_minimum, false);
            return false;
        }
        if (fragment.mGroupIntro.getText().toString().trim().length() > GROUP_INTRO_MAX_LENGTH) {
            Methods.showToast(R.string.lbs_group_info_edit_intro_max_length_text, false);
            return false;
        }
        if (!fragment.mIsPrivateGroup) {
            if (fragment.mPublicGroupDeniedCode != 0L) {
                Methods.showToast(R.string.lbs_group_create_qualify_disable_tip_complete_profile, false);
                return false;
            }
            if (fragment.mLatitude == BaseLocationImpl.INVALID || fragment.mLongitude == BaseLocationImpl.INVALID) {
                Methods.showToast(R.string.lbs_group_activity_create_fail_Location, false);
                fragment.locate();
                return false;
            }
        }
        return true;
    }

    /** 发送创建请求，结果由 $3 处理 */
    static void sendCreateRequest(LbsGroupCreateFragment fragment) {
        Methods.hideInputMethod(fragment.view);
        if (fragment.isInitProgressBar()) {
            fragment.showProgressBar();
        }
        HashMap heads = fragment.mIsPrivateGroup ? fragment.mPrivateGroupHeadImages : fragment.mPublicGroupHeadImages;
        long latitude = fragment.mIsPrivateGroup ? 0 : fragment.mLatitude;
        long longitude = fragment.mIsPrivateGroup ? 0 : fragment.mLongitude;
        ServiceProvider.createLbsGroup(new LbsGroupCreateFragment$3(fragment),
                fragment.mGroupName.getText().toString().trim(),
                fragment.mGroupIntro.getText().toString().trim(),
                fragment.mIsPrivateGroup ? 0 : 1,
                (String) heads.get("img_tiny"), (String) heads.get("img_head"),
                (String) heads.get("img_main"), (String) heads.get("img_large"),
                null, latitude, longitude, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLocationHelper.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocationHelper.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从资格页返回时刷新权限
        readQualifyInfo();
        refreshPublicGroupPermission();
    }

    @Override
    public void onDestroy() {
        if (mHeadReceiver != null) {
            mActivity.unregisterReceiver(mHeadReceiver);
            mHeadReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.lbs_create_group_title);
    }
}
