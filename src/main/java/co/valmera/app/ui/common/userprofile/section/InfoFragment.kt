package co.valmera.app.ui.common.userprofile.section

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.model.studentprofile.Tab
import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel
import co.valmera.app.data.model.studentprofile.info.InfoItemModel
import co.valmera.app.ui.common.edituserprofile.EditUserProfile
import co.valmera.app.ui.common.userprofile.base.ProfileTab
import co.valmera.app.utils.AppHelper
import co.valmera.aryains.R

/**
 * The profile's info tab: the user's details, one card per section with its fields. A section
 * the viewer may change has an edit button that opens EditUserProfile; a saved edit reloads the
 * tab and passes a new name on to the host.
 */
class InfoFragment : ProfileTab(), SectionItemListener {

    interface InfoFragmentListener {
        fun setUserName(name: String)
    }

    companion object InfoFactory {
        fun newInstance(metaData: MetaData?, tab: Tab): InfoFragment =
            InfoFragment().apply { arguments = ProfileTab.arguments(metaData, tab) }
    }

    private var listener: InfoFragmentListener? = null
    private var sections: ArrayList<InfoAdapterModel> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? InfoFragmentListener
    }

    override fun load(userId: Int, tabCategory: Int) {
        load(dataManager.getProfileInfo(dataManager.accessToken, userId, tabCategory)) { response ->
            sections = response.data.responseData
            view?.findViewById<RecyclerView>(R.id.rv_profile_tab)?.adapter = SectionAdapter()
            showEmpty(sections.isEmpty())
        }
    }

    private fun showEmpty(empty: Boolean) {
        view?.findViewById<View>(R.id.tv_profile_tab_empty)?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun editSection(position: Int) {
        val intent = Intent(requireContext(), EditUserProfile::class.java)
            .putExtra(EditUserProfile.USER_ID, metaData?.userId ?: -1)
            .putExtra(EditUserProfile.PARAMS_POSITION, position)
            .putExtra(EditUserProfile.PARAMS_DATA, Bundle().apply { putParcelable(EditUserProfile.PARAMS_DATA, sections[position]) })
        startActivityForResult(intent, EditUserProfile.requestCodeFirst)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == EditUserProfile.requestCodeFirst && resultCode == Activity.RESULT_OK) {
            val edited = data?.getBundleExtra(EditUserProfile.PARAMS_DATA)?.getParcelable<InfoAdapterModel>(EditUserProfile.PARAMS_DATA)
            edited?.subSections?.firstOrNull { it.key == "name" && !it.value.isNullOrEmpty() }?.let { listener?.setUserName(it.value!!) }
            isTouchDisabled = false
            onResumeCustom()
        }
    }

    override fun onSubSectionClicked(sectionPosition: Int, item: InfoItemModel) {
        if (sections[sectionPosition].isValueEditable == AppHelper.TriState.YES.value) editSection(sectionPosition)
    }

    private inner class SectionAdapter : RecyclerView.Adapter<SectionViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SectionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_section, parent, false))

        override fun getItemCount() = sections.size

        override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
            val section = sections[position]
            val editable = section.isValueEditable == AppHelper.TriState.YES.value
            holder.sectionName.text = section.sectionName
            holder.orderText.visibility = View.GONE
            holder.editLayout.visibility = if (editable) View.VISIBLE else View.GONE
            holder.editLayout.setOnClickListener { editSection(holder.adapterPosition) }
            holder.setupAdapter(editable, false, false, 0, section.subSections ?: arrayListOf(), this@InfoFragment, section.sectionFooter)
        }
    }
}
