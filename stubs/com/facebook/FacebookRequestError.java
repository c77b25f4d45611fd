// Stand-in for the Facebook SDK 3 error of a Graph request. The stand-in's requests do not fail,
// so none is made; the app reads these members when one comes.
package com.facebook;

public final class FacebookRequestError {

	public enum Category {
		CLIENT, SERVER, OTHER
	}

	private final Category category;

	private final String errorMessage;

	FacebookRequestError(Category category, String errorMessage) {
		this.category = category;
		this.errorMessage = errorMessage;
	}

	public Category getCategory() {
		return category;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
