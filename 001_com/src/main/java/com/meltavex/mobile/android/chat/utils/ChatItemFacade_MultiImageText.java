/*
 * Turns a public-account message that carries several articles into one card showing up to four of
 * them, each with a cover image and a title. bindContent rejects lists of fewer than two articles.
 * For the rest it makes four fresh view slots and four data slots. initViewItems then finds the
 * views and sizes the lead slot, and fillNewsData copies the article strings. Last, bindNewsItems
 * shows or hides the slots, fills them, and sets tap handlers that open each article's URL.
 * bindNewsItems reads what the other two wrote into the slot arrays, so it must run after both.
 */
package com.meltavex.mobile.android.chat.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.view.MessageHeadView;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.log.RenrenLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * 公众号图文信息:多图文信息，最多支持4条信息
 */
public class ChatItemFacade_MultiImageText extends
		ChatItemFacade {

	private static final String LOG_TAG = "PublicAccountImageTextMsg";

	/**
	 * Four matches the four slots that initViewItems sets up by hand, indices 0 to 3. A larger
	 * value would make its loop read a container that was never set.
	 */
	private static final int MAX_ITEM_COUNT = 4;

	/**
	 * Items 2 to 4 use these options, which show the same default logo while loading and after a
	 * failed load. The lead cover loads with no options.
	 */
	private static final LoadOptions PLACEHOLDER_OPTIONS = new LoadOptions() {
		{
			stubImage = R.drawable.common_entry_list_default_logo;
			imageOnFail = R.drawable.common_entry_list_default_logo;
		}
	};

	/**
	 * Plain copy of one article's strings taken from the model. Any field may be null.
	 */
	private static class DataItem {
		String mUrl;
		String mTitle;
		String mDigest;
		String cover;
	}

	/**
	 * Views of one slot. The divider stays null for slots 0 and 1.
	 */
	private static class ViewItem {
		AutoAttachRecyclingImageView coverImage;
		TextView titleView;
		View divider;
		ViewGroup container;
	}

	/**
	 * Slot 0 has its own view ids. Slots 1 to 3 reuse the same title and cover ids, so each of
	 * those lookups is scoped to that slot's own container.
	 */
	private static View initViewItems(View view, ChatListAdapter adapter,
			ViewItem[] view_items) {
		View contentViewLayout = view.findViewById(R.id.image_text_above);
		view_items[0].divider = null;
		view_items[1].divider = null;
		view_items[2].divider = contentViewLayout
				.findViewById(R.id.third_news_divider);
		view_items[3].divider = contentViewLayout
				.findViewById(R.id.forth_news_divider);
		view_items[0].container = (FrameLayout) contentViewLayout
				.findViewById(R.id.news_item_container);
		view_items[1].container = (LinearLayout) contentViewLayout
				.findViewById(R.id.second_news_item_container);
		view_items[2].container = (LinearLayout) contentViewLayout
				.findViewById(R.id.third_news_item_container);
		view_items[3].container = (LinearLayout) contentViewLayout
				.findViewById(R.id.forth_news_item_container);
		view_items[0].titleView = (TextView) contentViewLayout
				.findViewById(R.id.first_imagetext_msg_title);
		view_items[0].coverImage = (AutoAttachRecyclingImageView) contentViewLayout
				.findViewById(R.id.cover_image);
		for (int i = 1; i < MAX_ITEM_COUNT; ++i) {
			view_items[i].titleView = (TextView) view_items[i].container
					.findViewById(R.id.news_item_title);
			view_items[i].coverImage = (AutoAttachRecyclingImageView) view_items[i].container
					.findViewById(R.id.news_item_cover);
		}
		// 为这条cell重设长宽比例
		WindowManager wm = (WindowManager) adapter.activity
				.getSystemService(Context.WINDOW_SERVICE);
		// Example with a 1080-pixel width and density 3: cellWidth = 1080 - 90 = 990, and
		// cellHeight = (990 - 78) * 160 / 265 = 550 after integer division.
		int w_screen = wm.getDefaultDisplay().getWidth();
		int cellWidth = w_screen - (int) (30 * Variables.density);
		int cellHeight = ((cellWidth - (int) (26 * Variables.density)) * 160 / 265);
		ViewGroup.LayoutParams paramsView = view_items[0].container
				.getLayoutParams();
		paramsView.width = cellWidth;
		paramsView.height = cellHeight;
		view_items[0].container.setLayoutParams(paramsView);
		// The normal sender header is hidden for this card.
		MessageHeadView messageHeadView = (MessageHeadView) view
				.findViewById(R.id.message_head);
		messageHeadView.setVisibility(View.GONE);

		return contentViewLayout;
	}

	/**
	 * Visibility is first set to visible for every slot and then hidden from newsCount onward.
	 * This way a reused row that once showed fewer articles gets its slots back. With newsCount 3,
	 * slot 3 and its divider end up hidden.
	 */
	private void bindNewsItems(View view, ViewItem[] viewItems,
			DataItem[] dataItems, int newsCount, final String fromUserName,final ChatListAdapter adapter) {
		view.setVisibility(View.VISIBLE);
		// 设置显示
		for (int i = 0; i < MAX_ITEM_COUNT; ++i) {
			if (viewItems[i].container != null) {
				viewItems[i].container.setVisibility(View.VISIBLE);
			}
			if (viewItems[i].divider != null) {
				viewItems[i].divider.setVisibility(View.VISIBLE);
			}
		}
		// 不符合个数的item不显示
		for (int i = newsCount; i < MAX_ITEM_COUNT; ++i) {
			if (viewItems[i].container != null) {
				viewItems[i].container.setVisibility(View.GONE);
			}
			if (viewItems[i].divider != null) {
				viewItems[i].divider.setVisibility(View.GONE);
			}
		}

		// fill data
		for (int i = 0; i < newsCount; ++i) {
			// A null cover is loaded as an empty string instead.
			String cover = dataItems[i].cover == null ? "" : dataItems[i].cover;
			if (i == 0) {
				viewItems[i].coverImage.loadImage(cover, null, null);
			} else {
				viewItems[i].coverImage.loadImage(cover, PLACEHOLDER_OPTIONS,
						null);
			}
			// A null title leaves the view's current text in place.
			if (dataItems[i].mTitle != null) {
				viewItems[i].titleView.setText(dataItems[i].mTitle);
			}

		}

		// Each listener captures final copies of its own item's strings, so a tap reports that
		// item and not the last one in the loop.
		for (int i = 0; i < newsCount; ++i) {
			final String url = dataItems[i].mUrl;
			final String title = dataItems[i].mTitle;
			final String cover = dataItems[i].cover;
			final String description = dataItems[i].mDigest;
			viewItems[i].container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RenrenLog
							.d(LOG_TAG, "url:" + url + "|title:" + title
									+ "|cover:" + cover + "|digest:"
									+ description+"|fname:"+fromUserName);
					// The title, cover, digest and account name go with the URL to Methods.openUrl
					// as named Bundle extras.
					Bundle bundle = new Bundle();
					bundle.putString("msgTitle", title);
					bundle.putString("imgUrl", cover);
					bundle.putString("description",
							description);
					bundle.putString("publicAccountName", fromUserName);
					bundle.putBoolean("isFromPublicShare", true);
					Methods.openUrl(url, adapter.activity, bundle);
				}
			});
		}
	}

	/**
	 * Reads the first newsItemCount entries of the model list. The caller keeps that count within
	 * both the list size and MAX_ITEM_COUNT.
	 */
	private static void fillNewsData(ChatMessageModel chatMessageModel,
			DataItem[] dataItems, int newsItemCount) {
		for (int i = 0; i < newsItemCount; ++i) {
			dataItems[i].mUrl = chatMessageModel.newsItems.get(i).urlNode
					.getValue();
			dataItems[i].mTitle = chatMessageModel.newsItems.get(i).title
					.getValue();
			dataItems[i].mDigest = chatMessageModel.newsItems.get(i).digest
					.getValue();
			dataItems[i].cover = chatMessageModel.newsItems.get(i).cover
					.getValue();
		}
	}

	/**
	 * With six articles, newsItemCount is min(6, 4) = 4. With three, it is 3 and slot 3 is hidden.
	 */
	@Override
	public final void bindContent(View view, ChatMessageModel chatMessageModel,
			ChatListAdapter renrenChatActivity) {
		RenrenLog.d(LOG_TAG, chatMessageModel.newsItems.toString());
		// 逻辑限制，必须是两条或两条以上的图文消息
		if (chatMessageModel.newsItems.size() < 2) {
			// Returns before touching the view, so the row keeps whatever it showed before.
			return;
		}
		// 要显示的元素个数
		int newsItemCount = Math.min(chatMessageModel.newsItems.size(),
				MAX_ITEM_COUNT);
		// New arrays on every bind, so no state carries over from one row to the next.
		ViewItem[] viewItems = new ViewItem[MAX_ITEM_COUNT];
		DataItem[] dataItems = new DataItem[MAX_ITEM_COUNT];

		for (int i = 0; i < MAX_ITEM_COUNT; ++i) {
			viewItems[i] = new ViewItem();
			dataItems[i] = new DataItem();
		}

		View contentViewLayout = initViewItems(view, renrenChatActivity, viewItems);
		fillNewsData(chatMessageModel, dataItems, newsItemCount);
		bindNewsItems(contentViewLayout, viewItems, dataItems, newsItemCount,chatMessageModel.fromUserName,renrenChatActivity);
	}
}
