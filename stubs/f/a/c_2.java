// Hand-on to jsoup (org.jsoup:jsoup) under the short name the app calls: a(url) = Jsoup.connect.
package f.a;

import org.jsoup.Jsoup;

public class c_2 {
    public static a_2 a(String url) {
        return new a_2(Jsoup.connect(url));
    }
}
