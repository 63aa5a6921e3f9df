/*
 * Supplies a list view with one row per like entry, each showing an avatar, an optional badge, a
 * name, a thumbnail and a like count. setData swaps the contents of a single list in place and
 * then calls notifyDataSetChanged, so the list view asks getCount and getView again. getView
 * inflates a row only when no recycled view is given, and keeps the child views in a ViewHolder
 * tag. It then rebinds every field on each call, so no value from a reused row remains. Tapping a
 * row opens the profile of the user at that position.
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
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.UserFragment2;

import java.util.ArrayList;
import java.util.List;

public class FeedLikeListAdapter extends BaseAdapter {
   private List<LikeItem> items;
   Context context;
   public FeedLikeListAdapter (final Context context) {
      this.context = context;
      items = new ArrayList<LikeItem>();
   }

   /**
    * Copies newList into the existing list after clearing it, so the caller keeps its own list;
    * newList must not be null, because addAll would throw on it.
    */
   public final void setData (List<LikeItem> newList) {
      if (items == null) {
         items = new ArrayList<LikeItem>();
      }
      items.clear();
      items.addAll(newList);
      notifyDataSetChanged();
   }

   /**
    * A null list is ignored; otherwise the items are appended and the view is refreshed.
    */
   private void addData (final List<LikeItem> modelPersonList4) {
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
      // A position at or past the size gives null rather than an exception.
      if (items != null && position < items.size()) {
         return items.get(position);
      }
      return null;
   }

   @Override
   public long getItemId(int position) {
      // The position serves as the row id, so ids change when the list contents change.
      return position;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent) {

      ViewHolder holder;

      // Inflation and findViewById run only for rows the list view has not recycled.
      if (convertView == null) {
         convertView = View.inflate(context, R.layout.item_feed_like_list, null);
         holder = new ViewHolder();

         holder.avatarView = (RoundedImageView)convertView.findViewById(R.id.item_contribution_avatar);
         holder.badgeView = (ImageView)convertView.findViewById(R.id.item_contribution_badge);
         holder.nameView = (TextView)convertView.findViewById(R.id.item_contribution_name);
         holder.thumbView = (AutoAttachRecyclingImageView)convertView.findViewById(R.id.item_feed_like_thumb);
         holder.countView = (TextView)convertView.findViewById(R.id.item_contribution_value);

         convertView.setTag(holder);
      } else {
         holder = (ViewHolder)convertView.getTag();
      }

      LikeItem item = (LikeItem)getItem(position);

      LoadOptions loadOptions = new LoadOptions();
      loadOptions.imageOnFail = R.drawable.user_head_null;
      loadOptions.stubImage = R.drawable.user_head_null;

      holder.avatarView.loadImage(item.userHeadUrl, loadOptions, null);
      // A type of 6 takes precedence over a status of 1: an item with both gets the VIP badge, and
      // an item with neither hides the badge but keeps its space.
      if (item.type == 6) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_vip);
      } else if (item.status == 1) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_seal);
      } else {
         holder.badgeView.setVisibility(View.INVISIBLE);
      }

      holder.nameView.setText(item.name);

      // The thumbnail uses its own options with the album_line drawable as stub and failure image,
      // so it never falls back to the avatar placeholder.
      LoadOptions loadOptions1 = new LoadOptions();
      loadOptions1.imageOnFail = R.drawable.album_line;
      loadOptions1.stubImage = R.drawable.album_line;

      holder.thumbView.loadImage(item.thumbUrl, loadOptions1, null);
      holder.countView.setText(String.valueOf(item.likeCount));

      // The listener is replaced on every bind and fetches the item at click time, so it follows
      // the row's current position.
      convertView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            LikeItem item = (LikeItem)getItem(position);
            UserFragment2.show(context, item.userId, item.userHeadUrl);
         }
      });

      return convertView;
   }

   /**
    * Repeats the binding steps of getView without attaching a click listener.
    */
   private static void bindHolder(FeedLikeListAdapter.ViewHolder holder, LikeItem item) {
      LoadOptions loadOptions = new LoadOptions();
      loadOptions.imageOnFail = R.drawable.user_head_null;
      loadOptions.stubImage = R.drawable.user_head_null;

      holder.avatarView.loadImage(item.userHeadUrl, loadOptions, null);
      if (item.type == 6) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_vip);
      } else if (item.status == 1) {
         holder.badgeView.setVisibility(View.VISIBLE);
         holder.badgeView.setImageResource(R.drawable.person_contribution_list_seal);
      } else {
         holder.badgeView.setVisibility(View.INVISIBLE);
      }
      holder.nameView.setText(item.name);

      LoadOptions loadOptions1 = new LoadOptions();
      loadOptions1.imageOnFail = R.drawable.album_line;
      loadOptions1.stubImage = R.drawable.album_line;

      holder.thumbView.loadImage(item.thumbUrl, loadOptions1, null);
      holder.countView.setText(String.valueOf(item.likeCount));
   }

   /**
    * Holds the child views found at inflation, so getView can reuse them on recycled rows.
    */
   public class ViewHolder {
      public RoundedImageView avatarView;
      public ImageView badgeView;
      public TextView nameView;
      public AutoAttachRecyclingImageView thumbView;
      public TextView countView;
   }

   /**
    * Plain data row whose public fields getView and bindHolder read directly; callers fill it
    * before passing it to setData.
    */
   public static class LikeItem {
      public long userId;
      public String userHeadUrl;
      public String name;
      public int type;
      public int status;
      public String label;
      public String thumbUrl;
      public int likeCount;
   }

}
