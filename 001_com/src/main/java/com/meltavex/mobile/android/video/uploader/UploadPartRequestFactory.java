package com.meltavex.mobile.android.video.uploader;

import java.io.File;
import java.io.Serializable;

/**
 * Holds the bucket, key, upload id and file of a multipart upload. totalLength is read once here
 * from file.length(), which gives 0 for a missing file and ignores later changes to the file.
 */
public class UploadPartRequestFactory implements Serializable{
    private static final long serialVersionUID = 1L;

    public int partNumber = 1;
    private long currentOffset = 0;
    public long partSize;

    /** The file to upload */
    private File file;

    /** The total size of the file */
    private long totalLength;
    
    private long completedBytes;
    
    private String uploadId;
    private String bucketName;
    private String objectKey;

    public UploadPartRequestFactory(String bucketName, String objectKey, String uploadId, File file, long partSize) {
        this.uploadId = uploadId;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.file = file;

        totalLength = this.file.length();

        this.partSize = partSize;
        partNumber = 1;
        completedBytes = 0;
    }

    /**
     * The getters are synchronized, but partNumber and partSize are public fields and are not
     * guarded.
     */
    public synchronized String getBucketName()
    {
        return bucketName;
    }
    public synchronized File getFile() 
    {
        return file;
    }

    public synchronized String getObjectKey()
    {
        return objectKey;
    }
    public synchronized String getUploadId()
    {
        return uploadId;
    }
}
