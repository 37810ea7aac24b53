package com.mivira.fit.share;

/**
 * The share variant of a build without sharing.
 */
public final class ShareDiffNo extends AbstractShareDiff {

    public static final ShareDiffNo INSTANCE = new ShareDiffNo();

    private ShareDiffNo() {
    }
}
