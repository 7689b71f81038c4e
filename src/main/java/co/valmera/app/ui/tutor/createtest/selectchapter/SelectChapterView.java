/*
 * View side of the chapter picker, which receives the loaded chapter list from the presenter.
 */
package co.valmera.app.ui.tutor.createtest.selectchapter;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.ui.base.MvpView;

import java.util.ArrayList;

public interface SelectChapterView extends MvpView {

    public void showChapters(ArrayList<NameId> chapters);
}
