/*
 * Carries the code id and source name into BaseAdAdapter, which copies them into adCode and
 * adSourceName.
 */
package unnamed;

/** What an ad request asks for: the source's code id and the source's name. */
public class AdRequestParams {
    public final String codeId;
    public final String sourceName;

    public AdRequestParams(String codeId, String sourceName) {
        this.codeId = codeId;
        this.sourceName = sourceName;
    }
}
