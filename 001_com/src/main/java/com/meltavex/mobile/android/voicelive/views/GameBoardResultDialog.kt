package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.managers.UserManager
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.adapters.GameBoardResultScoreListAdapter
import com.meltavex.mobile.android.voicelive.beans.GameBoardResultScoreListDataBean
import com.meltavex.mobile.android.voicelive.beans.RoomInfoExtDataBean
import com.meltavex.mobile.android.voicelive.presenters.GameBoardResultPresenter
import com.meltavex.mobile.android.voicelive.presenters.GameBoardResultView

/**
 * 你画我猜一局结束的得分榜: 各玩家得分(可关注), 底部按我是否在麦上给出"下麦"或"上麦"
 */
class GameBoardResultDialog(val mRoomId: Long, val roomInfoExt: RoomInfoExtDataBean?, val liveType: Int) :
    BaseDialogFragment<ViewBinding, GameBoardResultPresenter>(), GameBoardResultView {

    private var adapter: GameBoardResultScoreListAdapter? = null
    private var seatButton: TextView? = null
    private var onSeat = false

    override fun createPresenter(): GameBoardResultPresenter = GameBoardResultPresenter(context, this)

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = "本局得分"
        title.gravity = Gravity.CENTER
        root.addView(title)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val scoreAdapter = GameBoardResultScoreListAdapter(context)
        scoreAdapter.setOnItemClickListener { bean, position, type ->
            if (type == 1) {
                presenter?.toggleFollow(bean, position)
            }
        }
        list.adapter = scoreAdapter
        adapter = scoreAdapter
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        val button = TextView(context)
        button.gravity = Gravity.CENTER
        button.setPadding(0, 24, 0, 24)
        button.setOnClickListener {
            presenter?.switchSeat(mRoomId, liveType, if (onSeat) 0 else 1, -1, UserManager.getUserInfo().uid)
        }
        root.addView(button)
        seatButton = button
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int = Gravity.CENTER

    override fun getWidthRatio(): Float = 0.85f

    override fun initData(extras: Bundle?) {
        val myId = UserManager.getUserInfo().uid
        updateSeatState(if (roomInfoExt?.drawGuessRoomInfo?.data?.any { it.user == myId } == true) 1 else 0)
        presenter?.loadScoreList(mRoomId)
    }

    override fun initListData2View(mGameBoardResultScoreListDataBean: List<GameBoardResultScoreListDataBean>) {
        adapter?.setData(mGameBoardResultScoreListDataBean)
    }

    override fun updateFollowStatus(v: GameBoardResultScoreListDataBean?, position: Int) {
        adapter?.notifyItemChanged(position)
    }

    override fun updateSeatState(seatType: Int) {
        onSeat = seatType == 1
        seatButton?.text = if (onSeat) "下麦" else "上麦"
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }
}
