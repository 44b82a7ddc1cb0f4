/*
 * Serves pager pages from two parallel lists. addFragment appends a fragment and its title
 * together, so index i names the same page in both lists. getItem and getPageTitle index directly,
 * so a position outside the added pages throws.
 */
package com.fs.xdm.history.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class HistoryTabAdapter(
    fm: FragmentManager,
    behavior: Int,
) : FragmentPagerAdapter(fm, behavior) {

    private val fragments: MutableList<Fragment> = mutableListOf()
    private val titles: MutableList<String> = mutableListOf()

    fun addFragment(
        fragment: Fragment,
        title: String
    ) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

}
