/*
 * Shows one stamp group as an overlay: header image, name, author and description above a grid of
 * its stamps. newInstance packs category, group id and stamp into arguments, onCreate reads them
 * back, and onCreateView inflates the layout and either starts an asynchronous group load or
 * builds a one-stamp group locally. Both paths end in bindGroup, which reads the first entry of
 * groupStamps; loaded results reach it through FragmentLoadListener and LoadedRunnable on the UI
 * thread. Views must be looked up before bindGroup runs, since it writes to them directly.
 */
package com.meltavex.mobile.android.publisher.photo.stamp.mini;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.publisher.photo.StampCategoryInfo;
import com.meltavex.mobile.android.publisher.photo.StampGroupInfo;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampUtils;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MiniStampGroupFragment extends Fragment{
    FragmentActivity activity;
    private long groupId;
    private Stamp stamp;
    private StampCategoryInfo categoryInfo;
    private static String TAG = "MiniStampGroupFragment";
    private View mRootView;
    private View mEmptyView;
    private AutoAttachRecyclingImageView groupImage;
    private TextView nameText, authorText, descText;
    /**
     * Maps group info to its stamps; filled by LoadedRunnable after a load or directly in
     * onCreateView, and read by bindGroup, which uses whichever entry the HashMap iterator returns
     * first.
     */
    Map<StampGroupInfo, List<Stamp>> groupStamps = new HashMap<StampGroupInfo, List<Stamp>>();
    private GridView stampGrid;
    private GroupStampsAdapter stampAdapter;
    /**
     * Created with the fragment so the same listener serves both load calls in onCreateView.
     */
    private StampLoadListener loadListener = new FragmentLoadListener(this);

    /**
     * Arguments go into a Bundle so they survive fragment recreation; onCreate reads them back
     * under the same keys.
     */
    public static MiniStampGroupFragment newInstance(StampCategoryInfo categoryInfo, long groupId, Stamp stamp) {
        MiniStampGroupFragment fragment = new MiniStampGroupFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_stamp_category_info", categoryInfo);
        args.putLong("key_stamp_group_id", groupId);
        args.putParcelable("key_stamp", stamp);
        fragment.setArguments(args);
        return fragment;
    }

    final void bindGroup() {
        // Returns early when the fragment is not attached, for example when a load finishes after
        // the panel was popped, since getString below needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        Iterator<Map.Entry<StampGroupInfo, List<Stamp>>> iterator = groupStamps.entrySet().iterator();
        Map.Entry<StampGroupInfo, List<Stamp>> entry = iterator.next();
        StampGroupInfo groupInfo = entry.getKey();
        List<Stamp> stamps = entry.getValue();
        // 绑定组信息
        groupImage.loadImage(groupInfo.tinyUrl);
        nameText.setText(groupInfo.groupName);
        // An empty or null author hides the author line; otherwise the name is formatted into the
        // get_mini_stamp_group_author string.
        if (TextUtils.isEmpty(groupInfo.author)) {
            authorText.setVisibility(View.GONE);
        } else {
            authorText.setVisibility(View.VISIBLE);
            authorText.setText(String.format(getString(R.string.get_mini_stamp_group_author), groupInfo.author));
        }
        descText.setText(groupInfo.desc);
        // 绑定下面的表情Grid
        stampAdapter = new GroupStampsAdapter(this, stamps);
        stampGrid.setAdapter(stampAdapter);
        stampGrid.setOnItemClickListener(stampAdapter);
        // 绑定空白处点击监听
        mEmptyView.setOnClickListener(new DismissClickListener(this));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because the adapters and listeners in this package reach the activity
        // through this field.
        activity = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            groupId = args.getLong("key_stamp_group_id");
            stamp = args.getParcelable("key_stamp");
            categoryInfo = args.getParcelable("key_stamp_category_info");
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = View.inflate(activity, R.layout.get_mini_stamp_group, null);
        mEmptyView = mRootView.findViewById(R.id.get_mini_stamp_group_empty_view);
        groupImage = (AutoAttachRecyclingImageView) mRootView.findViewById(R.id.get_mini_stamp_group_group_icon);
        nameText = (TextView) mRootView.findViewById(R.id.get_mini_stamp_group_group_name);
        authorText = (TextView) mRootView.findViewById(R.id.get_mini_stamp_group_group_author);
        descText = (TextView) mRootView.findViewById(R.id.get_mini_stamp_group_group_desc);
        stampGrid = (GridView) mRootView.findViewById(R.id.get_mini_stamp_group_group_stamps);
        // A positive group id starts a load, using the guest variant when no user is logged in
        // (user_id 0); the result arrives later through loadListener.
        if (groupId > 0) {
            if (Variables.user_id == 0) { // 未登录状态
                StampUtils.loadGroupStampsForGuest(groupId, loadListener);
            } else {
                StampUtils.loadGroupStamps(groupId, loadListener);
            }
        } else if (groupId == 0 && stamp != null){
            // 直接显示该表情，不需要再下载
            StampGroupInfo groupInfo = new StampGroupInfo();
            // In this local path the stamp's own group name, description and tiny image fill the
            // header, so a single-stamp group is shown without any load.
            long categoryId = categoryInfo.categoryId;
            groupInfo.groupName = stamp.groupName;
            groupInfo.desc = stamp.groupDesc;
            groupInfo.tinyUrl = stamp.tinyUrl;
            List<Stamp> stampList = new ArrayList<>();
            stampList.add(stamp);
            groupStamps.put(groupInfo, stampList);
            bindGroup();
        }
        // With a negative id, or id 0 and no stamp, nothing is loaded or bound and the views keep
        // their layout defaults.
        return mRootView;
    }
}
