/*
 * Declares the requests the details screen sends to add, submit or remove a person, keyed by batch
 * or tutor ids or by name and mobile. Results come back through CoownerDetailsMvpView.
 */
package co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails;

import co.valmera.app.ui.base.MvpPresenter;

public interface CownerDetailsPresenter<V extends CoownerDetailsMvpView> extends MvpPresenter<V> {
    void submitAssignee(String name, String mobile);

    void submitCaretaker(String name, String mobile);

    void submitEnquiryCaretaker(String name, String mobile);

    /**
     * Takes the numeric batch id, while addCoOwner takes the batch code string.
     */
    void removeCoOwner(int batchId, int coownerId);

    void removePaymentCaretaker(int tutorId);

    void removeEnquiryCaretaker(int tutorId);

    void addCoOwner(String batchCode, String ownerName, String ownerMobile);
}
