/*
 * Connects NewFolderActivity to its layout with ButterKnife. The constructor finds the toolbar,
 * folder-name field, category row and category text by id in source, stores them in the activity's
 * fields and sends clicks on the category row to onSelectCategoryClicked. unbind reverses this
 * once, clearing those fields and the click listener; calling it a second time throws.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.valmera.aryains.R;

public class NewFolderActivity_ViewBinding implements Unbinder {
  private NewFolderActivity target;

  private View llSelectCategoryView;

  public NewFolderActivity_ViewBinding(final NewFolderActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_folder_name = Utils.findRequiredViewAsType(source, R.id.et_folder_name, "field 'et_folder_name'", EditText.class);
    // findRequiredView throws if the id is not in source, and the quoted text names the field and
    // method in that error message.
    View view = Utils.findRequiredView(source, R.id.ll_select_category, "field 'll_select_category' and method 'onSelectCategoryClicked'");
    target.ll_select_category = view;
    // Kept separately so that unbind can still detach the listener after it has cleared the
    // activity's own field.
    llSelectCategoryView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a fast double
    // tap opens the category choice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectCategoryClicked();
      }
    });
    target.tv_categories = Utils.findRequiredViewAsType(source, R.id.tv_categories, "field 'tv_categories'", TextView.class);
  }

  @Override
  public void unbind() {
    NewFolderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.et_folder_name = null;
    target.ll_select_category = null;
    target.tv_categories = null;

    llSelectCategoryView.setOnClickListener(null);
    llSelectCategoryView = null;
  }
}
