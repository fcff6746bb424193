/*
 * Displays a menu screen with three buttons and forwards each click, plus view creation and
 * invalidation, to EventDefaultViewModel without doing any work itself. The binding is inflated in
 * onCreateView. Click listeners are attached in onViewCreated, and only then is
 * viewModel.onViewCreated called, so the buttons are wired before the view model reacts. The
 * toolbar getter also reads the binding, so it works only once onCreateView has run.
 */
package com.fendario.moodistory.ui.menu.menu_settings.event.defaults

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fendario.moodistory.databinding.FragmentEventDefaultBinding
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventDefaultFragment : BaseMenuFragment() {

    private lateinit var binding: FragmentEventDefaultBinding
    private val viewModel: EventDefaultViewModel by viewModel()

    override val baseViewModel: BaseViewModel
        get() = viewModel

    companion object {
        fun newInstance(): EventDefaultFragment {
            return EventDefaultFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentEventDefaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListener()

        viewModel.onViewCreated()
    }

    /**
     * Passes an external invalidate request straight to the view model; nothing in the fragment's
     * own views is reset here.
     */
    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun initListener() {
        binding.backBtn.setOnClickListener {
            viewModel.onBackButtonClick()
        }

        binding.restoreEventBtn.setOnClickListener {
            viewModel.onRestoreEventButtonClick()
        }

        binding.restoreCategoryBtn.setOnClickListener {
            viewModel.onRestoreCategoryButtonClick()
        }
    }

    override val toolbar: View get() {
        return binding.toolbar
    }
}
