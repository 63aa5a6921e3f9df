/*
 * Draws a chat bubble holding one photo, with a title, an optional app-platform label and an
 * optional location line. bindItem themes the bubble for received or sent messages. It loads the
 * picture from the local file in data1 when there is one, otherwise from the low-resolution URL,
 * and then wires the long-click, click and platform-click handlers. On a tap, the click handler
 * scans every message in the adapter and builds one gallery list from the photo-share app messages
 * and the plain image messages. It then opens the image viewer positioned on the tapped message. A
 * successful local load clears the loading placeholder, and a failed one retries with the
 * low-resolution URL.
 */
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
   * Loads the local file in filePath. An empty path loads nothing. On failure it falls back to
   * the URL in fallbackUrl, or to an empty string when that is null.
   */
  private void loadFileImage(AutoAttachRecyclingImageView imageView, String filePath, final String fallbackUrl, final View itemView)
  {
    if (TextUtils.isEmpty(filePath))
      return;
    // The path is wrapped in the loader's file scheme so it is read from local storage, not
    // fetched over the network.
    imageView.loadImage(RecyclingUtils.Scheme.FILE.wrap(filePath), null, new BaseImageLoadingListener()
    {
        @Override
        public void onLoadingComplete(String imageUri, RecyclingImageView loadedView, LoadOptions options, Drawable drawable, boolean fromDisk)
        {
            super.onLoadingComplete(imageUri, loadedView, options, drawable, fromDisk);
            // Once the picture is shown, the loading background and placeholder image behind it
            // are cleared.
            ChatItemFacade_OnlyPhoto.resetImageViews(itemView);
        }

        @Override
        public void onLoadingFailed(String imageUri, RecyclingImageView loadedView, LoadOptions options, FailReason failReason)
        {
            super.onLoadingFailed(imageUri, loadedView, options, failReason);
            // Falls back to the URL only after the local file fails to load, for example when it
            // has been deleted.
            AutoAttachRecyclingImageView failedView = (AutoAttachRecyclingImageView)loadedView;
            String url = fallbackUrl != null ? fallbackUrl : "";
            failedView.loadImage(url, null, null);
        }
    });
  }

  // 清除背景和图片
  protected static void resetImageViews(View itemView)
  {
    // Both ids are looked up under the view passed in, which bindItem gives as contentView, so
    // both must sit inside that subtree.
    itemView.findViewById(R.id.weibo_only_photo_json_bg).setBackgroundDrawable(null);
    ((ImageView)itemView.findViewById(R.id.weibo_only_photo_json_loading_img)).setImageBitmap(null);
  }

  /**
   * The app URL is checked when tapped, not when bound, and an empty URL makes the tap do nothing.
   */
  @Override
  public final View.OnClickListener createAppClickListener(final FeedDataModel feedDataModel)
  {
    View.OnClickListener listener = new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (!TextUtils.isEmpty(feedDataModel.appUrl))
          InnerWebViewFragment.show(VarComponent.getCurrentActivity(), feedDataModel.appUrl);
      }
    };
    return listener;
  }

  @Override
  public View.OnClickListener createClickListener(final FeedDataModel feedDataModel, final ChatListAdapter chatListAdapter)
  {
      // The message list is scanned when tapped, so the gallery reflects the adapter's messages at
      // that moment.
      return new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ArrayList<Bundle> bundles;
              ArrayList<ChatMessageModel> sharedMessageModel;
              int selectImageIndex;
              bundles = new ArrayList<Bundle>();
              sharedMessageModel = new ArrayList<ChatMessageModel>();
              // Stays -1 if none of the collected photo messages equals the tapped one.
              selectImageIndex = -1;
              for (ChatMessageModel model : chatListAdapter.messages) {
                  MessageHistory mh = model.getMessageHistory();
                  if (mh.type == MessageType.APPMSG) {
                      // The app message type is parsed as an integer, so a non-numeric value
                      // throws NumberFormatException inside the click.
                      int appType = Integer.parseInt(mh.appMsg.type.getValue());
                      CommonShareDialogType dType = CommonShareDialogType.getShareDialogType(appType);
                      if (dType == CommonShareDialogType.ONLY_PHOTO) {
                          if (feedDataModel.chatMessage.getMessageHistory().equals(mh)) {
                              // Set before the bundle is added, so it equals that bundle's index.
                              // If two image bundles come first, the tapped photo gets index 2.
                              selectImageIndex = bundles.size();
                          }
                          Bundle data = new Bundle();
                          data.putString("small_url", mh.appMsg.resLowUrl.getValue());
                          data.putString("large_url", mh.appMsg.resHighUrl.getValue());
                          data.putString("local_url", mh.data2);
                          bundles.add(data);
                      }
                      // Added for every app message, whatever its share type, whereas a bundle is
                      // added only for photo shares.
                      sharedMessageModel.add(model);
                  }

                  // Plain image messages join the gallery as data0 for the small picture, data1
                  // for the large one and data2 for the local file. They never set
                  // selectImageIndex.
                  if (mh.type == MessageType.IMAGE) {
                      Bundle data = new Bundle();
                      data.putString("small_url", mh.data0);
                      data.putString("large_url", mh.data1);
                      data.putString("local_url", mh.data2);
                      bundles.add(data);
                      sharedMessageModel.add(model);
                  }
              }
              ChatImageViewActivity.start(chatListAdapter.activity, feedDataModel, bundles, selectImageIndex, sharedMessageModel);
          }
      };
  }

  @Override
  public void bindItem(View itemView, FeedDataModel feedDataModel, ChatListAdapter chatListAdapter)
  {
    View contentView = itemView.findViewById(R.id.weibo_only_photo_json_content);
    FrameLayout frameLayout = (FrameLayout)itemView.findViewById(R.id.weibo_only_photo_json_container);

    // Received and sent messages get different bubble backgrounds, applied through ThemeManager so
    // they follow the active theme.
    if(feedDataModel.chatMessage.isReceived()){
    	 ThemeManager.getInstance().applyThemeResource(frameLayout, "setBackgroundDrawable", R.drawable.common_other_conversation, Drawable.class);
    }else{
    	ThemeManager.getInstance().applyThemeResource(frameLayout, "setBackgroundDrawable", R.drawable.common_user_conversation, Drawable.class);
    }
    contentView.setVisibility(View.VISIBLE);
    TextView titleText = (TextView)contentView.findViewById(R.id.weibo_only_photo_json_text);
    TextView platformText = (TextView)contentView.findViewById(R.id.weibo_only_photo_json_platform);
    AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView)contentView.findViewById(R.id.weibo_only_photo_json_img);
    View divider = contentView.findViewById(R.id.weibo_only_photo_json_divider);
    RelativeLayout locationLayout = (RelativeLayout)contentView.findViewById(R.id.weibo_location_contain);
    TextView locationText = (TextView)contentView.findViewById(R.id.weibo_location_text);
    ((ImageView)contentView.findViewById(R.id.weibo_only_video_tag)).setVisibility(View.GONE);
    divider.setVisibility(View.VISIBLE);
    titleText.setText(feedDataModel.displayTitle);
    // Order of preference: local file first, then the low-resolution URL. When both are empty, no
    // load is started.
    if (!TextUtils.isEmpty(feedDataModel.getData1()))
    {
      String filePath = feedDataModel.getData1();
      String lowResUrl = feedDataModel.getLowResUrl();
      loadFileImage(imageView, filePath, lowResUrl, contentView);
    }
    else if (!TextUtils.isEmpty(feedDataModel.getLowResUrl()))
    {
      imageView.loadImage(feedDataModel.getLowResUrl() != null ? feedDataModel.getLowResUrl() : "", null, null);
    }
    if (feedDataModel.isAppMessage())
    {
      platformText.setVisibility(View.VISIBLE);

      // The app name is placed into the third_app_platform format string.
      platformText.setText(RenrenApplication.getContext().getString(R.string.third_app_platform, new Object[] { feedDataModel.getAppName() }));
    }
    else
    {
      platformText.setVisibility(View.GONE);
    }
    // appMsg is used without a null check, so every message bound here must carry one.
    Poi poi = feedDataModel.chatMessage.getMessageHistory().appMsg.poi;
    //能够获取到地址有效字段
    if ((poi != null) && (poi.addressNode != null) && (!TextUtils.isEmpty(poi.addressNode.getValue())))
    {
      locationLayout.setVisibility(View.VISIBLE);
      locationText.setText(poi.addressNode.getValue());
    }
    else
    {
      locationLayout.setVisibility(View.GONE);
    }
    View container = contentView.findViewById(R.id.weibo_only_photo_json_container);

    container.setOnLongClickListener(createLongClickListener(feedDataModel, chatListAdapter));
    container.setOnClickListener(createClickListener(feedDataModel, chatListAdapter));
    // The platform label gets a click handler only for app messages.
    if (feedDataModel.isAppMessage())
      platformText.setOnClickListener(createAppClickListener(feedDataModel));
  }

  @Override
  protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedDataModel, ChatListAdapter chatListAdapter)
  {
    // Long-press handling is passed on to ChatItemFacade_Feed$OnCommonLongClickImpl with the same
    // adapter and feed model.
    return new ChatItemFacade_Feed$OnCommonLongClickImpl(chatListAdapter, feedDataModel);
  }
  
}
