/*
 * Backs a ViewPager with a caller-supplied mutable fragment list; addFragment, addFragmentFirst
 * and removeFragment edit that list and then call notifyDataSetChanged. On refresh,
 * getItemPosition keeps pages whose fragment is still added and listed at its current index, and
 * returns POSITION_NONE for the rest. destroyItem commits removal of unlisted fragments directly,
 * so their state is not saved. instantiateItem makes sure each page shows the list's own instance.
 */
package app.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The manager must be non-null, since the superclass receives manager!! and a null throws at
 * construction.
 */
class FragmentTabAdapter<T : androidx.fragment.app.Fragment>(manager: FragmentManager?, list: MutableList<T>) :
    FragmentStatePagerAdapter(manager!!) {

    var fragmentManager: FragmentManager? = null
    var fragments: MutableList<T> = mutableListOf()

    init {
        fragments = list
        fragmentManager = manager
    }

    fun addFragment(fragment: T) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    fun addFragmentFirst(fragment: T) {
        fragments.add(0,fragment)
        notifyDataSetChanged()
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as androidx.fragment.app.Fragment
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, fragment)
        } else {
            fragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        }
    }

    override fun getCount(): Int {
        return this.fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return this.fragments[position]
    }

    override fun getItemPosition(`object`: Any): Int {
        // Example: after addFragmentFirst, a fragment that was at index 0 reports index 1, so the
        // pager moves it instead of recreating it.
        if ((`object` as androidx.fragment.app.Fragment).isAdded && fragments.contains(`object`)) {
            return this.fragments.indexOf(`object`)
        }
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var fragment = super.instantiateItem(container, position) as androidx.fragment.app.Fragment
        val listFragment = this.fragments[position]
        // A restored fragment that no longer matches the list is replaced by the list's one
        if (fragment !== listFragment) {
            fragment = listFragment
            fragmentManager?.beginTransaction()?.add(container.id, fragment)
                ?.commitNowAllowingStateLoss()
        }
        return fragment
    }

    fun removeFragment(position: Int) {
        // Positions at or past the end are ignored without notifying.
        if (position < fragments.size){
            fragments.removeAt(position)
            notifyDataSetChanged()
        }
    }
}
