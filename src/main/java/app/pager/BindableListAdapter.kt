/*
 * Binds each list item into a DataView and publishes taps as (adapter position, item) pairs;
 * subclasses create the views. Binding picks the click target, resets the view and sets the item,
 * while removeItem and replaceItem change one row and notify only that row.
 */
package app.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.DataView
import app.ui.decor.ItemViewHolder
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

abstract class BindableListAdapter<VM: Any, out V> : RecyclerView.Adapter<RecyclerView.ViewHolder>() where V: DataView<VM> {

    var items: MutableList<VM> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var enabled = false
    private val onClickRelay: PublishRelay<Pair<Int, VM?>> = PublishRelay.create()

    @JvmField
    protected val longClickRelay: PublishRelay<Pair<Int, VM?>> = PublishRelay.create()

    /**
     * hide() lets subscribers observe clicks but not emit them.
     */
    val clickStream: Observable<Pair<Int, VM?>>
        get() = onClickRelay.hide()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type throw ClassCastException here.
        val vh = holder as ItemViewHolder
        val view = vh.itemView

        if (view is DataView<*>) {
            val item = items[position]

            // When enabled, the first child takes the click instead of the whole item
            if (enabled) {
                if (view is ViewGroup && view.childCount > 0) {
                    // The position is read at click time, while the item is the one captured at
                    // bind.
                    view.getChildAt(0).setOnClickListener { onClickRelay.accept(Pair(vh.adapterPosition, item)) }
                }
            } else {
                view.setOnClickListener { onClickRelay.accept(Pair(vh.adapterPosition, item)) }
            }

            @Suppress("UNCHECKED_CAST")
            val dataView = view as V
            // reset comes first so a recycled view drops its previous item's state.
            dataView.reset()
            dataView.setData(item)
        }
    }

    fun removeItem(index: Int) {
        val length = itemCount - 1
        // With 3 items, index 3 gives length 2 < 3, so nothing is removed; replaceItem returns
        // false in the same case.
        if (index >= 0 && length >= index) {
            items.removeAt(index)
            notifyItemRangeRemoved(index, 1)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun replaceItem(item: VM, index: Int): Boolean {
        val length = itemCount - 1
        if (index < 0 || length < index) {
            return false
        }

        items[index] = item
        notifyItemRangeChanged(index, 1)
        return true
    }
}
