/*
 * Supplies the recommendation list's rows: setGroups replaces the held GroupInfo list and notifies
 * the list view, and getView inflates or reuses a cell, fills it from the group at that position
 * and attaches a click listener that opens the group feed. The list belongs to the adapter and
 * changes only through setGroups, which parseGroups reaches through a UI-thread runnable. Binding
 * a row sets the name, the avatar, the member count with a colour for how full the group is, and
 * an optional description.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐群列表适配器
 * */
class LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter extends BaseAdapter {

	/**
	 * Source of resources for binding and of the activity that the click listener opens the feed
	 * in.
	 */
	final LbsGroupRecommendationGroupFragment fragment;
    /**
     * Starts empty, so the list shows no rows until setGroups is called.
     */
    private List<GroupInfo> groups = new ArrayList<GroupInfo>();
    private Context mContext;
    
	private LayoutInflater mInflater;
	
	public LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter(LbsGroupRecommendationGroupFragment fragment, Context context){
		this.fragment = fragment;
		mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groups = new ArrayList<GroupInfo>();
    }

    /**
     * Binds one row the same way getView's binding section does, but attaches no click listener
     * and returns early when the description is hidden.
     */
    private void bindView(LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder holder, int position) {
        GroupInfo group = getGroup(position);
        Resources resources = fragment.getResources();
        holder.nameView.setText(group.groupName);
        if (TextUtils.isEmpty(group.groupHeadUrl)) {
            holder.avatarView.setImageDrawable(resources.getDrawable(R.drawable.lbs_group_default_icon));
        } else {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.lbs_group_default_icon;
            options.imageOnFail = R.drawable.lbs_group_default_icon;
            holder.avatarView.loadImage(group.groupHeadUrl, options, null);
        }

        int count = group.memberCount;
        int maxCount = group.maxMemberCount;

        if (((float)count / (float)maxCount) < 0.8f) {
            holder.memberCountView.setTextColor(resources.getColor(R.color.lbs_group_member_not_full));
        } else {
            holder.memberCountView.setTextColor(resources.getColor(R.color.lbs_group_member_full));
        }

        holder.iconView.setImageDrawable(resources.getDrawable(R.drawable.common_user_icon));

        holder.memberCountView.setText(count + "/" + maxCount);

        if(group.extraText.equals("")) {
            holder.descriptionView.setVisibility(View.GONE);
            return;
        }
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(group.extraText);
    }
    
    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * don't reach the adapter, then notifies the list view to redraw.
     */
    public final void setGroups(List<GroupInfo> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }
    
    /**
     * Throws for positions outside 0 to getCount() - 1, as List.get does.
     */
    public final GroupInfo getGroup(int position) {
        return groups.get(position);
    }
    
    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
	public Object getItem(int position) {
        return getGroup(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
	public long getItemId(int position) {
        return 0;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder; a recycled convertView already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lbs_group_recommend_cell, null);
            LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder holder = new LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder(this);
            holder.avatarView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.lbs_group_recommend_group_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.lbs_group_recommend_group_name);
            holder.memberCountView = (TextView) convertView.findViewById(R.id.lbs_group_recommend_member_count);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.lbs_group_recommend_group_description);
            holder.iconView = (ImageView) convertView.findViewById(R.id.lbs_group_recommend_image);
            
            convertView.setTag(holder);
        }
        
        LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder holder = (LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$ViewHolder) convertView.getTag();
        GroupInfo group = getGroup(position);
        Resources resources = fragment.getResources();
        holder.nameView.setText(group.groupName);
        // An empty or null URL shows the default icon directly; otherwise the loader shows that
        // icon while loading and on failure.
        if (TextUtils.isEmpty(group.groupHeadUrl)) {
            holder.avatarView.setImageDrawable(resources.getDrawable(R.drawable.lbs_group_default_icon));
        } else {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.lbs_group_default_icon;
            options.imageOnFail = R.drawable.lbs_group_default_icon;
            holder.avatarView.loadImage(group.groupHeadUrl, options, null);
        }
        
        int count = group.memberCount;
        int maxCount = group.maxMemberCount;
        
        // Float division gives the fill ratio: 7 of 10 is 0.7, below 0.8, so the row gets the
        // not-full colour, while 8 of 10 is 0.8 and gets the full colour. A maxCount of 0 yields
        // Infinity, or NaN when count is also 0; neither is below 0.8, so the row gets the full
        // colour.
        if (((float)count / (float)maxCount) < 0.8f) {
            holder.memberCountView.setTextColor(resources.getColor(R.color.lbs_group_member_not_full));
        } else {
            holder.memberCountView.setTextColor(resources.getColor(R.color.lbs_group_member_full));
        }
        
        // Set on every bind, so every row shows the same icon.
        holder.iconView.setImageDrawable(resources.getDrawable(R.drawable.common_user_icon));
        
        // Shown as count/max, for example 7/10.
        holder.memberCountView.setText(count + "/" + maxCount);

        // An empty extra text hides the description, so the row takes no space for it.
        if(group.extraText.equals(""))
            holder.descriptionView.setVisibility(View.GONE);
        else {
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(group.extraText);
        }
        // Replaces any listener left from the row's previous binding.
        convertView.setOnClickListener(new LbsGroupRecommendationGroupFragment$LbsGroupRecommendationAdapter$1(this, position));
        
        return convertView;
    }
    
}
