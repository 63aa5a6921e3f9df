/*
 * Supplies one page of a three-column account grid. Each instance holds a copy of the full account
 * list plus a page index, and exposes only that page's slice. Cells come from the
 * public_accounts_item layout and are cached in a ViewHolder. The "-1" placeholder becomes an add
 * button that opens the recommendation screen. A real account shows a rounded avatar and its name,
 * and a tap opens its profile or its chat, depending on the fragment's selectedTab at bind time.
 */
package com.meltavex.mobile.android.world.publicAccount;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatAction;
import com.meltavex.mobile.android.chat.PublicAccountChatFragment;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.world.BaseRecommendAccountFragmnet;
import com.meltavex.mobile.android.world.profile.AccountFragment;

import java.util.ArrayList;
import java.util.List;

class AccountsGridAdapter extends BaseAdapter {

    /**
     * Owning fragment: it supplies the activity for inflating and navigation, and the selectedTab
     * that decides the click targets.
     */
    final PublicAccountsFragment fragment;

    /**
     * Private copy filled by setData; it holds every page's accounts, not just this page's.
     */
    private List<PublicAccount> accounts = new ArrayList<PublicAccount>();
    /**
     * Each cell is a third of the portrait screen width, matching the three columns the fragment
     * sets on each GridView; the height is fixed at 132dp.
     */
    private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(Variables.screenWidthForPortrait/3, Methods.dpToPx(132));
    /**
     * Zero-based index of the page this adapter shows within the accounts list.
     */
    private int page;
    
    AccountsGridAdapter(PublicAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Counts the items left from this page's start, capped at pageSize: with 14 accounts and
        // pageSize 12, page 0 shows 12 and page 1 shows 2.
        int count = accounts.size() - (page * PublicAccountsFragment.pageSize);
        if (count > PublicAccountsFragment.pageSize) {
            count = PublicAccountsFragment.pageSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Maps the in-page position to the full list: on page 1 with pageSize 12, position 0 reads
        // index 12.
        return accounts.get(page*PublicAccountsFragment.pageSize+position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(fragment.getBaseActivity(),
                    R.layout.public_accounts_item, null);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.accounts_item_image);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.accounts_add_button);
            holder.userName = (TextView) convertView.findViewById(R.id.accounts_name);
            holder.clickArea = (LinearLayout) convertView.findViewById(R.id.click_area);
            
            // 使GridView的元素自适应控件大小
            if(convertView.getLayoutParams() != itemLayoutParams){
                // Only newly inflated views reach this line. View.inflate with a null root leaves
                // them without layout params, so the shared params give each cell its grid size.
                convertView.setLayoutParams(itemLayoutParams);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PublicAccount account = (PublicAccount) (this.getItem(position));
        // The placeholder is recognised only by the ID string "-1", which the fragment's
        // prepareAccounts puts at the front of the list.
        if (account.accountId.equals("-1")) {
            // 显示空位
            holder.userName.setText("");
            holder.headImage.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRecommendAccountFragmnet.open(fragment.getBaseActivity(), fragment.selectedTab);
                }
            });
        } else {
            holder.headImage.setCornerRadius(Methods.dpToPx(27));
            holder.headImage.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
            // Names of exactly 15 characters get the suffix appended; empty or null names skip the
            // length check and are shown as they are.
            if (!TextUtils.isEmpty(account.accountName) && account.accountName.length() == 15) {
                holder.userName.setText(account.accountName + "服务号");
            } else {
                holder.userName.setText(account.accountName);
            }
            // The avatar loads from headUrl, with the same default drawable shown while loading
            // and on failure.
            LoadOptions options = new LoadOptions();
            options.resContext = RenrenApplication.getContext();
            options.stubImage = R.drawable.pib_friend_morentupian;
            options.imageOnFail = R.drawable.pib_friend_morentupian;
            String headUrl = account.headUrl;
            holder.headImage.setCornerRadius(Methods.dpToPx(27));
            holder.headImage.loadImage(headUrl, options, null);
            if (fragment.selectedTab == 2) {
                // 点击头像跳转至公众号主页
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The ID must parse as a long; a non-numeric accountId throws
                        // NumberFormatException when the cell is tapped.
                        bundle.putLong("accountId",
                                Long.parseLong(account.accountId));
                        fragment.getBaseActivity().pushFragment(AccountFragment.class, bundle, null);
                    }
                });
            } else if (fragment.selectedTab == 1) {
                // 点击头像进入公众号聊天页
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicAccountChatFragment.show(fragment.getBaseActivity(),
                                Long.valueOf(account.accountId),
                                account.accountName, MessageSource.SINGLE,
                                ChatAction.OPEN_CHAT);
                    }
                });
            }
        }
        return convertView;
    }
    
    /**
     * Replaces the adapter's list with a copy of the given one, so later edits to the caller's
     * list do not show here until setData is called again; then sets the page and redraws.
     */
    public final void setData(List<PublicAccount> accounts, int page) {
        this.accounts.clear();
        this.accounts.addAll(accounts);
        this.page = page;
        this.notifyDataSetChanged();
    }
}
