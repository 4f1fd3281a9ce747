/*
 * Part of the stand-in backend (see Backend): the list of handlers, one a part of the app.
 */
package backend;

final class Handlers {

    private Handlers() {
    }

    static void registerAll(Router router, Store store) {
        Images.register(router);
        AuthHandler.register(router, store);
        VideoHandler.register(router, store);
        ProfileHandler.register(router, store);
        DiscoveryHandler.register(router, store);
        RentAndClientsHandler.register(router, store);
        PublishHandler.register(router, store);
        ActionLogHandler.register(router, store);
        SaleHouseHandler.register(router, store);
        TaskHandler.register(router, store);
    }
}
