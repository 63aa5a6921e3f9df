/*
 * Runs the smear (brush and eraser) editing panel for a PhotoSmearEditable. getView inflates and
 * caches the panel's controls once; show() then builds a fresh SmearEditManager over the
 * editable's smear container, those controls, the editable's committed bitmap and the saved brush
 * width, and registers this object as its listener. The manager reports new bitmaps, which become
 * the preview, and tool picks, which show the hint and enable editing. Reset and save both end by
 * hiding the hint, rebasing the manager on the editable's bitmap and clearing the tool. getView
 * must run before show(), and show() before dismiss().
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.settingManager.SettingManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 涂抹功能
 * 
 */
public class PhotoSmearEditFunction extends PhotoEditFunction implements View.OnClickListener, SmearEditManager.OnSmearProcessListener {

    @SuppressWarnings("unused")
    private static final String TAG = "PhotoSmearEditFunction";

    private SeekBar brushSizeBar;
    private TextView sizeLabel, colorLabel, undoLabel, redoLabel;
    private TextView clearLabel, saveLabel;
    private ImageView brushIcon, eraserIcon;
    private View resetButton, saveButton;
    /**
     * Its visibility tracks whether the editable accepts smear input: showHint and hideHint change
     * both together.
     */
    private View hintView;

    private View contentView;
    private PhotoSmearEditable smearEditable;
    private View smearContainer;
    /**
     * Replaced with a new instance on every show(); null until the first show().
     */
    private SmearEditManager smearManager;

    /**
     * smearEditable is the same object passed to super, kept here with its smear-specific type.
     */
    public PhotoSmearEditFunction(Activity activity, PhotoSmearEditable editable) {
        super(activity, editable);
        this.smearEditable = editable;
    }

    private void showHint() {
        hintView.setVisibility(View.VISIBLE);
        this.smearEditable.setEditEnabled(true);
    }

    private void hideHint() {
        hintView.setVisibility(View.INVISIBLE);
        this.smearEditable.setEditEnabled(false);
    }

    @Override
    public final View getView() {
        // Inflated once and cached, so later calls return the same view and the fields below keep
        // pointing at its children.
        if (contentView == null) {
            contentView = LayoutInflater.from(activity).inflate(2131428192, null);
            brushSizeBar = (SeekBar) contentView.findViewById(R.id.photo_edit_smear_size_seekbar);
            sizeLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_size);
            colorLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_color);
            undoLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_undo);
            redoLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_redo);
            clearLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_clear);
            saveLabel = (TextView) contentView.findViewById(R.id.photo_edit_smear_save);
            hintView = contentView.findViewById(R.id.photo_edit_smear_hint);
            brushIcon = (ImageView) contentView.findViewById(R.id.photo_edit_smear_brush);
            eraserIcon = (ImageView) contentView.findViewById(R.id.photo_edit_smear_eraser);
            resetButton = contentView.findViewById(R.id.photo_edit_smear_reset_button);
            saveButton = contentView.findViewById(R.id.photo_edit_smear_save_button);
            // 初始状态下不显示提示
            hintView.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    @Override
    public final void show() {
        super.show();
        smearContainer = this.smearEditable.getSmearContainer();
        smearContainer.setVisibility(View.VISIBLE);
        // Takes the label, icon and seek bar fields that getView filled in, so they are null if
        // show() runs first.
        smearManager = new SmearEditManager(activity, smearContainer, sizeLabel, colorLabel,
                undoLabel, redoLabel, clearLabel, saveLabel, brushIcon, eraserIcon, brushSizeBar);
        // Starts from the editable's committed bitmap, not from any earlier preview.
        smearManager.setBitmap(this.smearEditable.getBitmap());
        smearManager.setWidthProgress(SettingManager.getInstance().getSmearWidth());
        smearManager.setOnSmearProcessListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void reset(boolean quit) {
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Relies on smearContainer having been set by show().
        smearContainer.setVisibility(View.GONE);
        // Clears the container's touch listener, so it gets no smear input while hidden.
        smearContainer.setOnTouchListener(null);
    }

    @Override
    public final void onBitmapUpdated(Bitmap bitmap) {
        // A null bitmap is ignored, and the preview keeps its last image.
        if (bitmap != null) {
            this.smearEditable.setPreviewBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_edit_smear_reset_button:
            // Drops unsaved strokes by showing the committed bitmap again as the preview.
            smearEditable.setPreviewBitmap(smearEditable.getBitmap());
            break;
        case R.id.photo_edit_smear_save_button:
            // Commits the result before saveSmearBitmap writes it to a file.
            smearEditable.setBitmap(smearManager.getResultBitmap(), true);
            saveSmearBitmap();
            break;
        default:
            // Other ids return here and skip the cleanup below.
            return;
        }
        // After a reset or save, editing is disabled and the manager restarts from the bitmap that
        // is now committed, with no tool selected.
        hideHint();
        smearManager.setBitmap(smearEditable.getBitmap());
        smearManager.selectTool(null);
    }

    @Override
    public final void onToolSelected(View tool) {
        // A null tool leaves the hint as it is; only onClick's hideHint hides it.
        if (tool != null) {
            showHint();
        }
    }

    /**
     * 保存对图片的修改
     */
    private void saveSmearBitmap() {
        // No file is written while the manager is still processing or when there are no edits.
        if (smearManager.isProcessing()) {
            return;
        }
        
        if (!smearManager.hasEdits()) {
            return;
        }
        
        // 保存图片的路径
        String newPath = MultiImageManager.buildImagePath("smear_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        Bitmap bitmap = smearManager.getResultBitmap();
        if (bitmap == null) return;

        // The attributes are copied and the editable switched to the new path only after a
        // successful write; on failure it keeps the old path.
        if (saveBitmap(bitmap, newPath)) {
            // 原始图片路径
            String oldPath = smearEditable.getFilePath();
            MultiImageManager.copyImageAttributes(oldPath, newPath);
            this.smearEditable.setFilePath(newPath);
        }
        
    }
}
