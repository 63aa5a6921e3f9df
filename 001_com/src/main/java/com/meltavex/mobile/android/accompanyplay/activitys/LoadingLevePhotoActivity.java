/*
 * Previews an image file passed in the "file" extra and lets the user confirm or cancel it.
 * Confirming returns result code 1002 with the same file and closes the screen. Cancelling closes
 * without setting a result. onCreate must call initView before initData, which loads the image
 * into the view and attaches the click listeners.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;

import java.io.File;

public class LoadingLevePhotoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDetermine;
    private TextView tvCancel;
    private ImageView ivLoadingPhoto;
    private File sourceFile;

    private void initData() {
        sourceFile = (File) getIntent().getSerializableExtra("file");
        Glide.with(this)
                .load(sourceFile)
                .into(ivLoadingPhoto);
        tvDetermine.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void initView() {
        ivLoadingPhoto = (ImageView) findViewById(R.id.iv_loading_photo);
        tvDetermine = (TextView) findViewById(R.id.tv_loading_determine);
        tvCancel = (TextView) findViewById(R.id.tv_loading_cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_loading_determine:
                // Puts the file back on the launching intent, so the caller gets its own extras
                // back along with it.
                Intent intent = getIntent();
                intent.putExtra("file", sourceFile);
                // A custom code rather than RESULT_OK, so the caller must check for 1002.
                setResult(1002, intent);
                // falls through: confirming also closes the screen
            case R.id.tv_loading_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_leve_photo);
        initView();
        initData();
    }
}
