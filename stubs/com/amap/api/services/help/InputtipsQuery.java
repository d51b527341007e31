/* Stand-in for the AMap search SDK's input tips query. */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    /** The city is not used: the built-in place list is small. */
    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
    }
}
