/*
 * Process-wide singleton holding the game's settings and shared runtime state: the main activity,
 * background music player, current phase panel, sound, music and vibration toggles, ad and
 * leaderboard ids, language, unlocked level count and game mode. Other classes reach it through
 * getInstance, which creates it on first use. LayoutUtils, in its static initialisation, and
 * GameManager, in its constructor, read the main activity from here, so setActivityPrincipal must
 * run before either class is first used. Almost every member is a plain getter or setter with no
 * checks or side effects.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.media.MediaPlayer;

public class ApplicationContext {

	/**
	 * A new instance starts in UNDEFINED until setGameMode changes it.
	 */
	public enum GameMode {
		IS_MULTIPLAYER, IS_IA, IS_VERSUS, UNDEFINED
	}

	/**
	 * Created by the first getInstance call and never cleared, so every caller shares the same
	 * state.
	 */
	private static ApplicationContext instance;
	/**
	 * Dereferenced without null checks by LayoutUtils and GameManager, so it must be set before
	 * they load.
	 */
	private Activity activityPrincipal;

	private MediaPlayer mediaPlayerBackground;

	/**
	 * Package-private with a default of true, so code in this package can change it without going
	 * through the setter.
	 */
	boolean exibirAnuncios = true;

	String base64EncodedPublicKey;

	boolean telaJogoFundoFixo = true;

	private boolean sound = true;

	private boolean music = true;

	private boolean vibrate = true;

	boolean isProVersion = false;

	/**
	 * Set as content by ActivityIniciarFase and captured once by GameManager's constructor, so
	 * replacing it later does not update GameManager.
	 */
	PnlAbstractFase abstractFase;

	boolean iniciado = false;

	String urlFacebook;

	String urlImagemFacebbok;

	String nomeJogo;

	boolean possuiCategorias = true;

	/**
	 * Starts at 0 and is changed only through setNumLevelsLiberados.
	 */
	int numLevelsLiberados = 0;
	
	public boolean possuiFaseUnica = false;
	
	/**
	 * Both ad id fields start as the literal "pendente" until their setters replace them.
	 */
	String idAdMob = "pendente";
	
	String idAdMobPopup = "pendente";

	/**
	 * Defaults to "PT", with a language count of 1.
	 */
	String idioma = "PT";

	int quantidadeIdiomas = 1;

	/**
	 * Both fields stay null until set, so readers must handle null.
	 */
	private String idScoreloop = null;

	private String idScoreLoopSecret = null;

	String flagNomeJogo = "";

	/**
	 * Public, so callers can change it directly as well as through setLeaderBoardId.
	 */
	public String leaderBoardId;

	boolean fecharQuandoTerminarTempo = true;

	public boolean amazon = false;

	public boolean botoesFaseFundoFixo = false;

	boolean permiteMultiplayer = false;

	boolean tentarPublicarFaceImediat = false;

	/**
	 * The Zenvovex strings default to empty, the version to "1" and the distributor to 7.
	 */
	private String applicationIdZenvovex = "";

	private String applicationKeyZenvovex = "";

	private String applicationSecretZenvovex = "";

	private String applicationVersionZenvovex = "1";

	private int distributorIdZenvovex = 7;
	
	/**
	 * Public and without accessors, so it is only read and written directly.
	 */
	public boolean authenticated = false;
	
	private String idFacebook;

	private boolean promocaoAtiva = false;

	private boolean moedasVisible = true;

	/**
	 * Read and written only through getGameMode and setGameMode.
	 */
	private GameMode gamemode = GameMode.UNDEFINED;

	public boolean isExibirAnuncios() {
		return exibirAnuncios;
	}

	public void setExibirAnuncios(boolean exibirAnuncios) {
		this.exibirAnuncios = exibirAnuncios;
	}

	public String getBase64EncodedPublicKey() {
		return base64EncodedPublicKey;
	}

	public void setBase64EncodedPublicKey(String base64EncodedPublicKey) {
		this.base64EncodedPublicKey = base64EncodedPublicKey;
	}

	/**
	 * Package-private, unlike its public setter, so only classes in this package can read the
	 * flag.
	 */
	boolean isTelaJogoFundoFixo() {
		return telaJogoFundoFixo;
	}

	public void setTelaJogoFundoFixo(boolean telaJogoFundoFixo) {
		this.telaJogoFundoFixo = telaJogoFundoFixo;
	}

	public String getLeaderBoardId() {
		return leaderBoardId;
	}

	public void setLeaderBoardId(String leaderBoardId) {
		this.leaderBoardId = leaderBoardId;
	}

	public boolean isMoedasVisible() {
		return moedasVisible;
	}

	public void setMoedasVisible(boolean moedasVisible) {
		this.moedasVisible = moedasVisible;
	}

	public boolean isPromocaoAtiva() {
		return promocaoAtiva;
	}

	public void setPromocaoAtiva(boolean promocaoAtiva) {
		this.promocaoAtiva = promocaoAtiva;
	}

	public MediaPlayer getMediaPlayerBackground() {
		return mediaPlayerBackground;
	}

	public void setMediaPlayerBackground(MediaPlayer mediaPlayerBackground) {
		this.mediaPlayerBackground = mediaPlayerBackground;
	}

	/**
	 * Lazy creation: the first call builds the instance and later calls return that same object.
	 */
	static public ApplicationContext getInstance() {
		if (instance == null) {
			instance = new ApplicationContext();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private ApplicationContext() {

	}

	public Activity getActivityPrincipal() {
		return activityPrincipal;
	}

	public void setActivityPrincipal(Activity activityPrincipal) {
		this.activityPrincipal = activityPrincipal;
	}

	public boolean isMusic() {
		return music;
	}

	public void setMusic(boolean music) {
		this.music = music;
	}

	public boolean isSound() {
		return sound;
	}

	public void setSound(boolean sound) {
		this.sound = sound;
	}

	public boolean isVibrate() {
		return vibrate;
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public boolean isIsProVersion() {
		return isProVersion;
	}

	public void setIsProVersion(boolean isProVersion) {
		this.isProVersion = isProVersion;
	}

	public PnlAbstractFase getAbstractFase() {
		return abstractFase;
	}

	public void setAbstractFase(PnlAbstractFase abstractFase) {
		this.abstractFase = abstractFase;
	}

	public String getIdAdMob() {
		return idAdMob;
	}

	public void setIdAdMob(String idAdMob) {
		this.idAdMob = idAdMob;
	}

	public boolean isIniciado() {
		return iniciado;
	}

	public void setIniciado(boolean iniciado) {
		this.iniciado = iniciado;
	}

	public String getUrlFacebook() {
		return urlFacebook;
	}

	public void setUrlFacebook(String urlFacebook) {
		this.urlFacebook = urlFacebook;
	}

	public String getUrlImagemFacebbok() {
		return urlImagemFacebbok;
	}

	public void setUrlImagemFacebbok(String urlImagemFacebbok) {
		this.urlImagemFacebbok = urlImagemFacebbok;
	}

	public String getNomeJogo() {
		return nomeJogo;
	}

	public void setNomeJogo(String nomeJogo) {
		this.nomeJogo = nomeJogo;
	}

	public int getNumLevelsLiberados() {
		return numLevelsLiberados;
	}

	public void setNumLevelsLiberados(int numLevelsLiberados) {
		this.numLevelsLiberados = numLevelsLiberados;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public int getQuantidadeIdiomas() {
		return quantidadeIdiomas;
	}

	public void setQuantidadeIdiomas(int quantidadeIdiomas) {
		this.quantidadeIdiomas = quantidadeIdiomas;
	}

	public String getIdScoreLoopSecret() {
		return idScoreLoopSecret;
	}

	public void setIdScoreLoopSecret(String idScoreLoopSecret) {
		this.idScoreLoopSecret = idScoreLoopSecret;
	}

	public String getIdScoreloop() {
		return idScoreloop;
	}

	public void setIdScoreloop(String idScoreloop) {
		this.idScoreloop = idScoreloop;
	}

	public String getFlagNomeJogo() {
		return flagNomeJogo;
	}

	public void setFlagNomeJogo(String flagNomeJogo) {
		this.flagNomeJogo = flagNomeJogo;
	}

	public boolean isPossuiCategorias() {
		return possuiCategorias;
	}

	public void setPossuiCategorias(boolean possuiCategorias) {
		this.possuiCategorias = possuiCategorias;
	}

	public boolean isFecharQuandoTerminarTempo() {
		return fecharQuandoTerminarTempo;
	}

	public void setFecharQuandoTerminarTempo(boolean fecharQuandoTerminarTempo) {
		this.fecharQuandoTerminarTempo = fecharQuandoTerminarTempo;
	}

	/**
	 * Accepts null as well, in which case getGameMode returns null rather than UNDEFINED.
	 */
	public void setGameMode(GameMode gm) {
		gamemode = gm;
	}

	public GameMode getGameMode() {
		return gamemode;
	}

	public String getApplicationIdZenvovex() {
		return applicationIdZenvovex;
	}

	public void setApplicationIdZenvovex(String applicationIdZenvovex) {
		this.applicationIdZenvovex = applicationIdZenvovex;
	}

	public String getApplicationKeyZenvovex() {
		return applicationKeyZenvovex;
	}

	public void setApplicationKeyZenvovex(String applicationKeyZenvovex) {
		this.applicationKeyZenvovex = applicationKeyZenvovex;
	}

	public String getApplicationSecretZenvovex() {
		return applicationSecretZenvovex;
	}

	public void setApplicationSecretZenvovex(String applicationSecretZenvovex) {
		this.applicationSecretZenvovex = applicationSecretZenvovex;
	}

	public String getApplicationVersionZenvovex() {
		return applicationVersionZenvovex;
	}

	public void setApplicationVersionZenvovex(String applicationVersionZenvovex) {
		this.applicationVersionZenvovex = applicationVersionZenvovex;
	}

	/**
	 * Returns 7 unless setDistributorIdZenvovex has changed it.
	 */
	public int getDistributorIdZenvovex() {
		return distributorIdZenvovex;
	}

	public void setDistributorIdZenvovex(int distributorIdZenvovex) {
		this.distributorIdZenvovex = distributorIdZenvovex;
	}

	public boolean isPermiteMultiplayer() {
		return permiteMultiplayer;
	}

	public void setPermiteMultiplayer(boolean permiteMultiplayer) {
		this.permiteMultiplayer = permiteMultiplayer;
	}

	public boolean isTentarPublicarFaceImediat() {
		return tentarPublicarFaceImediat;
	}

	public void setTentarPublicarFaceImediat(boolean tentarPublicarFaceImediat) {
		this.tentarPublicarFaceImediat = tentarPublicarFaceImediat;
	}

	public boolean isBotoesFaseFundoFixo() {
		return botoesFaseFundoFixo;
	}

	public void setBotoesFaseFundoFixo(boolean botoesFaseFundoFixo) {
		this.botoesFaseFundoFixo = botoesFaseFundoFixo;
	}

	/**
	 * Mirrors the public field possuiFaseUnica, which can also be written directly.
	 */
	public boolean isPossuiFaseUnica() {
		return possuiFaseUnica;
	}

	public void setPossuiFaseUnica(boolean possuiFaseUnica) {
		this.possuiFaseUnica = possuiFaseUnica;
	}

	public String getIdAdMobPopup() {
		return idAdMobPopup;
	}

	public void setIdAdMobPopup(String idAdMobPopup) {
		this.idAdMobPopup = idAdMobPopup;
	}

	public String getIdFacebook() {
		return idFacebook;
	}

	public void setIdFacebook(String idFacebook) {
		this.idFacebook = idFacebook;
	}

}
