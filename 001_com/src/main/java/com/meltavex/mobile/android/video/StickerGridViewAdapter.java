/*
 * Binds a list of StickerItem into grid cells and tracks one chosen sticker. Each cell's look
 * comes from the item's flags. A checked item shows a plain no-filter image. Any other item loads
 * its image from imgUrl, shows the selected mark when hidden is set, and then shows nothing, a
 * progress bar or a download icon for locked, selected or neither. A click moves the hidden flag
 * to the clicked item, reports it through SelectStickerCallBack and redraws; updateDownloadState
 * changes the flags of the item with a matching playUrl and posts a redraw.
 */
package com.meltavex.mobile.android.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.video.entity.StickerItem;

import java.util.List;

public class StickerGridViewAdapter extends BaseAdapter {

  private final String TAG = StickerGridViewAdapter.class.getSimpleName();


  private LayoutInflater inflater;
  List<StickerItem> items;
  /**
   * Starts as an empty item so the click handler can read its imgUrl and set its hidden flag
   * before any real choice.
   */
  StickerItem selectedItem = new StickerItem();

  SelectStickerCallBack selectCallBack;

  public StickerGridViewAdapter(Context context, List<StickerItem> items) {
    inflater = LayoutInflater.from(context);
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // Inflates once per recycled view and caches the child views in a ViewHolder tag; later calls
    // reuse them.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.sticker_select_item, parent, false);
      holder = new ViewHolder();
      holder.container = convertView.findViewById(R.id.sticker_select_item_container);
      holder.nameView = (TextView) convertView.findViewById(R.id.sticker_select_item_text);
      holder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.sticker_select_item_img);
      holder.selectedMark = (ImageView) convertView.findViewById(R.id.sticker_selected_mark);
      holder.downloadIcon = (ImageView) convertView.findViewById(R.id.sticker_download_icon);
      holder.progressBar = (ProgressBar) convertView.findViewById(R.id.sticker_download_progress);
      holder.container = convertView.findViewById(R.id.sticker_select_item_container);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final StickerItem item = items.get(position);
    if (item != null) {
      holder.nameView.setText(item.itemName);

      // A checked item hides all three overlays and shows the gray no-filter image when it is the
      // current choice (hidden), or the white one otherwise.
      if (item.checked) {
        holder.downloadIcon.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.selectedMark.setVisibility(View.GONE);
        if (item.hidden) {
          holder.imageView.setImageResource(R.drawable.no_filter_gray_9);
        } else {
          holder.imageView.setImageResource(R.drawable.no_filter_white_9);
        }
      } else {
        // With an empty imgUrl no load is started, so the image view keeps whatever it already
        // shows.
        if (!TextUtils.isEmpty(item.imgUrl)) {

          holder.imageView.loadImage(item.imgUrl);
        }

        if (item.hidden) {
          holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
          holder.selectedMark.setVisibility(View.GONE);
        }
        // The state checks run in order: locked gives a fully opaque mark and no overlay; selected
        // shows the progress bar and a half-transparent mark; otherwise the download icon shows.
        if (item.locked) {
          holder.selectedMark.setAlpha(1.0f);
          holder.progressBar.setVisibility(View.GONE);
          holder.downloadIcon.setVisibility(View.GONE);
        } else if (item.selected) {
          holder.progressBar.setVisibility(View.VISIBLE);
          holder.selectedMark.setAlpha(0.5f);
          holder.downloadIcon.setVisibility(View.GONE);
        } else {
          holder.selectedMark.setAlpha(1.0f);
          holder.downloadIcon.setVisibility(View.VISIBLE);
          holder.progressBar.setVisibility(View.GONE);
        }
      }
    }

    // The click listener is set again on every bind, so a recycled view acts on its current
    // position.
    setClickListener(position, holder);

    return convertView;
  }

  /**
   * Applies the same rules as getView, using early returns instead of nested branches.
   */
  private void bindItem(int position, ViewHolder holder) {
    StickerItem item = items.get(position);
    if (item == null) {
      return;
    }
    holder.nameView.setText(item.itemName);
    if (item.checked) {
      holder.downloadIcon.setVisibility(View.GONE);
      holder.progressBar.setVisibility(View.GONE);
      holder.selectedMark.setVisibility(View.GONE);
      if (item.hidden) {
        holder.imageView.setImageResource(R.drawable.no_filter_gray_9);
        return;
      }
      holder.imageView.setImageResource(R.drawable.no_filter_white_9);
      return;
    }
    if (!TextUtils.isEmpty(item.imgUrl)) {
      holder.imageView.loadImage(item.imgUrl);
    }
    if (item.hidden) {
      holder.selectedMark.setVisibility(View.VISIBLE);
    } else {
      holder.selectedMark.setVisibility(View.GONE);
    }
    if (item.locked) {
      holder.selectedMark.setAlpha(1.0f);
      holder.progressBar.setVisibility(View.GONE);
      holder.downloadIcon.setVisibility(View.GONE);
      return;
    }
    if (item.selected) {
      holder.progressBar.setVisibility(View.VISIBLE);
      holder.selectedMark.setAlpha(0.5f);
      holder.downloadIcon.setVisibility(View.GONE);
      return;
    }
    holder.selectedMark.setAlpha(1.0f);
    holder.downloadIcon.setVisibility(View.VISIBLE);
    holder.progressBar.setVisibility(View.GONE);
  }

  private void setClickListener(final int position, ViewHolder holder) {
    holder.container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        final StickerItem item = items.get(position);
        if (item == null) {
          return;
        }
        // Clicking the current choice again does nothing unless it is locked; an empty imgUrl
        // never matches, so such items fire the callback on every click.
        if (!TextUtils.isEmpty(item.imgUrl) && item.imgUrl.equals(selectedItem.imgUrl) && !item.locked) {
          return;
        }
        // hidden marks the current choice, so moving it here leaves at most one click-chosen item
        // marked.
        if (selectedItem != null) {
          selectedItem.hidden = false;
        }
        item.hidden = true;
        selectedItem = item;
        if (selectCallBack != null) {
          selectCallBack.onStickerSelected(item);
        }
        notifyDataSetChanged();
        // Only non-checked items with a name are logged.
        if (!item.checked && !TextUtils.isEmpty(item.itemName)) {
          OpLog.create("Ca").setSubType("Hi").setLabel(item.itemName).submit();
        }
      }
    });
  }


  static class ViewHolder {
    public View container;
    public TextView nameView;
    public AutoAttachRecyclingImageView imageView;
    public ImageView downloadIcon;
    public ProgressBar progressBar;
    public ImageView selectedMark;
  }

  public interface SelectStickerCallBack {
    void onStickerSelected(StickerItem item);
  }

  private void setItems(List<StickerItem> items) {
    this.items = items;
  }

  public final void setSelectCallBack(SelectStickerCallBack selectCallBack) {
    this.selectCallBack = selectCallBack;
  }

  public final List<StickerItem> getItems() {
    return items;
  }

  /**
   * Matches on playUrl, not imgUrl, and stops at the first match; items with an empty playUrl
   * never match. The redraw is posted to the application handler instead of being called directly.
   */
  public final void updateDownloadState(String url, boolean selected, boolean locked) {
    for (final StickerItem item :
        items) {
      if (!TextUtils.isEmpty(item.playUrl) && item.playUrl.equals(url)) {
        item.selected = selected;
        item.locked = locked;
        RenrenApplication.getApplicationHandler().post(new Runnable() {
          @Override
          public void run() {
            notifyDataSetChanged();
          }
        });
        break;
      }

    }
  }
}
