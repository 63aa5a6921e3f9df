/*
 * Shows the user's honor wall. initData attaches MyHonorWallExerciseAdapter to a vertical list and
 * then asks MyHonorWallPresenter to load. The presenter reports back through showHonorWall, which
 * fills the count header and hands dataMap to the adapter. Tapping a group in the adapter passes
 * that group's list and position on to MyHonorWallInfoActivity. The toolbar methods size the
 * toolbar background and push the action bar and count text below the status bar.
 */
package com.meltavex.mobile.android.profile.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.base.utils.StatusBarUtil
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMyHonorWallBinding
import com.meltavex.mobile.android.profile.adapters.MyHonorWallExerciseAdapter
import com.meltavex.mobile.android.profile.beans.HonorWallInfoBean
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean
import com.meltavex.mobile.android.profile.presenters.MyHonorWallPresenter
import com.meltavex.mobile.android.profile.presenters.MyHonorWallView
import com.meltavex.util.dp2px

class MyHonorWallActivity : BaseViewBindingActivity<ActivityMyHonorWallBinding, MyHonorWallPresenter>(),
    MyHonorWallView {

    /**
     * Set in initData before loadHonorWall is called; the null-safe calls skip the list update
     * while it is still null.
     */
    private var exerciseAdapter: MyHonorWallExerciseAdapter? = null

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras, since this screen fetches
         * its own data.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, MyHonorWallActivity::class.java))
        }

    }

    override fun createPresenter(): MyHonorWallPresenter {
        return MyHonorWallPresenter(this, this)
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyHonorWallBinding {
        return ActivityMyHonorWallBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun showHonorWall(successOb: HonorWallInfoBean?) {
        // A null result is ignored and the header and list keep what they showed. Otherwise the
        // header puts gotCount and allCount between a label and a unit, so gotCount 3 and allCount
        // 12 read as "3/12".
        if (successOb != null) {
            viewBinding?.tvHonorCount?.text =
                "荣誉勋章：" + successOb.data.gotCount + "/" + successOb.data.allCount + "（枚）"
            exerciseAdapter?.setData(successOb.data.dataMap)
        }
    }

    override fun initData(extras: Bundle?) {
        viewBinding?.rvHonorWall?.layoutManager = LinearLayoutManager(this)
        exerciseAdapter = MyHonorWallExerciseAdapter(this)
        viewBinding?.rvHonorWall?.adapter = exerciseAdapter

        exerciseAdapter?.setOnHonorWallLoadMoreInfoListener(object : MyHonorWallExerciseAdapter.OnHonorWallLoadMoreInfoListener {
            override fun onHonorWallInfoClick(
                honorWallInfoBeanList: java.util.ArrayList<HonorWallInfoDataListContentBean>,
                position: Int
            ) {
                // The keys "honorWallInfoBeanList" and "position" are exactly the ones
                // MyHonorWallInfoActivity reads. Renaming either side leaves the detail screen
                // with an empty list or the default title.
                val bundle = Bundle()
                bundle.putSerializable("honorWallInfoBeanList",honorWallInfoBeanList)
                bundle.putInt("position",position)
                intent2Activity(MyHonorWallInfoActivity::class.java,bundle)
            }

        })

        // Requested last, so the adapter and its click listener are already in place when results
        // arrive.
        presenter?.loadHonorWall()
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("我的荣誉墙")
        setActionBarTopSpaceColor(Color.TRANSPARENT)
        val mToolbar = viewBinding?.viewToolbarBg
        if (mToolbar != null) {
            val layoutParams = mToolbar.layoutParams as ConstraintLayout.LayoutParams
            // The background covers the status bar plus the bar itself. For example, if dp2px(44)
            // returns 132 and the status bar is 72 px, the height becomes 204.
            layoutParams.height = dp2px(44) + StatusBarUtil.getStatusBarHeight(this)
        }
    }

    override fun showActionBar() {
        // The stub must be inflated first so that the lookup below can find layout_actionbar.
        viewBinding?.vsActionBar?.inflate()
        val layoutActionBar: ViewGroup = findViewById<ConstraintLayout>(R.id.layout_actionbar)!!
        layoutActionBar.visibility = View.VISIBLE
        val layoutParams = layoutActionBar.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(this)
        val actionbarTitleTextView = viewBinding?.tvHonorCount
        val titleTextViewParams = actionbarTitleTextView?.layoutParams as ConstraintLayout.LayoutParams
        // Both views are offset by the status bar height so they sit below it. The count text also
        // gets dp2px(35) more so it clears the action bar.
        titleTextViewParams.topMargin = (StatusBarUtil.getStatusBarHeight(this) + dp2px(35))
    }


    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    override fun getContentLayout(): Int {
        return R.layout.activity_my_honor_wall
    }

    override fun isUseMultiLayerLayout(): Boolean {
        return true
    }


}
