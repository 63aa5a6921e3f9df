package com.meltavex.mobile.android.video.uploader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.video.VideoQueueHelper;
import com.meltavex.mobile.android.video.VideoUploadItem;
import com.meltavex.mobile.android.video.entity.ShortVideoEditSaveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * A composed short video handed to the upload as the merge hands it (startUpload, with what the
 * publisher saved), whose storage server (TestStorage, at the server setting) turns it away.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoNewUploaderChainTest {

    @Test
    public void aRejectedUploadShowsThePublishFailure() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ShortVideoEditSaveInfo info = ShortVideoEditSaveInfo.getInstance();
        info.resultPath = Files.write(new File(dir, "result.mp4").toPath(), new byte[2000]).toString();
        info.filterName = Files.write(new File(dir, "cover.jpg").toPath(), new byte[]{1, 2, 3}).toString();
        TestStorage storage = new TestStorage();
        storage.rejected = true;
        LoginTestServer server = new LoginTestServer().signIn().handle("/videos/", storage)
                .reply("/shortvideo/getUploadParams", "{\"objectKey\":456,\"bucketName\":\"videos\"}")
                .reply("/shortvideo/getJsToken", "{\"token\":\"OSS k:signed\"}");
        Variables.user_id = 7; // the signed-in user, whose database the upload queue is kept in
        try {
            ShortVideoNewUploaderChain.getInstance().startUpload();
            VideoUploadItem queued = VideoQueueHelper.getInstance().getTasks().get(0);
            assertTrue(LoginTestServer.await(() -> queued.status == ShortVideoNewUploaderChain.STATUS_VIDEO_UPLOAD_FAILED));
            assertTrue(ShadowToast.showedToast("发布失败"));
            assertFalse(server.paths.contains("/api/photos/uploadPhoto")); // the cover waits for the video
        } finally {
            server.stop();
            Variables.user_id = 0;
            VideoQueueHelper.uploading = false;
        }
    }
}
