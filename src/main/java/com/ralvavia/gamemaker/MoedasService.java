/*
 * Runs one background thread that checks the "gtlmemorygame" preferences every 3 seconds. When the
 * coin count has been 0 for more than 10 minutes (600,000 ms after "acabaramasmoedas"), it writes
 * 200 coins and refreshes the coin panels on the main activity. When that refill is due, or more
 * than 48 hours (172,800,000 ms) have passed since "ultimavezjogou", it posts a notification and
 * plays a sound, but only while no main activity is registered. The static context is replaced on
 * each start command, and the thread reads it on every pass.
 */
package com.ralvavia.gamemaker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralvavia.memoryfruits.R;

import java.util.Random;

public class MoedasService extends Service 
{
	/**
	 * Set to the current service instance by each onStartCommand; it must be assigned before the
	 * thread starts, because the thread's first pass reads it.
	 */
	public static Context context;
	/**
	 * The one polling thread of the process; a later start command only hands it the new context.
	 */
	private static Thread verificacao;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// Assigned before the null check, so that a restarted service still hands its context to
		// the thread that is already running.
		MoedasService.context = this; 
		if(verificacao!=null)
		{
			// START_STICKY asks the system to recreate the service after it is killed, which runs
			// this method again.
			return START_STICKY;
		}
		verificacao = new Thread()
		{
			public void run() 
			{
				// This loop has no exit; only the first onStartCommand call starts it.
				while(true)
				{
					System.out.println("");
					// The package name is used below to build the launcher activity's class name.
					String packg = getPackageName();
					try 
					{
						// The sleep comes first in each pass; an interrupt is only logged, and the
						// pass goes on.
						sleep(3000);
					} catch (InterruptedException e1) 
					{
						e1.printStackTrace();
					}
					SharedPreferences preferencias = MoedasService.context.getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
					long quandoAcabaramMoedas = preferencias.getLong("acabaramasmoedas", 0);
					long ultimaVezNotificado = preferencias.getLong("ultimavezjogou", 0);
					
					// Both keys still at the getLong default of 0 means neither timer has begun,
					// so nothing is checked.
					if(quandoAcabaramMoedas==0&&ultimaVezNotificado==0)
					{
						continue;
					}
					
					int moedasUsuario = preferencias.getInt("moedas", 0);
					
					// Coins run out for 10 minutes, or no notification for 48 hours
					if((moedasUsuario==0&&(System.currentTimeMillis()-quandoAcabaramMoedas)>(1000*60*10))||(System.currentTimeMillis()-ultimaVezNotificado)>(1000*60*60*48))
					{
						// The coin test is repeated because the outer condition also passes on the
						// 48-hour test alone, and that case must not grant coins.
						if(moedasUsuario==0&&(System.currentTimeMillis()-quandoAcabaramMoedas)>(1000*60*10))
						{
							SharedPreferences.Editor editor = preferencias.edit();
				    		editor.putInt("moedas", 200);
				    		// commit() writes synchronously, so the panels refreshed next read the
				    		// new value of 200; on the next pass moedas is 200, so the refill does
				    		// not repeat.
				    		editor.commit();
				    		// The coin displays are refreshed whenever the main activity is up.
				    		try
				    		{
				    			if(ApplicationContext.getInstance().getActivityPrincipal()!=null)
				    			{
				    				// The panels are views, so their refresh is posted to the
				    				// activity's UI thread; any failure here is swallowed.
				    				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() 
				    				{
				    				    public void run() 
				    				    {
				    				    	PnlMaisMoedas.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).atualizarMoedas();
				    				    	PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).atualizarMoedas();
				    				    }
				    				});
				    			}
				    		}catch(Exception e){}
						}
						
						NotificationManager mNotificationManager = (NotificationManager)MoedasService.context.getSystemService(Service.NOTIFICATION_SERVICE);
						// A notification is posted only when no main activity is registered; while
						// it is registered, the refill happens without a notification.
						if(ApplicationContext.getInstance().getActivityPrincipal()==null)
						{
							Class c = null;
							try {
								// The class is looked up as package + ".MainActivity"; if it is
								// not found, c stays null and the intent is built with it anyway.
								c = Class.forName(packg+".MainActivity");
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
							Intent intent = new Intent(MoedasService.context, c);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							PendingIntent contentIntent = PendingIntent.getActivity(MoedasService.context, 0, intent, 0);
	
							NotificationCompat.Builder mBuilder = null; 
							Notification noti;
							// The local moedasUsuario still holds the 0 read before the refill, so
							// this branch picks the coin message exactly when coins were granted
							// above.
							if(moedasUsuario==0&&(System.currentTimeMillis()-quandoAcabaramMoedas)>(1000*60*10))
							{
								mBuilder = new NotificationCompat.Builder(MoedasService.context)
								.setContentTitle("Você ganhou 200 moedas")
								.setContentText("Agora você pode voltar a jogar").setContentIntent(contentIntent)
								.setLargeIcon(BitmapFactory.decodeResource(MoedasService.context.getResources(), R.drawable.icon))
								.setWhen(System.currentTimeMillis())
								.setSmallIcon(R.drawable.icon_moedas);
								
								noti = mBuilder.build();
								try
								{
									// The player releases itself in onCompletion, so each refill
									// creates a new player.
									MediaPlayer media = MediaPlayer.create(MoedasService.context, R.raw.moedas);
									media.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
									{
										public void onCompletion(MediaPlayer mp) 
										{
											mp.release();
										}
									});
									media.start();
								}catch(Exception e){}
							}else
							{
								// In the 48-hour reminder, one of two messages is chosen with
								// equal chance.
								Random random = new Random();
								boolean aleatorio = random.nextBoolean();
								
								if(aleatorio)
								{
									mBuilder = new NotificationCompat.Builder(MoedasService.context)
									.setContentTitle("Você ainda tem levels para desbloquear")
									.setContentText("Toque para jogar agora!").setContentIntent(contentIntent)
									.setLargeIcon(BitmapFactory.decodeResource(MoedasService.context.getResources(), R.drawable.icon))
									.setWhen(System.currentTimeMillis())
									.setSmallIcon(R.drawable.icon);
								}else
								{
									mBuilder = new NotificationCompat.Builder(MoedasService.context)
									.setContentTitle("Desafie seus amigos online!")
									.setContentText("Toque para jogar agora!").setContentIntent(contentIntent)
									.setLargeIcon(BitmapFactory.decodeResource(MoedasService.context.getResources(), R.drawable.icon))
									.setWhen(System.currentTimeMillis())
									.setSmallIcon(R.drawable.icon);
								}
								
								noti = mBuilder.build();
								
								SharedPreferences.Editor editor = preferencias.edit();
				    	    	// Writing now into "ultimavezjogou" restarts the 48-hour count, so
				    	    	// the next reminder comes at least 48 hours later.
				    	    	editor.putLong("ultimavezjogou", System.currentTimeMillis());
				    	    	editor.commit();
								
								try
								{
									// The reminder plays the system's default notification sound
									// rather than the coin sound.
									Uri som = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
									Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), som);
									r.play();
								}catch(Exception e){e.printStackTrace();}
							}
							
							// The notification is removed when tapped and alerts only once while
							// it is still shown.
							noti.flags |= Notification.FLAG_AUTO_CANCEL;
							noti.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
							// A fixed id means each new notification replaces the one before it
							// instead of stacking.
							mNotificationManager.notify(123456, noti);
						}
					}
				}
			}
		};
		verificacao.start();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		
		// Binding is not supported; the service only runs as a started service.
		return null;
	}

}
