/*
 * Shows two lists of strings from array resources in one ListView, switched by two tabs in a
 * header view. onCreate builds both ArrayAdapters and keeps the activity, and onCreateView then
 * uses that activity to inflate the root, header and footer, so onCreate must run first. A tap on
 * a tab restyles both tabs and swaps the ListView's adapter. firstTabSelected records which list
 * is showing, so a tap on the tab already selected does nothing. The header and footer belong to
 * the ListView, so they stay in place across adapter swaps.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

public class MainPrivacyExplainFragment extends BaseFragment implements View.OnClickListener {
    private BaseActivity activity;
    private ArrayAdapter<String> firstAdapter;
    private String[] firstItems;
    private LinearLayout footerView;
    private LinearLayout headerView;
    private ListView listView;
    private ArrayAdapter<String> secondAdapter;
    private String[] secondItems;
    private TextView tabFirst;
    private TextView tabSecond;
    private View mRootView;
    /**
     * True means the first adapter is on screen. It starts true to match the adapter set in
     * onCreateView.
     */
    private boolean firstTabSelected = true;

    /**
     * Mirror of selectFirstTab. The selected tab gets the selected background and white text, and
     * the other tab gets the plain background and the fixed unselected text color.
     */
    private void selectSecondTab() {
        this.tabFirst.setBackgroundResource(R.drawable.module_auth_list_tab_left);
        this.tabFirst.setTextColor(-13657089);
        this.tabSecond.setBackgroundResource(R.drawable.module_auth_list_tab_right_selected);
        this.tabSecond.setTextColor(Color.WHITE);
        this.listView.setAdapter(this.secondAdapter);
        this.firstTabSelected = false;
    }

    private void selectFirstTab() {
        this.tabFirst.setBackgroundResource(R.drawable.module_auth_list_tab_left_selected);
        this.tabFirst.setTextColor(Color.WHITE);
        this.tabSecond.setBackgroundResource(R.drawable.module_auth_list_tab_right);
        this.tabSecond.setTextColor(-13657089);
        this.listView.setAdapter(this.firstAdapter);
        this.firstTabSelected = true;
    }

    /**
     * Must run after the header and root views are inflated. The header and footer are added
     * before setAdapter.
     */
    private void initViews() {
        this.tabFirst = (TextView) this.headerView.findViewById(R.id.tab_first);
        this.tabSecond = (TextView) this.headerView.findViewById(R.id.tab_second);
        this.listView = (ListView) this.mRootView.findViewById(R.id.main_sub_fragment_list);
        this.tabFirst.setOnClickListener(this);
        this.tabSecond.setOnClickListener(this);
        this.listView.addHeaderView(this.headerView);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.firstAdapter);
    }

    /**
     * Supplies the title bar's middle view: a text view made by TitleBarUtils and showing the
     * given string resource.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView generateTitleBarBtn = TitleBarUtils.createTitleTextView(context);
        generateTitleBarBtn.setText(R.string.more_feedback_explain);
        return generateTitleBarBtn;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Makes the same state changes as selectFirstTab and selectSecondTab, written inline. Each
        // early return skips work when the tapped tab is already selected; for example, tapping
        // tab_second while firstTabSelected is false returns at once.
        switch (view.getId()) {
            case R.id.tab_first /* 2131300762 */:
                if (this.firstTabSelected) {
                    return;
                }
                this.tabFirst.setBackgroundResource(R.drawable.module_auth_list_tab_left_selected);
                this.tabFirst.setTextColor(Color.WHITE);
                this.tabSecond.setBackgroundResource(R.drawable.module_auth_list_tab_right);
                this.tabSecond.setTextColor(-13657089);
                this.listView.setAdapter(this.firstAdapter);
                this.firstTabSelected = true;
                return;
            case R.id.tab_second /* 2131300760 */:
                if (!this.firstTabSelected) {
                    return;
                }
                this.tabFirst.setBackgroundResource(R.drawable.module_auth_list_tab_left);
                this.tabFirst.setTextColor(-13657089);
                this.tabSecond.setBackgroundResource(R.drawable.module_auth_list_tab_right_selected);
                this.tabSecond.setTextColor(Color.WHITE);
                this.listView.setAdapter(this.secondAdapter);
                this.firstTabSelected = false;
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.firstItems = this.activity.getResources().getStringArray(R.array.privacy_first_row);
        this.secondItems = this.activity.getResources().getStringArray(R.array.privacy_second_row);
        // Both adapters use the same row layout and are built once, so switching tabs only swaps
        // adapters and never reloads the arrays.
        this.firstAdapter = new ArrayAdapter<>(this.activity, R.layout.main_sub_setting_item, this.firstItems);
        this.secondAdapter = new ArrayAdapter<>(this.activity, R.layout.main_sub_setting_item, this.secondItems);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mRootView = View.inflate(this.activity, R.layout.main_sub_fragment, null);
        // Cast to LinearLayout, so the root element of this layout must be a LinearLayout or the
        // cast throws ClassCastException.
        this.headerView = (LinearLayout) View.inflate(this.activity, R.layout.main_top_list_layout, null);
        this.footerView = (LinearLayout) View.inflate(this.activity, R.layout.main_about_item_footer_layout, null);
        this.tabFirst = (TextView) this.headerView.findViewById(R.id.tab_first);
        this.tabSecond = (TextView) this.headerView.findViewById(R.id.tab_second);
        this.listView = (ListView) this.mRootView.findViewById(R.id.main_sub_fragment_list);
        this.tabFirst.setOnClickListener(this);
        this.tabSecond.setOnClickListener(this);
        // Header and footer go in before setAdapter, because on older Android versions calling
        // addHeaderView after setAdapter throws an exception.
        this.listView.addHeaderView(this.headerView);
        this.listView.addFooterView(this.footerView);
        this.listView.setAdapter(this.firstAdapter);
        // Resets the flag because a newly created view always starts on the first adapter, even if
        // the second tab was selected before.
        this.firstTabSelected = true;
        return this.mRootView;
    }
}
