package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

class DataSharedViewModel : BaseMenuViewModel() {

    /**
     * Same rule here: these names are the serialized field names.
     */
    @Serializable
    data class IOSAppInfo(
        val appLanguage: String,
        val appBuild: String,
        val firstDayOfWeek: String,
        val moodLevels: String,
        val colorModel: String
    )

    /**
     * Property names are the serialized keys, so renaming one stops existing data from decoding.
     */
    @Serializable
    data class Original(
        val events: List<OriginalEvent>,
        val a2locations: OriginalLocation?,
        val answer2answerimage: List<OriginalAnswer2AnswerImage>,
        val notes: String,
        val date: String,
        val mood: String,
        val datetimezoneid: String
    )

    companion object
}
