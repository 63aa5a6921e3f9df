/*
 * Backs an expandable list that shows nearby POIs as header rows and the groups at each POI as
 * child rows. setData replaces two index-aligned lists, where POI i owns the child list at index
 * i, and notifies the list, which then calls getGroupView and getChildView. Each row is inflated
 * once with its views cached in a holder kept as the view tag, and the list then recycles it. For
 * that reason the bind code sets every visibility and size it touches both ways. The first POI
 * whose name starts with "poi_name" is treated specially: its header is collapsed, and its
 * children show a match icon and a distance. Tapping a child opens that group's feed.
 */
package com.meltavex.mobile.android.lbsgroup.neargroup;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.lbsgroup.model.GroupInfo;
import com.meltavex.mobile.android.lbsgroup.model.PoiModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class LbsGroupNearPoiAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    /**
     * POI headers. Entry i pairs with entry i of childrenByPoi, which holds that POI's groups, and
     * setData replaces both together.
     */
    private ArrayList<PoiModel> poiList = new ArrayList<PoiModel>();
    private ArrayList<ArrayList<GroupInfo>> childrenByPoi = new ArrayList<ArrayList<GroupInfo>>();
    Context mContext;
    /**
     * Fill ratio at or above which a child's member count is drawn black instead of gray. It is
     * static, so every adapter instance uses the same value.
     */
    private static float ratioThreshold = 0.8f;
    public LbsGroupNearPoiAdapter(Context context) {
        mContext = context;
        // The inflater is fetched once from the context and used for both row layouts.
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 /**
  * Fills a child row from the GroupInfo at this position, using the holder that getChildView
  * stored in the view's tag. Each optional element is explicitly shown or hidden, because a
  * recycled row keeps whatever the previous item left on it.
  */
 private void bindChild(View view, int groupPosition, final int childPosition) {
    LbsGroupNearPoiAdapter$ChildViewHolder holder = (LbsGroupNearPoiAdapter$ChildViewHolder) view.getTag();
    final GroupInfo group = (GroupInfo) getChild(groupPosition, childPosition);
    holder.nameText.setText(group.groupName);
    // A null or empty URL shows the default head drawable directly. Otherwise the loader shows
    // that same drawable as a placeholder and on failure.
    if (group.groupHeadUrl == null || group.groupHeadUrl.length() == 0) {
        holder.headImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.lbs_group_head_default));
    } else if (holder.headImage != null) {
        loadImageWithStub(holder.headImage, group.groupHeadUrl);
    }

    int memberCount = group.cVc;
    int memberLimit = group.cVd;
    // Example: 39/50 = 0.78 gives gray and 40/50 = 0.8 gives black. A limit of 0 yields Infinity
    // or NaN in float division, and both compare false here, so the text is black.
    if (((float)memberCount/memberLimit) < ratioThreshold) {
        holder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.mini_group_score_gray));
    } else {
        holder.memberCountText.setTextColor(mContext.getResources().getColor(R.color.black));
    }
    holder.memberCountText.setText(memberCount + "/" + memberLimit);

     //poi 数据添加对距离的显示
    if(groupPosition == 0 && poiList.get(groupPosition).poiName.startsWith("poi_name")){
        // Only the first POI whose name starts with "poi_name" reaches this branch, the same one
        // whose header getGroupView hides. Group names longer than nine characters get a fixed
        // width of 250 pixels.
        if(group.groupName.length() > 9) {
            android.view.ViewGroup.LayoutParams param = holder.nameText.getLayoutParams();
            if (param == null) {
                param = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            param.width = 250;
            holder.nameText.setLayoutParams(param);
        }
        holder.poiTag.setVisibility(View.VISIBLE);
        // 添加距离信息
        try{
            // The distance comes from group.cVb through Double.valueOf, and if that throws, the
            // distance view is hidden and the rest of the row still binds. Values below 1 are
            // multiplied by 1000 and shown with m, others with km: 0.256 gives "256.00m" and 2.5
            // gives "2.50km".
            double distance = Double.valueOf(group.cVb);
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String show_distance;
            if (distance < 1) {
                show_distance = decimalFormat.format(distance * 1000) + "m";
            } else {
                show_distance = decimalFormat.format(distance) + "km";
            }
            holder.distanceIcon.setText(show_distance);
            holder.distanceIcon.setVisibility(View.VISIBLE);
        }catch(Exception e){
            holder.distanceIcon.setVisibility(View.GONE);
            new StringBuilder("推荐群组距离处理失败 ").append(e.getMessage());
        }
    }else{
        // Undoes on a recycled row what the branch above may have set: the name width goes back to
        // wrap content, and the match icon and distance are hidden.
        android.view.ViewGroup.LayoutParams param = holder.nameText.getLayoutParams();
        if (param == null) {
            param = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        param.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.nameText.setLayoutParams(param);
        holder.poiTag.setVisibility(View.GONE);
        holder.distanceIcon.setVisibility(View.GONE);
    }



    // All badges start hidden so a recycled row keeps no badge from an earlier group. The bit
    // checks below show them again only where the current groupType sets the bit.
    holder.badgeIconA.setVisibility(View.GONE);
    holder.badgeIconA.setVisibility(View.GONE);
    holder.badgeIconB.setVisibility(View.GONE);
    holder.badgeIconC.setVisibility(View.GONE);

    int groupType = group.cVn;
    int showN = 1;
    // Bit 1 shows badge B, bit 2 shows badge A, and bit 3 shows badge C. For example
    // groupType 6 (binary 110) shows B and A. For a negative groupType, Java's remainder is -1 on
    // set bits, so no check matches.
    if ((groupType >> showN) % 2 == 1) {
        holder.badgeIconB.setVisibility(View.VISIBLE);
        holder.badgeIconB.setImageResource(R.drawable.lbs_group_badge_r100);
    }
    showN = showN + 1;
    if ((groupType >> showN) % 2 == 1) {
        holder.badgeIconA.setVisibility(View.VISIBLE);
        holder.badgeIconA.setImageResource(R.drawable.lbs_group_badge_expert);
    }
    showN = showN + 1;
    if ((groupType >> showN) % 2 == 1) {
        holder.badgeIconC.setVisibility(View.VISIBLE);
        holder.badgeIconC.setImageResource(R.drawable.lbs_group_badge_me);
    }
    // 群组标签
    if (null != group.cVe && !group.cVe.equals("")) {
        // The tag, and the subtitle below, are shown only for a non-null, non-empty string and
        // hidden otherwise.
        holder.tagText.setVisibility(View.VISIBLE);
        holder.tagText.setText(group.cVe);
    } else {
        holder.tagText.setVisibility(View.GONE);
    }

    // 群组签名
    if (null != group.cVo && !group.cVo.equals("")) {
        holder.subtitleText.setVisibility(View.VISIBLE);
        holder.subtitleText.setText(group.cVo);
    } else {
        holder.subtitleText.setVisibility(View.GONE);
    }

    // 群组等级展示
    if (0 != group.groupLevel) {
        // A nonzero groupLevel shows the level image loaded from group.cci, and zero hides it.
        holder.levelImage.setVisibility(View.VISIBLE);
        holder.levelImage.loadImage(group.cci);
    } else {
        holder.levelImage.setVisibility(View.GONE);
    }
    // The listener is replaced on every bind so it captures the current group. A tap opens the
    // feed for group.bhl with NEARBY_GROUP as the entry way.
    view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(group.bhl);
            builder.setEnterWay(StatisticsEnum.EnterGroupProfile.NEARBY_GROUP);
            LbsGroupFeedFragment.launch(mContext, builder);
        }
    });
}

    /**
     * Clears the adapter's own two lists and fills them from the arguments, so the inner child
     * lists are shared with the caller rather than copied. The arguments must be index-aligned,
     * and children needs an entry for every POI index for getChildrenCount to work.
     * notifyDataSetChanged makes the list rebuild its rows from the new data.
     */
    public final void setData(final ArrayList<PoiModel> newlist, final ArrayList<ArrayList<GroupInfo>> children) {
        poiList.clear();
        childrenByPoi.clear();
        poiList.addAll(newlist);
        childrenByPoi.addAll(children);
        this.notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Throws IndexOutOfBoundsException for positions outside the current lists. bindChild
        // casts the result to GroupInfo.
        return childrenByPoi.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // A child's id is its index within its group, so children of different groups can share an
        // id.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        LbsGroupNearPoiAdapter$ChildViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent leaves the root without layout params until the list
            // attaches it, which is why the bind code checks for null params.
            convertView = mInflater.inflate(R.layout.lbs_group_search_group_list_item,
                    null);
            holder = new LbsGroupNearPoiAdapter$ChildViewHolder(this);
            convertView.findViewById(R.id.containter_layout);
            holder.headImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.lbs_neighbor_group_item_img_view);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.lbs_neighbor_group_item_head_name);
            holder.memberCountText = (TextView) convertView.findViewById(R.id.lbs_neighbor_group_item_member_count);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.lbs_neighbor_group_item_subtitle_text);
            holder.tagText = (TextView) convertView.findViewById(R.id.badge_icon_e);
            holder.poiTag = (ImageView)convertView.findViewById(R.id.lbs_poi_match_icon);
            holder.badgeIconA = (ImageView) convertView.findViewById(R.id.badge_icon_a);
            holder.badgeIconB = (ImageView) convertView.findViewById(R.id.badge_icon_b);
            holder.badgeIconC = (ImageView) convertView.findViewById(R.id.badge_icon_c);
            holder.distanceIcon = (TextView) convertView.findViewById(R.id.lbs_neighbor_group_item_distance_icon);
            holder.divider = convertView.findViewById(R.id.item_divider);
            holder.levelImage = (AutoAttachRecyclingImageView) convertView
                    .findViewById(R.id.lbs_neighbor_group_item_head_level_levImg);
            convertView.setTag(holder);
        } else {
            holder = (LbsGroupNearPoiAdapter$ChildViewHolder) convertView.getTag();
        }

        // The divider is hidden under the last child of every group except the final group. With
        // three groups, the last child of group 0 or 1 has no divider, and the last child of group
        // 2 keeps it.
        if (isLastChild && groupPosition != getGroupCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        bindChild(convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // A null inner list counts as zero children, but the outer list still needs an entry at
        // this index.
        return childrenByPoi != null && childrenByPoi.get(groupPosition) != null ? childrenByPoi.get(groupPosition)
                .size() : 0;
    }

    @Override
    public Object getGroup(final int groupPosition) {
        return poiList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return poiList.size();
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                              View convertView, final ViewGroup parent) {
        LbsGroupNearPoiAdapter$GroupViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.lbs_group_search_group_poi_item, null);
            holder = new LbsGroupNearPoiAdapter$GroupViewHolder(this);
            holder.titleText = (TextView) convertView.findViewById(R.id.poiNameText);
            holder.distanceText = (TextView) convertView.findViewById(R.id.poiDistanceText);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.expand_icon);
            convertView.setTag(holder);
        } else {
            convertView.setMinimumHeight(26);
            // Height goes back to wrap content. Visibility, background, the holder's views and the
            // divider are all shown again.
            android.view.ViewGroup.LayoutParams param = convertView.getLayoutParams();
            if (param == null) {
                param = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                param.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            convertView.setLayoutParams(param);
            convertView.refreshDrawableState();
            convertView.setVisibility(View.VISIBLE);
            convertView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.lbs_group_title_bg));
            convertView.getTag();
            holder = (LbsGroupNearPoiAdapter$GroupViewHolder) convertView.getTag();
            holder.titleText.setVisibility(View.VISIBLE);
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.lbs_group_search_group_list_item_divider).setVisibility(View.VISIBLE);//visibility
            holder = (LbsGroupNearPoiAdapter$GroupViewHolder) convertView.getTag();
            holder.titleText.setVisibility(View.VISIBLE);
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.expandIcon.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.lbs_group_search_group_list_item_divider).setVisibility(View.VISIBLE);//visibility
        }

        // The title is the name followed by the count, so a name "Park" with count 12 gives
        // "Park(12)".
        holder.titleText.setText((poiList.get(groupPosition).poiName + "(" + poiList.get(groupPosition).count + ")"));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Uses the same unit rule as the child rows: 0.35 shows "350.00m" and 1.2 shows "1.20km".
        if (poiList.get(groupPosition).poiDistance < 1) {
            holder.distanceText.setText(decimalFormat.format(poiList.get(groupPosition).poiDistance*1000) + "m");
        } else {
            holder.distanceText.setText(decimalFormat.format(poiList.get(groupPosition).poiDistance) + "km");
        }
        if (isExpanded) {
            holder.expandIcon.setImageResource(R.drawable.lbs_group_poi_expand);//expand
        } else {
            holder.expandIcon.setImageResource(R.drawable.lbs_group_poi_notExpand);
        }
        // 隐藏第一条POI标题
        if(groupPosition == 0 && holder.titleText.getText().toString().startsWith("poi_name")){
            // The title begins with poiName, so this tests the same "poi_name" prefix that
            // bindChild checks. The header is given zero height, no background and hidden
            // children, so the first POI's groups appear without a title row.
            AbsListView.LayoutParams param = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if(param == null){
                param = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
            }else{
                param.height = 0;
            }
            convertView.setLayoutParams(param);
            convertView.setVisibility(View.GONE);
            convertView.setMinimumHeight(0);
            convertView.setBackgroundDrawable(null);//visibility
            convertView.refreshDrawableState();
            holder.titleText.setVisibility(View.GONE);
            holder.distanceText.setVisibility(View.GONE);
            holder.expandIcon.setVisibility(View.GONE);
            convertView.findViewById(R.id.lbs_group_search_group_list_item_divider).setVisibility(View.GONE);//visibility
        }
        return convertView;
    }
    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }
    private static void loadImageWithStub(final AutoAttachRecyclingImageView iv, String url) {
        // Returns at once for a null or empty URL. Otherwise it loads the image with the default
        // head drawable as both placeholder and failure image, and passes no callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.lbs_group_head_default;
        options.imageOnFail = R.drawable.lbs_group_head_default;
        iv.loadImage(url, options, null);
    }

    public final int getCount() {
        // Returns the number of POIs, the same value as getGroupCount.
        return this.poiList.size();
    }

}
