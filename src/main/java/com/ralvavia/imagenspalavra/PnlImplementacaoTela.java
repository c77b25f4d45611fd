/*
 * Runs one screen of a picture-and-word puzzle: four asset images hint at a word, a row of boxes
 * holds its letters, and a 26-key on-screen keyboard writes into the box under a cursor. The level
 * number `indice` indexes the word tables in ControleMatrizPalavras and is also the
 * SharedPreferences key for that level's score, so the constructor resumes at the first level with
 * no stored score. renderizarImplementacaoFase resets state and calls renderizarForca to build a
 * round, and key presses go through tratarClickTeclado. Once every box matches the word, the score
 * is saved on the UI thread, `indice` advances and the next round is built. The views, `cursor`,
 * `botoesPalavra` and `palavrasSorteada` are shared by all these steps.
 */
package com.ralvavia.imagenspalavra;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.LayoutUtils;
import com.ralvavia.gamemaker.PnlAbstractFase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Only one instance exists per process, so once getInstance has built it, later calls ignore their
 * context argument and return the same board.
 */
public class PnlImplementacaoTela extends PnlAbstractFase {

    static PnlImplementacaoTela instance;
    String palavrasSorteada;
    List<Integer> acertosImagens = new ArrayList();
    List<TextView> botoesSelecionados = new ArrayList();
    List<String> letrasSelecionadas = new ArrayList();
    /**
     * Keyboard rows in on-screen order; their 10, 9 and 7 keys add up to the 26 slots of
     * botoesLetras.
     */
    String[][] letrasDisponiveis = new String[][]{
        {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
        {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
        {"Z", "X", "C", "V", "B", "N", "M"}};
    TextView[] botoesLetras = new TextView[26];
    /**
     * Counts words finished in atualizarAcertos; reaching 5 there sets completou instead of
     * starting another round.
     */
    int totalAcertos = 0;
    List<String> palavrasCompletadas = new ArrayList();

    /**
     * Creates a new instance of the UI representing the game board where the
     * game and all interactions take place.
     *
     * @param context - used to get resources, application context, etc.
     */
    private PnlImplementacaoTela(Context context) {
        super(context);
               
        // The keyboard panel starts at y 550; its three 48-pixel rows take 144 pixels of that
        // height.
        pnlBotoes.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 550));
        containerFundo.addView(pnlBotoes);

        pnlLetrasAcertadas = new RelativeLayout(getContext());
        pnlLetrasAcertadas.setLayoutParams(LayoutUtils.getRelativeLayout(480, 90, 0, 475));
        containerFundo.addView(pnlLetrasAcertadas);

        // The four pictures form a 2x2 grid of 175-pixel squares at x 45 and 265, y 41 and 261,
        // above the answer boxes at y 475.
        imagem1 = new ImageView(context);
        imagem1.setLayoutParams(LayoutUtils.getRelativeLayout(175, 175, 45, 41));
        containerFundo.addView(imagem1);
        imagem2 = new ImageView(context);
        imagem2.setLayoutParams(LayoutUtils.getRelativeLayout(175, 175, 265, 41));
        containerFundo.addView(imagem2);
        imagem3 = new ImageView(context);
        imagem3.setLayoutParams(LayoutUtils.getRelativeLayout(175, 175, 45, 261));
        containerFundo.addView(imagem3);
        imagem4 = new ImageView(context);
        imagem4.setLayoutParams(LayoutUtils.getRelativeLayout(175, 175, 265, 261));
        containerFundo.addView(imagem4);

        //desabilita a barra de progresso
        progressBar.setVisibility(ProgressBar.INVISIBLE);
        //desabilita a label dos tempos
        removeView(textPontos);

        //procurar o indice certo para carregar a partir
        SharedPreferences sp = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
        // Levels are saved with value 100 under their index as a string, so the first key with 0
        // (unsaved) is the level to resume; if keys 0 to 299 all hold scores, indice stays 0.
        for (int x = 0; x < 300; x++) {
            int scoreFase = sp.getInt(x + "", 0);
            if (scoreFase == 0) {
                indice = x;
                break;
            }
        }

    }

    /**
     * Not synchronized; callers are expected to be on the UI thread, which is where these views
     * must be built anyway.
     */
    public static PnlImplementacaoTela getInstance(Context context) {
        if (instance == null) {
            instance = new PnlImplementacaoTela(context);
        }
        return instance;
    }

    @Override
    public void atualizarImplementacaoFase() {
        renderizarImplementacaoFase();
    }

    @Override
    public void atualizarTempo(int totalTempo) {
    }
    /**
     * One box per character of palavrasSorteada, rebuilt each round, so a box's index is that
     * character's position in the word.
     */
    TextView[] botoesPalavra;

    public void renderizarForca() {

        // Level 174 and above ends the game instead of building a round.
        if (indice >= 174 ) {            
            completou = true;
            verificaCompletou();
        } else {           
            acertos = 0;
            erros = 0;
            progressBar.setVisibility(ProgressBar.INVISIBLE);
            
            letrasSelecionadas.clear();
            acertosImagens.clear();
            pnlBotoes.removeAllViews();
            pnlLetrasAcertadas.removeAllViews();       
            cursor=0;
            ultimoCursor=0;

            //definir uma palavra para este jogo.
            ControleMatrizPalavras dao = new ControleMatrizPalavras();
            System.out.println("indice = " + indice);
            // The image id and the word come from parallel arrays at the same level index; the id
            // only names the asset files.
            int id = dao.index[indice];
            palavrasSorteada = dao.palavrasDisponiveis[indice];
            char[] letras = palavrasSorteada.toCharArray();

            
            // Centers the boxes in the 480-pixel width; a 5-letter word gives (480 - 240) / 2 =
            // 120, so boxes start at x 120, 168, 216, 264 and 312.
            int x = (480- letras.length*48)/2;
            botoesPalavra = new TextView[letras.length];
            for (int i = 0; i < letras.length; i++) {
                final int iFinal = i;
                final TextView txtLetra = new TextView(getContext());
                txtLetra.setBackgroundResource(R.drawable.bgresposta);
                txtLetra.setGravity(Gravity.CENTER);
                txtLetra.setTextColor(Color.BLACK);
                botoesPalavra[i] = txtLetra;
                txtLetra.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, x + i* 48, 0));
                pnlLetrasAcertadas.addView(txtLetra);
                txtLetra.setTypeface(Typeface.DEFAULT_BOLD);
                txtLetra.setOnClickListener(new View.OnClickListener() {                    
                    public void onClick(View arg0) {
                        // Remembers the previous box so its highlight can be cleared before the new
                        // one is marked.
                        ultimoCursor=cursor;                        
                        cursor=iFinal;
                            // The old box is reset before the new one is highlighted, so tapping
                            // the box already under the cursor leaves it highlighted.
                            botoesPalavra[ultimoCursor].setBackgroundResource(R.drawable.bgresposta);                      
                            txtLetra.setBackgroundResource(R.drawable.bgrespostapress);                            
                    }
                });
            }

            //Seta as imagens                                                              
            Bitmap bitMapTemp1 = null;
            // A missing asset leaves the stream null, and the image view is then set to null so
            // the previous round's picture does not stay on screen.
            InputStream istr1 = null;
            try {
                istr1 = getContext().getAssets().open("_" + id + "_1.jpg");
            } catch (Exception e) {
            }

            if (istr1 != null) {               
                // Decodes with the options object held by PnlAbstractFase, then scales to the
                // 175-pixel slot adjusted for the screen.
                bitMapTemp1 = BitmapFactory.decodeStream(istr1, null, options);
                try { istr1.close(); } catch (Exception e) {}
                bitMapTemp1 = Bitmap.createScaledBitmap(bitMapTemp1, LayoutUtils.getLarguraEscalada(175), LayoutUtils.getAlturaEscalada(175), true);
            }
            imagem1.setImageBitmap(bitMapTemp1);

            Bitmap bitMapTemp2 = null;
            istr1 = null;
            try {
                istr1 = getContext().getAssets().open("_" + id + "_2.jpg");
            } catch (Exception e) {
            }

            if (istr1 != null) {                
                bitMapTemp2 = BitmapFactory.decodeStream(istr1, null, options);
                try { istr1.close(); } catch (Exception e) {}
                bitMapTemp2 = Bitmap.createScaledBitmap(bitMapTemp2, LayoutUtils.getLarguraEscalada(175), LayoutUtils.getAlturaEscalada(175), true);
            }

            imagem2.setImageBitmap(bitMapTemp2);

            Bitmap bitMapTemp3 = null;
            istr1 = null;
            try {
                istr1 = getContext().getAssets().open("_" + id + "_3.jpg");
            } catch (Exception e) {
            }

            if (istr1 != null) {
                bitMapTemp3 = BitmapFactory.decodeStream(istr1, null, options);
                try { istr1.close(); } catch (Exception e) {}
                bitMapTemp3 = Bitmap.createScaledBitmap(bitMapTemp3, LayoutUtils.getLarguraEscalada(175), LayoutUtils.getAlturaEscalada(175), true);
            }

            imagem3.setImageBitmap(bitMapTemp3);

            Bitmap bitMapTemp4 = null;
            istr1 = null;
            try {
                istr1 = getContext().getAssets().open("_" + id + "_4.jpg");
            } catch (Exception e){}

            if (istr1 != null) {
                bitMapTemp4 = BitmapFactory.decodeStream(istr1, null, options);
                try { istr1.close(); } catch (Exception e) {}
                bitMapTemp4 = Bitmap.createScaledBitmap(bitMapTemp4, LayoutUtils.getLarguraEscalada(175), LayoutUtils.getAlturaEscalada(175), true);
            }

            imagem4.setImageBitmap(bitMapTemp4);

            // Running position in botoesLetras across all three rows, ending at 26.
            int controle = 0;
            for (int i = 0; i < letrasDisponiveis.length; i++) {
                String[] letrasTemp = letrasDisponiveis[i];
                for (int a = 0; a < letrasTemp.length; a++) {
                    String letraTemp = letrasTemp[a];
                    final TextView button = new TextView(getContext());
                    button.setBackgroundResource(R.drawable.bgtecla);
                    button.setText("" + letraTemp);
                    button.setTextSize(LayoutUtils.getFonteEscalada(14));
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                    button.setTextColor(Color.BLACK);
                    button.setGravity(Gravity.CENTER);

                    // Each lower row is shifted right by one more key width (0, 48, 96) to stagger
                    // the keyboard; row 1's nine keys end exactly at x 480.
                    if (i == 0) {
                        button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, a * 48, i * 48));
                    } else if (i == 1) {
                        button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, a * 48+48, i * 48));
                        
                    } else {
                        button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, a * 48+96, i * 48));
                    }

                    button.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            tratarClickTeclado(button);
                        }
                    });

                    pnlBotoes.addView(button);
                    botoesLetras[controle] = button;
                    controle++;
                }
            }


        }
    }
    /**
     * cursor is the box that the next key press fills; ultimoCursor keeps the previous box so its
     * highlight can be cleared.
     */
    int cursor = 0;
    int ultimoCursor = 0;
    /**
     * Field initializers run before the constructor body, so this 0 is set first and the
     * saved-level scan then overwrites it.
     */
    private int indice = 0;

    public void tratarClickTeclado(TextView button) {
        String txt = button.getText().toString().toUpperCase();
        String palavrasSorteadaSemAcento = palavrasSorteada.toUpperCase();
        // Each replace swaps one character for one, so the plain copy keeps the word's length and
        // cursor indexes both strings the same way.
        palavrasSorteadaSemAcento = palavrasSorteadaSemAcento.replace('Ã', 'A').replace('Õ', 'O').replace('Á', 'A').
                replace('É', 'E').replace('Í', 'I').replace('Ú', 'U').replace('À', 'A').replace('Â', 'A').
                replace('Ê', 'E').replace('È', 'E').replace('Ô', 'O').replace('Ü', 'U').replace('Ç', 'C').replace('Ó', 'O');
        // Compares only the first character of the key label with the plain letter at the cursor;
        // for the word "PÃO" pressing A at cursor 1 matches.
        if (palavrasSorteadaSemAcento.charAt(cursor) == txt.charAt(0)) {
            
            botoesPalavra[cursor].setTextColor(Color.BLACK);
            // A hit shows the word's own uppercase character, e.g. "Ã" rather than the "A" typed,
            // so the joined box texts can equal the uppercased word.
            botoesPalavra[cursor].setText(""+palavrasSorteada.toUpperCase().charAt(cursor));
            // At the last box the cursor stays put; further presses keep rewriting that same box.
            if (cursor < (palavrasSorteada.length() - 1)) {
                ultimoCursor=cursor;
                
                cursor++;
                    botoesPalavra[cursor].setBackgroundResource(R.drawable.bgrespostapress);
                    botoesPalavra[ultimoCursor].setBackgroundResource(R.drawable.bgresposta);

            }

        } else {
            
           // A miss writes the wrong letter in red into the box without moving the cursor, and the
           // joined text then differs from the word until the box is filled with the correct
           // letter.
           botoesPalavra[cursor].setTextColor(Color.RED);
                
           botoesPalavra[cursor].setText(txt);
            
        }
        // Rebuilds the answer from all box texts; empty boxes add nothing, so the texts only equal
        // the word once every box holds its correct letter.
        String acertos = "";
        for (int i = 0; i < botoesPalavra.length; i++) {
            acertos += botoesPalavra[i].getText().toString();
        }
        if(acertos.toUpperCase().equals(palavrasSorteada.toUpperCase())){
            // totalAcertos is not changed in this method, so reaching this branch depends on
            // atualizarAcertos having counted five words.
            if(totalAcertos==5){
                completou = true;
            }else{
                // Sleeps two seconds on its own thread and logs at SEVERE if interrupted; it
                // shares no state with the thread below.
                new Thread(){
                    @Override
                    public void run() {                      
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(PnlImplementacaoTela.class.getName()).log(Level.SEVERE, null, ex);
                        } 
                    }
                }.start();

                new Thread(){
                    @Override
                    public void run() {                    
                        // Views, preferences and the player are touched through runOnUiThread,
                        // since the rebuild in renderizarForca must run on the UI thread.
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable(){
                            public void run() {
                            //salva a pontuação desta fase
                            SharedPreferences sp = getContext().getSharedPreferences("gtlmemorygame", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edt = sp.edit();
                            // Marks the current level as solved before indice moves on, so a
                            // restart resumes after it.
                            edt.putInt(indice + "", 100);
                            // commit writes synchronously, so the score is stored before the next
                            // round is built.
                            edt.commit();
                            MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.som1);
                            mediaPlayer.setVolume(0.07f, 0.07f);      
                            // Releases the player once the sound ends; each solved level creates a
                            // new one.
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mediaPlayer.start();  
                            // Incrementing before renderizarForca makes it load the next word, or
                            // end the game once indice reaches 174.
                            indice++;                             
                            renderizarForca();
                            }
                        });
                    }
                }.start();
            }          
        }
    }

    @Override
    public void renderizarImplementacaoFase() {
        // Resets the per-game counters and panels, then builds the round for the current indice
        // through renderizarForca.
        cursor = 0;
        ultimoCursor=0;
        totalAcertos = 0;
        pnlLetrasAcertadas.removeAllViews();

        //lista com as palavras que foram digitadas inteiramente e estão na tela do celular.
        palavrasCompletadas = new ArrayList();

        //desabilita a barra de progresso
        progressBar.setVisibility(ProgressBar.INVISIBLE);

        //remove os botões do jogo antigo
        pnlBotoes.removeAllViews();

        totalAcertos = 0;

        // Sets a very large time limit for the inherited timer, since atualizarTempo does nothing
        // on this screen.
        tempoMaximo = 999999999;
        renderizarForca();
    }

    /**
     * Redraws the word as fixed 30-pixel cells, showing letters found in letrasSelecionadas and
     * underscores for the rest; fimJogo reveals everything but still counts hidden letters as
     * missing.
     */
    public void atualizarAcertos(boolean fimJogo) {
        pnlLetrasAcertadas.removeAllViews();
        int x = 0;
        boolean faltamLetras = false;
        char[] letras = palavrasSorteada.toCharArray();
        for (int i = 0; i < letras.length; i++) {
            char letra = letras[i];
            TextView imgLetra = new TextView(getContext());
            imgLetra.setTextSize(LayoutUtils.getFonteEscalada(20));
            imgLetra.setTextColor(Color.rgb(0, 55, 29));
            if(LayoutUtils.is320x480()){
                imgLetra.setTextSize(LayoutUtils.getFonteEscalada(16));
            }
            // At 30 pixels per cell, 16 characters fill the 480-pixel width.
            int larguraLetra = 30;
            imgLetra.setLayoutParams(LayoutUtils.getRelativeLayout(larguraLetra, 50, x * larguraLetra, 0));

            // Space, hyphen, period and apostrophe are always shown, so they never count as
            // missing.
            if(letra==' ' || letra == '-'|| letra == '.'|| letra == '\''){
                imgLetra.setText(""+letra);
            }else{            
                String temp = ""+letra;
                temp = temp.toUpperCase().replace('Ã', 'A').replace('Õ', 'O').replace('Á', 'A').
                    replace('É', 'E').replace('Í', 'I').replace('Ú', 'U').replace('À', 'A').replace('Â', 'A').
                    replace('Ê', 'E').replace('È', 'E').replace('Ô', 'O').replace('Ü', 'U').replace('Ç', 'C').replace('Ó', 'O');

                // Letters are looked up in plain uppercase but shown as written; for "Mãe" with M
                // and A selected, the cells read "M", "ã", "_".
                if (letrasSelecionadas.contains(temp)) {
                    imgLetra.setText(""+letra);
                } else {
                    faltamLetras = true;
                    imgLetra.setText("_");
                }
            }           
            
            // Runs after faltamLetras is set, so revealing the word does not count it as
            // completed.
            if (fimJogo) {
                imgLetra.setText(""+letra);
            }
            pnlLetrasAcertadas.addView(imgLetra);
            x++;
        }

        // A word with no hidden letters is recorded and counted; the fifth one sets completou
        // instead of starting a new round.
        if (!faltamLetras) {
            palavrasCompletadas.add(palavrasSorteada);
            totalAcertos++;

            if(totalAcertos==5){
                completou = true;
            }else{
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000L);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(PnlImplementacaoTela.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }.start();

                new Thread() {
                    @Override
                    public void run() {
                        ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                            public void run() {
                                // indice is not advanced here, so the rebuilt round shows the same
                                // level's word again.
                                renderizarForca();
                            }
                        });
                    }
                }.start();
            }

        }

    }

    /**
     * These three PnlAbstractFase hooks have no work on this screen and are left empty.
     */
    @Override
    public void initBoard() {
    }

    @Override
    public void drawMoveMultiplayer(String lance) {
    }

    @Override
    public void habilitarBotoes(boolean b) {
    }
    /**
     * Created in a field initializer, which runs after super(context), so getContext already
     * returns the context and the constructor body can lay it out.
     */
    RelativeLayout pnlBotoes = new RelativeLayout(getContext());
    RelativeLayout pnlLetrasAcertadas;
    ImageView imagem1;
    ImageView imagem2;
    ImageView imagem3;
    ImageView imagem4;
    
}
