/*
 * Maps a decoder's sticker type to the tracking logic and the GPU filters it needs. createLogic
 * chooses a KSYDyStickerLogic subclass, and createFilters builds the matching list, which is
 * passed on through setFilters.
 */
package com.meltavex.mobile.android.videochat.dysticker.logic;

import com.ksyun.media.streamer.filter.imgtex.ImgTexFilter;
import com.ksyun.media.streamer.util.gles.GLRender;
import com.meltavex.filter.gpuimage.util.DyStickerFrameDecoder;
import com.meltavex.library.ksyfilter.KSYImageAddHatFilter;
import com.meltavex.library.ksyfilter.KSYImageAddMaskFilter;

import java.util.LinkedList;
import java.util.List;

public class KSYDyStickerLogicFactory {

    /**
     * Several types share one logic, e.g. EYEBROWS_B and HAIR_H use HairHLogic; a type not listed
     * returns null, so callers must check.
     */
    public static KSYDyStickerLogic createLogic(DyStickerFrameDecoder decoder) {
        switch (decoder.stickerType) {
            case CHIN_G:
            case UNDER_CHIN_K:
                return new ChinGLogic(decoder);
            case EYES_C:
            case CHEEK_E:
                return new EyesCLogic(decoder);
            case FACE_NOSE_A:
            case LEFT_CHEEK_L:
            case RIGHT_CHEEK_M:
                return new FaceNoseALogic(decoder);
            case BACK_GROUND_N:
                return new BackgroundNLogic(decoder);
            case EARS_D:
                return new EarsDLogic(decoder);
            case HEAD_J:
            case EYEBROWS_B:
            case HAIR_H:
                return new HairHLogic(decoder);
            case MOUTH_F:
                return new MouthFLogic(decoder);
        }
        return null;
    }

    /**
     * Builds a new list each call: a mask filter for every face-attached type and, when the
     * decoder has a background, a hat filter added after it. BACK_GROUND_N gets no mask filter, so
     * its list is empty unless hasBackground is true.
     */
    public static List<ImgTexFilter> createFilters(DyStickerFrameDecoder decoder, GLRender glRender) {
        List<ImgTexFilter> filters = new LinkedList<>();
        switch (decoder.stickerType) {
            case LEFT_CHEEK_L:
            case RIGHT_CHEEK_M:
            case CHIN_G:
            case FACE_NOSE_A:
            case EYES_C:
            case EYEBROWS_B:
            case MOUTH_F:
            case EARS_D:
            case HEAD_J:
            case UNDER_CHIN_K:
            case CHEEK_E:
            case HAIR_H:
                KSYImageAddMaskFilter filter = new KSYImageAddMaskFilter(glRender);
                filters.add(filter);
                break;
            default:
                // 默认什么都不添加
                break;
        }
        // Putting the hat filter last matches the search from the end in updateHatFilter.
        if (decoder.hasBackground()) {
            KSYImageAddHatFilter hatFilter = new KSYImageAddHatFilter(glRender);
            filters.add(hatFilter);
        }
        return filters;
    }
}
