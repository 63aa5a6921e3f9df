/*
 * Binds a profile model to the header views of a profile screen, holding references to views found
 * in a root view it does not create. The constructor looks up the always-present views and
 * inflates optional ViewStub cells; fragmentType 1 adds a status cell and 2 adds a live-preview
 * cell. After bindProfile stores the model, refreshUi shows or hides sections and fills text, head
 * image and car covers, and setNoPermission or setRelationStatus re-run it. Network callbacks for
 * guard lists, live previews and head uploads write shared fields such as wardNames, guardUrls and
 * profileModel, and most view work is posted to the application handler. Most public methods
 * dereference profileModel, so bindProfile has to run before them.
 */
package com.meltavex.mobile.android.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingFragment;
import com.meltavex.mobile.android.profile.guard.GuardListFragment;
import com.meltavex.mobile.android.profile.guard.GuardianFragment;
import com.meltavex.mobile.android.profile.info.ProfileInfoFragment;
import com.meltavex.mobile.android.profile.livesubscribe.LiveSubscribeUtils;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.relation.RelationStatus;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.MarqueeTextView;
import com.meltavex.mobile.android.webview.LiveCarWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Not a View itself: a helper around an already inflated header, so it relies on the ids it looks
 * up being present in rootView's layout.
 */
public class ProfileHeaderLayout{
    
    /**
     * Recomputed in bindProfile and setUserId by comparing a uid with Variables.user_id. It is
     * still false while the constructor runs, so the constructor always behaves as for another
     * user's profile.
     */
    private boolean isSelf = false;
    /**
     * Read at click time by the live, gift-ranking and guard listeners and by loadGuardInfo, so a
     * later bindProfile or setUserId changes where those go.
     */
    private long userId;
    private View rootView;
    private Context context;
    /**
     * Fixed at construction. Value 1 adds the status cell and selects the car home page, value 2
     * adds the subscription cell and selects the owner's car list, and other values get neither.
     */
    private int fragmentType;
    private String pendingText;
    
    private ProfileModel profileModel;
    /**
     * Reused across refreshes, and parseFromJson is only called when userSign is non-empty. An
     * empty userSign therefore leaves the content of an earlier parse in place.
     */
    private SignatureInfo signatureInfo = new SignatureInfo();
    private RelationStatus relationStatus;
    
    private String cachedText = null;
    /**
     * When true, refreshUi hides the detail sections for other users and onHeadClicked shows a
     * toast instead of opening the head viewer.
     */
    private boolean noPermission = false;
    private View.OnClickListener clickListener;
    
    
    private TextView userIdText;
    private TextView hometownText;
    private View hometownDivider;
    private LinearLayout uidLayout;
    private TextView signatureText;
    private TextView focusNumText;
    private TextView fansNumText;
    private TextView focusNum;
    private TextView fansNum;
    private RoundedImageView headImage;
    private AutoAttachRecyclingImageView hotIcon;
    /**
     * Derived once in initBasicViews from the portrait screen width.
     */
    private int columnWidth = 0;
    private LinearLayout fansNumLayout;
    private LinearLayout focusNumLayout;
    private LinearLayout extraLayout;
    
    
    private LinearLayout livePlaybackDataLayout;
    private TextView incomeText;
    private TextView outcomeText;
    private View feedDivider;

    private LinearLayout myStatusLayout;
    private View myStatusDivider;
    
    
    private View carLayout;
    private View carDivider;
    
    private View liveRankLayout;
    private View liveSubscribeLayout;
    private TextView liveSubscribePre;
    private TextView liveSubscribeTime;//具体时间
    private MarqueeTextView liveSubscribeContent;//具体内容
    private View liveSubscribeContentLayout;//内容
    private View liveCellDivider;
    
    private TextView isLivingText;
    private TextView livingText;
    private Animation livingAnimation;
    
    private LinearLayout guardLayout;
    private LinearLayout zhuboGuardLayout;
    private LinearLayout knightLayout;
    private TextView guardNamesText;
    /**
     * Allocated by initGuardViews and stays null until that method inflates the guard stub.
     */
    private RoundedImageView[] knightHeads;
    private LoadOptions smallHeadOptions;
    private View guardDivider;
    
    /**
     * Both strings stay null until their request answers, and they are set to "" when the server
     * list is empty. updateGuardSection treats null and "" alike through TextUtils.isEmpty.
     */
    private String guardUrls;
    private String wardNames;
    /**
     * Only assigned when the guard URL list is non-empty. An empty answer therefore leaves the
     * array from an earlier load in place.
     */
    private String[] guardUrlArray;
    /**
     * These three ids cap how many guard heads can ever be shown, whatever the length of
     * guardUrlArray.
     */
    private int[] knightHeadIds = new int[]{R.id.profile_knight_head_01,
            R.id.profile_knight_head_02, R.id.profile_knight_head_03};

    /**
     * Handed to pickCropPhoto when the owner picks the first dialog item. It uploads the cropped
     * image and then fetches the new head URL through headUrlResponse.
     */
    private PhotoManager.CropListener cropListener = new PhotoManager.CropListener() {
        @Override
        public void onCropped(Uri uri) {
            // The upload callback may arrive off the main thread, so the handling and the toast
            // are posted to the application handler.
            INetResponse response = new INetResponse() {
                @Override
                public void response(final INetRequest req, final JsonValue obj, Throwable error) {
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (obj instanceof JsonObject) {
                                JsonObject jsonObject = (JsonObject) obj;
                                if (Methods.noError(req, jsonObject)) {
                                    // A successful upload is recognised only by result == 1. Any
                                    // other value, or an error, silently skips both the toast and
                                    // the refetch.
                                    if (jsonObject.getNum("result") == 1) {
                                        Methods.showToastWithResStr(R.string.publisher_upload_headimage_success);
                                        //更新成功，然后，重新获取新的头像,如果是自己 ，就更新
                                        if (isSelf) {
                                            ServiceProvider.getHeadUrlbyUid(profileModel.uid, 4, headUrlResponse);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            };
            // The image bytes are read from the cropped URI's file path. The other arguments are
            // fixed values passed as they are.
            ServiceProvider.uploadHeadPhoto(Methods.getImageData(uri.getPath()), 0, "10551", "", response, 0);
        }
    };
    /**
     * Reads url_list[0].user_urls.main_url from the response. It then updates the model on the
     * main thread and reloads the head with isRefresh true, so loadHeadImage also copies the URL
     * into Variables.head_url.
     */
    private INetResponse headUrlResponse = new INetResponse() {
        @Override
        public void response(INetRequest req, JsonValue obj, Throwable error) {
            // The cast assumes the response is a JsonObject or null. noError is then what decides
            // whether parsing continues.
            JsonObject jobj = (JsonObject) obj;
            if (Methods.noError(req, jobj)) {
                JsonArray jsonArray = jobj.getJsonArray("url_list");
                if (jsonArray != null) {
                    JsonObject item;
                    // Only the first entry of url_list is used; any further entries are ignored.
                    item = (JsonObject) jsonArray.get(0);
                    if (item != null) {
                        final String mainUrl = item.getJsonObject("user_urls").getString("main_url");
                        if (!TextUtils.isEmpty(mainUrl)) {
                            RenrenApplication.getApplicationHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    profileModel.headUrl = mainUrl;
                                    // Once a real head exists, the default flag is cleared and the
                                    // upload hint is switched off in SettingManager. loadHeadImage
                                    // then stops showing the upload placeholder, for this model
                                    // and on later screens.
                                    if(profileModel.isDefaultHead == 1) {
                                        profileModel.isDefaultHead = 0;
                                        SettingManager.getInstance().setShowHeadUploadHint(false);
                                    }
                                    if(isSelf) {
                                        // Only the owner's profile is cached, so the saved copy
                                        // carries the new head URL.
                                        ProfileDataHelper.getInstance().saveProfile(context,profileModel);
                                    }
                                    loadHeadImage(true);
                                }
                            });
                        }
                    }
                }
            }
        }
    };
    
    /**
     * The order matters. initBasicViews must come first because initLiveRank calls
     * setFeedDividerVisibility, which needs feedDivider, and refreshUi later relies on views from
     * every init step.
     */
    public ProfileHeaderLayout(int fragmentTyoe, View rootView, Context context, View.OnClickListener clickListener) {
        this.fragmentType = fragmentTyoe;
        this.rootView = rootView;
        this.context = context;
        this.clickListener = clickListener;
        initBasicViews();
        initLiveRank();
        initCarCell();
        initLivingCell();
        // The two ifs are exclusive, so at most one of the status cell and the subscription cell
        // is inflated.
        if(this.fragmentType == 1) {
            initMyStatusCell();
        }
        if (this.fragmentType == 2) {
            initLiveSubscribe();
        }
    }

    /**
     * A new listener is created per call. The null check keeps clicks made before bindProfile from
     * doing anything.
     */
    private View.OnClickListener createProfileInfoClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profileModel != null) {
                    ProfileInfoFragment
                            .startProfileWithSource(context, profileModel.uid, profileModel.specificId, profileModel.userName, null, "prof");
                }
            }
        };
    }

    /**
     * The listener opens the live fragment for the userId field as it is at click time, not as it
     * was when the listener was created.
     */
    private View.OnClickListener createLiveClickListener(final int id) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the click before opening the live fragment.
                OpLog.create("Hp").setAction("Af").commit();
                ProfileLiveFragment.show(context,userId,null);
            }
        };
    }
    
    /**
     * findViewById returns null for the stub once it has replaced itself by inflating, or if the
     * layout lacks it. The early return makes a repeated call a no-op and leaves carLayout null
     * when there is no stub.
     */
    private void initCarCell() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.profile_car_layout_stub);
        if (viewStub == null) return ;
        viewStub.inflate();
        carDivider = rootView.findViewById(R.id.profile_cell_car_divider);
        carDivider.setVisibility(View.VISIBLE);
        carLayout = rootView.findViewById(R.id.profile_cell_car_Layout);
        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Dg").setAction("Ac").commit();
                // With type 2 the web page is built from the profile owner's uid, so it needs
                // profileModel to be bound before the click. Types other than 1 and 2 make the
                // click only log.
                if(fragmentType == 2) {
                    LiveCarWebViewFragment.show(context,"http://live.example/car/userCarList?ownerId=" + profileModel.uid,"我也想要","http://live.example/car/home", false,fragmentType);
                 
                }
                if(fragmentType == 1) {
                    LiveCarWebViewFragment.show(context,"http://live.example/car/home","我的碎片", null, false, fragmentType);
                }
             
            }
        });

    }

    /**
     * There is no null check here, unlike the other init methods. It is called only for type 2, so
     * that layout must contain the stub, and a second call would fail once the stub is gone.
     */
    private void initLiveSubscribe() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.live_subscribe_layout);
        viewStub.inflate();
        liveSubscribeLayout = rootView.findViewById(R.id.profile_live_subscribe_layout);
        liveSubscribePre = (TextView) rootView.findViewById(R.id.live_subscribe_pre);
        liveSubscribeTime = (TextView) rootView.findViewById(R.id.live_subscribe_time);
        liveSubscribeContentLayout = rootView.findViewById(R.id.live_subscribe_content_layout);
        liveSubscribeContent = (MarqueeTextView) rootView.findViewById(R.id.live_subscribe_content);
        // The extra 5 dp bottom padding is converted to pixels for the current density.
        liveSubscribeLayout.setPadding(0, 0, 0, Methods.dpToPx(5));
    }

    /**
     * Inflates the income and outcome cell. Clicking it pushes the gift ranking fragment with
     * userId, which needs context to be a BaseActivity.
     */
    private void initLiveRank() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.profile_live_rank_layout_stub);
        if (viewStub == null) return ;
        viewStub.inflate();
        incomeText = (TextView) rootView.findViewById(R.id.profile_2015_coincide_income);
        outcomeText = (TextView) rootView.findViewById(R.id.profile_2015_coincide_outcome);
        liveRankLayout = rootView.findViewById(R.id.profile_live_rank_Layout);
        liveRankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                OpLog.create("Dg").setAction("Ab").commit();
                ((BaseActivity) context).pushFragment(GiftRankingFragment.class, bundle, null);
            }
        });
        // Only type 2 shows the feed divider at start. Later calls to setSectionHidden and
        // updateCoincideStats can change it.
        if (fragmentType == 2) {
            setFeedDividerVisibility(View.VISIBLE);
        }

    }

    /**
     * Finds the views that every header layout must have. There are no null checks, so a missing
     * id fails later when the view is used.
     */
    private void initBasicViews() {
        userIdText = (TextView) rootView.findViewById(R.id.profile_user_id);
        hometownText = (TextView) rootView.findViewById(R.id.profile_user_hometown);
        hometownDivider = rootView.findViewById(R.id.hometown_divider);
        uidLayout = (LinearLayout) rootView.findViewById(R.id.uid_layout);
        signatureText = (TextView) rootView.findViewById(R.id.profile_signature);
        fansNum = (TextView) rootView.findViewById(R.id.profile_2015_coincide_layout_fans_num);
        fansNumText = (TextView) rootView.findViewById(R.id.profile_2015_coincide_layout_fans_num_text);
        focusNumText = (TextView) rootView.findViewById(R.id.profile_2015_coincide_layout_focus_num_text);
        headImage = (RoundedImageView) rootView.findViewById(R.id.profile_2015_coincide_layout_head);
        hotIcon = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.profile_2015_head_hoticon);
        focusNum = (TextView) rootView.findViewById(R.id.profile_2015_coincide_layout_focus_num);
        feedDivider = rootView.findViewById(R.id.profile_feed_divider);
        fansNumLayout = (LinearLayout) rootView.findViewById(R.id.profile_2015_coincide_layout_fans_num_layout);
        focusNumLayout = (LinearLayout) rootView.findViewById(R.id.profile_2015_coincide_layout_focus_num_layout);
        // Two columns share the width left after 30 dp on each side. For example, at 1080 px wide
        // and density 3, this gives (1080 - 180) / 2 = 450 px.
        columnWidth = (Variables.screenWidthForPortrait - Methods.dpToPx(30 * 2)) / 2;
        bindClickListeners();
        
        // Returning false leaves the long press unconsumed, so the view's default long-press
        // handling still runs after the log.
        userIdText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OpLog.create("Hp").setAction("Ab").commit();
                return false;
            }
        });
        
    }

    //给守护标签贴图
    private void loadKnightHead(final int index) {
        // The index must be valid for both guardUrlArray and knightHeads; updateGuardSection's
        // loop bounds ensure this. The default head is shown while the image loads and again if it
        // fails.
        knightHeads[index].loadImage(guardUrlArray[index], smallHeadOptions,new BaseImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, RecyclingImageView view,
                    LoadOptions options, FailReason failReason) {
                view.setImageResource(R.drawable.common_default_head);
            }

            @Override
            public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
                view.setImageResource(R.drawable.common_default_head);
            }

            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view,
                    LoadOptions options, Drawable loadedDrawable, boolean isCacheImage) {
                view.setImageDrawable(loadedDrawable);
            }
        });
    }

    /**
     * This is a no-op unless the subscription stub was inflated, which happens only for type 2. An
     * empty title keeps whatever text the marquee already shows.
     */
    private void showLiveSubscribe(String content, int date, int time) {
        if(liveSubscribeLayout == null) {
            return;
        }
        if (liveSubscribeLayout.getVisibility() == View.GONE) {
            liveSubscribeLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            liveSubscribeContent.setText(content);
        }
        // Hides the prefix view and shows the content row, so a preview always shows in the same
        // form whatever state the cell was in.
        if (liveSubscribePre.getVisibility() == View.VISIBLE) {
            liveSubscribePre.setVisibility(View.GONE);
        }
        if (liveSubscribeContentLayout.getVisibility() == View.GONE) {
            liveSubscribeContentLayout.setVisibility(View.VISIBLE);
        }
        
        LiveSubscribeUtils.setMinutesText(liveSubscribeTime, date, time, 14);
    }

    /**
     * The owner gets a two-item dialog in which only position 0 does anything, and it needs
     * context to be a BaseActivity. Other users get the head viewer unless permission is missing,
     * which needs context to be an Activity.
     */
    private void onHeadClicked() {
        if (isSelf) {
            String[] items = {"修改头像", "取消"};
            RenrenConceptDialog.Builder builder2 = new RenrenConceptDialog.Builder(context);
            builder2.setItems(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if (position == 0) {
                        ((BaseActivity) context).pickCropPhoto(cropListener);
                    }
                }
            });
            builder2.create().show();
        } else {
            if(noPermission) {
                Methods.showToast(R.string.profile_no_permission, false);
            }else {
                if (profileModel!=null) {
                    ChatImageViewActivity.launchViewerWithDecoration(profileModel.headDecoration, true, false, (Activity)context,profileModel.headUrl,profileModel.largeUrl,true);
                }
            }
        }
    }

    /**
     * Each of the two guard responses calls this method. It therefore runs twice per
     * loadGuardInfo, and the first run may see only one of the two fields filled. Posting keeps
     * view work on the main thread, and initGuardViews inflates the section on the first run.
     */
    private void updateGuardSection() {
       RenrenApplication.getApplicationHandler().post(new Runnable() {
           @Override
           public void run() {
               initGuardViews();
               // The whole section is hidden only when both lists are empty or not yet answered.
               if(TextUtils.isEmpty(guardUrls) && TextUtils.isEmpty(wardNames)) {
                   guardLayout.setVisibility(View.GONE);
                   return;
               }
               if(TextUtils.isEmpty(guardUrls)) {
                   guardDivider.setVisibility(View.GONE);
                   knightLayout.setVisibility(View.GONE);
               }else {
                   knightLayout.setVisibility(View.VISIBLE);
                   // The loop is bounded by both arrays. With 5 URLs, heads 0 to 2 load. With 2
                   // URLs, heads 0 and 1 load and the next loop hides head 2.
                   for(int i=0;i<guardUrlArray.length && i<knightHeadIds.length;i++){
                       loadKnightHead(i);
                       knightHeads[i].setVisibility(View.VISIBLE);
                   }
                   // Starts after the last URL, so this loop does nothing when there are three or
                   // more URLs.
                   for(int j=guardUrlArray.length;j<knightHeadIds.length;j++){
                       knightHeads[j].setVisibility(View.GONE);
                   }
               }
               if(TextUtils.isEmpty(wardNames)) {
                   guardDivider.setVisibility(View.GONE);
                   zhuboGuardLayout.setVisibility(View.GONE);
               }else {
                   zhuboGuardLayout.setVisibility(View.VISIBLE);
                   // wardNames is already joined with the separator by loadGuardInfo, so it is
                   // shown as it is.
                   guardNamesText.setText(wardNames);
               }
               guardLayout.setVisibility(View.VISIBLE);
               guardDivider.setVisibility(View.VISIBLE);
           }
       });
    }

   /**
    * Posted so callers on network threads can use it. isRefresh only matters for the owner, where
    * it also publishes the new URL in Variables.head_url.
    */
   private void loadHeadImage(final boolean isRefresh){
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {

                // The same pixel size is used for width and height, so the loader can decode the
                // head at the size it is shown.
                int headSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.headsize_80);
                
                //自己的主页且需要提示上传时，显示上传头像占位图
                if(isSelf && profileModel.isDefaultHead == 1 && SettingManager.getInstance().isShowHeadUploadHint()) {
                    headImage.setImageResource(R.drawable.common_default_head_upload);
                }else {
                    LoadOptions options = LoadOptions.defaultOption();
                    options.stubImage = R.drawable.common_default_head;
                    options.imageOnFail = R.drawable.common_default_head;
                    options.setSize(headSize,headSize);
                    headImage.loadImage(profileModel.headUrl,options,new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                RecyclingImageView view, LoadOptions options,
                                Drawable d, boolean fromMemoryCache) {
                            // Only defers to the base listener, which decides how the loaded
                            // drawable is shown.
                            super.onLoadingComplete(imageUri, view, options, d, fromMemoryCache);
                        }
                        @Override
                        public void onLoadingFailed(String imageUri,
                                RecyclingImageView view, LoadOptions options,
                                FailReason failReason) {
                            view.setImageResource(R.drawable.common_default_head);
                        }
                        
                        @Override
                        public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options){
                            view.setImageResource(R.drawable.common_default_head);
                        }
                    });
                }
                
                //如果是Self,判断是否刷新head
                if(!isSelf) {
                    return;
                }
                if(isRefresh) {
                    Variables.head_url = profileModel.headUrl;
                }
            }
        });
    }
    
    /**
     * Focus and fans share the outer listener, which has to tell the two apart by view. The head
     * decoration layout, not headImage, receives the head tap.
     */
    private void bindClickListeners() {
        focusNumLayout.setOnClickListener(clickListener);
        fansNumLayout.setOnClickListener(clickListener);
        rootView.findViewById(R.id.head_decoration_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onHeadClicked();
            }
        });
        // This runs from the constructor while isSelf is still false, so these three listeners are
        // attached at that point for every profile.
        if(!isSelf) {
            signatureText.setOnClickListener(createProfileInfoClickListener());
            hometownText.setOnClickListener(createProfileInfoClickListener());
            userIdText.setOnClickListener(createProfileInfoClickListener());
        }
    }
    
    /**
     * Returns at once before bindProfile, so setNoPermission and setRelationStatus are harmless
     * before a model exists. The owner always gets the full header; other users pass the
     * visibility checks first.
     */
    private void refreshUi() {
        if (profileModel == null) {
            return;
        }
        loadHeadImage(false);
        if(!isSelf) {
            // Relation types 6 and 7, or a missing permission, hide the sections before the public
            // check is considered.
            if(profileModel.relationType == 6 || profileModel.relationType == 7 || noPermission) {
               setSectionHidden(View.GONE);
               return;
            }
            // A non-public profile is shown only when relationStatus is DOUBLE_WATCH. A null
            // status, as before setRelationStatus runs, hides it.
            if(profileModel.profilePublic) {
                setSectionHidden(View.VISIBLE);
            }else if(!profileModel.profilePublic && relationStatus == RelationStatus.DOUBLE_WATCH) {
                setSectionHidden(View.VISIBLE);
            }else {
                setSectionHidden(View.GONE);
                return;
            }
        }
        // The counts are posted separately from the block below, and both posts read profileModel
        // when they run, not when they are queued.
        updateCoincideStats();

        //head
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                
                uidLayout.setVisibility(View.VISIBLE);
                
                // A specificId takes precedence over the numeric uid. setLiveNumber uses the same
                // rule.
                if (!TextUtils.isEmpty(profileModel.specificId)) {
                    userIdText.setText("示例直播号  " + profileModel.specificId);
                } else {
                    userIdText.setText("示例直播号  " + profileModel.uid);
                }
                ProfileIconUtils.getInstance().setHotIcon(hotIcon,profileModel.hotIconType,profileModel.hotIconLevel);
                if (!TextUtils.isEmpty(profileModel.userSign)) {
                    signatureInfo.parseFromJson(profileModel.userSign);
                }

                // getRegionText returns null unless the city name has non-space characters, so a
                // blank city hides both the text and its divider.
                String hometownString = getRegionText();
                //家乡
                if (!TextUtils.isEmpty(hometownString)) {
                    hometownText.setText(hometownString);
                    hometownText.setVisibility(View.VISIBLE);
                    hometownDivider.setVisibility(View.VISIBLE);
                } else {
                    hometownText.setVisibility(View.GONE);
                    hometownDivider.setVisibility(View.GONE);
                }
                //签名
                if (!TextUtils.isEmpty(signatureInfo.content)) {
                    signatureText.setText(signatureInfo.content);
                    signatureText.setVisibility(View.VISIBLE);
                } else {
                    signatureText.setVisibility(View.GONE);
                }



                //正在直播
                setLivingVisible(profileModel.isLiving ? View.VISIBLE : View.GONE);

                int[] coverIdArray = new int[]{R.id.profile_cell_car_1_iv,R.id.profile_cell_car_2_iv,R.id.profile_cell_car_3_iv};
                // With no car URLs, the owner still sees the cell, with the no-car text and all
                // three covers hidden. Other users lose the cell and its divider.
                if(profileModel.carImageUrls == null || profileModel.carImageUrls.size() == 0) {
                    if(isSelf) {
                        carLayout.setVisibility(View.VISIBLE);
                        carDivider.setVisibility(View.VISIBLE);
                        View noCarTV = carLayout.findViewById(R.id.profile_cell_car_no_car_tv);
                        //没有车的时候处理carlayout
                            noCarTV.setVisibility(View.VISIBLE);
                            for(int i=0;i<3;i++) {
                                int id = coverIdArray[i];
                                carLayout.findViewById(id).setVisibility(View.GONE);
                            }
                    }else {
                        carLayout.setVisibility(View.GONE);
                        carDivider.setVisibility(View.GONE);
                    }
                }else {
                    carLayout.findViewById(R.id.profile_cell_car_no_car_tv).setVisibility(View.GONE);
                    
                    // At most three covers are filled. With 5 URLs only 3 load; with 2 URLs covers
                    // 0 and 1 load and cover 2 keeps whatever visibility it had.
                    int len = profileModel.carImageUrls.size() <= 3 ? profileModel.carImageUrls.size() : 3;
                    for(int i=0;i<len;i++) {
                        RoundedImageView riv = (RoundedImageView) carLayout.findViewById(coverIdArray[i]);
                        riv.loadImage(profileModel.carImageUrls.get(i));
                        riv.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }

    /**
     * 取消直播动画
     */
    public void cancelAnimation() {
        // A no-op when the living cell was never inflated, since the animation is only created
        // there.
        if(livingAnimation != null) {
            livingAnimation.cancel();
        }
    }

    /**
     * Batches two requests for userId. The ward-name response fills wardNames and the guard-URL
     * response fills guardUrls and guardUrlArray. Each calls updateGuardSection even on error, in
     * which case its field keeps its earlier value.
     */
    public void loadGuardInfo() {
        INetResponse producer = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                final INetRequest req = request;
                // The cast assumes an object response or null; noError decides whether the list is
                // read.
                JsonObject jo = (JsonObject) value;
                if(Methods.noError(req, jo)) {
                    JsonArray jsonArray = jo.getJsonArray("wardNamelist");
                    if(jsonArray == null || jsonArray.size() == 0) {
                        wardNames = "";
                    }else {
                        String jsonStr = jsonArray.toString();
                        // Drops the first and last characters of the array's text form and turns
                        // each comma into the list separator. A text form of [x,y] becomes x、y.
                        wardNames = jsonStr.substring(1, jsonStr.length()-1).replace(",", "、");
                    }
                }
                updateGuardSection();
            }
        };
        INetResponse consumer = new INetResponse() {

            @Override
            public void response(INetRequest request, JsonValue value, Throwable error) {
                final INetRequest req = request;
                JsonObject jo = (JsonObject) value;
                if(Methods.noError(req, jo)) {
                    JsonArray jsonArray = jo.getJsonArray("guardUrlList");
                    if(jsonArray == null || jsonArray.size() == 0) {
                        guardUrls = "";
                    }else {
                        String jsonStr = jsonArray.toString();
                        // Spaces are removed before splitting on commas. A text form of [u1, u2]
                        // becomes "u1,u2" and then the two entries u1 and u2.
                        guardUrls = jsonStr.substring(1, jsonStr.length()-1).replace(" ", "");
                        guardUrlArray = guardUrls.split(",");
                    }
                }
                updateGuardSection();
            }
        };
        INetRequest consumerRequest = ServiceProvider.getGuardUrlList(userId, true, consumer);
        INetRequest producerRequest = ServiceProvider.getWardNameList(userId, true, producer, 3);
        // Both requests go out together; their callbacks may come back in either order.
        ServiceProvider.batchRun(consumerRequest,producerRequest);
    }

    /**
     * Parses regionInfo again on every call, because refreshUi and setSectionHidden both call it.
     * It returns null for a missing model, empty JSON or a blank city name.
     */
    public String getRegionText() {
        if(profileModel == null) {
            return null;
        }
        RegionInfo regionInfo;
        String hometown = null;

        if (!TextUtils.isEmpty(profileModel.regionInfo)) {
            regionInfo = new RegionInfo();
            regionInfo.fromJsonString(profileModel.regionInfo);

            hometown = regionInfo.cityName;
            if (!TextUtils.isEmpty(hometown) && !TextUtils.isEmpty(hometown.trim())) {
                return hometown;
            }
        }
        return null;
    }
    
    /**
     * The int parameter shadows the userId field. It is sent together with the signed-in user's
     * id, and the field is not used here.
     */
    public void loadLivePreview(int userId) {
        ServiceProvider.getLivePreviewList(false, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, final JsonObject response) {
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first preview entry is shown. An empty or missing list hides a
                        // visible subscription cell instead.
                        JsonArray array = null;
                        array = response.getJsonArray("livePreviewInfoList");
                        if (array != null && array.size() >= 1) {
                            JsonObject object=(JsonObject)array.get(0);
                            if (object != null) {
                                String content = object.getString("title");
                                // Both numbers are read as numbers and narrowed to int before
                                // being handed to LiveSubscribeUtils.
                                int date = (int) object.getNum("dayTime");
                                int time = (int) object.getNum("minutes"); 
                                showLiveSubscribe(content,date,time);
                            }
                        } else {
                            if (liveSubscribeLayout != null
                                    && liveSubscribeLayout.getVisibility() == View.VISIBLE) {
                                liveSubscribeLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }, (int) Variables.user_id, userId);
    }
    
    /**
     * Applies one visibility to every detail section. The optional cells are null-checked, while
     * the count layouts and userIdText come from initBasicViews. It runs on the caller's thread,
     * not posted.
     */
    public void setSectionHidden(int visibility) {
        if(liveRankLayout != null)
            liveRankLayout.setVisibility(visibility);
        
        if(liveCellDivider != null)
            liveCellDivider.setVisibility(visibility);
        
        if(carLayout != null) {
            carLayout.setVisibility(visibility);
        }
        if(carDivider != null) {
            carDivider.setVisibility(visibility);
        }
        
        if(signatureText != null) {
            signatureText.setVisibility(visibility);
        }
        
        // Hometown is only toggled when a city exists, so showing the sections never reveals an
        // empty hometown line.
        if(hometownText != null && !TextUtils.isEmpty(getRegionText())) {
            hometownText.setVisibility(visibility);
            hometownDivider.setVisibility(visibility);
        }
        
        setFeedDividerVisibility(visibility);

        focusNumLayout.setVisibility(visibility);
        fansNumLayout.setVisibility(visibility);
        // When hidden, the click listeners on the counts and the uid text are removed, so taps on
        // them do nothing. Showing the sections attaches them again.
        if(visibility == View.GONE) {
            focusNumLayout.setOnClickListener(null);
            fansNumLayout.setOnClickListener(null);
            
            userIdText.setOnClickListener(null);
        }else {
            userIdText.setOnClickListener(createProfileInfoClickListener());
            focusNumLayout.setOnClickListener(clickListener);
            fansNumLayout.setOnClickListener(clickListener);
        }
    }
    // 这里会被懒加载多次调用，注意判断
    public void initGuardViews() {
        ViewStub guardStub = (ViewStub) rootView.findViewById(R.id.profile_guard_layout);
        // Once the stub has inflated it can no longer be found, so repeat calls return here and
        // keep the views bound the first time.
        if (guardStub == null)return ;
        guardStub.inflate();
        if( guardLayout != null) {
            return;
        }
        guardLayout = (LinearLayout) rootView.findViewById(R.id.profile_guard);
        guardLayout.setVisibility(View.GONE);
        zhuboGuardLayout = (LinearLayout) rootView.findViewById(R.id.guard_zhubo_layout);
        knightLayout = (LinearLayout) rootView.findViewById(R.id.guard_knight_layout);
        guardNamesText = (TextView) rootView.findViewById(R.id.profile_guard_zhob0_names);
        guardDivider = rootView.findViewById(R.id.profile_guard_divider);
        // Four slots are allocated, but only as many as knightHeadIds, which is three, are filled,
        // and each starts hidden.
        knightHeads = new RoundedImageView[4];
        for(int i=0;i<knightHeadIds.length;i++) {
            knightHeads[i] = (RoundedImageView) rootView.findViewById(knightHeadIds[i]);
            knightHeads[i].setVisibility(View.GONE);
        }
        zhuboGuardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Dk").setAction("Ab").commit();
                GuardListFragment.start((Activity) context,userId);
            }
        });
        knightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Dk").setAction("Ba").commit();
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", userId);
                GuardianFragment.start((Activity)context,bundle);
            }
        });
        smallHeadOptions = LoadOptions.defaultOption();
        // The integer arithmetic is 15 * 15 / 9 = 225 / 9 = 25 dp, which is then converted to
        // pixels for the guard head size.
        int size = Methods.dpToPx(15 * 15 / 9); 
        smallHeadOptions.setSize(size, size);
    }
    
    /**
     * The playback row and the status text both open the live fragment. The pulsing living text
     * opens the player for the model's liveRoomId, and only once a model is bound.
     */
    public void initLivingCell() {
        ViewStub livingStub = (ViewStub) rootView.findViewById(R.id.profile_living_cell_layout);
        if(livingStub == null) return ;
        livingStub.inflate();
        livePlaybackDataLayout = (LinearLayout) rootView.findViewById(R.id.live_playback_data_layout);
        
        isLivingText = (TextView) rootView.findViewById(R.id.is_living);
        livingText = (TextView) rootView.findViewById(R.id.profile_is_living);
        liveCellDivider = rootView.findViewById(R.id.profile_live_cell_divider);
        liveCellDivider.setVisibility(View.VISIBLE);
        // Attached once here. setLivingVisible restarts or cancels it, and cancelAnimation stops
        // it from outside.
        livingAnimation = AnimationUtils.loadAnimation(context, R.anim.profile_isliving_anim);
        livingAnimation.setRepeatMode(Animation.RESTART);
        livingText.setAnimation(livingAnimation);
        
        livePlaybackDataLayout.setOnClickListener(createLiveClickListener(R.id.live_playback_data_layout));
        isLivingText.setOnClickListener(createLiveClickListener(R.id.is_living));
        livingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(profileModel == null) {
                    return;
                }
                OpLog.create("Hp").setAction("Ae").commit();
                LiveVideoActivity.startWithPlayer(context, profileModel.liveRoomId, profileModel.uid);
            }
        });
    }
    
    
    /**
     * Inflated only for type 1. The click passes profileModel as it is at click time, which is
     * null before bindProfile.
     */
    public void initMyStatusCell() {
        ViewStub myStatusStub = (ViewStub) rootView.findViewById(R.id.profile_my_status_cell_stub);
        if(myStatusStub == null) return ;
        myStatusStub.inflate();
        myStatusDivider = rootView.findViewById(R.id.profile_my_status_divider);
        myStatusDivider.setVisibility(View.VISIBLE);
        myStatusLayout = (LinearLayout) rootView.findViewById(R.id.my_status_layout);
        myStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpLog.create("Hp").setAction("Ac").commit();
                Bundle bundle = new Bundle();
                bundle.putString("type", "profile_minifeed");
                bundle.putSerializable("model", profileModel);
                TerminalIAcitvity.show(context, ProfileSubFragment.class, bundle);
            }
        });
    }
   
    /**
     * Posted to the main thread. It dereferences liveRankLayout, incomeText, outcomeText and
     * liveRankInfo, so the live rank stub must have inflated and the model must be bound.
     */
    public void updateCoincideStats() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // Only other users' hidden rank info hides the cell; the owner always sees income
                // and outcome.
                if (!isSelf && profileModel.liveRankInfo.hidden) {
                        liveRankLayout.setVisibility(View.GONE);
                        setFeedDividerVisibility(View.GONE);
                }else {
                    // The amounts are narrowed to int before formatting, and a trailing space is
                    // appended to each.
                    incomeText.setText(Profile2015Util.formatCount((int)profileModel.liveRankInfo.income) + " ");
                    outcomeText.setText(Profile2015Util.formatCount((int)profileModel.liveRankInfo.outcome) +" ");
                    liveRankLayout.setVisibility(View.VISIBLE);
                }
                // The counts are filled whatever the rank branch was, and the income and outcome
                // texts are made visible as well.
                focusNum.setText(Profile2015Util.formatCount(profileModel.followCount));
                fansNum.setText(Profile2015Util.formatCount(profileModel.fansCount));
                incomeText.setVisibility(View.VISIBLE);
                outcomeText.setVisibility(View.VISIBLE);
            }});
        
    }
    
    /**
     * Re-runs refreshUi right away, which returns without changes if no model is bound yet.
     */
    public void setNoPermission(boolean bool) {
        noPermission = bool;
        refreshUi();
    }
    
    /**
     * Switches the status text between its two labels. When live, the animation is cancelled and
     * started again so it replays from the beginning; otherwise it is cancelled and the living
     * text is hidden and made unclickable.
     */
    public void setLivingVisible(int visibility){
        if(visibility == View.VISIBLE) {
            if(isLivingText!= null )
            isLivingText.setText("直播中...");
            if( livingText != null) {
                livingText.setVisibility(View.VISIBLE);
                livingText.setClickable(true);
                if(livingAnimation != null) {
                    livingAnimation.cancel();
                    livingAnimation.start();
                }
            }
        }else {
            if( isLivingText != null)
            isLivingText.setText("直播回放");
            if(livingText != null) {
                livingText.setVisibility(View.GONE);
                livingText.setClickable(false);
                if(livingAnimation != null) {
                    livingAnimation.cancel();
                }
            }
        }
    }
    
    /**
     * The main entry point, and the model must not be null. isSelf and userId are set before
     * loadGuardInfo, so the guard requests use the new user.
     */
    public void bindProfile(ProfileModel model) {
        profileModel = model;
        isSelf = profileModel.uid == Variables.user_id;
        userId = profileModel.uid;
        loadGuardInfo();
        refreshUi();
    }
    
    /**
     * DOUBLE_WATCH is the status refreshUi uses to show a non-public profile. rootView is set by
     * the constructor, so the refresh runs whenever a model is bound.
     */
    public void setRelationStatus(RelationStatus status) {
        this.relationStatus = status;
        if (null != rootView) {
            refreshUi();
        }
    }
    
    /**
     * liveNumber is shown only before a model is bound. Afterwards the model's specificId or uid
     * replaces it, on the same rule as refreshUi.
     */
    public void setLiveNumber(final long liveNumber) {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            
            @Override
            public void run() {
                uidLayout.setVisibility(View.VISIBLE);
                if (profileModel == null) {
                    userIdText.setText("示例直播号  " + liveNumber);
                    return;
                }
                if (!TextUtils.isEmpty(profileModel.specificId)) {
                        userIdText.setText("示例直播号  " + profileModel.specificId);
                    } else {
                        userIdText.setText("示例直播号  " + profileModel.uid);
                    }
            }
        });
    }
    
    /**
     * Updates the id and ownership without refreshing any views. A later bindProfile overwrites
     * both from the model.
     */
    public void setUserId(long id) {
        this.userId = id;
        isSelf = id==Variables.user_id;
    }
    
    /**
     * Puts the small red bubble at the end of the fans count, or clears all compound drawables on
     * that text.
     */
    public void setBubbleVisible(boolean bool) {
       if(bool) {
           fansNum.setCompoundDrawablesWithIntrinsicBounds(null, null,RenrenApplication.getContext().getResources().getDrawable(R.drawable.common_bubble_red_small),null);
       }else {
           fansNum.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
       }
    }
    
    /**
     * Null-checked because the id may be absent from some header layouts.
     */
    public void setFeedDividerVisibility(int visibility) {
        if(feedDivider != null)
        feedDivider.setVisibility(visibility);
    }
}
