package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.User
import timber.log.Timber

fun SharedCacheRepository.updateSavedUserData(user: User?) {
    setMoodStructureInfo()
    // The user must be non-null, because null throws here before the saved value or listeners are
    // touched.
    savedUser.value = user!!
    Timber.d("updateSavedUser onDataSetChanged")
    SharedCacheRepository.onDataSetChanged()
    onLocalDataSetChanged()
}
