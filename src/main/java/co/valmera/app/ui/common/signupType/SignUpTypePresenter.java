/*
 * Sends an appointment-booking request for the role screen and reports the result to the view.
 * bookAppointment shows progress and builds a JSON body from its arguments plus the view's country
 * code and org id. It runs the call on the io scheduler, handles the result on the ui scheduler,
 * and adds the subscription to the composite disposable. Both outcomes return early if the view
 * has detached. Otherwise they hide progress, then either signal success or pass the error to
 * handleApiError.
 */
package co.valmera.app.ui.common.signupType;

import co.valmera.app.data.DataManager;
import co.valmera.app.data.model.base.BaseResponseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BasePresenter;
import co.valmera.app.utils.rx.SchedulerProvider;

import com.google.gson.JsonObject;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class SignUpTypePresenter<V extends SignUpTypeMvpView> extends BasePresenter<V> implements SignUpTypeMvpPresenter<V> {
    @Inject
    public SignUpTypePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void bookAppointment(String mobile, String name, String appointmentDate) {
        getView().showProgress();
        // Building the body happens here, synchronously, so the view must still be attached when
        // bookAppointment is called.
        getCompositeDisposable().add(getDataManager().bookAppointment(buildBookingRequest(mobile, name, appointmentDate))
                .subscribeOn(getSchedulerProvider().ioScheduler())
                .observeOn(getSchedulerProvider().uiScheduler())
                .subscribe(this::onBookingSuccess, this::onBookingError));
    }

    private void onBookingSuccess(BaseResponseModel response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().onSubmitSuccess();
    }

    private void onBookingError(Throwable e) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        handleApiError((RetrofitException) e, null, null);
    }

    private JsonObject buildBookingRequest(String mobile, String name, String appointmentDate) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("countryCode", getView().getCountryCode());
        jsonObject.addProperty("name", name);
        jsonObject.addProperty("appointmentDate", appointmentDate);
        jsonObject.addProperty("orgId", getView().getOrgId2());
        return jsonObject;
    }

    @Override
    public String formatDate(Calendar calendar, String format) {
        // Builds a new formatter on each call. Locale.US keeps text such as month names from the
        // MMM pattern independent of the device language.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        return dateFormat.format(calendar.getTime());
    }
}
