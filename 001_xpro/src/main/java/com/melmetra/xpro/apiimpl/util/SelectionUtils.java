/*
 * Turns an IndexSelection into the start and end-exclusive index pair sent to the server, and
 * checks that the selection's last index is below the row count.
 */
package com.melmetra.xpro.apiimpl.util;

import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.apiservice.TInteger;

public class SelectionUtils {
   public static TInteger[] convertToArray(IndexSelection selection) {
      // A firstIndex of -1 gives an empty array; rows 3 to 5 become [3, 6].
      return selection.getFirstIndex() == -1?new TInteger[0]:new TInteger[]{new TInteger(selection.getFirstIndex()), new TInteger(selection.getLastIndex() + 1)};
   }

   public static void checkIndex(IndexSelection selection, int size) {
      // Only the upper bound is checked: with size 10, a last index of 10 throws.
      if(selection.getLastIndex() >= size) {
         throw new IndexOutOfBoundsException("last index in IndexSelection too great: " + selection.getLastIndex());
      }
   }
}
