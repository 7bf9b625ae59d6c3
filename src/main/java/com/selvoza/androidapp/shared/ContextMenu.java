/*
 * Shows a long-press style menu beside a view. A focusable popup copy of the target is drawn over
 * the original, the window beneath that copy is dimmed, and a card of tappable options is placed
 * below or above the target. Callers build the menu from an activity and a target, add Option
 * objects, then call show(); they call showFromList() instead when the target is a RecyclerView
 * row that may first need scrolling into view. render() builds both popups and keeps the menu in
 * the popup field, which the option handlers, the dismiss listener and the drag listener all use
 * to close it.
 */
package com.selvoza.androidapp.shared;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selvoza.androidapp.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ContextMenu {
    private final Activity activity;
    private final View target;
    /**
     * Layout re-inflated for the highlight copy; setChildren copies state only onto views whose
     * IDs also exist inside target.
     */
    private final int layout;
    private final List<Option> options;
    /**
     * Dim amount applied behind the highlight window, from 0 for no dimming to 1 for fully dark.
     */
    private float dim = 0.75f;
    /**
     * Replaced on each render(); null until the menu is first shown.
     */
    private PopupWindow popup;

    /**
     * Takes the layout the target was inflated from, via View.getSourceLayoutResId(), so the
     * highlight repeats the target's own layout.
     */
    public ContextMenu(Activity activity, View target) {
        this.activity = activity;
        this.target = target;
        this.layout = target.getSourceLayoutResId();
        this.options = new ArrayList<>();
    }

    public ContextMenu(Activity activity, View target, int layout) {
        this.activity = activity;
        this.target = target;
        this.layout = layout;
        this.options = new ArrayList<>();
    }

    public void show() {
        render();
    }

    public void addOption(Option option) {
        this.options.add(option);
    }

    public void setDim(int dim) {
        this.dim = dim;
    }

    /**
     * When the row is not completely on screen, scrolls to position and waits for the scroll to
     * settle before showing. This way both popups are placed from the row's final screen position.
     */
    public void showFromList(RecyclerView list, int position) {
        // With completelyVisible=true the call reports whether the whole row is visible, so this
        // flag is true whenever any part of the row is cut off.
        boolean isPartiallyVisible = !list.getLayoutManager().isViewPartiallyVisible(target, true, true);

        if (isPartiallyVisible) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // One-shot listener: it removes itself at the first idle state, so later
                        // scrolls do not reopen the menu.
                        list.removeOnScrollListener(this);

                        _showFromList(list);
                    }
                }
            });
            list.smoothScrollToPosition(position);
        } else {
            _showFromList(list);
        }
    }

    /**
     * Reads the target's screen position once and uses it to place the highlight over the target
     * and to compute the menu location. The highlight is shown first, then the menu, then the dim
     * is applied to the highlight window, followed by haptic feedback and hiding the keyboard.
     */
    private void render() {
        LayoutInflater inflater = activity.getLayoutInflater();
        int[] targetPos = new int[2];

        target.getLocationOnScreen(targetPos);

        // Assigned before the option views are built because their click handlers dismiss the menu
        // through this field.
        popup = new PopupWindow(activity);

        PopupWindow highlight = createHighlight(inflater, targetPos);
        CardView container = new CardView(activity);
        LinearLayout content = new LinearLayout(activity);

        container.setRadius(ScreenUtil.dpToPx(activity, 10));
        content.setOrientation(LinearLayout.VERTICAL);

        TypedValue typedValue = new TypedValue();
        // These 200dp by 50dp option sizes must match those in getLocation, which uses them to
        // place and flip the card.
        int width = ScreenUtil.dpToPx(activity, 200);
        int height = ScreenUtil.dpToPx(activity, 50);
        int optionPadding = ScreenUtil.dpToPx(activity, 10);
        int optionDrawablePadding = ScreenUtil.dpToPx(activity, 10);

        // Resolves the theme's selectable background so each option shows touch feedback.
        activity.getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground, typedValue, true);

        for (Option option : options) {
            TextView optionView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

            optionView.setLayoutParams(layoutParams);
            optionView.setBackgroundResource(typedValue.resourceId);
            optionView.setClickable(true);
            optionView.setFocusable(true);
            optionView.setGravity(Gravity.CENTER_VERTICAL);
            optionView.setPadding(optionPadding, 0, optionPadding, 0);
            optionView.setText(option.label);

            // Color.TRANSPARENT is 0, so an Option created with color 0 keeps the default text
            // colour and an untinted icon.
            if (option.color != Color.TRANSPARENT) {
                optionView.setTextColor(option.color);
                optionView.setCompoundDrawableTintList(ColorStateList.valueOf(option.color));
            }

            // Resource IDs are positive, so 0 means no icon. iconSide picks the left, top, right
            // or bottom slot by the ICON_ constants; a value outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            if (option.icon > 0) {
                int[] drawables = {0, 0, 0, 0};
                drawables[option.iconSide] = option.icon;

                optionView.setCompoundDrawablesWithIntrinsicBounds(
                        drawables[0],
                        drawables[1],
                        drawables[2],
                        drawables[3]
                );
                optionView.setCompoundDrawablePadding(optionDrawablePadding);
            }

            optionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both windows close before the option's handler runs.
                    popup.dismiss();

                    if (highlight != null) {
                        highlight.dismiss();
                    }

                    option.onClick();
                }
            });
            content.addView(optionView);
        }
        container.addView(content);

        popup.setContentView(container);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Handles dismissals not caused by an option, such as a tap outside the focusable menu or
        // the drag listener, so the highlight closes whenever the menu does.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (highlight != null) {
                    highlight.dismiss();
                }
            }
        });

        int[] highlightPos = new int[2];

        highlight.getContentView().getLocationOnScreen(highlightPos);

        Point location = getLocation(targetPos);

        // Shown after the highlight, so the menu window is added later than the highlight window.
        popup.showAtLocation(container, Gravity.NO_GRAVITY, location.x, location.y);
        dimBehind(highlight);

        target.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

        // Hides the soft keyboard through whichever view holds focus; without a focused view there
        // is no window token to pass, so nothing is hidden.
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();

        if (inputManager != null && currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(
                    currentFocusedView.getWindowToken(),
                    0
            );
        }
    }

    /**
     * Shows a copy of the target's layout as its own focusable popup at the target's screen
     * position, sized to the target, so it covers the original exactly.
     */
    private PopupWindow createHighlight(LayoutInflater inflater, int[] position) {
        PopupWindow popup = new PopupWindow(activity);
        FrameLayout popupContent = new FrameLayout(activity);
        // With a non-null root, inflate attaches the layout to popupContent and returns that root.
        // So highlight is popupContent itself, and setChildren walks the whole inflated copy.
        ViewGroup highlight = (ViewGroup) inflater.inflate(layout, popupContent);

        setChildren(highlight);
        popup.setContentView(popupContent);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(highlight, Gravity.NO_GRAVITY, position[0], position[1]);

        // Applied after showing, giving the FrameLayout the target's pixel width and height.
        popupContent.setLayoutParams(new FrameLayout.LayoutParams(
                target.getWidth(),
                target.getHeight()
        ));

        return popup;
    }

    // Copies the state of the target's views onto the matching views of the highlight copy
    private void setChildren(ViewGroup group) {
        // Recurses into a child group before matching the child itself by ID, so nested views are
        // filled depth-first.
        for (int i = 0; i < group.getChildCount(); i++) {
            int current = i;
            View child = group.getChildAt(current);

            if (child instanceof ViewGroup) {
                setChildren((ViewGroup) child);
            }

            int id = child.getId();

            // View.NO_ID is -1, so views without an ID are skipped; an ID with no match in target
            // leaves the view as inflated.
            if (id >= 0) {
                View hidden = target.findViewById(id);

                if (hidden == null) {
                    continue;
                }

                child.setVisibility(hidden.getVisibility());
                child.setBackground(hidden.getBackground());

                // The casts assume the view found in target under the same ID has the same type as
                // the copy.
                if (child instanceof TextView) {
                    ((TextView)child).setText(((TextView)hidden).getText());
                } else if (child instanceof ImageView) {
                    ((ImageView)child).setImageDrawable(((ImageView)hidden).getDrawable());
                } else if (child instanceof CardView) {
                    ((CardView)child).setCardBackgroundColor(((CardView)hidden)
                            .getCardBackgroundColor());
                }
            }
        }
    }

    /**
     * Centres the 200dp card under the target and keeps it 25px from either screen edge. Example
     * at density 2: card 400px wide, target at x=300 with width 200, so centered=300+100-200=200.
     * Under 25, the card aligns to the target's left edge; past screen width minus 25, it aligns
     * to the target's right edge. A target below half the screen height puts the card above it:
     * with 3 options of 100px at y=1500, top=1500-300-15=1185.
     */
    private Point getLocation(int[] locationOnScreen) {
        int width = ScreenUtil.dpToPx(activity, 200);
        int height = ScreenUtil.dpToPx(activity, 50);
        int centered = locationOnScreen[0] + (target.getWidth() / 2) - (width / 2);
        int left = centered;
        int top = locationOnScreen[1] + target.getHeight() + 10;

        if (left < 25) {
            left = locationOnScreen[0];
        } else if (left + width > ScreenUtil.getWidth() - 25) {
            left = locationOnScreen[0] + target.getWidth() - width;
        }

        if (locationOnScreen[1] > ScreenUtil.getHeight() / 2) {
            top = locationOnScreen[1] - (options.size() * height) - 15;
        }

        return new Point(left, top);
    }

    /**
     * Adds FLAG_DIM_BEHIND and the dim amount to the highlight window's layout params and pushes
     * them back through WindowManager, darkening what lies beneath that window.
     */
    private void dimBehind(PopupWindow popup) {
        View container = popup.getContentView().getRootView();
        WindowManager manager = (WindowManager) popup
                .getContentView()
                .getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();

        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = dim;

        manager.updateViewLayout(container, params);
    }

    /**
     * Before showing, registers a listener that closes the menu on the first user drag of the list
     * and then removes itself.
     */
    private void _showFromList(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    popup.dismiss();
                    list.removeOnScrollListener(this);
                }
            }
        });
        show();
    }

    /**
     * One menu entry: its label, an optional icon on the side named by an ICON_ constant, a text
     * and icon colour, and the onClick() that runs after both popups close.
     */
    public static abstract class Option {
        public static int ICON_LEFT = 0;
        public static int ICON_TOP = 1;
        public static int ICON_RIGHT = 2;
        public static int ICON_BOTTOM = 3;
        final int iconSide;
        final int icon;
        final int color;
        final String label;

        public Option(String label, @DrawableRes int icon, int iconSide, @ColorInt int color) {
            this.label = label;
            this.icon = icon;
            this.iconSide = iconSide;
            this.color = color;
        }

        protected abstract void onClick();
    }
}
