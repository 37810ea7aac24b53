package unnamed

/** The app-wide watch SDK entry (MiviRaSdk), as this part of the code names it. */
typealias AppComponent = MiviRaSdk
