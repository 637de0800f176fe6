package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetra.xpro.api.DataException;
import com.melmetra.xpro.api.transformation.Transformation;
import com.melmetra.xpro.api.transformation.TransformationManager;
import com.melmetra.xpro.apiimpl.transformation.TransformationImpl;

import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * Transformations of the stand-in's data file over Hessian, through the transformation manager of a
 * remote session.
 */
public class TransformationTest extends StandInFixture {

    public TransformationTest() {
        super("hessian");
    }

    @Test
    public void transformationsAreSelectedInChunksAndReadById() throws Exception {
        TransformationManager tm = session.getTransformationManager();
        List<String> names = values(tm.selectAll(), Transformation::getName);
        // 12 transformations: the 11th and 12th come in the second chunk of 10
        assertEquals(12, names.size());
        assertEquals("preheader", names.get(10));

        Transformation greeting = tm.get(8);
        assertEquals("greeting", greeting.getName());
        assertEquals("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\">Hello <xsl:value-of select=\"firstname\"/></xsl:template></xsl:stylesheet>", greeting.getXslt());
    }

    @Test(expected = DataException.class)
    public void unknownIdEndsInDataException() throws Exception {
        session.getTransformationManager().get(99);
    }

    @Test
    public void updatedXsltIsReadBackWithALaterModificationTime() throws Exception {
        TransformationManager tm = session.getTransformationManager();
        TransformationImpl csv = (TransformationImpl) tm.get(3);
        Date modified = csv.getModificationDatetime();
        String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
                + "<xsl:template match=\"/\"><xsl:value-of select=\"subject\"/>;</xsl:template></xsl:stylesheet>";
        csv.updateXslt(xslt);
        csv.commitUpdate();

        Transformation stored = tm.get(3);
        assertEquals(xslt, stored.getXslt());
        assertTrue(stored.getModificationDatetime().after(modified));
    }
}
