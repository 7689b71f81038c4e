/*
 * Drives live-class screens against two backends, chosen by the classicSession flag: the live
 * session endpoints when it is set, and the OpenVidu endpoints otherwise. createSession,
 * fetchSessionDetails and endSession read the flag when they are called, so setClassicSession must
 * come first. Every call shows loading, runs its request on the io scheduler, and switches to the
 * ui scheduler. There it hides loading and passes the result or the error message to the view, but
 * only if the view is still attached. Create and recreate requests share one JSON body built by
 * buildCreateSessionBody.
 */
package co.valmera.app.ui.common.liveClasses

import co.valmera.app.data.DataManager
import co.valmera.app.data.model.base.BaseResponseModel
import co.valmera.app.data.model.liveClasses.CreateLiveSessionResponseModel
import co.valmera.app.data.model.liveClasses.GetLiveSessionDetailsResponse
import co.valmera.app.data.model.liveClasses.LiveDataResponseModel
import co.valmera.app.data.model.openvidu.models.createSessionRM.CreateOVLiveSessionResponseModel
import co.valmera.app.data.model.openvidu.models.getExistingSession.GetExistingSessionResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.base.BasePresenter
import co.valmera.app.utils.AppHelper
import co.valmera.app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class LiveClassesPresenter<V : LiveClassesView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable): BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    LiveClassesPresenterContract<V>   {

    /**
     * Defaults to false, so without setClassicSession every call takes the OpenVidu path.
     */
    private var classicSession: Boolean = false

    /**
     * Four branches from two flags. Recreate passes liveSessionId, so the body carries it; create
     * passes -1, so the body leaves it out. The OpenVidu result reaches the view as createData
     * through showCreateData, and the classic result goes whole to showCreatedSession.
     */
    override fun createSession(
        entityIds: IntArray?,
        entityId: Int,
        type: Int,
        title: String,
        expectedStudents: Long,
        expectedDuration: Long,
        scheduleTime: Long?,
        isSchedule: Int,
        isWeb: Int,
        isRecreate: Boolean,
        liveSessionId: Int,
        sendSms: Boolean,
        showVideoOnWeb: Boolean
    ) {
        view.showLoading()

        if(isClassicSession().not()){
            //new session
            if(!isRecreate) {

                // New OpenVidu session.
                compositeDisposable.add(
                    dataManager.createOpenViduSession(dataManager.accessToken(),
                        buildCreateSessionBody(
                            entityIds, entityId, type, title, expectedStudents, expectedDuration, scheduleTime, isSchedule, isWeb, -1, sendSms, showVideoOnWeb))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({t:CreateOVLiveSessionResponseModel ->

                            if (isViewAttached) {
                                view.hideLoading()
                                view.showCreateData(t.createData)

                            }
                        },{error ->
                            if (isViewAttached) {
                                view.hideLoading()
                                view.onError((error as RetrofitException).errorMessage)
                            }
                        })
                )
            } else {
                // Recreates an OpenVidu session, with liveSessionId included in the body.
                compositeDisposable.add(
                    dataManager.recreateOpenViduSession(dataManager.accessToken(),
                        buildCreateSessionBody(
                            entityIds, entityId, type, title, expectedStudents, expectedDuration, scheduleTime, isSchedule, isWeb, liveSessionId, sendSms, showVideoOnWeb))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({t:CreateOVLiveSessionResponseModel ->

                            if (isViewAttached) {
                                view.hideLoading()
                                view.showCreateData(t.createData)

                            }
                        },{error ->
                            if (isViewAttached) {
                                view.hideLoading()
                                view.onError((error as RetrofitException).errorMessage)
                            }
                        })
                )
            }
        } else {
            //classic session
            if(!isRecreate) {
                // New classic session.
                compositeDisposable.add(
                    dataManager.createLiveSession(dataManager.accessToken(),
                        buildCreateSessionBody(
                            entityIds, entityId, type, title, expectedStudents, expectedDuration, scheduleTime, isSchedule, isWeb, -1, sendSms, showVideoOnWeb
                        ))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({t:CreateLiveSessionResponseModel ->

                            if (isViewAttached) {
                                view.hideLoading()
                                view.showCreatedSession(t)
                            }
                        },{error ->
                            if (isViewAttached) {
                                view.hideLoading()
                                view.onError((error as RetrofitException).errorMessage)
                            }
                        })
                )
            } else {
                // Recreates a classic session, with liveSessionId included in the body.
                compositeDisposable.add(
                    dataManager.recreateLiveSession(dataManager.accessToken(),
                        buildCreateSessionBody(
                            entityIds, entityId, type, title, expectedStudents, expectedDuration, scheduleTime, isSchedule, isWeb, liveSessionId, sendSms, showVideoOnWeb
                        ))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({t:CreateLiveSessionResponseModel ->

                            if (isViewAttached) {
                                view.hideLoading()
                                view.showCreatedSession(t)
                            }
                        },{error ->
                            if (isViewAttached) {
                                view.hideLoading()
                                view.onError((error as RetrofitException).errorMessage)
                            }
                        })
                )
            }
        }

    }

    /**
     * Does not read the classic flag. The data manager receives entityId before sessionId, the
     * reverse of this method's parameters.
     */
    override fun fetchLiveData(sessionId: Int, entityId: Int) {
        view.showLoading()

        compositeDisposable.add(
            (dataManager.getLiveData(dataManager.accessToken(), entityId,sessionId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({t:LiveDataResponseModel ->

                    if (isViewAttached) {
                        view.hideLoading()
                        view.showLiveData(t)
                    }
                },{error ->
                    if (isViewAttached) {
                        // Only hides loading; the view gets no error message on this path.
                        view.hideLoading()
                        error as RetrofitException
                    }
                })
        )

    }

    /**
     * The classic path reads session details and the OpenVidu path reads an existing session.
     */
    override fun fetchSessionDetails(sessionId: Int) {
        view.showLoading()
        if(isClassicSession()) {
            compositeDisposable.add(
                dataManager.getLiveSessionDetails(dataManager.accessToken(), sessionId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ t: GetLiveSessionDetailsResponse ->

                        if (isViewAttached) {
                            view.hideLoading()

                            // If the response or its data is null, the view only sees loading
                            // hidden.
                            t?.data?.let { sessionDetails ->

                                view.showSessionDetails(sessionDetails)
                            }

                        }
                    }, { error ->
                        if (isViewAttached) {
                            view.hideLoading()
                            view.onError((error as RetrofitException).errorMessage)
                        }
                    })
            )
        } else {
            compositeDisposable.add(
                dataManager.getExistingSession(dataManager.accessToken(), sessionId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ t: GetExistingSessionResponseModel ->

                        if (isViewAttached) {
                            view.hideLoading()

                            view.showExistingSession(t.existingData)

                        }
                    }, { error ->
                        if (isViewAttached) {
                            view.hideLoading()
                            view.onError((error as RetrofitException).errorMessage)
                        }
                    })
            )
        }
    }

    private fun isClassicSession(): Boolean {
        return classicSession
    }

    override fun setClassicSession(classicSession: Boolean) {
        this.classicSession = classicSession
    }

    override fun endSession(sessionId: Int) {
        view.showLoading()

        // Both endpoints yield a BaseResponseModel, so one subscription serves either backend.
        val api = if (isClassicSession())
            dataManager.endLiveSession(
                dataManager.accessToken(),
                sessionId
            )
        else dataManager.endOpenViduSession(
            dataManager.accessToken(),
            sessionId
        )

        compositeDisposable.add(
            api.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({t: BaseResponseModel ->

                    if (isViewAttached) {
                        view.hideLoading()
                        view.onSessionEnded()
                    }
                },{error ->
                    if (isViewAttached) {
                        view.hideLoading()
                        view.onError((error as RetrofitException).errorMessage)
                    }
                })
        )


    }


    companion object {
        /**
         * Builds the body for create and recreate. The booleans are sent as 1 or 0. For example,
         * type MULTIPLE_COURSE with entityIds [3, 5] gives "entityId": [3, 5] and no
         * expectedStudents or expectedDuration. With entityIds null, the same type takes the
         * scalar branch instead.
         */
        fun buildCreateSessionBody(
            entityIds: IntArray?,
            entityId: Int,
            type: Int,
            title: String,
            expectedStudents: Long,
            expectedDuration: Long,
            scheduleTime: Long?,
            isSchedule: Int,
            isWeb: Int,
            liveSessionId: Int,
            sendSms: Boolean,
            showVideoOnWeb: Boolean
        ): JsonObject {
            val jsonObject = JsonObject()

            // -1 marks a fresh create, so the id field is omitted.
            if (liveSessionId != -1) {
                jsonObject.addProperty("liveSessionId", liveSessionId)
            }

            jsonObject.addProperty("sendSms", if (sendSms) 1 else 0)

            jsonObject.addProperty("showVideoOnWeb", if (showVideoOnWeb) 1 else 0)

            // Only the multi-course case sends an array; every other case sends a single entityId
            // with the expected counts.
            if(type == AppHelper.ScopeLevel.MULTIPLE_COURSE.value && entityIds!=null){
                val jsonArray = JsonArray()
                entityIds.forEach {
                    jsonArray.add(it)
                }

                jsonObject.add("entityId", jsonArray)
            } else {
                jsonObject.addProperty("entityId", entityId)
                jsonObject.addProperty("expectedStudents", expectedStudents)
                jsonObject.addProperty("expectedDuration", expectedDuration)
            }

            jsonObject.addProperty("type", type)
            jsonObject.addProperty("title", title)

            // scheduleTime is written only for scheduled sessions. If it is null there, Gson
            // stores it as JSON null.
            if (isSchedule == 1) {
                jsonObject.addProperty("scheduleTime", scheduleTime)
            }

            jsonObject.addProperty("isSchedule", isSchedule)
            jsonObject.addProperty("isWeb", isWeb)

            return jsonObject
        }
    }
}
