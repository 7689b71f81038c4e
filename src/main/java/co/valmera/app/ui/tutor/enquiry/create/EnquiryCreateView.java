/*
 * Adds the two callbacks the enquiry presenter uses to the base MVP view: showing leads and
 * closing with a result.
 */
package co.valmera.app.ui.tutor.enquiry.create;

import co.valmera.app.ui.base.MvpView;
import co.valmera.app.ui.base.Selectable;

import java.util.ArrayList;

public interface EnquiryCreateView extends MvpView {
    void showLeads(ArrayList<? extends Selectable> list);
    void finishWithResult();
}
