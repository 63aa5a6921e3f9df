/*
 * Sends one multipart request, as GET or POST depending on the form, through a newly built Apache
 * HttpClient, and returns the raw response or null on any failure. Each send stores the request
 * and the client's connection manager in fields, so that abortRequest can later abort the request
 * and shut the connections down. The released flag makes abortRequest run at most once per
 * instance. cancel only raises a flag, which the send methods check just before and just after
 * executing, turning a cancelled call into an abort and a null result.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

class HttpManager {

	private Context context;
	private HttpRequestBase request;  
	private ClientConnectionManager connectionManager;
	private boolean cancelled;
	private boolean released;
	
	private HttpManager(Context ctx){
		this.context = ctx;
	}
	
	
	/**
	 * A context is required because createHttpClient reads the connectivity service from it, so
	 * null is rejected here rather than failing later inside a send.
	 */
	static HttpManager create(Context ctx){
		if(ctx == null){
			throw new IllegalArgumentException("FileTools  Ini()  context==null  ");
		}
		return new HttpManager(ctx);
	}

	private HttpResponse sendGet(String url,final Multipart_Form mulData) {
        HttpClient httpClient = createHttpClient();
        HttpResponse response = null;
        // Kept so abortRequest can shut down this client's connections.
        connectionManager = httpClient.getConnectionManager();
        HttpGet httpRequest = new HttpGet(url);
        request = httpRequest;
        httpRequest.addHeader("Connection", "keep-alive");
        httpRequest.addHeader("Accept", "*/*");
        // The boundary comes from the form, but a GET carries no entity, so only this header is
        // set.
        httpRequest.setHeader("Content-Type",
                "multipart/form-data; charset=UTF-8;boundary=" + mulData.getBoundary());
        httpRequest.removeHeaders("Expect");
        // A cancel that arrived before execution aborts instead of connecting.
        if ( cancelled ) {
            abortRequest();
            return null;
        }
        try {
            response = httpClient.execute(httpRequest);
        } catch ( Exception e ) {
            // Any exception from execution, timeouts included, becomes null with no detail for the
            // caller.
            return null;
        } catch ( OutOfMemoryError e ) {
        	e.printStackTrace();
        	return null;
        }
        // A cancel that landed while the request was in flight discards the response and releases
        // the connection through abortRequest.
        if ( cancelled ) {
            abortRequest();
            return null;
        }
        return response;
    }
    private HttpResponse sendPost(String url, final Multipart_Form mulData) {
        HttpClient httpClient = createHttpClient();
        HttpResponse response = null;
        connectionManager = httpClient.getConnectionManager();

        HttpPost httpRequest = new HttpPost(url);
        request = httpRequest;
        httpRequest.addHeader("Connection", "keep-alive");
        httpRequest.addHeader("Accept", "*/*");
        httpRequest.setHeader("Content-Type",
                "multipart/form-data; charset=UTF-8;boundary=" + mulData.getBoundary());
        // The form itself is the request entity, so its bytes are streamed as the body.
        httpRequest.setEntity(mulData);
        // Dropping any Expect header means the body is sent without first waiting for a
        // 100-continue reply.
        httpRequest.removeHeaders("Expect");

        if ( cancelled ) {
            abortRequest();
            return null;
        }
        try {
            response = httpClient.execute(httpRequest);
        } catch ( Exception e ) {
            e.printStackTrace();
            return null;
        } catch ( OutOfMemoryError e ) {
        	// Running out of memory while building or sending the body is also turned into a null
        	// result.
        	e.printStackTrace();
        	return null;
        }
        
        if ( cancelled ) {
            abortRequest();
            return null;
        }
        return response;
    }

    private HttpClient createHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        // Both timeouts are 90 000 ms, and the socket buffer is 4 * 8 * 1024 = 32768 bytes.
        params.setIntParameter("http.socket.timeout", 90 * 1000);
        params.setIntParameter("http.connection.timeout", 90 * 1000);
        params.setIntParameter("http.socket.buffer-size",
                4 * 8 * 1024);

        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService("connectivity");
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // Type 1 is ConnectivityManager.TYPE_WIFI, so the system default proxy is applied only on
        // non-Wi-Fi networks, and only when one is configured.
        if (netInfo != null && netInfo.getType() != 1) {
            String proxy = Proxy.getDefaultHost();
            if (proxy != null) {
                int port = Proxy.getDefaultPort();
                params.setParameter("http.route.default-proxy", new HttpHost(
                        proxy, port));
            }
        }
        return httpClient;
    }
    
    void cancel(){
    	// This only sets the flag and does not interrupt an execute in progress; the send methods
    	// notice the flag before or after it.
    	cancelled = true;
    }
    
    HttpResponse send(String uri,final Multipart_Form data){
    	// The form decides the method: GET when it reports a get request, otherwise POST with the
    	// form as the body.
    	if (data.isGetRequest()) {
            return sendGet(uri,data);
        } else {
            return sendPost(uri,data);
        }
    }           
    
    void abortRequest(){
    	// released makes this idempotent, and because it is never reset an instance is released
    	// only once.
    	if ( released ) {
			return;
		}
		if ( request != null ) {
			request.abort();
		}
		if ( connectionManager != null ) {
			connectionManager.shutdown();
		}
		released = true;
    }
}
