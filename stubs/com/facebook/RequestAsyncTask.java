// Stand-in for the Facebook SDK 3 task that runs Graph requests: the stand-in's requests reach no
// server, so they run at once and their callbacks are called before execute returns.
package com.facebook;

public class RequestAsyncTask {

	private final Request[] requests;

	public RequestAsyncTask(Request... requests) {
		this.requests = requests;
	}

	public RequestAsyncTask execute() {
		for (Request request : requests) {
			request.executar();
		}
		return this;
	}
}
