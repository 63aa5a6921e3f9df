package com.obvadex.renren.android.lib.base.dbs;

import com.obvadex.renren.android.lib.base.dbs.beans.AccountEntryBean;
import com.obvadex.renren.android.lib.base.dbs.beans.GiftResourceBean;
import com.obvadex.renren.android.lib.base.dbs.beans.SearchUserEntryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.objectbox.Box;

/**
 * 本地对象库: 各实体的 box 与常用查询。
 */
public class ObjectBox {

    public static final ObjectBox INSTANCE = new ObjectBox();

    private static Box<AccountEntryBean> accountEntryBeanBox;

    private static Box<SearchUserEntryBean> searchUserEntryBeanBox;

    private ObjectBox() {
    }

    public static synchronized Box<AccountEntryBean> getAccountEntryBeanBoxStore() {
        if (accountEntryBeanBox == null) {
            accountEntryBeanBox = new Box<AccountEntryBean>(AccountEntryBean.class,
                    new Box.IdGetter<AccountEntryBean>() {
                        @Override
                        public Object getId(AccountEntryBean entity) {
                            return entity.getUserId();
                        }
                    });
        }
        return accountEntryBeanBox;
    }

    /** 搜索用户的历史输入, 以输入内容区分 */
    public static synchronized Box<SearchUserEntryBean> getSearchUserEntryBeanBoxStore() {
        if (searchUserEntryBeanBox == null) {
            searchUserEntryBeanBox = new Box<SearchUserEntryBean>(SearchUserEntryBean.class,
                    new Box.IdGetter<SearchUserEntryBean>() {
                        @Override
                        public Object getId(SearchUserEntryBean entity) {
                            return entity.getInputContext();
                        }
                    });
        }
        return searchUserEntryBeanBox;
    }

    /** 全部搜索历史, 按时间由新到旧 */
    public static List<SearchUserEntryBean> getAllSearchUserEntryBeanByTime() {
        List<SearchUserEntryBean> list = new ArrayList<SearchUserEntryBean>(getSearchUserEntryBeanBoxStore().getAll());
        Collections.sort(list, new Comparator<SearchUserEntryBean>() {
            @Override
            public int compare(SearchUserEntryBean a, SearchUserEntryBean b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /**
     * 按 uid 取保存过的账号, 没有时返回 null
     */
    public static AccountEntryBean getAccountById(long id) {
        for (AccountEntryBean bean : getAccountEntryBeanBoxStore().getAll()) {
            if (bean.getUserId() == id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 除 id 之外保存过的账号, 按保存时间由新到旧
     */
    public static List<AccountEntryBean> getAccountByIgnoreId(long id) {
        List<AccountEntryBean> list = new ArrayList<AccountEntryBean>();
        for (AccountEntryBean bean : getAccountEntryBeanBoxStore().getAll()) {
            if (bean.getUserId() != id) {
                list.add(bean);
            }
        }
        Collections.sort(list, new Comparator<AccountEntryBean>() {
            @Override
            public int compare(AccountEntryBean a, AccountEntryBean b) {
                return Long.compare(b.getAddTime(), a.getAddTime());
            }
        });
        return list;
    }

    /**
     * 礼物资源按下载状态查(0 未下载, 1 已下载, 2 下载中); 礼物资源存在 Room 的 AppDatabase 里
     */
    public static List<GiftResourceBean> getGiftResourceByIsDownload(int isDownload) {
        return AppRoomUtils.INSTANCE.getGiftResourceDao().getGiftResourceByIsDownload(isDownload);
    }
}
