/*
 * A RelativeLayout whose width is forced from a voice message's duration. onMeasure turns the
 * duration into a pixel width and passes it on as an EXACTLY spec, while the height spec goes
 * through unchanged. The width grows piecewise-linearly, using the portrait screen width plus 38dp
 * as its base. When the shared portrait width is below 10 it is read from the display metrics, and
 * the static maxBubbleWidth is recomputed. computeBubbleWidth repeats the calculation that
 * onMeasure does.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class ChatVoiceItemContainer extends RelativeLayout{

	
	/**
	 * Both constructors set it to 2, and setDuration never stores less than 2.
	 */
	private int duration;
	
	/**
	 * Set once when the class loads; if the portrait width was not yet known then, it is
	 * recomputed in onMeasure or computeBubbleWidth.
	 */
	private static double maxBubbleWidth = Variables.screenWidthForPortrait - Methods.dpToPx(137);
	
	public ChatVoiceItemContainer(Context context){
		super(context);
		this.duration = 2;
	}
	
	public ChatVoiceItemContainer(Context context,AttributeSet attrs){
		super(context,attrs);
		this.duration = 2;
	}
	
	private int computeBubbleWidth(){
		double width = 0;
		if(Variables.screenWidthForPortrait < 10)
		{
			Variables.screenWidthForPortrait = getResources().getDisplayMetrics().widthPixels;
			maxBubbleWidth = Variables.screenWidthForPortrait - Methods.dpToPx(137);
		}
		int screenWidth = Variables.screenWidthForPortrait;
		screenWidth += Methods.dpToPx(38);
		if(this.duration <=1){
			width = screenWidth * 0.225;
		}else if(this.duration > 1 && this.duration <= 10){
			// With a padded width of 1000 px, a duration of 2 gives 225 + 195/9 ≈ 246 and a
			// duration of 10 gives 225 + 195 = 420.
			width = screenWidth * 0.225 + (double)screenWidth*(0.42 - 0.225) / 9.0*(this.duration-1);
		}else if(this.duration == 11){
			// With the same 1000 px, a duration of 11 gives 425, a step of 5 above the width for
			// 10.
			width = screenWidth * 0.425;
		}else if(this.duration > 11 && this.duration <=60){
			// At a duration of 60 the factor (60 - 11) / 49 is 1, so the width reaches exactly
			// maxBubbleWidth.
			width = screenWidth*0.425 + (maxBubbleWidth - screenWidth*0.425)/49.0 * (this.duration - 11);
		}else{
			// Past 60 the width is fixed at 0.58 of the padded screen width.
			width = screenWidth*0.58;
		}
		return (int)width;
	}
	
	public final void setDuration(int duration){
		// Values of 0, 1 or below all become 2.
		this.duration = Math.max(duration, 2);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		double width = 0;
		if(Variables.screenWidthForPortrait < 10)
		{
			Variables.screenWidthForPortrait = getResources().getDisplayMetrics().widthPixels;
			maxBubbleWidth = Variables.screenWidthForPortrait - Methods.dpToPx(137);
		}
		int screenWidth = Variables.screenWidthForPortrait;
		screenWidth += Methods.dpToPx(38);
		if(this.duration <=1){
			width = screenWidth * 0.225;
		}else if(this.duration > 1 && this.duration <= 10){
			width = screenWidth * 0.225 + (double)screenWidth*(0.42 - 0.225) / 9.0*(this.duration-1);
		}else if(this.duration == 11){
			width = screenWidth * 0.425;
		}else if(this.duration > 11 && this.duration <=60){
			width = screenWidth*0.425 + (maxBubbleWidth - screenWidth*0.425)/49.0 * (this.duration - 11);
		}else{
			width = screenWidth*0.58;
		}
	    // EXACTLY fixes the width at the computed value whatever the parent's width spec asked
	    // for.
	    widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)width, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	
}
