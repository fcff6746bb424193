/*
 * Collects a location, a photo and notes for a new entry and stores each in an activity-scoped
 * shared view model. On resume it asks for the device location through a permission launcher, and
 * a granted result makes LocationTrackerHelper send coordinates to the shared model, which returns
 * them through the address LiveData to the location label. Photos move from the shared
 * selectedImage into this screen's view model, which emits showImage to size and display them and
 * animateImageBitmap to expand or collapse them based on isPhotoExpanded. The notes field writes
 * every edit to the shared model. A keyboard listener, added in onViewCreated and removed in
 * onDestroy, hides the other sections and resizes the notes container while the keyboard is open.
 */
package com.fendario.moodistory.ui.create_entry.additional_details

import android.Manifest
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.scale
import androidx.core.view.OneShotPreDrawListener
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng
import com.fendario.moodistory.R
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.event.KeyboardEvent
import com.fendario.moodistory.databinding.FragmentAdditionalDetailsBinding
import com.fendario.moodistory.extension.getDimen
import com.fendario.moodistory.extension.getIntDimen
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.OverlaySharedViewModel
import com.fendario.moodistory.ui.base.image.BaseImageFragment
import com.fendario.moodistory.ui.base.image.ImageViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedTutorialViewModel
import com.fendario.moodistory.ui.create_entry.CreateEntrySharedViewModel
import com.fendario.moodistory.ui.create_entry.EntrySharedViewModel
import com.fendario.moodistory.util.KeyboardUtil
import com.fendario.moodistory.util.location.LocationTitleHelper
import com.fendario.moodistory.util.location.LocationTrackerCallback
import com.fendario.moodistory.util.location.LocationTrackerHelper
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class AdditionalDetailsFragment : BaseImageFragment() {

    /**
     * Assigned in onCreateView, so any member that reads it must run after that point.
     */
    lateinit var binding: FragmentAdditionalDetailsBinding
    /**
     * True while the soft keyboard is open for the notes field; the keyboard listener sets it and
     * the root click and layout handlers read it.
     */
    private var isNoticeExpanded = false

    /**
     * Gives the base image fragment the same activity-scoped entry model, so both read and write
     * the same entry state.
     */
    override val sharedViewModel: EntrySharedViewModel get() = createEntrySharedViewModel

    override val viewModel: AdditionalDetailsViewModel by viewModel<AdditionalDetailsViewModel>()
    private val overlaySharedViewModel: OverlaySharedViewModel by activityViewModel<OverlaySharedViewModel>()
    /**
     * Scoped to the activity through ownerProducer, so the selected image, address, colour and
     * notes are shared with the other entry screens.
     */
    internal val createEntrySharedViewModel: CreateEntrySharedViewModel by viewModel<CreateEntrySharedViewModel>(ownerProducer = { requireActivity() })
    private val tutorialViewModel: CreateEntrySharedTutorialViewModel by sharedViewModel<CreateEntrySharedTutorialViewModel>()

    /**
     * Only checks for location when no address is chosen yet and the user has not turned location
     * off. If a permission is already granted, launching the request returns it without a dialog
     * and triggers getLastLocation in the result callback. Otherwise the view model shows the
     * app's own confirmation overlay first.
     */
    override fun onResume() {
        super.onResume()
        if(!createEntrySharedViewModel.isAddressSelected() && !viewModel.prefManager.isDisableLocation()){
            if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
            }else if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION)  == PackageManager.PERMISSION_GRANTED) {
                locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION))
            }else {
                viewModel.showConfirmEnableLocation()
            }
        }
    }

    /**
     * Stops location updates whenever the screen leaves the foreground; onResume asks again if no
     * address has been chosen.
     */
    override fun onPause() {
        super.onPause()
        locationTrackerHelper.stopLocationUpdates()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdditionalDetailsBinding.inflate(inflater, container, false)
        // Recreated for each new view, so the expand and collapse animations always act on the
        // current binding.
        expandCollapseImageHelper = ExpandCollapseImageHelper(this)

        // A stored id of 0 means no custom notes font size was chosen, so the layout's default
        // text size stays.
        viewModel.prefManager.getNotesFontSizeIntId().let { id ->
            if(id != 0) binding.noticeEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainActivity.getDimen(id))
        }

        return binding.root
    }

    /**
     * Order matters: icons and hints are set before the observers run, and the observers may then
     * hide those hints once notes or an address already exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCorrespondingImagesAndHints()
        initListeners()
        initEditTextListeners()
        initKeyboardToggleListener()
        observeData()
    }

    /**
     * Removes the listener added in onViewCreated; without this, keyboard events would keep
     * reaching a fragment that has gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        KeyboardUtil.removeKeyboardToggleListener(keyboardToggleListener)
    }

    /**
     * Closes the keyboard when the screen stops, so it does not stay open over the next screen.
     */
    override fun onStop() {
        super.onStop()
        KeyboardUtil.forceCloseKeyboard(binding.root)
    }

    private fun setCorrespondingImagesAndHints(){
        binding.addLocation.detailImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_create_answer_location
            )
        )
        binding.addPhoto.detailImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_create_answer_camera)
        )
        binding.addNotice.detailImage.setImageDrawable(
            ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_create_answer_notes)
        )

        binding.addLocation.hintTitle.text = requireContext().getString(R.string.add_location)
        binding.addPhoto.hintTitle.text = requireContext().getString(R.string.add_photo)
        binding.addNotice.hintTitle.text = requireContext().getString(R.string.add_notice)
    }

    /**
     * The container width is unknown until layout runs, so scaling waits for the next pre-draw.
     * The bitmap is fitted to the container width and keeps its aspect ratio; for example,
     * 4000x3000 in a 1000 px container gives 1000x750.
     */
    private fun displayImage(bitmap: Bitmap) {
        Timber.d("viewModel showImage update")
        prepareImageContainerToNewPhoto(bitmap)
        OneShotPreDrawListener.add(binding.imageContainer) {
            // imageContainer width is known now
            binding.image.setImageBitmap(
                bitmap.scale(
                    binding.imageContainer.width,
                    bitmap.height * binding.imageContainer.width / bitmap.width
                )
            )
        }
    }

    private fun observeData(){
        viewModel.showImage.observe(viewLifecycleOwner
        ) { bitmap ->
            displayImage(bitmap)
        }

        // Sends an image chosen in the shared model into this screen's view model. Null values are
        // ignored, so clearing the shared image does not clear the one shown here.
        createEntrySharedViewModel.selectedImage.observe(viewLifecycleOwner
        ) { bitmap->
            bitmap?.let { viewModel.setSelectedPhotoBitmap(it) }
        }

        viewModel.animateImageBitmap.observe(viewLifecycleOwner
        ) { bitmap ->
            Timber.d("viewModel animateImageBitmap update")
            showPhoto(bitmap)
        }

        // An empty colour string is skipped because Color.parseColor cannot parse it. A valid code
        // colours the more button and is stored as the status bar colour.
        createEntrySharedViewModel.bgColorCode.observe(
            viewLifecycleOwner) { colorCode ->
            colorCode.data?.let {
                if(it.isEmpty()) return@observe
                binding.moreBtn.setCardBackgroundColor(Color.parseColor(it))
                viewModel.currentStatusBarColor = Color.parseColor(colorCode.data)
            }
        }

        createEntrySharedViewModel.address.observe(viewLifecycleOwner) { address ->
            setLocationText(address)
        }

        // Hides the notes placeholder only when text exists; an empty value leaves the placeholder
        // as it is.
        createEntrySharedViewModel.selectedNotesAndThoughtsLiveData.observe(viewLifecycleOwner) { str ->
            if(str != null && str != "") {
                binding.addNotice.addImageView.visibility = View.GONE
                binding.addNotice.hintTitle.visibility = View.GONE
            }
        }

        createEntrySharedViewModel.selectedNotesAndThoughts.let {
        }

        // Only overlay clicks of type CREATE_ENTRY_ASK_LOCATION are handled here. The index is the
        // chosen option's ordinal: OPEN_POPUP requests both location permissions, and
        // DO_NOT_ENABLE saves the opt-out so onResume stops asking.
        overlaySharedViewModel.itemClickEvent.observe(viewLifecycleOwner) { event ->
            val data = event.getContentIfNotHandled()

            data?.let {
                val index = it.first
                val type = it.second

                if(type == OverlayActionType.CREATE_ENTRY_ASK_LOCATION){
                    event.hasBeenHandled = true
                    if(index == LocationDialogEnum.OPEN_POPUP.ordinal){
                        locationPermissionRequest.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    }
                    if(index == LocationDialogEnum.DO_NOT_ENABLE.ordinal){
                        viewModel.prefManager.setDisableLocation(true)
                    }
                }

            }
        }
    }

    private fun initListeners(){
        // A tap outside the field while notes are open closes the keyboard, and hideKeyboard saves
        // the text as it closes.
        binding.root.setOnClickListener {
            if(isNoticeExpanded) {
                hideKeyboard()
            }
        }
        // Tells the shared model that the location screen is opening before this view model
        // handles navigation.
        binding.addLocationContainer.setOnClickListener {
            createEntrySharedViewModel.onLocationFragmentOpen()
            viewModel.onAddLocationClick()
        }
        binding.addPhotoContainer.setOnClickListener { onImageClick() }
        binding.imageContainer.setOnClickListener { onImageClick() }
        // Returning true consumes the long press, so the normal click does not also fire.
        binding.imageContainer.setOnLongClickListener {
            showFullscreenImage()
            true
        }

        binding.moreBtn.setOnClickListener {
            showImageActionDialog()
        }

        binding.addNoticeEditTextContainer.setOnClickListener {
            if(!isNoticeExpanded) showKeyboard()
        }

        binding.confirmNoticeBtn.setOnClickListener {
            hideKeyboard()
        }
    }

    /**
     * When an image already exists, the view model handles the tap, for example to toggle
     * expansion. When none exists, the user picks a source first.
     */
    private fun onImageClick(){
        if(viewModel.isBitmapSelected()){
            viewModel.onImageClick()
        }else{
            showImageSourceDialog()
        }

    }

    private fun initEditTextListeners() {
        binding.noticeEditText.setOnLongClickListener {
            // Returning false lets the EditText keep its default long-press handling, such as text
            // selection.
            return@setOnLongClickListener false
        }

        binding.noticeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit goes straight to the shared model, so the notes survive leaving this
            // screen without an explicit confirm.
            override fun afterTextChanged(s: Editable?) {
                createEntrySharedViewModel.setSelectedNotesAndThoughts(s.toString())
            }
        })
    }

    private fun initKeyboardToggleListener() {
        KeyboardUtil.addKeyboardToggleListener(mainActivity,
            keyboardToggleListener
        )
    }

    /**
     * Receives both the keyboard visibility and the visible frame height. Every toggle is also
     * posted on EventBus as a KeyboardEvent so other components can react.
     */
    private val keyboardToggleListener = object : KeyboardUtil.SoftKeyboardToggleListener {
        override fun onToggleSoftKeyboard(isVisible: Boolean) {
            EventBus.getDefault().post(KeyboardEvent(isVisible))
            if(isVisible) {
                isNoticeExpanded = true
                hideViewsVisibilityWithVisibleKeyboard()
            } else {
                isNoticeExpanded = false
                // Runs only when the location container is not visible, for example after
                // hideViewsVisibilityWithVisibleKeyboard set it to GONE. The sections are made
                // INVISIBLE first so they take layout space again, and then fade in over 400 ms.
                if(binding.addLocationContainer.visibility != View.VISIBLE){
                    binding.addLocationContainer.visibility = View.INVISIBLE
                    binding.addPhotoContainer.visibility = View.INVISIBLE
                    binding.imageContainer.visibility = View.INVISIBLE
                    binding.confirmNoticeBtn.visibility = View.GONE

                    showViewsVisibilityWithVisibleKeyboard(400L)
                }
            }
        }

        // While notes are expanded, the container is freed from the parent bottom and given the
        // visible height minus the toolbar; for example, a 1200 px frame with a 150 px toolbar
        // gives 1050 px. Otherwise it is tied back to the parent bottom with height 0, which in
        // ConstraintLayout means the constraints decide its size.
        override fun onToggleSoftKeyboard(visibleDisplayFrameHeightPx: Int) {
            if(isNoticeExpanded){
                val h = visibleDisplayFrameHeightPx - mainActivity.toolbarHeightPx
                (binding.addNoticeContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintSet.UNSET
                    this.height = h
                }.also {
                    binding.addNoticeContainer.layoutParams = it
                }
            } else {
                (binding.addNoticeContainer.layoutParams as ConstraintLayout.LayoutParams).apply {
                    bottomToBottom = ConstraintSet.PARENT_ID
                    height = 0
                }.also {
                    binding.addNoticeContainer.layoutParams = it
                }
            }

        }
    }

    /**
     * Each view's alpha is set to 0 before it becomes VISIBLE, so it fades in instead of flashing
     * at full opacity.
     */
    private fun showViewsVisibilityWithVisibleKeyboard(animDuration: Long){

        binding.addLocationContainer.alpha = 0f
        binding.addLocationContainer.visibility = View.VISIBLE
        binding.addLocationContainer.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()

        binding.addPhotoContainer.alpha = 0f
        binding.addPhotoContainer.visibility = View.VISIBLE
        binding.addPhotoContainer.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()

        binding.imageContainer.alpha = 0f
        binding.imageContainer.visibility = View.VISIBLE
        binding.imageContainer.animate()
            .alpha(1f)
            .setDuration(animDuration)
            .start()

        binding.confirmNoticeBtn.visibility = View.GONE

        // Brings back the placeholder icon and hint only when no notes were typed.
        if(binding.noticeEditText.text.isEmpty()) {
            binding.addNotice.addImageView.visibility = View.VISIBLE
            binding.addNotice.hintTitle.visibility = View.VISIBLE
        }

    }

    private fun hideViewsVisibilityWithVisibleKeyboard(){
        binding.addLocationContainer.visibility = View.GONE
        binding.addPhotoContainer.visibility = View.GONE
        binding.imageContainer.visibility = View.GONE
        binding.confirmNoticeBtn.visibility = View.VISIBLE

        binding.addNotice.addImageView.visibility = View.GONE
        binding.addNotice.hintTitle.visibility = View.GONE
    }

    /**
     * Sizes the image container before a new photo is shown. When isPhotoExpanded is null, only
     * the card height is set. When it is false, a landscape photo takes the photo row width minus
     * both margins, and a portrait photo gets its width from the available height times the aspect
     * ratio. For example, 3000x4000 (ratio 0.75) with a 1600 px root, a 100 px bottom margin and
     * an 80 px more button gives (1600-100-40)*0.75 = 1095 px.
     */
    private fun prepareImageContainerToNewPhoto(bitmap: Bitmap){
        setLayoutParams(bitmap)
        if(viewModel.isPhotoExpanded == null) return

        if(viewModel.isPhotoExpanded == false){
            val ratio: Float = bitmap.width.toFloat() / bitmap.height

            val imageViewWidth: Int
            if (bitmap.width > bitmap.height) {
                imageViewWidth = binding.addPhotoContainer.width - (requireContext().getIntDimen(
                    R.dimen.imageContainer_margin) * 2)
            }else {
                val normalMargin = binding.root.height.toFloat() -
                        requireContext().getDimen(R.dimen.noticeContainers_margin_bottom) -
                        requireContext().getDimen(R.dimen.moreBtn_height) / 2
                imageViewWidth = (normalMargin * ratio).toInt()
            }
            val imageViewHeight = binding.root.height - requireContext().getIntDimen(
                R.dimen.noticeContainers_margin_bottom)

            binding.imageContainer.layoutParams.width = imageViewWidth
            binding.imageContainer.layoutParams.height = imageViewHeight
            binding.imageContainer.requestLayout()
        }
    }

    /**
     * Only a strictly wider bitmap uses WRAP_CONTENT; square and portrait bitmaps fill the parent
     * height.
     */
    private fun setLayoutParams(bitmap: Bitmap){
        // if it's a portrait, set the layout with match height
        if (bitmap.width > bitmap.height) {
            binding.imageCardContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            binding.imageCardContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Needs isPhotoExpanded to be non-null, or the !! throws. When it is true the collapse
     * animations run, and when it is false the expand animations run. The width animation runs
     * only for portrait bitmaps, while the height animation runs in both cases.
     */
    private fun showPhoto(bitmap: Bitmap){
        Timber.d("showPhoto isExpanded: ${viewModel.isPhotoExpanded}")

        val ratio: Float = bitmap.width.toFloat() / bitmap.height

        val isExpanded = viewModel.isPhotoExpanded!!

        if (isExpanded) {
            hideMoreBtn()
            showContainers()

            if (bitmap.width < bitmap.height) {
                //end width animation
                expandCollapseImageHelper.collapseImageWithWidthAnimation(ratio)
            }

            binding.addLocationContainer.visibility = View.VISIBLE
            binding.addNoticeContainer.visibility = View.VISIBLE

            //end height animation
            expandCollapseImageHelper.collapseImageWithHeightAnimation()
        } else {

            showMoreBtn()
            hideContainers()
            setLayoutParams(bitmap)

            if (bitmap.width < bitmap.height) {
                expandCollapseImageHelper.expandImageWithWidthAnimation(ratio)
            }

            // Fading out and then setting INVISIBLE hides the location and notes sections behind
            // the enlarged photo while keeping their layout space.
            binding.addLocationContainer.animate().alpha(0.0f)
                .setDuration(300)
                .withEndAction {
                    binding.addLocationContainer.visibility = View.INVISIBLE
                }.start()

            binding.addNoticeContainer.animate().alpha(0.0f)
                .setDuration(300)
                .withEndAction {
                    binding.addNoticeContainer.visibility = View.INVISIBLE
                }.start()

            expandCollapseImageHelper.expandImageWithHeightAnimation()

        }
    }

    /**
     * Sets the button VISIBLE before fading it in, because hideMoreBtn leaves it GONE. The 100 ms
     * delay starts the fade after the container animations have begun.
     */
    private fun showMoreBtn(){
        binding.moreBtn.visibility = View.VISIBLE
        binding.moreBtn
            .animate()
            .alpha(1f)
            .setDuration(300)
            .setStartDelay(100L)
            .start()
    }

    private fun hideMoreBtn(){
        binding.moreBtn
            .animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                binding.moreBtn.visibility = View.GONE
            }.start()
    }

    /**
     * Fades the card out, clears the image and then restores alpha to 1, so the empty card is
     * fully opaque when the next photo arrives. It is internal so that other classes in the module
     * can trigger it.
     */
    internal fun animateRemoveImage(){
        binding.imageCardContainer.animate().alpha(0.0f)
            .setDuration(400)
            .withEndAction {
                binding.image.setImageResource(0)
                binding.imageCardContainer.alpha = 1f
            }
            .start()
    }

    private fun showContainers(){
        binding.addLocationContainer.animate().alpha(1.0f)
            .setDuration(350)
            .start()

        binding.addPhotoContainer.animate().alpha(1.0f)
            .setDuration(350)
            .start()

        binding.addNoticeContainer.animate().alpha(1.0f)
            .setDuration(350)
            .start()
    }

    private fun hideContainers(){
        binding.addLocationContainer.animate().alpha(0.0f)
            .setDuration(350)
            .start()

        binding.addPhotoContainer.animate().alpha(0.0f)
            .setDuration(350)
            .start()

        binding.addNoticeContainer.animate().alpha(0.0f)
            .setDuration(350)
            .start()
    }

    /**
     * Hides the notes placeholder and opens the keyboard with the entry's background colour. If no
     * colour code exists or it is empty, the app's main background colour is used.
     */
    private fun showKeyboard() {
        binding.noticeEditText.requestFocus()

        binding.addNotice.addImageView.visibility = View.GONE
        binding.addNotice.hintTitle.visibility = View.GONE

        val bgColor = mainActivity.getColor(R.color.main_background)
        val bgColorCode = createEntrySharedViewModel.bgColorCode.value?.data

        KeyboardUtil.forceOpenKeyboard(binding.noticeEditText, bgColorCode?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: bgColor)
    }

    /**
     * Saves the current text before closing, matching what the text watcher has already stored.
     */
    private fun hideKeyboard() {
        createEntrySharedViewModel.setSelectedNotesAndThoughts(binding.noticeEditText.text.toString())
        KeyboardUtil.forceCloseKeyboard(binding.noticeEditText)
    }

    override fun onNewImageByPath(imagePath: String?) {

    }

    /**
     * A non-null address replaces the placeholder with the address title from LocationTitleHelper;
     * null restores the placeholder and hides the text.
     */
    private fun setLocationText(address: Address?){
        address?.let{
            binding.addLocation.addImageView.visibility = View.GONE
            binding.addLocation.hintTitle.visibility = View.GONE

            binding.locationText.visibility = View.VISIBLE
            binding.locationText.text = LocationTitleHelper.getLocationTitle(address)
        } ?: kotlin.run {
            binding.locationText.visibility = View.GONE

            binding.addLocation.addImageView.visibility = View.VISIBLE
            binding.addLocation.hintTitle.visibility = View.VISIBLE
        }
    }

    //region location tracking
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            when {
                // Fine access is checked first, so when both are granted it takes precedence.
                // Either grant leads to a single last-location lookup.
                permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false) -> {
                    // Precise location access granted.
                    locationTrackerHelper.getLastLocation()
                }
                permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false) -> {
                    // Only approximate location access granted.
                    locationTrackerHelper.getLastLocation()
                    Timber.d("Permission coarse")

                }
                else -> {
                    // No location access granted.
                    Timber.d("Permission is denied")
                    // Any refusal is saved as an opt-out, so onResume will not ask again on later
                    // visits.
                    viewModel.prefManager.setDisableLocation(true)
                }
            }
        }

    /**
     * Created lazily on first use, which is either a granted permission result or the call in
     * onPause.
     */
    private val locationTrackerHelper: LocationTrackerHelper by lazy {
        LocationTrackerHelper(requireContext(), object : LocationTrackerCallback {
            override fun locationResult(location: LatLng) {
                // The result may arrive after the fragment is detached. The context check makes
                // sure requireContext is called only while it is attached.
                context?.let{
                    createEntrySharedViewModel.setSelectedLocation(requireContext(), location, false)
                }
            }

            // Called when device location is off. startResolutionForResult shows the system dialog
            // for turning it on, with request code 1. If the intent cannot be sent, the error is
            // only logged.
            override fun gpsDisabled(exception: ResolvableApiException) {
                try {
                    // Show the dialog by calling startResolutionForResult()
                    exception.startResolutionForResult(mainActivity, 1)
                } catch (sendEx: IntentSender.SendIntentException) {
                    Timber.d(sendEx.message)
                }
            }
        })
    }

    //endregion
}
