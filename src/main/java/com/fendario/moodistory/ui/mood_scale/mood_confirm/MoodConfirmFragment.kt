/*
 * Shows a confirmation screen for a mood scale change, built through view binding. Tapping
 * continue posts MoodConfirmContinueEvent on the default EventBus and then navigates up, so
 * subscribers elsewhere learn the user chose to continue. Tapping cancel or the background only
 * navigates up. The binding is assigned in onCreateView, and listeners are attached in
 * onViewCreated, after it exists.
 */
package com.fendario.moodistory.ui.mood_scale.mood_confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fendario.moodistory.data.model.event.MoodConfirmContinueEvent
import com.fendario.moodistory.databinding.FragmentMoodConfirmBinding
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.ScreenNavigator

import org.greenrobot.eventbus.EventBus

class MoodConfirmFragment : BaseFragment() {

    private lateinit var binding: FragmentMoodConfirmBinding

    companion object {
        fun newInstance(): MoodConfirmFragment {
            return MoodConfirmFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMoodConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        // The root itself takes clicks, so a tap outside the buttons dismisses the screen the same
        // way cancel does.
        binding.root.setOnClickListener {
            ScreenNavigator.navigateUp()
        }

        binding.nowBtn.setOnClickListener {

        }

        binding.continueBtn.setOnClickListener {
            EventBus.getDefault().post(MoodConfirmContinueEvent)
            ScreenNavigator.navigateUp()
        }

        binding.cancelBtn.setOnClickListener {
            ScreenNavigator.navigateUp()
        }

    }

}
