/*
 * Shows a side-panel dialog that lists menu entries from the local database in a one-column grid
 * and saves changes back to it. onCreate reads the arguments and sets up the transitions. onStart
 * sizes and places the dialog window. onViewCreated gets the activity-scoped BrowserViewModel,
 * loads the menu list on a background task and attaches an AddRemoveAdapter once loading ends.
 * updateMenu saves a change off the main thread, then asks the view model to refresh its menus, so
 * it relies on mBrowserViewModel having been set in onViewCreated first.
 */
package com.ixsalin.iptv.android.fragments.l19

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.leanback.transition.TransitionHelper
import androidx.leanback.transition.TransitionHelper.FADE_IN
import androidx.leanback.transition.TransitionHelper.FADE_OUT
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.ViewModelProviders

import com.ixsalin.iptv.android.database.AppDatabase
import com.ixsalin.iptv.android.models.MenuModel
import com.ixsalin.iptv.android.utils.UtilMethods
import com.redmed.media.player.R

import io.nn.lpop.BackgroundTask
import io.nn.lpop.BrowserViewModel
import io.nn.lpop.ViewModelFactory

import java.util.ArrayList

/**
 * The annotation silences lint's restricted-API check, which the TransitionHelper calls below
 * would otherwise raise.
 */
@SuppressLint("RestrictedApi")
class MenuAddRemoveFragment : DialogFragment() {
    private lateinit var mBrowserViewModel: BrowserViewModel
    private var param1: String? = null
    private var param2: String? = null
    var recyclerView: VerticalGridView? = null
    var stylist: GuidanceStylist? = null
    lateinit var mContext: Context
    private var themeWrapper: ContextThemeWrapper? = null
    /**
     * Chooses between the two STYLE_ALTERNATE enter transitions: 0 fades the guidance and slides
     * the action panes, and any other value slides the background root up from the bottom.
     */
    private var layoutVariant = 0

    /**
     * Chooses enter and shared-element transitions from uiStyle() and always sets the same exit
     * transition. It runs from onCreate so the arguments are already readable. A style value
     * outside 0, 1 and 2 matches no branch and leaves the enter transitions untouched.
     */
    fun setupTransitions() {
        Log.e(TAG, "onProvideFragmentTransitions: .......1")
        Log.e(TAG, "onProvideFragmentTransitions: .......2")
        // newInstance never stores ARG_UI_STYLE, so instances made by it get DEFAULT_UI_STYLE (2)
        // and take the branch that clears both enter transitions.
        when (uiStyle()) {
            STYLE_NORMAL -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......3")
                // The backgrounds are excluded so they stay still while the rest fades and slides
                // in from the end edge.
                val trans = TransitionHelper.createFadeAndShortSlide(Gravity.END)
                TransitionHelper.exclude(trans, R.id.guidedstep_background, true)
                TransitionHelper.exclude(trans, R.id.guidedactions_sub_list_background, true)
                setEnterTransition(trans)
                // The fade applies only to the sub-list background and is paired with a bounds
                // change as the shared-element transition. Passing false runs the two together
                // rather than one after the other.
                val content = TransitionHelper.createFadeTransition(FADE_IN or FADE_OUT)
                TransitionHelper.include(content, R.id.guidedactions_sub_list_background)
                val text = TransitionHelper.createChangeBounds(false)
                val transSet = TransitionHelper.createTransitionSet(false)
                TransitionHelper.addTransition(transSet, content)
                TransitionHelper.addTransition(transSet, text)
                setSharedElementEnterTransition(transSet)
            }
            STYLE_ALTERNATE -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......4")
                if (layoutVariant == 0) {
                    Log.e(TAG, "onProvideFragmentTransitions: .......5")
                    val guidance = TransitionHelper.createFadeTransition(FADE_IN or FADE_OUT)
                    TransitionHelper.include(guidance, R.id.guidedstep_background)
                    val actions = TransitionHelper.createFadeAndShortSlide(Gravity.START or Gravity.END)
                    TransitionHelper.include(actions, R.id.content_fragment)
                    TransitionHelper.include(actions, R.id.action_fragment_root)
                    val transitionSets =
                        TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(transitionSets, guidance)
                    TransitionHelper.addTransition(transitionSets, actions)
                    setEnterTransition(transitionSets)
                } else {
                    Log.e(TAG, "onProvideFragmentTransitions: .......6")
                    val trans = TransitionHelper.createFadeAndShortSlide(Gravity.BOTTOM)
                    TransitionHelper.include(trans, R.id.guidedstep_background_view_root)
                    val transSet =
                        TransitionHelper.createTransitionSet(false)
                    TransitionHelper.addTransition(transSet, trans)
                    setEnterTransition(transSet)
                }
                // This style never uses a shared-element transition, whichever layout variant is
                // chosen.
                setSharedElementEnterTransition(null)
            }
            DEFAULT_UI_STYLE -> {
                Log.e(TAG, "onProvideFragmentTransitions: .......7")
                setEnterTransition(null)
                setSharedElementEnterTransition(null)
            }
        }
        // The exit transition is set for every style: content slides toward the start edge while
        // both backgrounds stay in place.
        val popAnimation = TransitionHelper.createFadeAndShortSlide(Gravity.START)
        TransitionHelper.exclude(popAnimation, R.id.guidedstep_background, true)
        TransitionHelper.exclude(
            popAnimation, R.id.guidedactions_sub_list_background, true
        )
        setExitTransition(popAnimation)
        Log.e(TAG, "onProvideFragmentTransitions: .......8")
    }

    fun noPosition(): Int {
        return -1
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.e(TAG, "onCreateView: ")
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater.inflate(R.layout.fragment_menu_add_remove, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext is set here because onViewCreated and both background tasks read it later.
        // requireContext throws if the fragment is not attached.
        mContext = requireContext()
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        setupTransitions()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The title feature is removed on the new dialog before any content is set, since window
        // features must be requested before that.
        val myDia = super.onCreateDialog(savedInstanceState)
        myDia.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myDia.window!!.attributes.windowAnimations = R.style.WindowsAnimation
        return myDia
    }

    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: called")
        // dialog is null when the fragment is shown as a normal embedded fragment, and the window
        // sizing is skipped in that case.
        if (dialog != null) {
            val screenWidth = UtilMethods.getScreenWidth(context)
            // The dialog is 35% of the screen width, e.g. 1920 px gives 672 px. The height
            // fills the screen, and gravity pins the dialog to the bottom end edge.
            val dialogWidth = screenWidth * 35 / 100
            val fragmentDialogWindow = dialog!!.window!!
            fragmentDialogWindow.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            fragmentDialogWindow.setGravity(
                Gravity.END or Gravity.BOTTOM
            )
            val params = fragmentDialogWindow.attributes
            params?.dimAmount = 0.5f // Change the dim amount (0.0f to 1.0f)
            fragmentDialogWindow.attributes = params
            fragmentDialogWindow.setWindowAnimations(R.style.WindowsAnimation)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so other screens in the same activity share
        // this instance. A detached fragment has no activity and throws here.
        mBrowserViewModel = activity?.let {
            ViewModelProviders.of(
                it,
                ViewModelFactory.getInstance(
                    it
                )
            ).get(BrowserViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
        // getView() returns the view passed to this method, so the title lookup matches the
        // recycler lookup below.
        val title = getView()?.findViewById<TextView>(R.id.guidance_title)
        title?.text = mContext.resources.getString(R.string.select_menu)

        recyclerView = view.findViewById(R.id.recycler_sf)
        recyclerView?.setNumColumns(1)
        recyclerView?.setHorizontalSpacing(10)
        recyclerView?.setVerticalSpacing(10)

        // menuList is a var because the background task replaces the reference. onPostExecute runs
        // after doInBackground, so the adapter receives the loaded list, not this empty one.
        var menuList = ArrayList<MenuModel>()
        object : BackgroundTask<Void, Void>() {
            override fun onPostExecute(resultData: Void?) {
                super.onPostExecute(resultData)
                recyclerView?.adapter = AddRemoveAdapter(
                    mContext,
                    menuList, mBrowserViewModel, this@MenuAddRemoveFragment
                )
            }

            // The database read runs off the main thread. Its result is passed back only through
            // the shared menuList variable, and the task's result is always null.
            override fun doInBackground(vararg voids: Void?): Void? {
                menuList =
                    AppDatabase.getInstance(mContext)
                        .userTableDao()
                        .getMenuList() as ArrayList<MenuModel>
                return null
            }
        }.execute()
    }

    /**
     * Returns DEFAULT_UI_STYLE when there are no arguments or when ARG_UI_STYLE is absent.
     * Otherwise it returns the stored value unchanged, with no range check.
     */
    fun uiStyle(): Int {
        val args: Bundle? = arguments
        return if (args == null) DEFAULT_UI_STYLE else args.getInt(ARG_UI_STYLE, DEFAULT_UI_STYLE)
    }

    /**
     * Saves the given menu off the main thread and only then calls refreshMenus, so anything
     * observing the view model sees the updated row. Calling this before onViewCreated has set
     * mBrowserViewModel throws an uninitialized-property exception.
     */
    fun updateMenu(menuModel: MenuModel) {
        object : BackgroundTask<Void, Void>() {
            override fun onPostExecute(resultData: Void?) {
                super.onPostExecute(resultData)
                mBrowserViewModel.refreshMenus()
            }

            override fun doInBackground(vararg params: Void?): Void? {
                AppDatabase.getInstance(mContext).updateMenu(menuModel)
                return null
            }
        }.execute()
    }

    companion object {
        /**
         * 2 is kept apart from STYLE_NORMAL (0) and STYLE_ALTERNATE (1) so the missing-style case
         * picks its own transition branch.
         */
        const val DEFAULT_UI_STYLE: Int = 2
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
        const val ARG_UI_STYLE = "uiStyle"
        const val TAG = "MenuAddRemoveFragment"
        const val STYLE_NORMAL = 0
        const val STYLE_ALTERNATE = 1

        /**
         * Stores both strings under ARG_PARAM1 and ARG_PARAM2, which onCreate reads back. Null
         * values are stored as they are, and no UI style is set.
         */
        fun newInstance(param1: String?, param2: String?): MenuAddRemoveFragment {
            val fragment = MenuAddRemoveFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
