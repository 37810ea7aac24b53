package unnamed

/** The addresses of the privacy policy and the user agreement pages. */
class AgreementConfig(val privacyPolicyUrl: String, val userAgreementUrl: String)
