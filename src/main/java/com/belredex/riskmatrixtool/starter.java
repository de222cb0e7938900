/*
 * Provides only a process-globals hook, which does no work besides returning an empty string.
 */
package com.belredex.riskmatrixtool;

/**
 * The starter service module. It declares no process globals and handles no service events.
 */
public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
