// Stand-in for Google Play services' PendingResult: the stand-ins answer at once, so the result
// is already here and goes to the callback as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R> {

	private final R resultado;

	public PendingResult(R resultado) {
		this.resultado = resultado;
	}

	public void setResultCallback(ResultCallback<R> callback) {
		callback.onResult(resultado);
	}
}
