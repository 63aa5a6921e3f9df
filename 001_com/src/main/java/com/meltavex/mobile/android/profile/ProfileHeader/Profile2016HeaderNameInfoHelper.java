/*
 * Fills the profile header's views from a ProfileModel and wires up their click handlers. The
 * constructor takes the host Activity from the root view's context and looks up every child view
 * once. bindProfile then writes names, badges, levels, counts and logos, and attaches listeners
 * that open fan, follow, feed, VIP and web pages. hideDynamicEntry only has an effect if it is
 * called before bindProfile. The week-star badge fetches its detail text over the network and
 * shows it in a web page on the UI thread.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.feed.activitys.PersonalFeedActivity;
import com.meltavex.mobile.android.friends.activity.FansListActivity;
import com.meltavex.mobile.android.friends.activity.FollowListActivity;
import com.meltavex.mobile.android.gsonbean.WeekStarMedalUserInfo;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.service.DataService;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class Profile2016HeaderNameInfoHelper {

    /**
     * 名称
     */
    private TextView nameText;

    public ImageView vjIcon;

    /**
     * 等级
     */
    private TextView levelText;

    /**
     * 财富等级
     */
    private TextView weathLevelText;

    /**
     * VIP显示
     */
    private AutoAttachRecyclingImageView vipView;

    /**
     * 星球Logo
     */
    private AutoAttachRecyclingImageView planetLogo;
    private AutoAttachRecyclingImageView saleManLogo;

    /**
     * 所在地
     */
    private TextView locationText;
    /**
     * 直播号
     */
    private TextView accountNumberText;
    /**
     * 粉丝
     */
    private TextView fansText;
    /**
     * 关注
     */
    private TextView focusCountText;
    /**
     * 新的粉丝标记
     */
    public ImageView newFansIcon;
    /**
     * 个性签名或认证
     */
    private TextView signText;
    public ImageView genderIcon;

    /**
     * 上下文的引用
     */
    private Activity activity;

    private ImageView accompanyIcon;
    private View splitLine;
    private RoundedImageView headImage;
    private View rootView;
    private TextView idText;
    private TextView xingguangCountText;
    private TextView fansTitleText;
    private TextView focusTitleText;
    private TextView xingguangTitleText;

    public ProfileModel profileModel;
    private TextView dynamicText;

    private boolean dynamicHidden;

    private AutoAttachRecyclingImageView weekStarView;

    /**
     * Shared by every week-star badge click. On success it reads the "content" string from the
     * response and hops to the UI thread before showing the detail page, since a network callback
     * may not run on that thread.
     */
    private INetResponseWrapper weekStarCallback=new INetResponseWrapper() {
        @Override
        public void onFailed(INetRequest req, JsonValue result, Throwable error) {
            super.onFailed(req, result, error);
        }

        @Override
        public void onSuccess(INetRequest req, JsonObject result) {
            String  content =result.getString("content");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppWebViewFragment.show(activity, "周星等级详情", content);
                }
            });
        }
    };

    /**
     * rootView's context must be an Activity, because it is cast directly. All child views are
     * looked up here, so bindProfile must be called after construction.
     */
    public Profile2016HeaderNameInfoHelper(ProfileModel profileModel, View rootView) {
        this.profileModel = profileModel;
        this.rootView = rootView;
        this.activity = (Activity) rootView.getContext();
        bindViews();
    }

    private void bindViews() {

        nameText = (TextView) rootView.findViewById(R.id.header_name);
        vjIcon = (ImageView) rootView.findViewById(R.id.header_vj_S);
        accompanyIcon = (ImageView) rootView.findViewById(R.id.header_is_accompany);
        genderIcon = (ImageView) rootView.findViewById(R.id.header_gender);

        levelText = (TextView) rootView.findViewById(R.id.header_level);

        weathLevelText = (TextView) rootView.findViewById(R.id.header_weath_level);

        vipView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.header_show_vip_dialog);

        planetLogo = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.header_planet_logo);

        saleManLogo = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.header_sale_man_logo);

        locationText = (TextView) rootView.findViewById(R.id.header_location);

        accountNumberText = (TextView) rootView.findViewById(R.id.renren_number);

        fansText = (TextView) rootView.findViewById(R.id.header_fans);

        newFansIcon = (ImageView) rootView.findViewById(R.id.new_fans);

        focusCountText = (TextView) rootView.findViewById(R.id.header_focus_count);

        signText = (TextView) rootView.findViewById(R.id.header_sign_or_identification);

        splitLine = rootView.findViewById(R.id.spiltline_fans_and_focus);
        headImage = (RoundedImageView)rootView.findViewById(R.id.head_img);
        idText = (TextView) rootView.findViewById(R.id.id_text);
        xingguangCountText = (TextView) rootView.findViewById(R.id.header_xingguang_count);

        fansTitleText = (TextView) rootView.findViewById(R.id.header_fans_title);
        focusTitleText = (TextView) rootView.findViewById(R.id.header_focus_title);
        xingguangTitleText = (TextView) rootView.findViewById(R.id.header_xingguang_title);
        dynamicText = (TextView) rootView.findViewById(R.id.dongtai);


        // The week-star view may be missing from the layout, so the click listener is attached
        // only when the view is found.
        weekStarView=(AutoAttachRecyclingImageView) rootView.findViewById(R.id.header_show_week_star);
        if(weekStarView!=null) {
            weekStarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is read at click time, so a medal set after binding is still seen.
                    // A click requests the detail only when the medal has a non-empty url.
                    WeekStarMedalUserInfo info = profileModel.weekStarMedal;
                    if (info != null && !TextUtils.isEmpty(info.url))
                        ServiceProvider.getWeekStar(false, weekStarCallback);
                }
            });
        }

    }

    /**
     * Does nothing when no model is set; otherwise opens the personal feed for the profile's uid.
     */
    private void onDynamicClick(View view)  {
        if(profileModel == null) return;
        PersonalFeedActivity.show(activity, profileModel.uid);
    }

    private void onFansClick(View view) {
        // Clears the new-fans marker and calls VisitorIncSyncUtil.setHasNewFans(false) before opening the fans
        // list.
        OpLog.of("Hf").d("Ac").commit();
        setNewFansVisible(false);
        VisitorIncSyncUtil.setHasNewFans(false);
        FansListActivity.Companion.start(activity,profileModel.uid);
    }

    /**
     * Logs the click, then opens the follow list for the profile's uid.
     */
    private void onFocusClick(View view) {
        OpLog.of("Hf").d("Ab").commit();
        FollowListActivity.Companion.start(activity,profileModel.uid);
    }
    /**
     * Only sets a flag; bindProfile reads it to keep the dynamic entry hidden, so call this before
     * binding.
     */
    public void hideDynamicEntry(){
        dynamicHidden = true;
    }
    /**
     * defaultHead is used as both the stub and the failure image. A null or empty URL still goes
     * through loadImage, as an empty string, with the same options.
     */
    public void loadHeadImage(String headImageUrl, int defaultHead){
        LoadOptions options = new LoadOptions();
        options.stubImage = defaultHead;
        options.imageOnFail = defaultHead;
        if (headImage != null) {
            headImage.setCornerRadius(Methods.dpToPx(80));
            if(!TextUtils.isEmpty(headImageUrl)) {
                headImage.loadImage(headImageUrl, options, null);
            }else{
                headImage.loadImage("",options,null);
            }
        }
    }
    /**
     * Confirming copies whatever accountNumberText currently shows (the y5 value, or the uid) to
     * the clipboard and shows a toast. Cancelling, or touching outside the dialog, only closes it.
     */
    public void showCopyAccountNumberDialog() {
        new RenrenConceptDialog.Builder(Variables.getDialogContext()).setMessage("复制示例直播号~")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ClipboardManager c = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
                        c.setText(accountNumberText.getText());
                        Methods.showToast("已复制至手机剪贴板~快去粘贴吧", false);
                    }
                }).setNegativeButton("取消", (View.OnClickListener) null).setCanceledOnTouchOutside(true).create().show();
    }

    /**
     * Posting to rootView makes the visibility change run on the UI thread, so this can be called
     * from any thread. Hiding uses GONE, so the icon takes no space in the layout.
     */
    public void setNewFansVisible(final boolean visible) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    newFansIcon.setVisibility(View.VISIBLE);
                } else {
                    newFansIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    public void bindProfile(){
        // The name is set only when it is not blank after trimming. Newlines are stripped, so
        // "Ann\nLee" shows as "AnnLee". Otherwise the view keeps its previous text.
        if(!TextUtils.isEmpty(profileModel.userName) && !TextUtils.isEmpty(profileModel.userName.trim())){
            nameText.setText(profileModel.userName.replace("\n", ""));
        }
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.common_vj_icon_32_32);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable sDrawable = rootView.getContext().getResources().getDrawable(R.drawable.common_s_icon_32_32_without_white_circle);
        sDrawable.setBounds(0, 0, sDrawable.getIntrinsicWidth(), sDrawable.getIntrinsicHeight());
        Drawable miniVideoDrawable = rootView.getContext().getResources().getDrawable(R.drawable.common_video_s_icon_30_30);
        miniVideoDrawable.setBounds(0, 0, miniVideoDrawable.getIntrinsicWidth(), miniVideoDrawable.getIntrinsicHeight());
        // The first true flag among D5, E5 and z5 picks the header icon and the sign text. The E5
        // branch shows fixed text in place of A5. When none is true, the icon is hidden and the
        // sign shows F6, or is hidden when F6 is empty.
        if(profileModel.D5){
            vjIcon.setImageDrawable(drawable);
            signText.setText(profileModel.A5 + "");
            signText.setCompoundDrawablesWithIntrinsicBounds(signText.getContext().getResources().getDrawable(R.drawable.renrenlive_profile_bg_vj_renzheng),null, null, null);
        }else if(profileModel.E5){//短视频达人信息
            vjIcon.setImageDrawable(miniVideoDrawable);
            signText.setText("短视频达人");
            signText.setCompoundDrawablesWithIntrinsicBounds(signText.getContext().getResources().getDrawable(R.drawable.renrenlive_profile_bg_ic_renzheng),null, null, null);
        }else if (profileModel.z5) {
            vjIcon.setImageDrawable(sDrawable);
            signText.setText(profileModel.A5 + "");
            signText.setCompoundDrawablesWithIntrinsicBounds(signText.getContext().getResources().getDrawable(R.drawable.renrenlive_profile_bg_ic_renzheng), null, null, null);
        } else {
            vjIcon.setVisibility(View.GONE);
            if(TextUtils.isEmpty(profileModel.F6)){
                signText.setVisibility(View.GONE);
            }else{
                signText.setText(profileModel.F6);
                signText.setVisibility(View.VISIBLE);
            }
        }

        RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nan);
        RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_topbar_ic_nv);
        // U equal to 0 or 1 picks a gender icon; any other value leaves the icon as it was.
        if (profileModel.U == 0) {
            genderIcon.setImageResource(R.drawable.profile_topbar_ic_nv);
        } else if (profileModel.U == 1) {
            genderIcon.setImageResource(R.drawable.profile_topbar_ic_nan);
        }
        // level
        ProfileIconUtils.getInstance().setUserLevel(profileModel.M5, levelText, 1, 4);
        // wealth level
        LoadOptions option = new LoadOptions();
        // The N5 image is loaded into an off-screen view only to obtain its drawable. When loading
        // finishes, the drawable is scaled to 16x16 dp and set as the wealth text's left compound
        // drawable with 2 dp padding.
        AutoAttachRecyclingImageView temImageView = new AutoAttachRecyclingImageView(activity);
        temImageView.loadImage(profileModel.N5, option, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingProgress(int totalSize, int loadedPrecent) {
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean isCache) {
                BitmapDrawable currentDrawable = NetImageSizeControlUtils.scaleDrawableToDp(NetImageSizeControlUtils.toBitmapDrawable(drawable), 16, 16);
                weathLevelText.setCompoundDrawables(currentDrawable, null, null, null);
                weathLevelText.setCompoundDrawablePadding(Methods.dpToPx(2));
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });
        // The wealth level is shown only when both D5 and z5 are true. An empty N5 uses the rank
        // style of the level text; any other value uses the plain wealth style.
        if (profileModel.D5 && profileModel.z5) {
            weathLevelText.setVisibility(View.VISIBLE);
            if (profileModel.N5.equals(""))
                ProfileIconUtils.getInstance().setRankWealthLevel(profileModel.P5, profileModel.O5, weathLevelText);
            else {
                ProfileIconUtils.getInstance().setWealthLevel(profileModel.P5, profileModel.O5, weathLevelText);
            }
        }
        // The sale-man and planet logos are made visible and loaded only when g6 or f6 equals 1.
        // Otherwise their visibility is left as it was.
        if (profileModel.g6 == 1) {
            saleManLogo.setVisibility(View.VISIBLE);
            saleManLogo.loadImage(profileModel.i6 + "");
        }

        if (profileModel.f6 == 1) {
            planetLogo.setVisibility(View.VISIBLE);
            planetLogo.loadImage(profileModel.e6 + "");
        }

        vipView.loadImage(profileModel.d6 + "");
        // The location and its split line are shown together, only when E6 is non-empty and w6 is
        // true.
        if (!TextUtils.isEmpty(profileModel.E6) && profileModel.w6) {
            locationText.setText(profileModel.E6);
            locationText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.spiltline_location).setVisibility(View.VISIBLE);
        } else {
            locationText.setVisibility(View.GONE);
            rootView.findViewById(R.id.spiltline_location).setVisibility(View.GONE);
        }

        // The account number shows y5 when it is set and falls back to the uid. The id label is
        // visible in both cases.
        if (!TextUtils.isEmpty(profileModel.y5)) {
            accountNumberText.setText(profileModel.y5);
            idText.setVisibility(View.VISIBLE);
        }else {
            accountNumberText.setText(profileModel.uid + "");
            idText.setVisibility(View.VISIBLE);
        }
        accountNumberText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showCopyAccountNumberDialog();
                // Returning false reports the long-click as not consumed.
                return false;
            }
        });
        // Viewing one's own profile. With w6 set, the fan and follow counts are shown with their
        // labels in the text, e.g. "粉丝 12". Without w6, both are hidden.
        if (profileModel.uid == Variables.user_id) {
            if (profileModel.w6) {
                splitLine.setVisibility(View.VISIBLE);
                fansText.setText("粉丝 " + profileModel.m6);
                focusCountText.setText("关注 " + profileModel.l6);
            }else {
                fansText.setVisibility(View.GONE);
                focusCountText.setVisibility(View.GONE);
            }
        } else {
            // Another user's profile loads the head image. If the fans title view is missing from
            // the layout, the method returns here, which also skips every click listener and the
            // week-star setup below.
            loadHeadImage(profileModel.mainUrl, R.drawable.common_default_head);
            if (fansTitleText == null)
                return;
            fansTitleText.setVisibility(View.VISIBLE);

            fansText.setText(profileModel.m6 + "");
            focusCountText.setText(profileModel.l6 + "");

            focusTitleText.setVisibility(View.VISIBLE);
            xingguangTitleText.setVisibility(View.VISIBLE);
            xingguangCountText.setText(DataService.formatCountYi(profileModel.n6) + "");
            // The dynamic entry appears only if it was not hidden beforehand and w6 is true. A
            // positive z6 is appended to the label, e.g. z6 = 3 gives "TA的动态 3"; zero or less
            // shows the bare label.
            if(!dynamicHidden){
                if(profileModel.w6) {
                    dynamicText.setVisibility(View.VISIBLE);
                    if(profileModel.z6 > 0) {
                        dynamicText.setText("TA的动态 " + profileModel.z6);
                    } else {
                        dynamicText.setText("TA的动态");
                    }
                    dynamicText.setOnClickListener(this::onDynamicClick);
                } else {
                    dynamicText.setVisibility(View.GONE);
                }
            } else {
                dynamicText.setVisibility(View.GONE);
            }
        }
        fansText.setOnClickListener(this::onFansClick);
        focusCountText.setOnClickListener(this::onFocusClick);

        vipView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The own profile opens the VIP page with a from-type of 3 in the arguments. Other
                // profiles open a web page whose query carries the viewing user's id, not the
                // profile's uid.
                if (Variables.user_id == profileModel.uid) {
                    Bundle args = new Bundle();
                    args.putInt("live_vip_from_type_key",3);
                    LiveVipService.openVipPage(activity,true, new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    },args);
                } else {
                    CommonWebViewActivity.Companion.start(activity, "http://vip.example/vip/getVipTypeNew?userId=" + Variables.user_id + "&viewtype=0");
                }
            }
        });

        // The wealth text and the user level text share this listener, so both open the same
        // star-level page.
        View.OnClickListener openWeathWebView = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewFragment.show(activity, null, "http://events.example/common/starLevel/index");
            }
        };
        weathLevelText.setOnClickListener(openWeathWebView);

        levelText.setOnClickListener(openWeathWebView);

        // The week-star badge is shown only when the medal has a non-empty url and the view
        // exists. Otherwise its visibility is left as it was.
        if(profileModel.weekStarMedal!=null&&!TextUtils.isEmpty(profileModel.weekStarMedal.url)){
            if(weekStarView!=null){
                weekStarView.loadImage(profileModel.weekStarMedal.url);
                weekStarView.setVisibility(View.VISIBLE);
            }
        }
    }
}
