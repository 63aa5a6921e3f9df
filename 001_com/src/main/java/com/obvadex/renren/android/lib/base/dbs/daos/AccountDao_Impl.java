/*
 * Maps AccountBean objects to rows of the AccountBean table in a Room database and back. The
 * constructor builds three statement adapters holding the insert, delete-by-userId and
 * update-by-userId SQL. The write methods run one adapter over a varargs batch inside a single
 * transaction, so a failure on any bean rolls back the whole batch. Each of the three read methods
 * acquires a pooled query, binds its arguments, copies the cursor rows into a new list of beans,
 * and releases the cursor and query in finally. Every method blocks the calling thread and uses
 * the one RoomDatabase passed to the constructor.
 */
package com.obvadex.renren.android.lib.base.dbs.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvadex.renren.android.lib.base.dbs.beans.AccountBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every column is either a long or a String, so each read and write handles only those two cases.
 * Long columns are bound and read directly, while String columns go through an explicit null
 * check.
 */
@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
  /**
   * All three adapters and every query use this database. The adapters need it to prepare their
   * statements, and the write methods use it to begin and end transactions.
   */
  private final RoomDatabase __db;

  /**
   * Prepared once and reused for every insert. The thirteen placeholders are filled by bind in the
   * column order listed in createQuery.
   */
  private final EntityInsertionAdapter<AccountBean> __insertionAdapterOfAccountBean;

  /**
   * Matches rows on userId alone, so no other field of a bean passed for deletion affects which
   * row goes.
   */
  private final EntityDeletionOrUpdateAdapter<AccountBean> __deletionAdapterOfAccountBean;

  /**
   * Rewrites every column of the row whose userId equals the bean's own userId.
   */
  private final EntityDeletionOrUpdateAdapter<AccountBean> __updateAdapterOfAccountBean;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccountBean = new EntityInsertionAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing or skipping the row, and the caller's transaction then rolls back. The column
        // order here defines the slot numbers used in bind, so the two must change together.
        return "INSERT OR ABORT INTO `AccountBean` (`userId`,`account`,`pwd`,`headUrl`,`userName`,`registerTime`,`registerTimeAwayNow`,`secretKey`,`sessionKey`,`ticket`,`uniqKey`,`webTicket`,`addTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        // Slots are 1-based. userId, registerTime and addTime are longs and are bound directly.
        // Each String column is bound as NULL when its getter returns null, because bindString
        // throws on a null value.
        stmt.bindLong(1, value.getUserId());
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getPwd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPwd());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        stmt.bindLong(6, value.getRegisterTime());
        if (value.getRegisterTimeAwayNow() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegisterTimeAwayNow());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecretKey());
        }
        if (value.getSessionKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSessionKey());
        }
        if (value.getTicket() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTicket());
        }
        if (value.getUniqKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqKey());
        }
        if (value.getWebTicket() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWebTicket());
        }
        // addTime is the sort key for the two list queries, so the value stored here decides where
        // the account appears in their results.
        stmt.bindLong(13, value.getAddTime());
      }
    };
    this.__deletionAdapterOfAccountBean = new EntityDeletionOrUpdateAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AccountBean` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        // Only the key is bound. A bean holding just userId 7, with every other field null, still
        // deletes the row with userId 7.
        stmt.bindLong(1, value.getUserId());
      }
    };
    this.__updateAdapterOfAccountBean = new EntityDeletionOrUpdateAdapter<AccountBean>(__db) {
      @Override
      public String createQuery() {
        // The fourteenth placeholder is the WHERE key, separate from the thirteen SET values.
        return "UPDATE OR ABORT `AccountBean` SET `userId` = ?,`account` = ?,`pwd` = ?,`headUrl` = ?,`userName` = ?,`registerTime` = ?,`registerTimeAwayNow` = ?,`secretKey` = ?,`sessionKey` = ?,`ticket` = ?,`uniqKey` = ?,`webTicket` = ?,`addTime` = ? WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountBean value) {
        // Slots 1 to 13 match the insert binding, so the SET list stays in step with the insert
        // column order.
        stmt.bindLong(1, value.getUserId());
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getPwd() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPwd());
        }
        if (value.getHeadUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHeadUrl());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserName());
        }
        stmt.bindLong(6, value.getRegisterTime());
        if (value.getRegisterTimeAwayNow() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRegisterTimeAwayNow());
        }
        if (value.getSecretKey() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSecretKey());
        }
        if (value.getSessionKey() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSessionKey());
        }
        if (value.getTicket() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTicket());
        }
        if (value.getUniqKey() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUniqKey());
        }
        if (value.getWebTicket() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getWebTicket());
        }
        stmt.bindLong(13, value.getAddTime());
        // Slot 14 repeats the bean's userId for the WHERE clause, so an update cannot move a row
        // to another userId. A bean with userId 42 runs SET userId = 42 ... WHERE userId = 42. If
        // no such row exists, nothing changes and no error is raised.
        stmt.bindLong(14, value.getUserId());
      }
    };
  }

  /**
   * Inserts each bean in order inside one transaction. Suppose the second of two beans hits a
   * constraint conflict: the exception escapes before setTransactionSuccessful, endTransaction
   * rolls back, and the first bean is not stored either.
   */
  @Override
  public void addAccount(final AccountBean... accountBean) {
    // Fails with an exception when called from a coroutine context inherited from a suspending
    // transaction, which this blocking call cannot join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccountBean.insert(accountBean);
      // Success is marked only after every insert has returned, and this mark is what lets
      // endTransaction commit. Without it, endTransaction would roll back even when every insert
      // worked.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw, so the transaction is always closed. It commits only
      // if success was marked.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row for each bean's userId in one transaction. A bean with no matching row simply
   * affects zero rows. The affected-row total that handleMultiple returns is not passed back to
   * the caller.
   */
  @Override
  public void deleteAccount(final AccountBean... accountBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the prepared DELETE once per bean, binding only that bean's userId each time.
      __deletionAdapterOfAccountBean.handleMultiple(accountBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose userId equals id. When none match, the list is empty rather than null.
   */
  @Override
  public List<AccountBean> getAccountById(final long id) {
    // SQLite treats == as plain equality, so this behaves the same as = ?.
    final String _sql = "SELECT * FROM accountbean WHERE userId ==?";
    // Acquires a pooled query with one argument slot. It must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // Passing false asks Room not to copy the cursor into memory first, and null supplies no
    // cancellation signal. The cursor therefore reads straight from the database until it is
    // closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the mapping does not
      // depend on the column order SELECT * returns. A missing column throws here rather than
      // yielding misplaced values.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfRegisterTimeAwayNow = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeAwayNow");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
      final int _cursorIndexOfUniqKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqKey");
      final int _cursorIndexOfWebTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "webTicket");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      // getCount only sizes the list up front, and an empty result gives an empty list.
      final List<AccountBean> _result = new ArrayList<AccountBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AccountBean _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpAccount;
        // String columns are checked with isNull first, so a stored NULL comes back as a Java null
        // rather than being read through getString.
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        final String _tmpHeadUrl;
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _tmpHeadUrl = null;
        } else {
          _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final long _tmpRegisterTime;
        _tmpRegisterTime = _cursor.getLong(_cursorIndexOfRegisterTime);
        final String _tmpRegisterTimeAwayNow;
        if (_cursor.isNull(_cursorIndexOfRegisterTimeAwayNow)) {
          _tmpRegisterTimeAwayNow = null;
        } else {
          _tmpRegisterTimeAwayNow = _cursor.getString(_cursorIndexOfRegisterTimeAwayNow);
        }
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final String _tmpSessionKey;
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        final String _tmpTicket;
        if (_cursor.isNull(_cursorIndexOfTicket)) {
          _tmpTicket = null;
        } else {
          _tmpTicket = _cursor.getString(_cursorIndexOfTicket);
        }
        final String _tmpUniqKey;
        if (_cursor.isNull(_cursorIndexOfUniqKey)) {
          _tmpUniqKey = null;
        } else {
          _tmpUniqKey = _cursor.getString(_cursorIndexOfUniqKey);
        }
        final String _tmpWebTicket;
        if (_cursor.isNull(_cursorIndexOfWebTicket)) {
          _tmpWebTicket = null;
        } else {
          _tmpWebTicket = _cursor.getString(_cursorIndexOfWebTicket);
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        // The arguments follow the order of the AccountBean constructor's parameters, which
        // mirrors the table's column order. Any reordering of that constructor must be matched
        // here.
        _item = new AccountBean(_tmpUserId,_tmpAccount,_tmpPwd,_tmpHeadUrl,_tmpUserName,_tmpRegisterTime,_tmpRegisterTimeAwayNow,_tmpSecretKey,_tmpSessionKey,_tmpTicket,_tmpUniqKey,_tmpWebTicket,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when mapping throws. Release
      // hands the query object back to Room's pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all accounts, newest addTime first: rows with addTime 300, 100 and 200 come back as
   * 300, 200, 100. Rows with equal addTime have no defined order relative to each other.
   */
  @Override
  public List<AccountBean> getAllAccount() {
    final String _sql = "SELECT * FROM accountbean order by addTime desc";
    // Zero argument slots, because this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfRegisterTimeAwayNow = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeAwayNow");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
      final int _cursorIndexOfUniqKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqKey");
      final int _cursorIndexOfWebTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "webTicket");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final List<AccountBean> _result = new ArrayList<AccountBean>(_cursor.getCount());
      // The row mapping below is the same as in getAccountById; only the SQL and its arguments
      // differ.
      while (_cursor.moveToNext()) {
        final AccountBean _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        final String _tmpHeadUrl;
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _tmpHeadUrl = null;
        } else {
          _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final long _tmpRegisterTime;
        _tmpRegisterTime = _cursor.getLong(_cursorIndexOfRegisterTime);
        final String _tmpRegisterTimeAwayNow;
        if (_cursor.isNull(_cursorIndexOfRegisterTimeAwayNow)) {
          _tmpRegisterTimeAwayNow = null;
        } else {
          _tmpRegisterTimeAwayNow = _cursor.getString(_cursorIndexOfRegisterTimeAwayNow);
        }
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final String _tmpSessionKey;
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        final String _tmpTicket;
        if (_cursor.isNull(_cursorIndexOfTicket)) {
          _tmpTicket = null;
        } else {
          _tmpTicket = _cursor.getString(_cursorIndexOfTicket);
        }
        final String _tmpUniqKey;
        if (_cursor.isNull(_cursorIndexOfUniqKey)) {
          _tmpUniqKey = null;
        } else {
          _tmpUniqKey = _cursor.getString(_cursorIndexOfUniqKey);
        }
        final String _tmpWebTicket;
        if (_cursor.isNull(_cursorIndexOfWebTicket)) {
          _tmpWebTicket = null;
        } else {
          _tmpWebTicket = _cursor.getString(_cursorIndexOfWebTicket);
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item = new AccountBean(_tmpUserId,_tmpAccount,_tmpPwd,_tmpHeadUrl,_tmpUserName,_tmpRegisterTime,_tmpRegisterTimeAwayNow,_tmpSecretKey,_tmpSessionKey,_tmpTicket,_tmpUniqKey,_tmpWebTicket,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every account except the one whose userId equals id, sorted by addTime descending.
   * With userIds 1, 2 and 3 and id 2, only accounts 1 and 3 come back. An id that matches no row
   * returns all accounts.
   */
  @Override
  public List<AccountBean> getAllAccountIgnoreId(final long id) {
    final String _sql = "SELECT * FROM accountbean where userId !=? order by addTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the userId to leave out of the result.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headUrl");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfRegisterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTime");
      final int _cursorIndexOfRegisterTimeAwayNow = CursorUtil.getColumnIndexOrThrow(_cursor, "registerTimeAwayNow");
      final int _cursorIndexOfSecretKey = CursorUtil.getColumnIndexOrThrow(_cursor, "secretKey");
      final int _cursorIndexOfSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionKey");
      final int _cursorIndexOfTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "ticket");
      final int _cursorIndexOfUniqKey = CursorUtil.getColumnIndexOrThrow(_cursor, "uniqKey");
      final int _cursorIndexOfWebTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "webTicket");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final List<AccountBean> _result = new ArrayList<AccountBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AccountBean _item;
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        final String _tmpHeadUrl;
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _tmpHeadUrl = null;
        } else {
          _tmpHeadUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        }
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        final long _tmpRegisterTime;
        _tmpRegisterTime = _cursor.getLong(_cursorIndexOfRegisterTime);
        final String _tmpRegisterTimeAwayNow;
        if (_cursor.isNull(_cursorIndexOfRegisterTimeAwayNow)) {
          _tmpRegisterTimeAwayNow = null;
        } else {
          _tmpRegisterTimeAwayNow = _cursor.getString(_cursorIndexOfRegisterTimeAwayNow);
        }
        final String _tmpSecretKey;
        if (_cursor.isNull(_cursorIndexOfSecretKey)) {
          _tmpSecretKey = null;
        } else {
          _tmpSecretKey = _cursor.getString(_cursorIndexOfSecretKey);
        }
        final String _tmpSessionKey;
        if (_cursor.isNull(_cursorIndexOfSessionKey)) {
          _tmpSessionKey = null;
        } else {
          _tmpSessionKey = _cursor.getString(_cursorIndexOfSessionKey);
        }
        final String _tmpTicket;
        if (_cursor.isNull(_cursorIndexOfTicket)) {
          _tmpTicket = null;
        } else {
          _tmpTicket = _cursor.getString(_cursorIndexOfTicket);
        }
        final String _tmpUniqKey;
        if (_cursor.isNull(_cursorIndexOfUniqKey)) {
          _tmpUniqKey = null;
        } else {
          _tmpUniqKey = _cursor.getString(_cursorIndexOfUniqKey);
        }
        final String _tmpWebTicket;
        if (_cursor.isNull(_cursorIndexOfWebTicket)) {
          _tmpWebTicket = null;
        } else {
          _tmpWebTicket = _cursor.getString(_cursorIndexOfWebTicket);
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _item = new AccountBean(_tmpUserId,_tmpAccount,_tmpPwd,_tmpHeadUrl,_tmpUserName,_tmpRegisterTime,_tmpRegisterTimeAwayNow,_tmpSecretKey,_tmpSessionKey,_tmpTicket,_tmpUniqKey,_tmpWebTicket,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Applies the update adapter to each bean inside one transaction, matching rows by userId. As
   * with the other writes, an exception on any bean rolls back all of them.
   */
  @Override
  public void updateSessionBean(final AccountBean... accountBean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the prepared UPDATE once per bean. A bean whose userId matches no row
      // leaves the table untouched.
      __updateAdapterOfAccountBean.handleMultiple(accountBean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a long or a String, so no type
   * converter is needed to read or write AccountBean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
