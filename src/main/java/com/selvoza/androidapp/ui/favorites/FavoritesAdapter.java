/*
 * Shows the controller's favorites as rows whose content slides left, by swipe or tap, to reveal a
 * delete action, and which can be reordered by drag in edit mode. Each Holder puts a SwipeListener
 * on its content view and handles taps for deletion or navigation, while DragCallback swaps
 * entries during drags. Both kinds of change edit _controller.favorites directly, notify the
 * adapter and add an UPDATE event to the controller. A shared LiveData signal, _state, makes every
 * bound holder close its row and re-read _movable whenever setDeletable runs or a drag redraws.
 */
package com.selvoza.androidapp.ui.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.databinding.ItemFavoriteBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.ui.viewmodels.FavoritesController;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.core.Controller;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Favorite;

import java.util.Collections;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.Holder> {
    public static final int ANIMATION_REMOVE_DELAY = 300;

    private final FavoritesController _controller;
    /**
     * Only ever set to 0, so the value carries nothing: each setValue just tells every observing
     * holder to reset its row, and LiveData dispatches setValue even when the value repeats.
     */
    private final MutableLiveData<Integer> _state = new MutableLiveData<>();

    private final RecyclerView _rv;
    private final ItemTouchHelper _touchHelper;
    private final LifecycleOwner _lifecycleOwner;

    /**
     * While true, swipes are ignored and each row shows its reorder handle, leaving drags to the
     * ItemTouchHelper.
     */
    private boolean _movable;
    /**
     * While true, a tap on the content toggles the delete action instead of navigating.
     */
    private boolean _deletable;

    protected class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ItemFavoriteBinding binding;

        /**
         * Reveal distance for tap-opened rows: -100dp in pixels. Swipe-opened rows use the delete
         * view's measured width instead.
         */
        public final float offset;

        /**
         * True while the row is slid open, and onClick deletes only when it is set.
         */
        private boolean _showActions;

        private final Observer<Integer> _stateObserver;

        @SuppressLint("ClickableViewAccessibility")
        public Holder(final ItemFavoriteBinding binding) {
            super(binding.getRoot());

            Context context = binding.getRoot().getContext();

            this.binding = binding;
            this.offset = ScreenUtil.dpToPx(context, -100);

            // On each _state change, slides the content back to 0 and shows the reorder handle
            // only if the adapter is movable at that moment.
            this._stateObserver = i -> {
                binding.llContent.animate().translationX(0).setDuration(100);
                binding.flReorder.setVisibility(_movable ? View.VISIBLE : View.GONE);
            };

            this.binding.llContent.setOnClickListener(this);
            this.binding.tvActionDelete.setOnClickListener(this);

            this.binding.llContent.setOnTouchListener(new SwipeListener() {
                @Override
                public void onTouchUp(float dX) {
                    if (_movable) return;

                    // With a 200px delete view the threshold is -50px: releasing at dX -60 snaps
                    // the row to -200 and marks it open, while -40 snaps it back to 0.
                    float deleteOffset = binding.tvActionDelete.getWidth();

                    // Snap open once the swipe passes a quarter of the delete action's width
                    if (dX < (-deleteOffset * 0.25)) {
                        deleteOffset = -deleteOffset;

                        _showActions = true;
                    } else {
                        deleteOffset = 0;

                        _showActions = false;
                    }

                    binding.llContent.animate()
                        .translationX(deleteOffset).setDuration(100);
                }

                @Override
                public void onDragLeft(float dX) {
                    if (_movable) return;

                    // Adds the displacement since touch-down to the current translation and clamps
                    // the sum to [-deleteWidth, 0]. For example, width 200, translation -50 and dX
                    // -300 give -350, which is clamped to -200.
                    float deleteOffset = binding.llContent.getTranslationX() + dX;

                    if (deleteOffset < -binding.tvActionDelete.getWidth()) {
                        deleteOffset = -binding.tvActionDelete.getWidth();
                    } else if (deleteOffset > 0) {
                        deleteOffset = 0;
                    }

                    binding.llContent.setTranslationX(deleteOffset);
                }
            });
        }

        private void _navigate(View v) {
            Bundle args = new Bundle();
            // Looks up the favorite at this holder's current position, rebuilds an Entity from its
            // fields and passes its string form under the "entity" key.
            Favorite favorite = _controller.favorites.get(getAdapterPosition());

            args.putString("entity", new Entity(
                favorite.id, favorite.instanceId, favorite.source,
                favorite.name, favorite.address, favorite.logoUrl
            ).toString());

            Navigation.findNavController(v).navigate(R.id.navigation_entity, args);
        }

        /**
         * Opens or closes the row by animating to offset or 0 over 250ms, and keeps _showActions
         * in step with it.
         */
        private void _setShowActions(boolean showActions) {
            _showActions = showActions;

            binding.llContent.animate()
                .translationX(showActions ? offset : 0).setDuration(250);
        }


        @Override
        public void onClick(View v) {
            // Deletion needs both an open row and a tap on the delete view, so a tap on a hidden
            // delete view falls through to the branches below.
            if (_showActions && v == binding.tvActionDelete) {
                int index = getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an item, and then nothing is
                // removed.
                if (index == RecyclerView.NO_POSITION) return;

                Animation animSlideOutLeft = AnimationUtils.loadAnimation(
                    Application.getContext(), android.R.anim.slide_out_right
                );

                animSlideOutLeft.setDuration(300);

                // The slide-out starts and the entry is removed and notified right away, without
                // waiting for the animation to finish.
                binding.getRoot().startAnimation(animSlideOutLeft);
                _controller.favorites.remove(index);

                notifyItemRemoved(index);

                _controller.add(Controller.Event.UPDATE);
            } else if (!_deletable) {
                if (_showActions) _setShowActions(false);
                else _navigate(v);
            } else {
                _setShowActions(!_showActions);
            }
        }
    }

    protected class DragCallback extends ItemTouchHelper.SimpleCallback {
        public final float offset;

        public DragCallback() {
            // Drags are allowed in all four directions. The swipe flags are 0, so ItemTouchHelper
            // never swipes rows away, which is why onSwiped is empty.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);

            offset = ScreenUtil.dpToPx(Application.getContext(), 100);
        }

        @Override
        public boolean onMove(
            @NonNull RecyclerView rv,
            @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target
        ) {

            int start = viewHolder.getAdapterPosition();
            int end = target.getAdapterPosition();

            // Each swap moves the dragged row one place as it passes a neighbour. For example,
            // dragging row 0 over row 1 gives the order 1,0, and a long drag reports one UPDATE
            // per row passed.
            Collections.swap(_controller.favorites, start, end);

            notifyItemMoved(start, end);

            _controller.add(Controller.Event.UPDATE);

            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}

        @Override
        public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, float dX, float dY, int action, boolean isActive) {
            super.onChildDraw(canvas, rv, vh, dX, dY, action, isActive);

            // Runs on each drag frame and keeps every bound row closed, with its reorder handle
            // visibility current.
            _state.setValue(0);
        }
    }

    public void setMovable(boolean movable) {
        _movable = movable;

        // Attaching enables drag reordering, and passing null detaches the helper so drags stop.
        _touchHelper.attachToRecyclerView(movable ? _rv : null);
    }

    public void setDeletable(boolean deletable) {
        _deletable = deletable;

        // The holders' observer reads _movable, so when both flags change, setMovable must run
        // first, as the page does.
        _state.setValue(0);
    }

    public FavoritesAdapter(FavoritesController controller, RecyclerView rv, LifecycleOwner lifecycleOwner) {
        _rv = rv;
        _controller = controller;

        // The helper stays detached until setMovable(true).
        _touchHelper = new ItemTouchHelper(new DragCallback());

        _lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public FavoritesAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(ItemFavoriteBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent, false
        ));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (_controller.favorites == null || _controller.favorites.isEmpty())
            return;

        Favorite favorite = _controller.favorites.get(position);
        Integer upcoming = null;

        // Upcoming counts come from a map keyed by favorite id, and a missing map or entry leaves
        // the count null.
        if (_controller.upcoming != null) {
            if (_controller.upcoming.containsKey(favorite.id)) {
                upcoming = _controller.upcoming.get(favorite.id);
            }
        }

        ImageUtil.singleLoad(
            holder.binding.ivLogo, favorite.logoUrl,
            R.drawable.img_default_logo, 0
        );

        holder.binding.tvTitle.setText(favorite.name);

        // A count of 1 gives "1 Upcoming Event" and 3 gives "3 Upcoming Events". Zero or null
        // hides the subtitle.
        if (upcoming != null && upcoming > 0) {
            holder.binding.tvSubtitle.setText(String.format("%d Upcoming Event%s", upcoming, upcoming != 1 ? "s" : ""));
            holder.binding.tvSubtitle.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tvSubtitle.setText("");
            holder.binding.tvSubtitle.setVisibility(View.GONE);
        }

        // A recycled holder may still be open or mid-animation, so it is closed and its state
        // cleared before reuse.
        holder._showActions = false;
        holder.binding.llContent.animate().cancel();
        holder.binding.llContent.setTranslationX(0);

        // This attaches the holder's single observer; observing it again with the same owner has
        // no effect. Its effect depends on _movable at the time _state changes, not at bind time.
        _state.observe(_lifecycleOwner, holder._stateObserver);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the guard in onBindViewHolder.
        return _controller.favorites != null ? _controller.favorites.size() : 0;
    }
}
