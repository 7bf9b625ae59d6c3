package androidx.recyclerview;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int fastScrollEnabled = 2130969082;

    public static final int fastScrollHorizontalThumbDrawable = 2130969083;

    public static final int fastScrollHorizontalTrackDrawable = 2130969084;

    public static final int fastScrollVerticalThumbDrawable = 2130969085;

    public static final int fastScrollVerticalTrackDrawable = 2130969086;

    public static final int layoutManager = 2130969335;

    public static final int recyclerViewStyle = 2130969648;

    public static final int reverseLayout = 2130969660;

    public static final int spanCount = 2130969759;

    public static final int stackFromEnd = 2130969778;

    private attr() {
    }
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness = 2131165376;

    public static final int fastscroll_margin = 2131165377;

    public static final int fastscroll_minimum_range = 2131165378;

    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165431;

    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165432;

    public static final int item_touch_helper_swipe_escape_velocity = 2131165433;

    private dimen() {
    }
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation = 2131362279;

    private id() {
    }
  }

  public static final class styleable {
    /**
     * <p>Includes the following attributes:</p>
     *
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #RecyclerView_android_clipToPadding android:clipToPadding}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_android_descendantFocusability android:descendantFocusability}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_android_orientation android:orientation}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollEnabled com.selvoza.androidapp:fastScrollEnabled}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable com.selvoza.androidapp:fastScrollHorizontalThumbDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable com.selvoza.androidapp:fastScrollHorizontalTrackDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable com.selvoza.androidapp:fastScrollVerticalThumbDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable com.selvoza.androidapp:fastScrollVerticalTrackDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_layoutManager com.selvoza.androidapp:layoutManager}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_reverseLayout com.selvoza.androidapp:reverseLayout}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_spanCount com.selvoza.androidapp:spanCount}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_stackFromEnd com.selvoza.androidapp:stackFromEnd}</code></td><td></td></tr>
     * </table>
     * @see #RecyclerView_android_clipToPadding
     * @see #RecyclerView_android_descendantFocusability
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_fastScrollEnabled
     * @see #RecyclerView_fastScrollHorizontalThumbDrawable
     * @see #RecyclerView_fastScrollHorizontalTrackDrawable
     * @see #RecyclerView_fastScrollVerticalThumbDrawable
     * @see #RecyclerView_fastScrollVerticalTrackDrawable
     * @see #RecyclerView_layoutManager
     * @see #RecyclerView_reverseLayout
     * @see #RecyclerView_spanCount
     * @see #RecyclerView_stackFromEnd
     */
    public static final int[] RecyclerView = {
      16842948, 16842987, 16842993, 2130969082,
      2130969083, 2130969084, 2130969085, 2130969086,
      2130969335, 2130969660, 2130969759, 2130969778
    };

    /**
     * This symbol is the offset where the {@link android.R.attr#clipToPadding}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:clipToPadding
     */
    public static final int RecyclerView_android_clipToPadding = 1;

    /**
     * This symbol is the offset where the {@link android.R.attr#descendantFocusability}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:descendantFocusability
     */
    public static final int RecyclerView_android_descendantFocusability = 2;

    /**
     * This symbol is the offset where the {@link android.R.attr#orientation}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name android:orientation
     */
    public static final int RecyclerView_android_orientation = 0;

    /**
     * This symbol is the offset where the {@link #fastScrollEnabled}
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:fastScrollEnabled
     */
    public static final int RecyclerView_fastScrollEnabled = 3;

    /**
     * This symbol is the offset where the fastScrollHorizontalThumbDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:fastScrollHorizontalThumbDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    /**
     * This symbol is the offset where the fastScrollHorizontalTrackDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:fastScrollHorizontalTrackDrawable
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * This symbol is the offset where the fastScrollVerticalThumbDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:fastScrollVerticalThumbDrawable
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    /**
     * This symbol is the offset where the fastScrollVerticalTrackDrawable
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:fastScrollVerticalTrackDrawable
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * This symbol is the offset where the layoutManager
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:layoutManager
     */
    public static final int RecyclerView_layoutManager = 8;

    /**
     * This symbol is the offset where the reverseLayout
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:reverseLayout
     */
    public static final int RecyclerView_reverseLayout = 9;

    /**
     * This symbol is the offset where the spanCount
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:spanCount
     */
    public static final int RecyclerView_spanCount = 10;

    /**
     * This symbol is the offset where the stackFromEnd
     * attribute's value can be found in the {@link #RecyclerView} array.
     *
     * @attr name com.selvoza.androidapp:stackFromEnd
     */
    public static final int RecyclerView_stackFromEnd = 11;

    private styleable() {
    }
  }
}
