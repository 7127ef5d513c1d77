/*
 * Picks the metadata service base URL: the test host when isTest is true, the production host
 * otherwise.
 */
package speech.rtasr;

public class MetaUrls {
    public static String getMetaBaseUrl(boolean isTest) {
        if (isTest) {
            return "https://rtasr-meta-test.example";
        }
        return "https://rtasr-meta.example";
    }

}
