/*
 * Holds no state; its one static method has an empty body.
 */
package com.meltavex.mobile.android.chat;

public class UploadVoiceThread$UploadVoiceResponse {

    private static void initialize() {
    }

}
