/*
 * Binds one gift's weekly per-user records to ranked rows showing avatar, name, received count,
 * top contributor, a follow button and rank badges. The isCurrentWeek flag, fixed at construction,
 * chooses which badge appears. For the current week a highlight image is shown when hasTag is 1;
 * for past weeks a medal image is loaded from weekStarMedalUserInfo. Rows whose user name is empty
 * become placeholders. The follow button's label and click action come from each record's
 * relationship code. A successful follow writes a new code back into the record and calls
 * notifyDataSetChanged, so the row is rebound from the updated data. The first three positions get
 * medal backgrounds, later ones a number.
 */
package com.meltavex.mobile.android.discover.weekstar.adapter;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gsonbean.GiftWeekRecordListBean;
import com.meltavex.mobile.android.gsonbean.GiftWeekStarRecordInfoBean;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class WeekStarGiftDetailAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private BaseActivity activity;
    private List<GiftWeekRecordListBean> records;
    /**
     * Set once in the constructor. It selects between the highlight image and the past-week medal
     * in getView.
     */
    private boolean isCurrentWeek;

    /**
     * Shared by every avatar load in this adapter, in loadHead and in placeholder rows.
     */
    private LoadOptions loadOptions;


    private static class ViewHolder {
        public ViewGroup itemParent;

        public RoundedImageView headImage;

        public TextView ranking;
        public TextView receiveTotal;//20个
        public TextView giveText;// 贡献了xx个
        public TextView watchStatus;
        public TextView receiveName;

        public ImageView vjIcon;//VJ图标

        public AutoAttachRecyclingImageView isMaxImage;
        public AutoAttachRecyclingImageView weekStarImage;


    }


    public WeekStarGiftDetailAdapter(BaseActivity activity, boolean isCurrentWeek) {
        this.isCurrentWeek = isCurrentWeek;
        this.activity = activity;
        inflater = activity.getLayoutInflater();

        loadOptions = new LoadOptions();
        // The default head drawable is used both as the loading stub and as the failure image.
        loadOptions.stubImage = R.drawable.common_default_head_02;
        loadOptions.imageOnFail = R.drawable.common_default_head_02;
    }


    /**
     * 加载用户头像，点击进入个人主页
     */
    private void loadHead(RoundedImageView imgView, final long userId, final String imgUrl) {
        // Both branches call loadImage with the same options. An empty or null URL is passed on as
        // an empty string, so a load still runs with the default-head options.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgView.loadImage(imgUrl, loadOptions, null);
        } else {
            imgView.loadImage("", loadOptions, null);
        }

        // A new listener replaces the old one on each bind, so a recycled row opens the profile of
        // the user it now shows.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SettingManager.getInstance().isLogin()) {
                    VisitorUnLoginPW unLoginPW = new VisitorUnLoginPW(activity,
                            Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, "other");
                    unLoginPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                } else {
                    Bundle args = new Bundle();
                    args.putString("uid", String.valueOf(userId));
                    PersonalIndexActivity.Companion.show(activity, args);
                }
            }
        });

    }


    /**
     * Maps the relationship code to a follow state. Codes 0 or 1 give APPLY_WATCH when
     * isAhasRequestB is set and NO_WATCH otherwise. Codes 2 or 3 give SINGLE_WATCH, and any other
     * code gives NO_WATCH. For example, code 3 shows the followed label with no click action,
     * while code 1 without a request shows the follow button.
     */
    private void bindWatchStatus(final GiftWeekRecordListBean giftWeekRecordListBean, TextView tvWatchStatus) {
        RelationStatus relationStatus;
        final int relationship = giftWeekRecordListBean.getRelationship();
        if ((relationship == 0 || relationship == 1)) {
            if (giftWeekRecordListBean.isAhasRequestB()) {
                //同时处理关注邀请逻辑
                relationStatus = RelationStatus.APPLY_WATCH;
            } else {
                relationStatus = RelationStatus.NO_WATCH;
            }
        } else if (relationship == 2 || relationship == 3) {
            relationStatus = RelationStatus.SINGLE_WATCH;
        } else {
            relationStatus = RelationStatus.NO_WATCH;
        }
        // The label is drawn first and the click action bound second, both from the same computed
        // state.
        showWatchLabel(tvWatchStatus, relationStatus);
        bindWatchAction(giftWeekRecordListBean, tvWatchStatus, relationStatus);
    }

    private void bindWatchAction(final GiftWeekRecordListBean giftWeekRecordListBean, final TextView tvWatchStatus, RelationStatus relationStatus) {

        // APPLY_WATCH and SINGLE_WATCH clear the listener, so a recycled label drops a click
        // action left from another record. NO_WATCH and any other state get a follow action.
        switch (relationStatus) {
            case APPLY_WATCH:
            case SINGLE_WATCH:
                tvWatchStatus.setOnClickListener(null);
                break;
            case NO_WATCH:
            default:
                tvWatchStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Visitors see the login popup and no request is sent.
                        if (!SettingManager.getInstance().isLogin()) {
                            VisitorUnLoginPW unLoginPW = new VisitorUnLoginPW(activity,
                                    Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, "other");
                            unLoginPW.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        } else {
                            // Receives the follow result. On success it rewrites the record so the
                            // next bind shows the new state.
                            IRelationCallback relationCallback = new IRelationCallback() {

                                @Override
                                public void onHandleRelation(boolean isSuccess, final RelationStatus status, JsonObject jsonObject) {
                                    if (isSuccess) {
                                        // The record update and notifyDataSetChanged run through
                                        // runOnUiThread, so they happen on the main thread
                                        // whichever thread delivers the result.
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                // Writes the returned state back as the codes
                                                // bindWatchStatus reads. APPLY_WATCH becomes 1 with
                                                // the request flag set, SINGLE_WATCH becomes 2 and
                                                // DOUBLE_WATCH becomes 3. SINGLE_WATCHED becomes 1
                                                // without a request, so it is shown again as the
                                                // follow button. NO_WATCH leaves the record as it
                                                // is.
                                                switch (status) {
                                                    // 申请
                                                    case APPLY_WATCH:
                                                        giftWeekRecordListBean.setAhasRequestB(true);
                                                        giftWeekRecordListBean.setRelationship(1);
                                                        break;
                                                    // 取关
                                                    case NO_WATCH:
                                                        break;
                                                    // 关注
                                                    case SINGLE_WATCH:
                                                        giftWeekRecordListBean.setAhasRequestB(false);
                                                        giftWeekRecordListBean.setRelationship(2);
                                                        break;
                                                    // 互相关注
                                                    case DOUBLE_WATCH:
                                                        giftWeekRecordListBean.setAhasRequestB(false);
                                                        giftWeekRecordListBean.setRelationship(3);
                                                        break;
                                                    // 被关注
                                                    case SINGLE_WATCHED:
                                                        giftWeekRecordListBean.setAhasRequestB(false);
                                                        giftWeekRecordListBean.setRelationship(1);
                                                        break;
                                                }
                                                // Rebinding every row redraws this label and its
                                                // click action from the updated record.
                                                WeekStarGiftDetailAdapter.this.notifyDataSetChanged();

                                            }
                                        });
                                    } else {
                                        // On failure the record is left unchanged and only a short
                                        // toast asks the user to retry.
                                        Toast.makeText(activity, "关注失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            };
                            // Starts the follow request for this record's user. The outcome
                            // arrives in relationCallback above.
                            RelationUtils.watchAndMarkDouble(giftWeekRecordListBean.getUserId(), true, relationCallback);
                        }

                    }
                });
                break;
        }

    }

    /**
     * APPLY_WATCH shows the pending text and SINGLE_WATCH the followed text, both on the
     * already-watch background. NO_WATCH and any other state show the follow text on the no-watch
     * background.
     */
    private void showWatchLabel(TextView tvWatchStatus, RelationStatus relationStatus) {
        String strNoWatch = "关注";

        int noWatchBg = R.drawable.bcg_no_watch;
        int alreadyWatchBg = R.drawable.bcg_already_watch;

        String watchStatus;
        int watchStatusBg;

        switch (relationStatus) {
            case APPLY_WATCH:
                watchStatus = "申请中";
                watchStatusBg = alreadyWatchBg;
                break;
            case NO_WATCH:
                watchStatus = strNoWatch;
                watchStatusBg = noWatchBg;
                break;
            case SINGLE_WATCH:
                watchStatus = "已关注";
                watchStatusBg = alreadyWatchBg;
                break;
            default:
                watchStatus = strNoWatch;
                watchStatusBg = noWatchBg;
        }

        tvWatchStatus.setText(watchStatus);
        tvWatchStatus.setBackgroundResource(watchStatusBg);
    }

    public void appendData(List<GiftWeekRecordListBean> rankList) {
        // Adds in place, so setData or clearData must have set a list first, since the field
        // starts null.
        this.records.addAll(rankList);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Swaps in a new empty list instead of clearing the old one, so a list passed to setData
        // keeps its contents.
        this.records = new ArrayList<GiftWeekRecordListBean>();
        notifyDataSetChanged();
    }

    public void setData(List<GiftWeekRecordListBean> rankList) {
        // Keeps the caller's list by reference. Later appendData calls add into that same list.
        this.records = rankList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before data is set.
        if (records == null) {
            return 0;
        }
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // New rows are inflated and their child views cached in the tag. Recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_layout_heart_full_week_star, null);
            holder.itemParent = (ViewGroup) view.findViewById(R.id.item_parent);
            holder.headImage = ((RoundedImageView) view.findViewById(R.id.item_iv_main_head_img));
            holder.receiveTotal = ((TextView) view.findViewById(R.id.item_tv_receive_total));
            holder.giveText = ((TextView) view.findViewById(R.id.item_tv_most_give_str));
            holder.ranking = (TextView) view.findViewById(R.id.item_tv_ranking);
            holder.watchStatus = (TextView) view.findViewById(R.id.item_tv_watch_status);
            holder.vjIcon = (ImageView) view.findViewById(R.id.item_iv_vj_icon);
            holder.isMaxImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.isMax);
            holder.weekStarImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.weekStar);
            holder.receiveName = (TextView) view.findViewById(R.id.item_tv_receive_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        GiftWeekRecordListBean bean = records.get(position);

        // The default head background is set on every bind, under whatever avatar image loads.
        holder.headImage.setBackgroundResource(R.drawable.common_default_head_02);

        // In the current week the medal is hidden, and the highlight image is shown only when the
        // record info exists and hasTag is 1. In past weeks the highlight is hidden, and the medal
        // is shown only when its URL is non-empty.
        if (isCurrentWeek) {

            if (bean.getGiftWeekStarRecordInfo() != null && bean.getGiftWeekStarRecordInfo().hasTag == 1) {
                holder.isMaxImage.setVisibility(View.VISIBLE);
            } else {
                holder.isMaxImage.setVisibility(View.GONE);
            }

            holder.weekStarImage.setVisibility(View.GONE);

        } else {

            holder.isMaxImage.setVisibility(View.GONE);

            // 往期显示周星勋章
            if (bean.getGiftWeekStarRecordInfo() != null && bean.getGiftWeekStarRecordInfo().weekStarMedalUserInfo != null && !TextUtils.isEmpty(bean.getGiftWeekStarRecordInfo().weekStarMedalUserInfo.url)) {
                holder.weekStarImage.setVisibility(View.VISIBLE);
                // The image is loaded only after the URL has been checked as non-empty.
                holder.weekStarImage.loadImage(bean.getGiftWeekStarRecordInfo().weekStarMedalUserInfo.url);
            } else {
                holder.weekStarImage.setVisibility(View.GONE);
            }
        }


        //虚位以待
        if (TextUtils.isEmpty(bean.getUserName())) {
            holder.receiveTotal.setVisibility(View.GONE);
            holder.giveText.setTextSize(14);
            holder.giveText.setText("虚位以待");
            holder.watchStatus.setVisibility(View.GONE);
            holder.receiveName.setText("");
            holder.headImage.loadImage("", loadOptions, null);
            holder.headImage.setOnClickListener(null);
            holder.vjIcon.setVisibility(View.GONE);


        } else {
            holder.receiveTotal.setVisibility(View.VISIBLE);
            holder.giveText.setTextSize(11);
            holder.watchStatus.setVisibility(View.VISIBLE);

            loadHead(holder.headImage, bean.getUserId(), bean.getUserHeadUrl());

            // Records that have a user name are expected to carry both giftWeekStarRecordInfo and
            // the red/VIP info, because both are read below without null checks.
            GiftWeekStarRecordInfoBean giftWeekStarRecordInfo = bean.getGiftWeekStarRecordInfo();

            //VJ标识
            if (bean.getUserRedAndVipInfoResponse().getRed_host_flag() == 6) {
                //显示
                holder.vjIcon.setVisibility(View.VISIBLE);
                // The VJ icon is shown only when red_host_flag equals 6. It is hidden otherwise,
                // so recycled rows do not keep it.
                holder.vjIcon.setImageResource(R.drawable.common_vj_icon_32_32);
            } else {
                holder.vjIcon.setVisibility(View.GONE);
            }


            // The received count is inserted as a raw number in bold yellow, followed by a smaller
            // unit character.
            String contents1 = " <font color='#ffd600'><b>" + giftWeekStarRecordInfo.getWeekReceiveCount() + "</b><small>个</small></font>";
            holder.receiveName.setText(bean.getUserName());
            Spanned spanned;
            int version = Build.VERSION.SDK_INT;
            // From Android N the mode-taking fromHtml overload is used; older releases fall back
            // to the one-argument form.
            if (version >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(contents1, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned = Html.fromHtml(contents1);
            }
            holder.receiveTotal.setText(spanned);//3580个

            // The top contributor's name in the default colour, then the amount they contributed
            // in dark grey.
            String goIntContent = giftWeekStarRecordInfo.getFromUserName() + " <font color='#282828'>贡献了" + giftWeekStarRecordInfo.getMaxReceivedCount() + "个" + "</font>";//61个
            Spanned spanned2;
            if (version >= Build.VERSION_CODES.N) {
                spanned2 = Html.fromHtml(goIntContent, Html.FROM_HTML_MODE_COMPACT);
            } else {
                spanned2 = Html.fromHtml(goIntContent);
            }
            holder.giveText.setText(spanned2);
            // Binds the follow button last, after the avatar and text, using the record's current
            // relationship fields.
            bindWatchStatus(bean, holder.watchStatus);
        }

        // Positions 0 to 2 get gold, silver and bronze backgrounds with empty text. From position
        // 3 on, the text is position + 1, so position 3 reads "4" on the plain ranking background.
        String ranking = "";
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.itemParent.getLayoutParams();
        int rankingBg = 0;
        int bottomMargin = 0;
        switch (position) {
            case 0:
                rankingBg = R.drawable.discover_guard_item_goldmedal;
                break;
            case 1:
                rankingBg = R.drawable.discover_guard_item_silvermedal;
                break;
            case 2:
                rankingBg = R.drawable.discover_guard_item_bronzemedal;
                // Only the bronze row gets a 10 dp bottom margin. Every other position resets it
                // to 0, so recycled rows do not keep the gap.
                bottomMargin = DisplayUtil.dpToPx(10.0f);
                break;
            default:
                ranking += (position + 1);
                rankingBg = R.drawable.bcg_item_heart_full_week_star_list_ranking;
                break;
        }
        params.bottomMargin = bottomMargin;
        holder.ranking.setText(ranking);
        holder.ranking.setBackgroundResource(rankingBg);


        return view;
    }

}
