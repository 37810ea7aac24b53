/*
 * Two callbacks, each given the old and new Locale.
 */
package unnamed;

import java.util.Locale;

public interface LocaleChangeListener {
   void onLocaleChanged(Locale oldLocale, Locale newLocale);

   void onLocaleReverted(Locale oldLocale, Locale newLocale);
}
