package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线搜索(好友或公共主页)结果列表。每行显示头像、名字、分类和粉丝数，点击打开对方主页。
 */
public class SearchOnLineFriendAdapter extends BaseAdapter {

    private Activity activity;
    private ListView listView;
    private BaseSecondFragment fragment;
    private LayoutInflater inflater;
    private List<FriendItem> items = new ArrayList<FriendItem>();

    public SearchOnLineFriendAdapter(Activity activity, ListView listView, BaseSecondFragment fragment) {
        this.activity = activity;
        this.listView = listView;
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Rows open the clicked user's or page's profile. Header and footer rows (the load-more view)
     * fall outside the items and are ignored.
     */
    public void bindListView(ListView listView) {
        this.listView = listView;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int index = position - SearchOnLineFriendAdapter.this.listView.getHeaderViewsCount();
                if (index < 0 || index >= items.size()) {
                    return;
                }
                FriendItem item = items.get(index);
                ProfileContentFragment.show(activity, item.getUid(), item.getName());
            }
        });
    }

    /**
     * The adapter keeps its own copy, so the caller may keep appending to its list; the rows change
     * only on the next call.
     */
    public void setItems(List items) {
        this.items = new ArrayList<FriendItem>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FriendItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonPageItemViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof CommonPageItemViewHolder)) {
            convertView = inflater.inflate(R.layout.vc_0_0_1_friends_common_page_list_item_layout, null);
            holder = new CommonPageItemViewHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommonPageItemViewHolder) convertView.getTag();
        }
        FriendItem item = items.get(position);
        holder.resetViews();
        if (holder.nameText != null) {
            holder.nameText.setText(item.getName());
        }
        if (holder.classificationText != null) {
            String desc = !TextUtils.isEmpty(item.classification) ? item.classification : item.network;
            holder.classificationText.setText(desc == null ? "" : desc);
        }
        if (holder.fansText != null) {
            holder.fansText.setText(String.format(activity.getResources().getString(R.string.page_list_item_fans),
                    (int) item.fansCount));
        }
        if (holder.actionButton != null) {
            holder.actionButton.setVisibility(View.GONE);
        }
        // The last row shows no divider.
        if (holder.dividerImage != null) {
            holder.dividerImage.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        }
        holder.recycleImage();
        if (holder.headImage != null && !TextUtils.isEmpty(item.headUrl)) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            options.setSize(100, 100);
            holder.headImage.loadHeadImage(item.headUrl, null, options, null);
        }
        return convertView;
    }
}
