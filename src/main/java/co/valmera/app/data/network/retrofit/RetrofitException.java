/*
 * Wraps every API failure in one runtime exception with a Kind. The static factories build HTTP,
 * network or unexpected errors, and the constructor reads an HTTP error body once into errorJson.
 * The query methods then work only from the status code and that JSON: getErrorMessage prefers its
 * message field, isFlagSet reads flags, and the token and retry checks classify the failure.
 * unauthorizedListener is static, shared by every instance, and fires only from
 * handleUnauthorized.
 */
package co.valmera.app.data.network.retrofit;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The one error type of the API layer. Every Rx call of {@link co.valmera.app.data.DataManager}
 * fails with it (see {@link RxErrorHandlingCallAdapterFactory}), and code that runs a Call itself
 * wraps a failed response with {@link #httpError} (alias {@link #create}).
 * <p>
 * An HTTP error carries the status as {@link #getErrorCode()} and, when the error body is JSON,
 * its {@code message} field as {@link #getErrorMessage()}. A 401 whose body names an expired token
 * ({@code "tokenExpired": 1}) can be cured by refreshing the access token; any other 401 means the
 * session is gone.
 */
public class RetrofitException extends RuntimeException {

    public enum Kind { NETWORK, HTTP, UNEXPECTED }

    private final String url;
    @Nullable private final Response<?> response;
    private final Kind kind;
    @Nullable private final Retrofit retrofit;
    @Nullable private final JsonObject errorJson;

    RetrofitException(String message, String url, @Nullable Response<?> response, Kind kind, Throwable exception, @Nullable Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
        // Done eagerly in the constructor so the getters never touch the stream. Network and
        // unexpected errors have no response and keep errorJson null.
        this.errorJson = response != null ? readErrorBody(response) : null;
    }

    public static RetrofitException httpError(String url, Response<?> response, @Nullable Retrofit retrofit) {
        // The message is the status and the reason, for example "404 Not Found". getErrorMessage
        // falls back to it when the body has no usable message.
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    /** Same as {@link #httpError}. */
    public static RetrofitException create(String url, Response<?> response, @Nullable Retrofit retrofit) {
        return httpError(url, response, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        // Carries no URL or response, so getErrorCode gives -1 and every status check except
        // isRetryable is false.
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    /** The error body once read; the body of a Response can be read only once. */
    @Nullable
    private static JsonObject readErrorBody(Response<?> response) {
        try {
            if (response.errorBody() == null) return null;
            JsonElement element = JsonParser.parseString(response.errorBody().string());
            // A JSON array, string or number body gives null, as does any read or parse failure
            // caught below, so every flag then reads false.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    @Nullable
    public Response<?> getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    @Nullable
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /** The HTTP status, or -1 when no response came back. */
    public int getErrorCode() {
        return response != null ? response.code() : -1;
    }

    /** The message the server gave, else the exception's own message. */
    @Nullable
    public String getErrorMessage() {
        // Only a primitive message counts. An object or array there, or a missing key, falls back
        // to the exception message, which can be null for a network error whose IOException had
        // none.
        if (errorJson != null && errorJson.has("message") && errorJson.get("message").isJsonPrimitive()) {
            return errorJson.get("message").getAsString();
        }
        return getMessage();
    }

    private boolean isFlagSet(String name) {
        if (errorJson == null || !errorJson.has(name) || !errorJson.get(name).isJsonPrimitive()) return false;
        String value = errorJson.get(name).getAsString();
        // Accepts the string 1 or true in any case. {"tokenExpired": 1} and {"tokenExpired":
        // "TRUE"} are set, while 0, false or a missing key are not.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** A 400 from OTP verification that names a wrong or stale OTP. */
    public boolean isInvalidOtp() {
        return getErrorCode() == HttpURLConnection.HTTP_BAD_REQUEST && isFlagSet("invalidOtp");
    }

    /** A 401 that a token refresh can cure. */
    public boolean isTokenExpired() {
        return getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED && isFlagSet("tokenExpired");
    }

    public boolean isAuthError() {
        // Any 401, whether or not a refresh can cure it; isTokenExpired narrows this to the
        // curable case.
        return getErrorCode() == HttpURLConnection.HTTP_UNAUTHORIZED;
    }

    /** True when the call may succeed again after the access token is refreshed. */
    public boolean shouldRetry() {
        return isTokenExpired();
    }

    /**
     * True for every error but a 406, by which the server refuses the request itself: the others
     * go to handleApiError, which refreshes the token and repeats the call, or shows the error.
     */
    public boolean isRetryable() {
        // Network and unexpected errors have code -1, so they count as retryable too.
        return getErrorCode() != HttpURLConnection.HTTP_NOT_ACCEPTABLE;
    }

    /**
     * For a 401 that no refresh can cure, ends the session: the app's logout bus gets a
     * LoggedOutEvent, which BaseActivity turns into the log-out screen. Returns shouldRetry().
     */
    public boolean handleUnauthorized() {
        // A 401 with {"tokenExpired": 1} skips the listener and returns true, and a 401 without
        // the flag runs the listener and returns false. A 500 does neither and returns false.
        if (isAuthError() && !isTokenExpired() && unauthorizedListener != null) {
            unauthorizedListener.run();
        }
        return shouldRetry();
    }

    @Nullable
    private static Runnable unauthorizedListener;

    /** Set once by the application, which owns the logout bus. */
    public static void setUnauthorizedListener(@Nullable Runnable listener) {
        unauthorizedListener = listener;
    }
}
