/*
 * Click handler for the title bar's edit button. It toggles the fragment's edit mode, turns list
 * dragging on or off to match, and tells MyLikeEmotionSkinFragment to update its list. It then
 * relabels the button 编辑 (edit) or 完成 (done).
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.view.View;

class EmotionSettingFragment$1 implements View.OnClickListener {
    private EmotionSettingFragment fragment;

    EmotionSettingFragment$1(EmotionSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.editMode) {
            fragment.editMode = false;
            EmotionDragListview.dragEnabled = fragment.editMode;
            MyLikeEmotionSkinFragment.updateListForEditMode(fragment.editMode);
            fragment.editButton.setText("编辑");
            return;
        }
        fragment.editMode = true;
        EmotionDragListview.dragEnabled = fragment.editMode;
        MyLikeEmotionSkinFragment.updateListForEditMode(fragment.editMode);
        fragment.editButton.setText("完成");
    }
}
