/*
 * Shows a full-width popup holding a horizontal RecyclerView of text labels, each drawn with an
 * icon above it, and reports which label the user tapped. The constructor inflates the layout and
 * builds the adapter, so setItems or replaceItems can be called right after construction. Each
 * label is a key into Profile2018TitleBarOperationHelper.ICON_BY_LABEL: convert uses the mapped
 * value as a drawable resource, and a tap hands that same value to the OnMoreClickI listener after
 * dismissing the popup.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class ProfileMorePW extends BasePopupWindow {

    private Activity activity;

    private View contentView;

    private ProfileMoreAdapter adapter;

    private OnMoreClickI moreClickListener;

    /**
     * The listener receives the value that ICON_BY_LABEL maps to the tapped label, not the label
     * text or the list position.
     */
    public interface OnMoreClickI {

        void onOperationSelected(int str);
    }

    public ProfileMorePW(Activity activity) {
        // The width follows Variables.screenWidthForPortrait and the height wraps the inflated
        // content.
        super(activity, Variables.screenWidthForPortrait, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView = LayoutInflater.from(activity).inflate(R.layout.profile_more_pop, null);
        setContentView(contentView);
        this.activity = activity;
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = contentView.findViewById(R.id.rcv_profile_more);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProfileMoreAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The popup is dismissed on every tap, even when no listener has been set.
                dismiss();
                if (moreClickListener == null) {
                    return;
                }
                String label = ProfileMorePW.this.adapter.getData().get(position);
                moreClickListener.onOperationSelected(Profile2018TitleBarOperationHelper.ICON_BY_LABEL.get(label));
            }
        });
    }

    /**
     * Drops the last three current items and appends data, while lists of two or fewer items are
     * left untouched. For example, with five items A to E and data [X] the result is [A, B, X];
     * with exactly three items only data remains.
     */
    public void replaceItems(List<String> data) {
        if (adapter == null) {
            return;
        }
        List<String> dataList = adapter.getData();
        if (dataList.size() <= 2) {
            return;
        }
        // subList is a view of the adapter's own list, so it is copied here before that list is
        // cleared below.
        List<String> itemList = new ArrayList<>(dataList.subList(0, dataList.size() - 3));
        List<String> result = new ArrayList<>();
        result.addAll(itemList);
        result.addAll(data);
        adapter.getData().clear();
        adapter.setNewData(result);
    }


    /**
     * A list that ListUtils.isEmpty reports as empty is ignored, so the previous items stay shown.
     */
    public void setItems(List<String> data) {
        if (adapter == null || ListUtils.isEmpty(data)) {
            return;
        }
        adapter.setNewData(data);
    }

    public void setOnMoreClickListener(OnMoreClickI moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    public class ProfileMoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ProfileMoreAdapter() {
            super(R.layout.profile_more_pop_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.profile_more_text);
            textView.setCompoundDrawablesWithIntrinsicBounds(null,
                    ContextCompat.getDrawable(activity, Profile2018TitleBarOperationHelper.ICON_BY_LABEL.get(item)), null, null);
            textView.setText(item);
        }
    }
}
