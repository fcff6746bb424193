/*
 * Shows a bitmap passed in the fragment arguments full screen, fading it in. A vertical drag fades
 * the screen out and closes it. The touch attacher reports the drag distance through changeDy,
 * which maps it to root alpha and, past a fixed threshold, triggers the activity's back press.
 * isOnBackPressClicked is shared by the drag path and closeScreen, so a continued drag past the
 * threshold, or a drag after closeScreen, does not press back again.
 */
package com.fendario.moodistory.ui.view_image

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import com.fendario.moodistory.databinding.FragmentViewImageBinding
import com.fendario.moodistory.ui.MainActivity
import com.fendario.moodistory.ui.widget.touchable_photo_view.TouchablePhotoViewAttacher
import com.fendario.moodistory.ui.widget.touchable_photo_view.TouchablePhotoViewDyListener

class ViewImageFragment : Fragment() {
    private lateinit var binding: FragmentViewImageBinding
    /**
     * Stays -1 when there are no arguments; getInt yields 0 when the color key is absent.
     */
    private var moodBgColor: Int = -1
    var isOnBackPressClicked = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentViewImageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.alpha = 0f // start the fade-in from zero alpha

        resumeBundle()
    }

    private fun resumeBundle() {
        // Without a bitmap argument showImage is skipped, so the root stays at alpha 0 and no
        // touch listener is attached.
        arguments?.getParcelable<Bitmap>(BITMAP)?.let { showImage(it) }

        arguments?.let { moodBgColor = it.getInt(BG_COLOR) }
    }

    private fun showImage(bitmap: Bitmap) {
        binding.photoView.setImageBitmap(bitmap)

        binding.root.animate().alpha(1f).setDuration(250).start()

        binding.photoView.setOnTouchListener(
            TouchablePhotoViewAttacher(this, binding.photoView,

                object: TouchablePhotoViewDyListener {
                    override fun changeDy(dy: Float) {
                        // Up to 200 the fade is linear: dy 50 gives alpha 0.75, and dy 200 gives
                        // 0.
                        if(dy <= CRITICAL_DISTANCE_TO_CLOSE_VIEW) {
                            binding.root.alpha = 1 - (dy / CRITICAL_DISTANCE_TO_CLOSE_VIEW)

                        } else if(!isOnBackPressClicked) {
                            // Set before the back press so that further drag events past the
                            // threshold do not fire it again.
                            isOnBackPressClicked = true

                            binding.root.alpha = 0f

                            getMainActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }

                }
            )
        )

    }

    /**
     * Same close path as the drag; setting the flag stops a later drag from pressing back a second
     * time.
     */
    fun closeScreen() {
        isOnBackPressClicked = true

        binding.root.alpha = 0f

        getMainActivity().onBackPressedDispatcher.onBackPressed()
    }




    /**
     * Throws if the fragment has no activity or its host is not MainActivity.
     */
    private fun getMainActivity() = (activity as MainActivity)

    companion object {
        private const val BITMAP = "bitmap"
        private const val BG_COLOR = "bgColor"
        private const val ROOT_VIEW_ALPHA_CHANGE_ANIM_DURATION = 250L
        private const val CRITICAL_DISTANCE_TO_CLOSE_VIEW = 200

        // The bitmap travels as a Parcelable in the arguments and is read back in resumeBundle.
        fun newInstance(bitmap: Bitmap, @ColorInt bgColor: Int): Fragment = ViewImageFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BITMAP, bitmap)
                putInt(BG_COLOR, bgColor)
            }
        }
    }
}
