/*
 * Hosts a GIF grid: it inflates a layout holding gifsRecycler and passes span count, cell padding
 * and orientation to it. Those values come from XML attributes in onInflate or from the setters,
 * and are kept in fields. updateGridLayout copies them to the view when it exists, and
 * onViewCreated copies them again once the view is built. onViewCreated also sets the selection
 * handler, the content and an action menu. savedState, set in onSaveInstanceState, decides in
 * onDestroyView whether gifTrackingManager is called.
 */
package com.giphy.sdk.ui.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import b.a.a.a.c.a.a.pg13
import b.a.a.b.a.c
import app.resources.k
import app.resources.n_2
import b.a.a.b.u.a.OpenGiphy
import b.a.a.b.u.a.SearchMore
import b.a.a.b.u.d
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.themes.LightTheme
import kotlinx.android.synthetic.main.gph_grid_fragment.*
import z.a.a

class GiphyGridFragment : Fragment() {
    init {
        // Initializes the default light theme object
        LightTheme
    }

    @JvmField
    var actionMenu: d? = null
    /**
     * Once onSaveInstanceState sets this, nothing in the class sets it back to false.
     */
    private var savedState: Boolean = false
    /**
     * These defaults (orientation 1, padding 10, span 2) are the fallbacks onInflate uses when an
     * XML attribute is absent.
     */
    private var orientation: Int = 1
    var content: c = c.i.b()
    private var cellPadding: Int = 10
    private var spanCount: Int = 2
    var showCheckeredBackground: Boolean = true
    /**
     * Read only in onViewCreated, so it must be set before the view is created to change the menu.
     */
    var showOpenGiphyAction: Boolean = true

    fun onAttachGrid() {
        //no-op
    }

    fun onDetachGrid() {
        //no-op
    }

    fun setCellPadding(cellPadding: Int) {
        // The field is stored first so the value outlasts a missing view; onViewCreated applies it
        // later.
        this.cellPadding = cellPadding
        updateGridLayout()
    }

    /**
     * Horizontal or vertical direction of the grid
     */
    fun setOrientation(orientation: Int) {
        this.orientation = orientation
        updateGridLayout()
    }

    /**
     * The amount of GIFs to display per row/column.
     */
    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
        updateGridLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(k.gph_grid_fragment, container, false)
    }

    override fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(context, attrs, savedInstanceState)
        // Each getter falls back to the field's current value. This runs before onCreateView, so
        // the setters' updateGridLayout calls find no view and only the fields change.
        context.obtainStyledAttributes(attrs, n_2.GiphyGridFragment, 0, 0).apply {
            setSpanCount(getInteger(n_2.GiphyGridFragment_gphSpanCount, spanCount))
            setCellPadding(getInteger(
                n_2.GiphyGridFragment_gphCellPadding,
                cellPadding
            ))
            setOrientation(getInteger(
                n_2.GiphyGridFragment_gphDirection,
                orientation
            ))
            showCheckeredBackground = getBoolean(
                n_2.GiphyGridFragment_gphShowCheckeredBackground,
                showCheckeredBackground
            )
            recycle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup Gif GridField
        gifsRecycler.a(this)
        gifsRecycler.onResultsUpdateListener = {
        }
        // Selecting a GIF only clears its bottleData; the other listeners add nothing.
        gifsRecycler.onGifSelectedListener = { media, _, _ ->
          clearBottleData(media)
        }
        gifsRecycler.onGifLongPressListener = { _ ->
        }
        gifsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
          }
        })
        // Applies the stored layout values before content is assigned.
        updateGridLayout()
        gifsRecycler.content = content

        // SearchMore always comes first, and OpenGiphy is appended only when showOpenGiphyAction
        // is true.
        val options = mutableListOf(SearchMore)

        if(showOpenGiphyAction) {
            options.add(OpenGiphy)
        }

        actionMenu = d(activity, *options.toTypedArray())
        actionMenu?.a { _, _ ->
        }
    }

    private fun clearBottleData(media: Media) {
        media.bottleData = null
    }

    /**
     * Safe calls let the setters call this before the view exists.
     */
    private fun updateGridLayout() {
        gifsRecycler?.cellPadding =
            cellPadding
        gifsRecycler?.spanCount =
            spanCount
        gifsRecycler?.orientation =
            orientation
    }

    override fun onDestroyView() {
        a.d.a("onDestroyView")
        // gifTrackingManager is called only if onSaveInstanceState has not run.
        if (!savedState) {
            gifsRecycler.gifTrackingManager?.a()
        }
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        a.d.a("onSaveInstanceState")
        savedState = true
        super.onSaveInstanceState(outState)
    }

    fun setSearchTerm(searchTerm: String?) {
        // A null searchTerm becomes the text "null". gifsRecycler is used without a safe call, so
        // the view must exist.
        gifsRecycler.content =
            c.i.a("" + searchTerm , MediaType.gif, pg13)
    }
}
