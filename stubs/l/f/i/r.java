// Stand-in for RxHttp's request base class (not served by any registry): b(type) turns the
// request into an RxJava 3 Observable that does the GET off the main thread and parses the JSON
// body with Gson.
package l.f.i;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class r {
    private static final int TIMEOUT_MS = 5000;
    private static final Gson GSON = new Gson();

    private final String url;
    final StringBuilder query = new StringBuilder();

    r(String url) {
        this.url = url;
    }

    /**
     * Emits the parsed body once and completes; a non-2xx status, an I/O error or a body that does
     * not parse ends in onError.
     */
    public <T> Observable<T> b(Class<T> type) {
        String fullUrl = query.length() == 0 ? url : url + "?" + query;
        return Observable.fromCallable(() -> get(fullUrl, type)).subscribeOn(Schedulers.io());
    }

    private static <T> T get(String fullUrl, Class<T> type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("HTTP " + status + " for " + fullUrl);
            }
            T result;
            try (Reader body = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                result = GSON.fromJson(body, type);
            }
            if (result == null) {
                throw new IOException("empty body from " + fullUrl);
            }
            return result;
        } finally {
            connection.disconnect();
        }
    }
}
