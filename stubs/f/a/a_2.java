// Hand-on to jsoup's Connection (org.jsoup:jsoup) under the short names the app calls.
package f.a;

import org.jsoup.Connection;
import org.jsoup.nodes.Document;

import java.io.IOException;

public class a_2 {
    /** A fetched page; H() gives its text. */
    public static class Page {
        private final Document document;

        Page(Document document) {
            this.document = document;
        }

        public String H() {
            return document.text();
        }
    }

    private final Connection connection;

    a_2(Connection connection) {
        this.connection = connection;
    }

    /** Adds a request parameter. */
    public a_2 a(String key, String value) {
        connection.data(key, value);
        return this;
    }

    public a_2 a(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    public a_2 a(boolean ignoreContentType) {
        connection.ignoreContentType(ignoreContentType);
        return this;
    }

    public a_2 a(int timeoutMillis) {
        connection.timeout(timeoutMillis);
        return this;
    }

    public Page get() throws IOException {
        return new Page(connection.get());
    }
}
