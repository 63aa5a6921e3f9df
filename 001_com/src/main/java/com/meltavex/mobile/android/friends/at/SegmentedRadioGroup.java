/*
 * A RadioGroup subclass that adds no behavior of its own; its constructors and onFinishInflate
 * only defer to RadioGroup.
 */
package com.meltavex.mobile.android.friends.at;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class SegmentedRadioGroup extends RadioGroup {
    public SegmentedRadioGroup(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public SegmentedRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
