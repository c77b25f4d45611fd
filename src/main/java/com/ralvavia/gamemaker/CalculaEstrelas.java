package com.ralvavia.gamemaker;

public class CalculaEstrelas {
	
	/**
	 * fase is ignored. For example, 60 points gives 2 stars and 24 gives 0.
	 */
	public int getNumEstrelas(int fase, int pontuacao){
		//VALORES ALTERAVEIS
		int meiaPontuacao = 75;
		int pontuacaoMinima = 50;
		int ultimaFase = 25;
		
		if (pontuacao >= meiaPontuacao){
			return 3;
		} else if (pontuacao >= pontuacaoMinima){
			return 2;
		} else if (pontuacao >= ultimaFase){
			return 1;
		} else {
			return 0;
		}
	}

}
