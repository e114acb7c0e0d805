package server;

/**
 * The operations of me: dashboard, settings, blacklist, follows, fans, health archive (issue 10). Its data lives here; other areas read it through the server's field.
 */
public class MineHandlers {

    final StubServer server;

    MineHandlers(StubServer server) {
        this.server = server;
    }
}
