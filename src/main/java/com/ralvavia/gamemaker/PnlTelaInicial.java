/*
 * Builds and runs the game's start screen as a single RelativeLayout: play, retry, exit,
 * leaderboard and coin controls, ad banners and interstitials, and a row of icons that open other
 * apps' Play Store pages. The constructor does nearly all the work in one pass: it fills three
 * parallel lists of promoted apps, may replace them with entries read from a Tag Manager
 * container, drops any app already installed, wires and lays out the buttons for the orientation
 * and game name, then starts background threads that fetch icons and, on newer API levels, keep
 * reloading the banner. Those threads and show() share the promoted-app lists: the icon thread
 * consumes them from the front while show() may pick from them at random for a once-a-day
 * notification. The instance is a lazily created singleton; show() displays it, refreshes the coin
 * count from the "gtlmemorygame" preferences and may post that notification, while carregarPopup()
 * must load the interstitial before exibirAnuncio() can show it.
 */
package com.ralvavia.gamemaker;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.tagmanager.Container;
import com.google.tagmanager.ContainerOpener;
import com.google.tagmanager.TagManager;
import com.ralvavia.memoryfruits.R;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PnlTelaInicial extends RelativeLayout {
        /**
         * Tag Manager container ID opened synchronously in the constructor; its "promover",
         * "moedasporpartida" and "popup" values drive the promoted-app list, the coins per match
         * and whether carregarPopup() loads an interstitial.
         */
        private static final String CONTAINER_ID = "GTM-XXXXXX";
	static final int DIALOG_FAILED = 2;
	static final int DIALOG_PROGRESS = 0;
	static final int DIALOG_SUBMITTED = 1;
	private int soma;
	ImageButton btnPlay = new ImageButton(getContext());
	ImageButton btnExit = new ImageButton(getContext());
	ImageButton btnRetry = new ImageButton(getContext());
	ImageButton btnMultiplayer = new ImageButton(getContext());
	ImageButton btnShareFacebook = new ImageButton(getContext());
	ImageButton btnArcadeMode = new ImageButton(getContext());
	ImageButton btnPlacar = new ImageButton(getContext());
	public ImageView promocao = new ImageView(getContext());
	/**
	 * Set by setTentarPublicarFace() before its daily check, so each instance attempts the
	 * Facebook post at most once, even when the check then finds a post already made today.
	 */
	boolean jaPublicouFacebook = false;
	boolean jaGerouNotificacao = false;
	int flagTentativaFacebook = 1;
	/**
	 * Coin balance last read from preferences by atualizarMoedas(); the leaderboard button and the
	 * Facebook actions send this value, so it is only as fresh as the last call to that method.
	 */
	public int totalMoedas = 0;
	/**
	 * Three parallel lists: index i of each describes the same app (package, title, short text).
	 * Every add and remove in this class touches all three together so the indices stay aligned; a
	 * change to one list must be made to the other two as well.
	 */
	List<String> urlsAppsPromovidos = new ArrayList<String>();
	List<String> titulosAppsPromovidos = new ArrayList<String>();
	List<String> textoAppsPromovidos = new ArrayList<String>();
	/**
	 * True once the constructor has replaced the built-in list with entries from the Tag Manager
	 * container; it switches the first icon, the icon download path and the notification choice
	 * over to the container's data.
	 */
	boolean promovendoGoogleTagManeger = false;
	/**
	 * Whether the package in urlAppsPromovidoPrincipal was found installed when the constructor
	 * checked; a false value alone is enough to let show() send a notification.
	 */
	boolean possuiPrincipalInstalado = false;
	/**
	 * Package, title and text of the app behind the first icon, also used by the notification in
	 * Tag Manager mode; the constructor overwrites all three with the container's first entry in
	 * that mode.
	 */
	String urlAppsPromovidoPrincipal = "com.ralvavia.forca";
	String tituloAppPromovidoPrincipal = "Jogo da Forca";
	String textoAppPromovidoPrincipal = "Ganhe moedas no";
	public boolean exibindoPromocao = false;
	public boolean exibiuPromocao = false;
        /**
         * Read from the container's "popup" value; carregarPopup() loads the interstitial only
         * while this is true.
         */
        boolean mostrarPopupSempre = false;
        /**
         * Set when the arcade button is pressed; nothing in this class resets it.
         */
        boolean arcade = false;
        /**
         * Packages and titles of the extra icons actually placed, appended under the instance lock
         * as the icon thread consumes each entry.
         */
        List<String> urlsAppsPromovidosAtual = new ArrayList<String>();
        List<String> titulosAppsPromovidosAtual = new ArrayList<String>();
        /**
         * Coins per match from the container's "moedasporpartida" value, falling back to 10 when
         * the value is absent or not an integer.
         */
        public int moedasPorPartida = 10;
        /**
         * Interstitial loaded by carregarPopup() and shown by exibirAnuncio(); created only on API
         * levels above Gingerbread.
         */
        public InterstitialAd interstitial;
        /**
         * Interstitial shown when the player confirms exit; its close listener finishes the
         * activity and ends the process.
         */
        public InterstitialAd interstitialSair;
         ImageView imagemFundo;   
        ImageView imagemFundoSobreposta;
       ImageView imgTotalScore;
       AdView adView;
       ImageButton onlineScore;
       /**
        * Coin counter text; atualizarMoedas() writes to it, so that method can only run after the
        * constructor has created this view.
        */
       TextView moedas;
       /**
        * Reads the stored coin balance (200 when nothing has been saved) into totalMoedas, then
        * posts the text update to the UI thread, which lets background threads call this method
        * too.
        */
       public void  atualizarMoedas() {
            // Every preference in this class lives in the "gtlmemorygame" file.
            SharedPreferences recordScore = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
         totalMoedas = recordScore.getInt("moedas", 200);
            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    moedas.setText(totalMoedas + "");
                }
             });
            
       }
	/** Call back for custom event */
	AbstractCustomPlayEvent abstractCustomPlayEvent;

	/**
	 * Lets another component replace the play button's built-in navigation; when set, a play click
	 * only calls clicouJogar().
	 */
	public void setAbstractCustomPlayEvent(AbstractCustomPlayEvent abstractCustomPlayEvent) {
		this.abstractCustomPlayEvent = abstractCustomPlayEvent;
	}

	/**
	 * Shared screen instance; setNull() clears it so the next getInstance() builds a new screen
	 * and reruns the whole constructor.
	 */
	private static PnlTelaInicial instance;

	/**
	 * Creates the singleton on first call and returns it; the context argument is used only for
	 * that first construction.
	 */
	public static PnlTelaInicial getInstance(Context context) {
		if (instance == null) {
			instance = new PnlTelaInicial(context);
		}
		return instance;
	}

	/**
	 * Clears the static reference so the next getInstance() constructs a fresh screen.
	 */
	public void setNull() {
		instance = null;
	}
/**
 * True only when the activity's connectivity service reports an active network that is connected;
 * no active network gives false.
 */
private boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager 
          = (ConnectivityManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}
	/**
	 * Runs every setup step in sequence on the calling thread, including a blocking wait on the
	 * Tag Manager container, so the first getInstance() waits until the container resolves.
	 */
	private PnlTelaInicial(Context context) {
		super(context);
                                // Built-in promotion list, kept as is unless the container
                                // supplies a replacement.
                                urlsAppsPromovidos.add("com.ralvavia.campominado2");
                                titulosAppsPromovidos.add("Campo Minado");
                                textoAppsPromovidos.add("O Clássico jogo de raciocínio");
                                
                                urlsAppsPromovidos.add("com.ralvavia.solitaire");
                                titulosAppsPromovidos.add("Paciência");
                                textoAppsPromovidos.add("O Clássico jogo de cartas");
                                urlsAppsPromovidos.add("com.ralvavia.freecell");
                                titulosAppsPromovidos.add("Freecell");
                                textoAppsPromovidos.add("O Clássico jogo de cartas");
                                urlsAppsPromovidos.add("com.ralvavia.forca");
                                titulosAppsPromovidos.add("Jogo da Forca");
                                textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
                                urlsAppsPromovidos.add("com.ralvavia.jogodeperguntas");
                                titulosAppsPromovidos.add("Qual é a resposta?");
                                textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
                                
                                    urlsAppsPromovidos.add("com.ralvavia.crosswords");
                                    titulosAppsPromovidos.add("Palavras Cruzadas");
                                    textoAppsPromovidos.add("O melhor passa tempo para Android");

                                    urlsAppsPromovidos.add("com.ralvavia.cinemaquiz");
                                    titulosAppsPromovidos.add("Qual é o filme?");
                                    textoAppsPromovidos.add("Mostre seus conhecimentos sobre filmes");

                                    urlsAppsPromovidos.add("com.ralvavia.animalpuzzle");
                                    titulosAppsPromovidos.add("Animal Puzzle");
                                    textoAppsPromovidos.add("Um divertido quebra cabeças com animais");

                                    urlsAppsPromovidos.add("com.ralvavia.imagepuzzle");
                                    titulosAppsPromovidos.add("Image Puzzle");
                                    textoAppsPromovidos.add("Monte este quebra cabeças desafiador");
                                    
    urlsAppsPromovidos.add("com.ralvavia.sokoban");
    titulosAppsPromovidos.add("Sokoban");
    textoAppsPromovidos.add("Você consegue desarmar todas as bombas?");

    urlsAppsPromovidos.add("com.ralvavia.dominotrix");
    titulosAppsPromovidos.add("Dominotrix");
    textoAppsPromovidos.add("Um novo passatempo para Android");
    
    urlsAppsPromovidos.add("com.ralvavia.finddiference2");
    titulosAppsPromovidos.add("Encontre as Diferenças");
    textoAppsPromovidos.add("Encontre os erros nas imagens");
    
    urlsAppsPromovidos.add("com.ralvavia.reidamatematica");
    titulosAppsPromovidos.add("Mestre dos Números");
    textoAppsPromovidos.add("Mostre que é fera na matemática");
    
    urlsAppsPromovidos.add("com.ralvavia.bigburguer");
    titulosAppsPromovidos.add("Big Burguer");
    textoAppsPromovidos.add("Jogue e divirta-se montando sanduíches");
    
    urlsAppsPromovidos.add("com.ralvavia.crosswords2");
    titulosAppsPromovidos.add("Palavras Cruzadas 2.0");
    textoAppsPromovidos.add("O melhor passatempo para Android");

    urlsAppsPromovidos.add("com.ralvavia.imagenspalavra");
    titulosAppsPromovidos.add("Charada");
    textoAppsPromovidos.add("Descubra qual é a palavra");
    
    urlsAppsPromovidos.add("com.ralvavia.quizcelebridadebr");
    titulosAppsPromovidos.add("Quiz dos famosos");
    textoAppsPromovidos.add("Descubra quem é a celebridade");
    
        
    urlsAppsPromovidos.add("com.ralvavia.finddiference3");
    titulosAppsPromovidos.add("Encontre as Diferenças 3");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
 
urlsAppsPromovidos.add("com.ralvavia.breakball");
    titulosAppsPromovidos.add("Pixel Breaker");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
 
    urlsAppsPromovidos.add("com.ralvavia.car");
    titulosAppsPromovidos.add("Car Parking");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
 
urlsAppsPromovidos.add("com.ralvavia.batalhaN");
    titulosAppsPromovidos.add("Batalha Naval");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
  
    urlsAppsPromovidos.add("com.ralvavia.flow");
    titulosAppsPromovidos.add("Smart Flow");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
   
     urlsAppsPromovidos.add("com.ralvavia.imagepuzzle2");
    titulosAppsPromovidos.add("Image Puzzle 2.0");
    textoAppsPromovidos.add("Um novo passatempo para seu Android");
     urlsAppsPromovidos.add("com.ralvavia.imagenspalavrapaises");
    titulosAppsPromovidos.add("Image Puzzle 2.0");
    textoAppsPromovidos.add("Charada - Países");

    
                            
                                 // An exception before the lists are swapped, such as a failed
                                 // container open, lands in the catch below and keeps the built-in
                                 // list.
                                 try {

                                        TagManager tagManager = TagManager.getInstance(ApplicationContext.getInstance().getActivityPrincipal());

                                        ContainerOpener.ContainerFuture containerFuture =
                                          ContainerOpener.openContainer(
                                              tagManager,            // TagManager Instance
                                              CONTAINER_ID,  // Tag Container ID
                                              ContainerOpener.OpenType.PREFER_FRESH,  // Prefer
                                                                                                  // network
                                              null                   // Timeout
                                          );

                                        Container container = containerFuture.get();  // Synchronous


                                        container.refresh();
                                        String promover = container.getString("promover");
                                        System.out.println(""+"++++++++++"+System.currentTimeMillis());
                                        System.out.println(""+"++++++++++"+container.getLastRefreshTime());
                                            try {
                                     // A missing or non-numeric value makes parseInt throw, and
                                     // the catch restores 10.
                                     moedasPorPartida = Integer.parseInt(container.getString("moedasporpartida"));
                                            } catch (Exception e) {
                                                moedasPorPartida = 10;
                                            }

                                        // The container's list replaces the built-in one only when
                                        // a network is connected and its string is longer than 10
                                        // characters; otherwise the built-in list stays and only
                                        // timing values are logged. A null string would throw here
                                        // and fall to the outer catch.
                                        if(isNetworkAvailable() && promover.length()>10) {
                                        mostrarPopupSempre = container.getString("popup").equals("true");
                                                                                System.out.println("++++++++++++ TAG MANAGER ++++++++++++++++");
                                         promovendoGoogleTagManeger = true;
                                         urlsAppsPromovidos = new ArrayList<String>();
                                        titulosAppsPromovidos = new ArrayList<String>();
                                         textoAppsPromovidos = new ArrayList<String>();
                                         //{Url + nome + descrição

                                         promover = promover.replace("[", "").replace("]", "").replace("\"", "");
                                        // Brackets and double quotes are stripped first, so
                                        // ["a.b+Title+Text","c.d+T2+X2"] becomes
                                        // a.b+Title+Text,c.d+T2+X2, and splitting on commas gives
                                        // one entry per app. A comma inside a title or text would
                                        // split that entry in two.
                                        String[] urls =  promover.split(",");
                                        for(int i=0;i<urls.length;i++) {
                                            try {
                                                String url = urls[i];
                                                // Each entry is package+title+text; the plus is
                                                // escaped because split takes a regex. For
                                                // "a.b+Title+Text", parts[0] is the package,
                                                // parts[1] the title and parts[2] the text, each
                                                // with newlines removed.
                                                String[] parts = url.split("\\+");
                                                // The text is added first, so an entry without it
                                                // fails before any of the three lists grows.
                                                textoAppsPromovidos.add(parts[2].replace("\n", ""));
                                                titulosAppsPromovidos.add(parts[1].replace("\n", ""));
                                                urlsAppsPromovidos.add(parts[0].replace("\n", ""));
                                            } catch (Exception j) {
                                                // Malformed entries are skipped one by one; the rest
                                                // of the container's list still loads.
                                                System.out.println("erro");
                                            }
                                        }
                                    } else {
                                           System.out.println("++++++++++++ TAG MANAGER ERROOOO ++++++++++++++++");
                                           System.out.println(""+"++++++++++"+System.currentTimeMillis());
                                            System.out.println(""+"++++++++++"+container.getLastRefreshTime());

                                    }
                                }
                                catch (Exception e) {
                                System.out.println("AQQQQUUUUUUUUI");
                                    e.printStackTrace();
                                }

                                                                try {
                                                                   // Looks the principal package up by name;
                                                                   // NameNotFoundException means it is not installed.
                                                                   PackageInfo pi = getContext().getPackageManager().getPackageInfo(urlAppsPromovidoPrincipal, 0);
                                                                    System.out.println("++++++++++++  " + pi.versionName);
                                                                   possuiPrincipalInstalado = true;
                                                                } catch(PackageManager.NameNotFoundException e){
                                                                  possuiPrincipalInstalado = false;
                                                                }
                                                                
                                         // verificar ser já está instalado

                                List<String> copia = new ArrayList<String>(urlsAppsPromovidos);
    // Iterating the copied list, 
    // instead of the real list
    for (String url : copia) {
                                    // An app whose package info is found is already installed, so
                                    // it is removed at the same index from all three lists; any
                                    // lookup failure keeps it. Removing from the list being looped
                                    // over would throw ConcurrentModificationException, which is
                                    // why the copy drives the loop.
                                    try {
                          PackageInfo pi = getContext().getPackageManager().getPackageInfo(url, 0);
                          System.out.println("++++++++++++  " + pi.versionName);
                          // indexOf returns the first match, so with a duplicated package each
                          // pass removes one copy.
                          int i = urlsAppsPromovidos.indexOf(url);
                          urlsAppsPromovidos.remove(i);
                          titulosAppsPromovidos.remove(i);
                          textoAppsPromovidos.remove(i);
                            } catch(Exception j){
                            }
                                }



		// English button images are the default; a Portuguese or Spanish default locale switches
		// to its own set.
		int idPlay = R.drawable.play_en;
		int idExit = R.drawable.exit_en;
		int idRetry = R.drawable.retry_en;
		// getDisplayLanguage() names the language in the default locale's own language, so these
		// compare against the names exactly as a device set to that language spells them.
		if (Locale.getDefault().getDisplayLanguage().equals("português")) {
			idPlay = R.drawable.play;
			idExit = R.drawable.exit;
			idRetry = R.drawable.retry;
		} else if (Locale.getDefault().getDisplayLanguage().equals("español")) {
			idPlay = R.drawable.play_es;
			idExit = R.drawable.exit_es;
			idRetry = R.drawable.retry_es;
		}
	
                if (LayoutUtils.isLandscape()) {
                }
                // Both interstitials are built only on API levels above Gingerbread; on older
                // devices they stay null.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                              // The value "pendente" means no separate popup unit is configured,
                              // so the banner unit ID is reused for the interstitial.
                              if(!ApplicationContext.getInstance().getIdAdMobPopup().equals("pendente")) {
                            interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
		            interstitial.setAdUnitId(ApplicationContext.getInstance().getIdAdMobPopup());
                            } else {
                                interstitial = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
                        interstitial.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
                            }
		interstitial.setAdListener(new AdListener() {
		  @Override
		  public void onAdLoaded() {
		    if (interstitial.isLoaded()) {
		    }
		  }
		  @Override
		  public void onAdFailedToLoad(int errorcode) {
                      
                  }
		});
                
		
              if(!ApplicationContext.getInstance().getIdAdMobPopup().equals("pendente")) {
                            interstitialSair = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
		            interstitialSair.setAdUnitId(ApplicationContext.getInstance().getIdAdMobPopup());
                            } else {
                                interstitialSair = new InterstitialAd(ApplicationContext.getInstance().getActivityPrincipal());
                        interstitialSair.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
                            }
                // Closing the exit ad is the last step of leaving: the activity is finished and
                // the process exits.
                interstitialSair.setAdListener(new AdListener() {
                   @Override
                    public void onAdClosed() {
                       ApplicationContext.getInstance().getActivityPrincipal().finish();
                   System.exit(0);
			}
                });
		// Preloaded now so it is ready by the time the player taps exit; with ads off it is never
		// loaded and the exit dialog exits directly instead.
		if (ApplicationContext.getInstance().isExibirAnuncios()) {
                AdRequest adRequestSair = new AdRequest.Builder().build();
                interstitialSair.loadAd(adRequestSair);
                }
                }
                
                // Empty click listeners make the background images clickable, so they consume taps
                // rather than leaving them unhandled.
                imagemFundo = new ImageView(getContext());
                imagemFundo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
				}
			});
		imagemFundo.setBackgroundResource(R.drawable.inicial);
                addView(imagemFundo);
                
                // The overlay is drawn in portrait, and in landscape only for the listed game
                // names.
                if(!LayoutUtils.isLandscape() || (LayoutUtils.isLandscape() && (ApplicationContext.getInstance().getFlagNomeJogo().equals("Animal Puzzle") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Solitaire") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Solitaire")))) {
                imagemFundoSobreposta = new ImageView(getContext());
                imagemFundoSobreposta.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
				}
			});
		imagemFundoSobreposta.setLayoutParams(LayoutUtils.getLayoutFullScreen());  
		imagemFundoSobreposta.setBackgroundResource(R.drawable.tela_inicial_sobreposta);
                addView(imagemFundoSobreposta);
                }
                
		imgTotalScore = new ImageView(getContext());
btnMultiplayer.setBackgroundDrawable(null);
		btnMultiplayer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
                if(ApplicationContext.getInstance().permiteMultiplayer) {
                }
		btnMultiplayer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_MULTIPLAYER);
			
			}
		});

System.out.println(Locale.getDefault().getDisplayLanguage());
				btnPlay.setBackgroundDrawable(null);
				btnPlay.setBackgroundResource(idPlay);
				btnPlay.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
				addView(btnPlay);
		// Play navigation: a custom handler wins; otherwise single-phase games jump straight to
		// the phase screen at (1, 1) and multi-phase games go through world or phase selection.
		btnPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (abstractCustomPlayEvent != null) {
					abstractCustomPlayEvent.clicouJogar();
				} else {
                                        if(ApplicationContext.getInstance().isPossuiFaseUnica()) {
                                        // These two game names set a special language value before
                                        // the phase screen opens.
                                        if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Mensagens de Natal e Ano Novo") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Bíblia")) {
                                            ApplicationContext.getInstance().setIdioma("Natal");
                                        }
					LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
                                        ApplicationContext.getInstance().getAbstractFase().atualizarTela(1, 1);
                                        }
                                        
                                        // Multi-phase games are set to play against the AI. With
                                        // categories, "PT" goes to world selection and "EN" to
                                        // phase selection for world 1; any other language value
                                        // leaves the current screen unchanged.
                                        if(!ApplicationContext.getInstance().isPossuiFaseUnica()) {
                                            ApplicationContext.getInstance().setGameMode(ApplicationContext.GameMode.IS_IA);
                                            if(ApplicationContext.getInstance().possuiCategorias) {
						String idioma = ApplicationContext.getInstance().getIdioma();
						if (idioma.equals("PT")) {
							LayoutUtils.showScreen(PnlSelecaoMundo.getInstance(getContext()));
						} else if (idioma.equals("EN")) {
							PnlSelecaoFase.getInstance(getContext()).setMundo(1);
							PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
							LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
						}
                                            } else {
                                                    PnlSelecaoFase.getInstance(getContext()).setMundo(1);
							PnlSelecaoFase.getInstance(getContext()).atualizarBotoes(0);
							LayoutUtils.showScreen(PnlSelecaoFase.getInstance(getContext()));
                                            
                                            }
                                        }
					
				}
			}
		});

				btnExit.setBackgroundDrawable(null);
				btnExit.setBackgroundResource(idExit);
				btnExit.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
				addView(btnExit);
		// Asks for confirmation first; the answer buttons are handled inside the dialog.
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal());
				builder.setTitle(R.string.sair).setMessage(R.string.desejasair)
						.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
                                                            if(interstitialSair != null && interstitialSair.isLoaded()) {
							// Closing the ad ends the process (see its listener).
							interstitialSair.show();
                                                        } else {
                                                             // With no loaded exit ad the process ends at once,
                                                             // without finishing the activity first.
                                                             System.exit(0);
                                                        }
							}
						}).setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});

				builder.show();

			}
		});

		btnRetry.setBackgroundDrawable(null);
		btnRetry.setBackgroundResource(idRetry);
		btnRetry.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));

                
                // Retry is not added for one game name, though its listener is still set.
                if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Ikky")) {
		addView(btnRetry);
                }
		// With multiplayer allowed this opens the multiplayer screen and logs an analytics event;
		// otherwise it reopens the phase screen through atualizarTela() with no arguments.
		btnRetry.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (ApplicationContext.getInstance().isPermiteMultiplayer()) {
					LayoutUtils.showScreen(PnlMultiplayer.getInstance(getContext()));
                                                     EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                                            easyTracker.send(MapBuilder
                                                              .createEvent("&ec",     // Event category (required)
                                                                            "clicou desafiar amigos",  // Event action (required)
                                                                            "clicou desafiar amigos",   // Event label
                                                                            1L)            // Event value
                                                              .build());
				} else {
                                    if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Mensagens de Natal e Ano Novo") || ApplicationContext.getInstance().getFlagNomeJogo().equals("Bíblia")) {
                                            ApplicationContext.getInstance().setIdioma("Ano Novo");
                                        }
					LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
					ApplicationContext.getInstance().getAbstractFase().atualizarTela();
				}

			}
		});
btnArcadeMode.setBackgroundDrawable(null);
// Arcade mode starts the phase screen at (1, 1) with the arcade flag set; the button only appears
// in the special layout near the end of the constructor.
btnArcadeMode.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                            arcade = true;
                            LayoutUtils.showScreen(ApplicationContext.getInstance().getAbstractFase());
                            ApplicationContext.getInstance().getAbstractFase().atualizarTela(1,1);
                        }});
                
                btnPlacar.setBackgroundDrawable(null);
		btnPlacar.setBackgroundResource(R.drawable.bt_placar);
		btnPlacar.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slideup));
		// The leaderboard button is left off the screen for one game name.
		if (!ApplicationContext.getInstance().getFlagNomeJogo().equals("Bíblia")) {
		addView(btnPlacar);
                }

                // Submits a score before opening the leaderboard: one game sends its best score
                // stored under key "1" (0 if none), every other game sends the coin total. Both go
                // through MainActivity.instance.mGoogleApiClient, so that client has to be set up
                // first.
                btnPlacar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                            if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Jogo do Bilhão")) {
                                Context context = getContext();
                                SharedPreferences recordScore = context.getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                                int maxPontos =    recordScore.getInt("1", 0);
                                Games.Leaderboards.submitScore(
        MainActivity.instance.mGoogleApiClient, ApplicationContext.getInstance().getLeaderBoardId(), maxPontos);
                            } else {
                                Games.Leaderboards.submitScore(
        MainActivity.instance.mGoogleApiClient, ApplicationContext.getInstance().getLeaderBoardId(), 
        totalMoedas                    );
                            }
                            // Opened for a result with CODIGO_PLACAR so the activity can tell the
                            // return from the leaderboard apart from other results.
                            ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
        MainActivity.instance.mGoogleApiClient, ApplicationContext.getInstance().getLeaderBoardId()), CODIGO_PLACAR);
                        }});
                        
                // The banner view is always created, so the later setLayoutParams call on it has
                // an object to work on even when ads are off.
                if(true!=false) {
                adView = new AdView(ApplicationContext.getInstance().getActivityPrincipal());
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                    // With ads off, the banner is created but never added or loaded.
                    if (ApplicationContext.getInstance().isExibirAnuncios()) {
                    adView.setAdUnitId(ApplicationContext.getInstance().getIdAdMob());
		adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
                addView(adView);
                    }
                }
                }
                
                // Online-score and share controls are built here, but the removals further down
                // take them off the screen again, except in the special layout at the end.
                onlineScore = new ImageButton(context);
                onlineScore.setBackgroundDrawable(null);
                     addView(onlineScore);
                TextView textoOnlineScore = new TextView(context);
                textoOnlineScore.setText(getResources().getString(R.string.onlinescore));
                textoOnlineScore.setGravity(Gravity.CENTER);
                    textoOnlineScore.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		textoOnlineScore.setTextSize(10);
		textoOnlineScore.setTextColor(Color.rgb(37 ,62,92));
		 addView(textoOnlineScore);
                btnShareFacebook = new ImageButton(context);
                btnShareFacebook.setBackgroundDrawable(null);
                addView(btnShareFacebook);
                btnShareFacebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                            // The share button always publishes the coin total with false; the
                            // online-score button does so with true and only when no Facebook id
                            // is stored.
                            FacebookUtils.publicarPontuacaoFacebook(false, totalMoedas);
                        }});
                
                TextView textoFacebook = new TextView(context);
                textoFacebook.setText(getResources().getString(R.string.share));
                textoFacebook.setGravity(Gravity.CENTER);
		textoFacebook.setTextSize(12);
		textoFacebook.setTextColor(Color.WHITE);
                addView(textoFacebook);
                
        
                onlineScore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                            if( ApplicationContext.getInstance().getIdFacebook() == null) {
                            FacebookUtils.publicarPontuacaoFacebook(true, totalMoedas);
                            }
                        }});
                moedas = new TextView(context);
            
                
            moedas.setTextSize(LayoutUtils.getFonteEscalada(16));
            moedas.setTextColor(Color.WHITE);
            
		moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/SHOWG.TTF"));
                
		moedas.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
		moedas.setGravity(Gravity.CENTER);
		moedas.setBackgroundResource(R.drawable.moedas);
                moedas.setText("100");
                
                addView(moedas);

            
		// Tapping the coin counter opens the PnlMaisMoedas screen.
		moedas.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
                            
                            LayoutUtils.showScreen(PnlMaisMoedas.getInstance(getContext()));
                            
			}});
                
                
                moedas.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 350,0));
                // When coins are not to be shown, the counter keeps its space in the layout but is
                // not drawn.
                if(ApplicationContext.getInstance().isMoedasVisible()) {
                    
                } else {
                    moedas.setVisibility(View.INVISIBLE);
                }
		// Portrait layout comes first; landscape and some game names override it below. In the
		// button column the fourth argument of getRelativeLayout runs 300, 380, 454, 528, 602.
		imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 94));
		btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 300));
		btnPlacar.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 380));
		btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 454));
		btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 528));
		btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(400, 70, 40, 602));
                // These three game names use a wider button column and a flag-shaped coin counter;
                // the first name is checked with getFlagNomeJogo(), the other two with
                // getNomeJogo().
                if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Qual é a resposta? 2") || ApplicationContext.getInstance().getNomeJogo().equals("Palavras Cruzadas 2.0")  || ApplicationContext.getInstance().getNomeJogo().equals("Jogo da Forca 2")) {
		btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(480, 78, 0, 370));
		btnPlacar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 78, 0, 448));
		btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(480, 78, 0, 526));
		btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(480, 78, 0, 604));
                moedas.setBackgroundResource(R.drawable.bandeira_moedas);
                moedas.setLayoutParams(LayoutUtils.getRelativeLayout(100, 101, 350,339));
                        moedas.setPadding(LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(20), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
		moedas.setGravity(Gravity.CENTER);
                }
                adView.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 700));
                onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 204, 110));
                textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 204, 110));
                btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(125, 65, 340, 110));
                textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 65, 400, 110));
                // Landscape moves the buttons to a right-hand column and removes the share and
                // online-score views; for one game name the column's fourth arguments all drop by
                // 80, e.g. play from 180 to 100.
                if (LayoutUtils.isLandscape()) {
		imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(479, 89, 1, 114));
                removeView(imgTotalScore);
		btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 300));
		btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 180));
		btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 260));
		btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 420));
		btnPlacar.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 340));
               
                 onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 60, 530, 100));
                textoOnlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(125, 25, 530, 100));
                btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(110, 60, 660, 100));
                textoFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(60, 60, 710, 100));
                moedas.setLayoutParams(LayoutUtils.getRelativeLayout(102, 42, 425, 110));
                            
                moedas.setTextColor(Color.WHITE);
                removeView(btnShareFacebook);
                removeView(onlineScore);
                    removeView(textoOnlineScore);
                    removeView(textoFacebook);
                    if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Jogo do Bilhão")) {
                            btnMultiplayer.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 425, 220));
                            	btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 100));
                                    btnRetry.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 180));
                                    btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 340));
                                    									btnPlacar.setLayoutParams(LayoutUtils.getRelativeLayout(270, 46, 475, 260));
                                    
                                }
                            
                
		}
               
              // These removals run in every orientation, so the share, online-score and
              // total-score views are off the screen from here on unless re-added below. Removing
              // a view that is not a child does nothing, so repeating a removal is harmless.
              removeView(btnShareFacebook);
                removeView(onlineScore);
                removeView(textoOnlineScore);
                removeView(textoFacebook);
                
               
                removeView(imgTotalScore);
                
                    // With a promotion active, the total-score image is re-added as a tap target
                    // and the coin counter moves, shrinks and turns black.
                    if (ApplicationContext.getInstance().isPromocaoAtiva()) {
                        removeView(btnShareFacebook);
                    removeView(onlineScore);
                    removeView(textoFacebook);
                    removeView(textoOnlineScore);
                    moedas.setLayoutParams(LayoutUtils.getRelativeLayout(106, 52, 18,110));
                                               moedas.setTypeface(Typeface.createFromAsset(getContext().getAssets(),"fonts/SHOWG.TTF"));
                moedas.setTextColor(Color.BLACK);
                            moedas.setTextSize(14);
                            imgTotalScore.setLayoutParams(LayoutUtils.getRelativeLayout(452, 122, 16, 71));

                    imgTotalScore.setImageBitmap(null);
                    addView(imgTotalScore);
                                // Only the release of a touch acts, and only while no promotion is
                                // showing: it lays the promotion image over the screen with a
                                // slide-up animation. Returning true consumes every touch on the
                                // image.
                                imgTotalScore.setOnTouchListener(new OnTouchListener() {
                                     public boolean onTouch(View v, MotionEvent me) {
                                          if (me.getAction() == MotionEvent.ACTION_DOWN) {
                                                                          
                                                                        } else if (me.getAction() == MotionEvent.ACTION_UP) {
                                            if(!exibindoPromocao) {
                                exibindoPromocao = true;
promocao.setLayoutParams(LayoutUtils.getRelativeLayout(480, 717, 0,83));
                        promocao.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			// Removing before adding keeps a repeat from failing, since adding a view that already
			// has a parent throws IllegalStateException.
			removeView(promocao);
			addView(promocao);
                        promocao.setVisibility(View.VISIBLE);

					// Tapping the promotion closes it, lets it be shown again, and publishes the
					// coin total when no Facebook id is stored.
					promocao.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
                                            removeView(promocao);
                                                                            exibindoPromocao = false;
				   promocao.setVisibility(View.INVISIBLE);
                                 
                                            if( ApplicationContext.getInstance().getIdFacebook() == null) {
                                            FacebookUtils.publicarPontuacaoFacebook(true, totalMoedas);
                                            }
                                             
						}
					});
                                            }
                                                                

                                               
                                        }
                                   return true;
                                     }
                                });
                                
                    }
                   
                    // On API levels above Gingerbread, a thread that never ends asks the UI thread
                    // every 60 seconds to reload the banner with a fade-in, while ads are enabled.
                    // Each construction of the screen starts one more such thread.
                    if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
                     new Thread() {
                          @Override
                       public void run() {
                          while (true) {
                                   ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                      public void run() {
                                      if (ApplicationContext.getInstance().isExibirAnuncios()) {
                                       adView.setAnimation(FadeIn.anim());

                                                AdRequest adRequest = new AdRequest.Builder().build();
                                                adView.loadAd(adRequest);
                                                System.out.println("TESTEE ***********************");
                                      }
                                    }
                                 });
                          try {
                               Thread.sleep(60000);
                               } catch(InterruptedException ex) {
                               }
                          }
                      }
                  }.start();
                          }
                    // forçar os prioritários aparecerem em último
                    if(urlsAppsPromovidos.size()<4) {
                        // Tops the list up to four entries with fixed apps, each appended only
                        // while fewer than four remain: a list of 1 gains three, a list of 3 gains
                        // one. These additions are not checked for installation.
                        urlsAppsPromovidos.add("com.ralvavia.forca");
                                    titulosAppsPromovidos.add("Jogo da Forca");
                                    textoAppsPromovidos.add("Exercite seu vocabulário e divirta-se");
                                    if(urlsAppsPromovidos.size()<4) {
                                    urlsAppsPromovidos.add("com.ralvavia.jogodeperguntas");
                                    titulosAppsPromovidos.add("Qual é a resposta?");
                                    textoAppsPromovidos.add("Mostre que você é bom em conhecimentos gerais");
                                    }
                                    if(urlsAppsPromovidos.size()<4) {
                                    urlsAppsPromovidos.add("com.ralvavia.crosswords");
                                    titulosAppsPromovidos.add("Palavras Cruzadas");
                                    textoAppsPromovidos.add("O melhor passa tempo para Android");
                                    }
                                    if(urlsAppsPromovidos.size()<4) {
                                    urlsAppsPromovidos.add("com.ralvavia.car");
                                    titulosAppsPromovidos.add("Car Parking");
                                    textoAppsPromovidos.add("Tire o carro da estacionamento");
                                    }
                    }
                
                  	// Landscape height for the first icon; the game-name check assigns the same
                  	// 140.
                  	int y = 140;
		if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
			 y = 140;
		}
                    // First promoted-app icon, in slot 0 of the icon row.
                    ImageButton maisJogos1 = new ImageButton(getContext());
                                maisJogos1.setBackgroundResource(R.drawable.icon_notificacao_principal);
				maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38,146));
				if (LayoutUtils.isLandscape()) {
					maisJogos1.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38,y));
				}
                        // Tag Manager mode: the first container entry becomes the principal app,
                        // its icon loads off the UI thread, and the entry is then removed so the
                        // extra icons start from the next one. Otherwise the icon is added at once
                        // with its bundled drawable and the default principal package.
                        if(promovendoGoogleTagManeger) {
                                urlAppsPromovidoPrincipal = urlsAppsPromovidos.get(0);
                                tituloAppPromovidoPrincipal = titulosAppsPromovidos.get(0);
                                textoAppPromovidoPrincipal = textoAppsPromovidos.get(0);

                                 new Thread() {
                                     public void run() {
                                try {
                                    System.out.println("AQUUUUUUUUIIII http://games.example/icones/"+urlAppsPromovidoPrincipal.replace(".", "").replace("\n", "")+".png");
                                    URL img_value = new URL("http://games.example/icones/"+urlAppsPromovidoPrincipal.replace(".", "").replace("\n", "")+".png");

                            Bitmap imgWeb = null;
                            InputStream is = null;
                             // The icon is looked for in assets first as promover/<package without
                             // dots>.png, so a.b.c becomes promover/abc.png; only when that fails
                             // is it downloaded from the remote icon address built the same way.
                             try {
                               is = getContext().getAssets().open("promover/"+urlAppsPromovidoPrincipal.replace(".", "")+".png");
                               BitmapFactory.Options options = new BitmapFactory.Options();
                               imgWeb = BitmapFactory.decodeStream(is, null, options);
                             } catch(Exception e) {
                                try {
                                   is = img_value.openConnection().getInputStream();
                                   imgWeb = BitmapFactory.decodeStream(is);
                                } catch (Exception ex) {
                                  }
                             }    
                        // Scaled to 80 by 80 scaled units; if neither source produced a bitmap the
                        // scaling call fails and the catch below silently leaves this icon off the
                        // screen.
                        if (is!= null) {
                            is.close();
                            imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true); 
                         }
                         final Bitmap img = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true); 
                      
                                        // Views may only be changed on the UI thread, so the icon
                                        // is added and shown there.
                                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                            public void run() {
                                         addView(maisJogos1);
                                        maisJogos1.setAnimation(FadeIn.anim());
                                        	maisJogos1.setImageBitmap(img);
                                            }
                                        });

                                } catch (MalformedURLException ex) {
                                    Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (Exception ex) {
                                }
                                     }
                        }.start();
                            
                                 // The download thread reads only the principal fields set above,
                                 // so dropping the list head here does not change which icon it
                                 // fetches.
                                 urlsAppsPromovidos.remove(0);
                                                    titulosAppsPromovidos.remove(0);
                                                    textoAppsPromovidos.remove(0); 
                            
                        } else {
                              addView(maisJogos1);
                        }
                        // The click reads the principal package at tap time and opens its Play
                        // Store page; a request code of -1 means no result comes back to the
                        // activity. The analytics event goes first, and its failure does not stop
                        // the intent.
                        maisJogos1.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
       final String urlApp = urlAppsPromovidoPrincipal;
			try {
                            	EasyTracker easyTracker1 = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                                         easyTracker1.send(MapBuilder
                                                              .createEvent("&ec",     // Event category (required)
                                                                            "Clicou Mais Jogos 1 "+urlAppsPromovidoPrincipal,  // Event action (required)
                                                                           "Clicou Mais Jogos 1 "+urlAppsPromovidoPrincipal,   // Event label
                                                                            1L)            // Event value
                                                              .build());
			} catch(Exception e) {
                            e.printStackTrace();
                        }
				Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
                ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(myIntent, -1);
                        }});
                                
                        // Builds the remaining icons on one background thread, consuming the list
                        // from the front: each pass takes entry 0, fetches its icon, places it,
                        // then removes that entry under the lock. With seven or more entries the
                        // loop runs for i = 1 to 7, giving seven extra icons; with five entries it
                        // runs four times.
                        new Thread() {
                         @Override
                         public void run() {
                             int quantidadeMaisJogos;
                             if(urlsAppsPromovidos.size()>=7) {
                                 quantidadeMaisJogos = 8;
                             } else {
                                 quantidadeMaisJogos = urlsAppsPromovidos.size();
                             }
                             for (int i = 1; i < quantidadeMaisJogos; i++) {
                            // The field is replaced with a fresh copy on each pass, before entry 0
                            // is read.
                            urlsAppsPromovidos = new ArrayList<String>(urlsAppsPromovidos);
                    final String urlApp = urlsAppsPromovidos.get(0);
                
			    final ImageButton maisJogos =  new ImageButton(getContext());
            Bitmap imgWeb = null;
                final int fi = i;
                            InputStream is = null;
                            // Built-in mode loads only the bundled asset; a missing file leaves
                            // the icon blank, but the button is still placed and clickable.
                            if (!promovendoGoogleTagManeger) {
                           try {
                               is = getContext().getAssets().open("promover/"+urlApp.replace(".", "")+".png");
                               BitmapFactory.Options options = new BitmapFactory.Options();
                               imgWeb = BitmapFactory.decodeStream(is, null, options);
                               is.close();
                             } catch(Exception e) {
                             }

                        if (is!= null) {
                            imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true); 
                         }
                        
                      final Bitmap img = imgWeb;

                           ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                            public void run() {
                                               
                                                        	maisJogos.setImageBitmap(img);
							}
                           });
                            }
                                
                           // Tag Manager mode tries the asset first and then the remote icon, as
                           // for the first icon; if neither works the error is logged and the
                           // button is still placed without an image.
                           if(promovendoGoogleTagManeger) {
                                try {
                                    URL img_value1 = new URL("http://games.example/icones/"+urlsAppsPromovidos.get(0).replace(".", "").replace("\n", "")+".png");
                                    System.out.println("http://games.example/icones/"+urlsAppsPromovidos.get(0).replace(".", "").replace("\n", "")+".png");
                                    
                                      InputStream is1 = null;
                                     try {
                               is1 = getContext().getAssets().open("promover/"+urlsAppsPromovidos.get(0).replace(".", "")+".png");
                               BitmapFactory.Options options = new BitmapFactory.Options();
                               imgWeb = BitmapFactory.decodeStream(is1, null, options);
                             } catch(Exception e) {
                                try {
                                   is1 = img_value1.openConnection().getInputStream();
                                   imgWeb = BitmapFactory.decodeStream(is1);
                                } catch (Exception ex) {
                                  }
                             }

                        if (is1!= null) {
                            is1.close();
                            imgWeb = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true); 
                         }
                        
                      final Bitmap img = Bitmap.createScaledBitmap(imgWeb, LayoutUtils.getLarguraEscalada(80), LayoutUtils.getAlturaEscalada(80), true); 
                                    
                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                            public void run() {
                                                        	maisJogos.setAnimation(FadeIn.anim());
                                        	maisJogos.setImageBitmap(img);
                                            }
                                        });

                                } catch (MalformedURLException ex) {
                                    Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                } catch (Exception ex) {
                                    Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                              
				// Icon positions: the first icon holds slot 0, so fi starts at 1. Slots 1 to 3
				// share the first row; from 4 on, icons wrap to a second row at 240. Portrait
				// steps 110 across: fi = 2 gives 38 + 220 = 258 at 146, fi = 5 gives 38 + 110 =
				// 148 at 240. Landscape steps 98 and uses 140 for the first row.
				ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                            public void run() {
				if (LayoutUtils.isLandscape()) {
					int y = 140;
					if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer")) {
						y = 140;
					}

					if (fi >= 4) {
						y = 240;
						maisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38 + (fi - 4) * 98,
								y));
					} else {
						maisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38 + fi * 98, y));
					}

				} else {
					int y = 146;

					if (fi >= 4) {
						y = 240;
						maisJogos.setLayoutParams(LayoutUtils.getRelativeLayout(80, 80, 38
								+ (fi - 4) * 110, y));
                                        
					} else {
						maisJogos.setLayoutParams(LayoutUtils
								.getRelativeLayout(80, 80, 38 + fi * 110, y));
					}
				}
   addView(maisJogos);
                                            }});

                // Each button captured its own package in urlApp before the list moved on, so
                // later removals do not change where it links.
                maisJogos.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			try {
                            EasyTracker easyTracker1 = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                                         easyTracker1.send(MapBuilder
                                                              .createEvent("&ec",     // Event category (required)
                                                                            "Clicou Mais Jogos "+urlApp,  // Event action (required)
                                                                           "Clicou Mais Jogos "+urlApp,   // Event label
                                                                            1L)            // Event value
                                                              .build());
			} catch(Exception e) {
                            e.printStackTrace();
                        }
				Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
                ApplicationContext.getInstance().getActivityPrincipal().startActivityForResult(myIntent, -1);
                        
			
                        
		}});

                // Only the package and title of each shown app are recorded; texts are not. The
                // lock keeps show() from picking between two of the removals.
                synchronized (PnlTelaInicial.this) {
                urlsAppsPromovidosAtual.add(urlsAppsPromovidos.get(0));
                                                    titulosAppsPromovidosAtual.add(titulosAppsPromovidos.get(0));
                                                    
                                    urlsAppsPromovidos.remove(0);
                                    titulosAppsPromovidos.remove(0);
                                    textoAppsPromovidos.remove(0); 
                }

                             }
                         }
                        }.start();
                        
                                // One game name throws away the layout above and re-adds a fixed
                                // set of views, including the arcade button and the share and
                                // online-score buttons that the other layouts remove.
                                if (ApplicationContext.getInstance().getFlagNomeJogo().equals("Helicoptero")) {
					removeAllViews();
					addView(imagemFundo);
					addView(btnExit);
					addView(btnPlay);
					addView(btnShareFacebook);
					addView(btnArcadeMode);
                                        addView(moedas);
					addView(onlineScore);
					btnPlay.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 240));
					btnArcadeMode.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 305));
					btnExit.setLayoutParams(LayoutUtils.getRelativeLayout(345, 50, 440, 370));
					onlineScore.setLayoutParams(LayoutUtils.getRelativeLayout(105, 50, 560, 25));
                                        onlineScore.setBackgroundDrawable(null);
					btnShareFacebook.setLayoutParams(LayoutUtils.getRelativeLayout(110, 50, 670, 25));
                                        btnShareFacebook.setBackgroundDrawable(null);
                                        moedas.setLayoutParams(LayoutUtils.getRelativeLayout(80, 38, 430, 30));

                                        moedas.setTextColor(Color.GREEN);

                                }
  
                // Loads the stored balance into the counter as the last step, once moedas exists.
                atualizarMoedas();

	}
       
     /**
      * Request code for the leaderboard activity, passed back to the activity's result handling.
      */
     private static final int CODIGO_PLACAR = 7777;


	/**
	 * Starts loading the interstitial only on API levels above Gingerbread, with ads enabled and
	 * the container's popup flag on; exibirAnuncio() can show it once loaded. Any exception is
	 * printed and ignored.
	 */
	public void carregarPopup() {
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {

                            try {
                                if (ApplicationContext.getInstance().isExibirAnuncios() && mostrarPopupSempre) {
                                    AdRequest adRequest = new AdRequest.Builder().build();
                		    interstitial.loadAd(adRequest);
                                    }
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
		}

	}

	/**
	 * Shows the screen without restarting the button animations.
	 */
	public void show() {
		show(false, false);
	}
        /**
         * Shows the interstitial only if a load has finished; otherwise nothing happens, so
         * carregarPopup() has to run earlier.
         */
        public void exibirAnuncio() {
		     if(interstitial.isLoaded()) {
                interstitial.show();
            }
	}
	/**
	 * Records the time as "ultimavezjogou", optionally restarts the slide-up animations, then on
	 * the UI thread shows the singleton, refreshes coins and may post a once-a-day notification
	 * for another app. The exibirAnuncio argument is not read.
	 */
	public void show(boolean exibirAnimacao, boolean exibirAnuncio) {
		SharedPreferences recordScore = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = recordScore.edit();
		// commit() writes the time synchronously, before the screen is shown.
		editor.putLong("ultimavezjogou", System.currentTimeMillis());
		editor.commit();

		if (exibirAnimacao) {
			btnPlay.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnRetry.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnExit.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnArcadeMode.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
			btnPlacar.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideup));
		}
                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                      public void run() {
                                           // Shows the static instance, which is this object as
                                           // long as setNull() has not been called.
                                           LayoutUtils.showScreen(instance);
                                           atualizarMoedas();
            SharedPreferences recordScore = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
            String ultimaPostagem = recordScore.getString("ultimaEstrela", "");
            boolean jaGerouNotificacao = false;
                
            // The stored date has day precision: parsing "dd/MM/yyyy" gives midnight at the start
            // of that day, so diff < 24 hours stays true only until the next local midnight. A
            // notification sent at 23:00 therefore allows another one an hour later, on the next
            // show().
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // An empty or missing date leaves the local flag false and allows the notification; a
            // date that fails to parse is printed and treated the same way.
            if(ultimaPostagem!=null && ultimaPostagem.length()>1) {
                try {
                Date dtUltimaPost = sdf.parse(ultimaPostagem);
                Date hoje = new Date();
                long h = hoje.getTime();
                long ultimaP = dtUltimaPost.getTime();
                long diff = h - ultimaP;
                if(diff<24*60*60*1000) {
                    jaGerouNotificacao = true;
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
            }
           
            // Skipped when ApplicationContext's amazon flag is set or a notification already went
            // out today; otherwise it needs something to promote: remaining list entries, an
            // uninstalled principal app, or Tag Manager mode.
            if(!ApplicationContext.getInstance().amazon && !jaGerouNotificacao && (!urlsAppsPromovidos.isEmpty() || !possuiPrincipalInstalado || promovendoGoogleTagManeger)){
               try {
                       final String urlApp;
                       final String titulo;
                       final String texto;
                       // Built-in mode picks a random remaining entry; Tag Manager mode always
                       // promotes the principal app.
                       if(!promovendoGoogleTagManeger) {
                   // With an empty list, nextInt(0) throws IllegalArgumentException. The outer
                   // catch then skips the notification and the date below is never saved, so the
                   // next show() tries again.
                   // Locked as the extra-games thread locks its removals, so all three lists
                   // have the same size here.
                   synchronized (PnlTelaInicial.this) {
                   int sorteado = new Random().nextInt(urlsAppsPromovidos.size());
                  urlApp = urlsAppsPromovidos.get(sorteado);
                        titulo = titulosAppsPromovidos.get(sorteado);
                        texto = textoAppsPromovidos.get(sorteado);
                   }
                       } else {
                           urlApp = urlAppsPromovidoPrincipal;
                            titulo = tituloAppPromovidoPrincipal;
                           texto = textoAppPromovidoPrincipal;
                       }
                       if (!possuiPrincipalInstalado || promovendoGoogleTagManeger) {
                            
                          
                       }

                       // The date is saved before the notification is built, so a later failure in
                       // the thread still counts as today's notification.
                       SharedPreferences.Editor editor = recordScore.edit();
                       editor.putString("ultimaEstrela", sdf.format(new Date()));
                       editor.commit();

                         // The large icon is decoded off the UI thread, then the notification is
                         // built and posted on it.
                         Thread t = new Thread() {
      @Override
      public void run() {
          try {
         final Bitmap img = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
		ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
            public void run() {
                try {
		Context context = getContext();

		NotificationManager mNotificationManager = (NotificationManager) ApplicationContext.getInstance().getActivityPrincipal().getSystemService(Context.NOTIFICATION_SERVICE);

                    // Tapping opens the app's Play Store page; FLAG_ACTIVITY_NEW_TASK lets that
                    // activity start from the notification, outside the app's own task.
                    Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlApp));
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pending = PendingIntent.getActivity(ApplicationContext.getInstance().getActivityPrincipal(), 0, myIntent, 0);
                    
		Notification notification;
                    notification = new NotificationCompat.Builder(context)
		            .setContentTitle(titulo)
		            .setContentText(texto)
		            .setContentIntent(pending)
                            .setLargeIcon(img)
		            .setWhen(System.currentTimeMillis())
		            .setSmallIcon(R.drawable.icon_moedas).build();

		// Auto-cancel removes the notification once tapped, and only-alert-once keeps an update
		// from alerting again.
		notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
                        // A fixed id makes each new notification replace the previous one instead
                        // of stacking.
                        int mNotificationId = 123456;
                        
                        mNotificationManager.notify(mNotificationId, notification);

                                                    try {
			EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
                                                         easyTracker.send(MapBuilder
                                                              .createEvent("&ec",     // Event category (required)
                                                                            "Notificacao gerada: " + urlApp,  // Event action (required)
                                                                           "Notificacao gerada: " + urlApp,   // Event label
                                                                            1L)            // Event value
                                                              .build());
			                    } catch(Exception e) {
			                        e.printStackTrace();
			                    }
            } catch(Exception ex) {
            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
            }
			
			}
		});
      } catch(Exception ex) {
            Logger.getLogger(PnlTelaInicial.class.getName()).log(Level.SEVERE, null, ex);
            }
				}
			};
			try {
    t.start();
    } catch(Exception e) {
                                                System.out.println("");
                                                e.printStackTrace();
    }
			
                      
                       } catch(Exception e) {
                                                System.out.println("");
                                                e.printStackTrace();
                            }
            }
                                 
                      
                      
                                      }});
		
	}

	/**
	 * Posts to Facebook through FacebookUtils.publicarFace() at most once per instance and once
	 * per calendar day, and only when the application context asks for an immediate post. The same
	 * day-precision check as in show() applies: a post at 23:00 allows another after midnight.
	 */
	void setTentarPublicarFace() {
		if (!jaPublicouFacebook) {
			boolean tentarPublicarFaceImediat = ApplicationContext.getInstance().isTentarPublicarFaceImediat();
			try {
				if (tentarPublicarFaceImediat) {
					// Set before the daily check, so a call that finds today's post already made
					// still uses up this instance's one attempt.
					jaPublicouFacebook = true;
					SharedPreferences recordScore = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
					String ultimaPostagem = recordScore.getString("ultimaPublicacaoFace", "");

					SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
					boolean jaPublicouHoje = false;
					if (ultimaPostagem != null && ultimaPostagem.length()>1) {
						try {
							Date dtUltimaPost = sdf.parse(ultimaPostagem);
							Date hoje = new Date();
							long h = hoje.getTime();
							long ultimaP = dtUltimaPost.getTime();
							long diff = h - ultimaP;
							if (diff < 24 * 60 * 60 * 1000) {
								jaPublicouHoje = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (!jaPublicouHoje) {

						// The date is saved before publishing, so a failed post is not retried the
						// same day.
						SharedPreferences.Editor editor = recordScore.edit();
						editor.putString("ultimaPublicacaoFace", sdf.format(new Date()));
						editor.commit();
						FacebookUtils.publicarFace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
