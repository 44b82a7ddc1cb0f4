/*
 * Pages fragments from a list held by reference, so the caller and the adapter share it; addData,
 * addDataLast and delData edit the list and call notifyDataSetChanged. getItemPosition then
 * reports fragments no longer in the list as POSITION_NONE, destroyItem removes those directly,
 * and instantiateItem swaps in the list's fragment when the one the base class returns differs.
 */
package com.fs.file.manager.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class XdFragmentPagerAdapter<T : Fragment>(fm: FragmentManager?, list: MutableList<T>) : FragmentStatePagerAdapter(fm!!) {
    var fragments: MutableList<T> = ArrayList()
    var mFragmentManager: FragmentManager? = fm

    init {
        this.fragments = list
    }

    fun addData(fragment: T){
        fragments.add(0, fragment)
        notifyDataSetChanged()
    }

    fun addDataLast(fragment: T){
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    fun delData(index: Int){
        // Indexes at or past the size are ignored.
        if (index < fragments.size) {
            fragments.removeAt(index)
            notifyDataSetChanged()
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment
        if (fragments.contains(fragment)) {
            super.destroyItem(container, position, fragment)
        } else {
            mFragmentManager?.beginTransaction()?.remove(fragment)?.commitNowAllowingStateLoss()
        }
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return if (((`object` as Fragment).isAdded) && fragments.contains(`object`)) fragments.indexOf(
            `object`
        ) else POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        val fragment2 = fragments[position]
        // After addData shifts every entry by one, the fragment the base class tracks for a
        // position can differ from the list's; the list's fragment is then added to the container
        // at once and returned.
        return if (fragment !== fragment2) {
            mFragmentManager?.beginTransaction()?.add(container.id, fragment2)?.commitNowAllowingStateLoss()
            fragment2
        } else {
            fragment
        }
    }
}
