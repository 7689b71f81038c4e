/*
 * Sends coupon lookups and amount checks to the server and reports each outcome to the attached
 * view; two pure date-time checks sit alongside them. Each request body is a JSON object holding a
 * GraphQL query string and its variables, built by a private helper and handed to DataManager.
 * Work is subscribed on the io scheduler and observed on the ui scheduler. Every subscription is
 * added to the injected CompositeDisposable. Results reach the view through the nullable view
 * reference, so a null view simply drops them.
 */
package co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType

import co.valmera.app.data.DataManager
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

/**
 * Generic over the view type so any CouponCreateView can receive this implementation; the three
 * constructor arguments pass straight through to BasePresenter.
 */
class CouponCreatePresenterImpl<V : CouponCreateView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(
    dataManager,
    schedulerProvider,
    compositeDisposable
), CouponCreatePresenter<V> {

    /**
     * GraphQL query that takes the auth token and a coupon code and selects the coupon's fields
     * under withAuth.user; the text after the closing brace is sent inside the same query string.
     */
    private val couponQuery =
        "query (\$token: String!, \$code: String!) {\n  withAuth(token: \$token) {\n    user {\n      coupon(code:\$code){\n       id\n       name\n       code\n       startDateTime\n       endDateTime\n       amount\n       maxAmount\n       couponType\n       discountType\n       creditMode\n       isActive\n       isLifetime\n       isExpired\n       isVisible\n       totalLimit\n       userLimit\n       minimumCartValueAllowed\n       isApplicableToAllCourses\n      }\n    }\n  }\n}\nmapper<safejs-\ndata = data.withAuth.user ? data.withAuth.user : null ;\n-js>"

    /**
     * Only the amount is a variable; the discount type is fixed to PERCENTAGE inside the query, so
     * every check treats the amount as a percentage.
     */
    private val amountValidationQuery =
        "query(\$amount: Int!) {\n  validator {\n    couponAmount(amount:\$amount, discountType: PERCENTAGE)\n  }\n}\n"

    /**
     * Looks up an existing coupon by code; on success the response model goes to onCouponFetched,
     * otherwise the view shows a message.
     */
    override fun validateCouponCode(code: String) {
        compositeDisposable.add(
            dataManager.fetchCoupon(buildCouponBody(code))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // A response can arrive normally yet carry GraphQL errors; only the first
                    // error's message is shown, as a toast, and onCouponFetched is then not
                    // called.
                    if (it?.errors != null) {
                        view?.showToast(it.errors[0].message)
                    } else {
                        view?.onCouponFetched(it)
                    }
                }, {
                    // Any error signalled by the stream ends here with a fixed message, separate
                    // from the server-reported errors handled above.
                    view?.showSnackbar("Something went wrong!!")
                })
        )
    }

    /**
     * Same flow as validateCouponCode, except that server-reported errors are shown in a snackbar
     * instead of a toast.
     */
    override fun validateCouponAmount(amount: Int) {
        compositeDisposable.add(
            dataManager.validateCouponAmount(buildCouponAmountBody(amount))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (it?.errors != null) {
                        view?.showSnackbar(it.errors[0].message)
                    } else {
                        // Null-safe chain: if data, amountInfo or isValid is missing, the view
                        // receives null rather than false.
                        view?.onAmountValidated(it?.data?.amountInfo?.isValid)
                    }
                }, {
                    view?.showSnackbar("Something went wrong!!")
                })
        )
    }

    /**
     * Builds a calendar at the picked date and the given hour and minute, then compares it with
     * the current moment; true means the chosen time has already passed, e.g. today at 09:00
     * checked at 10:15 gives true.
     */
    override fun isTimeInPast(dateCalendar: Calendar, hour: Int, minute: Int): Boolean {
        var calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH))
        calendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH))
        // HOUR_OF_DAY takes values from 0 to 23, so 2 pm must arrive as 14.
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        val currentCalendar = Calendar.getInstance()
        return calendar.time.before(currentCalendar.time)

    }

    /**
     * Builds the candidate end time the same way as isTimeInPast and checks it against
     * startCalendar; true means the end does not come after the start, e.g. with a 10:00 start on
     * the same date, 09:30 gives true and 11:00 gives false.
     */
    override fun isTimeBeforeStart(
        dateCalendar: Calendar,
        startCalendar: Calendar,
        hour: Int,
        minute: Int
    ): Boolean {
        var calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, dateCalendar.get(Calendar.YEAR))
        calendar.set(Calendar.MONTH, dateCalendar.get(Calendar.MONTH))
        calendar.set(Calendar.DAY_OF_MONTH, dateCalendar.get(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)

        // An end time equal to the start time counts as invalid too
        return calendar.time.before(startCalendar.time) || calendar.timeInMillis == startCalendar.timeInMillis
    }

    /**
     * Produces the request JSON {"query": amountValidationQuery, "variables": {"amount": amount}}.
     */
    private fun buildCouponAmountBody(amount: Int): JsonObject {
        val params = JsonObject()
        val variableObj = JsonObject()
        variableObj.addProperty("amount", amount)
        params.addProperty("query", amountValidationQuery)
        params.add("variables", variableObj)
        return params
    }

    /**
     * Same shape as the amount body, with the access token and the code as variables; the token is
     * read from dataManager on each call.
     */
    private fun buildCouponBody(code: String): JsonObject {
        val params = JsonObject()
        val variableObj = JsonObject()
        variableObj.addProperty("token", dataManager.accessToken)
        variableObj.addProperty("code", code)
        params.addProperty("query", couponQuery)
        params.add("variables", variableObj)
        return params
    }


}
