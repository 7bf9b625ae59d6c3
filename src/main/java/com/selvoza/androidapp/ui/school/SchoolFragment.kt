/*
 * Hosts the school screen in a ComposeView. It reads an optional string argument, turns it into an
 * Entity through Model.init, and puts that entity together with the navigation controller into a
 * SchoolContext. SchoolScreen reads that context through LocalSchoolContext. On every resume the
 * host activity's title is cleared.
 */
package com.selvoza.androidapp.ui.school

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.core.Model
import com.selvoza.fan.models.Entity

class SchoolFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A missing argument bundle or key leaves this null, and Model.init is then skipped.
        val legacyEntityJson = arguments?.getString(ARG_LEGACY_ENTITY)
        val legacyEntity = legacyEntityJson?.let { Model.init(it, Entity::class.java) }

        return ComposeView(requireContext()).apply {
            // Disposal follows the fragment's view lifecycle, not the fragment's own lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // A new SchoolContext is built each time this content block recomposes.
                val schoolContext = SchoolContext(
                    navController = findNavController(),
                    legacyEntity = legacyEntity
                )
                CompositionLocalProvider(LocalSchoolContext provides schoolContext) {
                    SchoolScreen()
                }
            }
        }
    }

    /**
     * The cast throws a ClassCastException if the fragment is hosted by any activity other than
     * MainActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).setTitle("")
    }

    companion object {
        /**
         * Callers must store the serialized entity under this key.
         */
        const val ARG_LEGACY_ENTITY = "entity"
    }
}
