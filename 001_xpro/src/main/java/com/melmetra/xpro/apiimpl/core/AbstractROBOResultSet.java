/*
 * Gives index-based random access to a remote list of read-only business objects. Chunks are
 * fetched on demand through fetchBOs and cached in an IndexedBuffer. The size is fixed at
 * construction, get rejects any call after close, and the iterator reads through get but refuses
 * remove.
 */
package com.melmetra.xpro.apiimpl.core;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.ROBOResultSet;
import com.melmetra.xpro.api.ReadOnlyBusinessObject;
import com.melmetra.xpro.apiimpl.RemoteObject;
import com.melmetra.xpro.apiimpl.SessionContext;
import com.melmetra.xpro.apiimpl.util.IndexedBuffer;

import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * This is a generic super class for result sets which allow random access to a
 * list of remote read-only business objects.
 * 
 * @param <T> the read-only business object type
 */
public abstract class AbstractROBOResultSet<T extends ReadOnlyBusinessObject>
		extends RemoteObject implements ROBOResultSet<T> {

	protected final IndexedBuffer<T> buffer = new IndexedBuffer<T>();
	/**
	 * Updated only on a cache miss. The starting value of -1 makes the first miss fetch forward.
	 */
	protected int lastAccessedIndex = -1;
	protected int size;

	public AbstractROBOResultSet(SessionContext sc, String remoteRefId,
			int size, T[] firstChunk) {

		super(sc, remoteRefId);
		this.size = size;
		if (firstChunk != null && firstChunk.length > 0) {
			buffer.setBuffer(0, firstChunk);
		}
	}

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
				throw new DataException("ReadOnlyBusinessObject not found");
		} catch (IndexedBuffer.IndexException e) {
			try {
				// The direction follows the previous miss. If the last miss was at 25, a miss at
				// 10 fetches backward, and a returned chunk of 8 objects is stored at 3 to 10 so
				// that it ends at the requested index.
				if (index >= lastAccessedIndex) {
					buffer.setBuffer(index, fetchBOs(index, 1));
				} else {
					T[] data = fetchBOs(index, -1);
					buffer.setBuffer(index - data.length + 1, data);
				}
				lastAccessedIndex = index;
			} catch (RemoteException re) {
				// Whether or not _notify returns, the buffer is read again below. If the index is
				// still absent, the result is APIException rather than a fetch retry.
				_notify(re);
			}
			try {
				bo = buffer.getObject(index);
				if (bo == null)
					throw new DataException("ReadOnlyBusinessObject not found");
			} catch (IndexedBuffer.IndexException e1) {
				throw new APIException(
						"implementation error in AbstractROBOResultSet", e1);
			}
		}
		return bo;
	}

	public int size() {
		return size;
	}

	public Iterator<T> iterator() {
		return new ROBOResultSetIterator();
	}

	public void close() {
		_release(false);
	}

	protected void check() {
		if (_isReleased()) {
			throw new APIException("result set is closed");
		}
	}

	private class ROBOResultSetIterator implements Iterator<T> {

		private int index = -1;

		public boolean hasNext() {
			// For an empty set, -1 < -1 fails at once, so iteration yields nothing.
			if (index < size - 1)
				return true;
			return false;
		}

		public T next() {
			try {
				// Pre-increment moves the index from -1 to 0 on the first call. Either an index
				// past the end or a missing object surfaces as NoSuchElementException.
				return get(++index);
			} catch (IndexOutOfBoundsException e) {
				throw new NoSuchElementException();
			} catch (DataException e) {
				throw new NoSuchElementException();
			}
		}

		public void remove() {
			throw new UnsupportedOperationException(
					"ROBOResultSets are read only");
		}
	}

}
