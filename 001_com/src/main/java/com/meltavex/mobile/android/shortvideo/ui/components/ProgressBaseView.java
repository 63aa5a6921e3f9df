/*
 * Draws a recording progress bar. Saved clips fill from the left up to the last clip anchor, and
 * the clip being recorded is drawn from there to the current recording time. Black dividers mark
 * each anchor, and a yellow circle marks the leading edge. Callers change state through addClip,
 * removeLastClip, setWarning and the recording-time setters, and onDraw turns times into pixels
 * against the model's maximum duration. progressLeft and latestLeft carry pixel positions from one
 * draw to the next.
 */
package com.meltavex.mobile.android.shortvideo.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.meltavex.mobile.android.shortvideo.model.BaseViewModel;
import com.meltavex.mobile.android.shortvideo.ui.RecorderView;
import com.meltavex.mobile.android.shortvideo.util.LogUtils;

import java.util.LinkedList;

/**
 * 进度条控件
 */
public class ProgressBaseView extends View{
	private BaseViewModel model;
	private Paint paint;
	private boolean invalidated = false;
	private int width;
	private int height;
	private long recordingTime;
	private long lastUpdateTime = 0;
	/**
	 * Clip end times on the same scale as the maximum duration, oldest first; the last one marks
	 * where saved progress ends.
	 */
	private LinkedList<Long> clipAnchors;
	private boolean warning = false;
	private boolean stopped = false;
	private int progressLeft = 0;
	private int latestLeft = 0;
	private LinearGradient shader;
	private LinearGradient shaderWarning;
	private LinearGradient currentShader(){
		if(warning){
			return shaderWarning;
		}else{
			return shader;
		}
	}

    private long startTime;
	public ProgressBaseView(Context c,BaseViewModel model,int w,int h){
		super(c);
		this.model = model;
		this.width = w;
		this.height = h;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1f);
		clipAnchors = new LinkedList<Long>();
        startTime = System.currentTimeMillis();
	}

	private void resumeRecording(){
		stopped = false;
		this.postInvalidate();
	}

	private void syncState(){
		synchronized(this){
			return;
		}
	}

	/**
	 * With width 720 and a maximum of 10000, a time of 2500 gives 720*2500/10000 = 180; the
	 * product is a long, and a zero maximum makes the division throw ArithmeticException.
	 */
	private int timeToPixel(long time){
		return (int)(width * time / getMax());
	}

	private long getMax(){
		return model.getMaxDuration();
	}

	/**
	 * 删除了上次录制的视频
	 */
	public final void removeLastClip(){
		LogUtils.d("removeClipAt", "total  removeClipAt=="+clipAnchors.size());
		if(clipAnchors.size()<=0) return;

		clipAnchors.removeLast();
		// With anchors 3000 and 6000, removal leaves saved progress ending at timeToPixel(3000);
		// with no anchors left it returns to 0.
		progressLeft = clipAnchors.size()>0 ? timeToPixel(clipAnchors.getLast()) : 0;
		recordingTime = -1l;
		latestLeft = 0;
		syncState();
		this.postInvalidate();
	}

	/**
	 * 暂停录制
	 */
	public final void pauseRecording(){
		stopped = true;
		this.postInvalidate();
	}

	/**
	 * 录制，并且保存了指定时间的视频
	 */
	public final void addClip(long time){
		LogUtils.d("ProgressBaseView", "addClipAt at=="+time);
		clipAnchors.addLast(time);
		// Setting -1 hides the live segment until the next recording time is set, so it is not
		// drawn over the clip just saved.
		recordingTime = -1l;
		latestLeft = 0;
		syncState();
		this.postInvalidate();
	}

	@Override
	protected void finalize() throws Throwable{
		super.finalize();
		this.paint = null;
		this.clipAnchors = null;
		this.model = null;
		this.shader = null;
		this.shaderWarning = null;
	}

	@Override
	protected void onDraw(Canvas canvas){
        LogUtils.d("ProgressBaseView","onDraw start  recordingTime=="+recordingTime);
		final long current = System.currentTimeMillis();

		// 录制中
		if(recordingTime > 0){
			if(currentShader() != null)
				paint.setShader(currentShader());
			else
				paint.setColor(0xff777777);
            long time=  Math.min(recordingTime,getMax());
            LogUtils.d("ProgressBaseView","onDraw start  time=="+time);
	        latestLeft  = timeToPixel(time);
            LogUtils.d("ProgressBaseView","onDraw start  progressLeft=="+progressLeft+"  mheight=="+height+"  latestLeft=="+latestLeft);
            canvas.drawRect(progressLeft, 0, latestLeft, height, paint);
			paint.setShader(null);
		}

		// 已提交保存的视频
		if(shader != null)
			paint.setShader(currentShader());
		else
			paint.setColor(0xffcccccc);
        LogUtils.d("ProgressBaseView","onDraw start  clipAnchors=="+clipAnchors.size());
		progressLeft = clipAnchors.size()>0 ? timeToPixel(clipAnchors.getLast()) : 0;

        canvas.drawRect(0, 0, progressLeft, height, paint);
		// Keeps the circle from sitting left of saved progress, for example after a clip change
		// resets latestLeft to 0.
		latestLeft = Math.max(latestLeft, progressLeft);
		paint.setShader(null);
		paint.setColor(0xff000000);
		// 画间隔
		for(long t:clipAnchors){
			int x = timeToPixel(t);
            LogUtils.d("ProgressBaseView","onDraw start  t=="+t+"  l=="+x);
			canvas.drawLine(x, 0, x, height, paint);
		}
		paint.setColor(0xffffd600);
		long time = Math.min(recordingTime, getMax());
		// The radius is half the height and the centre sits half a height right of latestLeft, so
		// the circle's left edge touches the end of the bar.
		canvas.drawCircle(latestLeft + height / 2,   height / 2, height / 2, paint);
	}

	/**
	 * 设置录制的时间
	 */
	public void setRecordingTime(long time){
        // Clears RecorderView.deleteFlag on every call; neither setter redraws, so a new time
        // appears only at the next draw.
        RecorderView.deleteFlag=false;
		LogUtils.d("ProgressBaseView","onDraw setRecordingTime=="+time);
		if(recordingTime != time){
			recordingTime = time;
		}
	}
	
	public void setSaveRecordingTime(long time){
        if(recordingTime != time){
			recordingTime = time;
        }
	}
	
	public void setShader(int[] source){
		if(source == null){
			shader = null;
			return;
		}
		// The gradient spans the full width, so its colours follow position along the bar rather
		// than restarting for each segment.
		shader = new LinearGradient(0, 0, width, 0, source, null, Shader.TileMode.REPEAT);
	}

	public void setShaderWarning(int[] source){
		if(source == null){
			shaderWarning = null;
			return;
		}
		shaderWarning = new LinearGradient(0, 0, width, 0, source, null, Shader.TileMode.REPEAT);
	}

	public void setWarning(boolean value){
		warning = value;
		this.postInvalidate();
	}
}
