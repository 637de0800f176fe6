/*
 * Interface holding only int constants, so each field is implicitly public static final.
 */
package com.melmetra.xpro.api;

public interface Features {

	/**
	 * Ids run consecutively from 10000 to 10009, one per feature.
	 */
	int SUBSCRIPTION_FEATURE_ID = 10000;
	int MAILING_FEATURE_ID = 10001;
	int RESOURCE_FEATURE_ID = 10002;
	int BLACKLIST_FEATURE_ID = 10003;
	int FILTER_FEATURE_ID = 10004;
	int REPORT_FEATURE_ID = 10005;
	int ACTION_FEATURE_ID = 10006;
	int TEXTMODULE_FEATURE_ID = 10007;
	int TESTPROFILES_FEATURE_ID = 10008;
	int TEMPLATE_FEATURE_ID = 10009;

}
