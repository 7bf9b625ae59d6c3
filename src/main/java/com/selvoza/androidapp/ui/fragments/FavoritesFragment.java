/*
 * Shows the user's favorite entities in a grid whose column count depends on screen width, with a
 * heart-icon message when the list is empty. The options menu toggles an edit mode: it shakes
 * every card, shows its remove button and attaches an ItemTouchHelper so cards can be dragged into
 * a new order. Each reorder is applied to the adapter's list and then persisted through
 * FavoriteUtil. A tap on a card navigates to the entity screen by id, and a long press opens a
 * context menu with view and remove actions.
 */
package com.selvoza.androidapp.ui.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.models.Entity;
import com.selvoza.androidapp.shared.Advertisement;
import com.selvoza.androidapp.shared.ContextMenu;
import com.selvoza.androidapp.ui.viewmodels.FavoritesViewModel;
import com.selvoza.androidapp.utils.FavoriteUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.androidapp.utils.SettingsUtil;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * The `editable` flag is shared by the fragment and every holder: holders read it on each bind, so
 * the adapter is fully refreshed whenever it flips.
 */
public class FavoritesFragment extends Fragment {
        
    RecyclerView rvFavorites;
    FavoritesAdapter adapter;
    LinearLayout llInfo;
    TextView tvInfo;

    boolean editable;

    /**
     * Built once per view; it only handles drags while attached to the list, which happens in edit
     * mode.
     */
    ItemTouchHelper touchHelper;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_favorites, container, false);

        setHasOptionsMenu(true);

        FavoritesViewModel model = new ViewModelProvider(this).get(FavoritesViewModel.class);

        List<Entity> entities = model.getFavorites();

        adapter = new FavoritesAdapter(entities);

        // The callback talks to the adapter only through FavoritesTouchHelperAdapter, so it needs
        // nothing but the move hook.
        FavoritesTouchHelperCallback callback = new FavoritesTouchHelperCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);

        float width = ScreenUtil.screenWidthDp();

        // Width thresholds in dp pick the column count; for example 700dp is above 600 but not
        // above 900, giving 4 columns, and anything up to 600 gets 3.
        int span;
        if (width > 1200) {
            span = 6;
        } else if (width > 900) {
            span = 5;
        } else if (width > 600) {
            span = 4;
        } else {
            span = 3;
        }

        llInfo = root.findViewById(R.id.ll_info);
        tvInfo = llInfo.findViewById(R.id.tv_info);
        rvFavorites = root.findViewById(R.id.rv_favorites);
        rvFavorites.setLayoutManager(new GridLayoutManager(this.getContext(), span));
        rvFavorites.setAdapter(adapter);

        // The empty state is set once here; later removals reach it again through removeFavorite.
        if (entities.size() < 1) {
            showInfo();
        }

        // Set Heart Icon
        String tempString = getResources().getString(R.string.favorites_empty_text);
        SpannableString ss = new SpannableString(tempString);
        ImageSpan icon = new ImageSpan(getActivity(), R.drawable.ic_favorite_24dp);
        // The heart drawable replaces the single character at index 62 of the string resource, so
        // the text must keep a placeholder character at that index.
        ss.setSpan(icon, 62, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvInfo.setText(ss);

        Advertisement.popup(Advertisement.Zone.POPUP_FAVORITES, null);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.favorites_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // Any selected menu item flips edit mode, swapping the icon between check and edit.
        editable = !editable;
        if (editable) {
            item.setIcon(R.drawable.ic_check_24);
            // Attaching the touch helper enables drag reordering; attaching null detaches it and
            // stops drags.
            touchHelper.attachToRecyclerView(rvFavorites);
        } else {
            item.setIcon(R.drawable.ic_edit_24);
            touchHelper.attachToRecyclerView(null);
        }
        // Rebinds every holder so each one starts or stops wobbling to match the new mode.
        adapter.notifyDataSetChanged();

        return super.onOptionsItemSelected(item);
    }

    private void showInfo() {
        rvFavorites.setVisibility(View.GONE);
        llInfo.setVisibility(View.VISIBLE);
    }

    private void goToEntity(Entity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("entity", entity.toString());
        Navigation.findNavController(getView()).navigate(R.id.navigation_entity, bundle);
    }

    /**
     * A holder keeps the entity and adapter position from its latest bind so the remove button,
     * context menu and navigation act on the item now shown.
     */
    private class FavoritesHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final CardView card;
        private final ImageView imageLogo;
        private final TextView textName;
        private final FrameLayout flRemove;

        private int position;
        private Entity favorite;

        public FavoritesHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.favorite_card);
            imageLogo = itemView.findViewById(R.id.favorite_image_logo);
            textName = itemView.findViewById(R.id.favorite_text_name);
            flRemove = itemView.findViewById(R.id.fl_remove);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            flRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavoritesAdapter favoritesAdapter = (FavoritesAdapter) rvFavorites.getAdapter();
                    favoritesAdapter.removeFavorite(favorite);
                }
            });
        }

        /**
         * Clears any running animation first so repeated binds never stack shakes.
         */
        public void wobble(boolean wobble) {

            itemView.clearAnimation();

            if (wobble) {

                flRemove.setVisibility(View.VISIBLE);
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.wobble);
                itemView.startAnimation(shake);
                // Marking the view as having transient state asks the RecyclerView to keep it
                // instead of recycling it while the shake animation runs.
                if (!itemView.hasTransientState()) {
                    itemView.setHasTransientState(true);
                }
            } else {
                flRemove.setVisibility(View.GONE);
                itemView.clearAnimation();
                itemView.setHasTransientState(false);
            }
        }

        /**
         * Wobble state is applied on every bind, so recycled holders take the current edit mode
         * rather than the one they had before.
         */
        public void update(Entity entity, int position) {

            wobble(editable);

            Picasso.get().load(entity.logo).into(imageLogo);
            textName.setText(entity.name);

            // Hide the fav name depending on user settings
            if (!SettingsUtil.showExtraTitles) {
                textName.setVisibility(View.GONE);
            }

            this.position = position;
            this.favorite = entity;
        }

        @Override
        public void onClick(@NonNull View view) {
            // Taps do nothing in edit mode, so tapping a wobbling card does not leave the screen.
            if (editable) {
                return;
            }

            viewEvents(view);
        }

        @Override
        public boolean onLongClick(View view) {
            // While editing, the long press is consumed without opening the menu.
            if (editable) {
                return true;
            }

            TypedValue typedValue = new TypedValue();

            // Resolves the theme's error attribute to a resource and then a color, used to tint
            // the remove option.
            getActivity().getTheme().resolveAttribute(R.attr.htt_error, typedValue, true);
            int error = getActivity().getResources().getColor(typedValue.resourceId);

            ContextMenu menu = new ContextMenu(getActivity(), view, R.layout.item_favorite);
            menu.addOption(new ContextMenu.Option("View Events", R.drawable.ic_view_list_24, ContextMenu.Option.ICON_RIGHT, 0) {
                @Override
                protected void onClick() {
                    viewEvents(view);
                }
            });
            menu.addOption(new ContextMenu.Option("Remove Favorite", R.drawable.ic_delete_24, ContextMenu.Option.ICON_RIGHT, error) {
                @Override
                protected void onClick() {
                    FavoritesAdapter favoritesAdapter = (FavoritesAdapter) rvFavorites.getAdapter();
                    favoritesAdapter.removeFavorite(favorite);
                }
            });
            // The menu is positioned from the list using the position stored at bind time.
            menu.showFromList(rvFavorites, position);

            return true;
        }

        private void viewEvents(View view) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", favorite.id);
            Navigation.findNavController(view).navigate(R.id.navigation_entity, bundle);
        }
    }

    private class FavoritesAdapter extends RecyclerView.Adapter<FavoritesHolder> implements FavoritesTouchHelperAdapter {

        private final List<Entity> data;

        public FavoritesAdapter(List<Entity> data) {
            this.data = data;
        }

        /**
         * FavoriteUtil holds the stored favorites; afterwards the whole grid is refreshed and the
         * adapter's own list is checked to decide whether to show the empty message.
         */
        public void removeFavorite(Entity entity) {
            FavoriteUtil favoriteUtil = FavoriteUtil.getInstance();
            favoriteUtil.remove(entity);
            notifyDataSetChanged();
            if (data.size() < 1) {
                showInfo();
            }
        }

        @NonNull
        @Override
        public FavoritesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);
            return new FavoritesHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FavoritesHolder holder, int position) {
            holder.update(data.get(position), position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Moves one item by swapping it step by step with its neighbour; for fromPos 1 and toPos 4
         * the swaps are (1,2), (2,3), (3,4), so the item lands at 4 and items 2 to 4 each shift
         * back one. Moving up runs the same steps in reverse.
         */
        @Override
        public void onItemMove(int fromPos, int toPos) {

            if (fromPos < toPos) {
                for (int i = fromPos; i < toPos; i++) {
                    Collections.swap(data, i, i+1);
                }
            } else {
                for (int i = fromPos; i > toPos; i--) {
                    Collections.swap(data, i, i-1);
                }
            }

            notifyItemMoved(fromPos, toPos);

            // Saves after every single move step, so the order is persisted while the drag is
            // still in progress.
            FavoriteUtil.getInstance().save();
        }
    }

    /**
     * Allows dragging in all four directions; the swipe directions passed are 0.
     */
    private static class FavoritesTouchHelperCallback extends ItemTouchHelper.Callback {

        private final FavoritesTouchHelperAdapter mAdapter;

        public FavoritesTouchHelperCallback(FavoritesTouchHelperAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int drag =  ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(drag, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            // Adapter positions are read at the moment of the move, so each callback moves the
            // item from where it currently sits.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return true;
        }
    }

    private interface FavoritesTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);
    }
}
