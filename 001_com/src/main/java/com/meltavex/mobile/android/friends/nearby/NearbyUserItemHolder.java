/*
 * Holds the views of one row in the nearby-user list. The class annotation pairs the holder with
 * the row layout, and each field annotation pairs a field with a view id in that layout. The list
 * adapter passes this class to ViewMapUtil.mapView and then writes user data straight into these
 * public fields.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.utils.ViewMapping;

@ViewMapping(R.layout.nearby_user_item)
public class NearbyUserItemHolder
{

    /**
     * 头像
     */
    @ViewMapping(R.id.headImage)
    public RoundedImageView headImage;

    /**
     * 姓名
     */
    @ViewMapping(R.id.name)
    public TextView         name;

    /**
     * 加关注
     */
    @ViewMapping(R.id.follow)
    public SelectorTextView mWatchTV;

    /**
     * 星星图片
     */
    @ViewMapping(R.id.starImage)
    public ImageView        starImage;

    /**
     * 性别图片
     */
    @ViewMapping(R.id.gender)
    public ImageView        gender;

    /**
     * 发布消息的时间
     */
    @ViewMapping(R.id.updateTime)
    public TextView         updateTime;

    /**
     * 共同好友或学校名
     */
    @ViewMapping(R.id.commonFriends)
    public TextView         commonFriends;

    /**
     * 与我的距离
     */
    @ViewMapping(R.id.distance)
    public TextView         distance;

    /**
     * 分割线
     */
    @ViewMapping(R.id.divider)
    public View             divider;

    /**
     * 照片列表
     */
    @ViewMapping(R.id.horizontalListView)
    public HListView        photoListView;
    
    /**
     * The adapter sets a click listener on this area; a tap passes the row's user to the
     * fragment's onUserClicked.
     */
    @ViewMapping(R.id.headLayout)
    public LinearLayout headLayout;
    
    /**
     * The adapter sets this icon visible only when the user has both a non-empty distance and a
     * nonzero time.
     */
    @ViewMapping(R.id.listViewTime)
    public ImageView        listViewTime;
    
    /**
     * Shown by the adapter in invite mode; it is checked when the user's id is in the fragment's
     * selectedUserIds.
     */
    @ViewMapping(R.id.checkBox)
    public CheckBox checkBox;

}
