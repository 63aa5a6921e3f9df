/*
 * Shows another user's detailed profile page: a header with avatar, name, gender, level, region
 * and a copyable ID, then basic-info, personality-tag and interest sections, plus a follow button
 * in the title bar. start packs the arguments and opens the fragment. onCreate loads the industry
 * config and reads the arguments. onCreateView binds the header from those arguments alone and
 * fires one batch of three network requests. The profile callback fills profileModel, rebinds the
 * header and calls showStateView. That method uses permission and relation fields written by the
 * other callbacks and by the watch helper to choose between an error view and posting renderInfo.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.info.FlowLayout;
import com.meltavex.mobile.android.profile.info.IndustryDialog;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.profile.info.PersonalInfo;
import com.meltavex.mobile.android.profile.info.WorkInfo;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with watchHelper in onCreateView, so relation changes reach
 * onWatchStatusChanged and from there the title-bar button.
 */
public class ProfileDetailsInfoFragment extends BaseFragment implements ProfileWatchHelper.UpdateWatchTvListener{
    private AutoAttachRecyclingImageView hotIcon;
    /**
     * Defaults to 0 when the bundle has no "uid". It is used for every request and as the ID text
     * until the server's user_id arrives.
     */
    private long uid;
    private String specialId;
    private String userName;
    public ViewGroup rootView;
    /**
     * Static and overwritten by every start call, so it holds whichever context opened the page
     * last.
     */
    public static Context appContext;
    private String headUrl;
    private TextView userNameView;
    private ImageView genderView;
    private TextView levelView;
    private TextView wealthLevelView;
    private AutoAttachRecyclingImageView liveVipIcon;
    private TextView renrenNoView;
    private LinearLayout headerLayout;
    private LinearLayout infoLayout;
    private RoundedImageView headImage;
    private LinearLayout renrenNoLayout;
    private TextView regionView;
    private View regionSplitLine;
    // for info
    private TextView interestTitle;
    private LinearLayout interestLayout;
    private FlowLayout personalityLabel;
    private TextView personalityText;

    private LinearLayout personalityLayout;
    private WorkInfo workInfo;
    private RelativeLayout basicInfoTitle;
    private LinearLayout basicInfoLayout;
    private EmptyErrorView errorView;
    /**
     * Replaced by the model that dataHelper.parseProfile returns on a successful response. Every
     * bind and render method reads it at the time it runs.
     */
    private ProfileModel profileModel = new ProfileModel();
    private PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Starts as an empty model and is swapped for the one passed through the bundle if present.
     * relationResponse later fills it in place, so the same instance is kept.
     */
    private EmotionModel emotionModel = new EmotionModel();
    private IndustryDialog industryDialog;
    private ProfileWatchHelper watchHelper;
    /**
     * Stays NO_WATCH until the watch helper reports. showStateView treats DOUBLE_WATCH as granting
     * access when the server has not set hasRight.
     */
    public RelationStatus relationStatus = RelationStatus.NO_WATCH;
    public boolean beBlacklisted = false;
    private TextView watchButton;

    private NewSchoolInfo schoolInfo;

    private View basicInfoDivider;
    private View personalityDivider;
    private ProfileDataHelper dataHelper;
    /**
     * Converted from dp when the fragment is constructed. It is used both as the watch button's
     * right margin and as its horizontal padding.
     */
    int padding = Methods.dpToPx(14);
    /**
     * This and signatureInfo are reused on every render: each parse writes into the same instance
     * instead of creating a new one.
     */
    RegionInfo regionInfo = new RegionInfo();
    SignatureInfo signatureInfo = new SignatureInfo();

    /**
     * Must run before any request, because watchHelper is built from the uid read here together
     * with the logged-in user id from SettingManager.
     */
    private void initArguments() {
        uid = args.getLong("uid", 0);
        specialId = args.getString("special_id");
        userName = args.getString("name");
        headUrl = args.getString("head_url");
        // Only replaces the default model when the caller supplied one. Either way emotionModel is
        // non-null afterwards.
        if (args.getSerializable("emotionModel") != null) {
            emotionModel = (EmotionModel) args.getSerializable("emotionModel");
        }
        watchHelper = new ProfileWatchHelper(SettingManager.getInstance().getUserId(), getActivity(), uid);
    }
    /**
     * Hops to the UI thread before touching emotionModel, because inflateBasicInfo reads it there.
     * Success fills the existing model in place. On failure the server's error_msg is toasted, but
     * only when a response body exists. The emotion row shows whatever this callback has stored by
     * the time renderInfo runs.
     */
    private INetResponse relationResponse = new INetResponse() {
        @Override
        public void response(final INetRequest request, final JsonValue response, final Throwable error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsonObject result = (JsonObject) response;
                    if (Methods.noError(request, result)) {
                        emotionModel.fillFromJson(result, emotionModel);
                    } else {
                        if (result != null) {
                            Methods.showToast(result.getString("error_msg"),false);
                        }
                    }

                }
            });
        }
    };
    /**
     * Parses on the callback thread and posts only the view work to the UI thread. parseLiveVip
     * runs after parseProfile because it writes into the model that parseProfile returned. The
     * failure path still calls refreshState, so the progress bar is dismissed and an error view
     * can be chosen.
     */
    private INetResponse profileResponse = new INetResponse() {
        @Override
        public void response(final INetRequest req, final JsonValue obj, final Throwable error) {
            final JsonObject result = (JsonObject) obj;
            if (Methods.noError(req, result, false)) {
                profileModel = dataHelper.parseProfile(result, profileModel);
                parseLiveVip(result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bindProfileInfo();
                        refreshState();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshState();
                        if (result == null) {
                            return;
                        }
                    }
                });
            }

        }
    };

    /**
     * Sends the permission, emotion and profile requests as one batch. The fixed tid and the
     * 0x00000001 flag are passed to getProfileInfo as they stand.
     */
    private void requestProfileData() {
        long tid = 1152921504606846975L;
        INetResponse userIdResponse = new INetResponse() {
            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // A response that is not a JSON object, such as a failed request with no body, is
                // ignored, so hasRight keeps its previous value.
                if (!(obj instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject)obj;
                if (Methods.noError(req, result, false)) {
                    if (profileModel != null) {
                        // Access is granted only when has_right equals exactly 99. Any other
                        // number leaves hasRight false, and showStateView then falls back to the
                        // relation status.
                        profileModel.hasRight = result.getNum("has_right") == 99;
                        // Overwrites the uid with the server's value. bindProfileInfo and
                        // updateWatchButton read this field to show the ID and to detect the
                        // user's own profile.
                        profileModel.uid = result.getNum("user_id");
                    }
                }
            }
        };
        ServiceProvider.batchRun(ServiceProvider.getProfilePermission(uid, userIdResponse, true),
                ServiceProvider.getEmotionInfo(relationResponse, uid, true),
                ServiceProvider.getProfileInfo(uid, tid, profileResponse, true, 0x00000001, null));
    }

    /**
     * Reads only the first entry of liveVipInfoList. A missing or empty list leaves liveVipState
     * and liveVipTabLogo as they were. The numeric state is narrowed to int.
     */
    private void parseLiveVip(JsonObject result){
        JsonArray liveVipInfoList = result.getJsonArray("liveVipInfoList");
        JsonObject vipInfoObject = null;
        if (liveVipInfoList!=null && liveVipInfoList.size()>0){
            vipInfoObject = (JsonObject) liveVipInfoList.get(0);
        }
        if (vipInfoObject==null){
            return;
        }
        profileModel.liveVipState = (int)vipInfoObject.getNum("liveVipState");
        String liveVipTabLogo = vipInfoObject.getString("liveVipTabLogo");
        profileModel.liveVipTabLogo = liveVipTabLogo;
    }

    /*
     * 初始化VIew
     */
    private void initViews() {
        // Every header view is looked up inside headerLayout. This must run before bindHeaderData
        // and before any response callback touches these fields.
        headerLayout = (LinearLayout) rootView.findViewById(R.id.profile_header);
        headImage = (RoundedImageView) headerLayout.findViewById(R.id.profile_detaild_info_header_image);
        hotIcon = (AutoAttachRecyclingImageView) headerLayout.findViewById(R.id.profile_header_hoticon);
        userNameView = (TextView) headerLayout.findViewById(R.id.profile_user_name);
        genderView = (ImageView) headerLayout.findViewById(R.id.profile_gender);
        levelView = (TextView) headerLayout.findViewById(R.id.profile_user_level);
        wealthLevelView = (TextView) headerLayout.findViewById(R.id.profile_user_wealth_level);
        liveVipIcon = (AutoAttachRecyclingImageView) headerLayout.findViewById(R.id.live_vip_icon);
        regionView = (TextView) headerLayout.findViewById(R.id.profile_user_region);
        renrenNoView = (TextView) headerLayout.findViewById(R.id.profile_user_renrenNo);
        regionSplitLine = headerLayout.findViewById(R.id.region_spilt_line);
        renrenNoLayout = (LinearLayout) headerLayout.findViewById(R.id.profile_user_renrenNo_layout);


        infoLayout = (LinearLayout) rootView.findViewById(R.id.info_show_view);
        // errorView is attached to infoLayout, so showStateView's error images replace the info
        // area rather than the header.
        errorView = new EmptyErrorView(getActivity(), infoLayout);
        basicInfoDivider = infoLayout.findViewById(R.id.profile_basic_info_divider);
        personalityDivider = infoLayout.findViewById(R.id.profile_her_personailty_layout_divider);

    }
    /**
     * Entry point. The bundle keys must match the ones read in initArguments.
     */
    public static void start(Context context, long uid, String specialId, String name, String headUrl, EmotionModel emotionModel) {
        // appContext is stored before the bundle is built, and the emotion model travels as a
        // Serializable extra.
        Bundle bundle = new Bundle();
        appContext = context;
        bundle.putLong("uid", uid);
        bundle.putString("special_id", specialId);
        bundle.putString("name", name);
        bundle.putString("head_url", headUrl);
        bundle.putSerializable("emotionModel", emotionModel);
        TerminalIAcitvity.show(context, ProfileDetailsInfoFragment.class, bundle);
    }

    /**
     * Rebinds the header from server data once the profile arrives. The avatar is reset to the
     * default head before the new URL loads. The VJ badge takes precedence over the star badge,
     * and the hot icon is hidden only when neither flag is set.
     */
    private void bindProfileInfo() {
        headImage.setImageResource(R.drawable.common_default_head);
        String url = profileModel.headUrl;
        if (url != null) {
            loadHeadImage(headImage, url, Methods.dpToPx(65));
        }
        //VJ=32 的东西
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.common_vj_icon_32_32_without_white_circle);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        //大V=44
        Drawable svipDrawable = rootView.getContext().getResources().getDrawable(R.drawable.common_s_icon_44_44);
        svipDrawable.setBounds(0, 0, svipDrawable.getIntrinsicWidth(), svipDrawable.getIntrinsicHeight());
        if (profileModel.isVj) {
            hotIcon.setImageDrawable(drawable);
        }else if (profileModel.isStar) {
            hotIcon.setImageDrawable(svipDrawable);
        } else {
            hotIcon.setVisibility(View.GONE);
        }
        // Names that are empty or only whitespace are skipped, so the view keeps its earlier text.
        // Embedded newlines are removed to keep the name on one line.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userName.trim())) {
            userNameView.setText(userName.replace("\n",""));
        }
        // Only 0 and 1 pick an icon. Any other value leaves the gender view unchanged.
        int gender = profileModel.gender;
        // 性别图标
        if (gender == 0) {
            genderView.setImageDrawable(RenrenApplication.getContext().getResources().
                    getDrawable(R.drawable.profile_topbar_ic_nv));
        } else if (gender == 1) {
            genderView.setImageDrawable(RenrenApplication.getContext().getResources().
                    getDrawable(R.drawable.profile_topbar_ic_nan));
        }

        ProfileIconUtils.getInstance().setUserLevel(profileModel.userLevel, levelView, 1, 4);
        liveVipIcon.loadImage(profileModel.liveVipIconUrl+"");

        // 所在地
        if (!TextUtils.isEmpty(profileModel.regionText)&&profileModel.showRegion) {
            regionView.setText(profileModel.regionText);
            regionView.setVisibility(View.VISIBLE);
            regionSplitLine.setVisibility(View.VISIBLE);
        } else {
            regionView.setVisibility(View.GONE);
            regionSplitLine.setVisibility(View.GONE);
        }
        // The wealth level is shown only when the user is both VJ and star. Otherwise the view
        // keeps its layout visibility.
        if (profileModel.isVj && profileModel.isStar) {
            wealthLevelView.setVisibility(View.VISIBLE);
            ProfileIconUtils.getInstance().setWealthLevel(profileModel.wealthLevel,profileModel.wealthLevelInfo, wealthLevelView);
        }
        // Prefers specialId. Otherwise it shows the server uid, which replaces the argument uid
        // shown by bindHeaderData.
        if (!TextUtils.isEmpty(specialId)) {
            renrenNoView.setText(specialId);
        } else {
            renrenNoView.setText(profileModel.uid+"");
        }
        // The listener is set again on every bind. Returning false leaves the long click
        // unconsumed.
        renrenNoLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyDialog();
                return false;
            }
        });
    }

    /**
     * Public entry point that both branches of profileResponse use to leave the loading state.
     */
    public void refreshState() {
        showStateView();
    }

    /**
     * Posting to infoLayout queues the render on the UI message queue, after the current callback
     * finishes. Before initViews has run, infoLayout is null and nothing is scheduled.
     */
    private void scheduleRenderInfo() {
        if (infoLayout != null) {
            infoLayout.post(new Runnable(){
                @Override
                public void run() {
                    renderInfo();
                }
            });
        }

    }
    /**
     * Renders the three sections in order. Each reads profileModel at the time it runs.
     */
    public void renderInfo() {
        inflateBasicInfo();
        inflatePersonality();
        inflateInterest();
    }

    @Override
    public void onProfileLoaded(int band) {
    }

    /**
     * Requests a square image of px by px; callers pass 65dp. The default head is shown while
     * loading and on failure.
     */
    private void loadHeadImage(AutoAttachRecyclingImageView headImage, String url, int px) {
        LoadOptions options = new LoadOptions();
        options.setSize(px, px);
        options.stubImage = R.drawable.common_default_head;
        options.imageOnFail = R.drawable.common_default_head;
        headImage.loadImage(url, options, null);
    }

    /**
     * Stores the status and the beBlacklisted flag for showStateView and refreshes the button.
     * isBlacklisted, hasFollowed and fansOffset are ignored. It does not call showStateView again,
     * so a later change does not re-gate the page.
     */
    @Override
    public void onWatchStatusChanged(RelationStatus status, boolean isBlacklisted,
                                     boolean beBlacklisted, boolean hasFollowed,
                                     int fansOffset) {
        relationStatus = status;
        this.beBlacklisted = beBlacklisted;
        updateWatchButton();
    }

    /**
     * Clears basicInfoLayout first, so rendering again does not duplicate rows. The rows are then
     * appended in a fixed order: certification, age, birthday, industry, company, school,
     * hometown, location, frequent places, emotion and signature.
     */
    public void inflateBasicInfo() {
        basicInfoLayout = (LinearLayout) infoLayout.findViewById(R.id.profile_her_basic_info_layout_stub);
        LayoutInflater inflater = ((LayoutInflater) infoLayout.getContext()
                .getSystemService("layout_inflater"));
        basicInfoTitle = (RelativeLayout) infoLayout.findViewById(R.id.basic_info_title);
        TextView interestTextView = (TextView) infoLayout.findViewById(R.id.basic_info_title_text);
        interestTextView.setText("个人信息");
        basicInfoTitle.setVisibility(View.VISIBLE);
        basicInfoLayout.removeAllViews();
        // Holds the server time, not a birth date. It supplies the reference year for the age row.
        long birthday = profileModel.serverTime;
        // A VJ and a star both get a certification row, each with its own badge drawable. Because
        // of the else-if, a user with both flags gets only the VJ version.
        if (profileModel.isVj) {
            if(!TextUtils.isEmpty(profileModel.certificationInfo)){
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
                TextView tv =  (TextView) item.findViewById(R.id.basic_info_item);
                tv.setText("认证信息：");
                TextView sign = (TextView) item.findViewById(R.id.basic_info_text);
                sign.setText("" + profileModel.certificationInfo);
                Drawable  original_drawable = sign.getContext().getResources().getDrawable(
                        R.drawable.renrenlive_new_profile_bg_vj_renzheng);
                sign.setCompoundDrawablesWithIntrinsicBounds(original_drawable, null, null, null);
                basicInfoLayout.addView(item);
            }
        } else if (profileModel.isStar) {
            if(!TextUtils.isEmpty(profileModel.certificationInfo)){
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
                TextView tv =  (TextView) item.findViewById(R.id.basic_info_item);
                tv.setText("认证信息：");
                TextView sign = (TextView) item.findViewById(R.id.basic_info_text);
                sign.setText("" + profileModel.certificationInfo);
                Drawable  original_drawable = sign.getContext().getResources().getDrawable(
                        R.drawable.renrenlive_new_profile_bg_ic_renzheng);
                sign.setCompoundDrawablesWithIntrinsicBounds(original_drawable, null, null, null);
                basicInfoLayout.addView(item);
            }
        }
        // A server time of 0 falls back to the device's current year. The "yyyy" output is parsed
        // back to an int below.
        String birthYear = (birthday == 0L ? String.valueOf(Calendar.getInstance().get(Calendar.YEAR))
                : new SimpleDateFormat("yyyy").format(new Date(birthday)));
        // Age is the reference year minus birthYear; a reference year 30 greater than birthYear
        // shows "30岁". The row needs both a non-empty birthday string and a non-zero birthYear.
        if(!TextUtils.isEmpty(profileModel.birthday)&&profileModel.birthYear!=0){
            int age = Integer.parseInt(birthYear) - profileModel.birthYear;
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
            TextView tv =  (TextView) item.findViewById(R.id.basic_info_item);
            tv.setText("年龄：");
            TextView sign = (TextView) item.findViewById(R.id.basic_info_text);
            sign.setText(String.valueOf(age) + "岁");
            basicInfoLayout.addView(item);
        }
        // Builds "month-day" and leaves out any part that is 0. Month 3 and day 21 give "3-21",
        // followed by three spaces and the constellation. Month 0 with day 5 gives just "5". The
        // constellation is added only when at least one part is present.
        if (!TextUtils.isEmpty(profileModel.birthday)) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item,
                    null);
            TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
            tv.setText("生日：");
            TextView sign = (TextView) item.findViewById(R.id.basic_info_text);
            StringBuilder birthAndStar = new StringBuilder();
            if (profileModel.birthMonth != 0) {
                birthAndStar.append("" + profileModel.birthMonth).append("-");
            }
            if (profileModel.birthDay != 0) {
                birthAndStar.append("" + profileModel.birthDay);
            }
            sign.setText(birthAndStar.toString());
            if (!TextUtils.isEmpty(birthAndStar.toString())) {
                String star2015 = Profile2015Util.getConstellation(profileModel.birthMonth, profileModel.birthDay);
                sign.setText(birthAndStar.append("   ").append(star2015).toString());
            }
            basicInfoLayout.addView(item);
        }
        // Collects every non-zero jobTitleId and describes only the last one. Ids [0, 12, 30] show
        // the description for 30. The lookup goes through industryDialog, which was built in
        // onCreate from the industry config.
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.loadFromJson(profileModel.workplaceInfo);
            ArrayList<Long> industryList = new ArrayList<Long>();
            if (workInfo != null && workInfo.works.size() > 0) {
                for (int i = 0; i < workInfo.works.size(); i++) {
                    if(workInfo.works.get(i).jobTitleId != 0) {
                        industryList.add(workInfo.works.get(i).jobTitleId);
                    }
                }
                if (industryList.size() > 0) {
                    RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item,
                            null);
                    TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
                    tv.setText("行业：");
                    TextView industry = (TextView) item.findViewById(R.id.basic_info_text);
                    industry.setText(industryDialog.getJobDescription(industryList.get(industryList.size() - 1)));
                    basicInfoLayout.addView(item);
                }
            }
        }
        // Parses workplaceInfo again into a new WorkInfo, so the type 1 removal below runs on a
        // fresh list. The workInfo field ends up holding that filtered list. The first remaining
        // entry's name is formatted and shown.
        if (!TextUtils.isEmpty(profileModel.workplaceInfo)) {
            workInfo = new WorkInfo();
            workInfo.loadFromJson(profileModel.workplaceInfo);
            if (workInfo != null && workInfo.works.size() > 0) {
                // 从后往前删除, 避免跳过相邻的元素
                for (int i = workInfo.works.size() - 1; i >= 0; i--) {
                    if (workInfo.works.get(i).type == 1) {
                        workInfo.works.remove(i);
                    }
                }
                if (workInfo.works.size() > 0) {
                    RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
                    TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
                    tv.setText("公司：");
                    TextView work = (TextView) item.findViewById(R.id.basic_info_text);
                    work.setText(Profile2015Util.formatCompanyName(workInfo.works.get(0).workplaceName));
                    basicInfoLayout.addView(item);
                }
            }
        }
        // Only the first parsed school is shown, formatted by Profile2015Util.
        if (!TextUtils.isEmpty(profileModel.schoolList)) {
            schoolInfo = new NewSchoolInfo();
            schoolInfo.parseSchools(profileModel.schoolList);
            if (schoolInfo != null && schoolInfo.schools.size() > 0) {
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
                TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
                tv.setText("学校：");
                TextView work = (TextView) item.findViewById(R.id.basic_info_text);
                work.setText(Profile2015Util.formatSchoolName(schoolInfo.schools.get(0).schoolName));
                basicInfoLayout.addView(item);
            }
        }
        // Province and city are joined with no separator, and a null part is skipped. A province
        // "A" with a null city gives "A". The result is trimmed before display.
        String hometown = profileModel.hometownProvince == null ? "" : profileModel.hometownProvince;
        if (profileModel.hometownCity != null) {
            hometown += profileModel.hometownCity;
        }
        if (!TextUtils.isEmpty(hometown)) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
            TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
            tv.setText("来自：");
            TextView homeTownInfo = (TextView) item.findViewById(R.id.basic_info_text);
            homeTownInfo.setText(hometown.trim());
            basicInfoLayout.addView(item);
        }

        // Parses into the reused regionInfo. A row appears only when the parsed cityName is
        // non-empty.
        if (!TextUtils.isEmpty(profileModel.regionInfo)) {
            regionInfo.fromJsonString(profileModel.regionInfo);
            if (!TextUtils.isEmpty(regionInfo.cityName)) {
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
                TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
                tv.setText("所在地：");
                TextView cityInfo = (TextView) item.findViewById(R.id.basic_info_text);
                cityInfo.setText(regionInfo.cityName);
                basicInfoLayout.addView(item);
            }
        }
        if (!TextUtils.isEmpty(profileModel.frequentPlaces)) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
            TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
            tv.setText("经常出没：");
            TextView homeTownInfo = (TextView) item.findViewById(R.id.basic_info_text);
            // The character class "[|]" matches a literal pipe; a bare "|" would be regex
            // alternation. The loop keeps only the last segment, so "X|Y|Z" shows "Z".
            String[] locationArray = profileModel.frequentPlaces.split("[|]");
            String location = "";
            for (int i = 0; i < locationArray.length; i++) {
                location = locationArray[i];
            }
            homeTownInfo.setText(location);
            basicInfoLayout.addView(item);
        }
        // The shown code never sets emotionModel to null, so this row is always added, with
        // whatever loveTypeText holds, even if that is empty.
        if (emotionModel != null) {
            RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_item, null);
            TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
            tv.setText("情感状态：");
            TextView emotionTextView = (TextView) item.findViewById(R.id.basic_info_text);
            emotionTextView.setText(emotionModel.loveTypeText);
            basicInfoLayout.addView(item);
        }
        // Uses its own item layout. The signature is parsed into the reused signatureInfo.
        if (!TextUtils.isEmpty(profileModel.userSign)) {
            signatureInfo.parseFromJson(profileModel.userSign);
            if (!TextUtils.isEmpty(signatureInfo.content)) {
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.profile_basic_sign_item, null);
                TextView tv = (TextView) item.findViewById(R.id.basic_info_item);
                TextView sign = (TextView) item.findViewById(R.id.basic_info_text);
                tv.setText("个性签名：");
                sign.setText(signatureInfo.content.toString());
                // Signatures of 17 characters or fewer are pinned left and top. Longer ones get
                // TOP only, leaving the horizontal gravity to the layout.
                if (signatureInfo.content.length() <= 17) {
                    sign.setGravity(Gravity.LEFT | Gravity.TOP);
                } else {
                    sign.setGravity(Gravity.TOP);
                }
                basicInfoLayout.addView(item);
            }
        }
    }
    /**
     * Returns a new drawable on each call, so every tag gets its own instance. It is a filled
     * shape with a 25dp corner radius, which makes a pill around short tags.
     */
    public GradientDrawable createTagBackground() {
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(Color.parseColor("#ebecf1"));
        backgroundDrawable.setCornerRadius(Methods.dpToPx(25));
        return backgroundDrawable;
    }
    /**
     * The ViewStub can be inflated only once. After inflation the stub is no longer in the
     * hierarchy, so the lookup returns null and the method returns early; the tags are therefore
     * added only on the first render. The personality string is split on "、", and each piece
     * becomes one padded 12sp tag in the FlowLayout.
     */
    private void inflatePersonality() {
        if (!TextUtils.isEmpty(profileModel.personality)) {
            ViewStub arrow = (ViewStub) (infoLayout.findViewById(R.id.profile_her_personailty_layout_stub));
            if (arrow == null) {
                return;
            }
            arrow.inflate();
            personalityLayout = (LinearLayout) infoLayout.findViewById(R.id.personality_layout);
            // The divider above the personality block is shown only when that block exists.
            basicInfoDivider.setVisibility(View.VISIBLE);
            personalityLabel = (FlowLayout) infoLayout.findViewById(R.id.personality_label);
            personalityText = (TextView) infoLayout.findViewById(R.id.personality_text);
            // Gender 0 gets the "her" title. Every other value, including unknown ones, gets the
            // "his" title.
            if (profileModel.gender == 0) {
                personalityText.setText("她的个性");
            } else {
                personalityText.setText("他的个性");
            }
            String[] personality = profileModel.personality.split("、");
            for (int i = 0; i < personality.length; i++) {
                String perStr = personality[i];
                TextView tvPerInfo = new TextView(infoLayout.getContext());
                tvPerInfo.setText(perStr);
                ViewGroup.MarginLayoutParams itemLp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                itemLp.leftMargin = Methods.dpToPx(5);
                itemLp.rightMargin = Methods.dpToPx(5);
                itemLp.topMargin = Methods.dpToPx(5);
                tvPerInfo.setPadding(Methods.dpToPx(15), Methods.dpToPx(5), Methods.dpToPx(15), Methods.dpToPx(5));
                tvPerInfo.setTextColor(Color.parseColor("#666666"));
                tvPerInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvPerInfo.setBackgroundDrawable(createTagBackground());
                personalityLabel.addView(tvPerInfo, itemLp);
            }
        }
    }
    /**
     * Fills the reused personalInfo and returns silently when the string is empty or the parsed
     * info is empty. Otherwise it shows the title and divider, clears interestLayout so renders do
     * not duplicate, and adds one row per non-empty field. The order is fixed: music, book, movie,
     * comic, game, sport, hobby.
     */
    public void inflateInterest() {
        if (!TextUtils.isEmpty(profileModel.personalInfo)) {
            personalInfo.fromJsonString(profileModel.personalInfo);
            if (!personalInfo.isEmpty()) {
                interestTitle = (TextView) infoLayout.findViewById(R.id.interest_info);
                if (profileModel.gender == 0) {
                    interestTitle.setText("她的兴趣");
                } else {
                    interestTitle.setText("他的兴趣");
                }
                interestTitle.setVisibility(View.VISIBLE);
                personalityDivider.setVisibility(View.VISIBLE);
                interestLayout = (LinearLayout) infoLayout.findViewById(R.id.profile_her_interest_layout_stub);
                interestLayout.removeAllViews();
                LayoutInflater inflater = ((LayoutInflater) infoLayout.getContext()
                        .getSystemService("layout_inflater"));
                interestLayout.setVisibility(View.VISIBLE);
                  String music = personalInfo.music;
                  String book = personalInfo.book;
                  String movie = personalInfo.movie;
                  String comic = personalInfo.comic;
                  String game = personalInfo.game;
                  String sport = personalInfo.sport;
                  String pstring = personalInfo.interest;

                if (!TextUtils.isEmpty(music)) {
                    RelativeLayout musicInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView musicInfoItemTv = (TextView) musicInfoItem.
                            findViewById(R.id.basic_info_item);
                    musicInfoItemTv.setText("音乐：");
                    TextView music_text = (TextView) musicInfoItem.
                            findViewById(R.id.basic_info_text);
                    music_text.setText(music);
                    // Only the music row forces left gravity. The other rows keep the gravity
                    // defined by the item layout.
                    music_text.setGravity(Gravity.LEFT);
                    interestLayout.addView(musicInfoItem);
                }
                if (!TextUtils.isEmpty(book)) {
                    RelativeLayout bookInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView bookInfoItemTv = (TextView) bookInfoItem.
                            findViewById(R.id.basic_info_item);
                    bookInfoItemTv.setText("图书：");
                    TextView book_text = (TextView) bookInfoItem.
                            findViewById(R.id.basic_info_text);
                    book_text.setText(book);
                    interestLayout.addView(bookInfoItem);
                }
                if (!TextUtils.isEmpty(movie)) {
                    RelativeLayout movieInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView movieInfoItemTv = (TextView) movieInfoItem.
                            findViewById(R.id.basic_info_item);
                    movieInfoItemTv.setText("电影：");
                    TextView movie_text = (TextView) movieInfoItem.
                            findViewById(R.id.basic_info_text);
                    movie_text.setText(movie);
                    interestLayout.addView(movieInfoItem);
                }
                if (!TextUtils.isEmpty(comic)) {
                    RelativeLayout comicInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView comicInfoItemTv = (TextView) comicInfoItem.
                            findViewById(R.id.basic_info_item);
                    comicInfoItemTv.setText("动漫：");
                    TextView comic_text = (TextView) comicInfoItem.
                            findViewById(R.id.basic_info_text);
                    comic_text.setText(comic);
                    interestLayout.addView(comicInfoItem);
                }
                if (!TextUtils.isEmpty(game)) {
                    RelativeLayout gameInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView gameInfoItemTv = (TextView) gameInfoItem.
                            findViewById(R.id.basic_info_item);
                    gameInfoItemTv.setText("游戏：");
                    TextView game_text = (TextView) gameInfoItem.
                            findViewById(R.id.basic_info_text);
                    game_text.setText(game);
                    interestLayout.addView(gameInfoItem);
                }
                if (!TextUtils.isEmpty(sport)) {
                    RelativeLayout sportInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView sportInfoItemTv = (TextView) sportInfoItem.
                            findViewById(R.id.basic_info_item);
                    sportInfoItemTv.setText("运动：");
                    TextView sport_text = (TextView) sportInfoItem.
                            findViewById(R.id.basic_info_text);
                    sport_text.setText(sport);
                    interestLayout.addView(sportInfoItem);
                }
                if (!TextUtils.isEmpty(pstring)) {
                    RelativeLayout pstringInfoItem = (RelativeLayout) inflater.
                            inflate(R.layout.profile_basic_item, null);
                    TextView pstringInfoItemTv = (TextView) pstringInfoItem.
                            findViewById(R.id.basic_info_item);
                    pstringInfoItemTv.setText("爱好：");
                    TextView pstring_text = (TextView) pstringInfoItem.
                            findViewById(R.id.basic_info_text);
                    pstring_text.setText(pstring);
                    interestLayout.addView(pstringInfoItem);
                }
            }
        }
    }
    /**
     * Returns early until onCreateView has set rootView. Otherwise it posts to the application
     * handler. The checks run in order: no network, userState 6, userState 7, then permission,
     * then blacklist. Each failing check shows one error image and stops. If every check passes,
     * rendering is scheduled.
     */
    private void showStateView() {
        if (rootView == null) {
            return;
        }
        RenrenApplication.getApplicationHandler().post(new Runnable(){
            public void run() {
                dismissProgressBar();
                if (!Methods.isNetworkAvailable(getActivity(), false)) {
                    errorView.showError(R.drawable.common_ic_wuwangluo, R.string.common_no_network);
                    return;
                }
                if (profileModel != null && profileModel.userState == 6) {
                    errorView.showError(R.drawable.common_ic_yizhuxiao, R.string.profile_closure);
                    return;
                } else if (profileModel != null && profileModel.userState == 7) {
                    errorView.showError(R.drawable.common_ic_yizhuxiao, R.string.profile_log_off);
                    return;
                } else if (profileModel == null) {
                } else if (profileModel.hasRight) {
                } else if (relationStatus == RelationStatus.DOUBLE_WATCH) {
                } else {
                    errorView.showError(R.drawable.common_ic_wuquanxian, R.string.profile_no_permission);
                    return;
                }
                // Checked even after access has been granted above, so a user who is blacklisted
                // by this profile sees the no-permission view regardless of hasRight.
                if (beBlacklisted) {
                    errorView.showError(R.drawable.common_ic_wuquanxian, R.string.profile_no_permission);
                    return;
                }
                scheduleRenderInfo();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataHelper must be set before requestProfileData runs, because profileResponse uses it
        // to parse.
        dataHelper = ProfileDataHelper.getInstance();
        JSONObject jsonObject = null;
        try {
            // If reading or parsing the industry config fails, the stack trace is printed and
            // jsonObject stays null. IndustryDialog is then built with null.
            String industryString = AppConfig.readConfigFile("industry");
            jsonObject = new JSONObject(industryString);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        industryDialog = new IndustryDialog(getActivity(), jsonObject, null , null);
        // Runs last, after the base class is created, because watchHelper needs getActivity.
        initArguments();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the views must exist before initViews, and bindHeaderData needs them
        // before the batch request can call back.
        rootView = (ViewGroup) inflater.inflate(R.layout.profile_info_detail_page, container);
        watchHelper.loadRelation();
        // Registers this fragment with the helper, so relation results reach onWatchStatusChanged
        // and then updateWatchButton.
        watchHelper.setWatchListener(this);
        initViews();
        bindHeaderData();
        requestProfileData();
        return rootView;
    }

    /**
     * Fills the header from the arguments alone, so the name, avatar and ID appear before the
     * network responds. The ID falls back to the argument uid.
     */
    private void bindHeaderData() {
        headImage.setImageResource(R.drawable.common_default_head);
        if (headUrl != null) {
            loadHeadImage(headImage, headUrl, Methods.dpToPx(65));
        }
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userName.trim())) {
            userNameView.setText(userName.replace("\n",""));
        }
        if (!TextUtils.isEmpty(specialId)) {
            renrenNoView.setText(specialId);
        } else {
            renrenNoView.setText(uid+"");
        }
    }
    @Override
    public View getLeftView(Context context, ViewGroup viewGroup) {
        // Replaces the default back icon with the page's own selector drawable. A click goes back
        // through the hosting activity.
        ImageView leftView = TitleBarUtils.createBackButton(context);

        if (leftView instanceof ImageView) {
            leftView.setImageDrawable(RenrenApplication.getContext().getResources().
                    getDrawable(R.drawable.common_btn_back_selector_2017));
        }
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().goBack();
            }
        });
        return leftView;
    }

    @Override
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        // Reuses the base title view and only restyles it: fixed text, size 18 and the gray_40
        // color.
        TextView titleTextView =(TextView) super.getMiddleView(context, viewGroup);
        titleTextView.setText("详细资料");
        titleTextView.setTextSize(18);
        titleTextView.setTextColor(getResources().getColor(R.color.gray_40));
        return titleTextView;
    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        // updateWatchButton dereferences this field, so it relies on the title bar having been
        // built first. The height comes from a dimension resource, and padding supplies both the
        // right margin and the side padding.
        watchButton = new TextView(getActivity());
        watchButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        watchButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getResources().
                getDimensionPixelSize(R.dimen.gift_mall_item_height_selected));
        lp.rightMargin = padding;
        watchButton.setPadding(padding, 0, padding, 0);
        watchButton.setLayoutParams(lp);
        watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The actual follow or unfollow logic stays in watchHelper. The button only
                // forwards the click.
                watchHelper.onWatchButtonClick();
            }
        });
        return watchButton;
    }



    /**
     * Runs on the UI thread. The button is hidden on the user's own profile, when
     * Variables.user_id equals the server uid, and when userState is 6 or 7. Otherwise
     * RelationUtils styles it first, and the switch then overrides the visibility and text.
     * Statuses not listed in the switch keep only the RelationUtils styling.
     */
    public void updateWatchButton() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (Variables.user_id == profileModel.uid) {
                    watchButton.setVisibility(View.GONE);
                } else {
                    if (profileModel.userState == 6 || profileModel.userState == 7) {
                        watchButton.setVisibility(View.GONE);
                        return;
                    }
                    RelationUtils.updateWatchButton(watchButton, relationStatus);
                    switch (relationStatus) {
                        // SINGLE_WATCHED and NO_WATCH share the same clickable "关注" state.
                        case SINGLE_WATCHED:
                        case NO_WATCH: {
                            watchButton.setVisibility(View.VISIBLE);
                            watchButton.setText("关注");
                            watchButton.setClickable(true);
                            break;
                        }
                        case SINGLE_WATCH: {
                            watchButton.setVisibility(View.VISIBLE);
                            watchButton.setGravity(Gravity.CENTER);
                            watchButton.setText("已关注");
                            break;
                        }
                        case DOUBLE_WATCH: {
                            watchButton.setVisibility(View.VISIBLE);
                            watchButton.setGravity(Gravity.CENTER);
                            watchButton.setText("互相关注");
                            break;
                        }
                        // Text and gravity are set even though the button is hidden for this
                        // status.
                        case APPLY_WATCHED: {
                            watchButton.setVisibility(View.GONE);
                            watchButton.setGravity(Gravity.CENTER_VERTICAL);
                            watchButton.setText(R.string.apply_watched_hint);
                            break;
                        }
                        case APPLY_WATCH: {
                            watchButton.setVisibility(View.VISIBLE);
                            watchButton.setGravity(Gravity.CENTER);
                            watchButton.setText(R.string.apply_watch_hint);
                            // The pending state makes the button non-clickable. This code path
                            // never sets it clickable again except for the NO_WATCH and
                            // SINGLE_WATCHED cases.
                            watchButton.setClickable(false);
                            break;
                        }

                    }
                    // Padding is reapplied after the styling, so every status ends with the same
                    // horizontal inset.
                    watchButton.setPadding(padding, 0, padding, 0);
                    watchButton.requestLayout();
                    watchButton.requestLayout();

                }
            }

        });

    }

    /**
     * The dialog is built on the top activity. Confirming copies the number view's current text,
     * either specialId or the uid, through the legacy android.text ClipboardManager. Touching
     * outside the dialog cancels it.
     */
    public void showCopyDialog() {
        new RenrenConceptDialog.Builder(Variables.getTopActivity())
                .setMessage("复制示例直播号~")
                .setMessageGravity(Gravity.CENTER)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                        cmb.setText(renrenNoView.getText());
                    }
                })
                .setNegativeButton("取消", (View.OnClickListener) null)
                .setCanceledOnTouchOutside(true)
                .create().show();
    }
}
