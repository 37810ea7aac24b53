/*
 * Records permissions that are already granted and finishes if nothing is left to ask for.
 * Otherwise it may first pass the missing ones to an explain callback before asking the builder to
 * request them. A retry re-requests the already granted set together with the permissions passed
 * back.
 */
package unnamed

class RequestPermissionTask(permissionBuilder: PermissionBuilder2) :
    PermissionRequest(permissionBuilder) {
    override fun execute() {
        val request: MutableList<String> = ArrayList()
        for (permission in builder.permissions) {
            if (PermissionUtil.isGranted(builder.context, permission)) {
                builder.granted.add(permission)
            } else {
                request.add(permission)
            }
        }
        if (request.isEmpty()) {
            finish()
            return
        }
        // The explain flag is cleared before the callback runs, so a later execute on the same
        // builder goes straight to the request.
        if (builder.explain && builder.callback != null) {
            builder.explain = false
            builder.pending.addAll(request)
            builder.callback!!.onResult(context, request)
            return
        }
        builder.request(builder.permissions, this)
    }

    override fun onRetry(permissions: List<String>) {
        val retry: MutableSet<String> = HashSet(builder.granted)
        retry.addAll(permissions)
        if (!retry.isEmpty()) {
            builder.request(retry, this)
        } else {
            finish()
        }
    }
}
