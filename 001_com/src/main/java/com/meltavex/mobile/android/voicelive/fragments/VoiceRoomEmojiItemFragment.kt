/*
 * Hosts one grid of emojis and relays taps to an outside listener. The caller must hand over the
 * emoji list through assignEmojiList or setEmojiList before initData runs, because initData builds
 * the adapter from that list. Clicks flow from EmojiListAdapter to onEmojiClicked and then to the
 * ItemClickListener set by the host.
 */
package com.meltavex.mobile.android.voicelive.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import com.obvadex.renren.android.lib.base.fragments.BaseViewBindingFragment
import com.obvadex.renren.android.lib.base.presenters.NullPresenter
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.FragmentEmojiListContainerBinding
import com.meltavex.mobile.android.voicelive.beans.EmojiListData
import com.meltavex.mobile.android.voicelive.views.EmojiListAdapter

/**
 * 语力星球 表情 FragmentView
 */
class VoiceRoomEmojiItemFragment : BaseViewBindingFragment<FragmentEmojiListContainerBinding, NullPresenter>(),
    EmojiListAdapter.ItemClickListener {
    private  var emojiList: ArrayList<EmojiListData>? = null
    private  var adapter: EmojiListAdapter? = null
    /**
     * Both setItemClickListener and assignItemClickListener write this field; while it is null,
     * selected emojis are dropped.
     */
    private  var itemClickListener: ItemClickListener? =null // 接口实例

    interface ItemClickListener {
        fun onEmojiSelected(emojiId: String)
    }

    // 外部设置接口的方法
    fun setItemClickListener(listener: ItemClickListener?) {
        this.itemClickListener = listener
    }


    /**
     * 接收传过来的数据
     */
    fun assignEmojiList(list: ArrayList<EmojiListData>) {
        this.emojiList = list
    }

    fun assignItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    companion object{
        /**
         * Only the bundle is attached; the emoji list and listener are not carried in it and must
         * be set on the returned instance.
         */
        fun newInstance(args: Bundle):VoiceRoomEmojiItemFragment{
            val voiceRoomEmojiItemFragment = VoiceRoomEmojiItemFragment()
            voiceRoomEmojiItemFragment.arguments = args
            return voiceRoomEmojiItemFragment
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater): FragmentEmojiListContainerBinding {
        return FragmentEmojiListContainerBinding.inflate(layoutInflater)
    }

     override fun getContentLayout(): Int {
        return R.layout.fragment_emoji_list_container
     }

     /**
      * Throws NullPointerException at the emojiList assertion if no list was assigned beforehand.
      */
     override fun initData(extras: Bundle?) {
        showLayoutStatus(1)
        mContextView?.setBackgroundColor(Color.TRANSPARENT)
        // 使用 EmojiListAdapter 进行加载对应的数据
        adapter = EmojiListAdapter(requireContext(), emojiList!!)
        viewBinding?.emojiGridView?.adapter = adapter
        // The fragment registers itself as the adapter's listener, so taps pass through
        // onEmojiClicked.
        adapter?.setItemClickListener(this)
    }

    override fun onEmojiClicked(emojiId: String) {
        itemClickListener?.onEmojiSelected(emojiId)
    }

    fun getAdapter(): EmojiListAdapter? {
        return adapter
    }

    /**
     * Replacing the adapter here does not attach it to the grid view or set its click listener.
     */
    fun setAdapter(adapter: EmojiListAdapter?) {
        this.adapter = adapter
    }

    fun getItemClickListener(): ItemClickListener? {
        return itemClickListener
    }

    fun setEmojiList(emojiList: ArrayList<EmojiListData>?) {
        this.emojiList = emojiList
    }

    fun getEmojiList(): ArrayList<EmojiListData>? {
        return emojiList
    }

}
