/*
 * Shows the voice live party screen by inflating its layout and turning off the base fragment's
 * title bar. The inflater is force-unwrapped, so a null inflater throws.
 */
package com.meltavex.mobile.android.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment

/**
 * 语音直播派对fragment
 **/
class VoiceLivePartyContentFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater!!.inflate(R.layout.voice_live_party_fragment, container, false)
        titleBarEnable = false
        return view
    }
}
