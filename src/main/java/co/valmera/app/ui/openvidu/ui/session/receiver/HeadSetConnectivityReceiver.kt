/*
 * Switches call audio between the speaker, a wired headset and Bluetooth SCO as devices come and
 * go during a video session. onReceive handles headset-plug, Bluetooth link and phone-state
 * broadcasts, and writes the shared static flags headsetPlugged and bluetoothConnected.
 * CallStateListener re-applies the route from those flags through updateAudioRoute when a call
 * goes idle or off-hook. mAudioManager must be assigned in onReceive before the listener or
 * updateAudioRoute runs, since both read it.
 */
package co.valmera.app.ui.openvidu.ui.session.receiver

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import co.valmera.app.ValmeraApplication

class HeadSetConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each broadcast reassigns the shared AudioManager, so this must stay ahead of every
        // branch below and ahead of any listener callback.
        mAudioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        if (intent!!.action.contains(Intent.ACTION_HEADSET_PLUG)) {
            // A missing extra yields -1, so any state other than 0 or 1 changes neither the flag
            // nor the route.
            when (intent.getIntExtra("state", -1)) {
                0 -> {
                    headsetPlugged = false
                    mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    mAudioManager.stopBluetoothSco()
                    mAudioManager.isBluetoothScoOn = false
                    mAudioManager.isSpeakerphoneOn = true
                }
                1 -> {
                    headsetPlugged = true
                    mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    mAudioManager.stopBluetoothSco()
                    mAudioManager.isBluetoothScoOn = false
                    mAudioManager.isSpeakerphoneOn = false
                }
            }
        } else if (intent.action.contains(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            // Bluetooth takes over as soon as it connects, even with a wired headset plugged in,
            // because this branch does not check headsetPlugged.
            bluetoothConnected = true
            Toast.makeText(context, "Bluetooth connected", Toast.LENGTH_LONG).show()
            mAudioManager.isBluetoothScoOn = true
            mAudioManager.startBluetoothSco()
            mAudioManager.isSpeakerphoneOn = false
            mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        } else if (intent.action.contains(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            bluetoothConnected = false
            Toast.makeText(context, "Bluetooth disconnected", Toast.LENGTH_LONG).show()
            // The two branches differ only in the speaker: with a wired headset plugged in it
            // stays off, otherwise audio falls back to the speaker.
            if (headsetPlugged) {
                mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                mAudioManager.stopBluetoothSco()
                mAudioManager.isBluetoothScoOn = false
                mAudioManager.isSpeakerphoneOn = false
            } else {
                mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                mAudioManager.stopBluetoothSco()
                mAudioManager.isBluetoothScoOn = false
                mAudioManager.isSpeakerphoneOn = true
            }
        } else if (intent.action.contains(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            // The application context is used here rather than the receiver's context, which may
            // be null.
            val telephony = ValmeraApplication.context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
            // Registers the single shared listener; registering it again updates the existing
            // registration rather than adding another.
            telephony.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }


    /**
     * Reacts to call-state changes that use the flags set by onReceive. IDLE and OFFHOOK re-apply
     * the preferred route, while RINGING forces the speaker.
     */
    class CallStateListener : PhoneStateListener() {
        private var callState = TelephonyManager.CALL_STATE_IDLE
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    updateAudioRoute()
                    Log.d("Broadcast", "CALL_STATE_IDLE")
                }
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    Log.d("Broadcast", "CALL_STATE_OFFHOOK")
                    callState = state
                    updateAudioRoute()

                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    Log.d("Broadcast", "CALL_STATE_RINGING")
                    callState = state
                    // Ringing always goes to the speaker, whatever headset or Bluetooth device is
                    // connected.
                    mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    mAudioManager.stopBluetoothSco()
                    mAudioManager.isBluetoothScoOn = false
                    mAudioManager.isSpeakerphoneOn = true
                }
            }
        }
    }

    companion object {

        /**
         * These flags are written only by onReceive and read by updateAudioRoute and the
         * Bluetooth-disconnect branch.
         */
        private var headsetPlugged = false
        private var bluetoothConnected = false
        /**
         * The lazy delegate creates one instance that is reused for every phone-state broadcast,
         * so the same object is passed to listen each time.
         */
        private val callStateListener by lazy { CallStateListener() }
        lateinit var mAudioManager: AudioManager

        // Prefers the wired headset, then Bluetooth, else the speaker.
        fun updateAudioRoute() {
            if (headsetPlugged) {
                // Every branch keeps MODE_IN_COMMUNICATION. For example, with a headset plugged in
                // and Bluetooth connected, the headset wins and SCO is stopped.
                mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                mAudioManager.stopBluetoothSco()
                mAudioManager.isBluetoothScoOn = false
                mAudioManager.isSpeakerphoneOn = false
            } else if (bluetoothConnected) {
                mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                mAudioManager.startBluetoothSco()
                mAudioManager.isSpeakerphoneOn = false
                mAudioManager.isBluetoothScoOn = true
            } else {
                mAudioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                mAudioManager.stopBluetoothSco()
                mAudioManager.isBluetoothScoOn = false
                mAudioManager.isSpeakerphoneOn = true
            }
        }

    }


}
