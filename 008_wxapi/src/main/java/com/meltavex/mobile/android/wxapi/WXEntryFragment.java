/*
 * Shows a share panel, or shares at once when the launching intent gives a share type, sending one
 * ShareModel to WeChat, Weibo, QQ or Qzone through the WXShare, WEIBOShare and QQThirdShare
 * helpers. onCreateView binds to the hosting WXEntryActivity, builds the three helpers and reads
 * the intent extras into the model; reading them also starts a thread that loads the share image.
 * onViewCreated then handles a restored result, calls goToShare, or builds the panel. When a share
 * is asked for before the bitmap is set, pendingShare and sharePlatform are recorded and the image
 * callback replays the share through shareOnUiThread. Replies arrive through onResp,
 * onActivityResult and responseWB, and the activity ends after a slide-out, a 150 ms delay or a
 * direct finish.
 */
package com.meltavex.mobile.android.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.event.EventShare;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.publisher.BitMapUtil;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RenrenUrlHandler;
import com.meltavex.mobile.android.utils.Variables;
import com.tencent.mm.sdk.modelbase.BaseResp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class WXEntryFragment extends Fragment implements View.OnClickListener{
    
    private static final String TAG = "WXEntryFragment";
    
    /**
     * Set in onCreateView only when the host is a WXEntryActivity. It is used for finish() and
     * runOnUiThread() throughout, so most paths expect that host.
     */
    WXEntryActivity activity;
    WXShare wxShare;
    QQThirdShare qqShare;
    WEIBOShare weiboShare;
    /**
     * Extras of the launching intent, read once in loadShareArgs; when they are null, no field
     * below gets a value and the image thread is never started.
     */
    private Bundle args;
    ShareModel shareModel;
    
    private RelativeLayout rootLayout;
    private LinearLayout wbButton,cardButton,pyqButton,wxButton,qqButton,qzoneButton;
    private TextView closeButton;
    /**
     * Bundle read from the "share_renren_bundle" extra. When it is non-null,
     * updateButtonVisibility shows the QQ and Qzone buttons, and the card button passes it to
     * InputPublisherActivity.startForCardShare.
     */
    private Bundle renrenBundle;
    
    private ProgressDialog progressDialog;
    private View rootView;
    private String url;//分享的地址URL
   
    private String source;// 分享来源
    private String type = "";// 分享的类型 如“album”
    private long sourceId;
    private long photoId;// 图片Id
    private String photoTag;
    private String title;// 分享网页的titile 
    private String description;//分享的content
    String imageUrl;//分享图片的Url
    private long ownerId;
    /**
     * Any value above zero skips the panel: onCreateView returns an empty transparent view and
     * onViewCreated calls goToShare, where cases 1 to 7 pick the target. Zero or less shows the
     * panel.
     */
    private int shareType; //分享类型 1 - 发朋友圈 2 - 发送好友
    private String shareUrl;
    private int privacyLevel;
    private int showRenren;
    private String actorName;
    private int callType;
    private String fromWhere;  //来源 是 名片分享，新鲜事卡片还是卡片资料
    private int code;
    /**
     * Duration in milliseconds of both the slide-in in initViews and the slide-out in
     * slideOutAndFinish.
     */
    private static long durationMillis = 500;
    private static String defaultUrl = "http://www.sina.com";
    private static int defaultFlag = 553779201;
    /**
     * Static, so it is shared by every instance. Taken from WXEntryActivity.getHandler() in
     * onCreateView, handed to the card share, and set to null in onDestroy.
     */
    private static Handler mHandler;
    Bitmap shareBitmap;
    /**
     * True only when the bitmap came from the image loader's drawable; onDestroy reads it to leave
     * that bitmap unrecycled.
     */
    private boolean shareBitmapFromCache = false;
    
    /**
     * Platform key from the "share_to" extra, also copied into shareModel.mediaUrl. goToShare
     * compares it against single targets such as "qq" and combined ones such as "wx_wb_qq".
     */
    private String shareTo;
    
    private TextView tipView;
    private TextView copyLinkView;
    private ShareInterface shareInterface;
    
    /**
     * Set at the end of goToShare even when the share is only pending. onPause turns it into
     * needFinish so the activity closes once the user comes back.
     */
    private boolean shareComplete = false;
    /**
     * Set when a share is asked for before the bitmap is in place. The image callbacks check it
     * and, if it is set, send the share through shareOnUiThread instead of setting imageReady.
     */
    AtomicBoolean pendingShare = new AtomicBoolean(false); 
    /**
     * Platform key of the last requested share. shareOnUiThread reads it to replay a pending
     * share, and onResp reads it to continue combined shares after the WeChat reply.
     */
    String sharePlatform;
    private boolean needFinish = false;
    /**
     * Set only by the image callbacks, and only when no share is pending; every share path reads
     * it to decide between sharing now and setting pendingShare.
     */
    boolean imageReady = false;
    /**
     * Cleared when callType is 1. sendResult reads it and posts or broadcasts only while it stays
     * true.
     */
    private boolean sendResultOnFinish = true;
    private boolean showShareCardMengCeng = false;
    private InputMethodManager inputMethodManager;
    
    /**
     * Makes the QQ and Qzone buttons visible; the callType argument is not read.
     */
    private void  showShareButtons(int callType){
      	qqButton.setVisibility(View.VISIBLE);
		qzoneButton.setVisibility(View.VISIBLE);
    }

    private void setShareButtonsListener(View.OnClickListener listener){
    	qqButton.setOnClickListener(listener);
    	qzoneButton.setOnClickListener(listener);
    }

    
    /**
     * Hides the keyboard for rootView's window and fetches the InputMethodManager on first use.
     * HIDE_IMPLICIT_ONLY leaves a keyboard alone if the user opened it explicitly.
     */
    private void hideSoftInput() {
        if (rootView != null) {
            IBinder token = rootView.getWindowToken();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(WXEntryFragment.this.getActivity().INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog !=null ) {
            progressDialog.dismiss();
        }
    }

    /**
     * Copies the intent extras into fields and builds shareModel from them. Missing numbers come
     * back as 0, except privacyLevel, which defaults to 99, and title and "share_wx_url", which
     * default to "". Called once from onCreateView.
     */
    private void loadShareArgs() {
        args = getActivity().getIntent().getExtras();

        if (args != null) {
            StringBuilder sb = new StringBuilder("thirdArgs");
            sb.append(args.toString());
            title = args.getString("title", "");
            sourceId = args.getLong("source_id");
            photoId = args.getLong("photo_id");
            photoTag = args.getString("photo_tag");
            imageUrl = args.getString("img_url");
            // The key is read exactly as written here, so the sender must put the owner id under
            // this same spelling or it reads as 0.
            ownerId = args.getLong("onwerid");
            source = args.getString("from");
            type = args.getString("type");
            description = args.getString("description");
            shareType = args.getInt("share_type");
            shareUrl = args.getString("share_url");
            shareTo = args.getString("share_to");
            renrenBundle = args.getBundle("share_renren_bundle");
            // 99 is the value that lets the privacy checks in onClick pass for content the user
            // does not own.
            privacyLevel = args.getInt("privacyLevel",99);
            showRenren = args.getInt("showRenren", 0);
            actorName = args.getString("actor_Name");
            shareModel = new ShareModel(title, sourceId,photoId, photoTag, imageUrl, ownerId, source, type, description, shareType,shareUrl,privacyLevel,showRenren,actorName);
            shareModel.setExtraText(args.getString("share_wx_url", ""));
            // callType 1 turns on the copy-link row in initViews, hides sendResult's reply, and
            // with fromWhere decides whether the card button is shown.
            callType = args.getInt("call_type", 0);
            shareModel.setShareState(callType);
            shareModel.mediaUrl = shareTo;
            showShareCardMengCeng = args.getBoolean("isShowShareCardMengCeng", false);

            fromWhere = args.getString("is_from_where", "");
            SettingManager.getInstance().setShowShareCardMengCeng(showShareCardMengCeng);
            sb.delete(0, sb.length());
            sb.append(shareModel.toString());
            //加载分享图片
            loaderThread.start();
        }
    }
    
    /**
     * Builds the panel: it finds the buttons, routes their clicks to onClick, closes the panel on
     * a touch above it, adds the copy-link row for callType 1 and slides the panel up from the
     * bottom of the screen.
     */
    private void initViews(View rootView) {
    	rootLayout = (RelativeLayout)rootView.findViewById(R.id.share_panel_layout);
    	wbButton = (LinearLayout)rootView.findViewById(R.id.share_wb_layout);
    	cardButton =  (LinearLayout)rootView.findViewById(R.id.share_card_layout);
    	pyqButton = (LinearLayout)rootView.findViewById(R.id.share_py_layout);
    	wxButton =  (LinearLayout)rootView.findViewById(R.id.share_wx_layout);
    	closeButton = (TextView)rootView.findViewById(R.id.share_cancel_button);
    	qqButton = (LinearLayout)rootView.findViewById(R.id.share_qq_layout);
    	qzoneButton =(LinearLayout)rootView.findViewById(R.id.share_qzone_layout);
    	
        cardButton.setOnClickListener(this);
        wbButton.setOnClickListener(this);
        pyqButton.setOnClickListener(this);
        wxButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        
    	// Returns false so the touch is not consumed and still reaches the views underneath.
    	rootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					int y = (int) event.getY();
					// 点击分享面板以外的区域时关闭
					if (Variables.screenHeight - y> rootView.findViewById(R.id.share_content).getHeight()) {
						slideOutAndFinish();
					}
				}
				return false;
			}
		});

		copyLinkView = (TextView) rootView.findViewById(R.id.copy_link);
		tipView = (TextView) rootView.findViewById(R.id.share_tip);

		// Same steps as setupCallTypeOne: a callType 1 caller gets no result from sendResult and
		// can copy the card link instead.
		if (callType == 1) {
			sendResultOnFinish = false;
			copyLinkView.setVisibility(View.VISIBLE);
			copyLinkView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Link built from ThirdConstant.renrenHomeUrl, the owner id and "/card". An
					// owner id of 42 gives the home URL followed by "42/card".
					String url = ThirdConstant.renrenHomeUrl + shareModel.getOwnerId() + "/card";

					// API levels above 11 use the content ClipboardManager with a ClipData; older
					// levels fall back to the text ClipboardManager's setText.
					if (Build.VERSION.SDK_INT > 11) {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RenrenApplication.getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText("url", url);
						clipboard.setPrimaryClip(clip);
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RenrenApplication.getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(url);
					}
					Methods.showToast(getString(R.string.copy_link_success), false);
					// Logs the copy action with the same "Zn"/"Ca" codes used by the other two
					// copy-link listeners.
					OpLog.create("Zn").setSubType("Ca").submit();
				}

			});
			tipView.setText(getString(R.string.share_to_renren));
		}
		
    	// The panel starts below the visible area and moves to its layout position. With a screen
    	// height of 1920 and a 96 px navigation bar, it starts 1824 px lower and rises over
    	// durationMillis.
    	int screenHeight = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    	int navigationHeight = Methods.getNavigationBarHeight();
    	TranslateAnimation transAnimation = new TranslateAnimation( Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,screenHeight - navigationHeight,Animation.ABSOLUTE,0);
    	transAnimation.setDuration(durationMillis);
    	rootLayout.startAnimation(transAnimation);
    }
    
    /**
     * Shows a short toast and returns false when Methods.isNetworkAvailable() reports no network;
     * every share button calls this before anything else.
     */
    private boolean checkNetwork() {
        // 判断网络是否不正常
        if (!Methods.isNetworkAvailable()) {
            //网络不畅 提示
        	Toast.makeText(RenrenApplication.getContext(), "网络无法连接，请检查您的网络", Toast.LENGTH_SHORT).show();
        	return false;
        }
        return true;
    }
	
	/**
	 * Order matters here: the showRenren check runs after the fromWhere check, so sShowCardRenren
	 * or sHideCardRenren overrides it, and any other showRenren value keeps the earlier result.
	 */
	private void updateButtonVisibility(){
		// QQ and Qzone are shown for callType 1 or 2, or when a renrenBundle was passed; otherwise
		// they keep their layout visibility.
		if(callType == 1 || callType == 2 || renrenBundle != null){
			qqButton.setVisibility(View.VISIBLE);
			qzoneButton.setVisibility(View.VISIBLE);
			qqButton.setOnClickListener(this);
			qzoneButton.setOnClickListener(this);
		}
		
		if(callType == 1 && fromWhere.equals("is_from_profile_share_card")){
			cardButton.setVisibility(View.VISIBLE);
			cardButton.setOnClickListener(this);
		}else {
			cardButton.setVisibility(View.GONE);
			cardButton.setOnClickListener(null);
		} 
		
		if(showRenren == RenrenUrlHandler.sShowCardRenren){
			cardButton.setVisibility(View.VISIBLE);
			cardButton.setOnClickListener(this);
		}else if(showRenren == RenrenUrlHandler.sHideCardRenren){
			cardButton.setVisibility(View.GONE);
			cardButton.setOnClickListener(null);
		}
		
	}
	
	/**
	 * Does the callType 1 setup that initViews already does inline: it hides the result reply,
	 * shows the copy-link row and sets the tip text.
	 */
	private void setupCallTypeOne() {
		if (callType == 1) {
			sendResultOnFinish = false;
			copyLinkView.setVisibility(View.VISIBLE);
			copyLinkView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = ThirdConstant.renrenHomeUrl + shareModel.getOwnerId() + "/card";

					if (Build.VERSION.SDK_INT > 11) {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RenrenApplication.getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText("url", url);
						clipboard.setPrimaryClip(clip);
					} else {
						android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RenrenApplication.getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(url);
					}
					Methods.showToast(getString(R.string.copy_link_success), false);
					OpLog.create("Zn").setSubType("Ca").submit();
				}

			});
			tipView.setText(getString(R.string.share_to_renren));
		}
	}
	
	/**
	 * Unlike setupCallTypeOne, this runs without a callType check and leaves the tip text
	 * unchanged.
	 */
	private void showCopyLink(){
		sendResultOnFinish = false;
		copyLinkView.setVisibility(View.VISIBLE);
		copyLinkView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = ThirdConstant.renrenHomeUrl+shareModel.getOwnerId()+"/card";
				
				if (Build.VERSION.SDK_INT>11) {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					android.content.ClipData clip = android.content.ClipData.newPlainText("url", url);
					clipboard.setPrimaryClip(clip); 					
				}else {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) RenrenApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(url);					
				}
				Methods.showToast(getString(R.string.copy_link_success), false);
				OpLog.create("Zn").setSubType("Ca").submit();
			}
		});
	}

    /**
     * Shares without the panel. With no network, the activity finishes at once. Otherwise
     * shareType picks a target, and then every shareTo value is checked in its own if. Each match
     * overwrites sharePlatform, so when both select a target, the last match sets the platform
     * used for any pending replay.
     */
    private void goToShare() {
        new StringBuilder("goToShare share_type = ").append(shareType);
        if (!checkNetwork()) {
            if (activity != null)
                activity.finish();
            return;
        }
        
        switch (shareType) {
            // Cases 1 and 2 share text only, so they do not wait for imageReady.
            case 1:
                OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("pyq").submit();
                sharePlatform = "py";
                wxShare.shareTextToTimeline(shareModel);
                break;
            case 2:
                OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("wx").submit();
                sharePlatform = "wx";
                wxShare.shareTextToSession(shareModel);
                break;
            case 3: 
                OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("wb").submit();
                sharePlatform = "wb";
                // Image shares go out now only when the bitmap is set. Otherwise the loader
                // callback replays them through shareOnUiThread using sharePlatform.
                if (imageReady) {
                    weiboShare.shareContent(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case 4:
                // Cases 4 and 5 log the fixed subtype "dtfb"; cases 6 and 7 log
                // shareModel.getFrom() instead.
                OpLog.create("Xa").setSubType("dtfb").setTarget("py").submit();
                sharePlatform = "py";
                if (imageReady) {
                    wxShare.shareToWxTimeline(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            case 5:
                OpLog.create("Xa").setSubType("dtfb").setTarget("wb").submit();
                sharePlatform = "wb";
                if (imageReady) {
                    weiboShare.shareModel(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break ;
                
            case 6:
                OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("py").submit();
                sharePlatform = "py";
                if (imageReady) {
                    wxShare.shareToWxTimeline(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break ;
            case 7:
                OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("wb").submit();
                sharePlatform = "wb";
                if (imageReady) {
                    weiboShare.shareContent(shareModel);
                } else {
                    pendingShare.set(true);
                }
                break;
            default:
                break;
        }
		if (!TextUtils.isEmpty(shareTo)
				&& "pyq"
						.equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("pyq").submit();
			sharePlatform = "py";
			if (imageReady) {
				wxShare.shareToWxTimeline(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
		if (!TextUtils.isEmpty(shareTo)
				&& "wb_web"
						.equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("wb").submit();
			sharePlatform = "wb_web";
			if (imageReady) {
				weiboShare.shareModel(shareModel);
			} else {
				pendingShare.set(true);
			}
		}
		if (!TextUtils.isEmpty(shareTo)
				&& "qq".equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("qq").submit();
			sharePlatform = "qq";
			if (imageReady) {
				qqShare.shareToQQ(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
		if (!TextUtils.isEmpty(shareTo)
				&& "wx_wb".equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom())
					.setTarget("pyq").submit();
			OpLog.create("Xa").setSubType(shareModel.getFrom())
					.setTarget("wb").submit();
			sharePlatform = "wx_wb";
			if (imageReady) {
                wxShare.shareToWxTimeline(shareModel);
                weiboShare.shareModel(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
		// Only the WeChat timeline share is sent here. For "wx_qq", onResp sends the QQ share
		// after WeChat replies.
		if (!TextUtils.isEmpty(shareTo)
				&& "wx_qq".equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom())
					.setTarget("pyq").submit();
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("qq")
					.submit();
			sharePlatform = "wx_qq";
			if (imageReady) {
                wxShare.shareToWxTimeline(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
		if (!TextUtils.isEmpty(shareTo)
				&& "qq_wb".equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("wb").submit();
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("qq").submit();
			sharePlatform = "qq_wb";
			if (imageReady) {
                qqShare.shareToQQ(shareModel);
                weiboShare.shareModel(shareModel);
			} else {
				pendingShare.set(true);
			}
		}
		// Only WeChat is sent first. For "wx_wb_qq", onResp sends the QQ and Weibo shares after
		// the WeChat reply.
		if (!TextUtils.isEmpty(shareTo)
				&& "wx_wb_qq"
						.equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom())
					.setTarget("pyq").submit();
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("qq")
					.submit();
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("wb")
					.submit();
			sharePlatform = "wx_wb_qq";
			if (imageReady) {
				wxShare.shareToWxTimeline(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
        
        if (!TextUtils.isEmpty(shareTo)
				&& "wx"
						.equals(shareTo)) {
			OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("wx").submit();
			sharePlatform = "wx";
			if (imageReady) {
				wxShare.shareToWxSession(shareModel);
				// Only the "wx" target finishes here; the other direct shares end through onResp,
				// or through onPause and onResume once shareComplete is set.
				finishDelayed();
			} else {
				pendingShare.set(true);
			}
        }
        if(!TextUtils.isEmpty(shareTo) &&  "qz".equals(shareTo)){
        	OpLog.create("Xa").setSubType(shareModel.getFrom()).setTarget("qz").submit();
			sharePlatform = "qzone";
			if (imageReady) {
				qqShare.shareToQzone(shareModel);
			} else {
				pendingShare.set(true);
			}
        }
        // Set even when the share is still pending, so leaving and coming back finishes the
        // activity.
        shareComplete = true;
    }

    /**
     * Reports result 0 to the caller. It posts what 0 to WXEntryActivity's static handler when one
     * exists, and otherwise broadcasts an intent with extra "result" 0. Nothing happens when
     * sendResultOnFinish is false.
     */
    private void sendResult() {
        if (this.sendResultOnFinish) {
            Handler handler = WXEntryActivity.getHandler();
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                msg.obj = "";
                handler.sendMessage(msg);
            } else {
                Intent intent = new Intent();
                intent.setAction("com.meltavex.mobile.android                                                                                                                                                                                                         ");
                intent.putExtra("result", 0);
                getActivity().sendBroadcast(intent);
            }
        }
    }

    /**
     * Slides the panel from its position down by a full screen height over durationMillis.
     * setFillAfter keeps it off-screen until the end callback finishes the activity.
     */
    final void slideOutAndFinish() {
    	int screenHeight = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    	TranslateAnimation transAnimation = new TranslateAnimation( Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,0,Animation.ABSOLUTE,screenHeight);
    	transAnimation.setDuration(durationMillis);
    	rootLayout.startAnimation(transAnimation);
		transAnimation.setFillAfter(true);
	 	transAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				activity.finish();
			}
		});
    }

	/**
	 * Turns off clicks on the WeChat and timeline buttons so a second tap cannot start another
	 * share, then finishes after 150 ms. new Handler() binds to the calling thread's looper, and
	 * the callers shown run on the UI thread.
	 */
	private void finishDelayed() {
		if (pyqButton != null) {
			pyqButton.setClickable(false);
		}
		if (wxButton != null) {
			wxButton.setClickable(false);
		}
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				activity.finish();
			}
		}, 150);
	}
    
    /**
     * Gets the share bitmap. A non-null imageUrl is loaded at 512x512 through
     * RecyclingImageLoader, started on the UI thread. Cancellation, failure or a null drawable all
     * fall back to R.drawable.new_share_head. Each outcome sets the bitmap on shareModel, then
     * either replays a pending share or marks imageReady.
     */
    private Thread loaderThread = new Thread() {
        public void run() {
            if (imageUrl != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadOptions options = new LoadOptions();
                        options.setSize(512, 512);
                        RecyclingImageLoader.loadImage(null, imageUrl, options, new BaseImageLoadingListener(){
                            @Override
                            public void onLoadingCancelled(String imageUri, RecyclingImageView iconImageView, LoadOptions options) {
                                super.onLoadingCancelled(imageUri, iconImageView, options);
                                if (shareModel != null) {
                                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_head);
                                    shareModel.setBitmap(shareBitmap);
                                    if (pendingShare.get()) {
                                        shareOnUiThread(sharePlatform);
                                    } else {
                                        imageReady = true;
                                    }
                                }
                            }
                            @Override
                            public void onLoadingComplete(String imageUri, RecyclingImageView iconImageView, LoadOptions options, Drawable drawable, boolean isFromDisk) {
                                super.onLoadingComplete(imageUri, iconImageView, options, drawable, isFromDisk);
                                if (shareModel != null) {
                                    if (drawable != null) {
                                        // Assumes the loader always returns a BitmapDrawable; any
                                        // other Drawable type would throw ClassCastException here.
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable; 
                                        shareBitmap = bitmapDrawable.getBitmap();
                                        // Marked so onDestroy leaves this bitmap alone, because
                                        // the loader's cache still holds it.
                                        shareBitmapFromCache = true;
                                        shareModel.setBitmap(shareBitmap);
                                        if (pendingShare.get()) {
                                            shareOnUiThread(sharePlatform);
                                        } else {
                                            imageReady = true;
                                        }
                                    } else {
                                        shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_head);
                                        shareModel.setBitmap(shareBitmap);
                                        if (pendingShare.get()) {
                                            shareOnUiThread(sharePlatform);
                                        } else {
                                            imageReady = true;
                                        }
                                    }
                                }
                            }
                            @Override
                            public void onLoadingFailed(String imageUri, RecyclingImageView iconImageView, LoadOptions options, FailReason failReason) {
                                super.onLoadingFailed(imageUri, iconImageView, options, failReason);
                                if (shareModel != null) {
                                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_head);
                                    shareModel.setBitmap(shareBitmap);
                                    if (pendingShare.get()) {
                                        shareOnUiThread(sharePlatform);
                                    } else {
                                        imageReady = true;
                                    }
                                }
                            }
                        });
                    }
                });
            } else {
                // With no image URL, the fallback bitmap is decoded here on the loader thread
                // itself rather than on the UI thread.
                if (shareModel != null) {
                    shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_share_head);
                    shareModel.setBitmap(shareBitmap);
                    if (pendingShare.get()) {
                        shareOnUiThread(sharePlatform);
                    } else {
                        imageReady = true;
                    }
                }
            }
        }
    };
    
    private static void doNothing() {
        //do nothing...
    }
    
    /**
     * Broadcasts the Weibo auth outcome under "auth_result" to the publisher screen's action, then
     * closes the activity.
     */
    private void sendAuthResult(boolean result) {
        final Intent intent = new Intent("com.meltavex.mobile.android.publisher.InputPublisherFragment.authWB");
        intent.putExtra("auth_result", result);
        Methods.getAppContext().sendBroadcast(intent);
        if (activity != null) {
            activity.finish();
        }
    }
    
    /**
     * Replays a share that was waiting for the bitmap, mapping each platform key to the same
     * helper calls goToShare or onClick would make. For combined keys that include QQ after
     * WeChat, only the WeChat part is sent, and onResp continues it.
     */
    private void shareOnUiThread(final String platform) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("wx".equals(platform)) {
                    wxShare.shareToWxSession(shareModel);
                } else if ("py".equals(platform)) {
                    wxShare.shareToWxTimeline(shareModel);
                } else if ("wb_web".equals(platform)){
                    weiboShare.shareModel(shareModel);
                } else if ("wx_wb".equals(platform)){
                    wxShare.shareToWxTimeline(shareModel);
                    weiboShare.shareModel(shareModel);
                } else if ("wb".equals(platform)) {
                    weiboShare.shareContent(shareModel);
                } else if ("qzone".equals(platform)) {
                	qqShare.shareToQzone(shareModel);
                } else if("qq".equals(platform)) {
                	qqShare.shareToQQ(shareModel);
                } else if("wx_qq".equals(platform)){
                	wxShare.shareToWxTimeline(shareModel);
                }else if("qq_wb".equals(platform)){
                	qqShare.shareToQQ(shareModel);
                	weiboShare.shareModel(shareModel);
                }else if("wx_wb_qq".equals(platform)){
                	wxShare.shareToWxTimeline(shareModel);
                }
                // Only panel shares finish here, after 150 ms. Direct shares with shareType above
                // zero end through onPause and onResume, and "wb" is left open like the panel's
                // Weibo button.
                if (shareType <= 0 && !"wb".equals(platform)) {
                    finishDelayed();
                }
            }
        });
    }
    /**
     * Gives the log subtype: shareModel.getFrom() when it is non-empty, otherwise a code mapped
     * from type. For example, "blog" maps to "rzxs" and "H5_page" maps to "h5", while null or an
     * unlisted type gives "".
     */
    private String getShareSource(String type) {
        
        return !TextUtils.isEmpty(shareModel.getFrom()) ? shareModel.getFrom() : "photo".equals(type) ? "dtxs" : "album".equals(type) ? "xcxs" : "blog".equals(type) 
                ? "rzxs" : "topic".equals(type) ? "htjh" : "chart".equals(type) ? "tzjh" : (type != null && type.startsWith("H5")) ? "h5" : "";
    }

    /**
     * Logs an extra "Xa" record only for the three card sources; a null, empty or other fromWhere
     * logs nothing.
     */
    private void logShareSource(String target){
       if(fromWhere != null && !fromWhere.equals("")){
           if(fromWhere.equals("is_from_profile_share_card")){
               OpLog.create("Xa").setSubType("grpc").setTarget(target).submit();
           }else if(fromWhere.equals("is_from_newsfeed_share_card")){
               OpLog.create("Xa").setSubType("xspc").setTarget(target).submit();
           }else if(fromWhere.equals("is_from_newtask_share_card")) {
               OpLog.create("Xa").setSubType("xrtz").setTarget(target).submit(); //新任务台
           }
       }
    }
    
    /**
     * Passes activity results to WEIBOShare, which needs them to finish its share flow; nothing is
     * forwarded before onCreateView creates the helper.
     */
    @ProguardKeep
    public void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(weiboShare != null){
    		weiboShare.onActivityResult(requestCode,resultCode,data);
    	}
    }
    
	/**
	 * Handles every panel button. A platform button checks the network, logs the tap, applies the
	 * privacy rule, then shares right away or sets pendingShare so the image callback sends it.
	 * The cancel button and any unknown id slide the panel out.
	 */
	@Override
	public void onClick(View v) {
		StringBuilder sb = new StringBuilder("privacyLevel = ").append(privacyLevel);
		switch (v.getId()) {
			case R.id.share_wx_layout: {
				if (checkNetwork()) {
					OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("wx").submit();
					// 隐私设置
					if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && (type.indexOf("photo")) != -1) {
						Methods.showToast("由于隐私设置，无法分享该内容", true);
						finishDelayed();
						break;
					}
					sharePlatform = "wx";
					if (imageReady) {
						logShareSource("wx");
						wxShare.shareToWxSession(shareModel);
						finishDelayed();
					} else {
						pendingShare.set(true);
					}
				}
				break;
			}
			case R.id.share_py_layout: {
				if (checkNetwork()) {
					OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("pyq").submit();
					// 隐私设置
					if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && (type.indexOf("photo")) != -1) {
						Methods.showToast("由于隐私设置，无法分享该内容", true);
						finishDelayed();
						break;
					}
					sharePlatform = "py";
					if (imageReady) {
						logShareSource("py");
						wxShare.shareToWxTimeline(shareModel);
						finishDelayed();
					} else {
						pendingShare.set(true);
					}
				}
				break;
			}
			case R.id.share_wb_layout: {
				if (checkNetwork()) {
					OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("wb").submit();
					// 隐私设置
					if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && (type.indexOf("photo")) != -1) {
						Methods.showToast("由于隐私设置，无法分享该内容", true);
						finishDelayed();
						break;
					}
					sharePlatform = "wb";
					if (imageReady) {
						logShareSource("wb");
						// Unlike the other buttons, the Weibo share does not call finishDelayed,
						// so the panel stays up while WEIBOShare reports through onActivityResult
						// or responseWB.
						weiboShare.shareContent(shareModel);
					} else {
						pendingShare.set(true);
					}
				}

				break;
			}
			// Card and H5 content go to the in-app publisher instead of a third-party platform. A
			// card needs privacyLevel 99 and type "card", a link share needs a type starting with
			// "H5", and anything else shows the privacy toast. Every branch closes after 150 ms.
			case R.id.share_card_layout: {
				// 隐私设置
				if (privacyLevel == 99 && type != null && type.equals("card")) {
					com.meltavex.mobile.android.publisher.ShareModel model = new com.meltavex.mobile.android.publisher.ShareModel();
					// A single-item list holding imageUrl, which may be null when no "img_url"
					// extra was given.
					String[] images = {imageUrl};
					model.imageUrls = new ArrayList<>(Arrays.asList(images));
					model.title = title;
					model.isLocalImage = false;
					InputPublisherActivity.startForCardShare(VarComponent.getCurrentActivity(), renrenBundle, null, mHandler, sourceId, 0L, 701, model, false, false);
				} else if (type != null && type.startsWith("H5")) {
					InputPublisherActivity.startForLinkShare(activity, false, true, shareUrl, null, title, imageUrl, 0, 0, 0);
				} else {
					Methods.showToast("由于隐私设置，无法分享该内容", true);
				}
				finishDelayed();
				break;
			}
			case R.id.share_cancel_button: {

				slideOutAndFinish();
				break;
			}
			case R.id.share_qq_layout: {
				if (checkNetwork()) {
					OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("qq").submit();
					// 隐私设置
					if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && (type.indexOf("photo")) != -1) {
						Methods.showToast("由于隐私设置，无法分享该内容", true);
						finishDelayed();
						break;
					}
					sharePlatform = "qq";
					if (imageReady) {
						logShareSource("wx");
						qqShare.shareToQQ(shareModel);
						finishDelayed();
					} else {
						pendingShare.set(true);
					}
				}
				break;
			}
			case R.id.share_qzone_layout: {
				if (checkNetwork()) {
					OpLog.create("Xa").setSubType(getShareSource(type)).setTarget("qz").submit();
					// 隐私设置
					if (Variables.user_id != ownerId && privacyLevel != 99 && type != null && (type.indexOf("photo")) != -1) {
						Methods.showToast("由于隐私设置，无法分享该内容", true);
						finishDelayed();
						break;
					}

					sharePlatform = "qzone";
					if (imageReady) {
						logShareSource("qzone");
						qqShare.shareToQzone(shareModel);
						finishDelayed();
					} else {
						pendingShare.set(true);
					}
				}
				break;
			}
			default: {
				slideOutAndFinish();
				break;
			}
		}
	}
    
    /**
     * The three helpers are created and given this fragment before loadShareArgs, because the
     * image thread it starts can call them through shareOnUiThread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity parentActivity = getActivity();
        if (parentActivity instanceof WXEntryActivity) {
            this.activity = (WXEntryActivity)parentActivity;
            mHandler = WXEntryActivity.getHandler();
        } else {
            parentActivity.finish();
        }
        this.progressDialog = new ProgressDialog(activity, R.style.ShareProgressDialog);
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        wxShare = new WXShare();
        wxShare.onWxEntry(this);
        weiboShare = new WEIBOShare();
        weiboShare.onWxEntry(this);
        qqShare = new QQThirdShare();
        qqShare.onWxEntry(this);
        loadShareArgs();
        // With no description, title or type and no direct share type, there is nothing to share,
        // so the host is finished.
        if (TextUtils.isEmpty(this.description) && TextUtils.isEmpty(title) 
                && TextUtils.isEmpty(type) && shareType <= 0) {
            parentActivity.finish();    
        }
        // A direct share gets an empty transparent FrameLayout, so nothing is visible while the
        // target app opens; the panel layout is inflated only for shareType of zero or less.
        if (this.shareType <= 0) {
            rootView = View.inflate(activity, R.layout.third_share_side_bar, null);
        } else {
            rootView = new FrameLayout(getActivity());
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
        return rootView;
    }
    
    /**
     * Interrupts the image thread and drops references to the helpers, the model and the static
     * handler. A loader callback that runs after this would find shareModel null and do nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (loaderThread != null) {
            loaderThread.interrupt();
            loaderThread = null;
        }
        // After recycling, shareBitmap must not be drawn or shared again. A bitmap from the image
        // loader stays in its cache and is not recycled here.
        if (shareBitmap != null && !shareBitmapFromCache) {
            shareBitmap.recycle();
        }
        if(wxShare!=null){
        	wxShare = null;
        }
        if(weiboShare!=null){
        	weiboShare = null;
        }
        if(shareModel!=null){
        	shareModel = null;
        }
        if(mHandler != null){
            mHandler = null;
        }
    }

    /**
     * After goToShare has run, leaving the screen, usually for the target app, marks the activity
     * so onResume closes it.
     */
    @Override
    public void onPause() {
        StringBuilder sb = new StringBuilder("onPause isShareComplete = ").append(shareComplete);
        super.onPause();
        if (shareComplete) {
            this.needFinish = true; 
        } 
    }
    
    /**
     * Handles the WeChat share reply. Success releases BitMapUtil, broadcasts success and posts
     * EventShare(true); cancel, auth denial and other codes broadcast failure, and only cancel and
     * denial show a toast. Combined platforms then send their QQ or Weibo parts, and the activity
     * finishes in every case.
     */
    @ProguardKeep
    public void onResp(BaseResp resp) {
        StringBuilder sb = new StringBuilder("response \u5fae\u4fe1 errCode = ");
        sb.append(resp.errCode);
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK://分享成功回调
        {
            BitMapUtil.release();
            ThirdShareUtil.broadcastShareSuccess(shareModel);
            EventBus.getDefault().post(new EventShare(true));
            String result = getActivity().getResources().getString(R.string.wxapi_share_success);
            Methods.showToast(result, true);
            // "flash_chat" shares also log mediaUrl, which holds the share_to value copied in
            // loadShareArgs.
            if ("flash_chat".equals(shareModel.getType())) {
                OpLog.create("Ge").setSubType("Cb").setTarget(shareModel.mediaUrl).submit();
            }
        }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL://分享取消回调
        {
            ThirdShareUtil.broadcastShareFailure(shareModel);
            String result = getActivity().getResources().getString(R.string.wxapi_share_cancel);
            Methods.showToast(result, true);
        }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        {
            ThirdShareUtil.broadcastShareFailure(shareModel);
        	String result = getActivity().getResources().getString(R.string.wxapi_share_auth_denied);
            Methods.showToast(result, true);
        }
            break;
        default:
        {
            ThirdShareUtil.broadcastShareFailure(shareModel);
        }
            break;
        }
        // These combined shares sent only the WeChat part in goToShare or shareOnUiThread; the
        // rest is sent here, once WeChat has replied.
        if("wx_qq".equals(sharePlatform)){
        	qqShare.shareToQQ(shareModel);
        }else if("wx_wb_qq".equals(sharePlatform)){
        	qqShare.shareToQQ(shareModel);
        	weiboShare.shareModel(shareModel);
        }
        activity.finish();
    }
    
    /**
     * Hides the keyboard the same way hideSoftInput does. Then it finishes after 150 ms only for a
     * direct share whose onPause already saw shareComplete, that is, when the user returns from
     * the target app.
     */
    @Override
    public void onResume() {
        StringBuilder sb = new StringBuilder("onResume isNeedToFinish = ").append(needFinish);
        super.onResume();
        if (rootView != null) {
            IBinder token = rootView.getWindowToken();
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getActivity().getSystemService(WXEntryFragment.this.getActivity().INPUT_METHOD_SERVICE);
            }
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        if (shareType > 0 && needFinish) {
            finishDelayed();            
        }
    }
    
    @Override
    public void onStart() {

        super.onStart();
    }
    
    /**
     * A saved state means the fragment was recreated, so the intent goes to WEIBOShare for its
     * result instead of sharing again. A fresh start either shares directly or builds the panel
     * and sets button visibility.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            weiboShare.handleResultIntent(activity.getIntent());
        } else if (shareType > 0) {
            goToShare();
        } else {
        	initViews(view);
        	updateButtonVisibility();
        }
    }
    
    /**
     * Passes a new intent to both the WeChat and the Weibo helpers, so each can pick out its own
     * reply.
     */
    @ProguardKeep
    public void responseWB(Intent intent) {
        wxShare.handleWxIntent(intent);
        weiboShare.handleResultIntent(intent);
    }

}
