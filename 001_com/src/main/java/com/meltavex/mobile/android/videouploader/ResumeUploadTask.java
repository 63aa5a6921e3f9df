/*
 * Splits a local mp4 or txt file into chunks of Config.chunkSize bytes and posts them one at a
 * time as signed multipart requests to the video upload server's resumeUpload endpoint. start()
 * checks the file and hands the work to a background thread, which calls fetchFileInfo and then
 * doUpload. doUpload loops over readPart, uploadPart and postPart for each chunk. Each response
 * supplies a request id and a resource name that the next chunk sends back, and the last response
 * supplies the videoId. stop() only sets a flag, which the loop checks before each chunk.
 */
package com.meltavex.mobile.android.videouploader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.meltavex.mobile.android.service.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import repack.org.apache.http.HttpResponse;
import repack.org.apache.http.client.HttpClient;
import repack.org.apache.http.client.methods.HttpPost;
import repack.org.apache.http.conn.scheme.PlainSocketFactory;
import repack.org.apache.http.conn.scheme.Scheme;
import repack.org.apache.http.conn.scheme.SchemeRegistry;
import repack.org.apache.http.conn.ssl.SSLSocketFactory;
import repack.org.apache.http.entity.mime.HttpMultipartMode;
import repack.org.apache.http.entity.mime.content.ByteArrayBody;
import repack.org.apache.http.entity.mime.content.ContentBody;
import repack.org.apache.http.entity.mime.content.StringBody;
import repack.org.apache.http.impl.client.DefaultHttpClient;
import repack.org.apache.http.impl.conn.PoolingClientConnectionManager;
import repack.org.apache.http.params.BasicHttpParams;
import repack.org.apache.http.params.HttpConnectionParams;
import repack.org.apache.http.util.EntityUtils;

public class ResumeUploadTask {

    private static String mp4Extension = "mp4";
    private static String txtExtension = "txt";
    /**
     * Value that doUpload and postPart return on success; 0 means failure.
     */
    private static int SUCCESS_CODE = 1;
    private HttpClient httpClient;
    private String appId = null;
    private String appSecret = null;
    private String userId = null;
    private String token = null;

    String mFilePath = null;
    File mFile = null;
    FileInfo fileInfo = null;
    /**
     * partCount and mFileLength stay -1 until computePartCount runs at the start of doUpload.
     */
    private int partCount = -1;
    private long mFileLength = -1;
    /**
     * Counts failed chunk posts over the whole upload and is never reset between chunks, so three
     * failures anywhere end the loop.
     */
    private int failCount = 0;
    UploaderListener listener = null;
    private String mimeType = null;
    String taskKey = "";
    String videoId = null;
    /**
     * request_id from the previous successful chunk response, sent back as last_request_id with
     * the next chunk.
     */
    private String lastRequestId = null;
    /**
     * Resource name returned by the server, sent as name with every chunk after the first.
     */
    private String mFileName = null;
    /**
     * Written by stop() on the caller's thread and read by the upload thread before each chunk.
     */
    boolean stopped = false;
    private int size = 0;
    Context mContext = null;
    /**
     * Static, so all tasks share one counter; postPart resets it to 0 on each post, and the
     * progress callback calls onUpdate on every tenth tick.
     */
    static int progressCounter = 0;

    public ResumeUploadTask(String appId, String appSecret, String userId, String token, String filePath,
        Context context,
        String taskKey, UploaderListener listener) {
        httpClient = createHttpClient();
        this.appId = appId;
        this.appSecret = appSecret;
        this.userId = userId;
        this.token = token;
        this.mFilePath = filePath;
        this.mFile = new File(filePath);
        this.mContext = context;
        this.taskKey = taskKey;
        this.listener = listener;
    }

    public final void start() {
        // Only an existing regular file with an mp4 or txt extension starts the thread; anything
        // else reports FILE_ERROR and removes the task at once.
        if (mFile.exists() && mFile.isFile()) {
            if (hasValidExtension(mFilePath)) {
                new ResumeUploadTask$UploadProcessThread(this).start();
                return;
            }
        }

        String errorMessage = "File:" + mFilePath + " isn't correct or isn't existed!";
        if (listener != null) {
            UploadError uploadError = new UploadError(UploadError.FILE_ERROR, errorMessage);
            listener.onError(uploadError);
        }
        UploadService.getInstance(mContext).removeTask(taskKey);
    }

    public final void stop() {
        // Takes effect only before the next chunk is read; a chunk that is already being posted
        // finishes.
        stopped = true;
    }

    /**
     * Upload file, return 1 on success, 0 otherwise
     */
    final int doUpload() {
        this.partCount = computePartCount();
        int uploadedPartCount = 0;
        // Each index i reads and posts one chunk; when the post returns 0, i is decremented so the
        // same chunk is read and posted again.
        for (int i = 0; i < partCount; i++) {
            if (stopped) {
                return 0;
            }
            Part p = readPart(i);
            if (p.equals(Part.EMPTY)) {
                // An unreadable part ends the upload; the upload thread reports the failure once.
                break;
            } else {
                try {
                    // uploadPart returns 0 only when the server answered 200 without a success
                    // result; a non-200 status, bad JSON or a network failure throws instead and
                    // ends the upload at once.
                    if (uploadPart(p) == 0) {
                        i--; //retry
                        failCount++;
                        if (failCount >= 3) {
                            break;
                        }
                    } else {
                        uploadedPartCount++;
                    }
                } catch (Exception ex) {
                    reportError(ex, UploadError.GENERIC_ERROR);
                    break;
                }
            }
        }
        // Example: a file of 3 chunks with one retried chunk still counts 3 uploaded parts and
        // succeeds. An empty file gives 0 parts, and 0 == 0 returns success without sending any
        // request.
        return uploadedPartCount == partCount ? SUCCESS_CODE : 0;
    }

    /**
     * Turns an exception into an UploadError that carries its toString() text; nothing is reported
     * when there is no listener.
     */
    void reportError(Exception e, int errorCode) {
        StackTraceElement[] stack = Thread.getAllStackTraces().get(Thread.currentThread());
        for (StackTraceElement t : stack) {
            t.toString();
        }
        if (this.listener != null) {
            UploadError uploadError = new UploadError(errorCode, e.toString());
            this.listener.onError(uploadError);
        }
    }

    private int uploadPart(Part part) {
        // Every field added before signature is included in the signature.
        Map<String, String> params = new HashMap();
        params.put("appId", this.appId);
        // checksum is the chunk's MD5 hex, which readPart stores in mimeType.
        params.put("checksum", String.valueOf(part.mimeType));
        params.put("file_size", Long.toString(mFileLength));
        // totalParts holds the chunk index here, so offset is the chunk's byte position; for
        // example, index 2 with a chunk size of 1,048,576 gives 2,097,152.
        params.put("offset", Long.toString(part.totalParts * Config.chunkSize));
        params.put("block_size", String.valueOf(part.chunkCount));
        // The first chunk (index 0) sends no name and a last_request_id of "0"; later chunks echo
        // the name and request_id from the previous response.
        if (part.totalParts != 0) {
            params.put("name", mFileName);
        }
        params.put("last_request_id", part.totalParts == 0 ? "0" : lastRequestId);
        params.put("token", token);
        params.put("process_type", "short_video");
        params.put("process_callback", "videoserver/api/callback");
        params.put("process_params", "userId=" + this.userId);
        // The timestamp was taken when the chunk was read, not when it is sent.
        params.put("timestamp", java.lang.Long.toString(part.timestamp));
        // Computed before the signature field is added, so the signature does not cover itself.
        String signature = generateSignature(params);
        params.put("signature", signature);
        String fileName = part.getName();
        Map<String, ContentBody> bodiesMap = new HashMap<String, ContentBody>();
        try {
            // Each text field becomes a multipart string part, and the chunk bytes go under
            // blob_body with the name from part.getName(); if this step throws, the parts added so
            // far are still posted.
            for (Map.Entry<String, String> e : params.entrySet()) {
                bodiesMap.put(e.getKey(), new StringBody(e.getValue()));
            }
            bodiesMap.put("blob_body", new ByteArrayBody(part.getContent(), fileName));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return postPart(bodiesMap, part.totalParts);
    }

    private int postPart(final Map<String, ContentBody> bodiesMap, final int partIndex) {
        String uri = ServiceProvider.getVideoUploadServer() + "/resumeUpload";
        HttpPost post = new HttpPost(uri);
        progressCounter = 0;
        CustomMultipartEntity cmEntity = new CustomMultipartEntity(
            // CustomMultipartEntity.ProgressListener进度通知
            HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultipartEntity.ProgressListener() {

            @Override
            public void onProgress(long transferred) {
                if (listener != null) {
                    ++progressCounter;
                    if (progressCounter >= 10) {
                        // Progress covers the whole file, not just this chunk: the bytes of
                        // earlier chunks (partIndex * chunkSize) plus the bytes sent so far,
                        // divided by the file size. Example: with a chunk size of 1,000,000,
                        // partIndex 2 and 500,000 bytes transferred of a 5,000,000-byte file,
                        // 2,500,000 / 5,000,000 * 100 = 50.
                        int average = (int) (((float) (transferred + (long) partIndex * Config.chunkSize)) / fileInfo.size
                            * 100);
                        listener.onUpdate(average);
                        progressCounter = 0;
                    }
                }
            }
        }
        );
        for (Map.Entry<String, ContentBody> e : bodiesMap.entrySet()) {
            cmEntity.addPart(e.getKey(), e.getValue());
        }
        post.setEntity(cmEntity);
        try {
            HttpResponse response = httpClient.execute(post);
            int responseCode = response.getStatusLine().getStatusCode();
            // Only status 200 is read; any other status throws, and the catch below wraps and
            // rethrows it.
            if (responseCode == 200) {
                String responeStr = EntityUtils.k(response.getEntity());
                if (!TextUtils.isEmpty(responeStr)) {
                    new StringBuilder("uri=").append(uri).append(" respone=").append(responeStr);
                    JSONObject jsonObject = new JSONObject(responeStr);
                    // getString throws when a key is missing, so a success reply without
                    // request_id or name, or a last reply without video_id, becomes an exception
                    // rather than a 0 result.
                    String status = jsonObject.getString("result");
                    if (status.equals("success")) {
                        String requestId = jsonObject.getString("request_id");    //get requestId
                        String name = jsonObject.getString("name");         //get resource name
                        if (!TextUtils.isEmpty(requestId)) {
                            this.lastRequestId = requestId;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            this.mFileName = name;
                        }
                        // partIndex >= partCount - 1 marks the last chunk, and only its response
                        // is read for video_id.
                        if (partIndex >= partCount - 1) {
                            String videoId = jsonObject.getString("video_id");
                            if (!TextUtils.isEmpty(videoId)) {
                                this.videoId = videoId;
                            }
                        }
                        return SUCCESS_CODE;
                    }
                }
            } else {
                throw new RuntimeException("Upload failed.");
            }
            // Reached for a 200 reply with an empty body or a result other than success; doUpload
            // retries the chunk when it gets this 0.
            return 0;
        } catch (Exception e) {
            // Aborts the request on any failure; the finally block releases the connection on
            // every path.
            post.abort();
            throw new RuntimeException(e);
        } finally {
            post.releaseConnection();
        }
    }

    /**
     * Sorts the keys alphabetically, joins them as key=value with &, appends & and the app secret,
     * and returns the lowercase MD5 hex of the result. Example: {b=2, a=1} with secret S signs
     * "a=1&b=2&S". Returns null when building the string throws, as it does for an empty map.
     */
    private String generateSignature(Map<String, String> params) {
        Set<String> keySet = params.keySet();
        List<String> keyList = new ArrayList<String>(keySet);
        Collections.sort(keyList);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append(keyList.get(0) + "=" + params.get(keyList.get(0)));
            for (int i = 1; i < keyList.size(); ++i) {
                stringBuilder.append("&" + keyList.get(i) + "=" + params.get(keyList.get(i)));
            }
            stringBuilder.append("&" + appSecret);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String signature = md5Hex(stringBuilder.toString());
        return signature;
    }

    @SuppressLint("NewApi")
    void fetchFileInfo() {
        if (fileInfo == null) {
            fileInfo = new FileInfo();
        }
        mFile.getName();
        try {
            fileInfo.filePath = getFileMD5(mFile);
            if (fileInfo.filePath != null) {
                fileInfo.size = mFile.length();
                fileInfo.timestamp = System.currentTimeMillis();
            } else {
                new StringBuilder("File: ").append(mFilePath).append(" can not get MD5!");
                fileInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileInfo = null;
        }
    }

    private int computePartCount() {
        long fileLength = mFile.length();
        // Ceiling division: a 2,500,000-byte file with a chunk size of 1,000,000 gives 2 + 1 = 3
        // parts, and an exact multiple adds no extra part.
        int count = (int) ((fileLength / Config.chunkSize) + (fileLength % Config.chunkSize == 0 ? 0 : 1));
        this.mFileLength = fileLength;
        return count;
    }

    /**
     * Read a chunk of the file
     */
    @SuppressLint("NewApi")
    private Part readPart(int partIndex) {
        // Stays Part.EMPTY when the read hits end of file or throws, and doUpload treats that as
        // the end of the upload.
        Part bp = Part.EMPTY;
        String mFileName = mFile.getName();

        FileInputStream fis = null;
        try {
            int chunkSize = Config.chunkSize;

            // Each call opens its own stream and seeks from the start, so a retry rereads exactly
            // the same bytes.
            fis = new FileInputStream(mFile);

            FileChannel ch = fis.getChannel();

            ch.position(ch.position() + (partIndex * chunkSize));

            ByteBuffer buffer = ByteBuffer.allocate(chunkSize);

            int bytesRead = ch.read(buffer);
            if (bytesRead == -1) {
                return bp;
            }
            byte[] bytesArray = buffer.array();

            byte[] trimmedBytesArray = bytesArray;

            // A short read, normally on the last chunk, is copied so that the MD5 and the posted
            // body cover only the bytes actually read.
            if (bytesRead != chunkSize) {
                trimmedBytesArray = Arrays.copyOf(bytesArray, bytesRead);
            }

            String currMimeType = md5Hex(trimmedBytesArray);
            long currTimestamp = System.currentTimeMillis();

            String name = mFileName + "." + partIndex;
            bp = new Part(name, trimmedBytesArray);
            // chunkCount is sent as block_size, totalParts is the chunk index used for offset, and
            // partIndex holds the total part count.
            bp.chunkCount = bytesRead;
            bp.totalParts = partIndex;
            bp.partIndex = partCount;
            bp.fileName = "test";
            bp.size = mFileLength;
            bp.filePath = null;
            bp.mimeType = currMimeType;
            bp.timestamp = currTimestamp;
        } catch (Exception e) {
            e.printStackTrace();
            new StringBuilder("read error:").append(e.toString());
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignore) {
                }
            }
        }
        return bp;
    }

    /**
     * A pooled client lets the chunk posts reuse connections; http is registered on port 80 and
     * https on 443.
     */
    private static HttpClient createHttpClient() {
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemeRegistry.register(new Scheme("https", 443, SSLSocketFactory.cgB()));
        PoolingClientConnectionManager cm = new PoolingClientConnectionManager(schemeRegistry);
        cm.Af(Config.maxRetryCount);
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.e(params, 10000);
        HttpConnectionParams.b(params, Config.timeOut);
        return new DefaultHttpClient(cm, params);
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes. Each byte gives two digits, padded with a leading
     * zero, so 0x0a becomes "0a" and the result has 32 characters unless an exception makes it
     * return null.
     */
    private static String md5Hex(String str) {
        try {
            byte[] input = str.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] output = md.digest(input);
            if (output == null) {
                return null;
            }
            StringBuilder sb = new StringBuilder(output.length * 2);
            for (byte ch : output) {
                if ((ch & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same hex encoding applied to raw bytes; readPart uses it for the per-chunk checksum.
     */
    private static String md5Hex(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] output = md.digest(bytes);
            StringBuilder sb = new StringBuilder(output.length * 2);
            for (byte ch : output) {
                if ((ch & 0xFF) < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(ch & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Feeds the file to the digest in 1 KB reads, so a large video is never held in memory; %032x
     * pads the unsigned value to 32 hex digits. Returns null for a path that is not a file or on
     * any read error.
     */
    static String getFileMD5(File f) {
        if (!f.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(f);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format("%032x", bigInt);
    }

    /**
     * Case-sensitive match on the text after the last dot: "clip.mp4" passes, while "clip.MP4",
     * "clip." and a path with no dot fail.
     */
    private static boolean hasValidExtension(String filePath) {
        int extensionAt = filePath.lastIndexOf('.');
        if (extensionAt < 0 || extensionAt >= filePath.length()) {
            return false;
        }
        String extension = filePath.substring(extensionAt + 1, filePath.length());
        if (TextUtils.isEmpty(extension)) {
            return false;
        } else if (extension.equals(mp4Extension) || extension.equals(txtExtension)) {
            return true;
        } else {
            return false;
        }
    }
}
