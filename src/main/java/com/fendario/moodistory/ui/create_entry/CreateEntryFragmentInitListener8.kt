package com.fendario.moodistory.ui.create_entry

import androidx.viewpager2.widget.ViewPager2

// Page change callback that reacts to no page events
class CreateEntryFragmentInitListener8 internal constructor() : ViewPager2.OnPageChangeCallback() {
}
