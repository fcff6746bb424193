/*
 * newInstance returns a new DummyFragment with no arguments, and onCreateView inflates its binding
 * without attaching it to the container, returning the binding's root.
 */
package com.fendario.moodistory.ui.dummy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fendario.moodistory.databinding.FragmentDummyBinding
import com.fendario.moodistory.ui.MainActivity

/**
 * A placeholder fragment that only inflates an empty layout.
 */
class DummyFragment : Fragment() {

    /**
     * Set only in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: FragmentDummyBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDummyBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Casts the host activity, which throws if the fragment is not attached to a MainActivity.
     */
    private fun getMainActivity() = activity as MainActivity

    companion object {
        fun newInstance(): Fragment {
            return DummyFragment()
        }
    }
}
