/*
 * Holds the menu list as LiveData and reloads it from the database on request.
 */
package io.nn.lpop

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel

/** The menus that the activity's fragments share. */
class BrowserViewModel(private val context: Context) : ViewModel() {
    val menus = MutableLiveData<List<MenuModel>>()

    fun refreshMenus() {
        object : BackgroundTask<Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                // The query runs off the main thread, and postValue hands the list to the main
                // thread, so observers see it only after the task ends.
                menus.postValue(AppDatabase.getInstance(context).userTableDao().getMenuList())
                return null
            }
        }.execute()
    }
}
