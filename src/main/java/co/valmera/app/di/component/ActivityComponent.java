/*
 * Declares the Dagger component that injects screens. Each activity or fragment calls the inject
 * overload for its own class. The ComponentBuilder implementation then fills its fields from the
 * shared providers of ApplicationComponent, plus presenters that most screens get through
 * ActivityModule. The component depends on ApplicationComponent, so it can use only what that
 * component's provision methods expose. Java picks an overload by the argument's static type, so a
 * screen must pass a reference typed as its own class. A reference typed as a supertype runs the
 * supertype's overload instead.
 */
package co.valmera.app.di.component;

import co.valmera.app.di.module.ActivityModule;
import co.valmera.app.ui.base.BaseActivity;
import co.valmera.app.ui.common.settings.SettingsActivity;
import co.valmera.app.ui.common.splash.KSplashActivity;
import co.valmera.app.ui.student.payfee.PayFeeActivity;
import co.valmera.app.ui.tutor.feemanagement.PaymentsActivity;
import co.valmera.app.ui.tutor.feemanagement.ezcredit.schemes.EzCreditSchemesActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.FeeRecordActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.installments.PaymentsInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.feerecord.studentlist.StudentListActivity;
import co.valmera.app.ui.tutor.feemanagement.paid.PaidFragment;
import co.valmera.app.ui.tutor.feemanagement.recordpayment.RecordPaymentActivity;
import co.valmera.app.ui.tutor.feemanagement.settings.caretaker.CaretakerSettingsActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.FeeStructureActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.EditInstallmentActivity;
import co.valmera.app.ui.tutor.feemanagement.structure.installments.StructureInstallmentsActivity;
import co.valmera.app.ui.tutor.feemanagement.students.list.PaymentStudentsFragment;
import co.valmera.app.ui.tutor.feemanagement.unpaid.UnpaidFragment;
import co.valmera.app.ui.tutor.feemanagement.upcoming.UpcomingFragment;

import dagger.Component;

/**
 * Injects screens (built by ComponentBuilder). One inject method per screen class: a screen whose
 * class has no method of its own here would get only BaseActivity's members.
 */
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    /**
     * Base overload. Activity overloads in ComponentBuilder that set their own fields call this
     * first through a cast. It sets only the DataManager, SchedulerProvider, ViewModelFactory and
     * UxCamTracker members that BaseActivity declares.
     */
    void inject(BaseActivity activity);

    // ---- videos area (players, offline downloads) ----
    void inject(co.valmera.app.ui.common.jwplayer.JWPlayerActivity activity);

    /**
     * The implementation runs the base injection first. It then builds a download presenter on the
     * spot and hands it over through setPresenter, with no Provider in between.
     */
    void inject(co.valmera.app.ui.common.offline.download.OfflineDownloadActivity activity);

    /**
     * This screen's presenter also receives a SubscriberUpdateUtility built around a DataManager
     * from a separate provider call.
     */
    void inject(co.valmera.app.ui.common.offline.player.OnlineExoPlayerActivity activity);

    /**
     * The splash injector receives a Provider that passes each splash presenter through
     * ActivityModule.provideSplashPresenter before the screen gets it.
     */
    void inject(KSplashActivity activity);

    // ---- fee management ----

    void inject(PaymentsActivity activity);
    /**
     * The fee-record, installments, record-payment, fee-structure and caretaker screens get their
     * presenters from Provider lambdas. Nothing is constructed until their injector asks.
     */
    void inject(FeeRecordActivity activity);
    void inject(PaymentsInstallmentsActivity activity);
    /**
     * StudentListActivity and PaymentStudentsFragment use the same presenter factory and provide
     * method. Each injection builds its own presenter, so they never share one.
     */
    void inject(StudentListActivity activity);
    void inject(RecordPaymentActivity activity);
    void inject(FeeStructureActivity activity);
    void inject(StructureInstallmentsActivity activity);
    /**
     * Receives only BaseActivity members. The overload still exists so the screen's call stays
     * typed to its own class.
     */
    void inject(EditInstallmentActivity activity);
    void inject(CaretakerSettingsActivity activity);
    /**
     * No presenter is built for this screen. Its injector receives only the shared providers, some
     * of them at two positions.
     */
    void inject(EzCreditSchemesActivity activity);
    /**
     * The fee fragments get only a view-model factory and a presenter provider. No DataManager or
     * scheduler is injected into them.
     */
    void inject(PaidFragment fragment);
    void inject(UnpaidFragment fragment);
    void inject(UpcomingFragment fragment);
    void inject(PaymentStudentsFragment fragment);
    /**
     * PaymentsActivity, StructureInstallmentsActivity and PayFeeActivity get DataManager,
     * SchedulerProvider and CompositeDisposable fields after the base members, and no presenter.
     */
    void inject(PayFeeActivity activity);

    // ---- settings area ----
    void inject(SettingsActivity activity);

    /**
     * UserProfileFragment and UserProfileActivity both take a ProfilePresenter from one helper.
     * The helper builds a new instance on every call.
     */
    void inject(co.valmera.app.ui.common.userprofile.UserProfileFragment fragment);

    void inject(co.valmera.app.ui.common.userprofile.UserProfileActivity activity);

    void inject(co.valmera.app.ui.common.edituserprofile.EditUserProfile activity);

    void inject(co.valmera.app.ui.common.userprofile.editparent.AddEditParentActivity activity);

    /**
     * Receives a plain BasePresenter, built directly rather than through ActivityModule.
     */
    void inject(co.valmera.app.ui.common.utils.CommonOnlinePayActivity activity);

    void inject(co.valmera.app.ui.common.profile.ProfileActivity activity);

    // ---- login area: screens with their own members ----
    void inject(co.valmera.app.ui.common.signupType.SignUpTypeActivity activity);

    void inject(co.valmera.app.ui.common.signup.SignupActivity activity);

    /**
     * Reuses the sign-up-type presenter that SignUpTypeActivity gets, built fresh for each
     * injection.
     */
    void inject(co.valmera.app.ui.common.registrationtutor.AfterTutorSignupActivity activity);

    /**
     * DeepLinkActivity and NotificationLandingActivity get presenters constructed directly, after
     * the base members.
     */
    void inject(co.valmera.app.ui.common.deeplink.DeepLinkActivity activity);

    void inject(co.valmera.app.ui.common.deeplink.NotificationLandingActivity activity);

    /**
     * The tutor, student and parent home screens all receive the home presenter type through one
     * shared Provider. Each request builds a new instance.
     */
    void inject(co.valmera.app.ui.tutor.home.HomeActivity activity);

    void inject(co.valmera.app.ui.student.home.StudentHomeActivity activity);

    void inject(co.valmera.app.ui.parent.home.ParentHomeActivity activity);
    // ---- login area ----
    void inject(co.valmera.app.ui.base.BaseFragment fragment);

    // ---- chat, notifications and study material ----
    void inject(co.valmera.app.ui.common.chat.chatwindow.ChatWindowActivity activity);
    /**
     * Shares the chat-recipient presenter helper with SelectRecipientActivity. Each screen still
     * gets a separate instance.
     */
    void inject(co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity activity);
    void inject(co.valmera.app.ui.common.chat.contacts.ChatContactsActivity activity);
    void inject(co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity activity);
    void inject(co.valmera.app.ui.common.chatV2.createGroup.CreateGroupActivity activity);
    void inject(co.valmera.app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity activity);
    void inject(co.valmera.app.ui.common.chatV2.options.CategoryActivity activity);
    /**
     * Its injector gets a plain BasePresenter typed to MvpView and receives the UxCamTracker
     * provider at two positions.
     */
    void inject(co.valmera.app.ui.common.notifications.recieve.NotificationPanelActivity activity);
    void inject(co.valmera.app.ui.common.notifications.recieve.NotificationListFragment fragment);
    void inject(co.valmera.app.ui.common.notifications.create.CreateNotificationsActivity activity);
    void inject(co.valmera.app.ui.common.notifications.create.notificationRecipients.NotificationRecipientsActivity activity);
    void inject(co.valmera.app.ui.common.notifications.create.notificationRecipients.notificationRecipientsDetails.RecipientDetailsActivity activity);
    void inject(co.valmera.app.ui.common.notifications.details.NotificationDetailActivity activity);
    /**
     * Notification detail, recipients and landing screens take their presenters from factories'
     * newPresenter methods, deferred behind Provider lambdas.
     */
    void inject(co.valmera.app.ui.common.notifications.landing.LandingActivity activity);
    void inject(co.valmera.app.ui.common.freeresources.studymaterial.StudyMaterialFragment fragment);
    void inject(co.valmera.app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity activity);
    /**
     * Gets its presenter as a direct field assignment after the base members.
     */
    void inject(co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity activity);

    // ---- enquiries area (enquiries, sign-ups and the tutor's other tools) ----
    void inject(co.valmera.app.ui.tutor.signups.SignUpsActivity activity);

    /**
     * The screen can also reach this overload through injectActivity below.
     */
    void inject(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity);

    /** Same as inject(EditStudentParentActivity), the name that screen calls. */
    default void injectActivity(co.valmera.app.ui.tutor.editstudentparent.EditStudentParentActivity activity) {
        // The parameter's static type is EditStudentParentActivity, so this call resolves to the
        // abstract overload above and cannot recurse into the default method.
        inject(activity);
    }

    /**
     * The presenter is a plain BasePresenter supplied lazily; the implementation suppresses
     * unchecked warnings for this overload only.
     */
    void inject(co.valmera.app.ui.tutor.referearn.ReferEarnActivity activity);

    void inject(co.valmera.app.ui.tutor.enquiry.list.EnquiriesActivity activity);

    /**
     * Its injector builds the delete-user presenter through a factory created once per injection.
     */
    void inject(co.valmera.app.ui.tutor.deleteuser.DeleteUserActivity activity);

    // ---- live area (live classes, OpenVidu, Zoom, survey) ----
    void inject(co.valmera.app.ui.live.GoLiveActivity activity);

    /**
     * The fragment gets BaseFragment members first, then a RoomPresenter through setPresenter.
     */
    void inject(co.valmera.app.ui.live.ui.room.LiveRoomFragment fragment);

    void inject(co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity activity);

    /**
     * No presenter here. The injector receives only the shared providers, with DataManager and
     * SchedulerProvider at two positions each.
     */
    void inject(co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivity activity);

    /**
     * GoLiveActivity and ZoomWebViewActivity receive DataManager, CompositeDisposable and
     * SchedulerProvider through setters after the base members.
     */
    void inject(co.valmera.app.ui.common.zoom.ZoomWebViewActivity activity);

    void inject(co.valmera.app.ui.common.surveymonkey.SMSurveyActivity activity);

    // ---- batches area (tutor home, batches, batch details) ----
    void inject(co.valmera.app.ui.tutor.batchTimings.BatchTimingFragment fragment);

    void inject(co.valmera.app.ui.tutor.createclass.CreateClassActivity activity);

    /**
     * Receives a presenter from the same factory class as BatchTimingFragment, built eagerly
     * rather than through a Provider.
     */
    void inject(co.valmera.app.ui.tutor.batchdetails.attendance.BatchAttendanceFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.homework.HomeworkFragment fragment);

    /**
     * CreateHomeworkActivity and AnnouncementPreviewActivity get DataManager and SchedulerProvider
     * fields only; no CompositeDisposable or presenter is assigned.
     */
    void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.CreateHomeworkActivity activity);

    void inject(co.valmera.app.ui.tutor.attendance.viewmark.AttendanceFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.announcements.view.AnnouncementPreviewActivity activity);

    /**
     * Shares the add-contacts presenter factory method with AddContactManuallyActivity.
     */
    void inject(co.valmera.app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.homework.detail.HomeworkDetailActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.HomeworkCreateUpdateFragment fragment);

    /**
     * No presenter. Its injector receives only shared providers, with DataManager passed twice.
     */
    void inject(co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity activity);

    void inject(co.valmera.app.ui.tutor.attendance.AttendanceActivity activity);

    void inject(co.valmera.app.ui.tutor.home.chatslist.ChatsListFragment fragment);

    void inject(co.valmera.app.ui.tutor.home.timetable.list.TimeTableFragment fragment);

    /**
     * Its injector receives a callback into this component besides the presenter provider.
     * CreateBatchActivity and DashboardFragment are injected the same way.
     */
    void inject(co.valmera.app.ui.tutor.home.timetable.create.CreateEventActivity activity);

    /**
     * BatchesListFragment and AllBatchesActivity each receive their own BatchesListPresenter.
     */
    void inject(co.valmera.app.ui.tutor.home.batcheslist.BatchesListFragment fragment);

    void inject(co.valmera.app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity activity);

    void inject(co.valmera.app.ui.tutor.home.dashboard.DashboardFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.overview.OverviewFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.settings.batchTabsSettings.BatchTabsSettingsActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.settings.BatchSettingsActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.settings.coownerdetails.CownerDetailsActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity activity);

    /**
     * Like most batch screens, its injector is constructed directly and given a lambda that builds
     * the presenter on demand.
     */
    void inject(co.valmera.app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.resources.ResourcesFragment fragment);

    void inject(co.valmera.app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity activity);

    void inject(co.valmera.app.ui.tutor.batchdetails.announcements.history.AnnouncementHistoryFragment fragment);

    void inject(co.valmera.app.ui.tutor.createbatch.batchinfo.BatchInfoFragment fragment);

    void inject(co.valmera.app.ui.tutor.createbatch.batchupdate.UpdateBatchActivity activity);

    /**
     * The create-batch flow shares nothing between this activity and BatchInfoFragment; each
     * builds its own presenter.
     */
    void inject(co.valmera.app.ui.tutor.createbatch.CreateBatchActivity activity);

    // ---- tests of a batch: list, create, performance, schedule, grading, leaderboard ----
    void inject(co.valmera.app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment fragment);

    void inject(co.valmera.app.ui.tutor.createtest.CreateTestActivity activity);

    void inject(co.valmera.app.ui.tutor.createtest.testtype.TestTypeFragment fragment);

    void inject(co.valmera.app.ui.tutor.createtest.selectchapter.SelectChapterFragment fragment);

    void inject(co.valmera.app.ui.tutor.createtest.selecttopic.SelectTopicFragment fragment);

    /**
     * Unlike the other test-creation fragments, this one gets BaseFragment members and then a
     * presenter field, with no injector.
     */
    void inject(co.valmera.app.ui.tutor.createtest.testtimings.TestTimingsFragment fragment);

    void inject(co.valmera.app.ui.tutor.createtest.assignTest.AssignTestToStudentsActivity activity);

    void inject(co.valmera.app.ui.tutor.testdetails.TestPerformanceActivity activity);

    /**
     * TestStatsFragment and EditTestMarksFragment both draw edit-marks presenters from one helper,
     * a new one per request.
     */
    void inject(co.valmera.app.ui.tutor.testdetails.stats.TestStatsFragment fragment);

    void inject(co.valmera.app.ui.tutor.testdetails.editmarks.EditTestMarksFragment fragment);

    void inject(co.valmera.app.ui.tutor.testdetails.testupdate.UpdateTestActivity activity);

    /**
     * Gets base members, then a grading-settings presenter through setPresenter.
     */
    void inject(co.valmera.app.ui.common.customgrading.CustomGradingActivity activity);

    void inject(co.valmera.app.ui.common.leaderboard.LeaderboardFragment fragment);

    // ---- course store (videostore, recommendcourse) ----
    void inject(co.valmera.app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity activity);
    /**
     * Receives the online-batch-detail presenter type that OnlineBatchDetailActivity also gets as
     * its second, overview presenter.
     */
    void inject(co.valmera.app.ui.common.videostore.batchdetail.ContentActivity activity);
    void inject(co.valmera.app.ui.common.videostore.batchdetail.settings.OnlineBatchSettingsActivity activity);
    void inject(co.valmera.app.ui.common.videostore.categoryListing.CategoryListingActivity activity);
    void inject(co.valmera.app.ui.common.videostore.courseListing.CourseListingActivity activity);
    void inject(co.valmera.app.ui.common.videostore.coursedetail.CourseDetailActivity activity);
    void inject(co.valmera.app.ui.common.videostore.editCourse.EditCourseActivity activity);
    void inject(co.valmera.app.ui.common.videostore.editCourse.subcategorySelection.MultiItemSelectActivity activity);
    void inject(co.valmera.app.ui.common.videostore.genericfilters.allfilters.AllFiltersActivity activity);
    void inject(co.valmera.app.ui.common.videostore.recommendCourse.RecommendCourseActivity activity);
    void inject(co.valmera.app.ui.common.videostore.recommendCourse.selectReceipt.RecommendReceiptActivity activity);
    void inject(co.valmera.app.ui.common.videostore.teststats.StoreTestStatsActivity activity);
    /**
     * Its presenter comes from RecommendBundlePresenter_Factory, a different package from the
     * videostore recommend screen above.
     */
    void inject(co.valmera.app.ui.common.recommendcourse.RecommendBundleCourseActivity activity);

    // ---- business area: coupons, CMS tests of a student, enquiry filter ----
    void inject(co.valmera.app.ui.tutor.couponManagement.couponListing.CouponListing activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponCourseDetails.CouponCourseDetails activity);
    /**
     * Besides the presenter, its injector gets a Provider that makes a new
     * DatePickerDialogFragment on each call.
     */
    void inject(co.valmera.app.ui.tutor.couponManagement.couponCreationDiscountType.CouponCreateDiscountType activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponHistory.CouponHistory activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponHelp.CouponHelp activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponSelectedCourses.CouponSelectedCourses activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponStudentDetails.CouponStudentDetails activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponStudentSelection.CouponStudentSelection activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponShare.CouponShare activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.couponUsageDetails.CouponUsageDetails activity);
    /**
     * CouponDetails and CreateCoupon get presenters as direct field assignments after the base
     * members. The other coupon screens get theirs through injector providers.
     */
    void inject(co.valmera.app.ui.tutor.couponManagement.coupondetails.CouponDetails activity);
    void inject(co.valmera.app.ui.tutor.couponManagement.createCoupon.CreateCoupon activity);
    void inject(co.valmera.app.ui.student.cms.web.CMSWebviewActivity activity);
    /**
     * Its injector receives a presenter factory created once per injection, bound as a method
     * reference.
     */
    void inject(co.valmera.app.ui.student.cms.taketest.TestTakingActivity activity);
    void inject(co.valmera.app.ui.student.cms.report.TestReportActivity activity);
    void inject(co.valmera.app.ui.student.cms.solutions.SolutionsActivity activity);
    /**
     * Gets a DataManager and an edit-marks presenter from the tutor test-details package, both
     * through static setters after the base members.
     */
    void inject(co.valmera.app.ui.student.testdetails.StudentTestPerformanceActivity activity);
    void inject(co.valmera.app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity activity);
    void inject(co.valmera.app.ui.tutor.enquiry.details.EnquiryDetailsActivity activity);
    /**
     * AddEnquiryActivity and AssignLeadActivity both get presenters from
     * EnquiryCreatePresenter_Factory.newInstance.
     */
    void inject(co.valmera.app.ui.tutor.enquiry.create.AddEnquiryActivity activity);
    void inject(co.valmera.app.ui.tutor.enquiry.create.AssignLeadActivity activity);
    void inject(co.valmera.app.ui.tutor.enquiry.edit.EditEnquiryActivity activity);
    /**
     * The fragment's time-validator member is filled with a CreateEventPresenter, the presenter
     * class the event-creation screen uses.
     */
    void inject(co.valmera.app.ui.tutor.enquiry.enterdetails.EnquiryDetailsFragment fragment);
    /**
     * Receives only a DataManager. This overload does not set its BaseFragment members.
     */
    void inject(co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment fragment);
    void inject(co.valmera.app.ui.tutor.smsrecharge.SmsRechargeActivity activity);
    void inject(co.valmera.app.ui.student.batchdetails.StudentBatchDetailsActivity activity);
    void inject(co.valmera.app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity activity);
    /**
     * Gets DataManager, CompositeDisposable and SchedulerProvider through static setters, and no
     * presenter.
     */
    void inject(co.valmera.app.ui.student.peerchallenge.PeerChallengeWebViewActivity activity);
    void inject(co.valmera.app.ui.student.attendance.StudentAttendanceFragment fragment);
    void inject(co.valmera.app.ui.student.dashboard.StudentDashboardFragment fragment);
    /**
     * Student fragments get BaseFragment members first, then a presenter through a static setter.
     */
    void inject(co.valmera.app.ui.student.home.batcheslist.BatchesFragment fragment);
}
