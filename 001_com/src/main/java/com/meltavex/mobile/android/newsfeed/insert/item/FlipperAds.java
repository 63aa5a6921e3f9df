/*
 * Turns one newsfeed insert item into a row of flippable entries, such as activities, apps,
 * accounts, photos, blogs or people, each with its own text, image URLs and click handlers. The
 * constructor loads two dialog strings and then calls bindItems, which picks one bind method by
 * feed type and, for some types, by sub type. Each bind method fills per-item lists in item order
 * and sets itemCount. The view side then reads those lists by a 0-based index through the
 * bounds-checked getters, and bindHolder keeps the info bar in step with whatever entry the flip
 * layout shows. Clicks build ad click URLs from the item's click base URL, group ID, the entry's
 * ID and a 1-based position, and send them as statistics.
 */
package com.meltavex.mobile.android.newsfeed.insert.item;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.music.ugc.audio.SoundPlayer;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.view.FlipAdLayout;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.insert.NewsfeedInsertUtil;
import com.meltavex.mobile.android.newsfeed.insert.model.AccountData;
import com.meltavex.mobile.android.newsfeed.insert.model.ActivityData;
import com.meltavex.mobile.android.newsfeed.insert.model.AppData;
import com.meltavex.mobile.android.newsfeed.insert.model.PersonData;
import com.meltavex.mobile.android.newsfeed.insert.model.RecAccount;
import com.meltavex.mobile.android.newsfeed.insert.model.RecBlog;
import com.meltavex.mobile.android.newsfeed.insert.model.RecPhoto;
import com.meltavex.mobile.android.newsfeed.monitor.MonitorManager;
import com.meltavex.mobile.android.newsfeed.monitor.utils.DeviceInfoUtils;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.photo.RenrenPhotoActivity;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.android.webview.SimpleAppWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class FlipperAds extends NewsfeedEvent {

  /**
   * Per-item lists, filled in item order by the bind methods; each feed type fills only some of
   * them, so the getters return a default when an index is past a list's end.
   */
  private ArrayList<String> headlines = new ArrayList<String>();
  private ArrayList<String> titles = new ArrayList<String>();
  private ArrayList<String> descriptions = new ArrayList<String>();
  private ArrayList<String> packageNames = new ArrayList<String>();
  /**
   * Gets an entry only for photos that carry music, so its indices line up with item positions
   * only when every photo has music; the same holds for voiceClickListeners.
   */
  private ArrayList<AudioModel> audioModels = new ArrayList<AudioModel>();
  private ArrayList<String> tags = new ArrayList<String>();
  private ArrayList<String> imageUrls = new ArrayList<String>();
  private ArrayList<Long> timestamps = new ArrayList<Long>();

  /**
   * Click handlers by item index; followClickListeners holds the second-button handler (subscribe,
   * download/open, or follow statistics), depending on feed type.
   */
  private ArrayList<View.OnClickListener> itemClickListeners = new ArrayList<View.OnClickListener>();
  private ArrayList<View.OnClickListener> voiceClickListeners = new ArrayList<View.OnClickListener>();
  private ArrayList<View.OnClickListener> followClickListeners = new ArrayList<View.OnClickListener>();
  private ArrayList<String> actionLabels = new ArrayList<String>();
  private ArrayList<String> subtitles = new ArrayList<String>();
  /**
   * Button label set by bindAccountItems or bindAppItems; it stays null for the other feed types.
   */
  private String actionText;
  /**
   * Number of bound entries, taken from the bound list's size; it stays 0 when no bind method runs
   * or the person list is null.
   */
  private int itemCount;

  private String positiveButtonText;
  private String networkUnavailableText;

  /**
   * Kept by reference so getPersonData can hand out the entries whose school field bindPersonItems
   * overwrites.
   */
  private ArrayList<PersonData> persons;
  private ArrayList<String> unusedTexts = new ArrayList<String>();
  /**
   * One joined summary string per person, in the same order as persons, built by
   * buildPersonSummary.
   */
  private ArrayList<String> personSummaries = new ArrayList<String>();

  public static final int STYLE_ONE = 1;
  public static final int STYLE_TWO = 2;

  public static final int TYPE_ACCOUNT = 1;
  public static final int TYPE_ACTIVITY = 2;
  public static final int TYPE_APP = 3;
  public static final int TYPE_PHOTO = 4;
  public static final int TYPE_LIMIT = 5;

  /**
   * Toggles playback of one photo's audio: it stops the player if this model is the one loading or
   * playing, and otherwise asks the clicked audio view to play.
   */
  private static class VoiceOnclickListener implements View.OnClickListener {
    private AudioModel model;
    private String statisticsUrl;

    public VoiceOnclickListener(AudioModel model, String statisticsUrl) {
      super();
      this.model = model;
      this.statisticsUrl = statisticsUrl;
    }

    @Override
    public void onClick(View v) {
      // Without a voice URL there is nothing to play, so the click does nothing and sends no
      // statistics.
      if (TextUtils.isEmpty(model.getVoiceUrl())) {
        return;
      }
      if (!TextUtils.isEmpty(statisticsUrl)) {
        NewsfeedInsertUtil.sendStatistics(statisticsUrl);
      }
      // The player's current URL is compared with this model's cache key to tell whether the click
      // targets the audio that is already active.
      if (model.getCacheKey().equals(AudioModel.getPlayingUrl())) {
        if (AudioModel.getPlayerState() == SoundPlayer.State.LOADING
            || AudioModel.getPlayerState() == SoundPlayer.State.PLAYING) {
          SoundPlayer.getDefault().stop();
        }
      } else {
        // Playback is started through the clicked view, so a click from any other view type starts
        // nothing.
        if (v instanceof AudioComponentView) {
          ((AudioComponentView) v).playAudio();
        }
      }
    }
  }

  public FlipperAds(NewsfeedItem item, MiniPublishFragment fragment) {
    super(item, fragment);
        // Both strings are read before bindItems so that showNetworkDialog can use them from any
        // click handler created during binding.
        positiveButtonText = RenrenApplication.getContext().getResources()
                .getString(R.string.newsfeed_insert_network_sure);
        networkUnavailableText = RenrenApplication.getContext().getResources()
                .getString(R.string.newsfeed_insert_network_unavailable);

    bindItems(item);
  }

  private void bindItems(NewsfeedItem item) {
    // Feed types not listed here bind nothing, which leaves every list empty and itemCount at 0.
    switch (getFeedType()) {
      case 3901:
      case 32100000: {
        bindActivityItems(item);
        break;
      }
      case 3904: {
        bindPersonItems(item);
        break;
      }
      case 8030:
      case 8120:
      case 34000000:
      case 34200000: {
        bindAppItems(item);
        break;
      }
      case 8031: {
        bindAccountItems(item);
        break;
      }
      case 3902:
      case 3906: {
        // For these two feed types the sub type picks the content: 1 to 3 bind photos, 4 binds
        // blogs, 5 binds recommended accounts, and any other sub type binds nothing.
        if (item.getSubType() == 1 || item.getSubType() == 2
            || item.getSubType() == 3) {
          bindPhotoItems(item);
        } else if (item.getSubType() == 4) {
          bindRecBlogItems(item);
        } else if (item.getSubType() == 5) {
          bindRecAccountItems(item);
        }
        break;
      }
      default:
        break;
    }
  }

	private void bindAccountItems(NewsfeedItem item) {
		actionText = "订阅";
		ArrayList<AccountData> list = item.getInsertAccountList();
		// A null or empty list binds nothing and leaves itemCount at 0.
		if (list != null && list.size() > 0) {
			itemCount = list.size();
			for (int i = 0; i < list.size(); i++) {
				final AccountData b = list.get(i);
				titles.add(b.email);
				headlines.add(b.nickname);
				// An empty string is added when the count is not positive, so descriptions keeps
				// one entry per account and stays aligned by index.
				if (b.lastLoginTime > 0) {
					descriptions.add("已有超过" + b.lastLoginTime + "人订阅");
				} else {
					descriptions.add("");
				}
				// Positions reported in click URLs start at 1, so the first account reports
				// position 1.
				final int position = i + 1;
				subtitles.add(b.headUrl);
				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click type reported in the statistics URL: 1 for the icon, 3 for the
						// title and 2 for any other view; the follow button uses 4.
						int type = 2;
						switch (v.getId()) {
						case R.id.insert_icon: {
							type = 1;
							break;
						}
						case R.id.insert_title: {
							type = 3;
							break;
						}
						default:
							break;
						}
						// Statistics are sent only when the feed item has a click base URL.
						if(!TextUtils.isEmpty(feedItem.getSsClickUrl())){
							String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
									feedItem.getAdGroupId(), String.valueOf(b.userId),position,0,type,
									"");
							NewsfeedInsertUtil.sendStatistics(urlClick);
						}
						int gender = b.gender;
					}
				};
				itemClickListeners.add(clickListener);

				View.OnClickListener followClickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(feedItem.getSsClickUrl())) {
							String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
									feedItem.getAdGroupId(), String.valueOf(b.userId),position,0,4,
									"");
							NewsfeedInsertUtil.sendStatistics(urlClick);
						}
						// The subscription result comes back asynchronously in the response
						// callback; only a JSON object response is handled.
						ServiceProvider.subscribeAccount(b.userId,
								new INetResponse() {
									@Override
									public void response(
											INetRequest request,
											JsonValue response,
											Throwable throwable) {
										if (response instanceof JsonObject) {
											JsonObject json = (JsonObject) response;
											long status = json
													.getNum("result")
													;

											// A result of 1 means success: a toast is shown and
											// the account state is updated.
											if (status == 1) {
												Methods.showToast(
														R.string.newsfeed_insert_account_success,
														false);
												updateAccountState(b);
											} else if (Methods.isNetworkError(json)) {
												Methods.showToastByNetworkError();
											} else {
												Methods.showToast(
														json.getString("error_msg"),
														false);
												long errorCode = json.getNum("error_code");

												switch ((int) errorCode) {
												// Codes 21702 and 21704 both update the account
												// state just as a success does, after the error
												// toast.
												case 21702: {
													updateAccountState(b);
													break;
												}
												case 21704: {
													updateAccountState(b);
													break;
												}
												case 21703: {
													activity.runOnUiThread(new Runnable() {
														@Override
														public void run() {
														}
													});

													break;
												}
												default:
													break;
												}
											}
										}
									}
								}, false, 10103);
					}
				};
				followClickListeners.add(followClickListener);
			}
		}
	}

  private void bindActivityItems(NewsfeedItem item) {
    ArrayList<ActivityData> list = item.getInsertActivityList();
    if (list != null && list.size() > 0) {
      itemCount = list.size();
      for (int i = 0; i < list.size(); i++) {
        final ActivityData b = list.get(i);
        headlines.add(b.headline);
        titles.add(b.title);
        // An empty description is stored as "" so descriptions keeps one entry per activity.
        if (!TextUtils.isEmpty(b.description)) {
          descriptions.add(b.description);
        } else {
          descriptions.add("");
        }
        tags.add(b.tag);
        imageUrls.add(b.imageUrl);
        subtitles.add(b.iconUrl);
        // Stored so getItemTimestamp can return it; -1 from the getter means no entry at that
        // index.
        timestamps.add(b.time);
        final int position = i + 1;
        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            String groupId = feedItem.getAdGroupId();
            // The address view opens the address URL and any other view opens the detail URL;
            // statistics use click type 2 and 1 for these.
            if (v.getId() == R.id.activity_address) {
              // For feed type 32100000 the click is reported through reportAdClick and the raw URL
              // opens only if it is non-empty.
              if (feedItem.getType() == 32100000) {
                NewsfeedInsertUtil.reportAdClick(feedItem.getSsClickUrl(),
                    feedItem.getCreativeId(), b.activityId, 2, 1, 3);

                if (!TextUtils.isEmpty(b.addressUrl)) {
                  BaseWebViewFragment.show(
                      VarComponent.getCurrentActivity(), "", b.addressUrl);
                }
              } else {
                // Other feed types open the URL built by buildAdClickUrl, which wraps the target
                // URL, instead of the raw address URL.
                String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                    groupId, b.activityId, position, 0, 2,
                    b.addressUrl);

                BaseWebViewFragment.show(
                    VarComponent.getCurrentActivity(), "", urlClick);
              }
            } else {
              if (feedItem.getType() == 32100000) {
                NewsfeedInsertUtil.reportAdClick(feedItem.getSsClickUrl(),
                    feedItem.getCreativeId(), b.activityId, 1, 1, 3);

                if (!TextUtils.isEmpty(b.detailUrl)) {
                  BaseWebViewFragment.show(
                      VarComponent.getCurrentActivity(), "", b.detailUrl);
                }
              } else {
                String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                    groupId, b.activityId, position, 0, 1,
                    b.detailUrl);

                BaseWebViewFragment.show(
                    VarComponent.getCurrentActivity(), "", urlClick);
              }
            }
          }
        };
        itemClickListeners.add(clickListener);
      }
    }
  }

  private void bindAppItems(final NewsfeedItem item) {
    // Default button label; actionLabels holds the per-item label, which depends on whether the
    // app is installed.
    actionText = "下载";
    ArrayList<AppData> list = item.getInsertAppList();
    if (list != null && list.size() > 0) {
      itemCount = list.size();
      for (int i = 0; i < list.size(); i++) {
        final AppData b = list.get(i);
        titles.add(b.title);
        headlines.add(b.appName);
        packageNames.add(b.packageName);
        // Captured once at bind time, so a listener keeps this value even if the app is installed
        // or removed later.
        final boolean installed = b.installed;
        actionLabels.add(installed ? "打开" : "下载");
        final MonitorManager monitor = MonitorManager.getInstance(VarComponent.getCurrentActivity());
        final int position = i + 1; // position begin with 1
        // The monitor is shared, so each click sets its own item's creative, app id and 1-based
        // position again before it reports.
        monitor.setAdInfo(item.getCreativeId(), b.appId,
            position);
        if (b.downloadCount > 0) {
          descriptions.add("已有超过" + b.downloadCount + "人下载");
        } else {
          descriptions.add("");
        }
        subtitles.add(b.iconUrl);

        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int type = 2;
            switch (v.getId()) {
              case R.id.insert_icon: {
                type = 1;
                break;
              }
              case R.id.insert_title: {
                type = 3;
                break;
              }
              default:
                break;
            }
            // Without a network connection the click only shows the network dialog, and no
            // statistics are sent.
            if (Methods.checkNetwork(
                RenrenApplication.getContext(), true)) {
              // Feed types 34000000 and 34200000 report through reportAdClick; the others report
              // through the shared monitor as a click event with the click type.
              if (feedItem.getType() == 34000000 || feedItem.getType() == 34200000) {
                NewsfeedInsertUtil.reportAdClick(feedItem.getSsClickUrl(),
                    feedItem.getCreativeId(), b.appId, type, 1, 3);

              } else {
                monitor.setAdInfo(item.getCreativeId(), b.appId,
                    position);
                monitor.setClickEvent(3001,
                    4004, type);
                monitor.report();
              }

              String url = b.clickUrl;
              if (!TextUtils.isEmpty(url)) {
                // For these feed types an installed app opens by its trimmed launch package name,
                // an .apk URL downloads with position -1 and any other URL opens an app page.
                if (feedItem.getType() == 34000000 || feedItem.getType() == 34200000) {
                  if (installed) {
                    DeviceInfoUtils.openApp(b.launchPackageName.trim());
                  } else if (url.endsWith(".apk")) {
                    NewsfeedInsertUtil.downloadAdApp(b.appName, url,
                        item.getCreativeId(), -1, b.appId, feedItem.getSsClickUrl(),
                        true);
                  } else {
                    SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(),
                        "", url, item.getCreativeId(),
                        -1, b.appId, b.appName, feedItem.getSsClickUrl());
                  }
                } else {
                  // Other feed types wrap the click URL with buildAdClickUrl; an .apk downloads
                  // from the raw URL and then sends the wrapped URL as a statistic, while any
                  // other URL opens the wrapped URL as a page.
                  String url_click = ServiceProvider.buildAdClickUrl(
                      feedItem.getSsClickUrl(), feedItem.getAdGroupId(),
                      b.appId, position, 0, type, url);
                  if (url.endsWith(".apk")) {
                    NewsfeedInsertUtil.downloadApk(b.appName, url,
                        item.getCreativeId(), position,
                        b.appId);
                    NewsfeedInsertUtil.sendStatistics(url_click);
                  } else {
                    SimpleAppWebViewFragment.showAppPage(VarComponent.getCurrentActivity(),
                        "", url_click,
                        item.getCreativeId(), position,
                        b.appId, b.appName, "");
                  }
                }
              }
            } else {
              showNetworkDialog();
            }
          }
        };
        itemClickListeners.add(clickListener);

        View.OnClickListener actionClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // An installed app opens without a network check, using click type 4 in the report.
            if (installed) {
              Methods.logInfo("jdoe",
                  "---app installed open: ---" + b.launchPackageName);

              NewsfeedInsertUtil.reportAdClick(feedItem.getSsClickUrl(),
                  feedItem.getCreativeId(), b.appId, 4, 1, 3);
              DeviceInfoUtils.openApp(b.launchPackageName.trim());// 打开app
            } else {
              if (Methods.checkNetwork(
                  RenrenApplication.getContext(), true)) {
                if (feedItem.getType() == 34000000 || feedItem.getType() == 34200000) {
                  NewsfeedInsertUtil.reportAdClick(feedItem.getSsClickUrl(),
                      feedItem.getCreativeId(), b.appId, 4, 1, 3);
                } else {
                  monitor.setAdInfo(item.getCreativeId(), b.appId,
                      position);
                  monitor.setClickEvent(3001,
                      4004, 4);
                  monitor.report();
                }

                // The action button uses downloadUrl, while a click on the item itself uses
                // clickUrl.
                String url = b.downloadUrl;
                if (!TextUtils.isEmpty(url)) {
                  // Both branches download the same way; only the last flag differs, true for feed
                  // types 34000000 and 34200000 and false for the rest.
                  if (feedItem.getType() == 34000000 || feedItem.getType() == 34200000) {
                    NewsfeedInsertUtil.downloadAdApp(b.appName, url,
                        item.getCreativeId(), position, b.appId, feedItem.getSsClickUrl(),
                        true);
                  } else {
                    NewsfeedInsertUtil.downloadAdApp(b.appName, url,
                        item.getCreativeId(), position, b.appId, feedItem.getSsClickUrl(),
                        false);
                  }
                  // The wrapped statistics URL is sent only for the other feed types and only when
                  // a click base URL exists, because the two ad types have already reported
                  // through reportAdClick.
                  if(!TextUtils.isEmpty(feedItem.getSsClickUrl()) && feedItem.getType() != 34000000 && feedItem.getType() != 34200000){
                    String groupId = feedItem.getAdGroupId();
                    String url_click = ServiceProvider.buildAdClickUrl(
                        feedItem.getSsClickUrl(), groupId,
                        b.appId, position, 0, 4, url);

                    NewsfeedInsertUtil
                        .sendStatistics(url_click);
                  }
                }
              } else {
                showNetworkDialog();
              }
            }
          }
        };
        followClickListeners.add(actionClickListener);
      }
    }
  }

  private void bindPhotoItems(NewsfeedItem item) {
    ArrayList<RecPhoto> list = item.getRecPhotoList();
    final long subType = item.getSubType();
    // itemCount is set before the empty check, so an empty list leaves it at 0.
    itemCount = list.size();
    if (list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        final RecPhoto b = list.get(i);
        final int position = i + 1;
        // The thumbnail URL goes through the image helper for the multi-photo type, and the result
        // is stored as the entry's subtitle.
        String imageUrl = NewsfeedImageHelper.getInstance().buildImageUrl(
            NewsfeedImageHelper.PhotoType.MULTI, b.thumbUrl);

        subtitles.add(imageUrl);

        if (null != b.music) {
          audioModels.add(b.music);
          // Music entries get a statistics URL with click type 4, sent by VoiceOnclickListener
          // before playback starts.
          String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(), feedItem.getAdGroupId(),
              String.valueOf(b.photoId), position, 0, 4,
              "");
          VoiceOnclickListener listener = new VoiceOnclickListener(
              b.music, urlClick);
          voiceClickListeners.add(listener);
        }

        // Sub type 1 stores the photo URL as headline and the location as title; other sub types
        // store it as description and the tag as title, so for sub type 1 descriptions stays
        // empty.
        if (subType == 1) {
          headlines.add(b.photoUrl);
          titles.add(b.location);
        } else {
          descriptions.add(b.photoUrl);
          titles.add(b.tag);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int type = 2;
            // The info bar opens the photo viewer (type 3), the icon opens the album photo (type
            // 1), the title opens the viewer while keeping type 2, and other views choose by sub
            // type.
            if (v.getId() == R.id.info_layout) {
              type = 3;
              PhotosNew.showPhotos(VarComponent.getCurrentActivity(), b.photoId, b.title,
                  b.duration, 0, b.photoUrl, null, null, null, null, null,
                  null, null, 0, "", 0, 0, -100, 0);
            } else if (v.getId() == R.id.insert_icon) {
              type = 1;
              RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), b.photoId,
                  b.title, b.duration, b.photoUrl, b.albumId, 0, v);

            } else if (v.getId() == R.id.insert_title) {
              PhotosNew.showPhotos(VarComponent.getCurrentActivity(), b.photoId, b.title,
                  b.duration, 0, b.photoUrl, null, null, null, null, null,
                  null, null, 0, "", 0, 0, -100, 0);
            } else {
              if (subType == 1) {
                PhotosNew.showPhotos(VarComponent.getCurrentActivity(), b.photoId, b.title,
                    b.duration, 0, b.photoUrl, null, null, null, null, null,
                    null, null, 0, "", 0, 0, -100, 0);
              } else {
                RenrenPhotoActivity.launchAlbumPhoto(VarComponent.getCurrentActivity(), b.photoId,
                    b.title, b.duration, b.photoUrl, b.albumId, 0, v);
              }

            }
            if (!TextUtils.isEmpty(feedItem.getSsClickUrl())) {
              String adGroupId = feedItem.getAdGroupId();
              String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                  adGroupId, String.valueOf(b.photoId), position, 0, type,
                  "");

              // 统计点击
              NewsfeedInsertUtil
                  .sendStatistics(urlClick);
            }
          }
        };
        itemClickListeners.add(clickListener);
      }
    }
  }

  /**
   * Picks summary parts in priority order: all tags if there are any, otherwise a count label from
   * groupId if positive, otherwise intro plus city, otherwise coverUrl. The parts are joined with
   * " | ". For example, tags {"a", "b"} give "a | b", and no parts at all give "".
   */
  private void buildPersonSummary(PersonData data) {
    ArrayList<String> summaries = new ArrayList<String>();

    if (data.tags != null && data.tags.length > 0) {
      for (int j = 0; j < data.tags.length; j++) {
        summaries.add(data.tags[j]);
      }
    } else {
      if (data.groupId > 0) {
        summaries.add(data.groupId + "个共同好友");
      } else if (!TextUtils.isEmpty(data.intro)) {

        if (!TextUtils.isEmpty(data.intro)) {
          summaries.add(data.intro);
        }

        if (!TextUtils.isEmpty(data.city)) {
          summaries.add(data.city);
        }
      } else if (!TextUtils.isEmpty(data.coverUrl)) {
        summaries.add(data.coverUrl);
      }
    }

    StringBuilder sb = new StringBuilder();
    if (summaries.size() > 0) {
      for (int j = 0; j < summaries.size(); j++) {
        sb.append(summaries.get(j));
        if (j != summaries.size() - 1) {
          sb.append(" | ");
        }
      }
    }

    // An entry is added for every person, even an empty one, so personSummaries stays aligned with
    // persons by index.
    personSummaries.add(sb.toString());
  }

  private void bindRecAccountItems(NewsfeedItem item) {
    ArrayList<RecAccount> list = item.getRecAccountList();

    itemCount = list.size();

    if (list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				final RecAccount record = list.get(j);

        // Fields are stored in the lists under these keys as they stand, with description as the
        // headline and name as the description.
        subtitles.add(record.headUrl);
        headlines.add(record.description);
        titles.add(record.reason);
        descriptions.add(record.name);
        final int position = j + 1;
				View.OnClickListener clickListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int type = 2;
						// Click type: 3 for the info bar, 1 for the icon and 2 for anything else;
						// the handler only sends statistics.
						if (v.getId() == R.id.info_layout) {
							type = 3;
						} else if (v.getId() == R.id.insert_icon) {
							type = 1;
						}

                        if (!TextUtils.isEmpty(feedItem.getSsClickUrl())) {
                            String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                                    feedItem.getAdGroupId(), "" + record.userId,position,0,type,
                                    "");
                            NewsfeedInsertUtil.sendStatistics(urlClick);
                        }

					}
					};
                    itemClickListeners.add(clickListener);
            }
        }
    }

  private void bindRecBlogItems(NewsfeedItem item) {
    ArrayList<RecBlog> list = item.getRecBlogList();

        itemCount = list.size();

    if (list.size() > 0) {
      for (int j = 0; j < list.size(); j++) {
        final RecBlog record = list.get(j);
        subtitles.add(record.content);
        headlines.add(record.author);
        titles.add(record.url);
        final int position = j + 1;
        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Without a click base URL the handler returns at once, so a blog click does nothing
            // else.
            if (TextUtils.isEmpty(feedItem.getSsClickUrl())) {
              return;
            }
            int type = 2;
            if (v.getId() == R.id.insert_icon) {
              type = 1;
            }
            String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                feedItem.getAdGroupId(), "" + record.blogId,position,0,type,
                "");
            NewsfeedInsertUtil.sendStatistics(urlClick);
          }
        };

        itemClickListeners.add(clickListener);
      }
    }
  }

  private void bindPersonItems(NewsfeedItem item) {
    persons = item.getInsertPersonList();
        // A null person list gives itemCount 0, and getPersonData then returns null for every
        // index.
        itemCount = persons != null ? persons.size() : 0;

    if (persons != null && persons.size() > 0) {
      for (int i = 0; i < persons.size(); i++) {
        final PersonData data = persons.get(i);
        // Overwrites school with the distance text formatted from score, which replaces any school
        // value the data had.
        data.school = formatDistance(data.score);

        final int position = i + 1;
        View.OnClickListener clickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int type = 2;
            switch (v.getId()) {
              case R.id.insert_icon: {
                type = 1;
                break;
              }
              case R.id.person_name: {
                type = 3;
                break;
              }
              default:
                break;
            }

            // The profile opens with the user ID under the "uid" key before the statistics are
            // sent.
            Bundle bundle = new Bundle();
            bundle.putString("uid",
                String.valueOf(data.userId));
            PersonalIndexActivity.Companion.launch(
                VarComponent.getRootActivity(), bundle);

            if (!TextUtils.isEmpty(feedItem.getSsClickUrl())) {
              String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
                  feedItem.getAdGroupId(), "" + data.userId,position,0,type,
                  "");
              NewsfeedInsertUtil.sendStatistics(urlClick);
            }
          }
        };

        itemClickListeners.add(clickListener);

				// The follow handler only sends statistics with click type 4.
				View.OnClickListener followClickListener = new View.OnClickListener() {
					@Override
        public void onClick(View v) {
						if (!TextUtils.isEmpty(feedItem.getSsClickUrl())) {
							String urlClick = ServiceProvider.buildAdClickUrl(feedItem.getSsClickUrl(),
									feedItem.getAdGroupId(), "" + data.userId,position,0,4,
									"");
							NewsfeedInsertUtil.sendStatistics(urlClick);
						}
					}
				};
				followClickListeners.add(followClickListener);
                // Called once per person inside the loop, which keeps personSummaries aligned with
                // persons.
                buildPersonSummary(data);

            }
        }
    }

  /**
   * Shown when a click finds no network; its button handler is empty, and setCancelOnBack(false)
   * stops the back key from cancelling it.
   */
  private void showNetworkDialog() {
    RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(
        VarComponent.getCurrentActivity())
        .setMessage(networkUnavailableText)
        .setPositiveButton(
            positiveButtonText,
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }
            })
        .create();
    dialog.setCancelOnBack(false);
    dialog.show();
  }

  final void updateAccountState(final AccountData b) {

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        int gender = b.gender;
      }
    });
  }

  /**
   * Treats the value as metres: values in (0, 1000) keep metres, values of 1000 or more are
   * divided by 1000 for kilometres, and anything not positive gives "". "#.##" keeps at most two
   * decimals, so 850.5 gives "850.5" and 1500 gives "1.5" in kilometres.
   */
  private String formatDistance(double distance) {
    String distanceStr = "";
    DecimalFormat df = new DecimalFormat("#.##");
    if (distance < 1000 && distance > 0) {
      distanceStr = "距离" + df.format(distance) + "米";
    } else if (distance >= 1000) {
      distance = distance / 1000;
      distanceStr = "距离" + df.format(distance) + "公里";
    } else {
      distanceStr = "";
    }
    return distanceStr;
  }

  /**
   * Out-of-range indices give "" rather than throwing, as do the other string getters below.
   */
  public String getItemSubtitle(int index) {
    String text = "";
    if (index >= 0 && index < subtitles.size()) {
      text = subtitles.get(index);
    }
    return text;
  }

  public String getPackageName(int index) {
    String text = "";
    if (packageNames == null || packageNames.size() == 0) {
      text = "";
    } else if (index >= 0 && index < packageNames.size()) {
      text = packageNames.get(index);
    }
    return text;
  }

  @Override
  protected void initMenuItems() {
    // Menu entries are added only when the item's menu is both enabled and visible; the two app ad
    // types and 32100000 get the ad menu action.
    if (feedItem.isMenuEnabled() && feedItem.isMenuVisible()) {
      if (feedItem.getType() == 34000000 ||
          feedItem.getType() == 34200000 ||
          feedItem.getType() == 32100000) {

        menuItems.put(NewsfeedEvent.MENU_ITEM_KEY,
            NewsfeedEvent.createAdMenuAction(feedItem));
      } else {
        menuItems.put(NewsfeedEvent.MENU_ITEM_KEY,
            NewsfeedEvent.createMenuAction(feedItem));
      }
    }
  }

  /**
   * Binds the flipping list and the info bar; the info bar follows the item shown by the flipper.
   */
  public void bindHolder(final FlipperAdsHolder holder) {
    holder.flipLayout.setAds(this);
    // The first bind uses the layout's current index before the flip listener is set, so the info
    // bar shows text before any flip.
    bindInfo(holder, holder.flipLayout.getCurrentIndex());
    holder.flipLayout.setOnFlipListener(new FlipAdLayout.OnAdFlipListener() {
      @Override
      public void onIndexChanged(int position) {
        bindInfo(holder, position);
      }
    });
  }

  private void bindInfo(FlipperAdsHolder holder, int index) {
    holder.titleText.setText(getItemTitle(index));
    holder.descText.setText(getItemDescription(index));
    // An index with no handler passes null, which clears the info bar's click listener.
    holder.infoLayout.setOnClickListener(getItemClickListener(index));
  }

  public String getItemTitle(int index) {
    String text = "";
    if (titles == null || titles.size() == 0) {
      text = "";

    } else if (index >= 0 && index < titles.size()) {
      text = titles.get(index);
    }
    return text;
  }

  public String getItemDescription(int index) {
    String text = "";
    if (descriptions == null || descriptions.size() == 0) {
      text = "";

    } else if (index >= 0 && index < descriptions.size()) {
      text = descriptions.get(index);
    }
    return text;
  }

  public String getItemHeadline(int index) {
    String text = "";
    if (headlines == null || headlines.size() == 0) {
      text = "";
    } else if (index >= 0 && index < headlines.size()) {
      text = headlines.get(index);
    }
    return text;
  }

  public String getPersonSummary(int index) {
    String text = "";
    if (index >= 0 && index < personSummaries.size()) {
      text = personSummaries.get(index);
    }
    return text;
  }

  public PersonData getPersonData(int index) {
    PersonData data = null;
    if (persons != null && index >= 0 && index < persons.size()) {
      data = persons.get(index);
    }
    return data;
  }

  public View.OnClickListener getVoiceClickListener(int index) {
    View.OnClickListener listener = null;
    if (index >= 0 && index < voiceClickListeners.size()) {
      listener = voiceClickListeners.get(index);
    }
    return listener;
  }

  @Override
  public SpannableStringBuilder getTitleText() {
    // Returns null because this template shows no title text.
    return null;
  }

  @Override
  public NewsfeedTemplate getTemplate() {
    return NewsfeedTemplate.INSERT_AD;
  }

  public String getItemTag(int index) {
    String text = "";
    if (index >= 0 && index < tags.size()) {
      text = tags.get(index);
    }
    return text;
  }

  public String getItemImageUrl(int index) {
    String text = "";
    if (index >= 0 && index < imageUrls.size()) {
      text = imageUrls.get(index);
    }
    return text;
  }

  /**
   * Returns -1 when no timestamp exists at the index, for example for feed types other than
   * activities.
   */
  public long getItemTimestamp(int index) {
    long value = -1;
    if (index >= 0 && index < timestamps.size()) {
      value = timestamps.get(index);
    }
    return value;
  }

  /**
   * Indexed over photos with music only, so it returns null for indices past those entries.
   */
  public AudioModel getAudioModel(int index) {
    AudioModel audioModel = null;
    if (index >= 0 && index < audioModels.size()) {
      audioModel = audioModels.get(index);
    }
    return audioModel;
  }

  public View.OnClickListener getFollowClickListener(int index) {
    View.OnClickListener listener = null;
    if (index >= 0 && index < followClickListeners.size()) {
      listener = followClickListeners.get(index);
    }
    return listener;
  }

  /**
   * Can be null for feed types whose bind method does not set it.
   */
  public String getActionText() {
    return actionText;
  }

  public String getActionLabel(int index) {
    String text = "";

    if (index >= 0 && index < actionLabels.size()) {
      text = actionLabels.get(index);
    }
    return text;
  }

  public View.OnClickListener getItemClickListener(int index) {
    View.OnClickListener listener = null;
    if (index >= 0 && index < itemClickListeners.size()) {
      listener = itemClickListeners.get(index);
    }
    return listener;
  }

  /**
   * This is the count that was bound, which can differ from a list's size when a type fills only
   * some lists.
   */
  public int getItemCount() {
    return itemCount;
  }

  @Override
  public void sendReply(Message msg, INetResponse response,
                 long replyUid) {

  }

  @Override
  public boolean isShareable() {
    return false;
  }

  @Override
  public boolean isCommentable() {
    return false;
  }

}
