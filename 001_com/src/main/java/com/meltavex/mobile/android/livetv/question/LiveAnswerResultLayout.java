/*
 * Shows winners as cards that float right to left across the screen, adding one at a time.
 * showWinners resets the state and starts a Timer that posts to handler every animDelay ms, and
 * each message adds the next WinnerItem through addWinnerView. Cards alternate between an upper
 * and a lower row, and startFloatAnimation removes each card when its 7 s sweep ends. After a card
 * ends, if all winners are shown or the time limit has passed, the timer is cancelled and the
 * layout is hidden. winNumView is found in onFinishInflate, so showWinners needs this layout
 * inflated from XML.
 */
package com.meltavex.mobile.android.livetv.question;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScatterFlowerControl;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
* java类作用描述：在中间位置显示答对结果的粽子
 * 左右分多个layout
*/
public class LiveAnswerResultLayout extends FrameLayout {
	private List<WinnerItem> winners;
	private Context context;
	private TextView winNumView;
	//是否贴在屏幕左边
	private boolean leftSide = true;
	//每条的间隔
	private int animDelay = 0;;
	//展示的那几个
	private int winnerIndex = 0;
	//每次展示时长
	private int maxSeconds = 30;
	private Timer timer;
	private ScatterFlowerControl flowerControl;


	
	public LiveAnswerResultLayout(Context context) {
		super(context);
		init(context);
	}

	public LiveAnswerResultLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public LiveAnswerResultLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context mContext){
		context = mContext;
		// Spacing between cards: 5000 ms scaled by card width over screen width plus card width.
		// Example: a 1080 px screen with 120dp = 360 px gives 5000 / 1440 * 360 = 1250 ms.
		animDelay = (int)(5 * 1000F / (Variables.screenWidthForPortrait + DisplayUtil.dpToPx(120))*DisplayUtil.dpToPx(120));
		flowerControl = new ScatterFlowerControl();
	}
	
    /**
     * Bound to the looper of the thread that builds the view, so Timer ticks from the background
     * thread add views on that thread.
     */
    private Handler handler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            
                default:
                	//获奖信息都已展示
                	if(winnerIndex >= winners.size()) return;
                	// Ticks after the last winner are ignored; winnerIndex advances before the
                	// view is added.
                	WinnerItem item = winners.get(winnerIndex);
                	winnerIndex++;
                	addWinnerView(item);
                    break;
            }
        }
    };
	private void startFloatAnimation(final View view){		
		// Moves from the right edge to -135dp, past the 120dp card width, so the card is fully
		// gone at the end; the motion is linear over 7000 ms.
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", Variables.screenWidthForPortrait, -DisplayUtil.dpToPx(135));
		animator.setDuration(7 * 1000);
		animator.setInterpolator(new LinearInterpolator());
		animator.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator supperAnimator) {
				removeView(view);
				
				// Checked at each card end: stop after the last winner, or once animDelay *
				// winnerIndex exceeds maxSeconds (30 s). With 1250 ms spacing that happens at
				// index 25, since 25 * 1250 = 31250 ms.
				if (winnerIndex >= winners.size() || animDelay * winnerIndex > maxSeconds * 1000){
					//取消计时
					if (timer != null) {
						timer.cancel();
					}
					//隐藏动画预览
					setVisibility(View.GONE);
				}
				
				// Called at the end of every card, not only the last one.
				if (flowerControl != null) {
					flowerControl.stop();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
		animator.start();
	}
    
    //定时器
    private void startTimer() {
		// Fires the first tick at once (delay 0), then one every animDelay ms.
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				Message msg = Message.obtain();
				handler.sendMessage(msg);
			}
		}, 0, animDelay);
		// The flower effect starts together with the timer, on this layout.
		flowerControl.start(this);

	}	
	/**
	 * 显示动画
	 * @param item
	 */
	private void addWinnerView(WinnerItem item){
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dpToPx(120), 
				ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService
              (Context.LAYOUT_INFLATER_SERVICE);		
        View view = inflater.inflate(R.layout.answer_result_anim,this, false);
        RoundedImageView headImg = view.findViewById(R.id.answer_result_img);
        headImg.loadImage(item.headUrl);

        TextView nameView = view.findViewById(R.id.answer_result_name);
        nameView.setText(item.name);

        TextView answerRightView = view.findViewById(R.id.answer_result_reward);
        answerRightView.setText(buildRewardText(item.reward, "果"));
        //左右来回弹
        if (leftSide) {
        	// Rows alternate, with the first card at 115dp and the next at 225dp; showWinners
        	// resets to the upper row.
        	params.topMargin =  DisplayUtil.dpToPx(115);
        	leftSide = false;
		} else {
			leftSide = true;
			params.topMargin =  DisplayUtil.dpToPx(225); 
		}
		addView(view,params);

		startFloatAnimation(view);
	}
	
	/**
	 * Reward text in the bold yellow style followed by the suffix in gray; for example, 5 followed
	 * by 果.
	 */
	private SpannableStringBuilder buildRewardText(String rewardCount, String suffix) {
        SpannableString rewardSp = new SpannableString(rewardCount);
        TextAppearanceSpan rewardSpan = new TextAppearanceSpan(context, R.style.answer_yellow_style);
        rewardSp.setSpan(rewardSpan, 0, rewardCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        rewardSp.setSpan(boldSpan, 0, rewardCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString suffixSp = new SpannableString(suffix);
        TextAppearanceSpan suffixSpan = new TextAppearanceSpan(context, R.style.answer_gray_style);
        suffixSp.setSpan(suffixSpan, 0, suffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
     
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(rewardSp);
        sb.append(suffixSp);
		return sb;

    }
	
	public void showWinners(final List<WinnerItem> winner, int num){
		setVisibility(View.VISIBLE);
		
		// Keeps the caller's list rather than a copy, and restarts from its first item.
		winners = winner;
		winnerIndex = 0;
		leftSide = true;
		//清掉上次的view
		for (int j=1;j<this.getChildCount(); j++) {
			// The loop starts at index 1, so the first child is kept.
			View child = this.getChildAt(j);
			removeView(child);
		}
		// Shows the count from the server; for example, 12 gives 12名胜利者!
		winNumView.setText(num+"名胜利者!");
		startTimer();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		winNumView = findViewById(R.id.win_num);
	}

}
