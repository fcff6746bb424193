/*
 * Thin suspend wrapper around UserDao for the user record. getUser may return null when no user is
 * stored, and the other methods pass their arguments straight through.
 */
package com.fendario.moodistory.data.repository

import com.fendario.moodistory.data.db.UserDao
import com.fendario.moodistory.data.model.User

@Suppress("unused")
class UserRepository(private val userDao: UserDao) {

    suspend fun getUser(): User? = userDao.getUser()

    suspend fun insertUser(user: User) {
        userDao.insertUser(user)
    }

    suspend fun updateUser(user: User) {
        userDao.updateUser(user)
    }

    suspend fun updateMoodLevels(moodLevel: Int) {
        userDao.updateMoodLevels(moodLevel)
    }

    suspend fun clearData() {
        userDao.clearData()
    }

}
