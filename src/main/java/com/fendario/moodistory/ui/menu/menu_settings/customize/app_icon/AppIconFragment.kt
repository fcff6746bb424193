/*
 * Shows a grid of app icon choices and a large preview of the current one, with an indicator under
 * the preview. The adapter reports the preview size and taps, and the fragment resizes the preview
 * and re-centers the indicator once layout is done. A tap on an icon other than the stored one
 * updates the selection and preview, then asks the view model to open the confirmation overlay.
 * Pro status comes from the shared cache and is passed to the adapter so it can choose between
 * selection and the subscription screen.
 */
package com.fendario.moodistory.ui.menu.menu_settings.customize.app_icon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentAppIconBinding
import com.fendario.moodistory.extension.getDimenPx
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.customize.adapter.ColorAppIconAdapter
import com.fendario.moodistory.ui.menu.menu_settings.customize.adapter.GridSpacingItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppIconFragment : BaseMenuFragment() {
    companion object {
        fun newInstance(): AppIconFragment {
            return AppIconFragment()
        }
    }

    /**
     * Set in onCreateView; the adapter callbacks read it, so they must not run before the view
     * exists or the lateinit access throws.
     */
    private lateinit var binding: FragmentAppIconBinding

    /**
     * Hands the same Koin-provided view model to BaseMenuFragment so the shared menu logic drives
     * this screen.
     */
    override val baseViewModel: BaseViewModel get() {
        return viewModel
    }

    private val viewModel: AppIconViewModel by viewModel()

    /**
     * Created with the fragment, not the view, so it survives view recreation; it holds the
     * selection and pro flag between views.
     */
    private val colorsAdapter = ColorAppIconAdapter(
        itemWidth = { size ->
            // resize the preview icon and re-center the indicator under it
            val params = LinearLayoutCompat.LayoutParams(size, size)
            binding.imageAppIconReview.layoutParams = params

            fun updateIndicator() {
                // Center of the preview layout plus its left margin; e.g. measuredWidth 201 and
                // leftMargin 16 give 201 / 2 + 16 = 116f, since integer division drops the half.
                binding.indicatorView.indicatorPos = (
                    binding.layoutAppIconReview.measuredWidth / 2 +
                            ((binding.layoutAppIconReview.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
                ).toFloat()
            }

            if (binding.layoutAppIconReview.isLaidOut && !binding.layoutAppIconReview.isLayoutRequested) {
                updateIndicator()
            } else {
                // Measured width is zero before layout, so the indicator update waits for the next
                // layout pass.
                binding.layoutAppIconReview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                        // Removed first so the listener fires only once and later layouts do not
                        // keep moving the indicator.
                        v.removeOnLayoutChangeListener(this)
                        updateIndicator()
                    }
                })
            }
        },
        onItemClick = {
            if (viewModel.prefManager.getAppComponent() != it.component) {
                // Only reached when the tapped component differs from the stored one, so tapping
                // the current icon does nothing; the preview changes before the overlay opens.
                onAppIconConfirmChanged(it.component)
                viewModel.onChangeIconAppClick(it.icon, it.component)
            }
        },
        onProUserClick = {
            ScreenNavigator.openSubscriptionScreen()
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentAppIconBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView attaches the adapter before observeData starts pushing the pro flag into it.
        initView()
        initListener()
        observeData()
    }

    /**
     * Re-runs the view model's invalidation, which refreshes the toolbar.
     */
    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun initView() {
        fun updateIndicator() {
            binding.indicatorView.indicatorPos = (
                binding.layoutAppIconReview.measuredWidth / 2 +
                        ((binding.layoutAppIconReview.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)
            ).toFloat()
        }

        // Same deferred indicator positioning as the itemWidth callback, for the first layout of
        // this view.
        if (binding.layoutAppIconReview.isLaidOut && !binding.layoutAppIconReview.isLayoutRequested) {
            updateIndicator()
        } else {
            binding.layoutAppIconReview.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                    v.removeOnLayoutChangeListener(this)
                    updateIndicator()
                }
            })
        }

        // mark the current app icon as selected
        val component = viewModel.prefManager.getAppComponent()
        // Set before the adapter is attached so the first bind already shows the stored icon as
        // selected.
        colorsAdapter.selectedComponent = component
        // Five-column spacing decoration using the space10 dimension in pixels.
        binding.rvColors.addItemDecoration(
            GridSpacingItemDecoration(
                5, requireContext().getDimenPx(R.dimen.space10),
                false
            )
        )
        binding.rvColors.adapter = colorsAdapter

        // set icon
        colorsAdapter.colorList.firstOrNull { it.component == viewModel.prefManager.getAppComponent() }?.let {
            // If no entry matches the stored component, the preview keeps the image from the
            // layout.
            binding.imageAppIconReview.setImageResource(it.icon)
        }
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }
    }

    private fun observeData() {
        // observe pro user
        viewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner) {
            // Runs on each emission, and only while the view lifecycle is active.
            colorsAdapter.isProUser = it
        }
    }

    override val toolbar: View get() = binding.toolbar

    /**
     * Keeps the adapter selection and the preview image in step for a newly chosen component.
     */
    private fun onAppIconConfirmChanged(componentName: String) {
        colorsAdapter.selectedComponent = componentName
        colorsAdapter.colorList.firstOrNull { it.component == componentName }?.let {
            binding.imageAppIconReview.setImageResource(it.icon)
        }
    }
}
