/*
 * Shows the country list in a ListView that is the dialog's whole content. prepareList (or
 * initViews) must run before the dialog is shown, because only it sets the adapter, the click
 * listener and the content view. Header rows are shown but cannot be picked.
 */
package co.valmera.app.ui.common.signup.countrycode

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import co.valmera.app.data.model.signups.CountryResponse

/**
 * Picks the country of a mobile number from a list in which header rows (CountryResponse.isHeader)
 * carry the first letter of the countries after them; the picked country goes to the listener.
 */
class CountryCodeDialog(
    context: Context,
    private val selectedCountry: CountryResponse?,
    private val countries: ArrayList<CountryResponse>,
    private val listener: CountryPickListener
) : Dialog(context) {

    interface CountryPickListener {
        fun onCountryPicked(countryResponse: CountryResponse)
    }

    private val listView = ListView(context)

    /** Fills the list: a header row shows its letter, a country its flag, name and code. */
    fun prepareList() {
        // simple_list_item_1 is a single TextView, so the row from super can be cast and restyled.
        listView.adapter = object : ArrayAdapter<CountryResponse>(context, android.R.layout.simple_list_item_1, countries) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val row = super.getView(position, convertView, parent) as TextView
                val country = countries[position]
                row.text = if (country.isHeader) country.countryname
                else "${country.countryFlag.orEmpty()} ${country.countryname} (${country.countryISO})".trim()
                // Bold marks header rows and every row whose courtryCode equals the selected
                // country's.
                row.setTypeface(null, if (country.isHeader || country.courtryCode == selectedCountry?.courtryCode) Typeface.BOLD else Typeface.NORMAL)
                return row
            }

            // Disabled rows get no item click, so the listener below only ever receives a country.
            override fun isEnabled(position: Int) = !countries[position].isHeader
        }
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            listener.onCountryPicked(countries[position])
            dismiss()
        }
        setContentView(listView)
    }

    /** Same as [prepareList]. */
    fun initViews() = prepareList()
}
