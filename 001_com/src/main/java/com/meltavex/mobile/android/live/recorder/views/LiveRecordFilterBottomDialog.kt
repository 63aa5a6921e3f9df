/*
 * Shows a bottom sheet with three tabs, each pairing a horizontal list with a slider, and turns
 * list picks and slider moves into levels stored in SettingManager and calls on an
 * OnFUControlListener. initData selects the first tab and then builds the three adapters, and the
 * second and third lists restore their chosen position from SettingManager first. Each
 * initXOtherProgress detaches the slider's listener, loads the stored level for a position and
 * then attaches a listener that routes every change to the matching setXOtherProgress. That method
 * reads the adapter's checkPosition to pick the SettingManager entry and the listener call, and
 * while no listener is set, levels are still saved but nothing is forwarded.
 */
package com.meltavex.mobile.android.live.recorder.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.databinding.DialogLiveRecordFilterBinding
import com.obvadex.renren.android.lib.base.views.BaseBottomViewBindingDialog
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.live.beauty.render.OnFUControlListener
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFilterBottomFirstAdapter
import com.meltavex.mobile.android.live.recorder.adapters.LiveRecordFilterBottomSecondAdapter
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFilterBottomFistBean
import com.meltavex.mobile.android.live.recorder.presenters.LiveRecordFilterBottomDialogPresenter
import com.meltavex.mobile.android.settingManager.SettingManager

/**
 * Bottom dialog built on BaseBottomViewBindingDialog with the Bottom_Dialog style; it also acts as
 * the click listener for its three tab titles.
 */
@Keep
class LiveRecordFilterBottomDialog(context: Context) :
    BaseBottomViewBindingDialog<DialogLiveRecordFilterBinding>(context, R.style.Bottom_Dialog),
    View.OnClickListener {

    //FaceUnity接口
    private var mOnFaceUnityControlListener: OnFUControlListener? = null

    /**
     * Every call on the stored listener in this class goes through a safe call, so any list pick
     * or slider change made before this runs is only saved in SettingManager and not forwarded.
     */
    fun setOnFaceUnityControlListener(onFaceUnityControlListener: OnFUControlListener) {
        this.mOnFaceUnityControlListener = onFaceUnityControlListener
    }

    /**
     * Supplies the binding object that the base class exposes as viewBinding, which every view
     * access below reads through safe calls.
     */
    override fun inflateViewBinding(layoutInflater: LayoutInflater): DialogLiveRecordFilterBinding {
        return DialogLiveRecordFilterBinding.inflate(layoutInflater)
    }

    override fun getContentLayout(): Int {
        return R.layout.dialog_live_record_filter
    }

    /**
     * Left empty because the views are reached through viewBinding instead of being looked up from
     * the passed view.
     */
    override fun initView(view: View?) {
    }

    /**
     * checkItem(0) runs before initList, so when the first tab loads its slider no adapter is
     * attached yet and the level for position 1 is read; the adapters exist only after initList
     * returns.
     */
    override fun initData() {
        checkItem(0)
        initList()
    }

    /**
     * Only the three tab titles get this click listener; list items and sliders get their own
     * listeners in initList and the initXOtherProgress methods.
     */
    override fun initListener() {
        viewBinding?.tvDialogLiveRecordFilterTopBarFirst?.setOnClickListener(this)
        viewBinding?.tvDialogLiveRecordFilterTopBarSecond?.setOnClickListener(this)
        viewBinding?.tvDialogLiveRecordFilterTopBarThird?.setOnClickListener(this)
    }


    /**
     * Maps each tab title id to a tab index for checkItem; a null view or any other id changes
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_dialog_live_record_filter_top_bar_first -> {
                checkItem(0)
            }
            R.id.tv_dialog_live_record_filter_top_bar_second -> {
                checkItem(1)
            }
            R.id.tv_dialog_live_record_filter_top_bar_third -> {
                checkItem(2)
            }
        }

    }

    /**
     * Switches tabs by first clearing every title, slider and list and then turning on the ones
     * for the given index, so exactly one tab shows for 0, 1 or 2 and all stay hidden for any
     * other value.
     */
    private fun checkItem(position: Int) {
        viewBinding?.tvDialogLiveRecordFilterTopBarFirst?.isSelected = false
        viewBinding?.tvDialogLiveRecordFilterTopBarSecond?.isSelected = false
        viewBinding?.tvDialogLiveRecordFilterTopBarThird?.isSelected = false
        // Passing 0 for every side removes the bottom marker drawable that a previously selected
        // title was given.
        viewBinding?.tvDialogLiveRecordFilterTopBarFirst?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogLiveRecordFilterTopBarSecond?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        viewBinding?.tvDialogLiveRecordFilterTopBarThird?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

        viewBinding?.sbDialogLiveRecordFilterFirst?.visibility = View.GONE
        viewBinding?.sbDialogLiveRecordFilterSecond?.visibility = View.GONE
        viewBinding?.sbDialogLiveRecordFilterThird?.visibility = View.GONE

        viewBinding?.rcvDialogLiveRecordFilterFirst?.visibility = View.GONE
        viewBinding?.rcvDialogLiveRecordFilterSecond?.visibility = View.GONE
        viewBinding?.rcvDialogLiveRecordFilterThird?.visibility = View.GONE

        // Only the first tab reloads its slider on selection; the second and third sliders keep
        // whatever their last initSecondOtherProgress or initThirdOtherProgress call loaded.
        when (position) {
            0 -> {
                viewBinding?.tvDialogLiveRecordFilterTopBarFirst?.isSelected = true
                viewBinding?.tvDialogLiveRecordFilterTopBarFirst?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )

                viewBinding?.sbDialogLiveRecordFilterFirst?.visibility = View.VISIBLE

                viewBinding?.rcvDialogLiveRecordFilterFirst?.visibility = View.VISIBLE
                // Opening the first tab reloads the slider from the value stored for the checked
                // item, or for position 1 while the list has no adapter yet.
                initFirstOtherProgress(
                    (viewBinding?.rcvDialogLiveRecordFilterFirst?.adapter as? LiveRecordFilterBottomFirstAdapter)?.checkPosition
                        ?: 1
                )
            }

            1 -> {
                viewBinding?.tvDialogLiveRecordFilterTopBarSecond?.isSelected = true
                viewBinding?.tvDialogLiveRecordFilterTopBarSecond?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )

                viewBinding?.sbDialogLiveRecordFilterSecond?.visibility = View.VISIBLE

                viewBinding?.rcvDialogLiveRecordFilterSecond?.visibility = View.VISIBLE
            }

            2 -> {
                viewBinding?.tvDialogLiveRecordFilterTopBarThird?.isSelected = true
                viewBinding?.tvDialogLiveRecordFilterTopBarThird?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    R.drawable.shape_icon_live_record_filter_topbar_bottom
                )

                viewBinding?.sbDialogLiveRecordFilterThird?.visibility = View.VISIBLE

                viewBinding?.rcvDialogLiveRecordFilterThird?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Loads the first slider from the SettingManager level stored for positions 1 to 9; for any
     * other position the slider keeps its current progress, but the change listener is still
     * replaced.
     */
    private fun initFirstOtherProgress(position: Int) {
        // Removing the listener first keeps the programmatic progress set below from reaching
        // onProgressChanged, which would save the loaded value back and send it to the listener
        // again.
        viewBinding?.sbDialogLiveRecordFilterFirst?.setOnSeekBarChangeListener(null)
        when (position) {
            1 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst1()
            }

            2 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst2()
            }

            3 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst3()
            }

            4 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst4()
            }

            5 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst5()
            }

            6 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst6()
            }

            7 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst7()
            }

            8 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst8()
            }

            9 -> {
                viewBinding?.sbDialogLiveRecordFilterFirst?.progress = SettingManager.getInstance().getLiveFilterFirst9()
            }
        }

        // A new listener object is attached on every call, replacing the old one, so each move
        // after this point is saved under whatever checkPosition the first adapter holds at that
        // moment.
        viewBinding?.sbDialogLiveRecordFilterFirst?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //保存等级以及通知FaceUnity进行数据修改
                setFirstOtherProgress(progress)
                // Rebinds the whole first list after each change, so every move of the slider
                // causes a full rebind.
                viewBinding?.rcvDialogLiveRecordFilterFirst?.adapter?.notifyDataSetChanged()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Builds the three horizontal lists in order; each click handler reloads its tab's slider, and
     * the second and third lists also persist the picked position.
     */
    private fun initList() {
        //初始化第一栏数据
        viewBinding?.rcvDialogLiveRecordFilterFirst?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The first list takes its items from buildSkinBeautyItems, and, unlike the other two
        // lists, its checkPosition is not set from SettingManager here.
        viewBinding?.rcvDialogLiveRecordFilterFirst?.apply {
            val liveRecordFilterBottomFirstAdapter =
                LiveRecordFilterBottomFirstAdapter(this@LiveRecordFilterBottomDialog.context)
            liveRecordFilterBottomFirstAdapter.data =
                LiveRecordFilterBottomDialogPresenter.buildSkinBeautyItems()
            liveRecordFilterBottomFirstAdapter.onItemClickListener =
                BaseRecycleViewAdapter.OnItemClickListener<LiveRecordFilterBottomFistBean> { data, position, type ->
                    if (type == 1) {
                        //初始化默认属性
                        LiveRecordFilterBottomDialogPresenter.initFirstData()
                        // For item clicks of type 1, initFirstData runs before the slider reload,
                        // so the slider shows the level read after that reset, and
                        // setDataToFacuUnity then pushes the data to the listener.
                        initFirstOtherProgress(position)
                        viewBinding?.rcvDialogLiveRecordFilterFirst?.adapter?.notifyDataSetChanged()
                        //更改美颜等级以及通知FaceUnity进行数据修改
                        LiveRecordFilterBottomDialogPresenter.setDataToFacuUnity(
                            mOnFaceUnityControlListener
                        )
                    } else {
                        // Any other click type only reloads the slider for the clicked position;
                        // nothing is reset or sent to the listener.
                        initFirstOtherProgress(position)
                    }
                }
            adapter = liveRecordFilterBottomFirstAdapter
        }

        //初始化第二栏数据
        viewBinding?.rcvDialogLiveRecordFilterSecond?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        viewBinding?.rcvDialogLiveRecordFilterSecond?.apply {
            val liveRecordFilterBottomSecondAdapter =
                LiveRecordFilterBottomSecondAdapter(this@LiveRecordFilterBottomDialog.context)
            // The saved position is given to the adapter before its data and the click listener
            // are set, so the list opens with the filter picked last time.
            liveRecordFilterBottomSecondAdapter.checkPosition = SettingManager.getInstance().getLiveFilterSecondPosition()
            liveRecordFilterBottomSecondAdapter.data =
                LiveRecordFilterBottomDialogPresenter.buildColorFilterItems()
            // The filter is sent to the listener before the slider is reconfigured; position 0
            // gets a disabled slider with the not-checked drawables, and every other position gets
            // an enabled slider with the normal ones.
            liveRecordFilterBottomSecondAdapter.onItemClickListener =
                BaseRecycleViewAdapter.OnItemClickListener<LiveRecordFilterBottomFistBean> { data, position, type ->
                    //通知faceunity更改滤镜
                    mOnFaceUnityControlListener?.onFilterSelected(data.filter)
                    //更改滤镜颜色等级
                    if (position == 0) {
                        // For position 0 the slider is disabled and set to 50, and because
                        // initSecondOtherProgress(0) matches no branch, that 50 stays on screen.
                        viewBinding?.sbDialogLiveRecordFilterSecond?.isEnabled = false
                        // This progress is set while the listener from the last
                        // initSecondOtherProgress call is still attached, so
                        // setSecondOtherProgress runs with the adapter's current checkPosition,
                        // and it saves nothing when that is 0.
                        viewBinding?.sbDialogLiveRecordFilterSecond?.progress = 50
                        viewBinding?.sbDialogLiveRecordFilterSecond?.progressDrawable =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_seekbar_progress_style_not_checkd)
                        viewBinding?.sbDialogLiveRecordFilterSecond?.thumb =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_beauty_seekbar_thumb_not_check)
                    } else {
                        // Re-enabling here matters because a previous pick of position 0 left the
                        // slider disabled; the progress itself is loaded afterwards by
                        // initSecondOtherProgress.
                        viewBinding?.sbDialogLiveRecordFilterSecond?.isEnabled = true
                        viewBinding?.sbDialogLiveRecordFilterSecond?.progressDrawable =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_seekbar_progress_style)
                        viewBinding?.sbDialogLiveRecordFilterSecond?.thumb =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_beauty_seekbar_thumb)
                    }
                    // The chosen position is stored before the slider is reloaded, so
                    // getLiveFilterSecondPosition() restores this filter the next time the dialog
                    // is built.
                    SettingManager.getInstance().setLiveFilterSecondPosition(position)
                    initSecondOtherProgress(position)
                }
            adapter = liveRecordFilterBottomSecondAdapter
        }
        // Loads the second slider for the restored position right after building the list; for a
        // stored 0 no level is read and the slider keeps its current progress.
        initSecondOtherProgress(SettingManager.getInstance().getLiveFilterSecondPosition())


        //初始化第三栏数据
        viewBinding?.rcvDialogLiveRecordFilterThird?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // The third list reuses the second list's adapter type but fills it from buildStyleItems
        // and restores its own stored position.
        viewBinding?.rcvDialogLiveRecordFilterThird?.apply {
            val liveRecordFilterBottomSecondAdapter =
                LiveRecordFilterBottomSecondAdapter(this@LiveRecordFilterBottomDialog.context)
            liveRecordFilterBottomSecondAdapter.checkPosition = SettingManager.getInstance().getLiveFilterThirdPosition()
            liveRecordFilterBottomSecondAdapter.data =
                LiveRecordFilterBottomDialogPresenter.buildStyleItems()
            liveRecordFilterBottomSecondAdapter.onItemClickListener =
                BaseRecycleViewAdapter.OnItemClickListener<LiveRecordFilterBottomFistBean> { data, position, type ->
                    //通知faceunity更改滤镜
                    mOnFaceUnityControlListener?.onFilterSelected(data.filter)
                    //更改滤镜颜色等级
                    if (position == 0) {
                        viewBinding?.sbDialogLiveRecordFilterThird?.isEnabled = false
                        viewBinding?.sbDialogLiveRecordFilterThird?.progress = 50
                        viewBinding?.sbDialogLiveRecordFilterThird?.progressDrawable =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_seekbar_progress_style_not_checkd)
                        viewBinding?.sbDialogLiveRecordFilterThird?.thumb =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_beauty_seekbar_thumb_not_check)
                    } else {
                        viewBinding?.sbDialogLiveRecordFilterThird?.isEnabled = true
                        viewBinding?.sbDialogLiveRecordFilterThird?.progressDrawable =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_seekbar_progress_style)
                        viewBinding?.sbDialogLiveRecordFilterThird?.thumb =
                            ContextCompat.getDrawable(liveRecordFilterBottomSecondAdapter.context,R.drawable.live_recorder_beauty_seekbar_thumb)
                    }
                    // The third list keeps its own stored position through
                    // setLiveFilterThirdPosition and getLiveFilterThirdPosition, apart from the
                    // second list's setLiveFilterSecondPosition and getLiveFilterSecondPosition.
                    SettingManager.getInstance().setLiveFilterThirdPosition(position)
                    initThirdOtherProgress(position)
                }
            adapter = liveRecordFilterBottomSecondAdapter
        }
        // Loads the third slider for its restored position after the list is built; a stored 0 or
        // a value above 4 reads no level.
        initThirdOtherProgress(SettingManager.getInstance().getLiveFilterThirdPosition())
    }

    /**
     * Loads the second slider from the level stored for positions 1 to 5; position 0 and larger
     * values leave the progress as it is.
     */
    private fun initSecondOtherProgress(position: Int) {
        // Detaching first keeps the loaded level from being written back through
        // setSecondOtherProgress and sent again as a filter level.
        viewBinding?.sbDialogLiveRecordFilterSecond?.setOnSeekBarChangeListener(null)
        when (position) {
            1 -> {
                viewBinding?.sbDialogLiveRecordFilterSecond?.progress = SettingManager.getInstance().getLiveFilterSecond1()
            }

            2 -> {
                viewBinding?.sbDialogLiveRecordFilterSecond?.progress = SettingManager.getInstance().getLiveFilterSecond2()
            }

            3 -> {
                viewBinding?.sbDialogLiveRecordFilterSecond?.progress = SettingManager.getInstance().getLiveFilterSecond3()
            }

            4 -> {
                viewBinding?.sbDialogLiveRecordFilterSecond?.progress = SettingManager.getInstance().getLiveFilterSecond4()
            }

            5 -> {
                viewBinding?.sbDialogLiveRecordFilterSecond?.progress = SettingManager.getInstance().getLiveFilterSecond5()
            }

        }
        // Unlike the first slider's listener, this one does not rebind its list after a change.
        viewBinding?.sbDialogLiveRecordFilterSecond?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //保存等级以及通知FaceUnity进行数据修改
                setSecondOtherProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }

    /**
     * Same pattern as the second slider, but only positions 1 to 4 have stored levels for the
     * third list.
     */
    private fun initThirdOtherProgress(position: Int) {
        // The listener is removed during the load so setting progress does not save it again or
        // call onFilterLevelChanged.
        viewBinding?.sbDialogLiveRecordFilterThird?.setOnSeekBarChangeListener(null)
        when (position) {
            1 -> {
                viewBinding?.sbDialogLiveRecordFilterThird?.progress = SettingManager.getInstance().getLiveFilterThird1()
            }

            2 -> {
                viewBinding?.sbDialogLiveRecordFilterThird?.progress = SettingManager.getInstance().getLiveFilterThird2()
            }

            3 -> {
                viewBinding?.sbDialogLiveRecordFilterThird?.progress = SettingManager.getInstance().getLiveFilterThird3()
            }

            4 -> {
                viewBinding?.sbDialogLiveRecordFilterThird?.progress = SettingManager.getInstance().getLiveFilterThird4()
            }

        }
        // The reattached listener forwards every change, whether from the user or from code, to
        // setThirdOtherProgress; fromUser is not checked.
        viewBinding?.sbDialogLiveRecordFilterThird?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                //保存等级以及通知FaceUnity进行数据修改
                setThirdOtherProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }


    /**
     * Stores the slider value under the first adapter's checkPosition and calls the matching level
     * method, one per position from 1 to 9; checkPosition 0 or above 9 saves and sends nothing.
     */
    private fun setFirstOtherProgress(progress: Int) {
        // Returns early when the list has no adapter yet, such as during the first checkItem(0)
        // call from initData.
        val adapter = viewBinding?.rcvDialogLiveRecordFilterFirst?.adapter ?: return
        // The cast holds because initList only ever attaches a LiveRecordFilterBottomFirstAdapter
        // to this list.
        when ((adapter as LiveRecordFilterBottomFirstAdapter).checkPosition) {
            1 -> {
                SettingManager.getInstance().setLiveFilterFirst1(progress)
                // The integer progress is scaled to a fraction for the listener; a slider value of
                // 35 is stored as 35 and passed as 0.35f.
                mOnFaceUnityControlListener?.onSmoothLevelChanged(progress / 100f)
            }

            2 -> {
                SettingManager.getInstance().setLiveFilterFirst2(progress)
                mOnFaceUnityControlListener?.onWhitenLevelChanged(progress / 100f)
            }

            3 -> {
                SettingManager.getInstance().setLiveFilterFirst3(progress)
                mOnFaceUnityControlListener?.onRosyLevelChanged(progress / 100f)
            }

            4 -> {
                SettingManager.getInstance().setLiveFilterFirst4(progress)
                mOnFaceUnityControlListener?.onClarityLevelChanged(progress / 100f)
            }

            5 -> {
                SettingManager.getInstance().setLiveFilterFirst5(progress)
                mOnFaceUnityControlListener?.onBrightnessLevelChanged(progress / 100f)
            }

            6 -> {
                SettingManager.getInstance().setLiveFilterFirst6(progress)
                mOnFaceUnityControlListener?.onFineSmoothLevelChanged(progress / 100f)
            }

            7 -> {
                SettingManager.getInstance().setLiveFilterFirst7(progress)
                mOnFaceUnityControlListener?.onFineRosyLevelChanged(progress / 100f)
            }

            8 -> {
                SettingManager.getInstance().setLiveFilterFirst8(progress)
                mOnFaceUnityControlListener?.onThreeDimensionalLevelChanged(progress / 100f)
            }

            9 -> {
                SettingManager.getInstance().setLiveFilterFirst9(progress)
                mOnFaceUnityControlListener?.onDarkCircleLevelChanged(progress / 100f)
            }

            else -> {

            }
        }
    }

    /**
     * Saves the second slider's value under the second adapter's checkPosition and forwards it as
     * a filter level.
     */
    private fun setSecondOtherProgress(progress: Int) {
        // Without an attached adapter there is no checkPosition to choose an entry, so nothing is
        // saved.
        val adapter = viewBinding?.rcvDialogLiveRecordFilterSecond?.adapter ?: return
        // Every branch sends the same onFilterLevelChanged() call with progress / 100f. Only the SettingManager entry
        // differs, so each filter position keeps its own stored level.
        when ((adapter as LiveRecordFilterBottomSecondAdapter).checkPosition) {
            1 -> {
                SettingManager.getInstance().setLiveFilterSecond1(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            2 -> {
                SettingManager.getInstance().setLiveFilterSecond2(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            3 -> {
                SettingManager.getInstance().setLiveFilterSecond3(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            4 -> {
                SettingManager.getInstance().setLiveFilterSecond4(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            // Position 5 is the last with a stored level; checkPosition 0, which is the disabled
            // no-filter entry, falls through to the empty else.
            5 -> {
                SettingManager.getInstance().setLiveFilterSecond5(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            else -> {

            }
        }

    }

    /**
     * Saves the third slider's value under the third adapter's checkPosition and forwards it as a
     * filter level.
     */
    private fun setThirdOtherProgress(progress: Int) {
        // Returns when the third list has no adapter, so no level is stored and no call is made.
        val adapter = viewBinding?.rcvDialogLiveRecordFilterThird?.adapter ?: return
        // As with the second list, every branch sends onFilterLevelChanged(). The four positions differ only in which
        // stored level they update.
        when ((adapter as LiveRecordFilterBottomSecondAdapter).checkPosition) {
            1 -> {
                SettingManager.getInstance().setLiveFilterThird1(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            2 -> {
                SettingManager.getInstance().setLiveFilterThird2(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            3 -> {
                SettingManager.getInstance().setLiveFilterThird3(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            // Position 4 is the last entry with its own stored level; checkPosition 0 or any value
            // above 4 reaches the empty else, so neither SettingManager nor the listener is
            // touched.
            4 -> {
                SettingManager.getInstance().setLiveFilterThird4(progress)
                mOnFaceUnityControlListener?.onFilterLevelChanged(progress / 100f)
            }

            else -> {

            }
        }

    }


}
