/*
 * Row cursor interface: position it with beforeFirstRow, afterLastRow or setRow, step with next or
 * previous, then close.
 */
package com.melmetra.xpro.api.dataaccess;

public interface DataRowSet {

    public void beforeFirstRow();

    public void afterLastRow();

    public void setRow(int rowNumber);

    public int getRow();

    public boolean next();

    public boolean previous();

    public int getRowCount();

    public void close();

}
