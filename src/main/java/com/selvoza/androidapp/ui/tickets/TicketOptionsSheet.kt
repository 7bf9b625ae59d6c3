/*
 * Shows one event's name, date range, time range and venue in a bottom sheet, with buttons that
 * pass the event's Detail back to the parent fragment. newInstance stores the caller's bundle
 * under DETAIL, and onCreateView parses the string inside it into a Detail with Model.init.
 * onAttach must run before any click so the parent can be picked up as the TicketOptionsListener.
 * The wallet, view and purchase buttons hand off the Detail and close the sheet, while the
 * calendar button leaves it open.
 */
package com.selvoza.androidapp.ui.tickets

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selvoza.androidapp.R
import com.selvoza.androidapp.utils.DateTimeUtil
import com.selvoza.androidapp.databinding.TicketOptionsSheetBinding
import com.selvoza.core.Model
import com.selvoza.fan.models.Detail

class TicketOptionsSheet : BottomSheetDialogFragment() {

    companion object {
        private const val DETAIL = "detail"
        const val TAG = "TicketOptionsDisplaySheet"

        /**
         * The bundle is nested under DETAIL, and onCreateView expects that inner bundle to hold
         * the Detail as a string under the same key.
         */
        fun newInstance(detail: Bundle): TicketOptionsSheet = TicketOptionsSheet().apply {
            arguments = bundleOf(DETAIL to detail)
        }
    }

    private lateinit var eventId: String
    private lateinit var detail: Detail
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    private lateinit var binding: TicketOptionsSheetBinding

    /**
     * Stays null when the parent fragment does not implement the interface; the buttons then do
     * nothing for wallet, view and purchase except close the sheet.
     */
    private var ticketOptionsListener: TicketOptionsListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked; a hosting activity that implements the interface is
        // not used.
        if (parentFragment is TicketOptionsListener) {
            ticketOptionsListener = parentFragment as TicketOptionsListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TicketOptionsSheetBinding.inflate(inflater, container, false)

        detail = Model.init(arguments?.getBundle(DETAIL)?.getString(DETAIL), Detail::class.java)

        eventId = if (detail.isTS) detail.event.sourceUUID else detail.event.sourceId

        binding.tvTitle.text = detail.event.name

        // DateFormat.format reads these as epoch milliseconds (from the API's date strings) and formats them in the device's
        // time zone.
        val startDate = DateTimeUtil.getTime(detail.event.start)
        val endDate = DateTimeUtil.getTime(detail.event.end)

        val startDayOfTheWeek = DateFormat.format("EEEE, MMM d", startDate)
        val endDayOfTheWeek = DateFormat.format("EEEE, MMM d", endDate)

        // When both dates give the same day text, for example "Friday, Mar 7", it is shown once;
        // the comparison uses no year.
        if (startDayOfTheWeek == endDayOfTheWeek) {
            binding.tvDate.text = startDayOfTheWeek
        } else {
            val startMonth = DateFormat.format("MMM", startDate)
            val endMonth = DateFormat.format("MMM", endDate)

            // A range within one month shows only the end day, as "Friday, Mar 7 - 9"; across
            // months it shows "Monday, Mar 31 - Apr 2".
            if (startMonth == endMonth) {
                val endDay = DateFormat.format("d", endDate)
                binding.tvDate.text = String.format("%s - %s", startDayOfTheWeek, endDay)
            } else {
                val endMonthAndDay = DateFormat.format("MMM d", endDate)
                binding.tvDate.text = String.format("%s - %s", startDayOfTheWeek, endMonthAndDay)
            }
        }

        val startTime = DateFormat.format("h:mma", startDate)
        val endTime = DateFormat.format("h:mma", endDate)

        // A start of 7:00PM and an end of 10:00PM becomes "7:00pm - 10:00pm"; equal times show
        // only "7:00pm".
        if (startTime != endTime) {
            binding.tvTime.text = String.format("%s - %s", startTime, endTime).lowercase()
        } else {
            binding.tvTime.text = String.format("%s", startTime).lowercase()
        }

        binding.tvLocation.text = detail.venue.name


        binding.ivClose.setOnClickListener {
            setOnCancelClicked()
        }

        // With a null ticket list the button keeps its layout visibility. An empty list counts as
        // not self check-in, so the button is shown.
        detail.tickets?.let {
            val ticket = it.firstOrNull()
            val hasDigitalTickets = ticket?.selfCheckIn ?: false
            // The button is shown only for at most 10 tickets, and only when the first ticket is
            // not self check-in.
            val showWalletButton = it.size <= 10 && !hasDigitalTickets
            binding.ibGoogleWallet.visibility = if (showWalletButton) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        binding.ibGoogleWallet.setOnClickListener {
            ticketOptionsListener?.onWallet(detail)
            dismiss()
        }

        binding.bView.setOnClickListener {
            ticketOptionsListener?.onView(detail)
            dismiss()
        }

        binding.bPurchase.setOnClickListener {
            ticketOptionsListener?.onPurchase(detail)
            dismiss()
        }

        // Unlike the other actions, this one does not dismiss the sheet.
        binding.bCalendar.setOnClickListener {
            ticketOptionsListener?.onCalendar(detail)
        }

        return binding.root
    }

    private fun setOnCancelClicked() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the dialog or its design_bottom_sheet frame is missing, so this must run after
        // the dialog view exists.
        val bottomSheetView = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)
    }

    interface TicketOptionsListener {
        fun onCalendar(detail: Detail)
        /**
         * Generic, so callers may pass any type; this sheet always passes its Detail.
         */
        fun <T> onWallet(detail: T)
        fun onPurchase(detail: Detail)
        fun onView(detail: Detail)
    }
}
