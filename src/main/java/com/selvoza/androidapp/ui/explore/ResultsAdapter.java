/*
 * Shows search results in a RecyclerView with one ad row fixed at adapter position 1 and, while
 * more results may follow, a trailing button row that runs a listener supplied from outside.
 * setData replaces the list and the end flag and redraws every row. getItemCount, getItemViewType
 * and onBindViewHolder use the same arithmetic to skip the ad slot and to find the button row.
 * Every data row uses one inflated layout bound through ResultHolder, whose click first goes
 * through _showSurvey and then opens a purchase screen for events or an entity screen otherwise.
 * The action listener has to be set before the button row is created, because it is attached only
 * then.
 */
package com.selvoza.androidapp.ui.explore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.selvoza.androidapp.R;
import com.selvoza.androidapp.components.AdComponent;
import com.selvoza.androidapp.databinding.ItemExploreResultEventBinding;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.shared.Survey;
import com.selvoza.androidapp.ui.activities.MainActivity;
import com.selvoza.androidapp.utils.ImageUtil;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;
import com.selvoza.fan.models.Entity;
import com.selvoza.fan.models.Event;
import com.selvoza.fan.models.UnifiedResult;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

@SuppressLint("NotifyDataSetChanged")
public class ResultsAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * AD_POSITION is an adapter position and AD_COUNT is the number of slots the ad takes; a later
     * position p reads data index p - AD_COUNT.
     */
    private static final int AD_COUNT = 1;
    private static final int AD_POSITION = 1;
    public static final short TYPE_ENTITY = 0;
    public static final short TYPE_EVENT = 1;
    public static final short TYPE_RESULT = 2;
    public static final short TYPE_ACTION = -1;
    public static final short TYPE_AD = 6;

    private List<T> _data;
    /**
     * True means no more results can be loaded, so no button row is added after the data.
     */
    private boolean _end = false;
    private View.OnClickListener _actionClickListener;

    /**
     * The list reference is stored as given, so callers who change the list later must call
     * setData again for the rows to match it.
     */
    public void setData(List<T> data, boolean end) {
        _data = data;
        _end = end;

        notifyDataSetChanged();
    }

    public int getDataSize() {
        // Counts only data rows, never the ad or button rows.
        return _data != null ? _data.size() : 0;
    }

    public void setActionClickListener(View.OnClickListener onActionClickListener) {
        _actionClickListener = onActionClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, @ViewType int viewType) {
        Context context = parent.getContext();

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_AD) {
            // Each ad holder builds a new AdComponent and starts loading when the holder is
            // created, not when it is bound.
            AdComponent component = new AdComponent(context, null, 0, null, true);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            component.setLayoutParams(layoutParams);
            component.load("/NETWORK_CODE/AD_UNIT_ID");

            holder = new RecyclerView.ViewHolder(component) {};
        } else if (viewType == TYPE_ACTION) {
            // With 10 dp spacing the margins are 10 dp at the sides and 20 dp above and below, the
            // padding is 20 dp on every side and the corner radius is 10 dp.
            int spacing = ScreenUtil.dpToPx(context, 10);
            MaterialButton button = new MaterialButton(parent.getContext(), null, R.attr.materialButtonOutlinedStyle);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(spacing, spacing * 2, spacing, spacing * 2);
            button.setAllCaps(false);
            button.setCornerRadius(spacing);
            button.setPadding(spacing * 2, spacing * 2, spacing * 2, spacing * 2);
            button.setLayoutParams(layoutParams);
            button.setStrokeColor(ColorStateList.valueOf(ResourceUtil.getColorFromAttr(R.attr.htt_primary)));
            button.setText(context.getString(R.string.explore_results_action));
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16 sp.
            button.setTextSize(2, 16);
            button.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_400));

            // The listener is attached only when the holder is created, so one set later never
            // reaches an existing button, and a null one leaves the button with no click handler.
            if (_actionClickListener != null) {
                button.setOnClickListener(_actionClickListener);
            }

            holder = new RecyclerView.ViewHolder(button) {};
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_explore_result_event, parent, false);

            holder = new ResultHolder(view);
        }

        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The ad slot needs no binding, and later positions step back one slot to index _data. For
        // example, with three results and _end false, adapter positions 0, 2, 3 and 4 become
        // indexes 0, 1, 2 and 3.
        if (position == AD_POSITION) {
            return;
        } else if (position >= AD_POSITION) {
            position -= AD_COUNT;
        }
        // When _end is false, getItemCount() - 2 equals _data.size(), so this index is the button
        // row. Inside this branch _end is always false, so the row is made visible.
        if (!_end && position == getItemCount() - 2) {
            holder.itemView.setVisibility(_end ? View.GONE : View.VISIBLE);
            return;
        }
        // Only ResultHolder rows pass this check. The border test picks index _data.size() - 1 in
        // both cases, because the count includes the button row only when _end is false.
        if (holder instanceof Holder) {
            // The last data row has no bottom border
            if (((position != getItemCount() - (_end ? 2 : 3))))
                holder.itemView.setBackgroundResource(R.drawable.bg_border_bottom_new);
            else holder.itemView.setBackgroundResource(0);
            // Skips binding when the index is past the end of the list.
            if (!_data.isEmpty() && position < _data.size()) {
                ((Holder<T>) holder).update(_data.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // One slot is for the ad, one more is for the button row while results may follow, and the
        // rest are data rows. With null data and _end false the count is 2: the ad and the button.
        int size = 1 + (_end ? 0 : 1);
        if (_data != null) {
            size += _data.size();
        }
        return size;
    }

    @Override
    public @ViewType int getItemViewType(int position) {
        // Uses the same mapping as onBindViewHolder, so both agree on which row is the ad, which
        // is the button and which index each data row reads.
        if (position == AD_POSITION) {
            return TYPE_AD;
        } else if (position >= AD_POSITION) {
            position -= AD_COUNT;
        }
        if (!_end && position == getItemCount() - 2) {
            return TYPE_ACTION;
        } else if (_data != null && _data.size() > position && _data.get(position) instanceof UnifiedResult) {
            return TYPE_RESULT;
        } else if (_data != null && _data.size() > position && _data.get(position) instanceof Event) {
            return TYPE_EVENT;
        } else {
            return TYPE_ENTITY;
        }
    }

    @IntDef(value = {
        TYPE_ENTITY,
        TYPE_EVENT,
        TYPE_RESULT,
        TYPE_ACTION,
        TYPE_AD
    })
    @interface ViewType {
    }

    /**
     * Finds the image and text views shared by the result layout, and subclasses fill them in
     * update.
     */
    protected static abstract class Holder<T> extends RecyclerView.ViewHolder {

        public final ImageView ivImage;
        public final TextView tvTitle;
        public final TextView tvSubtitle;

        public Holder(@NonNull View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
        }

        public abstract void update(T result);
    }

    private static class ResultHolder extends Holder<UnifiedResult> {

        public final ItemExploreResultEventBinding binding;

        public ResultHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemExploreResultEventBinding.bind(itemView);
        }

        @Override
        public void update(UnifiedResult result) {
            // The subtitle shows the location for entity results, the account name for event
            // results, and stays empty for any other type.
            String name = result.name;
            String date = "";
            boolean isEventItem = Objects.equals(result.type, "event");
            if (Objects.equals(result.type, "entity")) {
                date = result.location;
            } else if (Objects.equals(result.type, "event")) {
                date = result.accountName;
            }
            boolean isTele = result.sourceSystem.equals("TS");
            int primaryColor = ResourceUtil.getColorFromAttr(R.attr.htt_primary);
            binding.tvSubtitle.setTextColor(primaryColor);
            ImageUtil.singleLoad(ivImage, result.image, R.drawable.img_default_logo, 0);
            binding.tvTitle.setText(name);
            binding.tvSubtitle.setText(date);
            // The date and venue block appears only for events, with the start shown as a month
            // abbreviation followed by the day.
            binding.llDateVenue.setVisibility(isEventItem ? View.VISIBLE : View.GONE);
            if (isEventItem) {
                binding.tvDate.setText(DateFormat.format("MMM d", result.start));
                // The venue and its spacer are hidden together when the result has no location.
                binding.tvVenue.setVisibility(result.location == null ? View.GONE : View.VISIBLE);
                binding.tvVenueSpacer.setVisibility(result.location == null ? View.GONE : View.VISIBLE);
                binding.tvVenue.setText(result.location);
            }
            // Navigation runs in the dismiss callback, so it happens at once when no survey is
            // shown, or after the user closes the survey. The status value is not used.
            binding.getRoot().setOnClickListener(v -> _showSurvey(v.getContext(), status -> {
                if (Objects.equals(result.type, "event")) {
                    Bundle bundle = new Bundle();
                    // The purchase screen gets the whole result as its toString text under the key
                    // "event".
                    bundle.putString("event", result.toString());
                    Navigation.findNavController(binding.getRoot()).navigate(R.id.navigation_purchase, bundle);
                } else {
                    MainActivity activity = (MainActivity) Application.getActivity();
                    Bundle bundle = new Bundle();
                    // The entity screen gets an Entity copied from the result's shared fields and
                    // passed as text. It is opened through MainActivity.navigate rather than the
                    // row's nav controller.
                    Entity entity = new Entity();
                    entity.id = result.id;
                    entity.image = result.image;
                    entity.name = result.name;
                    entity.location = result.location;
                    entity.sourceSystem = result.sourceSystem;
                    entity.instanceId = result.instanceId;
                    bundle.putString("entity", entity.toString());
                    activity.navigate(R.id.navigation_entity, bundle);
                }
            }));
        }
    }

    /**
     * Calls the listener with 0 at once when the survey key is not allowed or the cutoff time has
     * passed. Otherwise it shows the survey with that cutoff as its expiry and hands the listener
     * to Survey.
     */
    private static void _showSurvey(Context context, Survey.OnDismissListener listener) {
        Calendar calendar = Calendar.getInstance();
        // The cutoff is built with the device's local calendar and time zone.
        calendar.set(2022, 10, 13, 0, 0, 0);
        long endTime = calendar.getTimeInMillis();
        if (!Survey.allowSurvey("survey_nov_2022") || System.currentTimeMillis() >= endTime) {
            listener.onDismiss(0);
            return;
        }
        Survey survey = new Survey(context, "survey_nov_2022");
        survey.setTitle(R.string.survey_general_title)
            .setMessage(R.string.survey_general_message)
            .setLink("https://selfserve.decipherinc.com/survey/selfserve/21e3/221025?list=2")
            .setExpires(endTime)
            .setOnDismissListener(listener)
            .prompt();
    }
}
