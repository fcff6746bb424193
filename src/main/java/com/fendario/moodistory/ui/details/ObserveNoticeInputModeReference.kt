/*
 * Forwards each observed nullable Boolean, null included, to setNoticeInputMode.
 */
package com.fendario.moodistory.ui.details

internal class ObserveNoticeInputModeReference(private val receiver: DetailsFragment): (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        receiver.setNoticeInputMode(p1)
    }
}
