package server;

/**
 * The operations of chat and friends: IM relay, sync socket lists, groups, friends (issue 8). Its data lives here; other areas read it through the server's field.
 */
public class ChatHandlers {

    final StubServer server;

    ChatHandlers(StubServer server) {
        this.server = server;
    }
}
