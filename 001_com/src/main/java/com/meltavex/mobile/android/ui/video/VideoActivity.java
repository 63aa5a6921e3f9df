/*
 * Hosts a video's comment, intro and photo tabs, all sharing one VideoParams object filled from
 * intent extras. A NetworkMonitor runs for the activity's lifetime. Four static launchers write
 * extras under shared keys, and onCreate reads them back before super.onCreate. onSetupTabs hands
 * the same params object to every fragment, and onDestroy stops the monitor and releases the
 * comment fragment and the params.
 */
package com.meltavex.mobile.android.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.ui.RenRenBaseActivity;

public class VideoActivity extends RenRenBaseActivity{
  /**
   * Created in onCreate, shared by all three tab fragments, and released in onDestroy.
   */
  protected VideoParams videoParams;

  private CommentFragment commentFragment;
  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private NetworkMonitor networkMonitor;

  /** Opens the video of a share from a news notification: the share id, its owner and the owner's name. */
  public static void launch(Activity from, long sourceId, long owner, String userName)
  {
    // No video_support, url or type extras are set here, so onCreate falls back to video_support 1
    // and type 1 and reads share_url.
    Intent intent = new Intent(from, VideoActivity.class);
    intent.putExtra("source_id", sourceId);
    intent.putExtra("owner_id", owner);
    intent.putExtra("user_name", userName);
    intent.putExtra("from_message", false);
    from.startActivity(intent);
  }

  public static void launchFromMessage(Activity from, long createTime, long owner,String title)
  {
    Intent intent = new Intent(from, VideoActivity.class);
    // The create time is stored under source_id and the title under user_name, with from_message
    // set to true.
    intent.putExtra("source_id", createTime);
    intent.putExtra("owner_id", owner);
    intent.putExtra("user_name", title);
    intent.putExtra("from_message", true);
    from.startActivity(intent);
  }

  public static void launchFromShare(Activity from, String userName, String shareUrl, String video_id, long sourceId, long owner,String title,String coverUrl,int videoSupport)
  {
    Intent intent = new Intent(from, VideoActivity.class);
    intent.putExtra("share_url", shareUrl);
    intent.putExtra("source_id", sourceId);
    intent.putExtra("owner_id", owner);
    intent.putExtra("video_support", videoSupport);
      intent.putExtra("title", title);
      intent.putExtra("coverUrl",coverUrl);
      // The video id is stored under "video_url" and becomes the URL whenever videoSupport is not
      // 1.
      intent.putExtra("video_url",video_id);
      intent.putExtra("user_name",userName);
    intent.putExtra("from_message", false);
    from.startActivity(intent);
  }
    /**
     * Same extras as launchFromShare, plus an explicit type.
     */
    public static void launchFromShareWithType(Activity from, String userName, String shareUrl, String video_id, long sourceId, long owner,String title,String coverUrl,int videoSupport,int type)
    {
      Intent intent = new Intent(from, VideoActivity.class);
      intent.putExtra("share_url", shareUrl);
      intent.putExtra("source_id", sourceId);
      intent.putExtra("owner_id", owner);
      intent.putExtra("video_support", videoSupport);
      intent.putExtra("title", title);
      intent.putExtra("coverUrl",coverUrl);
      intent.putExtra("video_url",video_id);
      intent.putExtra("user_name",userName);
      intent.putExtra("from_message", false);
        intent.putExtra("type", type);
      from.startActivity(intent);
    }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The params are filled before super.onCreate so that they are complete before base-class
    // setup runs.
    videoParams = new VideoParams();

    Intent intent = getIntent();
    if(intent != null) {
      // Defaults for missing extras are: from_message true, both ids 0, and video_support 1.
      videoParams.setFromMessage(intent.getBooleanExtra("from_message", true));
      videoParams.setSourceId(intent.getLongExtra("source_id", 0));
      videoParams.setUserName(intent.getStringExtra("user_name"));
      videoParams.setOwnerId(intent.getLongExtra("owner_id", 0));
      int video_support = intent.getIntExtra("video_support",1);
      videoParams.setVideoSupport(video_support);
      // initialize runs after the identity fields and the support flag are set, but before the
      // URL, title, cover and type.
      videoParams.initialize();

      String uri;
      // For example, videoSupport 1 reads share_url with useVideoUrl false, while 0 or 2 reads
      // video_url with useVideoUrl true.
      if(video_support==1){
          videoParams.setUseVideoUrl(false);
          uri = intent.getStringExtra("share_url");

      }else{
          videoParams.setUseVideoUrl(true);
          uri = intent.getStringExtra("video_url");

      }
      videoParams.setUrl(uri);
      videoParams.setTitle(intent.getStringExtra("title"));
      videoParams.setCoverUrl(intent.getStringExtra("coverUrl"));
        // A missing type defaults to 1.
        videoParams.setType(intent.getIntExtra("type",1));

    }
    // If there is no intent, the fragments receive a params object with none of these fields set.
    super.onCreate(savedInstanceState);

    // Index 0 is the comment tab, the first one added in onSetupTabs.
    selectTab(0);

    networkMonitor = new NetworkMonitor(this);
    // Starts listening with this activity as the registration context; onDestroy unregisters it.
    networkMonitor.startListening();
  }

  @Override
  protected void onDestroy() {
    if(networkMonitor != null) {
      networkMonitor.stopListening();
      // Cleared after stopping so the monitor is not unregistered twice.
      networkMonitor = null;
    }
    
    commentFragment.release();
    videoParams.release();
    super.onDestroy();
  }

  @Override
  public final void onSetupTabs() {
    // Kept in a field so onDestroy can release it; the other two fragments are held only by their
    // tabs.
    commentFragment = new CommentFragment(this, videoParams);
    IntroFragment introFragment = new IntroFragment(this, videoParams);
    PhotoFragment photoFragment = new PhotoFragment(this, videoParams);

    addTab("评论", commentFragment);
    addTab("简介", introFragment);
    addTab("图片", photoFragment);
    
    useFixedTabs = true;
  }
}
