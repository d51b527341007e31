/*
 * decode returns its argument unchanged, null included, and the private constructor keeps the
 * class from being instantiated.
 */
package unnamed;

/**
 * Decodes the adapter's hidden strings. Their plain text is not part of this app, so a string
 * comes back as it was given.
 */
public final class StringCodec {
    private StringCodec() {}

    public static String decode(String encoded) {
        return encoded;
    }
}
