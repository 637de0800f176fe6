/*
 * Client-side cursor over a server-held result whose row count is known in advance. Rows are
 * cached in an IndexedBuffer, filled first from the initial bulk at index 0. Every cursor move
 * runs fetchRowData(), which reads the buffer and, on a miss, asks the subclass's doFetch() for a
 * new bulk. That bulk replaces the whole buffer, so only one window of rows is held at a time. Row
 * -1 means before the first row and rowCount means after the last; neither has a current object.
 */
package com.melmetra.xpro.apiimpl.util;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.InxRowSet;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;

import java.rmi.RemoteException;

public abstract class AbstractInxRowSet<T> extends RemoteObject implements InxRowSet {
   protected int rowCount;
   /**
    * Holds one contiguous window of rows, indexed by absolute row number.
    */
   protected final IndexedBuffer<T> buffer = new IndexedBuffer<T>();
   protected int currentRow = -1;
   /**
    * Row that caused the last remote fetch; comparing the new row with it picks the fetch
    * direction.
    */
   protected int lastAccessedIndex = -1;
   protected T currentObject;
   protected String typeName;

   protected AbstractInxRowSet(SessionContext sc, String remoteRefId, int rowCount, T[] initialBulk, String typeName) {
      super(sc, remoteRefId);
      this.rowCount = rowCount;
      this.typeName = typeName;
      if(initialBulk != null && initialBulk.length > 0) {
         this.buffer.setBuffer(0, initialBulk);
      }

   }

   public void beforeFirstRow() {
      this.currentRow = -1;
      this.currentObject = null;
   }

   public void afterLastRow() {
      this.currentRow = this.rowCount;
      this.currentObject = null;
   }

   public void setRow(int row) {
      // Valid rows run from 0 to rowCount - 1. Row 5 of 5 rows throws, and the cursor keeps its
      // old position.
      if(row >= 0 && row < this.rowCount) {
         this.currentRow = row;
         this.fetchRowData();
      } else {
         throw new IndexOutOfBoundsException("Index: " + row + ", Size: " + this.rowCount);
      }
   }

   public int getRow() {
      return this.currentRow;
   }

   public boolean next() {
      // With 5 rows, next() at row 4 returns false and leaves the cursor on row 4; from -1 it
      // moves to row 0.
      if(this.currentRow >= this.rowCount - 1) {
         return false;
      } else {
         ++this.currentRow;
         this.fetchRowData();
         return true;
      }
   }

   public boolean previous() {
      // previous() on row 0 returns false and stays on row 0; it never steps back to -1.
      if(this.currentRow < 1) {
         return false;
      } else {
         --this.currentRow;
         this.fetchRowData();
         return true;
      }
   }

   public int getRowCount() {
      return this.rowCount;
   }

   public void close() {
      this._release(true);
   }

   protected void checkExists() throws DataException {
      // Position -1 with no object means next() was never called. A null object at any other
      // position is reported as a deleted row.
      if(this.currentRow == -1 && this.currentObject == null) {
         throw new DataException("No row selected - Please call next() before retrieving data");
      } else if(this.currentObject == null) {
         throw new DataException(this.typeName + " deleted");
      }
   }

   protected abstract T[] doFetch(SessionCxt cxt, String remoteRefId, int index, int direction) throws RemoteException;

   protected void fetchRowData() {
      // Cleared first, so a lookup that fails below cannot leave the previous row's object
      // current.
      this.currentObject = null;

      try {
         this.currentObject = this.buffer.getObject(this.currentRow);
      } catch (IndexedBuffer.IndexException e) {
         // not buffered yet: fetch a bulk forwards or backwards from the current row
         try {
            // Moving forward or staying on the last fetched row fetches a bulk that starts at this
            // row. Moving backward fetches one that ends here. If the last fetch was at 100, a
            // miss at 101 fetches forward and a miss at 99 fetches backward.
            if(this.currentRow >= this.lastAccessedIndex) {
               T[] data = this.doFetch(this._createCxt(), this._refId(), this.currentRow, 1);
               this.buffer.setBuffer(this.currentRow, data);
            } else {
               T[] data = this.doFetch(this._createCxt(), this._refId(), this.currentRow, -1);
               // A backward bulk ends at the current row. At row 99 with 50 rows returned, the
               // buffer covers 50 to 99.
               int firstIndex = this.currentRow - data.length + 1;
               this.buffer.setBuffer(firstIndex, data);
            }

            this.lastAccessedIndex = this.currentRow;
         } catch (RemoteException x) {
            // If _notify returns, the row is still not buffered, so the lookup below ends in an
            // APIException.
            this._notify(x);
         }

         try {
            // A forward bulk starts at the current row, so any non-empty result contains it.
            this.currentObject = this.buffer.getObject(this.currentRow);
         } catch (IndexedBuffer.IndexException ix) {
            throw new APIException("implementation error in AbstractInxRowSet", ix);
         }
      }

   }
}
