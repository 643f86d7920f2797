package com.allevan.android.goevent.goframework.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.allevan.android.goevent.modules.base.adapters.ItemsAdapter

object RecyclerViewUtils {

    /**
     * Set the items for a RecyclerView using its adapter.
     * The adapter should be an ItemsAdapter with a compatible type.
     */
    @JvmStatic
    fun <V> setItems(
        recyclerView: RecyclerView,
        list: List<V>?
    ) {
        // A null list still reaches setItems on the adapter; a non-ItemsAdapter adapter is skipped
        // but the visibility below is still applied.
        val adapter = recyclerView.adapter as? ItemsAdapter<V, *>
        adapter?.apply {
            setItems(list)
            adapter.notifyDataSetChanged()
        }
        // A null or empty list hides the view entirely rather than leaving an empty list on
        // screen.
        recyclerView.visibility = if ((list?.size ?: 0) > 0) View.VISIBLE else View.GONE
    }
}
