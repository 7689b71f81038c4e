/*
 * Supplies a spinner or list with one row per EnquiryStatus, showing the status name beside a
 * small circle tinted with the status colour. The superclass receives a name list built by
 * getStatusNames, which sets the item count. bindView reads the EnquiryStatus at the same position
 * for both the closed view and the drop-down rows. Every row uses the same circle drawable, and
 * only the colour filter varies.
 */
package co.valmera.app.ui.tutor.enquiry.enterdetails;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.valmera.app.data.model.enquiry.EnquiryStatus;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.ViewUtils;
import co.valmera.aryains.R;

import java.util.ArrayList;

public class EnquiryStatusAdapter extends ArrayAdapter<String> {

    private Context context;
    /**
     * Row positions match the name list given to the superclass, because getStatusNames copies the
     * names in list order.
     */
    private ArrayList<EnquiryStatus> statuses;

    EnquiryStatusAdapter(Context context, ArrayList<EnquiryStatus> statuses) {
        super(context, R.layout.item_enquiry_options, getStatusNames(statuses));
        this.context = context;
        this.statuses = statuses;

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
        // A new row is inflated only when no recycled view is passed in; otherwise the recycled
        // row is refilled.
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_enquiry_options, null);
        }
        EnquiryStatus data = statuses.get(position);
        final TextView textView = convertView.findViewById(R.id.tv_option);
        textView.setText(data.getName());

        ImageView ivOption = convertView.findViewById(R.id.iv_option);

        // The icon is resized to 15 dp square on every bind, including recycled rows, so every
        // status circle ends up the same size.
        ViewGroup.LayoutParams layoutParams = ivOption.getLayoutParams();
        layoutParams.width = ViewUtils.dpToPxRounded(15);
        layoutParams.height = ViewUtils.dpToPxRounded(15);
        ivOption.setLayoutParams(layoutParams);

        // All rows share one circle shape; the status is told apart only by the tint applied next.
        Drawable drawable = AppUtils.loadDrawable(R.drawable.shape_circle_color_primary, context);
        ivOption.setImageDrawable(drawable);
        // Color.parseColor accepts #RRGGBB or #AARRGGBB, so a code such as "#FF0000" tints the
        // circle red. An unparseable code throws IllegalArgumentException while the row is being
        // bound.
        ivOption.setColorFilter(Color.parseColor(data.getColorCode()));

        return convertView;
    }

    /**
     * The result has one name per status, in list order; an empty list gives an adapter with no
     * rows.
     */
    private static ArrayList<String> getStatusNames(ArrayList<EnquiryStatus> enquiryStatusList) {
        ArrayList<String> list = new ArrayList<>();
        for (EnquiryStatus enquiryStatus : enquiryStatusList) {
            list.add(enquiryStatus.getName());
        }
        return list;
    }

}
