package com.meltavex.mobile.android.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The photo picker, opened as the blog publisher's "add photo" opens it (several photos, the camera
 * tile first): it lists the phone's images, and ticking two of them and pressing done hands those
 * two back to the publisher.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPickTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phone's media store for this test: three images in one album, no videos. */
    public static class Media extends ContentProvider {
        public static final ArrayList<String> paths = new ArrayList<String>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data", "datetaken", "bucket_id",
                    "bucket_display_name", "count(*)", "_size", "duration"});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < paths.size(); i++) {
                    cursor.addRow(new Object[] {i + 1, paths.get(i), 1000L - i, "cam", "Camera", paths.size(), 20000, 0});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void twoTickedImagesGoBackToPublisher() throws Exception {
        Media.paths.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "img" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Media.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = new Intent(app, GalleryActivity.class);
        intent.putExtra("max_count", 30);
        intent.putExtra("upload_from", 16);
        intent.putExtra("need_photo_effect", false);
        intent.putExtra("need_photo_tag", false);
        intent.putExtra("show_camera", true);
        intent.putExtra("selected_photo_info_list", new ArrayList<PhotoInfoModel>());
        intent.putExtra("request_code", 3);
        intent.putExtra("gallery_filter_mode", 2);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity page = controller.get();
        final GridView grid = (GridView) page.findViewById(R.id.num_7f0907bb);
        // the camera tile and the three images
        assertTrue(LoginTestServer.await(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4));

        // each cell's tick gets the cell's position as its id, so it is reached through the cell's holder
        ((GalleryActivity$ViewHolder) grid.getChildAt(1).getTag()).selectView.performClick();
        ((GalleryActivity$ViewHolder) grid.getChildAt(3).getTag()).selectView.performClick();
        page.findViewById(R.id.num_7f0907b8).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ArrayList<PhotoInfoModel> picked = shadowOf(page).getResultIntent().getParcelableArrayListExtra("photo_info_list");
        assertEquals(2, picked.size());
        assertEquals(Media.paths.get(0), picked.get(0).filePath);
        assertEquals(Media.paths.get(2), picked.get(1).filePath);
        // the finished picker goes away as on a phone: its pause drops the thumbnails still loading,
        // whose results would otherwise reach the next test's main thread
        controller.pause().stop().destroy();
    }

    @Test
    public void aPhotoCellReusedAsTheCameraTileSelectsNothing() throws Exception {
        Media.paths.clear();
        for (int i = 0; i < 3; i++) {
            File file = new File(app.getCacheDir(), "img" + i + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Media.paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(app, GalleryActivity.class);
        intent.putExtra("max_count", 30);
        intent.putExtra("upload_from", 16);
        intent.putExtra("need_photo_effect", false);
        intent.putExtra("need_photo_tag", false);
        intent.putExtra("show_camera", true);
        intent.putExtra("selected_photo_info_list", new ArrayList<PhotoInfoModel>());
        intent.putExtra("request_code", 3);
        intent.putExtra("gallery_filter_mode", 2);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        GalleryActivity page = controller.get();
        final GridView grid = (GridView) page.findViewById(R.id.num_7f0907bb);
        assertTrue(LoginTestServer.await(() -> grid.getAdapter().getCount() == 4 && grid.getChildCount() == 4));
        GalleryActivity$ViewHolder first = (GalleryActivity$ViewHolder) grid.getChildAt(1).getTag();
        first.selectView.performClick();
        ((GalleryActivity$ViewHolder) grid.getChildAt(3).getTag()).selectView.performClick();

        // scrolled back: the first image's cell comes back as the camera tile, unticked, and its tick does nothing
        grid.getAdapter().getView(0, grid.getChildAt(1), grid);
        assertEquals(View.GONE, first.checkedView.getVisibility());
        first.selectView.performClick();
        page.findViewById(R.id.num_7f0907b8).performClick();
        assertEquals(2, shadowOf(page).getResultIntent().getParcelableArrayListExtra("photo_info_list").size());
        controller.pause().stop().destroy();
    }
}
