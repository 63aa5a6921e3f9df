/*
 * List adapter for account search results that shows each PublicAccount with its name,
 * description, avatar and a subscribe or unsubscribe button. Callers fill it with
 * setAccountsByServiceType or appendAccounts; getView inflates and tags rows, and bindView
 * attaches fresh click handlers on each bind. Button clicks send requests whose callbacks take the
 * row's account at request time and route results through the main-looper handler, which updates
 * the flag, saves it and redraws. refreshFriendStatus reloads stored flags on a background thread
 * and redraws on the UI thread.
 */
package com.meltavex.mobile.android.world;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.friends.BaseCommonFriendsListAdapter;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.network.talk.db.module.PublicAccount;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class SearchSubscribeAccountAdapter extends BaseCommonFriendsListAdapter {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private LayoutInflater inflater;
    /**
     * Rows in display order; getItem indexes into it directly, and it is never null.
     */
    private List<PublicAccount> accounts = new ArrayList<>();
    BaseActivity activity;
    SearchSubscribeAccountView view;

    /**
     * Built on the main looper, so messages and runnables posted from network callbacks run on the
     * UI thread.
     */
    Handler handler = new SearchSubscribeAccountAdapter$1(this, Looper.getMainLooper());


    public View createItemView() {
        // Inflated without a parent view, so the layout's root comes back unattached.
        View itemView = inflater.inflate(2130903041, null);
        return itemView;
    }
    /** 行视图; 子类换用自己的行布局 */
    public View createContentView() {
        return createItemView();
    }

    public SearchSubscribeAccountAdapter(BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = baseActivity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * The view is optional; when given, the profile click path dismisses it.
     */
    public SearchSubscribeAccountAdapter(BaseActivity baseActivity,SearchSubscribeAccountView  view) {
        super(baseActivity);
        this.activity = baseActivity;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = view;
    }
    private void bindView(View view, final int position) {
        Object obj = view.getTag();
        // Views without the holder tag are left unbound; getView always sets the tag on views it
        // creates.
        if (obj instanceof SearchSubscribeAccountAdapter$ViewHolder) {
            final SearchSubscribeAccountAdapter$ViewHolder suViewHolder = (SearchSubscribeAccountAdapter$ViewHolder) view.getTag();
            suViewHolder.arrowView.setVisibility(View.VISIBLE);
            final PublicAccount account = (PublicAccount)getItem(position);
            suViewHolder.nameView.setText(account.accountName);
            suViewHolder.nameView.setVisibility(View.VISIBLE);
            suViewHolder.descView.setText(account.desc);
            suViewHolder.descView.setVisibility(View.VISIBLE);
            final String iconUrl = account.headUrl;
            suViewHolder.avatar.setVisibility(View.VISIBLE);

            // Listeners are created on every bind and hold this position's account, so a recycled
            // row never acts on the account it showed before.
            view.setOnClickListener(new SearchSubscribeAccountAdapter$4(this, account));

            // The button follows isFriend: subscribed rows get the unsubscribe handler, others the
            // subscribe handler, and in both cases the text depends on serviceType.
            if(account.isFriend){
                if(account.serviceType == 2){
                    suViewHolder.actionButton.setText(2131165214);
                }else{
                    suViewHolder.actionButton.setText(2131165213);
                }
                ColorStateList color = activity.getResources().getColorStateList(2131034192);
                suViewHolder.actionButton.setTextColor(color);
                suViewHolder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(2130837513));
                suViewHolder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$5(this, account, position));
            }else{
                if(account.serviceType == 2){
                    suViewHolder.actionButton.setText(activity.getResources().getString(2131165220));
                }else{
                    suViewHolder.actionButton.setText(activity.getResources().getString(2131165210));
                }
                ColorStateList color = activity.getResources().getColorStateList(2131034192);
                suViewHolder.actionButton.setTextColor(color);
                suViewHolder.actionButton.setBackgroundDrawable(activity.getResources().getDrawable(2130837513));
                suViewHolder.actionButton.setOnClickListener(new SearchSubscribeAccountAdapter$6(this, account, position));
            }
            if(suViewHolder.avatar!=null){
                suViewHolder.avatar.setImageDrawable(null);
            }
            // The old image is cleared first, so a recycled row does not keep the previous
            // account's avatar when loadHeadImage is called.
            loadHeadImage(suViewHolder.avatar, iconUrl);
        }

    }

    /**
     * Static route used by the unsubscribe button; when offline it only shows the network error
     * toast and sends nothing.
     */
    static void callApplyUnsubscribe(SearchSubscribeAccountAdapter adapter, long accountId, int position) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToastByNetworkError();
        } else {
            ServiceProvider.unsubscribeAccount(accountId, new SearchSubscribeAccountAdapter$8(adapter, position), false);
        }
    }

    /**
     * Posts the store update on the main-thread handler, so the DAO write runs on the UI thread.
     */
    static void callUpdateSubscribeStatus(SearchSubscribeAccountAdapter adapter, String accountId, boolean isFriend) {
        adapter.handler.post(new SearchSubscribeAccountAdapter$2(adapter, accountId, isFriend));
    }

    private void applyUnsubscribe(long accountId, int position) {
        if (!Methods.isNetworkAvailable()) {
            Methods.showToastByNetworkError();
        } else {
            ServiceProvider.unsubscribeAccount(accountId, new SearchSubscribeAccountAdapter$8(this, position), false);
        }
    }

    /**
     * Unlike unsubscribe, no network check is made before sending. The callback is built now, so
     * it takes the account at this position before any reply arrives.
     */
    protected final void applySubscribe(long accountId,final int position) {
        StatisticsManager.recordEvent("8");
        ServiceProvider.subscribeAccount(accountId, new SearchSubscribeAccountAdapter$7(this, position, accountId), false, 10103);

    }

    private void updateSubscribeStatus(final String accountId,final boolean isFriend){

        handler.post(new SearchSubscribeAccountAdapter$2(this, accountId, isFriend));
    }

    /**
     * Replaces the rows with only the accounts whose serviceType matches; for example, types 1, 2,
     * 2 with serviceType 2 leave two rows. A null list empties the adapter.
     */
    public final void setAccountsByServiceType(List<PublicAccount> resultList, int serviceType) {
        this.accounts.clear();
        if (resultList != null) {
            for (PublicAccount s : resultList) {
                if (s.serviceType == serviceType) {
                    accounts.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Adds every account without filtering by serviceType; a null list changes nothing but still
     * redraws.
     */
    public final void appendAccounts(List<PublicAccount> resultList) {
        if (resultList != null) {
            this.accounts.addAll(resultList);
        }
        notifyDataSetChanged();
    }
    public final void setAccounts(List<PublicAccount> resultList, int serviceType) {
        setAccountsByServiceType(resultList, serviceType);
    }

    public final void addAccounts(List<PublicAccount> resultList) {
        appendAccounts(resultList);
    }

    /** 对话框再次显示时, 按本地记录刷新各帐号的关注状态 */
    public final void onDialogShow() {
        refreshFriendStatus();
    }

    /**
     * An empty list returns at once without starting a thread.
     */
    public final void refreshFriendStatus() {
        if(accounts.size()== 0){
            return;
        }
        // The background thread works on a copy, so later changes to the row list do not disturb
        // its loop; the account objects themselves are shared.
        ArrayList<PublicAccount> list = new ArrayList<PublicAccount>();
        list.addAll(accounts);
        Thread refreshThread = new Thread(new SearchSubscribeAccountAdapter$3(this, list));
        refreshThread.start();
    }

    @Override
    public int getViewTypeCount() {
        // One view type is reported for every row.
        return TYPE_ITEM;
    }
    @Override
    public int getCount() {
        int count = 0;
        if (accounts != null) {
            count += accounts.size();
        }
        return count;
    }

    /**
     * Request callbacks take their row's account here when the request is made, so a list
     * replaced while a request is pending does not change it. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        SearchSubscribeAccountAdapter$ViewHolder suViewHolder = null;
        // Only a newly created row gets a holder and child lookups; a recycled row reuses the
        // tagged holder.
        if (view == null) {
            suViewHolder = new SearchSubscribeAccountAdapter$ViewHolder(this, (byte) 0);
            view = createContentView();
            suViewHolder.avatar = (RoundedImageView) view.findViewById(2131296258);
            suViewHolder.avatar.setCornerRadius(Methods.dipToPx(35));
            suViewHolder.nameView = (TextView) view.findViewById(2131296259);
            suViewHolder.descView = (TextView) view.findViewById(2131296261);
            suViewHolder.actionButton = (Button) view.findViewById(2131296262);
            suViewHolder.arrowView = (ImageView) view.findViewById(2131296264);
            view.findViewById(2131296263);
            view.setTag(suViewHolder);
        }
        bindView(view, position);
        return view;
    }
}
