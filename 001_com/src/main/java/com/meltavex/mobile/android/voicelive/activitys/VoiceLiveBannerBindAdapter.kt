/*
 * Binds each banner page: Glide loads the image from the banner item, and a nested list shows the
 * dataInfo of the VideoLiveInfoActivityDataBean at the same position. Tapping the image opens that
 * bean's activityUrl in the hosting room activity's web dialog. The list must be non-null and have
 * an entry for every banner position, or the lookups throw.
 */
package com.meltavex.mobile.android.voicelive.activitys

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.videolive.adapters.VideoLiveRoomAcivityAdapter
import com.meltavex.mobile.android.videolive.beans.VideoLiveInfoActivityDataBean
import com.meltavex.ui.banner.core.ObvaDexBannerAdapter
import com.meltavex.ui.banner.core.ObvaDexBannerData
import com.meltavex.ui.banner.core.IBindAdapter

import java.util.ArrayList

class VoiceLiveBannerBindAdapter(
    private val list: ArrayList<VideoLiveInfoActivityDataBean>?,
    private val activity: BaseVoiceLiveRoomActivity<*>
) : IBindAdapter {
    override fun onBind(
        viewHolder: ObvaDexBannerAdapter.ObvaDexBannerViewHolder,
        itemData: ObvaDexBannerData,
        position: Int
    ) {
        // The views are looked up on every bind, because each bind resets their state.
        val iv_item_personal_index_banner: ImageView? = viewHolder.getContentView()?.findViewById(R.id.iv_item_personal_index_banner)
        val rlv_item_personal_index_banner: RecyclerView? = viewHolder.getContentView()?.findViewById(R.id.rlv_item_personal_index_banner)
        // An empty dataInfo hides the nested list, so a recycled page does not keep an earlier
        // page's entries.
        if(!ListUtils.isEmpty(list!![position].dataInfo)){
            rlv_item_personal_index_banner?.visibility = View.VISIBLE
            // A new layout manager and adapter are set on every bind, filled from this position's
            // data.
            rlv_item_personal_index_banner?.layoutManager = LinearLayoutManager(activity)
            rlv_item_personal_index_banner?.adapter = VideoLiveRoomAcivityAdapter(activity).apply {
                setData(list[position].dataInfo)
            }
        }else{
            rlv_item_personal_index_banner?.visibility = View.GONE
        }
        // The image view is required; a layout without it throws here.
        Glide.with(activity).load(itemData.getImageUrl()).into(iv_item_personal_index_banner!!)
        // The click reads the list through the captured position, so it opens the URL of the entry
        // bound at this position.
        iv_item_personal_index_banner.setOnClickListener {
            activity.showWebActivityDialog(list[position].activityUrl)
        }
    }
}
