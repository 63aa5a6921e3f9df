/*
 * Posted to the application handler to report that the saved voice file is missing or empty.
 */
package com.meltavex.mobile.android.chat.utils;

class VoiceDownloadResponse$2 implements Runnable {
      private VoiceDownloadResponse response;

      VoiceDownloadResponse$2(VoiceDownloadResponse response) {
        this.response = response;
      }

      public void run() {
        response.callBack.onDownloadFailed();
      }
}
