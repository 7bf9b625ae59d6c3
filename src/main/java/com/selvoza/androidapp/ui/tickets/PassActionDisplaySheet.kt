/*
 * Shows a bottom sheet for one pass, parsed by Model.init from a string nested in the fragment
 * arguments, with two actions: open the pass detail screen, or fetch the events eligible for that
 * pass and list them. The second action runs on a background thread and switches the sheet into
 * list mode, where a cancel button restores the original buttons. Guests get a sign-in prompt
 * instead of the list. Choosing a listed event navigates to detail with that event attached and
 * closes the sheet. The bottom sheet behavior is captured in onViewCreated and is used only when
 * the list appears.
 */
package com.selvoza.androidapp.ui.tickets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.selvoza.androidapp.R
import com.selvoza.androidapp.databinding.PassSheetBinding
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.activities.MainActivity
import com.selvoza.androidapp.ui.login.LoginDialogFragment
import com.selvoza.core.Model
import com.selvoza.core.Provider
import com.selvoza.fan.models.EligiblePassEvent
import com.selvoza.fan.models.Passes
import com.selvoza.fan.providers.EventProvider

class PassActionDisplaySheet : BottomSheetDialogFragment(), EligibleEventAdapter.EventListener {

    private lateinit var binding: PassSheetBinding

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    companion object {
        private const val PASS_KEY = "pass"
        const val TAG = "PassActionDisplaySheet"

        // The given bundle is nested under PASS_KEY, and onCreateView then reads a string stored
        // under that same key inside it, so callers must put the pass string into their bundle
        // under "pass".
        fun newInstance(pass: Bundle): PassActionDisplaySheet {
            val fragment = PassActionDisplaySheet()
            val args = bundleOf(PASS_KEY to pass)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PassSheetBinding.inflate(inflater, container, false)
        // Both lookups are null-safe, so missing arguments leave passString null; if the parsed
        // pass is null, the title stays unchanged and both action buttons do nothing.
        val passString = this.arguments
            ?.getBundle(PASS_KEY)
            ?.getString(PASS_KEY)
        val pass = Model.init(passString, Passes::class.java)
        pass?.let {
            binding.tvTitle.text = it.passListingTitle
            binding.tvSubtitle.text = it.passListingSubtitle
        }
        binding.bViewPasses.setOnClickListener {
            pass?.let {
                setOnPrimaryActionClicked(it)
            }
        }
        binding.bTodayEvents.setOnClickListener {
            pass?.let {
                setOnSecondaryActionClicked(it)
            }
        }
        binding.bCancel.setOnClickListener {
            setOnCancelClicked()
        }
        return binding.root
    }

    private fun setOnPrimaryActionClicked(pass: Passes) {
        navigateToDetail(pass)
        dismiss()
    }

    private fun setOnSecondaryActionClicked(pass: Passes) {
        if (Application.getInstance().isGuest) {
            displayLoginDialog()
            return
        }
        // The provider call and result.get() block, so they run on a plain thread; any exception
        // becomes an empty list, which shows the same "no events" snackbar as a genuinely empty
        // result.
        Thread {
            val eligible = try {
                val result = Provider.get(EventProvider::class.java)
                    .getEventsByPassId(pass.groupIdWithoutSource)
                result.get()
            } catch (e: Exception) {
                e.printStackTrace() // Debug logging
                emptyList()
            }
            activity?.runOnUiThread {
                // The sheet may have been dismissed while the request ran; this check keeps
                // getString and binding from being used on a detached fragment.
                if (!isAdded) return@runOnUiThread
                if (eligible.isEmpty()) {
                    val message = getString(R.string.pass_sheet_no_events)
                    showSnackBar(message)
                } else {
                    setupEligibleEventAdapter(eligible, pass)
                }
            }
        }.start()
    }

    /**
     * Reverses the view changes made in setupEligibleEventAdapter, returning the sheet to its
     * two-button state; the adapter stays attached but hidden.
     */
    private fun setOnCancelClicked() {
        binding.rvEventsToday.visibility = View.GONE
        binding.tvModalTitle.text = getString(R.string.pass_sheet_header)
        binding.tvHelp.text = getString(R.string.pass_sheet_helper_text)
        binding.bTodayEvents.visibility = View.VISIBLE
        binding.bViewPasses.visibility = View.VISIBLE
        binding.bCancel.visibility = View.GONE
    }

    private fun navigateToDetail(pass: Passes, eligibleEvent: EligiblePassEvent? = null) {
        val bundle = Bundle().apply {
            putInt("type", 1)
            putString("id", pass.groupId)
            // The primary action passes no event, so this key holds null there; otherwise it
            // carries the event's toString text.
            putString("eligiblePassEvent", eligibleEvent?.toString())
        }
        // Navigation goes through the parent fragment's controller, so a sheet without a parent
        // fragment navigates nowhere, yet both callers still dismiss it.
        this.parentFragment?.findNavController()?.navigate(R.id.navigation_detail, bundle)
    }

    private fun setupEligibleEventAdapter(events: List<EligiblePassEvent>, pass: Passes) {
        binding.rvEventsToday.adapter = (EligibleEventAdapter(events, pass, this))
        binding.rvEventsToday.layoutManager = LinearLayoutManager(context)
        binding.rvEventsToday.visibility = View.VISIBLE
        binding.tvModalTitle.text = getString(R.string.Pass_Sheet_Events_Header)
        binding.tvHelp.text = getString(R.string.pass_sheet_eligible_helper_text)
        binding.bTodayEvents.visibility = View.GONE
        binding.bViewPasses.visibility = View.GONE
        binding.bCancel.visibility = View.VISIBLE
        // Expanding keeps the newly shown list from staying clipped at the collapsed peek height.
        expandToFullScreen()
    }

    private fun expandToFullScreen() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showSnackBar(message: String) {
        // From the fetch path this already runs on the UI thread, so runOnUiThread executes the
        // block immediately.
        if (isAdded) {
            activity?.runOnUiThread {
                Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    private fun displayLoginDialog() {
        val dialog = AlertDialog.Builder(requireContext())
        dialog.setTitle("View Today's Eligible Events")
            .setMessage("Sign in required to view today's eligible events. Would you like to sign in now?")
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .setPositiveButton("Sign in") { dialog, _ ->
                dialog.dismiss()
                // The login fragment is shown only when the host is MainActivity; under any other
                // activity, tapping "Sign in" just closes the dialog.
                when (val activity = getActivity()) {
                    is MainActivity -> {
                        val fragment = LoginDialogFragment().apply {
                            show(activity.supportFragmentManager, "")
                            setOnDismissListener {
                                it.dismiss()
                            }
                        }
                    }
                }
            }.create()
            .show()
    }

    /**
     * Called by the adapter for a tapped event; a null pass skips navigation, but the sheet is
     * dismissed either way.
     */
    override fun onClick(event: EligiblePassEvent?, pass: Passes?) {
        pass?.let {
            navigateToDetail(it, event)
        }
        dismiss()
    }

    override fun onHold(event: EligiblePassEvent?, view: View?, list: RecyclerView?, position: Int): Boolean {
        return false  // Currently no long pressed options for eligible pass events
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bottomSheetBehaviorView = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Looks up Material's bottom sheet container inside the dialog, and the !! throws if it is
        // absent. This sets the lateinit before any click can reach expandToFullScreen.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetBehaviorView!!)

    }
}
