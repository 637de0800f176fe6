/*
 * Checked exception for failed imports, carrying a negative type code plus separate message arrays
 * for warnings, errors and fatal problems.
 */
package com.melmetra.xpro.api.designtemplate;

public class ImportException extends Exception {
  
  /**
   * Codes -3 and -4 are not defined here, so callers compare getType against these constants only.
   */
  public static final int NO_ITC_FILE = -1;
  public static final int IMPORT_ERROR = -2;
  
  public static final int SYSTEM_ERROR = -5;
  public static final int XML_ERROR = -6;
  
  private static final long serialVersionUID = -4265815213619728697L;
  
  private final int type;
  private final String[] warnings;
  private final String[] errors;
  private final String[] fatals;
  
  /**
   * Arrays are stored as given, without copying or null checks, so each getter returns the same
   * reference and may return null.
   */
  public ImportException(int type, String message, String[] warnings, String[] errors, String[] fatals) {
    super(message);
    this.type = type;
    this.warnings = warnings;
    this.errors = errors;
    this.fatals = fatals;
  }
  
  public String[] getErrors() {
    return errors;
  }
  
  public String[] getFatals() {
    return fatals;
  }
  
  public int getType() {
    return type;
  }
  
  public String[] getWarnings() {
    return warnings;
  }
  
}
