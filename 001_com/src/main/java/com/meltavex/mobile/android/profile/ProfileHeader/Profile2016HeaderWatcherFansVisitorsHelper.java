/*
 * Binds the fans, follow and visitor entries of a profile header panel. It looks up the views
 * under the given root, attaches the three click handlers and shares its package-visible fields
 * with them. Visitor badges flow from requestVisitors through the response handler into
 * VisitorIncSyncUtil. updateVisitorBadge then reads the stored badge count back and posts the
 * drawing onto the root view. isSelf is set once from the profile uid and Variables.user_id, and
 * it decides which branch each handler takes and whether badges are drawn at all.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.oct.VisitorIncSyncUtil;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

/**
 * 粉丝、关注、访客数据
 */
public class Profile2016HeaderWatcherFansVisitorsHelper {
    private ImageView visitorsIconView;
    private LinearLayout panelLayout;
    private RelativeLayout fansLayout;
    private RelativeLayout followLayout;
    private RelativeLayout visitorLayout;
    private TextView fansCountText;
    private TextView followCountText;
    private TextView visitCountText;
    /**
     * These are package-visible so the posted badge runnables can set their text, background and
     * visibility.
     */
    TextView fansBadge;
    TextView visitorBadge;
    private ImageView fansIconView;
    private ImageView watcherIconView;
    private View mRootView;
    public ProfileModel mProfileModel;
    /**
     * It is taken from the root view's context in the constructor, so the cast fails unless that
     * view belongs to a BaseActivity.
     */
    BaseActivity activity;
    /**
     * Holds the last visitor count drawn on the badge; the visitor click handler passes it on to
     * the visitor list.
     */
    public int visitorCount;
    private RelationStatus mRelationStatus;
    boolean isSelf;

    /**
     * initViews must run before initListener, because the listeners are attached to the layouts it
     * looks up.
     */
    private Profile2016HeaderWatcherFansVisitorsHelper(final ProfileModel profileModel, View rootView) {
        visitorCount = 0;
        mRootView = rootView;
        mProfileModel = profileModel;
        activity = (BaseActivity) mRootView.getContext();
        isSelf = mProfileModel.uid == Variables.user_id;
        initViews();
        initListener();

    }


    private void requestVisitors() {
        // Only the user's own profile asks the server for visitors, and the reply goes to
        // visitorsCallback.
        if (isSelf) ServiceProvider.getVisitors(mProfileModel.uid, 1, 1, 2, visitorsCallback, false);
    }

    private INetResponse visitorsCallback = new Profile2016HeaderWatcherFansVisitorsHelper$6(this);


    private void refreshVisitorBadge() {
        updateVisitorBadge();
    }

    /**
     * Writes the visitor flag, head URL and counts into VisitorIncSyncUtil; a negative count skips
     * its write, so callers pass -1 to keep the stored total. A pending reset overrides the values
     * just written: it zeroes the badge count and clears the state. The method is synchronized on
     * this helper because both the response handler and the visitor click handler call it.
     */
    synchronized final void updateVisitorState(boolean state, String headUrl, int totalVisitors, int totalBadges) {
        VisitorIncSyncUtil.setVisitorState(state);
        VisitorIncSyncUtil.setHeadUrl(headUrl);
        if (totalVisitors >= 0) {
            VisitorIncSyncUtil.setVisitorCount(totalVisitors);
        }

        if (totalBadges >= 0) {
            VisitorIncSyncUtil.setBadgeCount(totalBadges);
        }
        if (VisitorIncSyncUtil.isResetPending()) {
            VisitorIncSyncUtil.setResetPending(false);
            VisitorIncSyncUtil.setBadgeCount(0);
            VisitorIncSyncUtil.setVisitorState(false);
        }
    }


    final void updateVisitorBadge() {
        // When badges are disabled the posted count is 0, which hides the badge.
        int storeVisitors = VisitorIncSyncUtil.isBadgeEnabled() ? VisitorIncSyncUtil.getBadgeCount() : 0;
        postVisitorBadge(storeVisitors);
    }


    /**
     * 更新粉丝、关注、访客数
     */
    private void updateCountTexts() {

        // Each label joins a grey title with a larger, darker count formatted by Profile2015Util.
        fansCountText.setText(buildCountText("粉丝 ", Profile2015Util.formatCount(mProfileModel.fansCount)));
        followCountText.setText(buildCountText("关注 ", Profile2015Util.formatCount(mProfileModel.followCount)));
        visitCountText.setText(buildCountText("最近来访 ", Profile2015Util.formatCount(mProfileModel.recentVisitorCount)));
    }

    /**
     * 构建粉丝、关注、访客数
     */
    private static SpannableStringBuilder buildCountText(String title, String content) {
        SpannableStringBuilder profileCountText;
        profileCountText = new SpannableStringBuilder(title);
        // The title spans cover only the title's own characters, so the appended count keeps its
        // own styling: 13 for the grey title and 15 for the darker number.
        profileCountText.setSpan(new AbsoluteSizeSpan(Methods.spToPx(13)), 0, profileCountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profileCountText.setSpan(new
                        ForegroundColorSpan(Color.parseColor("#999999")), 0, profileCountText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final SpannableString oracount = new SpannableString(content);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Methods.spToPx(15));
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#333333"));
        oracount.setSpan(ass, 0, oracount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        oracount.setSpan(fcs, 0, oracount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        profileCountText.append(oracount);
        return profileCountText;
    }

    private void dismiss() {
        if (panelLayout != null) {
            panelLayout.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        fansLayout.setOnClickListener(new Profile2016HeaderWatcherFansVisitorsHelper$1(this));
        followLayout.setOnClickListener(new Profile2016HeaderWatcherFansVisitorsHelper$2(this));
        visitorLayout.setOnClickListener(new Profile2016HeaderWatcherFansVisitorsHelper$3(this));
    }

    private void initViews() {
        panelLayout = (LinearLayout) mRootView.findViewById(R.id.profile_2016_summary_panel);
        fansLayout = (RelativeLayout) mRootView.findViewById(R.id.summary_panel_fans_layout);
        followLayout = (RelativeLayout) mRootView.findViewById(R.id.summary_panel_follow_layout);
        visitorLayout = (RelativeLayout) mRootView.findViewById(R.id.summary_panel_visit_layout);
        fansIconView = (ImageView) mRootView.findViewById(R.id.summary_panel_fans_icon);
        watcherIconView = (ImageView) mRootView.findViewById(R.id.summary_panel_focus_icon);
        visitorsIconView = (ImageView) mRootView.findViewById(R.id.summary_panel_visit_icon);
        fansCountText = (TextView) mRootView.findViewById(R.id.summary_panel_fans_count);
        followCountText = (TextView) mRootView.findViewById(R.id.summary_panel_follow_count);
        visitCountText = (TextView) mRootView.findViewById(R.id.summary_panel_visit_count);
        fansBadge = (TextView) mRootView.findViewById(R.id.summary_panel_fans_badge);
        visitorBadge = (TextView) mRootView.findViewById(R.id.summary_panel_visit_badge);
    }

    private void postFansBadge(final int badge) {
        // Drawing is posted to the root view so it runs on that view's UI thread after the current
        // work finishes.
        mRootView.post(new Profile2016HeaderWatcherFansVisitorsHelper$4(this, badge));
    }

    private void postVisitorBadge(final int badge) {
        mRootView.post(new Profile2016HeaderWatcherFansVisitorsHelper$5(this, badge));
    }

    private void show() {
        if (panelLayout != null) {
            panelLayout.setVisibility(View.GONE);
        }
    }

    public final boolean isVisitorVisible() {
        // Reflects the other user's privacy setting, which the visitor click handler checks before
        // opening the list.
        return mProfileModel.visitorsVisible;
    }
}
