/*
 * Returns a StringJoiner's joined text: prefix, the elements separated by the delimiter, then the
 * suffix.
 */
package unnamed;

import java.util.StringJoiner;

import androidx.annotation.NonNull;

public final class JoinerUtils {

    public static String toJoinedString(@NonNull StringJoiner intance) {
        return intance.toString();
    }
}
