/*
 * Base activity whose replaceFragment switches a container between fragments kept by tag, so a
 * fragment you return to keeps its state.
 */
package unnamed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Base of the app's activities: shows fragments by class name in a container.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Shows the fragment named by className in the container, hiding the others there. A fragment
     * already added under that name is shown again instead of being created anew.
     */
    @JvmOverloads
    fun replaceFragment(containerId: Int, className: String?, args: Bundle? = null) {
        if (className == null) return
        val fragmentManager = supportFragmentManager
        // The class name is also the tag, so each name has one instance. Creating a fragment
        // through the factory needs a public no-argument constructor.
        val fragment: Fragment = fragmentManager.findFragmentByTag(className)
            ?: fragmentManager.fragmentFactory.instantiate(classLoader, className)
        args?.let { fragment.arguments = it }
        val transaction = fragmentManager.beginTransaction()
        for (f in fragmentManager.fragments) {
            // Every other fragment in that container is hidden, not removed. For example,
            // switching from A to B hides A and shows B.
            if (f !== fragment && f.id == containerId) transaction.hide(f)
        }
        if (!fragment.isAdded) {
            transaction.add(containerId, fragment, className)
        }
        transaction.show(fragment)
        // commit is asynchronous, so the switch takes effect afterwards, not when this returns.
        transaction.commit()
    }
}
