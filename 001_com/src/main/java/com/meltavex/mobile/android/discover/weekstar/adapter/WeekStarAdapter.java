/*
 * Binds a list of gift rank entries to AdapterView rows. Each row shows a gift's name and picture
 * with the top recipient for that gift, or a placeholder when nobody has received it. Row and
 * avatar sizes are worked out once in the constructor from the parent width and applied to each
 * newly inflated row. The list is replaced by setData or clearData, or grown by appendData, and
 * each of these calls notifyDataSetChanged so the list redraws. Tapping a row opens the gift's
 * detail list. Tapping the avatar opens the recipient's profile, or a login popup for visitors.
 */
package com.meltavex.mobile.android.discover.weekstar.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.weekstar.GiftNumFormatUtil;
import com.meltavex.mobile.android.discover.weekstar.WeekStarGiftDetailListFragment;
import com.meltavex.mobile.android.gsonbean.GiftInfoBean;
import com.meltavex.mobile.android.gsonbean.GiftRankInfoListBean;
import com.meltavex.mobile.android.gsonbean.UserRankListBean;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class WeekStarAdapter extends BaseAdapter {
    /**
     * 周星礼物主列表
     */
    private List<GiftRankInfoListBean> rankList;
    private LayoutInflater inflater;
    private BaseActivity activity;

    /**
     * Passed unchanged to the detail screen as SUB_WEEK_INDEX when a row is tapped.
     */
    private int listType;

    private int parentWidth;
    private int parentHeight;
    /**
     * Pixel sizes are set only in the constructor and never change, so a different parent width
     * needs a new adapter.
     */
    private int headSize;
    private int headLeftMargin;

    public WeekStarAdapter(BaseActivity activity, int parentWidth, int listType) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.listType = listType;
        this.parentWidth = parentWidth;
        // Each size is a fixed fraction of the parent width, truncated by the int cast. For a
        // width of 1000 px the row height is 1184, the avatar side is 231 and its left margin is
        // 75.
        this.parentHeight = (int) (parentWidth * 1.18497110f);
        this.headSize = (int) (parentWidth * 0.23121387f);
        this.headSize = (int) (parentWidth * 0.23121387f);
        this.headLeftMargin = (int) (parentWidth * 0.07514451f);
    }

    /**
     * Holds the child views of one inflated row and is stored in the row's tag, so recycled rows
     * skip the findViewById lookups.
     */
    private static class ViewHolder {
        public LinearLayout itemParent;
        public RoundedImageView headImage;
        public AutoAttachRecyclingImageView giftImage;
        public TextView giftName;
        public TextView nickName;
        public TextView receiveTotal;//4880个
        public TextView mostGiveText;// xx 送了xx个
    }


    /**
     * Adds to the current list in place. The list field starts null, so setData or clearData must
     * have set a list first.
     */
    public void appendData(List<GiftRankInfoListBean> rankList) {
        this.rankList.addAll(rankList);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list instead of clearing the old one, so a list passed earlier to
     * setData keeps its contents.
     */
    public void clearData() {
        this.rankList = new ArrayList<GiftRankInfoListBean>();
        notifyDataSetChanged();
    }

    public void setData(List<GiftRankInfoListBean> rankList) {
        // Keeps the caller's list by reference, so later appendData calls add into that same list.
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before any data is set, counts as an empty list.
        if (rankList == null) {
            return 0;
        }
        return rankList.size();
    }

    @Override
    public Object getItem(int position) {
        return rankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they follow the position and not the gift.
        return position;
    }

    /**
     * 名字达到5个字符时截取前3个字符并加省略号
     */
    private String abbreviateName(String name) {
        String result = name;
        // Names of five or more characters keep their first three and gain "...": "abcdefg"
        // becomes "abc...", while "abcd" is returned unchanged.
        if (name.length() < 5) {
            //do nothing
        } else {
            result = name.substring(0, 3) + "...";
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Only newly inflated rows are sized here. Recycled rows reuse their holder and the sizes
        // already written into their layout params.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_layout_week_star, null);
            holder.giftImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.item_iv_gift_img);
            holder.headImage = (RoundedImageView) view.findViewById(R.id.item_iv_main_head_img);
            holder.itemParent = (LinearLayout) view.findViewById(R.id.item_parent);
            holder.giftName = ((TextView) view.findViewById(R.id.item_tv_gift_name));
            holder.nickName = ((TextView) view.findViewById(R.id.item_tv_main_nikename));
            holder.receiveTotal = ((TextView) view.findViewById(R.id.item_tv_receive_total));
            holder.mostGiveText = ((TextView) view.findViewById(R.id.item_tv_most_give_str));

            //设置父的高度
            FrameLayout.LayoutParams parentparams = (FrameLayout.LayoutParams) holder.itemParent.getLayoutParams();
            // The casts need the layout to give the row parent FrameLayout params and the avatar
            // RelativeLayout params.
            parentparams.height = parentHeight;

            //设置头像
            RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) holder.headImage.getLayoutParams();
            headParams.width = headSize;
            headParams.height = headSize;
            headParams.leftMargin = headLeftMargin;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Each view that differs between the two branches below is set in both of them, because a
        // recycled row may still show the other state.
        final GiftRankInfoListBean infoBeasn = rankList.get(position);

        final GiftInfoBean giftInfo = infoBeasn.getGiftInfo();
        final List<UserRankListBean> userRankList = infoBeasn.getUserRankList();

        holder.giftName.setText(giftInfo.getName());

        holder.giftImage.loadImage(giftInfo.getPicUrl());

        // With no recipients, the name and sender lines are hidden and the placeholder text is
        // shown larger. The avatar loses its click listener and is reset to the default head, so a
        // recycled row shows no earlier user.
        if (userRankList == null || userRankList.size() == 0) {//虚位以待
            holder.nickName.setVisibility(View.GONE);
            holder.mostGiveText.setVisibility(View.GONE);
            holder.receiveTotal.setTextSize(13);
            holder.receiveTotal.setText("虚位以待");
            holder.headImage.setOnClickListener(null);
            holder.headImage.setBackgroundResource(R.drawable.common_default_head_02);
            holder.headImage.reset();


        } else {//正常有人数据
            holder.nickName.setVisibility(View.VISIBLE);
            holder.mostGiveText.setVisibility(View.VISIBLE);
            holder.receiveTotal.setTextSize(11);
            // Only the first entry of the user list, the top recipient, is shown.
            final UserRankListBean mainuser = userRankList.get(0);
            //加载头像
            holder.headImage.loadImage(mainuser.getUserHeadUrl());
            holder.nickName.setText(mainuser.getUserName());

            //富文本的内容
            String contents1 = "<font color='#a0a0a0'>获得 </font><font color='#ffd600'><big><strong>" + GiftNumFormatUtil.formatGiftNum(mainuser.getWeekReceiveCount())+ "</strong></big> 个</font>";

            Spanned spanned;
            int version = Build.VERSION.SDK_INT;
            // From Android N the fromHtml overload that takes a mode is used. Older releases only
            // have the one-argument form.
            if (version >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(contents1, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(contents1);
            }

            holder.receiveTotal.setText(spanned);

            String name = abbreviateName(mainuser.getFromUserName());

            // Second line: the top sender's shortened name, followed by the count they gave, in
            // grey.
            String contents2 = name + " <font color='#a0a0a0'>送了" + GiftNumFormatUtil.formatGiftNum(mainuser.getMaxReceivedCount()) + "个</font>";
            Spanned spanned2;
            if (version >= Build.VERSION_CODES.N) {
                spanned2 = Html.fromHtml(contents2, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned2 = Html.fromHtml(contents2);
            }
            holder.mostGiveText.setText(spanned2);

            // The listener captures mainuser and is replaced on each bind, so it always opens the
            // user currently shown in the row.
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 需要未登录图层的处理
                    if (!SettingManager.getInstance().isLogin()) {
                        // Visitors get a login popup anchored at the bottom of the tapped view
                        // instead of the profile.
                        VisitorUnLoginPW unLoginPW = new VisitorUnLoginPW(activity,
                                Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, "other");
                        unLoginPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                    } else {
                        Bundle args = new Bundle();
                        // The profile screen receives the user id as a string under the "uid" key.
                        args.putString("uid", String.valueOf(mainuser.getUserId()));
                        PersonalIndexActivity.Companion.show(activity, args);
                    }
                }
            });
        }

        // Set on every bind, placeholder rows included, so any gift row opens its detail list with
        // its own id and name.
        holder.itemParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("GIFT_ID", giftInfo.getId());
                args.putString("GIFT_NAME", giftInfo.getName());
                args.putInt("SUB_WEEK_INDEX", listType);
                WeekStarGiftDetailListFragment.show(activity, args);
            }
        });
        return view;
    }
}
