// Stand-in for Play Core's asset-pack task interface: a_4 runs the task.
package com.google.android.play.core.assetpacks;

public interface dd {
    Object a_4();
}
