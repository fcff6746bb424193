package com.fendario.moodistory.ui.menu.data

import com.fendario.moodistory.ui.base.menu.BaseMenuViewModel
import kotlinx.serialization.Serializable

// Serializable holders describing target events and their e2ec data.
class DataSharedViewModel : BaseMenuViewModel() {

    companion object

    /**
     * No property has a default, so with default Json settings decoding fails when any key is
     * missing.
     */
    @Serializable
    data class TargetE2ec(
        val ecCustom: Boolean,
        val ecId: Int,
        val ecNameLocalized: String,
        val ecNameRow: String,
        val ecOrder: Int,
        val ecWasChanged: Boolean,
        val editingName: String
    )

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
