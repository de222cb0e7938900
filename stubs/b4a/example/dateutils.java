/* Stand-in for B4A's DateUtils code module; this app only has its process globals set up. */
package b4a.example;

public class dateutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
