// SKELETON
package net.valleto.jni;

public class Loader {
}
