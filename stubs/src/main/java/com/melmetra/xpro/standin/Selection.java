package com.melmetra.xpro.standin;

import com.melmetra.xpro.apiservice.TInteger;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the xpro server: the rows of a result set or row set, kept in the session's ref
 * table under its remote ref id. A fetch answers one chunk: direction +1 the chunk starting at the
 * index, -1 the chunk ending at it.
 */
public class Selection<T> {

    /** Rows per chunk. */
    public static final int CHUNK = 10;

    private final Class<T> type;

    public final List<T> rows;

    public Selection(Class<T> type, Collection<? extends T> rows) {
        this.type = type;
        this.rows = new ArrayList<T>(rows);
    }

    public synchronized int size() {
        return rows.size();
    }

    /** The first chunk, as a select answers it. */
    public T[] first() {
        return chunk(0, 1);
    }

    public synchronized T[] chunk(int index, int direction) {
        int from = direction < 0 ? Math.max(0, index - CHUNK + 1) : Math.max(0, index);
        int to = direction < 0 ? Math.min(rows.size(), index + 1) : Math.min(rows.size(), index + CHUNK);
        @SuppressWarnings("unchecked")
        T[] chunk = (T[]) Array.newInstance(type, Math.max(0, to - from));
        for (int i = from; i < to; i++) {
            chunk[i - from] = rows.get(i);
        }
        return chunk;
    }

    /** The row indices of index ranges {first, last + 1, ...} in descending order. */
    public static List<Integer> indices(TInteger[] ranges) {
        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; ranges != null && i + 1 < ranges.length; i += 2) {
            for (int j = ranges[i].getValue(); j < ranges[i + 1].getValue(); j++) {
                if (!result.contains(j)) {
                    result.add(j);
                }
            }
        }
        result.sort(java.util.Collections.reverseOrder());
        return result;
    }

    /** Removes the rows of the index ranges {first, last + 1, ...} and answers them; the rest close up. */
    public synchronized List<T> remove(TInteger[] ranges) {
        List<T> removed = new ArrayList<T>();
        for (int i : indices(ranges)) {
            if (i >= 0 && i < rows.size()) {
                removed.add(0, rows.remove(i));
            }
        }
        return removed;
    }
}
