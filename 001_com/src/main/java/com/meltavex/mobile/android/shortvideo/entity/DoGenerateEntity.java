package com.meltavex.mobile.android.shortvideo.entity;

/**
 * One generate step: the file read and the file written.
 */
public class DoGenerateEntity {
    public String inputPath;
    public String outputPath;

    public DoGenerateEntity(String inputPath, String outputPath) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
    }
}
