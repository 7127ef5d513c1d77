/*
 * Serves a fixed list to a FragmentStatePagerAdapter, with one page per item.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

// behavior 1: only the current fragment is resumed
class ListPagerAdapter<T>(fm: FragmentManager, private val items: List<T>) : FragmentStatePagerAdapter(fm, 1) {

    override fun getItem(position: Int): Fragment {
        // Each item must be a Fragment, or this cast throws ClassCastException.
        return items[position] as Fragment
    }

    override fun getCount(): Int {
        return items.size
    }
}
