/*
 * Adds an insert row to the manipulation row set. moveToInsertRow() puts the cursor one past the
 * last row and supplies a blank object from the subclass's createNewObject(). It also clears the
 * changed-attribute flags, so a commit sends only the fields set after the move. While insertMode
 * is set, next() and previous() return false without moving, and rollbackRowUpdate() leaves insert
 * mode.
 */
package com.melmetra.xpro.apiimpl.util;

import com.melmetra.xpro.api.InsertionRowSet;
import com.melmetra.xpro.apiimpl.SessionContext;

import java.util.Arrays;

public abstract class AbstractInsertionRowSet<T> extends AbstractManipulationRowSet<T> implements InsertionRowSet {
   protected boolean insertMode = false;

   protected AbstractInsertionRowSet(SessionContext sc, String remoteRefId, int rowCount, T[] initialBulk, String typeName, int attrCount) {
      super(sc, remoteRefId, rowCount, initialBulk, typeName, attrCount);
   }

   public void moveToInsertRow() {
      this.insertMode = true;
      // Index rowCount is the insert position. For 10 rows the cursor sits at 10, which setRow()
      // and next() never reach.
      this.currentRow = this.rowCount;
      this.originObject = null;
      this.currentObject = this.createNewObject();
      Arrays.fill(this.changedAttrs, false);
   }

   protected abstract T createNewObject();

   public boolean next() {
      return this.insertMode?false:super.next();
   }

   public boolean previous() {
      return this.insertMode?false:super.previous();
   }

   public void rollbackRowUpdate() {
      if(this.insertMode) {
         this.insertMode = false;
         // An in-range row is reloaded as usual. At the insert position the new object is dropped,
         // leaving isRowDeleted() true until the cursor moves again.
         if(this.currentRow >= 0 && this.currentRow < this.rowCount) {
            super.rollbackRowUpdate();
         } else {
            this.currentObject = null;
            this.originObject = null;
         }
      } else {
         super.rollbackRowUpdate();
      }

   }
}
