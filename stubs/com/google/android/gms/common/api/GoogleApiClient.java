// Stand-in for Google Play services' GoogleApiClient: there are no Play services here, so it
// connects at once, as the local player of this device.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

	private boolean conectado;

	private GoogleApiClient() {
	}

	public void connect() {
		conectado = true;
	}

	public void disconnect() {
		conectado = false;
	}

	public boolean isConnected() {
		return conectado;
	}

	public static final class Builder {

		public Builder(Context context) {
		}

		public Builder addApi(Api<?> api) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}
