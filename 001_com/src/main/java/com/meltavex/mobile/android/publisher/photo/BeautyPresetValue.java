/*
 * Named beauty presets, each fixing five effect strengths: whitening, face lift, dermabrasion, big
 * eye and eye brightening. ORIGINAL sets all five to zero, and the later presets mostly raise
 * them.
 */
package com.meltavex.mobile.android.publisher.photo;

/** 美颜预设值 */
public enum BeautyPresetValue {
    ORIGINAL(0, 0, 0, 0, 0), NATURAL(10, 20, 10, 10, 20), WHITE(40, 20, 20, 15, 30), ATTRACTIVELY(50, 40, 35, 30, 30);

    public int white = 0;
    public int faceLift = 0;
    public int dermabrasion = 0;
    public int bigEye = 0;
    public int eyeBright = 0;

    private BeautyPresetValue(int white, int faceLift, int dermabrasion, int bigEye, int eyeBright) {
        this.white = white;
        this.faceLift = faceLift;
        this.dermabrasion = dermabrasion;
        this.bigEye = bigEye;
        this.eyeBright = eyeBright;
    }
}
