package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

@Suppress("MoveLambdaOutsideParentheses")
class DataSharedViewModel : BaseMenuViewModel() {
    companion object

    /**
     * Only the two name aliases have defaults, so under default Json settings every other field,
     * even nullable ones, must be present.
     */
    @Serializable
    data class OriginalEvent(
        val nameAlias1: String? = "",
        val usagetimezoneid: String?,
        val e2ec: OriginalE2ec,
        val icon: String?,
        val category_id: Int,
        val custom: Int,
        val usage_date: String?,
        val nameAlias2: String? = "",
        val customeventid: Int,
        val name: String,
        val eventid: Int,
        val category: String,
    )

}
