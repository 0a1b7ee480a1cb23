// Stand-in for the string-protection runtime's outlined logging call, which this project doesn't hold.
package support.runtime.format.impl;

import android.util.Log;

public final class StringLogger {
    public static void log(StringBuilder builder, int number, String tag) {
        Log.d(tag, builder.append(number).toString());
    }
}
