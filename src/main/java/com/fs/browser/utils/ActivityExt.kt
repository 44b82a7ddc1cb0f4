/*
 * Fragment transaction helpers for a container that shows one fragment at a time: the target is
 * added or un-hidden while every other visible fragment in the manager is hidden in the same
 * transaction. replaceFragment also removes a given list first, and the remove helpers only
 * remove. All but removeFragments commit allowing state loss, so changes made after state is saved
 * may be lost on restore.
 */
package com.fs.browser.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

object ActivityExt {
    fun showFragment(
        manager: FragmentManager,
        fragment: Fragment,
        id: Int,
        bundle: Bundle? = null,
        tag: String? = null
    ) {
        // Any exception, including one from setting arguments on a fragment whose state is saved,
        // is printed and swallowed, and nothing is committed.
        try {
            var fragmentTag: String
            // Without a tag the fragment's class name is used, so two instances of one class added
            // this way share a tag.
            if (tag.isNullOrEmpty()) {
                fragmentTag = fragment.javaClass.name
            } else {
                fragmentTag = tag
            }
            var transaction: FragmentTransaction = manager.beginTransaction()
            hideOtherFragments(manager, transaction, fragment)
            if (fragment.isAdded()) {
                if (fragment.isHidden()) {
                    transaction.show(fragment)
                }
            } else {
                transaction.add(id, fragment, fragmentTag)
            }
            if (bundle != null) {
                fragment.arguments = bundle
            }
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun replaceFragment(
        manager: FragmentManager,
        delFragments: List<Fragment>,
        replaceFragment: Fragment,
        id: Int,
        bundle: Bundle? = null,
        tag: String? = null
    ) {
        // Unlike showFragment this has no try, so failures propagate to the caller.
        var fragmentTag: String
        if (tag.isNullOrEmpty()) {
            fragmentTag = replaceFragment.javaClass.name
        } else {
            fragmentTag = tag
        }
        var transaction: FragmentTransaction = manager.beginTransaction()
        for (delFragment in delFragments) {
            if (delFragment.isAdded()) {
                transaction.remove(delFragment)
            }
        }

        hideOtherFragments(manager, transaction, replaceFragment)
        if (replaceFragment.isAdded()) {
            if (replaceFragment.isHidden()) {
                transaction.show(replaceFragment)
            }
        } else {
            transaction.add(id, replaceFragment, fragmentTag)
        }
        if (bundle != null) {
            replaceFragment.arguments = bundle
        }
        transaction.commitAllowingStateLoss()
    }

    fun removeFragments(manager: FragmentManager, fragments: ArrayList<Fragment>) {
        var transaction: FragmentTransaction = manager.beginTransaction()
        for (fragment in fragments) {
            transaction.remove(fragment)
        }
        // Plain commit, which throws if the manager's state has already been saved.
        transaction.commit()
    }

    fun removeFragment(manager: FragmentManager, fragment: Fragment) {
        var transaction: FragmentTransaction = manager.beginTransaction()
        transaction.remove(fragment)
        transaction.commitAllowingStateLoss()
    }

    private fun hideOtherFragments(
        fragmentManager: FragmentManager,
        transaction: FragmentTransaction,
        showFragment: Fragment
    ) {
        var fragments: List<Fragment> = fragmentManager.getFragments()
        for (f in fragments) {
            // Fragments that are already hidden are left untouched.
            if (f != showFragment && !f.isHidden()) {
                transaction.hide(f)
            }
        }
    }
}
