package unnamed

/**
 * Padding slot of [CodeGradientDrawable]; accepted but never applied.
 */
class PaddingConfig
