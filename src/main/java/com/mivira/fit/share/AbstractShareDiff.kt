package com.mivira.fit.share

/**
 * The share feature as it differs between builds of the app; ComponentFactory.getShareDiff
 * supplies the variant in use.
 */
abstract class AbstractShareDiff
