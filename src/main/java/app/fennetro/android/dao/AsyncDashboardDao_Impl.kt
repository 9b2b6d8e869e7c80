/*
 * Implements AsyncDashboardDao on a RoomDatabase. Rows are read through a cursor, written through
 * an upsertion adapter and cleared through a shared prepared DELETE. Style and value are stored as
 * Gson JSON text on write and parsed back on read, and failed parses become null or an empty list.
 * Each public method starts an optional Sentry child span under the current span and finishes it
 * in a finally block. The two write methods commit only after their statement returns.
 */
package app.fennetro.android.dao

import android.database.Cursor

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import app.fennetro.android.entity.AsyncDashboardEntity
import app.fennetro.android.network.models.asyncDashboard.Style
import app.fennetro.android.network.models.asyncDashboard.Value

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.fennetro.helpers.CommonTypeConverter

import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus

/**
 * The upsertion adapter and the shared DELETE statement are built once in init and reused by every
 * call on this instance.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AsyncDashboardDao_Impl(
  database: RoomDatabase,
) : AsyncDashboardDao {
  /**
   * Every query, transaction and statement in this class runs against this database.
   */
  private val __db: RoomDatabase

  private val __commonTypeConverter: CommonTypeConverter

  /**
   * The adapter first tries the INSERT below. If the row collides with an existing key, it runs
   * the UPDATE instead, so upserting an existing item_type overwrites that row's other columns.
   */
  private val __upsertionAdapterOfAsyncDashboardEntity: EntityUpsertionAdapter<AsyncDashboardEntity>

  /**
   * The statement is compiled on first acquire and reused afterwards. Each acquire must be paired
   * with a release, as deleteData does in its outer finally.
   */
  private val __preparedStmtOfDeleteData: SharedSQLiteStatement

  init {
    this.__db = database
    this.__commonTypeConverter = CommonTypeConverter()
    // The insert adapter handles new rows, and the update adapter, keyed on item_type, handles
    // rows the insert rejected as duplicates.
    this.__upsertionAdapterOfAsyncDashboardEntity = EntityUpsertionAdapter<AsyncDashboardEntity>(object : EntityInsertionAdapter<AsyncDashboardEntity>(__db) {
      // The column order here fixes bind indexes 1 to 6 used in bind below, and getData reads the
      // same six columns back by name.
      public override fun createQuery(): String = "INSERT INTO `async_dashboard` (`item_type`,`enable`,`label`,`position`,`style`,`value`) VALUES (?,?,?,?,?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: AsyncDashboardEntity) {
        // Nullable strings go through bindNull because bindString takes a non-null value.
        if (entity.itemType == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.itemType)
        }
        // enable is stored as an integer column, and getData reads it back with getInt.
        statement.bindLong(2, entity.enable.toLong())
        if (entity.label == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.label)
        }
        if (entity.position == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.position)
        }
        val _tmpStyle: Style? = entity.style
        // A Style that Gson cannot serialize is stored as an empty string. A null Style is written
        // as the text null. Both null and empty text read back as a null Style in getData.
        val _tmp: String = try {
          Gson().toJson(_tmpStyle)
        } catch (e: Exception) {
          ""
        }
        statement.bindString(5, _tmp)
        val _tmpValue: MutableList<Value?>? = entity.value
        // This call is not wrapped in try, so a serialization failure escapes bind, and
        // insertData's transaction then ends without being marked successful.
        val _tmp_1: String = Gson().toJson(_tmpValue)
        statement.bindString(6, _tmp_1)
      }
    }, object : EntityDeletionOrUpdateAdapter<AsyncDashboardEntity>(__db) {
      // item_type appears in both the SET list and the WHERE clause, so the key is bound twice, at
      // index 1 and index 7.
      public override fun createQuery(): String = "UPDATE `async_dashboard` SET `item_type` = ?,`enable` = ?,`label` = ?,`position` = ?,`style` = ?,`value` = ? WHERE `item_type` = ?"

      public override fun bind(statement: SupportSQLiteStatement, entity: AsyncDashboardEntity) {
        if (entity.itemType == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.itemType)
        }
        statement.bindLong(2, entity.enable.toLong())
        if (entity.label == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.label)
        }
        if (entity.position == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.position)
        }
        val _tmpStyle: Style? = entity.style
        val _tmp: String = try {
          Gson().toJson(_tmpStyle)
        } catch (e: Exception) {
          ""
        }
        statement.bindString(5, _tmp)
        val _tmpValue: MutableList<Value?>? = entity.value
        val _tmp_1: String = Gson().toJson(_tmpValue)
        statement.bindString(6, _tmp_1)
        // Index 7 is the WHERE key. A null item_type binds NULL, and item_type = NULL matches no
        // row.
        if (entity.itemType == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.itemType)
        }
      }
    })
    this.__preparedStmtOfDeleteData = object : SharedSQLiteStatement(database) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM async_dashboard"
        return _query
      }
    }
  }

  /**
   * Loads every row into memory in one pass. An empty table gives an empty list.
   */
  public override fun getData(): List<AsyncDashboardEntity> {
    // Sentry.getSpan() returns null when no span is active, and every later span call is then
    // skipped through the safe calls.
    val _spInput: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "app.fennetro.android.dao.AsyncDashboardDao")
    // The query takes 0 arguments. It comes from Room's pool and goes back to it in the finally
    // block.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM async_dashboard", 0)
    // This is a blocking read, and Room throws here if it is called inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
    try {
      // Column indexes are looked up by name once per query, not per row. A missing column throws
      // before any row is read.
      val _cursorIndexOfItemType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "item_type")
      val _cursorIndexOfEnable: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "enable")
      val _cursorIndexOfLabel: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "label")
      val _cursorIndexOfPosition: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "position")
      val _cursorIndexOfStyle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "style")
      val _cursorIndexOfValue: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "value")
      // The list is sized to the row count so that adding rows never makes it grow.
      val _result: MutableList<AsyncDashboardEntity> = ArrayList<AsyncDashboardEntity>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: AsyncDashboardEntity
        val _tmpItemType: String?
        if (_cursor.isNull(_cursorIndexOfItemType)) {
          _tmpItemType = null
        } else {
          _tmpItemType = _cursor.getString(_cursorIndexOfItemType)
        }
        val _tmpEnable: Int
        _tmpEnable = _cursor.getInt(_cursorIndexOfEnable)
        val _tmpLabel: String?
        if (_cursor.isNull(_cursorIndexOfLabel)) {
          _tmpLabel = null
        } else {
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
        }
        val _tmpPosition: String?
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmpPosition = null
        } else {
          _tmpPosition = _cursor.getString(_cursorIndexOfPosition)
        }
        val _tmpStyle: Style?
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStyle)
        }
        // Null or empty text and malformed JSON all yield a null Style instead of failing the
        // read.
        _tmpStyle = try {
          Gson().fromJson(_tmp, object : TypeToken<Style>() {}.type)
        } catch (e: Exception) {
          null
        }
        val _tmpValue: MutableList<Value?>
        val _tmp_1: String?
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfValue)
        }
        // A value that cannot be parsed, or parses to nothing, becomes an empty list
        _tmpValue = try {
          Gson().fromJson<MutableList<Value?>>(_tmp_1, object : TypeToken<List<Value>>() {}.type)!!
        } catch (e: Exception) {
          ArrayList()
        }
        // Arguments are passed by position in the table's column order.
        _item = AsyncDashboardEntity(_tmpItemType,_tmpEnable,_tmpLabel,_tmpPosition,_tmpStyle,_tmpValue)
        _result.add(_item)
      }
      return _result
    } finally {
      _cursor.close()
      _spInput?.finish()
      _statement.release()
    }
  }

  /**
   * Clears every row. On an empty table this succeeds and deletes nothing.
   */
  public override fun deleteData() {
    val _spInput: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "app.fennetro.android.dao.AsyncDashboardDao")
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteData.acquire()
    try {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped, endTransaction rolls
      // the delete back, and the span status stays unset.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _spInput?.status = SpanStatus.OK
      } finally {
        __db.endTransaction()
        _spInput?.finish()
      }
    } finally {
      // Returning the statement in the outer finally frees it for the next call, even when the
      // transaction failed.
      __preparedStmtOfDeleteData.release(_stmt)
    }
  }

  /**
   * All rows commit together: if any row throws, endTransaction rolls back the whole batch. An
   * empty list commits a transaction that changes nothing.
   */
  public override fun insertData(list: List<AsyncDashboardEntity>): Unit {
    val _spInput: ISpan? = Sentry.getSpan()?.startChild("db.sql.room", "app.fennetro.android.dao.AsyncDashboardDao")
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __upsertionAdapterOfAsyncDashboardEntity.upsert(list)
      __db.setTransactionSuccessful()
      // The span is marked OK only after the upsert and the success flag. A failure leaves its
      // status unset.
      _spInput?.status = SpanStatus.OK
    } finally {
      __db.endTransaction()
      _spInput?.finish()
    }
  }

  /**
   * Reports that this DAO needs no type converter classes supplied to it.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
