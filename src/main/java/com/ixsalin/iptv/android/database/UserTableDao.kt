/*
 * Reads every menu row, ordered by id, into new MenuModel objects on the calling thread; an empty
 * table gives an empty list, and use closes the cursor.
 */
package com.ixsalin.iptv.android.database

import android.database.sqlite.SQLiteOpenHelper

import com.ixsalin.iptv.android.models.MenuModel

import java.util.ArrayList

class UserTableDao(private val helper: SQLiteOpenHelper) {
    fun getMenuList(): List<MenuModel> {
        val menus = ArrayList<MenuModel>()
        helper.readableDatabase
            .query("menu", arrayOf("id", "name", "is_visible"), null, null, null, null, "id")
            .use { cursor ->
                while (cursor.moveToNext()) {
                    // Any non-zero is_visible counts as shown.
                    menus.add(MenuModel(cursor.getInt(0), cursor.getString(1), cursor.getInt(2) != 0))
                }
            }
        return menus
    }
}
