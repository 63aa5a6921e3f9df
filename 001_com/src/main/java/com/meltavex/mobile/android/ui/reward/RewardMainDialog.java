/*
 * A top-anchored dialog for rewarding a user: it shows the recipient's name and head image, takes
 * an optional message, and offers two fixed amounts plus a free amount. Choosing an amount opens a
 * pay-way dialog, then the flow runs requestSignedOrder (nonce and RSA signature),
 * createRewardRequest, PayRewardCallback and a pay listener, and ends in savePayWayAndRequest and
 * openRewardDetail. These steps share the handler: message 0 hides the progress dialog, and
 * message 1 also shows the keyboard for the amount field. The chosen pay way is kept in shared
 * preferences and preselected next time.
 */
package com.meltavex.mobile.android.ui.reward;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.activitys.PersonalIndexActivity;
import com.meltavex.mobile.android.reward.RewardDetailFragment;
import com.meltavex.mobile.android.reward.RewardRSA;
import com.meltavex.mobile.android.reward.RewardUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.tokenmoney.TokenMoneyUtil;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.reward.RewardAnyInputDialog.Binder;
import com.meltavex.mobile.android.ui.reward.RewardAnyInputDialog.BinderOnClickListener;
import com.meltavex.mobile.android.ui.reward.RewardWayDialog.IConfirmPay;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RewardDialogUtils;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.util.ObvaDexKeyBoardUtilsKt;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class RewardMainDialog extends Dialog implements View.OnClickListener {
	private final String		TAG = "RewardMainDialog";
	private ImageButton			closeButton;
	/**
	 * show and dismiss only act when this is an Activity, and the payment and pay-way calls cast
	 * it to one.
	 */
	protected Context			context = null;
	private LayoutInflater		inflater = null;
	private EditText amountEdit;
	
	private View				rootView;
	private TextView			userNameView;
	private RoundedImageView	userHeadView;
	
	private View method1Button;
	private View method2Button;
	private View anyAmountButton;
	
	/**
	 * Preset amounts passed as text to showPayWayDialog; a free amount is formatted to two
	 * decimals and then takes the same path.
	 */
	private final String		METHOD1_PRICE = "1.8";
	private final String		METHOD2_PRICE = "8.8";
	private final int			TYPE_ANY_FIXED = 1;
	/**
	 * Used until a pay way has been saved; its value equals PAY_WAY_WECHAT.
	 */
	private final int			DEFAULT_PAY_WAY = 2;
	private double				amount = 0;
	private boolean				isPaying = false;
	private String				nameText = "";
	private String				message = "";
	/**
	 * Package-visible because HeadUrlRunnable writes the loaded head URL into it.
	 */
	String						selectedAmount;
	private String				pendingUrl;
	
	private Dialog				unusedDialog = null;	
	
	private long				userId;
	private String				userName;
	private long				resourceId;
	private int					resourceType;
	
	private RenrenConceptProgressDialog	progressDialog;

	
	
	/**
	 * create passes no bundle, so the name, user id and head image are never loaded;
	 * createWithBundle supplies them. Both set the window gravity to TOP.
	 */
	public static class Builder {
		private Context	context;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		private RewardMainDialog createDialog(int theme) {
			RewardMainDialog dialog = new RewardMainDialog(context, theme);
			dialog.getWindow().setGravity(Gravity.TOP);
			Log.d("RewardMainDialog", "create" + theme);
			return dialog;
		}
		
		@SuppressLint("Override")
		public RewardMainDialog create() {
			return createDialog(com.obvadex.renren.android.lib.base.R.style.RenrenConceptDialog);
		}
		
		public RewardMainDialog createWithBundle(Bundle bundle) {
			RewardMainDialog dialog = new RewardMainDialog(context, com.obvadex.renren.android.lib.base.R.style.RenrenConceptDialog, bundle);
			dialog.getWindow().setGravity(Gravity.TOP);
			return dialog;
		}
	}

	/**
	 * The view is built here rather than in onCreate, so the constructors can fill in the name and
	 * head before setContentView runs.
	 */
	public RewardMainDialog(Context context, int theme) {		
		super(context, theme);

		this.context = context;
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(inflater);
	}

	
	public RewardMainDialog(Context context, int theme, Bundle bundle) {		
		super(context, theme);
		this.context = context;
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView(inflater);

		// Missing keys fall back to Bundle defaults (null or 0), and a userId of 0 is still sent
		// in the head request.
		userName = bundle.getString("userName");
		userId = bundle.getLong("userId");
		resourceId = bundle.getLong("resourceId");
		resourceType = bundle.getInt("resourceType");
		// 本Dialog需要主动释放屏幕朝向锁定
		releaseScreenOrientation = bundle.getBoolean("releaseScreenOrientation", false);
		
		if (!TextUtils.isEmpty(userName)) {
			userNameView.setText(userName);
		}
		// Must follow the userId read, because loadUserHead sends that id.
		loadUserHead(userHeadView);
		
		// 设置头像点击点击事件，跳转到个人头主页
		userHeadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userId is read when the head is clicked, and the value is passed as a string
				// under uid.
				Bundle bundle = new Bundle();
				bundle.putString("uid", String.valueOf(userId));
				PersonalIndexActivity.Companion.show(context, bundle);
			}
		});
	}
	
	private final int PAY_WAY_NONE = 0;
	private final int PAY_WAY_ALIPAY = 1;
	private final int PAY_WAY_WECHAT = 2;
	private EditText messageEdit = null;
	private final int MAX_MESSAGE_LENGTH = 26;
	
	/**
	 * Builds rootView and wires the three amount buttons to this dialog's onClick; it is called
	 * from both constructors before onCreate, so rootView exists when setContentView needs it.
	 */
	private void initView(LayoutInflater inflater) {
		// The image memory cache is cleared every time a dialog is built.
		RecyclingImageLoader.clearMemoryCache();
		
		rootView = inflater.inflate(R.layout.reward_main, null);
		method1Button = (ImageButton)rootView.findViewById(R.id.reward_method1);
		method2Button = (ImageButton)rootView.findViewById(R.id.reward_method2);
		anyAmountButton = (TextView)rootView.findViewById(R.id.reward_any);
		userNameView = (TextView)rootView.findViewById(R.id.reward_user_name);
		userHeadView = (RoundedImageView)rootView.findViewById(R.id.reward_user_head);
		closeButton = (ImageButton) rootView.findViewById(R.id.reward_main_close);
		messageEdit = (EditText) rootView.findViewById(R.id.reward_msg_edit);
		MsgInputFilter.attach(context, messageEdit, MAX_MESSAGE_LENGTH, "");
		
		final ImageView line = (ImageView) rootView.findViewById(R.id.reward_main_line);
		final Animation mainAnimate = AnimationUtils.loadAnimation(context, com.obvadex.renren.android.lib.base.R.anim.reward_main_enter);
		final Animation lineAnimate = AnimationUtils.loadAnimation(context, com.obvadex.renren.android.lib.base.R.anim.reward_main_line_enter);
		rootView.findViewById(R.id.reward_main_layout).startAnimation(mainAnimate);
		line.startAnimation(lineAnimate);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					// Switches to the exit animation first; the overridden dismiss then closes
					// only while the activity is not finishing.
					getWindow().setWindowAnimations(com.obvadex.renren.android.lib.base.R.style.reward_dialog_anim);
					dismiss();
				}
			}
		});
		
		method1Button.setOnClickListener(this);
		method2Button.setOnClickListener(this);
		anyAmountButton.setOnClickListener(this);
		
		// Created once and reused by showProgress and hideProgress.
		progressDialog = new RenrenConceptProgressDialog(context);
	}
	
	private SharedPreferences	prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		setContentView(rootView);
		
		// prefs is assigned only here, so savePayWayAndRequest and showPayWayDialog rely on
		// onCreate having run, which show triggers.
		prefs = context.getSharedPreferences("reward_pay_way", Context.MODE_PRIVATE);
	}

	/**
	 * 是否为数字
	 */
	private  boolean isNumeric(String str){ 
		// Accepts anything Double.parseDouble takes, for example "1e3", which reads as 1000.0 and
		// passes the range check.
		try {
			Double.parseDouble(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	//保存用户常用的打赏方式并请求打赏详情
	void savePayWayAndRequest(final String tradeOrder, int payWay) {		
		
		// commit writes synchronously, so the choice is stored before the detail request goes out.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("reward_pay_way", payWay);
		editor.commit();
		
		// The reply goes to RewardDetailCallback, which ends by opening the detail screen.
		final RewardDetailCallback ghListener = new RewardDetailCallback(this, payWay);
		ServiceProvider.getRewardInfo(false, tradeOrder, ghListener);
	}
	
	
	private void handleButtonClick(int id) {

		// A blank message is replaced with the hint string resource; the result is kept in message
		// and sent by createRewardRequest.
		String msg = messageEdit.getText()!=null ? messageEdit.getText().toString().trim() : "";
		if (TextUtils.isEmpty(msg)) {
			message = context.getResources().getString(com.obvadex.renren.android.lib.base.R.string.reward_msg_hint);
		} else {
			message = msg;
		}
		// onClick has already disabled the tapped button; it is re-enabled by the dismiss listener
		// of whichever dialog opens next.
		switch (id) {
		case R.id.reward_method1:
			showPayWayDialog(METHOD1_PRICE);
			break;
		case R.id.reward_method2:
			showPayWayDialog(METHOD2_PRICE);
			break;
		case R.id.reward_any:
			showAnyAmountDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the dialog is already showing, so a second call keeps the first tip text.
	 */
	public void showProgress(String tip) {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.setTipText(tip);
			progressDialog.show();
		}
	}
	
	public static final String YUAN_SIGN	= "¥ ";
	
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showAnyAmountDialog() {
		final RewardAnyInputDialog dialog = RewardDialogUtils.createAnyInputDialog((Activity)context, "任意赏", true,
				"确认打赏", true, "取消", true,
				null, "请输入打赏金额", 0);
		// The binder is handed to the confirm listener, which reads the typed amount from it.
		final RewardAnyInputDialog.Binder binder = new RewardAnyInputDialog.Binder(dialog);
		amountEdit = dialog.getInputEdit();

		amountEdit.requestFocus();
		// Keeps at most two digits after the point and adds a leading 0 to a lone point. setText
		// fires this watcher again, but the rewritten text no longer matches either rule.
		amountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				// 判断小数点后一位的数字的长度
				if(s.toString().contains(".") && s.length()-1-s.toString().indexOf(".") > 2)
				{
					s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
					amountEdit.setText(s);
					amountEdit.setSelection(s.length());
				}
				// 判断第一位是否是小数点
				if(s.toString().trim().substring(0).equals("."))
				{
					s = "0"+s;
					amountEdit.setText(s);
					amountEdit.setSelection(2);
				}		
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
		});
		
		dialog.setConfirmListener(new BinderOnClickListener() {
			@Override
			public void onClick(View v, Binder binder) {
				String money = binder.getInput();
				if (TextUtils.isEmpty(money.toString()) || !isNumeric(money)) {
					Methods.showToast("请输入打赏金额", true);
				} else {
					// The limits are inclusive: 0.1 and 2000 pass, while 0.05 or 2000.01 show the
					// range toast and leave the dialog open.
					Double m = Double.parseDouble(money);
					// Always prints two decimals and at least one integer digit: 5 becomes "5.00"
					// and 12.5 becomes "12.50".
					DecimalFormat df1 = new DecimalFormat("###0.00");                
					if(m < 0.1 || m > 2000){
						Methods.showToast("请输入0.1-2000元的任意金额", true);
					}else{
						if(dialog.isShowing()){
							dialog.dismiss();
						}
						showPayWayDialog(df1.format(m));
					}
				}
			}
		}, binder);
		dialog.show();
		
		// Re-enables the button that opened this dialog whenever it closes, by confirm or by
		// cancel.
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				enableClickedView();
			}
		});
		
		// The Timer fires on its own thread after 200 ms; sending message 1 moves the keyboard
		// call onto the handler's thread and also hides the progress dialog.
		Timer buttonTimer = new Timer();
		buttonTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 200);
	}

	/**
	 * 选择支付方式并发起支付
	 */
	private void showPayWayDialog(final String price) {
		// The saved pay way is preselected in the pay-way dialog, falling back to 2.
		int payWay = prefs.getInt("reward_pay_way", DEFAULT_PAY_WAY);
		// 支付
		RewardDialogUtils.showPayWayDialog((Activity)context, price, new IConfirmPay() {
			@Override
			public void onConfirm(int whichPay) {
				showProgress("处理中，请稍候...");
				
				String payMethod = "";
				// Every value other than 2 takes the Alipay path, including PAY_WAY_NONE (0).
				if (whichPay != PAY_WAY_WECHAT) {
					// An empty data string means the signature covers the nonce alone.
					requestSignedOrder(TYPE_ANY_FIXED, "", price, whichPay);
					payMethod = "支付宝支付";
				} else {
					if (TokenMoneyUtil.isWeixinReady((Activity) context)) {
						requestSignedOrder(TYPE_ANY_FIXED, "", price, whichPay);
					} else {
						// Message 0 hides the progress dialog that was just shown, because no
						// request is sent.
						handler.sendEmptyMessage(0);
						Methods.showToast("暂未安装微信客户端，请先安装微信", true);
					}
					payMethod = "微信支付";
				}
				Methods.log("RewardMainDialog: " + payMethod);
			}
		}, payWay, true, new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				enableClickedView();
			}
		});
	}
	
	private final double	MIN_AMOUNT	= 0.1;
	private final double	MAX_AMOUNT	= 2000.0;
		
	/**
	 * 获取随机数并用公钥加密签名，然后发起打赏订单请求
	 */
	private INetRequest requestSignedOrder(int orderType, final String data, final String amount, final int payWay) {
		final String orderMessage = data;
		return ServiceProvider.getRewardNonce(false, orderType, new INetResponse() {
			@Override
			public void onResponse(INetRequest arg0, JsonValue arg1, Throwable arg2) {
				final JsonObject object = (JsonObject) arg1;
				if (Methods.noError(arg0, object)) {
					final String nonce = object.getString("nonce");
					final String identify = object.getString("identifier");
					try {
						String sign = RewardRSA.encrypt(nonce + orderMessage, RewardUtils.publicKey);
						
						createRewardRequest(identify, sign, amount, payWay);
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				} else if (Methods.isNetworkError(object)) {
					Methods.showToastByNetworkError();
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(0);
				}
			}

		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tapped button is disabled to block repeat taps and is remembered so
		// enableClickedView can restore it.
		clickedView = v;
		clickedView.setEnabled(false);
		handleButtonClick(id);
	}

	private View clickedView;

	final private String BIND_ACTION = "com.meltavex.mobile.reward.bind";
	private boolean releaseScreenOrientation = false; // 本Dialog是否需要主动释放屏幕朝向锁定

	/**
	 * Returns true only for an EditText touched outside its on-window rectangle; the comparisons
	 * are strict, so a touch exactly on an edge counts as outside.
	 */
	public boolean isTouchOutsideEditText(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件
				return false;
			} else {
				// 点击输入框外区域
				return true;
			}
		}
		return false;
	}

	/**
	 * On ACTION_DOWN the focus of messageEdit is toggled, and the event goes through the normal
	 * dialog dispatch. Every other action goes straight to the window and then to onTouchEvent.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isTouchOutsideEditText(messageEdit, ev)) {
				ObvaDexKeyBoardUtilsKt.hideKeyboard(messageEdit, context);
				messageEdit.setFocusableInTouchMode(false);
				messageEdit.setFocusable(false);
				messageEdit.clearFocus();
			} else {
				messageEdit.setFocusableInTouchMode(true);
				messageEdit.setFocusable(true);
				messageEdit.requestFocus();
				
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}
	
	@Override
	public void dismiss() {
		// With a non-Activity context or a finishing activity this does nothing; the orientation
		// lock is released only when the bundle asked for it.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				super.dismiss();
				if (releaseScreenOrientation) {
					Methods.releaseScreenOrientation((Activity)context);
				}
			}
		}
	}

	@Override
	public void show() {
		// Like dismiss, this shows nothing unless the context is an Activity that is not
		// finishing.
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				super.show();
			}
		}
	}
	
	/**
	 * Created without a Looper, so it is bound to the thread that constructs the dialog. Every
	 * message hides the progress dialog, and only message 1 also shows the keyboard.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			hideProgress();
			if (msg.what == 1) {
				ObvaDexKeyBoardUtilsKt.showKeyboard(amountEdit, context);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The reply is handled by HeadUrlCallback, which passes the URL to loadHeadImage through
	 * HeadUrlRunnable.
	 */
	protected void loadUserHead(final AutoAttachRecyclingImageView headView) {
		HeadUrlCallback listener = new HeadUrlCallback(this, headView);
		ServiceProvider.getHeadUrlbyUid(userId, 2, listener);
	}

	protected void loadHeadImage(AutoAttachRecyclingImageView headView, String url) {
		LoadOptions options = new LoadOptions();
		// The same drawable is used while loading and after a failed load.
		options.stubImage = 2131231377;
		options.imageOnFail = 2131231377;
		headView.loadImage(url, options, null);
	}

	private void enableClickedView() {
		if (clickedView != null) {
			clickedView.setEnabled(true);
		}
	}

	/**
	 * PayRewardCallback keeps the pay way and identifier, so the payment listeners can later call
	 * savePayWayAndRequest.
	 */
	private INetRequest createRewardRequest(String identifier, String sign, String amount, int payWay) {
		PayRewardCallback listener = new PayRewardCallback(this,
				payWay, identifier);
		
		// message holds the text captured when the amount button was tapped, not whatever the
		// field holds now.
		return ServiceProvider.requestPayReward(false, identifier, (int) userId,
				resourceId, resourceType, amount, payWay, sign, message,
				listener);
	}
	
	/**
	 * Copies the model into a bundle, dismisses this dialog if it is showing, then opens
	 * RewardDetailFragment inside TerminalIAcitvity.
	 */
	void openRewardDetail(final RewardDetailParams model) {
		Bundle bundle = new Bundle();
		bundle.putLong("createTime", model.createTime);
		bundle.putInt("status", model.status);
		bundle.putInt("type", model.type);
		bundle.putString("rewardMoney", model.rewardMoney);
		bundle.putString("msg", model.msg);
		bundle.putString("tradeOrder", model.tradeOrder);
		bundle.putInt("payWay", model.payWay);
		
		if (isShowing()) {
			dismiss();
		}
		TerminalIAcitvity.show(context, RewardDetailFragment.class, bundle);		
	}

	@Override
	public void onBackPressed() {
		// Uses the same exit animation as the close button when the dialog is left with Back.
		getWindow().setWindowAnimations(com.obvadex.renren.android.lib.base.R.style.reward_dialog_anim);
		super.onBackPressed();
	}
}
