/*
 * Shows feed comments in a RecyclerView, each row with avatar, nickname, time, rich text,
 * verification badge, level and a nested list of its replies. A top-level adapter is built from a
 * plain list, and each row's CommentViewHolder lazily builds a second CommentAdapter from that
 * row's bean. That adapter's non-null parentComment switches row creation to the smaller reply
 * layout. Click and select events from nested rows are forwarded to the listener set on the outer
 * adapter. A load-more control asks the bean for further replies and refreshes the nested list
 * when the bean answers.
 */
package com.meltavex.mobile.android.feed.adapters;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.meltavex.mobile.android.utils.CustomLinkMovementMethod;
import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.obvadex.renren.android.lib.base.utils.TimeUtils;
import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.databinding.ItemFeedCommentListBinding;
import com.meltavex.util.ObvaDexDimensionUtilsKt;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate text spans, load resources and open profiles from rows.
     */
    private Activity activity;
    private List<CommentItemBean> childComments;
    /**
     * Non-null only for an adapter built for a comment's replies; onCreateViewHolder checks it to
     * shrink the avatar and blank the badge.
     */
    private CommentItemBean parentComment;

    public CommentAdapter(Activity activity,List<CommentItemBean> childComments) {
        this.activity = activity;
        this.childComments = childComments;
    }

    public CommentAdapter(Activity activity,CommentItemBean parentComment) {
        this.activity = activity;
        this.parentComment = parentComment;
        // The reply list is read from the parent bean, so the parent must not be null here.
        childComments = parentComment.getChildComments();
    }

    /**
     * Replaces the whole list and redraws every row; the nested holder calls this on each rebind
     * with the current bean's replies.
     */
    public void setChildComments(List<CommentItemBean> childComments) {
        this.childComments = childComments;
        notifyDataSetChanged();
    }

    /**
     * 设置评论事件监听
     * @param listener
     */
    public void setOnCommentEventListener(OnCommentEventListener listener) {
        this.listener = listener;
    }

    private OnCommentEventListener listener;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        return childComments == null ? 0 : childComments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder v = (CommentViewHolder) holder;
        // Every holder comes from onCreateViewHolder, so the cast always holds; position is passed
        // through but bind does not use it.
        v.bind(activity,position,childComments.get(position),listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are replaced below to fill the
        // width and wrap the height.
        ItemFeedCommentListBinding binding = ItemFeedCommentListBinding.inflate(LayoutInflater.from(parent.getContext()));
        if(parentComment != null){ //表示是子评论
            ViewGroup.LayoutParams layoutParams = binding.ivAvatar.getLayoutParams();
            // Reply rows use an 18 dp square avatar with 5 dp of right padding, and the badge
            // image is set to a transparent color.
            layoutParams.width = layoutParams.height = ObvaDexDimensionUtilsKt.dpToPx(18);
            binding.ivAvatar.setLayoutParams(layoutParams);
            binding.avatarLayout.setPadding(0,0, ObvaDexDimensionUtilsKt.dpToPx(5),0);
            binding.ivVjIcon.setImageResource(R.color.transparent);
        }
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentViewHolder(binding);
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder{
        public ItemFeedCommentListBinding binding;
        /**
         * Nested reply adapter, created on the first bind that has replies and kept for later
         * rebinds of this recycled holder.
         */
        private CommentAdapter adapter;

        public CommentViewHolder(ItemFeedCommentListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Only the first call uses bean to build the adapter; later calls return the existing one
         * and the caller swaps its list. Nested scrolling is turned off so the outer list handles
         * scrolling.
         */
        private CommentAdapter ensureAdapter(Activity activity,CommentItemBean bean,final OnCommentEventListener listener){
            if(adapter == null){
                adapter = new CommentAdapter(activity,bean);
                binding.rvChildComments.setLayoutManager(new LinearLayoutManager(activity));
                binding.rvChildComments.setNestedScrollingEnabled(false);
                binding.rvChildComments.requestDisallowInterceptTouchEvent(false);
                binding.rvChildComments.setFocusableInTouchMode(false);
                binding.rvChildComments.setAdapter(adapter);
            }
            return adapter;
        }

        /**
         * Binds the comment itself first, then its reply area.
         */
        public void bind(Activity activity,int position,CommentItemBean bean,final OnCommentEventListener listener){
            bindMainComment(activity,bean,listener);
            bindChildComments(activity,bean,listener);
        }

        private void bindChildComments(Activity activity,CommentItemBean bean,final OnCommentEventListener listener){
            if(ListUtils.isEmpty(bean.getChildComments())){
                //隐藏子评论
                binding.childCommentsLayout.setVisibility(View.GONE);
            }else{
                binding.childCommentsLayout.setVisibility(View.VISIBLE);
                // A new wrapper listener is set on every bind, so nested events reach this bind's
                // listener even after the holder is recycled for another comment.
                ensureAdapter(activity, bean, listener).setChildComments(bean.getChildComments());
                adapter.setOnCommentEventListener(new OnCommentEventListener() {
                    @Override
                    public void onCommentClicked(CommentItemBean comment) {
                        if(listener != null){
                            listener.onCommentClicked(comment);
                        }
                    }

                    @Override
                    public void onCommentSelected(CommentItemBean comment) {
                        if(listener != null){
                            listener.onCommentSelected(comment);
                        }
                    }
                });
                //根据字段判断子评论是否已全部获取，未全部获取时显示加载更多，点击后调用loadMore。
                if(bean.comment_child_count > 2 && bean.getChildComments().size() < bean.comment_child_count){
                    binding.loadMoreView.setVisibility(bean.noMore ? View.GONE : View.VISIBLE);
                    binding.loadMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bean.loadMore(new CommonCallback<Boolean>() {
                                @Override
                                public void callback(Boolean noMore) {
                                    // Redraws the nested list so replies added by loadMore appear,
                                    // then stores noMore on the bean so a later rebind keeps the
                                    // button hidden.
                                    adapter.notifyDataSetChanged();
                                    bean.noMore = noMore;
                                    if(noMore){
                                        binding.loadMoreView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    });
                }else{
                    binding.loadMoreView.setVisibility(View.GONE);
                }
            }
        }

        private void bindMainComment(Activity activity,CommentItemBean bean,final OnCommentEventListener listener){
            // A long press on the root, text or avatar hands the comment and listener to the bean;
            // returning false leaves the event unconsumed.
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    bean.onEventComment(activity,listener);
                    return false;
                }
            };

            // A tap reports the comment only when a listener is set and the comment isn't the
            // user's own.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        if(!bean.isMyComment()){
                            listener.onCommentClicked(bean);
                        }
                    }
                }
            };

            binding.getRoot().setOnLongClickListener(onLongClickListener);
            binding.commentContentLayout.setOnClickListener(onClickListener);

            binding.tvNickname.setText(bean.getPublisher().nickname);
            binding.tvTime.setText(TimeUtils.getInstance().formatTime(bean.create_time));

            String text = bean.getComment().text;
            if(!TextUtils.isEmpty(text)){
                binding.tvCommentText.setVisibility(View.VISIBLE);
                // The parsed text gets one clickable span over its full length, so a tap anywhere
                // on the text runs the same handler as the content area. The link movement method
                // is what lets spans receive taps, and the transparent highlight hides the
                // pressed-span color.
                SpannableStringBuilder spannableStringBuilder = RichTextParser.getInstance().commonParse(activity, text);
                spannableStringBuilder.setSpan(new TextViewClickableSpan(0,onClickListener),0,spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                binding.tvCommentText.setText(spannableStringBuilder);
                binding.tvCommentText.setHighlightColor(ContextCompat.getColor(activity, R.color.transparent));
                binding.tvCommentText.setMovementMethod(CustomLinkMovementMethod.getInstance());
                binding.tvCommentText.setOnLongClickListener(onLongClickListener);
            }else{
                binding.tvCommentText.setVisibility(View.GONE);
            }

            GlideBuild.create().setImageView(binding.ivAvatar).setUrl(bean.getPublisher().icon)
                    .setDefaultRes(R.drawable.icon_common_default_head).request();

            //认证
            binding.ivVjIcon.setVisibility(bean.getPublisher().vj_state ? View.VISIBLE : View.GONE);

            //等级
            int level = bean.getPublisher().vj_state ? bean.getPublisher().vj_level : bean.getPublisher().user_level;
            // Verified publishers show vj_level and others user_level; 0 or less hides the view,
            // so a verified user with vj_level 3 shows level 3 in verified style.
            if(level > 0){
                binding.levelView.setVisibility(View.VISIBLE);
                binding.levelView.setLevel(bean.getPublisher().vj_state,level);
            }else{
                binding.levelView.setVisibility(View.GONE);
            }

            // 跳转个人资料页
            View.OnClickListener profileClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the publisher's profile, passing the numeric id as a string.
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpPersonInfoActivity(activity,String.valueOf(bean.getPublisher().id));
                }
            };
            binding.tvNickname.setOnClickListener(profileClickListener);
            binding.ivAvatar.setOnClickListener(profileClickListener);
            binding.ivAvatar.setOnLongClickListener(onLongClickListener);

            // Replies are marked by a positive parent_id; only then is the parent-only view
            // hidden.
            if(bean.parent_id > 0){ //表示子评论
                binding.parentCommentOnlyView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Callbacks for a tapped comment and a selected comment; nested adapters forward both to the
     * outer listener.
     */
    public interface OnCommentEventListener{
        void onCommentClicked(CommentItemBean comment);

        void onCommentSelected(CommentItemBean comment);
    }

}
