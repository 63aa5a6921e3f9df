package com.meltavex.mobile.android.dao;

/**
 * 首页DAO
 */
public class HomeDAO implements DAO {

}
