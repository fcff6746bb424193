/*
 * Shows the subscription-management screen and animates a greeting title that comes from the view
 * model. The binding is inflated in onCreateView, and every later step reads it. onViewCreated
 * wires the buttons and starts observing the greeting before it asks the view model to produce it,
 * then releases the postponed enter transition. The manage button builds a Play Store link from
 * the unlocked SKU id in the preferences and passes it to the main activity's openLink.
 */
package com.fendario.moodistory.ui.menu.subscription_manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fendario.moodistory.databinding.FragmentSubscriptionManageBinding
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment

import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.viewModel

class SubscriptionManageFragment : BaseMenuFragment() {

    private val viewModel: SubscriptionManageViewModel by viewModel()

    private lateinit var binding: FragmentSubscriptionManageBinding

    override val baseViewModel: BaseViewModel get() = viewModel

    override val toolbar: View get() = binding.toolbar

    companion object {
        fun newInstance() = SubscriptionManageFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The transition waits at most 1500 ms; startPostponedEnterTransition in onViewCreated
        // normally releases it sooner.
        postponeEnterTransition(1500, TimeUnit.MILLISECONDS)
        // binding is lateinit, so the toolbar getter, listeners and title methods work only after
        // this assignment.
        binding = FragmentSubscriptionManageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        // The observer is tied to viewLifecycleOwner, so greeting updates stop when the view is
        // destroyed and do not touch a stale binding.
        observeData()
        viewModel.onViewCreated()
        startPostponedEnterTransition()
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }
        binding.manageSubscriptionBtn.setOnClickListener {
            // getUnlockedSkuId returns an empty string when no SKU is unlocked; the check below
            // uses that to pick the general page.
            val skuId = viewModel.prefManager.getUnlockedSkuId()
            var url = "https://play.google.com/store/account/subscriptions?sku=$skuId&package=com.fendario.moodistory"
            // Without an unlocked SKU, open the general subscriptions page
            if (skuId == "") url = "https://play.google.com/store/account/subscriptions"
            mainActivity.openLink(url)
        }
    }

    private fun observeData() {
        viewModel.avatarText.observe(viewLifecycleOwner) {
            initSpeakLineAndMultilineScaleTextDelayed(it)
        }
    }

    private fun initSpeakLineAndMultilineScaleTextDelayed(title: String) {
        // After a 600 ms delay, the title is set at once if the root is laid out with no layout
        // pending. Otherwise a one-shot layout listener sets it after the next layout pass.
        handler.postDelayed({
            val view = binding.root
            if (view.isLaidOut && !view.isLayoutRequested) {
                setMultilineTitle(title)
            } else {
                view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so later layout passes do not restart
                        // the animation.
                        view.removeOnLayoutChangeListener(this)
                        setMultilineTitle(title)
                    }
                })
            }
        }, 600L)
    }

    internal fun setMultilineTitle(title: String) {
        binding.speakLine.startAction()
        // The running animation is stopped before the new text goes in, so start() plays from the
        // beginning with the new title.
        binding.titleMultilineScaleTextView.stop()
        binding.titleMultilineScaleTextView.setText(title)
        binding.titleMultilineScaleTextView.start()
    }
}
