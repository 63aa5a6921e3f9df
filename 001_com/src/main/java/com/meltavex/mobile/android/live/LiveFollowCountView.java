/*
 * Shows an animated banner of live broadcasts. setData reads from a Bundle the live count, the
 * followed users who are live, the full live list and a source flag, then refreshViews either
 * plays a timed sequence or shows the count alone. In the sequence the user panel slides in, and
 * each of the first three followed users fades in, blinks a blue circle and fades out in turn;
 * then the panel fades out while the count panel fades in. Taps open the aggregate live page, or
 * the live video screen at the user fully shown at that moment, unless teen mode is on.
 */
package com.meltavex.mobile.android.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.view.MarqueeTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LiveFollowCountView extends RelativeLayout {

    /**
     * Held weakly so this view does not keep the hosting Activity alive; the click handlers read
     * it at click time to start new screens.
     */
    private WeakReference<Activity> activityRef;

    private RelativeLayout countLayout;//直播主播总数
    private TextView hostNumText;//直播间数量TextView

    private LoadOptions imageOptions;
    private RelativeLayout followListLayout;//关注用户直播列表父布局
    private RelativeLayout firstItemLayout;//第一个用户直播列表item
    private RoundedImageView firstHeadImg;//头像
    private MarqueeTextView  firstNameText;//姓名
    private ImageView firstBlueCircle; //蓝圈
    private TextView firstTxt;
    private RelativeLayout secondItemLayout;//第二个用户直播列表item
    private RoundedImageView secondHeadImg;//头像
    private MarqueeTextView secondNameText;//姓名
    private ImageView secondBlueCircle;
    private TextView secondTxt;
    private RelativeLayout thirdItemLayout;//第三个用户直播列表item
    private RoundedImageView thirdHeadImg;//头像
    private MarqueeTextView thirdNameText;//姓名
    private ImageView thirdBlueCircle;
    private TextView thirdTxt;

    /**
     * Shown in hostNumText. When no followed users are live, zero hides the count panel.
     */
    private int liveCount;//直播个数
    /**
     * Replaced from the Bundle and may become null when the key is missing; refreshViews treats
     * null like empty. Only the first three entries are ever displayed.
     */
    private ArrayList<LiveFollowModel> followLiveList = new ArrayList<>();//关注用户直播列表
    /**
     * Handed whole to LiveVideoActivity together with an index from 0 to 2, chosen by which slot
     * is fully opaque.
     */
    ArrayList<LiveDataItem> allLiveList = new ArrayList<>();//所有直播列表

    /**
     * getString can set this to null; both click paths treat null like any value other than "1"
     * and open the page.
     */
    private String fromSource = "";//来源标识，为"1"时不进入直播聚合页面
    private View liveView;

    public LiveFollowCountView(Context context) {
        this(context, null);
    }

    public LiveFollowCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFollowCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * The listeners need the views looked up by findViews, so the order matters. The cast throws
     * ClassCastException if the view is built with a context that is not an Activity.
     */
    private void setupView() {
        liveView = View.inflate(getContext(), R.layout.follow_live_view, null);
        activityRef = new WeakReference<Activity>((Activity) getContext());
        findViews();
        bindClickListener();
        addView(liveView);
    }

    private void bindClickListener() {
        countLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Teen mode returns before the event is logged, so blocked taps are not recorded.
                if (SettingManager.getInstance().isTeenMode()) {
                    Toast.makeText(v.getContext(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
                    return;
                }
                OpLog.create("As").addParam("Ba").submit();
                if(null== fromSource ||!fromSource.equals("1")){
                    LiveFollowAggregateFragment.start((BaseActivity) activityRef.get());
                }
            }
        });
    }


    /**
     * Each id must exist in follow_live_view with the cast type. The three item slots follow one
     * pattern, with suffixes 1 to 3.
     */
    private void findViews() {
        countLayout = (RelativeLayout) liveView.findViewById(R.id.follow_live_count);
        hostNumText = (TextView) liveView.findViewById(R.id.open_live_host_num);

        followListLayout = (RelativeLayout)liveView.findViewById(R.id.follow_live_list);
        firstItemLayout = (RelativeLayout)liveView.findViewById(R.id.follow_live_list_1);
        firstHeadImg = (RoundedImageView)liveView.findViewById(R.id.head_img_1);
        firstNameText = (MarqueeTextView) liveView.findViewById(R.id.name_1);
        firstBlueCircle = (ImageView)liveView.findViewById(R.id.blue_circle_1);
        firstTxt = (TextView)liveView.findViewById(R.id.txt_1);

        secondItemLayout = (RelativeLayout)liveView.findViewById(R.id.follow_live_list_2);
        secondHeadImg = (RoundedImageView)liveView.findViewById(R.id.head_img_2);
        secondNameText = (MarqueeTextView) liveView.findViewById(R.id.name_2);
        secondBlueCircle = (ImageView)liveView.findViewById(R.id.blue_circle_2);
        secondTxt = (TextView)liveView.findViewById(R.id.txt_2);

        thirdItemLayout = (RelativeLayout)liveView.findViewById(R.id.follow_live_list_3);
        thirdHeadImg = (RoundedImageView)liveView.findViewById(R.id.head_img_3);
        thirdNameText = (MarqueeTextView) liveView.findViewById(R.id.name_3);
        thirdBlueCircle = (ImageView)liveView.findViewById(R.id.blue_circle_3);
        thirdTxt = (TextView)liveView.findViewById(R.id.txt_3);
    }

    /**
     * Every animator is started here at once with a fixed start delay, so the sequence is timed
     * only by these numbers, not by chained callbacks. An empty or null list hides the panel and
     * all slots instead, and shows the count panel only when liveCount is nonzero.
     */
    private void refreshViews(){
        if(followLiveList!=null&&followLiveList.size()>0){
           // Bound here rather than in bindClickListener, so it is set only when there are users
           // to show.
           followListLayout.setOnClickListener(new OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (SettingManager.getInstance().isTeenMode()) {
                       Toast.makeText(v.getContext(), "当前为青少年模式，其他界面暂不能访问！", Toast.LENGTH_SHORT).show();
                       return;
                   }
                   // Alpha shows where the sequence is. The panel starts at 0 and ends at 0 after
                   // its last fade-out, so a tap then goes to the aggregate page; otherwise it
                   // goes to the slot whose alpha is exactly 1. A tap while every slot is mid-fade
                   // matches no branch and does nothing.
                   if(followListLayout.getAlpha()==0){
                       if(null== fromSource ||!fromSource.equals("1")){
                           LiveFollowAggregateFragment.start((BaseActivity) activityRef.get());
                       }
                   } else {
                       // Example with two users: from 840 to 2852 ms the first slot is at 1, so
                       // index 0 is opened; from 3860 to 5536 ms the second is, giving index 1.
                       if (firstItemLayout.getAlpha() == 1) {
                           LiveVideoActivity.startWithPosition(activityRef.get(), 0, false, 1, allLiveList);
                       } else if (secondItemLayout.getAlpha() == 1) {
                           LiveVideoActivity.startWithPosition(activityRef.get(), 1, false, 1, allLiveList);
                       } else if (thirdItemLayout.getAlpha() == 1) {
                           LiveVideoActivity.startWithPosition(activityRef.get(), 2, false, 1, allLiveList);
                       }
                   }
               }
           });


           followListLayout.setVisibility(VISIBLE);
           firstItemLayout.setVisibility(VISIBLE);
           // imageOptions is built by setData just before this runs and supplies the default head
           // as stub and failure image.
           firstHeadImg.loadImage(followLiveList.get(0).headUrl,imageOptions,null);
           firstNameText.setText(followLiveList.get(0).name);

            // Hidden first so the panel fades in as it slides. dpToPx makes the 135 dp shift the
            // same physical distance on every screen density.
            followListLayout.setAlpha(0);
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator animFirst1 = ObjectAnimator.ofFloat(followListLayout, "translationX", 0, DisplayUtil.dpToPx(-135f));
            ObjectAnimator animFirst2 = ObjectAnimator.ofFloat(followListLayout, "alpha", 0, 1);
            ObjectAnimator animFirst3 = ObjectAnimator.ofFloat(firstItemLayout, "alpha", 0,1);
            animSet.setDuration(840);//12*70ms
            // The slide and both fade-ins run together, so the first slot is fully shown at 840
            // ms.
            animSet.play(animFirst1).with(animFirst2).with(animFirst3);
            animSet.start();

            // Zeroed first because the blink waits 672 ms before starting. The values 0,1,0,1,0,1
            // make five transitions of about 537 ms each over 2684 ms, ending visible at 3356 ms.
            firstBlueCircle.setAlpha(0);
            ObjectAnimator firstBlueCircleAnimator = ObjectAnimator.ofFloat(firstBlueCircle, "alpha", 0,1,0,1,0,1);
            firstBlueCircleAnimator.setDuration(2684);
            firstBlueCircleAnimator.setStartDelay(672);
            firstBlueCircleAnimator.start();

            // Fades the first slot out from 2852 to 3356 ms, ending as the blink ends and the
            // second slot begins.
            ObjectAnimator animSub = ObjectAnimator.ofFloat(firstItemLayout, "alpha", 1,0);
            animSub.setDuration(504);
            animSub.setStartDelay(2852);
            animSub.start();

            //第二个直播用户动画
            if(followLiveList.size()>1){
                // Same pattern, shifted: fade in 3356 to 3860 ms, blink 3356 to 6040 ms, fade out
                // 5536 to 6040 ms.
                secondItemLayout.setVisibility(VISIBLE);
                secondHeadImg.loadImage(followLiveList.get(1).headUrl,imageOptions,null);
                secondNameText.setText(followLiveList.get(1).name);

                ObjectAnimator animSecond2 = ObjectAnimator.ofFloat(secondItemLayout, "alpha", 0, 1);
                animSecond2.setDuration(504);
                animSecond2.setStartDelay(3356);
                animSecond2.start();

                secondBlueCircle.setAlpha(0);
                ObjectAnimator secondBlueCircleAnimator = ObjectAnimator.ofFloat(secondBlueCircle, "alpha", 0,1,0,1,0,1);
                secondBlueCircleAnimator.setDuration(2684);
                secondBlueCircleAnimator.setStartDelay(3356);
                secondBlueCircleAnimator.start();

                ObjectAnimator animSecondSub = ObjectAnimator.ofFloat(secondItemLayout, "alpha", 1,0);
                animSecondSub.setDuration(504);
                animSecondSub.setStartDelay(5536);
                animSecondSub.start();

                if(followLiveList.size()>2){
                    // Third slot: fade in from 6040 ms, blink until 8724 ms, fade out 8220 to 8724
                    // ms. Entries after the third are never shown.
                    thirdItemLayout.setVisibility(VISIBLE);
                    thirdHeadImg.loadImage(followLiveList.get(2).headUrl,imageOptions,null);
                    thirdNameText.setText(followLiveList.get(2).name);

                    ObjectAnimator animThird2 = ObjectAnimator.ofFloat(thirdItemLayout, "alpha", 0,1);
                    animThird2.setDuration(504);
                    animThird2.setStartDelay(6040);
                    animThird2.start();

                    thirdBlueCircle.setAlpha(0);
                    ObjectAnimator thirdBlueCircleAnimator = ObjectAnimator.ofFloat(thirdBlueCircle, "alpha", 0,1,0,1,0,1);
                    thirdBlueCircleAnimator.setDuration(2684);
                    thirdBlueCircleAnimator.setStartDelay(6040);
                    thirdBlueCircleAnimator.start();

                    ObjectAnimator animThirdSub = ObjectAnimator.ofFloat(thirdItemLayout, "alpha", 1,0);
                    animThirdSub.setDuration(504);
                    animThirdSub.setStartDelay(8220);
                    animThirdSub.start();

                }
            }
            // Alpha is zeroed before the panel becomes visible, so it does not flash at full
            // opacity before its fade-in.
            countLayout.setAlpha(0);
            countLayout.setVisibility(VISIBLE);
            hostNumText.setText(String.valueOf(liveCount));

            // The switch follows the last slot used. One user hides the panel from 2852 to 3356 ms
            // and shows the count from 3356 to 3608 ms. Two users use 5536 and 6040 ms. Three or
            // more use 8220 and 8724 ms, finishing at 8976 ms.
            if(followLiveList.size()==1){
                ObjectAnimator animFirstCount1 = ObjectAnimator.ofFloat(followListLayout, "alpha", 1,0);
                animFirstCount1.setDuration(504);
                animFirstCount1.setStartDelay(2852);
                animFirstCount1.start();

                ObjectAnimator animFirstCount2 = ObjectAnimator.ofFloat(countLayout, "alpha", 0,1);
                animFirstCount2.setDuration(252);
                animFirstCount2.setStartDelay(3356);
                animFirstCount2.start();
            } else if(followLiveList.size()==2){
                ObjectAnimator animSecondCount1 = ObjectAnimator.ofFloat(followListLayout, "alpha", 1,0);
                animSecondCount1.setDuration(504);
                animSecondCount1.setStartDelay(5536);
                animSecondCount1.start();

                ObjectAnimator animSecondCount2 = ObjectAnimator.ofFloat(countLayout, "alpha", 0,1);
                animSecondCount2.setDuration(252);
                animSecondCount2.setStartDelay(6040);
                animSecondCount2.start();
            } else if(followLiveList.size()>=3){
                ObjectAnimator animThirdCount1 = ObjectAnimator.ofFloat(followListLayout, "alpha", 1,0);
                animThirdCount1.setDuration(504);
                animThirdCount1.setStartDelay(8220);
                animThirdCount1.start();

                ObjectAnimator animThirdCount2 = ObjectAnimator.ofFloat(countLayout, "alpha", 0,1);
                animThirdCount2.setDuration(252);
                animThirdCount2.setStartDelay(8724);
                animThirdCount2.start();
            }
        } else {
            followListLayout.setVisibility(GONE);
            firstItemLayout.setVisibility(GONE);
            secondItemLayout.setVisibility(GONE);
            thirdItemLayout.setVisibility(GONE);
            // The text is set even when the panel stays hidden.
            hostNumText.setText(String.valueOf(liveCount));
            // Visibility changes only when it differs: zero hides the count panel and any other
            // value shows it.
            if (liveCount ==0 ){
                if (countLayout.getVisibility() == VISIBLE) {
                    countLayout.setVisibility(GONE);
                }
            } else {
                if (countLayout.getVisibility() == GONE) {
                    countLayout.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * A null bundle keeps the earlier data but still rebuilds imageOptions and replays
     * refreshViews. The two lists are cast unchecked from Serializable; liveCount defaults to 0.
     */
    public void setData(Bundle bundle){
        if(bundle!=null){
            liveCount = bundle.getInt("liveCount",0);
            followLiveList = (ArrayList<LiveFollowModel>) bundle.getSerializable("newLivingList");
            allLiveList = (ArrayList<LiveDataItem>)bundle.getSerializable("newAllLivingList");
            fromSource = bundle.getString("from");
        }
        imageOptions = new LoadOptions();
        imageOptions.stubImage = R.drawable.common_default_head;
        imageOptions.imageOnFail = R.drawable.common_default_head;
        refreshViews();
    }
}
