/*
 * A confirm/cancel dialog with two text buttons and a fixed centered window size. When the dialog
 * is created, onCreate inflates the layout, binds both buttons to this click handler and stores a
 * 300 by 165 dp size in pixels. show() applies that size after super.show(). On the first show,
 * Dialog runs onCreate inside super.show(), so a size set earlier with setDialogSize is
 * overwritten. Each button tells the optional listener first and then dismisses the dialog.
 */
package com.meltavex.mobile.android.video.edit.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

public class MergeDialog extends Dialog implements View.OnClickListener{
    private int dialogWidth;
    private int dialogHeight;

    private ViewHolder views = new ViewHolder();

    public interface OnChooseListener{
        void onConfirm();
        void onCancel();
    }
    
    private OnChooseListener chooseListener;

    /**
     * The custom style is passed to Dialog, so its theme applies before the content view is set in
     * onCreate.
     */
    public MergeDialog(Context context) {
        // 使用自定义样式
        super(context, R.style.RenrenConceptDialog);
    }

    /**
     * Must run after setContentView; if the ids are not found, findViewById returns null and
     * setOnClickListener throws.
     */
    protected void bindViews() {
        views.sureButton = (TextView) findViewById(R.id.sure);
        views.cancelButton = (TextView) findViewById(R.id.cancel);
        views.sureButton.setOnClickListener(this);
        views.cancelButton.setOnClickListener(this);
    }

    public void setOnChooseListener(OnChooseListener listener){
        this.chooseListener = listener;
    }

    /**
     * Clears the decor view's padding so the window's size is the content's size, then centers the
     * window with the stored pixel size. show() calls it after super.show() so the size from
     * onCreate is already in place.
     */
    public void applyWindowLayout() {
        Window window = getWindow();
        View rootView = window.getDecorView();
        rootView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = dialogWidth;
        params.height = dialogHeight;
        window.setAttributes(params);
    }

    /**
     * Both values are pixels, not dp. Nothing applies them until the next applyWindowLayout call.
     */
    public void setDialogSize(int width, int height){
        this.dialogWidth = width;
        this.dialogHeight = height;
    }
    @Override
    public void onClick(View v) {
        // Both buttons call the listener before dismiss, so the listener runs while the dialog is
        // still showing. With no listener set, a click only dismisses.
        switch(v.getId()){
            case R.id.cancel:
                if(this.chooseListener != null){
                    this.chooseListener.onCancel();
                }
                this.dismiss();
                break;
            case R.id.sure:
                if(this.chooseListener != null){
                    this.chooseListener.onConfirm();
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.merge_dialog_layout);
        bindViews();
        // On a screen with density 2, this is 600 by 330 px.
        setDialogSize(Methods.dpToPx(300), Methods.dpToPx(165));
    }

    @Override
    public void show() {
        super.show();
        applyWindowLayout();
    }

    /**
     * Holds the two buttons that bindViews looks up by id.
     */
    class ViewHolder {
        public TextView sureButton;
        public TextView cancelButton;
    }
}
