package app.ui.decor

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.extensions.orZero

class DividerItemDecoration(
    context: Context,
    drawableId: Int
): RecyclerView.ItemDecoration() {

    val divider = ContextCompat.getDrawable(context, drawableId)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // itemCount - 1 leaves out the divider below the last item. getChildAt returns null past
        // the attached children, and the null check skips those.
        val childCount = parent.adapter!!.itemCount -1

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (child != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                // The divider height counts as 0 when the drawable is null.
                val bottom = top + divider?.intrinsicHeight.orZero()
                divider?.setBounds(left, top, right, bottom)
                divider?.draw(c)
            }
        }

    }
}
