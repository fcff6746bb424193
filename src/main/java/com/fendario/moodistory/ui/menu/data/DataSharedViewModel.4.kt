package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

class DataSharedViewModel : BaseMenuViewModel() {

    companion object

    /**
     * order and both cutout coordinates are kept as text, not numbers.
     */
    @Serializable
    data class OriginalAnswer2AnswerImage (
        val cutoutY: String,
        val filePathFolder: String,
        val order: String,
        val cutoutX: String,
        val filePath: String
    )

    @Serializable
    data class OriginalE2ec(
        val ecNameRaw: String,
        val ecOrder: Int,
        val ecId: Int,
        val ecNameLocalized: String,
        val ecWasChanged: Int,
        val ecCustom: Int
    )

    /**
     * Only nameAlias1 and nameAlias2 may be missing from decoded input, and they become empty
     * strings; any other missing field makes decoding fail.
     */
    @Serializable
    class OriginalEvent(
        private val nameAlias1: String = "",
        private val usagetimezoneid: String,
        private val e2ec: OriginalE2ec,
        private val icon: String,
        private val category_id: Int,
        private val custom: Int,
        private val usage_date: String,
        private val nameAlias2: String = "",
        private val customeventid: Int,
        private val name: String,
        private val eventid: Int,
        private val category: String
    )
}
