package com.fendario.moodistory.data.cache

import android.os.Handler
import android.os.Looper
import com.fendario.moodistory.data.model.event.EntryAddedOrEditedEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posts on the main looper after 100 ms; false means it was never queued.
 */
private suspend fun postEntryAddedEvent(): Boolean {
    return Handler(Looper.getMainLooper()).postDelayed({
        EventBus.getDefault().post(EntryAddedOrEditedEvent)
    }, 100)
}
