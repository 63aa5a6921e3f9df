package com.meltavex.mobile.android.voicelive.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obvadex.renren.android.lib.net.utils.ResponseUtils
import com.meltavex.mobile.android.profile.utils.CountUtils
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomRankListDataBean
import com.meltavex.mobile.android.voicelive.utils.VoiceLiveRoomNetUtils
import com.meltavex.mobile.android.voicelive.views.VoiceLiveRoomRankListDialog
import com.meltavex.net.listeners.CommonResponseListener

/**
 * 榜单的一个标签页: 拉取一种榜单的一个时间段, 按名次列出, 点一行回调 itemClickListener
 */
class VoiceLiveRoomRankListChildFragment : Fragment() {

    var itemClickListener: VoiceLiveRoomRankListDialog.OnVoiceLiveRoomRankItemClickListener? = null
    private var listLayout: LinearLayout? = null

    companion object {
        fun newInstance(liveType: Int?, roomId: String?, recordId: String?, rankType: Int, dateType: Int): VoiceLiveRoomRankListChildFragment {
            val fragment = VoiceLiveRoomRankListChildFragment()
            val bundle = Bundle()
            bundle.putInt("liveType", liveType ?: 0)
            bundle.putString("roomId", roomId)
            bundle.putString("recordId", recordId)
            bundle.putInt("rankType", rankType)
            bundle.putInt("dateType", dateType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val scroll = ScrollView(inflater.context)
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        listLayout = list
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        VoiceLiveRoomNetUtils.getRoomRankList(
            args.getInt("liveType"),
            args.getString("roomId"),
            args.getString("recordId"),
            args.getInt("rankType"),
            args.getInt("dateType"),
            object : CommonResponseListener<VoiceLiveRoomRankListBean>() {
                override fun onSuccess(successOb: VoiceLiveRoomRankListBean?, result: String) {
                    if (ResponseUtils.getInstance().isNoError(successOb)) {
                        showRank(successOb?.data)
                    } else {
                        showRank(null)
                    }
                }

                override fun onFailure(failureObj: Any?) {
                    showRank(null)
                }
            })
    }

    override fun onDestroyView() {
        listLayout = null
        super.onDestroyView()
    }

    private fun showRank(rankList: List<VoiceLiveRoomRankListDataBean>?) {
        val list = listLayout ?: return
        list.removeAllViews()
        if (rankList.isNullOrEmpty()) {
            val empty = TextView(list.context)
            empty.text = "暂无数据"
            list.addView(empty)
            return
        }
        rankList.forEachIndexed { index, item ->
            val row = TextView(list.context)
            val name = item.gatherInfo?.nickName ?: item.userId.toString()
            row.text = (index + 1).toString() + ".  " + name + "    " + CountUtils.formatCount(item.value)
            row.setOnClickListener { itemClickListener?.onRankItemClick(item) }
            list.addView(row)
        }
    }
}
