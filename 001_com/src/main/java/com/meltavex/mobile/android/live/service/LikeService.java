/*
 * Shows one floating like animation that starts from a given view. It turns the view's screen
 * position into coordinates inside an optional overlay layer and picks a bitmap, either from an
 * activity-specific like package or from a like type in use chosen at random. It then posts the
 * animation to the UI thread. The static likePkg is looked up once and then reused by every later
 * call.
 */
package com.meltavex.mobile.android.live.service;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.like.LikeAnimationManager;
import com.meltavex.mobile.android.like.type.ActivityLikePkg;
import com.meltavex.mobile.android.like.type.ActivityLikePkgManager;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.Random;

/*
 * 直播点赞服务 
*/
public class LikeService {
    private static Random random = new Random();
    /**
     * Once a lookup returns non-null it is kept, and nothing here clears it, so later calls reuse
     * that package.
     */
    private static ActivityLikePkg likePkg = null;
    
    /**
     * 播放点赞动画
     * @param activity
     * @param floatingLayer
     * @param startPositionView
     * @param count
     */
    public static void playLikeAnimation(LiveVideoActivity activity, FrameLayout floatingLayer, View startPositionView, int count) {
        if (startPositionView == null) return;
        // A destroyed activity ends the call before any view work. A null activity is allowed; in
        // that case the task is posted on the start view instead.
        if (activity != null && activity.destroyed) return;
        
        int[] startPosition = Methods.getViewLocation(startPositionView);
        
        float startX = startPosition[0];
        float startY = startPosition[1];
        // Makes the start point relative to the layer, then moves it down 80 dp. For example, a
        // view at screen (300, 900) over a layer at (0, 100) gives (300, 800 + 80 dp).
        if (floatingLayer != null) {
            int[] layerPosition = Methods.getViewLocation(floatingLayer);
            startX -= layerPosition[0];
            startY -= layerPosition[1];
            startY += Methods.dpToPx(80);
        }
        // Tests the raw screen position, not the layer-relative one, so a view at x or y of zero
        // or less shows nothing.
        if (startPosition[0] > 0 && startPosition[1] > 0) {
            // Adds the same 24 dp offset to both axes of the start point.
            float imageCenterOffset = Methods.dpToPx(24);
            PointF initalPt = new PointF(startX + imageCenterOffset, startY + imageCenterOffset);
            
            final Bitmap[] bitmap = new Bitmap[2];
            final LikeAnimationManager manager = new LikeAnimationManager();
            if (floatingLayer != null) {
                manager.setContainer(floatingLayer);
            }
            // The body runs once, with i = 0. Each pass captures its own PointF copy, so the
            // posted task does not share initalPt.
            for (int i = 0; i <= 0; i++) {
                if (activity != null && activity.destroyed) return;

                final PointF initalPoint = new PointF(initalPt.x, initalPt.y);
                if (likePkg == null) {
                    likePkg = ActivityLikePkgManager.getCurrentActivity();
                }
                if (likePkg != null) {
                    bitmap[0] = ActivityLikePkgManager.getBitmap(likePkg);
                } else {
                    bitmap[0] = LikePkgManager.getLikeBitmap(getLikeType());
                }
                Runnable showTask = new Runnable() {
                    @Override
                    public void run() {
                        manager.showLikeAnimation(initalPoint, bitmap[0]);
                    }
                };
                // With no activity, View.post still runs the task on the view's UI thread.
                if (activity != null) {
                    activity.runOnUiThread(showTask);
                } else {
                    startPositionView.post(showTask);
                }
            }
        }
    }
    
    /**
     * Returns the type of a random entry among the like types in use, or 0 if none are in use. For
     * example, with three in use, nextInt(3) gives 0 to 2 and that entry's type is returned.
     */
    private static int getLikeType() {
        int size = LikePkgManager.getUsingLikeCount();
        int index = (size > 0) ? random.nextInt(size) : 0;
        return (size > 0) ? LikePkgManager.getUsingLikes().get(index).type : 0;
    }
}
