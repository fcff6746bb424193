/*
 * Acts as the FragNav controller's transaction listener and root-fragment source: it reports the
 * root count given at construction and ignores both transaction callbacks.
 */
package com.fendario.moodistory.ui

import androidx.fragment.app.Fragment

import com.fendario.moodistory.ui.dummy.DummyFragment
import com.ncapdevi.fragnav.FragNavController

class FragNavOverlay(private val numberOfRootFragments:Int): FragNavController.TransactionListener, FragNavController.RootFragmentListener  {

    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
    }

    override fun onTabTransaction(fragment: Fragment?, index: Int) {
    }

    override fun getNumberOfRootFragments(): Int {
        return numberOfRootFragments
    }

    /**
     * The index is ignored; each call builds a separate DummyFragment instance.
     */
    override fun getRootFragment(index: Int): Fragment {
        return DummyFragment.newInstance()
    }

}
