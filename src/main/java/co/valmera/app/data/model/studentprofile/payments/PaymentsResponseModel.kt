/*
 * Gson target for a payments response, nested as data, then responseData holding a student
 * summary, then instalment lists split into due, upcoming and paid FeeTransaction entries.
 */
package co.valmera.app.data.model.studentprofile.payments

import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.payments.studentpayments.StudentSummary
import co.valmera.app.data.model.payments.transactions.FeeTransaction

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class PaymentsResponseModel(@SerializedName("data") @Expose var data : Data? = null) :
    BaseResponseModel()
{
    class Data(@SerializedName("responseData") @Expose var responseData : ResponseData? = null)
    {
        class ResponseData(@SerializedName("summary") @Expose var summary : StudentSummary? = null,
                           @SerializedName("data") @Expose var instalmentData : InstalmentData? = null
        )
        {
            /**
             * Each list defaults to an empty ArrayList, so a freshly built InstalmentData can be
             * iterated without a null check.
             */
            class InstalmentData(@SerializedName("dueInstalments") @Expose var dueInstalments : ArrayList<FeeTransaction> = ArrayList(),
                                 @SerializedName("upcomingInstalments") @Expose var upcomingInstalments : ArrayList<FeeTransaction> = ArrayList(),
                                 @SerializedName("paidInstalments") @Expose var paidInstalments : ArrayList<FeeTransaction> = ArrayList()
            )
        }
    }
}
