/*
 * Lists what the stamp editing function needs from its host. It covers a hook for outside-touch
 * callbacks, the input frame, stamp container, toolbar, text and edit views, the style and colour
 * horizontal lists with their containers, and a confirm view.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.publisher.InputFrameLayout;
import com.meltavex.mobile.android.publisher.photo.stamp.StampEditView;
import com.meltavex.mobile.android.publisher.photo.stamp.StampViewContainer;

public interface PhotoStampEditable extends PhotoEditable {
    void setOutsideTouchListener(StampEditView.OnOutsideTouchListener onOutsideTouchListener);
    InputFrameLayout getInputFrame();
    StampViewContainer getStampContainer();
    View getToolbar();
    TextView getStampTextView();
    HListView getStyleList();
    View getStyleListContainer();
    HListView getColorList();
    View getColorListContainer();
    EditText getStampEditText();
    View getConfirmView();
}
