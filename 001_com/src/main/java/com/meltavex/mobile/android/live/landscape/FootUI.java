/*
 * Adapts the bottom of the live screen to the orientation. The constructor looks up the portrait
 * views from the root. The landscape foot is a ViewStub that is inflated on the first
 * switchToLandscape. Going to landscape saves the treasure box and star visibilities, inflates the
 * stub, refreshes visibility, then moves stayForMove and the gift display layout into landscape
 * containers. Going to portrait moves them back and restores the saved visibilities. Clicks on the
 * four landscape buttons are forwarded to an ILandscapeFootOnClick.
 */
package com.meltavex.mobile.android.live.landscape;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.AnimationUtil;
import com.meltavex.mobile.android.login.utils.BindPhoneUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.SelectorImageView;
import com.meltavex.mobile.android.view.SelectorTextView;

import java.util.ArrayList;
import java.util.List;

public class FootUI extends BodyUI implements View.OnClickListener{

    /**
     * Log tag used by both layout methods.
     */
    private String tag = "FootUI";
    private FrameLayout rootView;

    //横竖屏切换时影响到的view

    private ViewStub footStub;
    //横屏底部栏布局
    private View footOrigin;
    //评论按钮，横屏时有
    private SelectorTextView commentButton;
    //横竖屏切换button，横屏时有
    private ImageView screenSwitchButton;
    //关闭直播，横屏时有
    private ImageView closeButton;
    //礼物按钮，横屏时有
    private ImageView giftButton;
    //横屏时存放评论的layout
    private LinearLayout commentDisplayLayout;
    //横屏时存放礼物展示的layout
    private RelativeLayout giftShowLayout;

    /**
     * Groups the portrait operation bar controls so refreshVisibility can show or hide all of them
     * with one call. Its fields are filled once by bindOperationViews.
     */
    private OperationAndGameViews operationViews = new OperationAndGameViews();

    /**
     * Inner, non-static class, so showAll and hideAll can call the enclosing BodyUI's showView and
     * hideView.
     */
    public class OperationAndGameViews{
        //操作区与游戏区布局
        public View operationBarAndGame;
        //操作区布局
        public View operationBar;
        //软键盘按钮
        public SelectorTextView showSoftButton;
        //结束直播间按钮
        public ImageView closeButton;
        //分享的时候使用
        public ImageView shareButton;
        //礼物布局
        public View giftLayout;
        //礼物按钮
        public ImageView giftButton;

        public void showAll(){
            showView(operationBarAndGame);
            showView(operationBar);
            showView(closeButton);
            showView(shareButton);
            showView(giftLayout);
            showView(giftButton);
            showView(showSoftButton);
        }

        public void hideAll(){
            hideView(operationBarAndGame);
            hideView(operationBar);
            hideView(closeButton);
            hideView(shareButton);
            hideView(giftLayout);
            hideView(giftButton);
            hideView(showSoftButton);
        }
    }

    private boolean isGameJoiner = false;
    private View getStarText;

    //礼物展示布局在竖屏父布局中的LayoutParams，切回竖屏时复用
    RelativeLayout.LayoutParams landscapeLayoutParams;

    //竖屏时承载stayForMove的布局
    private LinearLayout liveCommentLayout;
    //在横竖屏切换时候用来作为承载物
    private LinearLayout stayForMove;
    private LinearLayout landscapeLiveEnterView;
    private View myOuterView;

    private LinearLayout connectLayout;

    //评论列表
    private ListView commentListView;

    //礼物展示布局，横竖屏切换时在两个父布局间移动
    private FrameLayout giftDisplayLayout;

    //竖屏时承载礼物展示的布局
    private RelativeLayout secondLayout;


    //获得星星
    private FrameLayout starLayout;

    //领取宝箱控件
    private FrameLayout freeTreasureBoxLayout;

    private ILandscapeFootOnClick clickListener;

    /**
     * A ViewStub can be inflated only once, so this flag keeps setupFootViews from calling inflate
     * a second time.
     */
    private boolean inflated = false;
    /**
     * Slide animation targets for animateIn and animateOut. They are filled only when the stub is
     * inflated.
     */
    private List animTargets = new ArrayList<View>();

    public FootUI(){

    }

    /**
     * The landscape widgets exist only after the stub is inflated, so they are looked up here and
     * not in the constructor. If the stub id is not found, inflated stays false and every
     * landscape field stays null, which is why the layout methods null-check them. A later switch
     * then tries again.
     */
    private void setupFootViews(){
        if (!inflated){
            footStub = (ViewStub) rootView.findViewById(R.id.landscape_foot);
            if (footStub == null){
                return;
            }
            footStub.inflate();
            commentButton = (SelectorTextView) rootView
                    .findViewById(R.id.landscape_comment_btn);
            screenSwitchButton = (SelectorImageView) rootView
                    .findViewById(R.id.landscape_screen_switch_btn);
            closeButton = (SelectorImageView) rootView
                    .findViewById(R.id.landscape_iv_live_close);
            giftButton = (SelectorImageView) rootView
                    .findViewById(R.id.landscape_gift_btn);
            footOrigin = rootView
                    .findViewById(R.id.landscape_foot_origin);
            commentDisplayLayout = (LinearLayout) rootView
                    .findViewById(R.id.landscape_comment_display_layout);
            giftShowLayout = (RelativeLayout) rootView
                    .findViewById(R.id.landscape_gift_show_layout);
            commentButton.setOnClickListener(this);
            screenSwitchButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            giftButton.setOnClickListener(this);
            inflated = true;
            BindPhoneUtils.updateBindEnabled(commentButton);
            // commentListView comes from the constructor, so it is animated together with the
            // three buttons from the inflated foot.
            animTargets.add(screenSwitchButton);
            animTargets.add(giftButton);
            animTargets.add(commentListView);
            animTargets.add(commentButton);
        }
    }

    /**
     * The portrait operation views sit under rootView from the start, so they are bound eagerly by
     * the constructor.
     */
    private void bindOperationViews(){
        operationViews.operationBarAndGame = rootView
                .findViewById(R.id.operation_bar_and_game_layout);
        operationViews.operationBar = rootView
                .findViewById(R.id.operation_bar_layout);
        operationViews.showSoftButton = (SelectorTextView) rootView
                .findViewById(R.id.video_live_showSoft_btn);
        operationViews.closeButton = (SelectorImageView) rootView
                .findViewById(R.id.iv_live_close);
        operationViews.shareButton = (SelectorImageView) rootView
                .findViewById(R.id.iv_live_share);
        operationViews.giftLayout= (FrameLayout) rootView
                .findViewById(R.id.live_gift_layout);
        operationViews.giftButton = (SelectorImageView) rootView
                .findViewById(R.id.video_live_gift_btn);
    }

    /**
     * stayForMove is dereferenced without a check, so the root must contain R.id.stayForMove. The
     * landscape views are left for setupFootViews.
     */
    public FootUI(FrameLayout rootView){
        this.rootView = rootView;
        getStarText = rootView.findViewById(R.id.get_star_text);
        liveCommentLayout = (LinearLayout) rootView.findViewById(R.id.live_video_comment_display_layout);
        stayForMove = (LinearLayout) rootView.findViewById(R.id.stayForMove);
        landscapeLiveEnterView = (LinearLayout) stayForMove.findViewById(R.id.landscape_live_enter_view);
        myOuterView = stayForMove.findViewById(R.id.my_outer_view);
        connectLayout = (LinearLayout) rootView.findViewById(R.id.live_video_connect_layout);
        commentListView = (ListView) rootView.findViewById(R.id.audience_comment_list_view);
        giftDisplayLayout = (FrameLayout) rootView.findViewById(R.id.live_video_gift_display_layout);
        secondLayout = (RelativeLayout) rootView.findViewById(R.id.live_video_second_layout);
        freeTreasureBoxLayout = (FrameLayout) rootView.findViewById(R.id.get_free_treasure_box_layout);
        starLayout = (FrameLayout) rootView.findViewById(R.id.get_star_layout);
        bindOperationViews();
    }



    /**
     * Shrinks the comment list to 83dp. Moves stayForMove from the portrait comment area into the
     * landscape one and detaches myOuterView. Then re-parents the gift display layout from
     * secondLayout into giftShowLayout.
     */
    @Override
    public void layoutLandscape() {
        if (commentListView != null){
            FrameLayout.LayoutParams commentListViewLayoutParams = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            commentListViewLayoutParams.height = Methods.dpToPx(83);
            commentListView.setLayoutParams(commentListViewLayoutParams);
        }
        if (liveCommentLayout != null && stayForMove != null){
            // A view can have only one parent, and addView throws if it already has one. So the
            // view is removed here before it is added below.
            liveCommentLayout.removeView(stayForMove);
        }
        if (commentDisplayLayout != null){
            // The parent check keeps a repeated call from adding stayForMove to the same layout
            // twice.
            if ((stayForMove != null) && (stayForMove.getParent() != commentDisplayLayout)) {
                commentDisplayLayout.addView(stayForMove);
            }
        }
        if (landscapeLiveEnterView != null && myOuterView != null){
            landscapeLiveEnterView.removeView(myOuterView);
        }
        if (footOrigin != null) {
            Methods.logInfo(tag, "mLandscapeFootOrigin:" + footOrigin.getVisibility() + ", isPortrait: " + isPortrait);
        } else {
            Methods.logInfo(tag, "mLandscapeFootOrigin为null");
        }
        if (null!=giftDisplayLayout){
            // The params are captured while the view still sits in secondLayout. This lets
            // layoutPortrait put it back in its portrait position.
            landscapeLayoutParams =
                    (RelativeLayout.LayoutParams) giftDisplayLayout.getLayoutParams();
            if (secondLayout != null && giftShowLayout != null){
                secondLayout.removeView(giftDisplayLayout);
                RelativeLayout.LayoutParams params =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // It is added only if it is now detached. If secondLayout was not its parent,
                // removeView changed nothing and the view stays where it was.
                if((giftDisplayLayout.getParent() ==null) && (giftShowLayout != null)) {
                    giftShowLayout.addView(giftDisplayLayout,params);
                    giftDisplayLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Mirrors layoutLandscape. The comment list returns to 225dp, stayForMove goes back to
     * liveCommentLayout, and myOuterView is re-attached. The gift layout returns to secondLayout
     * with the saved params.
     */
    @Override
    public void layoutPortrait() {
        if (commentListView != null){
            FrameLayout.LayoutParams commentListViewLayoutParams = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            commentListViewLayoutParams.height = Methods.dpToPx(225);
            commentListView.setLayoutParams(commentListViewLayoutParams);
        }
        if (commentDisplayLayout != null && stayForMove != null){
            commentDisplayLayout.removeView(stayForMove);
        }
        if (liveCommentLayout != null){
            if ((stayForMove != null) && (stayForMove.getParent() != liveCommentLayout)) {
                liveCommentLayout.addView(stayForMove);
            }
        }
        if (landscapeLiveEnterView != null){
            if ((myOuterView != null) && (myOuterView.getParent() != landscapeLiveEnterView)) {
                landscapeLiveEnterView.addView(myOuterView);
            }
        }
        if (footOrigin != null) {
            Methods.logInfo(tag, "mLandscapeFootOrigin:" + footOrigin.getVisibility() + ", isPortrait: " + isPortrait);
        } else {
            Methods.logInfo(tag, "mLandscapeFootOrigin为null");
        }
        // A non-null value means the gift layout was moved at some point. Otherwise nothing was
        // moved, and nothing needs undoing.
        if (landscapeLayoutParams != null){
            if (giftShowLayout != null){
                giftShowLayout.removeView(giftDisplayLayout);
            }
            if(giftDisplayLayout.getParent() ==null) {
                secondLayout.addView(giftDisplayLayout, landscapeLayoutParams);
            }
        }
    }

    @Override
    public void saveVisibility() {
        // Runs before refreshVisibility hides these two layouts, so it records their portrait
        // state. Entries are keyed by view, so a repeated save overwrites the earlier values.
        visibilities.put(freeTreasureBoxLayout, freeTreasureBoxLayout.getVisibility());
        visibilities.put(starLayout, starLayout.getVisibility());
    }

    @Override
    public void restoreVisibility() {
        // Only VISIBLE, GONE and INVISIBLE are reapplied; any other stored value is skipped. For
        // example, a star layout saved as GONE comes back GONE on return to portrait, not shown.
        for (int i = 0; i < visibilities.size(); ++i) {
            View v = visibilities.keyAt(i);
            int value = visibilities.get(v);
            if (value == View.VISIBLE){
                v.setVisibility(View.VISIBLE);
            }
            else if (value == View.GONE){
                v.setVisibility(View.GONE);
            }
            else if (value == View.INVISIBLE){
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void refreshVisibility() {
        // In portrait, restoreVisibility runs last and decides the treasure box and star layouts.
        // The show calls above do not touch those two views.
        if (isPortrait){
            hideView(myOuterView);
            showView(getStarText);
            showView(secondLayout);
            operationViews.showAll();
            hideView(connectLayout);
            hideView(footOrigin);

            restoreVisibility();
        }
        else {
            operationViews.hideAll();
            hideView(getStarText);
            hideView(secondLayout);
            hideView(connectLayout);
            // footOrigin exists only after the stub is inflated, so in landscape this relies on
            // setupFootViews having run first.
            showView(footOrigin);
            hideView(freeTreasureBoxLayout);
            hideView(starLayout);
        }
    }

    @Override
    public void switchToLandscape() {
        // saveVisibility must run before refreshVisibility, which hides the two saved layouts.
        // setupFootViews must run before refresh and layout, which use footOrigin,
        // commentDisplayLayout and giftShowLayout.
        saveVisibility();
        setupFootViews();
        isPortrait = false;
        refreshVisibility();
        layoutLandscape();
    }

    /**
     * Has no effect in portrait. In landscape it slides the targets in and marks the four views
     * shown.
     */
    public void animateIn(){
        if (!isPortrait){
            AnimationUtil.slideInViews(animTargets);
            showView(screenSwitchButton);
            showView(giftButton);
            showView(commentListView);
            showView(commentButton);
        }
    }

    public void animateOut(){
        if (!isPortrait){
            AnimationUtil.slideOutViews(animTargets);
            hideView(screenSwitchButton);
            hideView(giftButton);
            hideView(commentListView);
            hideView(commentButton);
        }
    }

    /**
     * Needs no setup: the portrait views were bound in the constructor, and saved visibilities are
     * reapplied inside refreshVisibility.
     */
    @Override
    public void switchToPortrait() {
        isPortrait = true;
        refreshVisibility();
        layoutPortrait();
    }

    public void setGameJoiner(boolean gameJoiner) {
        isGameJoiner = gameJoiner;
    }


    public void setClickListener(ILandscapeFootOnClick clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the landscape button clicks. While no listener is set, those clicks are dropped.
     */
    public interface ILandscapeFootOnClick{
        void onCommentClick();
        void onCloseClick();
        void onGiftClick();
        void onScreenSwitchClick();
    }

    /**
     * Only the four landscape buttons register this listener, in setupFootViews. Any other id
     * falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.landscape_comment_btn:{
                if (null != clickListener) {
                    clickListener.onCommentClick();
                }
                break;
            }
            case R.id.landscape_screen_switch_btn: {
                if (null != clickListener) {
                    clickListener.onScreenSwitchClick();
                }
                break;
            }
            case R.id.landscape_iv_live_close: {
                if (null != clickListener) {
                    clickListener.onCloseClick();
                }
                break;
            }
            case R.id.landscape_gift_btn: {
                if (null != clickListener) {
                    clickListener.onGiftClick();
                }
                break;
            }
            default:break;
        }
    }
}
