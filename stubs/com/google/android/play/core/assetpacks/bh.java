// Stand-in for Play Core's asset-pack file store under a root folder.
package com.google.android.play.core.assetpacks;

import java.io.File;

public final class bh {
    private final File root;

    public bh(File root) {
        this.root = root;
    }

    /** The session's download folder: root/_tmp/name/version/packId. */
    public File K(int packId, long version, String name) {
        return new File(root, "_tmp/" + name + "/" + version + "/" + packId);
    }

    /** The session's extracted folder: root/name/version/packId. */
    public File h(int packId, long version, String name) {
        return new File(root, name + "/" + version + "/" + packId);
    }

    /** Deletes the file or folder with all its contents. */
    public static void Q(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                Q(child);
            }
        }
        file.delete();
    }
}
