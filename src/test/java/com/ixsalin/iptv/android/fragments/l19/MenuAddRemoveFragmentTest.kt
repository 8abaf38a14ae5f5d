/*
 * Robolectric tests of the menu dialog that MainActivity opens: its window layout, one row per
 * database menu, a click flipping one menu in the database and the shared view model, a late query
 * result after dismiss, and the transitions set by style. Background tasks run inline unless a
 * test queues them, and idle drains the main looper so posted results arrive before assertions.
 */
package com.ixsalin.iptv.android.fragments.l19

import android.os.Looper
import android.view.Gravity
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.ixsalin.iptv.android.MainActivity
import com.ixsalin.iptv.android.database.AppDatabase
import com.redmed.media.player.R

import io.nn.lpop.BrowserViewModel
import io.nn.lpop.ViewModelFactory

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class MenuAddRemoveFragmentTest {
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @Before
    fun runBackgroundTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openedDialog(): MenuAddRemoveFragment {
        val fragment = activity.supportFragmentManager.findFragmentByTag(MenuAddRemoveFragment.TAG)
        // Runs work posted to the main looper, such as LiveData values from the menu query, before
        // the fragment is checked.
        idle()
        return fragment as MenuAddRemoveFragment
    }

    private fun menusInDatabase() = AppDatabase.getInstance(activity).userTableDao().getMenuList()

    @Test
    fun mainActivityOpensTheDialogWithOneRowPerMenu() {
        val fragment = openedDialog()
        val window = fragment.dialog!!.window!!
        assertTrue(fragment.dialog!!.isShowing)
        // The window takes 35 percent of the screen width in integer pixels: a width of 1080 gives
        // 378.
        assertEquals(activity.resources.displayMetrics.widthPixels * 35 / 100, window.attributes.width)
        assertEquals(Gravity.END or Gravity.BOTTOM, window.attributes.gravity)
        assertEquals(R.style.WindowsAnimation, window.attributes.windowAnimations)
        val title = fragment.view!!.findViewById<TextView>(R.id.guidance_title)!!
        assertEquals(activity.getString(R.string.select_menu), title.text)
        val menus = menusInDatabase()
        assertTrue(menus.isNotEmpty())
        assertEquals(menus.size, fragment.recyclerView!!.adapter!!.itemCount)
    }

    @Test
    fun clickingARowFlipsThatMenuInTheDatabaseAndTheViewModel() {
        val fragment = openedDialog()
        val before = menusInDatabase()
        // Position 1 is the second menu by id; clicking it toggles its box through the adapter's
        // listener.
        fragment.recyclerView!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        val after = menusInDatabase()
        assertEquals(!before[1].isVisible, after[1].isVisible)
        // Only the clicked menu changes; the one at position 0 stays as it was.
        assertEquals(before[0], after[0])
        val viewModel = ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity))
            .get(BrowserViewModel::class.java)
        // The view model already holds the updated list, so the click also refreshes the shared
        // menus.
        assertEquals(after, viewModel.menus.value)
    }

    @Test
    fun dismissingBeforeTheMenuQueryEndsDoesNotCrash() {
        val queued = ArrayList<Runnable>()
        // Replaces the inline executor so the menu query stays queued until after the dismiss.
        ShadowPausedAsyncTask.overrideExecutor { queued.add(it) }
        val fragment = openedDialog()
        fragment.dismiss()
        idle()
        // Delivers the query results only after the dialog is gone.
        queued.forEach { it.run() }
        idle()
        assertNotNull(fragment.recyclerView!!.adapter)
    }

    private fun shownWithStyle(style: Int?): MenuAddRemoveFragment {
        val fragment = MenuAddRemoveFragment.newInstance(null, null)
        // A null style leaves ARG_UI_STYLE unset, which tests the default path.
        style?.let { fragment.arguments!!.putInt(MenuAddRemoveFragment.ARG_UI_STYLE, it) }
        // showNow commits at once, and each style gets its own tag so the earlier dialogs stay
        // separate.
        fragment.showNow(activity.supportFragmentManager, "style $style")
        return fragment
    }

    @Test
    fun transitionsAreSetByStyleAsTheFragmentIsCreated() {
        val default = shownWithStyle(null)
        assertNull(default.enterTransition)
        assertNull(default.sharedElementEnterTransition)
        assertNotNull(default.exitTransition)
        val normal = shownWithStyle(MenuAddRemoveFragment.STYLE_NORMAL)
        assertNotNull(normal.enterTransition)
        assertNotNull(normal.sharedElementEnterTransition)
        val alternate = shownWithStyle(MenuAddRemoveFragment.STYLE_ALTERNATE)
        assertNotNull(alternate.enterTransition)
        assertNotEquals(normal.enterTransition!!.javaClass, alternate.enterTransition!!.javaClass)
        assertNull(alternate.sharedElementEnterTransition)
        assertNotNull(alternate.exitTransition)
    }
}
