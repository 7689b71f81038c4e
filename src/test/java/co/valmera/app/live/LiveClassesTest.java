/*
 * Drives the live-class features from the screens that open them. Covered are going live from a
 * batch form, running and ending a scheduled class, blocking a student before the tutor starts,
 * accepting a raised hand, chat over RTM, ending an OpenVidu session, saving a Zoom link,
 * promotion and survey links, and the free live web view. Sessions are made through the app's own
 * requests, then the test reads the backend's live area to check their status, joins and links.
 * RTM clients made in the test, with the small listeners at the end, act as the other party in a
 * class.
 */
package co.valmera.app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.valmera.app.StandInBackend;
import co.valmera.app.TestLogin;
import co.valmera.app.ValmeraApplication;
import co.valmera.app.ui.common.fullscreen.FullScreenActivity;
import co.valmera.app.ui.common.game.GameZopWebViewActivity;
import co.valmera.app.ui.common.liveClasses.AgoraLiveClassesActivity;
import co.valmera.app.ui.common.liveClasses.LiveClassesPresenter;
import co.valmera.app.ui.common.surveymonkey.SMSurveyActivity;
import co.valmera.app.ui.common.zoom.ZoomWebViewActivity;
import co.valmera.app.ui.live.GoLiveActivity;
import co.valmera.app.ui.live.ui.message.MessageActivity;
import co.valmera.app.ui.openvidu.ui.session.activities.LiveSessionActivity;
import co.valmera.app.ui.tutor.home.HomeActivity;
import co.valmera.app.settings.SettingsHarness;
import co.valmera.app.start.Screens;
import co.valmera.aryains.R;

import com.google.gson.JsonObject;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.backend.BatchRoutes;
import stubs.backend.LiveRoutes;
import stubs.backend.OrgRoutes;

/**
 * The live-class jobs, each from its entry (a batch's form, a deeplink intent, the home's
 * survey link), against the backend stand-in and the Agora stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveClassesTest extends StandInBackend {

    /**
     * Counts batches made across tests so each gets its own code: live1, live2 and so on.
     */
    private static int batchCount;

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static LiveRoutes live() {
        return backend.area(LiveRoutes.class);
    }

    /** A batch of the seeded tutor with the seeded student in it. */
    private static BatchRoutes.Batch batch() {
        // users.get(1) is the seeded tutor and users.get(2) the seeded student, an order every
        // test here relies on.
        BatchRoutes.Batch batch = backend.area(BatchRoutes.class).addBatch(backend.users.get(1), "live" + (++batchCount), "Physics", "2026-01-01");
        batch.studentUserIds.add(backend.users.get(2).id);
        return batch;
    }

    /** A class of the batch, made through the app's own request (scheduled: isSchedule 1). */
    private static LiveRoutes.Session scheduledClass(BatchRoutes.Batch batch, boolean classic) {
        // The class starts 3_600_000 ms, one hour, after now, so it is still upcoming when
        // created.
        JsonObject body = LiveClassesPresenter.Companion.buildCreateSessionBody(null, batch.id, 3, "Optics", 5, 1800,
                System.currentTimeMillis() + 3_600_000L, 1, 0, -1, false, false);
        // classic picks the Agora-backed request; otherwise the OpenVidu one.
        if (classic) dataManager().createLiveSession(dataManager().getAccessToken(), body).blockingFirst();
        else dataManager().createOpenViduSession(dataManager().getAccessToken(), body).blockingFirst();
        List<LiveRoutes.Session> sessions = new ArrayList<>(live().sessions.values());
        // Returns the last session in the map's iteration order, which the test takes to be the
        // one just made.
        return sessions.get(sessions.size() - 1);
    }

    private static void grantLivePermissions() {
        // Granted up front so the room never stops at a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Expects the latest dialog to be an AlertDialog; any other dialog fails the cast.
     */
    private static void tapDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    @Test
    public void tutorGoesLiveFromBatchForm() {
        TestLogin.as(backend, TestLogin.TUTOR);
        BatchRoutes.Batch batch = batch();
        Activity form = Screens.open(AgoraLiveClassesActivity.Companion.createStartIntent(app(), "3", String.valueOf(batch.id), true));
        Screens.run(1000);
        ((EditText) form.findViewById(R.id.et_title)).setText("Optics");
        ((EditText) form.findViewById(R.id.totalStudents)).setText("5");
        // The button must be inside the visible screen, not merely present, before it is clicked.
        assertTrue("Go live is on the screen", form.findViewById(R.id.goLive).getGlobalVisibleRect(new android.graphics.Rect()));
        form.findViewById(R.id.goLive).performClick();
        Screens.run(1500);

        List<LiveRoutes.Session> sessions = new ArrayList<>(live().sessions.values());
        LiveRoutes.Session session = sessions.get(sessions.size() - 1);
        assertEquals("Optics", session.title);
        assertEquals(batch.id, session.entityId);
        // Going live from the form leaves the new session LIVE at once, unlike a scheduled class.
        assertEquals(LiveRoutes.LIVE, session.status);
        Intent room = shadowOf(form).getNextStartedActivity();
        assertEquals(GoLiveActivity.class.getName(), room.getComponent().getClassName());
        // The room receives the new session's id, with -1 as the default that would expose a
        // missing extra.
        assertEquals(session.id, room.getIntExtra("EXTRA_LIVE_SESSION_ID", -1));
        assertTrue(form.isFinishing());
    }

    @Test
    public void tutorRunsScheduledClassAndEndsIt() {
        TestLogin.as(backend, TestLogin.TUTOR);
        LiveRoutes.Session session = scheduledClass(batch(), true);
        assertEquals(LiveRoutes.SCHEDULED, session.status);
        grantLivePermissions();

        // Opened with the last flag true, as in every tutor case here; the student cases pass
        // false.
        Activity room = Screens.open(GoLiveActivity.Companion.getIntent(app(), session.id, true, null, true));
        Screens.run(1500);
        // Opening the room as tutor moves the scheduled session to LIVE.
        assertEquals(LiveRoutes.LIVE, session.status);
        assertTrue(Screens.texts(room).contains("Optics"));

        // Back asks for confirmation; the positive button ends the class, and 2500 ms gives the
        // end request time to finish.
        room.onBackPressed();
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.run(2500);
        assertEquals(LiveRoutes.ENDED, session.status);
        assertTrue(room.isFinishing());
    }

    @Test
    public void studentCannotJoinBeforeTutorStarts() {
        TestLogin.as(backend, TestLogin.TUTOR);
        LiveRoutes.Session session = scheduledClass(batch(), true);
        TestLogin.as(backend, TestLogin.STUDENT);
        grantLivePermissions();

        Activity room = Screens.open(GoLiveActivity.Companion.getIntent(app(), session.id, true, null, false));
        Screens.run(1500);
        // The latest dialog is the notice shown to a student who arrives early; the session stays
        // scheduled and nobody is recorded as joined.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(LiveRoutes.SCHEDULED, session.status);
        assertTrue(session.joinedUserIds.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(200);
        assertTrue(room.isFinishing());
    }

    @Test
    public void studentGoesOnStageWhenTutorAcceptsRaisedHand() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        LiveRoutes.Session session = scheduledClass(batch(), true);
        JsonObject start = new JsonObject();
        start.addProperty("liveSessionId", session.id);
        // The tutor starts the session through the app's request, so it is live when the student
        // arrives.
        dataManager().startNewLiveSession(dataManager().getAccessToken(), start).blockingFirst();
        // The tutor's chat client, which accepts every raise-hand request it gets.
        RtmClient tutor = RtmClient.createInstance(app(), "valmera-live", new NoClientEvents());
        // Logs in under the session's tutor id, so the student's raise-hand invitation is
        // addressed to this client.
        tutor.login("rtm", String.valueOf(session.tutorUserId), null);
        List<String> requests = new ArrayList<>();
        tutor.getRtmCallManager().setEventListener(new AcceptingTutor(tutor, requests));
        Screens.run(200);

        TestLogin.as(backend, TestLogin.STUDENT);
        grantLivePermissions();
        Activity room = Screens.open(GoLiveActivity.Companion.getIntent(app(), session.id, true, null, false));
        Screens.run(1500);
        assertTrue(session.joinedUserIds.contains(backend.users.get(2).id));
        // The student enters without audio controls, which stay hidden until the tutor accepts the
        // raised hand.
        assertEquals(View.GONE, room.findViewById(R.id.live_btn_mute_audio).getVisibility());

        room.findViewById(R.id.live_btn_raise_hand).performClick();
        // Confirms the raise-hand prompt; the accepting tutor records one request and accepts it.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        Screens.run(1000);
        assertEquals(1, requests.size());
        // The invitation content ends with the student's name.
        assertTrue(requests.get(0).endsWith(backend.users.get(2).name));
        // After acceptance the mute control is visible, showing the student is on stage.
        assertEquals(View.VISIBLE, room.findViewById(R.id.live_btn_mute_audio).getVisibility());
    }

    @Test
    public void chatMessageReachesTheClass() throws Exception {
        TestLogin.as(backend, TestLogin.TUTOR);
        LiveRoutes.Session session = scheduledClass(batch(), true);
        grantLivePermissions();
        Activity room = Screens.open(GoLiveActivity.Companion.getIntent(app(), session.id, true, null, true));
        Screens.run(1500);

        // A student's chat client in the same channel, through the RTM stand-in.
        List<String> received = new ArrayList<>();
        RtmClient student = RtmClient.createInstance(app(), "valmera-live", new NoClientEvents());
        student.login("rtm", String.valueOf(backend.users.get(2).id), null);
        Screens.run(200);
        // The channel name is live_, then the org id, an underscore and the session id, the same
        // channel the room sends chat messages to.
        student.createChannel("live_" + session.orgId + "_" + session.id, new ChannelMessages(received)).join(null);
        Screens.run(200);

        assertTrue("the chat button is on the screen", room.findViewById(R.id.ivChat).getGlobalVisibleRect(new android.graphics.Rect()));
        room.findViewById(R.id.ivChat).performClick();
        Activity chat = Screens.next(room, 1000);
        assertEquals(MessageActivity.class, chat.getClass());
        Screens.run(500);
        ((EditText) chat.findViewById(R.id.et_live_message)).setText("Page 42, please");
        chat.findViewById(R.id.btn_live_message_send).performClick();
        Screens.run(500);

        // Exactly one message arrives in the student's channel.
        assertEquals(1, received.size());
        assertTrue(received.get(0).contains("Page 42, please"));
        ListView messages = chat.findViewById(R.id.lv_live_messages);
        int shown = messages.getAdapter().getCount();
        // The chat list's last entry is the sender's name, a colon and the text, so the tutor sees
        // the sent message too.
        assertEquals(backend.users.get(1).name + ": Page 42, please", messages.getAdapter().getItem(shown - 1));
    }

    @Test
    public void tutorEndsOpenViduSession() {
        TestLogin.as(backend, TestLogin.TUTOR);
        LiveRoutes.Session session = scheduledClass(batch(), false);

        Activity screen = Screens.open(LiveSessionActivity.launcher.createIntent(app(), true, String.valueOf(session.id), false, "0"));
        Screens.run(1000);
        assertTrue(Screens.texts(screen).contains("Optics"));
        screen.findViewById(R.id.btn_end_live_session).performClick();
        Screens.run(1000);
        // Ending an OpenVidu session removes it from the backend's map rather than marking it
        // ended.
        assertNull(live().sessions.get(session.id));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tutorSavesZoomLink() {
        TestLogin.as(backend, TestLogin.TUTOR);
        Intent intent = new Intent(app(), ZoomWebViewActivity.class).putExtra("PARAM_ZOOM_URL", "https://zoom.us/profile");
        Activity zoom = Screens.open(intent);
        WebView page = zoom.findViewById(R.id.web_zoom);
        ((ZoomWebViewActivity.ZoomJsBridge) shadowOf(page).getJavascriptInterface("mobile")).showFabButton("1");
        Screens.run(200);
        zoom.findViewById(R.id.fab_paste_zoom_url).performClick();
        Screens.run(200);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The link is typed into the first EditText found in the dialog's views.
        findEditText(dialog.getWindow().getDecorView()).setText("https://zoom.us/j/123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        // The link is stored under the tutor's user id.
        assertEquals("https://zoom.us/j/123456", live().zoomLinks.get(backend.users.get(1).id));
        assertTrue(zoom.isFinishing());
    }

    /** Opens a full-screen promotion with this target (its paramTwo), taps it, and returns the screen it opens. */
    private static Activity tappedPromotion(String target) {
        // paramOne is the image and paramTwo the target: a screen name and its link separated by
        // commas.
        String link = "{\"screen\":\"UTIL_FULL_SCREEN\",\"paramOne\":\"https://img.example/promo.png\","
                + "\"paramTwo\":\"" + target + "\"}";
        Activity promo = Screens.open(new Intent(app(), FullScreenActivity.class).putExtra("PARAM_DEEP_LINK", link));
        promo.findViewById(R.id.iv_fs_background).performClick();
        // The tap must start the target screen within 500 ms.
        return Screens.next(promo, 500);
    }

    @Test
    public void fullScreenPromotionOpensItsGame() {
        Activity game = tappedPromotion("UTIL_GAME_WEBVIEW,https://games.example/quiz,1");
        assertEquals(GameZopWebViewActivity.class, game.getClass());
        WebView page = game.findViewById(R.id.webViewGameZop);
        // The game opens the link given as the target's second part.
        assertEquals("https://games.example/quiz", shadowOf(page).getLastLoadedUrl());
    }

    /** A two-part target (screen and its link) opens as well when the promotion is tapped. */
    @Test
    public void fullScreenPromotionWithTwoPartTargetOpensItsGame() {
        Activity game = tappedPromotion("UTIL_GAME_WEBVIEW,https://games.example/quiz");
        assertEquals(GameZopWebViewActivity.class, game.getClass());
    }

    @Test
    public void freeLiveClassOpensInWebView() {
        Activity screen = Screens.open(co.valmera.app.ui.common.freeLiveWebview.FreeLiveWebViewActivity.Launcher.createIntent(app(), "https://live.example/class/7", false));
        WebView page = screen.findViewById(R.id.webView);
        assertEquals("https://live.example/class/7", shadowOf(page).getLastLoadedUrl());
    }

    /** A survey link among the home drawer's options opens the survey that the survey service holds open. */
    @Test
    public void surveyLinkFromTheHomesDrawerOpensTheSurvey() throws Exception {
        OrgRoutes.Survey survey = new OrgRoutes.Survey();
        survey.html = "<html><body>How were the classes?</body></html>";
        backend.area(OrgRoutes.class).surveys.put("feedback1", survey);
        JsonObject link = new JsonObject();
        link.addProperty("screen", "UTIL_SURVEY_MONKEY");
        link.addProperty("paramOne", "feedback1");
        // The drawer link is added before the tutor's home is built, so it shows among the
        // drawer's options.
        SettingsHarness.addDrawerLink("Give feedback", link);
        Activity landing = SettingsHarness.fromDrawer(SettingsHarness.tutorHome(), "Give feedback");
        Activity linkedHome = Screens.next(landing, 2000);
        // The survey is reached in two hops: the drawer link opens a home, and that home opens the
        // survey.
        Activity shown = Screens.next(linkedHome, 3000);
        assertTrue(String.valueOf(shown), shown instanceof SMSurveyActivity);
        assertNotNull(((FragmentActivity) shown).getSupportFragmentManager().findFragmentByTag(SMFeedbackFragment.TAG));
    }

    @Test
    public void answeredSurveyClosesAndLetsFragmentGo() {
        // The screen takes its fragment from this static field, so it is set before the screen
        // opens.
        ValmeraApplication.surveyFragment = SMFeedbackFragment.newInstance("https://survey.example/s/abc", "<html><body>Q1</body></html>", true);
        Intent intent = new Intent(app(), SMSurveyActivity.class)
                .putExtra("PARAM_SURVEY_MONKEY_HASH", "abc").putExtra("PARAM_SURVEY_MONKEY_SCREEN", "HOME");
        Activity survey = Screens.open(intent);
        SMFeedbackFragment fragment = (SMFeedbackFragment) ((FragmentActivity) survey).getSupportFragmentManager().findFragmentByTag(SMFeedbackFragment.TAG);
        assertNotNull(fragment);

        WebView page = (WebView) fragment.getView();
        // A page-finished callback on a thanks page must close the screen and clear the static
        // field, so the fragment is not kept.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://survey.example/thanks");
        assertTrue(survey.isFinishing());
        assertNull(ValmeraApplication.surveyFragment);
    }

    /**
     * Depth-first search for the first EditText; null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static final class NoClientEvents implements RtmClientListener {
        @Override public void onConnectionStateChanged(int state, int reason) { }
        @Override public void onMessageReceived(RtmMessage message, String peerId) { }
        @Override public void onTokenExpired() { }
        @Override public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) { }
    }

    /**
     * Tutor side of the raise-hand test: records each invitation's content and accepts it.
     */
    private static final class AcceptingTutor implements RtmCallEventListener {
        private final RtmClient tutor;
        private final List<String> requests;

        AcceptingTutor(RtmClient tutor, List<String> requests) {
            this.tutor = tutor;
            this.requests = requests;
        }

        @Override public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            requests.add(invitation.getContent());
            // Accepting with a null callback sends the acceptance back to the student's client.
            tutor.getRtmCallManager().acceptRemoteInvitation(invitation, null);
        }

        @Override public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) { }
        @Override public void onLocalInvitationAccepted(LocalInvitation invitation, String response) { }
        @Override public void onLocalInvitationRefused(LocalInvitation invitation, String response) { }
        @Override public void onLocalInvitationCanceled(LocalInvitation invitation) { }
        @Override public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) { }
        @Override public void onRemoteInvitationAccepted(RemoteInvitation invitation) { }
        @Override public void onRemoteInvitationRefused(RemoteInvitation invitation) { }
        @Override public void onRemoteInvitationCanceled(RemoteInvitation invitation) { }
        @Override public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) { }
    }

    /**
     * Collects the text of every channel message so the chat test can count and read them.
     */
    private static final class ChannelMessages implements RtmChannelListener {
        private final List<String> received;

        ChannelMessages(List<String> received) {
            this.received = received;
        }

        @Override public void onMemberCountUpdated(int count) { }
        @Override public void onAttributesUpdated(List<RtmChannelAttribute> attributes) { }
        @Override public void onMessageReceived(RtmMessage message, RtmChannelMember member) { received.add(message.getText()); }
        @Override public void onMemberJoined(RtmChannelMember member) { }
        @Override public void onMemberLeft(RtmChannelMember member) { }
    }
}
