/*
 * Adapter that binds LiveRoomMountBean items through BaseAdapter, which receives the context and
 * the data list.
 */
package com.meltavex.mobile.android.live.adapter;

import android.content.Context;

import com.meltavex.mobile.android.live.base.BaseAdapter;
import com.meltavex.mobile.android.live.base.BaseViewHolder;
import com.meltavex.mobile.android.live.bean.LiveRoomMountBean;
import com.meltavex.mobile.android.live.viewholder.LiveRoomMountViewHolder;

import java.util.List;

public class LiveRoomMountAdapter extends BaseAdapter<LiveRoomMountBean> {


    public LiveRoomMountAdapter(Context mContext, List<LiveRoomMountBean> mData) {
        super(mContext, mData);

    }

    @Override
    protected BaseViewHolder<LiveRoomMountBean> getViewHolder(int position, List<LiveRoomMountBean> mData) {
        return new LiveRoomMountViewHolder();
    }

}
