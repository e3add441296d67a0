// Written for the name the app calls, in the manner of Gson's TypeToken: subclassed anonymously
// as new a_2<T>() {}, b() gives the type T.
package c.g.b.x;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    public Type b() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
