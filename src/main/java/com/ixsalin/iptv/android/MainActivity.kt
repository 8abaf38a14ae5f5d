/*
 * Shows the menu add/remove dialog over an otherwise empty activity, under
 * MenuAddRemoveFragment.TAG, by which later code and tests find it.
 */
package com.ixsalin.iptv.android

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.ixsalin.iptv.android.fragments.l19.MenuAddRemoveFragment

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On a re-create the fragment manager restores the dialog itself.
        if (savedInstanceState == null) {
            MenuAddRemoveFragment.newInstance(null, null)
                .show(supportFragmentManager, MenuAddRemoveFragment.TAG)
        }
    }
}
