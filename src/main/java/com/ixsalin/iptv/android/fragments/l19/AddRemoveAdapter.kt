package com.ixsalin.iptv.android.fragments.l19

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.ixsalin.iptv.android.models.MenuModel

import io.nn.lpop.BrowserViewModel

/** One row a menu: its name, checked while it is shown. */
class AddRemoveAdapter(
    private val context: Context,
    private val menuList: List<MenuModel>,
    private val browserViewModel: BrowserViewModel,
    private val fragment: MenuAddRemoveFragment
) : RecyclerView.Adapter<AddRemoveAdapter.ViewHolder>() {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CheckBox(context))
    }

    override fun getItemCount(): Int {
        return menuList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val menu = menuList[position]
        holder.checkBox.text = menu.name
        holder.checkBox.isChecked = menu.isVisible
        // The click has already toggled the box: the menu takes its new state.
        holder.checkBox.setOnClickListener {
            menu.isVisible = holder.checkBox.isChecked
            fragment.updateMenu(menu)
        }
    }
}
