/*
 * Runs each chat send request off the main thread. On every start command the service injects its
 * dependencies and attaches the presenter. It then packs the start id and the intent's
 * "param_bundle" extra into a Message and hands it to a SendMessageTask on the shared thread pool.
 * When a task reports completion, the service stops itself with the start id it receives, which
 * leaves it running while newer requests are still outstanding.
 */
package co.valmera.app.ui.common.chat;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.Message;

import co.valmera.app.ValmeraApplication;
import co.valmera.app.di.component.AppComponent;
import co.valmera.app.di.module.ServiceModule;

import javax.inject.Inject;

public class SendChatMessageService extends Service implements SendMessageTask.OnTaskCompletedListener {
    public static final String TAG = SendChatMessageService.class.getSimpleName();

    @Inject
    SendChatMessagePresenter presenter;

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; returning null means no client can bind.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_STICKY;
        }
        // Injection and attach run on every start, so the presenter field is reassigned each time.
        injectDependencies();
        presenter.onAttach(this);
        Message msg = new Message();
        // arg1 carries this request's start id; onTaskCompleted later stops the service with the
        // id it is given.
        msg.arg1 = startId;
        // The message payload is the "param_bundle" extra; a null intent (possible on a sticky
        // restart) is handled at the top of this method.
        msg.setData(intent.getBundleExtra("param_bundle"));
        SendMessageTask task = new SendMessageTask(presenter.getDataManager());
        task.setOnTaskCompletedListener(this);
        // THREAD_POOL_EXECUTOR lets several sends run in parallel instead of queueing on
        // AsyncTask's default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);
        return START_STICKY;
    }

    @Override
    public void onTaskCompleted(int startIdOfService) {
        // stopSelf(int) stops the service only when this id is the most recent start id, so an
        // earlier send finishing does not end a later one.
        stopSelf(startIdOfService);
    }

    private void injectDependencies() {
        AppComponent.builder()
                .serviceModule(new ServiceModule(this))
                .applicationComponent(((ValmeraApplication) getApplication()).getApplicationComponent())
                .build().inject(SendChatMessageService.this);
    }
}
