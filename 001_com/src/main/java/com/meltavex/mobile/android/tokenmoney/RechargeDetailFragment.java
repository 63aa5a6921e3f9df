/*
 * Shows the details of one token-money recharge and then closes back to its caller. onCreateView
 * builds a full-size FrameLayout, inflates the detail layout into it and binds the labels and the
 * close button. It then fills the labels from the serialized TokenMoneyRechargeData and the
 * "page_from_origin" int in the arguments. The close button, the left title view (through
 * RechargeDetailFragment$1) and the back key all end in close(). close() may broadcast a refresh,
 * sets result code 1 on the host activity and finishes it. initViews and setData repeat the
 * binding and filling steps of onCreateView.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;

import java.text.SimpleDateFormat;

public class RechargeDetailFragment extends BaseFragment
        implements View.OnClickListener
{
    private View contentView;
    private FrameLayout rootLayout;
    private TextView amountLabelView;
    private TextView createTimeView;
    private TextView descriptionView;
    private ImageView iconView;
    private TextView payChannelView;
    private TextView orderIdView;
    private TextView amountView;
    private TextView closeButton;
    private View placeholderView;

    private int mType;
    /**
     * Starts as an empty instance but is overwritten by the argument in onCreateView, which leaves
     * it null when the key is absent; onClick checks for that.
     */
    private TokenMoneyRechargeData tokenMoneyRechargeData = new TokenMoneyRechargeData();
    /**
     * Holds -1 until the arguments are read. Bundle.getInt returns 0 for a missing key, so after
     * onCreateView it is 0, not -1, when no origin was passed.
     */
    private int pageFromOrigin = -1;

    /**
     * createTime is formatted with this pattern as milliseconds since the epoch, in the device's
     * default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void launch(Context context, Bundle args)
    {
        TerminalIAcitvity.show(context, RechargeDetailFragment.class, args);
    }

    /**
     * Opens the same page through TerminalIAcitvity.showForResult, so the caller can receive the
     * result that close() sets.
     */
    public static void launchForResult(Context context, Bundle args, int flag)
    {
        TerminalIAcitvity.showForResult(context, RechargeDetailFragment.class, args, 1);
    }

    /**
     * Must run after contentView and rootLayout exist, as they do in onCreateView. It binds the
     * labels, routes close-button taps to onClick, adds the content to rootLayout and only then
     * attaches the progress bar to rootLayout.
     */
    private void initViews()
    {
        this.contentView.findViewById(2131302606);
        this.payChannelView = ((TextView)this.contentView.findViewById(2131302923));
        this.contentView.findViewById(2131301560);
        this.descriptionView = ((TextView)this.contentView.findViewById(2131301567));
        this.amountView = ((TextView)this.contentView.findViewById(2131301533));
        this.createTimeView = ((TextView)this.contentView.findViewById(2131302604));
        this.contentView.findViewById(2131302922);
        this.closeButton = ((TextView)this.contentView.findViewById(2131297474));
        this.orderIdView = ((TextView)this.contentView.findViewById(2131302600));

        this.closeButton.setOnClickListener(this);

        this.rootLayout.addView(this.contentView);
        initProgressBar(this.rootLayout);
    }

    /**
     * Needs the views bound first. A null TokenMoneyRechargeData argument skips the filling and
     * leaves the labels as inflated.
     */
    private void setData() {
        if (this.args != null) {
            this.tokenMoneyRechargeData = ((TokenMoneyRechargeData)this.args.getSerializable("tokenMoneyRechargeData"));
            this.pageFromOrigin = this.args.getInt("page_from_origin");
            if (this.tokenMoneyRechargeData != null) {
                this.amountView.setText(String.format(getResources().getString(2131757198), this.tokenMoneyRechargeData.totalPrice));

                // payType 2 selects one channel name, and every other value, including 0, shows
                // the other.
                if (this.tokenMoneyRechargeData.payType == 2)
                    this.payChannelView.setText("微信");
                else {
                    this.payChannelView.setText("支付宝");
                }
                this.orderIdView.setText(String.valueOf(this.tokenMoneyRechargeData.orderId));
                this.createTimeView.setText(this.dateFormat.format(Long.valueOf(this.tokenMoneyRechargeData.createTime)));
                this.descriptionView.setText(this.tokenMoneyRechargeData.remark);
            }
        }
    }

    /**
     * Does nothing while getActivity() is null. The refresh broadcast goes out only when the page
     * was opened with origin 1002, and it is sent before the result is set and the activity
     * finishes.
     */
    public final void close()
    {
        if (getActivity() != null) {
            if ((this.pageFromOrigin != -1) && (this.pageFromOrigin == 1002)) {
                Intent intent = new Intent("action.refresh.H5");
                getActivity().sendBroadcast(intent);
            }
            getActivity().setResult(1, new Intent());
            getActivity().finish();
        }
    }

    public boolean controlSelfBackKey()
    {
        return true;
    }

    /**
     * Reuses the base left view and sets its click listener, so tapping it closes this page the
     * same way the close button does.
     */
    public View getLeftView(Context context, ViewGroup parent) {
        View view = super.getLeftView(context, parent);
        view.setOnClickListener(new RechargeDetailFragment$1(this));
        return view;
    }

    /**
     * The remark toast check runs after the id check, not instead of it. A close-button tap
     * therefore closes the page and then also shows the remark when it is non-empty.
     */
    public void onClick(View v) {
        if (v.getId() == 2131297474) {
            close();
        }

        if ((this.tokenMoneyRechargeData != null) && (!TextUtils.isEmpty(this.tokenMoneyRechargeData.remark)))
            Methods.showToast(this.tokenMoneyRechargeData.remark, true);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootLayout is built in code to fill its parent. The inflated content and the progress
        // bar both go into it, so it is the view this method returns.
        this.rootLayout = new FrameLayout(getActivity());
        this.rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Inflated with no parent, so the returned view is the layout itself and can be added to
        // rootLayout below.
        this.contentView = inflater.inflate(2131428540, null);

        this.contentView.findViewById(2131302606);
        this.payChannelView = ((TextView)this.contentView.findViewById(2131302923));
        this.contentView.findViewById(2131301560);
        this.descriptionView = ((TextView)this.contentView.findViewById(2131301567));
        this.amountView = ((TextView)this.contentView.findViewById(2131301533));
        this.createTimeView = ((TextView)this.contentView.findViewById(2131302604));
        this.contentView.findViewById(2131302922);
        this.closeButton = ((TextView)this.contentView.findViewById(2131297474));
        this.orderIdView = ((TextView)this.contentView.findViewById(2131302600));

        this.closeButton.setOnClickListener(this);

        this.rootLayout.addView(this.contentView);
        initProgressBar(this.rootLayout);

        if (this.args != null) {
            this.tokenMoneyRechargeData = ((TokenMoneyRechargeData)this.args.getSerializable("tokenMoneyRechargeData"));
            this.pageFromOrigin = this.args.getInt("page_from_origin");
            if (this.tokenMoneyRechargeData != null) {
                // The amount text comes from a format string resource, with totalPrice as its
                // argument.
                this.amountView.setText(String.format(getResources().getString(2131757198), this.tokenMoneyRechargeData.totalPrice));

                if (this.tokenMoneyRechargeData.payType == 2)
                    this.payChannelView.setText("微信");
                else {
                    this.payChannelView.setText("支付宝");
                }
                this.orderIdView.setText(String.valueOf(this.tokenMoneyRechargeData.orderId));
                // Long.valueOf boxes createTime so that SimpleDateFormat.format(Object) treats it
                // as epoch milliseconds.
                this.createTimeView.setText(this.dateFormat.format(Long.valueOf(this.tokenMoneyRechargeData.createTime)));
                this.descriptionView.setText(this.tokenMoneyRechargeData.remark);
            }
            return this.rootLayout;
        }
        return this.rootLayout;
    }

    /**
     * The back key closes the page first, and the key is then still passed on to the base class.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    public String onSetTitleString()
    {
        return "账单详情";
    }
}
