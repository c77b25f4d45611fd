// Stand-in for the Facebook SDK 3 session: sign-in opens at once as one local user. Granted
// permissions are kept on the device (shared preferences "facebook_sessao"), as the SDK's token
// cache keeps them; a publish permission asked for is granted, and the session's callback then
// hears OPENED_TOKEN_UPDATED.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Session {

	private static Session activeSession;

	private final SharedPreferences tokenCache;

	private final StatusCallback callback;

	private SessionState state = SessionState.OPENED;

	private Session(Activity activity, StatusCallback callback) {
		this.tokenCache = activity.getSharedPreferences("facebook_sessao", Context.MODE_PRIVATE);
		this.callback = callback;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		activeSession = new Session(activity, callback);
		Log.i("Facebook", "openActiveSession");
		callback.call(activeSession, activeSession.state, null);
		return activeSession;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(Arrays.asList(TextUtils.split(tokenCache.getString("permissoes", ""), ",")));
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		Log.i("Facebook", "requestNewPublishPermissions " + request.permissions);
		List<String> permissoes = getPermissions();
		permissoes.addAll(request.permissions);
		tokenCache.edit().putString("permissoes", TextUtils.join(",", permissoes)).commit();
		state = SessionState.OPENED_TOKEN_UPDATED;
		callback.call(this, state, null);
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class NewPermissionsRequest {

		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}
}
