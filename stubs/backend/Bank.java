// Part of the stand-in for the app's own server: the paths of one area of the app.
package backend;

final class Bank {
    private Bank() {
    }

    static void register(Backend b) {
    }
}
