package co.valmera.app.data.model.payments;

/**
 * The payments of one period in PaymentsOverview (all time, this month).
 */
public class PaymentsType {
}
