/*
 * Receives Firebase Cloud Messaging tokens and data messages, hands each message to the SDK that
 * owns it, and otherwise turns the message's data map into a system notification that opens a
 * landing activity with the whole payload. An injected presenter supplies login state, user and
 * org details and sound and vibration preferences, records receipt events, and syncs new tokens
 * with the server. onMessageReceived creates the shared pushData map and, for the app's own
 * pushes, stores the push type in it. The two show methods then add the title and pass the map to
 * analytics, so they rely on onMessageReceived having run first. On a failed token sync the
 * presenter calls back into resetSession, which logs the device out.
 */
package co.valmera.app.cloudmessaging.handle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.data.analytics.AnalyticsTracker2;
import co.valmera.app.data.model.common.deeplink.DeeplinkModel;
import co.valmera.app.data.model.pushNotification.GenericPushModel;
import co.valmera.app.di.component.AppComponent;
import co.valmera.app.di.module.ServiceModule;
import co.valmera.app.ui.common.deeplink.NotificationLandingActivity;
import co.valmera.app.utils.AnalyticsTracker;
import co.valmera.app.utils.AppHelper;
import co.valmera.app.utils.AppUtils;
import co.valmera.app.utils.DateUtils2;
import co.valmera.app.utils.DeeplinkRouter;
import co.valmera.aryains.R;

import com.clevertap.android.sdk.CleverTapAPI;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.lang.reflect.Type;
import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONObject;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Set by injectDependencies during onCreate and null until then, so nothing may use it
     * earlier.
     */
    @Inject
    FcmPresenter presenter;

    /**
     * Per-message analytics properties, recreated at the start of each onMessageReceived. They get
     * "pushType" only for the app's own data pushes and "pushTitle" from whichever show method
     * runs, then go to trackPushReceived.
     */
    private HashMap<String, Object> pushData = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to run before attachService, because presenter is only assigned by the
        // inject call.
        injectDependencies();
        // Gives the presenter a back-reference so that a failed token sync can call resetSession.
        presenter.attachService(this);
        // Initialise notification channel for Oreo or higher device
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel("Default", "co.valmera.aryains.notifications_default");
    }

    private void injectDependencies() {
        // Builds a component from this service's module and the application-wide component taken
        // from the Application instance, then injects the presenter field. The cast fails if the
        // Application is not that application class.
        AppComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(ValmeraApplication.class.cast(getApplication()).getApplicationComponent())
                .build()
                .inject(this);
    }

    private Intent createLandingIntent(final String jsonObject) {
        // The landing activity receives the full push payload as a JSON string under
        // "param_json_object" and does the routing itself.
        Intent intent = new Intent(this, NotificationLandingActivity.class);
        intent.putExtra("param_json_object", jsonObject);
        // NEW_TASK is required to start an activity from a service context; CLEAR_TOP drops any
        // activities above an existing landing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token is stored first because syncFcmToken reads it back from the data manager
        // rather than taking it as an argument.
        presenter.getDataManager().setFcmToken(token);

        // Sync Firebase token with our server
        presenter.syncFcmToken();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A fresh map per message, so properties from an earlier push never carry over into this
        // one's analytics.
        pushData = new HashMap<>();
        // Messages with an empty data map, and any message while logged out, fall to the else
        // branch.
        if (remoteMessage.getData().size() > 0 && presenter.isUserLoggedIn()) {
            // Exclusively for logged in users.
            DeeplinkRouter.INSTANCE.setHash(presenter.getDataManager().getAccessToken());
            // The SDK checks run in a fixed order and the first match wins. Only CleverTap pushes
            // and the app's own pushes are recorded through trackNotificationReceived.
            IntercomPushClient intercomPushClient = new IntercomPushClient();
            // Handle CleverTap messages only
            if (AnalyticsTracker.getInstance().isCleverTapPush(remoteMessage)) {
                presenter.trackNotificationReceived(remoteMessage.getData());
                CleverTapAPI.createNotification(getApplicationContext(), AnalyticsTracker.getInstance().getPushExtras(remoteMessage));
            } else if (intercomPushClient.isIntercomPush(remoteMessage.getData())) {
                intercomPushClient.handlePush(getApplication(), remoteMessage.getData());
            } else if (Freshchat.isFreshchatNotification(remoteMessage)) {
                Freshchat.handleFcmMessage(this, remoteMessage);
            } else {
                // Anything no SDK claimed is treated as the app's own push, and its data map is
                // read through a JSONObject.
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                pushData.put("pushType", jsonObject.optString("type"));
                // The NEW_PUSH type carries a structured model. Any other type, including a
                // missing one (optString then gives an empty string), goes to showNotification.
                if (jsonObject.optString("type").equals(AppHelper.NotificationType.NEW_PUSH.getValue())) {
                    Type listType = new TypeToken<GenericPushModel>() {
					}.getType();
                    // Gson maps the flattened data JSON onto the model. The title and content get
                    // their placeholders filled here because showNewPushNotification uses them as
                    // given.
                    GenericPushModel genericPushModel = new Gson().fromJson(jsonObject.toString(), listType);
                    genericPushModel.setTitleText(replaceTemplateVars(genericPushModel.getTitleText()));
                    genericPushModel.setContentText(replaceTemplateVars(genericPushModel.getContentText()));
                    // Non-promotional pushes are always shown. Promotional ones are shown only
                    // when the org setting is YES; otherwise they are dropped without being
                    // tracked.
                    if (genericPushModel.getIsPromotional() == AppHelper.TriState.NO.getValue()) {
                        // Non - promotional
                        presenter.trackNotificationReceived(remoteMessage.getData());
                        showNewPushNotification(genericPushModel, jsonObject);
                    } else {
                        if (presenter.getOrgDetails().getIsPromotionalNotificationsOn() == AppHelper.TriState.YES.getValue()) {
                            // Promotional, check if user has allowed
                            presenter.trackNotificationReceived(remoteMessage.getData());
                            showNewPushNotification(genericPushModel, jsonObject);
                        }
                    }
                } else {
                    // Normal message
                    presenter.trackNotificationReceived(remoteMessage.getData());
                    showNotification(jsonObject);
                }
            }
        } else {
            // Pushes for unregistered users are shown even when not logged in
            try {
                // Reached when logged out or when the data map is empty. An empty map has no
                // "isUserUnregistered" key, so nothing is shown in that case.
                final JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                // Only the string "1" counts; any other value, or no key, drops the message
                // silently.
                if (jsonObject.has("isUserUnregistered") && jsonObject.getString("isUserUnregistered").equals("1")) {
                    presenter.trackNotificationReceived(remoteMessage.getData());
                    showNotification(jsonObject);
                }
            } catch (Exception e) {
                // getString can throw JSONException; it is logged and the message is dropped.
                AppUtils.logException(e);
            }
        }
    }

    /**
     * Builds and posts a notification from a raw data JSON. It must be called after
     * onMessageReceived has created pushData.
     */
    public void showNotification(final JSONObject jsonObject) {
        try {
            // An "authenticated" value of "0" shows nothing and instead posts a LoggedOutEvent on
            // the application's event bus.
            if (jsonObject.has("authenticated") && jsonObject.getString("authenticated").equals("0")) {
                ValmeraApplication.class.cast(getApplicationContext()).getEventBus().post(new LoggedOutEvent());
            } else {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                String pushType = jsonObject.optString("type");
                final NotificationCompat.Builder notificationBuilder = new
                        NotificationCompat.Builder(this, "co.valmera.aryains.notifications_default");

                // With no title in the payload, a default title for the push type is used.
                // pushData records the title before placeholder replacement, while the
                // notification shows the replaced text.
                if (TextUtils.isEmpty(jsonObject.optString("title"))) {
                    pushData.put("pushTitle", DateUtils2.getDefaultPushTitle(pushType));
                    notificationBuilder.setContentTitle(replaceTemplateVars(DateUtils2.getDefaultPushTitle(pushType)));
                } else {
                    pushData.put("pushTitle", jsonObject.optString("title"));
                    notificationBuilder.setContentTitle(replaceTemplateVars(jsonObject.optString("title")));
                }

                // With no attachment URL, the message is shown as expandable big text.
                if (TextUtils.isEmpty(jsonObject.optString("attachment-url"))) {
                    NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                    cs.bigText(replaceTemplateVars(jsonObject.optString("message")));
                    notificationBuilder.setStyle(cs);
                } else {
                    try {
                        NotificationCompat.BigPictureStyle bigtext = new NotificationCompat.BigPictureStyle();
                        // loadImageSync blocks the calling thread until the image has loaded or
                        // failed.
                        Bitmap bigPicture = ImageLoader.getInstance().loadImageSync(jsonObject.optString("attachment-url"));
                        bigtext.bigPicture(bigPicture);
                        // A failed load returns null, so the text style is used instead and the
                        // message still appears.
                        if (bigPicture == null) {
                            NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                            cs.bigText(replaceTemplateVars(jsonObject.optString("message")));
                            notificationBuilder.setStyle(cs);
                        } else {
                            if (!TextUtils.isEmpty(replaceTemplateVars(jsonObject.optString("message")))) {
                                // The collapsed view gets the message as content text only when
                                // the replaced message is non-empty.
                                notificationBuilder.setContentText(replaceTemplateVars(jsonObject.optString("message")));
                            }
                            notificationBuilder.setStyle(bigtext);
                        }
                    } catch (Exception e) {
                        // Any error during image loading falls back to big text rather than
                        // dropping the notification.
                        e.printStackTrace();
                        NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                        cs.bigText(replaceTemplateVars(jsonObject.optString("message")));
                        notificationBuilder.setStyle(cs);
                    }
                }

                notificationBuilder.setSmallIcon(getIcon());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
                // Max priority governs heads-up display below Android O; from O on, the channel's
                // high importance does that.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

                // Skip chat notifications for the chat already open or meant for another user
                if (jsonObject.has("deeplink") && jsonObject.getString("deeplink") != null) {
                    DeeplinkModel deeplinkModel = new Gson().fromJson(jsonObject.getString("deeplink"), DeeplinkModel.class);
                    if (deeplinkModel.getScreen() != null && deeplinkModel.getScreen().equalsIgnoreCase("CHAT_DETAILS")) {
                        try {
                            // A missing param becomes -1, which disables the skip and lets the
                            // notification through.
                            int chatId = deeplinkModel.getParamOne() != null ? Integer.parseInt(deeplinkModel.getParamOne()) : -1;
                            int userId = deeplinkModel.getParamTwo() != null ? Integer.parseInt(deeplinkModel.getParamTwo()) : -1;
                            // Example: paramOne "12" and paramTwo "7". If conversation 12 is open,
                            // the push is skipped. If conversation 5 is open but the logged-in
                            // user is 3, it is also skipped. Only user 7 with another chat open
                            // sees it.
                            if (chatId != -1 && userId != -1 && (ValmeraApplication.currentConversationId == chatId || presenter.getUserId() != userId)) {
                                return;
                            }
                        } catch (Exception e) {
                            // A non-numeric id throws NumberFormatException, which is logged, and
                            // the notification is still shown.
                            AppUtils.logException(e);
                        }
                    }
                }

                final Intent intent = createLandingIntent(jsonObject.toString());
                // The request code comes from the current time cast to int, so separate
                // notifications get separate PendingIntents. This keeps FLAG_UPDATE_CURRENT from
                // overwriting the extras of one shared intent.
                final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System
                        .currentTimeMillis() /*Request code*/, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // getInt throws when "showActionButton" is not a number, and the outer catch then
                // drops the whole notification.
                if (jsonObject.has("showActionButton") &&
                        jsonObject.getInt("showActionButton") == 1 &&
                        jsonObject.has("actionButtonText") &&
                        !TextUtils.isEmpty(jsonObject.getString("actionButtonText"))) {
                    // The action button opens the same landing intent as tapping the notification
                    // body.
                    notificationBuilder.addAction(R.drawable.ic_notification, jsonObject.getString("actionButtonText"), pendingIntent);
                }

                notificationBuilder.setContentIntent(pendingIntent);

                // From Android O on, sound and vibration come from the channel and these builder
                // settings are ignored, so they are applied only on older versions.
                if (presenter.isSoundEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification));
                }

                if (presenter.isVibrationEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Pattern as the platform API reads it: wait 0 ms, then vibrate for 100 ms.
                    notificationBuilder.setVibrate(new long[]{0, 100});
                }

                // Analytics is recorded just before posting, so skipped chat pushes and failed
                // builds are not counted.
                AnalyticsTracker2.INSTANCE.trackPushReceived(this, pushData);

                // The notification id is also time-based, so a new push adds a notification rather
                // than replacing the previous one.
                notificationManager.notify((int) System.currentTimeMillis() /*Notification ID*/, notificationBuilder
                        .build());
            }
        } catch (Exception e) {
            // Any failure while building drops this notification and is logged, leaving the
            // service running.
            AppUtils.logException(e);
        }
    }

    /**
     * Posts a notification for a NEW_PUSH model whose title and content had their placeholders
     * filled in onMessageReceived. Unlike showNotification, it has no logged-out or chat checks
     * and takes the action button from the model.
     */
    public void showNewPushNotification(GenericPushModel model, JSONObject jsonObject) {
        try {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists does not add a second one, so repeating this
            // per push only re-registers the same id.
            createNotificationChannel("Default", "co.valmera.aryains.notifications_default");
            final NotificationCompat.Builder notificationBuilder = new
                    NotificationCompat.Builder(this, "co.valmera.aryains.notifications_default");
            pushData.put("pushTitle", model.getTitleText());
            notificationBuilder.setContentTitle(model.getTitleText());
            // The picture is used only when showPicture is YES and a URL is present; otherwise the
            // content is shown as plain big text.
            if (model.getShowPicture() == AppHelper.TriState.YES.getValue() && !TextUtils.isEmpty(model.getPictureUrl())) {
                try {
                    NotificationCompat.BigPictureStyle bigtext = new NotificationCompat.BigPictureStyle();
                    Bitmap bigPicture = ImageLoader.getInstance().loadImageSync(model.getPictureUrl());
                    bigtext.bigPicture(bigPicture);
                    if (bigPicture == null) {
                        NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                        cs.bigText(model.getContentText());
                        notificationBuilder.setStyle(cs);
                    } else {
                        if (!TextUtils.isEmpty(model.getContentText())) {
                            notificationBuilder.setContentText(model.getContentText());
                        }
                        notificationBuilder.setStyle(bigtext);
                    }
                } catch (Exception e) {
                    // Errors while loading the picture fall back to big text, as in
                    // showNotification.
                    e.printStackTrace();
                    NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                    cs.bigText(model.getContentText());
                    notificationBuilder.setStyle(cs);
                }
            } else {
                NotificationCompat.BigTextStyle cs = new NotificationCompat.BigTextStyle();
                cs.bigText(model.getContentText());
                notificationBuilder.setStyle(cs);
            }
            notificationBuilder.setSmallIcon(getIcon());
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorPrimary));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

            final Intent intent = createLandingIntent(jsonObject.toString());
            final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System
                    .currentTimeMillis() /*Request code*/, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(pendingIntent);

            // The button is added only when showActionButton is YES and there is button text, and
            // it uses the same intent as a tap on the body.
            if (model.getShowActionButton() == AppHelper.TriState.YES.getValue() && !TextUtils.isEmpty(model.getActionButtonText())) {
                notificationBuilder.addAction(R.drawable.ic_notification, model.getActionButtonText(), pendingIntent);
            }

            if (presenter.isSoundEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification));
            }

            if (presenter.isVibrationEnabled() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notificationBuilder.setVibrate(new long[]{0, 100});
            }

            // Recorded with the "pushType" set in onMessageReceived and the model's title.
            AnalyticsTracker2.INSTANCE.trackPushReceived(this, pushData);

            notificationManager.notify((int) System.currentTimeMillis() /*Notification ID*/, notificationBuilder
                    .build());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Registers the high-importance channel that both show methods post to on Android O and later.
     * Once a channel exists, the platform keeps the user's settings for it, so later changes to
     * these attributes do not reach it.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelName, String channelId) {

        // Do not create notification channel if device is less than Oreo
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        // Define notification manager object
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Define notification channel attributes
            @SuppressLint("WrongConstant") NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            // Set channel specification
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // Uses the bundled notification sound, tagged as notification sonification so it
            // follows the notification volume.
            channel.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification), audioAttributes);

        // Create notification channel
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
    }

    /**
     * Android 5.0 and later use the ic_notification drawable as the small icon; earlier versions
     * use the launcher icon.
     */
    private int getIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notification : R.mipmap.ic_launcher;
    }

    /**
     * Fills the {userName} and {orgName} placeholders from the presenter's user and org details.
     * Null stays null, and text without placeholders comes back unchanged. Example: "{orgName}
     * news" becomes the org name followed by " news".
     */
    private String replaceTemplateVars(String text) {
        if (text == null) {
            return null;
        }
        if (text.contains("{userName}")) {
            // Every occurrence is replaced, because String.replace is not limited to the first
            // match.
            text = text.replace("{userName}", this.presenter.getUserDetails().getName());
        }
        if (text.contains("{orgName}")) {
            text = text.replace("{orgName}", this.presenter.getOrgDetails().getOrgName());
        }
        return text;
    }

    /**
     * Called by the presenter when a token sync fails. It clears the stored token and its sent
     * flag, then clears the session and subscribes to the unregistered-user topics for this app's
     * org code.
     */
    public void resetSession() {
        presenter.clearSession();
        presenter.logout(getString(R.string.valmera_org_code));
    }
}
