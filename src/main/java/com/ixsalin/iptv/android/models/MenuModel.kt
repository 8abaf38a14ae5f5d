/*
 * One menu row; isVisible is changed in place when its row is clicked.
 */
package com.ixsalin.iptv.android.models

data class MenuModel(val id: Int, val name: String, var isVisible: Boolean)
