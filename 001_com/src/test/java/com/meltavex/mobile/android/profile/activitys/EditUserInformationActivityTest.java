package com.meltavex.mobile.android.profile.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveServerAnswer;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.net.beans.LoginCommonBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The edit-profile page's add-background slot: the picture picked in the gallery is uploaded and
 * saved as a background, and stays on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInformationActivityTest {

    @After
    public void tearDown() {
        UserManager.clearUserInfo();
    }

    @Test
    public void pickedBackgroundIsUploadedAndKept() throws Exception {
        LoginCommonBean user = new LoginCommonBean();
        user.uid = 7L;
        UserManager.putUserManager(user);
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "sea.jpg");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write("the sea".getBytes());
        out.close();
        Map<String, String> answers = new HashMap<String, String>();
        answers.put("/upload/v1/uploadFile", "{\"errorCode\":0,\"data\":{\"fileInfoList\":[{\"domainUrl\":\"http://img.example/\",\"url\":\"sea.jpg\"}]}}");
        answers.put("/userbase/v1/saveUserBackground", "{\"errorCode\":0}");
        try (LiveServerAnswer server = new LiveServerAnswer(answers)) {
            EditUserInformationActivity page = Robolectric.buildActivity(EditUserInformationActivity.class).setup().get();
            // the add slot
            page.getViewBinding().rvEditBackground.getChildAt(0).findViewById(R.id.iv_background).performClick();
            Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
            shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            assertTrue(LoginTestServer.await(() -> server.sent.toString().contains("saveUserBackground")));
            String sent = server.sent.toString();
            assertTrue(sent, sent.contains("/upload/v1/uploadFile") && sent.contains("the sea"));
            assertTrue(picture.exists());
        }
    }
}
