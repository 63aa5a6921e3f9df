package com.meltavex.mobile.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.meltavex.mobile.android.feed.activitys.PublishFeedActivity;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.obvadex.renren.android.lib.camera.activitys.AlbumActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okio.Buffer;

/**
 * The publisher's "添加图片" opens the album page, which lists the device's images and videos
 * (MediaStore, newest first); what is picked there comes back to the publisher and is uploaded and
 * published: two images as image_urls, a video alone as video_url.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishFeedAlbumTest {

    private File imageA;
    private File imageB;
    private File video;

    private File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(name.getBytes("UTF-8"));
        out.close();
        return f;
    }

    @Before
    public void deviceMedia() throws Exception {
        imageA = file("a.jpg");
        imageB = file("b.jpg");
        video = file("v.mp4");
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        final MatrixCursor images = new MatrixCursor(columns);
        images.addRow(new Object[]{imageA.getPath(), 300L});
        images.addRow(new Object[]{imageB.getPath(), 200L});
        final MatrixCursor videos = new MatrixCursor(columns);
        videos.addRow(new Object[]{video.getPath(), 250L});
        // the device's media store
        ContentProvider store = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images
                        : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? videos : null;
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
        };
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, store);
    }

    private static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Opens the album from the publisher, taps the given cells, taps done and hands the answer back. */
    private PublishFeedActivity pick(int... cells) {
        PublishFeedActivity publisher = Robolectric.buildActivity(PublishFeedActivity.class).setup().get();
        byText(publisher, "添加图片").performClick();
        Intent open = Shadows.shadowOf(publisher).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = (GridView) byText(album, "视频").getParent().getParent();
        // newest first: a (300), the video (250), b (200)
        assertEquals(3, grid.getCount());
        for (int cell : cells) {
            grid.performItemClick(grid.getChildAt(cell), cell, cell);
        }
        byText(album, "完成").performClick();
        assertTrue(album.isFinishing());
        Shadows.shadowOf(publisher).receiveResult(open, Shadows.shadowOf(album).getResultCode(),
                Shadows.shadowOf(album).getResultIntent());
        return publisher;
    }

    private static Map<String, String> answers(String files) {
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("/upload/v1/uploadFile", "{\"errorCode\":0,\"data\":{\"fileInfoList\":[" + files + "]}}");
        answers.put("/feed/v1/publishFeed", "{\"errorCode\":0}");
        return answers;
    }

    private static String body(Request request) throws Exception {
        Buffer body = new Buffer();
        request.body().writeTo(body);
        return body.readUtf8();
    }

    /** a parameter of the publish request (a JSON body) */
    private static String param(Request request, String name) throws Exception {
        return new JSONObject(body(request)).optString(name);
    }

    private static int fileParts(Request request) throws Exception {
        return body(request).split("filename=", -1).length - 1;
    }

    private static void publish(PublishFeedActivity publisher) throws Exception {
        byText(publisher, "发布").performClick();
        assertTrue(LoginTestServer.await(() -> ShadowToast.showedToast("发布成功")));
        assertTrue(publisher.isFinishing());
    }

    @Test
    public void twoPickedImagesPublish() throws Exception {
        PublishFeedActivity publisher = pick(0, 2);
        try (LiveServerAnswer server = new LiveServerAnswer(answers(
                "{\"domainUrl\":\"http://img.example/\",\"url\":\"a.jpg\"},{\"domainUrl\":\"http://img.example/\",\"url\":\"b.jpg\"}"))) {
            publish(publisher);
            assertEquals(2, fileParts(server.requests.get(0)));
            assertEquals("http://img.example/a.jpg,http://img.example/b.jpg",
                    param(server.requests.get(1), "image_urls"));
        }
    }

    @Test
    public void pickedVideoPublishesAlone() throws Exception {
        // an image, then the video: the video replaces it
        PublishFeedActivity publisher = pick(0, 1);
        byText(publisher, "视频: " + video.getPath());
        try (LiveServerAnswer server = new LiveServerAnswer(answers(
                "{\"domainUrl\":\"http://video.example/\",\"url\":\"v.mp4\"}"))) {
            publish(publisher);
            assertEquals(1, fileParts(server.requests.get(0)));
            assertEquals("http://video.example/v.mp4", param(server.requests.get(1), "video_url"));
        }
    }
}
