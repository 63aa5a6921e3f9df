/*
 * Backs a list of selectable accounts for picking a mass organization admin. setData copies the
 * given records into the adapter's own list. getView binds each row's name, rounded avatar and
 * checkbox, and the checkbox state comes from selectedAdminId. The scroll callbacks clear the
 * shared ImageLoader.loadEnabled flag while the list moves, so the list must register this adapter
 * both as its adapter and as its scroll listener. After destroy, getCount reports zero until
 * setData builds a new list.
 */
package com.meltavex.mobile.android.publisher.Identity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class MassOrgAdminAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context = null;
    private LayoutInflater inflater = null;
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The adapter's own copy of the rows, filled only through setData; destroy sets it to null.
     */
    private ArrayList<MassOrgnizationInfo> dataList = new ArrayList<MassOrgnizationInfo>();
    protected int selectedIndex = 0;
    long selectedAdminId = -1L;  // 不大于 0 时默认选中自己

    public MassOrgAdminAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void destroy(boolean isDestroy) {

        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        context = null;
    }

    /**
     * Clears and refills the adapter's list instead of keeping the caller's reference, so later
     * changes to the caller's list stay hidden until setData runs again; the argument must not be
     * null.
     */
    public void setData(ArrayList<MassOrgnizationInfo> dataList) {
        if(this.dataList == null){
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Only stores the id; rows keep their old checkbox state until notifyDataSetChanged or setData
     * redraws them.
     */
    public void setSelectedAdminId(long selectedAdminId) {
        this.selectedAdminId = selectedAdminId;
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the data is replaced.
        return position;
    }

    /**
     * View holder cached in each row's tag so recycled rows skip the findViewById lookups.
     */
    private class DataHolder {

        public ImageView checkbox;
        public RoundedImageView headThumbnail = null;
        public TextView name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup root) {
        if(position < 0 || position >= dataList.size()){
            return null;
        }
        final MassOrgnizationInfo nearbyInfo = dataList.get(position);
        DataHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publisher_share_to_mass_org_list_adapter_layout, null);
            holder = new DataHolder();
            holder.checkbox = convertView.findViewById(R.id.share2mass_org_admin_checkbox);
            holder.headThumbnail = (RoundedImageView)convertView.findViewById(R.id.share2mass_org_admin_head_thumbnail);
            holder.headThumbnail.setCornerRadius(Methods.dpToPixels(15));
            holder.name = convertView.findViewById(R.id.share2mass_org_admin_name);
            convertView.setTag(holder);
        } else {
            holder = (DataHolder) convertView.getTag();
        }
        // Every branch sets the checkbox explicitly because a recycled row view still carries the
        // previous row's state. Example: selectedAdminId -1 with Variables.user_id 42 checks only
        // the row whose userId is 42; selectedAdminId 7 checks only userId 7, even when that is
        // not the current user.
        if(selectedAdminId == nearbyInfo.userId){
            holder.checkbox.setSelected(true);
        }else if(selectedAdminId <= 0){
            // 未指定时默认选中自己
            if(nearbyInfo.userId == Variables.user_id){
                holder.checkbox.setSelected(true);
            }else {
                holder.checkbox.setSelected(false);
            }
        }else {
            holder.checkbox.setSelected(false);
        }
        holder.name.setText(nearbyInfo.userName);
        // Fresh options on each bind; the same drawable shows while loading and on failure, and
        // the image is sized to 30dp square.
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.group_bg_album_image;
        loadOptions.stubImage = R.drawable.group_bg_album_image;
        loadOptions.setSize(DisplayUtil.dpToPx(30.0F), DisplayUtil.dpToPx(30.0F));
        holder.headThumbnail.loadImage(nearbyInfo.headUrl,loadOptions,null);

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Clears ImageLoader.loadEnabled during touch scroll and fling, and sets it again when the
     * list comes to rest.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 滚动做出了抛的动作
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                ImageLoader.loadEnabled = false;
                break;
            // 停止滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                ImageLoader.loadEnabled = true;
                // Posted to the main looper so the rebind runs after this callback;
                // notifyDataSetChanged makes getView call loadImage again for the visible rows now
                // that the flag is back on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                break;
            // 开始滚动
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                ImageLoader.loadEnabled = false;
                break;

            default:
                break;
        }
    }
}
