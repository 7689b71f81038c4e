/*
 * Shows the info tab of a profile as a list of section cards. load stores the answer's sections in
 * the fragment, and SectionAdapter, the edit launcher and the tap handler all read them by
 * position. Tapping a section's edit area, or a field of an editable section, opens
 * EditUserProfile for that section. On RESULT_OK, each non-empty name field in the returned
 * section goes to the host if it implements InfoFragmentListener, and the tab is loaded again.
 * Each card's fields are drawn by its SectionViewHolder, which reports field taps back here
 * through SectionItemListener.
 */
package co.valmera.app.ui.common.userprofile.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.data.model.studentprofile.MetaData;
import co.valmera.app.data.model.studentprofile.Tab;
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel;
import co.valmera.app.data.model.studentprofile.info.InfoItemModel;
import co.valmera.app.ui.common.edituserprofile.EditUserProfile;
import co.valmera.app.ui.common.userprofile.base.ProfileTab;
import co.valmera.app.utils.AppHelper;
import co.valmera.aryains.R;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * The profile's info tab: the user's details, one card per section with its fields. A section the
 * viewer may change opens EditUserProfile; a saved edit reloads the tab and passes a changed name
 * on to the host.
 */
public class InfoFragment extends ProfileTab implements SectionItemListener {

    /**
     * The host of the info tab. Hosts name the call in several ways; each name by default passes
     * it on to the next one, so a host that implements any one of them is called.
     */
    public interface InfoFragmentListener {
        /**
         * The default chain runs setUserName, then setProfileText, then updateProfileField, whose
         * empty body ends it.
         */
        default void setUserName(String name) {
            setProfileText(name);
        }

        default void setProfileText(String name) {
            updateProfileField(name);
        }

        default void updateProfileField(String name) {
        }
    }

    /** The factory under the name the profile screen uses. */
    public static final class InfoFactory {
        private InfoFactory() {
        }

        /**
         * Same as InfoFragment.newInstance.
         */
        public static InfoFragment newInstance(MetaData metaData, Tab tab) {
            return InfoFragment.newInstance(metaData, tab);
        }
    }

    private InfoFragmentListener listener;
    /**
     * Starts empty, so the list shows no cards until the first answer; each load replaces it
     * rather than adding to it.
     */
    private ArrayList<InfoAdapterModel> sections = new ArrayList<>();

    public static InfoFragment newInstance(MetaData metaData, Tab tab) {
        InfoFragment fragment = new InfoFragment();
        fragment.setArguments(ProfileTab.Companion.arguments(metaData, tab));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof InfoFragmentListener ? (InfoFragmentListener) context : null;
    }

    @Override
    protected void load(int userId, int tabCategory) {
        load(getDataManager().getProfileInfo(getDataManager().getAccessToken(), userId, tabCategory), response -> {
            // The sections are replaced and a new SectionAdapter is set on each load, so positions
            // refer to the latest answer.
            sections = response.getData().getResponseData();
            // This is not null here, because ProfileTab's load runs this block only while the view
            // exists.
            View view = getView();
            ((RecyclerView) view.findViewById(R.id.rv_profile_tab)).setAdapter(new SectionAdapter());
            view.findViewById(R.id.tv_profile_tab_empty).setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        });
    }

    private void editSection(int position) {
        Bundle data = new Bundle();
        // The section is wrapped in a Bundle that is itself the PARAMS_DATA extra;
        // onActivityResult unwraps the result the same way.
        data.putParcelable(EditUserProfile.Companion.getPARAMS_DATA(), sections.get(position));
        MetaData metaData = getMetaData();
        // Without metadata the user id sent is -1.
        Intent intent = new Intent(requireContext(), EditUserProfile.class)
                .putExtra(EditUserProfile.Companion.getUSER_ID(), metaData == null ? -1 : metaData.getUserId())
                .putExtra(EditUserProfile.Companion.getPARAMS_POSITION(), position)
                .putExtra(EditUserProfile.Companion.getPARAMS_DATA(), data);
        startActivityForResult(intent, EditUserProfile.Companion.getRequestCodeFirst());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for this request code is handled; a cancelled edit changes
        // nothing.
        if (requestCode == EditUserProfile.Companion.getRequestCodeFirst() && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data == null ? null : data.getBundleExtra(EditUserProfile.Companion.getPARAMS_DATA());
            InfoAdapterModel edited = bundle == null ? null : bundle.getParcelable(EditUserProfile.Companion.getPARAMS_DATA());
            // The host is told only when the result holds a section with fields and a listener
            // exists; the reload below runs in either case.
            if (edited != null && edited.getSubSections() != null && listener != null) {
                for (InfoItemModel field : edited.getSubSections()) {
                    // Only a field keyed exactly "name" with a non-empty value is passed on, once
                    // for each such field.
                    if ("name".equals(field.getKey()) && field.getValue() != null && !field.getValue().isEmpty()) {
                        listener.setUserName(field.getValue());
                    }
                }
            }
            // Clearing the loaded mark and calling onResumeCustom fetches the whole tab again, so
            // the list shows the saved values.
            setTouchDisabled(false);
            onResumeCustom();
        }
    }

    @Override
    public void onSubSectionClicked(int sectionPosition, InfoItemModel item) {
        // A tap on any field opens the editor only when its section's isValueEditable is YES;
        // which field was tapped does not matter.
        if (sections.get(sectionPosition).isValueEditable() == AppHelper.TriState.YES.getValue()) {
            editSection(sectionPosition);
        }
    }

    /**
     * Reads the fragment's sections field on every call, so it shows the list set by the latest
     * load.
     */
    private class SectionAdapter extends RecyclerView.Adapter<SectionViewHolder> {
        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_section, parent, false));
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, int position) {
            InfoAdapterModel section = sections.get(position);
            // Sections that cannot be edited hide their edit area; the order text is always hidden
            // here.
            boolean editable = section.isValueEditable() == AppHelper.TriState.YES.getValue();
            holder.getSectionName().setText(section.getSectionName());
            holder.getOrderText().setVisibility(View.GONE);
            holder.getEditLayout().setVisibility(editable ? View.VISIBLE : View.GONE);
            // The click reads the holder's adapter position when it happens, not the position it
            // was bound at.
            holder.getEditLayout().setOnClickListener(v -> editSection(holder.getAdapterPosition()));
            // Fields are drawn with no add button, no header and type 0. A null field list is
            // passed as an empty one, and this fragment receives the field taps.
            holder.setupAdapter(editable, false, false, 0,
                    section.getSubSections() == null ? new ArrayList<>() : section.getSubSections(),
                    InfoFragment.this, section.getSectionFooter());
        }
    }
}
