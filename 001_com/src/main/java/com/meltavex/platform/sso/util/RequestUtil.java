/*
 * Static helpers for the sign-on HTTP exchange. openUrl sends a Bundle as a GET query or a POST
 * form body, and returns the body text or, for a 302, the Location header. parseUrl and parseError
 * turn callback URLs into Bundles and error objects. postAsync runs openUrl and then parseError on
 * a two-thread pool and reports the result through a RequestListener.
 */
package com.meltavex.platform.sso.util;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.RequestListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RequestUtil {
        
    public static final String USER_NAME = "user";
    public static final String TICKET_NAME = "ticket";
    public static final String LOG_TAG = "RequestUtil";
    
    public static final String USER_KEY = "user";
    public static final String TICKET_KEY = "ticket";
    
    public static final String UID_KEY = "uid";
    public static final String PASSWORD_KEY = "password";
    public static final String UNAME_KEY = "uname";
    public static final String ANDROID_ID_KEY = "android_id";
    public static final String ANDROID_KEY_KEY = "android_key";
    
    public static final String LOGIN_URL = "https://login.api.meltavex.com/ssoLogin/login";
    public static final String REFRESH_URL = "https://login.api.meltavex.com/ssoLogin/refresh";
    
    /**
     * This is an instance field, unlike the rest of the class, so each RequestUtil object owns its
     * own two-thread pool; postAsync is the only method that uses it.
     */
    private Executor executor =  Executors.newFixedThreadPool(2);
    
    /**
     * Whitespace-only strings count as non-empty.
     */
    public static boolean isNotEmpty(String str) {
        if (str == null || "".equals(str)) {
            return false;
        }
        return true;
    }
    
    public static String md5(String string) {

        // Null, empty or all-whitespace input returns null instead of a hash.
        if (string == null || string.trim().length() < 1) {
            return null;
        }
        try {
            return md5Hex(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
    
    private static String md5Hex(byte[] src) {
        try {
            MessageDigest alg = MessageDigest.getInstance("MD5");
            
            StringBuffer def = new StringBuffer();
      
      for(byte b : alg.digest(src)) {  
          // Each byte becomes two lowercase hex digits, high nibble first; for example, 0x0a gives
          // "0a". The 16-byte MD5 digest therefore always gives 32 characters.
          def.append(Integer.toHexString((0xf0 & b) >>> 4)); 
          def.append(Integer.toHexString(0x0f & b)); 
           }
             
             return def.toString(); 
        } catch (Exception e) {
         throw new RuntimeException(e.getMessage(), e);
         }  
    }
    
    /**
     * 打开URL  
     * @param url
     * @param method
     * @param params
     * @return
     */
    public static String openUrl(String url, String method, Bundle params) {
        // method must not be null. "GET" puts the encoded params in the URL, and any other value
        // is sent as a POST with the params in the body. A null Bundle yields an empty query, so
        // the URL ends in "?".
        if (method.equals("GET")) {
            url = url + "?" + buildQueryString(params, true);
        }
        String result = "";
        HttpURLConnection conn = null; 
        try {
            Log.d(LOG_TAG, "Open (" + method + ") URL: " + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so a 302 reaches the status check below and its Location
            // is returned instead of the target page.
            conn.setInstanceFollowRedirects(false);
            // Only the connect timeout is set here; reading the response has no timeout of its
            // own.
            conn.setConnectTimeout(20000);
            conn.setRequestProperty("User-Agent", System.getProperties().getProperty("http.agent") + " RenRenSSO");
            if (!method.equals("GET")) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Writing the body opens the connection, so this must come before the response
                // code is read.
                conn.getOutputStream().write(buildQueryString(params, true).getBytes("UTF-8"));
            }
            conn.connect();
            
            // Only 302 is treated as a redirect, and other 3xx codes go to getInputStream. A
            // status of 400 or higher makes getInputStream throw an IOException, which is wrapped
            // below.
            int resCode = conn.getResponseCode();
            // 重定向
            if (resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                result = conn.getHeaderField("Location");
            } else {
                result = readStream(conn.getInputStream());
            }

        } catch (IOException e) {
            Log.e(LOG_TAG,"net IO Exception");
            // Each IOException, including a timeout or an HTTP error status, leaves as an
            // unchecked RuntimeException, which postAsync passes to onException.
            throw new RuntimeException("网络连接不存在或出错", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
    
    /**
     * 解析error参数
     * @param url
     * @return
     */
    public static RenrenSSOError parseError(String url) {
        // This is a plain substring test: "error" anywhere in the text, whether in a path, key or
        // value, selects buildError. A null argument throws NullPointerException.
        if (url.indexOf("error") < 0) {
            return null;
        } else {
            return buildError(url);
        }
    }
    
    private static RenrenSSOError buildError(String url) {
        try {
            Bundle b = parseUrl(url);
            // A missing error or error_description key becomes a null field, and the whole url is
            // kept on the error.
            return new RenrenSSOError(b.getString("error"), b.getString("error_description"), url);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }

    }
    
    public static Bundle parseUrl(String url) {              
        Log.i(LOG_TAG, "parse url:" + url);
        // java.net.URL rejects unknown schemes, so the custom scheme is rewritten to http.
        // Changing '#' to '?' lets a fragment such as #token=abc&exp=10 be read as the query
        // token=abc&exp=10.
        url = url.replace("rrconnect", "http").replace("#", "?");
        try {
            URL u = new URL(url);
            Log.d(LOG_TAG, u.getQuery());
            Bundle b = parseParams(u.getQuery());
            b.putAll(parseParams(u.getRef()));
            return b;
        } catch (MalformedURLException e) {
            // A URL that still cannot be parsed gives an empty Bundle instead of an exception.
            return new Bundle();
        }
    }
    
    public static Bundle parseParams(String params) {
        Bundle b = new Bundle();
        
        if (params != null) {
            // The raw string is kept under "url", and a parameter named url overwrites it.
            b.putString("url", params);
            String array[] = params.split("&");
            for(String parameter : array) {
                // Only the first two parts of a pair are used: a=1 stores 1, a=b=c stores b, and a
                // bare key or "k=" is skipped. A later duplicate key overwrites an earlier one,
                // and URL-decoding turns '+' into a space.
                String v[] = parameter.split("=");
                if (v.length > 1) {
                    b.putString(v[0], URLDecoder.decode(v[1]));
                }
            }
        }
        return b;
    }
    
    /**
     * Values go in as given: the web views' callers encode theirs before they put them in, while
     * openUrl encodes the plain values it sends.
     */
    public static String buildQueryString(Bundle bundle) {
        return buildQueryString(bundle, false);
    }

    /**
     * A null Bundle gives "". Pairs follow the Bundle's key order, and keys are never encoded. A
     * missing or non-String value is written as the text null. With encoding on, a value "x y"
     * under key a gives a=x+y.
     */
    private static String buildQueryString(Bundle bundle, boolean encode) {
        if (bundle == null) return "";
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }
            String value = bundle.getString(key);
            try {
                sb.append(key + "=" + (encode ? URLEncoder.encode(String.valueOf(value), "UTF-8") : value));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return sb.toString();
    }
    
    /**
     * 读入一个流，转变为字符串
     * @param ins
     * @return
     * @throws IOException
     */
    private static String readStream(InputStream ins) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Lines are joined without separators, so line breaks are dropped, and the bytes are
        // decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(ins), 1000);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            sb.append(line);
        }
        ins.close();
        return sb.toString();
    }
    
    public static void logDebug(String log) {
        Log.d(LOG_TAG, log);
    }
    
    @SuppressWarnings("unused")
    @Deprecated
    public Map<String,String> parseParamsMap(String url, String flag) {
         Map<String,String> map = null;
         String subDir= null;
         
         // Returns null unless url and flag are non-empty and url contains flag. The pairs come
         // from the text between the first and second '#', and a pair without '=' throws
         // ArrayIndexOutOfBoundsException out of the method.
         if (TextUtils.isEmpty(url) || TextUtils.isEmpty(flag) || !url.contains(flag)) {
             return null;
         }

         try {
            subDir = url.split("#")[1];
         } catch (Exception sayhi) {
         };
         if (subDir == null) {
              try {
                 subDir = url.split("?")[1];
              } catch (Exception ignore) {};
         }
          
         if (subDir == null)
             return null;
         
         String[] subDirs = subDir.split("&");
         map = new HashMap<String,String>(subDirs.length);
         
         for (String temp : subDirs) {
              String[] kvp = temp.split("=");

              map.put(kvp[0], kvp[1]);
         }
         return map;
    }
    
    /**
     * 获取在重定向URL中的参数
     * 如：http://app.example/Callback#access_token=xxx&expires_in=yyyy
     *     extractParam(url, "access_token", "Callback#") = xxx
     * @param url
     * @param name
     * @param indexStr
     * @return
     */
    @SuppressWarnings("unused")
    @Deprecated
    public String extractParam(String url, String name, String indexStr) {
        // indexStr only has to appear somewhere in url; it does not choose where the search
        // starts. The first pair whose key equals name wins, and null is returned when no key
        // matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name) || TextUtils.isEmpty(indexStr) || !url.contains(indexStr)) {
            return null;
        }
        String value = null;
        String subDir = null;
        
        try {
           subDir = url.split("#")[1];
        } catch (Exception sayhi) {
           try {
              subDir = url.split("?")[1];
           } catch (Exception ignore) {};
        }

        if (subDir == null)
            return null;
        
        String[] subDirs = subDir.split("&");
        
        try {
           for (String temp : subDirs) {
            String[] kvp = temp.split("=");
            if (kvp[0].equals(name)) {
                value = kvp[1];
                break;
            }
           }
        } catch (NullPointerException any) {};
        
        return value;
    }
    /**
     * 异步请求
     * @param params
     * @param listener
     * @param url
     */
    public void postAsync(final Bundle params,final RequestListener listener,final String url) {
        // The request, the error check and the callback all run on a pool thread, not the caller's
        // thread. Anything thrown, whether by openUrl or by the listener's own onComplete or
        // onSSOError, is passed to onException.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String resp = openUrl(url, "POST", params);
                    // A 302 Location or a body that contains "error" becomes an SSO error; any
                    // other response is delivered as it is.
                    RenrenSSOError error = RequestUtil.parseError(resp);
                    if (error != null) {
                        listener.onSSOError(error);
                    } else {
                        listener.onComplete(resp);
                    }
                } catch (Throwable t) {
                    listener.onException(t);
                }
            }
        });
    }

}
