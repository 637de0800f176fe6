package com.melmetra.xpro.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.melmetra.xpro.api.APIException;
import com.melmetra.xpro.api.NameException;
import com.melmetra.xpro.api.UpdateException;
import com.melmetra.xpro.api.recipient.Attribute;
import com.melmetra.xpro.api.recipient.AttributeManager;
import com.melmetra.xpro.api.recipient.AttributeNotFoundException;
import com.melmetra.xpro.api.recipient.RecipientMetaData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * Attribute administration through the attribute manager of a session, over Hessian, against the
 * xpro server stand-in with the sample settings.
 */
public class AttributeManagerTest extends StandInFixture {

    private AttributeManager attributes;

    public AttributeManagerTest() {
        super("hessian");
    }

    @Before
    public void manager() {
        attributes = session.getAttributeManager();
    }

    private RecipientMetaData metaData() {
        return session.createRecipientContext().getMetaData();
    }

    @Test
    public void attributesAreCreatedRenamedAndRemoved() throws Exception {
        int id = attributes.create("city", Attribute.USER_ATTRIBUTE_TYPE, Attribute.DATA_TYPE_STRING);
        Attribute city = metaData().getAttribute(id);
        assertEquals("city", city.getName());
        assertEquals(Attribute.DATA_TYPE_STRING, city.getDataType());
        assertTrue(attributes.rename(city, "town"));
        assertEquals("town", metaData().getAttribute(id).getName());
        assertTrue(attributes.remove(city));
        assertFalse(attributes.remove(city));
        try {
            metaData().getAttribute(id);
            fail();
        } catch (AttributeNotFoundException x) {
            // removed
        }
    }

    @Test
    public void visibilityIsSetPerListAndGlobally() throws Exception {
        RecipientMetaData meta = metaData();
        Attribute firstname = meta.getUserAttribute("firstname"), lastname = meta.getUserAttribute("lastname");
        List<Attribute> both = Arrays.asList(firstname, lastname);
        assertTrue(attributes.isAttributeVisibleInList(firstname, 1));
        attributes.setAttributeListVisibility(firstname, 1, false);
        attributes.setGlobalAttributeVisibility(lastname, false);
        assertFalse(attributes.isAttributeVisibleInList(firstname, 1));
        assertTrue(attributes.isAttributeVisibleInList(firstname, 2));
        assertFalse(attributes.isAttributeVisibleInList(lastname, 2));

        attributes.setAttributeListVisibility(both, 2, true);
        Map<Attribute, Boolean> visible = attributes.areAttributesVisibleInList(both, 2);
        assertEquals(Boolean.TRUE, visible.get(firstname));
        assertEquals(Boolean.TRUE, visible.get(lastname));
        attributes.setGlobalAttributeVisibility(both, true);
        visible = attributes.areAttributesVisibleInList(both, 1);
        assertEquals(Boolean.TRUE, visible.get(firstname));
        assertEquals(Boolean.TRUE, visible.get(lastname));
    }

    @Test
    public void errorsReachTheCallerAsTheClientMapsThem() throws Exception {
        try {
            attributes.create("firstname", Attribute.USER_ATTRIBUTE_TYPE, Attribute.DATA_TYPE_STRING);
            fail();
        } catch (NameException x) {
            assertEquals(UpdateException.ERROR_TYPE_DUPLICATE_KEY_VALUE, x.getType());
        }
        try {
            attributes.setAttributeListVisibility(metaData().getEmailAttribute(), 1, false);
            fail();
        } catch (APIException x) {
            assertTrue(x.getMessage(), x.getMessage().contains("no list attribute"));
        }
    }
}
