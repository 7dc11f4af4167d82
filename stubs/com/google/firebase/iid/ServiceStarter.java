// Stand-in for the float-to-vector converter that the shrinker merged into this name; the code
// only reads the instance, so it holds nothing.
package com.google.firebase.iid;

public final class ServiceStarter {
}
