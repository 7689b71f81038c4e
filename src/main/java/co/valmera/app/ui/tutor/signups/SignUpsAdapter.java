/*
 * Shows a paged list of signed-up students in a RecyclerView and tracks which of them are selected
 * for bulk actions. Each row shows photo, name, mobile, join date and a badge, plus either a
 * checkbox or an overflow menu, and it reports clicks and menu choices to the listener. Selection
 * is a selectAll flag plus two maps keyed by user id: hand-picked users when the flag is off, and
 * exclusions when it is on. Each change to those maps ends in updateSelectAllState, which tells
 * the listener whether the whole loaded list counts as selected.
 */
package co.valmera.app.ui.tutor.signups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.contact.ContactModel;
import co.valmera.app.data.model.signups.SignUpsStudentModel;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import com.github.siyamed.shapeimageview.CircularImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SignUpsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept, not copied, so clear and addUsers also change
     * the caller's list.
     */
    private ArrayList<SignUpsStudentModel> usersList;
    /**
     * When true, every user counts as checked unless it is listed in deselectedContacts.
     */
    private boolean selectAll;
    /**
     * In selection mode, select-all toggles each loaded user through the maps instead of setting
     * the selectAll flag.
     */
    private boolean selectionMode;
    /**
     * Ids checked by hand while selectAll is off, each mapped to a ContactModel built from the
     * user's name and mobile.
     */
    private Map<Integer, ContactModel> selectedContacts;
    /**
     * Ids unchecked while selectAll is on, which are the exclusions from a select-all.
     */
    private Map<Integer, ContactModel> deselectedContacts;
    private OnSignUpActionListener listener;
    private boolean selectable;
    private SignUpsMvpPresenter<SignUpsView> presenter;

    public interface OnSignUpActionListener {
        void onItemClicked(SignUpsStudentModel model);

        void onAddToBatchClicked(SignUpsStudentModel model);

        void onCallClicked(SignUpsStudentModel model);

        void onMessageClicked(SignUpsStudentModel model);

        void onEditClicked(SignUpsStudentModel model);

        void onSelectAllChanged(boolean allChecked);

        void onAddToEnquiryClicked(SignUpsStudentModel model);
    }

    SignUpsAdapter(Context context, ArrayList<SignUpsStudentModel> usersList, OnSignUpActionListener listener, SignUpsMvpPresenter<SignUpsView> presenter, boolean selectable) {
        this.inflater = LayoutInflater.from(context);
        this.usersList = usersList;
        this.mContext = context;
        this.presenter = presenter;
        this.selectable = selectable;
        this.listener = listener;
        this.selectedContacts = new HashMap<>();
        this.deselectedContacts = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SignUpsViewHolder) holder, position);
    }


    /**
     * Only the users are removed; selectAll and both maps keep their entries, so ids picked before
     * a reload still count after it.
     */
    void clear() {
        usersList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page, then rechecks select-all because the new users may be missing from
     * selectedContacts. For example, with two users picked by hand, loading a new page makes the
     * check report false.
     */
    void addUsers(ArrayList<SignUpsStudentModel> dataList) {
        usersList.addAll(dataList);
        updateSelectAllState();
        notifyDataSetChanged();
    }

    // Tells the listener whether every loaded user currently counts as selected.
    void updateSelectAllState() {
        // Starts as true, so a null or empty list reports all selected without entering the loop,
        // and with both maps empty the first user decides by the selectAll flag alone.
        boolean allSelected = true;
        if (usersList != null) {
            for (SignUpsStudentModel user : usersList) {
                if (selectedContacts.size() != 0 || deselectedContacts.size() != 0) {
                    // Otherwise every user must be picked by hand and not excluded. Example: with
                    // selectAll on, unchecking user 7 puts 7 in deselectedContacts.
                    // selectedContacts stays empty under selectAll, so the first user fails and
                    // false is reported. Rechecking 7 empties both maps, and the flag gives true
                    // again.
                    if (!(selectedContacts.containsKey(user.getId()) && !deselectedContacts.containsKey(user.getId()))) {
                        allSelected = false;
                        break;
                    }
                } else {
                    allSelected = selectAll;
                    break;
                }
            }
        }

        if (listener != null) {
            listener.onSelectAllChanged(allSelected);
        }
    }

    void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    /**
     * Outside selection mode this sets the flag and empties both maps, starting a fresh
     * all-or-none state. In selection mode the flag is left unchanged, and each loaded user goes
     * through setItemSelected, so the listener is told once per user.
     */
    void setSelectAll(boolean checked) {
        if (!selectionMode) {
            this.selectAll = checked;
            selectedContacts.clear();
            deselectedContacts.clear();
        }
        if (selectionMode) {
            for (SignUpsStudentModel model : usersList) {
                setItemSelected(model, checked);
            }
        }
        notifyDataSetChanged();
    }

    void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Both getters return the live maps, so callers see later changes, and any change they make
     * alters which rows show as checked.
     */
    Map<Integer, ContactModel> getSelectedContacts() {
        return selectedContacts;
    }

    Map<Integer, ContactModel> getDeselectedContacts() {
        return deselectedContacts;
    }

    public SignUpsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses one layout; it is inflated without attaching,
        // so the RecyclerView can add it itself.
        return new SignUpsViewHolder(inflater.inflate(R.layout.item_signups, parent, false));
    }

    public void bindItem(final SignUpsViewHolder holder, final int position) {
        SignUpsStudentModel user = usersList.get(position);

        ViewUtils.loadCircularImage(holder.imageViewUser, user.getImageUrl(), user.getName());

        holder.tv_name.setText(user.getName());

        // The badge shows for users with a batch count of zero or less.
        if (user.getBatchCount() < 1) {
            holder.rl_badge.setVisibility(View.VISIBLE);
        } else {
            holder.rl_badge.setVisibility(View.GONE);
        }
        // A null date hides the field. Otherwise the date is converted from the input pattern in
        // one string resource to the display pattern in another.
        if (user.getCreatedDate() == null) {
            holder.tv_date.setVisibility(View.GONE);
        } else {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_date.setText(DateUtils2.formatDate(user.getCreatedDate(), mContext.getString(R.string.date_format_Z_gmt), mContext.getString(R.string.date_format_day_month_year_slash_small)));
        }
        try {
            holder.tv_number.setText(user.getMobile());
        } catch (Exception e) {
            holder.tv_number.setText(user.getMobile());
            e.printStackTrace();
        }

        if (selectable) {
            holder.ll_select.setVisibility(View.VISIBLE);
            holder.iv_dots.setVisibility(View.GONE);
        } else {
            holder.ll_select.setVisibility(View.GONE);
            holder.iv_dots.setVisibility(View.VISIBLE);
        }
        // Checked means included by select-all and not excluded, or picked by hand. For example,
        // with selectAll off and id 3 in selectedContacts the box is checked; with selectAll on
        // and id 3 in deselectedContacts it is not.
        holder.cb_select.setChecked((selectAll && !deselectedContacts.containsKey(user.getId())) || selectedContacts.containsKey(user.getId()));
    }

    @Override
    public int getItemCount() {
        return usersList.size();
    }

    class SignUpsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewUser)
        CircularImageView imageViewUser;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_number)
        TextView tv_number;

        @BindView(R.id.iv_dots)
        ImageView iv_dots;

        @BindView(R.id.rl_badge)
        View rl_badge;

        @BindView(R.id.tv_date)
        TextView tv_date;

        @BindView(R.id.ll_select)
        View ll_select;

        @BindView(R.id.cb_select)
        CheckBox cb_select;

        SignUpsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imageViewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClicked(usersList.get(getAdapterPosition()));
                }
            });
            cb_select.setOnCheckedChangeListener((compoundButton, checked) -> onCheckChanged(compoundButton, checked));

            iv_dots.setOnClickListener(view1 -> onDotsClicked(view1));
        }

        private void onCheckChanged(CompoundButton compoundButton, boolean checked) {
            // NO_POSITION means the holder is no longer bound to a row, so there is no user to
            // update.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Both the model's own flag and the adapter's maps are updated, so the two agree
                // for this user.
                usersList.get(getAdapterPosition()).setSelected(checked);
                setItemSelected(usersList.get(getAdapterPosition()), checked);
            }
        }

        private void onDotsClicked(View view) {
            // A row that is no longer bound to a position has no user to act on, so no menu opens.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            PopupMenu popupMenu = new PopupMenu(mContext, iv_dots);
            popupMenu.inflate(R.menu.menu_sign_ups);
            // When the organization's isAppLite value equals TriState.YES, the add-to-enquiry item
            // is hidden and disabled; otherwise it is shown.
            if (presenter.getOrganizationDetails().getIsAppLite() == AppHelper.TriState.YES.getValue()) {
                popupMenu.getMenu().findItem(R.id.item_add_to_enquiry).setEnabled(false).setVisible(false);
            } else {
                popupMenu.getMenu().findItem(R.id.item_add_to_enquiry).setEnabled(true).setVisible(true);
            }
            popupMenu.setOnMenuItemClickListener(item -> onMenuItemClicked(item));
            popupMenu.show();
        }

        /**
         * Returns true for the five menu ids it handles, each passing the row's user to the
         * matching listener method; it returns false for any other id, so the popup treats that
         * item as unhandled.
         */
        private boolean onMenuItemClicked(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.item_add_to_batch) {
                AppHelper.trackEvent(mContext, "Add student from app downloads click");
                listener.onAddToBatchClicked(usersList.get(getAdapterPosition()));
                return true;
            } else if (menuItem.getItemId() == R.id.item_call) {
                listener.onCallClicked(usersList.get(getAdapterPosition()));
                return true;
            } else if (menuItem.getItemId() == R.id.item_msg) {
                listener.onMessageClicked(usersList.get(getAdapterPosition()));
                return true;
            } else if (menuItem.getItemId() == R.id.item_edit) {
                listener.onEditClicked(usersList.get(getAdapterPosition()));
                return true;
            } else if (menuItem.getItemId() == R.id.item_add_to_enquiry) {
                listener.onAddToEnquiryClicked(usersList.get(getAdapterPosition()));
                return true;
            }
            return false;
        }
    }

    /**
     * Keeps the maps in line with selectAll. Checking a user adds it to selectedContacts only when
     * selectAll is off, and removes any exclusion. Unchecking adds an exclusion only when
     * selectAll is on, and removes any hand pick. So this method never adds to selectedContacts
     * under selectAll, nor to deselectedContacts without it.
     */
    private void setItemSelected(SignUpsStudentModel user, boolean selected) {
        if (selected) {
            if (!(selectAll || selectedContacts.containsKey(user.getId())))
                selectedContacts.put(user.getId(), new ContactModel(user.getName(), user.getMobile()));
            deselectedContacts.remove(user.getId());
        } else {
            if (selectAll && !deselectedContacts.containsKey(user.getId()))
                deselectedContacts.put(user.getId(), new ContactModel(user.getName(), user.getMobile()));
            selectedContacts.remove(user.getId());
        }
        updateSelectAllState();
    }
}
