package com.obvadex.renren.android.lib.base.views.commonRecyclerView;

import java.util.List;

/**
 * 交给行 holder 的适配器接口: 行可据此读取整个列表
 */
public interface AdapterInterface<T> {

    List<T> getItems();
}
