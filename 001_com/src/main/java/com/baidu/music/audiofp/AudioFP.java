/*
 * Identifies a song from a local audio file, either by fingerprint or by a title/album/artist
 * lookup. searchMusic checks the file, calls native getAudioFP to write a sample file into the
 * cache directory and return begin and end MD5 values, then recognize uploads that sample with
 * those values and an access token. The two execute overloads and getContent turn network and HTTP
 * failures into negative error codes on the result object, which searchMusic returns inside a
 * Music. A 22900 reply writes server-supplied settings into the static PCMConfig fields and reruns
 * the search. cancel sets a flag that later steps check so they can return early.
 */
package com.baidu.music.audiofp;

import android.content.Context;

import com.baidu.music.helper.DataAcquirer;
import com.baidu.music.model.BaseObject;
import com.baidu.music.model.Music;
import com.baidu.music.net.HttpHelper;
import com.baidu.music.net.PreemptiveAuthorizer;
import com.baidu.music.oauth.OAuthHelper;
import com.baidu.music.util.EntityUtil;
import com.baidu.music.util.LogUtil;
import com.baidu.music.util.NetworkUtil;
import com.baidu.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AudioFP {
    private static final String TAG = "AudioFP";

    /**
     * Only cancel() writes this flag, and only ever to true; searchMusic, getContent and the
     * BaseObject execute overload read it between steps.
     */
    private boolean isCancel = false;
    /**
     * Fixed name, so every search from the same Context writes and uploads the same cache path.
     */
    private static final String sampleFile = "sample.wma";
    private static final int VERSION = 1;
    private static final String FORMAT = "mp3";
    private Context mContext;
    private static final String URL_PRE = "https://openapi.baidu.com/file/2.0/music/";
    /**
     * The fingerprint request adds its parameters to this prefix as a query string.
     */
    private static final String URL = URL_PRE + "song/afp?";
    private static final String AUDIO_URL = "https://openapi.baidu.com/rest/2.0/music/song/audio?";

    public AudioFP(Context context) {
        this.mContext = context;
    }

    static {
        // Runs at class initialization; if the library cannot be loaded, an UnsatisfiedLinkError
        // stops the class from being used at all.
        System.loadLibrary("audiofp");
    }

    /**
     * Returns the matched Music, a Music carrying only an error code, or null on cancel or an
     * empty match; throws only for a missing or unreadable file or a null native result.
     */
    public Music searchMusic(String filePath) throws AudioFPException {
        String simpleFilePath = mContext.getCacheDir().getAbsolutePath() + File.separator + sampleFile;

        LogUtil.d(TAG, simpleFilePath);
        File f = new File(filePath);

        if (!f.exists()) {
            throw new AudioFPException(1, "File does not exist: " + filePath);
        }
        if (!f.canRead()) {
            throw new AudioFPException(1, "Can't read file: " + filePath);
        }
        // Checked before the native extraction and again before the upload, so a cancel skips
        // whichever costly step has not started yet.
        if (isCancel) {
            return null;
        }
        AudioFPMD5 md5 = getAudioFP(filePath, simpleFilePath);
        if (md5 == null) {
            throw new AudioFPException(255, "internal error");
        }
        LogUtil.d(TAG, "begin: " + md5.beginmd5 + "; end: " + md5.endmd5);
        if (isCancel) {
            return null;
        }
        AudioFPResult result = recognize(simpleFilePath, md5.beginmd5 + "", md5.endmd5 + "");
        LogUtil.d(TAG, "AudioFPResult : " + result);
        if (result == null) {
            return null;
        }
        // 50000 is the only code treated as a match; the code is copied onto the returned Music so
        // callers can see it.
        if (result.getErrorCode() == 50000) {
            if (result.music != null) {
                result.music.setErrorCode(50000);
                return result.music;
            }
            return null;
        } else if (result.getErrorCode() == 22900) {
            // the server sent new PCM settings: apply them and retry
            if (result.pcm == null) {
                // A 22900 reply without a pcm block ends the search with null instead of retrying.
                return null;
            }
            setPCMConfig(result.pcm);
            // The retry restarts the whole pipeline: file checks, cancel checks, a new native
            // extraction and a new upload.
            return searchMusic(filePath);
        } else {
            // Every other code lands here, including the negative transport codes set by execute
            // and getContent.
            return onError(result.getErrorCode());
        }
    }

    /**
     * Writes to static fields, so the new values apply to every AudioFP instance in the process. A
     * field that is empty or not numeric makes the parse call throw NumberFormatException, which
     * propagates out of searchMusic.
     */
    private void setPCMConfig(PCMInfo pcm) {
        PCMConfig.version = Integer.parseInt(pcm.version);
        PCMConfig.mode = Integer.parseInt(pcm.mode);
        PCMConfig.channel_num = Integer.parseInt(pcm.channel_num);
        PCMConfig.bgn_time = Double.parseDouble(pcm.bgn_time);
        PCMConfig.end_time = Double.parseDouble(pcm.end_time);
        PCMConfig.bit_rate = Long.parseLong(pcm.bit_rate);
        PCMConfig.pcm_rate = Long.parseLong(pcm.pcm_rate);
        PCMConfig.pcm_offset1 = Long.parseLong(pcm.pcm_offset1);
        PCMConfig.pcm_offset2 = Long.parseLong(pcm.pcm_offset2);
        PCMConfig.md5_bgn_time = Long.parseLong(pcm.md5_bgn);
        PCMConfig.md5_end_time = Long.parseLong(pcm.md5_end);
    }

    /**
     * Wraps a bare error code so callers always inspect a Music for the failure reason.
     */
    private Music onError(int errorCode) {
        Music m = new Music();
        m.setErrorCode(errorCode);
        return m;
    }

    /**
     * Takes the source path and the destination path for the sample; searchMusic treats a null
     * return as internal error 255.
     */
    private static native AudioFPMD5 getAudioFP(String src, String dest);

    /**
     * Sends filesize as the length of the sample file, not of the user's original file. execute
     * records any failure on result, and parse still runs on whatever string comes back.
     */
    private AudioFPResult recognize(String file, String frontmd5, String backmd5) {
        File f = new File(file);
        // 封装成键值对
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("ver", VERSION + "");
        map.put("frontmd5", frontmd5);
        map.put("backmd5", backmd5);
        map.put("fileformat", FORMAT);
        map.put("filesize", f.length() + "");
        map.put("access_token",
                OAuthHelper.getToken(mContext, "public_client_credentials_token").getAccessToken());

        // 创建一个Post请求，multipart格式
        HttpPost httpPost = createHttpPostMultiPart(mContext, URL, map, file);
        AudioFPResult result = new AudioFPResult();
        String jsonStr = execute(mContext, httpPost, result);
        result.parse(jsonStr);
        return result;
    }

    private HttpPost createHttpPostMultiPart(Context context, String serviceUri, HashMap<String, String> map,
            String file) {

        // All parameters, including the access token, go into the URL query string; only the file
        // travels in the multipart body.
        String urls = serviceUri + HttpHelper.buildParamsString(map);
        LogUtil.d(TAG, "---" + serviceUri);
        HttpPost httpPost = new HttpPost(urls);
        MultipartEntity reqEntity = new MultipartEntity();
        File f = new File(file);
        // The part is always named upload and labelled audio/x-mpeg, matching the mp3 fileformat
        // parameter.
        reqEntity.addPart("upload", new FileBody(f, "audio/x-mpeg"));
        httpPost.setEntity(reqEntity);
        return httpPost;
    }

    /**
     * A 200 returns the body text, or null with -907 if reading fails. A 408 gives -901, 400 gives
     * -904 and 401 gives -905. Any other status gives -907 after draining the entity. Every
     * non-200 case returns "".
     */
    private String getContent(BaseObject object, HttpResponse response) {
        if (isCancel) {
            return "";
        }
        int statusCode = response.getStatusLine().getStatusCode();
        LogUtil.d(TAG, "statusCode: " + statusCode);
        String result = "";
        switch (statusCode) {
        case HttpStatus.SC_OK:
            try {
                result = EntityUtil.toString(response.getEntity());
            } catch (IOException e) {
                if (object != null) {
                    object.setErrorCode(-907);
                }
                result = null;
            }
            break;
        case HttpStatus.SC_REQUEST_TIMEOUT:
            object.setErrorCode(-901);
            break;
        case HttpStatus.SC_BAD_REQUEST:
            object.setErrorCode(-904);
            break;
        case HttpStatus.SC_UNAUTHORIZED:
            object.setErrorCode(-905);
            break;
        default:
            object.setErrorCode(-907);
            try {
                // Consuming the entity releases the underlying connection for an unsuccessful
                // response.
                response.getEntity().consumeContent();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The timeout is in seconds and is used for both connect and read; for example, 30 becomes
     * 30000 ms.
     */
    private DefaultHttpClient createHttpClient(int httptimeout, boolean redirect) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, httptimeout * 1000);
        HttpConnectionParams.setSoTimeout(params, httptimeout * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, redirect);
        httpClient.setParams(params);
        return httpClient;
    }

    /**
     * Executes the given HTTP method and returns the response.
     * 
     * @param context
     *            The current context.
     * @param request
     *            The HTTP method to execute.
     * @param shouldAuthenticate
     *            If true, a PreemptiveAuthorizer request interceptor is added.
     * @return The response to the HTTP request.
     * @throws IOException
     *             If the HTTP request returned an IOException.
     */
    private HttpResponse execute(Context context, HttpRequestBase request, boolean shouldAuthenticate)
            throws IOException {
        try {
            request.addHeader("Accept-Encoding", "gzip");
            DefaultHttpClient httpClient;
            // A new client is built for every request, so no connections are reused across calls.
            httpClient = createHttpClient(30, true);
            if (shouldAuthenticate) {
                // Index 0 places the authorizer ahead of any other request interceptors.
                httpClient.addRequestInterceptor(new PreemptiveAuthorizer(), 0);
            }
            // Proxy settings are written into the same params object already set by
            // createHttpClient.
            NetworkUtil.fillProxy(context, httpClient.getParams());
            HttpResponse response = httpClient.execute(request);
            return response;
        } catch (IOException e) {
            LogUtil.e(TAG, "execute IOException : " + e.getMessage());
            // Aborting frees the connection before the exception goes back to the caller.
            request.abort();
            throw e;
        }
    }

    /**
     * Returns the body or "" and records failures on object: -900 with no network, -901 for a
     * timeout message, -907 for other I/O errors. Callers must read the error code, because ""
     * alone does not tell failure from cancellation.
     */
    private String execute(Context context, HttpRequestBase method, BaseObject object) {
        // 先检查当前网络状态是否可用，如果不可用，直接返回空
        if (!NetworkUtil.isNetworkConnected(context)) {
            object.setErrorCode(-900);
            return "";
        }
        try {
            HttpResponse response = execute(context, method, true);
            if (isCancel) {
                return "";
            }
            String jsonlist = getContent(object, response);
            return jsonlist;
        } catch (IOException e) {
            String msg = e.getMessage();
            LogUtil.e(TAG, "executeAndParse IOException : " + msg);
            // A timeout is detected only by message text; for example, "connect timed out" maps to
            // -901.
            if (!TextUtil.isEmpty(msg) && msg.endsWith("timed out")) {
                object.setErrorCode(-901);
            } else {
                object.setErrorCode(-907);
            }
        }
        return "";
    }

    /**
     * Tries the metadata lookup first and falls back to the fingerprint search for any code other
     * than 50000. The request uses the context argument, while the token is taken from mContext.
     */
    public Music getMusicFromTitle(Context context, String filePath, String title, String album, String artist)
            throws AudioFPException {
        AudioFPResult result = new AudioFPResult();
        File f = new File(filePath);

        if (!f.exists()) {
            throw new AudioFPException(1, "File does not exist: " + filePath);
        }
        if (!f.canRead()) {
            throw new AudioFPException(1, "Can't read file: " + filePath);
        }

        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("title", title);
        paramMap.put("artist", artist);
        paramMap.put("album", album);
        // Hex MD5 of the whole original file; null if reading fails.
        paramMap.put("fmd5", getFileMD5(f));
        paramMap.put("cmd5", "");
        paramMap.put("version", "1002");
        paramMap.put("source", "12122");
        paramMap.put("req_type", "1");
        paramMap.put("match_flag", "7");
        paramMap.put("pcm_version", "0");
        paramMap.put("filesize", f.length() + "");
        paramMap.put("access_token",
                OAuthHelper.getToken(mContext, "public_client_credentials_token").getAccessToken());

        DataAcquirer<AudioFPResult> acquirer = new DataAcquirer<AudioFPResult>();
        // The object returned by the acquirer replaces the one passed in, and its error code
        // decides between the lookup result and the fallback.
        result = acquirer.acquire(context, AUDIO_URL, paramMap, result, 0L);
        if (result.getErrorCode() == 50000) {
            return result.music;
        } else {
            return searchMusic(filePath);
        }
    }

    /**
     * Reads the file in 1024-byte chunks. BigInteger(1, …) reads the digest as positive, and
     * toString(16) drops leading zeros, so a digest whose first byte is 0x0a yields text starting
     * "a" and shorter than 32 characters.
     */
    private String getFileMD5(File file) {
        if (!file.exists()) {
            return null;
        }

        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * There is no reset, so once cancelled this instance stays cancelled for all later searches.
     */
    public void cancel() {
        isCancel = true;
    }

}
