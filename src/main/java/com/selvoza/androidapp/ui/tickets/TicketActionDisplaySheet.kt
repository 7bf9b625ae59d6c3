/*
 * Shows a bottom sheet of actions for one event's tickets: a transfer button when the user owns an
 * unredeemed ticket, and a ticket picker for using tickets. The sheet reads a serialized Detail
 * from its arguments in onCreateView, fills the header, and counts transferable tickets. The first
 * Continue tap swaps the sheet into a checklist of tickets. A later tap copies the Detail with
 * only the chosen tickets and navigates the parent fragment to the detail screen. Transfer
 * requests and transfer cancellations go to a TicketActionListener rather than being handled here.
 */
package com.selvoza.androidapp.ui.tickets

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.util.ArrayUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvoza.androidapp.R
import com.selvoza.androidapp.databinding.ItemTicketsGroupTicketBinding
import com.selvoza.androidapp.databinding.TicketActionSheetBinding
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.shared.Dialog
import com.selvoza.androidapp.ui.viewmodels.TicketsViewModel
import com.selvoza.androidapp.utils.DateTimeUtil
import com.selvoza.androidapp.utils.UnifiedUtil
import com.selvoza.core.Model
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Ticket
import java.util.Locale

class TicketActionDisplaySheet : BottomSheetDialogFragment() {

    /**
     * Public, so a caller may assign it directly; onAttach overwrites it only when the parent
     * fragment implements the interface.
     */
    var ticketActionListener: TicketActionListener? = null
    private lateinit var binding: TicketActionSheetBinding
    /**
     * Assigned in onViewCreated, so expandToFullScreen must not run before the view exists.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    //bundle
    private lateinit var detail: Detail
    private lateinit var eventId: String

    //use
    private val selected = HashSet<Ticket>()
    /**
     * Becomes true while the checklist is built if at least one row is selectable (OWNER or
     * RECIPIENT_OR_RECLAIMED); if it stays false, the header row is relabeled.
     */
    private var allTixUseable = false

    //transfer
    private var isTransferAvailable = false
    /**
     * Number of OWNER tickets with no redemption timestamp; only used to pick the singular or
     * plural transfer label.
     */
    private var count = 0 //for transfer only

    private val _viewModel: TicketsViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null parent or one that does not implement the interface leaves the listener as it
        // was.
        if (parentFragment is TicketActionListener) ticketActionListener = parentFragment as TicketActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TicketActionSheetBinding.inflate(inflater, container, false)

        //bundle
        detail = Model.init(arguments?.getBundle(DETAIL)?.getString(DETAIL), Detail::class.java) as Detail
        // Tickets with isTS use the event's sourceUUID as the id for QR code generation; all
        // others use sourceId.
        eventId = if (detail.isTS) detail.event.sourceUUID else detail.event.sourceId
        // Must run before the button setup below, which reads isTransferAvailable and count.
        areThereTransferableTix()

        //detail
        binding.tvTitle.text = detail.event.name
        binding.tvSubtitle.text = detail.event.subTitle
        binding.tvDate.text = DateFormat.format("E, MMM d, h:mmaa", DateTimeUtil.getTime(detail.event.start))
        binding.tvLocation.text = detail.venue.name

        //buttons
        binding.bTransfer.visibility = if (isTransferAvailable && !Application.getInstance().isGuest) View.VISIBLE else View.GONE
        // For example, two transferable tickets give count 2 and the plural label; one gives the
        // singular.
        binding.bTransfer.setText(if (count > 1) R.string.detail_transfer_tickets else R.string.detail_transfer_ticket)
        binding.bContinue.isEnabled = true
        // The same button serves two steps: with nothing selected it opens the checklist, and once
        // tickets are checked it hands them on.
        binding.bContinue.setOnClickListener { setOnBtnSelectTixClicked() }
        binding.ivClose.setOnClickListener{ setOnCancelClicked() }
        binding.bTransfer.setOnClickListener{ setOnBtnTransferClicked() }

        return binding.root
    }

    private fun setOnCancelClicked() {
        dismiss()
    }

    private fun setOnBtnTransferClicked() {
        ticketActionListener?.onTransferRequested(detail)
        dismiss()
    }

    /**
     * A ticket counts as transferable only when the user is its OWNER and it has no redemption
     * time; a null tickets list leaves both fields unchanged.
     */
    private fun areThereTransferableTix() {
        detail.tickets?.forEach {
            if (it.status == Ticket.Status.OWNER && it.redemptionTimeStamp == null) {
                isTransferAvailable = true
                count++
            }
        }
    }

    private fun setOnBtnSelectTixClicked() {
        if (selected.isEmpty()) {
            setUpTicketSelection()
        } else if (selected.isNotEmpty()) {
            handleSelectedTickets()
        }
    }

    private fun handleSingleUseableTicket() {
        dismiss()
        // Uses only the first ticket of the list, so the list must be non-empty.
        val qrCodes = arrayOf(detail.tickets[0].qrCodeId)
        detail.multiSelectCountTotal = 1
        detail.multiSelectCountSelected = 1
        detail.qrCode = UnifiedUtil.getQrCode(eventId, *qrCodes)
        detail.selectedTickets.addAll(detail.tickets.filter { ArrayUtils.contains(qrCodes, it.qrCodeId) })

        val bundle = Bundle()
        bundle.putInt("type", 0)
        bundle.putString("id", detail.id.toString())
        bundle.putString("detail", detail.toString())
        bundle.putString("eligiblePassEvent", null)
        parentFragment?.let { parent ->
            parent.findNavController()?.let {
                it.navigate(R.id.navigation_detail, bundle)
            }
        }
    }

    /**
     * Rebuilds the sheet as a checklist: it hides transfer, disables Continue until something is
     * checked, and expands the sheet fully.
     */
    private fun setUpTicketSelection() {
        binding.scrollView.visibility = View.VISIBLE
        binding.bTransfer.visibility = View.GONE
        binding.bContinue.isEnabled = false
        binding.bContinue.text = getString(R.string.use_selected_tickets)
        expandToFullScreen()

        // Index -1 adds a header row first, so ticket i ends up as child i + 1 of tlTickets, and
        // child 0 is always the "All tickets" row.
        for (i in -1 until detail.tickets.size) {
            val view = ItemTicketsGroupTicketBinding.inflate(layoutInflater, binding.tlTickets, true)
            if (i == -1) { //the first row populated programmatically
                view.tv.text = "All tickets"
                view.tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_700)
                // Sets every enabled checkbox, the header's own included, to _selectAll and then
                // flips the flag. Since it starts true, the first tap checks all rows and the
                // second unchecks them.
                view.root.setOnClickListener {
                    repeat((0 until binding.tlTickets.childCount).count()) {
                        // Checking each ticket box fires its change listener, so `selected` and
                        // the Continue button update through that listener.
                        val checkBox = binding.tlTickets.getChildAt(it).findViewById<CheckBox>(R.id.cb)!!
                        if (checkBox.isEnabled) checkBox.isChecked = _selectAll
                    }
                    _selectAll = !_selectAll
                }
            } else {
                val ticket = detail.tickets[i]
                when (ticket.status) {
                    Ticket.Status.OWNER, Ticket.Status.RECIPIENT_OR_RECLAIMED -> {
                        var text = String.format("%s", ticket.ticketLevelName)
                        if (ticket.hasSeat()) {
                            text += " " + ticket.multiSelectReserved
                        }
                        view.tv.text = text
                        view.root.setOnClickListener {
                            view.cb.isChecked = !view.cb.isChecked
                            // Touching any single ticket resets the header so its next tap selects
                            // all again, and unticks the header box; the header has no change
                            // listener, so `selected` is unaffected.
                            _selectAll = true
                            binding.tlTickets.getChildAt(0).findViewById<CheckBox>(R.id.cb)!!.isChecked = false
                        }
                        view.cb.setOnCheckedChangeListener { _, isChecked ->
                            if (isChecked) selected.add(ticket) else selected.remove(ticket)
                            binding.bContinue.isEnabled = selected.isNotEmpty()
                            // Suffix for the button label: two or more selected gives "Tickets",
                            // one gives "Ticket", and zero gives "Ticket(s)".
                            val count = when {
                                selected.size > 1 -> "s"
                                selected.size == 1 -> ""
                                else -> "(s)"
                            }
                            binding.bContinue.text = String.format("Use Selected Ticket%s", count)
                        }
                        // Marks that the header need not be relabeled as all redeemed.
                        allTixUseable = true
                    }
                    Ticket.Status.REDEEMED -> {
                        // The date is lowercased below, so a time such as 7:30PM is shown as
                        // 7:30pm.
                        val redemptionDate: String = DateFormat.format("M/d/yy h:mmaa", DateTimeUtil.getTime(ticket.redemptionTimeStamp)).toString()
                        var text = String.format(
                            "Redeemed %s %s", redemptionDate.lowercase(Locale.getDefault()), ticket.ticketLevelName
                        )
                        if (ticket.hasSeat()) {
                            text += " " + ticket.multiSelectReserved
                        }
                        // Redeemed, transferred, pending and other statuses get a hidden, disabled
                        // checkbox, which the select-all loop then skips.
                        view.cb.isEnabled = false
                        view.cb.visibility = View.GONE
                        view.tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_400_italic)
                        view.tv.text = text
                    }
                    Ticket.Status.TRANSFERRED -> {
                        var text = String.format("Transfer Complete - %s", ticket.ticketLevelName)
                        if (ticket.hasSeat()) {
                            text += " " + ticket.multiSelectReserved
                        }
                        view.cb.isEnabled = false
                        view.cb.visibility = View.GONE
                        view.tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_400_italic)
                        view.tv.text = text
                    }
                    Ticket.Status.PENDING -> {
                        var text = String.format("Transfer Pending - %s", ticket.ticketLevelName)
                        if (ticket.hasSeat()) {
                            text += " " + ticket.multiSelectReserved
                        }
                        view.cb.isEnabled = false
                        view.cb.visibility = View.GONE
                        view.bCancel.visibility = View.VISIBLE
                        view.tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_400_italic)
                        view.tv.text = text
                        view.bCancel.setOnClickListener {
                            Dialog.Builder()
                                .setTitle("Cancel ticket transfer?")
                                .addContent("Are you sure you want to cancel transferring ownership of this ticket?")
                                .addOption(object : Dialog.Option("Yes") {
                                    override fun onClick(dialog: Dialog) {
                                        // Closes the confirmation and the sheet before notifying
                                        // the listener.
                                        dialog.dismiss()
                                        dismiss()
                                        ticketActionListener?.onCancelTransfer(ticket)
                                    }
                                })
                                .addOption(object : Dialog.Option("No", com.google.android.material.R.attr.materialButtonOutlinedStyle) {
                                    override fun onClick(dialog: Dialog) {
                                        dialog.dismiss()
                                    }
                                }).build().show()
                        }
                    }
                    else -> {
                        var text = String.format("%s", ticket.ticketLevelName)
                        if (ticket.hasSeat()) {
                            text += " " + ticket.multiSelectReserved
                        }
                        view.cb.isEnabled = false
                        view.cb.visibility = View.GONE
                        view.tv.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_400_italic)
                        view.tv.text = text
                    }
                }
            }
            view.tv.invalidate()
        }

        // No row was selectable, so the header checkbox is hidden and disabled as well, and
        // nothing in the list can be checked.
        if (!allTixUseable) {
            val view = binding.tlTickets.getChildAt(0)
            val checkBox = view.findViewById<CheckBox>(R.id.cb)!!
            val textView = view.findViewById<TextView>(R.id.tv)!!
            textView.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_400_italic)
            textView.text = "All tickets redeemed"
            checkBox.visibility = View.GONE
            checkBox.isEnabled = false
        }
    }

    /**
     * Builds the Detail handed to the detail screen: its tickets list holds just the first
     * selected ticket, and selectedTickets holds every ticket whose QR code was chosen.
     */
    private fun handleSelectedTickets() {
        dismiss()
        val selectedTickets = ArrayList(selected) //copy our selected hashset into a list

        //for multi-select we'll need to add all selected tix to the selected list, but the first item selected needs
        //to get added to the tickets list of the copied detail object we pass to our details fragment
        val newDetail = Model.init(detail.toString(), Detail::class.java) as Detail
        // `selected` is a HashSet, so which ticket comes first here follows set iteration order,
        // not the order of tapping.
        val firstSelectedTicket = Model.init(selectedTickets[0].toString(), Ticket::class.java) as Ticket
        // One combined QR code is built from every selected ticket's qrCodeId.
        val qrCodes = Array(selectedTickets.size) { selectedTickets[it].qrCodeId }
        newDetail.qrCode = UnifiedUtil.getQrCode(eventId, *qrCodes)
        // Read before the clear below, so the total is the full ticket count: with 4 tickets and 2
        // selected, the total is 4 and the selected count is 2.
        newDetail.multiSelectCountTotal = newDetail.tickets.size
        newDetail.multiSelectCountSelected = selectedTickets.size

        //our first selected ticket is the only one kept in the tickets list
        newDetail.tickets.clear()
        newDetail.tickets.add(firstSelectedTicket)

        // Takes the tickets from the original detail, whose list was not cleared, and matches them
        // by QR code id.
        for (ticket in detail.tickets) {
            if (ArrayUtils.contains(qrCodes, ticket.qrCodeId)) {
                newDetail.selectedTickets.add(ticket)
            }
        }

        //pack it and ship it
        val bundle = Bundle()
        // The keys and values match those used by handleSingleUseableTicket, so the destination
        // receives the same bundle layout.
        bundle.putInt("type", 0)
        bundle.putString("id", newDetail.id.toString())
        bundle.putString("detail", newDetail.toString())
        bundle.putString("eligiblePassEvent", null)
        // Navigation goes through the parent fragment's controller; with no parent fragment
        // nothing is navigated after the dismiss.
        parentFragment?.let { parent ->
            parent.findNavController().let {
                it.navigate(R.id.navigation_detail, bundle)
            }
        }
    }

    private fun expandToFullScreen() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * The value the next "All tickets" tap will apply to the checkboxes.
     */
    private var _selectAll: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the sheet container by the Material design_bottom_sheet id inside the dialog;
        // this needs the dialog to be already showing its content.
        bottomSheetBehavior = BottomSheetBehavior.from(dialog?.findViewById(R.id.design_bottom_sheet)!!)
    }


    /**
     * Implemented by the host (normally the parent fragment) to carry out transfers and transfer
     * cancellations, since the sheet dismisses itself first.
     */
    interface TicketActionListener {
        fun onTransferRequested(detail: Detail)
        fun onCancelTransfer(ticket: Ticket)
    }

    companion object {
        const val TAG = "TicketActionDisplaySheet"
        private const val DETAIL = "detail"

        /**
         * Use this factory method to create a new instance
         * of this fragment using the provided parameters.
         *
         * @return A new instance of fragment TicketActionDisplaySheet.
         */
        fun newInstance(detail: Bundle): TicketActionDisplaySheet {
            return TicketActionDisplaySheet().apply {
                // Stores the whole bundle under DETAIL; onCreateView reads it back with
                // getBundle(DETAIL).
                arguments = bundleOf(DETAIL to detail)
            }
        }
    }
}
