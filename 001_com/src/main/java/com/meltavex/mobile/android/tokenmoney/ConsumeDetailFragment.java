/*
 * Shows the details of one token-money bill entry passed in through the fragment arguments. launch
 * opens the fragment inside TerminalIAcitvity. onCreate reads the int "type" and the serialized
 * TokenMoneyConsumeData "data", and onCreateView inflates the layout, binds every label and row,
 * then fills them. Type 0 shows the primary and secondary rows and hides the player row, type 1
 * does the reverse, and any other type leaves the layout as inflated. Within either type, each
 * optional text that is null or empty hides its whole row instead of showing a blank value.
 */
package com.meltavex.mobile.android.tokenmoney;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.text.SimpleDateFormat;

public class ConsumeDetailFragment extends BaseFragment
{
    /**
     * Entry to display, read from the "data" argument in onCreate; while it is null nothing is
     * filled and the layout shows as inflated.
     */
    private TokenMoneyConsumeData consumeData;
    private SimpleDateFormat dateFormat;
    private TextView createTimeView;
    private LinearLayout createTimeRow;
    private TextView descriptionView;
    private LinearLayout descriptionRow;
    private TextView countView;
    /**
     * Chooses which rows apply. It is 0 or 1 as passed on from the adapter's mType, or -1 when the
     * "type" argument is missing.
     */
    private int mType;
    private TextView orderIdView;
    private LinearLayout orderIdRow;
    private TextView playerNameView;
    private LinearLayout playerRow;
    private TextView primaryValueView;
    private LinearLayout primaryRow;
    private TextView secondaryValueView;
    private LinearLayout secondaryRow;
    private TextView statusView;
    private LinearLayout statusRow;
    private TextView typeLabelView;

    public ConsumeDetailFragment()
    {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Callers must put an int under "type" and a TokenMoneyConsumeData under "data", the two keys
     * onCreate reads.
     */
    public static void launch(Context context, Bundle bundle)
    {
        TerminalIAcitvity.show(context, ConsumeDetailFragment.class, bundle);
    }

    /**
     * Fills the bound views from consumeData the same way onCreateView does, so the view fields
     * must already be bound by initView or onCreateView. Each type sets its count label and row
     * visibility, then shows or hides each optional row; the description step comes last and
     * returns either way.
     */
    private void initData()
    {
        if (this.consumeData != null)
        {
            if (this.mType == 0)
            {
                this.typeLabelView.setText("充值个数");
                this.primaryRow.setVisibility(View.VISIBLE);
                this.secondaryRow.setVisibility(View.VISIBLE);
                this.playerRow.setVisibility(View.GONE);
                // count is a String that defaults to empty, so a count of "5" shows as 5果 and an
                // unset count shows only the unit character.
                this.countView.setText(this.consumeData.count + "果");
                // TextUtils.isEmpty is true for both null and "", so either case hides the row.
                if (!TextUtils.isEmpty(this.consumeData.primaryText))
                    this.primaryValueView.setText(this.consumeData.primaryText);
                else
                    this.primaryRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.secondaryText))
                    this.secondaryValueView.setText(this.consumeData.secondaryText);
                else
                    this.secondaryRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.status))
                    this.statusView.setText(this.consumeData.status);
                else
                    this.statusRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.createTime))
                    this.createTimeView.setText(this.consumeData.createTime);
                else
                    this.createTimeRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.orderId))
                    this.orderIdView.setText(this.consumeData.orderId);
                else
                    this.orderIdRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.description))
                {
                    this.descriptionView.setText(this.consumeData.description);
                    return;
                }
                this.descriptionRow.setVisibility(View.GONE);
                return;
            }
            // Type 1 is a deduction entry: the primary and secondary rows never appear, and the
            // player row shows only when playerName is non-empty.
            if (this.mType == 1)
            {
                this.typeLabelView.setText("扣除个数");
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.playerRow.setVisibility(View.VISIBLE);
                this.countView.setText(this.consumeData.count + "果");
                if (!TextUtils.isEmpty(this.consumeData.playerName))
                    this.playerNameView.setText(this.consumeData.playerName);
                else
                    this.playerRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.status))
                    this.statusView.setText(this.consumeData.status);
                else
                    this.statusRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.createTime))
                    this.createTimeView.setText(this.consumeData.createTime);
                else
                    this.createTimeRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.orderId))
                    this.orderIdView.setText(this.consumeData.orderId);
                else
                    this.orderIdRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.description))
                {
                    this.descriptionView.setText(this.consumeData.description);
                    return;
                }
                this.descriptionRow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the same view fields as onCreateView, looking each id up in the given view. The
     * TextViews hold the values, and the LinearLayouts are the whole rows that get hidden.
     */
    private void initView(View view)
    {
        this.countView = ((TextView)view.findViewById(2131297225));
        this.typeLabelView = ((TextView)view.findViewById(2131297228));
        this.primaryValueView = ((TextView)view.findViewById(2131300423));
        this.secondaryValueView = ((TextView)view.findViewById(2131300427));
        this.playerNameView = ((TextView)view.findViewById(2131300415));
        this.descriptionView = ((TextView)view.findViewById(2131302605));
        this.statusView = ((TextView)view.findViewById(2131302603));
        this.createTimeView = ((TextView)view.findViewById(2131302604));
        this.orderIdView = ((TextView)view.findViewById(2131302600));
        this.primaryRow = ((LinearLayout)view.findViewById(2131300424));
        this.secondaryRow = ((LinearLayout)view.findViewById(2131300428));
        this.playerRow = ((LinearLayout)view.findViewById(2131300416));
        this.descriptionRow = ((LinearLayout)view.findViewById(2131300418));
        this.statusRow = ((LinearLayout)view.findViewById(2131300420));
        this.createTimeRow = ((LinearLayout)view.findViewById(2131300421));
        this.orderIdRow = ((LinearLayout)view.findViewById(2131300419));
    }

    /**
     * Arguments are read here, before onCreateView, because onCreateView depends on mType and
     * consumeData. Without arguments both keep their defaults, 0 and null, so nothing is filled.
     */
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (this.args != null)
        {
            // A missing "type" gives -1, which matches neither branch in onCreateView.
            this.mType = this.args.getInt("type", -1);
            this.consumeData = ((TokenMoneyConsumeData)this.args.getSerializable("data"));
        }
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
        // The lookups below repeat initView's bindings in the same order.
        View view = inflater.inflate(2131428535, group);
        this.countView = ((TextView)view.findViewById(2131297225));
        this.typeLabelView = ((TextView)view.findViewById(2131297228));
        this.primaryValueView = ((TextView)view.findViewById(2131300423));
        this.secondaryValueView = ((TextView)view.findViewById(2131300427));
        this.playerNameView = ((TextView)view.findViewById(2131300415));
        this.descriptionView = ((TextView)view.findViewById(2131302605));
        this.statusView = ((TextView)view.findViewById(2131302603));
        this.createTimeView = ((TextView)view.findViewById(2131302604));
        this.orderIdView = ((TextView)view.findViewById(2131302600));
        this.primaryRow = ((LinearLayout)view.findViewById(2131300424));
        this.secondaryRow = ((LinearLayout)view.findViewById(2131300428));
        this.playerRow = ((LinearLayout)view.findViewById(2131300416));
        this.descriptionRow = ((LinearLayout)view.findViewById(2131300418));
        this.statusRow = ((LinearLayout)view.findViewById(2131300420));
        this.createTimeRow = ((LinearLayout)view.findViewById(2131300421));
        this.orderIdRow = ((LinearLayout)view.findViewById(2131300419));
        if (this.consumeData != null)
        {
            // Both primary and secondary rows are made visible first, so the empty checks below
            // hide only the rows that have no text; the player row is hidden outright.
            if (this.mType == 0)
            {
                this.typeLabelView.setText("充值个数");
                this.primaryRow.setVisibility(View.VISIBLE);
                this.secondaryRow.setVisibility(View.VISIBLE);
                this.playerRow.setVisibility(View.GONE);
                this.countView.setText(this.consumeData.count + "果");
                if (!TextUtils.isEmpty(this.consumeData.primaryText))
                    this.primaryValueView.setText(this.consumeData.primaryText);
                else
                    this.primaryRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.secondaryText))
                    this.secondaryValueView.setText(this.consumeData.secondaryText);
                else
                    this.secondaryRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.status))
                    this.statusView.setText(this.consumeData.status);
                else
                    this.statusRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.createTime))
                    this.createTimeView.setText(this.consumeData.createTime);
                else
                    this.createTimeRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.orderId))
                    this.orderIdView.setText(this.consumeData.orderId);
                else
                    this.orderIdRow.setVisibility(View.GONE);
                // A non-empty description returns early with its row shown. An empty one falls
                // through to the shared line after the if/else, which hides the description row
                // for both types.
                if (!TextUtils.isEmpty(this.consumeData.description))
                {
                    this.descriptionView.setText(this.consumeData.description);
                    return view;
                }
            }
            else
            {
                // Any type other than 0 or 1 returns the view with no labels set and no rows
                // hidden.
                if (this.mType != 1)
                    return view;
                this.typeLabelView.setText("扣除个数");
                this.primaryRow.setVisibility(View.GONE);
                this.secondaryRow.setVisibility(View.GONE);
                this.playerRow.setVisibility(View.VISIBLE);
                this.countView.setText(this.consumeData.count + "果");
                if (!TextUtils.isEmpty(this.consumeData.playerName))
                    this.playerNameView.setText(this.consumeData.playerName);
                else
                    this.playerRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.status))
                    this.statusView.setText(this.consumeData.status);
                else
                    this.statusRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.createTime))
                    this.createTimeView.setText(this.consumeData.createTime);
                else
                    this.createTimeRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.orderId))
                    this.orderIdView.setText(this.consumeData.orderId);
                else
                    this.orderIdRow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(this.consumeData.description))
                {
                    this.descriptionView.setText(this.consumeData.description);
                    return view;
                }
            }
            // Reached only when the description is empty, for either type.
            this.descriptionRow.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fixed page title, the same one RechargeDetailFragment uses.
     */
    public String onSetTitleString()
    {
        return "账单详情";
    }
}
