/*
 * Concrete AndroidViewModelBase bound to an Application, adding no members.
 */
package unnamed

import android.app.Application

class AppViewModelFactory(application: Application) : AndroidViewModelBase(application)
