/*
 * Wraps a newsfeed entry as a pinnable profile item and adds the poster's URL, avatar, name,
 * account id, id and hot flag from the same JSON object. parseList passes a JSON array to the
 * shared array parser with ITEM_PARSER, which turns each object element into an item and yields
 * null for anything else. Each item formats its date label once and takes its type and images from
 * the wrapped entry.
 */
package com.meltavex.mobile.android.world.profile;

import com.meltavex.mobile.android.newsfeed.NewsfeedFactory;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.profile.BaseProfileFragmentV2;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonArrayParser;
import com.meltavex.mobile.utils.json.JsonArrayParser$IItemParser;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class MessageItem implements BaseProfileFragmentV2.PinnedAbleItem {
	public String url;
	public String headUrl;
	public String userName;
	public long accountId;
	public long id;

	public boolean isHot;
	public boolean isFriend = false;

	private static int TYPE_BLOG = 601;
	private static int TYPE_VIDEO = 110;
	private static int TYPE_FEED = 709;

	public NewsfeedItem newsfeedItem;
	public String dateText;

	public MessageItem(NewsfeedItem newsfeedItem) {
		this.newsfeedItem = newsfeedItem;
		// The entry time is read as epoch milliseconds in the default time zone and shown as
		// two-digit month, day, then the full weekday in Chinese, so a March 5 time starts "03
		// 05".
		dateText = new SimpleDateFormat("MM dd EEEE", Locale.CHINA)
				.format(new Date(newsfeedItem.getTime()));
	}

	private static JsonArrayParser$IItemParser<MessageItem> ITEM_PARSER = new JsonArrayParser$IItemParser<MessageItem>() {
		public MessageItem parseItem(JsonValue value) {
			if (value != null && value instanceof JsonObject) {
				JsonObject item = (JsonObject) value;
				NewsfeedItem newsfeedItem = NewsfeedFactory.createFromJson(item);
				MessageItem messageItem = new MessageItem(newsfeedItem);

				messageItem.url = item.getString("url");
				messageItem.headUrl = item.getString("head_url");
				messageItem.userName = item.getString("user_name");
				messageItem.accountId = item.getNum("account_id");

				// Only a hot value of exactly 1 marks the item hot; 0 or 2 give false.
				messageItem.isHot = item.getNum("hot") == 1;
				messageItem.id = item.getNum("id");
				return messageItem;
			}
			return null;
		}

		// Builds the item exactly as parseItem does, so a change to the field mapping has to be
		// made in both.
		@Override
		public Object parse(JsonValue value) {

			if (value != null && value instanceof JsonObject) {
				JsonObject item = (JsonObject) value;
				NewsfeedItem newsfeedItem = NewsfeedFactory.createFromJson(item);
				MessageItem messageItem = new MessageItem(newsfeedItem);

				messageItem.url = item.getString("url");
				messageItem.headUrl = item.getString("head_url");
				messageItem.userName = item.getString("user_name");
				messageItem.accountId = item.getNum("account_id");

				messageItem.isHot = item.getNum("hot") == 1;
				messageItem.id = item.getNum("id");
				return messageItem;
			}
			return null;
		}

	};

	public static ArrayList<MessageItem> parseList(JsonArray array) {
		return JsonArrayParser.parseArray(array, ITEM_PARSER);
	}

	@Override
	public final String getDateLabel() {
		return dateText;
	}

	public final int getType() {
		return newsfeedItem.getType();
	}

	public final Collection<String> getPhotoUrls(int maxCount) {
		String[] arrayPhotoUrl = newsfeedItem.getImageUrls();
		// A null or empty image array gives null, not an empty list.
		if (arrayPhotoUrl != null && arrayPhotoUrl.length != 0) {
			ArrayList<String> collection = new ArrayList<String>();
			// Copies at most the first four URLs: seven images yield four, two yield two.
			for (int index = 0; index < 4 && index < arrayPhotoUrl.length; index++) {
				collection.add(arrayPhotoUrl[index]);
			}
			return collection;
		}
		return null;
	}

}
