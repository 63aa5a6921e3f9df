package com.meltavex.mobile.android.ui;

import android.view.View;

import com.meltavex.mobile.android.publisher.SelectAlbumFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

/**
 * 选相册: 结果(id, title)在 onActivityResult requestCode 1 里读
 */
public class AlbumClickListener implements View.OnClickListener {

    private final UploadPhotoPreview preview;

    public AlbumClickListener(UploadPhotoPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        TerminalIAcitvity.startFragmentForResult(preview, SelectAlbumFragment.class, true, true, 1);
    }
}
