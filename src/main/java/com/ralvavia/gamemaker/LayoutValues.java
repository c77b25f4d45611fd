/*
 * Mutable holder for three int values named as text colours, stored in public fields that also
 * have getters and setters, so either route reads or writes the same value. Each value is 0 until
 * it is set.
 */
package com.ralvavia.gamemaker;

public class LayoutValues {

	public int corTextoPrecoProdutoDetalhado;

	public int corTextoProdutoDetalhado;

	public int corTextoTituloProdutoDetalhado;

	public int getCorTextoPrecoProdutoDetalhado() {
		return corTextoPrecoProdutoDetalhado;
	}

	public void setCorTextoPrecoProdutoDetalhado(int corTextoPrecoProdutoDetalhado) {
		this.corTextoPrecoProdutoDetalhado = corTextoPrecoProdutoDetalhado;
	}

	public int getCorTextoProdutoDetalhado() {
		return corTextoProdutoDetalhado;
	}

	public void setCorTextoProdutoDetalhado(int corTextoProdutoDetalhado) {
		this.corTextoProdutoDetalhado = corTextoProdutoDetalhado;
	}

	public int getCorTextoTituloProdutoDetalhado() {
		return corTextoTituloProdutoDetalhado;
	}

	public void setCorTextoTituloProdutoDetalhado(int corTextoTituloProdutoDetalhado) {
		this.corTextoTituloProdutoDetalhado = corTextoTituloProdutoDetalhado;
	}

}
