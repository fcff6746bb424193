/*
 * Drives the reminder tone list screen. It builds ReminderToneItem rows from
 * ReminderToneDataSource, tracks the chosen tone id and the vibrate-only switch, and hands both
 * back through ReminderToneSharedViewModel on confirm. onViewCreated attaches the shared model,
 * and a start pair found there preselects a tone. Each selection rebuilds the whole list, so only
 * rows whose id matches carry isSelected. Tones with sound also have their file id posted to
 * playReminderToneId for the view to play.
 */
package com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.data.ds.ReminderToneDataSource
import com.fendario.moodistory.data.model.ReminderTone
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.menu.menu_settings.reminder.reminder_tone.adapter.ReminderToneItem
import com.fendario.moodistory.util.constants.MenuSettingsConst

class ReminderToneViewModel(application: Application) : InvalidateViewModel(application) {

    private val reminderToneDataSource = ReminderToneDataSource()

    private val _reminderToneList = MutableLiveData<List<ReminderToneItem>>()
    val reminderToneList: LiveData<List<ReminderToneItem>>
        get() = _reminderToneList

    private val _playReminderToneId: MutableLiveData<Int?> = MutableLiveData(null)
    val playReminderToneId: LiveData<Int?>
        get() = _playReminderToneId

    private var sharedViewModel: ReminderToneSharedViewModel? = null

    /**
     * Null until a tone is tapped or preloaded. While it is null no row is marked selected, and
     * confirm sends 0.
     */
    private var selectedToneId: Int? = null

    private val _vibrateOnlyIsEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val vibrateOnlyIsEnabled: LiveData<Boolean>
        get() = _vibrateOnlyIsEnabled

    override fun reloadData() {
        loadReminderToneData(reminderToneDataSource.getReminderTones())
    }

    fun onViewCreated(sharedViewModel: ReminderToneSharedViewModel) {
        onTriggerInvalidate()
        setSharedViewModel(sharedViewModel)
    }

    fun onItemClick(item: ReminderToneItem) {
        // Taps are ignored while vibrate-only is on. The check compares against false, so a null
        // value also blocks selection.
        if (_vibrateOnlyIsEnabled.value == false) {
            setSelected(item.value.id)

            if (hasSound(item.value)) {
                playReminderTone(item.value.toneFileResId)
            }
        }
    }

    fun onConfirmButtonClick() {
        val sharedViewModel = sharedViewModel

        // Without an attached shared model the choice is dropped, but the screen still navigates
        // up below.
        if (sharedViewModel != null) {
            sharedViewModel.setReminderToneData(
                selectedToneId ?: 0,
                _vibrateOnlyIsEnabled.value ?: false
            )
        }

        screenNavigator.navigateUp()
    }

    fun onVibrateOnlySwitchStateChange(isChecked: Boolean) {
        _vibrateOnlyIsEnabled.postValue(isChecked)
    }

    override fun invalidateToolbar() {
        val toolbarData = ToolbarData(
            state = ToolbarState.MENU,
        )
        toolbarController.setToolbar(toolbarData)
    }

    private fun loadReminderToneData(reminderTones: List<ReminderTone>) {
        val items = prepareItems(reminderTones)
        _reminderToneList.postValue(items)
    }

    private fun prepareItems(reminderTones: List<ReminderTone>): List<ReminderToneItem> =
        reminderTones.map { tone ->
            val random = isRandom(tone)
            val hasSound = hasSound(tone)
            // isSelected needs a non-null selection and a matching id. For example, selectedToneId
            // 3 marks only tones with id 3.
            ReminderToneItem(
                value = tone,
                hasSound = hasSound,
                isRandom = random,
                isSelected = selectedToneId != null && selectedToneId == tone.id
            )
        }

    private fun isRandom(tone: ReminderTone): Boolean {
        return tone.id == MenuSettingsConst.RANDOM_REMINDER_TONE_ID
    }

    private fun hasSound(tone: ReminderTone): Boolean {
        // Ids 1 and 0 count as silent, so tapping them selects the tone without posting anything
        // to play.
        return !listOf(1, 0).contains(tone.id) // without sound
    }

    private fun setSelected(itemId: Int) {
        selectedToneId = itemId
        // The list is rebuilt from the data source rather than edited in place, and that rebuild
        // is what moves the selection mark to the new row.
        reloadData()
    }

    private fun playReminderTone(toneFileId: Int) {
        _playReminderToneId.postValue(toneFileId)
    }

    private fun setSharedViewModel(sharedViewModel: ReminderToneSharedViewModel) {
        this.sharedViewModel = sharedViewModel

        // This reads the current value once instead of observing it, so a start pair posted after
        // this call is not applied here.
        val sharedViewModelValue = sharedViewModel.startReminderToneData.value
        if (sharedViewModelValue != null) {
            val (startToneId, startVibrateOnly) = sharedViewModelValue

            setSelected(startToneId)
            _vibrateOnlyIsEnabled.postValue(startVibrateOnly)
        }
    }
}
