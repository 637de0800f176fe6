/*
 * Renders RecipientUpdate and BatchUpdData objects as single-line text for logging or debugging.
 * Each print method appends labelled sections in a fixed order, puts a space before each value and
 * closes with a bracket, while a null argument gives a fixed marker string instead. A null array
 * produces an empty section, so it prints the same as an empty array.
 */
package com.melmetra.xpro.apiservice;

import com.melmetra.xpro.apiservice.recipient.BatchUpdData;
import com.melmetra.xpro.apiservice.recipient.RecipientUpdate;

public class DebugUtils {

    public static String print(RecipientUpdate ru) {
        if (ru == null) return "RecipientUpdate[null]";
        
        StringBuffer sb = new StringBuffer();
        // For id 5, attribute indices [2, 7] and string data ["a"] the text begins
        // "RecipientUpdate[ id=5; attrIndeces= 2 7; stringData= a;".
        sb.append("RecipientUpdate[ id=").append(ru.getId());
        sb.append("; attrIndeces=");
        TInteger[] ia = ru.getAttrIndices();
        if (ia != null) {
            // Entries must be non-null, since getValue is called on each one.
            for (int i = 0; i < ia.length; i++) sb.append(" ").append(ia[i].getValue());
        } else {
            // Appending the empty string adds nothing; a null array simply leaves the section
            // blank.
            sb.append("");
        }
        sb.append("; stringData=");
        Object[] os = ru.getStringData();
        if (os != null) {
            // Object entries are appended through String.valueOf, so a null entry prints as the
            // word null instead of failing.
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; integerData=");
        // The same local is reused for each typed array, since all are read as Object arrays.
        os = ru.getIntegerData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; booleanData=");
        os = ru.getBooleanData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; doubleData=");
        os = ru.getDoubleData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; dateData=");
        os = ru.getDateData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; timeData=");
        os = ru.getTimeData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; datetimeData=");
        os = ru.getDatetimeData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        // The closing bracket is written even when every section was empty, ending in
        // "datetimeData=]".
        sb.append("]");
        return sb.toString();
    }
    
    public static String print(BatchUpdData bu) {
        // The null marker and the opening label say BatchUpdate, not the class name of the
        // argument.
        if (bu == null) return "BatchUpdate[null]";
        
        StringBuffer sb = new StringBuffer();
        sb.append("BatchUpdate[ attrIDs=");
        TInteger[] ia = bu.getAttrIdData();
        if (ia != null) {
            // Attribute ids and command codes are TInteger arrays and need non-null entries, just
            // like the index section of the other method.
            for (int i = 0; i < ia.length; i++) sb.append(" ").append(ia[i].getValue());
        } else {
            sb.append("");
        }
        sb.append("; cmdData=");
        ia = bu.getCmdData();
        if (ia != null) {
            for (int i = 0; i < ia.length; i++) sb.append(" ").append(ia[i].getValue());
        } else {
            sb.append("");
        }
        sb.append("; stringData=");
        Object[] os = bu.getStringData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; integerData=");
        os = bu.getIntegerData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; booleanData=");
        os = bu.getBooleanData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; doubleData=");
        os = bu.getDoubleData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; dateData=");
        os = bu.getDateData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; timeData=");
        os = bu.getTimeData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("; datetimeData=");
        os = bu.getDatetimeData();
        if (os != null) {
            for (int i = 0; i < os.length; i++) sb.append(" ").append(os[i]);
        } else {
            sb.append("");
        }
        sb.append("]");
        return sb.toString();
    }
}
