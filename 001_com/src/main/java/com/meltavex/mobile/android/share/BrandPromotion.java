/*
 * Shows a share screen filled from intent extras: title, description, link URL, image URL, source,
 * comment and caption. onCreate hides the title, tab and bottom bars. If no user id is set and
 * restoreLogin returns false, it stops before any view is bound. initUI wires the buttons, a
 * comment box capped at 140 characters with a counter, the emotion grid and the photo preview,
 * then copies the extras into fields and views. When an image URL is present, a fetch starts
 * through ServiceClient. The refresh menu item repeats that fetch, and onDestroy interrupts any
 * live animation thread.
 */
package com.meltavex.mobile.android.share;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.net.ImageRequest;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.richtext.RichTextUtils;
import com.meltavex.mobile.android.utils.AppState;

public class BrandPromotion extends RenRenBaseActivity {
  /**
   * Both widths are computed once, when the class is initialised, from whatever AppState.density
   * holds then. On a 1.5 density screen, 200 × 1.5 gives 300 pixels; the cast drops any fraction.
   */
  private static final int TITLE_MAX_WIDTH = (int) (200 * AppState.density);
  private static final int DESC_MAX_WIDTH = (int) (200 * AppState.density);

  String comment;
  Bitmap previewBitmap;
  String title, desc, imageUrl, linkUrl;
  int source;
  
  private Button cancelButton;
  Button uploadButton;
  private Button switchUserButton;
  private TextView description;
  TextView titleEdit;
  EditText commentEdit;
  TextView editCounter;
  ImageButton emotionButton;
  GridView emotionGridView;
  LinearLayout  emotionPanel,contentLayout;
  boolean emotionLoaded = false;
  ImageView photoPreview;
  private String caption;
  private Intent intent;
  Thread animThread;
  ImageRequest imageRequest;

  /**
   * Synchronized on the activity, so two calls (from initUI and the refresh menu) cannot
   * interleave. A null or empty imageUrl does nothing. Otherwise imageRequest is replaced by the
   * new callback before the fetch starts.
   */
  private synchronized void bindLocationService() {

    if (!TextUtils.isEmpty(imageUrl)) {
      ServiceClient.fetchImage(imageUrl, imageRequest = new PreviewImageCallback(this), 1);
    }

  }

  // 重新启动表情面板的动画线程
  static void startEmotionAnimation(BrandPromotion promotion) {
    // Nothing happens until the emotions are loaded and the grid exists. interrupt() only signals
    // the old thread; it is not waited for before the new thread starts.
    if (promotion.emotionLoaded && promotion.emotionGridView != null) {
      if (promotion.animThread != null && promotion.animThread.isAlive()) {
        promotion.animThread.interrupt();
      }
      promotion.animThread = new Thread(new EmotionAnimRunnable(promotion));
      promotion.animThread.start();
    }
  }

  @Override
  protected final void onPrepareTabMenu(Menu menu) {
    menuInflater.inflate(R.menu.brand_promotion, menu);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    return;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.brand_promotion);
    
    setTitleBarVisible(false);
    setTabBarVisible(false, false);
    setBottomBarVisible(false);

    // A user id of 0 means no logged-in user. If restoreLogin also fails, initUI is skipped and
    // every view field stays null.
    if (AppState.userId == 0 && !restoreLogin())
      return;

    initUI();
  }

  private void initUI() {
    cancelButton = (Button) findViewById(R.id.promotion_cancel_button);
    cancelButton.setOnClickListener(new CancelClickListener(this));

    switchUserButton = (Button) findViewById(R.id.promotion_switchuser_button);
    switchUserButton.setOnClickListener(new SwitchUserClickListener(this));

    uploadButton = (Button) findViewById(R.id.promotion_upload_button);
    uploadButton.setOnClickListener(new UploadClickListener(this));
    
    editCounter = (TextView) findViewById(R.id.promotion_edit_counter);
    // The counter text starts at 0 of the 140-character limit set on the comment box below.
    editCounter.setText("0 / 140");

    commentEdit = (EditText) findViewById(R.id.promotion_comment_edit);
    // The length filter also applies to pasted text, so anything longer is cut to its first 140
    // characters.
    commentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
    commentEdit.addTextChangedListener(new CommentTextWatcher(this));
    
    contentLayout=(LinearLayout) findViewById(R.id.promotion_content_layout);
    emotionPanel=(LinearLayout) findViewById(R.id.emontion_panel);
    
    emotionGridView = (GridView) findViewById(R.id.promotion_emotion_gridview);
    emotionGridView.setAdapter(RichTextUtils.getEmotionAdapter(this));
    emotionGridView.setOnItemClickListener(new EmotionItemClickListener(this));
    
    emotionButton = (ImageButton) findViewById(R.id.promotion_emotion);
    emotionButton.setOnClickListener(new EmotionButtonClickListener(this));
    
    titleEdit = (TextView) findViewById(R.id.promotion_title_edit);
    // TextView.setText passes text through the filters, so a title extra of 45 characters is shown
    // as its first 30.
    titleEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
    
    description = (TextView) findViewById(R.id.promotion_description);
    photoPreview = (ImageView) findViewById(R.id.promotion_photo_preview);

    intent = getIntent();
    // A missing string extra comes back as null, and a missing source comes back as 0.
    title = intent.getStringExtra("title");
    desc = intent.getStringExtra("desc");
    linkUrl = intent.getStringExtra("linkurl");
    imageUrl = intent.getStringExtra("imgurl");
    source = intent.getIntExtra("source", 0);
    
    // The preview is visible, and an image fetch is started, only when an image URL was supplied.
    if (TextUtils.isEmpty(imageUrl))
    	photoPreview.setVisibility(View.GONE);
    else {
    	photoPreview.setVisibility(View.VISIBLE);
    	bindLocationService();
    }
    comment = intent.getStringExtra("comment");
    // A prefilled comment also goes through the 140-character filter, so a longer one is cut.
    if (!TextUtils.isEmpty(comment))
      commentEdit.setText(comment);

    caption = intent.getStringExtra("caption");

    // A caption of 25 characters keeps indices 0 to 19; one of 20 or fewer is left as is.
    if (null != caption && caption.length() > 20) {
      caption = caption.substring(0, 20);
    }

    if (title!=null) {
    	titleEdit.setText(title);
    }
    
    // A null description is hidden with INVISIBLE, so it keeps its layout space. An empty string
    // is still shown, as empty text.
    if (desc == null) {
      description.setVisibility(View.INVISIBLE);
    } else {
      // A 250-character description is cut to its first 200 characters before display.
      if (desc.length() > 200) {
        desc = desc.substring(0, 200);
      }
      description.setVisibility(View.VISIBLE);
      description.setText(desc);
    }
  }

  @Override
  protected void onDestroy() {
    // The thread is only interrupted and its reference cleared; the preview bitmap reference is
    // dropped before the base class tears down.
    if (null != animThread && animThread.isAlive()) {
      animThread.interrupt();
      animThread = null;
    }
    previewBitmap = null;

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    // The refresh item reruns the image fetch. With no image URL, or with initUI skipped, it does
    // nothing.
    case R.id.brand_promotion_refresh:
      bindLocationService();
      break;
    }
    
    // Every item, including unknown ones, is reported as handled.
    return true;
  }

}
