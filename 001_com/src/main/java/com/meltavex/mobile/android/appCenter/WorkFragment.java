/*
 * Shows the invite-friends screen: a contact list for SMS invites plus QQ, WeChat and Weibo
 * entries. onCreateView finds views, sets listeners and shows a progress bar. After the enter
 * animation, loadContactData reads contacts and the WeChat install state on a background thread
 * and posts to contactHandler, which builds the adapter or shows the empty tip. Each channel
 * layout sets shareType and switches the visible panel. The share button opens a dialog handled by
 * DailogClick, and the invite button joins the selected numbers and opens the SMS composer.
 */
package com.meltavex.mobile.android.appCenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.wxapi.WXEntryActivity;

import java.util.List;

/**
 * 好友邀请中心
 *
 *
 */
public class WorkFragment extends BaseFragment{

    /**
     * These codes are sent as "share_type" to WXEntryActivity; the Weibo code also goes through
     * that same activity.
     */
    private final static int SHARE_TYPE_MOMENTS = 1;
    private final static int SHARE_TYPE_WEIXIN = 2;
    private final static int SHARE_TYPE_WEIBO = 3;
    /**
     * Written by the loader thread and read by contactHandler after its message arrives.
     */
    List<PhonePerson> phoneContacts;
    public static final String FEATURE_NOT_OPEN_TIP = "本功能暂未开通";
    public static final String EMPTY_CONTACTS_TIP = "通讯录为空";

    @Override
    public String onSetTitleString() {
        return "邀请好友";
    }

    TextView qqText;
    TextView weixinText;
    TextView weiboText;
    LinearLayout mainLayout;
    ScrollOverListView contactList;
    TextView phoneText;
    Button inviteButton;
    Button shareButton;
    RelativeLayout contactLayout;
    RelativeLayout phoneLayout;
    RelativeLayout qqLayout;
    RelativeLayout weixinLayout;
    RelativeLayout weiboLayout;
    private FrameLayout      frameLayout;
    private RelativeLayout   shareLayout;
    TextView                 notContactContent;
    private boolean          weixinInstalled;
    private PhoneContactManger contactManager;
    private PhoneContactAdapter contactAdapter;
    /**
     * The order matters: DailogClick maps position 0 to Moments and position 1 to a WeChat chat.
     */
    private String[]         shareOptionsWxMoments = {"分享到朋友圈","分享到微信"};
    private String[]         shareOptionsWeibo = {"分享到微博"};
    /**
     * Starts in the contact state, in which the share button and the dialog click both do nothing.
     */
    private ShareType        shareType=ShareType.cantact; 
    private DailogClick      clickListener = new DailogClick();

    /**
     * Built once when the class is initialized, so it keeps the user name and id that Variables
     * held at that moment.
     */
    public static String INVITE_MESSAGE = Variables.user_name + "邀请你安装示例应用客户端，新用户安装注册立得5元话费。"
            + "下载地址http://app.example/mobile "
            + "安装完记得进入赚金币页面填写我的ID：" + Variables.user_id;

    public enum ShareType {
        weibo, weixin,cantact
    }

    /**
     * A Handler made with no looper argument binds to the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    private Handler contactHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The query runs off the UI thread, so the fragment may have left its activity.
            if (getActivity() == null) {
                return;
            }
            // Removes the progress bar that initViews showed while contacts were loading.
            if (isProgressBarShow()) {
                dismissProgressBar();
            }
            if (phoneContacts != null && phoneContacts.size()>0) {
                // A new adapter is built on each load, so the selection and selectedCount of any
                // earlier adapter are dropped.
                contactAdapter = new PhoneContactAdapter(phoneContacts, getActivity());
                contactList.setAdapter(contactAdapter);
                contactLayout.setVisibility(View.VISIBLE);
                notContactContent.setVisibility(View.GONE);
            } else {
                notContactContent.setVisibility(View.VISIBLE);
                notContactContent.setText(EMPTY_CONTACTS_TIP);
                contactLayout.setVisibility(View.GONE);
            }
        }
    };

    public interface StatisticsConst {
        public final static String INVITE_QQ = "inviteQQ";
        public final static String INVITE_WEIXIN = "inviteWeixin";
        public final static String INVITE_PHONE = "invitePhone";
        public final static String INVITE_WEIBO = "inviteWeibo";
        public final static String INVITE_FRIEND_CIRCLE = "inviteFriendcircle";
    }

    
    /**
     * 分享按钮
     */
    private void onShareButtonClick(View ShareButton) {
        // The option array picks the dialog rows; in the contact state no dialog opens.
        switch (shareType) {
            case weibo:
                showShareDialog(shareOptionsWeibo, clickListener);
                break;
            case weixin:
                showShareDialog(shareOptionsWxMoments, clickListener);
                break;
            default:
                break;
        }
    }


    /**
     * 联系人布局
     */
    private void onPhoneLayoutClick(View View) {
        shareType = ShareType.cantact;
        // Before loading finishes, contactAdapter is null, so this branch shows the empty tip even
        // if contacts exist.
        if (contactAdapter != null && contactAdapter.getCount() != 0) {
            showContactLayout();
        }else{
            shareLayout.setVisibility(View.GONE);
            notContactContent.setText(EMPTY_CONTACTS_TIP);
            notContactContent.setVisibility(View.VISIBLE);
        }
    }
    
    private void showContactLayout(){
        notContactContent.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.VISIBLE);
    }

    /**
     * qq布局
     */
    private void onQqLayoutClick(View View) {
        // QQ only shows the not-available tip and leaves shareType unchanged.
        contactLayout.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
        notContactContent.setVisibility(View.VISIBLE);
        notContactContent.setText(FEATURE_NOT_OPEN_TIP);
    }

    /**
     * 微信布局
     */
    private void onWeixinLayoutClick(View view) {
        contactLayout.setVisibility(View.GONE);
        notContactContent.setVisibility(View.GONE);
        shareType = ShareType.weixin;
        // Both branches show the share panel. Without WeChat the button is disabled after
        // showShareButton, because that method re-enables it.
        if (weixinInstalled) {
            showShareButton(weixinLayout);
        } else {
            showShareButton(weixinLayout);
            shareButton.setEnabled(false);
            shareButton.setBackgroundResource(R.drawable.contact_send_message_enable);
            
        }
    }

    /**
     * 微博布局
     */
    private void onWeiboLayoutClick(View View) {
        contactLayout.setVisibility(View.GONE);
        notContactContent.setVisibility(View.GONE);
        shareType = ShareType.weibo;
        // Unlike the WeChat branch, no install check gates the Weibo share button.
        showShareButton(weiboLayout);
    }


    private void onInviteButtonClick(View View) {
        if (contactAdapter != null && contactAdapter.getCount() != 0) {
            // If nothing is selected, numbers is empty and the SMS composer opens with no
            // recipient.
            String numbers=contactAdapter.joinSelectedNumbers();
            sendInviteSms(numbers);
        }  
    }
    
    /**
     * 填充shareButton内容
     * @param ID 
     */
    private String getShareButtonText(int ID ){
        
        String text="";
        // Maps a channel layout id to the button label; any other id, including the phone layout,
        // gives an empty label.
        switch(ID){
            case R.id.qq_layout :
                text="邀请qq好友";
                break;
            case R.id.weibo_layout : 
                text="邀请微博好友";
                break;
            case R.id.weixin_layout :
                text="邀请微信好友";
                break;
            default:
                text="";     
        } 

        return text;
        
    }

    /**
     * Queries contacts on a background thread, then hands the result to contactHandler for the UI
     * update.
     */
    private void loadContactData() {
        // The contact list and the WeChat flag are both assigned before the message is sent, so
        // the handler reads them after both writes.
        new Thread(() -> {
            phoneContacts = contactManager.getPhoneContacts();
            weixinInstalled = contactManager.isWeChatInstalled();
            contactHandler.sendMessage(contactHandler.obtainMessage());
        }).start();
    }

    private void startWxShare(int shareType, String title, String description, String appUrl, Bitmap image) {
        // Launched from VarComponent's current activity rather than this fragment's, with bundle
        // keys that WXEntryActivity reads.
        Intent intent = new Intent(VarComponent.getCurrentActivity(), WXEntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("share_type", shareType);
        bundle.putString("title", title);
        bundle.putString("description", description);
        bundle.putString("share_url", appUrl);
        bundle.putParcelable("share_bitmap", image);
        intent.putExtras(bundle);
        VarComponent.getCurrentActivity().startActivity(intent);
    }

    /**
     * ACTION_VIEW with the mms-sms type opens the SMS composer, and the address carries the joined
     * list, e.g. "138;139;".
     */
    private void sendInviteSms(String numbers) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if (!TextUtils.isEmpty(numbers)) {
            if (contactAdapter != null) {
                // The logged value is the adapter's running selectedCount, which includes earlier
                // invites from the same adapter.
                StatisticsLog.APP_INVITE.log().withType(1).withAction("invitePhone").withValue(String.valueOf(contactAdapter.selectedCount)).submit();
            }
            i.putExtra("address", numbers);
        }

        i.putExtra("sms_body", INVITE_MESSAGE);
        i.setType("vnd.android-dir/mms-sms");
        this.startActivity(i);
    }

    public static void launch(Context context ,boolean ispk) {
    	Bundle args = new Bundle();
    	// Only a BaseActivity can push the fragment; any other context does nothing.
    	if(context instanceof BaseActivity) {
    		BaseActivity ac = (BaseActivity)context;
    		ac.pushFragment(WorkFragment.class, args, null);
    	}
    }
    

    private void showShareButton(View v) {
        // Always re-enables the button and restores its normal background, so callers must disable
        // it afterwards.
        shareButton.setText(getShareButtonText(v.getId()));
        shareButton.setEnabled(true);
        shareButton.setBackgroundResource(R.drawable.contact_send_selected);
        shareLayout.setVisibility(View.VISIBLE);
        contactLayout.setVisibility(View.GONE);
    }

    public void showShareDialog(String[] contentString, OnItemClickListener onCommentListItemClickListener) {
        new RenrenConceptDialog.Builder(getActivity())
                .setItems(contentString, onCommentListItemClickListener).create(R.style.RenrenConceptDialog).show();
    }

    class DailogClick implements OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Offline taps stop here, so neither the share nor its statistics event happens.
            if (!Methods.checkNetwork(RenrenApplication.getContext(), true)) {
            	return;
            }
            switch (shareType) {
                case weibo:
                    startWxShare(SHARE_TYPE_WEIBO, null, INVITE_MESSAGE, null, null);
                    StatisticsLog.APP_INVITE.log().withType(1).withAction("inviteWeibo").withValue("1").submit();
                    break;
                case weixin:
                    if (position == 0) {
                        startWxShare(SHARE_TYPE_MOMENTS, null, INVITE_MESSAGE, null, null);
                        StatisticsLog.APP_INVITE.log().withType(1).withAction("inviteFriendcircle").withValue("1").submit();
                    } else if (position == 1) {
                        startWxShare(SHARE_TYPE_WEIXIN, null, INVITE_MESSAGE, null, null);
                        StatisticsLog.APP_INVITE.log().withType(1).withAction("inviteWeixin").withValue("1").submit();
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Needs initViews to have run first, since every view used here is assigned there.
     */
    public void setClickListeners() {
        inviteButton.setOnClickListener(v->onInviteButtonClick(v));
        phoneLayout.setOnClickListener(v-> onPhoneLayoutClick(v));
        qqLayout.setOnClickListener(v -> onQqLayoutClick(v));
        weixinLayout.setOnClickListener(v -> onWeixinLayoutClick(v));
        weiboLayout.setOnClickListener(v -> onWeiboLayoutClick(v));
        shareButton.setOnClickListener(v -> onShareButtonClick(v));
    }

    public void initViews(View mainView) {
        qqText = (TextView) mainView.findViewById(R.id.qq);
        weixinText = (TextView) mainView.findViewById(R.id.weixin);
        weiboText = (TextView) mainView.findViewById(R.id.weibo);
        mainLayout = (LinearLayout) mainView.findViewById(R.id.main_layout);
        contactList = (ScrollOverListView) mainView.findViewById(R.id.game_list);
        contactList.setRefreshable(false);
        phoneText = (TextView) mainView.findViewById(R.id.phone);
        inviteButton = (Button) mainView.findViewById(R.id.button);
        shareButton = (Button) mainView.findViewById(R.id.share_button);
        shareLayout = (RelativeLayout) mainView.findViewById(R.id.share_layout);
        // The initial state shows the contact panel and hides the share panel until a channel is
        // tapped.
        shareLayout.setVisibility(View.GONE);
        contactLayout = (RelativeLayout) mainView.findViewById(R.id.contact_layout);
        contactLayout.setVisibility(View.VISIBLE);
        phoneLayout = (RelativeLayout) mainView.findViewById(R.id.phone_layout);
        qqLayout = (RelativeLayout) mainView.findViewById(R.id.qq_layout);
        weixinLayout = (RelativeLayout) mainView.findViewById(R.id.weixin_layout);
        weiboLayout = (RelativeLayout) mainView.findViewById(R.id.weibo_layout);
        frameLayout = (FrameLayout) mainView.findViewById(R.id.frame_layout);
        notContactContent = (TextView) mainView.findViewById(R.id.not_contact_content);
        // The progress bar is attached to frameLayout and stays visible until contactHandler
        // dismisses it.
        initProgressBar(frameLayout);
        if (isInitProgressBar()) {
            showProgressBar();
            getProgressBar().setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the shared manager, created with the first activity that asks for it.
        contactManager = PhoneContactManger.getInstance(getActivity());
        View mainView = inflater.inflate(R.layout.work_layout, null);
        initViews(mainView);
        setClickListeners();

        return mainView;
    }
    
	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// Loading starts only after the enter animation, so until then the progress bar stays up
		// and contactAdapter stays null.
		loadContactData();
	}
}
