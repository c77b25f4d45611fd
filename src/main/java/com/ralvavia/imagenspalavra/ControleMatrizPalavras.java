/*
 * Pairs each word with a numeric id. index[i] is i + 1, so the first word, casa, has id 1, and
 * tubarão, the last, has id 174. Nothing is loaded here; the ids only name the asset files.
 */
package com.ralvavia.imagenspalavra;

/**
 * As 174 palavras do jogo, na ordem em que são jogadas, e o id das quatro imagens de cada uma
 * (assets _<id>_1.jpg a _<id>_4.jpg). Cada palavra tem no máximo 10 letras, para caber na linha
 * de respostas.
 */
public class ControleMatrizPalavras {

	public String[] palavrasDisponiveis = new String[] {
		"casa", "bola", "gato", "cachorro", "sol", "lua", "mar", "praia", "flor", "árvore",
		"carro", "livro", "mesa", "cadeira", "porta", "janela", "chave", "relógio", "telefone", "escola",
		"sapato", "camisa", "chapéu", "óculos", "peixe", "pássaro", "cavalo", "vaca", "porco", "galinha",
		"ovo", "leite", "queijo", "pão", "bolo", "doce", "fruta", "banana", "laranja", "uva",
		"morango", "abacaxi", "melancia", "tomate", "batata", "cenoura", "arroz", "feijão", "café", "água",
		"fogo", "terra", "vento", "chuva", "neve", "nuvem", "estrela", "planeta", "foguete", "avião",
		"navio", "barco", "trem", "ônibus", "bicicleta", "moto", "estrada", "ponte", "cidade", "campo",
		"floresta", "montanha", "rio", "lago", "ilha", "deserto", "música", "guitarra", "piano", "tambor",
		"dança", "festa", "presente", "balão", "vela", "lâmpada", "espelho", "cama", "coberta", "toalha",
		"sabonete", "escova", "pente", "tesoura", "lápis", "caneta", "caderno", "papel", "tinta", "pincel",
		"quadro", "foto", "câmera", "computador", "teclado", "tela", "rádio", "jornal", "revista", "carta",
		"envelope", "selo", "dinheiro", "moeda", "banco", "mercado", "loja", "hospital", "médico", "dente",
		"olho", "nariz", "boca", "orelha", "cabelo", "mão", "pé", "coração", "cérebro", "sorriso",
		"lágrima", "beijo", "abraço", "amigo", "família", "bebê", "criança", "rei", "rainha", "castelo",
		"coroa", "espada", "escudo", "pirata", "tesouro", "mapa", "bússola", "âncora", "farol", "onda",
		"concha", "areia", "coqueiro", "macaco", "leão", "tigre", "elefante", "girafa", "zebra", "urso",
		"lobo", "raposa", "coelho", "tartaruga", "cobra", "sapo", "abelha", "formiga", "aranha", "borboleta",
		"mosca", "baleia", "golfinho", "tubarão" };

	/**
	 * Sized from the word array, which field initialisers set first, so both arrays stay the same
	 * length when words are added or removed.
	 */
	public int[] index = new int[palavrasDisponiveis.length];

	public ControleMatrizPalavras() {
		for (int i = 0; i < index.length; i++) {
			// For example, i 9 is árvore, whose id 10 points to _10_1.jpg through _10_4.jpg.
			index[i] = i + 1;
		}
	}

}
