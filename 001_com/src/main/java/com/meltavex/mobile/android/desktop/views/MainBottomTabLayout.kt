/*
 * Renders the main screen's bottom bar of four selectable tabs plus a publish button, and reports
 * taps to one listener as tab indices: 0 find, 1 live, 2 chat and 3 mine. Both user clicks and
 * setCheckedTab go through resetTabs and then selectTab, so at most one tab's Lottie animation and
 * highlight colour is active after a switch. Youth mode is read from SettingManager on every tap
 * and blocks all taps except the live tab, showing a toast instead. Badge visibility is separate
 * per-index state that only the show and hide methods change.
 */
package com.meltavex.mobile.android.desktop.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.obvadex.renren.android.lib.base.utils.T
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.IncludeMainBottomTabBinding
import com.meltavex.mobile.android.settingManager.SettingManager
import com.meltavex.util.dpToPx

class MainBottomTabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {

    /**
     * Null only until inflateLayout runs in init. Every access stays null-safe, so a missing view
     * is skipped rather than throwing.
     */
    private var binding: IncludeMainBottomTabBinding? = null
    var mTabItemClickListener: OnMainBottomTabClickListener? = null
    var tabheight = dpToPx(52)

    /**
     * Order matters: the binding must exist before listeners are attached, or every
     * setOnClickListener call is skipped by the null-safe access.
     */
    init {
        inflateLayout(context)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding?.clMainBottomFind?.setOnClickListener(this)
        binding?.clMainBottomLive?.setOnClickListener(this)
        binding?.clMainBottomPub?.setOnClickListener(this)
        // A long press on publish goes to onTabLongClick, apart from the plain click path in
        // onClick, and is still subject to the youth-mode check.
        binding?.clMainBottomPub?.setOnLongClickListener(object : OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                } else {
                    mTabItemClickListener?.onTabLongClick()
                }
                // Returning true consumes the long press, so the same gesture does not also reach
                // onClick.
                return true
            }
        })
        binding?.clMainBottomChat?.setOnClickListener(this)
        binding?.clMainBottomMine?.setOnClickListener(this)
    }


    private fun inflateLayout(context: Context) {
        inflate(context, R.layout.include_main_bottom_tab, this)
        // inflate attaches the layout to this view, so its root is child 0, and binding to it
        // gives typed access to the tab views.
        binding = IncludeMainBottomTabBinding.bind(getChildAt(0))
    }

    /**
     * Clears the four selectable tabs; publish never takes part in selection.
     */
    private fun resetTabs() {
        deselectTab(binding?.lavMainBottomFind, binding?.tvMainBottomFind)
        deselectTab(binding?.lavMainBottomLive, binding?.tvMainBottomLive)
        deselectTab(binding?.lavMainBottomChat, binding?.tvMainBottomChat)
        deselectTab(binding?.lavMainBottomMine, binding?.tvMainBottomMine)
    }

    private fun selectTab(lavMainBottom: LottieAnimationView?, tvMainBottom: TextView?) {
        lavMainBottom?.playAnimation()
        tvMainBottom?.setTextColor(
            ContextCompat.getColor(
                context,
                com.obvadex.renren.android.lib.base.R.color.bottom_tab_text_select
            )
        )
    }

    /**
     * Returning the animation to frame 0 means the next selectTab replays it from the start rather
     * than resuming midway.
     */
    private fun deselectTab(lavMainBottom: LottieAnimationView?, tvMainBottom: TextView?) {
        lavMainBottom?.cancelAnimation() // 停止动画
        lavMainBottom?.progress = 0f // 重置进度到开始
        tvMainBottom?.setTextColor(
            ContextCompat.getColor(
                context,
                com.obvadex.renren.android.lib.base.R.color.bottom_tab_text_unselect
            )
        )
    }


    /**
     * A blocked tap leaves the current selection unchanged. Each accepted tab tap passes a fresh
     * empty Bundle with isInitiative false.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_main_bottom_find -> {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                } else {
                    resetTabs()
                    selectTab(binding?.lavMainBottomFind, binding?.tvMainBottomFind)
                    mTabItemClickListener?.onTabSelected(0, Bundle(), false)
                }
            }

            // Live has no youth-mode check, so it is the one tab always reachable.
            R.id.cl_main_bottom_live -> {
                resetTabs()
                selectTab(binding?.lavMainBottomLive, binding?.tvMainBottomLive)
                mTabItemClickListener?.onTabSelected(1, Bundle(), false)
            }

            // Publish reports onPublishClick without changing which tab is highlighted.
            R.id.cl_main_bottom_pub -> {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                } else {
                    mTabItemClickListener?.onPublishClick()
                }
            }

            R.id.cl_main_bottom_chat -> {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                } else {
                    resetTabs()
                    selectTab(binding?.lavMainBottomChat, binding?.tvMainBottomChat)
                    mTabItemClickListener?.onTabSelected(2, Bundle(), false)
                }
            }

            R.id.cl_main_bottom_mine -> {
                if (SettingManager.getInstance().isYouthMode()) {
                    T.show("当前为青少年模式，其他界面暂不能访问！")
                } else {
                    resetTabs()
                    selectTab(binding?.lavMainBottomMine, binding?.tvMainBottomMine)
                    mTabItemClickListener?.onTabSelected(3, Bundle(), false)
                }
            }
        }
    }

    /**
     * showTabBadge, showCountBadge, showDotBadge and showRedDot all make the same per-tab image
     * visible, so any of them has the same effect.
     */
    fun showTabBadge(position: Int) {
        showBadge(position)
    }

    /**
     * Unread-count badge; each tab's badge is a dot image, so this shows that dot.
     */
    fun showCountBadge(position: Int) {
        showBadge(position)
    }

    fun showDotBadge(position: Int) {
        showBadge(position)
    }

    /**
     * Positions outside 0..3 match no branch and change nothing. hideRedDot calls straight into
     * this method.
     */
    fun hideBadge(position: Int) {
        when (position) {
            0 -> binding?.ivMainBottomFindBadge?.visibility = View.GONE
            1 -> binding?.ivMainBottomLiveBadge?.visibility = View.GONE
            2 -> binding?.ivMainBottomChatBadge?.visibility = View.GONE
            3 -> binding?.ivMainBottomMineBadge?.visibility = View.GONE
        }
    }

    fun showRedDot(position: Int) {
        showBadge(position)
    }

    fun hideRedDot(position: Int) {
        hideBadge(position)
    }

    fun showBadge(position: Int) {
        when (position) {
            0 -> binding?.ivMainBottomFindBadge?.visibility = View.VISIBLE
            1 -> binding?.ivMainBottomLiveBadge?.visibility = View.VISIBLE
            2 -> binding?.ivMainBottomChatBadge?.visibility = View.VISIBLE
            3 -> binding?.ivMainBottomMineBadge?.visibility = View.VISIBLE
        }
    }

    fun setCheckedTab(position: Int) {
        setCheckedTab(position, Bundle())
    }

    /**
     * Selects a tab from code with no youth-mode check. Null args become an empty Bundle. An index
     * outside 0..3, e.g. 4, leaves every tab deselected but still reports 4 to the listener.
     */
    fun setCheckedTab(position: Int, args: Bundle?) {
        resetTabs()
        when (position) {
            0 -> selectTab(binding?.lavMainBottomFind, binding?.tvMainBottomFind)
            1 -> selectTab(binding?.lavMainBottomLive, binding?.tvMainBottomLive)
            2 -> selectTab(binding?.lavMainBottomChat, binding?.tvMainBottomChat)
            3 -> selectTab(binding?.lavMainBottomMine, binding?.tvMainBottomMine)
        }
        mTabItemClickListener?.onTabSelected(position, args ?: Bundle(), false)
    }


    /**
     * A listener overrides either onTabSelected/onPublishClick/onTabLongClick or the simpler
     * switchTab/onPublishPlusClick forms; the former hand over to the latter by default.
     */
    interface OnMainBottomTabClickListener {
        fun onTabLongClick() {
            onPublishPlusClick()
        }

        /**
         * isInitiative is dropped when forwarding, so a listener that only overrides switchTab
         * sees just the index and args.
         */
        fun onTabSelected(index: Int, args: Bundle, isInitiative: Boolean) {
            switchTab(index, args)
        }

        fun onPublishClick() {
            onPublishPlusClick()
        }

        fun switchTab(index: Int, args: Bundle) {}

        fun onPublishPlusClick() {}
    }

}
