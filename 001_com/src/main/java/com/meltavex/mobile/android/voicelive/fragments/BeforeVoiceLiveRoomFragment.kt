package com.meltavex.mobile.android.voicelive.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * 开播前语音直播界面, the voice page BeforeLiveRoomActivity shows for any liveType but 1.
 */
class BeforeVoiceLiveRoomFragment : Fragment() {

    companion object {
        /**
         * The given Bundle, which may be null, becomes the fragment's arguments.
         */
        fun newInstance(args: Bundle?): BeforeVoiceLiveRoomFragment {
            val fragment = BeforeVoiceLiveRoomFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
