/*
 * Connects ChatsListFragment to its inflated layout. The constructor finds each required view in
 * source by id, checks its type and stores it on a field of the target. It also attaches a
 * debounced click listener to tvSearch that calls onSearchClicked. unbind reverses all of this: it
 * nulls every field, detaches the listener and forgets the target. Each binding can be unbound
 * only once.
 */
package co.valmera.app.ui.tutor.home.chatslist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binds the views of ChatsListFragment and its search click (ButterKnife's generated form). */
public class ChatsListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind and is null afterwards, which is how a second unbind is
   * detected.
   */
  private ChatsListFragment target;

  /**
   * Kept apart from target.tvSearch because unbind clears that field first but still has to remove
   * the listener from this view.
   */
  private View searchView;

  public ChatsListFragment_ViewBinding(final ChatsListFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from source or the view has another type.
    // A layout without one of these ids therefore fails here, at bind time, and not later when the
    // field is first used.
    target.fabChat = Utils.findRequiredViewAsType(source, R.id.fabChat, "field 'fabChat'", FloatingActionButton.class);
    // The description names both the field and the click method, so an error about a missing
    // tvSearch points at both uses.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onSearchClicked'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    searchView = view;
    // A debounced listener ignores taps that arrive while an earlier tap is still being handled,
    // so a burst of taps calls onSearchClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
    target.svBatches = Utils.findRequiredViewAsType(source, R.id.svBatches, "field 'svBatches'", SearchView.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recyclerViewConversations = Utils.findRequiredViewAsType(source, R.id.recyclerViewConversations, "field 'recyclerViewConversations'", RecyclerView.class);
    target.rvUnRepliedConversations = Utils.findRequiredViewAsType(source, R.id.rvUnRepliedConversations, "field 'rvUnRepliedConversations'", RecyclerView.class);
    target.rvDisappearingGroup = Utils.findRequiredViewAsType(source, R.id.rvDisappearingGroup, "field 'rvDisappearingGroup'", RecyclerView.class);
    target.ll_help_videos = Utils.findRequiredViewAsType(source, R.id.ll_help_videos, "field 'll_help_videos'", LinearLayout.class);
    // No type check is done here, because the field takes the view as a plain View.
    target.ll_no_chat = Utils.findRequiredView(source, R.id.ll_no_chat, "field 'll_no_chat'");
    target.tvMessages = Utils.findRequiredViewAsType(source, R.id.tvMessages, "field 'tvMessages'", TextView.class);
    target.tvStudentGroups = Utils.findRequiredViewAsType(source, R.id.tvStudentGroups, "field 'tvStudentGroups'", TextView.class);
    target.llUnRepliedConversationContainer = Utils.findRequiredViewAsType(source, R.id.llUnRepliedConversationContainer, "field 'llUnRepliedConversationContainer'", LinearLayout.class);
    target.llDisappearingGroupsContainer = Utils.findRequiredViewAsType(source, R.id.llDisappearingGroupsContainer, "field 'llDisappearingGroupsContainer'", LinearLayout.class);
    target.tvUnreadConversationTitle = Utils.findRequiredViewAsType(source, R.id.tvUnreadConversationTitle, "field 'tvUnreadConversationTitle'", TextView.class);
    target.tvDisappearingGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvDisappearingGroupTitle, "field 'tvDisappearingGroupTitle'", TextView.class);
    target.llSearchLayout = Utils.findRequiredViewAsType(source, R.id.llSearchLayout, "field 'llSearchLayout'", LinearLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.llHeader, "field 'llHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local so that this.target can be cleared before the fields are
    // released.
    ChatsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabChat = null;
    target.tvSearch = null;
    target.svBatches = null;
    target.tvHeaderTitle = null;
    target.swipe_refresh_layout = null;
    target.recyclerViewConversations = null;
    target.rvUnRepliedConversations = null;
    target.rvDisappearingGroup = null;
    target.ll_help_videos = null;
    target.ll_no_chat = null;
    target.tvMessages = null;
    target.tvStudentGroups = null;
    target.llUnRepliedConversationContainer = null;
    target.llDisappearingGroupsContainer = null;
    target.tvUnreadConversationTitle = null;
    target.tvDisappearingGroupTitle = null;
    target.llSearchLayout = null;
    target.llHeader = null;

    // Removing the listener drops the anonymous class's reference to the target, so the fragment
    // is no longer held through tvSearch once unbind returns.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
