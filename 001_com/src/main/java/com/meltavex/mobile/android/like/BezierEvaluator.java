/*
 * Moves a point along a cubic Bezier curve from an animator's start value to its end value, for
 * the floating like icons. The two-point constructor picks both control points at random once, so
 * every frame of one animation follows the same curve. evaluate then blends start, controls and
 * end with cubic Bernstein weights. The no-arg constructor leaves the control points null.
 */
package com.meltavex.mobile.android.like;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Random;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    protected PointF controlPoint1;

    protected PointF controlPoint2;

    public BezierEvaluator() {
    }

    public BezierEvaluator(PointF beginPoint,PointF endPoint) {
        PointF[] controlPoints = createControlPoints(beginPoint,endPoint);
        controlPoint1 = controlPoints[0];
        controlPoint2 = controlPoints[1];
        Log.debug("animqbb",controlPoint1 + "|" + controlPoint2);
    }

    /**
     * Shifts x by a uniform random amount in [-offset, offset), then clamps it to at least 0 and
     * at most screen width minus 80dp. E.g. x 100 with offset 480 px lands in [0, 580) before the
     * width cap.
     */
    public static float randomOffsetX(PointF beginPoint,float offset) {
        return Math.min(Math.max(beginPoint.x + offset * (new Random().nextFloat()*2 -1),0)
                , Variables.screenWidthForPortrait-DisplayUtil.dpToPx(80));
    }

    private PointF[] createControlPoints(PointF beginP,PointF endPoint) {
        float offset = DisplayUtil.dpToPx(160);
        PointF offSet1 = new PointF(randomOffsetX(beginP,offset),
                randomOffsetY(beginP,endPoint,0,0.5f));
        PointF offSet2 = new PointF(randomOffsetX(beginP,offset),
                randomOffsetY(beginP, endPoint, 0.5f,1));
        return new PointF[]{offSet1,offSet2};
    }

    /**
     * At t 0 this returns the start value's coordinates and at t 1 the end value's; each call
     * makes a new PointF.
     */
    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - t;
        PointF point = new PointF();

        point.x = timeLeft * timeLeft * timeLeft * startValue.x
                + 3 * timeLeft * timeLeft * t * controlPoint1.x
                + 3 * timeLeft * t * t * controlPoint2.x
                + t * t * t * endValue.x;
        point.y = timeLeft * timeLeft * timeLeft * startValue.y
                + 3 * timeLeft * timeLeft * t * controlPoint1.y
                + 3 * timeLeft * t * t * controlPoint2.y
                + t * t * t * endValue.y;

        return point;

    }


    /**
     * Returns a y at a random fraction, between randomLeft and randomRight, of the way from m to
     * endPoint. E.g. m.y 1000, end y 200, left 0 and right 0.5 give a y in [600, 1000), while left
     * 0.5 and right 1 give [200, 600).
     */
    protected float randomOffsetY(PointF m,PointF endPoint,float randomLeft,float randomRight) {
        if (m==null || endPoint==null ) {
            throw new IllegalArgumentException();
        }
        return m.y+randomRight*(endPoint.y - m.y) + ((randomLeft*(endPoint.y - m.y)
        + m.y)-(m.y+randomRight*(endPoint.y - m.y)))*(new Random().nextFloat());
    }

}
