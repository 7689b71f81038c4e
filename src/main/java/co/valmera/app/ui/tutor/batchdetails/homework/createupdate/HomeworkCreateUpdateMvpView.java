package co.valmera.app.ui.tutor.batchdetails.homework.createupdate;

import co.valmera.app.ui.base.MvpView;

/** The assignment form (HomeworkCreateUpdateFragment). */
public interface HomeworkCreateUpdateMvpView extends MvpView {
}
