// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

/** A business failure: answered as {"error":{"code":code,"msg":msg}} with HTTP 200. */
public class ApiError extends RuntimeException {

    public final int code;

    public ApiError(int code, String msg) {
        super(msg == null || msg.isEmpty() ? "请求失败" : msg);
        this.code = code;
    }
}
