/*
 * Shows a swipeable carousel of advertisement images with a row of dot indicators below it.
 * onCreateView requests offers-zone advertisements. When the response arrives, it builds one dot
 * per result, installs OffersAdapter and registers CircularViewPagerHandler. The adapter pads the
 * results with one copy at each end, so n results become n + 2 pages. When scrolling stops on a
 * copy, the handler jumps silently to the matching real page, so swiping wraps around. The adapter
 * and the handler both rely on this n + 2 layout, so a change to one needs the same change in the
 * other.
 */
package com.selvoza.androidapp.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selvoza.androidapp.R;
import com.selvoza.androidapp.shared.Advertisement;
import com.selvoza.androidapp.shared.Application;
import com.selvoza.androidapp.utils.ResourceUtil;
import com.selvoza.androidapp.utils.ScreenUtil;

public class OffersFragment extends Fragment {
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_offers, container, false);
    // get views
    final ViewPager2 pager = view.findViewById(R.id.vp_content);
    final LinearLayout llPager = view.findViewById(R.id.ll_pager);
    // disable overscroll of recycler
    final View firstChild = pager.getChildAt(0);
    if (firstChild instanceof RecyclerView) {
      firstChild.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // request data
    new Advertisement(Advertisement.TYPE_PAGE_960X1440, true, 5, Advertisement.Zone.Offers_Page).request()
      .thenAccept(response -> {
        int colorPrimary = ResourceUtil.getColorFromAttr(R.attr.htt_primary_variant);
        int colorDisabled = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
        // Each dot is 15dp square with half that size as its left and right margin. For example,
        // 45 px at 3x density gives 22 px margins after integer division. One params object is
        // shared by every dot.
        int size = ScreenUtil.dpToPx(llPager.getContext(), 15);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 2, 0, size / 2, 0);

        for (int i = 0; i < response.results.size(); i++) {
          // Only dot 0 starts highlighted, which matches start page 1 because that page shows
          // result 0.
          int color = (i == 0) ? colorPrimary : colorDisabled;
          View circle = new View(llPager.getContext());
          circle.setLayoutParams(params);
          circle.setBackgroundResource(R.drawable.bg_round);
          circle.setBackgroundTintList(ColorStateList.valueOf(color));
          llPager.addView(circle);
        }

        // set up pager
        pager.setAdapter(new OffersAdapter(response));
        // Page 0 is the wrap-around copy of the last result, so the carousel opens on page 1, the
        // first real result.
        pager.setCurrentItem(1);
        pager.registerOnPageChangeCallback(new CircularViewPagerHandler(pager, llPager));
      });

    return view;
  }

  /**
   * Handles circular paging and indicators for ViewPagers
   */
  private static class CircularViewPagerHandler extends ViewPager2.OnPageChangeCallback {

    /**
     * The dot row must have exactly the adapter's item count minus 2 children for the index
     * mapping below to line up.
     */
    private ViewPager2 _vp;
    private LinearLayout _llPager;
    private final int _colorEnabled;
    private final int _colorDisabled;

    public CircularViewPagerHandler(final ViewPager2 vp, final LinearLayout llPager) {
      _vp = vp;
      _llPager = llPager;
      _colorEnabled = ResourceUtil.getColorFromAttr(R.attr.htt_primary_variant);
      _colorDisabled = ResourceUtil.getColorFromAttr(R.attr.htt_disabled);
    }

    @Override
    public void onPageSelected(int position) {
      // Maps an adapter position to a dot index. With 5 results there are 7 positions: 1..5 map to
      // dots 0..4, position 6 (the copy of the first result) maps to dot 0, and position 0 (the
      // copy of the last) maps to end - 2 = 4.
      int page = position - 1;
      int end = _vp.getAdapter().getItemCount() - 1;
      if (position == end) {
        page = 0;
      } else if (position == 0) {
        page = end - 2;
      }
      for (int i = 0; i < _llPager.getChildCount(); i++) {
        final int color = (page == i) ? _colorEnabled : _colorDisabled;
        _llPager.getChildAt(i).setBackgroundTintList(ColorStateList.valueOf(color));
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // Jumps only after a scroll has settled, so a swipe is never cut short. Passing false makes
      // the swap instant, and it is unseen because both pages show the same image. With 5 results
      // pageLimit is 5: resting on 0 moves to 5, and resting on 6 moves to 1.
      if (state == ViewPager2.SCROLL_STATE_IDLE) {
        int pageIndex = _vp.getCurrentItem();
        int pageLimit = _vp.getAdapter().getItemCount() - 2;
        if (pageIndex == 0) {
          pageIndex = pageLimit;
        } else if (pageIndex > pageLimit) {
          pageIndex = 1;
        }
        _vp.setCurrentItem(pageIndex, false);
      }
    }
  }

  private static class OffersAdapter extends RecyclerView.Adapter<OffersHolder> {
    public final Advertisement.Response response;

    public OffersAdapter(Advertisement.Response response) {
      this.response = response;
    }

    @Override
    public OffersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ImageView imageView = new ImageView(parent.getContext());
      // 25dp of padding on every side insets the image within its full-size page.
      int size = ScreenUtil.dpToPx(Application.getContext(), 25);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      imageView.setPadding(size, size, size, size);
      return new OffersHolder(imageView);
    }

    @Override
    public void onBindViewHolder(OffersHolder holder, int position) {
      // With no results there are still two padding pages; returning here leaves them blank
      // instead of indexing an empty list.
      if (response.results.isEmpty()) {
        return;
      }
      // Inverse of the padding. With 3 results (5 pages), positions 0..4 show results 2, 0, 1, 2,
      // 0.
      int adjustedPosition = position - 1;
      int lastIndex = response.results.size() - 1;
      if (position == 0) {
        adjustedPosition = lastIndex;
      } else if (position == getItemCount() - 1) {
        adjustedPosition = 0;
      }
      Advertisement.loadInto(response.results.get(adjustedPosition), (ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
      // Adds one extra page at each end for the wrap-around.
      return response.results.size() + 2;
    }
  }

  private static class OffersHolder extends RecyclerView.ViewHolder {
    public OffersHolder(View itemView) {
      super(itemView);
    }
  }
}
