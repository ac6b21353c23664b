package a.b.b.a;

/** Stand-in for the support library's activity base, kept under its shrunk name. */
public class m extends android.app.Activity {
}
