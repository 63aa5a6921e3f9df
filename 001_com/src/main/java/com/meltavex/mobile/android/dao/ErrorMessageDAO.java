package com.meltavex.mobile.android.dao;

/**
 * ErrorMessage数据库操作类
 * 
 */
public class ErrorMessageDAO implements DAO {
}
