/*
 * Base for the ticket rows of the detail list. It holds the controller and adapter callback shared
 * by its subclasses, which must bind by position and resume and pause their ads.
 */
package com.selvoza.androidapp.ui.detail.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.ui.detail.TicketAdapter;
import com.selvoza.fan.controllers.DetailController;

public abstract class TicketViewHolder extends RecyclerView.ViewHolder {

	/**
	 * A compile-time false, so subclasses' checks on it always pick their default colours.
	 */
	public static final boolean USE_CUSTOM_THEME = false;

	public final DetailController _controller;
	public final TicketAdapter.Callback _callback;

	public TicketViewHolder(View itemView, DetailController controller, TicketAdapter.Callback callback) {
		super(itemView);
		_controller = controller;
		_callback = callback;
	}

	public abstract void update(int position);

	public abstract void adResume();

	public abstract void adPause();
}
