/*
 * Implementers carry out their binding's action in activate when it fires.
 */
package com.ralririo.sidekick.client;

/**
 * A key binding that can fire while a screen is open by itself, without screen key listeners.
 */
public interface MaybePriorityBind {

	void activate();

}
