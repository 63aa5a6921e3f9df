/*
 * Keeps the friends' birthday reminder data as a process-wide singleton. processBirthList takes
 * the server response, copies each friend's blessed flag from the rows already stored, inserts the
 * new rows into the birthday DAO, and deletes stored rows the server no longer returns. It then
 * sends ACTION_UPDATE_NEWS_BIRTHDAY_LIST as a broadcast. mBirthdayList caches the latest DAO read,
 * and getCellStr builds the reminder text from it, so callers refresh it first through isEmpty or
 * getRemindContent. Reads and inserts run on the caller's thread, while each delete runs on a
 * thread of its own.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.NewsBirthdayDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Vector;

/**
 * 朋友过生日功能 本类的数据由服务端拉取，在显示过程中从DAO层获取
 */
public class NewsBirthdayHelper {

    public static final int DELETE_BIRTHDAY_CELL = R.id.delete_birthday_cell;

    private static final String TAG = "NewsBirthdayHelper";

    /**
     * 通知更新生日提醒list
     */
    public static final String ACTION_UPDATE_NEWS_BIRTHDAY_LIST = "action_update_news_birthday_list";

    /**
     * Replaced by the DAO's result on each read. The same Vector instance is handed to callers, so
     * clearing it here also clears their copy.
     */
    private Vector<NewsBirthdayItem> mBirthdayList = new Vector<NewsBirthdayItem>();

    private static NewsBirthdayHelper mInstance = null;

    /**
     * Each call starts its own thread, so deleting N rows starts N threads, and nothing orders
     * them against each other or against later inserts.
     */
    private void deleteNewsBirthday(final long userId) {
        new Thread(() -> {
            try {
                ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY))
                        .deleteNewsBirthday(userId, RenrenApplication.getContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }).start();

    }

    /**
     * Lazy creation inside a class-level lock, so concurrent first calls still get a single
     * instance.
     */
    public synchronized static NewsBirthdayHelper getInstance() {
        if (mInstance == null) {
            mInstance = new NewsBirthdayHelper();
        }
        return mInstance;
    }

    /**
     * The DAO returns how many rows it inserted; if it reports 3, the red point count becomes 3. A
     * result of zero or less leaves the count as it was.
     */
    private void insertToBirhDAO(final Vector<NewsBirthdayItem> mList) {
        try {
            int num = ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY))
                    .insertNewsBirthday(mList, RenrenApplication.getContext());
            Methods.logInfo(TAG, "insertNum = " + num);
            if (num > 0) {
                showRedPoint(num);
            }
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }
    }

    private void showRedPoint(int insertNum) {
        SettingManager.getInstance().setRedPointVisible(false);
        SettingManager.getInstance().setRedPointCount(insertNum);
    }

    /**
     * 清理失效生日数据，在生日拉取成功后调用
     * 
     * @param mList
     *            从服务端拉下来的数据
     * @param oldDatas
     *            本地数据库中存储的数据
     */
    public void clearInvalidateBirthdayList(final Vector<NewsBirthdayItem> mList, final Vector<NewsBirthdayItem> oldDatas) {
        if (null != mList && 0 != mList.size()) {
            if (oldDatas != null && oldDatas.size() > 0) {
                for (int i = 0; i < oldDatas.size(); i++) {
                    NewsBirthdayItem oldItem = oldDatas.get(i);
                    long uid = oldItem.getUserId();
                    boolean needDel = true;
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).getUserId() == uid) {
                            needDel = false;
                        }
                    }
                    if (needDel) {
                        deleteNewsBirthday(oldItem.getUserId());// 包括已祝福和待祝福
                    }
                }
            }
        } else {
            deleteAllNewsBirthday();
        }
    }

    /**
     * Runs on a new thread, so the rows may still be present when this method returns.
     */
    public void deleteAllNewsBirthday() {
        new Thread(() -> {
            try {
                ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY))
                        .deleteAllNewsBirthday(RenrenApplication.getContext());
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 获取生日提醒的内容
     */
    public String getCellStr() {
        String str = "";
        if (null != mBirthdayList && mBirthdayList.size() > 0) {
            str = mBirthdayList.get(mBirthdayList.size() - 1).getUserName() + "要过生日啦!";
            if (mBirthdayList.size() > 1) {
                str = mBirthdayList.get(mBirthdayList.size() - 1).getUserName() + ","
                        + mBirthdayList.get(mBirthdayList.size() - 2).getUserName() + "要过生日啦!";
            }
        }
        return str;
    }

    /**
     * 从DAO中，获取等待生日的朋友的列表
     */
    public Vector<NewsBirthdayItem> getFriendsBirthdayList() {

        if (mBirthdayList != null) {
            mBirthdayList.clear();
        } else {
            mBirthdayList = new Vector<NewsBirthdayItem>();
        }
        try {
            mBirthdayList = ((NewsBirthdayDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.NEWS_BIRTHDAY))
                    .getNewsBirthdayList(RenrenApplication.getContext());
        } catch (NotFoundDAOException e) {
            e.printStackTrace();
        }

        return mBirthdayList;
    }

    /**
     * Setting the count to 0 is the only way the red point is reset in this class.
     */
    public void hideRedPoint() {
        SettingManager.getInstance().setRedPointCount(0);
    }

    /** 生日提醒的文字(先从数据库刷新列表), 没有生日时为空串 */
    public String getRemindContent() {
        // Called for its side effect of reloading mBirthdayList from the DAO; the result is
        // ignored.
        isEmpty();
        return getCellStr();
    }

    /** 生日提醒已读: 清掉红点 */
    public void clearUnread() {
        hideRedPoint();
    }

    /** 用户关掉当前的生日提醒: 删除当前显示的这些生日数据 */
    public void removeCurrentRemind() {
        if (mBirthdayList != null) {
            for (int i = 0; i < mBirthdayList.size(); i++) {
                deleteNewsBirthday(mBirthdayList.get(i).getUserId());
            }
            mBirthdayList.clear();
        }
        hideRedPoint();
    }

    /**
     * 除了返回值之外,主要是为了更新mBirthdayList,供getCellStr函数使用
     */
    public boolean isEmpty() {
        mBirthdayList = this.getFriendsBirthdayList();
        if (mBirthdayList == null || mBirthdayList.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 服务端拉取数据的入口,这里主要是处理将DAO中的数据和Server拉取的数据合并.
     * 
     * @param request
     * @param dataObject
     */
    public void processBirthList(INetRequest request, JsonValue dataObject) {
        NewsBirthdayItem item;
        Methods.logInfo(TAG, ">> processBirdayList()");

        if (dataObject instanceof JsonObject) {

            JsonObject result = (JsonObject) dataObject;
            if (mBirthdayList != null) {
                mBirthdayList.clear();
            }
            Vector<NewsBirthdayItem> oldDatas = getFriendsBirthdayList();
            final Vector<NewsBirthdayItem> mList = new Vector<NewsBirthdayItem>();

            // An error response changes nothing: no check time is recorded, nothing is inserted or
            // deleted, and nothing is broadcast.
            if (Methods.noError(request, result)) {

                // The check time is saved on every successful response; the update time is saved
                // only when the list has at least one entry.
                SettingManager.getInstance().setLastBirthdayCheckTime(System.currentTimeMillis());
                if (result != null) {
                    JsonArray birthdayList = result.getJsonArray("birthday_list");
                    int size = 0;
                    if (birthdayList != null) {
                        size = birthdayList.size();
                    }
                    if (size > 0) {
                        SettingManager.getInstance().setLastBirthdayUpdateTime(System.currentTimeMillis());
                    }
                    // Walks the server array from its last element to its first, so server order
                    // [A,B,C] becomes [C,B,A] in mList and in the insert.
                    for (int i = size - 1; i > -1; i--) {
                        item = new NewsBirthdayItem();
                        // Each array element is cast straight to JsonObject and read for user_id,
                        // user_name, birthday and head_url.
                        JsonObject jsonObject = (JsonObject) birthdayList.get(i);
                        item.setUserId(jsonObject.getNum("user_id"));

                        item.setUserName(jsonObject.getString("user_name"));
                        item.setBirthday(jsonObject.getString("birthday"));
                        item.setHeadUrl(jsonObject.getString("head_url"));
                        // A friend who is already stored keeps their isBlessed value, so a
                        // reminder marked as blessed stays marked after a refresh.
                        if (null != oldDatas && oldDatas.size() > 0) {
                            for (NewsBirthdayItem oldItem : oldDatas) {
                                if (oldItem.getUserId() == item.getUserId()) {
                                    item.setIsBlessed(oldItem.isBlessed);
                                }
                            }
                        }

                        Methods.logInfo(TAG, "userId = " + item.getUserId() + " userName = " + item.getUserName());
                        mList.add(item);
                    }
                    // The insert is synchronous, while the deletions that follow run on background
                    // threads.
                    insertToBirhDAO(mList);
                }

                // 拿到了生日列表之后，要清理一下死数据。
                clearInvalidateBirthdayList(mList, oldDatas);
                updateBirthdayList();
            }
        }
    }

    /**
     * 广播通知更新生日数据
     */
    public void updateBirthdayList() {
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_NEWS_BIRTHDAY_LIST);
        RenrenApplication.getContext().sendBroadcast(intent);
    }

}
