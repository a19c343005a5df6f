/* Part of the back-end stand-in (see StubServer): an error answer (HTTP status, error code, message, data). */
package server;

public final class ApiError extends RuntimeException {
    public final int status;
    public final String code;
    public final Object data;

    public ApiError(int status, String code, String message) {
        this(status, code, message, null);
    }

    public ApiError(int status, String code, String message, Object data) {
        super(message);
        this.status = status;
        this.code = code;
        this.data = data;
    }

    public static ApiError bad(String code, String message) {
        return new ApiError(400, code, message);
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, "E404", message);
    }
}
