/*
 * Builds one fragment per FragmentRequest for a pager. setTabs bumps a generation counter, clears
 * the recorded tags and forces all pages to rebuild; instantiateItem records each fragment's tag
 * so getFragmentAt can find it later.
 */
package app.pager

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.FragmentRequest
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class TabFragmentAdapter(private val fm: FragmentManager, context: Context?) : FragmentPagerAdapter(fm) {
    private var context: Context? = context?.applicationContext
    private var tabs: List<FragmentRequest> = listOf()
    /**
     * Holds fragment tags, null for a page until it is instantiated after the latest setTabs.
     */
    private var titles: Array<String?>? = null
    private var generation = 0L

    fun setTabs(tabs: List<FragmentRequest>) {
        this.tabs = tabs
        generation++
        titles = arrayOfNulls(tabs.size)
        notifyDataSetChanged()
    }

    fun getFragmentAt(position: Int) = if (isValidPosition(position) && titles?.get(position) != null)
        fm.findFragmentByTag(titles!![position])
    else
        null

    private fun isValidPosition(position: Int) = position >= 0 && count > position

    override fun getCount() = tabs.size

    /**
     * Generation 2, position 1 gives 8589934593, so pages after setTabs get new ids and new
     * fragments rather than old ones.
     */
    override fun getItemId(position: Int): Long = (generation shl 32) or position.toLong()

    /**
     * Every notifyDataSetChanged therefore recreates all pages.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Throws if the constructor received a null context.
     */
    override fun getItem(position: Int): Fragment =
        fm.fragmentFactory.instantiate(context!!.classLoader, tabs[position].fragmentClass).apply {
            // Argument values are stored as strings via toString; null values stay null.
            arguments = tabs[position].arguments?.let { args -> Bundle().apply { args.forEach { (k, v) -> putString(k, v?.toString()) } } }
        }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment: Fragment = super.instantiateItem(container, position) as Fragment
        titles?.set(position, fragment.tag)
        return fragment
    }

    override fun getPageTitle(position: Int) =
        if (isValidPosition(position) && tabs[position].parentId != null)
            context?.getString(tabs[position].parentId!!)
        else
            null
}
