/*
 * Checks whether a string is an optionally signed decimal such as -3, 2. or .5, with no exponent.
 */
package app.util;

import java.util.regex.Pattern;

public class NumberChecker {
    public static Pattern numberPattern = Pattern.compile("^[-\\+]?(\\d+\\.?\\d*|\\.\\d+)$");
    public static boolean isNumeric(String str){
        if (str == null || "".equals(str)){
            return false;
        }
        return numberPattern.matcher(str).matches();
    }
}
