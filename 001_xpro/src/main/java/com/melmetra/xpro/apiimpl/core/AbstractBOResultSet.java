/*
 * Gives index-based random access to a remote list of business objects. Fetched chunks are cached
 * in an IndexedBuffer, and a missing index is loaded through the subclass's fetchBOs. remove sends
 * index ranges to the subclass's removeBOs, empties the cache and takes the size the server
 * reports. The iterator reads through get, so it shares the cache and size with the result set.
 * get and remove start with check, which throws once close has released the set.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.BOResultSet;
import com.melmetra.xpro.api.BusinessObject;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;
import com.melmetra.xpro.apiimpl.util.SelectionUtils;
import com.melmetra.xpro.apiservice.TInteger;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This is a generic super class for result sets which allow random access to a
 * list of remote business objects.
 * 
 * @param <T> the business object type
 */
public abstract class AbstractBOResultSet<T extends BusinessObject> extends
		RemoteObject implements BOResultSet<T> {

	protected final IndexedBuffer<T> buffer = new IndexedBuffer<T>();
	/**
	 * Holds the index of the last cache miss, not of every read. Starting at -1 makes the first
	 * miss at any index fetch forward.
	 */
	protected int lastAccessedIndex = -1;
	/**
	 * Not final because remove replaces it with the count returned by removeBOs.
	 */
	protected int size;

	public AbstractBOResultSet(SessionContext sc, String remoteRefId, int size,
			T[] firstChunk) {

		super(sc, remoteRefId);
		this.size = size;
		// A null or empty first chunk leaves the cache empty, so the first get goes to the server.
		if (firstChunk != null && firstChunk.length > 0) {
			buffer.setBuffer(0, firstChunk);
		}
	}

	protected abstract int removeBOs(TInteger[] indexRanges)
			throws RemoteException;

	protected abstract T[] fetchBOs(int index, int direction)
			throws RemoteException;

	public T get(int index) throws DataException {
		check();
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("illegal index: " + index
					+ " / size: " + size);
		}
		T bo;
		try {
			bo = buffer.getObject(index);
			if (bo == null)
				throw new DataException("BusinessObject not found");
		} catch (IndexedBuffer.IndexException e) {
			try {
				// Moving forward or staying loads a chunk that starts at index. Moving backward
				// loads a chunk taken to end at index, so for index 49 and 20 objects it is stored
				// at 30 to 49.
				if (index >= lastAccessedIndex) {
					buffer.setBuffer(index, fetchBOs(index, 1));
				} else {
					T[] chunk = fetchBOs(index, -1);
					buffer.setBuffer(index - chunk.length + 1, chunk);
				}
				lastAccessedIndex = index;
			} catch (RemoteException re) {
				_notify(re);
			}
			try {
				bo = buffer.getObject(index);
				if (bo == null)
					throw new DataException("BusinessObject not found");
			} catch (IndexedBuffer.IndexException e1) {
				throw new APIException(
						"implementation error in AbstractBOResultSet", e1);
			}
		}
		return bo;
	}

	public int size() {
		return size;
	}

	public Iterator<T> iterator() {
		return new BOResultSetIterator();
	}

	public boolean remove(IndexSelection selection) {
		check();
		SelectionUtils.checkIndex(selection, size);
		try {
			int newSize = size - selection.getSelectionCount();
			// Removal shifts the indices of later objects, so every cached entry is dropped before
			// the server call.
			buffer.clear();
			int retSize = removeBOs(SelectionUtils.convertToArray(selection));
			// A result of -1 keeps the old size, and then true comes back only when nothing was
			// selected. For size 10 with 3 selected, newSize is 7, and a server result of 7 gives
			// true.
			if (retSize != -1)
				size = retSize;
			if (size == newSize)
				return true;
			return false;
		} catch (RemoteException re) {
			_notify(re);
			return false;
		}
	}

	public void close() {
		_release(false);
	}

	protected void check() {
		if (_isReleased()) {
			throw new APIException("result set is closed");
		}
	}

	private class BOResultSetIterator implements Iterator<T> {

		private int index = -1;

		public boolean hasNext() {
			if (index < size - 1)
				return true;
			return false;
		}

		public T next() {
			try {
				return get(++index);
			} catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			} catch (DataException e) {
				throw new NoSuchElementException();
			}
		}

		public void remove() {
			if (index < 0) {
				throw new IllegalStateException(
						"the next method must be called before calling remove");
			}
			// Re-reading the current slot turns an object that was already removed (DataException)
			// into IllegalStateException.
			try {
				get(index);
			} catch (DataException e) {
				throw new IllegalStateException(
						"the business object has already been removed");
			}
			if (!AbstractBOResultSet.this.remove(new IndexSelection(index))) {
				throw new IllegalStateException(
						"the business object could not be removed");
			}
			// Steps back so next returns the object that shifted into the removed slot. Removing
			// at 3 leaves index at 2, and next then reads the former object 4, now at 3.
			index--;
		}
	}
}
