/*
 * Builds one burst of falling images. The constructor adds one ImageView per drawable to the
 * layout, just above the top edge at a random x, and start animates each view along its own random
 * cubic Bézier curve to a point below the visible height. Each animation runs 8 seconds at
 * constant speed, moves its view through setX and setY on every frame, and removes the view when
 * it ends.
 */
package com.meltavex.mobile.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 花雨动画效果
 */

class ScatterFlowersHelper {

    private int screenWidth ;
    private int flowerMaxY ;
    private FrameLayout layout;
    private int[] flowerDrawables ;
    private List<FlowerItem> flowers;
    private Interpolator interpolator;
    private int duration;

    public ScatterFlowersHelper(FrameLayout layout) {


        this.screenWidth = Variables.screenWidthForPortrait;
        // Lowest visible y: the portrait screen height less the status bar. Targets sit 200 dp
        // below it, so views leave the screen before their animation ends.
        this.flowerMaxY = Variables.screenHeightForPortrait- Variables.statusBarHeight;
        this.flowerDrawables = new int[]{R.drawable.a,R.drawable.b,R.drawable.c, R.drawable.d,R.drawable.e};
        this.flowers = new ArrayList<>();
        this.interpolator = new LinearInterpolator();
        this.duration = 8000;
        this.layout = layout;

        addFlowers();
    }

    private void addFlowers() {
        // Adds one view per entry in flowerDrawables, so five per burst.
        for (int index = 0;index < flowerDrawables.length;index++) {
            ImageView view = new ImageView(RenrenApplication.getContext());
            view.setImageResource(flowerDrawables[index]);
            FlowerItem item = new FlowerItem();
            item.view = view;
            // x is uniform from 0 to screenWidth - 1; a y of -50 dp starts the view above the top
            // edge.
            item.x = new Random().nextInt(screenWidth);
            item.y = -DisplayUtil.dpToPx(50);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Margins place the view at its start point; the animation later sets absolute X and
            // Y.
            params.setMargins(item.x,item.y,0,0);
            layout.addView(view,params);

            flowers.add(item);

        }


    }

    private void animateFlower(View view, PointF v) {

        float targetX= new Random().nextInt(screenWidth);
        float targetY= flowerMaxY + DisplayUtil.dpToPx(200);
        PointF pointF = new PointF(targetX,targetY);

        // The start and end points go both to the evaluator, which picks control points from them,
        // and to the animator as its range.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new SpecialBezierEvaluator(v, pointF), v, pointF);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new BezierListenr(view));
        valueAnimator.addListener(new AnimEndListener(view));
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    void start() {
        for (int i = 0; i < flowers.size(); i++) {
            FlowerItem p = flowers.get(i);
            PointF v = new PointF(p.x, p.y);
            animateFlower(p.view, v);
        }
    }

    private class SpecialBezierEvaluator implements TypeEvaluator<PointF> {

        protected PointF control1;
        protected PointF control2;

        /**
         * @param p1 起初点值
         * @param p2 结束点值
         */
        public SpecialBezierEvaluator(PointF p1, PointF p2) {
            // Control points are fixed once per animation, so the curve stays the same across
            // frames.
            PointF[] controllPoints = computeControlPoints(p1, p2);
            control1 = controllPoints[0];
            control2 = controllPoints[1];
        }

        private PointF[] computeControlPoints(PointF p1, PointF p2) {
            PointF[] points = new PointF[2];
            // Control x values stay within 16 dp either side of the start x. control1 takes its y
            // from the first half of the fall and control2 from the second half.
            float offset = DisplayUtil.dpToPx(16);
            points[0] = new PointF(randomX(p1, offset),
                    randomY(p1, p2, 0, 0.5f));
            points[1] = new PointF(randomX(p1, offset),
                    randomY(p1, p2, 0.5f, 1));
            return points;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            float oneMinusT = 1 - t;
            PointF point = new PointF();
            // Cubic Bézier: at t=0 this returns the start point and at t=1 the end point, with the
            // two control points bending the path in between.
            point.x = oneMinusT * oneMinusT * oneMinusT * startValue.x + 3 * oneMinusT * oneMinusT * t * control1.x + 3 * oneMinusT * t * t * control2.x + t * t * t * endValue.x;
            point.y = oneMinusT * oneMinusT * oneMinusT * startValue.y + 3 * oneMinusT * oneMinusT * t * control1.y + 3 * oneMinusT * t * t * control2.y + t * t * t * endValue.y;
            return point;
        }

        public float randomX(PointF point, float offset) {
            float deltaX = (new Random().nextFloat() * 2f - 1f) * offset;
            float endGo = point.x + deltaX;
            // Clamped between 0 and the screen width less 8 dp, so a control point near an edge
            // stays on screen.
            return Math.min(Math.max(endGo, 0),
                    ObvaDexDimensionUtilsKt.getScreenWidth(RenrenApplication.getContext(), true) - DisplayUtil.dpToPx(8));
        }

        /**
         * bezier 控制点y坐标，在起始点和结束点之间的一段区间内随机取值
         *
         * @param from      起始点
         * @param to        结束点
         * @param coef      区间一端占起止距离的比例
         * @param direction 区间另一端占起止距离的比例
         * @return 随机值
         */
        protected float randomY(PointF from, PointF to, float coef, float direction) {
            if (from == null || to == null) {
                throw new IllegalArgumentException();
            }
            float y = from.y + direction * (to.y - from.y);
            // This comes out to a uniform value between from.y + direction*d and from.y + coef*d,
            // where d = to.y - from.y. With from.y 0 and to.y 1000, coef 0 and direction 0.5 give
            // a value from 0 to 500.
            return y + (coef * (to.y - from.y) + from.y - y) * new Random().nextFloat();
        }
    }

    private class FlowerItem {
        public ImageView view;
        int x;
        int y;
    }

    private class AnimEndListener extends AnimatorListenerAdapter {

        private View view;

        public AnimEndListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Removes the view from the layout once its fall ends.
            layout.removeView(view);
        }
    }

    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public BezierListenr(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // 这里获取到贝塞尔曲线计算出来的的x y值 赋值给view 这样就能让花朵随着贝塞尔曲线走
            PointF point = (PointF) animation.getAnimatedValue();
            // Applies the evaluated point as absolute X and Y on each frame.
            target.setX(point.x);
            target.setY(point.y);


        }
    }

}
