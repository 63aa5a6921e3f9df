/*
 * Shows the guardian ranking for one user inside TerminalIAcitvity. onCreateView reads the user id
 * and header fields from the argument bundle and hands them to a GuardianListUtil bound to the
 * list view. The first load waits for the enter animation to end. A pull-down sets needRefresh and
 * asks the util to refresh, and onResume passes the flag on, then clears it. The title-bar icon
 * opens a full-screen explanation guide, with only one shown at a time.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.guard.GuardianListUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

public class DiscoverGuardDetailFragment extends BaseFragment {

    private ScrollOverListView listView;
    private GuardianListUtil guardianListUtil;
    private LayoutInflater inflater;
    private FrameLayout rootView;
    private FullScreenGuideView guideView;

    /**
     * Created with a null argument and only attached to the list.
     */
    private ListViewScrollListener scrollListener;

    private long userId;
    private boolean isSelf;
    private int userRank;
    private String userName;
    private String userImageUrl;
    private Long userStarCount;
    private long userRoomId;
    private int userLiveStar;
    private int userStar;
    private long userStarCountSub;
    private int userLiveState;
    private String vipLogoUrl;
    private int userPlanetType;
    private String userPlanetLogoUrl;

    /**
     * Set only by the pull-down handler. It stays true until the next onResume passes it on and
     * resets it.
     */
    private boolean needRefresh = false;

    private void loadUserId() {
        if (this.args != null) {
            userId = this.args.getLong("user_id");
        }
        // Runs even without arguments, in which case userId stays 0 before the comparison.
        isSelf = userId == Variables.user_id;
    }

    /**
     * Missing keys come back as 0 for ints and longs and null for strings. userStarCount is boxed
     * from getLong, so it is never null here.
     */
    private void loadArgs() {
        if (this.args != null) {
            userRank = this.args.getInt("user_rank");
            userName = this.args.getString("user_name");
            userImageUrl = this.args.getString("user_img");
            userStarCount = this.args.getLong("user_star_count");
            userRoomId = this.args.getLong("user_room_id");
            userLiveStar = this.args.getInt("user_live_star");
            userStar = this.args.getInt("user_star");
            userStarCountSub = this.args.getLong("user_star_count_sub");
            userLiveState = this.args.getInt("user_live_state");
            vipLogoUrl = this.args.getString("vip_logo_url");
            userPlanetType = this.args.getInt("user_planet_type");
            userPlanetLogoUrl = this.args.getString("user_planet_logo_url");
        }
    }

    /**
     * Opens this fragment through TerminalIAcitvity, passing the bundle whose keys loadUserId and
     * loadArgs read.
     */
    public static void show(Context context, Bundle bundle) {
        TerminalIAcitvity.show(context, DiscoverGuardDetailFragment.class, bundle);
    }

    /**
     * Returns early while a guide is open, so repeated taps do not stack guides. Both the button
     * and any other dismissal reset guideView to null, which allows it to be opened again.
     */
    public void showExplainGuide() {
        if (guideView != null) {
            return;
        }
        guideView = new FullScreenGuideView(getActivity());

        // Uses the inflater saved in onCreateView, so the guide can only be built after the view
        // exists.
        LayoutInflater inflater = this.inflater;

        View guideDetail = inflater.inflate(R.layout.discover_guard_rank_explain_layout, null);
        LinearLayout knowButton = (LinearLayout) guideDetail.findViewById(R.id.guard_explain);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.dismiss();
                guideView = null;
            }
        });
        guideView.setDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public void onDismiss() {
                guideView = null;
            }
        });
        // Places the explanation in the centre with margins of 36 dp and 28 dp on two sides.
        guideView.addGuideView(guideDetail, Gravity.CENTER, Methods.dpToPx(36), 0, Methods.dpToPx(28), 0, null);
        guideView.setMaskColor(RenrenApplication.getContext().getResources().getColor(R.color.transparent_dark_black));
        // A touch anywhere dismisses the guide, and the dismiss listener above then clears the
        // field.
        guideView.setDismissOnTouch(true);
        guideView.show();

    }

    @Override
    public View getRightView(Context context, ViewGroup viewGroup) {
        ImageView view = TitleBarUtils.getTitleBarImageView(context);
        view.setImageResource(R.drawable.discover_online_star_note);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap before showing the guide; while a guide is open, showExplainGuide
                // returns early.
                OpLog.create("Bs").setAction("Am").setExtra("Bd").commit();
                showExplainGuide();
            }
        });
        return view;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (FrameLayout) inflater.inflate(R.layout.profile_guard_list_layout, null);
        this.listView = (ScrollOverListView) this.rootView.findViewById(R.id.guard_list);
        listView.setOnPullDownListener(pullDownListener);
        scrollListener = new ListViewScrollListener(null);
        listView.setOnScrollListener(scrollListener);
        // Kept for showExplainGuide, which inflates the guide layout later.
        this.inflater = inflater;

        ThemeManager.getInstance().registerView(this.rootView, "setBackgroundColor", R.color.white, int.class);

        // Both argument loaders must run before the util is created, because setUid and
        // setHeaderData read the fields they fill.
        loadUserId();
        loadArgs();
        guardianListUtil = new GuardianListUtil(3, inflater, listView, getActivity());
        guardianListUtil.setUid(userId);
        guardianListUtil.setHeaderData(userRank, userName, userImageUrl, userStarCount, userLiveStar, userStar, userRoomId, userStarCountSub, userLiveState, vipLogoUrl, userPlanetType, userPlanetLogoUrl);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The first load starts only after the enter animation ends. It relies on onCreateView
        // having created guardianListUtil.
        guardianListUtil.reload();
        super.onEnterAnimationEnd(animation);
    }

    @Override
    public void onResume() {
        if (guardianListUtil != null) {
            // Passes the pending pull-down flag, then clears it so later resumes pass false.
            guardianListUtil.refreshIfNeeded(needRefresh);
        }
        needRefresh = false;
        super.onResume();
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.guard_rank_band_title);
    }

    /**
     * Assigned when the fragment is constructed, but onRefresh uses guardianListUtil and listView.
     * It may only fire after onCreateView has set them.
     */
    private ScrollOverListView.OnPullDownListener pullDownListener = new ScrollOverListView.OnPullDownListener() {
        @Override
        public void onRefresh() {
            needRefresh = true;
            guardianListUtil.refreshIfNeeded(needRefresh);
            // Closes the pull-down indicator right after the refresh request.
            listView.refreshComplete();
        }

        @Override
        public void onMore() {

        }
    };

    @Override
    public void refreshData() {
        if(listView != null){
            // Once the list exists, refreshing goes through the list's own auto-refresh rather
            // than calling the util directly.
            listView.autoRefresh();
        }else if(pullDownListener != null){
            pullDownListener.onRefresh();
        }else{
            guardianListUtil.refreshIfNeeded(needRefresh);
            listView.refreshComplete();
        }
    }
}
