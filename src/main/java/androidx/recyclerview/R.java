package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    /**
     * Should the fast scroller be enabled for this view?
     */
    public static int fastScrollEnabled = 0x7f0400f8;

    /**
     * Optional drawables for the fast scroller (horizontal)
     *            scrollbar
     */
    public static int fastScrollHorizontalThumbDrawable = 0x7f0400f9;

    public static int fastScrollHorizontalTrackDrawable = 0x7f0400fa;

    /**
     * Optional drawables for the fast scroller (vertical)
     *            scrollbar
     */
    public static int fastScrollVerticalThumbDrawable = 0x7f0400fb;

    public static int fastScrollVerticalTrackDrawable = 0x7f0400fc;

    /**
     * Optional layout manager for recycler views
     */
    public static int layoutManager = 0x7f04013e;

    public static int recyclerViewStyle = 0x7f040219;

    /**
     * Does this layout reverse child order?
     */
    public static int reverseLayout = 0x7f04021e;

    /**
     * Does this layout use a fixed number of spans?
     */
    public static int spanCount = 0x7f040235;

    /**
     * Should this layout start laying out from the end?
     */
    public static int stackFromEnd = 0x7f040240;

    private attr() {}
  }

  public static final class dimen {
    /**
     * Default thickness for the thumb and track of the fastscroll widget.
     */
    public static int fastscroll_default_thickness = 0x7f070076;

    /**
     * Default margin for the thumb and track for cases where the thumb range can be
     *    changed.
     */
    public static int fastscroll_margin = 0x7f070077;

    /**
     * Minimum range for fastscroll thumb and track.
     */
    public static int fastscroll_minimum_range = 0x7f070078;

    /**
     * How many dps to scroll the list, per frame, when the user drags near the edge of the list.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f070080;

    /**
     * Maximum swipe velocity used when deciding whether a swiped view escapes.
     */
    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f070081;

    /**
     * How long should a swipe velocity be to be fast enough to trigger swipe?
     */
    public static int item_touch_helper_swipe_escape_velocity = 0x7f070082;

    private dimen() {}
  }

  public static final class id {
    public static int item_touch_helper_previous_elevation = 0x7f0900f9;

    private id() {}
  }

  public static final class styleable {
    /**
     * <p>
     * Must be one of the following constant values.
     * <p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Constant</th><th>Value</th><th>Description</th></tr>
     * <tr><td><code>horizontal</code></td><td>0</td><td></td></tr>
     * <tr><td><code>vertical</code></td><td>1</td><td></td></tr>
     * </table>
     */
    public static int RecyclerView_android_orientation = 0;

    public static int RecyclerView_android_clipToPadding = 1;

    public static int RecyclerView_android_descendantFocusability = 2;

    /**
     * Should the fast scroller be enabled for this view?
     */
    public static int RecyclerView_fastScrollEnabled = 3;

    /**
     * Optional drawables for the fast scroller (horizontal)
     *            scrollbar
     */
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

    /**
     * Optional drawables for the fast scroller (vertical)
     *            scrollbar
     */
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

    /**
     * Optional layout manager for recycler views
     */
    public static int RecyclerView_layoutManager = 8;

    /**
     * Does this layout reverse child order?
     */
    public static int RecyclerView_reverseLayout = 9;

    /**
     * Does this layout use a fixed number of spans?
     */
    public static int RecyclerView_spanCount = 10;

    /**
     * Should this layout start laying out from the end?
     */
    public static int RecyclerView_stackFromEnd = 11;

    /**
     * Attributes that can be used with a RecyclerView.
      * <p>Includes the following attributes:</p>
     * <table>
     * <colgroup align="left" />
     * <colgroup align="left" />
     * <tr><th>Attribute</th><th>Description</th></tr>
     * <tr><td><code>{@link #RecyclerView_android_orientation androidrecyclerViewOrientation}</code></td><td>&nbsp;</td></tr>
     * <tr><td><code>{@link #RecyclerView_android_clipToPadding androidrecyclerViewClipToPadding}</code></td><td>&nbsp;</td></tr>
     * <tr><td><code>{@link #RecyclerView_android_descendantFocusability androidrecyclerViewDescendantFocusability}</code></td><td>&nbsp;</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollEnabled recyclerViewFastScrollEnabled}</code></td><td>Should the fast scroller be enabled for this view?</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalThumbDrawable recyclerViewFastScrollHorizontalThumbDrawable}</code></td><td>Optional drawables for the fast scroller (horizontal)
     *            scrollbar</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollHorizontalTrackDrawable recyclerViewFastScrollHorizontalTrackDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalThumbDrawable recyclerViewFastScrollVerticalThumbDrawable}</code></td><td>Optional drawables for the fast scroller (vertical)
     *            scrollbar</td></tr>
     * <tr><td><code>{@link #RecyclerView_fastScrollVerticalTrackDrawable recyclerViewFastScrollVerticalTrackDrawable}</code></td><td></td></tr>
     * <tr><td><code>{@link #RecyclerView_layoutManager recyclerViewLayoutManager}</code></td><td>Optional layout manager for recycler views</td></tr>
     * <tr><td><code>{@link #RecyclerView_reverseLayout recyclerViewReverseLayout}</code></td><td>Does this layout reverse child order?</td></tr>
     * <tr><td><code>{@link #RecyclerView_spanCount recyclerViewSpanCount}</code></td><td>Does this layout use a fixed number of spans?</td></tr>
     * <tr><td><code>{@link #RecyclerView_stackFromEnd recyclerViewStackFromEnd}</code></td><td>Should this layout start laying out from the end?</td></tr>
     * </table>
     * @see #RecyclerView_android_orientation
     * @see #RecyclerView_android_clipToPadding
     * @see #RecyclerView_android_descendantFocusability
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
    public static int[] RecyclerView = {
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0400f8,
      0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f0400fc,
      0x7f04013e, 0x7f04021e, 0x7f040235, 0x7f040240
    };

    private styleable() {}
  }
}
