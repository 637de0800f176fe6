package com.melmetra.xpro.apiimpl.util;

import java.util.List;

/**
 * Array helpers of the managers.
 */
public class Utils {
   public static int[] toIntArray(List<Integer> list) {
      int[] ret = new int[list.size()];
      for(int i = 0; i < ret.length; i++) {
         // A null element throws NullPointerException when it is unboxed.
         ret[i] = list.get(i).intValue();
      }
      return ret;
   }

   /**
    * Returns the first length elements of arr.
    */
   public static int[] trimEnd(int[] arr, int length) {
      // A negative length or one beyond arr.length throws, while 0 gives an empty array.
      int[] ret = new int[length];
      System.arraycopy(arr, 0, ret, 0, length);
      return ret;
   }
}
