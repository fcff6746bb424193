/*
 * Shows the share screen and links its widgets to ShareAppViewModel and mainActivity. binding is
 * set in onCreateView, where the icon margin is tuned for small displays, and every later method
 * reads it. The share icon's click handler, which passes the site link and subject to
 * mainActivity.shareLink, lives only between onResume and onPause. After view creation a delayed
 * task starts the speak line and multiline title once the root is laid out.
 */
package com.fendario.moodistory.ui.menu.menu_settings.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.view.updateLayoutParams

import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentShareBinding
import com.fendario.moodistory.extension.dpToPx
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment

import org.koin.androidx.viewmodel.ext.android.viewModel

class ShareFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentShareBinding
    private val viewModel: ShareAppViewModel by viewModel()

    /**
     * Hands the same ShareAppViewModel to the base class.
     */
    override val baseViewModel: BaseViewModel get() {
        return viewModel
    }

    private fun adjustSpacingsByDisplay() {
        //if small display
        val displayMetrics = requireContext().resources.displayMetrics
        // Converts pixels to dp; e.g. 720×1280 px at density 2.0 gives 360×640 dp, which counts as
        // small below.
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        val dpWidth  = displayMetrics.widthPixels / displayMetrics.density

        val targetHeight = 641f //small display height

        // Width must equal exactly 360 dp, so a 360.5 dp width is skipped; height may be anything
        // up to 641 dp.
        if((dpWidth == 360f) && (dpHeight <= targetHeight)) { //small display adjustment
            binding.shareIcon.updateLayoutParams<MarginLayoutParams> { this.topMargin = 40.dpToPx(displayMetrics) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{

        binding = FragmentShareBinding.inflate(inflater, container, false)

        adjustSpacingsByDisplay()

        hideToolbarContainer()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()

        showToolbarContainer()

        initSpeakLineAndMultilineScaleText()
    }

    override fun onResume() {
        super.onResume()

        // Re-attached on every resume, since onPause clears it.
        binding.shareIcon.setOnClickListener {
            mainActivity.shareLink(
                (getString(R.string.moodistory_site)),
                (getString(R.string.share_subject))
            )
        }
    }

    override fun onPause() {
        super.onPause()

        binding.shareIcon.setOnClickListener(null)
    }

    private fun initListener(){
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }
    }

    private fun initSpeakLineAndMultilineScaleText(){
        // Waits 600 ms before checking layout; that check decides whether the title is set now or
        // after the next layout pass.
        handler.postDelayed({
            binding.root.apply f@ {
                if (isLaidOut && !isLayoutRequested) {
                    val storyIntroText =
                        requireContext().resources.getString(R.string.share_story_description)
                    setMultilineTitle(storyIntroText)
                    return@f
                }
                // The root is not laid out yet, so the title is deferred until the next layout
                // change.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the title is set only once, not on every later layout
                        // change.
                        v.removeOnLayoutChangeListener(this)
                        val storyIntroText =
                            requireContext().resources.getString(R.string.share_story_description)
                        setMultilineTitle(storyIntroText)
                    }
                })

            }
        }, 600.toLong())
    }

    /**
     * Stops the scale text view before replacing its text, then starts it again, so a running
     * animation restarts with the new title.
     */
    fun setMultilineTitle(title: String){
        binding.speakLine.startAction()
        binding.titleMultilineScaleTextView.stop()
        binding.titleMultilineScaleTextView.setText(title)
        binding.titleMultilineScaleTextView.start()
    }

    override val toolbar: View get() {
        return binding.toolbar
    }

    companion object {
        fun newInstance(): ShareFragment {
            return ShareFragment()
        }
    }
 }
