/*
 * Fills a list view with comment rows. Each row shows the author's name as a clickable span
 * followed by the text, plus a formatted time, a whisper marker, an optional reply button and a
 * round avatar. Rows arrive through setComments, or through setItems, which converts server
 * entries first. Both end in notifyDataSetChanged so the list redraws. The constructor attaches
 * one ListViewScrollListener to the host's list so avatar loading pauses during flings. release
 * turns loading off and drops the rows when the screen goes away.
 */
package com.meltavex.mobile.android.ui.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.feed.process.ListViewScrollListener;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;

import java.util.ArrayList;

import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.ui.comment.AvatarClickListener2;
import com.meltavex.mobile.android.ui.AvatarLoader;
import com.meltavex.mobile.android.ui.comment.Comment;
import com.meltavex.mobile.android.ui.comment.CommentHolder;
import com.meltavex.mobile.android.ui.comment.CommentHost;
import com.meltavex.mobile.android.ui.comment.CommentNameSpan;
import com.meltavex.mobile.android.ui.comment.ReplyClickListener;
import com.meltavex.mobile.android.ui.TextFormatter;
import com.meltavex.mobile.android.ui.TimeFormatter;

public class CommentAdapter extends BaseAdapter {
	
	private CommentHost host;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * List of Comment objects. It is null until rows are set and again after release, and getCount
	 * reports that as zero rows.
	 */
	private ArrayList items;

	private AvatarLoader avatarLoader;
	private ListView listView;
	private ListViewScrollListener scrollListener;

	/**
	 * The host must already hold its list view, because the same scroll listener object is
	 * attached to it here as both the scroll and the touch listener.
	 */
	public CommentAdapter(CommentHost host) {
		super();
		this.host = host;
		this.context = host.getContext();
		
		inflater = (LayoutInflater) this.host.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		avatarLoader = new AvatarLoader(this.host.getContext(), this);
		if(host != null) {
			listView = host.getListView();
			
			scrollListener = new ListViewScrollListener(avatarLoader, this, null);
			listView.setOnScrollListener(scrollListener);
			listView.setOnTouchListener(scrollListener);
		}
	}

	// Accessors used by the click listeners, which live outside this package
	public static CommentHost getHost(CommentAdapter adapter) {
		return adapter.host;
	}

	public static Context getContext(CommentAdapter adapter) {
		return adapter.context;
	}

	public static ArrayList getItems(CommentAdapter adapter) {
		return adapter.items;
	}

	/**
	 * Expects convertView to carry the CommentHolder stored by getView. Each visibility is set in
	 * both directions, so a recycled row does not keep the previous comment's reply or whisper
	 * state.
	 */
	private void bindView(View convertView, int position) {
		CommentHolder holder = (CommentHolder) convertView.getTag();

		Comment comment = (Comment) this.items.get(position);

		// A comment whose type equals NO_VALUE gets no reply button; any other comment gets one
		// bound to that comment.
		if (comment.getType() == AppConfig.NO_VALUE) {
			holder.replyButton.setVisibility(View.GONE);
		} else {
			holder.replyButton.setVisibility(View.VISIBLE);
			holder.replyButton.setOnClickListener(new ReplyClickListener(this, comment));
		}
		
		SpannableStringBuilder contentsBuilder = new SpannableStringBuilder();
		
		// The span bounds are measured around the formatted name. If it formats to "Ann", start is
		// 0 and end is 3, so the space-prefixed content appended next falls outside the clickable
		// span.
		int start = contentsBuilder.length();
		contentsBuilder.append(TextFormatter.format(comment.getAuthorName()));
		int end = contentsBuilder.length();
		
		contentsBuilder.append(TextFormatter.format(" " + comment.getContent()));
		
		//点击用户名触发的事件
		CommentNameSpan span2 = new CommentNameSpan(this,position);

		//设置用户名的属性
		contentsBuilder.setSpan(new
					TextViewClickableSpan(context.getResources().getColor(R.color.navy_blue2), 
						span2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
		holder.content.setText(contentsBuilder);
		// Without LinkMovementMethod, taps on the clickable name span would not reach its
		// listener.
		holder.content.setMovementMethod(LinkMovementMethod.getInstance());
		holder.time.setText(TimeFormatter.format(comment.getTime()));
		// INVISIBLE rather than GONE keeps the space of the whisper icon and text even when the
		// comment is not a whisper.
		if(comment.getWhisperFlag() == 0) {
			holder.whisperIcon.setVisibility(View.INVISIBLE);
			holder.whisperText.setVisibility(View.INVISIBLE);
		} else {
			holder.whisperIcon.setVisibility(View.VISIBLE);
			holder.whisperText.setVisibility(View.VISIBLE);
		}

		String url = comment.getAvatarUrl();
		// The avatar view is tagged with the comment id before any load starts, so the tag names
		// the comment the row now shows.
		holder.avatar.setTag(Long.valueOf(comment.getId()));
		// A cached bitmap is rounded and shown at once. Otherwise the rounded default avatar, when
		// one is set, is shown while the loader fetches this comment's image for the list.
		Bitmap bitmap = avatarLoader.getCachedBitmap(url);
		if (bitmap != null) {
			Bitmap abitmap = AvatarLoader.toRound(bitmap);
			holder.avatar.setImageBitmap(abitmap);
		} else {
			if (AppConfig.DEFAULT_AVATAR != null) {
				Bitmap abitmap = AvatarLoader.toRound(AppConfig.DEFAULT_AVATAR);
				holder.avatar.setImageBitmap(abitmap);
			}
			avatarLoader.load(comment, host.getListView());
		}
		
		holder.avatar.setOnClickListener(new AvatarClickListener2(this, comment));
	}

	public void refresh() {
	};

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes the caller makes show up
	 * at the next redraw.
	 */
	public void setComments(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Shows a list that may hold CommentItem entries (as parsed from a server reply) as well as
	 * Comment rows; each CommentItem is turned into a Comment.
	 */
	public void setItems(ArrayList list) {
		// A null list gives an empty row list rather than null, and entries of any other class are
		// dropped. Each CommentItem becomes a Comment with 0 as the seventh constructor argument.
		ArrayList rows = new ArrayList();
		if (list != null) {
			for (Object o : list) {
				if (o instanceof Comment) {
					rows.add(o);
				} else if (o instanceof com.meltavex.mobile.android.comment.CommentItem) {
					com.meltavex.mobile.android.comment.CommentItem item = (com.meltavex.mobile.android.comment.CommentItem) o;
					rows.add(new Comment(item.getId(), item.getUid(), item.getName(), item.getHeadUrl(),
							item.getText(), item.getTime(), 0, item.getWhisper()));
				}
			}
		}
		setComments(rows);
	}

	/** Stops avatar loading and drops the rows when the screen goes away. */
	public void release() {
		// Loading stays off only until the scroll listener next sees the idle state, which sets
		// loadEnabled back to true.
		avatarLoader.loadEnabled = false;
		this.items = null;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	public Object getItem(int position) {
		return (this.items != null && position >= 0 && position < this.items.size()) ? this.items
				.get(position)
				: null;
	}

	/**
	 * Ids are positions, so they shift whenever rows are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// Only a newly inflated row gets a holder. A recycled row keeps the holder in its tag, and
		// bindView reads it back from there.
		if (convertView == null) {
			CommentHolder holder = new CommentHolder(this, null);
			view = (LinearLayout) inflater.inflate(R.layout.k_comment_item_template, null);

			holder.avatar = (ImageView) view.findViewById(R.id.headphoto);
			holder.content  = (TextView) view.findViewById(R.id.content);
			holder.time  = (TextView) view.findViewById(R.id.time);
			holder.replyButton = (ImageButton) view.findViewById(R.id.reply);
			holder.whisperIcon = (ImageView) view.findViewById(R.id.whisper_icon);
			holder.whisperText = (TextView) view.findViewById(R.id.whisper_text);
			view.setTag(holder);
		} else {
			view = convertView;
		}

		bindView(view, position);
		return view;
	}
}
