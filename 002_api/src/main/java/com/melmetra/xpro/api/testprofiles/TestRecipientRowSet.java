/*
 * Declares a cursor over test recipient rows. Callers position it with beforeFirstRow,
 * afterLastRow, setRow, next or previous, then read and change the current row through typed
 * getters and updaters keyed by Attribute, and finally commit or roll back the change.
 */
package com.melmetra.xpro.api.testprofiles;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.IndexSelection;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.DuplicateKeyException;
import com.melmetra.xpro.api.recipient.IllegalValueException;

import java.util.Date;

public interface TestRecipientRowSet
{
	public void beforeFirstRow();

	public void afterLastRow();

	public void setRow(int rowIndex);

	public int getRow();

	public boolean next();

	public boolean previous();

	public int getRowCount();

	/**
	 * A commit may reject the row's values with IllegalValueException or DuplicateKeyException, or
	 * fail with DataException.
	 */
	public void commitRowUpdate() throws IllegalValueException, DuplicateKeyException, DataException;

	public void rollbackRowUpdate();

	public void deleteRow();

	/**
	 * Deletes the rows picked by an IndexSelection, whereas deleteRow takes no index.
	 */
	public void deleteRows(IndexSelection indexSelection);

	public void moveToInsertRow();

	public boolean isRowDeleted();

	public int getId() throws DataException;

	public String getName() throws DataException;

	public void updateName(String name) throws DataException;

	public String getString(Attribute attribute) throws DataException;

	public Boolean getBoolean(Attribute attribute) throws DataException;

	public Integer getInteger(Attribute attribute) throws DataException;

	public Double getDouble(Attribute attribute) throws DataException;

	public Date getDate(Attribute attribute) throws DataException;

	/**
	 * getDate, getTime and getDatetime all return java.util.Date, so the method called, not the
	 * Java type, tells which kind of value is read.
	 */
	public Date getTime(Attribute attribute) throws DataException;

	public Date getDatetime(Attribute attribute) throws DataException;

	/**
	 * Returns the value untyped, so callers must cast it themselves.
	 */
	public Object getObject(Attribute attribute) throws DataException;

	public void updateString(Attribute attribute, String value) throws DataException;

	public void updateBoolean(Attribute attribute, Boolean value) throws DataException;

	public void updateInteger(Attribute attribute, Integer value) throws DataException;

	public void updateDouble(Attribute attribute, Double value) throws DataException;

	public void updateDate(Attribute attribute, Date value) throws DataException;

	public void updateTime(Attribute attribute, Date value) throws DataException;

	public void updateDatetime(Attribute attribute, Date value) throws DataException;

	public void updateObject(Attribute attribute, Object value) throws DataException;

	public void close();
}
