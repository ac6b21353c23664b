package a.b.b.b.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/** Stand-in for the support library's drawable helper, kept under its shrunk name. */
public class a_2 {
    public static Drawable a(Resources resources, int id, Resources.Theme theme) {
        return resources.getDrawable(id, theme);
    }
}
