/*
 * Feeds a fixed list of fragments to a ViewPager2, with one page per list entry.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentListStateAdapter(fm: FragmentManager, lifeCycle: Lifecycle, private val fragments: List<Fragment>) : FragmentStateAdapter(fm, lifeCycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the list's own instance rather than creating one, so position must be within the
     * list.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
