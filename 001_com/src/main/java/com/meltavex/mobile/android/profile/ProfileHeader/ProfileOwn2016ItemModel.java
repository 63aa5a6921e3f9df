/*
 * Wraps one cell of the profile page's grid of entries. The constructor inflates the cell layout
 * and looks up its views, so bind() can be called straight away. bind() fills in the title, top
 * icon, divider lines and red bubble from an item data model, then attaches a click handler chosen
 * by matching the title against the profile_own_2016_item string array. Most handlers first check
 * the network, and some also report a stats event or clear a red bubble. Each then opens a
 * fragment, an activity or a web page for the user held in profileModel. createLayoutParams()
 * sizes the cell for a three-column GridLayout.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingFragment;
import com.meltavex.mobile.android.profile.HonorWallFragment;
import com.meltavex.mobile.android.profile.ProfileLiveFragment;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.activitys.MineAlbumListActivity;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.profile.activitys.ProfileTitleListActivity;
import com.meltavex.mobile.android.profile.activitys.RecentVisitorsActivity;
import com.meltavex.mobile.android.profile.guard.GuardListFragment;
import com.meltavex.mobile.android.profile.guard.GuardianFragment;
import com.meltavex.mobile.android.profile.oct.RedBubbleUtil;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;

/**
 * 个人中心的 grid 中的单个 item 对应的 model,用于管理这个 item 的样式与行为
 */
public class ProfileOwn2016ItemModel {

    /**
     * Supplies indexOfTitle(), which maps a key title to its position in the item string array.
     */
    private ProfileOwn2016GridViewManager gridViewManager;
    private Activity activity;
    /**
     * Source of the uid, starInfo and redBubbleId read by the click handlers.
     */
    private ProfileModel profileModel;
    public TextView titleView;
    // 是否显示 top 分割线
    private static final int FLAG_TOP_LINE = 0x4;
    // 是否显示 left 分割线
    private static final int FLAG_LEFT_LINE = 0x8;
    // 是否显示 right 分割线
    private static final int FLAG_RIGHT_LINE = 0x2;
    // 是否显示 bottom 分割线
    private static final int FLAG_BOTTOM_LINE = 0x1;
    public View leftLineView;
    public View rightLineView;
    public View topLineView;
    public View bottomLineView;
    public RelativeLayout itemView;
    public ImageView redBubbleView;

    /**
     * Keeps its last value across bind() calls, because bindClickListener only assigns it when a
     * title matches.
     */
    View.OnClickListener clickListener;

    public static final int ITEM_TYPE_ID = 1001;

    public ProfileOwn2016ItemModel(Activity activity, ProfileModel profileModel, ProfileOwn2016GridViewManager gridViewManager) {
        this.activity = activity;
        this.profileModel = profileModel;
        this.gridViewManager = gridViewManager;
        initViews();
    }

    /**
     * @param spanSize
     * @return 是否显示 top 分割线
     */
    public boolean isTopLineShown(int spanSize) {
        // Each flag is a single low positive bit, so any non-zero AND result means the bit is set.
        return (spanSize & FLAG_TOP_LINE) > 0;
    }

    /**
     * @param spanSize
     * @return 是否显示 Left 分割线
     */
    public boolean isLeftLineShown(int spanSize) {
        return (spanSize & FLAG_LEFT_LINE) > 0;
    }

    /**
     * @param spanSize
     * @return 是否显示 Right 分割线
     */
    public boolean isRightLineShown(int spanSize) {
        return (spanSize & FLAG_RIGHT_LINE) > 0;
    }

    /**
     * @param spanSize
     * @return 是否显示 Bottom 分割线
     */
    public boolean isBottomLineShown(int spanSize) {
        return (spanSize & FLAG_BOTTOM_LINE) > 0;
    }


    /**
     * 查找布局中各个控件
     */
    public void initViews() {
        // Inflated with a null parent, so the view carries no layout params until
        // createLayoutParams() supplies them. Calling initViews() again replaces itemView and
        // every view field.
        itemView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.profile_own_2016_item, null);
        titleView = itemView.findViewById(R.id.item_content);
        leftLineView = itemView.findViewById(R.id.item_content_left);
        rightLineView = itemView.findViewById(R.id.item_content_right);
        topLineView = itemView.findViewById(R.id.item_content_top);
        bottomLineView = itemView.findViewById(R.id.item_content_bottom);
        redBubbleView = itemView.findViewById(R.id.red_Bubble);
    }

    public void bindClickListener(ProfileOwn2016ItemDataModel model) {
        // The array is reloaded from resources on every call. Each branch uses getItemIndex() to
        // find the position of a fixed key title, then compares the array entry at that position
        // with model.title.
        String[] profileOwnItems = activity.getResources().getStringArray(R.array.profile_own_2016_item);
        // Branches are tested in order and the first match wins. If no title matches,
        // clickListener is left unchanged.
        if (profileOwnItems[getItemIndex("直播回放")].equals(model.title)) {
            //点击回放按钮，统计
            clickListener = v -> {
                openLiveFragment(v);
            };
        } else if (profileOwnItems[getItemIndex("我的动态")].equals(model.title)) {
            clickListener = v -> openPersonalIndex(v);
        } else if (profileOwnItems[getItemIndex("我的相册")].equals(model.title)) {
            clickListener = v -> openAlbumList(v);
        } else if (profileOwnItems[getItemIndex("VIP会员")].equals(model.title)) {
            clickListener = v -> openVipPage(v);
        } else if (profileOwnItems[getItemIndex("荣誉墙")].equals(model.title)) {
            clickListener = v -> openHonorWall(v);
        } else if (profileOwnItems[getItemIndex("贡献榜")].equals(model.title)) {
            clickListener = v -> openGiftRanking(v);
        } else if (profileOwnItems[getItemIndex("礼券")].equals(model.title)) {
            clickListener = v -> openGiftTicket(v);
        } else if(profileOwnItems[getItemIndex("坐骑")].equals(model.title)){
            clickListener = v -> openCarShop(v);
        }else if (profileOwnItems[getItemIndex("守护主播")].equals(model.title)) {
            clickListener = v -> openGuardList(v);
        } else if (profileOwnItems[getItemIndex("骑士周榜")].equals(model.title)) {
            clickListener = v -> openGuardian(v);
        } else if (profileOwnItems[getItemIndex("成为主播")].equals(model.title)) {
            clickListener = v -> openBecomeAnchor(v);
        } else if (profileOwnItems[getItemIndex("观看历史")].equals(model.title)) {
            // This handler only submits a stats event and opens nothing.
            clickListener = v -> {
                OpLog.create("Dm").setAction("Aa").submit();
            };
        } else if (profileOwnItems[getItemIndex("人人贵族")].equals(model.title)) {
            clickListener = v -> openNoblePurchase(v);
        }else if (profileOwnItems[getItemIndex("头像框")].equals(model.title)) {
            clickListener = v -> openHeadFrame(v);
        }else if (profileOwnItems[getItemIndex("称号")].equals(model.title)) {
            clickListener = v -> openTitleList(v);
        }else if(profileOwnItems[getItemIndex("最近来访")].equals(model.title)){
            clickListener = v -> openRecentVisitors(v);
        }
    }

    public void bind(ProfileOwn2016ItemDataModel model) {
        // 设置 text 文本
        titleView.setText(model.title);
        // 设置 icon 的大小与位置
        titleView.setCompoundDrawablesWithIntrinsicBounds(null,
                activity.getResources().getDrawable(model.iconRes), null, null);
        // 设置分割线显示模式
        if (!isLeftLineShown(model.spanSize)) {
            // Every branch sets the visibility both ways, so rebinding with a different spanSize
            // fully resets the lines.
            leftLineView.setVisibility(View.GONE);
        } else {
            leftLineView.setVisibility(View.VISIBLE);
        }
        if (!isTopLineShown(model.spanSize)) {
            topLineView.setVisibility(View.GONE);
        } else {
            topLineView.setVisibility(View.VISIBLE);
        }
        if (!isRightLineShown(model.spanSize)) {
            rightLineView.setVisibility(View.GONE);
        } else {
            rightLineView.setVisibility(View.VISIBLE);
        }
        if (!isBottomLineShown(model.spanSize)) {
            bottomLineView.setVisibility(View.GONE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
        }

        if (model.showBubble) {
            redBubbleView.setVisibility(View.VISIBLE);
        } else {
            redBubbleView.setVisibility(View.GONE);
        }

        // 设置监听器
        bindClickListener(model);
        // Null only if no title matched on this or any earlier bind. A listener set earlier stays
        // attached when a later model's title does not match.
        if (clickListener != null) {
            itemView.setOnClickListener(clickListener);
        }
    }

    public GridLayout.LayoutParams createLayoutParams() {
        // Height is a fixed 80dp converted to pixels.
        int mHeight = Methods.dpToPx(80);
        // Integer division truncates. For example, a portrait width of 1080 gives (1080 - 2) / 3 =
        // 359.
        int mWidth = (Variables.screenWidthForPortrait - 2) / 3;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = mWidth;
        params.height = mHeight;
        return params;
    }


    public int getItemIndex(String title) {
        // Result is used directly as an array index in bindClickListener.
        return gridViewManager.indexOfTitle(title);
    }

    /**
     * @return 当前网络是否可用
     */
    public boolean checkNetwork() {
        // Shows a toast and returns false when no network is available. Most handlers return early
        // on false, but openTitleList, openRecentVisitors and openAlbumList skip this check.
        if (Methods.isNetworkAvailable(activity, false)) {
            return true;
        } else {
            Methods.showToast("当前无网络~", true);
            return false;
        }
    }

    /**
     * 跳转到礼券详情页
     *
     * @param v
     */
    private void openGiftTicket(View v) {
        if (!checkNetwork()) {
            return;
        }
        // A redBubbleId of 0 is treated as no bubble, so RedBubbleUtil is only told about real
        // ids.
        if(profileModel.redBubbleId != 0) {
            RedBubbleUtil.onBubbleClicked(profileModel.redBubbleId);
        }
        OpLog.create("Hp").setAction("Ad").submit();
        // 跳转至webView
        CommonWebViewActivity.Companion.startWithRule(activity, "http://events.example/common/giftTicket/index","http://events.example/common/views/app/giftTicketIntro.html");
    }

    private void openGiftRanking(View v) {  //贡献榜
        if (!checkNetwork()) {
            return;
        }
        Bundle bundle = new Bundle();
        // profileModel.starInfo must be non-null here, because both of its star counts are read
        // into the bundle.
        bundle.putLong("user_id", profileModel.uid);
        bundle.putLong("incomeStarCount", profileModel.starInfo.incomeStarCount);
        bundle.putLong("outcomeStarCount", profileModel.starInfo.outcomeStarCount);
        ((BaseActivity) activity).pushFragment(GiftRankingFragment.class, bundle, null);
    }

    //骑士周榜
    private void openGuardian(View v) {
        if (!checkNetwork()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", profileModel.uid);
        GuardianFragment.start(activity, bundle);
    }

    private void openGuardList(View v) {  //守护主播
        if (!checkNetwork()) {
            return;
        }
        GuardListFragment.start(activity, profileModel.uid);
    }

    private void openCarShop(View v) {
        if (!checkNetwork()) {
            return;
        }
        // Opens the car shop page titled "我的碎片". The trailing null, false and 1 arguments are
        // passed through to LiveCarWebViewFragment as they are.
        LiveCarWebViewFragment.show(activity, "http://vip.example/car/carshop", "我的碎片", null, false, 1);
    }

    //在这里统计入口
    private void openLiveFragment(View v) {
        if (!checkNetwork()) {
            return;
        }
        OpLog.create("Hp").setAction("Af").submit();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", profileModel);
        // ProfileLiveFragment receives the uid and the whole profileModel directly as arguments.
        ProfileLiveFragment.show(activity, profileModel.uid, profileModel);
    }

    private void openPersonalIndex(View v) {
        if (!checkNetwork()) {
            return;
        }
        OpLog.create("Hp").setAction("Ac").submit();
        Bundle bundle = new Bundle();
        // The uid is passed as a string under the "uid" key.
        bundle.putString("uid", String.valueOf(profileModel.uid));
        PersonalIndexActivity.Companion.show(this.activity, bundle);
    }

    private void openBecomeAnchor(View v) {
        if (!checkNetwork()) {
            return;
        }
        BaseWebViewFragment.show(activity, null, "http://events.example/common/player/submitInfo");
    }

    private void openNoblePurchase(View v) {
        if (!checkNetwork()) {
            return;
        }
        BaseWebViewFragment.show(activity, null, "http://events.example/recharge/noblePurchase/index");
    }

    private void openHeadFrame(View v) {
        if (!checkNetwork()) {
            return;
        }
        BaseWebViewFragment.show(activity, null, "http://vip.example/headframe/home");
    }

    private void openTitleList(View v){
        Bundle bundle = new Bundle();
        bundle.putString("userId", String.valueOf(profileModel.uid));
        // The uid goes into the bundle as a string and is parsed back into a long for start().
        ProfileTitleListActivity.start(this.activity, Long.parseLong(bundle.getString("userId")));
    }

    private void openRecentVisitors(View v){   //最近来访
        // Starts the visitors screen with no extras, so it carries no uid from profileModel.
        this.activity.startActivity(new Intent(activity,RecentVisitorsActivity.class));
    }

    private void openAlbumList(View v) {
        MineAlbumListActivity.Companion.show(this.activity,String.valueOf(profileModel.uid));
    }

    private void openVipPage(View v) {
        if (!checkNetwork()) {
            return;
        }
        OpLog.create("Hq").setAction("Aa").submit();
        // The query uses Variables.user_id, not profileModel.uid.
        CommonWebViewActivity.Companion.start(activity, "http://vip.example/vip/getVipTypeNew?userId=" + Variables.user_id + "&viewtype=0");
    }

    private void openHonorWall(View v) {
        if (!checkNetwork()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("user_id", profileModel.uid);
        HonorWallFragment.show(activity, bundle);
    }
}
