// Stand-in for the FragNav library's FragNavController (com.ncapdevi:frag-nav), written for this
// project: one fragment stack per tab in one container, driven through the FragmentManager.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.Stack

class FragNavController(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    interface RootFragmentListener {
        fun getNumberOfRootFragments(): Int
        fun getRootFragment(index: Int): Fragment
    }

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    enum class TransactionType { PUSH, POP, REPLACE }

    /** The tab roots, one per tab; when null they come from rootFragmentListener. */
    var rootFragments: List<Fragment>? = null
    var rootFragmentListener: RootFragmentListener? = null
    var transactionListener: TransactionListener? = null
    var defaultTransactionOptions: FragNavTransactionOptions? = null

    /** HIDE, DETACH or DETACH_ON_NAVIGATE_HIDE_ON_SWITCH: what happens to a fragment that leaves the screen. */
    var fragmentHideStrategy = DETACH

    private val stacks = mutableListOf<MutableList<Fragment>>()
    private var tagCount = 0

    var currentStackIndex = 0
        private set

    /** A copy of the current tab's stack, root first. */
    val currentStack: Stack<Fragment>?
        get() = stacks.getOrNull(currentStackIndex)?.let { stack -> Stack<Fragment>().apply { addAll(stack) } }

    val currentFrag: Fragment?
        get() = stacks.getOrNull(currentStackIndex)?.lastOrNull()

    val isRootFragment: Boolean
        get() = (stacks.getOrNull(currentStackIndex)?.size ?: 0) <= 1

    val size: Int
        get() = stacks.size

    fun initialize(index: Int = TAB1, savedInstanceState: Bundle? = null) {
        val count = rootFragments?.size ?: rootFragmentListener?.getNumberOfRootFragments()
            ?: throw IllegalStateException("rootFragments or rootFragmentListener must be set before initialize")
        stacks.clear()
        repeat(count) { stacks.add(mutableListOf()) }
        currentStackIndex = index
        if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_SELECTED_TAB_INDEX)) {
            tagCount = savedInstanceState.getInt(EXTRA_TAG_COUNT)
            currentStackIndex = savedInstanceState.getInt(EXTRA_SELECTED_TAB_INDEX)
            for (i in 0 until count) {
                savedInstanceState.getStringArrayList(EXTRA_STACK + i)?.forEach { tag ->
                    fragmentManager.findFragmentByTag(tag)?.let { stacks[i].add(it) }
                }
            }
        }
        if (stacks[currentStackIndex].isEmpty()) {
            val root = rootFragment(currentStackIndex)
            stacks[currentStackIndex].add(root)
            commit(beginTransaction(defaultTransactionOptions, false).add(containerId, root, newTag(root)))
        }
        transactionListener?.onTabTransaction(currentFrag, currentStackIndex)
    }

    fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions? = null) {
        // An index outside the tabs returns here with nothing done, unlike FragNav, which throws
        // IndexOutOfBoundsException for a tab that was never set up.
        if (index == currentStackIndex || index !in stacks.indices) return
        val ft = beginTransaction(transactionOptions, false)
        currentFrag?.let { leave(ft, it, true) }
        currentStackIndex = index
        val stack = stacks[index]
        if (stack.isEmpty()) {
            val root = rootFragment(index)
            stack.add(root)
            ft.add(containerId, root, newTag(root))
        } else {
            show(ft, stack.last())
        }
        commit(ft)
        transactionListener?.onTabTransaction(currentFrag, currentStackIndex)
    }

    fun pushFragment(fragment: Fragment?, transactionOptions: FragNavTransactionOptions? = null) {
        if (fragment == null || stacks.isEmpty()) return
        val ft = beginTransaction(transactionOptions, false)
        currentFrag?.let { leave(ft, it, false) }
        stacks[currentStackIndex].add(fragment)
        ft.add(containerId, fragment, newTag(fragment))
        commit(ft)
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Pops the top fragment of the current tab; false when only its root is left. */
    fun popFragment(transactionOptions: FragNavTransactionOptions? = null): Boolean =
        popFragments(1, transactionOptions)

    /** Pops up to popDepth fragments, never the root; false when nothing could be popped. */
    fun popFragments(popDepth: Int, transactionOptions: FragNavTransactionOptions? = null): Boolean {
        // A popDepth below 1 makes popStack return false here, while FragNav throws
        // UnsupportedOperationException for it.
        if (stacks.isEmpty()) return false
        val popped = popStack(currentStackIndex, popDepth, transactionOptions)
        if (popped) transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
        return popped
    }

    /** Pops the current tab down to its root. */
    fun clearStack(transactionOptions: FragNavTransactionOptions? = null) {
        if (stacks.isNotEmpty() && popStack(currentStackIndex, Int.MAX_VALUE, transactionOptions)) {
            transactionListener?.onFragmentTransaction(currentFrag, TransactionType.POP)
        }
    }

    /** Pops the given tab down to its root, without switching to it. */
    fun clearStack(tabIndex: Int) {
        if (tabIndex == currentStackIndex) clearStack() else if (tabIndex in stacks.indices) popStack(tabIndex, Int.MAX_VALUE, null)
    }

    fun onSaveInstanceState(outState: Bundle?) {
        if (outState == null) return
        outState.putInt(EXTRA_SELECTED_TAB_INDEX, currentStackIndex)
        outState.putInt(EXTRA_TAG_COUNT, tagCount)
        stacks.forEachIndexed { i, stack ->
            outState.putStringArrayList(EXTRA_STACK + i, ArrayList(stack.mapNotNull { it.tag }))
        }
    }

    private fun rootFragment(index: Int): Fragment =
        rootFragments?.get(index) ?: rootFragmentListener!!.getRootFragment(index)

    private fun popStack(tabIndex: Int, popDepth: Int, options: FragNavTransactionOptions?): Boolean {
        val stack = stacks[tabIndex]
        val count = minOf(popDepth, stack.size - 1)
        if (count <= 0) return false
        val current = tabIndex == currentStackIndex
        val ft = beginTransaction(options, true)
        repeat(count) { ft.remove(stack.removeAt(stack.size - 1)) }
        // A tab that is not on screen keeps its new top hidden or detached.
        if (current) show(ft, stack.last())
        commit(ft)
        return true
    }

    private fun leave(ft: FragmentTransaction, fragment: Fragment, isSwitch: Boolean) {
        if (fragmentHideStrategy == HIDE || (fragmentHideStrategy == DETACH_ON_NAVIGATE_HIDE_ON_SWITCH && isSwitch)) {
            ft.hide(fragment)
        } else {
            ft.detach(fragment)
        }
    }

    private fun show(ft: FragmentTransaction, fragment: Fragment) {
        if (fragment.isDetached) ft.attach(fragment)
        if (fragment.isHidden) ft.show(fragment)
    }

    private fun beginTransaction(options: FragNavTransactionOptions?, isPop: Boolean): FragmentTransaction {
        val ft = fragmentManager.beginTransaction()
        (options ?: defaultTransactionOptions)?.let {
            if (isPop) ft.setCustomAnimations(it.popEnterAnimation, it.popExitAnimation)
            else ft.setCustomAnimations(it.enterAnimation, it.exitAnimation)
            if (it.transition != 0) ft.setTransition(it.transition)
        }
        return ft
    }

    private fun commit(ft: FragmentTransaction) {
        // Synchronous, so the stacks and the FragmentManager agree as soon as a call returns.
        ft.commitNowAllowingStateLoss()
    }

    private fun newTag(fragment: Fragment) = fragment.javaClass.name + ++tagCount

    companion object {
        const val TAB1 = 0
        const val TAB2 = 1
        const val TAB3 = 2
        const val TAB4 = 3
        const val TAB5 = 4

        const val DETACH = 0
        const val HIDE = 1
        const val DETACH_ON_NAVIGATE_HIDE_ON_SWITCH = 2

        private val EXTRA_SELECTED_TAB_INDEX = FragNavController::class.java.name + ":EXTRA_SELECTED_TAB_INDEX"
        private val EXTRA_TAG_COUNT = FragNavController::class.java.name + ":EXTRA_TAG_COUNT"
        private val EXTRA_STACK = FragNavController::class.java.name + ":EXTRA_STACK_"
    }
}
