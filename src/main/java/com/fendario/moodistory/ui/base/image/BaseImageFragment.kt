/*
 * Lets an entry screen attach one photo from the camera or a photo picker, copy it into app
 * storage and publish it to two view models and the subclass. Both result launchers are registered
 * in the constructor, and both callbacks lead into setSelectedBitmap. That method drops any
 * previous image, decodes the new bitmap, copies the file under the shared view model's selected
 * date and runs ImageUtil.processImage into that copy. It then updates ImageViewModel and
 * EntrySharedViewModel and calls onNewImageByPath. The dialogs choose an action by number, and
 * removing an image deletes the stored copy and its thumbnail.
 */
package com.fendario.moodistory.ui.base.image

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import com.fendario.moodistory.R
import com.fendario.moodistory.extension.photosDirectory
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.base.BaseFragment
import com.fendario.moodistory.ui.base.ScreenNavigator
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.additional_details.ExpandCollapseImageHelper
import com.fendario.moodistory.ui.widget.dialog.BasicAlertDialog
import com.fendario.moodistory.util.ExternalFileManager
import com.fendario.moodistory.util.ImageUtil
import com.fendario.moodistory.util.PickSinglePhotoContract
import java.io.File
import timber.log.Timber

abstract class BaseImageFragment : BaseFragment() {

    /**
     * Set by takeCameraImage and read back in the camera callback, because TakePicture only
     * returns a success flag and not the URI.
     */
    private var latestUri: Uri? = null
    protected val externalFileManager by lazy {
        ExternalFileManager().apply {
            setStoragePath(requireContext().photosDirectory())
        }
    }
    private var resultCameraLauncher: ActivityResultLauncher<Uri>
    private val singlePhotoPickerLauncher: ActivityResultLauncher<Void?>
    lateinit var expandCollapseImageHelper: ExpandCollapseImageHelper

    /**
     * registerForActivityResult has to be called before the fragment reaches the CREATED state, so
     * both launchers are registered here in the constructor.
     */
    init {
        resultCameraLauncher = registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) {
            Timber.d("resultCameraLauncher has result: $it")
            // A cancelled or failed capture gives false, so any existing image stays as it is.
            if (it) {
                Timber.d("resultCameraLauncher triggered $latestUri")
                latestUri?.let { uri ->
                    setSelectedBitmap(uri)
                }
            }
        }

        singlePhotoPickerLauncher = registerForActivityResult(
            PickSinglePhotoContract()
        ) { result ->
            if (result != null) {
                // A null result means nothing was picked, and the current image is kept.
                setSelectedBitmap(result)
            }
        }
    }

    abstract val viewModel: ImageViewModel
    abstract val sharedViewModel: EntrySharedViewModel

    abstract fun onNewImageByPath(path: String?)

    private fun setSelectedBitmap(uri: Uri) {
        Timber.d("setSelectedBitmap triggered")
        // Read before removal so that the failure branch below still knows an old image was
        // cleared.
        val hadImage = viewModel.isBitmapSelected()
        if (hadImage) {
            Timber.d("setSelectedBitmap removeImage")
            // false skips the collapse animation, since a new image replaces the old one; the old
            // stored copy is deleted here.
            removeImage(false)
        }

        val bitmap = getBitmapFromUri(uri)

        val selectedDate = sharedViewModel.selectedDateTime?.toLocalDate()

        // Without a selected date no copy is made, realPath stays null and the file path below
        // becomes an empty string.
        val realPath = selectedDate?.let {
            externalFileManager.createCopyAndReturnRealPath(
                requireContext().contentResolver,
                uri,
                it
            )
        }
        val imageFile = File(realPath ?: "")

        try {
            // Create the destination file if it does not exist yet.
            if (!imageFile.exists()) {
                // createNewFile returns false rather than throwing if the file already exists; I/O
                // errors go to the catch.
                imageFile.createNewFile()
            }

            ImageUtil.processImage(
                context = requireContext(),
                src = uri,
                dest = imageFile.absolutePath
            )
        } catch (e: Exception) {
            Timber.e("error processing image: ${e.message}")
            // The old image is already gone, so the subclass is told there is now no image path.
            if (hadImage) onNewImageByPath(null)
            return
        }

        // Reached only when processing succeeded; the same bitmap goes to both view models.
        viewModel.setSelectedPhotoBitmap(bitmap)
        sharedViewModel.setSelectedImage(bitmap, realPath)
        onNewImageByPath(realPath)
        Timber.d("setSelectedBitmap triggered imagePath: $realPath")
    }

    /**
     * ImageDecoder is available from API 28, and earlier versions use the MediaStore helper.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        return if (Build.VERSION.SDK_INT < 28) {
            MediaStore.Images.Media.getBitmap(mainActivity.contentResolver, uri)
        } else {
            val source = ImageDecoder.createSource(mainActivity.contentResolver, uri)
            ImageDecoder.decodeBitmap(source)
        }
    }

    fun showImageSourceDialog() {
        val actions = listOf(
            Pair(0, requireContext().getString(R.string.camera)),
            Pair(1, requireContext().getString(R.string.photos))
        )

        val dialog = BasicAlertDialog(
            activity = mainActivity,
            title = requireContext().getString(R.string.please_select),
            actions = actions
        ).apply {
            showDialog()
        }
        // The when branches must stay in step with the numbers paired with each label in actions.
        dialog.setOnActionSelected { position ->
            when (position) {
                0 -> takeCameraImage()
                1 -> takeGalleryImage()
                else -> {}
            }
        }
    }

    /**
     * Offered when an image is already attached: remove it, view it full screen, or replace it
     * from the camera or the picker.
     */
    fun showImageActionDialog() {
        val actions = listOf(
            Pair(0, requireContext().getString(R.string.remove)),
            Pair(1, requireContext().getString(R.string.view_image)),
            Pair(2, requireContext().getString(R.string.camera)),
            Pair(3, requireContext().getString(R.string.photos))
        )

        val dialog = BasicAlertDialog(
            activity = mainActivity,
            title = requireContext().getString(R.string.please_select),
            actions = actions
        ).apply {
            showDialog()
        }
        dialog.setOnActionSelected { position ->
            when (position) {
                // true animates a collapse, unlike the silent removal used when an image is
                // replaced.
                0 -> removeImage(true)
                1 -> showFullscreenImage()
                2 -> takeCameraImage()
                3 -> takeGalleryImage()
                else -> {}
            }
        }
    }

    /**
     * The path is read from the shared view model before removeSelectedBitmap is called on it.
     */
    private fun removeImage(isCollapse: Boolean) {
        if (isCollapse) {
            viewModel.removeImageWithCollapse()
        } else {
            viewModel.removeImage()
        }
        sharedViewModel.selectedImageFullPath?.let {
            externalFileManager.removeFile(it)
            // The thumbnail path is the photo path with .th.jpeg appended, so /p/a.jpg gives
            // /p/a.jpg.th.jpeg.
            externalFileManager.removeFile("$it.th.jpeg") // local thumb
        }
        sharedViewModel.removeSelectedBitmap()
    }

    fun showFullscreenImage() {
        // Does nothing when no bitmap is selected; Color.parseColor expects a colour string such
        // as #RRGGBB.
        sharedViewModel.selectedBitmap?.let { bitmap ->
            ScreenNavigator.openImageScreen(
                bitmap,
                Color.parseColor(sharedViewModel.bgColorCode.value?.data)
            )
        }
    }

    private fun pickPhoto() {
        singlePhotoPickerLauncher.launch()
    }

    private fun takeGalleryImage() {
        pickPhoto()
    }

    private fun takeCameraImage() {
        Timber.d("takeCameraImage triggered")
        // The camera writes into this temporary file, and latestUri keeps it for the result
        // callback.
        val uri = externalFileManager.getTmpFileUri(requireContext())
        latestUri = uri
        Timber.d("takeCameraImage with uri: $latestUri")
        resultCameraLauncher.launch(uri)
    }

    /**
     * Assumes the fragment is hosted by MainActivity.
     */
    val mainActivity: MainActivity
        get() = activity as MainActivity
}
