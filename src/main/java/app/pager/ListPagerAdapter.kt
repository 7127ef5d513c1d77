package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.v_2

// behavior 1: only the current fragment is resumed
class ListPagerAdapter<T>(fm: FragmentManager, private val items: List<T>) : v_2(fm, 1) {

    /**
     * Every item must itself be a Fragment; any other T throws ClassCastException here.
     */
    override fun t(position: Int): Fragment {
        return items[position] as Fragment
    }

    override fun d(): Int {
        return items.size
    }
}
