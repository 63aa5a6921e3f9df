/*
 * Fills in the profile page that a visitor sees for one user: a live header, fan and visit counts
 * with a gift-ranking link, honor medals, guard and knight avatar rows, a fans group card, car
 * photos, feed and album entries, a foldable info list, personality tags and interests. Most
 * sections sit in ViewStubs that are inflated on first use, and their views are then kept in
 * fields; setContentVisibility later shows or hides whichever of those fields exist. Network
 * replies for medals, guardians and knights fill shared lists, then post to the application
 * handler to build the views. setProfile must come before show or loadProfileData, which sets the
 * isSelf and userId that the requests and tap handlers use. loadOptions is one field that the
 * honor, guard and knight sections each reassign, so the last one to assign it decides the image
 * size.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.CommonHeadImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.fansgroup.FansGroupManager;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingFragment;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.profile.guard.GuardListFragment;
import com.meltavex.mobile.android.profile.guard.GuardianFragment;
import com.meltavex.mobile.android.profile.info.FlowLayout;
import com.meltavex.mobile.android.profile.info.IndustryDialog;
import com.meltavex.mobile.android.profile.info.NewSchoolInfo;
import com.meltavex.mobile.android.profile.info.PersonalInfo;
import com.meltavex.mobile.android.profile.info.WorkInfo;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.MarqueeTextView;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileGuestLayout {
    /**
     * Builds a new pill-shaped background for each personality tag: a light gray fill with a 25dp
     * corner radius, converted to pixels by Methods.dipToPx. Each tag needs its own instance
     * because a Drawable keeps a single set of bounds, so tags of different widths cannot share
     * one.
     */
    private static GradientDrawable createTagBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#ebecf1"));
        gradientDrawable.setCornerRadius(Methods.dipToPx(25));
        return gradientDrawable;
    }
    /**
     * True when the shown profile belongs to the signed-in user. loadProfileData sets it by
     * comparing profile.uid with Variables.user_id. When it is true, the stats counts show even if
     * statsInfo.hidden is set, and updateMessageButton returns early.
     */
    boolean isSelf = false;
    ProfileModel profile;
    long userId;

    /**
     * Row list for the personal info section. bindBasicInfo clears and refills it, and the fold
     * logic hides rows by child index, so its children must be exactly the rows added there.
     */
    LinearLayout infoList;

    private RelativeLayout infoHeader;
    private TextView personalityTitle;
    private TextView interestsTitle;

    private LinearLayout personalityLayout;
    private LinearLayout personalityContainer;
    private LinearLayout interestsContainer;
    LinearLayout knightContainer;
    LinearLayout guardContainer;
    private LinearLayout feedContainer;

    private FlowLayout personalityFlow;

    View rootView;
    Context mContext;

    /**
     * Both fields must be assigned before initLiveHeader runs, because it finds its views through
     * rootView. The live header stub is inflated here without a check, so each root view should
     * get only one instance.
     */
    private ProfileGuestLayout(View rootView, Context mContext) {
        this.rootView = rootView;
        this.mContext = mContext;
        /* 初始化顶部直播view */
        initLiveHeader();

        // 行业资料
        JSONObject industryJson = null;
        // The industry table comes from the asset config named industry. If reading or parsing
        // fails, the exception is only printed and IndustryDialog is built with a null object;
        // bindBasicInfo still asks that dialog for industry names.
        try {
            industryJson = new JSONObject(AppConfig.readAssetConfig("industry"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.industryDialog = new IndustryDialog(mContext, industryJson);
    }
    // 关系
    private RelationStatus relationStatus;

    /**
     * When true, updateMessageButton hides every section handled by setContentVisibility, whatever
     * the friendship or follow state. It is set through setSuppressed.
     */
    private boolean suppressed = false;

    /**
     * 私人个人信息内容对象部分
     */
    private PersonalInfo personalInfo = new PersonalInfo();

    /**
     * 个人信息部分默认显示的条目数量
     */
    int foldCount = 3;

    /**
     * This object is reused across calls: bindBasicInfo parses profile.regionInfo into it each
     * time instead of making a new one, and signatureInfo below is handled the same way.
     */
    private RegionInfo regionInfo = new RegionInfo();

    private SignatureInfo signatureInfo = new SignatureInfo();

    private WorkInfo workInfo;


    private NewSchoolInfo schoolInfo;

	/**
	 * Built once in the constructor; bindBasicInfo uses it only to turn an industry code into a
	 * display name.
	 */
	private IndustryDialog industryDialog;

    /**
     * Card data for the fans group. bindFansGroupInfo stores it, and initFansGroupView reads it
     * without a null check, so it must be set before that method is called.
     */
    private FansGroupManager.FansGroupCardInfo fansGroupInfo;
	/**
	 * Stores the card data, then inflates and fills the fans group card only when the profile has
	 * a positive fansGroupId and the data is non-null. Whichever of this method or
	 * initFansGroupView inflates the stub first does the setup; after that, the other finds no
	 * stub.
	 */
	private void bindFansGroupInfo(FansGroupManager.FansGroupCardInfo fansGroupInfo) {
		this.fansGroupInfo = fansGroupInfo;
		/*
		 * 校验数据合法性
		 */
		if (profile.fansGroupId > 0L && this.fansGroupInfo != null) {
            /* 初始化粉丝群模块 */
			ViewStub fansGroupStub = (ViewStub) rootView.findViewById(R.id.guest_profile_fans_group_container_stub);
			// ViewStub.inflate removes the stub from its parent, so this null check keeps the card
			// from being inflated a second time.
			if (fansGroupStub != null) {
				fansGroupStub.inflate();
				// 找到头像、群名称、群简介、加入按钮的容器对象，并设置默认属性与监听器;
				this.fansGroupTitle = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_title);

				this.fansGroupHead = (CommonHeadImageView) rootView.findViewById(R.id.guest_profile_fans_group_head);
				this.fansGroupDesc = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_desc);
				this.fansGroupName = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_name);
				this.fansGroupJoinButton = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_join);

				// When the matching field is empty, the name, description and head image keep the
				// defaults from the layout.
				if (!TextUtils.isEmpty(this.fansGroupInfo.groupName)) {
					fansGroupName.setText(this.fansGroupInfo.groupName);
				}
				if (!TextUtils.isEmpty(this.fansGroupInfo.groupDesc)) {
					fansGroupDesc.setText(this.fansGroupInfo.groupDesc);
				}
				if (!TextUtils.isEmpty(this.fansGroupInfo.groupHeadUrl)) {
					LoadOptions options = new LoadOptions();
					options.stubImage = R.drawable.short_feed_default_head;
					options.imageOnFail = R.drawable.short_feed_default_head;
					// The head image loads at 100x100, with the default head drawable as both the
					// placeholder and the failure image; the frame URL is passed along with it.
					options.setSize(100, 100);
					fansGroupHead.loadHeadImage(this.fansGroupInfo.groupHeadUrl, this.fansGroupInfo.headFrameUrl, options, null);
				}
				// Gender 0 picks the 她 title; any other value, including unexpected ones, picks 他.
				// The feed, album, personality and interests titles follow the same rule.
				String fansGroupTitleStr = profile.gender == 0 ? "她的粉丝群" : "他的粉丝群";
				this.fansGroupTitle.setText(fansGroupTitleStr);

				fansGroupView = rootView.findViewById(R.id.guest_profile_fans_group_title_block);

				fansGroupView.setVisibility(View.VISIBLE);

				fansGroupContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_fans_group_layout);
				// Tapping the card opens the group feed for profile.fansGroupId as a non-owner.
				// The id is read at tap time, so a later setProfile changes which group opens.
				fansGroupContainer.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(profile.fansGroupId);
						builder.isOwner = false;
						LbsGroupFeedFragment.show(mContext, builder);
					}
				});
				// joinStatus 1 hides the join button; any other value keeps the button and wires
				// up the join request.
				if (this.fansGroupInfo.joinStatus == 1) {
					fansGroupJoinButton.setVisibility(View.GONE);
				}else {
					//设置加入按钮监听器
					this.fansGroupJoinButton
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Logs the tap, then asks to join the group of the profile
									// owner (userId) on behalf of the signed-in user. userId is
									// filled in by loadProfileData, so that method must have run
									// before the tap.
									OpLog.create("Dn").action("Aa").submit();
									ServiceProvider.joinFansGroup(new INetResponse() {
														  @Override
														  public void response(INetRequest request, JsonValue response) {
															  JsonObject jsonObject =(JsonObject) response;
															  // Only a reply without error hides the button, and
															  // that change is posted to the application handler
															  // instead of being made inside the network callback.
															  // On error the button stays, so the user can tap
															  // again.
															  if (Methods.noError(request, jsonObject,false)) {
																  RenrenApplication.getApplicationHandler().post(new Runnable() {
																	  @Override
																	  public void run() {
																		  fansGroupJoinButton.setVisibility(View.GONE);
																	  }
																  });
															  }
														  }
													  }, userId,
											Variables.user_id
									);
								}
							});
				}
			}

		}
	}

    /**
     * Both labels stay null until the gift-ranking stub is inflated by loadProfileData or
     * initGiftRankingView. The posted stats Runnable dereferences them, so the inflation must
     * happen before it runs.
     */
    TextView fansCountText, visitCountText;

    private LinearLayout fansGroupContainer;
    private LinearLayout liveEntryContainer;

    View giftRankingView;
    private TextView liveStatusText;
    private TextView honorCountText;
    private LinearLayout honorContainer;
    private View honorDivider;
    private AutoAttachRecyclingImageView[] honorImages;
    /**
     * View ids that are looked up inside the honor container. showHonorWall reads only the first
     * three, because honorImages has three slots.
     */
    private int[] honorImageIds = { 2131758958, 2131758959, 2131758960, 2131759082, 2131759083 };
    /**
     * Holds the medals parsed from the last reply without error. It is cleared only when a reply
     * brings a non-empty array, so an empty reply leaves the previous medals in place.
     */
    ArrayList<ProfileHonorModel> honorList = new ArrayList<ProfileHonorModel>();
    /**
     * Taken from the reply's total_count; it can be larger than the three images shown.
     */
    int honorCount;

    /**
     * Shared image options: showHonorWall sets 50dp, initGuardSection 55dp and initKnightSection
     * 25dp. loadGuardHead and loadKnightHead use whatever was assigned last, so the order of calls
     * decides the avatar size.
     */
    LoadOptions loadOptions;

    TextView guardCountText;
    private String text;
    private String[] str;
    View guardDivider;
    /**
     * The 5 is only the initial ArrayList capacity, not a limit; the fill loops decide the size.
     */
    ArrayList<ProfileGuardAndKnightInfo> guardList = new ArrayList<ProfileGuardAndKnightInfo>(5);
    /**
     * Set to the size of the whole guardInfolist array before any entry is parsed, so entries that
     * fail to parse still count toward the number shown.
     */
    int guardTotal;
    RoundedImageView[] guardImages;
    /**
     * Three view ids for the avatar slots. initGuardSection looks them up in the guard container,
     * and initKnightSection looks up the same ids in the knight container.
     */
    private int[] guardImageIds = { 2131758946, 2131758947, 2131758948 };

    private TextView feedCountText;
    int knightTotal;
    RoundedImageView[] knightImages;
    TextView knightCount;
    View knightDivider;
    private LinearLayout knightRow;
    private TextView fansGroupName;
    private TextView fansGroupDesc;
    ArrayList<ProfileGuardAndKnightInfo> knightList = new ArrayList<ProfileGuardAndKnightInfo>(5);
    private CommonHeadImageView fansGroupHead;
    private TextView fansGroupTitle;
    private View fansGroupView;
    private TextView feedTitle;
    private View feedView;
    private LinearLayout albumContainer;
    private TextView albumTitle;
    private View albumView;
    private View.OnClickListener clickListener;
    View liveStatusView;
    View roomView;
    TextView roomCountText;
    View roomCountView;
    RoundedImageView roomPhoto;
    private String text1;
    View statsView;

    private LinearLayout interestsList;
    private View interestsDivider;
    private LinearLayout infoContainer;
    private View infoDivider;
    private ViewStub liveEntryStub;
    private View liveEntryDivider;

    TextView liveTitleText;
    TextView liveDetailText;
    RoundedImageView liveImage;
    MarqueeTextView liveMarqueeText;

    View liveView;
    View liveEmptyView;
    private TextView liveCountText;
    /**
     * Optional; when it is null, bindBasicInfo leaves out the emotion row.
     */
    private EmotionModel emotionModel;
    TextView fansGroupJoinButton;
    private View personalityDivider;

    private Animation animation;
    private void setEmotionModel(EmotionModel emotionModel) {
        this.emotionModel = emotionModel;
    }
    private void setRelationStatus(RelationStatus relationStatus2) {
        this.relationStatus = relationStatus2;
    }


    /**
     * Requests the user's medal list. On a reply without error it rebuilds honorList and posts
     * showHonorWall to the application handler. The total count is stored even when the list is
     * empty, but the wall is redrawn only for a non-empty array. loadProfileData makes the same
     * request with the same arguments.
     */
    private void requestHonorMedals() {
        ServiceProvider.getHonorMedalList(userId, new INetResponse() {
			@Override
			public void response(INetRequest request, JsonValue response) {
				JsonObject result = (JsonObject) response;
				if (Methods.noError(request, result)) {
					JsonArray medals = result.getJsonArray("honor_medal_list");
					// getNum's result is cast to int. The total is kept for the count label even
					// when the medal array is missing.
					honorCount = (int) result.getNum("total_count");
					if (medals != null && medals.size() != 0) {
						if (honorList != null) {
							honorList.clear();
						}
						int len = medals.size();
						// The array is copied into a plain JsonObject[] before the loop. A null
						// slot, or an entry that ProfileHonorModel.parse rejects, is skipped, so
						// honorList can end up shorter than len or even empty; in the empty case,
						// the posted showHonorWall returns at once.
						JsonObject[] objs = new JsonObject[len];
						medals.copyInto(objs);
						for (int i = 0; i < len; i++) {
							JsonObject obj = objs[i];
							if (obj != null) {
								ProfileHonorModel medal = ProfileHonorModel.parse(obj);
								if (medal != null) {
									honorList.add(medal);
								}
							}
						}
						RenrenApplication.getApplicationHandler().post(new Runnable() {
																		   @Override
																		   public void run() {
																			   showHonorWall();
																		   }
																	   }
						);
					}
				}
			}
		}, false, 0, 4);
    }


	/**
	 * Inflates the fans-and-visits block with its gift-ranking entry and keeps its views. The end
	 * of loadProfileData repeats the same lookup, and whichever runs first does the inflation.
	 */
	private void initGiftRankingView() {
		ViewStub giftRankingStub = (ViewStub) rootView.findViewById(R.id.guest_profile_gift_ranking_container_stub);
		if (giftRankingStub != null) {
			giftRankingStub.inflate();
			statsView = rootView.findViewById(R.id.guest_profile_fans_and_visits);
			fansCountText = (TextView) rootView.findViewById(R.id.guest_profile_fans_count);
			visitCountText = (TextView) rootView.findViewById(R.id.guest_profile_visit_count);
			giftRankingView = rootView.findViewById(R.id.guest_profile_gift_ranking);
			// A tap logs and pushes the ranking fragment with the user id. mContext is cast to
			// BaseActivity without a check, so it must be one.
			giftRankingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putLong("user_id", userId);
					OpLog.create("Dg").action("Ab").submit();
					((BaseActivity) mContext).pushFragment(GiftRankingFragment.class, bundle, null);
				}
			});
		}
	}


    /**
     * Posts the stats update to the application handler. The four stat views must already be found
     * by the time the Runnable runs, which means the gift-ranking stub must already be inflated.
     */
    private void updateStatsView() {

        RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               // The counts show when the viewer is the owner or
                                                               // the owner has not hidden them. Otherwise only the
                                                               // gift-ranking entry is hidden, and the count labels
                                                               // keep the text from the layout. Both counts are
                                                               // cast to int before formatting.
                                                               if (isSelf || !profile.statsInfo.hidden) {
                                                                   fansCountText.setText(Profile2015Util.formatCount((int) profile.statsInfo.fansCount));
                                                                   visitCountText.setText(Profile2015Util.formatCount((int) profile.statsInfo.visitCount));
                                                                   giftRankingView.setVisibility(View.VISIBLE);
                                                                   statsView.setVisibility(View.VISIBLE);
                                                               } else {
                                                                   giftRankingView.setVisibility(View.GONE);
                                                               }
                                                               // Both labels become visible in either branch,
                                                               // including the hidden case.
                                                               fansCountText.setVisibility(View.VISIBLE);
                                                               visitCountText.setVisibility(View.VISIBLE);
                                                           }
                                                       }
        );
    }

    // 车窗
    private void showRoomPreview() {

        // Shows up to three car photos and the total count, on the application handler. Nothing
        // happens when carImageUrls is null or empty, and only in the non-empty case is the car
        // stub inflated.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               int[] roomWindowIds = new int[]{R.id.room_photo_0, R.id.room_photo_1, R.id.room_photo_2};
                                                               if (profile.carImageUrls != null && profile.carImageUrls.size() != 0) {
                                                                   initCarView();
                                                                   int count;
                                                                   // Limits the photo slots to three. With five URLs,
                                                                   // slots 0 to 2 load the first three URLs and the
                                                                   // count label reads 5.
                                                                   if (profile.carImageUrls.size() > 3) {

                                                                       count = 3;
                                                                   } else {
                                                                       count = profile.carImageUrls.size();
                                                                   }
                                                                   for (int i = 0; i < count; i++) {
                                                                       // After initCarView, the photo row and the count
                                                                       // start as GONE, so they are turned on here. Setting
                                                                       // them on every pass has the same effect as setting
                                                                       // them once.
                                                                       roomView.setVisibility(View.VISIBLE);
                                                                       // 按规则显示最多三个车窗位
                                                                       roomCountView.setVisibility(View.VISIBLE);
                                                                       roomPhoto = (RoundedImageView) roomView.findViewById(roomWindowIds[i]);
                                                                       roomPhoto.loadImage(profile.carImageUrls.get(i));
                                                                       roomPhoto.setVisibility(View.VISIBLE);
                                                                   }
                                                                   // 设置车窗数
                                                                   roomCountText.setText(profile.carImageUrls.size() + "");
                                                               }
                                                           }
                                                       }
        );
    }


	/**
	 * Inflates the car section, keeps its views, and hides both the photo row and the count until
	 * showRoomPreview fills them. A tap logs, then opens a web page listing the cars of
	 * profile.uid, which is read at tap time.
	 */
	private void initCarView() {
		ViewStub roomStub = (ViewStub) rootView.findViewById(R.id.guest_profile_room_container_stub);
		if (roomStub != null) {
			roomStub.inflate();
			roomCountView = rootView.findViewById(R.id.guest_profile_room_count_container);
			roomCountView.setVisibility(View.GONE);
			roomView = rootView.findViewById(R.id.guest_profile_room_preview_container);
			roomCountText = (TextView) rootView.findViewById(R.id.guest_profile_room_count);
			roomView.setVisibility(View.GONE);
			roomView.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							OpLog.create("Dg").action("Ac").submit();
							LiveCarWebViewFragment.show(mContext, "http://garage.example/car/userCarList?ownerId=" + profile.uid, "我也想要", "http://garage.example/car/home", false, 2);
						}
					});
		}
    }

	/**
	 * Inflates the feed entry once, then sets its gendered title and its monthly count.
	 */
	private void initFeedView() {
		ViewStub feedStub = (ViewStub) rootView.findViewById(R.id.guest_profile_feed_container_stub);
		if (feedStub != null) {
			feedStub.inflate();
			/* 查找出显示的控件 */
			this.feedView = rootView.findViewById(R.id.guest_profile_feed_title_block);
			this.feedView.setVisibility(View.VISIBLE);
			this.feedContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_feed_layout);
			this.feedTitle = (TextView) rootView.findViewById(R.id.guest_profile_feed_title);
			this.feedCountText = (TextView) rootView.findViewById(R.id.guest_profile_feed_count);
			// With monthFeedCount at 12, the label reads 本月更新12条; zero or a negative value hides
			// the label.
			if (profile.monthFeedCount > 0) {
				this.feedCountText.setText("本月更新" + profile.monthFeedCount + "条");
			} else {
				this.feedCountText.setVisibility(View.GONE);
			}
			String feedTitleStr = profile.gender == 0 ? "她的动态" : "他的动态";
			this.feedTitle.setText(feedTitleStr);

			// A tap opens the feed page for another user, passing the name, the uid and the whole
			// profile in the bundle; putSerializable requires ProfileModel to be Serializable. The
			// null check covers a profile that has been cleared since binding.
			this.feedContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (profile != null) {
						Bundle bundle = new Bundle();
						bundle.putString("type", "profile_minifeed");
						bundle.putString("name", profile.userName);
						bundle.putLong("uid", profile.uid);
						bundle.putSerializable("model", profile);
						bundle.putBoolean("isOther", true);
						TerminalIAcitvity.show(mContext,
								ProfileSubForOtherFragment.class,
								bundle);
					}
				}
			});
		}
    }

	/**
	 * Inflates and fills the fans group card from the fansGroupInfo field. Unlike
	 * bindFansGroupInfo, it checks neither fansGroupId nor the card data, so the caller must have
	 * set fansGroupInfo first.
	 */
	private void initFansGroupView() {
		/* 初始化粉丝群模块 */
		ViewStub fansGroupStub = (ViewStub) rootView.findViewById(R.id.guest_profile_fans_group_container_stub);
		if (fansGroupStub != null) {
			fansGroupStub.inflate();
			// 找到头像、群名称、群简介、加入按钮的容器对象，并设置默认属性与监听器;
			this.fansGroupTitle = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_title);

			this.fansGroupHead = (CommonHeadImageView) rootView.findViewById(R.id.guest_profile_fans_group_head);
			this.fansGroupDesc = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_desc);
			this.fansGroupName = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_name);
			this.fansGroupJoinButton = (TextView) rootView.findViewById(R.id.guest_profile_fans_group_join);

			if (!TextUtils.isEmpty(fansGroupInfo.groupName)) {
				this.fansGroupName.setText(fansGroupInfo.groupName);
			}
			if (!TextUtils.isEmpty(fansGroupInfo.groupDesc)) {
				this.fansGroupDesc.setText(fansGroupInfo.groupDesc);
			}
			if (!TextUtils.isEmpty(fansGroupInfo.groupHeadUrl)) {
				LoadOptions options = new LoadOptions();
				options.stubImage = R.drawable.short_feed_default_head;
				options.imageOnFail = R.drawable.short_feed_default_head;
				options.setSize(100, 100);
				this.fansGroupHead.loadHeadImage(fansGroupInfo.groupHeadUrl, fansGroupInfo.headFrameUrl, options, null);
			}
			String fansGroupTitleStr = profile.gender == 0 ? "她的粉丝群" : "他的粉丝群";
			this.fansGroupTitle.setText(fansGroupTitleStr);

			fansGroupView = rootView.findViewById(R.id.guest_profile_fans_group_title_block);

			fansGroupView.setVisibility(View.VISIBLE);

			fansGroupContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_fans_group_layout);
			fansGroupContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(profile.fansGroupId);
					builder.isOwner = false;
					LbsGroupFeedFragment.show(mContext, builder);
				}
			});
			if (fansGroupInfo.joinStatus == 1) {
				fansGroupJoinButton.setVisibility(View.GONE);
			}else {
				//设置加入按钮监听器
				this.fansGroupJoinButton
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								OpLog.create("Dn").action("Aa").submit();
								ServiceProvider.joinFansGroup(new INetResponse() {
													  @Override
													  public void response(INetRequest request, JsonValue response) {
														  JsonObject jsonObject =(JsonObject) response;
														  if (Methods.noError(request, jsonObject,false)) {
															  RenrenApplication.getApplicationHandler().post(new Runnable() {
																  @Override
																  public void run() {
																	  fansGroupJoinButton.setVisibility(View.GONE);
																  }
															  });
														  }
													  }
												  }, userId,
										Variables.user_id
								);
							}
						});
			}
		}
	}

	/**
	 * Inflates the album entry with a gendered title; a tap logs and opens the album page for
	 * userId.
	 */
	private void initAlbumView() {
		ViewStub albumStub = (ViewStub) rootView.findViewById(R.id.guest_profile_album_container_stub);
		if (albumStub != null) {
			albumStub.inflate();
			this.albumView = rootView.findViewById(R.id.guest_profile_album_title_block);
			this.albumView.setVisibility(View.VISIBLE);
			this.albumContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_album_layout);
			this.albumTitle = (TextView) rootView.findViewById(R.id.guest_profile_album_title);
			String albumTitleStr = profile.gender == 0 ? "她的相册" : "他的相册";
			this.albumTitle.setText(albumTitleStr);
			this.albumContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OpLog.create("Da").action("Ad").submit();
					ProfileAlbumFragmentV2.show(mContext, userId);
				}
			});
		}
    }

    /**
     * Sends the knight and guardian list requests together through batchRun. Each reply refills
     * its own list when it is a JsonObject without error, then calls the matching preview method
     * in every case. On error the list is not cleared, so the preview redraws the earlier entries;
     * with no entries it draws nothing.
     */
    private void requestGuardLists() {
        INetResponse guardRequest = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject obj;

                // The instanceof check keeps a reply that is not an object from failing the cast;
                // such a reply goes straight to the preview call.
                if (response instanceof JsonObject) {
                    obj = (JsonObject) response;
                    if (LiveMethods.noError(request, obj, false)) {
                        JsonArray guardArray = obj.getJsonArray("guardInfolist");
                        if (guardArray != null && guardArray.size() > 0) {
                            guardList.clear();
                            guardTotal = guardArray.size();
                            // Parsing stops at the end of the array, or once the list holds six
                            // entries. Null results from parse are skipped and not added.
                            for (int i = 0; (i < guardTotal && guardList.size() <= 5); ++i) {
                                ProfileGuardAndKnightInfo info = ProfileGuardAndKnightInfo.parse(
                                        (JsonObject) guardArray.get(i));
                                if (info != null) {
                                    guardList.add(info);
                                }
                            }
                        }
                    }
                }
                showGuardPreview();
            }
        };
        INetResponse knightRequest = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject obj;

                if (response instanceof JsonObject) {
                    obj = (JsonObject) response;
                    if (LiveMethods.noError(request, obj, false)) {
                        JsonArray guardArray = obj.getJsonArray("guardInfolist");
                        if (guardArray != null && guardArray.size() > 0) {
                            knightList.clear();
                            knightTotal = guardArray.size();
                            for (int i = 0; (i < knightTotal && knightList.size() <= 5); ++i) {
                                ProfileGuardAndKnightInfo info = ProfileGuardAndKnightInfo.parse(
                                        (JsonObject) guardArray.get(i));
                                if (info != null) {
                                    knightList.add(info);
                                }
                            }
                        }
                    }
                }
                showKnightPreview();
            }
        };
        // The replies may arrive in either order, because each one updates only its own list and
        // its own section.
        ServiceProvider.batchRun(ServiceProvider.getKnightList(userId, true, knightRequest),
                ServiceProvider.getGuardianList(userId, true, guardRequest, 0));
    }

    /**
     * Draws up to three guard avatars on the application handler. With eight entries in the reply,
     * slots 0 to 2 show and the count reads 8, the full array size; with two entries, slot 2 is
     * hidden. An empty list leaves the section as it was.
     */
    private void showGuardPreview() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (guardList.size() > 0) {
                    for (int i = 0; i < guardList.size() && i < 3; i++) {
						// initGuardSection inflates only on the first pass, while the stub is
						// still present. It sets guardImages and guardContainer, which the lines
						// below use.
						initGuardSection();
						loadGuardHead(i);
                        guardImages[i].setVisibility(View.VISIBLE);
                        final int position = i;
                        // The listener reads guardList at tap time, so if the list is refreshed
                        // after drawing, the slot opens a different profile.
                        guardImages[position].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openProfileFragment(guardList.get(position).guardUid);
                            }
                        });
                    }
                    // Hides slots left over from a longer earlier list. guardImages exists only
                    // after the section has been inflated above.
                    for (int i = guardList.size(); i < 3; i++) {
                        guardImages[i].setVisibility(View.GONE);
                    }
                    // The section and its divider start as GONE in initGuardSection and are shown
                    // only here, once there is at least one guard.
                    guardContainer.setVisibility(View.VISIBLE);
                    guardCountText.setText(guardTotal + "");
                    guardDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Follows the same flow as showGuardPreview, but for the knight row: initKnightSection is
     * called once before the loop, and a tap opens knightUid instead of guardUid.
     */
    private void showKnightPreview() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (knightList.size() > 0) {
					initKnightSection();
                    for (int i = 0; i < knightList.size() && i < 3; i++) {
						loadKnightHead(i);
                        knightImages[i].setVisibility(View.VISIBLE);
                        final int position = i;
                        knightImages[position].setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                openProfileFragment(knightList.get(position).knightUid);

                            }
                        });
                    }

                    for (int i = knightList.size(); i < 3; i++) {
                        knightImages[i].setVisibility(View.GONE);
                    }

                    knightContainer.setVisibility(View.VISIBLE);
                    knightCount.setText(knightTotal + "");
                    knightDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Inflates the live header stub and keeps the title, status text, cover image, status block,
     * marquee title and empty view that showLiveInfo and handleLivePreview use. The stub is not
     * null-checked, so this must run once per root view, as the constructor does.
     */
    private void initLiveHeader() {
    	ViewStub liveHeaderStub = (ViewStub) rootView.findViewById(R.id.guest_profile_live_container_stub);
        liveHeaderStub.inflate();
        /* 获取出直播顶部操作实例变量以备使用 */
        this.liveView = rootView.findViewById(R.id.guest_profile_live);
        this.liveTitleText = (TextView) rootView.findViewById(R.id.guest_profile_live_title);
        /* 直播状态描述 */
        this.liveDetailText = (TextView) rootView.findViewById(R.id.guest_profile_live_status);
        /* 直播封面图片 */
        this.liveImage = (RoundedImageView) rootView.findViewById(R.id.guest_profile_live_status_image);
        /* 直播头部状态什么的控件 */
        this.liveStatusView = rootView.findViewById(R.id.guest_profile_live_status_layout);
        /* 直播标题跑马灯控件 */
        this.liveMarqueeText = (MarqueeTextView) rootView.findViewById(R.id.guest_profile_live_detail);
        this.liveEmptyView = rootView.findViewById(R.id.guest_profile_live_empty);
        this.liveView.setPadding(0, 0, 0, 0);
    }

    /**
     * 绑定个人信息的内容
     */
    private void bindBasicInfo(){
        /**
         * 个人信息的列表容器
         */
        infoList = (LinearLayout) rootView.findViewById(R.id.guest_profile_info_content);
        /* LayoutInflater的对象 */
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* 占位容器仍然保持 */
		this.infoHeader = (RelativeLayout) rootView.findViewById(R.id.guest_profile_info_title);
		//找到标题文字控件
		final TextView infoTitle = (TextView) rootView.findViewById(R.id.guest_profile_info_title_text);
		// Rebuilds the info rows in a fixed order: age, birthday, industry, company, school,
		// hometown, region, frequent place, emotion, signature. Each row is added only when its
		// source is non-empty, and rows past foldCount are then folded behind a button. The
		// header, divider and container are made visible even if no row is added.
		infoTitle.setText("个人信息");
		this.infoHeader.setVisibility(View.VISIBLE);

		//个人信息的下划虚线
		this.infoDivider = rootView.findViewById(R.id.guest_profile_info_divider);
		this.infoContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_info_layout);
		this.infoDivider.setVisibility(View.VISIBLE);
		this.infoContainer.setVisibility(View.VISIBLE);
		StringBuilder sb = null;
		/**
		 * 个人信息展开与收起的文本
		 */
		final TextView foldButton;
		/*
		 * 清零并重新设置数据
		 */
		infoList.removeAllViews();
		// The reference year comes from profile.serverTime, read as epoch milliseconds and
		// formatted in the device's default time zone. When serverTime is 0, the year from the
		// device clock is used instead.
		long birthday = profile.serverTime;

		String currentYear = "";
		if (birthday != 0){
			Date d = new Date(birthday);
			currentYear = new SimpleDateFormat("yyyy").format(d);
		}else{
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			currentYear = String.valueOf(year);
		}

		/**
		 * 年龄，只有填写生日的时候才会额外填充此项
		 */
		if (!TextUtils.isEmpty(profile.birthday) && profile.birthYear != 0) {
			RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
			((TextView) itemView.findViewById(R.id.info_item_name)).setText("年龄：");
			// Age counts whole years by year alone, ignoring month and day: a reference year 30
			// above birthYear gives 30岁. The row needs a non-empty birthday string and a nonzero
			// birthYear.
			String age = String.valueOf(Integer.parseInt(currentYear) - profile.birthYear) + "岁";
			((TextView) itemView.findViewById(R.id.info_item_content)).setText(age);
			infoList.addView(itemView);
		}
		/*
		 * 生日，星座
		 */
		if (!TextUtils.isEmpty(profile.birthday)) {
			RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
			((TextView) itemView.findViewById(R.id.info_item_name)).setText("生日：");
			TextView contentText = (TextView) itemView.findViewById(R.id.info_item_content);
			// Builds M-D from the nonzero parts only. Month 0 drops the month and the dash, and
			// day 0 drops the day. So a month alone ends in a dash, and if both are 0 the text is
			// empty.
			sb = new StringBuilder();
			if (profile.birthMonth != 0) {
				/* 月份 */
			sb.append(profile.birthMonth);
			sb.append("-");
		}
			if (profile.birthDay != 0) {
			sb.append(profile.birthDay);
		}
		contentText.setText(sb.toString());
			// The constellation is added after three spaces only when some birthday text was
			// built. The row is still added, with empty content, when both parts are 0.
			if (!TextUtils.isEmpty(sb.toString())) {
			/* 星座信息 */
			String xz = Profile2015Util.getConstellation(profile.birthMonth,
					profile.birthDay);
			/* 设置星座 */
			sb.append("   ").append(xz);
				contentText.setText(sb.toString());
		}
			infoList.addView(itemView);
		}
		/**
		 * 就业行业，只有填写过工作信息的时候才会显示此项
		 */
		if (!TextUtils.isEmpty(profile.workInfo)) {
			// Collects every nonzero industryCode from the parsed work list, in order, and the row
			// shows the name for the last one collected: with codes 0, 12 and 40, the row uses 40.
			workInfo = new WorkInfo();
			workInfo.parse(profile.workInfo);
			ArrayList<Long> job_codeList = new ArrayList<Long>();
			if (workInfo != null && workInfo.workList.size() > 0) {

			for (int j = 0; j < workInfo.workList.size(); j++) {
					if (workInfo.workList.get(j).industryCode != 0) {
					job_codeList.add(workInfo.workList.get(j).industryCode);
				}
			}

				if (job_codeList.size() > 0) {
				/*
				 * 将工作单元的行业编码传给我们的行业编码对话框，获取行业
				 */
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
				((TextView) itemView.findViewById(R.id.info_item_name)).setText("行业：");
					((TextView) itemView.findViewById(R.id.info_item_content)).setText(industryDialog.getIndustryName(job_codeList.get(job_codeList.size() - 1)));

				infoList.addView(itemView);
			}
		}
		}
		/**
		 * 工作公司
		 */
		if (!TextUtils.isEmpty(profile.workInfo)) {
			// The work JSON is parsed again into a new WorkInfo, so the entries removed below are
			// not taken from the list used for the industry row. Entries with status 1 are
			// removed, and the first company left is shown through formatCompany.
			workInfo = new WorkInfo();
			workInfo.parse(profile.workInfo);
			if (workInfo != null && workInfo.workList.size() > 0) {
				// 遍历工作单元，移除状态为1的单元
				for (int j = 0; j < workInfo.workList.size(); j++) {
					if (workInfo.workList.get(j).status == 1) {
						workInfo.workList.remove(j);
					}
				}
				// 显示剩下的第一个公司
				if (workInfo.workList.size() > 0) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
				((TextView) itemView.findViewById(R.id.info_item_name)).setText("公司：");
					((TextView) itemView.findViewById(R.id.info_item_content)).setText(Profile2015Util.formatCompany(workInfo.workList.get(0).companyName));

				infoList.addView(itemView);
			}
		}
		}
		/**
		 * 学校
		 */
		if (!TextUtils.isEmpty(profile.schoolInfo)) {
			// Only the first school in the parsed list is shown, formatted by formatSchool.
			schoolInfo = new NewSchoolInfo();
			schoolInfo.parse(profile.schoolInfo);
			if (schoolInfo != null && schoolInfo.schoolList.size() > 0) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
				((TextView) itemView.findViewById(R.id.info_item_name)).setText("学校：");
				((TextView) itemView.findViewById(R.id.info_item_content)).setText(Profile2015Util.formatSchool(schoolInfo.schoolList.get(0).schoolName));
				infoList.addView(itemView);
			}
		}
		// Province and city are joined with no separator, and a null one is skipped; the result is
		// trimmed for display. The row is added only if the joined text is non-empty before
		// trimming.
		String comeFrom = "";
		if (profile.hometownProvince != null) {
			comeFrom = profile.hometownProvince;
		}
		if (profile.hometownCity != null) {
			comeFrom += profile.hometownCity;
		}
		if (!TextUtils.isEmpty(comeFrom)) {
		RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
		((TextView) itemView.findViewById(R.id.info_item_name)).setText("来自：");
		((TextView) itemView.findViewById(R.id.info_item_content)).setText(comeFrom.trim());
		infoList.addView(itemView);
		}
		/**
		 * 所在地
		 */
		if (!TextUtils.isEmpty(profile.regionInfo)) {
			// regionName from the parsed region data decides whether the row appears; a non-empty
			// source whose region name is empty adds nothing.
			regionInfo.parse(profile.regionInfo);
			String p1 = regionInfo.regionName;
			if (!TextUtils.isEmpty(p1)) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
				((TextView) itemView.findViewById(R.id.info_item_name)).setText("所在地：");
				((TextView) itemView.findViewById(R.id.info_item_content)).setText(p1);
				infoList.addView(itemView);
			}
		}
		/**
		 * 经常出没
		 */
		if (!TextUtils.isEmpty(profile.frequentPlaces)) {
			RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
			((TextView) itemView.findViewById(R.id.info_item_name)).setText("经常出没：");
			TextView contentText = (TextView) itemView.findViewById(R.id.info_item_content);
			String locaInfo = "";
			// split takes a regular expression, so the pipe goes inside a character class to be
			// matched literally. The loop keeps only the last piece, so a|b|c shows c; split also
			// drops trailing empty pieces, so a|b| shows b.
			String loctmpstr[] = profile.frequentPlaces.split("[|]");
			for (int i = 0; i < loctmpstr.length; i++) {
				locaInfo = loctmpstr[i];
			}
			contentText.setText(locaInfo);
			infoList.addView(itemView);
		}
		/**
		 * 情感状态
		 */
		if (emotionModel != null) {
			// The emotion row appears whenever an EmotionModel has been set, even if its text is
			// empty.
			RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);

			((TextView) itemView.findViewById(R.id.info_item_name)).setText("情感状态：");
			((TextView) itemView.findViewById(R.id.info_item_content)).setText(emotionModel.emotionText);
			infoList.addView(itemView);
		}
		/**
		 * 个性签名
		 */
		if (!TextUtils.isEmpty(profile.signature)) {
			// The signature is parsed into signatureInfo. Its row uses its own layout and appears
			// only if the parsed content is non-empty.
			signatureInfo.parse(profile.signature);
			if (!TextUtils.isEmpty(signatureInfo.content)) {
				RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item_sin, null);
				TextView nameText = (TextView) itemView.findViewById(R.id.info_item_name);
				TextView contentText = (TextView) itemView.findViewById(R.id.info_item_content);
				nameText.setText("个性签名：");
				// Content of up to 17 characters is aligned left and top; longer content gets TOP
				// only.
				contentText.setText(signatureInfo.content.toString());
			/* 判断是单行还是多行 */
				if (signatureInfo.content.length() <= 17) {
					contentText.setGravity(Gravity.LEFT | Gravity.TOP);
				} else {
					contentText.setGravity(Gravity.TOP);
				}
				infoList.addView(itemView);
			}
		}
		// childCount is final so the fold listener can capture it; any row added to infoList later
		// would fall outside the folded range.
		final int childCount = infoList.getChildCount();

		/* 展开与收起控件的初始化 */
		foldButton = (TextView) rootView.findViewById(R.id.guest_profile_info_unfold_action);
		// With foldCount 3 and five rows, rows 3 and 4 are hidden and the button reads 展开. With
		// three rows or fewer, the button is hidden.
		if (foldCount >= childCount) {
			foldButton.setVisibility(View.GONE);
		} else if (foldCount < childCount){
			for (int i = foldCount; i < childCount; i++) {
				infoList.getChildAt(i).setVisibility(View.GONE);
				foldButton.setText("展开");
				foldButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						/* 展开与收起的打点埋点 */
						OpLog.create("Db").action("Aa").subAction("Aa").submit();
						// The button's own text holds the toggle state: 展开 means folded. The label
						// strings here and above must therefore match exactly.
						if (foldButton.getText().equals("展开")) {
							foldButton.setText("收起");
							for (int i = foldCount; i < childCount; i++) {
								infoList.getChildAt(i).setVisibility(View.VISIBLE);
							}
						} else {
							foldButton.setText("展开");
							for (int i = foldCount; i < childCount; i++) {
								infoList.getChildAt(i).setVisibility(View.GONE);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Inflates the personality section only for a non-empty tag string, then adds one pill
	 * TextView per tag. Because of the stub check, a second call adds nothing, so tags never
	 * appear twice.
	 */
	private void bindPersonality() {
		String personalityStr = profile.personalityTags;
		if (!TextUtils.isEmpty(personalityStr)) {

			ViewStub personalityStub = (ViewStub) rootView.findViewById(R.id.guest_profile_personality_stub);
			if (personalityStub != null) {
				personalityStub.inflate();
				/* 个性标签标题与内容flow容器 */
				this.personalityLayout = (LinearLayout) rootView.findViewById(R.id.guest_profile_personality_layout);
				/* 个性标签分割线 */
				this.personalityDivider = rootView.findViewById(R.id.guest_profile_personality_divider);
				this.personalityContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_personality_title);
				this.personalityContainer.setVisibility(View.VISIBLE);
		/* 初始化个性标签Flow容器 与标题*/
				this.personalityFlow = (FlowLayout) rootView.findViewById(R.id.guest_profile_personality_layout_content);
				this.personalityTitle = (TextView) rootView.findViewById(R.id.guest_profile_personality_title_text);
				String personalityTitleStr = profile.gender == 0 ? "她的个性" : "他的个性";
				this.personalityTitle.setText(personalityTitleStr);
				/* 如果有多个标签则根据、分割开显示*/
				String[] tags = personalityStr.split("、");
				for (int i = 0; i < tags.length; ++i) {
					String tag = tags[i];
					TextView tagTv = new TextView(rootView.getContext());
					tagTv.setText(tag);
					// Sets 5dp margins on the left, right and top, and 15dp horizontal and 5dp
					// vertical padding, all converted with dipToPx; the text is 12sp in a mid
					// gray.
					ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
					layoutParams.leftMargin = Methods.dipToPx(5);
					layoutParams.rightMargin = Methods.dipToPx(5);
					layoutParams.topMargin = Methods.dipToPx(5);
					tagTv.setPadding(Methods.dipToPx(15), Methods.dipToPx(5), Methods.dipToPx(15), Methods.dipToPx(5));
					tagTv.setTextColor(Color.parseColor("#666666"));
					tagTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
					tagTv.setBackgroundDrawable(ProfileGuestLayout.createTagBackground());
					this.personalityFlow.addView(tagTv, layoutParams);
				}
				this.personalityDivider.setVisibility(View.VISIBLE);
			}
		}
    }


    /**
     * Parses the interests JSON into personalInfo. If anything comes out, it shows the section and
     * adds one row per non-empty field, in a fixed order: music, book, movie, anime, game, sport,
     * hobby. The views are looked up directly rather than from a stub, and the list is cleared
     * first so repeated calls do not stack rows.
     */
    private void bindInterests() {
        /**
         * 个人信息的Json数据源
         */
        String interestsStr = profile.interests;
        if (!TextUtils.isEmpty(interestsStr)) {
            this.personalInfo.parse(interestsStr);
            if (!this.personalInfo.isEmpty()) {
                /* 兴趣标签标题与内容容器布局 */
                this.interestsTitle = (TextView) rootView.findViewById(R.id.guest_profile_interests_title);
                this.interestsDivider = rootView.findViewById(R.id.guest_profile_interests_divider);
                this.interestsContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_interests_layout);
                /* 初始化标题文字 */
				String interestsTitleStr = profile.gender == 0 ? "她的兴趣" : "他的兴趣";
				this.interestsTitle.setText(interestsTitleStr);
				this.interestsTitle.setVisibility(View.VISIBLE);
				this.interestsDivider.setVisibility(View.VISIBLE);
				this.interestsContainer.setVisibility(View.VISIBLE);
				this.interestsList = (LinearLayout) rootView.findViewById(R.id.guest_profile_interests_layout_content);
				this.interestsList.removeAllViews();

				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.interestsList.setVisibility(View.VISIBLE);
				final String ylText = this.personalInfo.music;
				final String tsText = this.personalInfo.book;
				final String dyText = this.personalInfo.movie;
				final String dmText = this.personalInfo.anime;
				final String yxText = this.personalInfo.game;
				final String yuText = this.personalInfo.sport;
				final String aiText = this.personalInfo.hobby;
				/**
				 * 音乐
				 */
				if (!TextUtils.isEmpty(ylText)){


					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("音乐：");
					TextView contentText = (TextView) itemView.findViewById(R.id.info_item_content);
					contentText.setText(ylText);
					// Only the music row sets left gravity on its content; the other rows keep the
					// gravity from the layout.
					contentText.setGravity(Gravity.LEFT);
					this.interestsList.addView(itemView);
				}
				/**
				 * 图书
				 */
				if (!TextUtils.isEmpty(tsText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("图书：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(tsText);
					this.interestsList.addView(itemView);
				}
				/**
				 * 电影
				 */
				if (!TextUtils.isEmpty(dyText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("电影：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(dyText);
					this.interestsList.addView(itemView);
				}
				/**
				 * 动漫
				 */
				if (!TextUtils.isEmpty(dmText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("动漫：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(dmText);
					this.interestsList.addView(itemView);
				}
				/**
				 * 游戏
				 */
				if (!TextUtils.isEmpty(yxText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("游戏：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(yxText);
					this.interestsList.addView(itemView);
				}
				/**
				 * 运动
				 */
				if (!TextUtils.isEmpty(yuText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item, null);
					((TextView) itemView.findViewById(R.id.info_item_name)).setText("运动：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(yuText);
					this.interestsList.addView(itemView);
				}
				/**
				 * 爱好
				 */
				if (!TextUtils.isEmpty(aiText)) {
					RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.renren_profile_info_item,null);
					((TextView) itemView.findViewById(R.id.info_item_name))
							.setText("爱好：");
					((TextView) itemView.findViewById(R.id.info_item_content))
							.setText(aiText);
					this.interestsList.addView(itemView);
				}
			}
		}
    }


    /**
     * Shows or hides, for a visitor, every section handled by setContentVisibility. User state 6
     * or 7, or the suppressed flag, hides them all. Otherwise they show only for a friend or a
     * mutual follow (DOUBLE_WATCH). Nothing changes for a null profile or the owner's own page.
     */
    private void updateMessageButton() {
        if (profile == null || isSelf) {
            return;
        }
        if (profile.userState == 6 || profile.userState == 7 || suppressed) {
            setContentVisibility(View.GONE);
        } else if (profile.isFriend
                || relationStatus == RelationStatus.DOUBLE_WATCH) {
            setContentVisibility(View.VISIBLE);
        } else {
            setContentVisibility(View.GONE);
        }
    }

    private void hideAllViews() {
        if (rootView == null)
            return;
        // Posting through rootView runs the hide from the view's queue on the UI thread, after the
        // current work, so it needs only rootView to be set.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                setContentVisibility(View.GONE);
            }
        });
    }

    /**
     * Returns a new listener on each call. Each listener logs the tap and opens the live list for
     * userId, which is read when tapped.
     */
    private View.OnClickListener createLiveClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Hp").action("Af").submit();
                ProfileLiveFragment.show(mContext, userId, null);
            }
        };
    }

    /**
     * Switches the live header from its title-only look to the preview look. It shows the
     * container, replaces the title text with the status block, sets the marquee title and cover
     * when they are given, and writes the scheduled time into liveDetailText. An empty title or
     * image URL keeps whatever was shown before.
     */
    private void showLiveInfo(String liveTitle, int dayTime, int minutes, String liveImageUrl) {
        if (liveView != null) {
            if (liveView.getVisibility() == View.GONE) {
                liveView.setVisibility(View.VISIBLE);
            }
            if (liveEmptyView.getVisibility() != View.VISIBLE) {
                liveEmptyView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(liveTitle)) {
                liveMarqueeText.setText(liveTitle);
            }
            if (!TextUtils.isEmpty(liveImageUrl)) {
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.short_feed_default_head;
                options.imageOnFail = R.drawable.short_feed_default_head;

                liveImage.loadImage(liveImageUrl, options, null);
            }
            if (liveTitleText.getVisibility() == View.VISIBLE)
                liveTitleText.setVisibility(View.GONE);
            if (liveStatusView.getVisibility() == View.GONE)
                liveStatusView.setVisibility(View.VISIBLE);
            LiveSubscribeUtils.setPreviewTime(liveDetailText, dayTime, minutes, 19);

        }
    }

    /**
     * Reads only the first entry of livePreviewInfoList, on the application handler. An empty or
     * missing list hides a visible live header and shows the empty view. The Runnable captures the
     * object, so the object is read when the Runnable runs, not when this method is called.
     */
    private void handleLivePreview(final JsonObject object) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               JsonArray livePreviewList = object.getJsonArray("livePreviewInfoList");
                                                               if (livePreviewList != null && livePreviewList.size() > 0) {
                                                                   JsonObject infoObject = (JsonObject) livePreviewList.get(0);
                                                                   if (infoObject != null) {
                                                                       String t = infoObject.getString("title");
                                                                       // dayTime and minutes are cast from getNum to int
                                                                       // and passed unchanged to setPreviewTime.
                                                                       int dayTime = (int) infoObject.getNum("dayTime");
                                                                       int minutes = (int) infoObject.getNum("minutes");
                                                                       String imgUrl = infoObject.getString("showUrl");
                                                                       showLiveInfo(t, dayTime, minutes, imgUrl);
                                                                   }
                                                               } else if (liveView != null && liveView.getVisibility() == View.VISIBLE) {
                                                                   liveView.setVisibility(View.GONE);
                                                                   liveEmptyView.setVisibility(View.VISIBLE);
                                                               }
                                                           }

                                                       }
        );
    }

    /**
     * Loads the avatar for slot pos with the shared loadOptions, showing the default head while
     * loading and on failure. pos must be below both the size of guardList and the length of
     * guardImages; showGuardPreview keeps it there by stopping at three.
     */
    private void loadGuardHead(final int pos) {
        guardImages[pos].loadImage(guardList.get(pos).headUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable
                    drawable, boolean fromDisk) {
                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason
                    failReason) {
                view.setImageResource(R.drawable.short_feed_default_head);
            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.short_feed_default_head);
            }
        });
    }

    /**
     * Works like loadGuardHead, but for the knight row and using knightHeadUrl.
     */
    private void loadKnightHead(final int pos) {
        knightImages[pos].loadImage(knightList.get(pos).knightHeadUrl, loadOptions, new BaseImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable
                    drawable, boolean fromDisk) {
                view.setImageDrawable(drawable);
            }

            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason
                    failReason) {
                view.setImageResource(R.drawable.short_feed_default_head);
            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.short_feed_default_head);
            }
        });
    }

    /**
     * Only stores the flag; it takes effect at the next updateMessageButton call.
     */
    private void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }

    /**
     * The int parameter shadows the long userId field; it holds the guard or knight uid passed
     * from a tapped avatar.
     */
    private void openProfileFragment(int userId) {
        ProfileFragment2016.show(mContext, userId);
    }

    /**
     * Must be called before show or loadProfileData, both of which read profile.uid without a null
     * check; several listeners also read the profile at tap time.
     */
    private void setProfile(ProfileModel profile) {
        this.profile = profile;
    }

    /**
     * reviewVersion 0 labels the entry as live now and shows a clickable count; any other value
     * labels it as a replay and hides the count. Both views are null until the live entry stub is
     * inflated, and until then nothing changes.
     */
    private void updateLiveStatus(int reviewVersion) {
        if (reviewVersion == 0) {
            if (this.liveStatusText != null) {
                this.liveStatusText.setText("直播中...");
            }
            if (this.liveCountText != null) {
                this.liveCountText.setVisibility(View.VISIBLE);
                this.liveCountText.setClickable(true);
            }
        } else {
            if (this.liveStatusText != null) {
                this.liveStatusText.setText("直播回放");
            }
            if (this.liveCountText != null) {
                this.liveCountText.setVisibility(View.GONE);
                this.liveCountText.setClickable(false);
            }
        }
    }

    /**
     * Posts to rootView so that showing the sections and starting the requests both happen on the
     * UI thread. loadProfileData inflates stubs, posts its own view updates and needs the profile
     * to be set.
     */
    private void show() {
        if (rootView == null) {
            return;
        }
        rootView.post(new Runnable() {
            @Override
            public void run() {
                setContentVisibility(View.VISIBLE);
                loadProfileData();
            }
        });
    }

    /**
     * Inflates the live entry only for a nonzero live count; otherwise it does the same work as
     * initLiveEntry. The divider is set to GONE here, though setContentVisibility later sets it
     * along with the other sections.
     */
    private void initLiveEntryIfNeeded(int liveNumber) {
        if (liveNumber != 0) {
            liveEntryStub = (ViewStub) rootView.findViewById(R.id.guest_profile_live_entry_container_stub);
            if (liveEntryStub != null) {
                liveEntryStub.inflate();
                liveEntryContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_live_entry_layout);
                liveStatusText = (TextView) rootView.findViewById(R.id.guest_profile_live_status_action);
                liveCountText = (TextView) rootView.findViewById(R.id.guest_profile_live_count);
                liveCountText.setText(liveNumber + "");
                liveEntryDivider = rootView.findViewById(R.id.guest_profile_live_entry_divider);
                liveEntryDivider.setVisibility(View.GONE);

                // The container and the status text each get their own listener from
                // createLiveClickListener; both open the same live list.
                liveEntryContainer.setOnClickListener(createLiveClickListener());
                liveStatusText.setOnClickListener(createLiveClickListener());
            }
        }
    }

    /**
     * Inflates the live entry like initLiveEntryIfNeeded but without the nonzero check, so a count
     * of 0 still shows the entry with 0.
     */
    private void initLiveEntry(int liveNumber) {
        liveEntryStub = (ViewStub) rootView.findViewById(R.id.guest_profile_live_entry_container_stub);
        if (liveEntryStub != null) {
            liveEntryStub.inflate();
            liveEntryContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_live_entry_layout);
            liveStatusText = (TextView) rootView.findViewById(R.id.guest_profile_live_status_action);
            liveCountText = (TextView) rootView.findViewById(R.id.guest_profile_live_count);
            liveCountText.setText(liveNumber + "");
            liveEntryDivider = rootView.findViewById(R.id.guest_profile_live_entry_divider);
            liveEntryDivider.setVisibility(View.GONE);
            liveEntryContainer.setOnClickListener(createLiveClickListener());
            liveStatusText.setOnClickListener(createLiveClickListener());

        }
    }

    /**
     * Draws up to three medal images from honorList and returns at once for an empty list. The
     * first call inflates the section and wires its views. Later calls reuse those views but do
     * not refresh the count label.
     */
    public final void showHonorWall() {
        if (honorList == null || honorList.size() == 0) {
            return;
        }
        if (honorContainer == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.guest_profile_honor_container_stub);
            if (viewStub == null) {
                return;
            }
            viewStub.inflate();
            honorDivider = rootView.findViewById(R.id.guest_profile_honor_divider);
            honorContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_honor_layout);
            honorCountText = (TextView) rootView.findViewById(R.id.guest_profile_honor_count);
            honorCountText.setText(honorCount + "");
            rootView.findViewById(R.id.honor_column_3);
            // Three image slots, filled from the first three ids in honorImageIds.
            honorImages = new AutoAttachRecyclingImageView[3];
            for (int i = 0; i < 3; i++) {
                honorImages[i] = (AutoAttachRecyclingImageView) honorContainer.findViewById(honorImageIds[i]);
            }
            honorContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", userId);
                    HonorWallFragment.show(mContext, bundle);
                }
            });
        }

        // Resets the shared loadOptions to 50dp on every call, which also changes the size used by
        // later guard and knight head loads.
        loadOptions = LoadOptions.defaultOption();
        loadOptions.setSize(Methods.dipToPx(50), Methods.dipToPx(50));
        // With five medals, only the first three images load; slots beyond the list size keep the
        // visibility from the layout.
        for (int i = 0; i < honorList.size() && i < 3; i++) {
            honorImages[i].setVisibility(View.VISIBLE);
            honorImages[i].loadImage(honorList.get(i).pic_url, loadOptions, new BaseImageLoadingListener() {
                                         @Override
                                         public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                                             // The default head drawable covers both the loading
                                             // and the failure case; on completion, the base
                                             // listener handles the result.
                                             view.setImageResource(R.drawable.common_default_head);
                                         }

                                         @Override
                                         public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                                             view.setImageResource(R.drawable.common_default_head);
                                         }

                                         @Override
                                         public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromDisk) {
                                             super.onLoadingComplete(imageUri, view, options, drawable, fromDisk);
                                         }
                                     }
            );
        }
        if (honorList != null && honorList.size() > 0) {
            if (honorList != null) {
                honorContainer.setVisibility(View.VISIBLE);
                honorDivider.setVisibility(View.VISIBLE);
            }
        } else {
            honorContainer.setVisibility(View.GONE);
            honorDivider.setVisibility(View.GONE);
        }

    }

    /**
     * On the first call, inflates the guard section and keeps its views, then hides the container,
     * the divider and all three avatar slots until showGuardPreview turns them on. The
     * guardContainer null check also keeps the wiring from running twice.
     */
    public final void initGuardSection() {
        this.guardDivider = rootView.findViewById(R.id.guest_profile_guard_divider);
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.guest_profile_guard_container_stub);
        if (viewStub != null) {
            viewStub.inflate();
            if (guardContainer == null) {
                guardContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_guard_layout);
                guardCountText = (TextView) rootView.findViewById(R.id.guest_profile_guard_count);
                rootView.findViewById(R.id.guestr_profile_guard_TV);
                guardContainer.setVisibility(View.GONE);
                guardDivider.setVisibility(View.GONE);
                guardImages = new RoundedImageView[3];
                for (int i = 0; i < guardImageIds.length; i++) {
                    guardImages[i] = (RoundedImageView) guardContainer.findViewById(guardImageIds[i]);
                    guardImages[i].setVisibility(View.GONE);
                }
                // Tapping the section logs and opens the guardian page for userId. mContext is
                // cast to Activity without a check, so it must be one.
                guardContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpLog.create("Dk").action("Ba").submit();
                        Bundle b = new Bundle();
                        b.putLong("user_id", userId);
                        GuardianFragment.show((Activity) mContext, b);
                    }
                });
                // Sets 55dp options for the guard avatars, replacing any size set by the honor or
                // knight sections.
                loadOptions = LoadOptions.defaultOption();
                int position = Methods.dipToPx(55);
                loadOptions.setSize(position, position);
            }
        }
    }

    /**
     * On the first call, inflates the knight section. The header row, not the whole container,
     * takes the tap and opens the guard list for userId. The three avatar slots use the guard
     * section's id array, looked up inside the knight container.
     */
    public final void initKnightSection() {

        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.guest_profile_knight_container_stub);
        if (viewStub != null) {
            viewStub.inflate();
            if (knightContainer == null) {
                this.knightContainer = (LinearLayout) rootView.findViewById(R.id.guest_profile_knight_layout);
                knightRow = (LinearLayout) rootView.findViewById(R.id.guest_profile_knight_top);
                knightContainer.setVisibility(View.GONE);
                knightDivider = rootView.findViewById(R.id.guest_profile_knight_divider);
                knightDivider.setVisibility(View.GONE);
                knightCount = (TextView) rootView.findViewById(R.id.guest_profile_knight_count);
                knightImages = new RoundedImageView[3];
                for (int i = 0; i < guardImageIds.length; i++) {
                    knightImages[i] = (RoundedImageView) knightContainer.findViewById(guardImageIds[i]);
                    knightImages[i].setVisibility(View.GONE);
                }
                knightRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpLog.create("Dk").action("Ab").submit();
                        GuardListFragment.show((Activity) mContext, userId);
                    }
                });
                // Sets 25dp options for the knight avatars, replacing whatever size loadOptions
                // held.
                loadOptions = LoadOptions.defaultOption();
                int position = Methods.dipToPx(25);
                loadOptions.setSize(position, position);
            }
        }
    }

    /**
     * Starts loading the data. It sets isSelf and userId from the profile, sends the knight and
     * guardian requests, requests the medals, posts the stats update and inflates the stats
     * section. These steps do the same work as requestGuardLists, requestHonorMedals,
     * updateStatsView and the inflation in initGiftRankingView, but those methods are not called.
     */
    public final void loadProfileData() {

        // isSelf and userId must be set before the requests below, which send userId, and before
        // any tap handler reads them.
        isSelf = profile.uid == Variables.user_id;
        userId = profile.uid;
        INetResponse guardRequest = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject result;

                if (response instanceof JsonObject) {
                    result = (JsonObject) response;
                    if (LiveMethods.noError(request, result, false)) {
                        JsonArray guardArray = result.getJsonArray("guardInfolist");
                        if (guardArray != null && guardArray.size() > 0) {
                            guardList.clear();
                            guardTotal = guardArray.size();
                            for (int i = 0; (i < guardTotal && guardList.size() <= 5); i++) {
                                ProfileGuardAndKnightInfo info = ProfileGuardAndKnightInfo.parse(
                                        (JsonObject) guardArray.get(i));
                                if (info != null) {
                                    guardList.add(info);
                                }
                            }
                        }
                    }
                }
                showGuardPreview();
            }
        };
        INetResponse knightRequest = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject result;

                if (response instanceof JsonObject) {
                    result = (JsonObject) response;
                    if (LiveMethods.noError(request, result, false)) {
                        JsonArray guardArray = result.getJsonArray("guardInfolist");
                        if (guardArray != null && guardArray.size() > 0) {
                            knightList.clear();
                            knightTotal = guardArray.size();
                            for (int i = 0; (i < knightTotal && knightList.size() <= 5); i++) {
                                ProfileGuardAndKnightInfo info = ProfileGuardAndKnightInfo.parse(
                                        (JsonObject) guardArray.get(i));
                                if (info != null) {
                                    knightList.add(info);
                                }
                            }
                        }
                    }
                }
                showKnightPreview();
            }
        };
        ServiceProvider.batchRun(ServiceProvider.getKnightList(userId, true, knightRequest),
                ServiceProvider.getGuardianList(userId, true, guardRequest, 0));

        ServiceProvider.getHonorMedalList(userId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                JsonObject result = (JsonObject) response;
                if (Methods.noError(request, result)) {
                    JsonArray medals = result.getJsonArray("honor_medal_list");
                    honorCount = (int) result.getNum("total_count");
                    if (medals != null && medals.size() != 0) {
                        if (honorList != null) {
                            honorList.clear();
                        }

                        int len = medals.size();
                        JsonObject[] objs = new JsonObject[len];
                        medals.copyInto(objs);
                        for (int i = 0; i < len; i++) {
                            JsonObject obj = objs[i];
                            if (obj != null) {
                                ProfileHonorModel medal = ProfileHonorModel.parse(obj);
                                if (medal != null) {
                                    honorList.add(medal);
                                }
                            }
                        }
                        RenrenApplication.getApplicationHandler().post(new Runnable() {
                                                                           @Override
                                                                           public void run() {
                                                                               showHonorWall();
                                                                           }
                                                                       }
                        );
                    }
                }
            }
        }, false, 0, 4);
        // This Runnable is queued before the stats stub is inflated below, but it reads
        // fansCountText and the other stat views only when it runs. When the application handler
        // runs on this thread's looper, the inflation below finishes first.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isSelf || !profile.statsInfo.hidden) {
                    fansCountText.setText(Profile2015Util.formatCount((int) profile.statsInfo.fansCount));
                    visitCountText.setText(Profile2015Util.formatCount((int) profile.statsInfo.visitCount));
                    giftRankingView.setVisibility(View.VISIBLE);
                    statsView.setVisibility(View.VISIBLE);
                } else {
                    giftRankingView.setVisibility(View.GONE);
                }
                fansCountText.setVisibility(View.VISIBLE);
                visitCountText.setVisibility(View.VISIBLE);
            }
        });
        // Once initGiftRankingView or an earlier call has inflated the stub, this lookup returns
        // null and the views already kept stay in use.
        ViewStub statsStub = (ViewStub) rootView.findViewById(R.id.guest_profile_gift_ranking_container_stub);
        if (statsStub != null) {
            statsStub.inflate();
            statsView = rootView.findViewById(R.id.guest_profile_fans_and_visits);
            fansCountText = (TextView) rootView.findViewById(R.id.guest_profile_fans_count);
            visitCountText = (TextView) rootView.findViewById(R.id.guest_profile_visit_count);
            giftRankingView = rootView.findViewById(R.id.guest_profile_gift_ranking);
            giftRankingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_id", userId);
                    OpLog.create("Dg").action("Ab").submit();
                    ((BaseActivity) mContext).pushFragment(GiftRankingFragment.class, bundle, null);
                }
            });
        }
    }

    /**
     * Applies one visibility to every kept section view that exists, skipping null ones for
     * sections whose stubs were never inflated. The live header, honor, guard, knight and fans
     * group sections are left unchanged here.
     */
    public final void setContentVisibility(int visibility) {
        if (giftRankingView != null) {
            giftRankingView.setVisibility(visibility);
        }
        if (statsView != null) {
            statsView.setVisibility(visibility);
        }
        if (liveEntryContainer != null) {
            liveEntryContainer.setVisibility(visibility);
        }
        if (liveEntryDivider != null) {
            liveEntryDivider.setVisibility(visibility);
        }
        if (roomView != null) {
            roomView.setVisibility(visibility);
        }
        if (roomCountView != null) {
            roomCountView.setVisibility(visibility);
        }
        if (infoList != null) {
            infoList.setVisibility(visibility);
        }
        if (infoHeader != null) {
            infoHeader.setVisibility(visibility);
        }
        if (infoContainer != null) {
            infoContainer.setVisibility(visibility);
        }
        if (infoDivider != null) {
            infoDivider.setVisibility(visibility);
        }
        if (interestsList != null) {
            interestsList.setVisibility(visibility);
        }
        if (interestsDivider != null) {
            interestsDivider.setVisibility(visibility);
        }
        if (interestsContainer != null) {
            interestsContainer.setVisibility(visibility);
        }
        if (interestsTitle != null) {
            interestsTitle.setVisibility(visibility);
        }
        if (feedContainer != null) {
            feedContainer.setVisibility(visibility);
        }
        if (feedView != null) {
            feedView.setVisibility(visibility);
        }
        if (albumContainer != null) {
            albumContainer.setVisibility(visibility);
        }
        if (albumView != null) {
            albumView.setVisibility(visibility);
        }
        if (personalityLayout != null) {
            personalityLayout.setVisibility(visibility);
        }
        if (personalityTitle != null) {
            personalityTitle.setVisibility(visibility);
        }
        if (personalityDivider != null) {
            personalityDivider.setVisibility(visibility);
        }
        if (personalityContainer != null) {
            personalityContainer.setVisibility(visibility);
        }
    }
}
