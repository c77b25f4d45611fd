/*
 * Turns a score into 0 to 3 stars using fixed thresholds; for example, 60 gives 2 because it is at
 * least 50 but below 75.
 */
package com.ralvavia.gamemaker;

public class CalculaEstrelas {
	
	public int getNumEstrelas(int fase, int pontuacao){
		//VALORES ALTERAVEIS
		int pontuacaoTresEstrelas = 75;
		int pontuacaoDuasEstrelas = 50;
		int pontuacaoUmaEstrela = 25;
		
		// Thresholds are checked from the highest down, so a score of exactly 75 returns 3.
		if (pontuacao >= pontuacaoTresEstrelas){
			return 3;
		} else if (pontuacao >= pontuacaoDuasEstrelas){
			return 2;
		} else if (pontuacao >= pontuacaoUmaEstrela){
			return 1;
		} else {
			return 0;
		}
	}

}
