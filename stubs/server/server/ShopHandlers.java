package server;

/**
 * The operations of the shop: goods, cart, orders, addresses (issue 9). Its data lives here; other areas read it through the server's field.
 */
public class ShopHandlers {

    final StubServer server;

    ShopHandlers(StubServer server) {
        this.server = server;
    }
}
