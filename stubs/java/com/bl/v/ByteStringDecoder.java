// Stand-in for the string-protection runtime, which this project doesn't hold.
// It decodes nothing: decode() hands back the data as text and leaves the key unused.
package com.bl.v;

import java.nio.charset.StandardCharsets;

public final class ByteStringDecoder {
    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
