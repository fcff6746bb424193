package com.fendario.moodistory.data.model.event

/**
 * Event used to navigate to the "Home" tab.
 */
object GoToTabHomeEvent
