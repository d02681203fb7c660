// Stand-in for RxHttp's GET request builder (not served by any registry): n(path) starts a GET on
// the configured domain, d(key, value) adds a URL-encoded query parameter, setDomain sets the base URL.
package l.f.i;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class p extends r {
    private static volatile String domain;

    private p(String url) {
        super(url);
    }

    /** The base URL that n(path) puts in front of its path, e.g. "http://127.0.0.1:8080/m/". */
    public static void setDomain(String url) {
        domain = url;
    }

    public static p n(String path) {
        return new p(domain + path);
    }

    /** A null value is sent as an empty parameter. */
    public p d(String key, Object value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(encode(key)).append('=').append(encode(value == null ? "" : String.valueOf(value)));
        return this;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
