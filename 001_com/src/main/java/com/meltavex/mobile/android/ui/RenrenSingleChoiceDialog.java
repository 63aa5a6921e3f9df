/*
 * Themed dialog that shows a titled single-choice list with cancel and OK buttons. The whole view
 * tree is inflated in the constructor, so callers can set the title, buttons and items before
 * showing it; onCreate only installs that tree. Button clicks dismiss the dialog first and then
 * call the caller's listener. List clicks move the check mark through the inner adapter before the
 * click is forwarded.
 */
package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

public class RenrenSingleChoiceDialog extends Dialog {
    private View contentView;
    private LayoutInflater inflater;
    private Context context;

    private TextView titleView;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener okClickListener;
    private Button cancelButton;
    private Button okButton;
    private ListView listView;

    public RenrenSingleChoiceDialog(Context context) {
        this(context, R.style.RenrenConceptDialog);
    }

    public RenrenSingleChoiceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // Views are inflated with the application context, not the dialog's themed context, and
        // the inner adapter reuses this same inflater.
        inflater = (LayoutInflater) RenrenApplication.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView(inflater);
    }

    private void initView(LayoutInflater inflater) {

        // The layout is inflated with no parent, so root layout params in the XML are ignored.
        contentView = inflater.inflate(R.layout.renren_single_choice_items_layout, null);

        titleView = (TextView) contentView.findViewById(R.id.renren_dialog_title_view);
        cancelButton = (Button) contentView.findViewById(R.id.renren_dialog_cancel_btn);
        okButton = (Button) contentView.findViewById(R.id.renren_dialog_ok_btn);
        listView = (ListView) contentView.findViewById(R.id.renren_dialog_list_view);

        // Turning off the fading edge, the scrolling cache and the cache colour hint keeps the
        // list from painting a solid colour behind rows while it scrolls.
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setScrollingCacheEnabled(false);
        listView.setCacheColorHint(0);

        cancelButton.setOnClickListener(view -> onCancelClicked(view));

        okButton.setOnClickListener(view -> onOkClicked(view));
    }

    private void onCancelClicked(View v) {
        // Dismissing first means the listener runs after the dialog has closed, so it can open
        // another view without this one on top.
        dismiss();
        if (cancelClickListener != null) {
            cancelClickListener.onClick(v);
        }
    }

    private void onOkClicked(View v) {
        dismiss();
        if (okClickListener != null) {
            okClickListener.onClick(v);
        }
    }

    public void setCancelButton(String label, View.OnClickListener listener) {
        // An empty or null label keeps the button text from the layout. The listener, even a null
        // one, always replaces the previous one.
        if (!TextUtils.isEmpty(label))
            cancelButton.setText(label);
        cancelClickListener = listener;
    }

    public void setOkButton(String label, View.OnClickListener listener) {
        // Calling this always makes the OK button visible, whatever its state in the layout.
        okButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(label))
            okButton.setText(label);
        okClickListener = listener;
    }

    public void setItemList(String[] list, int selectedPosition, final AdapterView.OnItemClickListener listener) {
        // A new adapter is built on each call. selectedPosition marks the row checked at first,
        // and a value outside the list, such as -1, leaves every row unchecked.
        final RenrenDialogSingleChoiceItemsAdapter adapter = new RenrenDialogSingleChoiceItemsAdapter(list, selectedPosition);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The selection is updated before the caller's listener runs, so the list redraws with
            // the new check even when the listener is null.
            adapter.setSelectedPosition(position);
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
        });
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the tree that the constructor built, so every setter called before show is
        // already applied.
        setContentView(contentView);
    }

    private class RenrenDialogSingleChoiceItemsAdapter extends BaseAdapter {
        private String[] items;
        /**
         * Index of the single checked row, compared with each row index in getView.
         */
        private int selectedIndex = 0;

        public RenrenDialogSingleChoiceItemsAdapter(String[] items, int selectedPosition) {
            this.items = items;
            this.selectedIndex = selectedPosition;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public String getItem(int index) {
            return items[index];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        protected void setSelectedPosition(int position) {
            selectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int index, View convertView, ViewGroup vGroup) {

            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder in the tag, so child views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.renren_dialog_single_choice_list_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.menu_text);
                holder.checkBox = (ImageView) convertView.findViewById(R.id.menu_check_box);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(getItem(index));

            // Each bind sets the icon explicitly, checked or default, so a recycled row never
            // keeps another row's check.
            if (selectedIndex == index) {
                holder.checkBox.setImageResource(R.drawable.vc_0_0_1_friend_item_check_checked);
            } else {
                holder.checkBox.setImageResource(R.drawable.vc_0_0_1_friend_item_check_default);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView textView;
            ImageView checkBox;
        }

    }
}
