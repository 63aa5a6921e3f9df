/*
 * RecyclerView adapter that shows chat message text from a list of MessageHistory entries, one
 * TextView per row. Callers append entries through addMessage, which posts the list update,
 * refresh and scroll to the application handler. onBindViewHolder passes each row to bindMessage,
 * which reads data0 and, for text with content after a full-width colon, swaps a placeholder for
 * userName and highlights every occurrence of that name in yellow. userName reaches String.replace
 * and Pattern.quote, so setUserName must be called before such rows are bound.
 */
package com.meltavex.mobile.android.privatechat;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivateInfoListAdapter extends RecyclerView.Adapter {

    String userName;  // 用于替换心动女孩。
    private LayoutInflater mInflater;
    RecyclerView recyclerView;

    /**
     * Null until the first addMessage; getItemCount reports 0 for a null or empty list.
     */
    List<MessageHistory> messages;

    PrivateInfoListAdapter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The keyword is quoted, so regex characters in a name match literally. sl and el widen each
     * span backward and forward; with both 0, "Ann：hi Ann" and keyword "Ann" get spans [0,3) and
     * [7,10).
     */
    private static SpannableString highlightText(String text, String keyword, String color, int sl, int el) {
        SpannableString highlightedText = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            highlightedText.setSpan(
                    new ForegroundColorSpan(Color.parseColor(color)),
                    matcher.start()-sl, // 字符开始索引
                    matcher.end()+el,   // 字符结束索引
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE  // 标志
            );
        }

        return highlightedText; // 返回处理后的结果
    }
    /**
     * split drops trailing empty strings, so "abc：" gives one part and is shown plainly, while
     * "：abc" gives two and is highlighted.
     */
    private static void bindMessage(MyHolder holder, int position) {
        String msg = holder.adapter.messages.get(position).data0;
        if(msg.contains("：")){
            String[] masg_arr = msg.split("：");
            // The replacements happen before the length check, so both colon branches show the
            // replaced text.
            msg = msg.replace("心动女孩",holder.adapter.userName).replace("对方","");
            if (masg_arr.length > 1) {
                holder.messageText.setText(
                        highlightText(
                                msg,
                                holder.adapter.userName,
                                "#FFD900",
                                0,
                                0
                        )
                );
                return;
            }
            holder.messageText.setText(
                    StringUtils.getInstance().formatEmptyText(
                            msg
                    )
            );
            return;
        }
        holder.messageText.setText(
                StringUtils.getInstance().formatEmptyText(
                        msg
                )
        );
    }


    /**
     * Builds the same holder as onCreateViewHolder.
     */
    private MyHolder createHolder(ViewGroup parent) {
        final View view = mInflater.inflate(
                R.layout.private_chat_msg_list_item,
                parent,
                false
        );
        return new MyHolder(this, view);
    }


    /**
     * Keeps a reference to its adapter so binding can read the current messages and userName; bind
     * repeats bindMessage's logic.
     */
    static class MyHolder extends RecyclerView.ViewHolder {

        final PrivateInfoListAdapter adapter;
        TextView messageText;

        MyHolder(PrivateInfoListAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;
            messageText = itemView.findViewById(R.id.messageText);
        }

        final void  bind(int position){
            String msg = adapter.messages.get(position).data0;
            if(msg.contains("：")){
                String[] masg_arr = msg.split("：");
                msg = msg.replace("心动女孩",adapter.userName).replace("对方","");
                if (masg_arr.length > 1) {
                    messageText.setText(
                            highlightText(
                                    msg,
                                    adapter.userName,
                                    "#FFD900",
                                    0,
                                    0
                            )
                    );
                    return;
                }
                messageText.setText(
                        StringUtils.getInstance().formatEmptyText(
                                msg
                        )
                );
                return;
            }
            messageText.setText(
                    StringUtils.getInstance().formatEmptyText(
                            msg
                    )
            );
        }
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isEmpty(messages)) {
            return 0;
        }
        return messages.size();
    }

    public final void addMessage(final MessageHistory message) {
        // A null message is ignored, so the list never holds null entries.
        if (message == null) return;

        // The list update, notify and scroll are posted to the application handler, so messages
        // can be added off the UI thread. The scroll moves to the newest message at the end.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list is created on first use inside the posted block, so this code creates
                // it and adds to it only on the handler's thread.
                if (ListUtils.isEmpty(messages)) {
                    messages = new ArrayList<MessageHistory>();
                }
                messages.add(message);
                notifyDataSetChanged();
                // Scrolls to the last index, where the new message was just appended.
                recyclerView.scrollToPosition(messages.size() - 1);
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyHolder.
        MyHolder holder = (MyHolder) viewholder;
        bindMessage(holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(
                R.layout.private_chat_msg_list_item,
                parent,
                false
        );
        return new MyHolder(this, view);
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }
}
