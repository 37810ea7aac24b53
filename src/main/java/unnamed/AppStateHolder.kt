/*
 * Subclass of BaseStateHolder that adds only a factory returning a new instance each call.
 */
package unnamed

class AppStateHolder : BaseStateHolder() {
	companion object {
		fun create(): AppStateHolder {
			return AppStateHolder()
		}
	}
}
