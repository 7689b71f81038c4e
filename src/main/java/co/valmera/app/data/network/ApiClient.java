package co.valmera.app.data.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import co.valmera.app.data.model.timetable.TimetableEvent;
import co.valmera.app.data.network.deserializers.TimetableEventDeserializer;
import co.valmera.app.data.network.retrofit.LiveDataCallAdapterFactory;
import co.valmera.app.data.network.retrofit.RxErrorHandlingCallAdapterFactory;
import co.valmera.aryains.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit behind ApiService: OkHttp, Gson (with TimetableEventDeserializer), the Rx
 * adapter whose errors are RetrofitExceptions, and the LiveData adapter. The access token goes in
 * each endpoint's own x-access-token header; Call callbacks come on the main thread.
 * <p>
 * The backend's address is one setting, the string resource api_base_url; the system property
 * {@value #BASE_URL_PROPERTY}, when set, is read first (tests point it at the stand-in's port).
 */
public class ApiClient {

    public static final String BASE_URL_PROPERTY = "valmera.api.baseUrl";

    public static String baseUrl(Context context) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) url = context.getString(R.string.api_base_url);
        return url.endsWith("/") ? url : url + "/";
    }

    /** Whether the url is on the backend's host, the one host that may be given the user's token. */
    public static boolean isBackendHost(Context context, String url) {
        return Objects.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl(context)).getHost());
    }

    public static Gson gson() {
        return new GsonBuilder().registerTypeAdapter(TimetableEvent.class, new TimetableEventDeserializer()).create();
    }

    public ApiService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // as Retrofit does on a device (it takes this JVM host for plain Java): Call callbacks on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(gson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .build()
                .create(ApiService.class);
    }
}
