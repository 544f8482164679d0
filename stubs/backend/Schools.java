// Part of the stand-in for the app's own server: the paths of one area of the app.
package backend;

final class Schools {
    private Schools() {
    }

    static void register(Backend b) {
    }
}
