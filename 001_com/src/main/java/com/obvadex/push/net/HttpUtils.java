/*
 * Sends the requests described by RequestParams over HttpURLConnection and returns the response
 * body as one string. request picks get or post from the params' flag. On a non-200 status, each
 * method rewrites the URL from NetWorkConfig's base URL to its other base URL and tries exactly
 * once more; the boolean argument marks that second attempt. The rewrite goes through setUrl, so
 * the caller's RequestParams keeps the other base URL afterwards. Failures are never thrown: an
 * exception returns whatever text was collected so far, often empty, and a second non-200 returns
 * text like "error_code=500".
 */
package com.obvadex.push.net;

import com.obvadex.push.config.NetWorkConfig;
import com.obvadex.push.utils.L;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class HttpUtils {

    /**
     * Created lazily by getInstance; the class holds no other state, so every caller shares one
     * instance.
     */
    private static HttpUtils mHttpUtils;
    private HttpUtils(){}

    /**
     * get请求
     * @param requestParams
     * @return
     */
    private String get(RequestParams requestParams, boolean isOtherBaseUrl){
        StringBuilder builder = new StringBuilder();
        StringBuilder pathBuilder = new StringBuilder();
        // Runs only on the retry: swaps the base URL prefix for the other base URL; if the URL
        // does not contain the base URL, replace leaves it unchanged and the retry goes to the
        // same address.
        if (isOtherBaseUrl){
            requestParams.setUrl(requestParams.getUrl().replace(NetWorkConfig.getInstance().getBaseUrl(), NetWorkConfig.getInstance().getOtherBaseUrl()));
        }
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        try {
            pathBuilder.append(requestParams.getUrl());

            // 参数
            if (!requestParams.getParams().isEmpty()){
                pathBuilder.append("?");
                for (Map.Entry<String, Object> stringObjectEntry : requestParams.getParams().entrySet()) {
                    // The query is assembled by hand. With {sp=a, appUid=b} the path becomes
                    // url?sp=a&appUid=b& (the pair order follows the HashMap), and a null value
                    // gives an empty right side.
                    pathBuilder.append(stringObjectEntry.getKey()).append("=").append(stringObjectEntry.getValue() == null ? "" : stringObjectEntry.getValue()).append("&");
                }
            }
            L.d("请求参数", pathBuilder.toString());

            URL url = new URL(pathBuilder.toString());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            // Connecting and reading get 15 seconds each; a timeout throws into the catch, which
            // does not retry.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            // getResponseCode sends the request; only 200 counts as success, so any other code,
            // other 2xx included, takes the error branch.
            if (httpURLConnection.getResponseCode() == 200){
                // 200表示请求成功
                InputStream is = httpURLConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                // readLine strips line breaks, so a multi-line body is joined without them.
                while ((line = reader.readLine()) != null){
                    builder.append(line);
                }
            }else {
                builder.append("error_code=").append(httpURLConnection.getResponseCode());
                if (!isOtherBaseUrl){
                    // The recursive call opens its own connection and its result replaces this
                    // one; the finally block still disconnects this connection.
                    return get(requestParams, true);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null){
                httpURLConnection.disconnect();
            }
        }
        L.d("响应结果", builder.toString());
        return builder.toString();
    }

    /**
     * 单例
     * @return
     */
    public static HttpUtils getInstance() {
        if (mHttpUtils == null) {
            synchronized (HttpUtils.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from making a second instance.
                if (mHttpUtils == null) {
                    mHttpUtils = new HttpUtils();
                }
            }
        }
        return mHttpUtils;
    }

    /**
     *  post请求
     * @param requestParams
     * @param isOtherBaseUrl
     * @return
     */
    private String post(RequestParams requestParams, boolean isOtherBaseUrl){
        StringBuilder builder = new StringBuilder();
        if (isOtherBaseUrl){
            requestParams.setUrl(requestParams.getUrl().replace(NetWorkConfig.getInstance().getBaseUrl(), NetWorkConfig.getInstance().getOtherBaseUrl()));
        }
        HttpURLConnection httpURLConnection = null;
        BufferedReader reader = null;
        try {

            URL url = new URL(requestParams.getUrl());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json; utf-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            DataOutputStream os = null;
            JSONObject jsonParam = new JSONObject();
            HashMap<String, Object> keys = requestParams.getParams();
            for (String key : keys.keySet()) {
                // Every param becomes a top-level field of one JSON object, which forms the whole
                // request body.
                jsonParam.put(key, keys.get(key));
            }
            L.d("请求参数", requestParams.getUrl() + "\n" + jsonParam.toString());
            // The length is the UTF-8 byte count of the same JSON text that is written below.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(jsonParam.toString().getBytes("utf-8").length));

            os = new DataOutputStream(httpURLConnection.getOutputStream());
            os.writeBytes(jsonParam.toString());
            os.flush();
            // The body is written and closed before getResponseCode, which sends the request and
            // reads the status.
            os.close();

            if (httpURLConnection.getResponseCode() == 200){
                // 200表示请求成功
                InputStream is = httpURLConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                String line = "";
                while ((line = reader.readLine()) != null){
                    builder.append(line);
                }
            }else {
                builder.append("error_code=").append(httpURLConnection.getResponseCode());
                if (!isOtherBaseUrl){
                    return post(requestParams, true);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null){
                httpURLConnection.disconnect();
            }
        }
        L.d("响应结果", builder.toString());
        return builder.toString();
    }

    public String request(RequestParams requestParams){
        // Each call starts from the primary base URL; the fallback is decided inside get or post.
        if (requestParams.isGet()){
            return get(requestParams, false);
        }else {
            return post(requestParams, false);
        }
    }
}
