/*
 * Describes one upload part. Its file metadata and index fields are public and mutable, while name
 * and content are set only through the constructor.
 */
package com.meltavex.mobile.android.videouploader;

public class Part {

    public String fileName;
    public String filePath;
    public String mimeType;

    public int partIndex;

    public int chunkCount;
    public int totalParts;

    public long size;
    public long timestamp;

    /**
     * A single shared instance with null name and content. Its public fields can still be changed,
     * and any change affects every user of EMPTY.
     */
    public static final Part EMPTY = new Part();

    private byte[] content;
    private String name;


    public Part() {
        this(null, null);
    }

    public Part(String name, byte[] content) {
        this.name = name;
        this.content = content;
    }

    /**
     * Returns the stored array itself, so changes to it alter this part's content.
     */
    public final byte[] getContent() {
        return content;
    }

    public final String getName() {
        return name;
    }
}
