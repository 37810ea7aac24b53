package unnamed

/**
 * The watch's answer to the SOS-contact query (FF 0F, [SosContactReceiver.buildCommand]); the
 * number itself comes back as a custom command that [SosContactReceiver] reads.
 */
class QueryEmergencyContactsCmd(name: String) : CommandLabel(name, "Contact")
