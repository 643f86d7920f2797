package com.allevan.android.goevent.modules.base.adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter over a list of items that its subclasses bind their rows from.
 */
abstract class ItemsAdapter<V, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private var items: List<V> = emptyList()

    /**
     * A null list leaves the adapter with no items.
     */
    fun setItems(items: List<V>?) {
        this.items = items.orEmpty()
    }

    /**
     * The position must lie in 0 until itemCount; the list throws IndexOutOfBoundsException
     * otherwise.
     */
    protected fun getItem(position: Int): V = items[position]

    override fun getItemCount(): Int = items.size
}
