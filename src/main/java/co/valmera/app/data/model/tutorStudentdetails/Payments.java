/*
 * Holds a student's payment summary as three strings bound from "amount", "onlineTransactions" and
 * "offlineTransactions"; the getters and setters pass them through unchanged.
 */
package co.valmera.app.data.model.tutorStudentdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payments {

    /**
     * Kept as a String rather than a number, so any sum or comparison needs parsing first, and a
     * missing key leaves null.
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * The two transaction fields are also strings, whatever their contents; nothing in this class
     * relates them to amount.
     */
    @SerializedName("onlineTransactions")
    @Expose
    private String onlineTransactions;
    @SerializedName("offlineTransactions")
    @Expose
    private String offlineTransactions;

    /**
     * 
     * @return
     *     The amount
     */
    public String getAmount() {
        return amount;
    }

    /**
     * 
     * @param amount
     *     The amount
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 
     * @return
     *     The onlineTransactions
     */
    public String getOnlineTransactions() {
        return onlineTransactions;
    }

    /**
     * 
     * @param onlineTransactions
     *     The onlineTransactions
     */
    public void setOnlineTransactions(String onlineTransactions) {
        this.onlineTransactions = onlineTransactions;
    }

    /**
     * 
     * @return
     *     The offlineTransactions
     */
    public String getOfflineTransactions() {
        return offlineTransactions;
    }

    /**
     * 
     * @param offlineTransactions
     *     The offlineTransactions
     */
    public void setOfflineTransactions(String offlineTransactions) {
        this.offlineTransactions = offlineTransactions;
    }

}
