package com.meltavex.mobile.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;

/**
 * The photo and video picker in its photo grid: a tapped photo is ticked, and done hands it back.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoGalleryPickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aTappedPhotoGoesBack() throws Exception {
        PhotoPickFlowTest.putPicturesInTheGallery();
        // the phone's storage is mounted and has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Intent intent = new Intent(app, VideoGalleryActivity.class);
        intent.putExtra("gallery_filter_mode", 2);
        intent.putExtra("max_count", 9);
        ActivityController<VideoGalleryActivity> controller = Robolectric.buildActivity(VideoGalleryActivity.class, intent).setup();
        final VideoGalleryActivity page = controller.get();
        final GridView grid = (GridView) page.findViewById(R.id.photo_list);
        // the three pictures, their thumbnails shown
        assertTrue(LoginTestServer.await(() -> grid.getAdapter().getCount() == 3 && grid.getChildCount() == 3
                && ((VideoGalleryActivity.ViewHolder) grid.getChildAt(1).getTag()).thumbnailView.getDrawable() != null));

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        page.findViewById(R.id.gallery_title_finish).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<PhotoInfoModel> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("photo_info_list");
        assertEquals(1, picked.size());
        assertEquals(GalleryPickTest.Media.paths.get(1), picked.get(0).filePath);
        controller.pause().stop().destroy();
    }
}
