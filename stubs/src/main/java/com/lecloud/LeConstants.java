// SKELETON
package com.lecloud;

public class LeConstants {
}
