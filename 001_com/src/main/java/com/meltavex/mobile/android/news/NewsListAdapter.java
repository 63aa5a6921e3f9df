/*
 * Turns a list of NewsItem rows into list-view rows. getView inflates a row once, caches its
 * children in a NewsListAdapter$ViewHolder tag, and hands every bind to bindView. bindView sets
 * the layout, description, avatar and a tap handler chosen by news type; those handlers launch a
 * comment or profile screen and post the item to the handler given at construction. In choice mode
 * -1002, taps instead toggle checkboxes through setItemChecked, which keeps checkedItems, the
 * static selectedCount and the owning fragment's select-all button in step. updateRows and
 * resetCheckedItems rebuild the selection map that bindView reads in that mode.
 */
package com.meltavex.mobile.android.news;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.RBaseAdapter;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class NewsListAdapter extends RBaseAdapter {

	/**
	 * 上次状态
	 */
	private int viewState;

	private ListViewScrollListener scrollListener;

	private ListView listView;

	/**
	 * bindView treats -1002 as multi-select and -1001 as viewing. The initial 0 matches neither,
	 * so checkbox visibility is left untouched.
	 */
	private int choiceMode;

	private int rowCount;
	private int columnCount;

	/** 退出编辑模式后，默认全部未选 **/
	public HashMap<NewsItem, Boolean> checkedItems = new HashMap<NewsItem, Boolean>();

	/**
	 * setItemChecked reaches the select-all state and button through this fragment's activity.
	 */
	Fragment fragment;

	/**
	 * 列表中选中的条数
	 */
	public static int selectedCount = 0;

	/**
	 * Receives the what-0x02 messages that the per-type tap handlers send with the tapped item.
	 */
	Handler handler;

	/**
	 * viewState starts at 0, and only fragment and handler are kept from the extra arguments.
	 * activity and listView go to the private constructor, which gives the superclass null rows,
	 * header and footer.
	 */
	public NewsListAdapter(ArrayList rows, View header, View footer, Activity activity, Fragment fragment, ListView listView, int rowCount,
			Handler handler) {
		this(null, null, null, activity, listView);
		viewState = 0;
		this.fragment = fragment;
		this.handler = handler;
	}

	/**
	 * When a list view is given, it registers a ListViewScrollListener built around this adapter
	 * and turns off the scrolling cache; with null, listView stays unset.
	 */
	private NewsListAdapter(ArrayList rows, View header, View footer, Activity activity, ListView listView) {
		super(rows, header, footer, activity, listView);
		if (listView != null) {
			this.listView = listView;
			scrollListener = new ListViewScrollListener(this);
			this.listView.setOnScrollListener(scrollListener);
			this.listView.setScrollingCacheEnabled(false);
		}
	}

	private static final String getEmptyText() {
		return null;
	}

	/**
	 * Runs on every getView, for new and recycled views alike, so each branch below resets
	 * whatever a previous row may have left on the same view.
	 */
	private void bindView(View v, int position, int viewType) {
		v.setClickable(true);
		final NewsListAdapter$ViewHolder holder = (NewsListAdapter$ViewHolder) v.getTag();
		// The last row hides its divider but keeps the space, since INVISIBLE, unlike GONE, still
		// takes layout room; with 5 rows, position 4 is the one hidden.
		if (position == this.getCount() - 1) {
			holder.divider.setVisibility(View.INVISIBLE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		final NewsItem item = (NewsItem) items.get(position);
		// Title flag 0 hides the title, lets the center frame wrap its content and gives the text
		// block an 8 dp left inset. Any other flag shows the title with a fixed 46 by 44 dp frame
		// and a 2 dp inset. Both branches set frame and layout, so a recycled row never keeps the
		// other shape.
		if (item.getTitleFlag() == 0) {
			holder.titleText.setVisibility(View.GONE);
			holder.frame = (FrameLayout) v.findViewById(R.id.center_frame);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			holder.frame.setLayoutParams(params);
			holder.layout = (LinearLayout) v.findViewById(R.id.text_layout);
			holder.layout.setPadding(Methods.dip2px(8), holder.layout.getPaddingTop(), holder.layout.getPaddingRight(), holder.layout
					.getPaddingBottom());
		} else {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.frame = (FrameLayout) v.findViewById(R.id.center_frame);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Methods.dip2px(46), Methods.dip2px(44));
			holder.frame.setLayoutParams(params);
			holder.layout = (LinearLayout) v.findViewById(R.id.text_layout);
			holder.layout.setPadding(Methods.dip2px(2), holder.layout.getPaddingTop(), holder.layout.getPaddingRight(), holder.layout
					.getPaddingBottom());
		}
		// The three comma lists are read in parallel, and only their first entries are used below.
		// String.split drops trailing empty pieces, so a value of just "," yields an empty array
		// and the fallbacks apply.
		final String[] names = item.getUserNames().split(",");
		final String[] uids = item.getUserIds().split(",");
		final String[] headUrls = item.getHeadUrls().split(",");

		final String description = buildDescription(item);
		final String headUrl = headUrls.length > 0 ? headUrls[0] : "";
		// The first id must parse as a long, or parseLong throws NumberFormatException; for
		// "12,34" the uid is 12.
		final int uid = uids.length > 0 ? (int) Long.parseLong(uids[0]) : 0;
		final String namePrefix = names.length > 0 ? names[0] : "";

		if (viewType != 2 && viewType != 3) {
			// set action
			final int newsType = item.getType();
			// Read once here and captured by whichever handler the type selects below.
			final long entryId = item.getEntryId();
			final String sid = item.getSid();
			final long time = item.getTime();
			final String content = item.getContent();

			// -1002 为编辑（多选）状态
			if (choiceMode != -1002) {
				// Long presses reach the context-menu path only outside multi-select; in mode
				// -1002 the row is made not long-clickable.
				v.setOnLongClickListener(new NewsListAdapter$2(this, v, item));
			} else {
				v.setLongClickable(false);
			}

			// Types not listed here clear the icon and the click listener, so the row keeps nothing
			// from whatever its recycled view last had.
			switch (newsType) {
			case 15:
				bindIcon(holder.typeIcon, 2130837919);
				v.setOnClickListener(new NewsListAdapter$6(this, entryId, content, item));
				break;
			case 16:
			case 173:
			case 175:
			case 196:
				bindIcon(holder.typeIcon, 2130837943);
				v.setOnClickListener(new NewsListAdapter$3(this, content, entryId, time, item));
				break;
			case 17:
			case 172:
				bindIcon(holder.typeIcon, 2130837913);
				v.setOnClickListener(new NewsListAdapter$4(this, content, sid, time, entryId, item));
				break;
			case 18:
			case 170:
			case 197:
				bindIcon(holder.typeIcon, 2130837925);
				v.setOnClickListener(new NewsListAdapter$8(this, content, entryId, time, item));
				break;
			case 19:
			case 171:
				bindIcon(holder.typeIcon, 2130837925);
				v.setOnClickListener(new NewsListAdapter$7(this, content, sid, entryId, time, item));
				break;
			case 26:
				bindIcon(holder.typeIcon, 2130837919);
				v.setOnClickListener(new NewsListAdapter$10(this, entryId, content, item));
				break;
			case 27:
				bindIcon(holder.typeIcon, 2130837913);
				v.setOnClickListener(new NewsListAdapter$5(this, content, sid, time, entryId, item));
				break;
			case 28:
				bindIcon(holder.typeIcon, 2130837925);
				v.setOnClickListener(new NewsListAdapter$9(this, content, entryId, time, item));
				break;
			case 129:
			case 216:
				bindIcon(holder.typeIcon, 2130837926);
				v.setOnClickListener(new NewsListAdapter$11(this, content, sid, entryId, time, item));
				break;
			case 166:
			case 217:
				bindIcon(holder.typeIcon, 2130837919);
				v.setOnClickListener(new NewsListAdapter$12(this, content, sid, entryId, time, item));
				break;
			case 501:
			case 502:
			case 537:
				bindIcon(holder.typeIcon, 2130838154);
				v.setOnClickListener(new NewsListAdapter$18(this, content, entryId, time, item));
				break;
			case 100001:
			case 100006:
			case 100011:
			case 100016:
				bindIcon(holder.typeIcon, 2130837941);
				v.setOnClickListener(new NewsListAdapter$14(this, content, sid, time, entryId, item));
				break;
			case 100002:
			case 100007:
			case 100012:
			case 100017:
				bindIcon(holder.typeIcon, 2130837941);
				v.setOnClickListener(new NewsListAdapter$13(this, content, sid, entryId, time, item));
				break;
			case 100003:
			case 100008:
			case 100013:
			case 100018:
				bindIcon(holder.typeIcon, 2130837941);
				v.setOnClickListener(new NewsListAdapter$16(this, content, entryId, time, item));
				break;
			case 100004:
			case 100009:
			case 100014:
			case 100019:
				bindIcon(holder.typeIcon, 2130837941);
				v.setOnClickListener(new NewsListAdapter$15(this, content, sid, entryId, time, item));
				break;
			case 100005:
			case 100010:
			case 100015:
			case 100020:
				bindIcon(holder.typeIcon, 2130837941);
				v.setOnClickListener(new NewsListAdapter$17(this, content, time, entryId, item));
				break;
			default:
				holder.typeIcon.setImageDrawable(null);
				v.setOnClickListener(null);
				break;
			}
		}

		// Set for every view type. In mode -1002 the switch below replaces it with the checkbox
		// toggle, so this call must stay ahead of that switch.
		holder.avatar.setOnClickListener(new NewsListAdapter$1(this, uid, namePrefix));

		// bindDesc
		bindText(holder.dateText, DateFormat.format(item.getCreateTime()));
		bindText(holder.contentText, description);
		// A cached bitmap is shown rounded. On a miss, the default head, when loaded, is shown
		// meanwhile, and loadBitmap is asked for the URL with this adapter.
		Bitmap bitmap = ImagePool.getBitmap(headUrl);
		if (bitmap != null) {
			holder.avatar.setImageBitmap(ImagePool.toRoundBitmap(bitmap));
		} else {
			if (Variables.defaultHeadBitmap != null) {
				holder.avatar.setImageBitmap(ImagePool.toRoundBitmap(Variables.defaultHeadBitmap));
			}
			ImagePool.loadBitmap(headUrl, this);
		}
		// In mode -1002, the row, the avatar and the checkbox all change the selection, replacing
		// the tap handlers set above. Mode -1001 hides the checkbox, and any other mode leaves it
		// alone.
		switch (choiceMode) {
		// 编辑（多选）状态
		case -1002:
			final CheckBox checkBox = holder.checkBox;
			holder.checkBox.setVisibility(View.VISIBLE);
			NewsListAdapter$19 onClickListener = new NewsListAdapter$19(this, checkBox, item);
			holder.avatar.setOnClickListener(onClickListener);
			v.setOnClickListener(onClickListener);
			// Every bound item needs an entry in checkedItems, as resetCheckedItems puts. The
			// Boolean is unboxed here, so a missing entry throws NullPointerException.
			if (checkedItems.get(item)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			// The checkbox gets its own listener because a direct tap has already toggled it,
			// whereas NewsListAdapter$19 toggles it by hand.
			holder.checkBox.setOnClickListener(new NewsListAdapter$20(this, item));
			break;
		// 查看状态
		case -1001:
			holder.checkBox.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps every current item to false and zeroes the count. selectedCount is static, so this also
	 * resets it for any other adapter instance.
	 */
	public final void resetCheckedItems() {
		checkedItems.clear();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			checkedItems.put((NewsItem) iterator.next(), false);
		}
		selectedCount = 0;
	}

	/**
	 * 倒序加入新数据后重置选中状态并刷新列表
	 */
	@Override
	public final void updateRows(Vector rows) {
		if (rows != null) {
			// Inserting each element at index 0 reverses the batch, so [a, b, c] reaches addRows
			// as [c, b, a]. With null rows nothing is added, but the selection is still cleared
			// and the list redrawn.
			Vector temp = new Vector();
			for (Object obj : rows) {
				temp.add(0, obj);
			}
			rows = temp;

			this.addRows(rows);

		}
		// Runs after addRows so that the new rows also get false entries, which bindView's
		// checkedItems lookup needs in mode -1002.
		this.resetCheckedItems();
		this.notifyDataSetChanged();
	}

	/**
	 * The mode is only stored; a row switches mode when it is next bound.
	 */
	public final void setChoiceMode(int mode) {
		choiceMode = mode;
	}

	private int getChoiceMode() {
		return choiceMode;
	}

	private void setListView(ListView listView) {
		this.listView = listView;
	}

	private ListView getListView() {
		return listView;
	}

	/**
	 * Updates the map, then the static count, then compares the count with the map size. Checking
	 * the last of 3 rows makes 3 equal 3, which marks all selected and sets one button label.
	 * Unchecking any row then makes 2 differ from 3, which restores the other label.
	 */
	void setItemChecked(NewsItem item, boolean isChecked) {
		checkedItems.put(item, isChecked);
		if (isChecked) {
			selectedCount++;
			if (selectedCount == checkedItems.size()) {
				((NewsFragment) (android.app.Activity) fragment.getActivity()).getSelectionState().allNewsSelected = true;
				((Button) ((NewsFragment) (android.app.Activity) fragment.getActivity()).getContentView().findViewById(R.id.button_select_all)).setText(Variables.context
						.getResources().getString(2131099968));
			}
		} else {
			selectedCount--;
			if (selectedCount != checkedItems.size()) {
				((NewsFragment) (android.app.Activity) fragment.getActivity()).getSelectionState().allNewsSelected = false;
				((Button) ((NewsFragment) (android.app.Activity) fragment.getActivity()).getContentView().findViewById(R.id.button_select_all)).setText(Variables.context
						.getResources().getString(2131099967));
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever rows before it are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View retval = convertView;
		// Only a freshly inflated view gets a new holder; a recycled view keeps its tag, which
		// bindView reads. Inflating with a null root means the row's root layout parameters come
		// from the list rather than the layout file.
		if (convertView == null) {
			retval = inflater.inflate(2130903198, null);
			NewsListAdapter$ViewHolder holder = new NewsListAdapter$ViewHolder(this);
			holder.avatar = (ImageView) retval.findViewById(R.id.avatar);
			holder.titleText = (TextView) retval.findViewById(R.id.title_text);
			holder.typeIcon = (ImageView) retval.findViewById(R.id.type_icon);
			holder.contentText = (TextView) retval.findViewById(R.id.desc_text);
			holder.dateText = (TextView) retval.findViewById(R.id.date_text);
			holder.checkBox = (CheckBox) retval.findViewById(R.id.checkbox);
			holder.divider = (ImageView) retval.findViewById(R.id.divider_img);
			retval.setTag(holder);
		}
		bindView(retval, position, viewState);
		return retval;
	}

	/**
	 * 拼接新鲜事的描述文字
	 * @param item 
	 * @return
	 */
	private static String buildDescription(NewsItem item) {
		// Joins the names back with commas and appends the action text from NewsConstant. For
		// names "x,y" and 2 friends, the result is "x,y " followed by that text. Above 3 friends,
		// two string resources wrap the count instead of the single space, as in "x,y" + first + 5
		// + second + text.
		String describe = "";
		int type = item.getType();
		int friendNum = item.getFriendCount();
		String after = NewsConstant.getActionText(type, item);

		// 获取用户名称
		final String[] summarys = item.getUserNames().split(",");
		for (int i = 0; i < summarys.length - 1; i++) {
			describe = describe + summarys[i] + ",";

		}
		describe = describe + summarys[summarys.length - 1];

		if (friendNum > 3) {
			// 超过3个
			describe = describe + Variables.context.getResources().getString(2131100567) + friendNum
					+ Variables.context.getResources().getString(2131100568) + after;

		} else {
			describe = describe + " " + after;
		}

		return describe;
	}

	/**
	 * Joins the "name" and "title" values with one space, so "x" and "y" give "x y".
	 */
	private static String buildNameTitle(JsonObject row) {
		StringBuilder retval = new StringBuilder();
		retval.append(row.getString("name"));
		retval.append(" ");
		retval.append(row.getString("title"));
		return retval.toString();
	}

	/**
	 * Joins "user_name" and "birthday" with one space, in that order.
	 */
	private static String buildUserInfo(JsonObject row) {
		StringBuilder retval = new StringBuilder();
		retval.append(row.getString("user_name"));
		retval.append(" ");
		retval.append(row.getString("birthday"));
		return retval.toString();
	}

	/**
	 * Attaches the same profile-opening listener that bindView builds inline for the avatar.
	 */
	private void bindProfileClick(ImageView avatar, long uid, String namePrefix) {
		avatar.setOnClickListener(new NewsListAdapter$1(this, uid, namePrefix));
	}

	/**
	 * Returns a fresh Message on each call, because a Message already queued cannot be sent again.
	 * Each tap handler fills obj with a NotificationInfo before sending it.
	 */
	static Message createMessage() {
		Message message = new Message();
		message.what = 0x02;
		return message;
	}
}
