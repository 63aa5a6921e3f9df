/*
 * Signs one local file and posts it to the upload server, then records the outcome in fields that
 * the upload thread reads afterwards. checkFileAndStart validates the path and starts an
 * UploadTask$UploadProcessThread. That thread calls buildFileInfo for the MD5, size and timestamp,
 * and then prepareAndUpload, which assembles the mode-specific form fields, signs them with
 * buildSignature and hands the parts to doUpload. doUpload sets resultUrl on success or failReason
 * on a refusal, and returns a code that the thread tests against 0. progressCounter is static, so
 * every instance shares it with UploadTask$1, and doUpload zeroes it before each request.
 */
package com.meltavex.mobile.android.videouploader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import repack.org.apache.http.HttpEntity;
import repack.org.apache.http.HttpResponse;
import repack.org.apache.http.client.HttpClient;
import repack.org.apache.http.client.methods.HttpPost;
import repack.org.apache.http.conn.scheme.PlainSocketFactory;
import repack.org.apache.http.conn.scheme.Scheme;
import repack.org.apache.http.conn.scheme.SchemeRegistry;
import repack.org.apache.http.conn.ssl.SSLSocketFactory;
import repack.org.apache.http.entity.mime.HttpMultipartMode;
import repack.org.apache.http.entity.mime.content.ContentBody;
import repack.org.apache.http.entity.mime.content.FileBody;
import repack.org.apache.http.entity.mime.content.StringBody;
import repack.org.apache.http.impl.client.DefaultHttpClient;
import repack.org.apache.http.impl.conn.PoolingClientConnectionManager;
import repack.org.apache.http.params.BasicHttpParams;
import repack.org.apache.http.params.HttpConnectionParams;
import repack.org.apache.http.util.EntityUtils;

/**
 * Uploads one file as a multipart POST and reports the result through an UploaderListener. The
 * request runs on an UploadTask$UploadProcessThread that checkFileAndStart starts.
 */
public class UploadTask {

    private String appId = null;
    private String appSecret = null;
    private String userId = null;
    private String token = null;
    String mFilePath = null;
    private File mFile = null;
    UploaderListener listener = null;

    private String taskKey;
    String taskId = "";
    private HttpClient httpClient;
    String resultUrl = null; // 上传结果：视频id或图片地址
    /**
     * Set only by stop(). The upload thread reads it solely to decide whether a video upload with
     * no id is reported as a failure.
     */
    boolean stopped = false;
    private static int pendingCount;
    /**
     * doUpload returns this on a success reply. The thread only tests the result against 0, so any
     * nonzero value here would count as success.
     */
    private static int successCode = 1;
    private static String uploadTag;
    static int progressCounter;
    Context mContext = null;
    /**
     * Holds the server's reason text from a non-success reply. It stays null when the reply body
     * is empty.
     */
    String failReason = null;
    private static String videoExtension = "mp4";
    private static String textExtension = "txt";
    Config.UploadMode uploadMode = Config.UploadMode.Video;

    /**
     * Each task builds its own HTTP client. mFile is made from filePath without checking that it
     * exists; checkFileAndStart does that check later.
     */
    public UploadTask(String _appId, String _appSecret, String _userId, String _token, String filePath, Context context,
            String _taskId, Config.UploadMode mode, UploaderListener _listener) {
        httpClient = createHttpClient();
        appId = _appId;
        appSecret = _appSecret;
        userId = _userId;
        token = _token;
        mFilePath = filePath;
        mFile = new File(filePath);
        mContext = context;
        taskId = _taskId;
        uploadMode = mode;
        listener = _listener;
    }

    /**
     * Returns the MD5 hex of the key=value pairs joined by & in ascending key order, followed by
     * &appSecret. For example, {b=2, a=1} with the secret s hashes "a=1&b=2&s". A null value is
     * appended as the text null. An empty map makes keylist.get(0) throw, and then the method
     * returns null.
     */
    private String buildSignature(Map<String, String> map) {
        String result = null;
        StringBuilder URLString = new StringBuilder();
        Set<String> keys = map.keySet();
        List<String> keylist = new ArrayList<String>(keys);
        // Sorting makes the string independent of the HashMap's iteration order. The comparison is
        // case-sensitive, so an uppercase key would sort before every lowercase one.
        Collections.sort(keylist);
        try {
            URLString.append(keylist.get(0) + "=" + map.get(keylist.get(0)));
            for (int i = 1; i < keylist.size(); i++)
                URLString.append("&" + keylist.get(i) + "=" + map.get(keylist.get(i)));
            URLString.append("&" + appSecret);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        result = md5Hex(URLString.toString());
        return result;
    }

    /**
     * @param files multipart parts to send
     * @return 1 on success, 0 otherwise.
     */
    @SuppressWarnings("resource")
    private int doUpload(Map<String, ContentBody> files) {
        // result stays 0 when the response body is empty. A non-200 status, unparsable JSON or a
        // missing key makes the method throw a RuntimeException wrapping the cause instead of
        // returning 0.
        int result = 0;

        String uri = ServiceProvider.getVideoUploadServer() + "/uploadFile";
        HttpPost post = new HttpPost(uri);

        // Zeroed before the entity exists, so the tenth-callback pacing in UploadTask$1 starts
        // fresh for this request.
        progressCounter = 0;
        // This file size is the base for the percentage computed in UploadTask$1.
        long fileLength = mFile.length();

        CustomMultipartEntity multipartEntity =
                new CustomMultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new UploadTask$1(this, fileLength));

        for (HashMap.Entry<String, ContentBody> entry : files.entrySet()) {
            multipartEntity.addPart(entry.getKey(), entry.getValue());
        }
        post.setEntity(multipartEntity);

        try {
            // Blocks the calling thread, which is the upload thread, until a response arrives or
            // the call fails.
            HttpResponse r = httpClient.execute(post);

            int status = r.getStatusLine().getStatusCode();

            new StringBuilder().append("uri=").append(uri).append(" statusCode=").append(status)
                    .append(" fileLength=").append(fileLength);

            // Thrown inside the try block, so the catch below aborts the post and rethrows it
            // wrapped.
            if (status != 200) {
                throw new RuntimeException("Upload failed.");
            }

            HttpEntity e = r.getEntity();
            String response = EntityUtils.k(e);

            if (!TextUtils.isEmpty(response)) {
                JSONObject jobj = new JSONObject(response);

                String resultStr = jobj.getString("result");

                new StringBuilder().append("uri=").append(uri).append(" respone=").append(response);

                // Only the exact string success counts; any other value takes the reason path.
                if (resultStr.equals("success")) {
                    result = successCode;
                    if (uploadMode == Config.UploadMode.Video) {
                        // An empty video_id leaves resultUrl as it was, which is null for a new
                        // task, and the thread later reports that as a failure.
                        String vid = jobj.getString("video_id");
                        if (!TextUtils.isEmpty(vid)) {
                            resultUrl = vid;
                        }
                    } else if (uploadMode == Config.UploadMode.Image) {
                        // The url is stored as-is, even if empty. Log mode leaves resultUrl null.
                        String imgUrl = jobj.getString("url");
                        resultUrl = imgUrl;
                    }
                } else {
                    result = 0;
                    // getString throws if reason is absent, which turns a plain refusal into an
                    // exception.
                    failReason = jobj.getString("reason");
                }
            }
        } catch (Exception e) {
            // Aborting drops the connection before the error is rethrown to the upload thread's
            // catch block.
            post.abort();
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // releaseConnection runs on every path, so the pooled connection goes back to the
            // manager after a success or a failure.
            post.releaseConnection();
        }

        return result;
    }

    /**
     * @param fileInfo checksum, size and timestamp of the file
     * @return 1 success,0 fail
     */
    final int prepareAndUpload(final FileInfo fileInfo) {
        // All fields are collected and signed first. They are then sent as text parts, together
        // with the signature, next to the file part blob_body.
        Map<String, String> params = new HashMap<String, String>();
        // add the auth
        params.put("appId", appId);
        params.put("checksum", fileInfo.filePath); // 客户端上传文件的md5指纹（32位）
        params.put("size", Long.toString(fileInfo.size));
        params.put("timestamp", Long.toString(fileInfo.timestamp));
        params.put("token", token);
        String processParams;
        // Image mode adds no process_* fields, so only the five base fields are signed.
        if (uploadMode == Config.UploadMode.Log) {
            params.put("process_type", "renren-log");
            params.put("process_callback", "talklog");
            processParams = "userId=" + userId;
            params.put("process_params", processParams);
        } else if (uploadMode == Config.UploadMode.Video) {
            params.put("process_type", "short_video");
            params.put("process_callback", "videoserver/api/callback");
            // process_params is a query-style string sent as a single field. It reuses the same
            // timestamp as the signed timestamp field.
            processParams =
                    "userId=" + userId + "&version=8.0.6&appid="
                            + appId + "&timstamp=" + Long.toString(fileInfo.timestamp) + "&network=x";
            params.put("process_params", processParams);
        }
        // The signature is computed before it is added to the map, so it covers every other field
        // but not itself.
        String signature = buildSignature(params);
        params.put("signature", signature);
        Map<String, ContentBody> files = new HashMap<String, ContentBody>();
        try {
            // A null value, such as a null token, reaches StringBody here. Any exception in this
            // block is only printed, and doUpload still runs with whatever parts were built.
            for (HashMap.Entry<String, String> entry : params.entrySet()) {
                StringBody parameter = new StringBody(entry.getValue());
                files.put(entry.getKey(), parameter);
            }
            FileBody file;
            // Each mode sends the file under blob_body with a fixed MIME type, whatever the file's
            // real extension is.
            if (uploadMode == Config.UploadMode.Log) {
                file = new FileBody(mFile, "text/plain");
                files.put("blob_body", file);
            } else if (uploadMode == Config.UploadMode.Video) {
                file = new FileBody(mFile, "video/mp4");
                files.put("blob_body", file);
            } else if (uploadMode == Config.UploadMode.Image) {
                file = new FileBody(mFile, "image/jpeg");
                files.put("blob_body", file);
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return doUpload(files);
    }

    /**
     * The message is e.toString(), the exception's class name followed by its message. Nothing is
     * sent when there is no listener.
     */
    void reportError(Exception e, int errCode) {
        StackTraceElement[] eList = Thread.getAllStackTraces().get(Thread.currentThread());
        for (StackTraceElement it : eList) {
            it.toString();
        }

        if (listener != null) {
            listener.onError(new UploadError(errCode, e.toString()));
        }
    }

    /**
     * Registers http on port 80 and https on 443 with the library's default socket factories. It
     * wraps a pooled connection manager in a DefaultHttpClient, using the retry and timeout values
     * from Config.
     */
    private static HttpClient createHttpClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));

        PoolingClientConnectionManager cm = new PoolingClientConnectionManager(schemeRegistry);
        cm.Af(Config.maxRetryCount);
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.e(params, 10000);
        HttpConnectionParams.b(params, Config.timeOut);

        return new DefaultHttpClient(cm, params);
    }

    /**
     * Returns null rather than throwing. The timestamp is the time of this call, and it is part of
     * the signed fields, so two runs on the same file produce different signatures.
     */
    @SuppressLint("NewApi")
    final FileInfo buildFileInfo() {
        final FileInfo result = new FileInfo();

        final String fileName = mFile.getName();

        try {
            // Calculate MD5 of file.
            result.filePath = getFileMD5(mFile); // checksum
            if (result.filePath == null) {
                new StringBuilder().append("File: ").append(mFilePath).append(" can not get MD5!");
                return null;
            }
            result.size = mFile.length();
            result.timestamp = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder().append("read error:").append(e.toString());
            return null;
        }
        return result;
    }

    /**
     * @return null if file not exist or error before MD5 is found.
     */
    private static String getFileMD5(File file) {
        // isFile is false both for directories and for missing paths.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reading in 1 KB chunks means a large video is never held in memory all at once.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        BigInteger bigInt = new BigInteger(1, digest.digest());
        // %032x pads with leading zeros to 32 hex digits. Without it, a digest whose first byte is
        // zero would print as 31 or fewer characters.
        return String.format("%032x", bigInt);
    }

    private static boolean isSupportedFile(String fileName) {
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex >= 0 && dotIndex < fileName.length()) {
            String ext = fileName.substring(dotIndex + 1, fileName.length());
            if (!TextUtils.isEmpty(ext)) {
                if (ext.equals(videoExtension) || ext.equals(textExtension)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Hashes the UTF-8 bytes of message and returns lowercase hex, or null on any exception.
     */
    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] md5 = md.digest(message.getBytes("UTF-8"));
            if (md5 == null) {
                return null;
            }
            StringBuilder hexString = new StringBuilder(md5.length * 2);
            for (byte b : md5) {
                int i = (b & 0xFF);
                // Pads values below 0x10, so each byte gives exactly two characters: 0x0a becomes
                // "0a", not "a".
                if (i < 0x10) {
                    hexString.append('0');
                }
                hexString.append(Integer.toHexString(i));
            }
            return hexString.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public final void start() {
        checkFileAndStart();
    }

    /**
     * The existence check runs on the caller's thread and reports a FILE_ERROR at once. Only a
     * valid file starts the upload thread, and each call starts a new thread for the same task.
     */
    public final void checkFileAndStart() {

        if (!mFile.exists() || !mFile.isFile()) {
            String message = "File:" + mFilePath + " isn't correct or isn't existed!";
            if (listener != null) {
                listener.onError(new UploadError(UploadError.FILE_ERROR, message));
            }
            UploadService.getInstance(mContext).removeTask(taskId);
        } else {
            new UploadTask$UploadProcessThread(this).start();
        }
    }

    /**
     * Only sets the flag. A request that is already running continues, and the thread just skips
     * the failure callback for a video upload that returned no id.
     */
    public final void stop() {
        stopped = true;
    }
}
