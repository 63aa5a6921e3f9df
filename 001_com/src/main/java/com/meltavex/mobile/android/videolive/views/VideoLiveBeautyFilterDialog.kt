/*
 * A dialog for tuning live video face effects in the Tillusory SDK, across five tabs: one-key
 * beauty, skin beauty, face shape, feature detail and colour filter. Each tab pairs a horizontal
 * item list with a seek bar. Clicking an item stores its index in the VideoLiveBeautyFilterManager
 * singleton and calls the tab's apply…Level method. That method reads the item's saved level by
 * key, shows it on the seek bar and the shared progressTextView, and sends it to TiSDKManager. It
 * then re-attaches a seek bar listener that forwards drags to the matching apply…Progress method,
 * which picks the key from the adapter's checkPosition, saves the raw progress with setValue and
 * sends it to the SDK. The manager also keeps the last tab in topBar, and two switches plus a
 * press-and-hold button turn whole effect groups on or off in the SDK.
 */
package com.meltavex.mobile.android.videolive.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.core.content.ContextCompat

import cn.tillusory.sdk.TiSDKManager
import cn.tillusory.sdk.bean.TiFaceShapeEnum
import cn.tillusory.sdk.bean.TiOnekeyBeautyEnum

import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.views.BaseDialogFragment
import com.obvadex.renren.android.lib.base.views.IOSChooseDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.databinding.DialogVideoLiveBeautyFilterBinding
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFilterBottomFirstAdapter
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFilterBottomSecondAdapter
import com.meltavex.mobile.android.live.recorder.adapters.LiveReordFilterBottomThirdAdapter
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.mobile.android.videolive.faceunity.bean.TiBeautyFilter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveBeautyFilterPresenter
import com.meltavex.mobile.android.videolive.presenters.VideoLiveBeautyFilterView
import com.meltavex.mobile.android.videolive.utils.VideoLiveBeautyFilterManager
import com.meltavex.util.designToPx

/**
 * The fragment base is typed with the generated binding and a presenter. The class serves as its
 * own click and touch listener, so every control is dispatched by view id in onClick and onTouch
 * rather than through separate lambdas. Of the VideoLiveBeautyFilterView callbacks, only
 * showRootLayoutStatus is overridden here.
 */
class VideoLiveBeautyFilterDialog :
    BaseDialogFragment<DialogVideoLiveBeautyFilterBinding, VideoLiveBeautyFilterPresenter>(),
    VideoLiveBeautyFilterView,
    View.OnClickListener, View.OnTouchListener {

    //美颜和美形开关
    var beautyEnabled = true
    /**
     * This and beautyEnabled above are the dialog's own copies of the SDK group switches, and both
     * start true on every new instance without reading the SDK. They decide the switch labels, the
     * list click state and the seek bar enabled state. onTouch also reads them, so that a
     * press-and-hold only suspends and restores groups that are currently on.
     */
    var faceTrimEnabled = true


    /**
     * Inflates the generated binding for dialog_video_live_beauty_filter. Every viewBinding?.
     * access below goes through the object returned here, and those accesses become no-ops while
     * it is null.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogVideoLiveBeautyFilterBinding {
        return DialogVideoLiveBeautyFilterBinding.inflate(layoutInflater)
    }

    /**
     * A fixed dialog height of 272 design units, converted to pixels by designToPx, independent of
     * screen height.
     */
    override fun getHeightValue(): Int {
        return designToPx(272)
    }

    /**
     * Runs the tab setup before initList, so the first apply…Level call happens while no list has
     * an adapter yet. That is harmless because those methods touch only the seek bar, the text
     * view and the SDK. Any apply…Progress reached before the adapters exist returns early through
     * its null-adapter check.
     */
    override fun initData(extras: Bundle?) {
        // mContextView comes from the base fragment. It is made transparent so that only the
        // content layout's own backgrounds are drawn.
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        //初始化顶部点击状态
        if (VideoLiveBeautyFilterManager.instance.topBar == 0) {
            // Only two tabs can open first: a stored topBar of 0 reopens the one-key tab, and any
            // other value opens skin beauty. For example, closing the dialog on the filter tab
            // (topBar 4) brings it back on tab 1.
            updateTabSelection(0)
        } else {
            updateTabSelection(1)
        }
        // Builds all five adapters, each restoring its checked item from the manager. This must
        // run before either switch is tapped, because the switch branches cast the adapters
        // without a null check.
        initList()
    }

    /**
     * Calls the base wiring first, then routes the five tab labels, the two group switches, the
     * close button and the reset row into onClick.
     */
    override fun initListener() {
        super.initListener()

        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarZero?.setOnClickListener(this)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFirst?.setOnClickListener(this)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarSecond?.setOnClickListener(this)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarThird?.setOnClickListener(this)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFourth?.setOnClickListener(this)

        viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setOnClickListener(this)
        viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setOnClickListener(this)

        viewBinding?.ibDialogVideoLiveBeautyFilteClose?.setOnClickListener(this)
        // This button gets a touch listener instead of a click listener, because it must react
        // separately to the press and the release.
        viewBinding?.ibDialogVideoLiveBeautyFilte?.setOnTouchListener(this)
        viewBinding?.llDialogVideoLiveBeautyFilteReset?.setOnClickListener(this)
    }

    /**
     * Ids are compared against the app module's R, whereas the drawables used in this class come
     * from the base library's R imported at the top. A view whose id matches no branch falls into
     * the empty else.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            //顶部标签切换
            com.meltavex.mobile.android.R.id.tv_dialog_video_live_beauty_filter_top_bar_zero -> {
                // Label order zero to fourth maps to tab indices 0 to 4. These are the indices
                // that updateTabSelection switches on and writes into the manager's topBar.
                updateTabSelection(0)
            }
            com.meltavex.mobile.android.R.id.tv_dialog_video_live_beauty_filter_top_bar_first -> {
                updateTabSelection(1)
            }
            com.meltavex.mobile.android.R.id.tv_dialog_video_live_beauty_filter_top_bar_second -> {
                updateTabSelection(2)
            }
            com.meltavex.mobile.android.R.id.tv_dialog_video_live_beauty_filter_top_bar_third -> {
                updateTabSelection(3)
            }
            com.meltavex.mobile.android.R.id.tv_dialog_video_live_beauty_filter_top_bar_fourth -> {
                updateTabSelection(4)
            }

            // Skin beauty group switch. It flips beautyEnabled, restyles the switch, and changes
            // the beauty list's checked item and clickability. It then sets the seek bar enabled
            // state and finally tells the SDK. manager.beauty is left untouched, so the stored
            // item index survives a switch off and on.
            com.meltavex.mobile.android.R.id.rcv_dialog_video_live_beauty_filte_first_switch -> {
                //美颜开关，切换开关状态
                if (beautyEnabled) {
                    // Off branch: the label and a grey colour show the off state, and the list's
                    // checked item is cleared to -1. With -1 checked, applyBeautyProgress matches
                    // no branch, so seek bar changes save and send nothing.
                    beautyEnabled = false
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setText("美颜:关")
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setTextColor(Color.parseColor("#BBBBBB"))
                    // setCompoundDrawables draws a drawable at its current bounds. Without
                    // setBounds the icon would have empty bounds and would not appear, which is
                    // why each icon is sized to 38 by 38 design units before it is placed.
                    val beautyClose =
                        resources.getDrawable(com.meltavex.mobile.android.R.drawable.icon_beauty_close)?.apply {
                            setBounds(0, 0, designToPx(38), designToPx(38))
                        }
                    // The icon goes in the top slot, above the label. The left, right and bottom
                    // slots are cleared to null.
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setCompoundDrawables(null, beautyClose, null, null)
                    //关闭时取掉选中状态
                    (viewBinding?.beautyRecyclerView?.adapter as LiveRecordFilterBottomFirstAdapter).checkPosition =
                        -1
                } else {
                    // On branch: the label and colour return to the on style, and the beauty
                    // list's checked item becomes 1 instead of the index saved in manager.beauty.
                    // The seek bar is not reloaded here, so it keeps whatever progress it last
                    // showed until an item or tab is chosen again.
                    beautyEnabled = true
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setText("美颜:开")
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setTextColor(Color.parseColor("#F85ACF"))
                    val beautyOpen =
                        resources.getDrawable(com.meltavex.mobile.android.R.drawable.icon_beauty_open)?.apply {
                            setBounds(0, 0, designToPx(38), designToPx(38))
                        }
                    viewBinding?.rcvDialogVideoLiveBeautyFilteFirstSwitch?.setCompoundDrawables(null, beautyOpen, null, null)
                    //打开时选中第一项
                    (viewBinding?.beautyRecyclerView?.adapter as LiveRecordFilterBottomFirstAdapter).checkPosition =
                        1
                }
                (viewBinding?.beautyRecyclerView?.adapter as LiveRecordFilterBottomFirstAdapter).setClickEnabled(
                    beautyEnabled)
                // A full refresh makes every row redraw with the new checked item and click state
                // set just above.
                viewBinding?.beautyRecyclerView?.adapter?.notifyDataSetChanged()
                //seekbar 跟随开关状态
                viewBinding?.beautySeekBar?.isEnabled = beautyEnabled
                // The SDK call comes last. By then the UI state matches the flag the SDK is told,
                // and this flag is the one onTouch later restores.
                TiSDKManager.getInstance().setBeautyEnable(beautyEnabled)
            }
            // Face trim switch. It drives the feature detail list, its seek bar and the SDK face
            // trim flag; the face shape tab's list and seek bar are not touched. Its structure
            // mirrors the beauty switch above.
            com.meltavex.mobile.android.R.id.rcv_dialog_video_live_beauty_filte_third_switch -> {
                //美型开关，切换开关状态
                if (faceTrimEnabled) {
                    // Off branch: checkPosition -1 makes applyFaceFeatureProgress match no branch,
                    // so detail seek bar changes are neither saved nor sent while the group is
                    // off.
                    faceTrimEnabled = false
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setText("美型:关")
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setTextColor(Color.parseColor("#BBBBBB"))
                    val beautyClose =
                        resources.getDrawable(com.meltavex.mobile.android.R.drawable.icon_beauty_close)?.apply {
                            setBounds(0, 0, designToPx(38), designToPx(38))
                        }
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setCompoundDrawables(null, beautyClose, null, null)
                    //关闭时取掉选中状态
                    (viewBinding?.faceDetailRecyclerView?.adapter as LiveReordFilterBottomThirdAdapter).checkPosition =
                        -1
                } else {
                    faceTrimEnabled = true
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setText("美型:开")
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setTextColor(Color.parseColor("#F85ACF"))
                    val beautyOpen =
                        resources.getDrawable(com.meltavex.mobile.android.R.drawable.icon_beauty_open)?.apply {
                            setBounds(0, 0, designToPx(38), designToPx(38))
                        }
                    viewBinding?.rcvDialogVideoLiveBeautyFilteThirdSwitch?.setCompoundDrawables(null, beautyOpen, null, null)
                    //打开时选中第一项
                    (viewBinding?.faceDetailRecyclerView?.adapter as LiveReordFilterBottomThirdAdapter).checkPosition =
                        0
                }
                (viewBinding?.faceDetailRecyclerView?.adapter as LiveReordFilterBottomThirdAdapter).setClickEnabled(
                    faceTrimEnabled)
                // Redraws every detail row after the checked item and setClickEnabled changed.
                viewBinding?.faceDetailRecyclerView?.adapter?.notifyDataSetChanged()


                //seekbar 跟随开关状态
                viewBinding?.faceDetailSeekBar?.isEnabled = faceTrimEnabled
                // The SDK face trim flag follows faceTrimEnabled. onTouch reads the same flag to
                // decide whether to re-enable face trim when the compare button is released.
                TiSDKManager.getInstance().setFaceTrimEnable(faceTrimEnabled)
            }

            //关闭
            com.meltavex.mobile.android.R.id.ib_dialog_video_live_beauty_filte_close -> {
                // Closing through the base dismiss. Effect values already sent to the SDK and
                // stored in the manager stay in place.
                dismiss()
            }
            // Reset asks for confirmation first. context?.run skips the dialog entirely when the
            // fragment has no context, so a detached fragment does nothing on this tap.
            com.meltavex.mobile.android.R.id.ll_dialog_video_live_beauty_filte_reset -> {
                context?.run {
                    IOSChooseDialog(this, "你确定要初始设置吗?", "取消", "确定").apply {
                        // The chooser passes its selection value straight through.
                        // resetBeautyDefaults acts only on the value 100 and ignores every other
                        // value, so choosing the other button changes nothing.
                        setOnItemClickListener { which ->
                            resetBeautyDefaults(which)
                        }
                        show()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Press-and-hold compare. On press it turns off the groups that are on, and on release it
     * turns them back on, so while the button is held the user sees the picture without beauty or
     * face trim. The flags themselves never change here.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            //DOWN
            0 -> {
                // Action 0 is MotionEvent.ACTION_DOWN. The id check means that only the compare
                // button triggers the switch-off, even though the listener is typed for any view.
                if (v?.id == com.meltavex.mobile.android.R.id.ib_dialog_video_live_beauty_filte) {
                    if (faceTrimEnabled) {
                        // Only groups whose flag is true are turned off, so a group already
                        // switched off by its switch stays off and is not touched.
                        TiSDKManager.getInstance().setFaceTrimEnable(false)
                    }
                    if (beautyEnabled) {
                        TiSDKManager.getInstance().setBeautyEnable(false)
                    }
                }

            }
            // UP
            1 -> {
                // Action 1 is MotionEvent.ACTION_UP. The same flag checks as on press make sure
                // that release re-enables exactly the groups that the press turned off.
                if (v?.id == com.meltavex.mobile.android.R.id.ib_dialog_video_live_beauty_filte) {
                    if (faceTrimEnabled) {
                        TiSDKManager.getInstance().setFaceTrimEnable(true)
                    }
                    if (beautyEnabled) {
                        TiSDKManager.getInstance().setBeautyEnable(true)
                    }
                }
            }
            else -> {}
        }
        // Returning true claims the gesture for every action. Returning false on the press would
        // stop the view from receiving the release, which would leave effects off. It also stops
        // the button's own click handling from running.
        return true
    }


    //修改顶部选中状态
    private fun updateTabSelection(position: Int) {
        // Step one of every tab switch: deselect all five labels. Then clear their drawables, hide
        // every seek bar and every list, and finally show only the chosen tab's pair. This keeps
        // exactly one label selected and one seek bar and list visible.
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarZero?.isSelected = false
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFirst?.isSelected = false
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarSecond?.isSelected = false
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarThird?.isSelected = false
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFourth?.isSelected = false

        // Clearing all four drawables removes the underline indicator from the previously selected
        // label. Passing 0 as a resource id means no drawable in that slot.
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarZero?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFirst?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarSecond?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarThird?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFourth?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)


        // All five seek bars share the one progressTextView. Hiding them here leaves the text
        // showing the old tab's value until the new tab's apply…Level call rewrites it.
        viewBinding?.onekeyBeautySeekBar?.visibility = View.GONE
        viewBinding?.beautySeekBar?.visibility = View.GONE
        viewBinding?.faceShapeSeekBar?.visibility = View.GONE
        viewBinding?.faceDetailSeekBar?.visibility = View.GONE
        viewBinding?.filterSeekBar?.visibility = View.GONE
        //列表

        viewBinding?.onekeyBeautyRecyclerView?.visibility = View.GONE
        // The skin beauty and feature detail tabs are shown through beautyLayout and
        // faceDetailLayout, whereas the other three tabs show their recycler views directly.
        viewBinding?.beautyLayout?.visibility = View.GONE
        viewBinding?.faceShapeRecyclerView?.visibility = View.GONE
        viewBinding?.faceDetailLayout?.visibility = View.GONE
        viewBinding?.filterRecyclerView?.visibility = View.GONE


        // The manager singleton holds the tab index and the per-tab item indices, so selections
        // survive closing and reopening the dialog.
        val manager = VideoLiveBeautyFilterManager.instance
        // A position outside 0 to 4 matches no branch. Everything then stays hidden, no label is
        // selected and topBar keeps its old value.
        when (position) {
            //全局美型
            0 -> {
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarZero?.isSelected = true
                // The bottom drawable serves as the selected tab's underline. It comes from the
                // base library's R, unlike the view ids.
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarZero?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )
                viewBinding?.onekeyBeautySeekBar?.visibility = View.VISIBLE
                viewBinding?.onekeyBeautyRecyclerView?.visibility = View.VISIBLE

                // topBar is written before the level call. Because of that, initData and reset
                // both read the last tab that was actually shown.
                manager.topBar = 0
                // The one-key tab's item index lives in manager.makeupLevel. Switching to a tab
                // re-sends that item's stored level to the SDK, not only showing it.
                applyOnekeyLevel(manager.makeupLevel)
            }
            //美颜
            1 -> {
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFirst?.isSelected = true
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFirst?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )
                viewBinding?.beautySeekBar?.visibility = View.VISIBLE
                viewBinding?.beautyLayout?.visibility = View.VISIBLE

                manager.topBar = 1
                // Skin beauty reads its index from manager.beauty. If that index is 0,
                // applySkinBeautyLevel matches no branch, and the seek bar and text keep their
                // previous values.
                applySkinBeautyLevel(manager.beauty)

            }
            //美型
            2 -> {
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarSecond?.isSelected = true
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarSecond?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )
                viewBinding?.faceShapeSeekBar?.visibility = View.VISIBLE
                viewBinding?.faceShapeRecyclerView?.visibility = View.VISIBLE

                manager.topBar = 2
                // The face shape tab's index lives in manager.beautyMakeupLevel. The similarly
                // named manager.beautyMakeup belongs to the detail tab.
                applyFaceShapeLevel(manager.beautyMakeupLevel)


            }
            //细节调准
            3 -> {
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarThird?.isSelected = true
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarThird?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )
                viewBinding?.faceDetailSeekBar?.visibility = View.VISIBLE
                viewBinding?.faceDetailLayout?.visibility = View.VISIBLE

                manager.topBar = 3
                // The feature detail tab reads manager.beautyMakeup, which the detail list also
                // writes on each click.
                applyFaceFeatureLevel(manager.beautyMakeup)
            }
            //滤镜
            4 -> {
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFourth?.isSelected = true
                viewBinding?.tvDialogVideoLiveBeautyFilterTopBarFourth?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )
                viewBinding?.filterSeekBar?.visibility = View.VISIBLE
                viewBinding?.filterRecyclerView?.visibility = View.VISIBLE

                manager.topBar = 4
                // The colour filter tab reads manager.filter. Its position 0 is a real entry
                // (NO_FILTER), not an empty slot.
                applyFilterLevel(manager.filter)
            }
        }

    }

    /**
     * 重置逻辑
     */
    private fun resetBeautyDefaults(i: Int) {
        // Only the chooser value 100 resets. The five seek bars are set first, while any listener
        // attached by an earlier apply…Level call is still active. Each such listener therefore
        // saves and sends its new progress under the item its adapter has checked at that moment.
        // For example, with filter item 3 checked, the filter seek bar set to 100 stores 100 for
        // NIUNAI_FILTER before checkPosition becomes 0.
        if (i == 100) {
            // Defaults: one-key and filter go to 100, and skin, shape and detail go to 0. Seek
            // bars whose tab was never opened have no listener, so for them this changes only the
            // bar.
            viewBinding?.onekeyBeautySeekBar?.progress = 100
            viewBinding?.beautySeekBar?.progress = 0
            viewBinding?.faceShapeSeekBar?.progress = 0
            viewBinding?.faceDetailSeekBar?.progress = 0
            viewBinding?.filterSeekBar?.progress = 100

            (viewBinding?.onekeyBeautyRecyclerView?.adapter as LiveRecordFilterBottomSecondAdapter).checkPosition = 0
            // The one-key list is redrawn with item 0 checked. manager.makeupLevel itself is not
            // changed in this method.
            viewBinding?.onekeyBeautyRecyclerView?.adapter?.notifyDataSetChanged()

            (viewBinding?.filterRecyclerView?.adapter as LiveRecordFilterBottomSecondAdapter).checkPosition = 0
            // The same for the filter list. manager.filter keeps its old index, so reopening the
            // filter tab re-checks the earlier stored item.
            viewBinding?.filterRecyclerView?.adapter?.notifyDataSetChanged()

            //清除保存的值
            LiveRecordFilterBottomDialogPresenter.instance.clearSavedValues()

            // These run after clearSavedValues, so they load position 0 from the cleared values.
            applyFilterLevel(0)
            // Reloads one-key position 0 from the manager and sends it to the SDK with the
            // listener detached. This replaces the 100 set above with whatever level the manager
            // now returns for STANDARD_ONEKEY_BEAUTY. The skin, shape and detail seek bars get no
            // such reload and stay at 0.
            applyOnekeyLevel(0)

            // The text is overwritten one last time, because the two apply…Level calls above had
            // just written their loaded levels into it.
            val manager = VideoLiveBeautyFilterManager.instance
            // The label follows the current tab's reset default: 100% for the one-key and filter
            // tabs (0 and 4), and 0% for the others. For example, resetting while on the detail
            // tab (3) shows "0%".
            if (manager.topBar == 0 || manager.topBar == 4) {
                viewBinding?.progressTextView?.text = "100%"
            } else {
                viewBinding?.progressTextView?.text = "0%"
            }
            // topBar becomes 0, so initData opens the one-key tab next time. The tab shown right
            // now is not switched.
            manager.topBar = 0
        }
    }

    /**
     * 初始化各个列表
     */
    private fun initList() {
        //美颜
        viewBinding?.beautyRecyclerView?.apply {
            // All five lists use the same horizontal, non-reversed LinearLayoutManager. The layout
            // manager is set in its own apply block, before the adapter.
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this@VideoLiveBeautyFilterDialog.context,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
        }

        // requireContext throws if the fragment has no context. Inside run, `this` is that
        // Context, which each adapter constructor receives.
        viewBinding?.beautyRecyclerView?.apply {
            requireContext().run {
                adapter =
                    LiveRecordFilterBottomFirstAdapter(this).apply {
                        // Position 0 is the reset entry and is never checked, so with nothing stored
                        // the list keeps item 1.
                        checkPosition = VideoLiveBeautyFilterManager.instance.beauty.coerceAtLeast(1)
                        // Rows come from the recorder presenter's builder, so the beauty list's
                        // indices must line up with the 1 to 11 branches in applySkinBeautyLevel
                        // and applyBeautyProgress.
                        data = LiveRecordFilterBottomDialogPresenter.instance.buildSkinBeautyItems()
                        // Action 1 takes a per-item reset branch. It calls the presenter's
                        // initDefaultValues, reloads that item's level from the manager, sends it
                        // and redraws the list, but manager.beauty is not updated. Any other
                        // action is a plain selection: it stores the index in manager.beauty and
                        // then loads the item's level.
                        onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener { bean, position, action ->
                                if (action == 1) {
                                    //清除值恢复默认
                                    LiveRecordFilterBottomDialogPresenter.instance.initDefaultValues()

                                    //单项重置
                                    applySkinBeautyLevel(position)
                                    //刷新列表
                                    viewBinding?.beautyRecyclerView?.adapter?.notifyDataSetChanged()
                                } else {
                                    //记录选中项
                                    VideoLiveBeautyFilterManager.instance.beauty = position
                                    // The outer-class label is needed here: inside the adapter's
                                    // apply block, an unqualified call would resolve against the
                                    // adapter first.
                                    this@VideoLiveBeautyFilterDialog.applySkinBeautyLevel(position)
                                }
                            }
                    }

            }
        }


        //美型
        viewBinding?.faceShapeRecyclerView?.apply {
            // Same horizontal layout for the face shape list.
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this@VideoLiveBeautyFilterDialog.context,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
        }

        // Face shape uses the Third adapter type, the same type as the detail list. The reset and
        // the switches cast to these exact types, so changing an adapter class here means changing
        // those casts too.
        viewBinding?.faceShapeRecyclerView?.apply {
            requireContext().run {
                adapter =
                    LiveReordFilterBottomThirdAdapter(this).apply {
                        // The face shape list restores its last choice from the manager, as do
                        // the beauty and detail lists.
                        checkPosition = VideoLiveBeautyFilterManager.instance.beautyMakeupLevel
                        // Row order must match the five TiFaceShapeEnum branches, 0 to 4, in
                        // applyFaceShapeLevel and applyFaceShapeProgress.
                        data = LiveRecordFilterBottomDialogPresenter.instance.buildFaceShapeItems()

                        // Each click enables the face shape seek bar and sets its progress
                        // drawable and thumb before storing the index. Nothing else in this class
                        // disables that seek bar, so these lines matter for state that comes from
                        // the layout.
                        onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener { bean, position, action ->
                                //可选中状态
                                viewBinding?.faceShapeSeekBar?.isEnabled = true
                                //seekbar 样式
                                viewBinding?.faceShapeSeekBar?.progressDrawable =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_seekbar_progress_style
                                    )
                                // this@apply is the adapter, the innermost apply receiver, and its
                                // context is used to resolve both drawables.
                                viewBinding?.faceShapeSeekBar?.thumb =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_beauty_seekbar_thumb
                                    )
                                //记录选中项
                                VideoLiveBeautyFilterManager.instance.beautyMakeupLevel = position
                                // The index is stored before loading. applyFaceShapeLevel then
                                // reads that item's stored level, sends it to the SDK and
                                // re-attaches the drag listener.
                                this@VideoLiveBeautyFilterDialog.applyFaceShapeLevel(position)
                            }
                    }
            }
        }

        //细节调节
        viewBinding?.faceDetailRecyclerView?.apply {
            // Same horizontal layout for the feature detail list.
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this@VideoLiveBeautyFilterDialog.context,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
        }

        // Creates the detail adapter that the face trim switch later casts and changes. Its
        // checked item starts from manager.beautyMakeup.
        viewBinding?.faceDetailRecyclerView?.apply {
            requireContext().run {
                adapter =
                    LiveReordFilterBottomThirdAdapter(this).apply {
                        checkPosition = VideoLiveBeautyFilterManager.instance.beautyMakeup
                        // Row order must match the 23 branches, 0 to 22, of applyFaceFeatureLevel
                        // and applyFaceFeatureProgress.
                        data =
                            LiveRecordFilterBottomDialogPresenter.instance.buildFaceAdjustItems()
                        // The detail click does not change the seek bar's enabled state or
                        // drawables. The seek bar's enabled state is set only by the face trim
                        // switch.
                        onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener { bean, position, action ->
                                //记录选中项
                                VideoLiveBeautyFilterManager.instance.beautyMakeup = position
                                // Loading the item also re-attaches the detail seek bar listener,
                                // which from then on saves drags under the adapter's checked item.
                                this@VideoLiveBeautyFilterDialog.applyFaceFeatureLevel(position)
                            }
                    }

            }
        }


        //色彩滤镜
        viewBinding?.filterRecyclerView?.apply {
            // Same horizontal layout for the colour filter list.
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this@VideoLiveBeautyFilterDialog.context,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
        }

        // Filter uses the Second adapter type, which resetBeautyDefaults casts to when it
        // re-checks item 0.
        viewBinding?.filterRecyclerView?.apply {
            requireContext().run {
                adapter =
                    LiveRecordFilterBottomSecondAdapter(this).apply {
                        // Position 0 is the NO_FILTER entry, so a stored 0 restores a real
                        // selection.
                        checkPosition = VideoLiveBeautyFilterManager.instance.filter
                        data =
                            LiveRecordFilterBottomDialogPresenter.instance.buildColorFilterItems()
                        // Like face shape, a filter click enables the filter seek bar and sets its
                        // drawables before storing the index.
                        onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener { bean, position, action ->
                                //可选中状态
                                viewBinding?.filterSeekBar?.isEnabled = true
                                //seekbar 样式
                                viewBinding?.filterSeekBar?.progressDrawable =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_seekbar_progress_style
                                    )
                                // The thumb drawable is resolved through the adapter's context, in
                                // the same way as the progress drawable above.
                                viewBinding?.filterSeekBar?.thumb =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_beauty_seekbar_thumb
                                    )
                                //记录选中项
                                VideoLiveBeautyFilterManager.instance.filter = position
                                // applyFilterLevel sends the filter name and level together, so
                                // one call both switches the active filter and sets its strength.
                                this@VideoLiveBeautyFilterDialog.applyFilterLevel(position)

                            }

                    }
            }
        }


        //全局美型
        viewBinding?.onekeyBeautyRecyclerView?.apply {
            // Same horizontal layout for the one-key list.
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    this@VideoLiveBeautyFilterDialog.context,
                    androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                    false
                )
        }

        // The one-key list also uses the Second adapter type. Reset forces its checked item to 0
        // by casting to that type.
        viewBinding?.onekeyBeautyRecyclerView?.apply {
            requireContext().run {
                adapter =
                    LiveRecordFilterBottomSecondAdapter(this).apply {
                        // The one-key index is kept in manager.makeupLevel, the same field that
                        // updateTabSelection reads for tab 0.
                        checkPosition = VideoLiveBeautyFilterManager.instance.makeupLevel
                        data =
                            LiveRecordFilterBottomDialogPresenter.instance.buildStyleItems()
                        // A one-key click enables that seek bar and sets its drawables, as on the
                        // shape and filter tabs.
                        onItemClickListener =
                            BaseRecycleViewAdapter.OnItemClickListener { bean, position, action ->
                                //可选中状态
                                viewBinding?.onekeyBeautySeekBar?.isEnabled = true
                                //seekbar 样式
                                viewBinding?.onekeyBeautySeekBar?.progressDrawable =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_seekbar_progress_style
                                    )
                                // The thumb is resolved through the adapter's context, as with the
                                // progress drawable above.
                                viewBinding?.onekeyBeautySeekBar?.thumb =
                                    ContextCompat.getDrawable(
                                        this@apply.context,
                                        R.drawable.live_recorder_beauty_seekbar_thumb
                                    )
                                //记录选中项
                                VideoLiveBeautyFilterManager.instance.makeupLevel = position
                                // Sends the stored level of the chosen one-key style and wires the
                                // seek bar to it.
                                this@VideoLiveBeautyFilterDialog.applyOnekeyLevel(position)
                            }

                    }
            }
        }

    }


    /**
     * 美颜
     * seekBar拖动显示
     */
    private fun applySkinBeautyLevel(position: Int) {
        // The listener is detached first because setting progress from code still fires
        // onProgressChanged. With the listener attached, loading a level would re-save it through
        // applyBeautyProgress and send it to the SDK a second time.
        viewBinding?.beautySeekBar?.setOnSeekBarChangeListener(null)
        // Indices 1 to 11 each pair one TiBeautyFilter key with one SDK setter. Any other index,
        // such as 0 or -1, loads nothing, but the listener is still re-attached below.
        when (position) {
            // Every branch follows the same steps: read the saved level by key, put it on the seek
            // bar and in the text, and send it to the SDK.
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MOPI.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                // Loading an item sends its level right away, so switching tabs or items
                // re-applies stored values to the live picture even without a drag.
                TiSDKManager.getInstance().setSkinBlemishRemoval(beautyLevel)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIBAI.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setSkinWhitening(beautyLevel)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.FENNEN.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setSkinTenderness(beautyLevel)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.QINGXI.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setSkinSharpness(beautyLevel)
            }
            // Brightness is the one skin item with a signed range. The bar stores the raw
            // progress, while the text and the SDK get it minus 50. A stored 80 shows "30%" and
            // sends 30, and a stored 20 shows "-30%" and sends -30.
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.LIANGDU.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                // The SDK receives the offset value, but applyBeautyProgress saves the raw
                // progress. Loading and saving therefore stay symmetric.
                TiSDKManager.getInstance().setSkinBrightness(beautyLevel - 50)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.JINGXIMOPOI.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setSkinPreciseBeauty(beautyLevel)
            }
            7 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.JINGXIFENNUAN.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setPreciseTenderness(beautyLevel)
            }
            8 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.LITI.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setHighlight(beautyLevel)
            }
            9 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.HEIYANQUAN.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setDarkCircle(beautyLevel)
            }
            10 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YUWEIWEN.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setCrowsFeet(beautyLevel)
            }
            11 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.FALINGWEN.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.beautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setNasolabialFold(beautyLevel)
            }
        }

        // The listener is re-attached only after the progress is set, so from here on only later
        // changes, from the user or from reset, reach applyBeautyProgress.
        viewBinding?.beautySeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Unlike the other tabs, the text update here happens inside applyBeautyProgress, so
            // the per-item offset also applies to the label.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@VideoLiveBeautyFilterDialog.applyBeautyProgress(progress)
                // Redraws the whole beauty list on every progress change, which is once per tick
                // while dragging.
                viewBinding?.beautyRecyclerView?.adapter?.notifyDataSetChanged()
            }

            // Start and stop of a touch need no handling. All saving happens per progress change.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }
        )
    }

    /**
     * 颜色滤镜
     * seekBar拖动显示
     */
    private fun applyFilterLevel(position: Int) {
        // Detached for the same reason as in applySkinBeautyLevel: setting progress from code
        // would otherwise save and send the value a second time.
        viewBinding?.filterSeekBar?.setOnSeekBarChangeListener(null)
        // Indices 0 to 6 each pick one TiBeautyFilter name. Any other index loads nothing but
        // still re-attaches the listener.
        when (position) {
            // The key for the saved level is the filter's filterName, the same string the SDK
            // receives.
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NO_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                // setBeautyFilter gets the name and the level together, so a filter change and its
                // strength arrive in one call.
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.NO_FILTER.filterName, beautyLevel)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SUYAN_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SUYAN_FILTER.filterName, beautyLevel)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANXI_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.YANXI_FILTER.filterName, beautyLevel)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NIUNAI_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.NIUNAI_FILTER.filterName, beautyLevel)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHUIGUANG_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SHUIGUANG_FILTER.filterName, beautyLevel)
            }
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHAONV_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SHAONV_FILTER.filterName, beautyLevel)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.RIXI_FILTER.filterName

                val beautyLevel =
                    manager.getBeautyLevelForKey(filterName)
                viewBinding?.filterSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.RIXI_FILTER.filterName, beautyLevel)
            }
        }

        // Re-attaching after the load means only later changes save values under the filter
        // adapter's checked item.
        viewBinding?.filterSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Saves and sends first, then writes the label. Filter levels have no offset, so the
            // label is always the raw progress.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@VideoLiveBeautyFilterDialog.applyFilterProgress(progress)
                viewBinding?.progressTextView?.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }
        )
    }

    /**
     * 美型
     * seekBar拖动显示
     */
    private fun applyFaceShapeLevel(position: Int) {
        // Detached while loading, so that setting the progress does not re-save it through
        // applyFaceShapeProgress.
        viewBinding?.faceShapeSeekBar?.setOnSeekBarChangeListener(null)
        // Indices 0 to 4 map to five TiFaceShapeEnum values. Other indices load nothing.
        when (position) {
            // Face shape levels are keyed by the enum's name, not by a filterName, and the same
            // key is used when saving in applyFaceShapeProgress.
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiFaceShapeEnum.CLASSIC_FACE_SHAPE

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.faceShapeSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                // setFaceShape takes the enum itself plus the level.
                TiSDKManager.getInstance().setFaceShape(faceShapeEnum, beautyLevel)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiFaceShapeEnum.SQUARE_FACE_SHAPE

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.faceShapeSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setFaceShape(faceShapeEnum, beautyLevel)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiFaceShapeEnum.LONG_FACE_SHAPE

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.faceShapeSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setFaceShape(faceShapeEnum, beautyLevel)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiFaceShapeEnum.ROUNDED_FACE_SHAPE

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.faceShapeSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setFaceShape(faceShapeEnum, beautyLevel)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiFaceShapeEnum.SLIM_FACE_SHAPE

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.faceShapeSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setFaceShape(faceShapeEnum, beautyLevel)
            }
        }

        // The listener re-attached here saves each later change under the face shape adapter's
        // checked item.
        viewBinding?.faceShapeSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The label is written by the listener, because applyFaceShapeProgress does not touch
            // the text view.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                this@VideoLiveBeautyFilterDialog.applyFaceShapeProgress(progress)
                viewBinding?.progressTextView?.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }
        )
    }


    /**
     * 细节调节
     * seekBar拖动显示
     */

    private fun applyFaceFeatureLevel(position: Int) {
        // Detached while loading, so that the programmatic progress does not re-save through
        // applyFaceFeatureProgress.
        viewBinding?.faceDetailSeekBar?.setOnSeekBarChangeListener(null)
        // Indices 0 to 22 each map to one TiBeautyFilter key and one SDK setter. Items 3, 4, 8 to
        // 16 and 18 to 21 are signed and use progress minus 50; items 0 to 2, 5 to 7, 17 and 22
        // use the raw value.
        when (position) {
            // In this tab, as in the others, the stored number is always the raw bar progress,
            // whether or not the item is signed.
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.DAYAN.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setEyeMagnifying(beautyLevel)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOULIAN.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setChinSlimming(beautyLevel)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZHAILIAN.filterName
                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setFaceNarrowing(beautyLevel)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.XIABA.filterName

                // First signed detail item. A stored 50 shows "0%" and sends 0, and the full range
                // is centred on the bar's midpoint.
                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setJawTransforming(beautyLevel - 50)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ERTOU.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setForeheadTransforming(beautyLevel - 50)
            }
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUQUANGU.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setCheekboneSlimming(beautyLevel)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUXIAHE.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setJawboneSlimming(beautyLevel)
            }
            7 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.XUEXIABA.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setJawSlimming(beautyLevel)
            }
            8 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NEIYANJIAO.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setEyeInnerCorners(beautyLevel - 50)
            }
            9 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.WAIYANWEI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setEyeOuterCorners(beautyLevel - 50)
            }
            10 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANJIANJU.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setEyeSpacing(beautyLevel - 50)
            }
            11 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.QINGXIE.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setEyeCorners(beautyLevel - 50)
            }
            12 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUBI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setNoseMinifying(beautyLevel - 50)
            }
            13 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.CHANGBI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setNoseElongating(beautyLevel - 50)
            }
            14 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZUIXING.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setMouthTransforming(beautyLevel - 50)
            }
            15 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZUIGAODI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setMouthHeight(beautyLevel - 50)
            }
            16 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.CHUNBOHOU.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setMouthLipSize(beautyLevel - 50)
            }
            17 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANGZUIJIAO.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                // Item 17 is unsigned, between signed items 16 and 18. Keep this in sync with
                // branch 17 of applyFaceFeatureProgress if either changes.
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setMouthSmiling(beautyLevel)
            }
            18 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIGAODI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setBrowHeight(beautyLevel - 50)
            }
            19 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEICHANGDUAN.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setBrowLength(beautyLevel - 50)
            }
            20 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIJIANJU.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setBrowSpace(beautyLevel - 50)
            }
            21 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEICUXI.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel - 50}%"
                TiSDKManager.getInstance().setBrowSize(beautyLevel - 50)
            }
            22 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.TIMEIFENG.filterName

                val beautyLevel = manager.getBeautyLevelForKey(filterName)
                viewBinding?.faceDetailSeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                // The last detail item, 22, is unsigned. Any index above 22 loads nothing.
                TiSDKManager.getInstance().setBrowCorner(beautyLevel)
            }
        }
        // Re-attached after loading. Drags now go to applyFaceFeatureProgress, which also updates
        // the label.
        viewBinding?.faceDetailSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The label is set inside applyFaceFeatureProgress, so that signed items show the
            // offset value.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                applyFaceFeatureProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }
        )
    }


    /**
     * 整体美型
     * seekBar拖动显示
     */
    private fun applyOnekeyLevel(position: Int) {
        // Detached while loading, so that the programmatic progress does not re-save through
        // applyOnekeyProgress.
        viewBinding?.onekeyBeautySeekBar?.setOnSeekBarChangeListener(null)
        // Indices 0 to 6 map to seven TiOnekeyBeautyEnum styles, keyed by enum name. Other indices
        // load nothing.
        when (position) {
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.STANDARD_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                // setOnekeyBeauty takes the enum and the level. One-key levels are unsigned, so
                // the label shows the raw value.
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.DELICATE__ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.LOVELY_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.NATURAL_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.ELEGANT_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.FIRST_LOVE_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val faceShapeEnum = TiOnekeyBeautyEnum.GODNESS_ONEKEY_BEAUTY

                val beautyLevel =
                    manager.getBeautyLevelForKey(faceShapeEnum.name)
                viewBinding?.onekeyBeautySeekBar?.progress = beautyLevel
                viewBinding?.progressTextView?.text = "${beautyLevel}%"
                TiSDKManager.getInstance().setOnekeyBeauty(faceShapeEnum, beautyLevel)
            }
        }

        // The re-attached listener saves each later change under the one-key adapter's checked
        // item.
        viewBinding?.onekeyBeautySeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Saves and sends, then writes the raw value into the shared label.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                applyOnekeyProgress(progress)
                viewBinding?.progressTextView?.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        }
        )
    }


    /**
     * 根据滑动进度修改保存值，美颜seekbar的变化
     */
    private fun applyBeautyProgress(progress: Int) {
        // The null check keeps the cast below from throwing when no adapter is set yet.
        if (viewBinding?.beautyRecyclerView?.adapter == null) {
            return
        }
        // The key comes from the adapter's checkPosition, not from manager.beauty. A drag saves
        // under the item the list shows as checked; with -1, after the switch turns beauty off, no
        // branch runs.
        when ((viewBinding?.beautyRecyclerView?.adapter as LiveRecordFilterBottomFirstAdapter).checkPosition) {
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MOPI.filterName
                // Saves the raw progress under the item key, so that applySkinBeautyLevel shows
                // the same value on the bar the next time this item is loaded.
                manager.setValue(filterName, progress)
                // seekBar数值展示
                viewBinding?.progressTextView?.text = "${progress}%"
                TiSDKManager.getInstance().setSkinBlemishRemoval(progress)
            }
            2 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIBAI.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setSkinWhitening(progress)
            }
            3 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.FENNEN.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setSkinTenderness(progress)
            }
            4 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.QINGXI.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setSkinSharpness(progress)
            }
            5 -> {
                // Brightness again: the label and the SDK get progress minus 50, and the store
                // keeps the raw value. Progress 50 shows "0%" and sends 0.
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.LIANGDU.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setSkinBrightness(progress - 50)
            }
            6 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.JINGXIMOPOI.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setSkinPreciseBeauty(progress)
            }
            7 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.JINGXIFENNUAN.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setPreciseTenderness(progress)
            }
            8 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.LITI.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setHighlight(progress)
            }
            9 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.HEIYANQUAN.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setDarkCircle(progress)
            }
            10 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YUWEIWEN.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setCrowsFeet(progress)
            }
            11 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.FALINGWEN.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setNasolabialFold(progress)
            }
        }
    }

    /**
     * 根据滑动进度修改保存值，颜色滤镜seekbar的变化
     */
    private fun applyFilterProgress(progress: Int) {
        // Guards the cast below while the filter list has no adapter.
        if (viewBinding?.filterRecyclerView?.adapter == null) {
            return
        }
        // The filter branch uses the adapter's checked index 0 to 6. Other values save nothing.
        when ((viewBinding?.filterRecyclerView?.adapter as LiveRecordFilterBottomSecondAdapter).checkPosition) {
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NO_FILTER.filterName
                // Stored under the filterName and sent with the same name. The label is handled by
                // the caller.
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.NO_FILTER.filterName, progress)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SUYAN_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SUYAN_FILTER.filterName, progress)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANXI_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.YANXI_FILTER.filterName, progress)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NIUNAI_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.NIUNAI_FILTER.filterName, progress)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHUIGUANG_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SHUIGUANG_FILTER.filterName, progress)
            }
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHAONV_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.SHAONV_FILTER.filterName, progress)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.RIXI_FILTER.filterName
                manager.setValue(filterName, progress)
                TiSDKManager.getInstance()
                    .setBeautyFilter(TiBeautyFilter.RIXI_FILTER.filterName, progress)
            }
        }
    }


    /**
     * 美型时候修改默认属性
     */
    private fun applyFaceShapeProgress(progress: Int) {
        // Guards the cast while the face shape list has no adapter.
        if (viewBinding?.faceShapeRecyclerView?.adapter == null) {
            return
        }
        // The checked item of the face shape adapter decides which enum is saved and sent.
        val level = (viewBinding?.faceShapeRecyclerView?.adapter as LiveReordFilterBottomThirdAdapter).checkPosition
        when (level) {
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiFaceShapeEnum.CLASSIC_FACE_SHAPE

                // The key is the enum's name, matching the key that applyFaceShapeLevel reads when
                // loading.
                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setFaceShape(filter, progress)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiFaceShapeEnum.SQUARE_FACE_SHAPE

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setFaceShape(filter, progress)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiFaceShapeEnum.LONG_FACE_SHAPE

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setFaceShape(filter, progress)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiFaceShapeEnum.ROUNDED_FACE_SHAPE

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setFaceShape(filter, progress)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiFaceShapeEnum.SLIM_FACE_SHAPE

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setFaceShape(filter, progress)
            }
        }
    }


    /**
     * 细节调节时修改默认属性
     */
    private fun applyFaceFeatureProgress(progress: Int) {
        // Guards the cast while the detail list has no adapter.
        if (viewBinding?.faceDetailRecyclerView?.adapter == null) {
            return
        }
        // The detail adapter's checked index picks one of the 23 branches. After the face trim
        // switch sets -1, nothing is saved or sent.
        val level = (viewBinding?.faceDetailRecyclerView?.adapter as LiveReordFilterBottomThirdAdapter).checkPosition
        when (level) {
            0 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.DAYAN.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setEyeMagnifying(progress)
            }
            1 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOULIAN.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setChinSlimming(progress)
            }
            2 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZHAILIAN.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setFaceNarrowing(progress)
            }
            3 -> {
                // Signed item: the label and the SDK get progress minus 50, while setValue keeps
                // the raw progress. Progress 70 shows "20%" and sends 20.
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.XIABA.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setJawTransforming(progress - 50)
            }
            4 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ERTOU.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setForeheadTransforming(progress - 50)
            }
            5 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUQUANGU.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setCheekboneSlimming(progress)
            }
            6 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUXIAHE.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setJawboneSlimming(progress)
            }
            7 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.XUEXIABA.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setJawSlimming(progress)
            }
            8 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.NEIYANJIAO.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setEyeInnerCorners(progress - 50)
            }
            9 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.WAIYANWEI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setEyeOuterCorners(progress - 50)
            }
            10 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANJIANJU.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setEyeSpacing(progress - 50)
            }
            11 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.QINGXIE.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setEyeCorners(progress - 50)
            }
            12 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.SHOUBI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setNoseMinifying(progress - 50)
            }
            13 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.CHANGBI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setNoseElongating(progress - 50)
            }
            14 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZUIXING.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setMouthTransforming(progress - 50)
            }
            15 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.ZUIGAODI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setMouthHeight(progress - 50)
            }
            16 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.CHUNBOHOU.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setMouthLipSize(progress - 50)
            }
            17 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.YANGZUIJIAO.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setMouthSmiling(progress)
            }
            18 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIGAODI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setBrowHeight(progress - 50)
            }
            19 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEICHANGDUAN.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setBrowLength(progress - 50)
            }
            20 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEIJIANJU.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setBrowSpace(progress - 50)
            }
            21 -> {
                viewBinding?.progressTextView?.text = "${progress - 50}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.MEICUXI.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setBrowSize(progress - 50)
            }
            22 -> {
                viewBinding?.progressTextView?.text = "${progress}%"
                val manager = VideoLiveBeautyFilterManager.instance
                val filterName = TiBeautyFilter.TIMEIFENG.filterName

                manager.setValue(filterName, progress)
                TiSDKManager.getInstance().setBrowCorner(progress)
            }
        }
    }


    /**
     * 整体美型时修改默认属性
     */
    private fun applyOnekeyProgress(progress: Int) {
        // Guards the cast while the one-key list has no adapter.
        if (viewBinding?.onekeyBeautyRecyclerView?.adapter == null) {
            return
        }
        // The one-key adapter's checked index picks one of the seven styles. Reset forces this
        // index to 0.
        val level = (viewBinding?.onekeyBeautyRecyclerView?.adapter as LiveRecordFilterBottomSecondAdapter).checkPosition
        when (level) {
            0 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.STANDARD_ONEKEY_BEAUTY

                // Saved under the enum name that applyOnekeyLevel reads back when loading.
                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            1 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.DELICATE__ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            2 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.LOVELY_ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            3 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.NATURAL_ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            4 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.ELEGANT_ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            5 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.FIRST_LOVE_ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
            6 -> {
                val manager = VideoLiveBeautyFilterManager.instance
                val filter = TiOnekeyBeautyEnum.GODNESS_ONEKEY_BEAUTY

                manager.setValue(filter.name, progress)
                TiSDKManager.getInstance().setOnekeyBeauty(filter, progress)
            }
        }
    }

    /**
     * Presenter status callbacks are handed straight to the base fragment's layout status display.
     */
    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    /**
     * The layout resource id for the base class, from the app module's R. It is the same layout
     * that inflateViewBinding inflates through the generated binding.
     */
    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.dialog_video_live_beauty_filter
    }

    /**
     * A dim amount of 0 leaves the screen behind the dialog undimmed, so the effects stay fully
     * visible while being tuned.
     */
    override fun getDialogDimAmount(): Float {
        return 0f
    }

    /**
     * Height and width ratios are 0 here, and isUserHeightRatio below returns false, which goes
     * with the fixed pixel height from getHeightValue.
     */
    override fun getHeightRatio(): Float {
        return 0f
    }

    override fun getWidthRatio(): Float {
        return 0f
    }

    /**
     * Returns false for the base class's multi-layer layout option.
     */
    override fun isUseMultiLayerLayout(): Boolean {
        return false
    }

    override fun isUserHeightRatio(): Boolean {
        return false
    }

}
