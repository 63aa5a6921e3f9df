/*
 * Applies one filter off the UI thread: it moves the shown bitmap into previousBitmap, toggles the
 * progress layout through loadingHandler, puts the result in currentBitmap and posts message 0 so
 * EffectProcessImageHandler shows it.
 */
package com.meltavex.mobile.android.publisher;

import android.os.Message;

//滤镜效果处理
class UploadPhotoEffect$ProcessImageThread extends Thread {
    private UploadPhotoEffect effect;
    private UploadPhotoEffect$EffectProcessImageHandler handler;
    private String effectCode;

    public UploadPhotoEffect$ProcessImageThread(final UploadPhotoEffect effect, final UploadPhotoEffect$EffectProcessImageHandler handler,
                                                final String effectCode) {
        this.effect = effect;
        this.handler = handler;
        this.effectCode = effectCode;
    }

    @Override
    public void run() {
        super.run();

        effect.previousBitmap = effect.currentBitmap;
        final boolean sourceEffect = "effect=renren_source".equals(effectCode);
        final Message msg = new Message();
        // true shows the progress layout for real filters; the source choice re-decodes the
        // original and sends false.
        msg.obj = !sourceEffect;
        effect.loadingHandler.sendMessage(msg);
        if (sourceEffect) {
            effect.currentBitmap = effect.decodeIntentBitmap();
        } else {
            effect.currentBitmap = effect.camera.a(effectCode);
        }
        // A null result restores the previous bitmap; as both fields then match, the handler keeps
        // it instead of recycling it.
        if (effect.currentBitmap == null) {
            effect.currentBitmap = effect.previousBitmap;
            handler.sendEmptyMessage(0);
        } else {
            handler.sendEmptyMessage(0);
        }
    }
}
