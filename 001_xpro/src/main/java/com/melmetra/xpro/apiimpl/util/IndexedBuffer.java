/*
 * Caches one window of objects addressed by absolute row index, from beginIndex to endIndex
 * inclusive. Setting a new array replaces the whole window. The single-object setter only
 * overwrites slots already inside it. In the empty state, beginIndex is Integer.MAX_VALUE and
 * endIndex is -1, so every lookup throws IndexException.
 */
package com.melmetra.xpro.apiimpl.util;

public class IndexedBuffer<T> {
   protected T[] fetchObjects;
   protected int beginIndex = Integer.MAX_VALUE;
   protected int endIndex = -1;

   public T getObject(int index) throws IndexedBuffer.IndexException {
      if(index >= this.beginIndex && index <= this.endIndex) {
         return this.fetchObjects[index - this.beginIndex];
      } else {
         throw new IndexedBuffer.IndexException();
      }
   }

   public void setBuffer(int beginIndex, T[] fetchObjects) {
      this.beginIndex = beginIndex;
      // The array is stored as is, not copied.
      this.fetchObjects = fetchObjects;
      // Beginning at 50 with 50 objects gives an endIndex of 99; an empty array gives 49, so
      // nothing can be found.
      this.endIndex = beginIndex + fetchObjects.length - 1;
   }

   public void setBuffer(int index, T fetchObject) {
      // An index outside the window is ignored, leaving the buffer unchanged.
      if(index >= this.beginIndex && index <= this.endIndex) {
         this.fetchObjects[index - this.beginIndex] = fetchObject;
      }
   }

   public void clear() {
      this.beginIndex = Integer.MAX_VALUE;
      this.fetchObjects = null;
      this.endIndex = -1;
   }

   public static class IndexException extends Exception {
      private static final long serialVersionUID = -8638464289282890943L;
   }
}
