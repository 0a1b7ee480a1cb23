// Stand-in for the string-protection runtime's outlined string joins, which this project doesn't hold.
package support.runtime.outline.core.impl;

public final class OutlinedCalls {
    public static String appendParts(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
