// Stand-in for the FragNav library's FragNavTransactionOptions (com.ncapdevi:frag-nav), written
// for this project: only the options its callers set.
package com.ncapdevi.fragnav

import androidx.annotation.AnimRes

class FragNavTransactionOptions private constructor(builder: Builder) {
    @AnimRes val enterAnimation = builder.enterAnimation
    @AnimRes val exitAnimation = builder.exitAnimation
    @AnimRes val popEnterAnimation = builder.popEnterAnimation
    @AnimRes val popExitAnimation = builder.popExitAnimation
    val transition = builder.transition

    class Builder {
        internal var enterAnimation = 0
        internal var exitAnimation = 0
        internal var popEnterAnimation = 0
        internal var popExitAnimation = 0
        internal var transition = 0

        /**
         * This form resets both pop animations to 0 and drops any set earlier, while the library's
         * two-argument form sets only enter and exit.
         */
        fun customAnimations(@AnimRes enter: Int, @AnimRes exit: Int): Builder =
            customAnimations(enter, exit, 0, 0)

        fun customAnimations(@AnimRes enter: Int, @AnimRes exit: Int, @AnimRes popEnter: Int, @AnimRes popExit: Int): Builder {
            enterAnimation = enter
            exitAnimation = exit
            popEnterAnimation = popEnter
            popExitAnimation = popExit
            return this
        }

        /** A FragmentTransaction.TRANSIT_* value, used when no custom animation is set. */
        fun transition(transition: Int): Builder {
            this.transition = transition
            return this
        }

        fun build() = FragNavTransactionOptions(this)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
