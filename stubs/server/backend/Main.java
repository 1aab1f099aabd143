// Local replacement of the app's backend API (for this project's host and tests), not the real service.
package backend;

import java.io.File;

/** Runs the backend, the storage (port 80) and the live chat (seed liveChatPort) until killed: java backend.Main [port (default 8089)] [seed.json]. */
public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Backend backend = args.length > 1 ? new Backend(new File(args[1])) : new Backend();
        backend.start(port);
        System.out.println("backend at http://127.0.0.1:" + backend.port() + Backend.PREFIX
                + " - point the app at it with -Dherowang.server=127.0.0.1:" + backend.port());
        new oss.OssServer().start(80);
        System.out.println("storage at http://<bucket>.oss-cn-local.aliyuncs.com/ (127.0.0.1:80)");
        new livechat.LiveChatServer(backend).start(backend.store.seed.has("liveChatPort")
                ? backend.store.seed.get("liveChatPort").getAsInt() : LiveRoutes.DEFAULT_CHAT_PORT);
        Thread.currentThread().join();
    }
}
