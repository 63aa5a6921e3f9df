/*
 * Cuts a file into consecutive numbered parts for an OSS multipart upload under one bucket, key
 * and upload id. Callers loop on hasMoreRequests and getNextUploadPartRequest, and each part read
 * moves the shared offset and part number forward. The synchronized methods keep two callers from
 * getting the same part.
 */
package com.meltavex.mobile.android.video.uploader;

import com.alibaba.sdk.android.oss.model.UploadPartRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class UploadPartRequestFactory implements Serializable{
    private static final long serialVersionUID = 1L;

    public int partNumber = 1;
    /**
     * Byte position where the next part starts; it equals totalLength once every part has been
     * handed out.
     */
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

        // The length is read once here, so bytes added to the file later are not included.
        totalLength = this.file.length();

        this.partSize = partSize;
        partNumber = 1;
        completedBytes = 0;
    }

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

    public synchronized boolean hasMoreRequests()
    {
        return currentOffset < totalLength;
    }

    /**
     * The next part: up to partSize bytes of the file from the current offset, numbered from 1.
     */
    public synchronized UploadPartRequest getNextUploadPartRequest() throws IOException
    {
        // Every part is partSize bytes except the last: a 10 MB file with 4 MB parts gives parts
        // 1, 2 and 3 of 4, 4 and 2 MB. Each call opens the file, reads the part into memory and
        // closes the file in finally.
        byte[] content = new byte[(int) Math.min(partSize, totalLength - currentOffset)];
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            in.seek(currentOffset);
            in.readFully(content);
        } finally {
            in.close();
        }
        UploadPartRequest request = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber++);
        request.setPartContent(content);
        currentOffset += content.length;
        return request;
    }
}
