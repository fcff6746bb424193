package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

class DataSharedViewModel : BaseMenuViewModel() {
    companion object

    /**
     * Property names are the serialized keys, so renaming one such as customeventid changes the
     * data format; TargetE2ec must be serializable too.
     */
    @Serializable
    data class TargetEvent(
        val e2ec: TargetE2ec,
        val categoryID: Int,
        val categoryName: String,
        val custom: Boolean,
        val customeventid: Int,
        val eventid: Int,
        val icon: String?,
        val id: Int,
        val isDeleted: Boolean,
        val isExists: Boolean,
        val isSelected: Boolean,
        val name: String,
        val nameAlias1: String,
        val nameAlias2: String,
        val onlyIcon: Boolean,
        val order: Int,
        val usageDate: Double?,
        val usagedatetimezoneid: String?
    )
}
