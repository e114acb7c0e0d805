package server;

/**
 * The operations of circles: my/hot circles, search, join, create, circle home, members, admins, blacklist (issue 6). Its data lives here; other areas read it through the server's field.
 */
public class CircleHandlers {

    final StubServer server;

    CircleHandlers(StubServer server) {
        this.server = server;
    }
}
