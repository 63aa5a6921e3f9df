/*
 * Bottom-sheet share menu with two horizontal icon rows and an optional title, configured through
 * Builder. Builder collects the top and bottom item lists, a click listener and a title. create()
 * sets the title from whether there are top items and passes the builder to the private
 * constructor. getContentView inflates the binding, and initData then needs that binding to fill
 * or hide each row and the title. A tap in either row dismisses the dialog before it reaches the
 * listener.
 */
package com.meltavex.mobile.android.feed.views;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.views.BaseBottomDialog;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonAdapter;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonViewHolder;
import com.meltavex.mobile.android.feed.R;
import com.meltavex.mobile.android.feed.beans.ShareDialogMenuItem;
import com.meltavex.mobile.android.feed.databinding.DialogShareLayoutBinding;
import com.meltavex.mobile.android.feed.databinding.ItemShareDialogMenuLayoutBinding;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗，有两个分享区域
 * 分享到这个区域和分享的一级渠道
 * <p>
 * 这个弹窗有两个CommonAdapter，分别是 topMenuAdapter 和 bottomMenuAdapter
 */
public class ShareDialog extends BaseBottomDialog {

    private Builder builder;
    private Activity activity;
    private MenuAdapter topMenuAdapter;
    private MenuAdapter bottomMenuAdapter;
    private DialogShareLayoutBinding binding;

    /**
     * Only Builder.create() calls this constructor; the Activity is kept for building the row
     * adapters.
     */
    private ShareDialog(@NonNull Activity context, Builder builder) {
        super(context);
        this.activity = context;
        this.builder = builder;
    }

    public static Builder newBuilder(Activity activity) {
        return new Builder(activity);
    }

    public static Builder defaultBuilder(Activity activity) {
        return new Builder(activity).useDefaultItems();
    }

    @Override
    protected View getContentView() {
        binding = DialogShareLayoutBinding.inflate(LayoutInflater.from(getContext()));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // One listener serves both rows. It dismisses the dialog first, then passes on the tapped
        // row's list and index, so the caller tells the rows apart by the list it receives.
        CommonAdapter.OnItemClickListener topMenuItemClickListener = new CommonAdapter.OnItemClickListener<ShareDialogMenuItem>() {
            @Override
            public void clickItem(List<ShareDialogMenuItem> datas, int position) {
                dismiss();
                if (builder.clickListener != null) {
                    builder.clickListener.clickItem(datas, position);
                }
            }
        };
        // An empty row hides the shared divider, so the divider keeps its layout visibility only
        // when both rows have items.
        if (ListUtils.isEmpty(builder.topItems)) {
            binding.topMenuList.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        } else {
            topMenuAdapter = new MenuAdapter(activity, builder.topItems);
            // Each row gets its own horizontal LinearLayoutManager, because a RecyclerView cannot
            // share a layout manager with another one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.topMenuList.setLayoutManager(layoutManager);
            binding.topMenuList.setAdapter(topMenuAdapter);
            topMenuAdapter.setOnItemClickListener(topMenuItemClickListener);
        }
        if (ListUtils.isEmpty(builder.bottomItems)) {
            binding.bottomMenuList.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        } else {
            bottomMenuAdapter = new MenuAdapter(activity, builder.bottomItems);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            binding.bottomMenuList.setLayoutManager(layoutManager);
            binding.bottomMenuList.setAdapter(bottomMenuAdapter);
            bottomMenuAdapter.setOnItemClickListener(topMenuItemClickListener);
        }

        // create() has already set the title to empty or to 分享到, so the title is hidden exactly
        // when there are no top items, whatever setTitle received earlier.
        if (TextUtils.isEmpty(builder.title)) {
            binding.titleView.setVisibility(View.GONE);
        } else {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.titleView.setText(builder.title);
        }
    }

    /**
     * Both lists start as empty ArrayLists, so the add methods work without setup. setTopItems and
     * setBottomItems swap in the caller's list, and later add or remove calls change that list
     * directly.
     */
    public static class Builder {
        private Activity activity;
        private CharSequence title;
        private List<ShareDialogMenuItem> topItems = new ArrayList<>();
        private List<ShareDialogMenuItem> bottomItems = new ArrayList<>();
        private CommonAdapter.OnItemClickListener<ShareDialogMenuItem> clickListener;


        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTopItems(List<ShareDialogMenuItem> topItems) {
            this.topItems = topItems;
            return this;
        }

        public Builder setBottomItems(List<ShareDialogMenuItem> bottomItems) {
            this.bottomItems = bottomItems;
            return this;
        }

        public Builder setItemClickListener(CommonAdapter.OnItemClickListener<ShareDialogMenuItem> clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;

        }

        public Builder addTopItem(ShareDialogMenuItem item) {
            this.topItems.add(item);
            return this;
        }

        public Builder addBottomItem(ShareDialogMenuItem item) {
            this.bottomItems.add(item);
            return this;
        }

        /**
         * Removes only the first item whose name matches, compared with TextUtils.equals, which
         * accepts null on either side. When nothing matches, the list is left unchanged.
         */
        public Builder removeTopItem(String name) {
            for (int i = 0; i < topItems.size(); i++) {
                ShareDialogMenuItem item = topItems.get(i);
                if (TextUtils.equals(item.name, name)) {
                    topItems.remove(item);
                    break;
                }
            }
            return this;
        }

        /**
         * Same first-match removal as removeTopItem, applied to the bottom row.
         */
        public Builder removeBottomItem(String name) {
            for (int i = 0; i < bottomItems.size(); i++) {
                ShareDialogMenuItem item = bottomItems.get(i);
                if (TextUtils.equals(item.name, name)) {
                    bottomItems.remove(item);
                    break;
                }
            }
            return this;
        }

        /**
         * Replaces the top row with five fixed entries in the order QQ, Qzone, 微信, 朋友圈, 微博; the
         * bottom row is left as it is.
         */
        public Builder useDefaultItems() {
            topItems.clear();
            topItems.add(new ShareDialogMenuItem("QQ", R.drawable.icon_share_qq));
            topItems.add(new ShareDialogMenuItem("Qzone", R.drawable.icon_share_qzone));
            topItems.add(new ShareDialogMenuItem("微信", R.drawable.icon_share_wechat));
            topItems.add(new ShareDialogMenuItem("朋友圈", R.drawable.icon_share_wechat_friend));
            topItems.add(new ShareDialogMenuItem("微博", R.drawable.icon_share_weibo));
            return this;
        }

        /**
         * Overwrites any title set earlier.
         */
        public ShareDialog create() {
            if (ListUtils.isEmpty(topItems)){
               setTitle("");
            }else {
                setTitle("分享到");
            }
            return new ShareDialog(activity, this);
        }
    }

    private static class MenuAdapter extends CommonAdapter<ShareDialogMenuItem> {

        public MenuAdapter(@NonNull Activity context, List<ShareDialogMenuItem> datas) {
            super(context, datas);
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            ItemShareDialogMenuLayoutBinding binding = ItemShareDialogMenuLayoutBinding.inflate(inflater);
            // Each cell is a fifth of the screen width, so five items fill the row and any more
            // scroll sideways; a 1080 px screen gives 216 px cells. Subtracting dpToPx(0) leaves
            // the width unchanged.
            int width = (ObvaDexDimensionUtilsKt.getScreenWidth(context, true) - ObvaDexDimensionUtilsKt.dpToPx(0)) / 5;
            binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(binding);
        }

        static class ViewHolder extends CommonViewHolder<ItemShareDialogMenuLayoutBinding, ShareDialogMenuItem> {

            public ViewHolder(@NonNull ItemShareDialogMenuLayoutBinding binding) {
                super(binding);
            }

            @Override
            public void bindView(int newPosition, ShareDialogMenuItem data) {
                getBinding().iconView.setImageResource(data.icon);
                getBinding().nameView.setText(data.name);
            }
        }

    }
}
