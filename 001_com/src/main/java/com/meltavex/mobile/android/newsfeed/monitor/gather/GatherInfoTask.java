package com.meltavex.mobile.android.newsfeed.monitor.gather;

import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.newsfeed.monitor.utils.AppInfo;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DataProcessUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.HttpUtils;
import com.meltavex.mobile.android.newsfeed.monitor.utils.SecureKit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Fetches a remote config, then builds a report from the device info, compressed and encrypted per
 * the flags, with key and data framed in one packet.
 */
public class GatherInfoTask {

    public static final String SDK_VERSION = "2.0.0";
    private static final String APP_ID = "YOUR_APP_ID";

    private Context context;
    private int protocolVersion;
    private int publicKeyVersion;
    private String publicKey;
    private String configUrl;
    private String saveName;
    private boolean needCompress;
    private boolean needEncrypt;

    private final String publicKeyName = "publickey";
    private final String keyVersionName = "keyversion";
    private final String gatherTimeName = "gathertime";
    private final String laterTimeName = "latertime";

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still fits in an int.
     */
    private final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    private final int MAX_RETRIES = 60;

    private ConfigItemData configItemData;
    private String deviceId;

    public GatherInfoTask(Context context, String configUrl, String saveName, String publicKey, int publicKeyVersion,
            int protocolVersion, boolean needCompress, boolean needEncrypt) {
        this.context = context;
        this.configUrl = configUrl;
        this.saveName = saveName;
        this.publicKey = publicKey;
        this.publicKeyVersion = publicKeyVersion;
        this.protocolVersion = protocolVersion;
        this.needCompress = needCompress;
        this.needEncrypt = needEncrypt;
    }

    /**
     * Keys come from a HashMap, so their order in the URL is not fixed, and every pair ends with
     * '&', the last one included. URLEncoder.encode throws on null, so every uuid entry must be
     * present.
     */
    private String buildConfigUrl() {
        long nowTime = System.currentTimeMillis();
        publicKeyVersion = DataProcessUtils.getKeyVersion(context, publicKeyVersion);
        HashMap<String, String> configParam = new HashMap<String, String>();
        HashMap<String, String> uuidHashMap = AppInfo.getInstance().getUuidMap();
        configParam.put("uuid1", uuidHashMap.get("uuid1"));
        configParam.put("uuid2", uuidHashMap.get("uuid2"));
        configParam.put("uuid3", uuidHashMap.get("uuid3"));
        configParam.put("tid", uuidHashMap.get("tid"));
        configParam.put("app_id", APP_ID);
        configParam.put("sdk_ver", SDK_VERSION);
        configParam.put("sdk_type", "2");
        configParam.put("v", String.valueOf(protocolVersion));
        configParam.put("kv", String.valueOf(publicKeyVersion));
        configParam.put("t", String.valueOf(nowTime));
        configParam.put("dt", "2");
        configParam.put("p", String.valueOf(2));

        String fullConfigUrl = this.configUrl + "?";
        for (String key : configParam.keySet()) {
            fullConfigUrl += key + "=" + URLEncoder.encode(configParam.get(key)) + "&";
        }

        return fullConfigUrl;
    }


    /**
     * Returns null when the key or device id is missing or any step throws. A new key from
     * generateKey is made per call; it is sent wrapped with the server public key and also signs
     * the packet digest.
     */
    private HashMap<String, String> buildEncryptedPayload() {
        HashMap<String, String> encryptedPayload = null;
        try {
            if (publicKey != null && deviceId != null) {
                byte[] serverPublicKey = SecureKit.decodeToBytes(publicKey);
                byte[] compressedMobileInfo = null;
                // Compression runs before encryption; the header flags tell the receiver which
                // steps to undo.
                if (needCompress) {
                    compressedMobileInfo = DataProcessUtils.gzipCompress(deviceId);
                } else {
                    compressedMobileInfo = deviceId.getBytes();
                }

                byte[] privateKeyForAES = SecureKit.generateKey();
                byte[] D = null;
                if (needEncrypt) {
                    D = SecureKit.encrypt(compressedMobileInfo, privateKeyForAES);
                } else {
                    // Without encryption the data goes out as is, but the key is still wrapped and
                    // sent.
                    D = compressedMobileInfo;
                }
                byte[] encryptedPrivateKeyForAES = SecureKit.encryptKey(privateKeyForAES, serverPublicKey);
                byte[] P = packPayload(D, encryptedPrivateKeyForAES);
                byte[] MD = SecureKit.digest(P, privateKeyForAES);
                encryptedPayload = buildReportParams(encryptedPrivateKeyForAES, P, MD);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedPayload;
    }

    // 头部标志位，之后依次写入加密后的密钥和数据（tag + 长度 + 内容）
    private byte[] packPayload(byte[] D, byte[] encryptedPrivateKey) {
        // Returns null when either input is null.
        if (D != null && encryptedPrivateKey != null) {
            // Encrypt sets 0x80 and compress 0x40, so both give a header of 0xC0.
            byte compressByte = 0x00;
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                if (needEncrypt) {
                    compressByte |= 0x80;
                }
                if (needCompress) {
                    compressByte |= 0x40;
                }

                os.write(compressByte);
                // One 0x01 byte follows per enabled flag, then 0x02; both flags give C0 01 01 02.
                if (needEncrypt) {
                    os.write(0x01);
                }

                if (needCompress) {
                    os.write(0x01);
                }
                os.write(0x02);

                // Each block is a 2-byte tag, a 4-byte length and the bytes: a 256-byte key is
                // written as 00 01 00 00 01 00 then the key.
                byte[] keyByte = intToBytes(encryptedPrivateKey.length);
                byte[] keyTagByte = shortToBytes((short) 0x01);
                os.write(keyTagByte);
                os.write(keyByte);
                os.write(encryptedPrivateKey);

                byte[] dByte = intToBytes(D.length);
                byte[] dTagByte = shortToBytes((short) 0x02);
                os.write(dTagByte);
                os.write(dByte);
                os.write(D);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return os.toByteArray();
        }
        return null;
    }

    /**
     * Big-endian, lowest byte last: 300 becomes 00 00 01 2C.
     */
    private static byte[] intToBytes(int value)
    {
        byte[] src = new byte[4];
        for (int i = 3; i >= 0; i--) {
            src[i] = new Integer(value & 0xFF).byteValue();
            value >>= 8;
        }
        return src;
    }

    /**
     * Same order on two bytes: 0x02 becomes 00 02.
     */
    private static byte[] shortToBytes(short value)
    {
        byte[] src = new byte[2];
        for (int i = 1; i >= 0; i--) {
            src[i] = new Integer(value & 0xFF).byteValue();
            value >>= 8;
        }
        return src;
    }

    private void postData(final String url, final HashMap<String, String> data) {
        InputStream inputStream = HttpUtils.doPost(url, data);
        if (inputStream != null) {
            // Only a response code of 0 records the send time; any other code leaves it unchanged
            // and logs nothing.
            if (DataProcessUtils.parseCode(inputStream) == 0) {
                Log.d("post", "success");
                DataProcessUtils.setLastSendTime(context, System.currentTimeMillis());
            }
        } else {
            Log.d("post", "failed");
        }
    }

    /**
     * Empty encodings are sent as empty strings rather than left out. kv is the version in effect
     * now, which fetchConfig may have just replaced.
     */
    private HashMap<String, String> buildReportParams(byte[] encryptFinalData, byte[] P, byte[] MD) {
        HashMap<String, String> responseHashMap = new HashMap<String, String>();
        try {
            long nowTime = System.currentTimeMillis();
            String data = SecureKit.encodeToString(P);
            String md = SecureKit.encodeToString(MD);
            String key = SecureKit.encodeToString(encryptFinalData);

            String d = data;
            String k = key;

            if (TextUtils.isEmpty(d)) {
                d = "";
            }

            String mdString = md;
            if (TextUtils.isEmpty(mdString)) {
                mdString = "";
            }

            if (TextUtils.isEmpty(key)) {
                k = "";
            }

            HashMap<String, String> uuidHashMap = AppInfo.getInstance().getUuidMap();
            responseHashMap.put("uuid1", uuidHashMap.get("uuid1"));
            responseHashMap.put("uuid2", uuidHashMap.get("uuid2"));
            responseHashMap.put("uuid3", uuidHashMap.get("uuid3"));
            responseHashMap.put("tid", uuidHashMap.get("tid"));
            responseHashMap.put("app_id", APP_ID);
            responseHashMap.put("sdk_ver", SDK_VERSION);
            responseHashMap.put("sdk_type", "2");
            responseHashMap.put("v", String.valueOf(protocolVersion));
            responseHashMap.put("md", mdString);
            responseHashMap.put("kv", String.valueOf(publicKeyVersion));
            responseHashMap.put("k", k);
            responseHashMap.put("t", String.valueOf(nowTime));
            responseHashMap.put("dt", "2");
            responseHashMap.put("p", "2");
            responseHashMap.put("d", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseHashMap;
    }


    private void saveKeyVersion() {
        // configItemData must already be parsed; only fetchConfig calls this, after parsing.
        DataProcessUtils.setKeyVersion(context, configItemData.keyVersion);
    }

    private void savePublicKey() {
        DataProcessUtils.setPublicKey(context, publicKey);
    }

    // 拉取配置并组装加密上报数据
    public void fetchConfig() {
        String configUrl = buildConfigUrl();
        InputStream inputStream = HttpUtils.doGet(configUrl);
        if (inputStream != null) {
            configItemData = DataProcessUtils.parseConfigItem(inputStream);
            if (configItemData != null) {
                int enabled = configItemData.enabled;
                String publicKey = configItemData.publicKey;
                int keyVersion = configItemData.keyVersion;
                String reportUrl = configItemData.reportUrl;

                // A disabled config stops before device info is read or any key is saved.
                if (enabled == 0) return;

                deviceId = DeviceInfoUtils.getDeviceInfo(context);
                // Without a device id there is nothing to report, so key and version are not
                // updated either.
                if (TextUtils.isEmpty(deviceId)) return;

                // An empty key in the response falls back to the stored one, with the current key
                // passed along; a non-empty key replaces it and is persisted.
                if (TextUtils.isEmpty(publicKey)) {
                    this.publicKey = DataProcessUtils.getPublicKey(context, this.publicKey);
                } else {
                    this.publicKey = publicKey;
                    savePublicKey();
                }
                // Zero or a negative version keeps the current one.
                if (keyVersion > 0) {
                    this.publicKeyVersion = keyVersion;
                    saveKeyVersion();
                }
                // A payload is built only when the config names a report URL.
                if (!TextUtils.isEmpty(reportUrl)) {
                    buildEncryptedPayload();
                }
            }
        }
    }


}
