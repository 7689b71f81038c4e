package co.valmera.app.ui.tutor.createtest.testtimings;

import co.valmera.app.ui.base.MvpView;

/**
 * The test timings step; its presenter only formats and compares the times picked.
 */
public interface TestTimingsView extends MvpView {
}
