/*
 * The SDK's crash reports, one row each in a SQLite table; the row id names a report.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class CrashReportStore(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_REPORT TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /** The report stored under [rowId], or null when there is no such row. */
    fun read(rowId: Long): String? =
        readableDatabase.query(TABLE, arrayOf(COLUMN_REPORT), "_id = ?", arrayOf(rowId.toString()), null, null, null)
            .use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }

    fun delete(rowId: Long) {
        writableDatabase.delete(TABLE, "_id = ?", arrayOf(rowId.toString()))
    }

    companion object {
        const val DATABASE_NAME = "moloco_crash_reports.db"
        const val TABLE = "crash_reports"
        const val COLUMN_REPORT = "report"
    }
}
