/*
 * Forwards each observed notice string, possibly null, to updateNoticeText.
 */
package com.fendario.moodistory.ui.details

internal class ObserveNoticeTextReference(private val receiver: DetailsFragment): (String?) -> Unit {
    override fun invoke(p1: String?) {
        receiver.updateNoticeText(p1)
    }

}
