/*
 * Slides a view vertically by one title bar height and, on the way out, opens the friend search
 * screen. The slide-in methods set the activity's animating flag and post a downward slide that
 * starts 300 ms later. The slide-out methods start an upward slide at once. When it ends they hide
 * title views, clear the animation, reset the animating flag and start SearchFriendActivity. A
 * static business-card flag is kept with a getter and setter, but none of the animation methods
 * here read it.
 */
package com.meltavex.mobile.android.friends.search;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.util.List;

/**
 * 封装search 相关的一些动画效果，主要是滑入滑出
 */
public class SearchFriendAnimationUtil {

    /**
     * Read once, when the class is first loaded, so the application context must already exist by
     * then. The value is in pixels and is the distance every animation here travels.
     */
    private static int titleBarHeight = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.titlebar_height);
    
    /**
     * Every slide here, in or out, lasts 150 ms.
     */
    private static long animationDuration = 150l;
    
    /**
     * Static, so one value is shared by all callers in the process until setSendBusinessCard
     * changes it.
     */
    private static boolean sendBusinessCard = false;
    
    /**
     * Callback run when a slide-in finishes; only slideInWithListener accepts one.
     */
    public interface ISearchAnimationEnd {
        void onSearchAnimationEnd();
    }
    
    public static boolean getSendBusinessCard() {
        return sendBusinessCard;
    }
    
    /**
     * Passes a null listener, so the caller gets no end callback.
     */
    public static void slideIn(final BaseActivity activity, final View slideInView, final View titleBar) {
        slideInWithListener(activity, slideInView, titleBar, null);
    }
    
    /**
     * Unlike slideInWithListener, nothing here is null-checked, so all three title views must be
     * non-null.
     */
    public static void slideInWithViews(final BaseActivity activity, final View slideInView, final View titleBar, 
            final View titleRight, final View titleCenter) {
        activity.setAnimating(true);
        // Y runs from -titleBarHeight to 0, so the view starts one bar above its place and slides
        // down; with a 48 px bar it starts at -48.
        final TranslateAnimation ta = new TranslateAnimation(0, 0, -titleBarHeight, 0);
        ta.setDuration(animationDuration);
        // Fill-after holds the view on the animation's last frame once the slide has finished.
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        // The 300 ms delay runs on the view's message queue, and the title views become visible
        // only when the slide begins.
        slideInView.postDelayed(new Runnable() {

            @Override
            public void run() {
                titleRight.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.VISIBLE);
                titleCenter.setVisibility(View.VISIBLE);
                slideInView.startAnimation(ta);
            }
        }, 300);
    }
    
    public static void slideInWithListener(final BaseActivity activity, final View slideInView, final View titleBar, final ISearchAnimationEnd listener) {
        activity.setAnimating(true);
        final TranslateAnimation ta = new TranslateAnimation(0, 0, -titleBarHeight, 0);
        ta.setDuration(animationDuration);
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        // The end callback is attached only when a listener is given; otherwise the slide runs
        // with no callback.
        if(listener != null) {
            ta.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    Log.d("newsearch", "onAnimationEnd");
                    listener.onSearchAnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    Log.d("newsearch", "onAnimationRepeat");
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    Log.d("newsearch", "onAnimationStart");
                }
            });
        }
        slideInView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The title bar is optional here and is made visible only when one is passed.
                if(titleBar != null) {
                    titleBar.setVisibility(View.VISIBLE);
                }
                slideInView.startAnimation(ta);
            }
        }, 300);
    }
    
    /** Same as slideOutToSearch */
    public static void showSearchAnimation(final BaseActivity activity, final View slideInView, final View titleBar, final int tabIndex, final List<FriendItem> delInfo) {
        slideOutToSearch(activity, slideInView, titleBar, tabIndex, delInfo);
    }

    public static void slideOutToSearch(final BaseActivity activity, final View slideInView, final View titleBar, final int tabIndex, final List<FriendItem> delInfo) {
        Log.d("newsearch", "onclick title.getHeight = " + titleBarHeight);
        // Y runs from 0 to -titleBarHeight, moving the view up by one bar until it is out of view.
        final TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -titleBarHeight);
        ta.setDuration(animationDuration);
        ta.setFillEnabled(true);
        // Fill-after keeps the view shifted up until clearAnimation in the end callback puts it
        // back.
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("newsearch", "onAnimationEnd");
                if(titleBar != null) {
                    titleBar.setVisibility(View.GONE);
                }
                slideInView.clearAnimation();
                activity.setAnimating(false);
                
                SearchFriendActivity.start2(activity, tabIndex, delInfo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("newsearch", "onAnimationRepeat");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("newsearch", "onAnimationStart");
            }
        });
        slideInView.startAnimation(ta);
    }
    
    /**
     * Works like slideOutToSearch but also passes uid and name to
     * SearchFriendActivity.startWithUser. Here titleBar is not null-checked, so it must be given.
     */
    public static void slideOutToSearchWithArgs(final BaseActivity activity, final View slideInView, final View titleBar, final int tabIndex, final List<FriendItem> delInfo, final long uid, final String name) {
        Log.d("newsearch", "onclick title.getHeight = " + titleBarHeight);
        final TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -titleBarHeight);
        ta.setDuration(animationDuration);
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("newsearch", "onAnimationEnd");
                titleBar.setVisibility(View.GONE);
                slideInView.clearAnimation();
                activity.setAnimating(false);
                
                SearchFriendActivity.startWithUser(activity, tabIndex, delInfo, uid, name);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("newsearch", "onAnimationRepeat");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("newsearch", "onAnimationStart");
            }
        });
        slideInView.startAnimation(ta);
    }
    
    /**
     * Hides the title's center and right views rather than a whole bar, then opens search the same
     * way as slideOutToSearch.
     */
    public static void slideOutAndHide(final BaseActivity activity, final View slideInView, final View titleCenter, final View titleRight, final int tabIndex, final List<FriendItem> delInfo) {
        Log.d("newsearch", "onclick title.getHeight = " + titleBarHeight);
        final TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -titleBarHeight);
        ta.setDuration(animationDuration);
        ta.setFillEnabled(true);
        ta.setFillAfter(true);
        ta.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("newsearch", "onAnimationEnd");
                titleCenter.setVisibility(View.GONE);
                titleRight.setVisibility(View.GONE);
                slideInView.clearAnimation();
                activity.setAnimating(false);
                
                SearchFriendActivity.start2(activity, tabIndex, delInfo);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.d("newsearch", "onAnimationRepeat");
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("newsearch", "onAnimationStart");
            }
        });
        slideInView.startAnimation(ta);
    }
    
    /**
     * Only stores the flag; nothing in this class acts on it.
     */
    public static void setSendBusinessCard(boolean send) {
        sendBusinessCard = send;
    }
}
