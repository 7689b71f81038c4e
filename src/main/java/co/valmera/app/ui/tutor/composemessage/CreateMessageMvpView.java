package co.valmera.app.ui.tutor.composemessage;

import co.valmera.app.ui.base.MvpView;

/** The compose-announcement screen, as ComposeMessageView's presenter sees it. */
public interface CreateMessageMvpView extends MvpView {
}
