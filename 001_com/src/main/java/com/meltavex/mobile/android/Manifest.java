/*
 * Declares an empty final class with no fields or methods.
 */
package com.meltavex.mobile.android;

public final class Manifest {
}
