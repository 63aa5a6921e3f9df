package com.meltavex.mobile.android.newsfeed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.lbs.LbsConst;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.utils.DateFormat;

/**
 * 签到推广新鲜事 (8024-8026) 的分享控件和地点页地址
 */
public class NewsfeedCheckinService {

    /**
     * 地点页地址: 新鲜事带的地点页地址, 没有时为地点介绍页 + pid; 再加上来源、类型和登录参数。
     */
    public static String buildPlaceUrl(String placeUrl, int from, int type, String pid) {
        String url = TextUtils.isEmpty(placeUrl) ? LbsConst.getPoiIntroUrl() + pid : placeUrl;
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') >= 0 ? '&' : '?');
        sb.append("from=").append(from);
        sb.append("&type=").append(type);
        sb.append("&sid=").append(Variables.sessionId);
        sb.append("&appid=").append(Variables.appId);
        sb.append("&htf=425");
        return sb.toString();
    }

    /**
     * 签到分享控件: 签到内容、图片、时间、签到人数和签到按钮。按钮点击时先发点击统计
     * (ss_click_url), 再打开签到地址。
     */
    public static void bindSpreadView(NewsfeedHolderCheckinSpread holder, final NewsfeedItem item,
                                      final Activity activity, int checkinCode) {
        if (holder.titleText != null) {
            String content = item.getCheckinContent();
            holder.titleText.setText(TextUtils.isEmpty(content) ? item.getTitle() : content);
        }
        if (holder.photoView != null) {
            String url = item.getMainUrl();
            if (TextUtils.isEmpty(url)) {
                holder.photoView.setVisibility(View.GONE);
            } else {
                holder.photoView.setVisibility(View.VISIBLE);
                holder.photoView.loadImage(url);
            }
        }
        if (holder.timeText != null) {
            holder.timeText.setText(DateFormat.formatTime(item.getTime()));
        }
        if (holder.likeText != null) {
            holder.likeText.setText(checkinCode + "人已签到");
        }
        if (holder.footerLayout != null) {
            holder.footerLayout.setVisibility(View.VISIBLE);
        }
        if (holder.actionButton != null) {
            final String checkinUrl = item.getSecondaryLogUrl();
            holder.actionButton.setVisibility(TextUtils.isEmpty(checkinUrl) ? View.GONE : View.VISIBLE);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getSsClickUrl())) {
                        String clickUrl = ServiceProvider.buildAdClickUrl(item.getSsClickUrl(),
                                item.getAdGroupId(), String.valueOf(item.getActorId()), 0, 0, 1, checkinUrl);
                        NewsfeedInsertUtil.sendStatistics(clickUrl);
                    }
                    BaseWebViewFragment.show(activity, "", checkinUrl);
                }
            });
        }
    }
}
