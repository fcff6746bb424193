/*
 * Forwards each observed Boolean to the fragment's updateWiggleAnimationState.
 */
package com.fendario.moodistory.ui.details

internal class ObserveWiggleAnimationReference(private val receiver: DetailsFragment): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        receiver.updateWiggleAnimationState(p1)
    }
}
