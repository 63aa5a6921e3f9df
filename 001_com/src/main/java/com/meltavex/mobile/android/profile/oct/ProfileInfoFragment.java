/*
 * Builds and fills the info tab of a user profile: a vertical stack of cells (live subscription
 * notice, live count, titles, honor medals, knights, guards, cars, gift ranking) that start hidden
 * and become visible once their data arrives. setProfileModel is the entry point; unless the
 * profile's status, privacy state or blacklist flag blocks it, it inflates the cells once and
 * fires one batched chain of network requests. Each response handler parses its JSON into shared
 * fields and posts a cell update to the main thread. Cell updates that change what is shown call
 * adjustPagerHeight, which resizes the hosting view pager to the summed height of the visible
 * cells. Blocked profiles instead get an empty-state message on the EmptyErrorView.
 */
package com.meltavex.mobile.android.profile.oct;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.car.listener.OnGetCarListSimpleListener;
import com.meltavex.mobile.android.live.car.model.LiveCarModel;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager$FansGroupCardInfo;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingFragment;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.profile.HonorWallFragment;
import com.meltavex.mobile.android.profile.Profile2015Util;
import com.meltavex.mobile.android.profile.ProfileGuardAndKnightInfo;
import com.meltavex.mobile.android.profile.ProfileHonorModel;
import com.meltavex.mobile.android.profile.ProfileLiveFragment;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.android.profile.activitys.ProfileTitleListActivity;
import com.meltavex.mobile.android.profile.guard.GuardListFragment;
import com.meltavex.mobile.android.profile.guard.GuardianFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.mobile.android.profile.model.ProfileTitleListBean;
import com.meltavex.mobile.android.service.BatchRunChain;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.MarqueeTextView;
import com.meltavex.mobile.android.view.NoScrollViewpager;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager passed to the constructor is the one whose height this page drives. Each field ending
 * in Cell holds one inflated row; the rows are added to contentContainer in ensureCellsAdded order
 * and stay GONE until their data shows.
 */
public class ProfileInfoFragment extends BaseFragment {

    private View subscribeCell;
    private View carCellView;
    private View liveRankCell;
    private View titleCell;
    private View unusedHeaderView;
    private View unusedSpacerView;
    private View unusedFooterView;
    private View unusedTopView;
    private View unusedLiveView;
    private View unusedLabelView;
    private LinearLayout livingCell;
    private NoScrollViewpager viewPager;
    /**
     * Copy of profileModel.status, assigned only in onEnterAnimationEnd; until then it holds 0, so
     * the status 6 and 7 branches of showProfileStatus match only after the enter animation has
     * ended.
     */
    int profileStatus;
    private LinearLayout contentContainer;
    private BaseActivity hostActivity;
    /**
     * Read by setProfileModel and onEnterAnimationEnd, so setBlacklisted must run before
     * setProfileModel for a blacklisted profile to skip the cells and requests.
     */
    private boolean isBlacklisted;
    /**
     * True when the profile uid equals Variables.user_id; it lets the rank cell show even when
     * hideRank is set, and makes onResume request the title list again.
     */
    private boolean isSelfProfile = false;
    /**
     * Copied from profileModel.uid in setProfileModel; used by the click handlers and most of the
     * requests.
     */
    private long userId;
    public ProfileModel profileModel;
    private EmptyErrorView emptyErrorView;
    private ImageView titleIconView;
    private TextView subscribeTimeText;
    private TextView subscribePreText;
    private TextView livingCountText;
    private TextView carCountText;
    private TextView guardCountText;
    private TextView titleCountText;
    private TextView knightCountText;
    private TextView isLivingLabel;
    private TextView incomeText;
    private TextView outcomeText;
    private TextView honorCountText;
    private RoundedImageView carHeadImage;
    private RoundedImageView subscribeHeadImage;
    private LinearLayout honorCell;
    private LinearLayout knightCell;
    private LinearLayout guardCell;
    private LinearLayout livePlaybackLayout;
    private LinearLayout guardLayout;
    private LinearLayout knightLayout;
    private LinearLayout unusedCarLayout;
    private LinearLayout unusedRowLayout2;
    private LinearLayout unusedRowLayout3;
    private LinearLayout unusedGuardLayout;
    private View subscribeContentLayout;
    private MarqueeTextView subscribeContentText;
    private FansGroupManager fansGroupManager = new FansGroupManager();

    private FansGroupManager$FansGroupCardInfo fansGroupCardInfo = new FansGroupManager$FansGroupCardInfo(fansGroupManager);

    /**
     * Handles the live preview request from requestProfileData; only success reaches
     * updateLiveSubscribeData, which posts its own work to the main thread.
     */
    private INetResponseWrapper profileResponseHandler = new INetResponseWrapper() {
        @Override
        public void onSuccess(INetRequest request, JsonObject response) {
            updateLiveSubscribeData(response);
        }
    };

    /**
     * On error it only clears carUrlList, so the car cell keeps whatever it showed. On success the
     * list is stored on the UI thread and updateCarCell then posts once more to the application
     * handler.
     */
    private OnGetCarListSimpleListener carListListener = new OnGetCarListSimpleListener() {
        @Override
        public void onError(JsonObject obj) {

            profileModel.carUrlList = null;
        }

        @Override
        public void onSuccess(final List<String> mCarUrlList) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    profileModel.carUrlList = mCarUrlList;
                    updateCarCell();
                }
            });
        }

    };
    /**
     * The guard cell's three head views, filled by addGuardCell; index j shows guardList entry j.
     */
    RoundedImageView[] guardHeadViews;

    /**
     * Reads total_count from the live record list response and passes it to updateLivingCount on
     * the UI thread. An error response changes nothing, so the living cell stays hidden.
     */
    INetResponse livingCountResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            JsonObject jsonObject = (JsonObject) response;
            if (Methods.noError(request, jsonObject, false)) {
                final int totalCount = (int) jsonObject.getNum("total_count");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateLivingCount(totalCount);
                    }
                });
            }
        }
    };
    /**
     * The loop stops once guardList holds more than 5 entries, so at most 6 parsed guards are
     * kept, while guardTotalCount records the full array size. For example, 10 entries give a
     * guardTotalCount of 10 and up to 6 in guardList, of which updateGuardList shows 3.
     * updateGuardList runs on every outcome, errors included.
     */
    private INetResponse guardListResponse = new INetResponse() {

        @Override
        public void response(INetRequest arg0, JsonValue jsonValue, Throwable arg2) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.noError(arg0, jsonObject, false)) {
                    JsonArray ja = jsonObject.getJsonArray("guardInfolist");
                    if (ja != null && ja.size() > 0) {
                        // Cleared only after a non-empty array has arrived, so an error or an
                        // empty reply keeps the old list and count.
                        guardList.clear();
                        guardTotalCount = ja.size();
                        for (int i = 0; i < guardTotalCount; i++) {
                            if (guardList.size() > 5) {
                                break;
                            }
                            // Entries that parse to null are skipped and do not count toward the
                            // limit, but guardTotalCount still includes them.
                            ProfileGuardAndKnightInfo guard = ProfileGuardAndKnightInfo.parse((JsonObject) ja.get(i));
                            if (guard != null) {
                                guardList.add(guard);
                            }
                        }
                    }
                }
            }
            updateGuardList();

        }
    };
    /**
     * Same flow as guardListResponse, applied to the knight list: it reads the same guardInfolist
     * key, keeps at most 6 entries, takes the total from the full array size and calls
     * updateKnightList on every outcome.
     */
    private INetResponse knightListResponse = new INetResponse() {

        @Override
        public void response(INetRequest arg0, JsonValue jsonValue, Throwable arg2) {
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.noError(arg0, jsonObject, false)) {
                    JsonArray ja = jsonObject.getJsonArray("guardInfolist");
                    if (ja != null && ja.size() > 0) {
                        knightList.clear();
                        knightTotalCount = ja.size();
                        for (int i = 0; i < knightTotalCount; i++) {
                            if (knightList.size() > 5) {
                                break;
                            }
                            ProfileGuardAndKnightInfo knight = ProfileGuardAndKnightInfo.parse((JsonObject) ja.get(i));
                            if (knight != null) {
                                knightList.add(knight);
                            }
                        }
                    }
                }
            }
            updateKnightList();
        }
    };
    /**
     * honorTotalCount is set from total_count before the list is checked, so an empty list still
     * records the count but returns before any UI update. Otherwise honorModels is rebuilt from
     * the array, skipping null or unparsable entries, and updateHonorCell is posted to the main
     * handler.
     */
    private INetResponse honorMedalResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(iNetRequest, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("honor_medal_list");
                honorTotalCount = (int) jsonObject.getNum("total_count");
                if (jsonArray == null || jsonArray.size() == 0) {
                    return;
                }
                if (honorModels != null) {
                    honorModels.clear();
                }
                int length = jsonArray.size();
                // copyInto fills an array sized to the list, which is then walked in order, so the
                // medals keep the server's order.
                JsonObject[] els = new JsonObject[length];
                jsonArray.copyInto(els);
                for (int i = 0; i < length; i++) {
                    JsonObject obj = els[i];
                    ProfileHonorModel model = null;
                    if (obj != null) {
                        model = ProfileHonorModel.fromJson(obj);
                        if (model != null) {
                            honorModels.add(model);
                        }
                    }
                }
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateHonorCell();
                    }
                });
            }
        }
    };
    /**
     * Maps the whole response JSON onto ProfileTitleListBean with Gson, then updates the title
     * cell on the UI thread; an error response leaves the cell untouched.
     */
    private INetResponse titleResponse = new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response, Throwable error) {
            JsonObject object = (JsonObject) response;
            if (Methods.noError(request, object)) {
                ProfileTitleListBean titleListBean = new Gson().fromJson(response.toJsonString(), ProfileTitleListBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateTitleCell(titleListBean);
                    }
                });
            }
        }
    };
    /**
     * Ids of the three honor images; the loop in addHonorCell reads exactly these three.
     */
    private int[] honorIds = new int[]{R.id.profile_honor_one, R.id.profile_honor_two,
            R.id.profile_honor_three};
    private AutoAttachRecyclingImageView[] honorHeadViews;
    /**
     * The server's total_count, shown as the honor count instead of the size of honorModels.
     */
    private int honorTotalCount;
    private ArrayList<ProfileHonorModel> honorModels = new ArrayList<>();
    private String[] unusedStringArray;
    /**
     * Like guardList below, it holds at most 6 parsed entries because of the response loop, though
     * only the first 3 are shown.
     */
    private ArrayList<ProfileGuardAndKnightInfo> knightList = new ArrayList<>(5);
    private ArrayList<ProfileGuardAndKnightInfo> guardList = new ArrayList<>(5);
    /**
     * Used both for the knight heads inside knightLayout and for the guard heads inside guardCell,
     * so both layouts carry these three ids.
     */
    private int[] knightHeadIds = new int[]{R.id.profile_knight_head_01,
            R.id.profile_knight_head_02, R.id.profile_knight_head_03};
    /**
     * Shared by the guard, knight and honor head loads, and reassigned by addGuardCell (25 dp),
     * addKnightCell (55 dp) and updateHonorCell (50 dp). ensureCellsAdded adds knights before
     * guards, so the 25 dp options are in place after setup until an honor update swaps in 50 dp;
     * each head load uses whichever options were set last.
     */
    private LoadOptions headLoadOptions;
    private RoundedImageView[] knightHeadViews;
    /**
     * Full size of the last non-empty guard array, shown as the guard count text.
     */
    private int guardTotalCount;
    private int knightTotalCount;
    private AutoAttachRecyclingImageView[] unusedHeadImages;
    private AutoAttachRecyclingImageView[] unusedAvatarImages;
    private String unusedNote;
    private String unusedText;
    private String unusedRowText;

    public ProfileInfoFragment(NoScrollViewpager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Sums the heights of the container's VISIBLE children; a child not yet measured (height 0)
     * counts with its fixed height from getCellHeight. For example, a measured living cell of 210
     * px plus an unmeasured subscribe cell gives 210 plus the pixel value of 105 dp. GONE and
     * INVISIBLE children add nothing, and a missing container gives 0.
     */
    private int computeContentHeight() {
        if (contentContainer == null) {
            return 0;
        }
        int count = contentContainer.getChildCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View v = contentContainer.getChildAt(i);
            if (v.getVisibility() != View.VISIBLE) {
                continue;
            }
            int h = v.getMeasuredHeight();
            if (h > 0) {
                totalHeight += h;
            } else {
                // add fix height
                totalHeight += getCellHeight(v.getId());
            }
        }
        return totalHeight;
    }

    /**
     * viewId is never read; every listener made here opens the live list for userId through
     * ProfileLiveFragment.
     */
    private View.OnClickListener createLivingClickListener(final int viewId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileLiveFragment.show(hostActivity, userId, null);
            }
        };
    }

    /**
     * Inflates the car cell hidden and appends it to the container; a click opens a car list web
     * page for profileModel.uid. The three car images are looked up later, in updateCarCell.
     */
    private void addCarCell() {

        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        carCellView = (LinearLayout) inflater.inflate(R.layout.profile_cell_car_layout, null);
        carCellView.setVisibility(View.GONE);
        carCountText = (TextView) carCellView.findViewById(R.id.profile_car_count);
        carCellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveCarWebViewFragment.show(hostActivity, "http://livevip.example/car/userCarList?ownerId=" + profileModel.uid, "我也想要", "http://livevip.example/car/home", false, 2);
            }
        });
        contentContainer.addView(carCellView);
    }

    /**
     * Removes every child of the container and creates a fresh EmptyErrorView on it; called from
     * onViewCreated, before any cell is added.
     */
    private void resetContainer() {
        contentContainer.removeAllViews();
        emptyErrorView = new EmptyErrorView(hostActivity, contentContainer);
    }

    /**
     * Builds the subscription notice cell hidden and caches its views for updateLiveSubscribe,
     * which is the only place that shows them.
     */
    private void addLiveSubscribeCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        subscribeCell = (LinearLayout) inflater.inflate(R.layout.profile_live_subscribe_layout, null);
        subscribePreText = (TextView) subscribeCell.findViewById(R.id.live_subscribe_pre);
        subscribeTimeText = (TextView) subscribeCell.findViewById(R.id.live_subscribe_time);
        subscribeHeadImage = (RoundedImageView) subscribeCell.findViewById(R.id.live_subscribe_notice_header);
        subscribeContentLayout = subscribeCell.findViewById(R.id.live_subscribe_content_layout);
        subscribeContentText = (MarqueeTextView) subscribeCell.findViewById(R.id.live_subscribe_content);
        // Clears whatever padding the layout set on the cell's root.
        subscribeCell.setPadding(0, 0, 0, 0);
        subscribeCell.setVisibility(View.GONE);

        contentContainer.addView(subscribeCell);
    }

    /**
     * Builds the hidden gift ranking cell; a click pushes GiftRankingFragment with userId under
     * the key user_id. The text is filled in by updateLiveRankCell.
     */
    private void addLiveRankCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        liveRankCell = (LinearLayout) inflater.inflate(R.layout.profile_live_rank_layout, null);
        liveRankCell.setVisibility(View.GONE);
        incomeText = (TextView) liveRankCell.findViewById(R.id.profile_2015_coincide_income);
        outcomeText = (TextView) liveRankCell.findViewById(R.id.profile_2015_coincide_outcome);
        liveRankCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                hostActivity.pushFragment(GiftRankingFragment.class, bundle, null);
            }
        });
        contentContainer.addView(liveRankCell);
    }

    /**
     * Builds the hidden title cell; a click opens ProfileTitleListActivity for userId, and
     * updateTitleCell fills and shows it.
     */
    private void addTitleCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        titleCell = (RelativeLayout) inflater.inflate(R.layout.profile_title, null);
        titleCell.setVisibility(View.GONE);
        titleCountText = titleCell.findViewById(R.id.tv_profile_title_count);
        titleIconView = titleCell.findViewById(R.id.iv_profile_title);
        titleCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProfileTitleListActivity.start(hostActivity, userId);
            }
        });
        contentContainer.addView(titleCell);
    }

    /**
     * Posts the rank update to the application handler instead of running it at once, so it runs
     * after setProfileModel has stored the model.
     */
    public void scheduleRankUpdate() {
        RenrenApplication.getApplicationHandler().post(() -> {
            updateLiveRankCell();
        });
    }

    /**
     * Checks in order: status 6 or 7 hides the cell; otherwise, on a profile that is not the
     * user's own and whose liveRankInfo has hideRank set, the cell is hidden; otherwise income and
     * outcome are formatted with Profile2015Util.formatCount, each with a trailing space, and the
     * cell is shown. With no liveRankInfo the cell still becomes visible with the layout's own
     * text. It returns early only when the cell does not exist yet.
     */
    private void updateLiveRankCell() {
        if (liveRankCell == null) {
            return;
        }
        int status = profileModel.status;
        if (status == 6 || status == 7) {
            liveRankCell.setVisibility(View.GONE);
        } else {
            if ((!isSelfProfile && profileModel.liveRankInfo != null && profileModel.liveRankInfo.hideRank)) {
                liveRankCell.setVisibility(View.GONE);
            } else {
                if ((incomeText != null && incomeText != null)) {
                    if (profileModel.liveRankInfo != null) {
                        if (incomeText != null) {
                            incomeText.setText(Profile2015Util.formatCount((int) profileModel.liveRankInfo.income) + " ");
                        }
                        if (outcomeText != null) {
                            outcomeText.setText(Profile2015Util.formatCount((int) profileModel.liveRankInfo.outcome) + " ");
                        }
                    }
                    liveRankCell.setVisibility(View.VISIBLE);
                    incomeText.setVisibility(View.VISIBLE);
                    outcomeText.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs on every path past the null check, so hiding the cell also shrinks the pager.
        adjustPagerHeight();
    }

    /**
     * subscribeCell acts as the done flag, so the eight cells are inflated only once; the call
     * order here is their top-to-bottom order in the container and also decides which head size
     * headLoadOptions ends with.
     */
    private void ensureCellsAdded() {
        if (subscribeCell == null) {
            addLiveSubscribeCell();  // live person subscribe cell
            addLivingCell();  // living cell
            addTitleCell();
            addHonorCell();
            addKnightCell();
            addGuardCell();
            addCarCell();
            addLiveRankCell();
        }
    }

    private void showStatus() {
        showProfileStatus();
    }

    /**
     * Loads one guard head with headLoadOptions, showing the default head while it loads and when
     * it fails. index must be below both the size of guardList and the length of guardHeadViews,
     * which updateGuardList ensures.
     */
    private void loadGuardHead(final int index) {
        guardHeadViews[index].loadImage(guardList.get(index).wardHeadUrl, headLoadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                                          Drawable drawable, boolean fromDisk) {
                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                view.setImageResource(R.drawable.common_default_head);
            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.common_default_head);
            }
        });
    }

    /**
     * Same as loadGuardHead but for knights: it reads guardHeadUrl and does nothing if the knight
     * cell was never built.
     */
    private void loadKnightHead(final int index) {
        if (knightHeadViews == null) {
            return;
        }
        knightHeadViews[index].loadImage(knightList.get(index).guardHeadUrl, headLoadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                                          Drawable drawable, boolean fromDisk) {
                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                view.setImageResource(R.drawable.common_default_head);
            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.common_default_head);
            }
        });
    }

    /**
     * Shows the subscription cell with one notice. The title is set only when it is non-empty,
     * otherwise the previous text stays. The head image loads only when showUrl is non-empty, with
     * the default head as placeholder and as failure image. The leading text view is hidden and
     * the content row shown, then LiveSubscribeUtils.setMinutesText writes dateTime and showTime
     * into the time view.
     */
    private void updateLiveSubscribe(String content, int dateTime, int showTime, String showUrl) {
        if (subscribeCell == null) {
            return;
        }
        if (subscribeCell.getVisibility() == View.GONE) {
            subscribeCell.setVisibility(View.VISIBLE);
        }
        if (subscribeContentText != null && !TextUtils.isEmpty(content)) {
            subscribeContentText.setText(content);
        }
        if (!TextUtils.isEmpty(showUrl)) {
            LoadOptions options = new LoadOptions();
            options.stubImage = R.drawable.common_default_head;
            options.imageOnFail = R.drawable.common_default_head;
            subscribeHeadImage.loadImage(showUrl, options, null);
        }

        if (subscribePreText.getVisibility() == View.VISIBLE) {
            subscribePreText.setVisibility(View.GONE);
        }
        if (subscribeContentLayout.getVisibility() == View.GONE) {
            subscribeContentLayout.setVisibility(View.VISIBLE);
        }
        LiveSubscribeUtils.setMinutesText(subscribeTimeText, dateTime, showTime, 0x13);
        adjustPagerHeight();
    }

    /**
     * Status 6 and 7 each show their own empty message. Then privacyState 1 and the blacklist flag
     * each call the view again, in that order, so the blacklist call comes last when several
     * apply. emptyErrorView must already exist, which resetContainer ensures once the view is
     * created.
     */
    private void showProfileStatus() {
        if (profileStatus == 6) {
            emptyErrorView.showEmpty(R.drawable.common_ic_yizhuxiao, R.string.profile_closure);
        } else if (profileStatus == 7) {
            emptyErrorView.showEmpty(R.drawable.common_ic_yizhuxiao, R.string.profile_log_off);
        }
        if (profileModel.privacyState == 1) {
            emptyErrorView.showEmpty(R.drawable.icon_privacy_empty, R.string.profile_log_personal);
        }
        if (isBlacklisted) {
            emptyErrorView.showEmptyText(R.drawable.icon_privacy_empty, "您已拉黑对方,无法查看Ta的主页");
        }
    }

    /**
     * Posted to the application handler because its callers are network callbacks. It shows the
     * first min(guardList size, 3) heads, each opening that guard's profile by wardId, hides the
     * remaining slots, then shows the cell and guardTotalCount. With 2 guards, slots 0 and 1 show
     * and slot 2 is hidden. An empty list leaves the cell as it was but still resizes the pager.
     */
    private void updateGuardList() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (guardList.size() > 0) {
                    for (int j = 0; j < guardList.size() && j < guardHeadViews.length; j++) {
                        loadGuardHead(j);
                        guardHeadViews[j].setVisibility(View.VISIBLE);
                        // Copied into a final local so each listener keeps its own index; the list
                        // itself is read at click time, so after a refresh the click opens
                        // whichever guard is then at that index.
                        final int position = j;
                        guardHeadViews[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openUserProfile(guardList.get(position).wardId);
                            }
                        });
                    }
                    for (int j = guardList.size(); j < guardHeadViews.length; j++) {
                        guardHeadViews[j].setVisibility(View.GONE);
                    }
                    guardCell.setVisibility(View.VISIBLE);
                    if (guardCountText != null) {
                        guardCountText.setText("" + guardTotalCount);
                    }
                }
                adjustPagerHeight();
            }
        });
    }

    /**
     * Runs on the main handler after honorMedalResponse and returns at once when there are no
     * models. Otherwise it shows the cell and the server count, resizes the pager, and loads up to
     * 3 medal images at 50 dp, with discover_pic_bg shown while loading and on failure. It also
     * replaces the shared headLoadOptions that guard and knight heads use.
     */
    private void updateHonorCell() {
        if (honorModels == null || honorModels.size() == 0) {
            return;
        }
        if (honorModels != null && honorModels.size() > 0 && honorModels != null) {
            if (honorCell != null) {
                honorCell.setVisibility(View.VISIBLE);
            }
        }
        if (honorCountText != null) {
            honorCountText.setText("" + honorTotalCount);
        }
        adjustPagerHeight();
        headLoadOptions = LoadOptions.defaultOption();
        headLoadOptions.setSize(Methods.dpToPx(50), Methods.dpToPx(50));
        for (int j = 0; j < honorModels.size() && j < 3; j++) {
            // Checked inside the loop: if the honor cell was never built, no image is loaded.
            if (honorHeadViews == null) return;
            honorHeadViews[j].setVisibility(View.VISIBLE);
            honorHeadViews[j].loadImage(honorModels.get(j).url, headLoadOptions, new BaseImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                    view.setImageResource(R.drawable.discover_pic_bg);
                }

                @Override
                public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                    view.setImageResource(R.drawable.discover_pic_bg);
                }

                @Override
                public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromDisk) {
                    super.onLoadingComplete(imageUri, view, options, drawable, fromDisk);
                }
            });
        }
    }

    /**
     * Same flow as updateGuardList, applied to the knights: each head opens that knight's profile
     * by guardId, and the count text is set before the cell is shown.
     */
    private void updateKnightList() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (knightList.size() > 0) {
                    for (int j = 0; j < knightList.size() && j < knightHeadViews.length; j++) {
                        loadKnightHead(j);
                        knightHeadViews[j].setVisibility(View.VISIBLE);
                        final int position = j;
                        knightHeadViews[j].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openUserProfile(knightList.get(position).guardId);
                            }
                        });
                    }
                    for (int j = knightList.size(); j < knightHeadViews.length; j++) {
                        knightHeadViews[j].setVisibility(View.GONE);
                    }
                    if (knightCountText != null) {
                        knightCountText.setText("" + knightTotalCount);
                    }
                    knightCell.setVisibility(View.VISIBLE);
                }
                adjustPagerHeight();
            }
        });
    }

    // fixed cell heights (dp) for cells that have not been measured yet
    private int getCellHeight(int id) {
        int height;
        // Ids not listed, such as the rank cell, count as 0 until measured. For example,
        // profile_guard maps to 70 dp and the subscription layout to 105 dp, both converted to
        // pixels on return.
        switch (id) {
            case R.id.live_playback_data_layout:
            case R.id.profile_cell_car_Layout:
            case R.id.profile_contribute_Layout:
            case R.id.profile_guard:
            case R.id.profile_honor_wall_Layout:
            case R.id.profile_knight:
            case R.id.profile_title_layout:
                height = 70;
                break;
            case R.id.profile_live_subscribe_layout:
                height = 105;
                break;
            default:
                height = 0;
                break;
        }
        return DisplayUtil.dpToPx(height);
    }

    /**
     * Builds the hidden guard cell with three hidden heads, found by the knightHeadIds ids inside
     * guardCell; a click opens GuardListFragment for userId. It sets headLoadOptions to 25 dp, and
     * because this cell is built after the knight cell, guard and knight heads load at that size
     * until updateHonorCell replaces it.
     */
    public void addGuardCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        guardCell = (LinearLayout) inflater.inflate(R.layout.profile_guard_layout, null);
        guardCell.setVisibility(View.GONE);
        guardLayout = (LinearLayout) guardCell.findViewById(R.id.guard_zhubo_layout);
        guardCountText = (TextView) guardCell.findViewById(R.id.profile_guard_zhob0_names);
        // Sized 3 to match knightHeadIds, whose length drives the loop below.
        guardHeadViews = new RoundedImageView[3];
        for (int i = 0; i < knightHeadIds.length; i++) {
            guardHeadViews[i] = (RoundedImageView) guardCell.findViewById(knightHeadIds[i]);
            guardHeadViews[i].setVisibility(View.GONE);
        }

        guardCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuardListFragment.start(hostActivity, userId);
            }
        });
        headLoadOptions = LoadOptions.defaultOption();
        int d = Methods.dpToPx(25);
        headLoadOptions.setSize(d, d);
        contentContainer.addView(guardCell);
    }

    /**
     * Builds the hidden honor cell and caches its three image views; a click opens
     * HonorWallFragment with userId under the key user_id.
     */
    public void addHonorCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        honorCell = (LinearLayout) inflater.inflate(R.layout.profile_honer_wall, null);
        honorCell.setVisibility(View.GONE);
        honorCountText = (TextView) honorCell.findViewById(R.id.profile_honor_count);
        honorHeadViews = new AutoAttachRecyclingImageView[3];
        for (int i = 0; i < 3; i++) {
            honorHeadViews[i] = (AutoAttachRecyclingImageView) honorCell.findViewById(honorIds[i]);
        }
        honorCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                HonorWallFragment.show(hostActivity, bundle);
            }
        });
        contentContainer.addView(honorCell);
    }

    /**
     * Builds the hidden knight cell; a click logs an OpLog event, then opens GuardianFragment with
     * userId under the key user_id.
     */
    public void addKnightCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        knightCell = (LinearLayout) inflater.inflate(R.layout.profile_knight_cell_layout, null);
        knightCell.setVisibility(View.GONE);

        knightLayout = (LinearLayout) knightCell.findViewById(R.id.guard_knight_layout);
        knightCountText = (TextView) knightCell.findViewById(R.id.profile_knight_count);
        knightHeadViews = new RoundedImageView[3];
        for (int i = 0; i < knightHeadIds.length; i++) {
            // The heads are looked up inside knightLayout, not the whole cell, and start hidden
            // until updateKnightList shows the filled ones.
            knightHeadViews[i] = (RoundedImageView) knightLayout.findViewById(knightHeadIds[i]);
            knightHeadViews[i].setVisibility(View.GONE);
        }
        knightCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpLog.create("Dk").setAction("Ba").submit();
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                GuardianFragment.start(hostActivity, bundle);
            }
        });
        // 守护团头像LoadOptions
        headLoadOptions = LoadOptions.defaultOption();
        int d = Methods.dpToPx(55);
        headLoadOptions.setSize(d, d);
        contentContainer.addView(knightCell);
        // The new cell is GONE, so it adds nothing yet; this only sets the pager to at least the
        // free height below the header.
        adjustPagerHeight();
    }

    /**
     * Builds the hidden living cell; updateLivingCount shows it and fills in the count.
     */
    public void addLivingCell() {
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        livingCell = (LinearLayout) inflater.inflate(R.layout.profile_living_cell_layout, null);
        livingCell.setVisibility(View.GONE);
        livePlaybackLayout = (LinearLayout) livingCell.findViewById(R.id.live_playback_data_layout);
        isLivingLabel = (TextView) livingCell.findViewById(R.id.is_living);
        livingCountText = (TextView) livingCell.findViewById(R.id.profile_is_living);
        livingCell.setOnClickListener(createLivingClickListener(R.id.profile_living_cell_layout));
        contentContainer.addView(livingCell);
        adjustPagerHeight();
    }

    /**
     * Posted to the application handler; with no URLs it returns and the cell stays hidden. It
     * loads at most 3 car images, looking up each view by id inside carCellView, and shows the
     * full URL count: 5 URLs load images 1 to 3 and show 5. Slots beyond the URL count keep their
     * layout visibility.
     */
    public void updateCarCell() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {

            @Override
            public void run() {
                int[] mCarLayoutIds = {R.id.profile_cell_car_1_iv, R.id.profile_cell_car_2_iv, R.id.profile_cell_car_3_iv};
                int loadCount = 3;

                List<String> mCarUrlList = profileModel.carUrlList;
                if (mCarUrlList == null || mCarUrlList.size() == 0) {
                    return;
                }

                // loadCount starts at 3 and drops to the list size when there are 3 or fewer, so 2
                // URLs load 2 images.
                if (profileModel.carUrlList.size() <= 3) {
                    loadCount = profileModel.carUrlList.size();
                }

                for (int j = 0; j < loadCount; j++) {

                    carHeadImage = (RoundedImageView) carCellView.findViewById(mCarLayoutIds[j]);
                    carHeadImage.loadImage(profileModel.carUrlList.get(j));
                    carHeadImage.setVisibility(View.VISIBLE);
                }
                if (carCountText != null) {
                    carCountText.setText("" + profileModel.carUrlList.size());
                }
                carCellView.setVisibility(View.VISIBLE);
                adjustPagerHeight();
            }
        });
    }

    /**
     * Records the model, whether its uid equals Variables.user_id, and userId. Status 6, 7 or 8,
     * privacyState 1 or a blacklist flag set earlier skip both cell creation and the requests.
     * ensureCellsAdded is posted to the UI thread, while requestProfileData starts right away; the
     * rank update and the status message are queued in every case.
     */
    public void setProfileModel(ProfileModel model) {
        profileModel = model;
        isSelfProfile = profileModel.uid == Variables.user_id;
        userId = profileModel.uid;

        if (!(profileModel.status == 6 || profileModel.status == 7 || profileModel.status == 8 || profileModel.privacyState == 1 || isBlacklisted)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ensureCellsAdded();
                }
            });
            requestProfileData();
        }

        scheduleRankUpdate();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStatus();
            }
        });
    }

    /**
     * Chains seven requests and runs them together: live preview (with Variables.user_id and the
     * profile uid both cast to int), car list, live record count, titles, guards, knights and
     * honor medals. Each response goes to its own handler field, which parses the data and posts
     * the UI update, so cells fill in the order their replies arrive.
     */
    private void requestProfileData() {
        BatchRunChain.create()
                // live profile data
                .add(ServiceProvider.getLivePreviewList(true,
                        profileResponseHandler, (int) Variables.user_id,
                        (int) profileModel.uid))
                //Car data
                .add(new LiveCarModel().getCarListSimple(true,
                        profileModel.uid, false, carListListener))
                // get livingCount
                .add(ServiceProvider.getLiveRecordList(profileModel.uid, 1, 10, livingCountResponse, true))
                .add(ServiceProvider.getTitleList(userId, titleResponse, true))
                .add(ServiceProvider.getGuardList(userId, true, guardListResponse))
                .add(ServiceProvider.getKnightList(userId, true, knightListResponse, 0))
                .add(ServiceProvider.getHonorMedalList(userId, honorMedalResponse, false, 0, 4))
                .run();
    }

    /**
     * Does nothing for a null bean or a count of 0, so the cell stays hidden. Otherwise it shows
     * the count, plays liveActivityMedalInfo.androidGif through GlideUtils when medal info exists
     * and hides the icon when it does not, then shows the cell and resizes the pager. It expects
     * the UI thread, which titleResponse arranges.
     */
    public void updateTitleCell(ProfileTitleListBean titleListBean) {
        if (titleListBean == null) return;
        if(titleListBean.count == 0) return;
        if (titleCountText != null) {
            titleCountText.setText(String.valueOf(titleListBean.count));
        }
        if (titleIconView != null) {
            if (titleListBean.liveActivityMedalInfo != null) {
                titleIconView.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().loadGildeGif(getActivity(), titleListBean.liveActivityMedalInfo.androidGif, titleIconView);
            } else {
                titleIconView.setVisibility(View.GONE);
            }
        }
        if (titleCell != null) {
            titleCell.setVisibility(View.VISIBLE);
        }
        adjustPagerHeight();
    }

    /**
     * A count of 0 keeps the cell hidden and skips the resize; any other count is shown as text.
     */
    public void updateLivingCount(int totalCount) {
        if (totalCount == 0) {
            return;
        }
        if (livingCountText != null) {
            livingCountText.setText("" + totalCount);
        }
        livingCell.setVisibility(View.VISIBLE);
        adjustPagerHeight();
    }

    /**
     * Acts only while the pager exists and shows its first item. The target is
     * ProfileFragment2016.layoutHeight minus headerHeight, and the pager gets the larger of that
     * and the summed cell height. For example, a layout height of 1800 and a header of 600 give
     * 1200: cells totalling 900 set 1200, and cells totalling 1500 set 1500. The cast requires the
     * pager's layout params to be LinearLayout.LayoutParams.
     */
    public void adjustPagerHeight() {
        if (viewPager == null ) {
            return;
        }
        if (viewPager.getCurrentItem() != 0 ) {
            return;
        }

        int contentHeight = computeContentHeight();//计算当前多个cell的总高度
        int targetHeight = ProfileFragment2016.layoutHeight - ProfileFragment2016.headerHeight;

        //cell总高度不足时填满空白
        contentHeight = (contentHeight <= targetHeight) ? targetHeight : contentHeight;

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        lp.height = contentHeight;
        viewPager.setLayoutParams(lp);
    }

    /**
     * Only stores the flag; it takes effect only if called before setProfileModel and before the
     * enter animation ends.
     */
    public void setBlacklisted(boolean isBlacklisted) {
        this.isBlacklisted = isBlacklisted;
    }

    /**
     * Opens another profile page for a guard's wardId or a knight's guardId.
     */
    private void openUserProfile(int userId) {
        ProfileFragment2016.show(hostActivity, userId);
    }


    /**
     * Posted to the application handler from a network callback. A non-empty livePreviewInfoList
     * shows the subscription cell and passes the first entry's title, dayTime, minutes and showUrl
     * to updateLiveSubscribe; later entries are ignored. An empty or missing list hides the cell
     * if it is visible. In both cases the pager is resized.
     */
    public void updateLiveSubscribeData(JsonObject response) {

        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                JsonArray livePreviewInfoList = response.getJsonArray("livePreviewInfoList");
                if (livePreviewInfoList != null && livePreviewInfoList.size() >= 1) {
                        subscribeCell.setVisibility(View.VISIBLE);
                        JsonObject obj = (JsonObject) livePreviewInfoList.get(0);
                        if (obj != null) {
                            String contentText = obj.getString("title");
                            int dayTime = (int) obj.getNum("dayTime");
                            int minutes = (int) obj.getNum("minutes");
                            String showUrl = obj.getString("showUrl");
                            updateLiveSubscribe(contentText, dayTime, minutes, showUrl);
                        }
                } else {
                    if (subscribeCell != null && subscribeCell.getVisibility() == View.VISIBLE){
                        subscribeCell.setVisibility(View.GONE);
                    }
                }
                adjustPagerHeight();
            }
        });
    }

    /**
     * contentContainer is the layout's own vertical LinearLayout; the page's frame (mContainer)
     * takes it in.
     */
    @Override
    protected View onCreateView(LayoutInflater mInflater, ViewGroup mContainer,
                                Bundle mSavedInstanceState) {

        // hostActivity is cached here; every cell builder and click handler uses it, so no cell
        // can be added before this runs.
        contentContainer = (LinearLayout) mInflater.inflate(R.layout.profile_info_2018_guest,
                mContainer, false);
        hostActivity = getActivity();
        return contentContainer;
    }

    //只有进入动画结束才会走这个方法
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        if (profileModel == null) return;
        // profileStatus is assigned only here, which is what lets showProfileStatus match status 6
        // or 7.
        profileStatus = profileModel.status;
        // Continues only for blocked profiles (status 6, 7 or 8, privacyState 1, or blacklisted);
        // for other profiles setProfileModel has already queued the cells.
        if (!(profileStatus == 6 || profileStatus == 7 || profileStatus == 8 || profileModel.privacyState == 1 || isBlacklisted)) {
            return;
        }
        // Shown 1000 ms later on the application handler, as a second call after the one that
        // setProfileModel queued.
        RenrenApplication.getApplicationHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showProfileStatus();
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        // For the user's own profile, the title list is requested again through titleResponse on
        // every resume, so the title cell shows the latest list.
        if (isSelfProfile) {
            ServiceProvider.getTitleList(userId, titleResponse, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // resetContainer needs contentContainer and hostActivity, both set in onCreateView, which
        // runs first.
        resetContainer();
    }

}
