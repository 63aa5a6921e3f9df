package com.meltavex.mobile.android.dao;

/**
 * 表情相关DAO
 * 
 */
public class EmonticonsDAO implements DAO {
}
