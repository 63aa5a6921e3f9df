/*
 * Supplies a list view with one row per gift-ranking entry, each showing a rank, an avatar, an
 * optional badge, a name, a consume level and a gift-star total. The entries sit in one list:
 * setData replaces its contents and addData appends to them. Both then call notifyDataSetChanged,
 * so the list view asks getCount and getView again. getView inflates a row only when it gets no
 * recycled view, and caches the child views in a ViewHolder stored as the row's tag. It then
 * rebinds every field on each call. Tapping a row opens the profile of the user at that position.
 */
package com.meltavex.mobile.android.newsfeed.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.mobile.android.profile.ProfileIconUtils;
import com.meltavex.mobile.android.profile.UserFragment2;

import java.util.ArrayList;
import java.util.List;

public class ContributionListAdapter extends BaseAdapter {
   /**
    * Created empty in the constructor, so addData can append to it straight away.
    */
   private List<GiftRankingPersonInfo> items;
   Context context;
   public ContributionListAdapter (final Context context) {
      this.context = context;
      items = new ArrayList<GiftRankingPersonInfo>();
   }

   /**
    * Clears the current list and then copies newList into it, so later edits to the caller's list
    * have no effect here until the next setData; newList must not be null, because addAll would
    * throw on it.
    */
   public final void setData (List<GiftRankingPersonInfo> newList) {
      if (items == null) {
         items = new ArrayList<GiftRankingPersonInfo>();
      }
      items.clear();
      items.addAll(newList);
      notifyDataSetChanged();
   }

   /**
    * Appends after the entries already held; a null list returns early without a redraw.
    */
   public final void addData (final List<GiftRankingPersonInfo> modelPersonList4) {
      if (modelPersonList4 == null) {
         return;
      }
      this.items.addAll(modelPersonList4);
      notifyDataSetChanged();
   }


   @Override
   public int getCount() {
      if (items != null) {
         return items.size();
      } else {
         return 0;
      }
   }

   @Override
   public Object getItem(int position) {
      // Only the upper bound is checked, so a position at or past the size gives null instead of
      // throwing.
      if (items != null && position < items.size()) {
         return items.get(position);
      }
      return null;
   }

   @Override
   public long getItemId(int position) {
      // The position serves as the id, so ids shift whenever setData or addData changes the list.
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {

      ViewHolder holder;

      // A recycled row already carries its holder as a tag, so inflation and view lookups happen
      // only for new rows.
      if (convertView == null) {
         convertView = View.inflate(context, R.layout.item_contribution_list, null);
         holder = new ViewHolder();

         holder.rankView = (TextView)convertView.findViewById(R.id.item_contribution_rank);
         holder.avatarView = (RoundedImageView)convertView.findViewById(R.id.item_contribution_avatar);
         holder.badgeView = (ImageView)convertView.findViewById(R.id.item_contribution_badge);
         holder.nameView = (TextView)convertView.findViewById(R.id.item_contribution_name);
         holder.levelView = (TextView)convertView.findViewById(R.id.item_contribution_level);
         holder.valueView = (TextView)convertView.findViewById(R.id.item_contribution_value);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder)convertView.getTag();
      }

      GiftRankingPersonInfo item = (GiftRankingPersonInfo)getItem(position);
      // The list starts after the top three, which are shown elsewhere
      holder.rankView.setText(""+(position + 4));

      LoadOptions loadOptions = new LoadOptions();
      loadOptions.imageOnFail = R.drawable.user_head_null;
      loadOptions.stubImage = R.drawable.user_head_null;

      holder.avatarView.loadImage(item.headUrl, loadOptions, null);
      // VIP state takes precedence over planetType: an item with liveVipState 1 and planetType 2
      // gets the VIP badge. INVISIBLE keeps the badge's space, and setting it every time clears a
      // badge left over from a recycled row.
      if (item.liveVipState > 0) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_vip);
      } else if (item.planetType > 0) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_seal);
      } else {
         holder.badgeView.setVisibility(View.INVISIBLE);
      }

      holder.nameView.setText(item.userName);
      ProfileIconUtils.getInstance().setConsumeLevel(item.consumeLevel, holder.levelView);
      holder.valueView.setText(String.valueOf(item.giftStars));

      // A new listener is set on each bind and looks the item up again when clicked, so a recycled
      // row opens the user now at its position rather than an earlier one.
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            GiftRankingPersonInfo item = (GiftRankingPersonInfo)getItem(position);
            UserFragment2.show(context, item.userId, item.userName);
         }
      });

      return convertView;
   }

   /**
    * Binds the same fields as getView, except the rank text and the click listener.
    */
   private static void bindHolder(ContributionListAdapter.ViewHolder holder, GiftRankingPersonInfo item) {
      LoadOptions loadOptions = new LoadOptions();
      loadOptions.imageOnFail = R.drawable.user_head_null;
      loadOptions.stubImage = R.drawable.user_head_null;

      holder.avatarView.loadImage(item.headUrl, loadOptions, null);
      if (item.liveVipState > 0) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_vip);
      } else if (item.planetType > 0) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_seal);
      } else {
         holder.badgeView.setVisibility(View.INVISIBLE);
      }

      holder.nameView.setText(item.userName);
      ProfileIconUtils.getInstance().setConsumeLevel(item.consumeLevel, holder.levelView);
      holder.valueView.setText(String.valueOf(item.giftStars));
   }

   /**
    * Caches the child views found once at inflation, so rebinding a recycled row skips
    * findViewById.
    */
   public class ViewHolder {
      public TextView rankView;
      public RoundedImageView avatarView;
      public ImageView badgeView;
      public TextView nameView;
      public TextView levelView;
      public TextView valueView;
   }
}
