/*
 * Owns the SQLite file that holds the menu table. The first open creates the table with three
 * visible default menus, updateMenu writes a menu's visibility back, and reads go through the
 * UserTableDao that shares this helper. One instance is kept per process.
 */
package com.ixsalin.iptv.android.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.ixsalin.iptv.android.models.MenuModel

class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "app.db", null, 1) {
    private val userTableDao = UserTableDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE menu (id INTEGER PRIMARY KEY, name TEXT NOT NULL, is_visible INTEGER NOT NULL)"
        )
        // The default menus, all shown, so that a new install has menus to add or remove.
        listOf("Live TV", "Movies", "Series").forEachIndexed { index, name ->
            val values = ContentValues()
            values.put("id", index + 1)
            values.put("name", name)
            // ContentValues stores true as 1, which getMenuList reads back as visible.
            values.put("is_visible", true)
            db.insert("menu", null, values)
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun userTableDao(): UserTableDao {
        return userTableDao
    }

    fun updateMenu(menuModel: MenuModel) {
        val values = ContentValues()
        values.put("is_visible", menuModel.isVisible)
        // Only is_visible is written, matched by id; an id with no row changes nothing and raises
        // no error.
        writableDatabase.update("menu", values, "id = ?", arrayOf(menuModel.id.toString()))
    }

    companion object {
        private var instance: AppDatabase? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): AppDatabase {
            // Using the application context means the process-wide instance holds no activity that
            // is passed in.
            return instance ?: AppDatabase(context.applicationContext).also { instance = it }
        }
    }
}
