/*
 * Pairs a test recipient's TestrecipientData with a RecipientData view, so generic recipient
 * attribute code can work on test recipients.
 */
package com.melmetra.xpro.apiimpl.testprofiles;

import com.melmetra.xpro.apiservice.recipient.RecipientData;
import com.melmetra.xpro.apiservice.testrecipient.TestrecipientData;

class TestRecipientHolder {

    private TestrecipientData recipientData;

    /**
     * The view that every attribute accessor reads and writes; getRecipient returns it.
     */
    private RecipientData oRecipientData;

    public TestRecipientHolder(TestrecipientData recipientData) {
        this.recipientData = recipientData;
        createORecipientData();
    }

    /**
     * Used for brand-new recipients: the supplied RecipientData becomes the view directly, and the
     * test data starts as a fresh empty object.
     */
    public TestRecipientHolder(RecipientData createNewRecipientData) {
        this.recipientData = new TestrecipientData();
        this.oRecipientData = createNewRecipientData;
    }

    /**
     * Hands the id and each typed data array from the test data to the matching setter of a new
     * RecipientData, so the view starts with the same values.
     */
    private void createORecipientData() {
        oRecipientData = new RecipientData();
        oRecipientData.setBooleanData(recipientData.getBooleanData());
        oRecipientData.setDateData(recipientData.getDateData());
        oRecipientData.setDatetimeData(recipientData.getDatetimeData());
        oRecipientData.setDoubleData(recipientData.getDoubleData());
        oRecipientData.setIntegerData(recipientData.getIntegerData());
        oRecipientData.setStringData(recipientData.getStringData());
        oRecipientData.setTimeData(recipientData.getTimeData());
        oRecipientData.setId(recipientData.getId());
    }

    public RecipientData getRecipient() {
        return oRecipientData;
    }

    public TestrecipientData getTestrecipientData() {
        return recipientData;
    }
}
