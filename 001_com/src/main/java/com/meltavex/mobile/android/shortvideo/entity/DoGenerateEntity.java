/*
 * Holds a pair of private string paths, one for input and one for output.
 */
package com.meltavex.mobile.android.shortvideo.entity;

public class DoGenerateEntity {
   private String inputPath;
   private String outputPath;
   

}
