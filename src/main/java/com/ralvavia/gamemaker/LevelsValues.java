/*
 * Keeps the level settings in static fields that the whole process shares: a time limit and a
 * required hit count per level, read by 1-based level number, plus counts of levels, worlds,
 * unlocked and free levels, a table of level names and a URL string. Every getter and setter reads
 * or writes these fields directly, with no checks.
 */
package com.ralvavia.gamemaker;

public class LevelsValues 
{
	/**
	 * Entry i belongs to level i+1, so these nine defaults line up with quantidadeFases = 9.
	 */
	static int[] tempoMaximo = new int[] {28000, 30000, 32000, 40000, 42000, 52000, 52000, 62000, 82000};
	static int[] acertosNecessarios = new int[]{6, 6, 8, 8, 10, 10, 12, 12, 15};
	static String[][] nomesFases = new String[][]{};
	static int quantidadeFases = 9;
	static int quantidadeFasesLiberadas = 0;
	static int quantidadeFasesFree = 0;
	static String urlProVersion = "";
	static int quantidadeMundos = 1;
	
	public static int getTempoMaximo(int faseAtual) 
	{
		// faseAtual is 1-based, so level 1 reads index 0; a level of 0, or one past the array
		// length, throws ArrayIndexOutOfBoundsException.
		return LevelsValues.tempoMaximo[faseAtual-1];
	}
	
	public static int getAcertosNecessarios(int faseAtual) 
	{
		return LevelsValues.acertosNecessarios[faseAtual-1];
	}
	
	public static void setAcertosNecessarios(int[] acerto)
	{
		// The caller's array is stored by reference, so later writes to it show up here, and
		// quantidadeFases does not follow its length.
		LevelsValues.acertosNecessarios = acerto;
	}
	
	public static void setTempoMaximo(int[] tempos)
	{
		LevelsValues.tempoMaximo = tempos;
	}
	
	public static int getQuantidadeFases() {
		return quantidadeFases;
	}

	public static void setQuantidadeFases(int quantidadeFases) {
		LevelsValues.quantidadeFases = quantidadeFases;
	}
	
	public static String[][] getNomesFases() {
		return nomesFases;
	}

	public static void setNomesFases(String[][] nomesFases) {
		LevelsValues.nomesFases = nomesFases;
	}

	public static int getQuantidadeFasesLiberadas() {
		return quantidadeFasesLiberadas;
	}

	public static void setQuantidadeFasesLiberadas(int quantidadeFasesLiberadas) {
		LevelsValues.quantidadeFasesLiberadas = quantidadeFasesLiberadas;
	}

	public static int getQuantidadeFasesFree() {
		return quantidadeFasesFree;
	}

	public static void setQuantidadeFasesFree(int quantidadeFasesFree) {
		LevelsValues.quantidadeFasesFree = quantidadeFasesFree;
	}

	public static String getUrlProVersion() {
		return urlProVersion;
	}

	public static void setUrlProVersion(String urlProVersion) {
		LevelsValues.urlProVersion = urlProVersion;
	}

	public static int getQuantidadeMundos() {
		return quantidadeMundos;
	}

	public static void setQuantidadeMundos(int quantidadeMundos) {
		LevelsValues.quantidadeMundos = quantidadeMundos;
	}



}
