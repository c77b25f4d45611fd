// Stand-in for the Facebook SDK 3 web dialog: the requests dialog has no Facebook page to show
// here, so it is logged and completes at once with a new "request" id.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

	private static int ultimoPedido;

	private final Bundle parameters;

	private final OnCompleteListener listener;

	private WebDialog(Bundle parameters, OnCompleteListener listener) {
		this.parameters = parameters;
		this.listener = listener;
	}

	public void show() {
		Log.i("Facebook", "requests dialog " + parameters);
		Bundle valores = new Bundle();
		valores.putString("request", "" + (++ultimoPedido));
		listener.onComplete(valores, null);
	}

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class RequestsDialogBuilder {

		private final Bundle parameters;

		private OnCompleteListener listener;

		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(parameters, listener);
		}
	}
}
