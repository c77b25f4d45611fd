/*
 * Builds a post text and hands it to publicar, which chains three asynchronous steps, each started
 * from the previous step's callback: open the active session, fetch the current user, then POST to
 * me/feed. A post is made only when the session is open, the user request returned a user and the
 * session already holds every permission in PERMISSIONS. Errors are only printed to standard
 * output, and callers get nothing back.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Arrays;
import java.util.List;

/**
 * Posts to the player's Facebook feed, the way the multiplayer panel's invitation does: the session
 * is opened (login allowed), the publish permission asked for when missing, then the post is made.
 */
public class FacebookUtils {

	/**
	 * Used both for the containsAll check and for the permission request, so what is asked for is
	 * exactly what is later checked.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");

	/**
	 * Posts the player's points. With online true the player's Facebook id is kept, after which the
	 * start screen stops offering the online score.
	 */
	public static void publicarPontuacaoFacebook(boolean online, int pontos) {
		// With pontos 200 and the game name Charada set in MainActivity, the text is "Fiz 200
		// pontos no Charada. Venha jogar também!".
		publicar("Fiz " + pontos + " pontos no " + ApplicationContext.getInstance().getNomeJogo()
				+ ". Venha jogar também!", online);
	}

	/**
	 * Passes false, so this post never stores the player's id.
	 */
	public static void publicarFace() {
		publicar("Jogando " + ApplicationContext.getInstance().getNomeJogo() + " em meu celular. Venha jogar também!",
				false);
	}

	private static void publicar(final String descricao, final boolean guardarIdFacebook) {
		final Activity activity = ApplicationContext.getInstance().getActivityPrincipal();
		// The true argument lets the SDK show its login UI, and the callback can be reached with a
		// session that is not open, which the next check filters out.
		Session.openActiveSession(activity, true, new Session.StatusCallback() {
			public void call(Session sessao, SessionState estado, Exception excecao) {
				if (!sessao.isOpened()) {
					return;
				}
				Request.executeMeRequestAsync(sessao, new Request.GraphUserCallback() {
					public void onCompleted(GraphUser user, Response response) {
						if (response.getError() != null) {
							System.out.println(response.getError().getErrorMessage());
						}
						if (user == null) {
							return;
						}
						// The id is stored before the permission check, so it is kept even when
						// this pass stops to ask for the permission.
						if (guardarIdFacebook) {
							ApplicationContext.getInstance().setIdFacebook(user.getId());
						}
						Session session = Session.getActiveSession();
						// Reads the SDK's active session rather than the callback's sessao. When
						// the permission is missing, this pass asks for it and returns without
						// posting.
						if (!session.getPermissions().containsAll(PERMISSIONS)) {
							session.requestNewPublishPermissions(new Session.NewPermissionsRequest(activity, PERMISSIONS));
							return;
						}
						Bundle postParams = new Bundle();
						postParams.putString("name", ApplicationContext.getInstance().getNomeJogo());
						postParams.putString("caption", "");
						postParams.putString("description", descricao);
						postParams.putString("link", ApplicationContext.getInstance().getUrlFacebook());
						postParams.putString("picture", ApplicationContext.getInstance().getUrlImagemFacebbok());
						Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, new Request.Callback() {
							public void onCompleted(Response response) {
								if (response.getError() != null) {
									System.out.println("ERRO    " + response.getError().getErrorMessage());
								}
							}
						});
						// The POST runs in the background, and its callback only prints an error
						// prefixed with ERRO.
						new RequestAsyncTask(request).execute();
					}
				});
			}
		});
	}

}
