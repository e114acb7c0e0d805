package server;

/**
 * The operations of posts: publish, read, like, comment, reply, home pages (issue 7). Its data lives here; other areas read it through the server's field.
 */
public class PostHandlers {

    final StubServer server;

    PostHandlers(StubServer server) {
        this.server = server;
    }
}
