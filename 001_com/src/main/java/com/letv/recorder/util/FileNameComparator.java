/*
 * Sorts File objects by name in descending order: compare reads its operands swapped, so "b.log"
 * comes before "a.log".
 */
package com.letv.recorder.util;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    File f1 = (File) o1;
    File f2 = (File) o2;
    String n1 = f2.getName();
    String n2 = f1.getName();
    return n1.compareTo(n2);
  }
}
