/*
 * Card-flip animation that turns a view about the Y axis around a given center point, running for
 * durationMs. Each frame first passes the interpolated time to an optional listener, then maps it
 * to an angle and writes a camera rotation into the transformation matrix. The Camera is created
 * in initialize, which the Animation framework calls before it applies transformations.
 */
package com.meltavex.mobile.android.login;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/** 翻牌动画工具类 */
public class RotateAnimation extends Animation {

	/** 是否启动翻牌动画 */
	private static boolean enabled = true;
	/** 是否临时开启翻牌动画 */
	private static boolean debugFlag = false;
	private static boolean DEBUG = false;
	/** 动画(单面)播放时长 ms */
	private static long durationMs = 800;
	/** camera深度 */
	private static float distance = 310f;

	private final float centerX, centerY;
	private final boolean reverse;
	private RotateAnimation$InterpolatedTimeListener interpolatedTimeListener;

	private Camera camera;

	public RotateAnimation(float centerX, float centerY, boolean reverse) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.reverse = reverse;
		setDuration(durationMs);
	}

	public void setInterpolatedTimeListener(RotateAnimation$InterpolatedTimeListener interpolatedTimeListener) {
		this.interpolatedTimeListener = interpolatedTimeListener;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTimeListener != null) {
			interpolatedTimeListener.onInterpolatedTime(interpolatedTime);
		}
		float fromDegrees = 0.0f;
		float toDegrees = 0;
		if(reverse) {
			fromDegrees = 0f;
			toDegrees = 180f;
		} else {
			if(reverse) {
				fromDegrees = 0f;
				toDegrees = 0f;
			} else {
				fromDegrees = 360f;
				toDegrees = 180f;
			}
		}

		// With reverse the angle runs from 0 to 180, otherwise from 360 to 180. Past the halfway
		// point 180 is subtracted so the far face turns outward. For example, reverse at 0.75
		// gives 135, then -45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		// 过半后翻到背面
		boolean centerFlag = interpolatedTime > 0.5f;
		if(centerFlag) {
			degrees -= 180f;
		}

		Matrix matrix = t.getMatrix();

		camera.save();
		camera.translate(0f, 0f, 0f);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the pivot to the origin before the rotation and back after it makes the flip turn
		// around (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
