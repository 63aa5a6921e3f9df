package com.meltavex.mobile.android.voicelive.views

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.meltavex.mobile.android.voicelive.beans.ListenMusicRoomMusicListDataInfoBean
import com.meltavex.mobile.android.voicelive.presenters.ListenMusicRoomMusicListPresenter
import com.meltavex.mobile.android.voicelive.presenters.ListenMusicRoomMusicListView

/**
 * 听歌房的歌单(吸底): 打开时拉第 1 页, 每首歌一行; 拉取失败显示提示
 */
class ListenMusicRoomMusicListDialog(val roomId: Long?) :
    BaseDialogFragment<ViewBinding, ListenMusicRoomMusicListPresenter>(), ListenMusicRoomMusicListView {

    private var listLayout: LinearLayout? = null

    override fun createPresenter(): ListenMusicRoomMusicListPresenter = ListenMusicRoomMusicListPresenter(context, this)

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ViewBinding {
        val context = layoutInflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = "歌单"
        title.gravity = Gravity.CENTER
        root.addView(title)
        val scroll = ScrollView(context)
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        scroll.addView(list)
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        listLayout = list
        return ViewBinding { root }
    }

    override fun getDialogGravity(): Int = Gravity.BOTTOM

    override fun getHeightRatio(): Float = 0.5f

    override fun isUserHeightRatio(): Boolean = true

    override fun initData(extras: Bundle?) {
        presenter?.loadMusicList(roomId, 1)
    }

    override fun showMusicList(musicList: List<ListenMusicRoomMusicListDataInfoBean?>) {
        val list = listLayout ?: return
        list.removeAllViews()
        musicList.filterNotNull().forEach { music ->
            val row = TextView(list.context)
            row.text = music.name
            row.setPadding(24, 16, 24, 16)
            list.addView(row)
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        if (status == 3) {
            val list = listLayout ?: return
            list.removeAllViews()
            val row = TextView(list.context)
            row.text = "加载失败了呦"
            list.addView(row)
        }
    }
}
