/*
 * Adds deleting and updating to the row-set cursor. Per-attribute flags in changedAttrs travel
 * with originObject to the subclass's doUpdate(). The object it returns is written into the buffer
 * and the row is reloaded. Deleting sends index ranges to doDelete(), adopts the row count it
 * returns, empties the buffer and puts the cursor before the first row. Every reload through
 * fetchRowData() clears originObject.
 */
package com.melmetra.xpro.apiimpl.util;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.ManipulationRowSet;
import com.melmetra.xpro.api.recipient.BlackListException;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiservice.SessionCxt;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.RemoteException;

public abstract class AbstractManipulationRowSet<T> extends AbstractInxRowSet<T> implements ManipulationRowSet {
   protected T originObject;
   /**
    * One flag per attribute, sized by attrCount from the subclass; index i marks attribute i as
    * changed.
    */
   protected final boolean[] changedAttrs;

   protected AbstractManipulationRowSet(SessionContext sc, String remoteRefId, int rowCount, T[] initialBulk, String typeName, int attrCount) {
      super(sc, remoteRefId, rowCount, initialBulk, typeName);
      this.originObject = null;
      this.changedAttrs = new boolean[attrCount];
   }

   public void beforeFirstRow() {
      super.beforeFirstRow();
      this.originObject = null;
   }

   public void afterLastRow() {
      super.afterLastRow();
      this.originObject = null;
   }

   public void deleteRow() {
      // Deletes only the current row by wrapping its index in a one-row selection.
      this.deleteRows(new IndexSelection(this.currentRow));
   }

   public void deleteRows(IndexSelection selection) {
      SelectionUtils.checkIndex(selection, this.rowCount);

      try {
         // The selection becomes a start and end-exclusive pair, and the server returns the new
         // row count.
         this.rowCount = doDelete(this._createCxt(), this._refId(), SelectionUtils.convertToArray(selection));
         // Deleting shifts the indexes of the rows after it, so cached rows are dropped. The
         // cursor goes before the first row, and callers must call next() or setRow() again.
         this.buffer.clear();
         this.beforeFirstRow();
      } catch (RemoteException x) {
         this._notify(x);
      }

   }

   protected abstract int doDelete(SessionCxt cxt, String remoteRefId, TInteger[] ranges) throws RemoteException;

   protected abstract T doUpdate(SessionCxt cxt, String remoteRefId, T object, boolean[] changedAttrs) throws BlackListException, IllegalValueException, DuplicateKeyException, DataException, RemoteException;

   public boolean isRowDeleted() {
      // Also true before the first row and after the last, since both positions clear
      // currentObject.
      return this.currentObject == null;
   }

   public void commitRowUpdate() throws BlackListException, IllegalValueException, DuplicateKeyException, DataException {
      // Throws DataException when no row is selected or the row is deleted, before any remote call
      // is made.
      this.checkExists();

      try {
         this.currentObject = this.doUpdate(this._createCxt(), this._refId(), this.originObject, this.changedAttrs);
         this.originObject = null;
         // This only writes into the buffer if the row is inside the buffered window; otherwise
         // the reload fetches it again.
         this.buffer.setBuffer(this.currentRow, this.currentObject);
         // Reloads the row from the buffer. In an insertion row set in insert mode, this
         // dispatches to its override, which leaves insert mode and clears the current object at
         // the insert position.
         this.rollbackRowUpdate();
      } catch (RemoteException x) {
         this._notify(x);
      }

   }

   public void rollbackRowUpdate() {
      this.fetchRowData();
   }

   protected void fetchRowData() {
      this.originObject = null;
      super.fetchRowData();
   }
}
