/*
 * Abstract base whose single abstract method, clicouJogar, every concrete subclass must implement.
 */
package com.ralvavia.gamemaker;

public abstract class AbstractCustomPlayEvent {
	
	public abstract void clicouJogar();
	
}
