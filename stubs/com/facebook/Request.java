// Stand-in for the Facebook SDK 3 Graph request: no Graph server is reached. "me" answers the
// local user of the session stand-in; a POST is logged with its parameters and answers a new
// "id", as the Graph server does for a new post.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

	static final String ID_USUARIO = "100000000000001";

	private static int ultimaPublicacao;

	private final String graphPath;

	private final Bundle parameters;

	private final HttpMethod httpMethod;

	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static RequestAsyncTask executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		Request request = new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
		return new RequestAsyncTask(request).execute();
	}

	void executar() {
		Log.i("Facebook", httpMethod + " " + graphPath + (parameters == null ? "" : " " + parameters));
		JSONObject resposta = new JSONObject();
		try {
			if (httpMethod == HttpMethod.POST) {
				resposta.put("id", ID_USUARIO + "_" + (++ultimaPublicacao));
			} else {
				resposta.put("id", ID_USUARIO);
				resposta.put("name", "Jogador Local");
			}
		} catch (JSONException e) {
			throw new FacebookException(e.toString());
		}
		callback.onCompleted(new Response(new Objeto(resposta), null));
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	/** A Graph answer: its JSON, read as a user where it is one. */
	static final class Objeto implements GraphUser {

		private final JSONObject json;

		Objeto(JSONObject json) {
			this.json = json;
		}

		public JSONObject getInnerJSONObject() {
			return json;
		}

		public String getId() {
			return json.optString("id");
		}

		public String getName() {
			return json.optString("name");
		}
	}
}
