/*
 * A full-screen overlay view that adds itself to the activity's content root when it is
 * constructed. Views are exploded either on click or from a queue. explodeView converts the
 * target's on-screen rectangle into overlay coordinates and starts an ExplosionAnimator, and
 * onDraw draws every running animator. The animators list feeds drawing, animatorsByView blocks
 * repeat clicks, and the animating flag holds the queue back, so queued views explode one at a
 * time, each at least three seconds after the previous one ends. The context must be an Activity,
 * because several methods cast it.
 */
package com.meltavex.mobile.android.live.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.blackActivity.BlackActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 炸裂效果view
 */
public class ExplosionField extends View{
	
	private static final String TAG = "ExplosionField";
    /**
     * Set from outside; it is released only when a view tagged "last" finishes exploding, and only
     * if it is non-null.
     */
    public BlackActivityManager blackActivityManager;
	/** 进行中的炸裂动画 */
	private ArrayList<ExplosionAnimator> animators;
	/** view队列 */
    LinkedList<View> pendingViews;
	/** 每个view对应的炸裂动画 */
	private HashMap<View, ExplosionAnimator> animatorsByView;
	/** 炸裂粒子工厂 */
	private ParticleFactory particleFactory;
	private View.OnClickListener onClickListener;
	/** 是否在炸裂中 */
	boolean animating = false;

    /**
     * Both constructors call init, which attaches the overlay to the activity straight away.
     */
    public ExplosionField(Context context, ParticleFactory particleFactory) {
        super(context);
        init(particleFactory);
    }
    public ExplosionField(Context context, AttributeSet attrs, ParticleFactory particleFactory) {
        super(context, attrs);
        init(particleFactory);
    }
	/**
	 * 添加到ExplosionField到activity中显示
	 * 
	 * @param activity
	 */
	private void addToActivity(Activity activity) {
		// The overlay is added last to the content root at MATCH_PARENT size, so it covers the
		// content and draws after the existing children.
		ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);      
        rootView.addView(this, params);
	}
	
	/**
	 * 给view或者ViewGroup全部添加炸裂
	 * 
	 * @param v
	 */
	public void bindClickListeners(View v) {
        // Only leaf views receive the listener; a ViewGroup just passes the call on to its
        // children, so an empty group binds nothing.
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                bindClickListeners(vp.getChildAt(i));
            }
        } else {
            v.setClickable(true);
            v.setOnClickListener(getOnClickListener());
        }
	}
	
    private OnClickListener getOnClickListener() {
        // Created lazily, so every bound view shares the same listener instance.
        if (onClickListener == null) {
            onClickListener = new OnClickListener() {
                public void onClick(View v) {
                   onViewClicked(v);
                }
            };
        }
        return onClickListener;
    }

	private void onViewClicked(View v){
	    explodeView(v);
	}
	
	/***
	 * 排队进行炸裂
	 * @param view
	 */
    public void queueView(final View view){
        if(pendingViews == null){
            pendingViews = new LinkedList<View>();
        }
        pendingViews.add(view);
        scheduleNext();
    }
    
    /**
     * 3秒钟延时
     */
    public void scheduleNext(){
        // Every call posts its own delayed run; a run that finds the queue empty or an explosion
        // in progress simply does nothing.
        postDelayed(new Runnable() {
            public void run() {
                processQueue();
            }
        }, 3000);
    }

	/**
	 * 开始进行炸裂
	 * 
	 * @param view
	 */
	public void explodeView(final View view) {
		if (view == null) {
			return;
		}
        // 防止多次点击
        if (animatorsByView.get(view) != null && animatorsByView.get(view).isStarted()) {
            return;
        }
		// This also skips a view that is exploding already, because onAnimationStart makes it
		// INVISIBLE.
		if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
			return;
		}
		Rect viewRect = new Rect();
		// The global rectangle is in screen coordinates; subtracting the parent's top and the
		// status bar height moves it into the overlay's space, for example a global top of 300
		// with a parent top of 0 and a 72 px status bar gives 228.
		view.getGlobalVisibleRect(viewRect);
        ViewParent parent = getParent();
        int offsetTop = ((ViewGroup)parent).getTop();
        Window window  = ((Activity)getContext()).getWindow();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        viewRect.offset(0, -offsetTop - statusBarHeight);
		// A view clipped entirely out of sight gives an empty rectangle and is skipped.
		if (viewRect.width() == 0 || viewRect.height() == 0) {
			return;
		}
		// 开始进行炸裂
		 startExplosion(view, viewRect);
	}
	
	/**
	 * 进行炸裂
	 * 
	 * 
	 * @param view
	 * @param viewRect
	 */
	private void startExplosion(final View view, Rect viewRect){
		// The animator is registered in both collections before it starts, so onDraw picks it up
		// and repeat clicks are blocked from the first frame.
		ExplosionAnimator explosionAnimator = new ExplosionAnimator(this, null, viewRect, particleFactory);
		animators.add(explosionAnimator);
		animatorsByView.put(view, explosionAnimator);
		explosionAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Hides the real view so only its particles show; while the flag is set,
				// processQueue leaves pending views alone.
				animating = true;
				view.setVisibility(View.INVISIBLE);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				Log.d(TAG, "执行结束");
				// Cleanup happens before the tag check, so the map stops blocking this view even
				// if the overlay is removed afterwards.
				animators.remove(animation);
				animatorsByView.remove(view);
				if (view != null) {
			        //TODO 改成粒子化
					view.setBackgroundColor(Color.TRANSPARENT);
	            	Object tag = view.getTag();
	            	// A view tagged "last" ends the sequence: the manager is released and the
	            	// overlay leaves the content root.
	            	if(tag != null && "last".equals(tag)){
	            	    if(blackActivityManager != null){
	            	        blackActivityManager.release();
	            	    }
	            	    removeFromActivity((Activity)getContext());
	            	}
				}
				System.gc();
				animating = false;
				// Runs after every explosion, clicked ones included, so the queue moves on three
				// seconds later.
				scheduleNext();
			}
		});
		explosionAnimator.start();
	}
	
	
	
	/**
	 * The collections must exist before the overlay is attached, because attaching can lead to
	 * drawing.
	 */
	private void init(ParticleFactory particleFactory){
	    animators = new ArrayList<ExplosionAnimator>();
	    animatorsByView = new HashMap<View, ExplosionAnimator>();
	    this.particleFactory = particleFactory;
	    addToActivity((Activity)getContext());
	}
	
    private void removeFromActivity(Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);      
        rootView.removeView(this);
        
    }
    private void processQueue(){
        // Takes only the head of the queue, and only when nothing is animating; otherwise the view
        // waits for a later scheduled run.
        if(pendingViews != null && pendingViews.size() > 0  && !animating){
            final View view = pendingViews.remove();
            explode(view);
        }
        
    }
    
    
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each animator's draw invalidates this view, so redrawing continues while any animator in
		// the list is running.
		for(ExplosionAnimator explosionAnimator: animators){
			explosionAnimator.draw(canvas);
		}
		
	}

	/**
	 * Public entry point used by processQueue; it applies the same checks as a click.
	 */
	public void explode(View view) {
		explodeView(view);
	}
}
