/*
 * Runs on the application handler and reports the failure through the callback the model returns
 * from getSendCallBack.
 */
package com.meltavex.mobile.android.chat.utils;

class VoiceUploadResponse$1 implements Runnable {
      private VoiceUploadResponse response;

      VoiceUploadResponse$1(VoiceUploadResponse response) {
        this.response = response;
      }

      public void run() {
        response.messageModel.getSendCallBack().onSendError(true);
      }
}
