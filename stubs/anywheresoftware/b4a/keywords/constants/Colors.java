/* Stand-in for the B4A core runtime's Colors keyword: colour constants and ARGB. */
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int White = Color.WHITE;
    public static final int Red = Color.RED;
    public static final int Green = Color.GREEN;
    public static final int Cyan = Color.CYAN;
    public static final int Yellow = Color.YELLOW;
    public static final int Magenta = Color.MAGENTA;
    public static final int Gray = Color.GRAY;
    public static final int LightGray = Color.LTGRAY;

    public static int ARGB(int alpha, int red, int green, int blue) {
        return Color.argb(alpha, red, green, blue);
    }
}
