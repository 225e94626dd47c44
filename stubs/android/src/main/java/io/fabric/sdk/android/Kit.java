/*
 * Stand-in for io.fabric.sdk.android.Kit (Fabric, not served): the type of the kits Fabric takes.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
