package com.meltavex.mobile.android.publisher.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.photo.FilterType;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.publisher.InputPublisherActivityTest;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.publisher.PubSimpleTitleBar;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The photo editor opened as the gallery opens it for the publisher, with a picked photo: a filter
 * from the filter tab is applied as the edited photo is saved (the GPU surface is Robolectric's
 * stand-in, ShadowPixelBuffer, whose frame is blank), and the edited photo goes back to the
 * publisher, which takes it in as a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    @Test
    public void filterIsAppliedToThePickedPhotoAndTheEditGoesBackToThePublisher() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap blue = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        blue.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(picked);
        blue.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        InputPublisherActivityTest.Caller caller = Robolectric.buildActivity(InputPublisherActivityTest.Caller.class).setup().get();
        InputPublisherActivity.start(caller, 422);
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        InputPublisherFragment page = (InputPublisherFragment) ((RRFragmentAdapter) publisher.viewPager.getAdapter()).getFragment(0);

        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(1, picked.getPath())); // as the gallery builds a picked photo
        Intent open = new Intent(publisher, PhotoEditActivity.class).putParcelableArrayListExtra("photo_info_list", photos)
                .putExtra("index", 0).putExtra("upload_from", 16);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        editor.onTabClick(PhotoEditTab.FILTER);
        HListView filters = (HListView) editor.findViewById(R.id.tilter_list_view);
        int position = -1;
        for (int i = 0; i < filters.getAdapter().getCount(); i++) {
            if (((PhotoFilter) filters.getAdapter().getItem(i)).filterType == FilterType.BLACKWHITESTYLE) {
                position = i;
            }
        }
        View item = filters.getAdapter().getView(position, null, filters);
        filters.performItemClick(item, position, position);
        editor.findViewById(R.id.publisher_next_btn).performClick();
        assertTrue(LoginTestServer.await(() -> editor.isFinishing()));

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        PhotoInfoModel edited = (PhotoInfoModel) result.getParcelableArrayListExtra("photo_info_list").get(0);
        assertEquals(FilterType.BLACKWHITESTYLE.ordinal(), edited.filterTypeIndex);
        assertNotEquals(picked.getPath(), edited.savePath);
        Bitmap saved = BitmapFactory.decodeFile(edited.savePath);
        assertEquals(64, saved.getWidth());
        assertNotEquals(0xff3366cc, saved.getPixel(10, 10)); // rendered through the filter, not the picked pixels

        page.onActivityResult(101, Activity.RESULT_OK, result);
        assertEquals(InputPublisherActivity.PHOTO_TAG, page.publishMode);
        assertEquals("发布照片", page.getViews().titleText.getText().toString());
    }

    @Test
    public void theBlogPublishersEditSavesThePhotoFromTheTitleBar() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blog.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(1, picked.getPath()));
        // as BlogPublisherFragment.editSelectedPhoto opens it: one photo, edited alone
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class).putExtra("index", 0)
                .putExtra("upload_from", 16).putExtra("need_photo_effect", true).putExtra("need_photo_tag", false)
                .putParcelableArrayListExtra("photo_info_list", photos).putExtra("request_code", 5);
        PhotoEditActivity editor = Robolectric.buildActivity(PhotoEditActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();

        PubSimpleTitleBar bar = (PubSimpleTitleBar) editor.findViewById(R.id.PubSimpelTitleBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(3, bar.getChildCount()); // its title, back and save
        bar.getChildAt(2).performClick(); // save
        assertTrue(LoginTestServer.await(() -> editor.isFinishing()));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        PhotoInfoModel edited = (PhotoInfoModel) shadowOf(editor).getResultIntent().getParcelableArrayListExtra("photo_info_list").get(0);
        assertNotEquals(picked.getPath(), edited.savePath);
        assertEquals(64, BitmapFactory.decodeFile(edited.savePath).getWidth());
    }

    @Test
    public void theEditorKeepsItsPhotoWhenRecreated() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();
        photos.add(new PhotoInfoModel(1, picked.getPath()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class).putExtra("index", 0)
                .putExtra("upload_from", 16).putParcelableArrayListExtra("photo_info_list", photos).putExtra("request_code", 5);
        ActivityController<PhotoEditActivity> controller = Robolectric.buildActivity(PhotoEditActivity.class, open).setup();
        ShadowLooper.idleMainLooper();

        PhotoEditActivity editor = controller.recreate().get(); // as after a rotation
        ShadowLooper.idleMainLooper();

        assertEquals(1, editor.photoList.size());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.PubSimpelTitleBar).getVisibility()); // still the single-photo bar
    }
}
