/*
 * Builds the blog editor's rows from fragment.items, inflating a new row and holder on every
 * getView call. Text rows get an EditText whose controls depend on fragment.mode. In mode 3 the
 * row at fragment.selectedIndex becomes the live editor and writes editingHolder, curItemY and
 * publishView on the fragment. Photo rows are sized by ImageUtil, and only in mode 1 they get a
 * listener that toggles the item popup. Each row's divider lines follow the type of the item above
 * it.
 */
package com.meltavex.mobile.android.blog;

import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * Adapter over fragment.items with two row types: text (1) and photo (0).
 */
public class BlogPublisherFragment$BlogAdapter extends BaseAdapter {
    /**
     * Shared with the listener classes built here, which read and change the fragment's state.
     */
    final BlogPublisherFragment fragment;

    public BlogPublisherFragment$BlogAdapter(BlogPublisherFragment blogPublisherFragment) {
        this.fragment = blogPublisherFragment;
    }

    public int getCount() {
        // A null list shows as an empty list.
        if (this.fragment.items == null) {
            return 0;
        }
        return this.fragment.items.size();
    }

    public Object getItem(int position) {
        if (this.fragment.items == null) {
            return null;
        }
        return this.fragment.items.get(position);
    }

    public long getItemId(int position) {
        // The id is the index, so it changes whenever earlier items are added or removed.
        return (long) position;
    }

    public int getItemViewType(int position) {
        BlogItem blogItem = this.fragment.items.get(position);
        // Source type 3 maps to 3 - 2 = 1, a text row; every other source type, 1 included, gives
        // a photo row.
        if (blogItem.mSourceType == 3) {
            return blogItem.mSourceType - 2;
        }
        return 0;
    }

    public int getViewTypeCount() {
        return 2;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        final BlogItem blogItem = this.fragment.items.get(position);
        // The item is stamped with the index it is shown at on each render.
        blogItem.mPosition = position;
        if (1 == getItemViewType(position)) {
            BlogPublisherFragment$BlogAdapter$ViewHolder holder;
            // The passed-in view is overwritten, so each call makes a fresh row.
            view = View.inflate(this.fragment.getActivity(), 2131427437, null);
            holder = new BlogPublisherFragment$BlogAdapter$ViewHolder(this, (byte) 0);
            holder.contentEdit = (EditText) view.findViewById(2131296640);
            // One of two cursor drawables is chosen by the result of Methods.checkSdkVersion(21).
            if (Methods.checkSdkVersion(21)) {
                BlogPublisherFragment.setCursorDrawable(holder.contentEdit, 2131233621);
            } else {
                BlogPublisherFragment.setCursorDrawable(holder.contentEdit, 2131233622);
            }
            holder.actionText = (TextView) view.findViewById(2131296639);
            holder.editTopLine = view.findViewById(2131302369);
            holder.editBottomLine = view.findViewById(2131302370);
            holder.toolbar = view.findViewById(2131296621);
            view.setTag(holder);
            view.setId(position);
            holder.contentEdit.setText(blogItem.mContent);
            // Modes 1, 2 and 4, and mode 3 for unselected rows, show the action text, hide the
            // toolbar and attach a listener given the item and its index. Any other mode leaves
            // the row as inflated, with no listener.
            switch(this.fragment.mode) {
                case 1:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.toolbar.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new BlogPublisherFragment$BlogAdapter$1(this, blogItem, position));
                    break;
                case 2:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.toolbar.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new BlogPublisherFragment$BlogAdapter$2(this, blogItem, position));
                    break;
                case 3:
                    if (position == this.fragment.selectedIndex) {
                        holder.actionText.setVisibility(View.GONE);
                        new StringBuilder("getCurItemY(]:").append(this.fragment.curItemY).append(",getCurRectBottomY():").append(this.fragment.curRectBottomY).append(",Methods.computePixelsWithDensity(68):").append(Methods.computePixelsWithDensity(68));
                        // The toolbar shows when curItemY is at or past 68 scaled units above
                        // curRectBottomY. If that scaling gave 136, a bottom of 1000 puts the
                        // limit at 864, so y = 900 shows the toolbar and y = 800 hides it.
                        if (this.fragment.curItemY >= this.fragment.curRectBottomY - Methods.computePixelsWithDensity(68)) {
                            holder.toolbar.setVisibility(View.VISIBLE);
                        } else {
                            holder.toolbar.setVisibility(View.GONE);
                        }
                        // Reset after use, so a later rebuild compares 0 and hides the toolbar
                        // unless curRectBottomY is at most that margin.
                        this.fragment.curItemY = 0;
                        holder.contentEdit.setFocusable(true);
                        holder.contentEdit.setFocusableInTouchMode(true);
                        holder.contentEdit.setClickable(true);
                        // Publishing stays disabled while the selected text row is open for
                        // editing.
                        this.fragment.publishView.setEnabled(false);
                        holder.contentEdit.requestFocus();
                        // Places the cursor after the last character.
                        holder.contentEdit.setSelection(holder.contentEdit.getText().toString().length());
                        this.fragment.editingHolder = holder;
                        this.fragment.editingHolder.actionText = holder.actionText;
                        this.fragment.editingHolder.contentEdit = holder.contentEdit;
                        // The watcher goes onto the newly inflated field that editingHolder now
                        // points at.
                        this.fragment.editingHolder.contentEdit.addTextChangedListener(new BlogPublisherFragment$BlogAdapter$3(this));
                        break;
                    }
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.toolbar.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new BlogPublisherFragment$BlogAdapter$4(this, blogItem, position));
                    break;
                case 4:
                    holder.actionText.setVisibility(View.VISIBLE);
                    holder.toolbar.setVisibility(View.GONE);
                    holder.actionText.setOnClickListener(new BlogPublisherFragment$BlogAdapter$5(this, blogItem, position));
                    break;
            }
            updateBottomDivider(holder,position);
            return view;
        }
        BlogPublisherFragment$BlogAdapter$ViewHolder photoHolder;
        view = View.inflate(this.fragment.getActivity(), 2131427435, null);
        photoHolder = new BlogPublisherFragment$BlogAdapter$ViewHolder(this, (byte) 0);
        photoHolder.photoView = (AutoAttachRecyclingImageView) view.findViewById(2131299076);
        photoHolder.topLine = view.findViewById(2131298843);
        photoHolder.bottomLine = view.findViewById(2131298844);
        view.setTag(photoHolder);
        view.setId(position);
        // Index 0 holds the width and index 1 the height, and the photo view is laid out with
        // both.
        ArrayList<Integer> loadImageWithScreeWidth = ImageUtil.loadImageWithScreeWidth(photoHolder.photoView, blogItem.mContent, blogItem.mWidth, blogItem.mHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(loadImageWithScreeWidth.get(0).intValue(), loadImageWithScreeWidth.get(1).intValue());
        photoHolder.photoView.setLayoutParams(layoutParams);
        if (this.fragment.mode == 1) {
            int intValue = loadImageWithScreeWidth.get(0).intValue();
            int intValue2 = loadImageWithScreeWidth.get(1).intValue();
            // The popup width is three widths of the decoded resource bitmap plus 96 scaled units.
            // A 60-pixel-wide bitmap, with 96 scaling to 192, gives 180 + 192 = 372. The height
            // adds 30 scaled units to the bitmap's height.
            int computePixelsWithDensity = (BitmapFactory.decodeResource(this.fragment.getResources(), 2131230976).getWidth() * 3) + Methods.computePixelsWithDensity(96);
            // The photo's laid-out size is passed as the anchor size used to centre the popup.
            photoHolder.photoView.setOnClickListener(new BlogPublisherFragment$BlogAdapter$6(this, computePixelsWithDensity, (Methods.computePixelsWithDensity(30) + BitmapFactory.decodeResource(this.fragment.getResources(), 2131230976).getHeight()), intValue, intValue2, photoHolder, blogItem, position));
        } else {
            // Outside mode 1, photos get no click listener.
            photoHolder.photoView.setOnClickListener(null);
        }
        updateTopDivider(photoHolder,position);
        return view;
    }

    /**
     * The first row hides both lines. A row whose previous item has source type 1 shows its top
     * line, and any other row shows its bottom line.
     */
    private void updateBottomDivider(BlogPublisherFragment$BlogAdapter$ViewHolder holder,int position) {
        if (position == 0) {
            holder.editTopLine.setVisibility(View.GONE);
            holder.editBottomLine.setVisibility(View.GONE);
        } else if (position <= 0 || fragment.items.get(position - 1).mSourceType != 1) {
            holder.editBottomLine.setVisibility(View.VISIBLE);
            holder.editTopLine.setVisibility(View.GONE);
        } else {
            holder.editTopLine.setVisibility(View.VISIBLE);
            holder.editBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same rule as updateBottomDivider to a photo row's topLine and bottomLine.
     */
    private void updateTopDivider(BlogPublisherFragment$BlogAdapter$ViewHolder holder,int position) {
        if (position == 0) {
            holder.topLine.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        } else if (position <= 0 || fragment.items.get(position - 1).mSourceType != 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.topLine.setVisibility(View.GONE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
    }
}
