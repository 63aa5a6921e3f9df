/*
 * Backs a ranked list of users, feeding a ListView one row per DiscoverOnlineStarInfo held in
 * starList. getView reads the item's itemType, inflates one of three row layouts for types 0-3, 4
 * and 5-7, and fills a DiscoverOnlineStarHolder through findItemViews. It then binds data through
 * bindItemByType and attaches listeners through bindActionListeners. Each username width is found
 * by subtracting fixed dp margins and measured text widths from the portrait screen width, so the
 * score or ticket text must be set before the name is fitted. The follow buttons of every row
 * share lastClickTime, which throttles repeated taps.
 */
package com.meltavex.mobile.android.discover;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.login.VisitorUnLoginPW;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.relation.IRelationCallback;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.relation.RelationUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.SelectorTextView;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarRankAdapter extends DiscoverRankBaseAdapter {

    /**
     * The adapter's own copy of the rows; setItems refills it, and every count, item and view-type
     * lookup reads it.
     */
    private List<DiscoverOnlineStarInfo> starList = new ArrayList<DiscoverOnlineStarInfo>();

    /**
     * Must be the same object as the constructor's context, so a Context that is not a
     * BaseActivity fails with ClassCastException when the adapter is built.
     */
    BaseActivity activity;

    private LayoutInflater inflater;

    /**
     * Shared by every head image: a 130x130 request with the default head as both placeholder and
     * failure image.
     */
    private LoadOptions loadOptions;

    private int rowPadding = 0;

    /**
     * The three paints below are never drawn with; they only measure text at the 14, 11 and 12
     * font-size dimensions when name widths are worked out.
     */
    private TextPaint usernamePaint;

    private TextPaint labelPaint;

    private TextPaint smallTextPaint;

    /**
     * Time of the last follow tap seen by passClickInterval, shared by all rows; 0 means the first
     * tap always passes.
     */
    private long lastClickTime = 0;

    public DiscoverOnlineStarRankAdapter(Context context) {
        super();
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        rowPadding = Methods.dpToPx(35);
        loadOptions = new LoadOptions();
        loadOptions.setSize(130,130);

        loadOptions.stubImage = R.drawable.common_default_head;

        loadOptions.imageOnFail = R.drawable.common_default_head;

        usernamePaint = new TextPaint();
        usernamePaint.setTextSize(activity.getResources().getDimension(
                R.dimen.fontsize_14));

        smallTextPaint = new TextPaint();
        smallTextPaint.setTextSize(activity.getResources().getDimension(
                R.dimen.fontsize_11));

        labelPaint = new TextPaint();
        labelPaint.setTextSize(activity.getResources().getDimension(
                R.dimen.fontsize_12));
    }

    /**
     * Cuts src to fit tailLen pixels as measured by paint, ending it with an ellipsis; a null name
     * becomes an empty string so setText never receives null.
     */
    private String ellipsizeText(String src, float tailLen, TextPaint paint) {
        Methods.logInfo("avalibleWidthavalibleWidth", "" + tailLen);
        if (src == null) {
            return "";
        }
        return TextUtils.ellipsize(src, paint, tailLen, TextUtils.TruncateAt.END).toString();
    }
    private static final int ABADON_CLICK_INTERVAL = 600;
    /**
     * 判断点击事件的时长间隔
     * @return true不抛弃 false 抛弃
     */
    final boolean passClickInterval() {
        // Taps at 1000 and 1400 ms are 400 apart, under 600, so the second is dropped. Because
        // lastClickTime moves even on a drop, a third tap at 1900 is also dropped (500 apart), and
        // steady tapping faster than 600 ms never passes.
        long m = System.currentTimeMillis();
        if (m - lastClickTime < ABADON_CLICK_INTERVAL) {
            lastClickTime = m;
            return false;
        } else {
            lastClickTime = m;
            return true;
        }
    }
    private void bindSponsorName(String name, TextView tv, String text) {

        // Space left for the sponsor name is the screen width minus 205dp, the measured
        // description text, 5dp and 10px. If dpToPx maps 1dp to 3px on a 1080px screen with a 90px
        // description, that is 1080 - 615 - 90 - 15 - 10 = 350px.
        int sponsorWidth = (int) (Variables.screenWidthForPortrait - Methods
                .dpToPx(205)
                - smallTextPaint.measureText(text)); // 减去描述文本长度
        sponsorWidth -= ((Methods.dpToPx(5)
                + 10));
        name = ellipsizeText(name, sponsorWidth, smallTextPaint);
        tv.setText(name);
    }

    private void bindArContribStatItem(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info) {
        if (holder == null) {
            return;
        }
        if (info == null) {
            return;
        }
        // Ranks of three or more digits get the smaller 10sp text to fit the rank column; for
        // example, 100 gives "100", length 3, so 10f, while 99 gets 13f.
        if (("" + info.rank).length() >= 3) {
            holder.rankText.setTextSize(10f);
        } else {
            holder.rankText.setTextSize(13f);
        }
        holder.rankText.setVisibility(View.VISIBLE);
        holder.rankText.setText("" + info.rank);
        // Clears the recycled view's previous face before the asynchronous load, so an old row's
        // picture does not show while the new one arrives.
        holder.headImage.setImageDrawable(null);
        holder.headImage.loadHeadImage(info.headUrl, info.headFrameUrl,
                loadOptions, null);

        // The last character gets style4 and everything before it style3, so the formatted string
        // must hold at least one character or the span range becomes negative.
        String starNumText = StringUtils
                .formatStarNum(info.arContrib);
        SpannableString ss = new SpannableString(starNumText);
        ss.setSpan(new TextAppearanceSpan(activity,
                R.style.discover_onlinestar_hotnum_style3), 0,
                starNumText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(activity,
                R.style.discover_onlinestar_hotnum_style4),
                starNumText.length() - 1, starNumText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.hotNum.setText(ss, TextView.BufferType.SPANNABLE);
        ProfileIconUtils.getInstance().setConsumeLevelDefault(info.consumeLevel, holder.consumeLevelText);
        // Must follow the hotNum setText above, because the name width is computed from the hotNum
        // text now in the view.
        bindUsernameForArStat(holder, info);

        StarUtil.setLiveVipAndPlanetIcon(holder.liveVipIcon, holder.planetIcon, info.liveVipState, info.nobilityType,
                info.liveVipLogo, info.nobilityLogo);
    }

    private void bindUsernameForArStat(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info) {
        // Name width is the screen minus 95dp, 20dp, the label "贡献值" and the hotNum text, both
        // measured with plain paints rather than the span styles. The consume-level badge and the
        // gap below are subtracted from it as well.
        int usernameWidth = (int) (Variables.screenWidthForPortrait
                - Methods.dpToPx(95)
                - (
                    (Methods.dpToPx(20)
                        + (labelPaint.measureText("贡献值")
                            + usernamePaint.measureText(holder.hotNum.getText()
                                .toString())))));

        // Badge width: 29dp plus 18px plus the measured level number, so consumeLevel must be
        // non-null for these rows.
        int sponsorWidth = Methods.dpToPx(29) + 18
                + (int) this.smallTextPaint.measureText("" + info.consumeLevel.level);

        int tvBetweenWidth = Methods.dpToPx(5)
                + 10;  // 余量

        usernameWidth -= sponsorWidth + tvBetweenWidth;

        String username = info.userName;
        username = ellipsizeText(username, usernameWidth, usernamePaint);
        holder.userName.setText(username);
    }
    /**
     * 绑定赞助信息
     */
    private void bindSponsorInfo(final DiscoverOnlineStarHolder holder,
            DiscoverOnlineStarInfo info, int type) {
        // Types 4-7 have no sponsor views in their layouts, so the method stops before touching
        // holder fields that findItemViews left null.
        if (type == 5
                || type == 6
                || type == 7
                || type == 4) {
            return;
        }

        if (info == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        // Rows without a donor hide the whole sponsor line; because views are recycled, the
        // visible branch must set VISIBLE again for rows that do have one.
        if (!info.hasDonor) {
            holder.sponsorLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.sponsorLayout.setVisibility(View.VISIBLE);
        }
        String sponsorDes = "";
        // Types 0, 1 and 3 share one description string and type 2 uses another; the chosen text
        // is measured again in bindSponsorName to size the name beside it.
        if (type == 0
                || type == 1
                || type == 3) {

            sponsorDes = activity.getResources().getString(
                    R.string.dsicover_online_star_des2);
        } else if (type == 2) {
            sponsorDes = activity.getResources().getString(
                    R.string.dsicover_online_star_des1);
        }
        if (!info.hasDonor) {
            return;
        }
        holder.sponsorDes.setText(sponsorDes);
        bindSponsorName(info.firstShareUserName, holder.sponsorName, sponsorDes);
    }

    private void bindItemByType(DiscoverOnlineStarHolder holder,
            DiscoverOnlineStarInfo info, int type) {

        // For types 0-3, bindRankItem must run before bindUsernameForRank, since the name width
        // depends on the hotNum text it sets. Types other than 0-7 bind nothing.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                bindRankItem(holder, info, type);
                bindSponsorInfo(holder, info, type); // 赞助
                bindUsernameForRank(holder, info);
                break;
            case 5:
            case 6:
            case 7:
                bindArContribStatItem(holder, info);
                break;
            case 4:
                bindVipTicketItem(holder, info);
                bindUsernameForVip(holder, info);
                break;
        }

    }

    private void bindActionListeners(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info, final int type) {
        // Type 4 rows wire their live icon inside bindVipTicketItem, and types 5-7 get no follow
        // or live actions, so only types 0-3 continue.
        if (type == 5
                || type == 6
                || type == 7
                || type == 4) {
            return;
        }

        // Every branch sets or clears the follow listener, because a recycled row may still carry
        // the listener of the user it showed before.
        switch (info.relationStatus) {
            case SINGLE_WATCH:
            case DOUBLE_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
            case NO_WATCH:
                holder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SettingManager.getInstance().isLogin()) {
                            // Visitors get the login prompt at the bottom of the screen instead of
                            // a follow request; -2 is the WRAP_CONTENT layout value.
                            VisitorUnLoginPW pw = new VisitorUnLoginPW(
                                    activity, Variables.screenWidthForPortrait,
                                    -2, 1, 0, "other");
                            pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                        } else {
                            final int itemType = info.itemType;
                            if (!passClickInterval()) {
                                return;
                            }

                            // The callback may arrive off the UI thread. The new status is stored
                            // on info straight away, so a later rebind of this row shows it, while
                            // the button itself is updated in a runnable posted to the UI thread.
                            RelationUtils.watchUser(info.userId, false,
                                    new IRelationCallback() {
                                        @Override
                                        public void onHandleRelation(
                                                boolean isSuccess, final RelationStatus relationStatus,
                                                JsonObject result) {
                                            if (isSuccess) {
                                                info.relationStatus = relationStatus;
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RelationUtils.updateWatchButton(holder.followButton,info.relationStatus);
                                                        // Once the user is followed or a request is pending,
                                                        // the button stops reacting; any other returned
                                                        // status leaves the listener in place so the user
                                                        // can tap again.
                                                        switch (info.relationStatus) {
                                                            case SINGLE_WATCH:
                                                            case APPLY_WATCH:
                                                                holder.followButton.setOnClickListener(null);
                                                                break;
                                                        }

                                                    }
                                                });
                                            }
                                        }
                                    });
                        }
                    }
                });
                break;
            case APPLY_WATCH:
                holder.followButton.setOnClickListener(null);
                break;
        }
        //启动直播
        holder.liveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.roomId > 0) {
                    OpLog.create("Bl").setTarget("La").commit();
                    LiveVideoActivity.startWithPlayer(activity, info.roomId,info.userId);
                }
            }
        });
    }

    private void bindUsernameForRank(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info) {
        // Name width is the screen minus 205dp, 6dp and 2dp, then 24px, then the hotNum text
        // measured with the username paint, then a further 10px margin.
        int usernameWidth = (int) (Variables.screenWidthForPortrait
                - Methods.dpToPx(205)
                - Methods.dpToPx(6)
                - (
                    (Methods.dpToPx(2)
                            + (24
                                + usernamePaint.measureText(holder.hotNum.getText().toString())))));

        usernameWidth -= 10;  // 余量

        String username = info.userName;
        username = ellipsizeText(username, usernameWidth, usernamePaint);
        holder.userName.setText(username);
    }

    private void bindUsernameForShare(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info) {
        // Same scheme as the rank rows, except the measured text is hotNum followed by "分享热值",
        // with 5dp and 10dp margins.
        int usernameWidth = (int) (Variables.screenWidthForPortrait
                - Methods.dpToPx(205) - Methods.dpToPx(5)
                - (Methods.dpToPx(10) + usernamePaint
                .measureText(holder.hotNum.getText().toString() + "分享热值")));

        usernameWidth -= 10;

        String username = info.userName;
        username = ellipsizeText(username, usernameWidth, usernamePaint);
        holder.userName.setText(username);
    }

    // 明星会员票
    private void bindVipTicketItem(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info) {
        if (holder == null) {
            return;
        }
        if (info == null) {
            return;
        }
        if (("" + info.rank).length() >= 3) {
            holder.rankText.setTextSize(10f);
        } else {
            holder.rankText.setTextSize(13f);
        }
        holder.rankText.setVisibility(View.VISIBLE);
        holder.rankText.setText("" + info.rank);
        holder.headImage.setImageDrawable(null);
        holder.headImage.loadHeadImage(info.headUrl, info.headFrameUrl,
                loadOptions, null);

        // For example, a count of 1234 gives "1234  票". style1 covers "1234  " and style2 covers
        // only the final "票".
        String starTicket = "" + info.starTicketCount + "  票";
        SpannableString ticketSpan = new SpannableString(starTicket);
        ticketSpan.setSpan(
                new TextAppearanceSpan(activity,
                        R.style.discover_onlinestar_star_vip_tacket_style1), 0,
                starTicket.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ticketSpan.setSpan(
                new TextAppearanceSpan(activity,
                        R.style.discover_onlinestar_star_vip_tacket_style2),
                starTicket.length() - 1, starTicket.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.ticketNum.setText(ticketSpan, TextView.BufferType.SPANNABLE);

        StarUtil.setStarIcons(holder.vipIcon, holder.liveVipIcon, info.redHostFlag, info.starIconFlag,
                info.liveVipState, false, info.liveVipLogo);

        // wealthUrl must not be null here. An empty URL selects setWealthLevel and any other
        // value selects setRankWealthLevel.
        holder.wealthLevelText.setCompoundDrawables(null, null, null, null);
        // Tagging the view with this row's info lets the asynchronous wealth icon callback below
        // detect whether the recycled row has since been bound to another user.
        holder.wealthLevelText.setTag(info);
        if(info.wealthUrl.equals("")){
            ProfileIconUtils.getInstance().setWealthLevel(info.wealthRank, info.wealthLevel, holder.wealthLevelText);
        }
        else{
            ProfileIconUtils.getInstance().setRankWealthLevel(info.wealthRank, info.wealthLevel, holder.wealthLevelText);
        }
        // A fresh, detached image view is used only to fetch the wealth icon as a Drawable. The
        // result is placed as a left compound drawable on the level text, not shown in this view.
        LoadOptions loadOption = new LoadOptions();
        AutoAttachRecyclingImageView AVIView = new AutoAttachRecyclingImageView(RenrenApplication.getContext());
        AVIView.loadImage(info.wealthUrl, loadOption, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingProgress(int progress, int max) {
            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
                    FailReason reason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, RecyclingImageView view, LoadOptions options) {
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                    Drawable d, boolean isSmallImage) {
                // The row was rebound to another user before the icon loaded, so the stale icon is
                // dropped.
                if (holder.wealthLevelText.getTag() != info) {
                    return;
                }
                // The icon is drawn as a 16dp square left of the level text, with 2dp between
                // them.
                d.setBounds(0, 0, Methods.dpToPx(16), Methods.dpToPx(16));
                holder.wealthLevelText.setCompoundDrawables(d, null, null, null);
                holder.wealthLevelText.setCompoundDrawablePadding(Methods.dpToPx(2));
            }
        });
        // A positive roomId means the user is live: the icon is shown and tapping it opens the
        // live player for that room.
        if(info.roomId>0&&(holder.liveStatus!=null)){
            holder.liveStatus.setVisibility(View.VISIBLE);
            holder.liveStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.roomId > 0) {
                        LiveVideoActivity.startWithPlayer(activity, info.roomId,info.userId);
                    }
                }
            });
        }else{
            holder.liveStatus.setVisibility(View.GONE);
        }
    }

    private void bindUsernameForVip(final DiscoverOnlineStarHolder holder,
            final DiscoverOnlineStarInfo info) {
        // Name width is the screen minus 95dp, 5dp, 50dp and the ticket text measured with the
        // username paint. The badge width and a 10px margin are then subtracted.
        int usernameWidth = (int) (Variables.screenWidthForPortrait
                - Methods.dpToPx(95) - Methods.dpToPx(5)
                - (Methods.dpToPx(50) + usernamePaint.measureText(holder.ticketNum.getText()
                        .toString())));

        int sponsorWidth = 0;
        // Badge width: 15dp plus 18px plus the measured consume level, so consumeLevel must be
        // non-null for type 4 rows.
        sponsorWidth = Methods.dpToPx(15) + 18
                + (int) this.smallTextPaint.measureText("" + info.consumeLevel.level);

        usernameWidth -= sponsorWidth + 10;  // 余量

        String username = info.userName;
        username = ellipsizeText(username, usernameWidth, usernamePaint);
        holder.userName.setText(username);
    }

    private void bindRankItem(final DiscoverOnlineStarHolder holder, final DiscoverOnlineStarInfo info, int type) {
        if (holder == null) {
            return;
        }
        holder.headImage.setImageDrawable(null);
        // A null item leaves the row INVISIBLE, not GONE, so it still takes up its height in the
        // list.
        if (info == null) {
            holder.itemLayout.setVisibility(View.INVISIBLE);
        } else {

            if (("" + info.rank).length() >= 3) {
                holder.rankText.setTextSize(10f);
            } else {
                holder.rankText.setTextSize(13f);
            }
            holder.rankText.setText("" + info.rank);
            holder.headImage.loadHeadImage(info.headUrl, info.headFrameUrl,
                    loadOptions, null);
            // Follow button appearance is refreshed on every bind from relationStatus;
            // bindActionListeners later sets the matching click behaviour.
            RelationUtils.updateWatchButton(holder.followButton, info.relationStatus);

            // Same two-style span as the contribution rows, here fed by shareScore: the last
            // character gets style4, the rest style3.
            String starNumText = StringUtils.formatStarNum(info.shareScore);
            SpannableString ss = new SpannableString(starNumText);
            ss.setSpan(
                    new TextAppearanceSpan(activity,
                            R.style.discover_onlinestar_hotnum_style3), 0,
                    starNumText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(
                    new TextAppearanceSpan(activity,
                            R.style.discover_onlinestar_hotnum_style4),
                    starNumText.length() - 1, starNumText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hotNum.setText(ss, TextView.BufferType.SPANNABLE);

            StarUtil.setStarIcons(holder.vipIcon, holder.liveVipIcon, info.redHostFlag, info.starIconFlag,
                    info.liveVipState, true, info.liveVipLogo);

            // Being live wins over being online: with a room the live icon shows and the online
            // dot is hidden, so both never show together.
            if(info.roomId>0&&(holder.liveStatus!=null)){
                holder.liveStatus.setVisibility(View.VISIBLE);
                if(holder.onlineStatus!=null){
                    holder.onlineStatus.setVisibility(View.GONE);
                }
            }else{
                holder.liveStatus.setVisibility(View.GONE);
                if (type == 0 || type == 1
                        || type == 2 || type == 3) {
                    // The online dot shows only when onlineStatus is exactly 1.
                    if(info.onlineStatus==1){
                        holder.onlineStatus.setVisibility(View.VISIBLE);
                    }else{
                        holder.onlineStatus.setVisibility(View.GONE);
                    }

                } else {
                    if (holder.onlineStatus != null) {
                        holder.onlineStatus.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    // 解析控件
    private void findItemViews(DiscoverOnlineStarHolder holder, View contentView,
                                int type) {
        if (holder == null) {
            return;
        }
        if (contentView == null) {
            return;
        }
        // The three layouts reuse the same view ids. In type 4 the hotnum id becomes ticketNum and
        // level_des becomes wealthLevelText, while types 5-7 map level_des to consumeLevelText.
        // Fields a layout does not fill stay null, so each binder may touch only its own type's
        // fields.
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 3:
                holder.headImage = (CommonHeadImageView) contentView.findViewById(R.id.discover_onlinestar_singleitem_img);
                holder.vipIcon = (ImageView) contentView.findViewById(R.id.discover_onlinestar_singleitem_vip);
                holder.followButton = (SelectorTextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_follow);
                holder.userName = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_username);
                holder.hotNum = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
                holder.sponsorName = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_sponsorname);
                holder.divider = contentView.findViewById(R.id.discover_onlinestar_singleitem_divider);
                holder.rankText = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_ranktext);
                holder.liveStatus=(IconImageView)contentView.findViewById(R.id.discover_onlinestar_singleitem_livestatus_tx);
                holder.sponsorLayout = (LinearLayout) contentView.findViewById(R.id.discover_onlinestar_singleitem_sponsorlayout);
                holder.userNameRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.discover_onlinestar_singleitem_usernamelayout);
                holder.sponsorDes = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_sponsordes);
                holder.liveVipIcon = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.live_vip_icon);
                holder.onlineStatus=(ImageView)contentView.findViewById(R.id.online_status);
                break;
            case 4: // 明星会员票
                holder.rankText = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_ranktext);
                holder.headImage = (CommonHeadImageView) contentView.findViewById(R.id.discover_onlinestar_singleitem_img);
                holder.vipIcon = (ImageView) contentView.findViewById(R.id.discover_onlinestar_singleitem_vip);
                holder.userName = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_username);
                holder.ticketNum = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_hotnum);
                holder.wealthLevelText = (TextView) contentView.findViewById(R.id.discover_onlinestar_singleitem_level_des);
                holder.userNameLinearLayout = (LinearLayout) contentView.findViewById(R.id.discover_onlinestar_singleitem_usernamelayout);
                holder.divider = contentView.findViewById(R.id.discover_onlinestar_singleitem_divider);
                holder.liveVipIcon = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.live_vip_icon);
                holder.liveStatus=(IconImageView)contentView.findViewById(R.id.discover_onlinestar_singleitem_livestatus_tx);
                break;
            case 5:
            case 6:
            case 7:
                holder.rankText = (TextView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_ranktext);

                holder.headImage = (CommonHeadImageView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_img);
                holder.vipIcon = (ImageView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_vip);

                holder.userName = (TextView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_username);
                holder.hotNum = (TextView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_hotnum);

                holder.consumeLevelText = (TextView) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_level_des);

                holder.userNameLinearLayout = (LinearLayout) contentView
                        .findViewById(R.id.discover_onlinestar_singleitem_usernamelayout);

                holder.divider = contentView.findViewById(R.id.discover_onlinestar_singleitem_divider);

                holder.planetIcon = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.planet_icon);
                holder.liveVipIcon = (AutoAttachRecyclingImageView) contentView.findViewById(R.id.live_vip_icon);
                break;
            default:
                break;
        }

    }

    @Override
    public void setItems(List<DiscoverOnlineStarInfo> items) {
        // Copies the caller's items, so later changes to that list do not reach the adapter until
        // setItems is called again; null simply empties it.
        starList.clear();
        if (items != null) {
            starList.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return starList.size();
    }

    @Override
    public Object getItem(int position) {
        return starList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; ids are not kept stable across setItems.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every getItemViewType result to lie between 0 and this count minus one,
        // so itemType values 0 to 8 are accepted; layouts exist for 0-7.
        return 9;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type comes straight from the data; ListView uses it to hand back only recycled
        // views of the same type, so the holder in the tag fits the layout.
        return starList.get(position).itemType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DiscoverOnlineStarInfo info = (DiscoverOnlineStarInfo) getItem(position);
        int type = -1;
        // itemViewType is a final copy of the type so the click listener below can read it.
        final int itemViewType = type = getItemViewType(position);
        DiscoverOnlineStarHolder holder = null;

        if (convertView == null) {
            holder = new DiscoverOnlineStarHolder();
            switch (type) {
                case 0:
                case 1:
                case 2:
                case 3:
                    convertView = inflater.inflate(R.layout.discover_onlinestar_layout_item, null);
                    findItemViews(holder, convertView, type );
                    convertView.setTag(holder);
                    break;
                case 4: // 明星会员票
                    convertView = inflater
                            .inflate(R.layout.discover_onlinestar_star_vip_item, null);
                    findItemViews(holder, convertView, type);
                    convertView.setTag(holder);
                    break;
                case 5:
                case 6:
                case 7:
                    convertView = inflater
                            .inflate(R.layout.discover_onlinestar_layout_arcontribstat_item, null);
                    findItemViews(holder, convertView, type);
                    convertView.setTag(holder);
                    break;
            }
        } else {
            holder = (DiscoverOnlineStarHolder) convertView.getTag();
        }

        // The last row hides its divider, and every other row shows it again since recycled views
        // keep their old visibility; INVISIBLE keeps the row height unchanged.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // 绑定数据
        bindItemByType(holder, info, type);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Visitors tapping any row get the bottom login prompt instead of navigation.
                if (!SettingManager.getInstance().isLogin()) {
                    VisitorUnLoginPW pw = new VisitorUnLoginPW(
                            activity, Variables.screenWidthForPortrait,
                            -2, 1, 0, "other");
                    pw.showAtLocation(v, Gravity.BOTTOM,
                            0, 0);
                    return;
                }

                // 跳转个人主页
                if (itemViewType == 5
                        || itemViewType == 6
                        || itemViewType == 7) {
                    return;
                }
                openUserProfile(info.userId);

            }
        });

        // Runs after binding, because the live and follow listeners rely on the relation state and
        // views that binding has just set up.
        bindActionListeners(holder, info, itemViewType);

        return convertView;
    }

    private void openUserProfile(int userId) {
        // The profile screen receives the user id as a string under the "uid" key.
        Bundle bundle = new Bundle();
        bundle.putString("uid", String.valueOf(userId));
        PersonalIndexActivity.Companion.start(activity,bundle);
    }
}
