package server;

/**
 * The operations of main screen and messages: notices, likes, new followers, badges (issue 11). Its data lives here; other areas read it through the server's field.
 */
public class NoticeHandlers {

    final StubServer server;

    NoticeHandlers(StubServer server) {
        this.server = server;
    }
}
