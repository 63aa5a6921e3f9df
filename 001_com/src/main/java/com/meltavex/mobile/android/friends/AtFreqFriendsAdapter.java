/*
 * Feeds a grid of frequent friends to choose for mentions. Each cell shows a friend's avatar, name
 * and a check mark taken from checkedMap, except the final list position, which is drawn as a
 * fixed entry cell with no check mark. checkedMap is public and filled from outside:
 * initCheckStates sets every friend uid to false, then the owning component sets the mentioned
 * uids to true. All avatar clicks go to the single listener from setItemClickListener, with the
 * cell position stored in the avatar's tag for the listener to read back.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AtFreqFriendsAdapter extends BaseAdapter
{
  /**
   * Keys are uids as FriendItem.getUid returns them, and values are Booleans. getView reads an
   * entry for every friend cell except the last one.
   */
  public Map checkedMap = new HashMap();
  /**
   * Holds the holder of whichever cell getView is binding at the moment; it is not tied to one
   * row.
   */
  private ViewHolder holder = null;

  private Context context = null;
  private ArrayList friends = null;
  private View.OnClickListener clickListener;
  public AtFreqFriendsAdapter(Context context, ArrayList friendList)
  {
    this.context = context;
    this.friends = friendList;
  }

  private void setContext(Context context) {
    this.context = context;
  }

  private void setFriends(ArrayList friends) {
    this.friends = friends;
  }

  public void setData(ArrayList friends) {
    setFriends(friends);
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.friends == null ? 0 : this.friends.size();
  }

  public Object getItem(int position)
  {
    return getFriendItem(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(final int position, View convertView, ViewGroup parent)
  {
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    // A new cell is inflated only when none is recycled, and its holder is kept in the tag so
    // reuse skips the findViewById lookups.
    if (convertView == null) {
      convertView = (LinearLayout)inflater.inflate(2130903075, null);
      this.holder = new ViewHolder();
      this.holder.avatarView = ((ImageView)convertView.findViewById(2131427476));
      this.holder.checkView = ((ImageView)convertView.findViewById(2131427477));
      this.holder.nameView = ((TextView)convertView.findViewById(2131427478));
      convertView.setTag(this.holder);
    } else {
      this.holder = ((ViewHolder)convertView.getTag());
    }
    // With no data the cell is returned without binding any item.
    if ((this.friends == null) || (this.friends.size() <= 0)) {
      return convertView;
    }
    FriendItem item = (FriendItem)this.friends.get(position);
    // The last cell opens the full friend picker instead of a friend.
    if (position < this.friends.size() - 1) {
      String headUrl = item.getHeadUrl();
      String userName = item.getName();

      // Uses a pooled bitmap when present; otherwise starts a load through ImagePool, passing this
      // adapter.
      Bitmap cachedBitmap = ImagePool.getCachedBitmap(headUrl);
      if (cachedBitmap != null) {
        this.holder.avatarView.setImageBitmap(ImagePool.toDisplayBitmap(cachedBitmap));
      } else {
        ImagePool.loadUrlForAdapter(headUrl, this);
      }
      this.holder.nameView.setText(userName);
      // The position tag is how the click listener maps the tapped avatar back to a list index;
      // the entry cell below sets it the same way.
      this.holder.avatarView.setTag(Integer.valueOf(position));
      this.holder.avatarView.setOnClickListener(this.clickListener);

      this.holder.checkView.setVisibility(View.VISIBLE);
      if ((this.checkedMap != null) && ((Boolean)this.checkedMap.get(item.getUid())).booleanValue()) {
        this.holder.checkView.setImageResource(2130837504);
      } else {
        this.holder.checkView.setImageResource(2130837505);
      }
    }
    else {
      this.holder.avatarView.setImageResource(2130837591);
      this.holder.checkView.setVisibility(View.GONE);
      // The entry cell caps the name width at 48dp and shows a fixed string in place of a friend's
      // name.
      this.holder.nameView.setMaxWidth(Methods.dpToPx(48));
      this.holder.nameView.setText(this.context.getString(2131099859));
      this.holder.avatarView.setTag(Integer.valueOf(position));
      this.holder.avatarView.setOnClickListener(this.clickListener);
    }

    return convertView;
  }

  public final FriendItem getFriendItem(int position)
  {
    return this.friends == null ? null : (FriendItem)this.friends.get(position);
  }

  public final void setItemClickListener(View.OnClickListener listener)
  {
    this.clickListener = listener;
  }

  public final void initCheckStates(List friendItems) {
    if (friendItems != null)
      for (Iterator iterator = friendItems.iterator(); iterator
        .hasNext(); ) { Object friend = iterator.next();
        if (friend != null) this.checkedMap.put(((FriendItem)friend)
            .getUid(), Boolean.valueOf(false));
      }
  }

  class ViewHolder
  {
    ImageView avatarView;
    ImageView checkView;
    TextView nameView;

    ViewHolder()
    {
    }
  }
}
