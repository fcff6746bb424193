/*
 * Supplies one default user, built with the FieldLanguage.En value, through a lazily created
 * shared instance, and getUser returns that same object every time.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.User
import com.fendario.moodistory.ui.menu.menu_settings.customize.FieldLanguage

import java.util.Calendar

class UserDataSource: UserDataSourceContract {
    /**
     * The first day of the week comes from the default-locale Calendar when the instance is
     * created, and it does not follow later locale changes.
     */
    private var user: User = User(
        76,
        FieldLanguage.En.value,
        0,
        "",
        Calendar.getInstance().firstDayOfWeek,
        6,
        "",)

    override fun getUser(): User {
        return user
    }

    companion object{
        private lateinit var instance: UserDataSource
        fun getInstance(): UserDataSource {
            if (!Companion::instance.isInitialized) {
                instance = UserDataSource()
            }
            return instance
        }
    }
}
