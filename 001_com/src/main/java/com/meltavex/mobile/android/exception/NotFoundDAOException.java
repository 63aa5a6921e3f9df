package com.meltavex.mobile.android.exception;

/**
 * 未找到DAO的异常
 */
public class NotFoundDAOException extends Exception {
}
