/*
 * Binds a TimeTableFragment's view fields and click handlers to views under a source root, and
 * later undoes that binding. The constructor finds each required view by id, casts it to the
 * field's type, and attaches debouncing click listeners that call the fragment's handlers. The
 * five clicked views are kept in fields so that unbind can detach their listeners. The date text
 * and the date row both call the date handler. The filter text and the filter row both call the
 * filter handler. A binding can be unbound only once.
 */
package co.valmera.app.ui.tutor.home.timetable.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class TimeTableFragment_ViewBinding implements Unbinder {
  private TimeTableFragment target;

  private View viewTvDate;

  private View viewTvFilter;

  private View viewLayoutSearch;

  private View viewLlFilter;

  private View viewLlDate;

  public TimeTableFragment_ViewBinding(final TimeTableFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the source hierarchy, and the error
    // names the field or method from the description string. The layout and these bindings must
    // therefore list the same ids.
    target.rv_date_select = Utils.findRequiredViewAsType(source, R.id.rv_date_select, "field 'rv_date_select'", RecyclerView.class);
    target.rv_timetable = Utils.findRequiredViewAsType(source, R.id.rv_timetable, "field 'rv_timetable'", RecyclerView.class);
    // tv_date is both a field and a click target. The found view is cast for the field and also
    // kept in viewTvDate so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onDateTextClicked'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tv_filter' and method 'onFilterClicked'");
    target.tv_filter = Utils.castView(view, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    viewTvFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked();
      }
    });
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.ll_no_timetable_items = Utils.findRequiredViewAsType(source, R.id.ll_no_timetable_items, "field 'll_no_timetable_items'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.svTimeTable = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'svTimeTable'", SearchView.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_container, "field 'llSearchLayout'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    // layout_search, ll_filter and ll_date are click targets only, and no fragment field receives
    // them.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'onFilterClicked'");
    viewLlFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date, "method 'onDateTextClicked'");
    viewLlDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateTextClicked();
      }
    });
  }

  /**
   * Nulling target before anything else makes a second unbind throw rather than clear again.
   * Afterwards all twelve bound fragment fields are null and all five listeners are detached, so
   * the fragment must not use these views after unbinding.
   */
  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_date_select = null;
    target.rv_timetable = null;
    target.tv_date = null;
    target.tv_filter = null;
    target.iv_filter = null;
    target.iv_date = null;
    target.ll_no_timetable_items = null;
    target.progressBar = null;
    target.svTimeTable = null;
    target.llSearchLayout = null;
    target.tvSearch = null;
    target.ll_help_videos = null;

    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewTvFilter.setOnClickListener(null);
    viewTvFilter = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
    viewLlFilter.setOnClickListener(null);
    viewLlFilter = null;
    viewLlDate.setOnClickListener(null);
    viewLlDate = null;
  }
}
