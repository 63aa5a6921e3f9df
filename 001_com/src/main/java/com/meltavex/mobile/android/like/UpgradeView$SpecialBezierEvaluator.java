/*
 * A curved-path evaluator whose two control points are chosen at random when it is built, so each
 * animator gets its own path.
 */
package com.meltavex.mobile.android.like;

import android.graphics.PointF;

import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.Random;

public class UpgradeView$SpecialBezierEvaluator extends BezierEvaluator {

	public UpgradeView$SpecialBezierEvaluator(PointF pointF1, PointF pointF2) {
		PointF[] controlPoints = createControlPoints(pointF1, pointF2);
		controlPoint1 = controlPoints[0];
		controlPoint2 = controlPoints[1];
	}

	/**
	 * Shifts the center x by a uniform amount in [-range, range) and clamps the result to [0,
	 * screenWidthForPortrait - 8dp]; e.g. x 100 with a 48px range gives a value from 52 to 148.
	 */
	private static float randomBezierX(PointF centerPointF, float minusRange) {
		float bezierX = centerPointF.x + (-1 + 2 * (new Random().nextFloat())) * minusRange;
		return
				Math.min(Math.max(bezierX, 0),
						Variables.screenWidthForPortrait - DisplayUtil.dpToPx(8));
	}

	/**
	 * Both control points take their x from the start point only, while their y values come from
	 * randomOffsetY with the fraction ranges 0–0.5 and 0.5–1.
	 */
	private PointF[] createControlPoints(PointF init, PointF end) {
		PointF[] controlPoints = new PointF[2];
		float minusRange = DisplayUtil.dpToPx(16);
		PointF point1 = new PointF(randomBezierX(init, minusRange),
				randomOffsetY(init, end, 0.0f, 0.5f));
		controlPoints[0] = point1;
		PointF point2 = new PointF(randomBezierX(init, minusRange),
				randomOffsetY(init, end, 0.5f, 1.0f));
		controlPoints[1] = point2;

		return controlPoints;
	}
}
