/*
 * Draws a grey bar whose length is the given percent of the screen width, and redraws only when
 * setProgress receives a new value.
 */
package com.lorletec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public final class ProgressBarView extends View {
	private int progress = 0;
	private int width = 0;
	private Paint paint = new Paint();

	public ProgressBarView(AppActivity activity, final Context context) {
		super(context);
		paint.setColor(Color.parseColor("#585858"));
		width = activity.httpUtils.getScreenBounds(activity.getApplicationContext()).width();
	}

	public final void setProgress(int prg) {
		if (prg != progress) {
			progress = prg;
			postInvalidate();
		}
	}

	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// The integer math runs before the float conversion: width 1080 at 45 gives 48600/100 =
		// 486 pixels.
		float right = width*progress/100;
		canvas.drawRect(0, 0, right, getLayoutParams().height, paint);

	}
}
