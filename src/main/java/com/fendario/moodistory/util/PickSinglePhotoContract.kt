/*
 * Lets a caller launch one image pick through the Activity Result API and get back the chosen Uri.
 */
package com.fendario.moodistory.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

private const val MIME_TYPE_IMAGE = "image/*"

/**
 * Picks one image with the system photo picker where available, otherwise with GET_CONTENT.
 */
class PickSinglePhotoContract : ActivityResultContract<Void?, Uri?>() {

    /**
     * Both actions carry the image MIME type, so either path is filtered to images.
     */
    override fun createIntent(context: Context, input: Void?): Intent =
        Intent(if (isPhotoPickerAvailable()) MediaStore.ACTION_PICK_IMAGES else Intent.ACTION_GET_CONTENT)
            .setType(MIME_TYPE_IMAGE)

    /**
     * A cancel or any other non-OK result yields null, as does an OK result that carries no data.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null
}
