// Stand-in for the HTextView library's AnimationListener (com.hanks.htextview.base), written for
// this project.
package com.hanks.htextview.base

interface AnimationListener {
    fun onAnimationEnd(hTextView: HTextView)
}
