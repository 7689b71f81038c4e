/*
 * Shows the drawer's menu entries in a RecyclerView, each row an icon, a label and an optional
 * badge. The entries are read once in the constructor from the presenter's organization details,
 * so later changes to those details do not reach this adapter. Each bind picks the icon source and
 * the badge text from the entry's fields. A row tap passes its DrawerOptionsModel to the
 * OnOptionClickListener given through setOptionClickListener.
 */
package co.valmera.app.ui.common.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.valmera.app.data.model.drawer.DrawerOptionsModel;
import co.valmera.app.data.model.login_signup_otp.OrganizationDetails;
import co.valmera.app.ui.base.BaseViewHolder;
import co.valmera.app.ui.tutor.home.HomeMvpView;
import co.valmera.app.ui.tutor.home.HomeMvpPresenter;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;

public class DrawerOptionsAdapter extends RecyclerView.Adapter {
    private HomeMvpPresenter<HomeMvpView> presenter;
    private OnOptionClickListener clickListener;
    private ArrayList<DrawerOptionsModel> options;
    private Context context;

    /**
     * presenter must be assigned before buildOptions runs, because buildOptions reads it; swapping
     * these lines would throw a NullPointerException.
     */
    DrawerOptionsAdapter(Context context, int role, HomeMvpPresenter<HomeMvpView> presenter) {
        this.context = context;
        this.presenter = presenter;
        options = buildOptions(context, role);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOptionViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOption((DrawerOptionsViewHolder) holder, position);
    }

    public DrawerOptionsViewHolder createOptionViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false);
        return new DrawerOptionsViewHolder(layoutView);
    }

    void setOptionClickListener(OnOptionClickListener listener) {
        this.clickListener = listener;
    }

    public void bindOption(DrawerOptionsViewHolder holder, int position) {
        DrawerOptionsModel option = options.get(position);
        // Highlighted entries first get a NEW badge, but entries that have a local type pass
        // through the later branches too. For example, a highlighted HELP_SUPPORT entry with 0
        // unread ends with its badge hidden.
        if (option.getDrawerActionHighlight() == AppHelper.TriState.YES.getValue()) {
            holder.tv_count.setText("NEW");
            holder.rl_badge.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so every path sets the badge visibility itself; otherwise a
            // reused row could keep an old badge.
            holder.rl_badge.setVisibility(View.GONE);
        }
        // options without a local type come from the server with an icon url
        if (option.getType() == null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_logo);
            // The app logo is the fallback drawable handed along with the server icon url.
            ViewUtils.loadImageWithDrawable(holder.iv_option, option.getDrawerIconUrl(), drawable);
        } else {
            Drawable drawable = AppUtils.loadDrawable(option.getLocalIcon(), context);
            holder.iv_option.setImageDrawable(drawable);
            if (option.getType() == AppHelper.DrawerOption.HELP_SUPPORT) {
                // The unread count is read from Intercom at bind time, so 3 unread shows "+3", and
                // the number changes only when this row is bound again.
                int unCount = Intercom.client().getUnreadConversationCount();
                if (unCount > 0) {
                    holder.tv_count.setText("+".concat(String.valueOf(unCount)));
                    holder.rl_badge.setVisibility(View.VISIBLE);
                } else {
                    holder.rl_badge.setVisibility(View.GONE);
                }
            } else if (option.getType() == AppHelper.DrawerOption.STUDY_MATERIAL) {
                // Study material always shows a FREE badge, whatever its highlight flag.
                holder.tv_count.setText("FREE");
                holder.rl_badge.setVisibility(View.VISIBLE);
            } else {
                holder.rl_badge.setVisibility(View.GONE);
            }
        }
        holder.tv_option.setText(option.getDisplayName());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private ArrayList<DrawerOptionsModel> buildOptions(Context context, int role) {
        ArrayList<DrawerOptionsModel> currentOptions = new ArrayList<>();
        // If the organization details are null, or their option list is null or empty, the drawer
        // has no entries and getItemCount returns 0.
        OrganizationDetails organizationDetails = presenter.getOrganizationDetails();
        if (organizationDetails != null) {
            ArrayList<DrawerOptionsModel> orgOptions = organizationDetails.getDrawerOptions();
            if (orgOptions != null && orgOptions.size() > 0) {
                currentOptions.addAll(orgOptions);
            }
        }
        return currentOptions;
    }

    public interface OnOptionClickListener {
        void onOptionClicked(DrawerOptionsModel drawerOption);
    }

    class DrawerOptionsViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_option)
        ImageView iv_option;
        @BindView(R.id.tv_option)
        TextView tv_option;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.rl_badge)
        RelativeLayout rl_badge;

        DrawerOptionsViewHolder(View itemView) {
            super(DrawerOptionsAdapter.this.context, itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onOptionItemClicked);
        }

        private void onOptionItemClicked(View view) {
            // Skipping NO_POSITION avoids indexing options with -1 while a row is being removed or
            // laid out again.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickListener.onOptionClicked(options.get(getAdapterPosition()));
            }
        }
    }
}
