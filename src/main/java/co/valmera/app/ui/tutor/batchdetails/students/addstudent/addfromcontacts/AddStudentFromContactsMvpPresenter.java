/*
 * Declares what a view of type V, bounded by AddContactsView, calls on its presenter to turn lists
 * of ContactModel into people of several roles, some tied to a batch id, a faculty id or a parent
 * id. The one query method returns NameId pairs for co-owners, and nothing here fixes an order of
 * calls.
 */
package co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts;

import co.valmera.app.data.model.base.NameId;
import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.ui.base.MvpPresenter;

import java.util.ArrayList;

/** Adds people picked from contacts (or typed in) to a batch or the institute. */
public interface AddStudentFromContactsMvpPresenter<V extends AddContactsView> extends MvpPresenter<V> {

    void addStudentsFromContacts(ArrayList<ContactModel> contacts);

    void addParentContact(ContactModel model, int parentId);

    void addFacultyFromContacts(ArrayList<ContactModel> contacts, int batchId);

    void addFacultyContactsById(ArrayList<ContactModel> contacts, int facultyId);

    void addCaretakersFromContacts(ArrayList<ContactModel> contacts);

    void addEnquiryCaretakers(ArrayList<ContactModel> contacts);

    ArrayList<NameId> getCoOwners();
}
