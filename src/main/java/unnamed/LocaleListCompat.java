package unnamed;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Creates a {@link LocaleList} from the given locales.
 */
public final class LocaleListCompat {

    /**
     * Thin wrapper over the platform LocaleList constructor.
     */
    public static LocaleList create(Locale[] locales) {
        return new LocaleList(locales);
    }
}
