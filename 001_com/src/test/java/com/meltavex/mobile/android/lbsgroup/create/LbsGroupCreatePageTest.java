package com.meltavex.mobile.android.lbsgroup.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.GalleryActivity;
import com.meltavex.mobile.android.gallery.PhotoPickFlowTest;
import com.meltavex.mobile.android.login.LoginTestServer;
import com.meltavex.mobile.android.ui.effect.CropImageActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/**
 * The group-create page's head image: picked in the gallery, cropped, and uploaded as a file.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupCreatePageTest {
    private LoginTestServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePickedAndCroppedHeadImageGoesUpAsAFilePart() throws Exception {
        final String[] sent = new String[2];
        server = new LoginTestServer().signIn().handle("/api/photos/uploadGroupHeadImage", exchange -> {
            sent[0] = exchange.getRequestHeaders().getFirst("Content-Type");
            sent[1] = new String(exchange.getRequestBody().readAllBytes(), "ISO-8859-1");
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        PhotoPickFlowTest.putPicturesInTheGallery();
        LbsGroupCreateFragment.show(RuntimeEnvironment.getApplication(), null);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ((LbsGroupCreateFragment) host.getTopFragment()).mGroupHeadImg.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        PhotoPickFlowTest.pickInGallery(host, started, 2);

        Intent crop = shadowOf(host).getNextStartedActivity();
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        cropper.windowFocusChanged(true);
        cropper.get().findViewById(R.id.crop_commit).performClick();
        Intent cropped = shadowOf(cropper.get()).getResultIntent();
        Uri head = cropped.getParcelableExtra(CropImageActivity.EXTRA_IMAGE_URI);
        String bytes = new String(Files.readAllBytes(new File(head.getPath()).toPath()), "ISO-8859-1");
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, cropped);

        assertTrue(LoginTestServer.await(() -> sent[1] != null));
        assertTrue(sent[0], sent[0].startsWith("multipart/form-data"));
        assertTrue(sent[1].contains("name=\"buffer\"; filename=") && sent[1].contains(bytes));
    }

    @Test
    public void aRefusedPhoneBindingKeepsTheUserOnTheVerifyPage() throws Exception {
        server = new LoginTestServer().signIn()
                .reply("/api/user/bindMobile", "{\"error_code\":10006,\"error_msg\":\"wrong code\"}");
        Bundle args = new Bundle();
        args.putString("input_phone_phone_number_arg_name", "13800000000");
        TerminalIAcitvity.show(RuntimeEnvironment.getApplication(), LbsGroupCreateVerifyPhoneFragment.class, args);
        TerminalIAcitvity host = LoginTestServer.openStarted(TerminalIAcitvity.class);
        ((EditText) host.findViewById(R.id.code_input)).setText("12345");
        host.findViewById(R.id.submit_btn).performClick();

        assertTrue(LoginTestServer.await(() -> server.paths.contains("/api/user/bindMobile")));
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
