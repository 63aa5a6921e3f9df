/*
 * A plain mutable holder for a file's name, path, size and timestamp, with no checks on any value.
 */
package com.meltavex.mobile.android.videouploader;

public class FileInfo {
    public String fileName;
    public long size;
    public long timestamp;
    public String filePath;
}
