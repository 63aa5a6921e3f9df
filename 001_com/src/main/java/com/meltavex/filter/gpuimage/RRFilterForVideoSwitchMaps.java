/*
 * Builds two int tables, filled once when the class is first initialized, that turn an enum
 * constant's ordinal into a small positive case number. DYNAMIC_STICKERS_TYPE_MAP gives the
 * fifteen listed DynamicStickersType constants the numbers 1 to 15, and FILTER_TYPE_MAP gives the
 * ninety listed FilterType constants 1 to 90. Each number is used once and in the order written.
 * Any slot not written keeps Java's default 0, so a result of 0 means the constant has no entry
 * here. Each write sits in its own try, so a constant missing at run time leaves only its own slot
 * at 0 while later writes still happen.
 */
package com.meltavex.filter.gpuimage;
import com.meltavex.mobile.android.photo.FilterType;

// Ordinal lookup tables used by RRFilterForVideo when switching on enum values.
class RRFilterForVideoSwitchMaps {
    /**
     * Sized from values().length, so every ordinal of the enum as loaded at run time is a valid
     * index, and a constant added later simply reads 0 instead of throwing. It is created at its
     * declaration, which runs before the static block below, so the writes there find the array
     * already in place.
     */
    static final int[] DYNAMIC_STICKERS_TYPE_MAP = new int[DynamicStickersType.values().length];
    /**
     * Declared final without an initializer, so the static block must assign it exactly once
     * before any write into it. That assignment happens only after all the sticker entries are
     * done.
     */
    static final int[] FILTER_TYPE_MAP;

    static {
        // One try per assignment repeats for every entry. Calling ordinal() on a constant that no
        // longer exists at run time raises NoSuchFieldError, and catching it here skips just that
        // entry. With a single shared try, the first failure would leave every following entry at
        // 0.
        try {
            // Example: if TEARS had ordinal 4, this would set slot 4 to 1. A lookup with
            // TEARS.ordinal() then returns 1, while a constant with no entry in this block returns
            // 0.
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.TEARS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The stored number is the entry's position in this list, not the ordinal. FACE_NOSE_A
            // gets 2 whatever its place in the enum declaration, so reordering the enum does not
            // change these results, but reordering these lines does.
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.FACE_NOSE_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.EYEBROWS_B.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.EYES_C.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.EARS_D.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.CHEEK_E.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.MOUTH_F.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.CHIN_G.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.HAIR_H.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.HEAD_J.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.UNDER_CHIN_K.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.LEFT_CHEEK_L.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.RIGHT_CHEEK_M.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.RED_ENVELOPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the last sticker entry, and 15 is the highest value this table holds, so its
            // results lie between 0 and 15.
            DYNAMIC_STICKERS_TYPE_MAP[DynamicStickersType.BACK_GROUND_N.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Assigned here, after the sticker table is complete. Like that table, it is sized from
        // the live enum, so an ordinal can never run past its end.
        FILTER_TYPE_MAP = new int[FilterType.values().length];
        // Numbering starts again at 1, so this table's values are independent of the sticker
        // table. A 1 means HDR here but TEARS there, so a value read from one table must not be
        // interpreted with the other.
        try {
            FILTER_TYPE_MAP[FilterType.HDR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.BEAMGRADIENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.DAWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MIDWAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.STARLIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.FLEETINGTIME.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.YEARS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.INKWELL.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.JUNO.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.DUSK.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MAYPAIR.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.VALENCIA.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.PERPETUA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.LUDWIG.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.SLUMBER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.SUTRO.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.CREMA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.REYES.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.LINHOF.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.LARK.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.SHARPEN.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.CITYLIGHT.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MOJITO.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.CARTOONSKY.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.COLORMAP.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MUMU.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.HIGHCONTRASTGRAY.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.AFTERGLOW.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.ELEGANT.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.TIMEMACHINE.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.POLISH.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.BLACKWHITESTYLE.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.XPROII.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.HEFE.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.RISE.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.RISE2.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.FACE.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.SINGLECHANNEL.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.CARTOONSKETCH.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MOSAIC.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MAGIC_MIRROR.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.DERMABRASION_SIMPLIFIED.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.COOLWARM.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.MIRROR.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            // Constants with short coded names are mapped the same way as the named ones. R001
            // gets 45 because it is the 45th entry, and the numbers continue in sequence through
            // R303 at 56 and the later short-named entries.
            FILTER_TYPE_MAP[FilterType.R001.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R101.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R201.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R301.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R401.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R501.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R901.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R102.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R202.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R302.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R402.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R303.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.C001.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.C002.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.C003.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R000.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.L2.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.V1.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R1.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.F2.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.S1.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.K1.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.F1.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.B2.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.B1.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.P1.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            // L1 gets 71 while L2 got 61, because the values follow the order of these blocks, not
            // any order in the names.
            FILTER_TYPE_MAP[FilterType.L1.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.LOLITA.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.NATURE.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.T1.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.YOUNG.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.APPLEMINT.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.EVERYDAY.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.ELEGANCE.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.R902.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            // NORMAL gets 80 like any other listed filter. A 0 from this table therefore only ever
            // means a FilterType with no entry, not a plain or default filter.
            FILTER_TYPE_MAP[FilterType.NORMAL.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.NASHVILLE.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.WALDEN.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.AMARO.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.TOASTOR.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.F1977.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.EARLYBIRD.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.HUDSON.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.BRANNAN.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            FILTER_TYPE_MAP[FilterType.SIERRA.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            // This is the final entry, so results from this table range from 0 to 90. A new
            // FilterType needs its own try block with the next number, 91, to get a non-zero
            // value.
            FILTER_TYPE_MAP[FilterType.ESTEELAUDER.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
    }
}
