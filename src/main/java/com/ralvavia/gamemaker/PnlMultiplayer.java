/*
 * Builds a single shared panel that sits over a background image and places three invisible
 * buttons on it. Two of the buttons open Google Play Games turn-based screens, the opponent picker
 * and the match inbox. Each of those two logs an analytics event on click. If starting the screen
 * throws, it shows a centered toast and logs an error event instead. The third button runs a
 * Facebook flow: open a session, fetch the current user, ask for publish permission when it is
 * missing, and otherwise show the friend request dialog and post a story to the user's feed.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.games.Games;
import com.ralvavia.memoryfruits.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PnlMultiplayer extends RelativeLayout
{
	/**
	 * Shared across the process: getInstance creates it lazily and setNull clears it, so the panel
	 * keeps the Context it was first built with.
	 */
	private static PnlMultiplayer instance;
	/**
	 * isSubsetOf checks these against the session's granted permissions to decide between asking
	 * for permission and sending the invite.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");	
	
	
	/**
	 * The context argument is used only when no panel exists yet; otherwise the existing panel is
	 * returned unchanged.
	 */
	public static PnlMultiplayer getInstance(Context context)
	{
		if(instance==null)
			instance = new PnlMultiplayer(context);
		return instance;
	}

	/**
	 * Clears the static reference even though this is an instance method, so the next getInstance
	 * call builds a new panel with the context it is given.
	 */
	public void setNull()
	{
		instance = null;
	}
	
	/**
	 * Indeterminate spinner built in the constructor and added to the layout hidden.
	 */
	ProgressBar progressBar;
	
	/**
	 * The suppressed warning covers setBackgroundDrawable(null), which removes the default button
	 * look so only the panel's own background image is visible behind each button.
	 */
	@SuppressWarnings("deprecation")
	private PnlMultiplayer(Context context)
	{
		super(context);
		this.setBackgroundResource(R.drawable.pnlmultiplayer);
		
		Button btnNovaPartida = new Button(context);		
		// The three buttons pass the same first three values to LayoutUtils.getRelativeLayout and
		// differ only in the last one (6, 72, 140).
		btnNovaPartida.setLayoutParams(LayoutUtils.getRelativeLayout(310, 60, 246, 6));		
		btnNovaPartida.setBackgroundDrawable(null);
		addView(btnNovaPartida);
		
		btnNovaPartida.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{				
				EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
				easyTracker.send(MapBuilder.createEvent("&ec","clicou nova partida","clicou nova partida",1L).build());	
				
				try
				{
					// Asks for a picker allowing 1 to 7 opponents with automatch enabled, then
					// adds the automatch extra of 2. Any exception while building or launching the
					// intent, such as one from a missing or disconnected client, lands in the
					// catch below.
					Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(MainActivity.instance.mGoogleApiClient, 1, 7, true);
					intent.putExtra("max_automatch_players", 2);
					// Request code 10000 identifies this result in MainActivity's activity-result
					// handling.
					MainActivity.instance.startActivityForResult(intent, 10000);
				}
				catch(Exception ex)
				{
					// The toast says the user is not connected to Google Play Games and is
					// centered on screen.
					Toast toast = Toast.makeText(getContext(), "Você não está concetado ao Google Play Games", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
					easyTracker.send(MapBuilder.createEvent("&ec","erro nova partida","erro nova partida",1L).build());	
				}
			}
		});
		
		
		Button btnPartidasEmAndamento = new Button(context);		
		btnPartidasEmAndamento.setLayoutParams(LayoutUtils.getRelativeLayout(310, 60, 246, 72));		
		btnPartidasEmAndamento.setBackgroundDrawable(null);
		addView(btnPartidasEmAndamento);
		
		btnPartidasEmAndamento.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View arg0)
			{
				EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
				easyTracker.send(MapBuilder.createEvent("&ec","clicou partidas em andamento","clicou partidas em andamento",1L).build());	
				
				try
				{
					Intent intent = Games.TurnBasedMultiplayer.getInboxIntent(MainActivity.instance.mGoogleApiClient);
					// Request code 10001 keeps the inbox result separate from the new-match
					// result.
					MainActivity.instance.startActivityForResult(intent, 10001);
				}
				catch(Exception ex)
				{
					Toast toast = Toast.makeText(getContext(), "Você não está concetado ao Google Play Games", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
					easyTracker.send(MapBuilder.createEvent("&ec","erro partidas em andamento","erro partidas em andamento",1L).build());
				}
			}
		});
		
		
		
		
		Button btnConvidar = new Button(context);		
		btnConvidar.setLayoutParams(LayoutUtils.getRelativeLayout(310, 60, 246, 140));		
		btnConvidar.setBackgroundDrawable(null);
		addView(btnConvidar);
		
		btnConvidar.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0)
			{
				// All of the Facebook work happens in sendRequestDialog.
				sendRequestDialog();
			}
		});
		
		
		
		
		progressBar = new ProgressBar(getContext());
		progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 200, 330));
		progressBar.setIndeterminate(true);
		addView(progressBar);
		progressBar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Passing true allows a login screen to appear. The status callback runs as the session
	 * changes state, and the user request is made only when the session reports opened. Exceptions
	 * at either callback level are caught and dropped.
	 */
	private void sendRequestDialog()
	{
		Session.openActiveSession(ApplicationContext.getInstance().getActivityPrincipal(), true, new Session.StatusCallback() 
		{			
			@Override
			public void call(Session sessao, SessionState estado, Exception excecao)
			{
				try
				{
					if (sessao.isOpened())
					{
						Request.executeMeRequestAsync(sessao, new Request.GraphUserCallback()
						{
							@Override
							public void onCompleted(GraphUser user, Response response)
							{
								try
								{
									// An error is only printed. Control still reaches the user
									// check below, and that check does nothing when no user came
									// back.
									if (response.getError() != null)
									{
										// handle error
										System.out.println("*********************************************************");
										System.out.println("*********************************************************");
										System.out.println("*********************************************************");
										System.out.println(response.getError().toString());
										System.out.println(response.getError().getCategory().toString());
										System.out.println("*********************************************************");
										System.out.println("*********************************************************");
										System.out.println("*********************************************************");
									}

									if (user != null)
									{										
										try
										{
											// Marked as authenticated as soon as a user object
											// arrives, before the permission check.
											ApplicationContext.getInstance().authenticated = true;
											
											System.out.println("*********************************************************");
											System.out.println("*********************************************************");
											System.out.println("*********************************************************");
											System.out.println("Name: " + user.getName());
											
											Session session = Session.getActiveSession();
											if (session != null)
											{
												List<String> permissions = session.getPermissions();
												// When publish_actions is missing, this pass only
												// asks for it. The dialog and the feed post run only
												// on a pass where the permission is already granted.
												if (!isSubsetOf(PERMISSIONS, permissions))
												{
													Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(ApplicationContext.getInstance().getActivityPrincipal(), PERMISSIONS);
													session.requestNewPublishPermissions(newPermissionsRequest);
												}
												else
												{
													 String message = "Venha Jogar " + ApplicationContext.getInstance().getNomeJogo();
													 
													 Bundle params = new Bundle();
													 params.putString("message", message);
													
													 // The request dialog is built with the game name
													 // message and reports its outcome to the listener
													 // below.
													 WebDialog requestsDialog = (new WebDialog.RequestsDialogBuilder(ApplicationContext.getInstance().getActivityPrincipal(),Session.getActiveSession(), params))
															 .setOnCompleteListener(new WebDialog.OnCompleteListener()
															 {
																 @Override
																public void onComplete(Bundle values,FacebookException error)
																 {
																	 // The outcome maps to a toast. A cancel exception
																	 // gives "Convite Cancelado" and any other error
																	 // gives "Network Error". With no error, a returned
																	 // request id means sent, and a missing id means the
																	 // user closed the dialog.
																	 if (error != null)
																	 {
																		 if (error instanceof FacebookOperationCanceledException)
																		 {
																			 	Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Convite Cancelado", Toast.LENGTH_SHORT).show();
																		 }
																		 else
																		 {
																			    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Network Error", Toast.LENGTH_SHORT).show();
																		 }			    	
																	 } 
																	 else
																	 {
																		String request = values.getString("request");
																			
																		if (request != null)
																		{
																		    Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Convite Enviado!", Toast.LENGTH_SHORT).show();
																		} 
																		else
																		{
																			Toast.makeText(ApplicationContext.getInstance().getActivityPrincipal(), "Request cancelled", Toast.LENGTH_SHORT).show();
																		}
																	 }
																 }
															 }).build();
													
													 // The feed post below starts right after the dialog
													 // is shown, without waiting for it. The post does
													 // not depend on the invite result.
													 requestsDialog.show();
													 
													 
													 
													 
													  // These are the story fields: the game name, an
													  // empty caption, a Portuguese description, and the
													  // link and image URLs from ApplicationContext.
													  Bundle postParams = new Bundle();
													  postParams.putString("name", ApplicationContext.getInstance().getNomeJogo());
													  postParams.putString("caption", "");
													  postParams.putString("description", "Jogando " + ApplicationContext.getInstance().getNomeJogo() + " em meu celular. Venha jogar também!");
													  postParams.putString("link", ApplicationContext.getInstance().getUrlFacebook());
													  postParams.putString("picture",ApplicationContext.getInstance().getUrlImagemFacebbok());

													  Request.Callback callback = new Request.Callback()
													  {														
														@Override
														public void onCompleted(Response response)
														{
															// A failed post has no graph object
															GraphObject graphObject = response.getGraphObject();
															// Reading "id" throws JSONException when the
															// response object lacks it, and the stack trace is
															// printed.
															if (graphObject != null)
															{
																JSONObject jsonObject = graphObject.getInnerJSONObject();
																
																try
																{
																	jsonObject.getString("id");
																} 
																catch (JSONException e)
																{
																	e.printStackTrace();
																}
															}
															
															// An error is only printed to standard output; the
															// user sees nothing.
															FacebookRequestError error = response.getError();
															
															if (error != null)
															{
																System.out.println("ERRO    " + error.getErrorMessage());
															}
														}
													  };

													  // A POST to the user's feed on the current session,
													  // carrying the fields above.
													  Request request = new Request(session, "me/feed", postParams,
															              HttpMethod.POST, callback);

													  // RequestAsyncTask sends the request off the UI
													  // thread and then calls the callback above.
													  new RequestAsyncTask(request).execute();
												}													
											}											
										}
										catch (Exception e)
										{											
											e.printStackTrace();
										}										
									}
								}
								catch (Exception e)
								{									
								}
							}
						});
					}
				}
				catch (Exception e)
				{					
				}
			}
		});
		
	}
	
	/**
	 * Returns true only if every element of subset is found in superset, so an empty subset gives
	 * true. For example, a subset of [publish_actions] against a superset of [basic_info] returns
	 * false at the first element.
	 */
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset)
	{
	    for (String string : subset)
	    {
	        if (!superset.contains(string))
	        {
	            return false;
	        }
	    }
	    return true;
	}
	
	
}
