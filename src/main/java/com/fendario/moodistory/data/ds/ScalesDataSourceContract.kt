/*
 * Declares how scale sources expose their list of scale level descriptions.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.ScaleLevelInfo

interface ScalesDataSourceContract {
    fun getLevelsInfo(): List<ScaleLevelInfo>
}
