/*
 * Shows a live-preview cell on a profile page: either the upcoming preview's title and time, or,
 * on the user's own profile, a prompt to publish one. loadLivePreview hides the cell when
 * Variables.livePreviewEnabled is off, and otherwise requests data through
 * ServiceProvider.getLivePreview with previewCallback. onPreviewResponse then posts to the UI
 * thread and chooses between showPreviewInfo, showPreviewPromotion and hiding the cell. The
 * constructor must run first because it inflates the ViewStub that provides every view field.
 * canPreview and previewTips are written by onPreviewResponse and read later by the prompt's click
 * listener.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.utils.VerticalImageSpan;
import com.meltavex.mobile.android.view.MarqueeTextView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileOwn2016LiveForeShowManager {

    private static final String TAG = "ProfileOwn2016LiveForeShowManager";

    private ProfileModel profileModel;

    /**
     * Toast text shown when publishing is not allowed; it is set only for status 1 or 2 with a
     * non-zero nextTime and is null until then.
     */
    private String previewTips;

    /**
     * True only when the last response without preview entries carried a canPreview status of 0.
     */
    private boolean canPreview;

    /**
     * 以下view 用于提示直播预告 和直播预告数据展示 两种场景的view切换
     */
    private TextView preView;

    private TextView timeView;

    private View contentLayout;

    private MarqueeTextView contentView;

    private View divider;

    private View rootView;

    private View liveSubscribeLayout;

    public ProfileOwn2016LiveForeShowManager(ProfileModel profileModel, View viewGroup) {
        this.rootView = viewGroup;
        this.profileModel = profileModel;
        initViews();
    }

    private void initViews() {
        ViewStub viewStub = rootView.findViewById(R.id.live_subscribe_cell_layout);
        // The stub must be inflated before the lookups below, because the cell's views exist only
        // after inflation.
        viewStub.inflate();
        liveSubscribeLayout = rootView.findViewById(R.id.profile_live_subscribe_layout);
        preView = rootView.findViewById(R.id.live_subscribe_pre);
        timeView = rootView.findViewById(R.id.live_subscribe_time);
        //直播预告的内容布局，用于后台请求返回内容时动态展示
        contentLayout = rootView.findViewById(R.id.live_subscribe_content_layout);
        contentView = rootView.findViewById(R.id.live_subscribe_content);
        divider = rootView.findViewById(R.id.profile_live_subscribe_cell_divider);
        liveSubscribeLayout.setPadding(0, 0, 0, 0);
        /**
         * 本人主页时底部留出10dp边距
         */
        if (profileModel.uid == Variables.user_id) {
            // The cast requires the cell's parent to lay it out with LinearLayout parameters.
            LinearLayout.LayoutParams parmars = (LinearLayout.LayoutParams) liveSubscribeLayout.getLayoutParams();
            parmars.bottomMargin = Methods.dpToPx(10);
            liveSubscribeLayout.setLayoutParams(parmars);
        }
    }

    /**
     * 直播预告信息有返回时，更新展示
     */
    private void showPreviewInfo(String title, int dayTime, int minutes) {
        if (liveSubscribeLayout == null) {
            return;
        }
        if (liveSubscribeLayout.getVisibility() == View.GONE) {
            liveSubscribeLayout.setVisibility(View.VISIBLE);
        }
        if (divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }

        // An empty title keeps whatever text the marquee already shows.
        if (!TextUtils.isEmpty(title)) {
            contentView.setText(title);
        }
        // Switches from the prompt state to the content state by hiding preView and showing
        // contentLayout, the reverse of showPreviewPromotion.
        if (preView.getVisibility() == View.VISIBLE) {
            preView.setVisibility(View.GONE);
        }
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
        }
        LiveSubscribeUtils.showPreviewTime(timeView, dayTime, minutes, 19);
    }

    /**
     * 直播预告信息为空时，展示提示框，点击跳转到发布页面
     */
    private void showPreviewPromotion() {
        if (liveSubscribeLayout == null) {
            return;
        }
        if (liveSubscribeLayout.getVisibility() != View.VISIBLE) {
            liveSubscribeLayout.setVisibility(View.VISIBLE);
        }
        if (divider.getVisibility() != View.VISIBLE) {
            divider.setVisibility(View.VISIBLE);
        }

        if (preView.getVisibility() == View.GONE) {
            preView.setVisibility(View.VISIBLE);
        }
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
        }
        // The click handler is installed only on the user's own profile; it reads canPreview and
        // previewTips when the tap happens, so a later response changes what a tap does.
        if (profileModel.uid == Variables.user_id) {
            preView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpLog.create("Dg").setAction("Ad").submit();
                    if (canPreview) {
                        Bundle bundle = new Bundle();
                        // A gender of 1 gives isMale true, and any other value gives false.
                        bundle.putBoolean("isMale", profileModel.gender != 1 ? false : true);
                        LiveSubscribeFragment.show(rootView.getContext(), bundle);
                    } else {
                        Methods.showToast(previewTips, true);
                    }
                }
            });
        }
        // The prefix is ten characters: '%' at index 0, three spaces at 1 to 3, two characters at
        // 4 and 5 and four at 6 to 9, so position is 10 before the suffix is appended.
        String simpleText = "%   " + "发布" + "直播预告";
        int position = simpleText.length();
        simpleText = simpleText + " ,获得更多关注";
        SpannableStringBuilder pinfo = new SpannableStringBuilder();
        Bitmap bitmap = BitmapFactory.decodeResource(rootView.getResources(), R.drawable.live_notice_icon);
        VerticalImageSpan span = new VerticalImageSpan(rootView.getContext(),
                bitmap, ImageSpan.ALIGN_BASELINE);
        pinfo.append(simpleText);
        try {
            // The image span replaces the leading '%', and the colour span covers indices 6 to 9,
            // the last four characters of the prefix.
            pinfo.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pinfo.setSpan(new ForegroundColorSpan(Color.parseColor("#0091ff")), 6, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            preView.setText(pinfo);
        } catch (IndexOutOfBoundsException e) {
            Methods.logInfo(TAG, "弹幕截取出现数组越界 ");
        }
    }

    /**
     * Returns null when the feature is disabled; otherwise it returns the request built for the
     * viewer's id and the profile owner's id, both cast to int.
     */
    public INetRequest loadLivePreview() {
        if (!Variables.livePreviewEnabled) {
            if (liveSubscribeLayout != null) {
                if (liveSubscribeLayout.getVisibility() == View.VISIBLE) {
                    liveSubscribeLayout.setVisibility(View.GONE);
                }
            }
            return null;
        }
        if (liveSubscribeLayout != null) {
            if (liveSubscribeLayout.getVisibility() == View.GONE) {
                liveSubscribeLayout.setVisibility(View.VISIBLE);
            }
        }
        return ServiceProvider.getLivePreview(true, previewCallback, (int) Variables.user_id,
                (int) profileModel.uid);
    }

    /**
     * Only success is overridden here, and it passes the response straight to onPreviewResponse.
     */
    private INetResponseWrapper previewCallback = new INetResponseWrapper() {

        @Override
        public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
            onPreviewResponse(jsonObject);
        }
    };

    public void onPreviewResponse(JsonObject response) {
        // Posting to rootView makes the view updates below run on the UI thread that owns
        // rootView.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                JsonArray infos =
                        response.getJsonArray("livePreviewInfoList");
                // Only the first entry of livePreviewInfoList is shown; an absent or empty list
                // falls through to the prompt or hiding branch.
                if (infos != null && infos.size() >= 1) {
                    JsonObject info = (JsonObject) infos.get(0);
                    if (info != null) {
                        String tile = info.getString("title");
                        int dayTime = (int) info.getNum("dayTime");
                        int minutes = (int) info.getNum("minutes");
                        showPreviewInfo(tile, dayTime, minutes);
                    }
                } else {
                    if (profileModel.uid == Variables.user_id) {
                        // Status 0 allows publishing, while statuses 1 and 2 select the two tip
                        // messages.
                        int status = (int) response.getNum("canPreview");
                        canPreview = status == 0 ? true : false;
                        if (!canPreview) {
                            // nextTime is passed to Date(long) as epoch milliseconds and formatted
                            // as month and day; when it is absent it defaults to 0, and
                            // previewTips keeps its earlier value.
                            long nextTime = response.getNum("nextTime", 0L);
                            if (nextTime != 0) {
                                Date date = new Date(nextTime);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
                                if (status == 1) {
                                    previewTips = "您累计2次未准时开播,该权限将于" + sdf.format(date) + "重新开放";
                                } else if (status == 2) {
                                    previewTips = "由于直播预告累计被管理员删除2次,"
                                            + "您已被禁止预告一周,此权限将于" + sdf.format(date)
                                            + "重新开放";
                                }
                            }
                        }
                        showPreviewPromotion();
                    } else {
                        // Visitors with no preview see neither the cell nor its divider; the
                        // divider is hidden only when the cell was visible.
                        if (liveSubscribeLayout != null) {
                            if (liveSubscribeLayout.getVisibility() == View.VISIBLE) {
                                liveSubscribeLayout.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
    }

}
