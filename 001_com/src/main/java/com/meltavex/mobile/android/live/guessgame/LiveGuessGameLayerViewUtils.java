/*
 * Builds and shows the guess game's full-screen overlays on top of an activity: a rules panel, a
 * score ranking, a win or lose result, and a countdown that shows the next word. Each overlay
 * lives in its own FullScreenGuideView field, and a non-null field means that overlay is up. Every
 * show method returns early while its field is set, and the field is cleared again by a close
 * button, a dismiss listener or a delayed runnable. So one utility object shows at most one copy
 * of each overlay at a time. The countdown also keeps its word TextView in nextWordText, so
 * setNextWord can change the word after the overlay is shown.
 */
package com.meltavex.mobile.android.live.guessgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.util.NetImageSizeControlUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.view.FullScreenGuideView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ScatterFlowerControl;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 工具类
 */

public class LiveGuessGameLayerViewUtils{
	private Timer timer;
	public FullScreenGuideView pkResultGuide;
	private FullScreenGuideView timeGuide;
	private FullScreenGuideView descriptionGuide;
	private FullScreenGuideView rankingGuide;
	private Activity activity;
	private LayoutInflater inflater;
	private TextView nextWordText;
	
	public LiveGuessGameLayerViewUtils(Activity activity){
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Looks at only the first non-null overlay among description, time and ranking, in that order,
	 * and reports whether that one is showing; the PK result overlay is not checked.
	 */
	public boolean isShowing(){
	    boolean isShowing = false;
	    if(descriptionGuide != null){
	        isShowing = descriptionGuide.isShowing();
	    }else if(timeGuide != null){
	        isShowing = timeGuide.isShowing();
	    }else if(rankingGuide != null){
	        isShowing = rankingGuide.isShowing();
	    }
	    return isShowing;
	}
	
	/**
	 * Does nothing for empty text or before showTimeAnimation has inflated a view; the field is
	 * not reset on dismiss, so afterwards it still points at the last countdown view's word.
	 */
	public void setNextWord(String text){
	    if(TextUtils.isEmpty(text)){
	        return;
	    }
	    if(nextWordText == null){
	        return;
	    }
	    nextWordText.setText(text);
	}
	
    public void showGameDescription(final int gameTime){
        if(descriptionGuide != null){
            return;
        }
        // The setting is turned off before the panel is built, so the rules count as seen even if
        // the user closes them at once.
        SettingManager.getInstance().setNeedShowGameDescription(false);
        descriptionGuide = new FullScreenGuideView(activity);
        View descriptionView = inflater.inflate(R.layout.live_game_description_layout, null);
        TextView text = (TextView) descriptionView.findViewById(R.id.live_game_description_text);
        // gameTime is supplied as both format arguments.
        text.setText(String.format(RenrenApplication.getContext().getResources().getString(R.string.live_game_description),gameTime,gameTime));
        ImageView closeButton = (ImageView)descriptionView.findViewById(R.id.game_description_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionGuide.dismiss();
                // Clearing the field lets the next call build a fresh panel; the listener below
                // covers the other ways the panel can close.
                descriptionGuide = null;
            }
        });
        descriptionGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public void onDismiss() {
                //点击背景或按下返回键的消失逻辑
                descriptionGuide = null;
            }
        });

        descriptionGuide.addGuideView(descriptionView, Gravity.CENTER, 0, 0, 0, 0, null);
        descriptionGuide.setMaskColor(activity.getResources().getColor(R.color.transparent_dark_black));

        // Outside taps may close this panel, which is why the dismiss listener must also clear the
        // field.
        descriptionGuide.setOutsideDismissEnabled(true);
        descriptionGuide.show();
    }
    
    public void showRanking(ArrayList<LiveGuessGameJoinerInfo> playerList){
        // An empty or null list shows nothing, and an existing ranking overlay is left as it is
        // rather than rebuilt with the new list.
        if(playerList == null || playerList.size() == 0){
            return;
        }
        if(rankingGuide == null){
            rankingGuide = new FullScreenGuideView(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.live_game_ranking_layout, null);
            LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.ranking_content_layout);
            ImageView closeButton = (ImageView)view.findViewById(R.id.close);
            // maxScore is the score of the current tie group and maxScoreCount the 1-based place
            // shown for it; ties only work when equal scores sit next to each other in playerList.
            int maxScore = 0;
            int maxScoreCount = 0;
            for(int i = 0; i < playerList.size(); i++){
                LiveGuessGameJoinerInfo info = playerList.get(i);
                LinearLayout playerLayour = (LinearLayout) inflater.inflate(R.layout.live_game_ranking_item_layout, null);
                LinearLayout.LayoutParams layouParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                //获取两个类型的控件
                ImageView medalImg = (ImageView) playerLayour.findViewById(R.id.person_medal_img);//返回奖牌
                TextView rankTv = (TextView) playerLayour.findViewById(R.id.person_rank_tv);//返回名次
                //获取三个公共的控件
                RoundedImageView roundImg = (RoundedImageView) playerLayour.findViewById(R.id.person_round_head);
                TextView scoreTv = (TextView) playerLayour.findViewById(R.id.person_score);
                TextView moneyTv  = (TextView) playerLayour.findViewById(R.id.person_money);
                // Example for scores 50, 40, 40, 30: the first gets the first-place medal, the
                // second starts place 2 with the second-place medal, the third ties 40 and gets
                // that medal too, and the fourth starts a new group shown as the text 4.
                if(i == 0){
                    maxScore = info.score;
                    maxScoreCount += 1;
                    medalImg.setBackgroundResource(R.drawable.like_ranking_first_place_icon);
                    rankTv.setVisibility(View.GONE);
                    medalImg.setVisibility(View.VISIBLE);
                }else if(i == 1){
                    // A tie with the leader also gets the first-place medal and leaves
                    // maxScoreCount at 1, so later players with that score still get it.
                    if(info.score == maxScore){
                        medalImg.setBackgroundResource(R.drawable.like_ranking_first_place_icon);
                        rankTv.setVisibility(View.GONE);
                        medalImg.setVisibility(View.VISIBLE);
                    }else{
                        maxScore = info.score;
                        maxScoreCount += 1;
                        medalImg.setBackgroundResource(R.drawable.like_ranking_second_place_icon);
                        rankTv.setVisibility(View.GONE);
                        medalImg.setVisibility(View.VISIBLE);
                    }
                }else{
                    // A tie copies the place of the first player in its group: a medal for places
                    // 1 and 2, the number as text otherwise.
                    if(info.score == maxScore){
                        if(maxScoreCount == 1){//第一排名
                            medalImg.setBackgroundResource(R.drawable.like_ranking_first_place_icon);
                            rankTv.setVisibility(View.GONE);
                            medalImg.setVisibility(View.VISIBLE);
                        }else if(maxScoreCount == 2){//第二排名
                            medalImg.setBackgroundResource(R.drawable.like_ranking_second_place_icon);
                            rankTv.setVisibility(View.GONE);
                            medalImg.setVisibility(View.VISIBLE);
                        }else{
                            rankTv.setText(String.valueOf(maxScoreCount));
                            rankTv.setVisibility(View.VISIBLE);
                            medalImg.setVisibility(View.GONE);
                        }
                    }else{
                        maxScore = info.score;
                        // A new score takes the player's own 1-based position, so places skip
                        // after a tie; for 50, 50, 40 the third player is shown as 3.
                        maxScoreCount = i + 1;
                        //显示名次
                        rankTv.setText(String.valueOf(maxScoreCount));
                        rankTv.setVisibility(View.VISIBLE);
                        medalImg.setVisibility(View.GONE);
                    }
                }
                
                String headUrl = info.headUrl;
                // Falls back to mainUrl when headUrl is empty; if both are empty no image is
                // loaded and the item layout's own image stays.
                if (TextUtils.isEmpty(headUrl)) {
                    headUrl = info.mainUrl;
                }
                //显示头像
                if (!TextUtils.isEmpty(headUrl)) {
                    LoadOptions options = new LoadOptions();
                    options.stubImage = R.drawable.live_game_joiner_default;
                    options.imageOnFail = R.drawable.live_game_joiner_default;
                    roundImg.loadImage(headUrl, options, null);
                }
                //显示分数
                scoreTv.setText(String.valueOf(info.score));
                //显示钱
                moneyTv.setText(String.valueOf(info.reward));
                
                
                contentLayout.addView(playerLayour, layouParams);
            }
            // 关闭按钮
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field must go back to null here, or showRanking would return early on
                    // every later call.
                    rankingGuide.dismiss();
                    rankingGuide = null;
                }
            });
            rankingGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
                @Override
                public void onDismiss() {
                    //点击背景或按下返回键的消失逻辑
                    rankingGuide = null;
                }
            });
            rankingGuide.addGuideView(view, Gravity.CENTER, 0, 0, 0, 0, null);
            rankingGuide.setMaskColor(activity.getResources().getColor(R.color.transparent_dark_black));
            rankingGuide.setOutsideDismissEnabled(true);
            rankingGuide.show();
        }
    }
    
    //显示PK结果
    public void showPkResult(boolean winner,String url){
        // Returns while a result is up; this overlay has no dismiss listener, so only the delayed
        // runnable below clears the field.
        if(pkResultGuide != null){
            return;
        }
        pkResultGuide = new FullScreenGuideView(activity);
        FrameLayout result = (FrameLayout) inflater.inflate(R.layout.live_pk_result_layout, null);
        ImageView avatar = (ImageView) result.findViewById(R.id.live_pk_winner_head_image);
        ImageView winnerDrawable = (ImageView) result.findViewById(R.id.live_pk_winner_head_decoration);
        final ScatterFlowerControl scatterController  = new ScatterFlowerControl();
        if(winner){
            winnerDrawable.setImageResource(R.drawable.live_pk_winner);
            // Only a win starts the scattering animation on the result view; the runnable below
            // stops the controller in both cases.
            scatterController.start(result);
        }else{
            winnerDrawable.setImageResource(R.drawable.live_pk_loser);
        }
        NetImageSizeControlUtils.loadImageWithSize(avatar, url, 80, 80);
        avatar.setScaleType(ImageView.ScaleType.FIT_XY);
        pkResultGuide.addGuideView(result, Gravity.CENTER, 0,0, 0, 0,new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
        pkResultGuide.setMaskColor(activity.getResources().getColor(R.color.transparent));
        // The result closes itself after 10000 ms; outside taps are disabled below, so this
        // runnable is what takes it away, and it also cancels the timer field if one was set.
        result.postDelayed(new Runnable() {
            @Override
            public void run() {
                pkResultGuide.dismiss();
                scatterController.stop();
                pkResultGuide = null;
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
            }
        }, 10000);
        pkResultGuide.setOutsideDismissEnabled(false);
        pkResultGuide.show();
    }
	
	/**
	 * 直播开始和猜中一个词后时使用的动画和界面
	 * @param nextTitle 下一个题目
     * @param isNeedShowText 是否直接进行倒计时
     * @param title 标题
     * @param isNeedShowText2 只显示题目时，题目隐藏后是否进行倒计时
     * @param startNextText 倒计时结束后显示的提示
     */
    public void showTimeAnimation(final String nextTitle,final boolean isNeedShowText,final String title,final boolean isNeedShowText2,final String startNextText) {
        // Returns while a countdown is up, so a second call during the animation is dropped rather
        // than queued.
        if(timeGuide != null){
            return;
        }
        timeGuide = new FullScreenGuideView(activity);
        final View timeView = inflater.inflate(R.layout.live_time_anim_layout,null);
        final FrameLayout timeLayout = (FrameLayout) timeView.findViewById(R.id.time_layout);
        nextWordText = (TextView) timeView.findViewById(R.id.next_word);
        final TextView title2 = (TextView) timeView.findViewById(R.id.time_down_title);
        final TextView timeDown3 = (TextView) timeView.findViewById(R.id.time_down_text_one);
        final TextView timeDown2 = (TextView) timeView.findViewById(R.id.time_down_text_two);
        final TextView timeDown1 = (TextView) timeView.findViewById(R.id.time_down_text_three);
        final TextView titleText = (TextView) timeView.findViewById(R.id.title_text);
        title2.setVisibility(View.VISIBLE);
        timeDown1.setVisibility(View.VISIBLE);
        timeDown2.setVisibility(View.VISIBLE);
        timeDown3.setVisibility(View.VISIBLE);
        // The second and third numbers start shrunk to nothing so only the first is seen; each
        // animator below starts at scale 1, so a number springs to full size when its turn comes
        // and shrinks away over 1000 ms.
        timeDown3.setScaleX(0.0f);
        timeDown3.setScaleY(0.0f);
        timeDown2.setScaleX(0.0f);
        timeDown2.setScaleY(0.0f);
        final ObjectAnimator animator3XX = ObjectAnimator.ofFloat(timeDown3, View.SCALE_X, 1f,0.0f);
        final ObjectAnimator animator3YY = ObjectAnimator.ofFloat(timeDown3, View.SCALE_Y, 1f,0.0f);
        final ObjectAnimator animator2XX = ObjectAnimator.ofFloat(timeDown2, View.SCALE_X, 1f,0.0f);
        final ObjectAnimator animator2YY = ObjectAnimator.ofFloat(timeDown2, View.SCALE_Y, 1f,0.0f);
        final ObjectAnimator animator1XX = ObjectAnimator.ofFloat(timeDown1, View.SCALE_X, 1f,0.0f);
        final ObjectAnimator animator1YY = ObjectAnimator.ofFloat(timeDown1, View.SCALE_Y, 1f,0.0f);
        animator3XX.setDuration(1000);
        animator2XX.setDuration(1000);
        animator1XX.setDuration(1000);
        animator3YY.setDuration(1000);
        animator2YY.setDuration(1000);
        animator1YY.setDuration(1000);
        final AnimatorSet animators = new AnimatorSet();
        // Order: timeDown1 shrinks first, timeDown2 starts when timeDown1's X animator ends, and
        // timeDown3 starts when timeDown2's ends, about 3000 ms in total.
        animators.play(animator1XX).with(animator1YY);
        animators.play(animator2YY).after(animator1XX);
        animators.play(animator2YY).with(animator2XX);
        animators.play(animator3YY).after(animator2XX);
        animators.play(animator3YY).with(animator3XX);
        nextWordText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        if(!TextUtils.isEmpty(nextTitle)){
            nextWordText.setText(nextTitle);
        }
        if(TextUtils.isEmpty(title)){
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setText(title);
        }
        // With isNeedShowText the countdown starts at once; otherwise the word and title show for
        // 2000 ms, then either the countdown runs or, without isNeedShowText2, the overlay closes.
        if(isNeedShowText){//显示题目并且进行倒计时
            timeLayout.setVisibility(View.VISIBLE);
            timeDown1.setScaleX(1f);
            timeDown1.setScaleY(1f);
            animators.start();
        }else{//只显示题目
            timeDown1.setScaleX(0.0f);
            timeDown1.setScaleY(0.0f);
            timeLayout.setVisibility(View.GONE);
            nextWordText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.postDelayed(new Runnable() {//两秒后隐藏题目
                @Override
                public void run() {
                    nextWordText.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    if(isNeedShowText2){
                        timeLayout.setVisibility(View.VISIBLE);
                        animators.start();
                    }else{
                        // The null check covers an overlay that was already dismissed some other
                        // way during the 2000 ms wait, whose listener has cleared the field.
                        if(timeGuide != null){
                            timeGuide.dismiss();
                            timeGuide = null;
                        }
                    }
                }
            }, 2000);
        }
        //动画播放完时
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
            @Override
            public void onAnimationEnd(Animator arg0) {
                title2.setVisibility(View.GONE);
                // After the countdown, a non-empty startNextText is shown under the fixed start
                // text for 2000 ms. Otherwise, with isNeedShowText, the word and title show again
                // for 2000 ms, and in the remaining case the overlay closes at once. Example:
                // isNeedShowText false, isNeedShowText2 true and a startNextText give 2000 ms of
                // word, 3000 ms of countdown and 2000 ms of start text.
                if(isNeedShowText || !TextUtils.isEmpty(startNextText)){
                    timeLayout.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(startNextText)){
                        nextWordText.setText("开始");
                        titleText.setText(startNextText);
                    }else{
                        nextWordText.setText(nextTitle);
                        titleText.setText(title);
                    }
                    nextWordText.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    nextWordText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleText.setVisibility(View.GONE);
                            nextWordText.setVisibility(View.GONE);
                            if(timeGuide != null){
                                timeGuide.dismiss();
                                timeGuide = null;
                            }                            
                        }
                    }, 2000);
                }else{
                    if(timeGuide != null){
                        timeGuide.dismiss();
                        timeGuide = null;
                    }
                }
            }
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        // The countdown view is sized 160 by 105 dp through these params.
        RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(Methods.dpToPx(160), Methods.dpToPx(105));
        timeGuide.setViewDismissListener(new FullScreenGuideView.ViewDismissListener() {
            @Override
            public void onDismiss() {
                //点击背景或按下返回键的消失逻辑
                timeGuide = null;
            }
        });
        timeGuide.addGuideViewWithParams(timeView, Gravity.CENTER, 0, 0, 0, 0, null, params);
        timeGuide.setMaskColor(activity.getResources().getColor(R.color.transparent));
        // Outside taps are disabled, so closing is left to the timed runnables above, and the
        // dismiss listener clears the field for any other way it closes.
        timeGuide.setOutsideDismissEnabled(false);
        timeGuide.show();
    }
}
