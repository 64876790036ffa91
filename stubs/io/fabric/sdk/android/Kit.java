// Stand-in for io.fabric.sdk.android.Kit (Fabric): a component started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
