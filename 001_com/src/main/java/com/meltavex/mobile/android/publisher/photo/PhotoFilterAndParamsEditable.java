package com.meltavex.mobile.android.publisher.photo;

import android.view.View;
import android.widget.TextView;

/**
 * A PhotoEditable that also supplies a title view and a content view.
 */
public interface PhotoFilterAndParamsEditable extends PhotoEditable {
    TextView getTitleView();

    View getContentView();

    /** Shows the value of the parameter being changed. */
    TextView getValueTextView();

    /** The "no filter" item of the filter list. */
    View getNormalFilterView();
}
