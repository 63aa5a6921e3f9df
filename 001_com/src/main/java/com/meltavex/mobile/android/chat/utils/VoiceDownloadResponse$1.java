/*
 * Posted to the application handler so that onDownloadSuccess runs on that handler's thread, not
 * the network thread.
 */
package com.meltavex.mobile.android.chat.utils;

class VoiceDownloadResponse$1 implements Runnable {
      private VoiceDownloadResponse response;

      VoiceDownloadResponse$1(VoiceDownloadResponse response) {
        this.response = response;
      }

      public void run() {
        response.callBack.onDownloadSuccess();
      }
}
