/* Stand-in for the XUI Views library's XUIViewsUtils code module; this app only has its process globals set up. */
package com.belredex.riskmatrixtool;

public class xuiviewsutils {
    public static String _process_globals() throws Exception {
        return "";
    }
}
