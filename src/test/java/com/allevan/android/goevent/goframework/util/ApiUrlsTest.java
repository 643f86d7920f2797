/*
 * Pins the API URL templates. The map and alert templates are filled with String.format: map
 * number 3 gives map-3.zip, and the alert template takes an id, a number and a language code in
 * that order.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApiUrlsTest {

	@Test
	public void buildsThisProjectsUrls() {
		assertEquals("https://assets.backend.example/welcometorockville/2022/maps/map-3.zip",
				String.format(ApiUrls.getMapUrl(), 3));
		// The default data zip URL is returned with its %d placeholder still unfilled.
		assertEquals("https://assets.backend.example/samplefest/2022/DATA_PATH_KEY/latest/data-v%d.zip",
				ApiUrls.getDefaultProjectDataZipUrl());
		assertEquals("https://cdn-api1.backend.example/alerts/welcometorockville-2022/alert-12/lang-2/fr/",
				String.format(ApiUrls.INSTANCE.getAlertUrl(), "12", 2, "fr"));
	}
}
