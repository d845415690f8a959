package com.cy.business.incentive.datebase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the reward_video table. Each write runs in its own transaction, and each count
 * query builds, binds and releases a pooled statement.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CTRDao_Impl implements CTRDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<CTREntry> __insertionAdapterOfCTREntry;
    public final EntityDeletionOrUpdateAdapter<CTREntry> __deletionAdapterOfCTREntry;
    public final EntityDeletionOrUpdateAdapter<CTREntry> __updateAdapterOfCTREntry;
    public final SharedSQLiteStatement __preparedStmtOfDeleteBeforeTime;

    public CTRDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfCTREntry = new EntityInsertionAdapter<CTREntry>(db) {

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entry whose id is still 0 never writes
                // a literal 0 key. Any other id is inserted as given, and OR ABORT makes a clash
                // on it throw.
                return "INSERT OR ABORT INTO `reward_video` (`expose_pos`,`ad_source`,`pid`,`type`,`price`,`time`,`is_ctr_click`,`ad_type`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CTREntry value) {
                if (value.getExposePos() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExposePos());
                }
                if (value.getAdSource() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdSource());
                }

                if (value.getPid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPid());
                }

                if (value.getEventType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEventType());
                }

                if (value.getPrice() == null) {
                    stmt.bindNull(5);
                } else {
                    // intValue() narrows the price to int before binding, so only int-range prices
                    // are stored. This matches the getInt read in getDebugEntries.
                    stmt.bindLong(5, value.getPrice().intValue());
                }

                if (value.getTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTime());
                }

                final Integer _tmp;
                // Null stays NULL, true is stored as 1 and false as 0. Queries that filter on
                // is_ctr_click=? bind 1 or 0, so rows holding NULL never match them.
                if (value.isCtrClick() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isCtrClick() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }

                if (value.getAd_type() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAd_type());
                }

                stmt.bindLong(9, value.getId());

            }
        };
        this.__deletionAdapterOfCTREntry = new EntityDeletionOrUpdateAdapter<CTREntry>(db) {

            @Override
            public String createQuery() {
                return "DELETE FROM `reward_video` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CTREntry value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfCTREntry = new EntityDeletionOrUpdateAdapter<CTREntry>(db) {

            @Override
            public String createQuery() {
                // The row's own id is bound twice, once as the new id and once in the WHERE
                // clause, so an update never moves a row to another key. An entry whose id is not
                // stored matches nothing.
                return "UPDATE OR ABORT `reward_video` SET `expose_pos` = ?,`ad_source` = ?,`pid` = ?,`type` = ?,`price` = ?,`time` = ?,`is_ctr_click` = ?,`ad_type` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CTREntry value) {
                if (value.getExposePos() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getExposePos());
                }
                if (value.getAdSource() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAdSource());
                }

                if (value.getPid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPid());
                }

                if (value.getEventType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEventType());
                }

                if (value.getPrice() == null) {
                    stmt.bindNull(5);
                } else {
                    // Same int narrowing as the insert binding, so inserted and updated rows hold
                    // prices of the same range.
                    stmt.bindLong(5, value.getPrice().intValue());
                }

                if (value.getTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTime());
                }

                final Integer _tmp;
                if (value.isCtrClick() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isCtrClick() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }

                if (value.getAd_type() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAd_type());
                }

                stmt.bindLong(9, value.getId());

                // where
                stmt.bindLong(10, value.getId());

            }
        };
        this.__preparedStmtOfDeleteBeforeTime = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The comparison is strict, so rows stamped exactly at the given time are kept.
                // For example, a cutoff of 1000 deletes time 999 and keeps time 1000. Rows with a
                // NULL time are never deleted here.
                return "DELETE FROM 'reward_video' WHERE time<?";
            }
        };
    }

    @Override
    public void insert(final CTREntry... entries) {
        __db.assertNotSuspendingTransaction();
        // If any entry in the batch fails, the exception skips setTransactionSuccessful, so
        // endTransaction rolls back every row inserted in this call, not just the failing one.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCTREntry.insert(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final CTREntry users) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns rows deleted, 1 or 0. An entry whose id is not stored deletes nothing
            // and returns 0.
            _total += __deletionAdapterOfCTREntry.handle(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public int update(final CTREntry... entries) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple sums the rows changed across all entries. For example, three entries
            // of which one id is not stored returns 2.
            _total += __updateAdapterOfCTREntry.handleMultiple(entries);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
        return _total;
    }

    @Override
    public int deleteBeforeTime(final long timeStamps) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound outside the transaction. The finally block
        // releases it after endTransaction, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBeforeTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timeStamps);
        __db.beginTransaction();
        try {
            // Returns the number of rows removed, 0 when none are older than the cutoff.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBeforeTime.release(_stmt);
        }
    }

    @Override
    public Long getShowCountByAdSource(final String posKey, final String adSource, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Both time bounds and both price bounds are inclusive. With priceMin 100 and priceMax
        // 200, prices 100 to 200 count. COUNT(type) skips rows whose type is NULL, though the type
        // = 'ad_show' filter already excludes them.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =? AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        // Binding NULL makes expose_pos = NULL, which is never true in SQL, so a null posKey
        // always yields a count of 0. The same holds for a null adSource at index 4.
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        // Room's check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // The false argument means the cursor is not copied, and null means no cancellation
        // signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            // COUNT always returns exactly one row holding a number, 0 when nothing matches, so a
            // caller normally gets 0 rather than null.
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even if
            // reading fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getShowCountByAdSourceAll(final String posKey, final String adSource, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Same SQL, bindings and result as the six-argument getShowCountByAdSource.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =? AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    @Override
    public Long getShowCountByAdSource(final String posKey, final String adSource, final String drama_series_info, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Extra ad_type filter on top of getShowCountByAdSource. Its value comes from
        // drama_series_info and is bound last, at index 7.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND expose_pos =? AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=? AND ad_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        _argIndex = 7;
        if (drama_series_info == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, drama_series_info);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getRewardShowCount(final String adSource, final String adType, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // The upper price bound is exclusive here, unlike the expose_pos queries. With priceMin
        // 100 and priceMax 200, prices 100 to 199 count. Rows whose expose_pos is NULL are also
        // left out, because != against NULL is never true.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_show' AND ad_type =?  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        // Placeholder 1 is ad_type, so adType is bound first even though adSource comes first in
        // the signature. Binding order must follow the SQL text, not the parameter list.
        int _argIndex = 1;
        if (adType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adType);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getRewardClickCount(final String adSource, final String adType, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Same filters and exclusive price bound as getRewardShowCount, but counting 'ad_click'
        // rows instead of 'ad_show'.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND ad_type =?  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (adType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adType);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getRewardCtrClickCount(final String adSource, final String adType, final long startTime, final long endTime, final long priceMin, final long priceMax, final boolean bo) {
        // Adds the is_ctr_click filter to getRewardClickCount. The price upper bound stays
        // exclusive.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND ad_type =?  AND expose_pos != 'PLAYER_DRAW_MIX' AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<? AND is_ctr_click=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (adType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adType);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        _argIndex = 7;
        // Booleans are compared as 1 or 0, the same encoding the insert and update adapters store.
        _statement.bindLong(_argIndex, bo ? 1 : 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getClickCountByAdSourceAll(final String posKey, final String adSource, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Counts 'ad_click' rows with the inclusive bounds of the show counts. The trailing space
        // in the SQL has no effect.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =? AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getCtrClickCountByAdSourceAll(final String posKey, final String adSource, final long startTime, final long endTime, final long priceMin, final long priceMax, final boolean bo) {
        // Like getClickCountByAdSourceAll, but only clicks whose stored is_ctr_click equals bo.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =?  AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=? AND is_ctr_click=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        _argIndex = 7;
        _statement.bindLong(_argIndex, bo ? 1 : 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getClickCountByAdSource(final String posKey, final String adSource, final long startTime, final long endTime, final long priceMin, final long priceMax) {
        // Same filters as getClickCountByAdSourceAll, so both return the same count for the same
        // arguments.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =? AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Long getCtrClickCountByAdSource(final String posKey, final String adSource, final String adType,final long startTime, final long endTime, final long priceMin, final long priceMax, final boolean bo) {
        // ad_type is the last placeholder, so adType, the third parameter, is bound at index 8
        // after the boolean.
        final String _sql = "SELECT COUNT(type) FROM 'reward_video' WHERE type = 'ad_click' AND expose_pos =?  AND time>=? AND time<=? AND ad_source == ? AND price>=? AND price<=? AND is_ctr_click=? AND ad_type=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, startTime);
        _argIndex = 3;
        _statement.bindLong(_argIndex, endTime);
        _argIndex = 4;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        _argIndex = 5;
        _statement.bindLong(_argIndex, priceMin);
        _argIndex = 6;
        _statement.bindLong(_argIndex, priceMax);
        _argIndex = 7;
        _statement.bindLong(_argIndex, bo ? 1 : 0);
        // Binding order follows the SQL placeholders, not the method's parameter order.
        _argIndex = 8;
        if (adType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getLong(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<CTREntry> getDebugEntries(final String posKey, final String adSource) {
        // Unlike the counts, this returns whole rows with no time or price filter. A null argument
        // matches nothing, as in the count queries.
        final String _sql = "SELECT * FROM 'reward_video' WHERE expose_pos =? AND ad_source == ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (posKey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, posKey);
        }
        _argIndex = 2;
        if (adSource == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, adSource);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, not position, so this keeps working if the column
            // order of SELECT * changes. A missing column throws instead of reading the wrong
            // value.
            final int _cursorIndexOfExposePos = CursorUtil.getColumnIndexOrThrow(_cursor, "expose_pos");
            final int _cursorIndexOfAdSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_source");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
            final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfEventTypeCtrClick = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ctr_click");
            final int _cursorIndexOfDramaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // getCount only presizes the list. Rows are still read one by one with moveToNext.
            final List<CTREntry> _result = new ArrayList<CTREntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpExposePos;
                if (_cursor.isNull(_cursorIndexOfExposePos)) {
                    _tmpExposePos = null;
                } else {
                    _tmpExposePos = _cursor.getString(_cursorIndexOfExposePos);
                }
                final String _tmpAdSource;
                if (_cursor.isNull(_cursorIndexOfAdSource)) {
                    _tmpAdSource = null;
                } else {
                    _tmpAdSource = _cursor.getString(_cursorIndexOfAdSource);
                }
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                final String _tmpEventType;
                if (_cursor.isNull(_cursorIndexOfEventType)) {
                    _tmpEventType = null;
                } else {
                    _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
                }
                final Integer _tmpPrice;
                if (_cursor.isNull(_cursorIndexOfPrice)) {
                    _tmpPrice = null;
                } else {
                    // Price is read as int, matching the int narrowing applied when it was
                    // written.
                    _tmpPrice = _cursor.getInt(_cursorIndexOfPrice);
                }
                final Long _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                }
                final Boolean _tmpIsCtrClick;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfEventTypeCtrClick)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfEventTypeCtrClick);
                }
                if (_tmp == null) {
                    _tmpIsCtrClick = null;
                } else {
                    // Any nonzero stored value reads back as true, not just 1.
                    _tmpIsCtrClick = _tmp != 0;
                }
                final String _tmpContentStr;
                if (_cursor.isNull(_cursorIndexOfDramaInfo)) {
                    _tmpContentStr = null;
                } else {
                    _tmpContentStr = _cursor.getString(_cursorIndexOfDramaInfo);
                }
                // The id is not a constructor argument, so it is set afterwards.
                final CTREntry _item = new CTREntry(_tmpExposePos,_tmpAdSource,_tmpPid,_tmpEventType,_tmpPrice,_tmpTime,_tmpIsCtrClick,_tmpContentStr);
                // id is read with getInt and has no null check, unlike the other columns.
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // This DAO declares no type converters. Booleans and numbers are converted inline in the bind
    // and read code above.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
