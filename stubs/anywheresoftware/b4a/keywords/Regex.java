/* Stand-in for the B4A core runtime's Regex keyword: java.util.regex with B4A's option flags. */
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static String Replace2(String pattern, int options, String text, String replacement) {
        return Pattern.compile(pattern, options).matcher(text).replaceAll(replacement);
    }
}
