/*
 * Bundles a toolbar state with an optional title; the default empty title leaves the shown title
 * unchanged.
 */
package com.fendario.moodistory.ui.base

data class ToolbarData(
    val state: ToolbarState,
    val title: String = ""
)
