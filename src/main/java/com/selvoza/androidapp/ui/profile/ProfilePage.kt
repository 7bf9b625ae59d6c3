/*
 * Shows the profile screen as a fragment whose view is a Compose tree driven by a
 * ProfileController view model. onCreateView gets the controller scoped to this fragment and
 * renders ProfilePageDisplay with it. onViewCreated then either sends guests to the account
 * destination or gives the controller the user id and a Load event. The lateinit controller must
 * be assigned in onCreateView before onViewCreated reads it.
 */
package com.selvoza.androidapp.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selvoza.androidapp.R
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.profile.composables.ProfilePageDisplay
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.viewmodels.ProfileController
import com.selvoza.androidapp.ui.viewmodels.ProfileEvents

class ProfilePage : Fragment() {
    lateinit var controller: ProfileController
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        controller = ViewModelProvider(this)[ProfileController::class.java]
        return ComposeView(requireContext()).apply {
            // Disposing when the view tree lifecycle is destroyed ties the composition to the
            // fragment's view, so a recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false) {
                    ProfilePageDisplay(controller)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //check if user is guest
        val app = Application.getInstance()
        // Guests navigate away and return early, so the controller never gets a uuid or a Load
        // event.
        if(app.isGuest){
            findNavController().navigate(R.id.navigation_account)
            return
        }
        // The uuid is set before Load is added, so the id is already in place when the event is
        // handled.
        controller.uuid = app.UUID
        controller.add(ProfileEvents.Load)
    }

}
