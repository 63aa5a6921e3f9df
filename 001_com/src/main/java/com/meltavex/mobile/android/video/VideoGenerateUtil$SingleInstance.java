/*
 * Holds the one shared VideoGenerateUtil, which is built when this class loads.
 */
package com.meltavex.mobile.android.video;

class VideoGenerateUtil$SingleInstance
  {
    static VideoGenerateUtil instance = new VideoGenerateUtil();

    private VideoGenerateUtil$SingleInstance() {}
  }
