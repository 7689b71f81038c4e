package co.valmera.app.ui.common.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.CardResponseModel
import co.valmera.app.data.model.dynamiccards.ActionCarousel.ActionCarouselModel
import co.valmera.app.data.model.dynamiccards.CarouselCardsWithText.CarouselCardsWithTextModel
import co.valmera.app.data.model.dynamiccards.CarouselEvents.CarouselEventsModel
import co.valmera.app.data.model.dynamiccards.CarouselFeaturedCard.CarouselFeaturedCardModel
import co.valmera.app.data.model.dynamiccards.ContentCarousel.ContentCarouselModel
import co.valmera.app.data.model.dynamiccards.Continue.ContinueLearningModel
import co.valmera.app.data.model.dynamiccards.CourseListingCard.CourseListingCardModel
import co.valmera.app.data.model.dynamiccards.CourseListingItemModel
import co.valmera.app.data.model.dynamiccards.Feedback.FeedbackModel
import co.valmera.app.data.model.dynamiccards.Fixed.FixedModel
import co.valmera.app.data.model.dynamiccards.FocusContent.FocusContentModel
import co.valmera.app.data.model.dynamiccards.Info.InfoTwoModel
import co.valmera.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterItemModel
import co.valmera.app.data.model.dynamiccards.ListingWithoutFilter.ListingWithoutFilterModel
import co.valmera.app.data.model.dynamiccards.PaymentCarousel.PaymentCarouselCardModel
import co.valmera.app.data.model.dynamiccards.ShareCard.ShareCardModel
import co.valmera.app.data.model.dynamiccards.StaggeredText.StaggeredTextModel
import co.valmera.app.data.model.dynamiccards.StatsCard.StatsCardModel
import co.valmera.app.data.model.dynamiccards.TextList.TextListItemModel
import co.valmera.app.data.model.dynamiccards.TextList.TextListModel
import co.valmera.app.data.model.dynamiccards.cards.DynamicCardsModel
import co.valmera.app.data.model.dynamiccards.carouselFeaturedNew.CarouselCardNew
import co.valmera.app.data.model.dynamiccards.ezcred.EzCredCardModel
import co.valmera.app.data.model.dynamiccards.gamesListing.GamesModel
import co.valmera.app.data.model.dynamiccards.inlineVideo.InlineVideoModel
import co.valmera.app.data.model.dynamiccards.kycVideos.KycVideoModel
import co.valmera.app.data.model.dynamiccards.liveClasses.LiveClassesModel
import co.valmera.app.data.model.dynamiccards.onboarding.OnboardingModel
import co.valmera.app.data.model.dynamiccards.webview.WebViewModel
import co.valmera.app.utils.DeeplinkRouter
import co.valmera.aryains.R

/**
 * The cards of a home or store tab, one plain shape for every type: the card's title, heading and
 * sub-heading, its items (a heading over a sub-heading each) and its call to action. An item, the
 * call to action or a card with a deeplink opens it through DeeplinkRouter.
 */
class HomeCardsAdapter(private val cards: List<DynamicCardsModel>) : RecyclerView.Adapter<HomeCardsAdapter.CardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_home_card, parent, false))

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) = holder.bind(cards[position])

    class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val title: TextView = view.findViewById(R.id.tv_card_title)
        private val heading: TextView = view.findViewById(R.id.tv_card_heading)
        private val subHeading: TextView = view.findViewById(R.id.tv_card_sub_heading)
        private val items: LinearLayout = view.findViewById(R.id.ll_card_items)
        private val cta: Button = view.findViewById(R.id.b_card_cta)

        fun bind(card: DynamicCardsModel) {
            when (val m = card.data?.data) {
                is FixedModel -> show(m.title, m.heading, m.subHeading)
                is InfoTwoModel -> show(m.title, m.heading, m.subHeading, cta = m.viewAll)
                is FocusContentModel -> show(m.title, m.heading, m.subHeading, link = m.deeplink)
                is ShareCardModel -> show(m.title, m.heading, m.subHeading, cta = m.viewAll)
                is EzCredCardModel -> show(m.title, m.heading, m.subHeading)
                is CardResponseModel -> show(m.title, m.heading, m.subHeading ?: m.description, cta = m.cta, link = m.deeplink)
                is WebViewModel -> show(m.title, items = listOf(item(m.url, null, DeeplinkModel().apply { screen = "UTIL_BROWSER"; paramOne = m.url })))
                is ActionCarouselModel -> show(m.title, items = m.cards.orEmpty().map { item(it) }, cta = m.viewAll)
                is CarouselCardsWithTextModel -> show(m.title, m.heading, m.description, m.cards.orEmpty().map { item(it) }, m.viewAll)
                is CarouselEventsModel -> show(m.title, items = m.cards.orEmpty().map { item(it) }, cta = m.viewAll)
                is ContentCarouselModel -> show(m.title, items = m.images.orEmpty().map { item(it.heading ?: it.title, null, it.deeplink ?: it.cta?.deeplink) }, cta = m.viewAll)
                is CarouselFeaturedCardModel -> show(m.title, items = m.images.orEmpty().map { item(it.tag?.heading, it.footer?.heading ?: it.footer?.priceText, it.deeplink) }, cta = m.viewAll)
                is CarouselCardNew -> show(m.title, items = m.content.orEmpty().map { item(it.heading, null, it.deeplink) }, cta = m.viewAll)
                is ContinueLearningModel -> show(m.title, items = m.contents.orEmpty().map { item(it.heading, it.subHeading, it.deeplink) }, cta = m.viewAll, link = m.deeplink)
                is CourseListingCardModel -> show(m.title, items = m.items.orEmpty().map { item(it) }, cta = m.viewAll)
                is TextListModel -> show(m.title, items = m.items.orEmpty().map { item(it) }, cta = m.viewAll)
                is ListingWithoutFilterModel -> show(m.title, items = m.items.orEmpty().map { item(it) }, cta = m.viewAll)
                is PaymentCarouselCardModel -> show(m.title, items = m.items.orEmpty().map { item(it) }, cta = m.cta ?: m.viewAll)
                is StaggeredTextModel -> show(m.title, items = m.items.orEmpty().map { item(it.heading, null, it.deeplink) }, cta = m.viewAll)
                is StatsCardModel -> show(m.title, items = m.cards.orEmpty().map { item(it.heading, it.subHeading, it.deeplink) }, cta = m.viewAll)
                is LiveClassesModel -> show(m.title, items = m.contents.map { item(it.heading, null, it.deeplink) }, cta = m.viewAll, link = m.deeplink)
                is InlineVideoModel -> show(m.title, items = m.contents.map { item(it.name, null, null) }, cta = m.viewAll, link = m.deeplink)
                is FeedbackModel -> show(m.title, m.heading, m.subHeading, m.options.orEmpty().map { item(it.text, null, null) }, m.viewAll, m.deeplink)
                is OnboardingModel -> show(m.title, m.heading, null, m.contents.map { item(it.heading, it.description, it.deeplink) }, m.viewAll)
                is GamesModel -> show(m.title, m.heading, m.subHeading, m.contents.map { item(it.title, it.description, it.cta?.deeplink) }, m.viewAll)
                is KycVideoModel -> show(m.title, m.heading, m.subHeading, m.contents.map { item(it.title, null, it.deeplinkModel) }, m.cta ?: m.viewAll)
            }
        }

        private fun show(titleText: String?, headingText: String? = null, subHeadingText: String? = null,
                         items: List<TextListItemModel> = emptyList(), cta: CTAModel? = null, link: DeeplinkModel? = null) {
            setText(title, titleText)
            setText(heading, headingText)
            setText(subHeading, subHeadingText)
            this.items.removeAllViews()
            for (item in items) {
                val row = LayoutInflater.from(itemView.context).inflate(R.layout.item_single_row_two_texts, this.items, false)
                setText(row.findViewById(R.id.tv_first), item.heading)
                setText(row.findViewById(R.id.tv_second), item.subHeading)
                onTap(row, item.deeplink)
                this.items.addView(row)
            }
            this.cta.visibility = if (cta?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            this.cta.text = cta?.text
            onTap(this.cta, cta?.deeplink)
            onTap(itemView, link)
        }

        private fun setText(view: TextView, text: String?) {
            view.text = text
            view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        private fun onTap(view: View, link: DeeplinkModel?) {
            if (link == null) {
                view.setOnClickListener(null)
                view.isClickable = false
            } else {
                view.setOnClickListener { DeeplinkRouter.performDeeplinkAction(it.context, link) }
            }
        }

        private fun item(card: CardResponseModel) = item(card.heading ?: card.title, card.subHeading ?: card.description, card.deeplink ?: card.cta?.deeplink)

        private fun item(course: CourseListingItemModel) =
                item(course.heading, listOfNotNull(course.subHeading, course.priceText).joinToString(" · "), course.deeplink)

        private fun item(row: ListingWithoutFilterItemModel) = item(row.heading, row.subHeading, row.deeplink)

        private fun item(headingText: String?, subHeadingText: String?, link: DeeplinkModel?) = TextListItemModel().apply {
            heading = headingText
            subHeading = subHeadingText
            deeplink = link
        }
    }
}
