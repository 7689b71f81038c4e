/*
 * Runs a live session's network calls and exposes their results as LiveData for the UI to observe.
 * Every request is built through dataManager with its access token, subscribed on
 * schedulerProvider's io scheduler, delivered on its main scheduler, and added to the shared
 * compositeDisposable. Each success is written to its matching LiveData. Failures to create or end
 * a session post a fixed key to errorData, while student and metadata failures are swallowed.
 * onCleared disposes the container, which cancels every request still pending.
 */
package co.valmera.app.ui.live

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.StudentBaseModel
import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.valmera.app.data.model.studentprofile.MetaData
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class LiveSessionViewModel(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {

    /**
     * Set by either branch of createLiveSession with the server's response, so observers cannot
     * tell which endpoint produced it.
     */
    val liveSessionData = MutableLiveData<CreateLiveSessionResponseModel>()
    /**
     * Written only by updateLiveStatus, on both its success and its failure path.
     */
    val activeStatusData = MutableLiveData<String>()
    val statusUpdateData = MutableLiveData<String>()
    /**
     * Carries one of the two key strings below rather than an error message, so observers compare
     * it with startSessionErrorKey or liveErrorKey.
     */
    val errorData = MutableLiveData<String>()
    val studentListData = MutableLiveData<List<StudentBaseModel>>()
    val metaData = MutableLiveData<MetaData>()

    /**
     * Posted when endLiveSession fails; liveErrorKey is posted when createLiveSession fails.
     */
    val startSessionErrorKey = "startSessionError"
    val liveErrorKey = "getLiveError"

    /**
     * flag picks the endpoint: true calls startNewLiveSession and false calls
     * startExistingLiveSession. Both send the same body from buildSessionParams and report to the
     * same LiveData, so only the server call differs.
     */
    fun createLiveSession(liveSessionId: Int, flag: Boolean, existingSessionFlag: String?) {
        if (flag) {
            compositeDisposable.add(dataManager.startNewLiveSession(dataManager.accessToken, buildSessionParams(liveSessionId, existingSessionFlag))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(
                            {
                                // LiveData.value may only be assigned on the main thread, so this
                                // runs after observeOn(schedulerProvider.mainScheduler()).
                                liveSessionData.value = it
                            },
                            {
                                val error = it as RetrofitException
                                // Every failure maps to the same liveErrorKey, and the exception's
                                // details are not passed on.
                                errorData.value = liveErrorKey
                            }
                    ))
        } else {
            compositeDisposable.add(dataManager.startExistingLiveSession(dataManager.accessToken, buildSessionParams(liveSessionId, existingSessionFlag))
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.mainScheduler())
                    .subscribe(
                            {
                                liveSessionData.value = it
                            },
                            {
                                val error = it as RetrofitException
                                errorData.value = liveErrorKey
                            }
                    ))
        }
    }

    /**
     * The body always includes liveSessionId and gains isExistingSession=1 only when
     * existingSessionFlag is non-empty and starts with "1". Example: id 42 with "1" gives
     * {"liveSessionId":42,"isExistingSession":1}, while "0", "" or null gives
     * {"liveSessionId":42}.
     */
    private fun buildSessionParams(liveSessionId: Int, existingSessionFlag: String?): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("liveSessionId", liveSessionId)
        if (!TextUtils.isEmpty(existingSessionFlag)) {
            // The !! holds because TextUtils.isEmpty returned false, which rules out null. A flag
            // starting with anything other than "1" returns the body without the extra property.
            if (!existingSessionFlag!!.startsWith("1")) return jsonObject
            jsonObject.addProperty("isExistingSession", 1)
        }
        return jsonObject
    }

    /**
     * On success the returned status goes to statusUpdateData, and any failure posts
     * startSessionErrorKey to errorData.
     */
    fun endLiveSession(liveSessionId: Int) {
        compositeDisposable.add(dataManager.endSession(dataManager.accessToken, liveSessionId)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        {
                            statusUpdateData.value = it.status
                        },
                        {
                            val error = it as RetrofitException
                            errorData.value = startSessionErrorKey
                        }
                ))
    }

    fun updateLiveStatus(sessionId: Int, userId: Int? = null) {
        compositeDisposable.add(dataManager.updateStatus(dataManager.accessToken, sessionId, userId)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        {
                            activeStatusData.value = it.status
                        },
                        {
                            activeStatusData.value = "success"
                        }
                ))
    }

    /**
     * COURSE loads by courseId unless it is -1, and BATCH loads by batchCode unless it is null or
     * empty. Any other level, or a missing id or code, sends no request and leaves studentListData
     * as it was.
     */
    fun loadStudents(selectedScopeLevel: Int, courseId: Int, batchCode: String?) {
        when (selectedScopeLevel) {
            AppHelper.ScopeLevel.COURSE.value -> {
                if (courseId != -1) {
                    loadStudentsByCourse(courseId)
                }
            }
            AppHelper.ScopeLevel.BATCH.value -> {
                if (!TextUtils.isEmpty(batchCode)) {
                    loadStudentsByBatch(batchCode!!)
                }
            }
        }
    }

    private fun loadStudentsByBatch(batchCode: String) {
        compositeDisposable.add(dataManager.fetchStudentsByBatch(dataManager.accessToken, batchCode, null, "current", Integer.MAX_VALUE, 0, null)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        {
                            if (it == null) return@subscribe
                            // A non-null response replaces the published list with
                            // studentsList.students.
                            studentListData.value = it.studentsList.students
                        },
                        SilentErrorConsumer()
                ))
    }

    private fun loadStudentsByCourse(courseId: Int) {
        compositeDisposable.add(dataManager.fetchStudentsByCourse(dataManager.accessToken, courseId, Integer.MAX_VALUE, 0, "")
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        {
                            if (it == null) return@subscribe
                            // Safe calls mean that a response without studentsList or students
                            // leaves studentListData unchanged instead of publishing.
                            it.studentsList?.students?.let { studentListData.value = it }
                        },
                        SilentErrorConsumer()
                ))
    }

    fun loadMetaData(scheduledLiveSessionId: Int) {
        compositeDisposable.add(dataManager.fetchMetaData(dataManager.accessToken, scheduledLiveSessionId)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribe(
                        {
                            if (it == null) return@subscribe
                            // A null response, data or metaData leaves metaData unchanged, and
                            // failures are dropped by SilentErrorConsumer.
                            it.data?.metaData?.let { metaData.value = it }
                        },
                        SilentErrorConsumer()
                ))
    }

    // Errors are deliberately ignored
    private class SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onError(t)
        }

        private fun onError(e: Throwable) {
        }
    }

    /**
     * Disposing the container cancels every request still in flight, so no callback writes to
     * LiveData after the ViewModel is cleared. The isDisposed check skips a second dispose.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed)
            compositeDisposable.dispose()
        super.onCleared()
    }
}
