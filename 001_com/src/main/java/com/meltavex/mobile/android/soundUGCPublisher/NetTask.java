/*
 * Runs one Http_RequestData on a worker thread and reports numbered results to its listener.
 * execute checks connectivity and the URL, then sends the multipart form through a new
 * HttpManager. For a 200 response it delivers either the whole body as bytes or the open body
 * stream. cancel may be called from another thread: it closes any stream already handed out, flags
 * and interrupts the task, flags the HttpManager and reports code 6, after which notifyResult
 * suppresses every other code. The timer calls release after execute, and release aborts the HTTP
 * request.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

import android.content.Context;
import android.net.ConnectivityManager;

import com.meltavex.mobile.android.utils.Methods;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

public class NetTask  extends MyTask{

	private HttpManager httpManager;
	private Context context;
	private NetMessageUpdata listener;
	private Http_RequestData request;
	private static final String TAG = "SoundTask";
	private InputStream inputStream;
	
	
	public NetTask( NetMessageUpdata listener, Http_RequestData request , Context context) {
		this.listener = listener;
		this.request = request;
		this.context = context;
	}
	
	// 结果码: 1 无网络, 2 参数错误, 3 成功, 4 HTTP 错误, 5 读取失败, 6 取消
	private void notifyResult( int hcide, Object object ){
		// Once cancelled, only the cancel result code reaches the listener.
		if ( cancelled && hcide != 6 ) {
            return;
        }
        Http_ResponseData result = new Http_ResponseData();
        result.resultCode = hcide;
        result.data = object;
        result.requestId = this.request.getRequestId();
        // The listener runs on whichever thread called notifyResult: the worker for normal
        // results, the cancelling thread for code 6.
        listener.onResult(result, this, request.target);
	}
	@Override
	public void onFailed() {
		
	}
	
	private boolean isNetworkAvailable() {
		ConnectivityManager mgrConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Having no active network at all counts as unavailable.
		if ( mgrConn.getActiveNetworkInfo() == null ) {
			return false;
		}
		boolean isNetOk = mgrConn.getActiveNetworkInfo().isAvailable();
        return  isNetOk;  
    } 
	
	private InputStream getResponseStream( HttpResponse response ){
		if ( cancelled ) {
			return null;
		}
		HttpEntity entity = response.getEntity();
		if ( entity == null ) {
			return null;
		}
		InputStream inputStrm = null;
		try {
			inputStrm = entity.getContent();
		} catch ( IllegalStateException e ) {
			
		} catch ( IOException e ) {
			
		}
		// Stored so cancel can close it and unblock a reader; a failure to open it leaves null,
		// which the caller reports as code 5.
		this.inputStream = inputStrm;
		return inputStrm;
	}
	
	@Override
	public void release() {
		if ( httpManager != null ) {
            httpManager.abortRequest();
            httpManager = null;
        }
	}
	@Override
	public void cancel() {
		if ( cancelled ) {
            return;
        }
		// Closing the stream first makes a listener that is blocked reading it fail instead of
		// waiting on the network.
		if ( inputStream != null ) {
			try {
				inputStream.close();
			} catch ( Exception e ) {
				
			}
		}
		inputStream = null;
		super.cancel();
        if ( httpManager != null ) {
            httpManager.cancel();
        }
        // Code 6 is sent whether execute has not started yet or has already finished.
        notifyResult( 6, null );
	}
	@Override
	public void execute() {
		// Connectivity is checked before the request is validated, so an offline device reports
		// code 1 even for a request with no URL.
		if ( !isNetworkAvailable() ) {
			notifyResult( 1, null );
			return;
		}
		Methods.logInfo(TAG,"开始执行"+System.currentTimeMillis());
		if ( request == null || request.url == null ) {
			notifyResult( 2, null );
			return;
		}
		// A new manager for each run, stored so release and cancel can reach it.
		HttpManager httpManager = HttpManager.create(context);
		this.httpManager = httpManager;
		HttpResponse responese = null;
		switch ( request.requestType ) {
		case Http_RequestData.TYPE_MULTIPART:
			// Any request type other than multipart leaves the response null, which is reported
			// below as code 4.
			responese = httpManager.send( request.url, (Multipart_Form)( request.data ) );
			break;
		}
		if ( responese == null ) {
			// A null response covers send failures and a cancel seen by the manager; after a
			// cancel, notifyResult suppresses this code 4.
			notifyResult( 4, null );
			release();
			try {
				// After a failed send, the worker thread pauses 500 ms before returning to its
				// queue.
				Thread.sleep(500);
			} catch (Exception e) {
			}
			return;
		}
		Methods.logInfo(TAG,"开始取响应码:"+System.currentTimeMillis());
		int responseCode = responese.getStatusLine().getStatusCode();
		Methods.logInfo(TAG,"开始响应码获取 完:"+System.currentTimeMillis());
		Methods.logInfo(TAG,"网络请求url:" + request.url);
		Methods.logInfo(TAG," responseCode:"+responseCode);
		// A cancel during the send has already been reported as code 6, so nothing more is sent.
		if ( cancelled ) {
            return;
        }
		if ( responseCode != HttpStatus.SC_OK ) {
			notifyResult( 4, null );
            return;
		}
        switch ( request.responseType ) {
        case Http_RequestData.TYPE_BYTES:
        	byte[] bytes = null;
        	try {
				// The whole body is read into memory; running out of memory or an IO error becomes
				// code 5.
				bytes = EntityUtils.toByteArray( responese.getEntity() );
			} catch ( OutOfMemoryError e ) {
				bytes = null;
			} catch ( Exception e ) {
				bytes = null;
			}
        	if ( cancelled ) {
				return;
			}
			if ( bytes == null ) {
				notifyResult( 5, null );
			}else{
				notifyResult( 3, bytes );
			}
			
			break;
		case Http_RequestData.TYPE_STREAM:
			// The listener gets the live stream. The timer calls release as soon as execute
			// returns, so the listener has to read the stream before onResult returns.
			InputStream inputStream = getResponseStream( responese );
			if ( inputStream == null ) {
				notifyResult( 5, null );
			}else{
				notifyResult( 3, inputStream );
			}
			break;
		}
	}


	
	public Http_RequestData getRequest() {
		
		return this.request;
	}

}
