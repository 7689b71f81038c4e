/*
 * Supplies a spinner or list with one row per EnquiryFollowup, showing the item's name and its
 * icon. The superclass receives a name list built by getFollowupNames, which sets the item count.
 * bindView looks up the EnquiryFollowup at the same position in the kept list, and serves both the
 * closed view and the drop-down rows. The row at position 0 has its image container hidden.
 */
package co.valmera.app.ui.tutor.enquiry.enterdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.valmera.app.data.model.enquiry.EnquiryFollowup;
import co.valmera.app.utils.AppUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class EnquiryFollowupAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Row positions match those of the name list given to the superclass, because getFollowupNames
     * copies the names in list order.
     */
    private ArrayList<EnquiryFollowup> followups;

    EnquiryFollowupAdapter(Context context, ArrayList<EnquiryFollowup> followUps) {
        // The names are collected before super is called, so a null list fails with a
        // NullPointerException in the loop before any field is set.
        super(context, R.layout.item_enquiry_options, getFollowupNames(followUps));
        this.context = context;
        followups = followUps;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    private View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; a new row is inflated only when none is offered.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_enquiry_options, null);
        }

        EnquiryFollowup data = followups.get(position);
        final TextView textView = convertView.findViewById(R.id.tv_option);
        textView.setText(data.getName());

        ImageView ivOption = convertView.findViewById(R.id.iv_option);
        Drawable drawable = AppUtils.loadDrawable(data.getIcon(), context);
        ivOption.setImageDrawable(drawable);

        LinearLayout linearLayout = convertView.findViewById(R.id.ll_image);
        // The visibility is set in both branches because a recycled row keeps its previous
        // visibility. For example, position 0 shows only its text, while position 2 shows its icon
        // even if its view came from row 0.
        if (position == 0) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The result has one name per followup, in the same order; an empty input gives an empty
     * adapter.
     */
    private static ArrayList<String> getFollowupNames(ArrayList<EnquiryFollowup> enquiryFollowups) {
        ArrayList<String> list = new ArrayList<>();
        for (EnquiryFollowup enquiryFollowup : enquiryFollowups) {
            list.add(enquiryFollowup.getName());
        }
        return list;
    }
}
