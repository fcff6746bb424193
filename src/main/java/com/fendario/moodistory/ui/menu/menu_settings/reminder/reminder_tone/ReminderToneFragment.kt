/*
 * Shows the reminder tone list and a vibrate-only switch, and hands every user choice to
 * ReminderToneViewModel. In onViewCreated the fragment gives the activity-scoped shared view model
 * to the screen view model, then subscribes to its LiveData to rebuild the list, set the switch,
 * and play preview tones. Item taps go to viewModel.onItemClick and the confirm button to
 * onConfirmButtonClick. Pro status from mainViewModel controls the badge and the adapter; non-pro
 * users who touch the switch are sent to the subscription screen instead.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fendario.moodistory.R
import com.fendario.moodistory.databinding.FragmentReminderToneBinding
import com.fendario.moodistory.extension.animateAlpha
import com.fendario.moodistory.extension.visibleOrGoneProUser
import com.fendario.moodistory.ui.MainViewModel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.menu.base.BaseMenuFragment
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.adapter.ReminderToneAdapter
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.adapter.ReminderToneItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ReminderToneFragment : BaseMenuFragment() {

    private val viewModel: ReminderToneViewModel by viewModel()
    /**
     * Activity-scoped, so other fragments in the same activity see the same instance; it reaches
     * the screen view model only through onViewCreated.
     */
    private val toneSharedViewModel: ReminderToneSharedViewModel by activityViewModel()
    /**
     * Obtained with viewModel(), so it is scoped to this fragment rather than the activity.
     */
    private val mainViewModel: MainViewModel by viewModel()

    private lateinit var binding: FragmentReminderToneBinding

    override val toolbar: View get() = binding.toolbarContainer

    override val baseViewModel: BaseViewModel get() = viewModel

    /**
     * Lazy so one adapter is built on first use and kept for every later list emission and
     * pro-status update.
     */
    private val adapter by lazy {
        ReminderToneAdapter(
            onItemClick = viewModel::onItemClick,
            onProUserClick = { ScreenNavigator.openSubscriptionScreen() }
        )
    }

    companion object {
        fun newInstance(): ReminderToneFragment {
            return ReminderToneFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReminderToneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before observeData, so the shared view model is handed over before any observer is
        // registered.
        viewModel.onViewCreated(toneSharedViewModel)
        observeData()
        initListener()
        initVibrateItemTitle()
    }

    private fun initProUser() {
        with(binding) {
            vibrate.imvProUser.badgeText.visibleOrGoneProUser(mainViewModel.prefManager.isProUser())
        }
    }

    override fun invalidateFragment() {
        viewModel.onTriggerInvalidate()
    }

    private fun observeData() {
        viewModel.reminderToneList.observe(viewLifecycleOwner, Observer {
            initReminderToneRecyclerView(it)
        })

        viewModel.vibrateOnlyIsEnabled.observe(viewLifecycleOwner, Observer {
            updateVibrationOnlyState(it)
        })

        viewModel.playReminderToneId.observe(viewLifecycleOwner, Observer {
            playTone(it)
        })

        mainViewModel.sharedCacheRepository.isProUser.observe(viewLifecycleOwner, Observer {
            initProUser()
            // The adapter gets the emitted value, while initProUser reads the current value from
            // prefManager.
            adapter.isProUser = it
        })
    }

    private fun initListener() {
        with(binding) {
            confirmBtn.setOnClickListener { viewModel.onConfirmButtonClick() }
        }
    }

    private fun initVibrateItemTitle() {
        with(binding) {
            vibrate.title.setText(resources.getString(R.string.vibrate_title))
            vibrate.description.setText(resources.getString(R.string.vibrate_description))
        }
    }

    /**
     * Runs on every reminderToneList emission, so the layout manager and adapter are assigned
     * again each time before the new items are pushed; a null itemAnimator turns off change
     * animations.
     */
    fun initReminderToneRecyclerView(items: List<ReminderToneItem>) {
        with(binding) {
            reminderRecyclerView.layoutManager = LinearLayoutManager(requireContext())
            reminderRecyclerView.adapter = adapter
            reminderRecyclerView.itemAnimator = null
            adapter.setReminderToneList(items)
        }
    }

    fun updateVibrationOnlyState(isEnabled: Boolean) {
        with(binding) {

            // Detach the listener so setting the state programmatically doesn't report a change
            vibrate.switchCompat.setOnCheckedChangeListener(null)
            vibrate.switchCompat.isChecked = isEnabled
            // Attached only after isChecked is set, so only user toggles reach this block. For
            // non-pro users the switch is forced back off and the view model is not told of the
            // change.
            vibrate.switchCompat.setOnCheckedChangeListener { _, isOn ->
                if (mainViewModel.prefManager.isProUser()) {
                    viewModel.onVibrateOnlySwitchStateChange(isOn)
                } else {
                    vibrate.switchCompat.isChecked = false
                    ScreenNavigator.openSubscriptionScreen()
                }
            }
            // Vibrate-only on: the vibrate row is at full opacity and the tone list is dimmed to
            // 0.3. Vibrate-only off: the opacities are swapped.
            listOf(vibrate.title, vibrate.description).forEach { view ->
                view.animateAlpha(if (isEnabled) 1.0f else 0.3f, 200)
            }
            reminderRecyclerView.animateAlpha(if (isEnabled) 0.3f else 1.0f, 200)
        }
    }

    fun playTone(resId: Int?) {
        resId?.let {
            try {
                // MediaPlayer.create returns null when the resource can't be prepared, and that
                // case exits the let block silently.
                val mediaPlayer = MediaPlayer.create(this@ReminderToneFragment.context, resId) ?: return@let
                // Each call builds its own player and frees it only when playback completes, so
                // quick repeated taps can overlap.
                mediaPlayer.setOnCompletionListener {
                    mediaPlayer.reset()
                    mediaPlayer.release()
                }
                mediaPlayer.start()
            } catch (ex: Resources.NotFoundException) {
                Timber.d("Unable to play this content. Resource not found.")
            }
        }
    }
}
