/*
 * Acts as a host that inflates its own layout and places a new UserCenterFragment into its
 * container once the view exists.
 */
package com.meltavex.mobile.android.profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment

class UserCenterTempFragment : BaseFragment() {

    override fun createContentView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        useDefaultContentView = false
        // Inflate the layout for this fragment
        return inflater!!.inflate(R.layout.fragment_user_center_temp, container, false)
    }

    override fun onContentViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        val userCenterFragment = UserCenterFragment.newInstance(Bundle())
        // The replace targets ft_user_center_temp in the layout just inflated, using the host
        // activity's manager rather than childFragmentManager; commit runs the transaction later,
        // not at once.
        getHostActivity().supportFragmentManager.beginTransaction().replace(R.id.ft_user_center_temp, userCenterFragment).commit()
    }
}
