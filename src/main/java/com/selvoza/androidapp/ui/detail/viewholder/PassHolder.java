/*
 * Binds one pass from the controller's shared pass list into a ticket card. It fills the title and
 * the section, row and seat band, the QR code, the holder's name, the type, and the id or scans
 * remaining, then sizes the layout for small or large screens. The position stored by update is
 * read by the details and wallet click listeners, so they report the item bound last. The ad loads
 * once, on the first adResume, and is targeted with the first pass's organization info; later
 * resume and pause calls pass straight to the ad view.
 */
package com.selvoza.androidapp.ui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.databinding.ItemDetailPassBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.detail.DetailUtil;
import com.selvoza.androidapp.ui.detail.TicketAdapter;
import com.selvoza.androidapp.ui.ticketAnimation.WaterMarkAnimator;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.QRCodeUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.androidapp.utils.SettingsUtil;
import com.selvoza.fan.controllers.DetailController;
import com.selvoza.fan.models.Pass;
import com.selvoza.fan.models.Passes;

public class PassHolder extends TicketViewHolder {

	/**
	 * Set on the first adResume so that loadAd runs at most once per holder, even if the ad view
	 * was missing and nothing loaded.
	 */
	private boolean adLoaded = false;

	public final ItemDetailPassBinding binding;
	/**
	 * Read by the click listeners when clicked rather than captured at construction, so a recycled
	 * holder reports its current item.
	 */
	public int position = 0;
	
	public PassHolder(ItemDetailPassBinding binding, DetailController controller, TicketAdapter.Callback callback) {
		super(binding.getRoot(), controller, callback);
		this.binding = binding;

		binding.tvDetails.setOnClickListener(v -> _callback.details(position));

		binding.ibGoogleWallet.setOnClickListener(v -> _callback.wallet(position));

		// Started once per holder at construction, not on each bind.
		WaterMarkAnimator.animate(binding.clContent, 5000, 204);
	}
	
	@Override
	public void update(int position) {
		this.position = position;

		final Passes organizationPasses = _controller.pass;
		// The position must be within the passes list, or get throws IndexOutOfBoundsException.
		final Pass pass = organizationPasses.passes.get(position);

		int headerBackgroundColor = Application.getContext().getResources().getColor(R.color.blue_primary_2);
		int headerTextColor = Application.getContext().getResources().getColor(R.color.blue_500);

		int detailsTextColor = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
		ResourceUtil.getColorFromAttr(R.attr.htt_primary_variant);
		// Keeps text readable against the theme: in dark mode a dark primary colour is swapped for
		// the title colour, and in light mode a bright one is swapped.
		boolean backgroundColorBright = ResourceUtil.isColorBright(detailsTextColor);
		if (SettingsUtil.isDark()) {
			if (!backgroundColorBright) {
				detailsTextColor = ResourceUtil.getColorFromAttr(R.attr.htt_text_title);
			}
		} else {
			if (backgroundColorBright) {
				detailsTextColor = ResourceUtil.getColorFromAttr(R.attr.htt_text_title);
			}
		}

		String ticketType = pass.passLevelName;

		binding.tvTitle.setBackgroundColor(headerBackgroundColor);
		binding.tvTitle.setText(ticketType);
		// USE_CUSTOM_THEME is a constant false, so these header texts are always white; only
		// tvDetails below always uses detailsTextColor.
		binding.tvTitle.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);

		binding.llSubtitle.setBackgroundColor(headerTextColor);
		binding.llSubtitle.setVisibility(View.VISIBLE);
		binding.tvSubtitleLeftHeader.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);
		binding.tvSubtitleCenterHeader.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);
		binding.tvSubtitleRightHeader.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);
		binding.tvSubtitleLeftValue.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);
		binding.tvSubtitleCenterValue.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);
		binding.tvSubtitleRightValue.setTextColor(USE_CUSTOM_THEME ? detailsTextColor : Color.WHITE);

		// With no seat, a type name that begins with the general admission text hides the whole
		// band. Any other name shows just the left cell, centred and labelled general admission.
		if (!pass.hasSeat()) {
			if (ticketType.startsWith(Application.getContext().getString(R.string.general_admission_text))) {
				binding.llSubtitle.setVisibility(View.GONE);
			} else {
				binding.llSubtitleLeft.setVisibility(View.VISIBLE);
				binding.llSubtitleCenter.setVisibility(View.GONE);
				binding.llSubtitleRight.setVisibility(View.GONE);

				binding.tvSubtitleLeftHeader.setVisibility(View.GONE);
				binding.tvSubtitleLeftValue.setGravity(Gravity.CENTER);
				binding.tvSubtitleLeftValue.setText(R.string.general_admission_text);
			}
		} else {
			// Each cell is shown only when its value is non-null and non-empty, and visibility is
			// set in both branches because a recycled holder keeps the previous bind's state.
			if (pass.seatingInfo.section != null && !pass.seatingInfo.section.isEmpty()) {
				binding.llSubtitleLeft.setVisibility(View.VISIBLE);
				binding.tvSubtitleLeftHeader.setVisibility(View.VISIBLE);
				binding.tvSubtitleLeftValue.setText(pass.seatingInfo.section);
				binding.tvSubtitleLeftHeader.setGravity(Gravity.START);
				binding.tvSubtitleLeftValue.setGravity(Gravity.START);
			} else {
				binding.llSubtitleLeft.setVisibility(View.GONE);
			}

			if (pass.seatingInfo.row != null && !pass.seatingInfo.row.isEmpty()) {
				binding.llSubtitleCenter.setVisibility(View.VISIBLE);
				binding.tvSubtitleCenterHeader.setVisibility(View.VISIBLE);
				binding.tvSubtitleCenterValue.setText(pass.seatingInfo.row);
			} else {
				binding.llSubtitleCenter.setVisibility(View.GONE);
			}

			if (pass.seatingInfo.seat != null && !pass.seatingInfo.seat.isEmpty()) {
				binding.llSubtitleRight.setVisibility(View.VISIBLE);
				binding.tvSubtitleRightHeader.setVisibility(View.VISIBLE);
				binding.tvSubtitleRightValue.setText(pass.seatingInfo.seat);
			} else {
				binding.llSubtitleRight.setVisibility(View.GONE);
			}

			// When only the section is set, for example section "A" with a null row and seat, that
			// lone left cell is centred.
			if (pass.seatingInfo.section != null
					&& pass.seatingInfo.row == null
					&& pass.seatingInfo.seat == null) {
				binding.tvSubtitleLeftHeader.setGravity(Gravity.CENTER);
				binding.tvSubtitleLeftValue.setGravity(Gravity.CENTER);
			}
		}

		// The image comes from the organization-level array, so it is the same for every pass in
		// the list.
		ImageUtil.fallbackLoad(binding.ivImage, organizationPasses.getPassImageArray(), 0, 0);

		// Color.parseColor throws IllegalArgumentException if the pass colour string cannot be
		// parsed.
		binding.ivCode.setBackgroundColor(Color.parseColor(pass.getColor()));
		// Uses the first holder only, so passHolders must not be empty.
		binding.tvName.setText(String.format("%s %s",pass.passHolders.get(0).firstName, pass.passHolders.get(0).lastName));
		// Falls back to the ticket type id when passType is null.
		binding.tvType.setText(pass.passType != null ? pass.passType : pass.passTicketTypeId);
		binding.ivCode.setImageBitmap(QRCodeUtil.createQR(pass.qrCodeId));
		binding.tvId.setText(String.valueOf(pass.qrCodeId));

		// For types containing "flex" in any case, the id text is replaced with the scans
		// remaining, floored at zero: -2 shows "Scans Remaining: 0".
		if (pass.passTicketTypeId.toLowerCase().contains("flex")) {
			binding.tvId.setText(HtmlCompat.fromHtml("<b>Scans Remaining: </b> " + Math.max(0, pass.scansRemaining), HtmlCompat.FROM_HTML_MODE_LEGACY));
		}

		binding.tvDetails.setTextColor(detailsTextColor);

		final Context context = Application.getContext();
		// Screens under 1400 px tall get compact metrics: half the vertical padding, an 80 dp wide
		// image, and a height of (int)(45 * 1.25) = 56 dp instead of (int)(72 * 1.25) = 90 dp.
		final boolean isSmall = ScreenUtil.getHeight() < 1400;
		final int contentPadding = ScreenUtil.dpToPx(Application.getActivity(), 8);
		final int padding = isSmall ? contentPadding / 2 : contentPadding;
		final int w = ScreenUtil.dpToPx(context, isSmall ? 80 : 129);
		final int h = ScreenUtil.dpToPx(context, isSmall ? (int)(45 * 1.25) : (int)(72 * 1.25));
		final int m16 = ScreenUtil.dpToPx(context, isSmall ? 12 : 16);
		final int m12 = ScreenUtil.dpToPx(context, isSmall ? 12 : 16);

		binding.llSubtitle.setPadding(contentPadding, padding, contentPadding, padding);
		((ConstraintLayout.LayoutParams)binding.cvImage.getLayoutParams()).setMargins(m16, m12, m16, m12);
		binding.llNameType.setPadding(m16, m12 / 2, m16, m16);
		// Replaces the image's layout params with a fixed pixel size of w by h.
		binding.ivImage.setLayoutParams(new FrameLayout.LayoutParams(w, h));
		binding.ibGoogleWallet.setScaleX(isSmall ? 0.75f : 1.0f);
		binding.ibGoogleWallet.setScaleY(isSmall ? 0.75f : 1.0f);

		// Visibility is decided for each pass, so a recycled holder cannot keep the previous
		// pass's button.
		binding.ibGoogleWallet.setVisibility(DetailUtil.googleWalletHiddenForPass(pass) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void adResume() {
		if (!adLoaded) {
			loadAd();
			adLoaded = true;
		}
		// Resume runs on every call, including right after the first load.
		binding.vAd.resume();
	}

	@Override
	public void adPause() {
		binding.vAd.pause();
	}

	private void loadAd() {
		if (binding == null || binding.vAd == null) {
			return;
		}

		final Passes passes = _controller.pass;
		// Targeting uses the first pass in the list, not this holder's position; a null or empty
		// list leaves organizationInfo null.
		final com.selvoza.fan.models.Pass pass = passes != null && !passes.passes.isEmpty() ? passes.passes.get(0) : null;
		final com.selvoza.fan.models.Pass.OrganizationInfo organizationInfo = pass != null ? pass.organizationInfo : null;

		// Empty strings are sent as target values when there is no organization info.
		String instanceId = "";
		String schoolId = "";
		if (organizationInfo != null) {
			instanceId = organizationInfo.instanceId;
			schoolId = organizationInfo.sourceId;
		}

		AdComponent.Properties properties = AdComponent.Properties.builder()
				.putTarget(AdComponent.Properties.KEY_INSTANCE_ID, instanceId)
				.putTarget(AdComponent.Properties.KEY_SCHOOL_ID, schoolId)
				.build();
		binding.vAd.load(null, properties);
	}
}
