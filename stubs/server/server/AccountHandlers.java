package server;

/**
 * The operations of accounts beyond the first login/register: auto-login, SMS codes, password reset, profile, bind phone, change password (issue 5). Its data lives here; other areas read it through the server's field.
 */
public class AccountHandlers {

    final StubServer server;

    AccountHandlers(StubServer server) {
        this.server = server;
    }
}
