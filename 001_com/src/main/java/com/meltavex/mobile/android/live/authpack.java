package com.meltavex.mobile.android.live;

import com.meltavex.mobile.android.base.RenrenApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The FaceUnity licence certificate handed to faceunity.fuSetup. The certificate is issued per
 * app and is not kept in the source: it is read from the asset Faceunity/authpack.bin. Without
 * that asset getAuthData returns null and the SDK refuses to set up.
 */
public class authpack {

    public static final String AUTH_ASSET_PATH = "Faceunity/authpack.bin";

    public static byte[] getAuthData() {
        InputStream in = null;
        try {
            in = RenrenApplication.getContext().getAssets().open(AUTH_ASSET_PATH);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
