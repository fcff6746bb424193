package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

class DataSharedViewModel : BaseMenuViewModel() {

    companion object

    /**
     * Property names are the serialized keys, so renaming one breaks decoding earlier data.
     */
    @Serializable
    data class Target(
        val events: List<TargetEvent>,
        val a2locations: TargetLocation,
        val answer2answerimage: TargetAnswer2AnswerImage,
        val date: Long,
        val datetimezoneid: String, // timezone ID for this entry
        val id: Int,
        val mood: Int,
        val notes: String
    )

    /**
     * Input without filePath still decodes, leaving it null.
     */
    @Serializable
    data class TargetAnswer2AnswerImage(
        val filePath: String? = null
    )
}
