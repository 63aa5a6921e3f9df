/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.meltavex.renren_account_manager;

public final class Manifest {
}
