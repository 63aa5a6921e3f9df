package com.meltavex.mobile.android.share;

/**
 * Animation thread of the emotion panel: redraws the emotion grid a few times a second while the
 * panel shows, so animated emotions play; ends when interrupted or the panel is hidden.
 */
class EmotionAnimRunnable implements Runnable {
    private static final long FRAME_INTERVAL = 200;

    private final BrandPromotion promotion;

    EmotionAnimRunnable(BrandPromotion promotion) {
        this.promotion = promotion;
    }

    @Override
    public void run() {
        final Runnable redraw = new Runnable() {
            @Override
            public void run() {
                if (promotion.emotionGridView != null) {
                    promotion.emotionGridView.invalidateViews();
                }
            }
        };
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(FRAME_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
            if (promotion.isFinishing() || promotion.emotionPanel == null
                    || !promotion.emotionPanel.isShown()) {
                return;
            }
            promotion.runOnUiThread(redraw);
        }
    }
}
