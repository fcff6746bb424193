/*
 * Resolves string and plural resources through the activity last passed to init; any call before
 * init throws because activity is lateinit.
 */
package com.fendario.moodistory.ui.base

import androidx.appcompat.app.AppCompatActivity

object StringsProvider {

    lateinit var activity: AppCompatActivity

    fun init(activity: AppCompatActivity) {
        this.activity = activity
    }

    fun getString(id: Int): String {
        return activity.getString(id)
    }

    fun getString(id: Int, vararg params: Any): String {
        return activity.getString(id, *params)
    }

    /**
     * quantity picks the plural form; arg fills its single placeholder.
     */
    fun getQuantityString(id: Int, quantity: Int, arg: Int): String =
        activity.resources.getQuantityString(id, quantity, arg)

}
