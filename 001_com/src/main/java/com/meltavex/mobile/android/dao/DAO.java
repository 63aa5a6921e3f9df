package com.meltavex.mobile.android.dao;

/**
 * 各模块数据访问对象的共同类型, DAOFactory 按 DAOTYPE 登记与取用。
 */
public interface DAO {
}
