/*
 * Shows a promotional first-charge screen and runs its payment flow. It sizes a banner and a gift
 * image to the screen width and lets the user switch between two gift offers. The bottom button
 * opens a dialog for choosing the payment method, and that choice sets payType and calls
 * requestPayment, which creates an order for the current productId. handleRechargeResponse passes
 * the order to PayService, and after a successful payment fetchRechargeOrder reloads the order and
 * opens its details screen. The progress dialog shown at request time is closed through the
 * handler, either three seconds after the order response or when the order fetch returns.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltavex.android.common.pay.IPayDescriptor;
import com.meltavex.android.common.pay.IPayListener;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.pay.PayService;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.tokenmoney.activitys.TokenMoneyRechargeDetailsActivity;
import com.meltavex.mobile.android.ui.RenrenConceptProgressDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class OneYuanFirstChargeActivity extends BaseActivity implements View.OnClickListener {


    private View bottomLayout;

    private ScrollView scrollView;

    private View mainImage;

    private View bottomButton;

    private ImageView belowImage ;
    private ImageView oneYuanGiftImage;
    private ImageView sixYuanGiftImage;

    private TextView originalPriceText;

    private TextView currentPriceText;
    private RenrenConceptProgressDialog progressDialog;
    private Dialog payDialog;

    /**
     * Each image's height is its width times a ratio. For a 1080px-wide screen, the main image
     * gets (int)(1080*1.1066667f)=1195px, giftRatio50 gives 1658px and giftRatio350 gives 2507px.
     * giftRatio50 is used by showOneYuanGift, and giftRatio350 by showSixYuanGift and onCreate.
     */
    private float mainImageRatio = 1.1066667f;
    private float giftRatio50 = 1.536f ;
    private float giftRatio350 = 2.3213334f ;

    
    private final int PAY_TYPE_NONE = 0;       // 无
	/**
	 * These values match PAY_TYPE_ALIPAY and PAY_TYPE_WECHAT in TokenMoneyRechargeData.
	 */
	private final int PAY_TYPE_ALIPAY = 1;     // 支付宝
	private final int PAY_TYPE_WECHAT = 2;     // 微信

    /**
     * Starts at the Alipay value, and each choice in the dialog overwrites it before
     * requestPayment and handleRechargeResponse read it.
     */
    private int payType = 1;

    /**
     * Starts at 39, the id that showSixYuanGift sets, which matches the layout onCreate gives the
     * lower image; showOneYuanGift switches it to 37.
     */
    private int productId = 39;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A new dialog is built on every tap and kept in payDialog, so the pay buttons and
            // onDestroy can dismiss it. Because this activity is registered as its buttons'
            // listener, their taps come back into this same switch.
            case R.id.bottom_id :
                final Dialog dialog = new Dialog( this ) ;
                payDialog = dialog;
                dialog.setContentView( R.layout.dialog_oneyuan_charge );
                final Window window = dialog.getWindow() ;
                WindowManager.LayoutParams params = window.getAttributes() ;
                // Wrap-content size, zero decor padding and a transparent window background leave
                // only the layout's own content visible.
                params.width = WindowManager.LayoutParams.WRAP_CONTENT ;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT ;
                window.setAttributes( params );
                window.setGravity( Gravity.CENTER );
                View decor = window.getDecorView() ;
                decor.setPadding( 0 , 0 , 0 , 0 );
                window.setBackgroundDrawableResource( android.R.color.transparent );
                dialog.setCanceledOnTouchOutside( true );
                dialog.findViewById(R.id.wx_pay).setOnClickListener( this );
                dialog.findViewById(R.id.alia_pay).setOnClickListener( this );
                dialog.show() ;

                break;
            case R.id.wx_pay :
                // Taps for which isFastClick returns true do nothing.
                if(!TokenMoneyUtil.isFastClick()){
                    //是否安装微信客户端
                    boolean wechatEnable = TokenMoneyUtil.isWeixinReady(this);

                    if (wechatEnable){
                        // When the client is missing, the dialog stays open so the user can pick
                        // the other method.
                        if (payDialog != null) payDialog.dismiss();
                        payType = PAY_TYPE_WECHAT;

                        requestPayment();
                    }else{
                        Methods.showToast("暂未安装微信客户端，请先安装微信",true);
                    }
                }
                break;
            case R.id.alia_pay :
                if (payDialog != null) payDialog.dismiss();
                payType = PAY_TYPE_ALIPAY;
                
                requestPayment();
                break;
        }
    }

    /**
     * 发起充值请求
     */
    private void requestPayment() {
        // The current productId and payType are read here; the reply arrives in responseCallback.
        showProgress("处理中，请稍候...");
        ServiceProvider.createRechargeOrder(false, responseCallback, productId, 1, payType, "");
    }


    /**
     * Forwards every order reply, success or failure, to handleRechargeResponse.
     */
    private INetResponse responseCallback = new INetResponse() { @Override public void response(INetRequest request, JsonValue data, Throwable error) {

        handleRechargeResponse(request, data, error);

    } };
    
    /**
     * fetchRechargeOrder fills this object; the same instance is reused for every order made on
     * this screen.
     */
    TokenMoneyRechargeData rechargeData = new TokenMoneyRechargeData();
    
    /**
     * 充值订单请求返回后处理
     */
    private void handleRechargeResponse(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        JsonObject jsonObject = (JsonObject) jsonValue ;

		// Methods.noError picks between the payment path and the two logged error cases.
		if (Methods.noError(iNetRequest, jsonObject)) {
			//获取充值订单信息
			JsonObject rechargeOrderInfo = jsonObject.getJsonObject("rechargeOrderInfo");
			
			// These values are final so that the pay listeners and the later order fetch can
			// capture them.
			final long rrPayProductId = rechargeOrderInfo.getNum("rrPayProductId");
			final long rechargeOrderId = rechargeOrderInfo.getNum("rechargeOrderId");
			final int productCount = (int)rechargeOrderInfo.getNum("productCount");
			final String extra = rechargeOrderInfo.getString("extra");
			final String ticket = rechargeOrderInfo.getString("ticket");
			
			// Any payType other than PAY_TYPE_WECHAT takes the Alipay branch. The WeChat branch
			// passes pay descriptor index 1, and the other branch passes index 0.
			if (payType == PAY_TYPE_WECHAT){
            	//微信支付
            	PayService.pay(this,
                        String.valueOf(rrPayProductId), productCount,extra,
                        new IPayListener(){

                    @Override
                    public void onPayResult(boolean isSuccess, String result, int resultCode) {
                        // Every pay result is logged by handlePayResult before success is checked.
                        handlePayResult(resultCode);
                        if (isSuccess){//微信支付成功
                        	
                            // runOnUiThread starts the order fetch on the UI thread, whichever
                            // thread delivers the pay result.
                            runOnUiThread(new Runnable() {

                                @Override
    							public void run() {

                                    fetchRechargeOrder(rechargeOrderId, ticket);
                                }
                            });
                        }
                    }
                }, PayService.getPayDescriptors().get(1), ticket,1);
            }else{
            	//支付宝支付
                PayService.pay(this,
                        String.valueOf(rrPayProductId), productCount,extra,
                        new IPayListener(){
                    @Override
                    public void onPayResult(boolean isSuccess, String result, int resultCode) {
                        handlePayResult(resultCode);
                        if (isSuccess){//支付宝支付成功
                        	
                        	  runOnUiThread(new Runnable() {

                                  @Override
      							public void run() {

                                      fetchRechargeOrder(rechargeOrderId, ticket);
                                  }
                              });
                        } else { //支付错误
                            // A failure whose result text contains "resultStatus={6001}" shows no
                            // toast; any other non-null result text is shown as the toast.
                            if(result != null && !result.contains("resultStatus={6001}")){
                                Methods.showToast(result, false);
                            }
                        }
                    }

                }, PayService.getPayDescriptors().get(0), ticket,1);
            }
        }else if (Methods.isNetworkError(jsonObject)) {
            Methods.showToastByNetworkError();
            // Network errors log extra "1" and other errors log extra "2"; handlePayResult logs
            // extras "3" to "5" under the same action.
            OpLog.create("Hm").setAction("Ec").setExtra("1").submit();
        } else {
            OpLog.create("Hm").setAction("Ec").setExtra("2").submit();
        }
        // Runs on every path, so the progress dialog closes three seconds after any order reply,
        // or sooner when fetchRechargeOrder sends its own message.
        handler.sendEmptyMessageDelayed( 0 , 3000 );
    }

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that builds
     * the activity. Any message, whatever its what value, only dismisses the progress dialog.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissProgress();
        }
    };

    
    private void onIconClicked(View view) {
        onBackPressed();
    }

    /**
     * Switches to the first offer. It shows that offer's content image at windwidth times
     * giftRatio50 (1080px wide gives 1658px high), sets its prices, swaps both selector images,
     * and sets productId 37 for the next order.
     */
    private void showOneYuanGift(int windwidth , View view ) {
        belowImage.setImageResource(R.drawable.gift_content1);
        ViewGroup.LayoutParams params = belowImage.getLayoutParams();
        params.width = windwidth;
        params.height = (int) (giftRatio50 * windwidth);
        originalPriceText.setText( "50元" );
        currentPriceText.setText( "1元购买" );
        oneYuanGiftImage.setImageResource( R.drawable.gift_name_one );
        sixYuanGiftImage.setImageResource( R.drawable.gift_name_six );
        productId = 37;
    }


    /**
     * Does the same as showOneYuanGift for the second offer, using giftRatio350 (1080px gives
     * 2507px) and productId 39.
     */
    private void showSixYuanGift(int windwidth , View view ) {
        belowImage.setImageResource(R.drawable.gift_content6);
        ViewGroup.LayoutParams params = belowImage.getLayoutParams();
        params.width = windwidth;
        params.height = (int) (giftRatio350 * windwidth);
        originalPriceText.setText( "350元" );
        currentPriceText.setText( "6元购买" );
        oneYuanGiftImage.setImageResource( R.drawable.one_yuan_gift_btn_b );
        sixYuanGiftImage.setImageResource( R.drawable.six_yuan_gift_b );
        productId = 39;
    }

    /**
     * Hides the bottom bar only when scrollY is exactly 0, so even a 1px scroll shows it.
     */
    private void onScrollChanged(View view, int vx, int vy, int oldx, int oldy) {
        int scrollY = vy;
        if (scrollY == 0) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setOnScrollChangeListener on a View exists only from API 23, which is why this method
     * targets M.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oneyuan_firstcharge);
        bottomLayout = findViewById(R.id.bottom_layout) ;
        scrollView = (ScrollView)findViewById( R.id.scrollview );
        mainImage = findViewById( R.id.main_image );
        bottomButton = findViewById(R.id.bottom_id) ;
        belowImage = (ImageView) findViewById( R.id.image_below );
        oneYuanGiftImage = (ImageView) findViewById(R.id.one_yuan_gift);
        sixYuanGiftImage = (ImageView) findViewById(R.id.six_yuan_gift);
        originalPriceText = (TextView) findViewById( R.id.yuanjia );
        currentPriceText = (TextView) findViewById( R.id.xianjia );
        final WindowManager wm = getWindowManager() ;
        Display display = wm.getDefaultDisplay() ;
        // The display width in pixels drives all image sizing; it is final so the two gift click
        // lambdas can capture it.
        final int windwidth = display.getWidth() ;
        int mainHeight = (int) (windwidth * mainImageRatio);
        ViewGroup.LayoutParams params = mainImage.getLayoutParams();
        params.height = mainHeight;
        mainImage.setLayoutParams(params);
        // The lower image starts at the giftRatio350 size, which matches the starting productId
        // 39.
        ViewGroup.LayoutParams lp = belowImage.getLayoutParams();
        lp.width =windwidth;
        lp.height = (int) (windwidth * giftRatio350);
        bottomButton.setOnClickListener( this );
        progressDialog = new RenrenConceptProgressDialog(this);
        findViewById(R.id.icon).setOnClickListener(this::onIconClicked);
        oneYuanGiftImage.setOnClickListener(v -> showOneYuanGift(windwidth, v));
        sixYuanGiftImage.setOnClickListener(v -> showSixYuanGift(windwidth, v));
        // The bar starts hidden to match scroll position 0, and onScrollChanged toggles it after
        // that.
        bottomLayout.setVisibility(View.GONE);
        scrollView.setOnScrollChangeListener(this::onScrollChanged);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the pay dialog's window from outliving the activity.
        if (payDialog != null) payDialog.dismiss();
        super.onDestroy();
    }


    /**
     * Loads the paid order by id and ticket, copies its fields into rechargeData and opens the
     * details screen. Both callbacks send message 0 first, so the progress dialog closes whether
     * the fetch succeeds or fails.
     */
    final void fetchRechargeOrder(long rechargeOrderId, String ticket){
        ServiceProvider.getRechargeOrderInfo(false, new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest request, JsonObject response) {
                handler.sendEmptyMessage(0);
                JsonObject jsonObject = response.getJsonObject("rechargeOrderInfo");
                // Without rechargeOrderInfo in the reply, rechargeData keeps its earlier values,
                // and the details screen is still requested.
                if (jsonObject != null){
                    rechargeData.orderId = jsonObject.getNum("rechargeOrderId");
                    rechargeData.clientShowOrder = jsonObject.getString("clientShowOrder");
                    rechargeData.createTime = jsonObject.getNum("createTime");
                    rechargeData.remark = jsonObject.getString("remark");
                    rechargeData.totalTokensCount = jsonObject.getString("totalTokensCount");
                    rechargeData.totalPrice = jsonObject.getString("totalPrice");
                    rechargeData.payType = (int)jsonObject.getNum("payType");
                }

                runOnUiThread(() -> openRechargeDetails());
            }

            private void openRechargeDetails() {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("tokenMoneyRechargeData", rechargeData);
                    // The details screen receives only clientShowOrder parsed as a long. A null or
                    // non-numeric value throws NumberFormatException, which is caught below, so no
                    // screen opens.
                    TokenMoneyRechargeDetailsActivity.Companion.start(OneYuanFirstChargeActivity.this, Long.parseLong(rechargeData.clientShowOrder));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(INetRequest request, JsonValue response, Throwable throwable) {
                handler.sendEmptyMessage(0);
                // Hands the failure to the wrapper's default handling after closing the progress
                // dialog.
                super.onFailed(request, response, throwable);
            }
        }, rechargeOrderId, ticket);
    }



    /**
     * Turns a pay result code into a log event. 1001 and 1002 log action "Ea" with "zfb" or "wx",
     * 1005 to 1007 log "Ec" with extras "3" to "5", and any other code logs nothing.
     */
    final void handlePayResult(int resultCode){
        switch (resultCode){
            case 1001: // 支付宝
                OpLog.create("Hm").setAction("Ea").setExtra("zfb").submit();
                break;
            case 1002: // 微信
                OpLog.create("Hm").setAction("Ea").setExtra("wx").submit();
                break;
            case 1005:
                OpLog.create("Hm").setAction("Ec").setExtra("3").submit();
                break;
            case 1006:
                OpLog.create("Hm").setAction("Ec").setExtra("4").submit();
                break;
            case 1007:
                OpLog.create("Hm").setAction("Ec").setExtra("5").submit();
                break;
            default: break;
        }
    }



    /**
     * Does nothing if the dialog is missing or already hidden, so both the immediate and the
     * delayed handler messages can call it.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * If the dialog is already showing, the new tip text is not applied.
     */
    public void showProgress(String progressString) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.setTipText(progressString);
                progressDialog.show();
            }
        }
    }
}
