/*
 * A screen with three tabs: a reorderable list of big-emotion packages, a skin list, and a list of
 * like packages with a random-mode button. The emotion list, its adapter, the handler and the edit
 * flag are static, so static methods such as updateListForPackage and updateListForEditMode can
 * change the list from outside. Those methods post messages to the static handler, which pushes
 * the list into editAdapter and refreshes it. The package order is read from the "emotion"
 * SharedPreferences on a worker thread when the view is built, merged with the packages GifData
 * knows, and written back in onDestroy. onCreateView and the tab handlers depend on the adapters,
 * receivers and listeners that onCreate builds.
 */
package com.meltavex.mobile.android.ui.emotion.common;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.gallery.AsyncTask;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.like.type.LikePkgManager;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.setting.SkinListAdapter;
import com.meltavex.mobile.android.setting.ThemeDirListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.emotion.MyLikePkgAdapter;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyLikeEmotionSkinFragment extends BaseFragment implements View.OnClickListener, ThemeManager.IThemeReFreshListener
{
    /**
     * Calls LikePkgManager.getAllPkgs off the main thread, then gives the result to pkgAdapter and
     * recomputes the random button. That step reads randomLayout, so the task is started only at
     * the end of onCreateView, after that view has been found.
     */
    private class GetLocalLikePkgTask extends AsyncTask<Void, Void, List<LikePkg>> {

        @Override
        protected List<LikePkg> doInBackground(Void... params) {
            return LikePkgManager.getAllPkgs();
        }

        @Override
        protected void onPostExecute(List<LikePkg> result) {
            pkgAdapter.setPkgs(result);
            updateRandomButton();
        }
    }

    private static final String TAG = "MyLikeEmotionSkinFragment";
    /**
     * Created once by the static initializer and shared by every instance. The no-argument Handler
     * constructor binds to the Looper of the thread that creates it, so messages run on the thread
     * that first loaded this class.
     */
    private static Handler handler;
    private LayoutInflater inflater;

    /**
     * The one shared list of emotion packages. MSG_LIST_READY passes this same reference to
     * editAdapter.setItems, so the adapter's move, insert and remove methods, which edit
     * emotionKinds directly, show up in the rows.
     */
    private static List<EmotionKind> emotionKinds;
    private Context context;
    private TextView tabTitle0;
    private TextView tabTitle1;
    private TextView tabTitle2;

    private ImageView tabLine1;
    private ImageView tabLine2;
    private ImageView tabLine3;

    private static final int TEXT_SIZE_LARGE = 17;
    private static final int TEXT_SIZE_SMALL = 15;
    private static final int COLOR_TAB_ACTIVE = 0xff2496fb;
    private static final int COLOR_TAB_INACTIVE = 0xff282828;

    /**
     * Tells the handler to push emotionKinds into editAdapter and then refresh. MSG_NOTIFY_DATA
     * only refreshes rows for a list the adapter already holds.
     */
    private static final int MSG_LIST_READY = 88;

    private static final int MSG_NOTIFY_DATA = 106;
    /**
     * Replaced by each onCreate. The static handler reaches it through this field, so messages
     * always go to the adapter of the most recently created fragment.
     */
    private static EditListAdapter editAdapter;
    /**
     * Public hook set from outside. onDestroy hands it the final package order before that order
     * is saved.
     */
    public static EmotionComponent.DragEmotionListener dragListener;

    /**
     * Broadcast sent after a row's delete button removes a package's files. The extra holds that
     * package's path.
     */
    public static final String ACTION_BIG_EMOTION_DEL = "com.meltavex.mobile.android.big.emotion.del";
    public static final String EXTRA_BIG_EMOTION_DEL_PATH = "big_emotion_del_path";

    public SkinListAdapter skinAdapter;
    public MyLikePkgAdapter pkgAdapter;

    private TextView editButton;
    private ImageView backButton;

    public static final int TAB_DRAG = 0;
    public static final int TAB_EDIT = 1;
    public static final int TAB_PKG = 2;

    /**
     * Starts on the like-package tab. This is why onCreateView makes the random layout visible and
     * refreshTabs first highlights the third title.
     */
    private int currentTab = TAB_PKG;
    private EmotionDragListview dragList;
    ListView pkgList;
    private RelativeLayout randomLayout;
    private TextView titleText;
    private TextView randomText;
    private View.OnClickListener randomClickListener;
    private BroadcastReceiver pkgReceiver;




    static {
        initHandler();
	
    }

    /**
     * Builds the handler only when none exists, so repeated calls keep the same instance and the
     * messages already queued on it.
     */
    public static void initHandler() {
        if (handler == null) {
            handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // 接收到事件消息之后刷新界面数据
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_LIST_READY: {
                            // loadEmotionList sends this message only from onCreateView, after
                            // onCreate has created editAdapter. From here on, items and
                            // emotionKinds are the same list.
                            editAdapter.setItems(emotionKinds);
                            editAdapter.notifyDataSetChanged();
                        }
                        break;
                        case MSG_NOTIFY_DATA: {
                            //刷新界面数据
                            if (editAdapter != null) {
                                editAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }
            };

        }
    }
    
    /**
     * Runs on a worker thread started by onCreateView. It reads the saved order, drops VIP
     * packages for non-VIP users, then either appends unseen synced packages or builds a default
     * list. It ends by messaging the handler so the adapter is updated on the handler's thread.
     */
    private void loadEmotionList() {
		getActivity().getPackageManager();

		// 加载
		emotionKinds = readEmotionsFromPrefs();
		// Decrementing i after a removal makes the next pass check the element that moved into
		// slot i. Example: in [A, V1, V2, B], removing V1 at i=1 moves V2 to index 1, and i-- then
		// i++ checks index 1 again.
		if (!Variables.isVip && emotionKinds != null) {
			Log.d("Morgan::MyLikeEmotionSkinFragment", "初始化表情列表，非VIP用户过滤之前SP存储的VIP表情");
			for (int i = 0; i < emotionKinds.size(); i++) {
				if (emotionKinds.get(i).packName.toLowerCase().contains(VIP_EMOTION_LOCATION.toLowerCase())) {
					Log.d("Morgan::MyLikeEmotionSkinFragment", "过滤掉的VIP表情 = " + emotionKinds.get(i).packName);
					emotionKinds.remove(i);
					i--;
				}
			}
		}
		// Also false when the VIP filter emptied the saved list. For example, a non-VIP user whose
		// saved list held only VIP packages falls into the default branch.
		if ((emotionKinds != null) && (emotionKinds.size() > 0)) {
			Log.d("Morgan::MyLikeEmotionSkinFragment", "初始化表情列表，从SP中取数据不为空");
			boolean hasBeenAdd = false;
			// New synced packages are appended after the saved ones, so the user's saved order
			// comes first. hasBeenAdd is reset for each candidate.
			for (String pkg : GifData.syncEmotionNames) {
				hasBeenAdd = false;
				// 判断是否已经被添加，已经被添加则不再添加
				for (EmotionKind ki : emotionKinds) 
				{
					// Entries are matched by package name alone, so a package already in the list
					// is never added twice.
					if (pkg.equals(ki.getPackName())) 
					{
						hasBeenAdd = true;
                        break;
					}
				}
				if(hasBeenAdd)
					continue;
				
				// 未被添加，则获取名称和表情数量
				String appName = GifData.emotionIndex.get(pkg);
				String appCount = GifData.emotionUrls.get(pkg);
				// Missing name or count become empty strings, so bind shows no count line and an
				// empty name for them.
				if (null == appName) {
					appName = "";
				}
				if (null == appCount) {
					appCount = "";
				}
				EmotionKind fKind = new EmotionKind();
				fKind.setPackName(pkg);
				fKind.isVip = isVipPackage(pkg);
				fKind.setName(appName);
				fKind.setCount(appCount);
				fKind.setEdit(false);
				// VIP status is checked only after the entry is built, so the entry is simply
				// dropped when the user is not VIP.
				if (fKind.isVip && !Variables.isVip) {
					Log.d("Morgan::MyLikeEmotionSkinFragment", "包名 = " + fKind.getPackName() + " VIP表情列表不展示");
					continue;
				}
				
				emotionKinds.add(fKind);
			}
		} 
		else 
		{
			Log.d("Morgan::MyLikeEmotionSkinFragment", "初始化表情列表，从SP中取数据为空");
			emotionKinds = new ArrayList<EmotionKind>();
			EmotionKind fKind = new EmotionKind();
			// The built-in package always heads the default list, with a fixed name, a count of 10
			// and no VIP flag.
			fKind.setPackName("xiaoyaoji");
			fKind.setName("小幺鸡");
			fKind.setCount("10");
			fKind.setEdit(false);
			fKind.isVip = false;
			emotionKinds.add(fKind);
			for (String pkg : GifData.syncEmotionNames) {
				fKind = new EmotionKind();
				fKind.setPackName(pkg);
				// Unlike the merge branch, name and count are stored as GifData returns them and
				// may be null.
				fKind.setName(GifData.emotionIndex.get(pkg));
				fKind.setCount(GifData.emotionUrls.get(pkg));
				fKind.setEdit(false);
				
				fKind.isVip = isVipPackage(pkg);	
				if (fKind.isVip && !Variables.isVip) {
					Log.d("Morgan::MyLikeEmotionSkinFragment", "包名 = " + fKind.getPackName() + " VIP表情列表不展示");
					continue;
				}
				emotionKinds.add(fKind);
			}
		}
		// The list was built on a worker thread. Handing it over by message keeps setItems and
		// notifyDataSetChanged on the handler's thread.
		Message msg = handler.obtainMessage();
		msg.what = MSG_LIST_READY;
		handler.sendMessage(msg);
		
        
    }

    
    /**
     * Package names are file paths, and a package counts as VIP when its path contains this
     * directory path in any letter case.
     */
    private static final String VIP_EMOTION_LOCATION = "Renren/.big_emotion/big_emotion_vip"; 
	/**
	 * Lowercases both strings before the substring test. packName must not be null.
	 */
	public static boolean isVipPackage(String packName) {
		if (packName.toLowerCase().contains(VIP_EMOTION_LOCATION.toLowerCase())) 
		{
			return true;
		}
		return false;
	}
    /**
     * Reads the comma-separated list under "big_and_diy_emotions" and returns null when the key is
     * missing or blank. "xiaoyaoji" gets fixed values. Any other entry is kept only if GifData has
     * both a name and a count for it. Example: "xiaoyaoji, a ,b" trims to three names, and if b
     * has no count the result is [xiaoyaoji, a]. The method also assigns the static emotionKinds
     * as a side effect.
     */
    private List<EmotionKind> readEmotionsFromPrefs() {
        Context ctx = RenrenApplication.getContext();
        SharedPreferences pres = ctx.getSharedPreferences(
                "emotion",
                RenrenApplication.getContext().MODE_PRIVATE);
        String allEmotions = pres
                .getString("big_and_diy_emotions", null);
        if (allEmotions == null || "".equals(allEmotions.trim())) {
            return null;
        }
        String[] emotions = allEmotions.split(",");
        emotionKinds = new ArrayList<EmotionKind>();
        for (int i = 0; i < emotions.length; i++) {
            EmotionKind fKind = new EmotionKind();
            if (emotions[i].trim().equals("xiaoyaoji")) {
                fKind.setPackName(emotions[i].trim());
                fKind.setName("小幺鸡");
                fKind.setCount("10");
                fKind.setEdit(false);
                fKind.isVip = false;
                emotionKinds.add(fKind);
            } else {
                String pkg = emotions[i].trim();
                String appName = GifData.emotionIndex.get(pkg);
                String appCount = GifData.emotionUrls.get(pkg);
                if (appName != null && appCount != null) {
                    fKind.setPackName(pkg);
                    fKind.isVip = isVipPackage(pkg);
                    fKind.setName(appName);
                    fKind.setCount(appCount);
                    fKind.setEdit(false);
                    emotionKinds.add(fKind);
                }
            }
        }
        return emotionKinds;
    }

    /**
     * Writes the format that readEmotionsFromPrefs reads: package names joined by commas, with
     * none after the last. Example: [xiaoyaoji, p1] becomes "xiaoyaoji,p1". An empty list writes
     * "", which the reader treats as nothing saved. commit writes synchronously on the calling
     * thread.
     */
    private void saveEmotionsToPrefs(List<EmotionKind> list) {
        Context ctx = RenrenApplication.getContext();
        SharedPreferences pres = ctx.getSharedPreferences(
                "emotion",
                RenrenApplication.getContext().MODE_PRIVATE);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                sb.append(list.get(i).getPackName());
            } else {
                sb.append(list.get(i).getPackName()).append(",");
            }
        }
        SharedPreferences.Editor editor = pres.edit();
        editor.putString("big_and_diy_emotions", sb.toString()
                .trim());
        editor.commit();
    }

    /**
     * 安装/卸载表情之后刷新表情列表
     *
     * @param pk        包名
     * @param isInstall true--安装 ；false--卸载
     */
    public static void updateListForPackage(final String pk, final boolean isInstall) {
        Log.d("Morgan::MyLikeEmotionSkinFragment", "更新表情列表--updateLsDatas(String pk, boolean isInstall)");
        // The change runs as a posted Runnable, so the list is edited on the same thread that
        // refreshes the adapter.
        handler.post(new Runnable() {
            @SuppressWarnings("unused")
            public void run() {
                if (isInstall) {
                    EmotionKind fKind = new EmotionKind();
                    // The new entry takes the current static edit mode, so its delete button
                    // matches the rows already shown.
                    fKind.setEdit(editMode);
                    fKind.setPackName(pk);
                    fKind.isVip = isVipPackage(pk);
                    fKind.name = GifData.emotionIndex.get(pk);
                    fKind.count = GifData.emotionUrls.get(pk);
                    // Before loadEmotionList has built the list, an install adds nothing here.
                    // Only the refresh message is still sent.
                    if (emotionKinds != null) {
                        emotionKinds.add(fKind);
                    }
                } else {
                    if (emotionKinds != null) {
                        // Compares by package name.
                        for (int i = 0; i < emotionKinds.size(); i++) {
                            if (emotionKinds.get(i).getPackName().equals(pk)) {
                                emotionKinds.remove(i);
                            }
                        }
                    }


                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_NOTIFY_DATA;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 当前是否处于编辑状态
     */
    private static boolean editMode;

    /**
     * Sets the static flag at once, then sets every entry's edit flag on a new thread. The refresh
     * message afterwards rebinds the rows, so each delete button picks up the new state.
     * emotionKinds must already be built, because the thread reads it without a null check.
     */
    public static void updateListForEditMode(final boolean isEdit) {
        Log.d("Morgan::MyLikeEmotionSkinFragment", "更新表情列表--updateLsDatas(boolean isEdit)");
        editMode = isEdit;
        new Thread() {

            @Override
            public void run() {
                for (int i = 0; i < emotionKinds.size(); i++) {
                    emotionKinds.get(i).setEdit(isEdit);
                }
                Message msg = handler.obtainMessage();
                msg.what = MSG_NOTIFY_DATA;
                handler.sendMessage(msg);
            }
        }.start();

    }


    public static final String ACTION_THEME_CHANGE_FINISH = "action_theme_change_finish";
    public static final String THEME_CHANGING_DLG_FLAG = "theme_changing_dlg_flag";
    /**
     * Action that skinReceiver listens for. Its "isedit" extra switches the skin list's edit mode.
     */
    public static final String ACTION_DELETE_SKIN = "delete_skin_action";
    private AlertDialog dialog;
    /**
     * Kept in a field so onDestroy removes the same instance that onCreate added.
     */
    private ThemeDirListener themeDirListener;



    @Override
    public void onClick(View v) {
    }


    //表情列表的适配器：用来管理条目显示的 和 条目上的编辑事件
    class EditListAdapter extends BaseAdapter {
        private final String tag = "EditListAdapter";
        /**
         * getView and getCount read only this reference, while the mutation methods below edit the
         * static emotionKinds. Those edits are visible only once MSG_LIST_READY has made the two
         * the same list.
         */
        private List<EmotionKind> items;

        public void clearAll() {
            emotionKinds.clear();
            notifyDataSetChanged();
        }

        public void removeAt(int position) {
            // Positions past the last index are ignored.
            if (position > emotionKinds.size() - 1) {
                return;
            }
            emotionKinds.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Swaps the entry at from with the one after it. Example: from=2 swaps indices 2 and 3.
         * The last entry cannot move down.
         */
        public void moveDown(int from) {
            if (from == emotionKinds.size() - 1) {
                return;
            }


            EmotionKind item1 = emotionKinds.get(from);
            EmotionKind item2 = emotionKinds.get(from + 1);
            emotionKinds.set(from, item2);
            emotionKinds.set(from + 1, item1);
            notifyDataSetChanged();
        }

        /**
         * at must be between 0 and the list size, as List.add(int, E) requires.
         */
        public void insertAt(EmotionKind emotionKind, int at) {
            emotionKinds.add(at, emotionKind);
            notifyDataSetChanged();
        }

        /**
         * EmotionKind does not override equals, so this removes the same instance, not an entry
         * with an equal name.
         */
        public void remove(EmotionKind emotionKind) {
            emotionKinds.remove(emotionKind);
            notifyDataSetChanged();
        }

        public void setItems(List<EmotionKind> items) {
            // Stores the reference without copying, which is how the adapter comes to share
            // emotionKinds.
            this.items = items;
        }

        /**
         * Swaps the entry at from with the one before it. Index 0 cannot move up.
         */
        public void moveUp(int from) {
            if (from == 0) {
                return;
            }
            EmotionKind item1 = emotionKinds.get(from);
            EmotionKind item2 = emotionKinds.get(from - 1);
            emotionKinds.set(from, item2);
            emotionKinds.set(from - 1, item1);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // items stays null from onCreate until MSG_LIST_READY, so the list shows no rows until
            // then.
            if (items == null) {
                return 0;
            }

            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses an old EmotionKindView when one is offered. bind needs the position and the item
         * count to choose which bottom line to show.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final EmotionKind emotionKind = items.get(position);
            if (convertView == null) {
                convertView = new EmotionKindView(getActivity());
            }
            ((EmotionKindView) convertView).bind(emotionKind, position, items.size());
            return convertView;
        }

    }

    /**
     * One row of the emotion list. It inflates skin_list_view into itself, and bind redraws it for
     * each entry.
     */
    public class EmotionKindView extends LinearLayout {

        private TextView nameView;
        private Context context;
        private LinearLayout bottomLayout;
        private View dividerView;
        private ImageView editButton;
        private TextView countView;
        private LinearLayout itemLayout;
        private AutoAttachRecyclingImageView previewImage;
        private AutoAttachRecyclingImageView bkImage;
        private ImageView vipIcon;

        public EmotionKindView(Context context) {
            super(context);
            this.context = context;
            initViews();
        }

        private void initViews() {
            // Inflated with no parent and then added as the only child, so the row wraps the
            // layout in this LinearLayout.
            View view = inflate(context, R.layout.skin_list_view, null);
            itemLayout = (LinearLayout) view.findViewById(R.id.emotion_list_item_bk);
            bkImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.emotion_skin_select_bk_test);
            previewImage = (AutoAttachRecyclingImageView) view.findViewById(R.id.emotion_skin_select_bk_test1);
            editButton = (ImageView) view.findViewById(R.id.emotion_list_item_edit);
            nameView = (TextView) view.findViewById(R.id.emotion_list_item_name);
            countView = (TextView) view.findViewById(R.id.emotion_list_item_count);
            vipIcon = (ImageView) view.findViewById(R.id.vip_iv);
            // 底部线
            dividerView = view.findViewById(R.id.line1);
            bottomLayout = (LinearLayout) view.findViewById(R.id.line2);
            addView(view);
        }


        public void bind(final EmotionKind emotionKind, int position, int itemCount) {
            // A null entry draws a blank white row with the drag background. It returns early, so
            // the divider, images and button keep their last state.
            if (emotionKind == null) {
                //这是空栏目
                itemLayout.setBackgroundColor(Color.WHITE);
                bkImage.setImageResource(R.drawable.emotion_list_drag_bk);
                editButton.setBackgroundColor(Color.WHITE);
                nameView.setText("");
                countView.setText("");
                return;
            }

            // 根据是否为最后一项切换底部线
            if (position < itemCount - 1) {
                dividerView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
            }


            // 设置表情包数
            String count = "";
            // The count text appears only when the count is neither null nor empty.
            if (emotionKind.getCount2() != null && !emotionKind.getCount2().equals("")) {
                count = "共" + emotionKind.getCount2() + "个表情";
            }
            countView.setText(count);

            // 名称
            nameView.setText(emotionKind.getName());

            // The built-in package gets a fixed thumbnail and a button that cannot be clicked, and
            // no delete listener is set in this branch.
            if (emotionKind.getPackName().equals("xiaoyaoji")) {
                bkImage.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                bkImage.setImageResource(R.drawable.xyj_thumbnail);
                editButton.setBackgroundResource(R.drawable.vc_0_0_1_theme_item_normal);
                editButton.setClickable(false);

            } else {

                previewImage.setVisibility(View.VISIBLE);
                bkImage.setVisibility(View.GONE);
                // A new listener replaces the one from any earlier bind of this reused view.
                editButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checked again at click time. A reused view can keep an old listener, and
                        // the edit flag can change after the row was bound.
                        if (!emotionKind.isEdit()||emotionKind.getPackName().equals("xiaoyaoji")) {
                            return;
                        }

                        Methods.logInfo("broadqbb", "del fKind.getPackname():" + emotionKind.getPackName());

                        //两个文件，一个压缩文件，一个解压文件
                        File zipFile = new File(emotionKind.getPackName() + ".zip");
                        zipFile.delete();

                        File unZipFile = new File(emotionKind.getPackName());
                        //删除解压的大表情
                        File renamedPackFile = new File(unZipFile.getAbsolutePath() + System.currentTimeMillis());
                        unZipFile.renameTo(renamedPackFile);
                        FileUtils.delete(renamedPackFile);

                        //发送删除大表情的广播
                        Intent intent = new Intent(ACTION_BIG_EMOTION_DEL);
                        intent.putExtra(EXTRA_BIG_EMOTION_DEL_PATH, emotionKind.getPackName());
                        Methods.logInfo("emotionqbb", "send path: " + emotionKind.getPackName());
                        MyLikeEmotionSkinFragment.this.context.sendBroadcast(intent);
                    }
                });
                // The entry's edit flag, set by updateListForEditMode, decides both the button
                // image and whether it takes clicks.
                if (emotionKind.isEdit()) {
                    editButton.setBackgroundResource(R.drawable.vc_0_0_1_theme_item_edit);
                    editButton.setClickable(true);
                } else {
                    editButton.setBackgroundResource(R.drawable.vc_0_0_1_theme_item_normal);
                    editButton.setClickable(false);
                }

                // Loads the package's preview_banner.png from inside its directory through the
                // file scheme.
                previewImage.loadImage(RecyclingUtils.Scheme.FILE.wrap(emotionKind.getPackName() + "/preview_banner.png"));

            }

        }

    }

    /**
     * One emotion package. packName is the key for matching, for the saved string and for file
     * paths. name and count come from GifData or are fixed for the built-in package, and getCount2
     * returns count.
     */
    public static final class EmotionKind {
        private String packName;
        private String name;
        private String count;
        private boolean isEdit;
        public boolean isVip;

        public EmotionKind() {

        }

        public String getCount2() {
            return count;
        }

        public String getName() {
            return name;
        }

        public String getPackName() {
            return packName;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

    }

    /**
     * Registered in onCreate for ACTION_DELETE_SKIN. An "isedit" of 1 leaves and 2 enters skin
     * edit mode, and the static editMode is set to match. Any other value, including the default
     * 0, does nothing.
     */
    private BroadcastReceiver skinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            int type = intent.getIntExtra("isedit", 0);
            if (type == 1) {
                skinAdapter.exitEditMode();
                editMode = false;
            } else if (type == 2) {
                skinAdapter.enterEditMode();
                editMode = true;
            }
        }
    };

    /**
     * Called through the ThemeManager registration made in onCreate. The theme reload is posted to
     * skinHandler, then the title bar views and tab highlights are re-applied for the new theme.
     */
    @Override
    public void onThemeRefresh() {
        if (skinAdapter != null) {
            skinHandler.post(new Runnable() {
                @Override
                public void run() {
                    skinAdapter.reloadThemes();
                }
            });
        }
        registerTitleBarView(backButton,
                R.drawable.common_btn_back_selector,
                R.drawable.profile_2015_profile_back_icon);
        registerTitleBarView(editButton);
        refreshTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editMode is static and outlives earlier instances, so each new fragment starts out of
        // edit mode.
        editMode = false;

        context = getActivity();
        inflater = LayoutInflater.from(context);


        pkgAdapter = new MyLikePkgAdapter(context, this);
        // If random mode is already on, it only shows a hint. Otherwise it looks for a usable
        // package other than id 1, either unlimited or limited with uses left. Example: ids 1, 5
        // (limited, 0 left) and 7 (unlimited) find 7, so clearInUse runs and the enter hint shows.
        // With only 1 and 5, the no-uses-left hint shows instead.
        randomClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LikePkgManager.isInRandom()) {
                    Methods.showToast(R.string.in_random_hint, false);
                } else {
                    List<LikePkg> pkgs = LikePkgManager.getAllPkgs();
                    boolean hasItem = false;

                    for (LikePkg pkg : pkgs) {
                        if (pkg.pkgId != 1) {
                            if (pkg.isLimitCount) {
                                if (pkg.limitCountLeft > 0) {
                                    hasItem = true;
                                    break;
                                }
                            } else {
                                hasItem = true;
                                break;
                            }

                        }
                    }

                    if (hasItem) {
                        pkgAdapter.clearInUse();
                        Methods.showToast(R.string.enter_random_hint, false);
                    } else {
                        Methods.showToast(R.string.limit_count_no_left, false);
                    }
                }

            }
        };
        // While the like-package tab is showing, removes the package whose id is in "pkg_id". If
        // the extra is missing, -2 is used. It is unregistered and cleared in onDestroy.
        pkgReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (currentTab == TAB_PKG) {
                    int pkgId = intent.getIntExtra("pkg_id", -2);
                    pkgAdapter.removePkgById(pkgId);
                }

            }
        };
        LikePkgManager.registerReceiver(new IntentFilter("com.meltavex.mobile.android.ACTION_SET_LIKE_PKG"),
                pkgReceiver);
        // A fresh adapter for this fragment, with no items until the emotion list has loaded.
        editAdapter = new EditListAdapter();
        editAdapter.setItems(null);
        
        // skinAdapter is given skinHandler, whose what==0 messages refresh it.
        skinAdapter = new SkinListAdapter(getActivity(), skinHandler);
        themeDirListener = new ThemeDirListener() {
            @Override
            public void onThemeDirChanged() {
                skinHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        skinAdapter.reloadThemes();
                    }
                });
            }
        };
        // Reloads the theme list whenever the skin directory changes. The reload is posted to
        // skinHandler so it runs on that handler's thread.
        ThemeManager.getInstance().getSkinDirObserver().addListener(themeDirListener);

        ThemeManager.getInstance().register(this);

        IntentFilter filter = new IntentFilter(ACTION_DELETE_SKIN);
        // Paired with the unregisterReceiver call in onDestroy.
        getActivity().registerReceiver(skinReceiver, filter);

    }

    /**
     * The random row shows only when there are more than two like packages. Example: 3 packages
     * show it, 2 hide it. In edit mode the text stops taking clicks. Outside it,
     * setOnClickListener makes the view clickable again. randomLayout and randomText must already
     * be found by onCreateView.
     */
    public void updateRandomButton() {
        if (pkgAdapter.getPkgs().size() > 2) {
            randomLayout.setVisibility(View.VISIBLE);
            if (editMode) {
                randomText.setClickable(false);
            } else {
                randomText.setOnClickListener(randomClickListener);
            }
        } else {
            randomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the inflater saved in onCreate rather than the one passed in.
        ViewGroup root = (ViewGroup) this.inflater.inflate(R.layout.vc_0_0_1_setting_emotion_selection, container, false);

        pkgList = (ListView) root.findViewById(R.id.themepackagelist);
        pkgList.setDividerHeight(0);
        pkgList.setCacheColorHint(0);
        randomLayout = (RelativeLayout) root.findViewById(R.id.random_rl);
        randomText = (TextView) root.findViewById(R.id.random_tv);
        pkgList.setAdapter(pkgAdapter);
        // Visible at first to match the default TAB_PKG. GetLocalLikePkgTask then hides it if
        // there are two packages or fewer.
        randomLayout.setVisibility(View.VISIBLE);

        dragList = (EmotionDragListview) root.findViewById(R.id.emotionpackagelist);
        dragList.setDividerHeight(0);
        dragList.setAdapter(editAdapter);
        // Reads SharedPreferences and builds the list off the main thread. The result reaches
        // editAdapter through the handler.
        new Thread() {
            public void run() {
                loadEmotionList();
            }

        }.start();


        new GetLocalLikePkgTask().execute();
        return root;
    }


    /**
     * First leaves edit mode and drag, and clears the entries' edit flags, which
     * updateListForEditMode does on its own thread. Then it gives dragListener the final order and
     * saves it. Only package names are saved, so the edit flags do not affect what is written. The
     * unregister calls undo the registrations made in onCreate.
     */
    public void onDestroy() {
        Methods.logInfo("qbb", "onDestroy");
        editMode = false;
        EmotionDragListview.dragEnabled = editMode;
        if (emotionKinds != null) {
            updateListForEditMode(false);
            if (dragListener != null) {
                dragListener.onEmotionsDropped(emotionKinds);
            }
            // 退出时将表情包顺序保存到SharedPreferences
            saveEmotionsToPrefs(emotionKinds);
        }
        ThemeManager.getInstance().getSkinDirObserver().removeListener(themeDirListener);
        getActivity().unregisterReceiver(skinReceiver);
        LikePkgManager.unregisterReceiver(pkgReceiver);
        pkgReceiver = null;

        super.onDestroy();
    }


    public void onDestroyView() {
        // Ends the ThemeManager registration made in onCreate, so onThemeRefresh stops being
        // called for this fragment.
        ThemeManager.getInstance().unregister(this);
    }

    /**
     * 用该Handler展示皮肤更新后的UI
     */
    private Handler skinHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 0 refreshes the skin list. Any other message goes straight to the base
            // handler.
            if (msg.what == 0) {
                skinAdapter.notifyDataSetChanged();
            }
            super.handleMessage(msg);
        }

    };

    @Override
    public View getLeftView(Context context, ViewGroup holder) {
        // Built once and reused. A click pops this fragment from the activity. It is registered
        // again on every call so the current theme's drawables are applied.
        if (backButton == null) {
            backButton = TitleBarUtils.createBackButton(context);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().popFragment();
                }
            });
        }
        registerTitleBarView(backButton,
                R.drawable.common_btn_back_selector,
                R.drawable.profile_2015_profile_back_icon);
        return backButton;
    }

    private View middleView;

    @Override
    public View getMiddleView(Context context, ViewGroup holder) {
        // Inflated once. Each tab click sets currentTab, shows the matching list and indicator
        // line, leaves edit mode and resets the right button label.
        if (middleView == null) {

            middleView = inflater.inflate(R.layout.my_emotion_skin_middle_view, null);

            tabTitle0 = (TextView) middleView.findViewById(R.id.titlebar_tab_0_title);
            tabTitle1 = (TextView) middleView.findViewById(R.id.titlebar_tab_1_title);
            tabTitle2 = (TextView) middleView.findViewById(R.id.titlebar_tab_2_title);
            tabLine1 = (ImageView) middleView.findViewById(R.id.line1);
            tabLine2 = (ImageView) middleView.findViewById(R.id.line2);
            tabLine3 = (ImageView) middleView.findViewById(R.id.line3);
            refreshTabs();

            tabTitle0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the drag list and clears every entry's edit flag, which needs
                    // emotionKinds to be loaded already.
                    currentTab = TAB_DRAG;

                    dragList.setVisibility(View.VISIBLE);
                    pkgList.setVisibility(View.GONE);
                    randomLayout.setVisibility(View.GONE);
                    tabLine1.setVisibility(View.VISIBLE);
                    tabLine2.setVisibility(View.GONE);
                    tabLine3.setVisibility(View.GONE);

                    editMode = false;
                    EmotionDragListview.dragEnabled = editMode;
                    updateListForEditMode(editMode);
                    editButton.setText("编辑");
                    refreshTabs();
                }
            });
            tabTitle1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentTab = TAB_EDIT;

                    dragList.setVisibility(View.GONE);
                    pkgList.setVisibility(View.VISIBLE);
                    randomLayout.setVisibility(View.GONE);
                    tabLine2.setVisibility(View.VISIBLE);
                    tabLine1.setVisibility(View.GONE);
                    tabLine3.setVisibility(View.GONE);
                    editMode = false;
                    // pkgList is shared by the skin tab and the like-package tab. Switching tabs
                    // swaps its adapter.
                    pkgList.setAdapter(skinAdapter);
                    skinAdapter.exitEditMode();
                    editButton.setText("编辑");
                    refreshTabs();

                }
            });

            tabTitle2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentTab = TAB_PKG;

                    dragList.setVisibility(View.GONE);
                    pkgList.setVisibility(View.VISIBLE);
                    randomLayout.setVisibility(View.VISIBLE);
                    tabLine3.setVisibility(View.VISIBLE);
                    tabLine1.setVisibility(View.GONE);
                    tabLine2.setVisibility(View.GONE);
                    editMode = false;
                    // Restores the like-package adapter that the skin tab replaced.
                    // updateRandomButton then decides whether the random row stays visible.
                    pkgList.setAdapter(pkgAdapter);
                    pkgAdapter.setEditMode(editMode);
                    updateRandomButton();
                    editButton.setText("编辑");
                    refreshTabs();
                }
            });
        }

        return middleView;
    }

    /**
     * Registers the three indicator lines with the blue and white drawables for the theme, then
     * highlights the title of currentTab. It needs the views from getMiddleView.
     */
    private void refreshTabs() {
        registerTitleBarView(tabLine1, R.drawable.common_indicator_blue, R.drawable.common_indicator_white);
        registerTitleBarView(tabLine2, R.drawable.common_indicator_blue, R.drawable.common_indicator_white);
        registerTitleBarView(tabLine3, R.drawable.common_indicator_blue, R.drawable.common_indicator_white);


        if (currentTab == TAB_DRAG) {
            NewsfeedUtils.applyTextSelection(tabTitle0, true);
            NewsfeedUtils.applyTextSelection(tabTitle1, false);
            NewsfeedUtils.applyTextSelection(tabTitle2, false);

        } else if (currentTab == TAB_EDIT) {
            NewsfeedUtils.applyTextSelection(tabTitle0, false);
            NewsfeedUtils.applyTextSelection(tabTitle1, true);
            NewsfeedUtils.applyTextSelection(tabTitle2, false);
        } else if (currentTab == TAB_PKG) {
            NewsfeedUtils.applyTextSelection(tabTitle0, false);
            NewsfeedUtils.applyTextSelection(tabTitle1, false);
            NewsfeedUtils.applyTextSelection(tabTitle2, true);
        }

    }

    @Override
    public View getRightView(Context context, ViewGroup holder) {
        // Built once, with its label taken from editMode. The click toggles editMode for whichever
        // tab is showing. Every tab switch sets editMode to false, so each tab opens out of edit
        // mode.
        if (editButton == null) {
            editButton = TitleBarUtils.createTextButton(context, editMode ? "完成" : "编辑");
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On the drag tab, the toggle turns dragging on or off and sets each entry's
                    // edit flag, which shows or hides the rows' delete buttons.
                    if (currentTab == TAB_DRAG) {
                        if (editMode) {
                            editMode = false;
                            EmotionDragListview.dragEnabled = editMode;
                            updateListForEditMode(editMode);
                            editButton.setText("编辑");
                        } else {
                            editMode = true;
                            EmotionDragListview.dragEnabled = editMode;
                            updateListForEditMode(editMode);
                            editButton.setText("完成");
                        }
                    } else if (currentTab == TAB_EDIT) {
                        // On the skin tab, the toggle goes only to skinAdapter.
                        if (editMode) {
                            editMode = false;
                            skinAdapter.exitEditMode();
                            editButton.setText("编辑");
                        } else {
                            editMode = true;
                            skinAdapter.enterEditMode();
                            editButton.setText("完成");
                        }
                    } else if (currentTab == TAB_PKG) {
                        // On the like-package tab, the new value goes to pkgAdapter.
                        // updateRandomButton then turns the random text's clicks off in edit mode
                        // and back on when edit mode ends.
                        editMode = !editMode;

                        if (editMode) {
                            editButton.setText("完成");
                        } else {
                            editButton.setText("编辑");
                        }

                        pkgAdapter.setEditMode(editMode);
                        updateRandomButton();
                    }
                }
            });
        }
        registerTitleBarView(editButton);
        return editButton;
    }




}
