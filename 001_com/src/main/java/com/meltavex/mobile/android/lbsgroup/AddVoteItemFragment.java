/*
 * Presents an editable list of new options for an existing vote, posts the non-empty ones to the
 * server and hands the server's resulting item list back to the caller. start() opens the fragment
 * for a result with the vote id, group id and allowed count in a bundle, which loadArguments reads
 * in onCreate. VoteAdapter keeps its own list of rows: editable rows (type 0) followed by one
 * footer row (type 1) whose click adds a row before it. Each edit, add or delete re-checks the
 * confirm button through allItemsValid. After a successful submit, voteItems is replaced by type 2
 * rows from the response, and close() returns them as "new_items" only when that replacement
 * happened.
 */
package com.meltavex.mobile.android.lbsgroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.model.VoteItemInfo;
import com.meltavex.mobile.android.lbsgroup.util.LinearLayoutForListView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(R.layout.add_vote_item_fragment)
public class AddVoteItemFragment extends BaseFragment {
    /**
     * Length limit shown in the counter; allItemsValid checks the literal 20 rather than this
     * field.
     */
    private static int maxItemLength = 20;
    private static int lastSavedCount = 0;
    private static int footerViewType = 1;
    /**
     * Type tag for items built from the server response; close() uses it to tell a completed
     * submit from the starting rows.
     */
    private static int submittedViewType = 2;
    /**
     * Request code under which start() opens this fragment for a result.
     */
    private static int addItemRequestCode = 801;
    private static int minVoteItems = 2;
    @ViewMapping(R.id.add_vote_list)
    LinearLayoutForListView listView;
    @ViewMapping(R.id.confirm_add_vote_item)
    Button confirm;
    VoteAdapter voteAdapter;
    BaseActivity hostActivity;
    /**
     * One red span reused for every over-limit counter; each use attaches it to a newly built
     * SpannableStringBuilder.
     */
    public ForegroundColorSpan overLimitSpan = new ForegroundColorSpan(Color.RED);
    long voteId;
    long groupId;
    /**
     * Rows given to the adapter at creation, later replaced by the submitted items; the adapter
     * copies them, so edits in the list never reach this field.
     */
    ArrayList<VoteItemInfo> voteItems = new ArrayList<VoteItemInfo>();
    private View backBtnView;
    /**
     * Read from the arguments; stays 0 when args is null, which with the two starting rows makes
     * canAddItem false at once.
     */
    int allowedAddCount;

    private void loadArguments() {
        if (args != null) {
            voteId = args.getLong("vote_id");
            groupId = args.getLong("group_id");
            allowedAddCount = args.getInt("allowedAddCount");
        }
    }

    public static void start(BaseActivity activity, long voteId, long groupId, int allowedAddCount) {
        Bundle bundle = new Bundle();
        bundle.putLong("vote_id", voteId);
        bundle.putLong("group_id", groupId);
        bundle.putInt("allowedAddCount", allowedAddCount);
        TerminalIAcitvity.startForResult(activity, AddVoteItemFragment.class, bundle, addItemRequestCode);
    }

    class VoteAdapter extends BaseAdapter {
        List<VoteItemInfo> items = new ArrayList<VoteItemInfo>();
        final AddVoteItemFragment fragment;
        /**
         * Whether the footer may add another row; recomputed in refreshItems after every change.
         */
        boolean canAddItem = true;

        public VoteAdapter(AddVoteItemFragment fragment) {
            this.fragment = fragment;
        }


        /**
         * Inserts a blank editable row at size - 1, just before the footer, so the footer must be
         * last. With [edit, footer] the new row goes to index 1, giving [edit, new, footer].
         */
        private void addEmptyItem() {
            int index = items.size();
            VoteItemInfo voteItemInfo = new VoteItemInfo();
            voteItemInfo.type = 0;
            items.add(index - 1, voteItemInfo);
        }

        final void refreshItems() {
            // items includes the footer, so adding is allowed while editable rows are fewer than
            // allowedAddCount. With allowedAddCount 3, size 3 (two rows plus footer) gives true
            // and size 4 gives false.
            canAddItem = items.size() <= allowedAddCount;
            updateConfirmButton();
            notifyDataSetChanged();
            listView.refreshViews();
        }

        /**
         * Collects the text of editable rows that are not empty, skipping blank rows and the
         * footer. Used both as the submit payload and by back() to decide whether to ask before
         * discarding.
         */
        public final ArrayList<String> getNonEmptyContents() {
            ArrayList<String> non_empty_items = new ArrayList<String>();
            for (VoteItemInfo info : items) {
                if (info.type == 0 && !TextUtils.isEmpty(info.content)) {
                    non_empty_items.add(info.content);
                }

            }
            return non_empty_items;
        }

        /**
         * True only when every editable row holds 1 to 20 characters; one blank or over-long row
         * disables confirm, and the footer is ignored. A fresh row with null or empty content
         * counts as blank.
         */
        public final boolean allItemsValid(){
            for (VoteItemInfo info : items) {
                if (info.type == 0) {
                    if (TextUtils.isEmpty(info.content) || info.content.length() > 20) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Two view types match the tags 0 and 1; getItemViewType returns the tag directly, so rows
         * given to this adapter must be tagged 0 or 1.
         */
        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return ((VoteItemInfo) getItem(position)).type;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            final VoteItemInfo info = items.get(position);
            View view = convertView;
            final LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (info.type == 0) {//edit

                final EditViewHolder holder;
                // A new row is inflated and its child views are cached in a holder stored as the
                // view's tag; recycled rows take the holder back from the tag.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.vote_item_modify, null);
                    holder = new EditViewHolder(fragment);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.vote_item_check);
                    holder.editText = (EditText) view.findViewById(R.id.vote_item_content);
                    holder.countText = (TextView) view.findViewById(R.id.characters_left);
                    holder.deleteButton = (ImageView) view.findViewById(R.id.delete_current_item);
                    convertView = view;
                    convertView.setTag(holder);
                } else {
                    holder = (EditViewHolder) convertView.getTag();
                    view = convertView;
                }
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setEnabled(false);

                // A recycled EditText still carries the watcher bound to the item it showed
                // before; removing it first keeps the setText below from writing this row's text
                // into that earlier item.
                if (holder.textWatcher != null) {
                    holder.editText.removeTextChangedListener(holder.textWatcher);
                }
                // The counter reads "length/20" with the count in red. For 23 characters the text
                // is "23/20" and the span covers 0 to 5 - 3 = 2, that is "23".
                if (!TextUtils.isEmpty(info.content) && info.content.length() > 20) {
                    holder.countText.setText(info.content.length() + "/" + maxItemLength);
                    final SpannableStringBuilder builder = new SpannableStringBuilder(holder.countText.getText().toString());
                    final ForegroundColorSpan redForegroundColorSpan = overLimitSpan;
                    builder.setSpan(redForegroundColorSpan, 0, holder.countText.getText().length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.countText.setText(builder);
                    holder.countText.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.countText.setVisibility(View.INVISIBLE);
                    holder.deleteButton.setVisibility(getCount() > 2 ? View.VISIBLE : View.INVISIBLE);
                }
                holder.editText.setText(info.content);
                holder.editText.requestFocus();
                // Hides delete whichever branch ran above, so after binding the button only
                // reappears when the field loses focus.
                holder.deleteButton.setVisibility(View.INVISIBLE);
                // Puts the cursor after the existing text.
                holder.editText.setSelection(info.content.length());

                // A new watcher per bind, closing over this row's item and holder; it is kept in
                // the holder so the next bind can detach it.
                holder.textWatcher = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Writes each change straight into the row's item, so getNonEmptyContents
                        // and allItemsValid always see the live text.
                        info.content = s.toString();
                        int length = info.content.length();
                        if (length > maxItemLength) {
                            holder.countText.setText((length) + "/" + maxItemLength);

                            final SpannableStringBuilder builder = new SpannableStringBuilder(holder.countText.getText().toString());
                            final ForegroundColorSpan redForegroundColorSpan = overLimitSpan;
                            builder.setSpan(redForegroundColorSpan, 0, holder.countText.getText().length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.countText.setText(builder);

                            holder.countText.setVisibility(View.VISIBLE);
                        } else {
                            holder.countText.setVisibility(View.INVISIBLE);
                        }
                        holder.deleteButton.setVisibility(View.INVISIBLE);
                        // Re-checks the confirm button on every keystroke.
                        updateConfirmButton();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.editText.addTextChangedListener(holder.textWatcher);
                holder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {

                        // Gaining focus hides delete and shows the red counter when the text is
                        // over the limit.
                        if (b) {
                            holder.deleteButton.setVisibility(View.INVISIBLE);

                            if (!TextUtils.isEmpty(info.content) && info.content.length() > 20) {

                                holder.countText.setText(info.content.length() + "/" + maxItemLength);
                                final SpannableStringBuilder builder = new SpannableStringBuilder(holder.countText.getText().toString());
                                final ForegroundColorSpan redForegroundColorSpan = overLimitSpan;
                                builder.setSpan(redForegroundColorSpan, 0, holder.countText.getText().length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                holder.countText.setText(builder);
                                holder.countText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (!TextUtils.isEmpty(info.content) && info.content.length() > 20) {
                                holder.countText.setVisibility(View.VISIBLE);
                                holder.deleteButton.setVisibility(View.INVISIBLE);
                            } else {
                                holder.countText.setVisibility(View.INVISIBLE);
                                holder.deleteButton.setVisibility(getCount() > 2 ? View.VISIBLE : View.INVISIBLE);
                            }
                            // Stores the final text when focus leaves the field.
                            info.content = holder.editText.getText().toString();
                        }
                    }
                });
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the position captured when this row was bound; refreshItems then
                        // notifies the adapter so rows rebind with their new positions.
                        items.remove(position);
                        refreshItems();
                    }

                });


            } else if (info.type == 1) {

                // Footer row: its click adds a blank row before the footer or, once canAddItem is
                // false, shows the over-limit toast.
                if (convertView == null) {
                    view = inflater.inflate(R.layout.add_vote, null);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (canAddItem) {
                            addEmptyItem();
                            refreshItems();
                        } else {
                            Methods.showToast(fragment.getResources().getString(R.string.add_vote_item_over_limit), false);
                        }
                    }
                });

            }
            return view;
        }

        /**
         * Copies the given rows into the adapter's own list, so later changes to the caller's list
         * are not seen unless setData is called again.
         */
        public final void setData(List<VoteItemInfo> items) {
            this.items.clear();
            this.items.addAll(items);
            refreshItems();
        }
    }

    /**
     * Caches one editable row's views and its current TextWatcher, so the watcher can be detached
     * when the row is rebound.
     */
    public static class EditViewHolder {

        CheckBox checkBox;
        EditText editText;
        TextView countText;
        ImageView deleteButton;
        TextWatcher textWatcher;
        private AddVoteItemFragment fragment;

        public EditViewHolder(AddVoteItemFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        loadArguments();
        // Shows the keyboard with the screen and resizes the window around it rather than panning.
        hostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Inflation fills the @ViewMapping fields confirm and listView, which the next lines use.
        View v = ViewMapUtil.inflateView(this, inflater, null);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                submitNewItems();
            }
        });
        voteAdapter = new VoteAdapter(this);
        listView.setAdapter(voteAdapter);
        // editable item
        VoteItemInfo first = new VoteItemInfo();
        // Starts with one blank editable row followed by the footer.
        first.type = 0;
        voteItems.add(first);
        // footer
        VoteItemInfo footer = new VoteItemInfo();
        footer.type = 1;
        voteItems.add(footer);

        // setData copies these rows, so voteItems keeps [edit, footer] until a successful submit
        // replaces it.
        voteAdapter.setData(voteItems);
        listView.refreshViews();
        // submitNewItems shows the progress bar only when this setup has run.
        initProgressBar((ViewGroup) v.getRootView());
        return v;
    }

    private void submitNewItems() {
        if (isInitProgressBar()) {
            showProgressBar();
        }
        ServiceProvider.addVoteItem(new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                // Only a JSON object with no error, result 1 and a present vote_item_list counts
                // as success; any other reply leaves the fragment open with the user's text
                // intact.
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, jsonObject)) {
                        int result = (int) (jsonObject.getNum("result"));
                        if (result == 1) {
                            JsonArray items = jsonObject.getJsonArray("vote_item_list");
                            if (items != null) {
                                Methods.showToast(R.string.new_vote_item_submitted, true);
                                // Replaces voteItems with the server's list, each item tagged 2,
                                // so close() finds a submitted last item and returns them. An
                                // empty list leaves voteItems empty, and close() then sets no
                                // result.
                                voteItems.clear();
                                JsonObject[] jsitems = new JsonObject[items.size()];
                                items.copyInto(jsitems);
                                for (JsonObject object : jsitems) {
                                    VoteItemInfo voteItemInfo = new VoteItemInfo();
                                    voteItemInfo.content = object.getString("text");
                                    voteItemInfo.itemId = object.getNum("item_id");
                                    voteItemInfo.type = 2;
                                    voteItems.add(voteItemInfo);
                                }
                                close();
                            }
                        }
                    }
                }
                // Runs for every reply, successful or not, so the progress bar is dismissed on the
                // UI thread in each case.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isInitProgressBar()) {
                            if (isProgressBarShow()) {
                                dismissProgressBar();
                            }
                        }
                    }
                });
            }
        }, voteId, groupId, voteAdapter.getNonEmptyContents(), false);
    }


    /**
     * Called from refreshItems and from each text change.
     */
    void updateConfirmButton() {
        confirm.setEnabled(voteAdapter.allItemsValid());
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.add_vote_item);
    }

    @Override
    public View getLeftView(Context context, ViewGroup container) {

        backBtnView = TitleBarUtils.createBackButton(context);
        backBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        return backBtnView;
    }

    @Override
    public boolean controlSelfBackKey() {
        // The hardware back key goes through the same discard check as the title bar button.
        back();
        return true;
    }

    /**
     * Asks before leaving only if some row has text; otherwise closes at once. The positive button
     * discards and closes, while the negative one does nothing here, leaving the fragment open.
     */
    final void back() {
        if (voteAdapter.getNonEmptyContents().size() > 0) {
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(getActivity());
            builder.setTitle(R.string.discard_edit_vote);
            builder.setPositiveButton(R.string.no_save, new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            close();
                        }
                    }
            );
            builder.setNegativeButton(R.string.dbutton_back, new OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }
            );
            builder.create().show();
        } else {
            close();
        }
    }

    final void close() {
        // Sets RESULT_OK with the submitted list only when the last entry is tagged 2, which
        // happens only after a successful submit; leaving through back() sets no result here.
        if (voteItems.size() > 0 && voteItems.get(voteItems.size() - 1).type == submittedViewType) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putSerializable("new_items", voteItems);
            intent.putExtras(b);
            hostActivity.setResult(Activity.RESULT_OK, intent);
        }
        // Hides the keyboard before popping the fragment.
        Methods.hideSoftInput(view);
        hostActivity.popFragment();
    }
}
