/*
 * Posted on error: clears the model's playing flag before reporting the error, so the message is
 * no longer marked as playing.
 */
package com.meltavex.mobile.android.chat.utils;

class VoiceDownloadResponse$3 implements Runnable {
      private VoiceDownloadResponse response;

      VoiceDownloadResponse$3(VoiceDownloadResponse response) {
        this.response = response;
      }

      public void run() {
        response.messageModel.playing = false;
        response.callBack.onDownloadError();
      }
}
