/*
 * Shows one honor group as a three-column grid. initData takes the list that MyHonorWallActivity
 * put under "honorWallInfoBeanList" and gives it to MyHonorWallExerciseInfoAdapter, and tapping a
 * cell opens HonorWallDialog for that item. initToolbarData reads "position" from the intent to
 * pick the title. With NullPresenter, nothing is loaded here; everything comes from the extras.
 */
package com.meltavex.mobile.android.profile.activitys

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.ActivityMyHonorWallInfoBinding
import com.meltavex.mobile.android.profile.adapters.MyHonorWallExerciseInfoAdapter
import com.meltavex.mobile.android.profile.beans.HonorWallInfoDataListContentBean
import com.meltavex.mobile.android.profile.widget.HonorWallDialog
import java.util.ArrayList

class MyHonorWallInfoActivity : BaseViewBindingActivity<ActivityMyHonorWallInfoBinding, NullPresenter>() {

    // 0 shows the activity medals title, anything else the achievement medals title
    var position: Int = 0
    /**
     * Stays null when no extras arrive and is handed to setData unchanged in that case.
     */
    private var honorWallInfoList: ArrayList<HonorWallInfoDataListContentBean>? = null

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityMyHonorWallInfoBinding {
        return ActivityMyHonorWallInfoBinding.inflate(layoutInflater)
    }

    override fun initData(extras: Bundle?) {
        if (extras != null) {
            // A missing key gives null here, so the grid shows whatever the adapter does for null.
            honorWallInfoList = extras.getSerializable("honorWallInfoBeanList") as ArrayList<HonorWallInfoDataListContentBean>?
        }
        setActionBarTitleColor(Color.BLACK)
        viewBinding?.rvHonorWallInfo?.layoutManager = GridLayoutManager(this, 3)
        val exerciseInfoAdapter = MyHonorWallExerciseInfoAdapter(this,"all")
        viewBinding?.rvHonorWallInfo?.adapter = exerciseInfoAdapter
        exerciseInfoAdapter.setData(honorWallInfoList)

        // Each item is assumed to be a HonorWallInfoDataListContentBean, and the dialog shows that
        // single item.
        exerciseInfoAdapter.setOnItemClickListener{ `object`: Any?, viewType: Int, position: Int ->
            val honorWallInfoDataListContentBean = `object` as HonorWallInfoDataListContentBean
            HonorWallDialog(this,honorWallInfoDataListContentBean).show()
        }



    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()

        // The title reads position from intent.extras here, not from initData. Bundle.getInt
        // returns 0 when the key is absent, so a missing position falls back to the first title.
        val bundle = intent.extras
        if (bundle != null) {
            position = bundle.getInt("position")
        }

        if (position==0){
            setActionBarTitleText("活动勋章")
        }else{
            setActionBarTitleText("成就勋章")
        }


    }

    override fun getContentLayout(): Int {
        return R.layout.activity_my_honor_wall_info
    }

}
