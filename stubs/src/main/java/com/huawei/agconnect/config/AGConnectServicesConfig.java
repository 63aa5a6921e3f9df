// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect.config, not served by Maven
// Central): reads the app's agconnect-services.json from its assets and answers values by
// slash-separated path ("client/app_id"); null when the file or the value is missing.
package com.huawei.agconnect.config;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AGConnectServicesConfig {
    private final JSONObject root;

    private AGConnectServicesConfig(JSONObject root) {
        this.root = root;
    }

    public static AGConnectServicesConfig fromContext(Context context) {
        JSONObject root = null;
        try {
            InputStream in = context.getAssets().open("agconnect-services.json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                root = new JSONObject(out.toString("UTF-8"));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            root = null; // no configuration file: every value is missing
        } catch (JSONException e) {
            throw new IllegalStateException("agconnect-services.json is no JSON object", e);
        }
        return new AGConnectServicesConfig(root);
    }

    public String getString(String path) {
        if (root == null || path == null) {
            return null;
        }
        JSONObject node = root;
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length - 1; i++) {
            node = node.optJSONObject(parts[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(parts[parts.length - 1]);
        return value == null || value == JSONObject.NULL ? null : String.valueOf(value);
    }
}
