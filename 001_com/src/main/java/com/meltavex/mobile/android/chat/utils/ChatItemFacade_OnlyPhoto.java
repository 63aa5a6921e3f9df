package com.meltavex.mobile.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatImageViewActivity;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.CommonShareDialogType;
import com.meltavex.mobile.android.chat.FeedDataModel;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.xmpp.node.Poi;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

import java.util.ArrayList;

public class ChatItemFacade_OnlyPhoto
  extends ChatItemFacade_Feed
{
  /**
   * Loads the local file in paramString1. An empty path loads nothing. On failure it falls back to
   * the URL in paramString2, or to an empty string when that is null.
   */
  private void loadFileImage(AutoAttachRecyclingImageView paramAutoAttachRecyclingImageView, String paramString1, final String paramString2, final View paramView)
  {
    if (TextUtils.isEmpty(paramString1))
      return;
    paramAutoAttachRecyclingImageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(paramString1), null, new BaseImageLoadingListener()
    {
        @Override
        public void onLoadingComplete(String paramAnonymousString, RecyclingImageView paramAnonymousRecyclingImageView, LoadOptions paramAnonymousLoadOptions, Drawable paramAnonymousDrawable, boolean paramAnonymousBoolean)
        {
            super.onLoadingComplete(paramAnonymousString, paramAnonymousRecyclingImageView, paramAnonymousLoadOptions, paramAnonymousDrawable, paramAnonymousBoolean);
            // Once the local image is shown, the loading background and placeholder are cleared.
            ChatItemFacade_OnlyPhoto.resetImageViews(paramView);
        }

        @Override
        public void onLoadingFailed(String paramAnonymousString, RecyclingImageView paramAnonymousRecyclingImageView, LoadOptions paramAnonymousLoadOptions, FailReason paramAnonymousFailReason)
        {
            super.onLoadingFailed(paramAnonymousString, paramAnonymousRecyclingImageView, paramAnonymousLoadOptions, paramAnonymousFailReason);
            // This listener is only attached to an AutoAttachRecyclingImageView, so the cast
            // holds.
            AutoAttachRecyclingImageView localAutoAttachRecyclingImageView = (AutoAttachRecyclingImageView)paramAnonymousRecyclingImageView;
            String str = paramString2 != null ? paramString2 : "";
            localAutoAttachRecyclingImageView.loadImage(str, null, null);
        }
    });
  }

  // 清除背景和图片
  protected static void resetImageViews(View paramView)
  {
    paramView.findViewById(R.id.weibo_only_photo_json_bg).setBackgroundDrawable(null);
    ((ImageView)paramView.findViewById(R.id.weibo_only_photo_json_loading_img)).setImageBitmap(null);
  }

  @Override
  public final View.OnClickListener createAppClickListener(final FeedDataModel paramFeedDataModel)
  {
    View.OnClickListener local3 = new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // With an empty app URL the click does nothing.
        if (!TextUtils.isEmpty(paramFeedDataModel.appUrl))
          InnerWebViewFragment.show(VarComponent.getCurrentActivity(), paramFeedDataModel.appUrl);
      }
    };
    return local3;
  }

  @Override
  public View.OnClickListener createClickListener(final FeedDataModel paramFeedDataModel, final ChatListAdapter paramChatListAdapter)
  {
      // Builds the gallery from every message in the adapter when the click happens.
      // selectImageIndex stays -1 unless the clicked message matches an ONLY_PHOTO entry.
      return new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ArrayList<Bundle> bundles;
              ArrayList<ChatMessageModel> sharedMessageModel;
              int selectImageIndex;
              bundles = new ArrayList<Bundle>();
              sharedMessageModel = new ArrayList<ChatMessageModel>();
              selectImageIndex = -1;
              for (ChatMessageModel model : paramChatListAdapter.messages) {
                  MessageHistory mh = model.getMessageHistory();
                  if (mh.type == MessageType.APPMSG) {
                      // parseInt throws NumberFormatException if the stored type is not numeric.
                      int appType = Integer.parseInt(mh.appMsg.type.getValue());
                      CommonShareDialogType dType = CommonShareDialogType.getShareDialogType(appType);
                      if (dType == CommonShareDialogType.ONLY_PHOTO) {
                          if (paramFeedDataModel.chatMessage.getMessageHistory().equals(mh)) {
                              // Read before add, so it equals the index the new bundle is about to
                              // take.
                              selectImageIndex = bundles.size();
                          }
                          Bundle data = new Bundle();
                          data.putString("small_url", mh.appMsg.resLowUrl.getValue());
                          data.putString("large_url", mh.appMsg.resHighUrl.getValue());
                          data.putString("local_url", mh.data2);
                          bundles.add(data);
                      }
                      // Every APPMSG model is added here, but only ONLY_PHOTO ones get a bundle,
                      // so the two lists need not have the same length.
                      sharedMessageModel.add(model);
                  }

                  // Plain image messages join the gallery but never set the selected index.
                  if (mh.type == MessageType.IMAGE) {
                      Bundle data = new Bundle();
                      data.putString("small_url", mh.data0);
                      data.putString("large_url", mh.data1);
                      data.putString("local_url", mh.data2);
                      bundles.add(data);
                      sharedMessageModel.add(model);
                  }
              }
              ChatImageViewActivity.start(paramChatListAdapter.activity, paramFeedDataModel, bundles, selectImageIndex, sharedMessageModel);
          }
      };
  }

  @Override
  public void bindItem(View paramView, FeedDataModel paramFeedDataModel, ChatListAdapter paramChatListAdapter)
  {
    View localView1 = paramView.findViewById(R.id.weibo_only_photo_json_content);
    FrameLayout frameLayout = (FrameLayout)paramView.findViewById(R.id.weibo_only_photo_json_container);

    // The bubble background depends on whether the message was received or sent.
    if(paramFeedDataModel.chatMessage.isReceived()){
    	 ThemeManager.getInstance().applyThemeResource(frameLayout, "setBackgroundDrawable", R.drawable.common_other_conversation, Drawable.class);
    }else{
    	ThemeManager.getInstance().applyThemeResource(frameLayout, "setBackgroundDrawable", R.drawable.common_user_conversation, Drawable.class);
    }
    localView1.setVisibility(View.VISIBLE);
    TextView localTextView1 = (TextView)localView1.findViewById(R.id.weibo_only_photo_json_text);
    TextView localTextView2 = (TextView)localView1.findViewById(R.id.weibo_only_photo_json_platform);
    AutoAttachRecyclingImageView localAutoAttachRecyclingImageView = (AutoAttachRecyclingImageView)localView1.findViewById(R.id.weibo_only_photo_json_img);
    View localView2 = localView1.findViewById(R.id.weibo_only_photo_json_divider);
    RelativeLayout localRelativeLayout = (RelativeLayout)localView1.findViewById(R.id.weibo_location_contain);
    TextView localTextView3 = (TextView)localView1.findViewById(R.id.weibo_location_text);
    ((ImageView)localView1.findViewById(R.id.weibo_only_video_tag)).setVisibility(View.GONE);
    localView2.setVisibility(View.VISIBLE);
    localTextView1.setText(paramFeedDataModel.displayTitle);
    // A local file in data1 wins over the low-res URL. The low-res URL is still passed along as
    // the fallback if the file fails to load.
    if (!TextUtils.isEmpty(paramFeedDataModel.getData1()))
    {
      String str1 = paramFeedDataModel.getData1();
      String str2 = paramFeedDataModel.getLowResUrl();
      loadFileImage(localAutoAttachRecyclingImageView, str1, str2, localView1);
    }
    else if (!TextUtils.isEmpty(paramFeedDataModel.getLowResUrl()))
    {
      localAutoAttachRecyclingImageView.loadImage(paramFeedDataModel.getLowResUrl() != null ? paramFeedDataModel.getLowResUrl() : "", null, null);
    }
    if (paramFeedDataModel.isAppMessage())
    {
      localTextView2.setVisibility(View.VISIBLE);

      localTextView2.setText(RenrenApplication.getContext().getString(R.string.third_app_platform, new Object[] { paramFeedDataModel.getAppName() }));
    }
    else
    {
      localTextView2.setVisibility(View.GONE);
    }
    // appMsg is dereferenced without a check, so every message bound here must carry one.
    Poi poi = paramFeedDataModel.chatMessage.getMessageHistory().appMsg.poi;
    //能够获取到地址有效字段
    if ((poi != null) && (poi.addressNode != null) && (!TextUtils.isEmpty(poi.addressNode.getValue())))
    {
      localRelativeLayout.setVisibility(View.VISIBLE);
      localTextView3.setText(poi.addressNode.getValue());
    }
    else
    {
      localRelativeLayout.setVisibility(View.GONE);
    }
    // Same id as frameLayout but looked up under the content view; both click handlers attach to
    // this view.
    View localView3 = localView1.findViewById(R.id.weibo_only_photo_json_container);

    localView3.setOnLongClickListener(createLongClickListener(paramFeedDataModel, paramChatListAdapter));
    localView3.setOnClickListener(createClickListener(paramFeedDataModel, paramChatListAdapter));
    // The platform label is clickable only for app messages, matching when it is visible.
    if (paramFeedDataModel.isAppMessage())
      localTextView2.setOnClickListener(createAppClickListener(paramFeedDataModel));
  }

  @Override
  protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedDataModel, ChatListAdapter chatListAdapter)
  {
    return new ChatItemFacade_Feed$OnCommonLongClickImpl(chatListAdapter, feedDataModel);
  }
  
}
