/*
 * Loads the subjects and faculties for a batch and sends add-class or update-class requests,
 * keeping the user's subject, faculty and time choices as presenter state. Each request runs on
 * the io scheduler, delivers on the ui scheduler and is held in compositeDisposable, and its
 * results touch the view only while the view is still attached. Request bodies are built from that
 * state, so selections and start and end times must be set before addClass or updateTiming. On
 * error, each call hands handleApiError a bundle and a tag that retryApiCall reads to repeat the
 * same call.
 */
package co.valmera.app.ui.tutor.createclass

import android.os.Bundle
import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.NameId
import co.valmera.app.data.model.days.DayV2
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.ui.common.utils.ViewUtils
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CreateClassPresenter<V : CreateClassView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable

) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), UpdateClassPresenter<V> {

    /**
     * Used only by buildUpdateClassRequest and set through setStartTime and setEndTime.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * The selected ids go into both request bodies, and a null selection leaves that id as JSON
     * null in the object.
     */
    private var selectedSubject: NameId? = null
    private var selectedFaculty: NameId? = null
    private var subjects: ArrayList<NameId> = ArrayList()
    private var faculties: ArrayList<NameId> = ArrayList()

    /**
     * An invalid batch id returns at once, before any progress is shown.
     */
    override fun fetchSubjects(batchId: Int) {
        if (ViewUtils.isInvalidId(batchId))
            return

        view.showProgress()
        compositeDisposable.add(
            dataManager.getSubjects(dataManager.accessToken, 0, batchId)
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    // Skips all view work if the view detached before the response arrived, so
                    // hideProgress is not called either.
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    subjects = it.data.list
                    // Auto-selects a lone subject: a one-item list with no current choice sets it,
                    // while two items or an existing choice change nothing.
                    if (subjects.size == 1 && selectedSubject == null) {
                        selectedSubject = subjects[0]
                    }
                    view.showSubjectsLoaded()

                }, {
                    if (!isViewAttached) return@subscribe
                    // The batch id and the tag string let retryApiCall rebuild this exact call, so
                    // keep them in step with its when branches.
                    val bundle = Bundle()
                    bundle.putInt("PARAM_BATCH", batchId)
                    handleApiError(it as RetrofitException, bundle, "Get_Subjects_API")
                    // An error clears subjects instead of keeping the previous list.
                    subjects = ArrayList()
                    view.showLoadError()
                    view.hideProgress()
                })
        )
    }

    /**
     * Does nothing for a null batchId, and unlike fetchSubjects it shows no progress indicator.
     * Each success rebuilds faculties as a new ArrayList.
     */
    override fun fetchFaculties(batchId: String?, position: Int, batchOwnerName: String) {
        batchId?.let {
            compositeDisposable.add(
                dataManager.getBatchFaculties(dataManager.accessToken, batchId, 0)
                    .subscribeOn(schedulerProvider.ioScheduler())
                    .observeOn(schedulerProvider.uiScheduler())
                    .subscribe({
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        faculties = ArrayList()
                        faculties.addAll(it.data.list)
                        // Follows the same single-item auto-selection rule as subjects.
                        if (selectedFaculty == null && faculties.size == 1) {
                            selectedFaculty = faculties[0]
                        }
                        view.showFacultiesLoaded()

                    }, {
                        if (!isViewAttached) return@subscribe
                        val bundle = Bundle()
                        // The batch id is stored as a String here, so the retry branch reads it
                        // with getString, not getInt.
                        bundle.putString("PARAM_BATCH", batchId)
                        handleApiError(it as RetrofitException, bundle, "GET_BATCH_FACULTIES_API")
                        faculties = ArrayList()
                        view.showLoadError()

                    })
            )
        }
    }

    /**
     * Posts the class with every day's timings, and on success tells the view and closes the
     * screen.
     */
    override fun addClass(days: ArrayList<DayV2>, batchId: Int) {
        if (ViewUtils.isInvalidId(batchId))
            return

        view.showProgress()
        compositeDisposable.add(
            dataManager.addClass(dataManager.accessToken, buildAddClassRequest(batchId, days))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.onClassAdded()
                    view.finishScreen()
                }, {
                    if (!isViewAttached) return@subscribe
                    val bundle = Bundle()
                    // The whole day list is kept so that a retry resends the same timings.
                    bundle.putSerializable("PARAM_TIMINGS", days)
                    bundle.putInt("PARAM_BATCH", batchId)
                    handleApiError(it as RetrofitException, bundle, "ADD_CLASS_API")
                    view.hideProgress()
                })
        )
    }

    /**
     * Example shape: {batchId, subjectId, facultyId, timings:[{day: dayNumber,
     * classTimings:[{start, end}, ...]}, ...]}, with one timings entry per day in list order and
     * one classTimings entry per slot. A day with no slots still sends an empty classTimings
     * array.
     */
    private fun buildAddClassRequest(batchId: Int, timings: ArrayList<DayV2>): JsonObject {
        val timingArr = JsonArray()

        timings.forEach {
            val timingsInDay = JsonArray()
            it.timingList.forEach { timing ->
                val timingObj = JsonObject()
                timingObj.addProperty("start", timing.dayStartTime)
                timingObj.addProperty("end", timing.dayEndTime)
                timingsInDay.add(timingObj)
            }
            val dayObj = JsonObject()
            dayObj.addProperty("day", it.dayNumber)
            dayObj.add("classTimings", timingsInDay)
            timingArr.add(dayObj)
        }

        val jsonObject = JsonObject()
        jsonObject.addProperty("batchId", batchId)
        jsonObject.addProperty("subjectId", selectedSubject?.id)
        jsonObject.addProperty("facultyId", selectedFaculty?.id)
        jsonObject.add("timings", timingArr)

        return jsonObject
    }

    override fun getSelectedSubject(): NameId? {
        return selectedSubject
    }

    override fun getSelectedFaculty(): NameId? {
        return selectedFaculty
    }

    override fun setSelectedSubject(subject: NameId?) {
        selectedSubject = subject
    }

    override fun setSelectedFaculty(faculty: NameId?) {
        selectedFaculty = faculty
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the presenter's state.
     */
    override fun getSubjects(): ArrayList<NameId> {
        return subjects
    }

    override fun getFaculties(): ArrayList<NameId> {
        return faculties
    }

    override fun setSubjects(arrayList: ArrayList<NameId>) {
        subjects = arrayList
    }

    override fun setFaculties(arrayList: ArrayList<NameId>) {
        faculties = arrayList
    }

    override fun getStartTime(): String {
        return startTime
    }

    override fun getEndTime(): String {
        return endTime
    }

    override fun setStartTime(start: String) {
        this.startTime = start
    }

    override fun setEndTime(end: String) {
        this.endTime = end
    }

    /**
     * Both ids must be valid. The body carries the selected subject and faculty plus the single
     * start and end time, not per-day timings.
     */
    override fun updateTiming(classId: Int, batchId: Int) {
        if (ViewUtils.isInvalidId(classId) || ViewUtils.isInvalidId(batchId))
            return

        view.showProgress()
        compositeDisposable.add(
            dataManager.updateClass(dataManager.accessToken, buildUpdateClassRequest(classId, batchId))
                .subscribeOn(schedulerProvider.ioScheduler())
                .observeOn(schedulerProvider.uiScheduler())
                .subscribe({
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    view.hideProgress()
                    view.onClassUpdated()
                    view.finishScreen()
                }, {
                    if (!isViewAttached) return@subscribe
                    val bundle = Bundle()
                    bundle.putInt("PARAM_CLASS", classId)
                    bundle.putInt("PARAM_BATCH", batchId)
                    handleApiError(it as RetrofitException, bundle, "UPDATE_CLASS_API")
                    view.hideProgress()
                })
        )
    }

    private fun buildUpdateClassRequest(classId: Int, batchId: Int): JsonObject {
        val jsonObject = JsonObject()
        jsonObject.addProperty("classId", classId)
        jsonObject.addProperty("batchId", batchId)
        jsonObject.addProperty("subjectId", selectedSubject?.id)
        jsonObject.addProperty("facultyId", selectedFaculty?.id)
        jsonObject.addProperty("startTime", startTime)
        jsonObject.addProperty("endTime", endTime)
        return jsonObject
    }

    /**
     * Repeats the call named by extraInfo using the values its error handler stored, and an
     * unknown tag does nothing. A null bundle falls back to the INVALID value, which then meets
     * the called method's id checks.
     */
    override fun retryApiCall(bundle: Bundle?, extraInfo: String?) {
        when (extraInfo) {
            "ADD_CLASS_API" -> {
                var dayList = bundle?.getSerializable("PARAM_TIMINGS")
                // Anything other than an ArrayList is replaced by an empty list before the cast.
                dayList = if (dayList is ArrayList<*>) dayList else ArrayList<DayV2>()
                // Bundle.getInt returns 0 for a missing key, so the INVALID fallback applies only
                // when the bundle itself is null.
                addClass(
                    dayList as ArrayList<DayV2>,
                    bundle?.getInt("PARAM_BATCH") ?: AppHelper.TriState.INVALID.getValue()
                )
            }
            "GET_BATCH_FACULTIES_API" -> {
                val batchId = bundle?.getString("PARAM_BATCH")
                fetchFaculties(batchId, -1, "")
            }
            "Get_Subjects_API" -> fetchSubjects(bundle?.getInt("PARAM_BATCH") ?: AppHelper.TriState.INVALID.getValue())
            "UPDATE_CLASS_API" -> updateTiming(
                bundle?.getInt("PARAM_CLASS") ?: AppHelper.TriState.INVALID.getValue(),
                bundle?.getInt("PARAM_BATCH") ?: AppHelper.TriState.INVALID.getValue()
            )
        }
    }
}
