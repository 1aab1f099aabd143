// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

/** One endpoint: returns the object sent (Gson-serialised) as "result", or throws ApiError. */
public interface Route {

    Object handle(ApiRequest req);
}
