/*
 * Declares how color sources expose their list of colors to callers.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.Color

interface ColorDataSourceContract {
    fun getColor(): List<Color>
}
