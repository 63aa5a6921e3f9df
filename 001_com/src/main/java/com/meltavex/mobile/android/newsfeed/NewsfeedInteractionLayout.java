/*
 * LinearLayout subclass that builds a fill paint in the comment divider colour when constructed.
 * Drawing is left entirely to LinearLayout.
 */
package com.meltavex.mobile.android.newsfeed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class NewsfeedInteractionLayout extends LinearLayout {
    private int interactionCount;
    private int padding;
    private Paint paint = new Paint();
    private boolean showDivider;

    public NewsfeedInteractionLayout(Context context) {
        // The one-argument constructor passes a null attribute set, so both constructors share the
        // paint setup.
        this(context, null);
    }

    public NewsfeedInteractionLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(context.getResources().getColor(R.color.newsfeed_comment_divider_color));
        Methods.dpToPx(10);
        context.getResources().getDimensionPixelSize(R.dimen.text_size_32px);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
