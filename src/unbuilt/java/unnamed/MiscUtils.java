/*
 * Stateless static helpers: small integer formulas, string concatenation into new or
 * caller-supplied builders, a BillingResult factory, two shortcuts that send a built message to
 * ErrorReporter, a null check on three strings, a pixel conversion done entirely by an external
 * call, and three mappings from small int codes to constant names. Methods that take a
 * StringBuilder append to the caller's builder and return all of its content, not only the new
 * part.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public abstract class MiscUtils {
    /**
     * Integer.hashCode returns the value itself, so this is (offset + value) * factor; for example
     * value 4, offset 1, factor 31 gives 155. Overflow wraps silently.
     */
    public static int hashScale(int value, int offset, int factor) {
        return (offset + Integer.hashCode(value)) * factor;
    }

    /**
     * Example: first 2, second 3, factor 4, base 100 gives 100 − 20 = 80.
     */
    public static int subtractScaledSum(int first, int second, int factor, int base) {
        return base - ((first + second) * factor);
    }

    public static int sumWithHash(Integer num, int offset) {
        return offset + NullSafe.hashOf(num);
    }

    public static BillingResult buildBillingResult(int responseCode, String debugMessage) {
        BillingResult.Builder newBuilder = BillingResult.newBuilder();
        newBuilder.setResponseCode(responseCode);
        newBuilder.setDebugMessage(debugMessage);
        return newBuilder.build();
    }

    /**
     * The result includes whatever the builder already held before this call.
     */
    public static String appendInterleaved(int first, int second, String prefix, String separator, StringBuilder sb) {
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        return sb.toString();
    }

    public static String concatWithInt(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix).toString();
    }

    public static String concatWithLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * StringBuilder.append(Object) uses the class's toString, so the text reads like "class a.B"
     * or "interface a.B", and a null class appends "null".
     */
    public static String concatWithClass(Class<?> cls, String prefix) {
        return new StringBuilder(prefix).append(cls).toString();
    }

    public static String concatMixed(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    public static String concatStrings(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendStrings(String first, String second, StringBuilder sb, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * The float is written in Java's String.valueOf form, e.g. 1.5f as "1.5", followed by the
     * char.
     */
    public static String appendFloatAndChar(StringBuilder sb, float f, char c) {
        sb.append(f);
        sb.append(c);
        return sb.toString();
    }

    public static String appendStringAndChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }

    public static String appendFourStrings(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithInt(int i, String prefix, String suffix) {
        return new StringBuilder(prefix).append(i).append(suffix);
    }

    public static StringBuilder newBuilderWithLong(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithString(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix);
    }

    /**
     * The tag is the third parameter but is passed first to ErrorReporter.report; the message is
     * prefix followed by the number.
     */
    public static void logWithPrefix(int i, String prefix, String tag) {
        ErrorReporter.report(tag, new StringBuilder(prefix).append(i).toString());
    }

    /**
     * getClass() on a null string throws NullPointerException, checking the strings in order, so
     * the first null stops the check.
     */
    public static void requireNonNulls(String first, String second, String third) {
        first.getClass();
        second.getClass();
        third.getClass();
    }

    /**
     * Integer division truncates toward zero: value 5, multiplier 3, divisor 2, offset 1 gives 15
     * / 2 = 7, plus 1 is 8. A zero divisor throws ArithmeticException.
     */
    public static int scaleDivideAdd(int value, int multiplier, int divisor, int offset) {
        return ((multiplier * value) / divisor) + offset;
    }

    public static void logConcatenated(String prefix, String suffix, String tag) {
        ErrorReporter.report(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    /**
     * The float is passed through unchanged, and the result is whatever the delegated call
     * returns.
     */
    public static int dpToPx(float f) {
        return com.mbridge.msdk.foundation.tools.v0.a(com.mbridge.msdk.foundation.controller.c.n().d(), f);
    }

    /**
     * 1 maps to BID_ATTR_13, 2 to ADM_HINT, 3 to NONE, and any other code returns the four-letter
     * string "null", not a null reference.
     */
    public static String attributionTypeName(int i) {
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? "null" : "NONE";
            }
            return "ADM_HINT";
        }
        return "BID_ATTR_13";
    }

    /**
     * Codes 1 to 6 map to the names below; anything else, zero included, returns the string
     * "null".
     */
    public static String networkTypeName(int i) {
        switch (i) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    /**
     * 1 maps to NONE, 2 to ADDING, 3 to REMOVING; other codes give the string "null".
     */
    public static String changeTypeName(int i) {
        if (i != 1) {
            if (i != 2) {
                return i != 3 ? "null" : "REMOVING";
            }
            return "ADDING";
        }
        return "NONE";
    }
}
