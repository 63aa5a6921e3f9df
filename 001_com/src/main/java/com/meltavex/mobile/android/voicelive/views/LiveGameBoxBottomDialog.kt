/*
 * Shows a bottom dialog with a horizontal list of game boxes for a given live type. Loading starts
 * in initData through the presenter, which gets this dialog as its view and calls back into
 * showGameBoxList with the result. That method sets up the empty notice, the description button
 * and the list adapter. Clicks on the button or on a list item are passed on to
 * mOnButtonClickListener, and an item click also closes the dialog.
 */
package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.DialogLiveGameBoxBottmBinding
import com.meltavex.mobile.android.voicelive.adapters.LiveGameBoxListAdapter
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxDataBean
import com.meltavex.mobile.android.voicelive.beans.LiveGameBoxListDataBean
import com.meltavex.mobile.android.voicelive.presenters.LiveGameBoxBottomDialogPresenter
import com.meltavex.mobile.android.voicelive.presenters.LiveGameBoxBottomDialogView
import com.meltavex.util.dpToPx

class LiveGameBoxBottomDialog(
    var liveType: Int
) : BaseDialogFragment<DialogLiveGameBoxBottmBinding, LiveGameBoxBottomDialogPresenter>(),
    LiveGameBoxBottomDialogView {

    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveGameBoxBottmBinding {
        return DialogLiveGameBoxBottmBinding.inflate(layoutInflater)
    }


    override fun getContentLayout(): Int {
        return R.layout.dialog_live_game_box_bottm
    }

    override fun getWidthRatio(): Float {
        return 0f
    }

    override fun getHeightRatio(): Float {
        return 0f
    }

    /**
     * The height is a fixed 150 dp in pixels, with a dim of 0.6 behind the dialog.
     */
    override fun getHeightValue(): Int {
        return dpToPx(150)
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

    override fun getDialogDimAmount(): Float {
        return 0.6f
    }

    /**
     * The presenter receives this dialog as its view, which is how loaded data comes back through
     * showGameBoxList.
     */
    override fun createPresenter(): LiveGameBoxBottomDialogPresenter {
        return LiveGameBoxBottomDialogPresenter(context, this)
    }

    override fun initData(extras: Bundle?) {
        presenter?.loadGameBoxList(liveType)
    }

    override fun showGameBoxList(mLiveGameBoxListDataBean: LiveGameBoxListDataBean) {
        // The empty notice is shown for a null or empty list. The adapter below is installed with
        // that same list either way.
        if (mLiveGameBoxListDataBean.list.isNullOrEmpty()) {
            viewBinding?.tvGameBoxEmpty?.visibility = View.VISIBLE
        }
        // The description button appears only when descUrl is non-empty. Its click listener is
        // attached in both cases.
        if (mLiveGameBoxListDataBean.descUrl.isNullOrEmpty()) {
            viewBinding?.ivGameBoxDesc?.visibility = View.GONE
        } else {
            viewBinding?.ivGameBoxDesc?.visibility = View.VISIBLE
        }
        viewBinding?.ivGameBoxDesc?.setOnClickListener {
            onDescClick(mLiveGameBoxListDataBean, it)
        }
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        viewBinding?.rvGameBoxList?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // requireContext throws when the fragment has no context, so the adapter is only built
        // while the context is non-null. A load that completes after detachment skips this step.
        if (context != null) {
            viewBinding?.rvGameBoxList?.let {
                val adapter = LiveGameBoxListAdapter(requireContext())
                adapter.setData(mLiveGameBoxListDataBean.list)
                adapter.setOnItemClickListener { o, i, type ->
                    onGameBoxItemClick(o, i, type)
                }
                it.adapter = adapter
            }
        }
    }

    /**
     * Reports the description URL to the listener with -1 as the type argument, and the dialog
     * stays open.
     */
    private fun onDescClick(mLiveGameBoxListDataBean: LiveGameBoxListDataBean, view: View) {
        mOnButtonClickListener?.onButtonClick(mLiveGameBoxListDataBean.descUrl, -1)
    }

    /**
     * The item is cast to LiveGameBoxDataBean, and the cast throws for any other type. The
     * listener receives the item and its type before the dialog dismisses itself.
     */
    private fun onGameBoxItemClick(o: Any?, i: Int, type: Int) {
        mOnButtonClickListener?.onButtonClick((o as LiveGameBoxDataBean), type)
        dismiss()
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

}
