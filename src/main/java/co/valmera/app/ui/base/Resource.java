package co.valmera.app.ui.base;

/**
 * A value on its way to the screen: loading, arrived (data) or failed (error, sometimes with data
 * that lets the screen go on).
 */
public class Resource<T> {

    private final ResourceStatus status;
    private final T data;
    private final Error error;

    public Resource(ResourceStatus status, T data, Error error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Resource<T> loading() {
        return new Resource<>(ResourceStatus.LOADING, null, null);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(ResourceStatus.LOADING, data, null);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(ResourceStatus.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(Error error) {
        return new Resource<>(ResourceStatus.ERROR, null, error);
    }

    public static <T> Resource<T> error(Error error, T data) {
        return new Resource<>(ResourceStatus.ERROR, data, error);
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Error getError() {
        return error;
    }
}
