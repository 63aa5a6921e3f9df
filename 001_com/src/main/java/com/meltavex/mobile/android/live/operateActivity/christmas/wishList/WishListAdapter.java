/*
 * Adapts a list of ChristmasWishModel entries to ListView rows, each showing an avatar, a name, a
 * consume-level badge and a colored type-and-content line. The adapter keeps its own ArrayList,
 * and both the constructor and setWishes copy the caller's entries into it. Later changes to the
 * caller's list therefore appear only after setWishes. getView inflates christmas_wish_item once
 * per new row and caches its views in a ViewHolder tag. bindView then fills those views for the
 * given position.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.wishList;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.ChristmasWishModel;
import com.meltavex.mobile.android.profile.ProfileIconUtils;

import java.util.ArrayList;

public class WishListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Owned by the adapter and never replaced, only cleared and refilled.
     */
    private ArrayList<ChristmasWishModel> wishes = new ArrayList<>();


    /**
     * Copies data instead of keeping a reference to it; data must not be null, since addAll throws
     * on null.
     */
    public WishListAdapter(Activity context, ArrayList<ChristmasWishModel> data) {
        activity = context;
        wishes.clear();
        wishes.addAll(data);
    }

    /**
     * Called for every row, including recycled ones, so every view in the holder is set again
     * here.
     */
    public void bindView(ViewHolder holder, int position) {
        ChristmasWishModel model = wishes.get(position);

        LoadOptions options = LoadOptions.defaultOption();
        options.imageOnFail = R.drawable.common_default_head;
        holder.avatar.loadImage(model.headUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String uri, RecyclingImageView view, LoadOptions options) {
                // Resets the row to the default head when loading starts, so a recycled row does
                // not briefly show the avatar it was bound to before.
                view.setImageDrawable(view.getResources().getDrawable(R.drawable.common_default_head));
            }

            @Override
            public void onLoadingFailed(String uri, RecyclingImageView view, LoadOptions options, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String uri, RecyclingImageView view, LoadOptions options, Drawable loadImage, boolean isRequestSuccess) {
                view.setImageDrawable(loadImage);
            }

            @Override
            public void onLoadingCancelled(String uri, RecyclingImageView view, LoadOptions options) {

            }

            @Override
            public void onLoadingProgress(int loadBytes, int totalBytes) {

            }

            @Override
            public boolean onNeedProgress() {
                return false;
            }
        });
        holder.nameView.setText(model.fromName);

        // ProfileIconUtils sets the level badge from starLevel.
        ProfileIconUtils.getInstance().setConsumeLevelDefault(model.starLevel, holder.levelView);

        // Builds the type name plus a colon in #ffd600, followed by the content in white; for type
        // name T and content c the text is "T:c", with the yellow span over "T:".
        SpannableStringBuilder builder = new SpannableStringBuilder(model.getTypeName() + ":");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ffd600"));
        builder.setSpan(span, 0 , builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString contentSpan = new SpannableString(model.content);
        ForegroundColorSpan contentFore = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        contentSpan.setSpan(contentFore, 0, contentSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(contentSpan);
        holder.contentView.setText(builder);
    }

    public void setWishes(ArrayList<ChristmasWishModel> wishes) {
        // Invalidated is sent before the list is replaced and changed after it is refilled, so the
        // ListView hears both that the old data is gone and that new data is ready.
        this.notifyDataSetInvalidated();
        this.wishes.clear();
        this.wishes.addAll(wishes);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wishes.size();
    }

    @Override
    public Object getItem(int position) {
        return wishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to particular wishes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows are inflated; a recycled convertView already carries its ViewHolder in its
        // tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.christmas_wish_item, null);
            ViewHolder holder = new ViewHolder();
            holder.avatar = (RoundedImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.levelView = (TextView) convertView.findViewById(R.id.consume_level);
            holder.contentView = (TextView) convertView.findViewById(R.id.title_content);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindView(holder, position);
        return convertView;
    }

    /**
     * Caches the four row views, found once per inflated row.
     */
    private class ViewHolder {
        RoundedImageView avatar;
        TextView nameView, levelView, contentView;
    }
}
