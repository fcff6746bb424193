/*
 * Relays overlay item clicks between screens: onItemClicked wraps the item number and action type
 * in a OneShotEvent and sets it on a LiveData that observers read through itemClickEvent.
 */
package com.fendario.moodistory.ui

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.OneShotEvent

import kotlin.Pair

class OverlaySharedViewModel(
        application: Application,
        val sharedCacheRepository: SharedCacheRepository,
        internal var prefManager: PrefManager,
        val answerRepository: AnswerRepository
): BaseViewModel(application) {


    /**
     * Kept private so that only onItemClicked can emit; itemClickEvent is the read-only view of
     * it.
     */
    private val _itemClickEvent = MutableLiveData<OneShotEvent<Pair<Int, OverlayActionType>>>()

    val itemClickEvent: LiveData<OneShotEvent<Pair<Int,OverlayActionType>>> = _itemClickEvent

    fun onItemClicked(itemNumber: Int, actionType: OverlayActionType) {
        // Sets value rather than posting it, so calls must come from the main thread; each click
        // creates a new event object.
        _itemClickEvent.value = OneShotEvent(Pair(itemNumber, actionType))
    }



}
