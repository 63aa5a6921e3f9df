/*
 * Plays a falling-flower effect inside a given FrameLayout; it is a helper object, not a View. The
 * constructor adds a transparent RelativeLayout that is 200 px taller than the given height and
 * raised 100 px. It fills that layer with one small ImageView per flower drawable, each placed at
 * a random spot. start4 then moves every flower along its own cubic Bezier path from near the top
 * to below the bottom, over the given duration. Each flower is removed from the layer when its
 * animation ends.
 */
package com.meltavex.mobile.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UpgradeView {
    /**
     * Layer holding all flowers; it is both the coordinate space of the paths and the parent the
     * views are removed from.
     */
    private RelativeLayout container;
    /**
     * Animation length in milliseconds, passed to each ValueAnimator.
     */
    private int duration;
    private int width;
    private int height;
    /**
     * Static and set by every constructor; randomX reads it to get the screen width.
     */
    private static Context context;

    private List<ImageView> flowerViews = new ArrayList<ImageView>();
    /**
     * Twenty-four drawables, one per flower; flowerCount follows this array's length.
     */
    private int[] flowerIds = {R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3, R.drawable.flower_4, R.drawable.flower_5, R.drawable.flower_6, R.drawable.flower_7, R.drawable.flower_8, R.drawable.flower_9, R.drawable.flower_10, R.drawable.flower_11, R.drawable.flower_12, R.drawable.flower_13, R.drawable.flower_14, R.drawable.flower_15, R.drawable.flower_16, R.drawable.flower_17, R.drawable.flower_18, R.drawable.flower_19, R.drawable.flower_20, R.drawable.flower_21, R.drawable.flower_22, R.drawable.flower_23, R.drawable.flower_24};
    private Interpolator interpolator = new LinearInterpolator();
    private int flowerCount = flowerIds.length;


    /**
     * secW and secH set the flower area, during sets the animation time.
     */
    public UpgradeView(Context context, FrameLayout flowersVV, int secW, int secH,int during) {
        duration=during;
        width=secW;
        height=secH;

        this.context = context;

        container = new RelativeLayout(this.context);
        container.measure(0, 0);
        flowersVV.addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The extra 200 px height plus the 100 px upward shift puts a 100 px margin above and
        // below the given area, so flowers can start and end out of sight.
        containerParams.width = secW;
        containerParams.height = secH + 200;
        container.setY(-100);
        container.setLayoutParams(containerParams);


        // Flowers are created at once but stay still until start4 is called.
        addFlowers();

    }


    /**
     * 绘制花朵
     */
    private void addFlowers() {
        // Creates exactly one view per drawable, in array order.
        for (int i = 0; i < flowerCount; i++) {
            ImageView tmp = new ImageView(context);
            RelativeLayout.LayoutParams tmpParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Start positions are random within width × height and set as left and top margins;
            // each flower is sized 7 × 12 dp.
            int w = (int) (width* Math.random());
            int h = (int) (height* Math.random());
            tmpParams.width = DisplayUtil.dpToPx(7.0f);
            tmpParams.height = DisplayUtil.dpToPx(12.0f);
            tmpParams.setMargins(w,h , 0, 0);

            tmp.setLayoutParams(tmpParams);
            tmp.setImageResource(flowerIds[i]);
            container.addView(tmp);

            flowerViews.add(tmp);
        }
    }


    /**
     * Wraps the single Bezier animator in an AnimatorSet with a linear interpolator and a listener
     * that removes the view when it finishes.
     */
    private Animator createAnimation(View view ,PointF pointF1){
        ValueAnimator bezierValueAnimator = createBezierAnimator(view,pointF1);

        AnimatorSet aS = new AnimatorSet();
        aS.play(bezierValueAnimator);
        aS.setInterpolator(interpolator);
        aS.addListener(new AnimEndListener(view));
        aS.setTarget(view);
        return aS;
    }

    /**
     * 贝塞尔曲线
     */
    private ValueAnimator createBezierAnimator(final View view, PointF pointF1) {
        // End point: random x in [0, width + 200), y at the layer's bottom edge, 100 px below the
        // given area.
        PointF pointF2 = new PointF((float) ((width + 200) * Math.random()), height + 200);
        SpecialBezierEvaluator evaluator = new SpecialBezierEvaluator(pointF1,pointF2);
        // The evaluator receives the start and end points from the animator; the control points
        // are fixed once in its constructor.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, pointF1, pointF2);
        animator.addUpdateListener(new BezierListenr(view));
        animator.setTarget(view);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Each flower starts at a random x and y = 5 in layer coordinates, which is 95 px above the
     * given area because the layer is raised 100 px.
     */
    public void start4(){
        if(flowerViews!=null) {
            for(int i =0; i<flowerCount; i++) {
                createAnimation(flowerViews.get(i),new PointF((float) (width* Math.random()),5)).start();
            }
        }
    }



    /**
     * PointF类型属性动画
     */
    private class BezierListenr implements ValueAnimator.AnimatorUpdateListener {

        private View view;


        public BezierListenr(View view) {
            super();
            this.view = view;

        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            //获取当前点坐标
            PointF pointF = (PointF) animation.getAnimatedValue();
            // Moves the view to the point the evaluator produced for this frame.
            view.setX(pointF.x);
            view.setY(pointF.y);
        }
    }

    /**
     * 移除
     */
    private class AnimEndListener extends AnimatorListenerAdapter
    {
        private View view;
        public AnimEndListener(View view){
            this.view=view;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Detaches the flower from the layer once its path ends, so each flower plays once.
            container.removeView(view);
        }
    }


    /**
     * 贝塞尔算法
     */
    public class SpecialBezierEvaluator implements TypeEvaluator<PointF> {
        /**
         * The two inner control points of the curve; start and end come from evaluate's arguments.
         */
        protected PointF p1;
        protected PointF p2;

        public SpecialBezierEvaluator(PointF p1, PointF p2) {
            PointF[] points = computeControlPoints(p1, p2);
            this.p1 = points[0];
            this.p2 = points[1];
        }

        /**
         * 随机计算控制点
         *
         * @return result[0],生成的控制点p1,result[1],生成的控制点p2
         */
        private PointF[] computeControlPoints(PointF p1, PointF p4) {
            // Builds two control points whose x stays near the start x and whose y falls in the
            // first and second half of the vertical span.
            PointF[] result = new PointF[2];
            PointF p2 = new PointF();
            PointF p3 = new PointF();
            // Horizontal spread of ±16 dp around the start x.
            float offset = Methods.dpToPx(16);
            //随机生成控制点
            p2.x = randomX(p1, offset);
            // First control point is in the upper half of the span, the second in the lower half,
            // so the path keeps moving downward.
            p2.y = randomY(p1, p4, 0.0f, 0.5f);
            p3.x = randomX(p1, offset);
            p3.y = randomY(p1, p4, 0.5f, 1.0f);
            result[0] = p2;
            result[1] = p3;
            return result;
        }


        @Override
        public PointF evaluate(float time, PointF p1, PointF p4) {
            float timeLeft = 1.0f - time;
            PointF point = new PointF();//结果

            // Cubic Bezier with weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3; at t = 0.5 these
            // are 0.125, 0.375, 0.375 and 0.125.
            point.x = timeLeft * timeLeft * timeLeft * (p1.x)
                    + 3 * timeLeft * timeLeft * time * (this.p1.x)
                    + 3 * timeLeft * time * time * (this.p2.x)
                    + time * time * time * (p4.x);

            point.y = timeLeft * timeLeft * timeLeft * (p1.y)
                    + 3 * timeLeft * timeLeft * time * (this.p1.y)
                    + 3 * timeLeft * time * time * (this.p2.y)
                    + time * time * time * (p4.y);
            return point;
        }

        /**
         * 生成x轴的随机值
         *
         * @param dimen 随机范围
         */
        public float randomX(PointF p1, float dimen) {
            // Example: start x 100 and offset 48 px give a random value in [52, 148).
            float min = p1.x +(-1f) * dimen;
            float max = p1.x+1f * dimen;
            float scale  = new Random().nextFloat()*(max-min);
            float result =min+scale;

            // Clamps to between 0 and the screen width minus 8 dp.
            result =Math.max(result,0);
            result = Math.min(result,ObvaDexDimensionUtilsKt.getScreenWidth(context, true) - Methods.dpToPx(8));
            return result;
        }

        protected float randomY(PointF p1, PointF p2, float rate1, float rate2) {
            if (p1 == null || p2 == null) {
                throw new IllegalArgumentException();
            }
            float max = p1.y + rate2 * (p2.y - p1.y);//根据倍率计算最大值
            float min = p1.y + rate1 * (p2.y - p1.y);//根据倍率计算最小值
            // Returns a value between the two rate points, e.g. y from 5 to 1005 with rates 0 and
            // 0.5 gives a result between 5 and 505.
            return max + (min - max) * new Random().nextFloat();
        }
    }
}
