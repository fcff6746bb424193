/*
 * Singleton signals with no payload are declared as objects, while classes carry a flag or an id.
 * The three payload-free classes at the end need a fresh instance per post, so no two posts share
 * an identity.
 */
package com.fendario.moodistory.data.model.event

// EventBus messages.

object AuthenticateFailedEvent
object BiometricDoneEvent
object ChangeLanguageEvent
object ChangeModeEvent
object EntryAddedOrEditedEvent
object MoodConfirmContinueEvent
object OnDismissDialogEvent
object OutsideFocusEdittextEvent
object ReloadDataEvent
object RestoredSuccessEvent
object TriggerRecreate
object UpdateMoodEvent

class KeyboardEvent(val isVisible: Boolean)
class ChangeSelected(val isLongView: Boolean)
class OnToolbarIconClick(val isLongView: Boolean)
class DeleteEntryEvent(val id: Int)

/** isDataChange: the time blocks themselves changed, so all time tables reload. */
class ChangeTimeBlockEvent(reloadAllTimeTables: Boolean) {
    val isDataChange = reloadAllTimeTables
}

class OutOfBoundClick
class RegisterOutOfBound
class UnRegisterOutOfBound
