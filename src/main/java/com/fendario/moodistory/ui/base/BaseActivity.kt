/*
 * Gives activities helpers that put a fragment into a container, with an optional named animation
 * and a back-stack entry, and helpers that ask visible BaseFragment instances to refresh. Both
 * helpers that push a fragment first turn it away if it is already added or if its class is
 * already in the fragment manager. Otherwise they set its arguments, apply the animation and
 * commit. A false result means nothing was committed.
 */
package com.fendario.moodistory.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.fendario.moodistory.R

open class BaseActivity :AppCompatActivity() {

	companion object {
		const val ANIMATION_SLIDE_BOTTOM = "ANIMATION_SLIDE_BOTTOM"
		const val ANIMATION_SLIDE_RIGHT = "ANIMATION_SLIDE_RIGHT"
		const val ANIMATION_FADE_IN_OUT = "ANIMATION_FADE_IN_OUT"
	}

	/**
	 * 	This function using for apply transition animation, depends on @param animationType
	 */
	fun applyAnimation(transaction: FragmentTransaction, animationType: String? = null) {
		// A null or unmatched type sets no custom animations. The four ids are enter, exit,
		// popEnter and popExit, so each style uses its first pair going forward and its second
		// pair when popped.
		when(animationType) {
			ANIMATION_SLIDE_BOTTOM -> {
				transaction.setCustomAnimations(
					R.anim.anim_slide_in_top,
					R.anim.anim_slide_out_top,
					R.anim.anim_slide_in_bottom,
					R.anim.anim_slide_out_bottom
				)
			}
			ANIMATION_SLIDE_RIGHT -> {
				transaction.setCustomAnimations(
					R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_left,
					R.anim.anim_slide_in_right,
					R.anim.anim_slide_out_right
				)
			}
			ANIMATION_FADE_IN_OUT -> {
				transaction.setCustomAnimations(
					R.anim.anim_to_transparent,
					R.anim.anim_from_transparent,
					R.anim.anim_to_transparent,
					R.anim.anim_from_transparent
				)
			}
		}
	}

	/**
	 *  Adds fragment without removing previous one.
	 *  This function apply new transaction animation.
	 */
	fun addFragmentAddToBackStack(
		container: Int,
		fragment: Fragment,
		animationType: String? = null,
		backStackTag: String? = null,
		bundle: Bundle? = null,
	): Boolean {

		// The check runs before the arguments are set, so a fragment that is turned away keeps the
		// arguments it had.
		if (alreadyHasSuch(supportFragmentManager, fragment)) {
			return false
		}

		// A null bundle leaves any arguments already on the fragment in place.
		if (bundle != null) {
			fragment.arguments = bundle
		}

		val transaction = supportFragmentManager.beginTransaction()

		applyAnimation(transaction, animationType)

		// add keeps the earlier fragment in the container under the new one, and back removes only
		// the added one.
		transaction
			.add(container, fragment)
			.addToBackStack(backStackTag)
			.commit()

		return true
	}

	/**
	 *  Replaces fragment by another one.
	 *  This function apply new transaction animation.
	 */
	fun replaceFragmentAddToBackStack(
		container: Int,
		fragment: Fragment,
		animationType: String? = null,
		backStackTag: String? = null,
		bundle: Bundle? = null,
	): Boolean {

		if (alreadyHasSuch(supportFragmentManager, fragment)) {
			return false
		}

		if (bundle != null) {
			fragment.arguments = bundle
		}

		val transaction = supportFragmentManager.beginTransaction()

		applyAnimation(transaction, animationType)


		// replace removes the fragments now in the container; the back-stack entry brings them
		// back on back.
		transaction
			.replace(container, fragment)
			.addToBackStack(backStackTag)
			.commit()

		return true
	}

	/**
	 *  Invalidating fragment
	 */
	fun invalidateFragments() {
		// Only visible BaseFragment instances refresh; hidden or stopped ones are skipped.
		for (fragment in supportFragmentManager.fragments)
			if ((fragment != null) && fragment.isVisible && fragment is BaseFragment) {
				fragment.invalidateFragment()
			}
	}

	/**
	 *  Invalidating fragment toolbar
	 */
	protected fun invalidateToolbar()  {
		for (fragment in supportFragmentManager.fragments)
			if ((fragment != null) && fragment.isVisible && fragment is BaseFragment) {
				fragment.invalidateToolbar()
			}
	}

	/**
	 * Matches by exact runtime class, so a second instance of the same class is turned away even
	 * with other arguments, while a subclass counts as different.
	 */
	private fun alreadyHasSuch(fragmentManager: FragmentManager, targetFragment: Fragment): Boolean {

		if (targetFragment.isAdded) {
			return true
		}

		for (fragment in fragmentManager.fragments) {
			if (fragment.javaClass == targetFragment.javaClass) {
				return true
			}
		}

		return false
	}
}
