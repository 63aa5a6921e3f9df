/*
 * Maps an in-app URL scheme, already split by RenrenUrlParser into a base scheme and a parameter
 * map, to one action: opening a screen, sending a broadcast, starting a network check, or writing
 * a SettingManager flag that another screen reads later. handleUrlAction is the single dispatcher,
 * and each branch reads only its own keys from the map. Most number parsing failures are caught
 * and printed, so bad input usually means nothing happens. The uploadPic scheme is passed to
 * handleUploadPic, which stores refresh and new-state flags and a tag name. isNumeric guards its
 * digit-only parameters.
 */
package com.meltavex.mobile.android.utils;

import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.friends.PageDiscoveryFragment;
import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.mobile.android.live.LiveDataItem;
import com.meltavex.mobile.android.live.LiveTagAggreateFragment;
import com.meltavex.mobile.android.live.LiveVideoActivity;
import com.meltavex.mobile.android.live.recorder.LiveRecorderActivity;
import com.meltavex.mobile.android.live.service.RecorderDataSaveHelper;
import com.meltavex.mobile.android.live.trailer.utils.LiveTrailerUtils;
import com.meltavex.mobile.android.live.view.LiveRoomDialogHelper;
import com.meltavex.mobile.android.live.vip.LiveVipGood;
import com.meltavex.mobile.android.live.vip.LiveVipService;
import com.meltavex.mobile.android.live.vip.VipCheckInfo;
import com.meltavex.mobile.android.livetv.TVLiveActivity;
import com.meltavex.mobile.android.livetv.question.AnswerShareDialog;
import com.meltavex.mobile.android.livetv.ranking.AnswerRankingListFragment;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.news.NewsBirthdayFragment;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.setting.activitys.VerifiedInputInfoActivity;
import com.meltavex.mobile.android.setting.alipay.VerifyUserModel;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeActivity;
import com.meltavex.mobile.android.ui.base.AnimationManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.voicelive.activitys.BeforeLiveRoomActivity;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.CommonWebViewActivity;
import com.meltavex.mobile.android.webview.AppWebViewFragment;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Holds only static members and keeps no per-instance state, so callers use the class without
 * creating one.
 */
public class RenrenUrlHandler {
  public static int sStateOn = 1;
  public static int sStateOff = 2;
  public static int sDefaultState = 0;

  /**
   * Does nothing when the parser has no base scheme, and also when the scheme matches no branch.
   * Scheme matching is case-sensitive because it uses equals. The parameter map may be null, and
   * most branches check for that before reading keys.
   */
  public static void handleUrlAction(Context c, WebView webView, RenrenUrlParser parser) {
    String baseScheme = parser.getBaseScheme();
    if (baseScheme != null) {
      HashMap<String, String> urlParameters = parser.getUrlParameters();
      // Both scheme names open the same group feed. For example, groupId "123" becomes 123L, while
      // "abc" throws NumberFormatException, which is caught, so nothing is launched.
      if (baseScheme.equals("groupHome") || baseScheme.equals("groupPage")) {
        if (urlParameters != null) {
          String groupId = urlParameters.get("groupId");
          if (!TextUtils.isEmpty(groupId)) {
            try {
                // Long.valueOf runs before the builder is created, so a bad id stops the branch
                // before any launch call.
                LbsGroupFeedFragment.ParamsBuilder builder = new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(groupId));
                builder.setEnterWay(StatisticsEnum.EnterGroupProfile.OTHERS_ENTER_WAY);
                LbsGroupFeedFragment.launch(c, builder);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }
      } else if (baseScheme.equals("findGroup")) {

      } else if (baseScheme.equals("createGroup")) {

      } else if (baseScheme.equals("createPage")) {

      } else if (baseScheme.equals("myGroup")) {

      } else if (baseScheme.equals("publicHome")) {

        // Opens the profile screen with publicId as its uid. If openGroupFeed is missing or empty,
        // it also launches the group feed for the same id. For example, publicId=42 alone opens
        // both screens, while publicId=42&openGroupFeed=1 opens only the profile.
        if (urlParameters != null) {
          String pageId = urlParameters.get("publicId");
          String openGroupFeed = urlParameters.get("openGroupFeed");
          if (!TextUtils.isEmpty(pageId)) {
            try {

              Bundle extraBundle = new Bundle();
              extraBundle.putString("uid",String.valueOf(pageId));
                PersonalIndexActivity.Companion.launch(c, extraBundle);

            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
            if (TextUtils.isEmpty(openGroupFeed)) {
              try {
                // The group feed needs the id as a long; a non-numeric publicId is caught here
                // after the profile has already opened.
                LbsGroupFeedFragment.launch(c, new LbsGroupFeedFragment.ParamsBuilder(Long.valueOf(pageId)));
              } catch (NumberFormatException e) {
                e.printStackTrace();
              }
            }
          }
        }

      } else if (baseScheme.equals("searchPublic")) {
        // Needs no parameters and ignores the map.
        PageDiscoveryFragment.show(c);

      } else if (baseScheme.equals("jumpurl")) {

        if (urlParameters != null) {
          String urlJump = urlParameters.get("url");
          // The url value is handed to the web view exactly as stored in the map, with an empty
          // title and no decoding in this branch.
          if (!TextUtils.isEmpty(urlJump)) {
              BaseWebViewFragment.show(c, "", urlJump);
          }
        }

      } else if (baseScheme.equals("personAccount")) {

        if (urlParameters != null) {
          String accountId = urlParameters.get("accountId");
          // The accountId is passed on as a string uid without a numeric check, so any non-empty
          // value opens a profile.
          if (!TextUtils.isEmpty(accountId)) {
            try {

                Bundle extraBundle = new Bundle();
                extraBundle.putString("uid",String.valueOf(accountId));
                PersonalIndexActivity.Companion.launch(c, extraBundle);
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }

      } else if (baseScheme.equals("publicAccount")) {

        if (urlParameters != null) {
          String accountId = urlParameters.get("accountId");
          // Opens nothing. It only asks the host's current fragment to refresh, and only when the
          // id passes Utils.isValidAccountId and the context is a BaseActivity.
          if (!TextUtils.isEmpty(accountId) && Utils.isValidAccountId(accountId)) {
            try {
              if(c instanceof BaseActivity) {
                if (((BaseActivity) c).getCurrentFragment() != null) {
                  ((BaseActivity) c).getCurrentFragment().refreshData();
                }
              }
            } catch (NumberFormatException e) {
              e.printStackTrace();
            }
          }
        }

      } else if (baseScheme.equals("publicSetting")) {

        if (urlParameters != null) {
          String accountId = urlParameters.get("accountId");
        }

      } else if (baseScheme.equals("publicBlog") || baseScheme.equals("blog")) {

        if (urlParameters != null) {
          String accountId = urlParameters.get("accountId");
          String blogId = urlParameters.get("blogId");
        }

      } else if (baseScheme.equals("publicPhoto") || baseScheme.equals("publicAlbum")) {
        if (urlParameters != null) {
          String accountId = urlParameters.get("accountId");
          String albumId = urlParameters.get("albumId");
          String photoId = urlParameters.get("photoId");
          try {
          // The album path runs only when the photoId key is absent (null), not merely empty. A
          // non-empty photoId selects the single-photo viewer instead. An empty photoId matches
          // neither branch.
          if (photoId == null && !TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(albumId)) {
            // Uses the root activity rather than the given context; both ids must parse as long,
            // or the catch below skips the launch.
            PhotosNew.showAlbum(VarComponent.getRootActivity(), Long.valueOf(accountId), "", Long.valueOf(albumId), 0L, "", null, null, null, null,
                    null, null, null,0, "", 0, 0, -100, 1);
          } else if (!TextUtils.isEmpty(photoId) && !TextUtils.isEmpty(accountId)) {

              RenrenPhotoActivity.showAlbumPhoto(VarComponent.getRootActivity(), Long.valueOf(accountId), "", 0L, "", Long.valueOf(photoId), 0, webView, 1);
          }
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }

      } else if (baseScheme.equals("popBottomMenu")) {
        // Carries no extras, so receivers registered for this action decide what to show.
        Intent intent = new Intent("com.meltavex.android.share.friends");
        c.sendBroadcast(intent);
      } else if (baseScheme.equals("alterHeadDecoration")) {
        if (urlParameters != null) {
          String url = urlParameters.get("headDecorationUrl");
          // Both settings are written only for a non-empty url; otherwise the previous flag and
          // url stay as they were.
          if (!TextUtils.isEmpty(url)) {
            // 头像装扮完成后的回调地址, 设置头像装扮后的刷新标记
            SettingManager.getInstance().setHeadDecorationChanged(true);
            // 头像装扮图片flag
            SettingManager.getInstance().setHeadDecorationUrl(url);
          }
        }
      } else if (baseScheme.equals("alterDynamicCover")){
        if (urlParameters != null) {
          final String url = urlParameters.get("dynamicCoverUrl");
          // Sets the changed flag together with the url, so a reader sees a fresh url whenever the
          // flag is true.
          if (!TextUtils.isEmpty(url)) {
            SettingManager.getInstance().setDynamicCoverChanged(true);
            SettingManager.getInstance().setDynamicCoverUrl(url);
          }
        }
      } else if(baseScheme.equals("share23rd")){

          // Title, content and url are UTF-8 decoded into the keys title, description and
          // share_url. Any exception, including one caused by a missing key, is caught by the
          // broad catch and leaves the bundle partly filled.
          Bundle b= new Bundle();
          try{
            String notEncodeTitle = URLDecoder.decode(urlParameters.get("title"),"UTF-8");
            b.putString("title",notEncodeTitle);
            String content = URLDecoder.decode(urlParameters.get("content"),"UTF-8");
            b.putString("description",content);
            String url = URLDecoder.decode(urlParameters.get("url"),"UTF-8");
            b.putString("share_url",url);

            String biz = urlParameters.get("biz");
            if(!TextUtils.isEmpty(biz)){
              biz = URLDecoder.decode(biz,"UTF-8");
              // Keeps at most four characters of the decoded biz. For example, "lottery" becomes
              // "lott" and the type becomes "H5lott"; "ab" gives "H5ab".
              biz = biz.trim().substring(0,biz.length()<4?biz.length():4);
              b.putString("type","H5"+biz);
              Log.d("share.debug#","biz="+biz);
            }else{
              b.putString("type","H5");
            }
            String icon_url = urlParameters.get("icon_url");
            // img_url is added only when icon_url is present; otherwise the bundle has no image
            // key.
            if(urlParameters.get("icon_url")!=null){
              icon_url = URLDecoder.decode(urlParameters.get("icon_url"),"UTF-8");
              b.putString("img_url",icon_url);
            }
          } catch (Exception ex){
            ex.printStackTrace();
          }

      }else if(baseScheme.equals("birthdayremind")){
        ServiceProvider.clearBirthdayRemindCount(); // 清空生日提醒的角标
        NewsBirthdayFragment.show(c);
      } else if (baseScheme.equals("chat")) {

        // userName is URL-decoded. If decoding fails, for example when the key is missing, the
        // exception is printed and the name keeps its previous value. A chat opens only when friId
        // is non-empty and parses as a long.
        String userId = null;
        String userName = null;
        if (urlParameters != null) {
          userId = urlParameters.get("friId");
          userName = urlParameters.get("userName");
          try {
            userName = URLDecoder.decode(userName, "UTF-8");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (!TextUtils.isEmpty(userId)) {
          try {
            ChatContentFragment.show(c, Long.parseLong(userId), userName, MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      } else if (baseScheme.equals("paycenter")) {
        BaseWebViewFragment.show(c, "支付中心", "http://i.social.example/client/home?wc=2014113");
      } else if (baseScheme.equals("chartGather")) {
        // All three values must be non-empty after decoding. id and type must also parse as ints:
        // for example, id=5, type=2 starts the gather page with 5 and 2, while id=x is caught and
        // nothing starts.
        String id = null;
        String type = null;
        String name = null;
        if (urlParameters != null) {
          id = urlParameters.get("id");
          type = urlParameters.get("type");
          name = urlParameters.get("name");
          try {
            name = URLDecoder.decode(name, "UTF-8");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)) {
          try {
            PhotoStampOrTagGatherFragment.start(VarComponent.getCurrentActivity(), Integer.parseInt(id), name, Integer.parseInt(type));
          } catch (NumberFormatException e) {
            e.printStackTrace();
          }
        }
      } else if(baseScheme.equals("uploadPic")){

          handleUploadPic(urlParameters,c);

      }else if(baseScheme.equals("reward")) {
          ((BaseActivity) c).finish();
      }else if(baseScheme.equals("liveRoom")){

          // Both ids default to 0. If liveRoomId parses and playerId does not, liveRoomId keeps
          // its value, but playerId stays 0 and the check below returns.
          int liveRoomId = 0;
          int playerId = 0;
          if (null != urlParameters){
              String mLiveRoomId = urlParameters.get("liveRoomId");
              String mPlayerId = urlParameters.get("playerId");
              try {
                  liveRoomId = Integer.parseInt(mLiveRoomId);
                  playerId = Integer.parseInt(mPlayerId);
              }catch (Exception e){
                  e.printStackTrace();
              }
          }

          // Also returns when Variables.user_id is 0, so a live room opens only for a signed-in
          // user.
          if( (0 == liveRoomId) || (0 == playerId) || Variables.user_id == 0){
              return;
          }

          // Wraps the single room in a one-item list and starts the viewer at position 0 of that
          // list.
          ArrayList<LiveDataItem> temList = new ArrayList<>();
          LiveDataItem dataItem = new LiveDataItem();
          dataItem.liveRoomId = liveRoomId;
          dataItem.playerId = playerId;
          temList.add(dataItem);
          LiveVideoActivity.startWithPosition(VarComponent.getCurrentActivity(), 0, false, 1, temList);
      }else if(baseScheme.equals("liveRoomTrailer")){

          // A missing or non-numeric bannerId stays 0, and the branch returns before showing the
          // trailer dialog.
          int bannerId = 0;
          if(null != urlParameters) {
              String mBannerId = urlParameters.get("bannerId");
              try {
                  bannerId = Integer.parseInt(mBannerId);
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }
          if(0 == bannerId) {
              return;
          }
          Bundle params = new Bundle();
          params.putInt("bannerId", bannerId);
          LiveTrailerUtils.showTrailerDialog(VarComponent.getCurrentActivity(), params, true, null);
      } else if (baseScheme.equals("livevideoTagGather")) {
          // A missing tagTitle makes decoding throw; the exception is caught and the title stays
          // null, so the isEmpty check below returns.
          int tagId = 0;
          String tagTitle = "";
          if(null != urlParameters) {
              String mTagId = urlParameters.get("tagId");
              tagTitle = urlParameters.get("tagTitle");
              try {
                  tagTitle = URLDecoder.decode(tagTitle, "UTF-8");
              } catch (Exception e) {
                  e.printStackTrace();
              }
              try {
                  tagId = Integer.parseInt(mTagId);
              } catch (NumberFormatException e) {
                  e.printStackTrace();
              }
          }
          if(0 == tagId || TextUtils.isEmpty(tagTitle)) {
              return;
          }
          LiveTagAggreateFragment.show(VarComponent.getCurrentActivity(), tagId, tagTitle, 0);
      }else if(baseScheme.equals("liveVipGiftCoupons")){
          //启动web列表
          AppWebViewFragment.show(VarComponent.getCurrentActivity(), null, "http://huodong.social.example/common/giftTicket/index");
      }else if(baseScheme.equals("liveRoomVipForH5")) {
          // Builds the page address from the current user id, with viewtype fixed at 0.
          String url = "http://livevip.social.example/vip/getVipTypeNew?userId=" + Variables.user_id+"&viewtype=0";
          CommonWebViewActivity.Companion.start(VarComponent.getCurrentActivity(), url);
      }else if(baseScheme.equals("purchase")) {
          //启动充值界面
          TokenMoneyRechargeActivity.Companion.start(c);
      } else if (baseScheme.equals("liveRoomVipRecharge")) {// 数据页兑换VIP 发送回调事件
          // Each of productId, productCount and payType defaults to 0 when empty. A non-numeric
          // value is not caught here, so it propagates out of this method.
          String productId = urlParameters.get("productId");
          String productCount = urlParameters.get("productCount");
          String payType = urlParameters.get("payType");

          LiveVipGood good = new LiveVipGood();
          int mProductId = !TextUtils.isEmpty(productId)?Integer.valueOf(productId):0;
          int mProductCount = !TextUtils.isEmpty(productCount)?Integer.valueOf(productCount):0;
          int mPayType = !TextUtils.isEmpty(payType)?Integer.valueOf(payType):0;
          good.productId = mProductId;
          good.payType = mPayType;
          good.productCount = mProductCount;

          // When the purchase reports back, broadcasts action.refresh.H5 from the current activity
          // so an open web page can reload its VIP state.
          LiveVipService.buyVip(VarComponent.getCurrentActivity(), good, new LiveVipService.ILiveVipCallBack() {
              // 买Vip接口回调
              @Override
              public void onCallBack(VipCheckInfo info) {
                  // 发送VIP状态变更广播 H5页更新VIP状态
                  Intent i1 = new Intent("action.refresh.H5");
                  VarComponent.getCurrentActivity().sendBroadcast(i1);
              }
          }, -1);
      } else if(baseScheme.equals("vipRecharge4H5")) {
          Bundle bundle = new Bundle();
          String fromTypeTemp = urlParameters.get("fromType");
          // fromType defaults to 4 when the parameter is missing or empty.
          int fromType = !TextUtils.isEmpty(fromTypeTemp)?Integer.valueOf(fromTypeTemp):4;
          bundle.putInt("live_vip_from_type_key", fromType);
          LiveVipService.showVipPurchase(VarComponent.getCurrentActivity(), true, null, bundle);
      } else if(baseScheme.equals("nameCertification")) {
          // The check is asynchronous, and the handler runs when the response arrives. A result of
          // 1 means already verified and shows a toast. An error_code is passed to
          // VerifyUserModel. Any other reply launches the verification input screen with the
          // application context.
          ServiceProvider.checkRealNameVerified(new INetResponse() { @Override public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                  JsonObject mainJo = (JsonObject) jsonValue;
                  if(mainJo.containsKey("result") && ((mainJo.getNum("result")) == 1L)) {
                      Methods.showToast("您已经认证成功了", false);
                  } else if (mainJo.containsKey("error_code")) {
                      int errCode = (int) mainJo.getNum("error_code");
                      VerifyUserModel verifyUserModel = new VerifyUserModel(VarComponent.getCurrentActivity());
                      verifyUserModel.handleVerifyResult(errCode, mainJo);

                  } else {
                      VerifiedInputInfoActivity.Companion.launch(RenrenApplication.getContext());
                  }
          } }, 1, false);
      } else if(baseScheme.equals("gotoLivePreRoomActivity")){
          RecorderDataSaveHelper helper = new RecorderDataSaveHelper(c);
          // A recent recording shows the network dialog instead of the pre-room screen. Otherwise
          // the screen starts first and its entry animation is applied afterwards to the current
          // activity.
          if (helper.isRecordingRecent()) {
              new LiveRoomDialogHelper().showNetworkView(VarComponent.getCurrentActivity());
          } else {
              BeforeLiveRoomActivity.Companion.start(c, 1);
              AnimationManager.startActivityAnimation(VarComponent.getCurrentActivity(), true, AnimationManager.ActivityAnimationType.PUBLISHER_SHOW);
          }
      }else if(baseScheme.equals("closeChristmasWishDg")){
        // Sends the close action with no extras; only registered receivers react.
        Intent i1 = new Intent();
        i1.setAction("close_christmas_wish_dialog");
        c.sendBroadcast(i1);
      }else if(baseScheme.equals("closeRedPacket")) { // 关闭红包H5弹窗
          // Broadcasts only when the top activity is a live recorder or live video activity, so
          // the dialog is closed only inside a live room.
          if (Variables.getTopActivity() != null) { // 是否在直播间
              BaseActivity baseActivity = Variables.getTopActivity();
              if (baseActivity instanceof LiveRecorderActivity || baseActivity instanceof LiveVideoActivity) {
                  Intent intent = new Intent();
                  intent.setAction("close_h5_dialog_receiver");
                  c.sendBroadcast(intent);
              }
          }
      }else if(baseScheme.equals("savePhoto")) {
          // The photoUrl value is passed without decoding.
          NewsfeedImageHelper.saveImage(urlParameters.get("photoUrl"));
      }
      else if(baseScheme.equals("enterQuestionLiveRoom"))
      {
          String roomId=urlParameters.get("roomId");
          String imgUrl=urlParameters.get("imgUrl");
          String qCount=urlParameters.get("qCount");
          String playerId=urlParameters.get("playerId");
          try {
              // The static flag is set before the ids are parsed, so it stays true even when a
              // parse fails and TVLiveActivity is not launched.
              TVLiveActivity.sShowSoftFlag=true;
              TVLiveActivity.launch(c,Long.valueOf(roomId),Integer.valueOf(playerId),imgUrl,Integer.valueOf(qCount));
          } catch (NumberFormatException e) {
              e.printStackTrace();
          }
      }else if(baseScheme.equals("shareQuestion")) {
            // Requires the context to be a BaseActivity, which the dialog receives directly.
            AnswerShareDialog shareDialog=new AnswerShareDialog((BaseActivity) c, 0);
            shareDialog.show();
      }else if(baseScheme.equals("questionRanking")) {
          ((BaseActivity) c).pushFragment(AnswerRankingListFragment.class,null, null);//接入问答排行榜页。
      }else if(baseScheme.equals("closeQuestionFragment")) {
          // TerminalIAcitvity is tested first, so its own popFragment is used when the context is
          // one.
          if(c instanceof TerminalIAcitvity) {
              ((TerminalIAcitvity)(c)).popFragment();
          }else if(c instanceof BaseActivity){
              ((BaseActivity)(c)).popFragment();//关闭问答排行榜页。
          }
      }
    }
  }
  
  /**
   * Uses matches, so the whole string must be digits. For example, "123" is true, while "-1" and
   * "12a" are false. An empty string also matches "[0-9]*" and returns true. The pattern is
   * compiled again on every call.
   */
  public static boolean isNumeric(String str) {
      Pattern pattern = Pattern.compile("[0-9]*");
      return pattern.matcher(str).matches();
  }
  
  /**
   * Reads upload options from the map and records them in SettingManager and the host activity.
   * Only UnsupportedEncodingException from decoding is caught here.
   */
  public static void handleUploadPic(HashMap<String, String> urlParameters, Context c){
      try {
          //默认参数
          Bundle params = new Bundle();
          if(urlParameters!=null) {
              // A refresh value of "1" sets the flag to true, any other non-empty value sets it to
              // false, and a missing value leaves the setting unchanged.
              if(!TextUtils.isEmpty(urlParameters.get(UploadPicParam.PARAM_REFRESH))) {
            	    if(urlParameters.get(UploadPicParam.PARAM_REFRESH).equals("1")) {
            	        SettingManager.getInstance().setUploadPicNeedRefresh(true);
            	    } else {
                        SettingManager.getInstance().setUploadPicNeedRefresh(false);
            	    }
              }
              String mode = urlParameters.get(UploadPicParam.PARAM_LIMIT);
              String stamp = urlParameters.get(UploadPicParam.PARAM_STICKER_URL);
              String groupId = urlParameters.get(UploadPicParam.PARAM_GROUP_ID);
              // isNumeric rejects signs and letters before parseLong. A digit string too large for
              // a long would still throw, and that exception is not caught here.
              if(!TextUtils.isEmpty(groupId) && isNumeric(groupId)) {
                  params.putLong("default_select_group_id",Long.parseLong(groupId));
              }
              String tagName = urlParameters.get(UploadPicParam.PARAM_TAG_NAME);
              if(!TextUtils.isEmpty(tagName)) {
                  // The decoded tag name is stored on the host only when the context is a
                  // BaseActivity; otherwise it is dropped.
                  tagName = URLDecoder.decode(tagName, "UTF-8");
                  if(c instanceof BaseActivity) {
                	  ((BaseActivity)c).putTransferValue(
                          "tag_gather_fragment_tag_name",
                          tagName
                       );                  }
              }
              String newState = urlParameters.get(UploadPicParam.PARAM_FRESH);
              if(!TextUtils.isEmpty(newState)&& isNumeric(newState)){
                  int state = Integer.parseInt(newState);
                  params.putInt("new_state",Integer.parseInt(newState));
                  // Maps the parameter to a stored state: 0 becomes -1, 1 becomes 99 and 2 becomes
                  // 0. Other digit values are put in the bundle but leave the setting unchanged.
                  if (state == 0) {
                      SettingManager.getInstance().setUploadPicNewState(-1);

                  } else if(state == 1) {
                      SettingManager.getInstance().setUploadPicNewState(99);
                  } else if(state == 2) {
                      SettingManager.getInstance().setUploadPicNewState(0);
                  }

              }else{
                  // A missing or non-numeric new-state value stores 99, the same as an explicit 1.
                  SettingManager.getInstance().setUploadPicNewState(99);
              }
              ArrayList stampList = new ArrayList<>();
              // A stamp is added to the list only when the parser returns one for these
              // parameters.
              if(new StampPaser(null).parseStampFromParams(urlParameters)!=null){
                  stampList.add(new StampPaser(null).parseStampFromParams(urlParameters));
                  params.putParcelableArrayList("stamp_list", stampList);
              }

          }
      }catch (UnsupportedEncodingException e){
          e.printStackTrace();
      }
  }

	/** 分享页是否显示站内分享: 隐藏、显示, 未指定时显示 */
	public static final int HIDE_RENREN = 0;
	public static final int SHOW_RENREN = 1;
	public static final int SHOW_RENREN_DEFAULT = SHOW_RENREN;
}
