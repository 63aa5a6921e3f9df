/*
 * Photo view that installs itself as its base class's touch-move listener and turns mostly
 * vertical drags into show or hide calls on an info listener. It then passes every move on to the
 * listener a caller set. The overridden setter stores that caller's listener in a field instead of
 * replacing this view as the base listener.
 */
package com.meltavex.mobile.android.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RenrenPhotoView extends RenrenPhotoBaseView implements PhotoViewAttacher.OnPhotoTouchMoveListener{
    
	private static final float HORIZONTAL_SLOP = 30.0f;
    private IShowOrHideInfoListener infoListener;
    
    private static final float VERTICAL_SWIPE_DISTANCE = 30.0f;
    private PhotoViewAttacher.OnPhotoTouchMoveListener touchMoveListener;

    public RenrenPhotoView(Context context){
        super(context);
        // The base setter is called directly, because the override here only stores an outside
        // listener.
        super.setOnPhotoTouchMoveListener(this);
    }
    
    public RenrenPhotoView(Context context, AttributeSet attr){
        super(context, attr);
        super.setOnPhotoTouchMoveListener(this);
    }
    
    public RenrenPhotoView(Context context, AttributeSet attr ,int defStyle){
        super(context, attr, defStyle);
        super.setOnPhotoTouchMoveListener(this);
    }
    
    @Override
    public void onPhotoTouchMove(View v, float dx, float dy, boolean isTop, boolean isBottom) {
        if(infoListener != null) {
        	// 横坐标滑动距离不超过30个单位时，才检测上下滑动
        	if (dx >= -HORIZONTAL_SLOP && dx <= HORIZONTAL_SLOP) {
        		// 纵坐标滑动距离大于横坐标(单指上下滑动) 
        		if (Math.abs(dy) > Math.abs(dx)) {
        			if (dy >= VERTICAL_SWIPE_DISTANCE && isBottom) {
        				infoListener.showInfo();
        			
        			} else if (dy >= VERTICAL_SWIPE_DISTANCE && !isBottom) {
                		
                		infoListener.hideInfo();
                		
                	} else if (dy <= -VERTICAL_SWIPE_DISTANCE) {
                		
                		infoListener.hideInfo();
                	}
               
	            }
        		
        	}

        }
        // This runs whether or not the info listener acted, so the outside listener sees every
        // move.
        if (touchMoveListener != null) {
            touchMoveListener.onPhotoTouchMove(v, dx, dy, isTop, isBottom);
        }
    }
    
    @Override
    protected PhotoViewAttacher getInitAttacher(){
        return new RenrenPhotoViewAttacher(this);
    }
    
    public void setIShowOrHideInfoListener(IShowOrHideInfoListener infoListener) {
        this.infoListener = infoListener;
    }
    
    @Override
    public void setOnPhotoTouchMoveListener(PhotoViewAttacher.OnPhotoTouchMoveListener listener) {
        touchMoveListener = listener;
    }
    
    public interface IShowOrHideInfoListener {
    	public void showInfo();
    	public void hideInfo();
    }

}
