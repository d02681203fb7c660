// Stand-in for an unidentified library's switch (not served by any registry): the app calls it
// once at start with true; nothing goes further through it, so it just keeps the flag.
package g.c.a;

public final class a {
    private static boolean enabled;

    private a() {
    }

    public static void a(boolean flag) {
        enabled = flag;
    }
}
