/*
 * Carries one network request from the caller to NetTask. It holds the URL, the multipart form,
 * the expected response type and an opaque target handed back with the result. It also holds
 * upload bookkeeping: send status, resend permission, sound/picture data and tag text.
 * setRequestData sets the request type to multipart and must be called before the task runs, since
 * NetTask reports a parameter error when url is null. NetTask reads the package-private fields
 * directly.
 */
package com.meltavex.mobile.android.soundUGCPublisher;

public class Http_RequestData {
	
	/**
	 * TYPE_BYTES and TYPE_STREAM are response types: NetTask either reads the whole body into a
	 * byte array or hands over the open body stream.
	 */
	public static final int TYPE_BYTES = 1;
    public static final int TYPE_STREAM = 2;
    /**
     * The only request type NetTask sends; setRequestData always assigns it.
     */
    static final int TYPE_MULTIPART = 3;
    long requestId;
    String url;
    Object data;
    int requestType;
    int responseType;
    /**
     * Passed back unchanged as the third argument of the listener's onResult.
     */
    Object target;
    private int sendStatus;
    private int sourceType;
    private boolean rensendEnable;
    private Sound_Pic_Data soundPicData;
    private String tagInfo;

    public Http_RequestData() {
    	sourceType = 27;
    	rensendEnable = true;
    	sendStatus = 1;
        // The creation time in milliseconds doubles as the id, so two requests built in the same
        // millisecond share one until setRequestId changes it.
        requestId = System.currentTimeMillis();
    }
	
    private void setResponse(int responseType, Object target) {
    	this.responseType = responseType;
    	this.target = target;
    }
    
    public final long getRequestId() {
        return requestId;
    }

    public final int getSendStatus() {
        return sendStatus;
    }
    
    public final Sound_Pic_Data getSoundPicData() {
    	return soundPicData;
    }
    
    public String getTagInfo() {
        return tagInfo;
    }

    /** The tag info under the name the voice feed placeholder reads. */
    public String getContent() {
        return tagInfo;
    }
    
    public final boolean isRensendEnable() {
        return rensendEnable;
    }

	    /**
	     * responseType should be TYPE_BYTES or TYPE_STREAM; with any other value NetTask notifies
	     * nothing after a 200 response.
	     */
	    public void setRequestData(String url, Multipart_Form data,
	            int responseType, Object target, Sound_Pic_Data soundPicData) {
	        requestType = TYPE_MULTIPART;
	        this.url = url;
	        this.data = data;
	        setResponse(responseType, target);
	        this.soundPicData = soundPicData;
	    }
	    
	    public final void setRequestId(long requestId) {
	        this.requestId = requestId;
	    }
	    
	    public final void setRensendEnable(boolean rensendEnable) {
	        this.rensendEnable = rensendEnable;
	    }
	    
	    public final void setSendStatus(int sendStatus) {
	        this.sendStatus = sendStatus;
	    }
	    
	    public final void setSoundPicData(Sound_Pic_Data soundPicData) {
	        this.soundPicData = soundPicData;
	    }
	    
	    public void setTagInfo(String tagInfo) {
	        this.tagInfo = tagInfo;
	    }
	
	    /** 同 setRequestData */
	    public void setRequest(String url, Multipart_Form data,
	            int responseType, Object target, Sound_Pic_Data soundPicData) {
	        setRequestData(url, data, responseType, target, soundPicData);
	    }

	    /** 同 setTagInfo */
	    public void setTagData(String tagData) {
	        setTagInfo(tagData);
	    }

}
