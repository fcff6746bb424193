/*
 * Declares how user sources expose the current user to callers.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.User

interface UserDataSourceContract {
    fun getUser(): User
}
