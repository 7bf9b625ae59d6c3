/*
 * Shows SettingsOption rows in a RecyclerView, inflating one item binding per holder and, on each
 * bind, setting the label and rewiring the row's click targets. A type of 0 makes the whole row
 * clickable with a ripple background and hides the action area. Any other type clears the row's
 * click listener and background, shows the action area, then reveals only the button, switch or
 * radio matching the type. Every listener reports back to the option's own OnActionListener with
 * the option and the tapped view.
 */
package com.selvoza.androidapp.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.ItemSettingsOptionBinding;
import com.selvoza.androidapp.utils.ResourceUtil;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.Holder> {

  /**
   * Held by reference, so changes to the caller's list show up here only after the adapter is
   * notified.
   */
  public final List<SettingsOption> options;

  public SettingsAdapter(List<SettingsOption> options) {
    this.options = options;
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemSettingsOptionBinding viewBinding = ItemSettingsOptionBinding.inflate(
        LayoutInflater.from(parent.getContext()),
        parent, false
    );
    return new Holder(viewBinding);
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    SettingsOption option = options.get(position);
    // A null entry returns before any view is touched, so a recycled holder keeps the label and
    // listeners it was last given.
    if (option == null) return;

    holder.binding.tvLabel.setText(option.label);
    _updateActions(option, holder);
  }

  @Override
  public int getItemCount() {
    return options.size();
  }

  /**
   * Recycled holders may still carry another option's state, so both branches set the root
   * background and click listener explicitly.
   */
  private void _updateActions(SettingsOption option, Holder holder) {
    // plain options make the whole row clickable; others show an action view.
    if (option.type == 0) {
      int bg = ResourceUtil.getResourceFromAttr(R.attr.selectableItemBackground);
      holder.binding.getRoot().setBackgroundResource(bg);
      holder.binding.flAction.setVisibility(View.GONE);

      holder.binding.getRoot().setOnClickListener(
          view -> option.listener.onAction(option, view)
      );
    } else {
      holder.binding.getRoot().setBackground(null);
      holder.binding.getRoot().setOnClickListener(null);
      holder.binding.flAction.setVisibility(View.VISIBLE);
    }

    // Hide every child of the action frame first so only the control chosen by the switch below
    // stays visible. For type 0 the frame is already gone; a nonzero type that matches no constant
    // leaves the frame shown but empty.
    for (int i = 0; i < holder.binding.flAction.getChildCount(); i++) {
      holder.binding.flAction.getChildAt(i).setVisibility(View.GONE);
    }

    switch (option.type) {
      case SettingsOption.TYPE_BUTTON:
        // For buttons the hint string resource is the button text.
        holder.binding.bAction.setText(option.hint);
        holder.binding.bAction.setOnClickListener(
            view -> option.listener.onAction(option, view)
        );
        holder.binding.bAction.setVisibility(View.VISIBLE);
        break;
      case SettingsOption.TYPE_TOGGLE:
        // Only taps reach the callback here; the switch's checked state is not set from the
        // option.
        holder.binding.sAction.setOnClickListener(
            view -> option.listener.onAction(option, view)
        );
        holder.binding.sAction.setVisibility(View.VISIBLE);
        break;
      case SettingsOption.TYPE_RADIO:
        holder.binding.rAction.setOnClickListener(
            view -> option.listener.onAction(option, view)
        );
        holder.binding.rAction.setVisibility(View.VISIBLE);
        break;
    }
  }

  protected static class Holder extends RecyclerView.ViewHolder {
    public final ItemSettingsOptionBinding binding;

    public Holder(@NonNull ItemSettingsOptionBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
