/*
 * Builds the full-screen panel shown at the end of a level: a title, menu, retry and next buttons,
 * three stars and a coin score text, with separate positions for portrait and landscape. setWin
 * and setLoose set the panel up for the result, show an ad and load a popup through
 * PnlTelaInicial. setWin also reads the per-level coin flag from the "gtlmemorygame" preferences
 * and can start a background count-up. That count-up sends its view changes to the main activity's
 * UI thread and reveals the stars as the counted score passes each threshold. The buttons hand
 * control back to the start screen or to the current level object held by ApplicationContext.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralvavia.memoryfruits.R;

import java.util.Locale;

public class PnlConcluiuFase extends RelativeLayout
{
	/**
	 * These field initializers run after super(context), so getContext() already returns the
	 * panel's context here.
	 */
	ImageButton imgTitulo = new ImageButton(getContext());
	ImageButton imgMenu = new ImageButton(getContext());
	ImageButton imgNext = new ImageButton(getContext());
	ImageButton imgRetry = new ImageButton(getContext());
	ImageButton imgStar1 = new ImageButton(getContext());
	ImageButton imgStar2 = new ImageButton(getContext());
	ImageButton imgStar3 = new ImageButton(getContext());
	TextView textPontos = new TextView(getContext());
	/**
	 * One player per panel is reused across setWin calls; each count-up ends by stopping it and
	 * preparing it again.
	 */
	MediaPlayer media = MediaPlayer.create(getContext(), R.raw.score); 
	
	ImageView imagemFundo;

	public PnlConcluiuFase(Context context) 
	{
		super(context);
		this.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		
		// Consumes clicks so they don't reach the views below
		this.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View v) 
			{
			}
		});
		
		imagemFundo = new ImageView(getContext());
		imagemFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		imagemFundo.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				System.out.println("clicou");
			}
		});
		imagemFundo.setBackgroundResource(R.drawable.fundopontos);
		this.addView(imagemFundo);
		
		imgTitulo.setBackgroundResource(R.drawable.youwin);
    	// getDisplayLanguage() names the language in the default locale itself, so a Portuguese
    	// locale gives "português" and a Spanish one gives "español".
    	if(Locale.getDefault().getDisplayLanguage().equals("português"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.vocevenceu);
    	}else
    	if(Locale.getDefault().getDisplayLanguage().equals("español"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.ganaste);
    	}
		imgTitulo.setBackgroundDrawable(null);
		this.addView(imgTitulo);
		
		imgMenu.setBackgroundResource(R.drawable.btnmenu2);
		this.addView(imgMenu);
		imgMenu.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View arg0) 
			{
				// The menu button goes back to the start screen; next and retry call the current
				// level object.
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show(false, false);
			}
		});
		
		imgNext.setBackgroundDrawable(null);
		imgNext.setBackgroundResource(R.drawable.btnnext2);
		this.addView(imgNext);
		imgNext.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View view) 
			{
				ApplicationContext.getInstance().getAbstractFase().nextLevel();
			}
		});
		
		imgRetry.setBackgroundDrawable(null);
		imgRetry.setBackgroundResource(R.drawable.btnreload);
		this.addView(imgRetry);
		imgRetry.setOnClickListener(new OnClickListener() 
		{
			public void onClick(View view) 
			{
				ApplicationContext.getInstance().getAbstractFase().atualizarTela();
			}
		});
		
		imgStar1.setBackgroundDrawable(null);
		imgStar1.setBackgroundResource(R.drawable.star);
		this.addView(imgStar1);
		
		imgStar2.setBackgroundDrawable(null);
		imgStar2.setBackgroundResource(R.drawable.star);
		this.addView(imgStar2);
		
		imgStar3.setBackgroundDrawable(null);
		imgStar3.setBackgroundResource(R.drawable.star);
		this.addView(imgStar3);
		
		textPontos.setTextSize(16);
		textPontos.setTextColor(Color.WHITE);
		textPontos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
		textPontos.setPadding(LayoutUtils.getLarguraEscalada(50), LayoutUtils.getAlturaEscalada(0), LayoutUtils.getLarguraEscalada(0), LayoutUtils.getAlturaEscalada(0));
		textPontos.setGravity(Gravity.CENTER);
		textPontos.setBackgroundResource(R.drawable.moedas);
		
		
		textPontos.setGravity(Gravity.CENTER);
		// The later settings are the ones in effect: size 24, centred text on the coin image.
		textPontos.setTextSize(24);
		textPontos.setBackgroundResource(R.drawable.moedas);
		try
		{
			textPontos.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/SHOWG.TTF"));
		}catch(Exception e){}
		this.addView(textPontos);
		
		// These are portrait positions given as (width, height, x, y) in LayoutUtils units; the
		// landscape block below replaces all of them.
		imgTitulo.setLayoutParams(LayoutUtils.getRelativeLayout(350, 60, 68, 251));
		imgMenu.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 63, 459));
		imgNext.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 350, 459));
		imgRetry.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 205, 459));
		
		imgStar1.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 135, 339));
		imgStar2.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 216, 315));
		imgStar3.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 298, 339));
		
		textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 175, 394));
		
		if(LayoutUtils.isLandscape())
		{
			imgTitulo.setLayoutParams(LayoutUtils.getRelativeLayout(350, 60, 225, 102));
			imgMenu.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 223, 310));
			imgNext.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 510, 310));
			imgRetry.setLayoutParams(LayoutUtils.getRelativeLayout(69, 69, 365, 310));
			imgStar1.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 300, 200));
			imgStar2.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 381, 170));
			imgStar3.setLayoutParams(LayoutUtils.getRelativeLayout(50, 50, 463, 200));
			
			textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(800, 50, 0, 250));
			// Only this second call stays in effect.
			textPontos.setLayoutParams(LayoutUtils.getRelativeLayout(130, 44, 335, 250));
		}
	}
	
	/**
	 * Shows the loss screen: it hides the score, the next button and all three stars, so only menu
	 * and retry remain.
	 */
	public void setLoose()
	{
		PnlTelaInicial.getInstance(getContext()).exibirAnuncio();
		
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Topeira") ||
				ApplicationContext.getInstance().getFlagNomeJogo().equals("Novos Quiz"))
		{
			// Only "Topeira" and "Novos Quiz" switch to the loss background, and setWin switches
			// back only for "Topeira".
			imagemFundo.setBackgroundResource(R.drawable.fundopontosperdeu);
		}
		
		PnlTelaInicial.getInstance(getContext()).carregarPopup();
		textPontos.setVisibility(View.INVISIBLE);
		imgNext.setVisibility(View.INVISIBLE);
		
		// The English title is set first, and then a Portuguese or Spanish locale overrides it.
		imgTitulo.setBackgroundResource(R.drawable.youlose);
    	if(Locale.getDefault().getDisplayLanguage().equals("português"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.vcperdeu);
    	}else
    	if(Locale.getDefault().getDisplayLanguage().equals("español"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.perdido);
    	}
		
		imgStar1.setVisibility(View.INVISIBLE);
		imgStar2.setVisibility(View.INVISIBLE);
		imgStar3.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * level picks the coin flag and the analytics label, and score is the value shown and counted
	 * up.
	 */
	public void setWin(int level, final int score)
	{
		PnlTelaInicial.getInstance(getContext()).exibirAnuncio();
		
		try
		{
			// Analytics failures are only logged, so the win screen still appears.
			EasyTracker easyTracker = EasyTracker.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
			MapBuilder mapBuilder = MapBuilder.createEvent("&ec",
	                "Venceu Fase "+level, 
	                "Venceu Fase "+level,
	                1L);
			easyTracker.send(mapBuilder.build());
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Topeira"))
		{
			imagemFundo.setBackgroundResource(R.drawable.fundopontos);
		}
		
		textPontos.setVisibility(View.VISIBLE);
		
    	SharedPreferences preferencias = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		// The key includes the level, so level 3 reads "moedas3"; a nonzero value hides the score
		// and skips the count-up below.
		int qtdMoedas = preferencias.getInt("moedas"+level, 0);
		
		if(qtdMoedas!=0)
		{
			textPontos.setVisibility(View.INVISIBLE);
		}
		imgNext.setVisibility(View.VISIBLE);
		
		if(Locale.getDefault().getDisplayLanguage().equals("português"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.vocevenceu);
    	}else
    	if(Locale.getDefault().getDisplayLanguage().equals("español"))
    	{
    		imgTitulo.setBackgroundResource(R.drawable.ganaste);
    	}else
    	{
    		imgTitulo.setBackgroundResource(R.drawable.youwin);
    	}
		
		// All stars start hidden, and only the count-up shows them, so with a nonzero coin flag,
		// or in "Dominotrix" or "Jogo do Bilhão", they stay hidden.
		imgStar1.setVisibility(View.INVISIBLE);
		imgStar2.setVisibility(View.INVISIBLE);
		imgStar3.setVisibility(View.INVISIBLE);
		
		// "Dominotrix" shows its final score at once instead of counting it up.
		if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Dominotrix"))
		{
			ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() 
			{
			    public void run() 
			    {
					textPontos.setText(""+score);
			    }
			});
		}
		
		if(qtdMoedas==0 && !ApplicationContext.getInstance().getFlagNomeJogo().equals("Dominotrix")
				&&!ApplicationContext.getInstance().getFlagNomeJogo().equals("Jogo do Bilhão"))
		{
			// Counts the score up in steps of 5, revealing the stars as thresholds are reached
			new Thread()
			{
				public void run() 
				{
					try
					{
						// The score sound loops quietly for as long as the count-up runs.
						media.setVolume(0.05f, 0.05f);
						media.setLooping(true);
						media.start();
					}catch(Exception e){}
					
					// Steps of 5 every 100 ms, the last step the score itself, so its stars show too. For
					// score 37, i runs 0, 5, …, 35, 40 and shows 0, 5, …, 35, 37: 9 steps, about 0.9 s.
					for(int i = 0; i<score+5; i+=5)
					{
						try {
							sleep(100);
						} catch (InterruptedException e) {}
						final int pontos = Math.min(i, score);
						ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() 
						{
						    public void run() 
						    {
								textPontos.setText(""+pontos);
								
								if(ApplicationContext.getInstance().getFlagNomeJogo().equals("Big Burguer"))
								{
									// Big Burguer stars are set relative to the level's target:
									// with meta 100, star 1 shows at 110, star 2 at 120 and star 3
									// at 130.
									int meta = ApplicationContext.getInstance().abstractFase.metaBigBurguer;
									
									if(pontos>=meta*1.3)
									{
										imgStar3.setVisibility(View.VISIBLE);
									}
									if(pontos>=meta*1.2)
									{
										imgStar2.setVisibility(View.VISIBLE);
									}
									if(pontos>=meta*1.1)
									{
										imgStar1.setVisibility(View.VISIBLE);
									}
								}else
								{
									// Other games use fixed thresholds: a score of 37 shows one
									// star (from 25), and 80 shows all three.
									if(pontos>=25)
									{
										imgStar1.setVisibility(View.VISIBLE);
									}
									if(pontos>=50)
									{
										imgStar2.setVisibility(View.VISIBLE);
									}
									if(pontos>=75)
									{
										imgStar3.setVisibility(View.VISIBLE);
									}
								}
						    }
						});
					}
					
					// Sets the exact score once more after the count-up.
					ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() 
					{
					    public void run() 
					    {
							textPontos.setText(""+score);
					    }
					});
					
					try
					{
						media.stop();
						// A stopped player starts again only once prepared.
						media.prepare();
					}catch(Exception e){}
				}
			}.start();
		}

		SharedPreferences preferences = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
		int avaliou = preferences.getInt("avaliou", 0);
		// The popup is skipped only when "avaliou" equals 8 and the language is Portuguese; in
		// every other case it loads.
		if(avaliou!=8 || !Locale.getDefault().getDisplayLanguage().equals("português"))
		{
			PnlTelaInicial.getInstance(getContext()).carregarPopup();
		}
	}
}
