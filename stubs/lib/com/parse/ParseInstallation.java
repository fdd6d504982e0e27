/*
 * Stand-in for the Parse SDK class com.parse.ParseInstallation (the Parse push backend cannot be
 * reached here). The installation of this device: one object of the class "_Installation".
 */
package com.parse;

import java.util.UUID;

/**
 * This device's registration for pushes.
 */
public class ParseInstallation extends ParseObject {

	private static ParseInstallation currentInstallation;

	private ParseInstallation() {
		super("_Installation");
		put("installationId", UUID.randomUUID().toString());
	}

	public static ParseInstallation getCurrentInstallation() {
		if (currentInstallation == null) {
			currentInstallation = new ParseInstallation();
		}
		return currentInstallation;
	}

	public String getInstallationId() {
		return (String) get("installationId");
	}
}
