package co.valmera.app.ui.tutor.grow

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.base.BaseViewModel
import co.valmera.app.utils.ValmeraFileProvider
import co.valmera.app.utils.ViewUtils
import co.valmera.aryains.R
import java.io.File
import java.io.FileOutputStream
import java.io.Serializable

/**
 * One marketing poster: its template with the institute's texts over it. The texts are edited in
 * EditPosterBottomSheet; the finished poster is drawn to an image that is saved or shared
 * through DownloadAndShareBottomSheet.
 */
class EditPosterActivity : BaseActivity(), EditPosterBottomSheet.OnSaveListener,
    DownloadAndShareBottomSheet.OnClickShareListener {

    /** Which of the poster's texts the edit sheet offers: those the poster has. */
    data class EditableFields(
        val heading: Boolean, val title1: Boolean, val title2: Boolean, val title3: Boolean,
        val tip1: Boolean, val tip2: Boolean, val tip3: Boolean, val tip4: Boolean,
        val whatsappVisible: Boolean, val orgNameVisible: Boolean
    ) : Serializable

    private lateinit var viewModel: PostersViewModel
    private lateinit var posterItem: PosterItemModel
    private var orgName = ""
    private var phone = ""

    override fun getViewModel(): BaseViewModel = viewModel.base

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PostersViewModel::class.java)
        val item: PosterItemModel? = intent.getParcelableExtra(PARAM_POSTER_ITEM)
        if (item == null) {
            finish()
            return
        }
        posterItem = item
        setContentView(R.layout.activity_edit_poster)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        orgName = viewModel.base.organizationDetails?.orgName ?: ""
        phone = viewModel.base.loggedInUser?.mobile ?: ""
        ViewUtils.loadImageOrHide(findViewById(R.id.iv_poster_bg), posterItem.bgImage)
        showTexts()
        findViewById<View>(R.id.btn_edit).setOnClickListener {
            EditPosterBottomSheet.create(posterItem, orgName, phone, editableFields())
                .also { it.listener = this }
                .show(supportFragmentManager, "EditPosterBottomSheet")
        }
        findViewById<View>(R.id.btn_share).setOnClickListener {
            DownloadAndShareBottomSheet.newInstance().show(supportFragmentManager, "DownloadAndShareBottomSheet")
        }
    }

    private fun editableFields() = EditableFields(
        posterItem.heading != null, posterItem.title1 != null, posterItem.title2 != null,
        posterItem.title3 != null, posterItem.tip1 != null, posterItem.tip2 != null,
        posterItem.tip3 != null, posterItem.tip4 != null, true, true
    )

    private fun showTexts() {
        showText(R.id.tv_heading, posterItem.heading)
        showText(R.id.tv_title1, posterItem.title1)
        showText(R.id.tv_title2, posterItem.title2)
        showText(R.id.tv_title3, posterItem.title3)
        showText(R.id.tv_tip1, posterItem.tip1)
        showText(R.id.tv_tip2, posterItem.tip2)
        showText(R.id.tv_tip3, posterItem.tip3)
        showText(R.id.tv_tip4, posterItem.tip4)
        showText(R.id.tv_org_name, orgName)
        showText(R.id.tv_phone, phone)
    }

    private fun showText(id: Int, text: String?) {
        val view = findViewById<TextView>(id)
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSave(posterItem: PosterItemModel, orgName: String, phone: String) {
        this.posterItem = posterItem
        this.orgName = orgName
        this.phone = phone
        showTexts()
    }

    /** The poster as shown, drawn into a numbered image file under the app's Posters folder. */
    private fun savePoster(): File? {
        val poster = findViewById<View>(R.id.poster_container)
        if (poster.width == 0 || poster.height == 0) return null
        val bitmap = Bitmap.createBitmap(poster.width, poster.height, Bitmap.Config.ARGB_8888)
        poster.draw(Canvas(bitmap))
        val dir = File(getExternalFilesDir(null) ?: filesDir, "Posters")
        dir.mkdirs()
        val file = File(dir, "poster${FileIndexCalculator.nextFileIndex(dir.listFiles())}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun share(targetPackage: String?) {
        val file = savePoster() ?: return showToast(getString(R.string.poster_not_ready))
        val uri: Uri = ValmeraFileProvider.getUriForFile(this, getString(R.string.valmera_provider_authority), file)
        val send = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (targetPackage != null) send.setPackage(targetPackage)
        if (send.resolveActivity(packageManager) == null) send.setPackage(null)
        startActivity(Intent.createChooser(send, getString(R.string.poster_share)))
    }

    override fun onDownloadClicked() {
        val file = savePoster()
        showToast(if (file == null) getString(R.string.poster_not_ready) else getString(R.string.poster_saved, file.absolutePath))
    }

    override fun onWhatsAppClicked() = share("com.whatsapp")

    override fun onFacebookClicked() = share("com.facebook.katana")

    override fun onMoreOptionsClicked() = share(null)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val PARAM_POSTER_ITEM = "PARAM_POSTER_ITEM"

        fun createIntent(context: Context, posterItem: PosterItemModel): Intent =
            Intent(context, EditPosterActivity::class.java).putExtra(PARAM_POSTER_ITEM, posterItem)
    }
}
