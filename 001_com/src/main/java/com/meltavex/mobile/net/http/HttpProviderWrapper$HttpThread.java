/*
 * Works through a shared Vector of INetRequest objects one at a time, waits on the Vector's
 * monitor while it is empty, and sends each request with a new DefaultHttpClient. The request type
 * picks GET or POST, the headers and timeouts, and how the reply is wrapped into a JsonObject for
 * the request's INetResponse. A non-200 status, a WAP content type or a general exception makes it
 * send the same request once more, and only then report the current error object. The flags are
 * checked once per pass: the loop ends when running and draining are both false, or when draining
 * finds the queue empty.
 */
package com.meltavex.mobile.net.http;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetProgressResponse;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.NetConfig;
import com.meltavex.mobile.net.INetUploadProgressResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

class HttpProviderWrapper$HttpThread extends Thread {

	/**
	 * Request queue
	 */
	Vector requestQueue = null;
	/**
	 * This is the error object reported when an attempt fails. It starts at -99, and each request
	 * replaces it as it is built.
	 */
	private JsonObject exception = new JsonObject();

	protected boolean running = true;
	
    /**
     * A true draining keeps the loop alive after running turns false. Once the queue is found
     * empty, it clears itself and ends the thread.
     */
    protected boolean draining = false;

	public HttpProviderWrapper$HttpThread(Vector requestQueue) {
		this.requestQueue = requestQueue;
		setPriority(Thread.NORM_PRIORITY);
		exception.putLong("error_code", -99L);
		exception.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131101023));
	}

	@Override
	public void run() {
		// false while the current request is sent a second time
		boolean newRequest = true;
		// Kept across passes, so a resend reuses the same request without touching the queue.
		INetRequest request = null;
		while (running || draining) {
			try {
				// Every pass, a resend included, waits 50 ms first.
				sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (newRequest) {
				synchronized (requestQueue) {
					if (requestQueue.size() <= 0) {
						if (draining) {
							draining = false;
							break;
						}
						try {
							// Producers must notify on requestQueue after adding, or the thread
							// stays blocked here. After waking, continue rechecks the flags and
							// the queue.
							requestQueue.wait();
							continue;
						} catch (InterruptedException ie) {
						}
					} else {
						// Requests are served first in, first out.
						request = ((INetRequest) requestQueue.firstElement());
						requestQueue.removeElementAt(0);
					}
				}
			}
			DefaultHttpClient client = null;
			try {
				if (request == null) {
					continue;
					
				}
				String url = NetConfig.resolveUrl(request.getUrl());
				HttpRequestBase method = null;
				INetResponse response = request.getResponse();
				
				INetProgressResponse progressResponse = null;
				if (response instanceof INetProgressResponse) {
					progressResponse = (INetProgressResponse) response;
				}
				boolean stream = false;
				try {
					// Types 1, 3, 4 and 9 become GETs with error codes -90, -90, -91 and -9000.
					// Every other type becomes a POST with -99.
					if (1 == request.getRequestType()
							|| 3 == request.getRequestType()) {
						method = new HttpGet(url);
						method.addHeader("Referer", "http://www.app.example/");
						method.addHeader("Accept", "*/*");
						JsonObject br = new JsonObject();
						br.putLong("error_code", -90L);
						br.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131101024));
						exception = br;
					} else if (4 == request.getRequestType()) {
						method = new HttpGet(url);
						method.addHeader("Accept", "*/*");
						JsonObject br = new JsonObject();
						br.putLong("error_code", -91L);
						br.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131101025));
						exception = br;
					} else if (9 == request.getRequestType()) {
						method = new HttpGet(url);
						method.addHeader("Accept", "*/*");
						JsonObject br = new JsonObject();
						br.putLong("error_code", -9000L);
						br.putString("error_msg", "cannot get voice jane.doe");
						exception = br;
					} else {
						method = new HttpPost(url);
						JsonObject br = new JsonObject();
						br.putLong("error_code", -99L);
						  br.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131100580));
						exception = br;
						if (2 == request.getRequestType()
								|| 8 == request.getRequestType()) {
							// The body built by encodeBody must use this same boundary string, so
							// that the parts can be split.
							method.addHeader("Content-Type",
									"multipart/form-data; charset=UTF-8; boundary=FlPm4LpSXsE");
						} else {
							method
									.addHeader("Content-Type",
											"application/x-www-form-urlencoded; charset=UTF-8");
						}
						method.addHeader("Connection", "keep-alive");
						method.addHeader("Accept", "*/*");
						request.encodeBody();
						byte[] bodyBytes = request.getBodyBytes();
						ByteArrayEntity bae;
						if (response instanceof INetUploadProgressResponse) {
							// Upload callbacks hear the total first, then the bytes sent after each chunk.
							final INetUploadProgressResponse uploadResponse = (INetUploadProgressResponse) response;
							bae = new ByteArrayEntity(bodyBytes) {
								@Override
								public void writeTo(OutputStream out) throws IOException {
									byte[] body = bodyBytes;
									uploadResponse.onUploadStart(body.length);
									// The body goes out in 4096-byte chunks. A 10000-byte body is
									// written as 4096, 4096 and 1808 bytes, with progress reports
									// of 4096, 8192 and 10000.
									for (int sent = 0; sent < body.length; ) {
										int n = Math.min(4096, body.length - sent);
										out.write(body, sent, n);
										sent += n;
										uploadResponse.onUploadProgress(sent);
									}
									out.flush();
								}
							};
						} else {
							bae = new ByteArrayEntity(bodyBytes);
						}
						((HttpPost) method).setEntity(bae);
					}
				
				// Type 2 gets 80 s timeouts and type 8 gets 90 s, both with a 32 KiB socket
				// buffer. All other types get 30 s and 8 KiB.
				BasicHttpParams httpParams = new BasicHttpParams();
				if (2 == request.getRequestType()) {
					httpParams.setIntParameter("http.socket.timeout", 80000);
					httpParams.setIntParameter("http.connection.timeout", 80000);
					httpParams.setIntParameter("http.socket.buffer-size", 32 * 1024);
				} else if (8 == request.getRequestType()) {
					httpParams.setIntParameter("http.socket.timeout", 90000);
					httpParams.setIntParameter("http.connection.timeout", 90000);
					httpParams.setIntParameter("http.socket.buffer-size", 32 * 1024);
				} else {
					httpParams.setIntParameter("http.socket.timeout", 30000);
					httpParams.setIntParameter("http.connection.timeout", 30000);
					httpParams.setIntParameter("http.socket.buffer-size", 8 *1024);
				}
				StringBuilder net_talk_log = new StringBuilder();
				net_talk_log.append("url:").append(method.getURI()).append("\n");
				net_talk_log.append("content:").append(request.toString()).append("\n");
				String log = "HTTP TALK URL" + method.getURI();
				
				client = new DefaultHttpClient(httpParams);
				HttpHost proxy = HttpProxy.getProxy(RenrenApplication.getContext());
				if(proxy != null){
					client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
				}
				
				method.removeHeaders("Expect");
				HttpResponse res;
					res = client.execute(method);
					log = "Server return code is" +res.getStatusLine().getStatusCode();
					// A 200 whose Content-Type starts with a WAP type counts as a failure. The
					// first time, newRequest turns false and the same request is sent again; the
					// second time, the stored error goes to the response. A missing header throws
					// inside the small try, which leaves contentType null, so the reply is treated
					// as a success.
					if(res.getStatusLine().getStatusCode() == 200){
						String contentType = null;
						try{
							contentType = res.getFirstHeader("Content-Type").getValue();
						}catch(Exception e){}
						if(contentType != null && (contentType.startsWith("text/vnd.wap.wml") || contentType.startsWith("application/vnd.wap.wmlc"))){
							if(newRequest){
								// send the same request once more
								newRequest = false;
								continue;
							}
							if(response != null){
								response.response(request, exception, null);
							}
							newRequest = true;
							continue;
						}
					}else {
						// Any other status follows the same rule: one resend, then the stored
						// error.
						if (newRequest) {
							newRequest = false;
							continue;
						}
						if (response != null) {
							response.response(request, exception, null);
						}
						newRequest = true;
						continue;
					}
					
					
					InputStream in = res.getEntity().getContent();
					
					if(progressResponse != null){
						// getContentLength gives -1 when the length is unknown. If exceedsLimit
						// returns true, the body is never read and bytes stays null.
						long length = res.getEntity().getContentLength();
						stream = progressResponse.exceedsLimit(length);
						progressResponse.onContentLength(length);
						final InputStream srcIn = in; 
						in = new InputStream() {
							
							@Override
							public int read() throws IOException {
								// Single-byte read passes straight through to srcIn and returns
								// the byte, or -1 at the end.
								return srcIn.read();
							}

							
							@Override
							public int read(byte[] b, int offset, int count)
									throws IOException {
								return srcIn.read(b, offset, count);
							}
							// for GZipStream
							public int available() throws IOException{
								return srcIn.available();
							}
							
						};
					}
					// Unzipping follows the request's own flag, not any Content-Encoding header of
					// the reply.
					if (request.isGzipEnabled()) {
						in = new GZIPInputStream(in);
					}
					byte[] bytes = null;
					JsonValue result = null;
					if (!stream) {
						bytes = Methods.readBytes(in);
					}
					if (4 == request.getRequestType()) {
						// This removes the two characters backslash and r, not carriage returns.
						String html = new String(bytes, "UTF-8").replace("\\r",
								"");
						net_talk_log.append("Response:").append(html).append(
								"\n");
						log = net_talk_log.toString();
						
						Methods.logInfo(null, log);
						JsonObject entry = new JsonObject();
						entry.putString("html", html);
						result = entry;
					} else if (1 == request.getRequestType()
							|| 3 == request.getRequestType()) {
						JsonObject entry = new JsonObject();
						entry.putBytes("img", bytes);
						// When exceed is true, the body was not read, so "img" holds null.
						entry.putBoolean("exceed", stream);
						
						result = entry;
					} else if ((9 == request.getRequestType())) {
						result = new JsonObject();
						((JsonObject) result).putBytes("voice", bytes);
						((JsonObject) result).putString("url", request.getUrl());
					} else {
						String json = new String(bytes, "UTF-8").replace("\\r", "");
						net_talk_log.append("Response:").append(json).append(
								"\n");
						log = net_talk_log.toString();
						Methods.logInfo(null, log);
						// Parsing uses the raw bytes; the cleaned string is only logged.
						result = HttpProviderWrapper.parseResponse(bytes, request);
					}
					if (response != null) {
						// After running turns false, type 0 results are dropped while the queue
						// drains. Other types are still delivered.
						if(running){
							response.response(request, result, null);
						} else {
							if (request.getRequestType() != INetRequest.REQUEST_TYPE_0){
								response.response(request, result, null);
							}
						}
					}
					newRequest = true;
				} catch (UnknownHostException e) {
					// An unknown host is reported at once with code -97, with no resend.
					newRequest = true;
					JsonObject br = new JsonObject();
					br.putLong("error_code", -97L);
					  br.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131100580));
					if (response != null) {
						 response.response(request, br, e);
					}
				} catch (OutOfMemoryError e) {
					// The error is reported and the next request is taken from the queue.
					newRequest = true;
					JsonObject br = new JsonObject();
					br.putLong("error_code", -97L);
					br.putString("error_msg",RenrenApplication.getContext().getResources().getString(2131100580));
					if (response != null) {
						 response.response(request, br, e);
					}
				} catch (Exception e) {
					// The first exception leaves the request in place for one resend. A second
					// exception reports the stored error, unless the mode is MODE_0, and moves on.
					// For example, two timeouts in a row give one callback after two attempts.
					e.printStackTrace();
					if (!newRequest) {
						if (response != null) {
							if (request.getMode() != INetRequest.MODE_0) {
								response.response(request, exception, e);
							}
						}
						newRequest = true;
					} else {
						newRequest = false;
					}
				}
			} finally {
				// This also runs on every continue inside the try, so each attempt's client is
				// shut down before a resend or the next request.
				if (client != null)
					try {
						client.getConnectionManager().shutdown();
					} catch (Exception e) {
					}
			}
		}
	}

}
