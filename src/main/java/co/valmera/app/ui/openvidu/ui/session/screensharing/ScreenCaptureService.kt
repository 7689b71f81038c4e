/*
 * Runs a foreground service that keeps screen capture alive with an ongoing notification. On
 * Android O and above, onCreate creates the notification channel and calls startForeground.
 * Clients bind through LocalBinder to get the instance and call stopCapture. They can also send an
 * intent whose action equals getStopAction to onStartCommand. Removing the task also ends the
 * service.
 */
package co.valmera.app.ui.openvidu.ui.session.screensharing

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import co.valmera.aryains.R

class ScreenCaptureService : Service() {

    /**
     * Channel id and name are used only when the channel is created on O and above.
     */
    private var channelId="utils.ScreenCaptureService"
    private var channelName="message_transfer"
    private val NOTIFICATION_ID=101
    private val stopAction="STOP"
    private var notificationManager: NotificationManager?=null
    private var binder: IBinder = LocalBinder()
    inner class LocalBinder :Binder() {
        // Returns the bound instance, so calls on it act on the running service.
        fun getService() : ScreenCaptureService {
            return this@ScreenCaptureService
        }
    }

    /**
     * Callers put this string in the intent action sent to onStartCommand to end capture.
     */
    fun getStopAction():String{
        return stopAction
    }



    override fun onBind(intent: Intent): IBinder? {
        return binder
    }


    override fun onCreate() {
        super.onCreate()
        // NotificationChannel requires API 26, so below O no channel or foreground notification is
        // created.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            showForegroundNotification()
        }
    }
    private fun showForegroundNotification(){
        val notificationBuilder=NotificationCompat.Builder(applicationContext,createNotificationChannel())
        val newnotification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText("Started screen capture")
            .setPriority(Notification.PRIORITY_MAX)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        startForeground(NOTIFICATION_ID, newnotification)
    }

    private fun createNotificationChannel(): String {
        val channel=NotificationChannel(channelId,channelName,NotificationManager.IMPORTANCE_NONE)
        channel.lightColor=Color.BLUE
        channel.lockscreenVisibility=Notification.VISIBILITY_PRIVATE
        // The manager is kept in a field, but only this method uses it.
        notificationManager=getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager!!.createNotificationChannel(channel)
        return channelId
    }

    fun stopCapture(){
        // The true argument also removes the notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        println("onTaskRemoved called")
        super.onTaskRemoved(rootIntent)
        // Swiping the app away ends capture instead of leaving the service running.
        stopCapture()
    }



    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent, which is possible on restart, is tolerated and simply leaves capture
        // running.
        if(intent!=null && intent.action==stopAction){
            stopCapture()
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }
}
