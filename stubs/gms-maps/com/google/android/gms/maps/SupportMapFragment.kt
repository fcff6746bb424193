// Stand-in for the Google Maps SDK's SupportMapFragment (com.google.android.gms.maps), written for
// this project. The map renderer can't run here: the fragment shows an empty view and hands its
// GoogleMap to the callbacks once its view exists, after the current main-thread work, as the
// real map does once loaded.
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

open class SupportMapFragment : Fragment() {

    private val pending = mutableListOf<OnMapReadyCallback>()
    private var map: GoogleMap? = null

    fun getMapAsync(callback: OnMapReadyCallback) {
        pending.add(callback)
        view?.post { deliver() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FrameLayout(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post { deliver() }
    }

    override fun onDestroyView() {
        map = null
        super.onDestroyView()
    }

    private fun deliver() {
        if (view == null) return
        val readyMap = map ?: GoogleMap().also { map = it }
        val callbacks = pending.toList()
        pending.clear()
        callbacks.forEach { it.onMapReady(readyMap) }
    }
}
