/*
 * Binds one pass of an eligible event to a ticket card and runs a press-and-hold self check-in for
 * that pass. update fills in the ticket details through setupDefaultView and
 * handleSmallScreenSizes. It then draws the check-in panel from the controller's per-pass
 * scans-remaining state and wires the ActionPie circle. Holding the circle moves through the
 * cancel, activating and activated callbacks. On activation a worker thread sends the check-in
 * request, updates the shared count on success, and posts the outcome back to the main thread,
 * where it is dropped if the holder now shows another pass. The init listeners read the controller
 * at click time and use the position stored by the most recent update.
 */
package com.selvoza.androidapp.ui.detail.viewholder

import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.selvoza.androidapp.R
import com.selvoza.androidapp.components.ActionPie
import com.selvoza.androidapp.databinding.ItemDetailEligibleEventPassBinding
import com.selvoza.androidapp.shared.Application
import com.selvoza.androidapp.ui.detail.DetailUtil
import com.selvoza.androidapp.ui.detail.TicketAdapter
import com.selvoza.androidapp.ui.ticketAnimation.WaterMarkAnimator
import com.selvoza.androidapp.utils.DateTimeUtil
import com.selvoza.androidapp.utils.ExternalUtil
import com.selvoza.androidapp.utils.ImageUtil
import com.selvoza.androidapp.utils.ResourceUtil
import com.selvoza.androidapp.utils.ScreenUtil
import com.selvoza.core.Provider
import com.selvoza.fan.controllers.DetailController
import com.selvoza.fan.models.EligiblePassEvent
import com.selvoza.fan.models.Event
import com.selvoza.fan.models.Pass
import com.selvoza.fan.models.Passes
import com.selvoza.fan.models.SelfCheckinResponse
import com.selvoza.fan.providers.DetailProvider

import java.util.Locale
import java.util.concurrent.Executors

class EligibleEventPassHolder constructor(
    val binding: ItemDetailEligibleEventPassBinding,
    private val controller: DetailController?,
    private val callback: TicketAdapter.Callback?
) : TicketViewHolder(binding.root, controller, callback) {

    /**
     * Set by each update. The details click reads it, and posted check-in results compare against
     * it to detect rebinding.
     */
    private var position: Int = 0

    /**
     * These listeners are registered once per holder. They read the controller's current event and
     * venue when tapped, so they need no rebinding. A null controller passes nulls to
     * ExternalUtil.
     */
    init {
        binding.tvDate.setOnClickListener {
            val start = controller?.eligiblePassEvent?.event?.start
            val end = controller?.eligiblePassEvent?.event?.end
            val address = controller?.eligiblePassEvent?.venue?.address
            val event = controller?.eligiblePassEvent?.event?.name
            ExternalUtil.addToCalendar(start, end, address, event)
        }
        binding.tvVenue.setOnClickListener {
            val venue = controller?.eligiblePassEvent?.venue?.address
            ExternalUtil.openMap(venue)
        }

        binding.tvDetails.setOnClickListener {
            callback?.details(position)
        }
    }

    /**
     * The position is stored before the early return, so the details click follows the latest
     * binding even when there is no eligible event. With no event, the views keep whatever they
     * showed before.
     */
    override fun update(position: Int) {
        this.position = position
        val ePassEvent = controller?.eligiblePassEvent ?: return
        val event = ePassEvent.event
        val passParent = controller.pass
        val pass = passParent.passes[position]
        // A pass with no entry in the state map counts as 0 scans, which shows the completed
        // panel. Both values are vars captured by the closures below: the success path decrements
        // them, and Redeem More redraws from the updated values.
        var scansRemaining = controller._scansRemainingState.get(pass.id)?.scansRemaining ?: 0
        var hasScansRemaining = scansRemaining > 0

        setupDefaultView(passParent, pass, event, ePassEvent)
        updateSelfCheckinView(hasScansRemaining, scansRemaining)

        // The listener is replaced on every update, so its callbacks capture the pass and counts
        // of this binding only.
        binding.vCheckinCircle.setListener(object : ActionPie.Listener {
            override fun onCancel() {
                updateSelfCheckinOnCancel()
            }

            override fun onActivating() {
                updateSelfCheckinOnActive()
            }

            override fun onActivated() {
                updateSelfCheckinOnActivated()

                val executor = Executors.newCachedThreadPool()
                // The request runs off the main thread because task.get() below blocks until the
                // provider answers.
                executor.execute {
                    var error = false
                    var errorMessage = ResourceUtil.getString(R.string.self_checkin_generic_error)
                    val request = DetailUtil.selfCheckinRequestHT(pass.id, event.sourceId, true)
                    val task = Provider.get(DetailProvider::class.java)
                        .checkin(request)
                    try {
                        // Only the first attempt in the response is checked. A missing response or
                        // attempt falls to the error branch. A failed get or cast lands in the
                        // catch, which keeps the generic message.
                        val response = task.get() as SelfCheckinResponse?
                        val attempt = response?.selfCheckinAttempts?.firstOrNull()
                        if (attempt?.isSuccessful() == true) {
                            // With 3 scans left, a success leaves 2, and Redeem More appears
                            // afterwards. With 1 left, it leaves 0, and the panel stays in its
                            // finished state. The shared state is written back only when an entry
                            // exists for this pass id.
                            --scansRemaining
                            hasScansRemaining = scansRemaining > 0
                            controller._scansRemainingState.get(pass.id)?.scansRemaining = scansRemaining
                        } else {
                            error = true
                            // A 207 response code or a redeemed attempt switches to the
                            // already-redeemed message. Other failures keep the generic message
                            // set above.
                            if (response?.responseCode == 207 || attempt?.isRedeemed() == true) {
                                errorMessage = ResourceUtil.getString(R.string.self_checkin_redeemed_error)
                            }
                        }
                    } catch (e: Exception) {
                        error = true
                    }
                    // Views may only be touched on the main thread, so the outcome is posted to
                    // the main looper.
                    Handler(Looper.getMainLooper()).post {
                        // Here `position` is update's parameter and the left side is the holder's
                        // field. If the holder was rebound to another row, or that row now holds a
                        // different pass id, this stale result is ignored.
                        if (this@EligibleEventPassHolder.position != position ||
                            controller.pass.passes.getOrNull(position)?.id != pass.id
                        ) return@post
                        if (error) updateSelfCheckinOnFailure(errorMessage)
                        else updateSelfCheckinOnSuccess(hasScansRemaining, scansRemaining)
                    }
                }
            }
        })

        binding.vCheckinCircle.setOnTouchListener { _, event ->
            when (event.action) {
                // Pressing starts the hold. Lifting or a cancelled gesture before the circle
                // completes stops it, which leads to onCancel.
                MotionEvent.ACTION_DOWN -> binding.vCheckinCircle.start()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A circle that has already completed is not stopped on release, so lifting
                    // the finger after activation does not trigger onCancel.
                    if (!binding.vCheckinCircle.isComplete()) {
                        binding.vCheckinCircle.stop()
                    }
                }
                else -> return@setOnTouchListener false
            }
            // DOWN, UP and CANCEL are consumed. Other actions return false and stay unhandled.
            true
        }

        // After a success or a failure this puts the panel back to its idle state. It draws from
        // the captured counts, which already include any decrement.
        binding.bRedeemMore.setOnClickListener {
            updateSelfCheckinView(hasScansRemaining, scansRemaining)
        }
    }

    /**
     * Fills in the static parts of the card: title, seat or general admission row, event, image,
     * date, venue and level color. Because holders are reused, each view's visibility and gravity
     * are set explicitly on every branch.
     */
    private fun setupDefaultView(
        passParent: Passes,
        pass: Pass,
        event: Event,
        ePassEvent: EligiblePassEvent
    ) {
        val dark = ContextCompat.getColor(Application.getContext(), R.color.blue_primary_2)
        val light = ContextCompat.getColor(Application.getContext(), R.color.blue_500)

        WaterMarkAnimator.animate(binding.clContent, 5000L, 204)

        binding.cvCode.visibility = View.GONE

        binding.tvTitle.setBackgroundColor(dark)
        binding.tvTitle.text = pass.passLevelName
        binding.tvTitle.setTextColor(Color.WHITE)

        binding.llSubtitle.setBackgroundColor(light)
        binding.llSubtitle.visibility = View.VISIBLE

        arrayOf(
            binding.tvSubtitleLeftHeader,
            binding.tvSubtitleCenterHeader,
            binding.tvSubtitleRightHeader,
            binding.tvSubtitleLeftValue,
            binding.tvSubtitleCenterValue,
            binding.tvSubtitleRightValue,
        ).forEach { it.setTextColor(Color.WHITE) }

        if (!pass.hasSeat()) {
            // Hide the subtitle when the level name already starts with the general admission label.
            if (pass.passLevelName.startsWith(Application.getContext().getString(R.string.general_admission_text))) {
                binding.llSubtitle.visibility = View.GONE
            } else {
                // Unseated passes whose name lacks the label show only a centered left value with
                // the general admission text. The center and right columns are hidden.
                binding.llSubtitleLeft.visibility = View.VISIBLE
                binding.tvSubtitleLeftHeader.visibility = View.GONE

                binding.tvSubtitleLeftValue.gravity = Gravity.CENTER
                binding.tvSubtitleLeftValue.setText(R.string.general_admission_text)

                binding.llSubtitleCenter.visibility = View.GONE
                binding.llSubtitleRight.visibility = View.GONE
            }
        } else {
            // Each seat part appears only when non-empty. For example, section "A" with an empty
            // row and a null seat shows only the left column, and the check below then centers it.
            if (!pass.seatingInfo.section.isNullOrEmpty()) {
                binding.llSubtitleLeft.visibility = View.VISIBLE
                binding.tvSubtitleLeftHeader.visibility = View.VISIBLE
                binding.tvSubtitleLeftValue.setText(pass.seatingInfo.section)
                // START is set here so a left column centered by an earlier binding is not carried
                // over.
                binding.tvSubtitleLeftHeader.gravity = Gravity.START
                binding.tvSubtitleLeftValue.gravity = Gravity.START
            } else {
                binding.llSubtitleLeft.visibility = View.GONE
            }
            if (!pass.seatingInfo.row.isNullOrEmpty()) {
                binding.llSubtitleCenter.visibility = View.VISIBLE
                binding.tvSubtitleCenterHeader.visibility = View.VISIBLE
                binding.tvSubtitleCenterValue.setText(pass.seatingInfo.row)
            } else {
                binding.llSubtitleCenter.visibility = View.GONE
            }
            if (!pass.seatingInfo.seat.isNullOrEmpty()) {
                binding.llSubtitleRight.visibility = View.VISIBLE
                binding.tvSubtitleRightHeader.visibility = View.VISIBLE
                binding.tvSubtitleRightValue.setText(pass.seatingInfo.seat)
            } else {
                binding.llSubtitleRight.visibility = View.GONE
            }
            if (!pass.seatingInfo.section.isNullOrEmpty() &&
                pass.seatingInfo.row.isNullOrEmpty() &&
                pass.seatingInfo.seat.isNullOrEmpty()
            ) {
                binding.tvSubtitleLeftHeader.gravity = Gravity.CENTER
                binding.tvSubtitleLeftValue.gravity = Gravity.CENTER
            }
        }

        binding.tvEvent.text = event.name
        binding.llEvent.gravity = Gravity.CENTER_VERTICAL
        binding.llEvent.orientation = LinearLayout.HORIZONTAL

        val images: MutableList<String?> = passParent.getPassImageArray().toMutableList()
        // When present, the event image goes in at index 0, ahead of the pass images.
        if (!event.image.isNullOrEmpty()) images.add(0, event.image)
        ImageUtil.fallbackLoad(binding.ivImage, images, 0, 0)
        binding.ivImage.visibility = View.VISIBLE

        binding.tvEventSub.visibility = View.GONE

        binding.llDate.visibility = if (event.isDateHidden()) View.GONE else View.VISIBLE
        // The date text is always formatted, even when its row is hidden.
        binding.tvDate.text = DateFormat.format("E, MMM d, h:mmaa", DateTimeUtil.getTime(event.start))

        binding.llVenue.visibility = if (event.isVenueHidden()) View.GONE else View.VISIBLE
        binding.tvVenue.text = ePassEvent.getVenueName()

        for (tv in listOf(binding.tvDate, binding.tvVenue)) tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Only this exact string counts as having no color. Any other value is passed to
        // Color.parseColor for the swatch.
        val noColor = pass.getColor() == "#00FFFFFF"
        binding.llColors.visibility = if (!noColor) View.VISIBLE else View.GONE
        if (!noColor) {
            binding.tvName.text = pass.passLevelName
            binding.ivColor.setColorFilter(Color.parseColor(pass.getColor()))
        }

        // Change UI of ticket according to small screens
        handleSmallScreenSizes()
    }

    /**
     * Handle small screen sizes. Hide some views such as the DATE/VENUE blue label,  image display, and adjust text
     */
    private fun handleSmallScreenSizes() {
        // Screens shorter than this height use the compact layout
        val screenHeightSmallScreenThreshold = 1400
        // The threshold is compared against whatever ScreenUtil.getHeight returns, and the result
        // switches the whole compact layout.
        val isSmallScreen = ScreenUtil.getHeight() < screenHeightSmallScreenThreshold

        // Convert 8dp to pixels
        val eightDp = ScreenUtil.dpToPx(Application.getActivity(), 8)
        var imageHeight = eightDp
        // Reduce UI size as well
        if (isSmallScreen) {
            // Integer division: if 8dp converts to 21px, the vertical padding becomes 10px on
            // small screens.
            imageHeight = eightDp / 2
        }

        // Set subtitle padding
        binding.llSubtitle.setPadding(eightDp, imageHeight, eightDp, imageHeight)

        // Adjust the event title (total lines and text size)
        binding.tvEvent.maxLines = if (isSmallScreen) 2 else 3
        binding.tvEvent.textSize = if (isSmallScreen) 12f else 14f

        // Hide UI with reduction in screen size
        for (view in listOf(
            binding.cvImage,
            binding.tvHeaderDate,
            binding.tvHeaderVenue,
        )) {
            // Both branches assign visibility, so these views always end up in the state matching
            // the current screen.
            view.visibility = if (isSmallScreen) View.GONE else View.VISIBLE
        }
    }

    /**
     * This is the idle state. When scans remain, the ready section shows and the circle is reset.
     * When none remain, the post section shows and the circle is completed. Loading, error and
     * Redeem More are always hidden.
     */
    private fun updateSelfCheckinView(hasScansRemaining: Boolean, scansRemaining: Int) {
        binding.clCheckin.visibility = View.VISIBLE
        binding.llCheckinError.visibility = View.GONE

        binding.llCheckinPre.visibility = if (hasScansRemaining) View.VISIBLE else View.GONE

        binding.llCheckinLoading.visibility = View.GONE

        binding.llCheckinPost.visibility = if (hasScansRemaining) View.GONE else View.VISIBLE

        binding.vCheckinCircle.setClickable(hasScansRemaining)

        binding.tvCheckinMessage.visibility = if (hasScansRemaining) View.VISIBLE else View.GONE
        binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text)

        binding.tvScansRemaining.visibility = View.VISIBLE
        binding.tvScansRemaining.text = getScansRemainingText(scansRemaining)

        binding.bRedeemMore.visibility = View.GONE

        if (hasScansRemaining) binding.vCheckinCircle.reset()
        else binding.vCheckinCircle.complete()
    }

    /**
     * Returns to the ready prompt after an early release. The loading section is not touched
     * because it is still hidden at that point.
     */
    private fun updateSelfCheckinOnCancel() {
        binding.llCheckinPre.visibility = View.VISIBLE

        binding.llCheckinPost.visibility = View.GONE

        binding.tvCheckinMessage.visibility = View.VISIBLE
        binding.tvCheckinMessage.setText(R.string.self_checkin_ready_text)
    }

    /**
     * While the circle fills, both sections hide and only the hold prompt shows.
     */
    private fun updateSelfCheckinOnActive() {
        binding.llCheckinPre.visibility = View.GONE

        binding.llCheckinPost.visibility = View.GONE

        binding.tvCheckinMessage.visibility = View.VISIBLE
        binding.tvCheckinMessage.setText(R.string.self_checkin_hold_text)
    }

    /**
     * Shows loading and hides the message until the worker posts a result.
     */
    private fun updateSelfCheckinOnActivated() {
        binding.llCheckinPre.visibility = View.GONE

        binding.llCheckinLoading.visibility = View.VISIBLE

        binding.tvCheckinMessage.visibility = View.GONE
    }

    /**
     * The timestamp uses the current device time. Lowercasing turns the AM/PM marker into am or
     * pm. The circle stays unclickable, and Redeem More appears only when scans remain.
     */
    private fun updateSelfCheckinOnSuccess(hasScansRemaining: Boolean, scansRemaining: Int) {
        binding.llCheckinLoading.visibility = View.GONE

        binding.llCheckinPost.visibility = View.VISIBLE
        binding.vCheckinCircle.setClickable(false)

        binding.tvCheckinMessage.visibility = View.VISIBLE
        binding.tvCheckinMessage.text = DateFormat.format(
            "MM/dd/yyyy @ h:mm AA",
            System.currentTimeMillis()
        ).toString().lowercase(Locale.ROOT)

        binding.tvScansRemaining.visibility = View.VISIBLE
        binding.tvScansRemaining.text = getScansRemainingText(scansRemaining)

        binding.bRedeemMore.visibility = if (hasScansRemaining) View.VISIBLE else View.GONE
    }

    /**
     * Redeem More is always shown here, so the user can return to the idle panel through
     * updateSelfCheckinView.
     */
    private fun updateSelfCheckinOnFailure(errorMessage: String) {
        binding.vCheckinCircle.setClickable(false)

        binding.llCheckinPre.visibility = View.GONE

        binding.llCheckinLoading.visibility = View.GONE

        binding.llCheckinPost.visibility = View.GONE

        binding.tvCheckinMessage.visibility = View.VISIBLE
        binding.tvCheckinMessage.text = errorMessage

        binding.llCheckinError.visibility = View.VISIBLE
        binding.vCheckinCircle.error()

        binding.bRedeemMore.visibility = View.VISIBLE
    }

    private fun getScansRemainingText(scansRemaining: Int): String {
        // Negative counts are clamped to zero, and only 1 uses the singular. For example, -2 gives
        // "0 Check Ins Remaining".
        return if (scansRemaining.coerceAtLeast(0) == 1) "1 Check In Remaining"
        else "${scansRemaining.coerceAtLeast(0)} Check Ins Remaining"
    }

    /**
     * This card has nothing to pause or resume, so both hooks are empty.
     */
    override fun adPause() {}

    override fun adResume() {}

}
