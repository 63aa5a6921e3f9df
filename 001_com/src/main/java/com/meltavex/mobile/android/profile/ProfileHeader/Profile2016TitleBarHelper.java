/*
 * Runs the profile screen's top title bar. It looks up the bar's views inside a given root view,
 * fills them from a ProfileModel, wires the settings/back button and the edit-or-details label,
 * and fades the bar's white background by a scroll offset. The constructor runs initViews and then
 * setListeners, and refresh runs bindData and setListeners again. Whether profileModel.uid equals
 * Variables.user_id decides each branch: the current user's own page gets the settings icon and
 * edit label, and any other page gets the back icon and details label.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfileDetailsInfoFragment;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.activitys.EditUserInformationActivity;
import com.meltavex.mobile.android.profile.activitys.SettingActivity;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.SelectorImageView;

public class Profile2016TitleBarHelper {
    private static final String TAG = "Profile2016TitleBarHelper";
    public RelativeLayout titleBarLayout;
    /**
     * Icon pair for the settings button. The dim one shows while the bar is drawn white and the
     * bright one once the scroll passes the bar height. Either lookup is skipped while both are
     * non-null.
     */
    public Drawable dimDrawable;
    public Drawable brightDrawable;
    private BaseFragment fragment;
    private ProfileModel profileModel;
    private SelectorImageView settingButton;
    private LinearLayout nameInfoLayout;
    private TextView nameText;
    private TextView levelText;
    private TextView infoText;
    private TextView editMoreText;
    private AutoAttachRecyclingImageView avatarImage;
    private ImageView vjIcon;
    private ImageView genderIcon;
    private AutoAttachRecyclingImageView coverImage;
    private RelativeLayout headerLayout;
    private ProgressBar loadingIcon;
    /**
     * Bar height in pixels. It stays 0 until the runnable posted in initViews runs after layout,
     * and updateTitleAlpha does nothing while it is 0.
     */
    public int titleBarHeight;
    private View rootView;
    public BaseActivity activity;

    public Profile2016TitleBarHelper(ProfileModel model, View view) {
        this.profileModel = model;
        this.rootView = view;
        // The view's context must be a BaseActivity or this cast throws ClassCastException. The
        // click handlers use it to start screens, set a result, finish or go back.
        this.activity = (BaseActivity) view.getContext();
        // initViews must come first because setListeners reads settingButton and editMoreText,
        // which stay null until looked up. bindData is not called here, so the name, badges and
        // avatar stay unset until refresh.
        initViews();
        setListeners();
    }

    private void bindData() {
        // The name is set only when it has non-whitespace text, and its line breaks are stripped.
        if (!TextUtils.isEmpty(profileModel.userName) && !TextUtils.isEmpty(profileModel.userName.trim()))
            nameText.setText(profileModel.userName.replace("\n", ""));

        // Badge priority is isVj, then isVideoStar, then isStar. With none of them set the icon
        // becomes GONE, and no branch here makes it visible again.
        if (profileModel.isVj) {
            vjIcon.setImageResource(R.drawable.common_vj_icon_44_44);
        } else if (profileModel.isVideoStar) {
            vjIcon.setImageResource(R.drawable.common_video_s_icon_30_30);
        } else if (profileModel.isStar) {
            vjIcon.setImageResource(R.drawable.common_s_icon_44_44);
        } else {
            vjIcon.setVisibility(View.GONE);
        }

        // Only gender 0 and 1 pick an icon. Any other value leaves the icon showing whatever it
        // had before.
        if (profileModel.gender == 0) {
            genderIcon.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nv));
        } else if (profileModel.gender == 1) {
            genderIcon.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nan));
        }

        ProfileIconUtils.getInstance().showLevelIcon(profileModel.level, levelText);

        // 头像
        avatarImage.loadImage(profileModel.vipIconUrl + "");

        // initViews normally fills both drawables already, so this block runs only if a lookup
        // there gave null. Later uid changes therefore do not re-pick the icon pair or the label.
        if (null == dimDrawable || brightDrawable == null) {
            if (profileModel.uid == Variables.user_id) {
                dimDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_details_setting_icon_grey);
                brightDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_details_setting_icon);
                editMoreText.setText("编辑资料");
            } else {
                dimDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_back_grey);
                brightDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_black_white);
                editMoreText.setText("详细资料");
            }
            settingButton.setImageDrawable(brightDrawable);
        }
    }


    private void setListeners() {
        // 如果此时activity是desktop，则认为是自己的头像页
        if (activity instanceof NewDesktopActivity && profileModel.uid == -1) {
            profileModel.uid = Variables.user_id;
        }

        // setOnClickListener replaces any earlier listener, so repeated calls do not stack
        // handlers. Each handler reads profileModel at click time and sees later changes to it.
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The user's own page opens SettingActivity. On another user's page with a
                // non-empty name, the name goes back to the caller as a RESULT_OK extra under
                // user_new_name before finishing. With no name the handler calls goBack instead.
                if (profileModel.uid == Variables.user_id) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", profileModel);
                    Intent intent = new Intent(activity, SettingActivity.class);
                    activity.startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(profileModel.userName)) {
                        Intent intent = new Intent();
                        intent.putExtra("user_new_name", profileModel.userName);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        activity.goBack();
                    }
                }
            }
        });

        editMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profileModel.uid == Variables.user_id) {
                    OpLog.create("Hp").addAction("Aa").commit();
                    EditUserInformationActivity.Companion.start(titleBarLayout.getContext(), null);
                } else {
                    // For other users, the details page opens only when the fragment field holds a
                    // ProfileFragment2016. Otherwise the tap does nothing, and no log entry is
                    // written.
                    if (null == fragment || !(fragment instanceof ProfileFragment2016)) {
                        return;
                    }
                    OpLog.create("Db").addAction("Ab").commit();
                    ProfileDetailsInfoFragment.start(titleBarLayout.getContext(), profileModel.uid, profileModel.detailsInfo, profileModel.userName, profileModel.headUrl, null);
                }
            }
        });
    }

    /**
     * Rebinds every view from the current model and reinstalls both listeners.
     */
    public void refresh() {
        bindData();
        setListeners();
    }

    public void initViews() {
        titleBarLayout = (RelativeLayout) rootView.findViewById(R.id.title_bar_pi);
        // getHeight returns 0 before layout, so the height is read in a runnable posted to the
        // bar, which runs after it has been laid out.
        titleBarLayout.post(new Runnable() {
            @Override
            public void run() {
                titleBarHeight = titleBarLayout.getHeight();
            }
        });

        this.settingButton = (SelectorImageView) rootView.findViewById(R.id.setting);
        nameInfoLayout = (LinearLayout) rootView.findViewById(R.id.name_and_other_info_layout);
        nameText = (TextView) rootView.findViewById(R.id.profile_title_bar_name);
        levelText = (TextView) rootView.findViewById(R.id.profile_title_bar_level);
        editMoreText = (TextView) rootView.findViewById(R.id.edit_personal_info_or_more);
        avatarImage = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_show_vip_dialog);
        vjIcon = (ImageView) rootView.findViewById(R.id.profile_title_bar_vj_S);
        genderIcon = (ImageView) rootView.findViewById(R.id.profile_title_bar_gender);
        loadingIcon = (ProgressBar) rootView.findViewById(R.id.profile_loading_icon);

        // Same choice as in bindData. This is the pass that normally fills the pair, based on the
        // uid at construction time.
        if (null == dimDrawable || brightDrawable == null) {
            if (profileModel.uid == Variables.user_id) {
                dimDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_details_setting_icon_grey);
                brightDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_details_setting_icon);
                editMoreText.setText("编辑资料");
            } else {
                dimDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_back_grey);
                brightDrawable = settingButton.getContext().getResources().getDrawable(R.drawable.profile_title_bar_black_white);
                editMoreText.setText("详细资料");
            }
            settingButton.setImageDrawable(brightDrawable);
        }

        // The name area's width is the portrait screen width minus 100dp minus the measured width
        // of the edit label at text size 15. The edit label is measured even when the details
        // label is shown. For example, a 1080px screen with 100dp = 300px at density 3 and a 120px
        // label gives 660px.
        TextPaint textPaint =new TextPaint();
        textPaint.setTextSize(Methods.textSizeToPx(15));
        float editTextSize = textPaint.measureText("编辑资料");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)nameInfoLayout.getLayoutParams();
        lp.width = (int) (Variables.screenWidthForPortrait - Methods.dpToPx(100) - editTextSize);
        nameInfoLayout.requestLayout();
    }


    /**
     * 用于title bar的alpha动画效果
     *
     * @param scrolledY 当前滚动位置
     */
    public void updateTitleAlpha(int scrolledY) {
        // With no height yet there is nothing to scale against, and this check also avoids
        // dividing by zero below.
        if (titleBarHeight <= 0) {
            return;
        }
        // Outside 0..titleBarHeight the bar snaps to a fixed state. Past the height, the bar is
        // fully transparent, the name is hidden, the label is white and the icon is bright. A
        // negative offset gives an opaque white bar with the name shown, a black label and the dim
        // icon.
        if (scrolledY < 0 || scrolledY > titleBarHeight) {
            if (scrolledY > titleBarHeight) {
                titleBarLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
                nameInfoLayout.setVisibility(View.INVISIBLE);
                editMoreText.setTextColor(Color.WHITE);
                settingButton.setImageDrawable(brightDrawable);
            } else {
                titleBarLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                nameInfoLayout.setVisibility(View.VISIBLE);
                editMoreText.setTextColor(Color.BLACK);
                settingButton.setImageDrawable(dimDrawable);
            }
            return;
        }

        // Within range, alpha falls linearly from 255 at offset 0 to 0 at titleBarHeight. For
        // example, a height of 200 and a scrolledY of 50 give a ratio of 0.75 and an alpha of
        // (int)191.25 = 191.
        float ratio = 1.0f - (scrolledY / (float) titleBarHeight);
        int alpha = (int) (ratio * 255);
        titleBarLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        nameInfoLayout.setVisibility(View.VISIBLE);
        editMoreText.setTextColor(Color.BLACK);
        settingButton.setImageDrawable(dimDrawable);
    }
}
